package com.sollalix.android.wzcccv2.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * onCreateView inflates getLayout(); onViewCreated binds the views, then runs initData,
 * initWidget, initClick and processLogic. Subscriptions given to addDisposable are disposed and
 * the views unbound in onDestroy.
 */
public abstract class BaseFragment extends Fragment {

    private CompositeDisposable mDisposable;
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        // Runs after binding, so a presenter may touch bound views, and before initData, so
        // subclasses can use mPresenter there.
        onBindView();
        initData(savedInstanceState);
        initWidget(savedInstanceState);
        initClick();
        processLogic();
    }

    /**
     * Runs after the views are bound and before initData; BaseMVPFragment attaches its presenter
     * here.
     */
    void onBindView() {
    }

    protected abstract int getLayout();

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget(Bundle savedInstanceState) {
    }

    protected void initClick() {
    }

    protected void processLogic() {
    }

    protected void addDisposable(Disposable d) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(d);
    }

    /**
     * Width of the display in pixels.
     */
    protected int getScreenWidth() {
        // getResources needs the fragment to be attached; called while detached it throws.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    @Override
    public void onDestroy() {
        // Views stay bound until onDestroy, since onDestroyView does not unbind them.
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.clear();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
