package com.example.common.core;

import androidx.core.content.ContextCompat;

import com.example.common.MyApplication;

/** App-wide resource helpers (singleton: AppUtil.INSTANCE). */
public enum AppUtil {
    INSTANCE;

    public int getColor(int colorRes) {
        return ContextCompat.getColor(MyApplication.context, colorRes);
    }

    /** dp to whole pixels for the given context's screen density. */
    public int dp2px(android.content.Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
