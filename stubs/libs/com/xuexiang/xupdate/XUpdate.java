// Stand-in for XUpdate (com.xuexiang.xupdate), which no registry serves: only the members this app calls.
package com.xuexiang.xupdate;

import android.content.Context;

import com.xuexiang.xupdate.proxy.IUpdateDownloader;

/** Entry point: newBuild(context)...build().update(entity). */
public final class XUpdate {
    private static IUpdateDownloader updateDownloader;

    private XUpdate() {
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    /** Registers the app's own downloader, which every update run hands its download to. */
    public static void setUpdateDownloader(IUpdateDownloader downloader) {
        updateDownloader = downloader;
    }

    public static IUpdateDownloader getUpdateDownloader() {
        return updateDownloader;
    }
}
