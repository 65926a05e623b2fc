package com.example.common.core;

import androidx.core.content.ContextCompat;

import com.example.common.MyApplication;

/** App-wide resource helpers (singleton: AppUtil.INSTANCE). */
public enum AppUtil {
    INSTANCE;

    public int getColor(int colorRes) {
        return ContextCompat.getColor(MyApplication.context, colorRes);
    }
}
