/*
 * Applies FontManager's shared serif typeface to every instance at construction.
 */
package com.sollalix.android.wzcccv2.widget.text;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.sollalix.android.wzcccv2.utils.FontManager;

/**
 * TextView drawn in the serif medium typeface of FontManager.
 */
public class SerifHeiMediumTextView extends AppCompatTextView {

    public SerifHeiMediumTextView(Context context) {
        this(context, null);
    }

    public SerifHeiMediumTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the default TextView styling a plain TextView would get.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SerifHeiMediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super, so it replaces any typeface set from XML attributes.
        FontManager.bindSerifMedium(this);
    }
}
