package com.sollalix.android.wzcccv2.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * onCreate (first show only): setContentView(getLayoutId()), ButterKnife.bind, initData,
 * initWidget, initClick. onStart, that is every show(), runs processLogic, and on each later show
 * initWidget again first, so a dialog that is built once and given new data before each show builds
 * its look and reads that data anew.
 */
public abstract class BaseDialog extends Dialog {
    private boolean mShownBefore;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initData(savedInstanceState);
        initWidget();
        initClick();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Skipped on the first show because onCreate ran initWidget just before onStart.
        if (mShownBefore) {
            initWidget();
        }
        mShownBefore = true;
        // Runs on every show, after the widgets have been rebuilt from the current data.
        processLogic();
    }

    protected abstract int getLayoutId();

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget() {
    }

    protected void initClick() {
    }

    protected void processLogic() {
    }
}
