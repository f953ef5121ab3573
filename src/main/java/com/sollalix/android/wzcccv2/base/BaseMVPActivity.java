package com.sollalix.android.wzcccv2.base;

/**
 * Creates the presenter with bindPresenter() and attaches this activity to it before initData;
 * detaches it in onDestroy.
 */
public abstract class BaseMVPActivity<P extends BaseContract.BasePresenter> extends BaseActivity {

    protected P mPresenter;

    protected abstract P bindPresenter();

    @SuppressWarnings("unchecked")
    @Override
    void onBindView() {
        // bindPresenter may return null; then nothing is attached or detached.
        mPresenter = bindPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        // super clears the subscriptions first, then the view is detached.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
