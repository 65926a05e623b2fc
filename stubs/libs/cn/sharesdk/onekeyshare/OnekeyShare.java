// Stand-in for OnekeyShare (cn.sharesdk.onekeyshare, ShareSDK), which no registry serves: only the
// members this app calls. show() shares straight to the set platform through Platform.share (so the
// request is recorded in ShareSDK); with no platform set the request is recorded without one, as no
// platform-choice dialog exists here. A success toast shows unless setDisappearShareToast(true).
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;
    private boolean disappearShareToast;

    public void setPlatform(String platform) { this.platform = platform; }
    public void setTitle(String title) { params.setTitle(title); }
    public void setTitleUrl(String titleUrl) { params.setTitleUrl(titleUrl); }
    public void setText(String text) { params.setText(text); }
    public void setImagePath(String imagePath) { params.setImagePath(imagePath); }
    public void setImageUrl(String imageUrl) { params.setImageUrl(imageUrl); }
    public void setUrl(String url) { params.setUrl(url); }
    public void setDisappearShareToast(boolean disappear) { this.disappearShareToast = disappear; }

    public void show(final Context context) {
        Platform target = platform == null ? new Platform(null) { } : ShareSDK.getPlatform(platform);
        target.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> result) {
                if (!disappearShareToast && context != null) Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform p, int action, Throwable error) {
                if (!disappearShareToast && context != null) Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform p, int action) {
            }
        });
        target.share(params);
    }
}
