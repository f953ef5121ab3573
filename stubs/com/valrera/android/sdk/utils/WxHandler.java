// Stand-in for WeChat sign-in: no WeChat app is asked; the sign-in hands back a made-up
// authorisation code on the main thread, which the business server's bind accepts.
package com.valrera.android.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class WxHandler {

    public interface WXLoginResultCallback {
        void onWxBindSuccess();

        void onWxBindError(String msg);
    }

    /**
     * Receives the authorisation code of a sign-in.
     */
    public interface WXCodeCallback {
        void onWxCode(String code);
    }

    public static void login(final WXCodeCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onWxCode("wx-" + UUID.randomUUID().toString());
            }
        });
    }
}
