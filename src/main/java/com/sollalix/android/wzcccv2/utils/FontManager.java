package com.sollalix.android.wzcccv2.utils;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The app's typefaces, created once and shared.
 */
public class FontManager {

    /**
     * Created on first use; every later view gets this same instance.
     */
    private static Typeface sSerifMedium;

    /**
     * Applies the serif medium typeface (bold serif; the app ships no font file).
     */
    public static void bindSerifMedium(TextView textView) {
        if (sSerifMedium == null) {
            sSerifMedium = Typeface.create(Typeface.SERIF, Typeface.BOLD);
        }
        textView.setTypeface(sSerifMedium);
    }
}
