/*
 * Drives in-game cash red packets. It loads a remote config, then asks the server for a reward
 * offer for a correct answer (source 1001), an achievement task (1006) or an ad-unlocked packet
 * (1004), and claims that offer later, often behind a rewarded or full-screen video. Each offer
 * waits in rewardConfigMap under its configId between the offer call and the claim call, and
 * rewardDoingMap refuses a second claim while one is in flight. Claims report amounts to
 * GameDataService and persist the next reward class, which getRewardClass reads back for table
 * lookups. One local red-packet task is kept as JSON in DataCenter; claim responses refresh it,
 * and the pop, report and show methods move it through its statuses.
 */
package com.valrera.android.xsbusi.service;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.bridge.android.AnswerReward40Callback;
import com.valrera.android.xsbusi.bridge.android.GDTPopCallback;
import com.valrera.android.xsbusi.bridge.android.RedPacketConfigCallback;
import com.valrera.android.xsbusi.bridge.android.RedTaskPopCallback;
import com.valrera.android.xsbusi.bridge.android.RedTaskReportCallback;
import com.valrera.android.xsbusi.bridge.android.RewardCallback;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.AnswerReward40Result;
import com.valrera.android.xsbusi.module.ChaiRedPacketRewardConfig;
import com.valrera.android.xsbusi.module.ForceCfg;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;
import com.valrera.android.xsbusi.module.RedPacketConfigV2;
import com.valrera.android.xsbusi.module.RedPacketGetResult;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;
import com.valrera.android.xsbusi.module.RedPacketValue;
import com.valrera.android.xsbusi.module.RedTaskConfig;
import com.valrera.android.xsbusi.module.RedTaskReportResult;
import com.valrera.android.xsbusi.utils.Utils;
import com.valrera.android.xsbusi.view.RewardToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RedPacketServiceV2 extends BaseService<RedPacketConfigV2> {

    /**
     * Persisted reward class. setNextRewardClass writes it after each claim and getRewardClass
     * reads it, so one claim's next class becomes the current class for later lookups.
     */
    public static final String KEY_NEXT_REWARD_CLASS = "NEXT_REWARD_CLASS";

    // 答对题目数
    private static final String KEY_SUC_COUNT = "DT_SUC_COUNT";
    // 每日答对题目数
    private static final String KEY_DAILY_SUC_COUNT = "SUC_DAILY_COUNT";
    /**
     * Holds the "yy-MM-dd" day of the last daily increment; checkDailyData clears the daily count
     * when today differs from it.
     */
    private static final String KEY_DAILY_DATE = "SUC_DAILY_DATE";
    // 额外红包强制状态，格式：起始关卡_频率下标_触发关卡
    private static final String LAST_FORCE_INFO = "LAST_FORCE_INFO";
    /**
     * Counts reward tips already shown; hasRewardTip compares it with the configured tip count.
     */
    private static final String KEY_REWARD_TIP = "REWARD_TIP_POP";

    /**
     * Starts true and is cleared only by a successful config update, so isExpired reports true
     * until the first config arrives in this instance.
     */
    private boolean expired = true;
    /**
     * Offers awaiting a claim, keyed by configId and filled by the three offer methods. Entries
     * are removed by a server claim that returns amount and balance, or by a claim marked
     * videoFinished, so a failed claim leaves the offer here for a retry.
     */
    private Map<String, RedPacketRewardConfig> rewardConfigMap = new HashMap<>();
    /**
     * ConfigIds whose claim is in progress. The ad error, ad cooldown, finished and network
     * callbacks remove the id again, and until then later claims for that offer get the
     * in-progress answer.
     */
    private Set<String> rewardDoingMap = new HashSet<>();
    /**
     * Set while a 1004 packet flow runs and cleared in its terminal ad callbacks; a request made
     * meanwhile gets an error instead of starting another ad.
     */
    private boolean CHAING = false;
    /**
     * Day key format: a two-digit year plus month and day is enough to tell one calendar day from
     * the next.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
    /**
     * Pending interstitial flag, mirrored into UnityNative.setAdMeet. It is set when a scheduled
     * insertion falls on a video-backed claim, and the next 1001 claim consumes it and shows the
     * interstitial.
     */
    private boolean isPlayRewardAd;

    @Override
    protected boolean isExpired() {
        return expired;
    }

    /**
     * A zero fullvideo or playTime counts as unset and is replaced after the base update.
     * fullvideo 100 puts levels up to 100 in full-screen video mode (isFullVideoMode), and
     * playTime 10 is the number of seconds a full video must run before its claim counts as
     * watched.
     */
    @Override
    protected void onUpdateConfigSuccess() {
        super.onUpdateConfigSuccess();
        expired = false;

        if (isConfigReady()) {
            if (config.data.fullvideo == 0) {
                config.data.fullvideo = 100;
            }

            if (config.data.playTime == 0) {
                config.data.playTime = 10;
            }
        }
    }

    public String getConfig() {
        return JSON.toJSONString(config);
    }

    /**
     * Forwards the level to DeepService; getWinRewardConfig calls this for every answered level
     * before anything else.
     */
    public void reportLevel(int level) {
        ServiceManager.getService(DeepService.class).onKeyLevel(level);
    }

    /**
     * Returns the configured cooldown when it is positive, otherwise Integer.MAX_VALUE, so a
     * caller comparing elapsed time with it never reaches the cooldown.
     */
    public int getChaiRedPacketCD() {
        if (isConfigReady() && config.data.chaiCfg != null && config.data.chaiCfg.cd > 0) {
            return config.data.chaiCfg.cd;
        }

        return Integer.MAX_VALUE;
    }

    // 拆红包配置请求
    public void getChaiRedPacketConfig(final int index, final RedPacketConfigCallback callback) {
        // Offers a 1004 packet behind a rewarded video. Failures reach the callback with code -1
        // and a null config.
        if (!isConfigReady()) {
            callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败", index, null));
            return;
        }

        if (CHAING) {
            callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包正在领取中，请稍后", index, null));
            return;
        }

        // Set before the ad starts so that a second tap during playback is refused; onAdOver,
        // onAdError and onAdCD each clear it.
        CHAING = true;

        AdData adData = new AdData();
        adData.setId("1004");
        adData.setSource("1004");
        adData.setType("reward_video");
        adData.setRedPacket(true);
        // The server claim is sent from onAdPlay, when playback starts, and its answer is read
        // only in onAdOver, so the request runs while the video plays.
        XSAdSdk.showAd(adData, new XSAdSdk.VideoRewardCallback() {

            // Written by the request callbacks and read in onAdOver; it is still null if the
            // request has not answered by the time the ad ends.
            private RedPacketGetResult redPacketGetResult;

            @Override
            public void onAdPlay() {
                Map<String, Object> params = new HashMap<>();
                params.put("redpackIndex", index);
                // rewardType 1 marks the claim as video-backed, as in the private claim method.
                params.put("rewardType", 1);
                postRequest("million/redpack/chai/reward", params, new RequestHandler<RedPacketGetResult>() {
                    @Override
                    public void onPostRequestSuccess(String requestAction, RedPacketGetResult resp, String msg) {
                        redPacketGetResult = resp;
                    }

                    @Override
                    public void onPostRequestFail(String requestAction, int errorType, String msg) {
                        redPacketGetResult = new RedPacketGetResult();
                        redPacketGetResult.code = "-1";
                        redPacketGetResult.msg = "领取红包失败，请检查您的网络链接";

                    }

                    @Override
                    public void onPostRequestServerError(String requestAction, String errCode, String msg) {
                        redPacketGetResult = new RedPacketGetResult();
                        redPacketGetResult.code = errCode;
                        redPacketGetResult.msg = msg;
                    }
                });

            }

            @Override
            public void onAdOver() {
                // Cleared first so the flag is released whatever the outcome below.
                CHAING = false;

                // If there is no answer yet when the ad finishes, the call fails with code -2; a
                // response arriving after this point is not read again.
                if (redPacketGetResult == null) {
                    redPacketGetResult = new RedPacketGetResult();
                    redPacketGetResult.code = "-2";
                    redPacketGetResult.msg = "领取红包失败，请检查您的网络链接";
                }

                // Any code other than "0" passes the server message through. A "0" answer still
                // needs data with amount and balance; without them it is logged as a server error
                // event and reported as a network failure.
                if (!"0".equals(redPacketGetResult.code)) {
                    callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, redPacketGetResult.msg, index, null));
                } else if (redPacketGetResult.data == null || TextUtils.isEmpty(redPacketGetResult.data.amount) || TextUtils.isEmpty(redPacketGetResult.data.balance)) {
                    UnityNative.OnEvent("REDPACKET_SERVER_ERROR_1004");
                    callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "领取红包失败，请检查您的网络链接", index, null));
                } else {

                    // The server has already paid at this point, so the new balance goes to
                    // GameDataService now. The stored chaiConfig lets getRedPacketReward answer
                    // the later claim without another request.
                    ServiceManager.getService(GameDataService.class).onReward(
                            1004,
                            redPacketGetResult.data.amount,
                            redPacketGetResult.data.balance,
                            redPacketGetResult.data.rewardClass
                    );

                    ChaiRedPacketRewardConfig chaiConfig = new ChaiRedPacketRewardConfig();
                    chaiConfig.source = 1004;
                    // The amount arrives as text and is converted with Utils.getFloatValue.
                    chaiConfig.value = Utils.getFloatValue(redPacketGetResult.data.amount);
                    chaiConfig.type = 2;
                    chaiConfig.rewardClass = redPacketGetResult.data.rewardClass;
                    chaiConfig.huanChongStatus = redPacketGetResult.data.huanChongStatus;
                    chaiConfig.nextRewardClass = redPacketGetResult.data.nextRewardClass;
                    chaiConfig.nextRewardClassBalShow = redPacketGetResult.data.nextRewardClassBalShow;
                    chaiConfig.nextBalLimit = redPacketGetResult.data.nextBalLimit;

                    // Registered under its configId so the caller can pass that id to
                    // getRedPacketReward, whose 1004 branch casts the entry back to
                    // ChaiRedPacketRewardConfig.
                    rewardConfigMap.put(chaiConfig.configId, chaiConfig);
                    callback.onRedPacketConfigGet(new RedPacketConfigResult(0, "", index, chaiConfig));
                }
            }

            @Override
            public void onAdError() {
                CHAING = false;
                callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "视频播放失败，请稍后重试", index, null));
            }

            @Override
            public void onAdCD() {
                CHAING = false;
                // A cooldown answers code -1 with an empty message, unlike the error text used by
                // onAdError.
                callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "", index, null));
            }
        });
    }

    // 获取成就任务配置
    public void getAchiveTaskRewardConfig(final int index, final RedPacketConfigCallback callback) {
        // Fetches an achievement-task offer; when no config is loaded, the call is refused before
        // any request is sent.
        if (!isConfigReady()) {
            callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败", index, null));
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("taskId", index);
        // A success without data counts as a failure. The stored offer has source 1006, type 0 and
        // the task id in index, which the private claim method sends back as taskId.
        postRequest("million/redpack/task/show", params, new RequestHandler<RedPacketValue>() {
            @Override
            public void onPostRequestSuccess(String requestAction, RedPacketValue resp, String msg) {
                if (resp.data != null) {
                    RedPacketRewardConfig rewardConfig = new RedPacketRewardConfig();
                    rewardConfig.source = 1006;
                    rewardConfig.value = Utils.getFloatValue(resp.data.amount);
                    rewardConfig.type = 0;
                    rewardConfig.rewardClass = resp.data.rewardClass;
                    rewardConfig.index = index;
                    rewardConfig.huanChongStatus = resp.data.huanChongStatus;
                    rewardConfigMap.put(rewardConfig.configId, rewardConfig);
                    callback.onRedPacketConfigGet(new RedPacketConfigResult(0, "", index, rewardConfig));
                } else {
                    callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败，请检查您的网络连接", index, null));
                }
            }

            @Override
            public void onPostRequestFail(String requestAction, int errorType, String msg) {
                callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败，请检查您的网络连接", index, null));
            }

            @Override
            public void onPostRequestServerError(String requestAction, String errCode, String msg) {
                // Server errors pass the server's own message to the caller unchanged.
                callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, msg, index, null));
            }
        });
    }

    /**
     * Looks up achiveTaskRewardMillion[rewardClass][type]. It returns 0 when the config or table
     * is missing or when either index falls outside the table. Example: with rewardClass 1 and row
     * {0.3, 0.5, 1.0}, type 2 gives 1.0 and type 3 gives 0.
     */
    public float getAchiveTaskRewardValue(int type) {
        if (!isConfigReady() || config.data.achiveTaskRewardMillion == null) {
            return 0;
        }

        // rewardClass is the persisted class, so this value follows the last claim's
        // nextRewardClass.
        int rewardClass = getRewardClass();
        if (rewardClass < 0 || config.data.achiveTaskRewardMillion.length <= rewardClass ||
                type < 0 || config.data.achiveTaskRewardMillion[rewardClass].length <= type) {
            return 0;
        }

        return config.data.achiveTaskRewardMillion[rewardClass][type];
    }

    /**
     * The date check runs first, so a count saved on an earlier day reads as 0.
     */
    public int getDailySUCCount() {
        checkDailyData();
        return DataCenter.getInt(KEY_DAILY_SUC_COUNT, 0);
    }

    /**
     * Increments today's count and stamps today's date. On a new day the check clears the old
     * count, so the first answer of the day stores 1.
     */
    public void addDailySUCCount() {
        checkDailyData();
        DataCenter.putInt(KEY_DAILY_SUC_COUNT, getDailySUCCount() + 1);
        // Writing the date here is what stops checkDailyData from clearing the count on the next
        // read.
        DataCenter.putString(KEY_DAILY_DATE, sdf.format(new Date(ServiceManager.getService(TimeService.class).getCurrentTime())));
    }

    /**
     * Overwrites rather than adds. getWinRewardConfig passes the level number, and
     * updateRedTaskConfig reads this total to place task targets.
     */
    public void setSUCCCount(int count) {
        DataCenter.putInt(KEY_SUC_COUNT, count);
    }

    public int getSUCCCOUNT() {
        return DataCenter.getInt(KEY_SUC_COUNT, 0);
    }

    /**
     * Compares today's day key, taken from TimeService rather than the device clock, with the
     * stored key. A missing stored date also differs, so the count starts at 0.
     */
    private synchronized void checkDailyData() {
        String date = sdf.format(new Date(ServiceManager.getService(TimeService.class).getCurrentTime()));
        String savedDate = DataCenter.getString(KEY_DAILY_DATE, null);
        if (!date.equals(savedDate)) {
            DataCenter.remove(KEY_DAILY_SUC_COUNT);
        }
    }

    // 获取答题红包配置
    public void getWinRewardConfig(final int times, final int index, final RedPacketConfigCallback callback) {
        // These bookkeeping steps run before the config check, so the level is reported, both
        // counters are updated and the withdraw flag is set even when no offer can be fetched.
        reportLevel(times);
        setSUCCCount(times);
        addDailySUCCount();
        // Sets the static isExpired flag on WithdrawServiceV4 after each answered level.
        WithdrawServiceV4.isExpired = true;

        if (!isConfigReady()) {
            callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败", index, null));
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("gateNumber", times);
        params.put("questionId", index);
        // openTag is 1 when InitConfigService reports the RT switch open and 0 otherwise; the
        // claim request sends the same flag.
        params.put("openTag", ServiceManager.getService(InitConfigService.class).isRTOpen() ? 1 : 0);
        postRequest("million/gate/report", params, new RequestHandler<RedPacketValue>() {
            @Override
            public void onPostRequestSuccess(String requestAction, RedPacketValue resp, String msg) {
                if (resp.data != null) {
                    RedPacketRewardConfig rewardConfig = new RedPacketRewardConfig();
                    rewardConfig.source = 1001;
                    rewardConfig.value = Utils.getFloatValue(resp.data.amount);
                    rewardConfig.type = 0;
                    // antiTag 1 from the server turns on antiMode for this offer.
                    rewardConfig.antiMode = resp.data.antiTag == 1;

                    rewardConfig.rewardClass = resp.data.rewardClass;

                    // When isQtsOpen, the server's videoMultipleTag decides the extra video
                    // reward. Otherwise the local schedule in hasExtraReward decides, and because
                    // that call also updates the persisted schedule state, it runs only in this
                    // branch.
                    if (ServiceManager.getService(InitConfigService.class).isQtsOpen()) {
                        rewardConfig.hasExtraRewardv2 = resp.data.videoMultipleTag == 1;
                    } else {
                        rewardConfig.hasExtraRewardv2 = hasExtraReward(times);
                    }
                    rewardConfig.times = times;
                    rewardConfig.index = index;

                    // Full-video mode is checked only for offers with the extra reward; other
                    // offers leave isFullVideo unset here.
                    if (rewardConfig.hasExtraRewardv2) {
                        rewardConfig.isFullVideo = isFullVideoMode(times);
                    }

                    rewardConfig.nextLevelTitleCount = resp.data.nextLevelTitleCount;
                    rewardConfig.level = resp.data.level;
                    rewardConfig.huanChongStatus = resp.data.huanChongStatus;

                    // The offer is kept until the claim, and its configId is what the caller
                    // passes to getRedPacketReward.
                    rewardConfigMap.put(rewardConfig.configId, rewardConfig);
                    callback.onRedPacketConfigGet(new RedPacketConfigResult(0, "", index, rewardConfig));
                } else {
                    callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败，请检查您的网络链接", 0, null));
                }
            }

            @Override
            public void onPostRequestFail(String requestAction, int errorType, String msg) {
                callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败，请检查您的网络链接", 0, null));
            }

            @Override
            public void onPostRequestServerError(String requestAction, String errCode, String msg) {
                callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, msg, 0, null));
            }
        });
    }

    /**
     * Walks forceCfgs, whose times pair gives a level range with -1 as an open bound. For each
     * range that holds times, the rate list decides whether this level triggers an extra reward. A
     * trigger saves start_rateIndex_level; a miss saves nothing, so the same rate index is tried
     * again at the next level. Example: times {10, 50} and rate {3, 5} with no saved state trigger
     * at 12 (10 + 3 - 1) and save 10_0_12. Levels 13 to 16 miss because index 1 needs 12 + 5, 17
     * triggers and saves 10_1_17, and the index then wraps to 0, so the next trigger is at 20.
     */
    private boolean hasExtraReward(int times) {
        List<ForceCfg> cfgs = config.data.reward5Cfg == null ? null : config.data.reward5Cfg.forceCfgs;
        if (cfgs == null || cfgs.isEmpty()) {
            return false;
        }

        for (ForceCfg cfg : cfgs) {
            // If this range does not trigger, the loop goes on to later configs whose range also
            // holds times.
            if ((cfg.times[0] == -1 || times >= cfg.times[0]) && (cfg.times[1] == -1 || times <= cfg.times[1])) {

                String lastForce = getLastForce();
                int lastTimes = -1, lastIndex = -1, lastCount = 0;

                if (!TextUtils.isEmpty(lastForce)) {
                    // The stored string is split on underscores into start level, rate index and
                    // trigger level, and each part goes through Utils.getIntValue.
                    String[] infos = lastForce.split("_");
                    lastTimes = Utils.getIntValue(infos[0]);
                    lastIndex = Utils.getIntValue(infos[1]);
                    lastCount = Utils.getIntValue(infos[2]);
                }

                // Saved state applies only while it belongs to this range's start. A different
                // start means a new range, which uses the first rate counted from the range start.
                if (lastTimes == cfg.times[0]) {
                    // The rate index advances cyclically, so the rate list repeats once it is used
                    // up.
                    if (++lastIndex > cfg.rate.length - 1) {
                        lastIndex = 0;
                    }

                    if (times >= lastCount + cfg.rate[lastIndex]) {
                        saveLastForce(cfg.times[0], lastIndex, times);
                        return true;
                    }

                } else {
                    if (times >= cfg.times[0] + cfg.rate[0] - 1) {
                        saveLastForce(cfg.times[0], 0, times);
                        return true;
                    }
                }
            }

        }
        return false;
    }

    private void saveLastForce(int times, int index, int count) {
        DataCenter.putString(LAST_FORCE_INFO, times + "_" + index + "_" + count);
    }

    private String getLastForce() {
        return DataCenter.getString(LAST_FORCE_INFO, null);
    }

    /**
     * Levels at or below fullvideo use the full-screen video; with the default 100, level 100
     * qualifies and level 101 does not.
     */
    private boolean isFullVideoMode(int times) {
        if (!isConfigReady()) {
            return false;
        }

        return times <= config.data.fullvideo;
    }

    /**
     * Shorthand for a claim whose video has not already been marked finished.
     */
    public void getRedPacketReward(String configId,
                                   boolean video,
                                   RewardCallback callback) {
        getRedPacketReward(configId, video, false, callback);
    }

    /**
     * Claims a stored offer. Source 1004 is answered from the stored config. For other sources, a
     * claim already in flight for the id is refused, and a video is shown when the caller asks for
     * one or the offer carries the extra reward. A videoFinished claim is closed locally, and any
     * other claim goes to the server without a video. Code -1 covers a missing offer, a duplicate
     * claim and request failures; -2 means a failed video and -3 a video cooldown.
     */
    public void getRedPacketReward(final String configId,
                                   boolean video,
                                   boolean videoFinished,
                                   final RewardCallback callback) {

        final RedPacketRewardConfig rewardConfig = rewardConfigMap.get(configId);

        if (rewardConfig == null) {
            callback.onRedPacketReward(new RedPacketRewardResult(-1, "未找到红包配置", configId, 1, 0));
            return;
        }

        // The 1004 packet was paid when its ad started, so this branch only reports the stored
        // amount and reward class, with no request and no in-flight guard.
        if (rewardConfig.source == 1004) {
            ChaiRedPacketRewardConfig chaiConfig = (ChaiRedPacketRewardConfig) rewardConfig;
            RedPacketRewardResult result = new RedPacketRewardResult(0, "领取成功", configId, 1, chaiConfig.value);
            result.rewardClass = chaiConfig.rewardClass;
            setNextRewardClass(chaiConfig.nextRewardClass);
            // A class change is reported when the next class differs from the current one and is
            // not 3. GameDataService then gets nextRewardClassBalShow as both amount and balance,
            // and the result carries the new class and nextBalLimit.
            if (chaiConfig.rewardClass != chaiConfig.nextRewardClass && chaiConfig.nextRewardClass != 3) {
                ServiceManager.getService(GameDataService.class).onReward(
                        rewardConfig.source,
                        chaiConfig.nextRewardClassBalShow,
                        chaiConfig.nextRewardClassBalShow,
                        chaiConfig.nextRewardClass
                );

                result.isRewardClassChanged = true;
                result.nextRewardClass = chaiConfig.nextRewardClass;
                result.nextBalLimit = chaiConfig.nextBalLimit;
            }

            callback.onRedPacketReward(result);
            return;
        }

        // Blocks a second claim for the same offer until the first one ends.
        if (rewardDoingMap.contains(configId)) {
            callback.onRedPacketReward(new RedPacketRewardResult(-1, "红包正在领取中", configId, 1, 0));
            return;
        }

        rewardDoingMap.add(configId);

        if (video || rewardConfig.hasExtraRewardv2) {

            // The tip appears only for extra-reward offers in rewarded-video mode, that is, above
            // the full-video levels.
            if (rewardConfig.hasExtraRewardv2 && !rewardConfig.isFullVideo) {
                showRewardTip(rewardConfig.times);
            }

            AdData adData = new AdData();
            adData.setId("" + rewardConfig.source);
            adData.setSource("" + rewardConfig.source);
            // A full-screen video is flagged to ignore the ad cooldown; any other offer uses a
            // rewarded video.
            if (rewardConfig.isFullVideo) {
                adData.setType("full_video");
                adData.setCdIgnor(true);
            } else {
                adData.setType("reward_video");
            }
            adData.setRedPacket(true);
            XSAdSdk.showAd(adData, new XSAdSdk.VideoRewardCallback() {

                // The start time comes from elapsedRealtime, which keeps counting through sleep
                // and ignores wall-clock changes.
                private long playTime = 0;

                @Override
                public void onAdPlay() {
                    playTime = SystemClock.elapsedRealtime();

                    // For source 1002, the start and end callbacks only log events with index and
                    // level; the claim itself is decided in onAdOver.
                    if (rewardConfig.source == 1002) {
                        try {
                            JSONObject jo = new JSONObject();
                            jo.put("index", "" + rewardConfig.index);
                            jo.put("succ", "" + rewardConfig.times);
                            UnityNative.OnEventString("ERewardStart", jo.toJSONString());
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onAdOver() {

                    if (rewardConfig.source == 1002) {
                        try {
                            JSONObject jo = new JSONObject();
                            jo.put("index", "" + rewardConfig.index);
                            jo.put("succ", "" + rewardConfig.times);
                            // Watched time in whole seconds; for example, 12,800 ms logs "12".
                            jo.put("time", "" + (SystemClock.elapsedRealtime() - playTime) / 1000);
                            UnityNative.OnEventString("ERewardEnd", jo.toJSONString());
                        } catch (Exception e) {
                        }
                    }

                    // A full-screen video watched for less than playTime seconds claims with
                    // rewardType 0; otherwise the claim uses rewardType 1. Example: with playTime
                    // 10 and 7 s watched, 7,000 < 10,000, so the claim is not video-backed. A
                    // rewarded video always claims as watched.
                    if (rewardConfig.isFullVideo &&
                            SystemClock.elapsedRealtime() - playTime < config.data.playTime * 1000) {
                        getRedPacketReward(rewardConfig, callback, false);
                    } else {
                        getRedPacketReward(rewardConfig, callback, true);
                    }
                }

                @Override
                public void onAdError() {
                    // Releasing the id lets the player retry the same offer, which stays in
                    // rewardConfigMap.
                    rewardDoingMap.remove(configId);
                    callback.onRedPacketReward(new RedPacketRewardResult(-2, "视频播放失败，请重试领取", configId, 1, 0));
                }

                @Override
                public void onAdCD() {
                    rewardDoingMap.remove(configId);
                    callback.onRedPacketReward(new RedPacketRewardResult(-3, "", configId, 1, 0));
                }
            });
            return;
        }

        // videoFinished means the caller already handled the video, so the offer is closed locally
        // with amount 0 and no request. For a 1001 offer, a pending or scheduled interstitial is
        // shown here.
        if (videoFinished) {
            rewardDoingMap.remove(rewardConfig.configId);
            rewardConfigMap.remove(rewardConfig.configId);

            if (XSBusiSdk.isAnswerInsertion() &&
                    rewardConfig.source == 1001) {
                // The deferred flag, the level schedule or the UnityNative ad-meet flag can each
                // trigger the interstitial; both flags are cleared first so it is shown once.
                if (ServiceManager.getService(InitConfigService.class).isInsertion()
                        && (isPlayRewardAd || hasInsertionAd(rewardConfig.times) || UnityNative.getAdMeet())) {

                    isPlayRewardAd = false;
                    UnityNative.setAdMeet(false);

                    showInsertionAd(rewardConfig.times);
                }
            }

            callback.onRedPacketReward(new RedPacketRewardResult(0, "领取成功", configId, 1, 0));

            return;
        }

        // With no video requested and no extra reward, the claim goes to the server with
        // rewardType 0.
        getRedPacketReward(rewardConfig, callback, false);
    }

    /**
     * Shows how many levels remain, computed as fullvideo + 5 + 5 × configured tip count − times,
     * or 5 when that is not positive. Example: fullvideo 100, tip count 2 and level 104 give 100 +
     * 15 − 104 = 11; level 120 gives −5, so 5 is shown.
     */
    private void showRewardTip(int times) {
        int count = ServiceManager.getService(InitConfigService.class).getRewardTipCount();

        if (hasRewardTip(count)) {
            // The shown count is raised before the toast, so each configured tip appears at most
            // once.
            addRewardTipCount();

            int remain = config.data.fullvideo + (5 + 5 * count) - times;
            if (remain <= 0) {
                remain = 5;
            }
            RewardToast.showRewardToast(remain);
        }
    }

    /**
     * True while fewer tips have been shown than the configured count.
     */
    private boolean hasRewardTip(int count) {
        return count > DataCenter.getInt(KEY_REWARD_TIP, 0);
    }

    private void addRewardTipCount() {
        int count = DataCenter.getInt(KEY_REWARD_TIP, 0) + 1;
        DataCenter.putInt(KEY_REWARD_TIP, count);
    }

    /**
     * Claims an offer from the server. 1001 offers go to the gate reward endpoint with level,
     * question and openTag, 1006 offers go to the task reward endpoint with the task id, and other
     * sources are refused. The offer leaves rewardConfigMap only on a success with amount and
     * balance, so errors leave it for a retry.
     */
    private void getRedPacketReward(final RedPacketRewardConfig rewardConfig,
                                    final RewardCallback callback,
                                    final boolean video) {

        Map<String, Object> params = new HashMap<>();
        String url;
        if (rewardConfig.source == 1001) {
            params.put("gateNumber", rewardConfig.times);
            params.put("questionId", rewardConfig.index);
            params.put("openTag", ServiceManager.getService(InitConfigService.class).isRTOpen() ? 1 : 0);
            url = "million/gate/reward";
        } else if (rewardConfig.source == 1006) {
            params.put("taskId", rewardConfig.index);
            url = "million/redpack/task/reward";
        } else {
            callback.onRedPacketReward(new RedPacketRewardResult(-1, "不支持的红包类型", rewardConfig.configId, 1, 0));
            return;
        }

        // 看完视频时为1，否则为0
        params.put("rewardType", video ? 1 : 0);
        postRequest(url, params, new RequestHandler<RedPacketGetResult>() {
            @Override
            public void onPostRequestSuccess(String requestAction, RedPacketGetResult resp, String msg) {
                // Released before any other step, so a retry is possible whatever follows.
                rewardDoingMap.remove(rewardConfig.configId);

                if (XSBusiSdk.isAnswerInsertion() &&
                        rewardConfig.source == 1001) {

                    boolean insertion = ServiceManager.getService(InitConfigService.class).isInsertion();

                    // A scheduled interstitial that falls on a video-backed claim is not shown
                    // now; both flags are set so the next 1001 claim shows it instead.
                    if (insertion && video && hasInsertionAd(rewardConfig.times)) {
                        isPlayRewardAd = true;
                        UnityNative.setAdMeet(true);
                    } else if (insertion && (isPlayRewardAd || hasInsertionAd(rewardConfig.times) || UnityNative.getAdMeet())) {
                        isPlayRewardAd = false;
                        UnityNative.setAdMeet(false);

                        showInsertionAd(rewardConfig.times);
                    }
                }

                // The server may answer success with no data, amount or balance. That case is
                // reported as a failure and logged with the source code.
                if (resp.data == null || TextUtils.isEmpty(resp.data.amount) || TextUtils.isEmpty(resp.data.balance)) {

                    UnityNative.OnEvent("REDPACKET_SERVER_ERROR_" + rewardConfig.source);

                    callback.onRedPacketReward(new RedPacketRewardResult(
                            -1, "网络请求失败，请检查您的网络链接", rewardConfig.configId, 1, 0
                    ));

                } else {
                    // On full success the offer is removed, the balance is reported, and for
                    // answer offers the local task is updated from rewardTaskVO.
                    rewardConfigMap.remove(rewardConfig.configId);

                    ServiceManager.getService(GameDataService.class).onReward(
                            rewardConfig.source,
                            resp.data.amount,
                            resp.data.balance,
                            resp.data.rewardClass
                    );

                    if (rewardConfig.source == 1001) {
                        // A null rewardTaskVO clears the local task.
                        updateRedTaskConfig(resp.data.rewardTaskVO);
                    }

                    RedPacketRewardResult result = new RedPacketRewardResult(
                            0, "", rewardConfig.configId, 1, Utils.getFloatValue(resp.data.amount)
                    );
                    result.rewardClass = resp.data.rewardClass;
                    // Stored as the class for later lookups, even when no change is reported
                    // below.
                    setNextRewardClass(resp.data.nextRewardClass);
                    // Same class-change rule as the 1004 branch: the next class differs from the
                    // current one and is not 3.
                    if (resp.data.rewardClass != resp.data.nextRewardClass && resp.data.nextRewardClass != 3) {
                        ServiceManager.getService(GameDataService.class).onReward(
                                rewardConfig.source,
                                resp.data.nextRewardClassBalShow,
                                resp.data.nextRewardClassBalShow,
                                resp.data.nextRewardClass
                        );

                        result.isRewardClassChanged = true;
                        result.nextRewardClass = resp.data.nextRewardClass;
                        result.nextBalLimit = resp.data.nextBalLimit;
                    }
                    callback.onRedPacketReward(result);
                }
            }

            @Override
            public void onPostRequestFail(String requestAction, int errorType, String msg) {
                rewardDoingMap.remove(rewardConfig.configId);
                callback.onRedPacketReward(new RedPacketRewardResult(
                        -1, "网络请求失败，请检查您的网络链接", rewardConfig.configId, 1, 0
                ));
            }

            @Override
            public void onPostRequestServerError(String requestAction, String errCode, String msg) {
                rewardDoingMap.remove(rewardConfig.configId);
                callback.onRedPacketReward(new RedPacketRewardResult(
                        -1, msg, rewardConfig.configId, 1, 0
                ));
            }
        });
    }

    /**
     * Reads a schedule "max_freq,max_freq,..." and uses the first segment whose max is at least
     * times. In the first segment, times must be a multiple of freq; in later segments, the
     * distance past the previous max must be. Example: "10_5,30_4" is true at 5 and 10, then at
     * 14, 18 and so on up to 30 (14 − 10 = 4), and false beyond 30. A config without a comma
     * returns false.
     */
    private boolean hasInsertionAd(int times) {
        String insertionConfig = ServiceManager.getService(InitConfigService.class).getInsertionConfig();
        if (insertionConfig.length() > 0 && insertionConfig.contains(",")) {
            String[] segments = insertionConfig.split(",");

            for (int i = 0; i < segments.length; i++) {
                String[] segment = segments[i].split("_");
                int max = Integer.parseInt(segment[0]);
                int frequency = Integer.parseInt(segment[1]);
                if (times <= max) {
                    if (i == 0) {
                        return times % frequency == 0;
                    } else {
                        int last = Integer.parseInt(segments[i - 1].split("_")[0]);
                        return (times - last) % frequency == 0;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Plays the interstitial under an id built from the level. Every callback is empty, so the
     * ad's outcome does not affect the claim result.
     */
    private void showInsertionAd(int times) {
        XSAdSdk.showInterVideo("answer_insertion_1001_" + times, new XSAdSdk.VideoRewardCallback() {
            @Override
            public void onAdPlay() {

            }

            @Override
            public void onAdOver() {

            }

            @Override
            public void onAdError() {

            }

            @Override
            public void onAdCD() {

            }
        });
    }

    /**
     * Mirrors the server's task into the stored local task. The same taskId updates the stored
     * object in place, keeping its local id and shown flags; a new taskId replaces it with a fresh
     * task whose id is taskNum. taskTarget turns the remaining answers into an absolute total: 120
     * correct answers so far, answerTarget 30 and answerNum 12 give 138.
     */
    private void updateRedTaskConfig(RedTaskConfig taskConfig) {
        if (taskConfig == null) {
            clearLocalRedTask();
        } else {

            LocalRedTask localTask = getLocalRedTask();

            if (localTask != null && taskConfig.taskId.equals(localTask.sid)) {
                localTask.sid = taskConfig.taskId;
                localTask.status = taskConfig.taskStatus;
                localTask.taskTarget = getSUCCCOUNT() + (taskConfig.answerTarget - taskConfig.answerNum);
                localTask.taskCount = taskConfig.answerTarget;
                localTask.amount = taskConfig.amount;
                localTask.expiredTime = taskConfig.etime;
            } else {
                localTask = new LocalRedTask();
                localTask.id = taskConfig.taskNum;
                localTask.sid = taskConfig.taskId;
                localTask.status = taskConfig.taskStatus;
                localTask.taskTarget = getSUCCCOUNT() + (taskConfig.answerTarget - taskConfig.answerNum);
                localTask.taskCount = taskConfig.answerTarget;
                localTask.amount = taskConfig.amount;
                localTask.expiredTime = taskConfig.etime;
            }

            saveLocalRedTask(localTask);
        }
    }

    /**
     * Sources a task pop can come from; checkRedTaskPop does nothing for any other value.
     */
    private static final int REDTASK_POP_FROM_DT = 1;
    public static final int REDTASK_POP_FROM_LD = 2;
    public static final int REDTASK_POP_FROM_CL = 3;

    /**
     * Decides which task, if any, to pop for the given source and answers with it or with null. LD
     * and CL each need their switch, and an unknown source returns without calling the callback.
     * The DT source always pops an unseen withdraw-status task and otherwise needs its own pop
     * switch. A to-get task is returned as is for CL but is first started on the server for the
     * other sources, so it comes back in to-do status; a to-do task pops only until it has been
     * shown.
     */
    public void checkRedTaskPop(final RedTaskPopCallback callback, int popFrom) {
        if (popFrom == REDTASK_POP_FROM_LD) {
            if (!ServiceManager.getService(InitConfigService.class).isRTLDOpen()) {
                callback.onRedTaskPop(null);
                return;
            }
        } else if (popFrom == REDTASK_POP_FROM_CL) {
            if (!ServiceManager.getService(InitConfigService.class).isRTCLOpen()) {
                callback.onRedTaskPop(null);
                return;
            }
        } else if (popFrom != REDTASK_POP_FROM_DT) {
            return;
        }

        LocalRedTask localTask = getLocalRedTask();

        if (localTask == null) {
            callback.onRedTaskPop(null);
            return;
        } else if (popFrom == REDTASK_POP_FROM_DT) {
            // 从答题弹
            if (localTask.status == REDTASK_STATUS_TOWITHDRAW) {
                if (!localTask.hasWithdrawShow) {
                    callback.onRedTaskPop(localTask);
                } else {
                    callback.onRedTaskPop(null);
                }
                return;
            }

            if (!ServiceManager.getService(InitConfigService.class).isRTDTPop()) {
                callback.onRedTaskPop(null);
                return;
            }
        }

        // For LD and CL, a withdraw-status task falls through to the final null answer.
        if (localTask.status == REDTASK_STATUS_TOGET) {
            if (popFrom == REDTASK_POP_FROM_CL) {
                callback.onRedTaskPop(localTask);
            } else {
                // The started task comes back with hasTODOShow false, so it can still pop later as
                // a to-do task; a failed start answers null.
                redTaskReport(localTask, new RedTaskReportCallback() {
                    @Override
                    public void onRedTaskReportResult(LocalRedTask redTask) {
                        callback.onRedTaskPop(redTask);
                    }
                });
            }
        } else if (localTask.status == REDTASK_STATUS_TODO) {
            if (!localTask.hasTODOShow) {
                callback.onRedTaskPop(localTask);
            } else {
                callback.onRedTaskPop(null);
            }
        } else {
            callback.onRedTaskPop(null);
        }
    }

    /**
     * Starts the task without marking its to-do pop as shown.
     */
    public void redTaskReport(LocalRedTask localTask,
                              RedTaskReportCallback callback) {
        redTaskReport(localTask, callback, false);
    }

    /**
     * Fetches a forecast for the given count. Every failure, including a non-"0" code or missing
     * data, reaches the callback as null.
     */
    public void getAnswerReward40(int successCount, final AnswerReward40Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gateNumber", successCount);
        postRequest("dfdr/dtIncomeforecast", params, new RequestHandler<AnswerReward40Result>() {
            @Override
            public void onPostRequestSuccess(String requestAction, AnswerReward40Result resp, String msg) {
                if (!resp.code.equals("0") || resp.getData() == null) {
                    callback.getAnswerReward(null);
                } else {
                    callback.getAnswerReward(resp);
                }
            }

            @Override
            public void onPostRequestFail(String requestAction, int errorType, String msg) {
                callback.getAnswerReward(null);
            }

            @Override
            public void onPostRequestServerError(String requestAction, String errCode, String msg) {
                callback.getAnswerReward(null);
            }
        });
    }

    /**
     * Starts the task on the server. On success, the server's expiry replaces the local one, the
     * status becomes to-do and hasShow becomes its shown flag before the task is saved. Any
     * failure answers null and leaves the stored task untouched.
     */
    public void redTaskReport(final LocalRedTask localTask,
                              final RedTaskReportCallback callback,
                              final boolean hasShow) {

        Map<String, Object> params = new HashMap<>();
        params.put("taskId", localTask.sid);
        postRequest("dfdr/startRewardRedPackTask", params, new RequestHandler<RedTaskReportResult>() {
            @Override
            public void onPostRequestSuccess(String requestAction, RedTaskReportResult resp, String msg) {
                if (resp.data != null) {
                    localTask.expiredTime = resp.data.etime;
                    localTask.status = REDTASK_STATUS_TODO;
                    localTask.hasTODOShow = hasShow;
                    saveLocalRedTask(localTask);
                    callback.onRedTaskReportResult(localTask);
                } else {
                    callback.onRedTaskReportResult(null);
                }
            }

            @Override
            public void onPostRequestFail(String requestAction, int errorType, String msg) {
                callback.onRedTaskReportResult(null);
            }

            @Override
            public void onPostRequestServerError(String requestAction, String errCode, String msg) {
                callback.onRedTaskReportResult(null);
            }
        });
    }

    /**
     * Sets the shown flag that matches the task's current status and saves the task; an id that
     * does not match the stored task is ignored.
     */
    public void onRedTaskShow(int id) {
        LocalRedTask localTask = getLocalRedTask();

        if (localTask != null && localTask.id == id) {
            if (localTask.status == REDTASK_STATUS_TODO) {
                localTask.hasTODOShow = true;
            } else if (localTask.status == REDTASK_STATUS_TOWITHDRAW) {
                localTask.hasWithdrawShow = true;
            }
            saveLocalRedTask(localTask);
        }
    }

    private static final String KEY_LOCAL_REDTASK = "local_red_task";

    /**
     * Parses the stored JSON and treats a parse failure as no task. A task whose expiredTime is
     * not later than TimeService's current time is deleted and null is returned, so every reader
     * sees the expiry without a separate cleanup step.
     */
    public LocalRedTask getLocalRedTask() {
        LocalRedTask localTask = null;
        try {
            localTask = JSON.parseObject(DataCenter.getString(KEY_LOCAL_REDTASK, ""), LocalRedTask.class);

        } catch (Exception e) {
        }
        if (localTask != null &&
                ServiceManager.getService(TimeService.class).getCurrentTime() >= localTask.expiredTime) {
            clearLocalRedTask();
            return null;
        } else {
            return localTask;
        }
    }

    private void saveLocalRedTask(LocalRedTask task) {
        DataCenter.putString(KEY_LOCAL_REDTASK, JSON.toJSONString(task));
    }

    private void clearLocalRedTask() {
        DataCenter.remove(KEY_LOCAL_REDTASK);
    }

    /**
     * Returns Integer.MAX_VALUE when there is no to-do task, so a count compared with it never
     * reaches the target.
     */
    public int getRedTaskTarget() {
        LocalRedTask task = getLocalRedTask();
        if (task != null && task.status == REDTASK_STATUS_TODO) {
            return task.taskTarget;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Task statuses as stored in LocalRedTask.status and sent by the server as taskStatus.
     */
    private static final int REDTASK_STATUS_TOGET = 0;
    private static final int REDTASK_STATUS_TODO = 1;
    private static final int REDTASK_STATUS_TOWITHDRAW = 2;

    /**
     * A task counts for withdraw once its current status has been shown: to-do after its to-do
     * pop, withdraw after its withdraw pop.
     */
    public LocalRedTask getWithdrawRedTask() {
        LocalRedTask localTask = getLocalRedTask();
        if (localTask != null && localTask.status == REDTASK_STATUS_TODO && localTask.hasTODOShow) {
            return localTask;
        } else if (localTask != null && localTask.status == REDTASK_STATUS_TOWITHDRAW && localTask.hasWithdrawShow) {
            return localTask;
        } else {
            return null;
        }
    }

    /**
     * Only a to-do task that has already been shown counts as in progress.
     */
    public LocalRedTask getDoingRedTask() {
        LocalRedTask localTask = getLocalRedTask();
        if (localTask != null && localTask.status == REDTASK_STATUS_TODO && localTask.hasTODOShow) {
            return localTask;
        }
        return null;
    }

    /**
     * Runs the CL pop check and passes its answer on unchanged.
     */
    public void hookAppExit(final RedTaskPopCallback callback) {
        checkRedTaskPop(new RedTaskPopCallback() {
            @Override
            public void onRedTaskPop(LocalRedTask localTask) {
                callback.onRedTaskPop(localTask);
            }
        }, REDTASK_POP_FROM_CL);
    }

    public void onRedTaskWithdraw() {
        clearLocalRedTask();
    }

    /**
     * The offer and lookup methods check this before reading config.data.
     */
    public boolean isConfigReady() {
        return this.config != null && this.config.data != null;
    }

    /**
     * When the switch is on, shows the ad SDK's open-or-install dialog and logs its return code. A
     * return of 0 finishes at once; otherwise finishing waits for a click on button 2, and clicks
     * on other buttons are only logged. With the switch off it finishes immediately.
     */
    public void checkGDTPop(final GDTPopCallback callback) {
        if (ServiceManager.getService(InitConfigService.class).isGDTPopOpen()) {
            int ret = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new GDTAppDialogClickListener() {
                @Override
                public void onButtonClick(int button) {
                    UnityNative.OnEvent("GDTCLICK_" + button);
                    if (button == 2) {
                        callback.finish();
                    }
                }
            });
            UnityNative.OnEvent("GDTPOP_" + ret);
            if (ret == 0) {
                callback.finish();
            }
        } else {
            callback.finish();
        }
    }

    @Override
    protected String getRequestAction() {
        // Endpoint for the config fetched by the base service.
        return "base/tv/config/v4";
    }

    @Override
    protected boolean isUpdateBlocked() {
        return true;
    }

    /**
     * Indexes the configured limits by the current reward class.
     */
    public double getRewardClassLimit() {
        return ServiceManager.getService(InitConfigService.class).getRewardLimits()[getRewardClass()];
    }

    /**
     * Defaults to class 0 until a claim has stored one.
     */
    public int getRewardClass() {
        return DataCenter.getInt(KEY_NEXT_REWARD_CLASS, 0);
    }

    public void setNextRewardClass(int nextRewardClass) {
        DataCenter.putInt(KEY_NEXT_REWARD_CLASS, nextRewardClass);
    }
}
