// Stand-in for XUpdate (com.xuexiang.xupdate), which no registry serves: only the members this app calls.
package com.xuexiang.xupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateDownloader;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;

/**
 * One update run: update(entity) hands an available version to the prompter; a download the
 * prompt asks for goes to the downloader registered with XUpdate.setUpdateDownloader.
 */
public class UpdateManager implements IUpdateProxy {
    private final Context context;
    private final IUpdatePrompter prompter;
    private final PromptEntity promptEntity;

    UpdateManager(Context context, IUpdatePrompter prompter, PromptEntity promptEntity) {
        this.context = context;
        this.prompter = prompter;
        this.promptEntity = promptEntity;
    }

    /** Shows the prompt when the entity says a newer version exists; otherwise does nothing. */
    public void update(UpdateEntity updateEntity) {
        if (updateEntity != null && updateEntity.isHasUpdate() && prompter != null) {
            prompter.showPrompt(updateEntity, this, promptEntity);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    /** Fails at once (onError) without a registered downloader or a download URL. */
    @Override
    public void startDownload(UpdateEntity updateEntity, OnFileDownloadListener listener) {
        IUpdateDownloader downloader = XUpdate.getUpdateDownloader();
        if (downloader == null || updateEntity == null || TextUtils.isEmpty(updateEntity.getDownloadUrl())) {
            reportingErrors(listener).onError(new IllegalStateException(
                    downloader == null ? "no update downloader registered" : "no download url"));
            return;
        }
        downloader.startDownload(updateEntity, reportingErrors(listener));
    }

    @Override
    public void cancelDownload() {
        IUpdateDownloader downloader = XUpdate.getUpdateDownloader();
        if (downloader != null) {
            downloader.cancelDownload();
        }
    }

    /** Shows a failed download as a toast unless the prompt settings say to ignore it. */
    private OnFileDownloadListener reportingErrors(final OnFileDownloadListener listener) {
        return new OnFileDownloadListener() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onProgress(float progress, long total) {
                if (listener != null) {
                    listener.onProgress(progress, total);
                }
            }

            @Override
            public boolean onCompleted(File file) {
                return listener != null && listener.onCompleted(file);
            }

            @Override
            public void onError(Throwable throwable) {
                if (!promptEntity.isIgnoreDownloadError()) {
                    String text = "下载失败：" + throwable.getMessage();
                    new Handler(Looper.getMainLooper()).post(
                            () -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
                }
                if (listener != null) {
                    listener.onError(throwable);
                }
            }
        };
    }

    /** Collects the prompter and the prompt's look for one update run. */
    public static class Builder {
        private final Context context;
        private final PromptEntity promptEntity = new PromptEntity();
        private IUpdatePrompter prompter;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updatePrompter(IUpdatePrompter prompter) {
            this.prompter = prompter;
            return this;
        }

        public Builder promptWidthRatio(float widthRatio) {
            promptEntity.setWidthRatio(widthRatio);
            return this;
        }

        public Builder promptTopResId(int topResId) {
            promptEntity.setTopResId(topResId);
            return this;
        }

        public Builder promptThemeColor(int themeColor) {
            promptEntity.setThemeColor(themeColor);
            return this;
        }

        public Builder promptButtonTextColor(int buttonTextColor) {
            promptEntity.setButtonTextColor(buttonTextColor);
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(context, prompter, promptEntity);
        }
    }
}
