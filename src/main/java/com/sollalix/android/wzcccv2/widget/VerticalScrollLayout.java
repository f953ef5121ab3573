/*
 * Rows come from a BaseAdapter through a registered DataSetObserver; each change removes all
 * children, rebuilds every row and restarts the timer. One self-reposting Runnable on the main
 * Handler drives the scrolling, posted only while mAttached is true.
 */
package com.sollalix.android.wzcccv2.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ViewAnimator;

/**
 * Vertical ticker: shows one row of its adapter at a time and, while attached to a window,
 * scrolls the next row up from below every SCROLL_INTERVAL ms, wrapping after the last row. The
 * rows are rebuilt whenever the adapter reports a data change.
 */
public class VerticalScrollLayout extends ViewAnimator {

    private static final long SCROLL_INTERVAL = 2000L;
    private static final long ANIM_DURATION = 500L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // With zero or one row there is nothing to scroll to, but the runnable still reposts
            // so the ticking continues.
            if (getChildCount() > 1) {
                showNext();
            }
            mHandler.postDelayed(this, SCROLL_INTERVAL);
        }
    };
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            setupRows();
        }

        @Override
        public void onInvalidated() {
            setupRows();
        }
    };

    private BaseAdapter mAdapter;
    private boolean mAttached;

    public VerticalScrollLayout(Context context) {
        this(context, null);
    }

    public VerticalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In: from one own height below into place; out: from place to one own height above, so
        // rows move upward over 500 ms.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setAdapter(BaseAdapter adapter) {
        // The old adapter is unregistered so its later changes no longer rebuild this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        setupRows();
    }

    private void setupRows() {
        removeAllViews();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // getView gets no convertView, so each rebuild creates fresh row views for all
                // getCount() rows.
                addView(mAdapter.getView(i, null, this));
            }
        }
        restartScroll();
    }

    private void restartScroll() {
        // Removing first keeps at most one pending runnable, and after a rebuild a full interval
        // passes before the next scroll.
        mHandler.removeCallbacks(mScrollRunnable);
        // Before attachment nothing is posted; onAttachedToWindow starts the loop.
        if (mAttached) {
            mHandler.postDelayed(mScrollRunnable, SCROLL_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        restartScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttached = false;
        // Stops the self-reposting loop; otherwise the main Handler would keep calling showNext on
        // a detached view.
        mHandler.removeCallbacks(mScrollRunnable);
    }
}
