package com.valrera.android.xsbusi.utils;

import java.math.BigDecimal;
import java.util.Random;

/**
 * Number helpers for the values the server sends as text.
 */
public class Utils {
    private static final Random sRandom = new Random();

    /**
     * 0 for null, empty or non-numeric text.
     */
    public static float getFloatValue(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // Trimmed, so padded text like " 3.5 " parses.
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 0 for null, empty or non-numeric text.
     */
    public static int getIntValue(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A money value in [min, max], rounded to 2 decimals.
     */
    public static float getRandomFloat(float min, float max) {
        // nextFloat is in [0, 1), so the value lies in [min, max) before rounding; e.g. min 0.3,
        // max 0.5, draw 0.5 gives 0.4.
        float value = min + sRandom.nextFloat() * (max - min);
        // Rounding half up to 2 decimals can reach max itself; the result is the nearest float to
        // the 2-decimal value.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
