package com.sollalix.android.wzcccv2.base;

/**
 * Holds the attached view; mView is null before attachView and after detachView, so presenters
 * null-check it before every call.
 */
public abstract class BasePresenter<V> implements BaseContract.BasePresenter<V> {

    protected V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // After this, callbacks from work still running must find mView null and return.
        mView = null;
    }
}
