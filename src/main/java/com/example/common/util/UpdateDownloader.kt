package com.example.common.util

import com.example.common.MyApplication
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.proxy.IUpdateDownloader
import com.xuexiang.xupdate.service.OnFileDownloadListener

/**
 * The downloader XUpdate hands an accepted update to: the app's own DownloadUtils (system
 * DownloadManager, then the installer).
 */
object UpdateDownloader : IUpdateDownloader {
    override fun startDownload(updateEntity: UpdateEntity, listener: OnFileDownloadListener?) {
        listener?.onStart()
        DownloadUtils(MyApplication.context, updateEntity.downloadUrl, updateEntity.downloadUrl.substringAfterLast('/').removeSuffix(".apk"))
    }

    override fun cancelDownload() {
    }
}
