package com.sollalix.android.wzcccv2.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.sollalix.android.wzcccv2.AppApplication;
import com.sollalix.android.wzcccv2.R;

/**
 * The persistent balance notification: the balance and the correct answers still needed before
 * the next withdrawal. Tapping it brings MainActivity back with the extra "NoticeLaunch" = true.
 */
public class NotifiUtil {

    /**
     * On Android O and later, this channel's id must match the one given to the builder below, or
     * the notification is not shown.
     */
    private static final String CHANNEL_ID = "balance";
    /**
     * One fixed id, so each call replaces the notification instead of adding another.
     */
    private static final int NOTIFI_ID = 1001;
    /**
     * The activity is named by text. Renaming or moving MainActivity must update this string.
     */
    private static final String MAIN_ACTIVITY = "com.sollalix.android.wzcccv2.ui.activity.MainActivity";

    private static final NotifiUtil sInstance = new NotifiUtil();

    public static NotifiUtil getInstance() {
        return sInstance;
    }

    /**
     * Shows or replaces the notification, e.g. ("12.5元", "3") reads 当前余额12.5元 / 再答对3题即可提现.
     */
    public void updataNotifi(String amountText, String remainingAnswers) {
        Context context = AppApplication.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists changes nothing, so this is repeated on every
            // update. IMPORTANCE_LOW shows it without a sound.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notifi_channel_name), NotificationManager.IMPORTANCE_LOW));
        }

        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), MAIN_ACTIVITY);
        intent.putExtra("NoticeLaunch", true);
        // An open MainActivity gets the intent in onNewIntent, where the extra is read.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on every call.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("当前余额" + amountText)
                .setContentText("再答对" + remainingAnswers + "题即可提现")
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        manager.notify(NOTIFI_ID, builder.build());
    }
}
