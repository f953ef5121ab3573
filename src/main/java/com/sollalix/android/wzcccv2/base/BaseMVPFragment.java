package com.sollalix.android.wzcccv2.base;

/**
 * Creates the presenter with bindPresenter() and attaches this fragment to it before initData;
 * detaches it in onDestroy.
 */
public abstract class BaseMVPFragment<P extends BaseContract.BasePresenter> extends BaseFragment {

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
    public void onDestroy() {
        // super clears the subscriptions first, then the view is detached.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
