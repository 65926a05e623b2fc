// Stand-in for XUpdate (com.xuexiang.xupdate), which no registry serves: only the members this app calls.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

/** The app's own downloader, registered with XUpdate.setUpdateDownloader, which fetches the new version. */
public interface IUpdateDownloader {
    void startDownload(UpdateEntity updateEntity, OnFileDownloadListener listener);

    void cancelDownload();
}
