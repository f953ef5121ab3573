package com.sollalix.android.wzcccv2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotifiUtilTest {

    @Test
    public void theBalanceNotificationReopensMainActivity() {
        NotifiUtil.getInstance().updataNotifi("12.5元", "3");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        Intent intent = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals("com.sollalix.android.wzcccv2.ui.activity.MainActivity", intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("NoticeLaunch", false));
    }
}
