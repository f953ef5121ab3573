/*
 * Checks three utilities: exact decimal arithmetic in BigDecimalUtil, FastClickUtil's dropping of
 * a quick second call, and SharedPreferencesUtil's empty default for unset strings. Robolectric's
 * SystemClock.sleep moves the emulated clock.
 */
package com.sollalix.android.wzcccv2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void decimalsStayExactAsTheBalanceCodeUsesThem() {
        // the rank figure climbs by 0.01 from 99.70 and must stop after 99.99
        double pct = 99.70;
        int showings = 0;
        // Exact steps reach 99.99 after 29 additions and 100.00 after the 30th, which ends the
        // loop.
        while (pct <= 99.99) {
            pct = BigDecimalUtil.add(pct, 0.01);
            showings++;
        }
        assertEquals(30, showings);
        // A delta of 0.0 demands exact results, as plain double subtraction would not give.
        assertEquals(0.01, BigDecimalUtil.sub(99.70, 99.69), 0.0);
        // what is left to the withdrawal limit after a packet
        assertEquals(0.2, BigDecimalUtil.sub(BigDecimalUtil.sub(0.3, 0.05), 0.05), 0.0);
        // 0.1 + 0.2 prints "0.3", not the longer figure plain double addition gives.
        assertEquals("0.3", "" + BigDecimalUtil.add(0.1, 0.2));
        // 0.33 / 2 is 0.165, which at two places becomes 0.17, rounding the half upward.
        assertEquals(0.17, BigDecimalUtil.div(0.33, 2.0, 2), 0.0);
    }

    @Test
    public void aSecondTapInsideTheWindowIsDropped() {
        // Moves the clock past any click made earlier in the same JVM, so the first call counts as
        // a fresh tap.
        SystemClock.sleep(1000);
        assertFalse(FastClickUtil.isFastClick());
        assertTrue(FastClickUtil.isFastClick());
        SystemClock.sleep(600);
        // After 600 ms a call passes again, so the window is no longer than that.
        assertFalse(FastClickUtil.isFastClick());
    }

    @Test
    public void anUnsetStringIsEmptyNotNull() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        // An unset key returns "" rather than null.
        assertEquals("", sp.getString("user_nike_name"));
        sp.putString("user_nike_name", "小明");
        assertEquals("小明", sp.getString("user_nike_name"));
    }
}
