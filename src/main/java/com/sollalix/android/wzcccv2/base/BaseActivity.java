/*
 * Base class for activities that bind their views with ButterKnife and own RxJava subscriptions.
 * The package-private onBindView hook lets the MVP subclass step in between view binding and the
 * subclass's own setup, and the views are unbound when the activity is destroyed.
 */
package com.sollalix.android.wzcccv2.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * onCreate order: setContentView(getLayoutId()), ButterKnife.bind, initData, initWidget,
 * processLogic. Subscriptions given to addDisposable are disposed in onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private CompositeDisposable mDisposable;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        // This runs before initData, so a presenter attached here is already in place when
        // subclasses load data.
        onBindView();
        initData(savedInstanceState);
        initWidget();
        processLogic();
    }

    /**
     * Runs after the views are bound and before initData; BaseMVPActivity attaches its presenter
     * here.
     */
    void onBindView() {
    }

    protected abstract int getLayoutId();

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget() {
    }

    protected void processLogic() {
    }

    protected void addDisposable(Disposable d) {
        // The composite is created on first use, so an activity that never subscribes never
        // allocates one.
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(d);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            // clear disposes every held subscription but leaves the composite usable.
            mDisposable.clear();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Nulling the unbinder makes a second onDestroy skip the unbind call.
            mUnbinder = null;
        }
    }
}
