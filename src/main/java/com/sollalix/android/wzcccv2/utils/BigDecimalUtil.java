package com.sollalix.android.wzcccv2.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic for money values: doubles go through their decimal text, so
 * 99.70 + 0.01 gives 99.71, not 99.71000000000001.
 */
public class BigDecimalUtil {

    /**
     * Double.toString gives the shortest text that reads back as the same double, so 0.1 enters as
     * exactly 0.1 and not its binary expansion.
     */
    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /** v1 / v2, rounded half up to scale decimals. */
    public static double div(double v1, double v2, int scale) {
        // With a scale and a rounding mode, a quotient that never ends still works: div(1, 3, 2)
        // gives 0.33. A zero v2 throws ArithmeticException.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
