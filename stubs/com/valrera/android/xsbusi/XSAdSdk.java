// Stand-in for the ad network (reward, full and interstitial videos): no ad is fetched or shown; a
// "video" starts at once (onAdPlay) and ends (onAdOver) after its play time on the main looper's
// clock. Reward and full videos last the red-packet config's playTime (10 s without a config), so
// a full video is never cut short; interstitials last 5 s.
package com.valrera.android.xsbusi;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.xsbusi.service.RedPacketServiceV2;

public class XSAdSdk {
    private static final int DEFAULT_PLAY_SECONDS = 10;
    private static final int INTER_VIDEO_SECONDS = 5;

    public interface VideoRewardCallback {
        void onAdPlay();

        void onAdOver();

        void onAdError();

        void onAdCD();
    }

    public static void showAd(AdData ad, VideoRewardCallback callback) {
        play(playSeconds(), callback);
    }

    public static void showInterVideo(String tag, VideoRewardCallback callback) {
        play(INTER_VIDEO_SECONDS, callback);
    }

    public static void showRewardVideo(int scene, VideoRewardCallback callback) {
        play(playSeconds(), callback);
    }

    private static void play(final int seconds, final VideoRewardCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdPlay();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAdOver();
                    }
                }, seconds * 1000L);
            }
        });
    }

    private static int playSeconds() {
        JSONObject config = JSON.parseObject(ServiceManager.getService(RedPacketServiceV2.class).getConfig());
        JSONObject data = config == null ? null : config.getJSONObject("data");
        int seconds = data == null ? 0 : data.getIntValue("playTime");
        return seconds > 0 ? seconds : DEFAULT_PLAY_SECONDS;
    }
}
