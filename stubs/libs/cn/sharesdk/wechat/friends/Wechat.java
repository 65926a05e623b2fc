// Stand-in for Wechat (cn.sharesdk.wechat.friends, ShareSDK), which no registry serves: only the
// members this app calls. The WeChat-friends platform; sharing works as in Platform.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
