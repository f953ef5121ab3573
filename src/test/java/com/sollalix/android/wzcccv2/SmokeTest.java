package com.sollalix.android.wzcccv2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void readsResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("猜歌达人", app.getString(R.string.app_name_release));
    }
}
