package com.valrera.android.xsbusi.view;

import android.content.Context;
import android.widget.Toast;

/**
 * The toast telling how many more right answers bring the next extra reward; called on the main
 * thread.
 */
public class RewardToast {
    private static Context sContext;

    public static void init(Context context) {
        // Only the application context is kept, so the static field holds no Activity; init must
        // run before showRewardToast, otherwise sContext is null.
        sContext = context.getApplicationContext();
    }

    public static void showRewardToast(int remain) {
        Toast.makeText(sContext, "再答对" + remain + "题，可领取额外红包", Toast.LENGTH_LONG).show();
    }
}
