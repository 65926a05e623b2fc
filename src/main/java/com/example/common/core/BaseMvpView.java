package com.example.common.core;

/**
 * What every MVP screen shows for a request: its loading state and its error.
 */
public interface BaseMvpView {
    void showLoding(String msg);

    void hideLoding();

    void showerr(String err);
}
