// Stand-in for PlatformActionListener (cn.sharesdk.framework, ShareSDK), which no registry serves:
// only the members this app calls. Receives the outcome of Platform.share.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable error);

    void onCancel(Platform platform, int action);
}
