package com.sollalix.android.wzcccv2.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.sollalix.android.wzcccv2.widget.turntableview.LuckyPlateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The wheel as PkgTurntableDialog drives it: six items, a 1-based stop index, one onStop call.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyPlateViewTest {

    private final List<Integer> mStops = new ArrayList<>();

    private LuckyPlateView newWheel() {
        LuckyPlateView wheel = new LuckyPlateView(RuntimeEnvironment.getApplication());
        List<String> texts = Arrays.asList("现金奖励", "提现资格", "现金奖励", "提现资格", "提现资格", "现金奖励");
        List<Bitmap> bitmaps = new ArrayList<>();
        for (int i = 0; i < texts.size(); i++) {
            bitmaps.add(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        }
        wheel.setItemTextStrList(texts);
        wheel.setItemBitmapList(bitmaps);
        wheel.setOnRotatingStopListener(mStops::add);
        return wheel;
    }

    private static float angle(LuckyPlateView wheel) throws Exception {
        Field field = LuckyPlateView.class.getDeclaredField("mRotateAngle");
        field.setAccessible(true);
        return field.getFloat(wheel);
    }

    @Test
    public void stopsWithTheGivenItemUnderThePointerAndReportsIt() throws Exception {
        LuckyPlateView wheel = newWheel();
        wheel.startRotating(4);
        // A start while the wheel is spinning is ignored.
        wheel.startRotating(2);
        assertEquals(0, mStops.size());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(4), mStops);
        // Item 4 of 6 is centred 180° clockwise from the pointer at rest, so the wheel ends turned
        // by 180°.
        assertEquals(180f, angle(wheel), 0.01f);

        // The next spin starts from there and stops on item 6 (300° round from item 1).
        wheel.startRotating(6);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(4, 6), mStops);
        assertEquals(60f, angle(wheel), 0.01f);
    }
}
