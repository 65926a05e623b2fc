// Stand-in for ShareSDK (cn.sharesdk.framework), which no registry serves: only the members this app
// calls, plus a log of the share requests made, for tests to read.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;

import java.util.ArrayList;
import java.util.List;

public class ShareSDK {
    private static final List<Shared> SHARED = new ArrayList<>();

    /** The named platform; null for a null name. */
    public static Platform getPlatform(String name) {
        if (name == null) return null;
        return Wechat.NAME.equals(name) ? new Wechat() : new Platform(name);
    }

    static synchronized void record(String platform, Platform.ShareParams params) {
        SHARED.add(new Shared(platform, params));
    }

    /** Every share request made so far, oldest first. */
    public static synchronized List<Shared> getShared() {
        return new ArrayList<>(SHARED);
    }

    public static synchronized void clearShared() {
        SHARED.clear();
    }

    /** One recorded share request: the platform name (null when none was chosen) and what was shared. */
    public static final class Shared {
        public final String platform;
        public final Platform.ShareParams params;

        Shared(String platform, Platform.ShareParams params) {
            this.platform = platform;
            this.params = params;
        }
    }
}
