// Stand-in for XUpdate (com.xuexiang.xupdate), which no registry serves: only the members this app calls.
package com.xuexiang.xupdate.entity;

/** How the prompt should look, as set on the XUpdate builder, for the prompter to apply. */
public class PromptEntity {
    private int themeColor;
    private int topResId;
    private int buttonTextColor;
    private float widthRatio = -1f;
    private boolean ignoreDownloadError;

    /** 0 when not set. */
    public int getThemeColor() {
        return themeColor;
    }

    public PromptEntity setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        return this;
    }

    /** Drawable shown at the top of the prompt; 0 when not set. */
    public int getTopResId() {
        return topResId;
    }

    public PromptEntity setTopResId(int topResId) {
        this.topResId = topResId;
        return this;
    }

    /** 0 when not set. */
    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public PromptEntity setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
        return this;
    }

    /** Prompt width as a fraction of the screen width; -1 when not set. */
    public float getWidthRatio() {
        return widthRatio;
    }

    public PromptEntity setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
        return this;
    }

    /** true: a failed download is not reported to the user. */
    public boolean isIgnoreDownloadError() {
        return ignoreDownloadError;
    }

    public PromptEntity setIgnoreDownloadError(boolean ignoreDownloadError) {
        this.ignoreDownloadError = ignoreDownloadError;
        return this;
    }
}
