// Stand-in for XUpdate (com.xuexiang.xupdate), which no registry serves: only the members this app calls.
package com.xuexiang.xupdate.service;

import java.io.File;

/** Progress of a version download. */
public interface OnFileDownloadListener {
    void onStart();

    /** progress is 0..1; total is the file size in bytes, or -1 when unknown. */
    void onProgress(float progress, long total);

    /** Returns true when the caller goes on to install the file itself. */
    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
