package com.example.common.core.presenter;

import com.example.common.core.BaseMvpView;

/**
 * A presenter holds its screen once attached; results go to getMvpView() (Kotlin: mvpView), which
 * is null before attachView.
 */
public class BaseMvpPresenter<V extends BaseMvpView> {
    private V mvpView;

    public void attachView(V view) {
        mvpView = view;
    }

    public V getMvpView() {
        return mvpView;
    }
}
