/*
 * Loading and error views are built in code on first use and appended as extra children; showState
 * then switches visibility across every child, where content is any child that is not one of those
 * two views.
 */
package com.sollalix.android.wzcccv2.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollalix.android.wzcccv2.R;

/**
 * Wraps the content declared inside it in the layout and shows one of three states over it:
 * loading (a spinner), error (a message that calls OnReloadingListener.onReload when tapped) or
 * the content itself (showFinish). The content shows until another state is asked for.
 */
public class MyStateLayout extends FrameLayout {

    private View mLoadingView;
    private View mErrorView;
    /**
     * Optional; only the error view's tap handler calls it.
     */
    private OnReloadingListener mReloadingListener;

    public MyStateLayout(Context context) {
        this(context, null);
    }

    public MyStateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnReloadingListener(OnReloadingListener listener) {
        mReloadingListener = listener;
    }

    public void showLoading() {
        showState(getLoadingView());
    }

    public void showError() {
        showState(getErrorView());
    }

    /**
     * Shows the content again.
     */
    public void showFinish() {
        showState(null);
    }

    /**
     * Null means content: both state views go GONE and all other children VISIBLE; otherwise only
     * the requested state view is VISIBLE and everything else, content included, is GONE.
     */
    private void showState(View stateView) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Identity comparison; a state view not yet created is null and matches no child.
            if (child == mLoadingView || child == mErrorView) {
                child.setVisibility(child == stateView ? VISIBLE : GONE);
            } else {
                child.setVisibility(stateView == null ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Created once and added as the last child at full size, so it is only in the hierarchy after
     * the first showLoading.
     */
    private View getLoadingView() {
        if (mLoadingView == null) {
            LinearLayout loading = new LinearLayout(getContext());
            loading.setOrientation(LinearLayout.VERTICAL);
            loading.setGravity(Gravity.CENTER);
            loading.addView(new ProgressBar(getContext()));
            loading.addView(createText(R.string.state_layout_loading));
            mLoadingView = loading;
            addView(mLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return mLoadingView;
    }

    /**
     * Holds no spinner, only the message; the whole full-size view is the tap target, not just the
     * text.
     */
    private View getErrorView() {
        if (mErrorView == null) {
            LinearLayout error = new LinearLayout(getContext());
            error.setOrientation(LinearLayout.VERTICAL);
            error.setGravity(Gravity.CENTER);
            error.addView(createText(R.string.state_layout_error));
            // The listener is read at tap time, so one set after the error view exists still takes
            // effect; with none set the tap does nothing.
            error.setOnClickListener(v -> {
                if (mReloadingListener != null) {
                    mReloadingListener.onReload();
                }
            });
            mErrorView = error;
            addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return mErrorView;
    }

    private TextView createText(int textRes) {
        TextView text = new TextView(getContext());
        text.setText(textRes);
        text.setTextColor(Color.GRAY);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    public interface OnReloadingListener {
        void onReload();
    }
}
