/*
 * Builds and pays red-packet rewards from the server config fetched under "base/tv/config/v4".
 * Each get*Config method checks isConfigReady, works out a value (random within configured bounds
 * or fixed per index), may swap it for the anti-mode reward, and stores a RedPacketRewardConfig in
 * rewardConfigMap under its configId. getRedPacketReward later looks up that configId, may show a
 * video ad, applies a multiplier and reports the payout to GameDataService. Level-clear counts and
 * the last extra-reward hit are kept in DataCenter. Anti mode is triggered by too many clears in a
 * day or by a LuckDrawService warning.
 */
package com.valrera.android.xsbusi.service;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.bridge.android.RedPacketConfigCallback;
import com.valrera.android.xsbusi.bridge.android.RewardCallback;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.AntiConfig;
import com.valrera.android.xsbusi.module.BaseRespBean;
import com.valrera.android.xsbusi.module.ForceCfg;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;
import com.valrera.android.xsbusi.module.RedPacketConfigV2;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;
import com.valrera.android.xsbusi.module.Reward1;
import com.valrera.android.xsbusi.module.Reward5Cfg;
import com.valrera.android.xsbusi.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * 红包业务逻辑处理:红包、广告等
 */
public class RedPacketService extends BaseService<RedPacketConfigV2> {

    /**
     * Holds "start_pos_level" as written by saveLastForce and split again on "_" in
     * hasExtraReward.
     */
    private static final String LAST_FORCE_INFO = "LAST_FORCE_INFO";
    private static final String KEY_DAILY_SUC_COUNT = "SUC_DAILY_COUNT";
    private static final String KEY_DAILY_DATE = "SUC_DAILY_DATE";
    private static final String KEY_SUC_COUNT = "DT_SUC_COUNT";
    /**
     * Day key for the daily clear counter; the count resets when the TimeService time formats to a
     * different string than the saved one.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");

    /**
     * Starts true and is set false after the first successful update; no shown code sets it back
     * to true.
     */
    private boolean expired = true;

    @Override
    protected boolean isExpired() {
        return expired;
    }

    @Override
    protected boolean isUpdateBlocked() {
        return true;
    }

    /**
     * Fills defaults once data is present: antiConfig (reward 0.01, 150 clears a day, multiplier
     * 1), fullvideo 100, playTime 10 and doublevalue {3,3}. A server value of 0 for fullvideo or
     * playTime counts as missing and is replaced.
     */
    @Override
    protected void onUpdateConfigSuccess() {
        super.onUpdateConfigSuccess();
        this.expired = false;
        if (isConfigReady()) {
            if (config.data.antiConfig == null) {
                config.data.antiConfig = new AntiConfig();
                config.data.antiConfig.antiReward = 0.01f;
                config.data.antiConfig.dailyCount = 150;
                config.data.antiConfig.doubleValue = 1;
            }
            if (config.data.fullvideo == 0) {
                config.data.fullvideo = 100;
            }
            if (config.data.playTime == 0) {
                config.data.playTime = 10;
            }
            if (config.data.doublevalue == null) {
                config.data.doublevalue = new int[]{3, 3};
            }
        }
    }

    public String getConfig() {
        return JSON.toJSONString(config);
    }

    /**
     * Tells DeepService about the level, then posts it with a handler that ignores success,
     * failure and server errors.
     */
    public void reportLevel(int levelNum) {
        ServiceManager.getService(DeepService.class).onKeyLevel(levelNum);

        Map<String, Object> data = new HashMap<>();
        data.put("gateNumber", levelNum);
        postRequest("dfdr/gate/num/v1", data, new RequestHandler<BaseRespBean>() {
            @Override
            public void onPostRequestSuccess(String requestAction, BaseRespBean resp, String msg) {}

            @Override
            public void onPostRequestFail(String requestAction, int errorType, String msg) {}

            @Override
            public void onPostRequestServerError(String requestAction, String errCode, String errMsg) {}
        });
    }

