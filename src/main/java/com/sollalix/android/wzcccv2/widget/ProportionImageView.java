/*
 * Forces a width-driven aspect ratio by replacing the height after the normal ImageView
 * measurement.
 */
package com.sollalix.android.wzcccv2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.sollalix.android.wzcccv2.R;

/**
 * ImageView whose height follows its measured width: height = width × proportion (attribute
 * {@code proportion}, 1 by default, so the view is square).
 */
public class ProportionImageView extends AppCompatImageView {

    private float mProportion = 1f;

    public ProportionImageView(Context context) {
        this(context, null);
    }

    public ProportionImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProportionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Null when the view is built from code, in which case the proportion stays 1.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProportionImageView);
            mProportion = a.getFloat(R.styleable.ProportionImageView_proportion, 1f);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The height spec is ignored: width 300 px with proportion 0.5 gives 150 px. A zero width
        // or a proportion of 0 or below leaves the ImageView's own measured size.
        if (width > 0 && mProportion > 0) {
            setMeasuredDimension(width, Math.round(width * mProportion));
        }
    }
}
