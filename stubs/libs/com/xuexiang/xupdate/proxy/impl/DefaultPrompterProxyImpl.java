// Stand-in for XUpdate (com.xuexiang.xupdate), which no registry serves: only the members this app calls.
package com.xuexiang.xupdate.proxy.impl;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IPrompterProxy;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

/** Passes a prompt dialog's requests on to the update run. */
public class DefaultPrompterProxyImpl implements IPrompterProxy {
    private final IUpdateProxy updateProxy;

    public DefaultPrompterProxyImpl(IUpdateProxy updateProxy) {
        this.updateProxy = updateProxy;
    }

    @Override
    public void startDownload(UpdateEntity updateEntity, OnFileDownloadListener listener) {
        updateProxy.startDownload(updateEntity, listener);
    }

    @Override
    public void cancelDownload() {
        updateProxy.cancelDownload();
    }
}