    /**
     * Integer.MAX_VALUE stands in for a missing or non-positive cooldown.
     */
    public int getChaiRedPacketCD() {
        if (isConfigReady() && config.data.chaiCfg != null && config.data.chaiCfg.cd > 0) {
            return config.data.chaiCfg.cd;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Set before the chai ad starts and cleared in onAdOver, onAdError and onAdCD, so a second
     * request is refused while the ad is running.
     */
    private boolean CHAING = false;

    /**
     * Unlike the other config builders, this one creates the reward only after a full ad; the
     * result has source 1004 and type 2 and is delivered through the callback.
     */
    public void getChaiRedPacketConfig(final int index, final RedPacketConfigCallback callback) {
        if (!isConfigReady()) {
            callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败", index, null));
            return;
        } else if (config.data.chaiCfg == null) {
            callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包正在领取中，请稍后", index, null));
            return;
        } else if (CHAING) {
            callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包正在领取中，请稍后", index, null));
            return;
        }
        CHAING = true;
        AdData adData = new AdData();
        adData.setId("1004");
        adData.setSource("1004");
        adData.setType("reward_video");
        adData.setRedPacket(true);
        XSAdSdk.showAd(adData, new XSAdSdk.VideoRewardCallback() {
            @Override
            public void onAdPlay() {}

            @Override
            public void onAdOver() {
                CHAING = false;
                RedPacketRewardConfig rewardConfig = new RedPacketRewardConfig();
                // The value is drawn between the two chaiCfg bounds when the ad ends, reading
                // config at that moment.
                float reward = Utils.getRandomFloat(config.data.chaiCfg.reward[0], config.data.chaiCfg.reward[1]);
                if (isAntiModeOn(1004)) {
                    reward = getAntiModeReward();
                }
                rewardConfig.source = 1004;
                rewardConfig.value = reward;
                rewardConfig.type = 2;
                // Registering under configId is what lets getRedPacketReward find this reward
                // later.
                rewardConfigMap.put(rewardConfig.configId, rewardConfig);
                callback.onRedPacketConfigGet(new RedPacketConfigResult(0, "", index, rewardConfig));
            }

            @Override
            public void onAdError() {
                CHAING = false;
                callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "视频播放失败，请稍后重试", index, null));
            }

            @Override
            public void onAdCD() {
                CHAING = false;
                callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "", index, null));
            }
        });

    }

    /**
     * Fixed reward by task index, forced to 0.01 while LuckDrawService warns; type 0 keeps the
     * random multiplier at payout.
     */
    public void getAchiveTaskRewardConfig(int index, final RedPacketConfigCallback callback) {
        if (!isConfigReady()) {
            callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败", index, null));
            return;
        }
        RedPacketRewardConfig rewardConfig = new RedPacketRewardConfig();
        rewardConfig.source = 1006;
        rewardConfig.value = getAchiveTaskRewardValue(index);
        if (ServiceManager.getService(LuckDrawService.class).isWarning()) {
            rewardConfig.value = 0.01f;
        }
        rewardConfig.type = 0;
        rewardConfig.index = index;
        rewardConfigMap.put(rewardConfig.configId, rewardConfig);
        callback.onRedPacketConfigGet(new RedPacketConfigResult(0, "红包配置读取失败", index, rewardConfig));
    }

    /**
     * Out-of-range or missing entries give 0: with achiveTaskReward {0.3, 0.5}, index 1 gives 0.5
     * and index 2 gives 0.
     */
    public float getAchiveTaskRewardValue(int index) {
        float rewardValue = 0;
        if (isConfigReady() && config.data.achiveTaskReward != null && index >= 0 && index < config.data.achiveTaskReward.length) {
            rewardValue = config.data.achiveTaskReward[index];
        }
        return rewardValue;
    }

    /**
     * checkDailyData runs first, so a count saved on an earlier day reads as 0.
     */
    public int getDailySUCCount() {
        checkDailyData();
        return DataCenter.getInt(KEY_DAILY_SUC_COUNT, 0);
    }

    public void addDailySUCCount() {
        checkDailyData();
        // The date is stamped again on each increment so that later checks on the same day keep
        // the count.
        DataCenter.putInt(KEY_DAILY_SUC_COUNT, getDailySUCCount() + 1);
        DataCenter.putString(KEY_DAILY_DATE, sdf.format(new Date(ServiceManager.getService(TimeService.class).getCurrentTime())));
    }

    public void setSUCCCount(int levelCount) {
        // Stores the level number passed in, not a running counter.
        DataCenter.putInt(KEY_SUC_COUNT, levelCount);
    }

    public int getSUCCCOUNT() {
        return DataCenter.getInt(KEY_SUC_COUNT, 0);
    }

    /**
     * 日期变化时清空当日通关次数
     */
    private void checkDailyData() {
        synchronized (this) {
            String today = sdf.format(new Date(ServiceManager.getService(TimeService.class).getCurrentTime()));
            String savedDate = DataCenter.getString(KEY_DAILY_DATE, null);
            // A missing saved date (null) never equals today, so the first run also clears the
            // key.
            if (!today.equals(savedDate)) {
                DataCenter.remove(KEY_DAILY_SUC_COUNT);
            }
        }
    }

    /**
     * Reporting, both counters and the withdraw-cache flag are updated before the readiness check,
     * so a clear is counted even when no config is loaded.
     */
    public void getWinRewardConfig(int levelNum, final int index, final RedPacketConfigCallback callback) {
        reportLevel(levelNum);
        setSUCCCount(levelNum);
        addDailySUCCount();
        //标记提现服务的缓存过期
        WithdrawServiceV3.isExpired = true;
        if (!isConfigReady()) {
            callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败", index, null));
            return;
        }
        List<Reward1> reward1List = config.data.reward1Cfg;
        if (reward1List != null && !reward1List.isEmpty()) {
            // Entries are tried in order and the first whose level range matches and whose reward
            // has two bounds wins; an entry with a malformed reward array lets the loop move on.
            for (Reward1 reward1 : reward1List) {
                if (reward1.times.length != 2) {
                    continue;
                }
                // -1 leaves a bound open: times {10, 20} matches levels 10 to 20, and {-1, 5}
                // matches any level up to 5.
                if (reward1.times[0] == -1 || levelNum >= reward1.times[0]) {//关数范围
                    if (reward1.times[1] == -1 || levelNum <= reward1.times[1]) {
                        if (reward1.reward.length == 2) {
                            float reward = Utils.getRandomFloat(reward1.reward[0], reward1.reward[1]);
                            if (isAntiModeOn(1001)) {
                                reward = getAntiModeReward();
                            }
                            RedPacketRewardConfig rewardConfig = new RedPacketRewardConfig();
                            rewardConfig.source = 1001;
                            rewardConfig.value = reward;
                            rewardConfig.type = 0;
                            // The no-argument isAntiModeOn checks only the daily count, so a
                            // reward lowered because of a LuckDrawService warning can still have
                            // antiMode false.
                            rewardConfig.antiMode = isAntiModeOn();
                            // hasExtraReward saves state whenever it returns true, so calling it
                            // changes when the next extra reward comes.
                            rewardConfig.hasExtraReward = hasExtraReward(levelNum);
                            rewardConfigMap.put(rewardConfig.configId, rewardConfig);

                            callback.onRedPacketConfigGet(new RedPacketConfigResult(0, "", index, rewardConfig));
                            return;
                        }
                    }
                }
            }
        }
        callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败", index, null));
    }

    /**
     * 判断是否有额外奖励
     */
    private boolean hasExtraReward(int levelNum) {
        List<ForceCfg> forceCfgList = config.data.reward5Cfg == null ? null : config.data.reward5Cfg.forceCfgs;
        if (null != forceCfgList && !forceCfgList.isEmpty()) {
            for (ForceCfg forceCfg : forceCfgList) {
                if ((forceCfg.times[0] == -1 || levelNum >= forceCfg.times[0]) && (forceCfg.times[1] == -1 || levelNum <= forceCfg.times[1])) {

                    int lastGoT = -1; //上次命中配置的起始关数
                    int lastRulePos = -1; //命中的次数位置
                    int lastLevelNum = 0;
                    String lastForce = getLastForce();
                    if (!TextUtils.isEmpty(lastForce)) {
                        String[] infos = lastForce.split("_");
                        lastGoT = Utils.getIntValue(infos[0]);
                        lastRulePos = Utils.getIntValue(infos[1]);
                        lastLevelNum = Utils.getIntValue(infos[2]);
                    }

                    if (lastGoT == forceCfg.times[0]) {
                        int nextRulePos = lastRulePos + 1;
                        if (nextRulePos > forceCfg.rate.length - 1) {
                            nextRulePos = 0;
                        }
                        if (levelNum >= lastLevelNum + forceCfg.rate[nextRulePos]) {
                            saveLastForce(forceCfg.times[0], nextRulePos, levelNum);
                            return true;
                        }
                    } else {
                        if (levelNum >= forceCfg.times[0] + forceCfg.rate[0] - 1) {
                            saveLastForce(forceCfg.times[0], 0, levelNum);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private void saveLastForce(int goTime, int rulePos, int levelNum) {
        DataCenter.putString(LAST_FORCE_INFO, goTime + "_" + rulePos + "_" + levelNum);
    }

    private String getLastForce() {
        return DataCenter.getString(LAST_FORCE_INFO, null);
    }

    /**
     * 获取额外奖励配置
     */
    public RedPacketRewardConfig getExtraRewardConfig(int levelNum, int index) {
        Reward5Cfg reward5Cfg = config.data.reward5Cfg;
        float reward = Utils.getRandomFloat(reward5Cfg.reward[0], reward5Cfg.reward[1]);
        if (isAntiModeOn(1002)) {
            reward = getAntiModeReward();
        }

        RedPacketRewardConfig rewardConfig = new RedPacketRewardConfig();
        rewardConfig.source = 1002;
        rewardConfig.value = reward;
        rewardConfig.type = 1;
        rewardConfig.index = index;
        rewardConfig.times = levelNum;
        rewardConfig.isFullVideo = isFullVideoMode(1002, levelNum);
        rewardConfigMap.put(rewardConfig.configId, rewardConfig);
        return rewardConfig;
    }

    /**
     * Only sources 1001, 1002 and 1004 can enter anti mode. The daily check is strict: with
     * dailyCount 150, the 151st clear of the day triggers it. Each triggering call also logs an
     * event.
     */
    private boolean isAntiModeOn(int rewardSource) {
        if (rewardSource != 1001 && rewardSource != 1002 && rewardSource != 1004) {
            return false;
        }
        if (!isConfigReady()) {
            return false;
        }
        //限制:当日通关次数超限
        if (config.data.antiConfig != null) {
            if ((getDailySUCCount() > config.data.antiConfig.dailyCount)) {
                UnityNative.OnEvent("ANTI_DT_" + getDailySUCCount());
                return true;
            }
        }
        //限制:提现预警
        if (ServiceManager.getService(LuckDrawService.class).isWarning()) {
            UnityNative.OnEvent("ANTI_WD");
            return true;
        }

        return false;
    }

    //返回防控模式是否开启
    private boolean isAntiModeOn() {
        if (!isConfigReady()) {
            return false;
        }
        return config.data.antiConfig != null && (getDailySUCCount() > config.data.antiConfig.dailyCount);
    }

    /**
     * After a successful update antiConfig has been defaulted, so this normally returns
     * antiReward, 0.01 unless the server sets it.
     */
    private float getAntiModeReward() {
        if (!isConfigReady()) {
            return 0;
        }
        if (config.data.antiConfig != null) {
            return config.data.antiConfig.antiReward;
        }
        return 0;
    }

    //防控模式下的奖励倍数
    private int getAntiRewardDouble() {
        if (!isConfigReady()) {
            return 1;
        }
        if (config.data.antiConfig != null) {
            return config.data.antiConfig.doubleValue;
        }
        return 1;
    }

    /**
     * Only extra rewards (source 1002) can be full-video, and only up to the fullvideo level.
     */
    private boolean isFullVideoMode(int rewardSource, int levelNum) {
        if (!isConfigReady()) {
            return false;
        }
        if (rewardSource == 1002 && levelNum <= config.data.fullvideo) {
            return true;
        }
        return false;
    }

    /**
     * Pending rewards made by the get*Config methods, removed when they are paid.
     */
    private Map<String, RedPacketRewardConfig> rewardConfigMap = new HashMap<>();
    /**
     * ConfigIds with a claim under way; only ad errors and cooldowns remove them, so a paid
     * configId stays here.
     */
    private Set<String> rewardDoingMap = new HashSet<>();

    /**
     * A claim must name a config that is still pending and not already being claimed. Without an
     * ad, the stored value is paid at multiplier 1. With an ad, payout happens in onAdOver after
     * the play-time and multiplier rules.
     */
    public void getRedPacketReward(final String configId, final boolean watchAd, final RewardCallback callback) {
        final RedPacketRewardConfig rewardConfig = rewardConfigMap.get(configId);
        if (rewardConfig == null) {
            callback.onRedPacketReward(new RedPacketRewardResult(-1, "未找到红包配置", configId, 1, 0));
            return;
        }
        if (rewardDoingMap.contains(configId)) {
            callback.onRedPacketReward(new RedPacketRewardResult(-1, "红包正在领取中", configId, 1, 0));
            return;
        }
        rewardDoingMap.add(configId);
        if (!watchAd) {
            rewardConfigMap.remove(rewardConfig.configId);
            callback.onRedPacketReward(new RedPacketRewardResult(0, "领取成功", configId, 1, rewardConfig.value));
            ServiceManager.getService(GameDataService.class).onReward(rewardConfig.source, rewardConfig.value);
            return;
        }

        AdData adData = new AdData();
        adData.setId(rewardConfig.source + "");
        adData.setSource(rewardConfig.source + "");
        // Full-video ads skip the ad cooldown but must then play at least playTime seconds.
        if (rewardConfig.isFullVideo) {
            adData.setType("full_video");
            adData.setCdIgnor(true);
        } else {
            adData.setType("reward_video");
        }
        adData.setRedPacket(true);

        XSAdSdk.showAd(adData, new XSAdSdk.VideoRewardCallback() {
            private long playTime = 0;
            @Override
            public void onAdPlay() {
                playTime = SystemClock.elapsedRealtime();

                if (rewardConfig.source == 1002) {
                    try {
                        JSONObject jo = new JSONObject();
                        jo.put("index", (rewardConfig.index) + "");
                        jo.put("succ", (rewardConfig.times) + "");

                        UnityNative.OnEventString("ERewardStart", jo.toJSONString());
                    } catch (Exception ee) {
                    }
                }
            }

            @Override
            public void onAdOver() {
                // The config is removed before the play-time check, so a full video cut short
                // still uses up this configId.
                rewardConfigMap.remove(rewardConfig.configId);
                if (rewardConfig.source == 1002) {
                    try {
                        JSONObject jo = new JSONObject();
                        jo.put("index", (rewardConfig.index) + "");
                        jo.put("succ", (rewardConfig.times) + "");
                        jo.put("time", ((SystemClock.elapsedRealtime() - playTime) / 1000) + "");

                        UnityNative.OnEventString("ERewardEnd", jo.toJSONString());
                    } catch (Exception ee) {
                    }
                }

                if (rewardConfig.isFullVideo) {
                    //必须满足播放时间
                    long playDiff = SystemClock.elapsedRealtime() - playTime;
                    if (playDiff < config.data.playTime * 1000) {
                        callback.onRedPacketReward(new RedPacketRewardResult(-3, "跳过视频 ，获取奖励失败", configId, 1, 0));
                        return;
                    }
                }
                // Later rules override earlier ones: the random multiplier, then 1 for type 1,
                // then the anti-mode multiplier, then 1 for source 1006 during a warning. Example:
                // with doublevalue {3,3} and value 0.3, a normal win pays 0.9.
                int rewardDou = getDoubleValue();
                if (rewardConfig.type == 1) {
                    rewardDou = 1;
                }
                if (isAntiModeOn(rewardConfig.source)) {
                    rewardDou = getAntiRewardDouble();//防控提现倍数
                }

                if(rewardConfig.source == 1006 && ServiceManager.getService(LuckDrawService.class).isWarning()){
                    rewardDou = 1;
                }

                float reward = rewardConfig.value * rewardDou;

                ServiceManager.getService(GameDataService.class).onReward(rewardConfig.source, reward);
                callback.onRedPacketReward(new RedPacketRewardResult(0, "领取成功", configId, rewardDou, reward));
            }

            @Override
            public void onAdError() {
                // Clearing the in-progress mark lets the same configId be claimed again.
                rewardDoingMap.remove(configId);
                callback.onRedPacketReward(new RedPacketRewardResult(-2, "视频播放失败，请重试领取", configId, 1, 0));
            }

            @Override
            public void onAdCD() {
                rewardDoingMap.remove(configId);
                callback.onRedPacketReward(new RedPacketRewardResult(-3, "", configId, 1, 0));
            }

        });
    }

    /**
     * Picks uniformly from start to end inclusive: {2,5} gives range 3, nextInt(4) returns 0 to 3,
     * so the result is 2 to 5. If end is not above start, the result is start; missing or
     * malformed config gives 1.
     */
    private int getDoubleValue() {
        int res = 1;
        if (isConfigReady() && config.data.doublevalue != null && config.data.doublevalue.length == 2) {
            int start = config.data.doublevalue[0];
            int range = config.data.doublevalue[1] - start;
            int index = range > 0 ? new Random().nextInt(range + 1) : 0;
            res = start + index;
        }
        return res;
    }

    /**
     * 判断配置是否可用
     */
    public boolean isConfigReady() {
        return config != null && config.data != null;
    }

    /**
     * Returns the upper reward bound of the first matching reward1Cfg entry as a string, found the
     * same way as in getWinRewardConfig, or null when the config is not loaded or no entry
     * matches.
     */
    public String getMaxRewardValue(int levelNum) {
        if (!isConfigReady()) return null;

        String maxRewardValue = null;
        List<Reward1> reward1List = config.data.reward1Cfg;
        if (reward1List != null && !reward1List.isEmpty()) {
            for (Reward1 reward1 : reward1List) {
                if (reward1.times.length != 2) {
                    continue;
                }
                if (reward1.times[0] == -1 || levelNum >= reward1.times[0]) {//关数范围
                    if (reward1.times[1] == -1 || levelNum <= reward1.times[1]) {
                        if (reward1.reward.length == 2) {
                            maxRewardValue = reward1.reward[1] + "";
                            break;
                        }
                    }
                }
            }
        }
        return maxRewardValue;
    }

    @Override
    protected String getRequestAction() {
        return "base/tv/config/v4";
    }
}
