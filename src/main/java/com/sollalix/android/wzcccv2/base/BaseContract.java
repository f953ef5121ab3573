package com.sollalix.android.wzcccv2.base;

/**
 * The view and presenter contracts every screen contract extends.
 */
public interface BaseContract {

    interface BaseView {
        void showError();

        void complete();
    }

    /**
     * V is the view type this presenter attaches to.
     */
    interface BasePresenter<V> {
        void attachView(V view);

        void detachView();
    }
}
