// Stand-in for XUpdate (com.xuexiang.xupdate), which no registry serves: only the members this app calls.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

/** What a prompt dialog may ask of the update run. */
public interface IPrompterProxy {
    void startDownload(UpdateEntity updateEntity, OnFileDownloadListener listener);

    void cancelDownload();
}
