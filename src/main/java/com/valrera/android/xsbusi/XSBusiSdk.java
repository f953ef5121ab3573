/*
 * Static facade the app calls for balances, red packets, lucky draws, red tasks, withdrawals and
 * config switches; each method fetches the cached service from ServiceManager and forwards to it.
 * init must run before anything else: it prepares storage, the toast and the server base URL, then
 * starts the config fetches and the login. Red-packet claims are routed by configId: ids handed
 * out by getExtraRewardConfig go to RedPacketService, all others to RedPacketServiceV2 behind a
 * wrapper that adds the red task to successful results. Asynchronous answers come back through the
 * bridge callbacks.
 */
package com.valrera.android.xsbusi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.bridge.android.AnswerReward40Callback;
import com.valrera.android.xsbusi.bridge.android.GDTPopCallback;
import com.valrera.android.xsbusi.bridge.android.LuckDrawCallback;
import com.valrera.android.xsbusi.bridge.android.QACallback;
import com.valrera.android.xsbusi.bridge.android.RedPacketConfigCallback;
import com.valrera.android.xsbusi.bridge.android.RedTaskPopCallback;
import com.valrera.android.xsbusi.bridge.android.RedTaskReportCallback;
import com.valrera.android.xsbusi.bridge.android.RewardCallback;
import com.valrera.android.xsbusi.bridge.android.WithdrawCallback;
import com.valrera.android.xsbusi.bridge.android.WithdrawConfigCallback;
import com.valrera.android.xsbusi.bridge.android.WithdrawRecordCallback;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;
import com.valrera.android.xsbusi.service.BaseService;
import com.valrera.android.xsbusi.service.GameDataService;
import com.valrera.android.xsbusi.service.InitConfigService;
import com.valrera.android.xsbusi.service.LuckDrawServiceV2;
import com.valrera.android.xsbusi.service.QAService;
import com.valrera.android.xsbusi.service.RedPacketService;
import com.valrera.android.xsbusi.service.RedPacketServiceV2;
import com.valrera.android.xsbusi.service.TimeService;
import com.valrera.android.xsbusi.service.WithdrawServiceV4;
import com.valrera.android.xsbusi.view.RewardToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The business SDK's entry for the app: each call hands on to the service that does the work (the
 * second generation, except the extra reward that only the first one has).
 */
public final class XSBusiSdk {
    /**
     * The application meta-data holding the business server's base URL (ending with '/').
     */
    public static final String META_SERVER_URL = "XSBUSI_SERVER_URL";
    // RedPacketServiceV2's pop source for a red task met while answering
    private static final int REDTASK_POP_FROM_DT = 1;

    // extra-reward packets, made and claimed by the first generation
    private static final Set<String> sExtraConfigIds = new HashSet<>();

    /**
     * Static-only holder; the private constructor keeps it from being instantiated.
     */
    private XSBusiSdk() {
    }

    /**
     * Sets up storage, the toast and the server address, asks for the configs nothing else asks for,
     * then logs in.
     */
    public static void init(Context context) {
        // The application context is used so the stores and the toast are not tied to the calling
        // Activity's lifetime.
        Context app = context.getApplicationContext();
        // DataCenter's getters and setters dereference the preferences set here, so DataCenter
        // must be initialised before any service code that reads or writes it runs.
        DataCenter.init(app);
        RewardToast.init(app);
        // BaseService builds each request URL as serverUrl + action at the time of the call, so
        // this must come before the fetches below. With an empty value the URL has no protocol,
        // and every request ends in onPostRequestFail with ERROR_NETWORK.
        BaseService.setServerUrl(readServerUrl(app));
        // Each checkConfigUpdate fetches only if that service reports its config expired and no
        // fetch is already running. Answers arrive later on the main thread, so init does not wait
        // for any of them.
        ServiceManager.getService(InitConfigService.class).checkConfigUpdate();
        ServiceManager.getService(RedPacketServiceV2.class).checkConfigUpdate();
        ServiceManager.getService(LuckDrawServiceV2.class).checkConfigUpdate();
        ServiceManager.getService(GameDataService.class).login();
    }

    /**
     * Returns "" when the package lookup fails, when there is no meta-data bundle, or when the key
     * is missing. The value is prefixed unchanged to action names, so a configured URL needs its
     * trailing '/'.
     */
    private static String readServerUrl(Context app) {
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData.getString(META_SERVER_URL, "") : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * These helpers all go through ServiceManager, so every call shares one instance per service,
     * and the first call constructs it.
     */
    private static RedPacketServiceV2 redPacket() {
        return ServiceManager.getService(RedPacketServiceV2.class);
    }

    private static LuckDrawServiceV2 luckDraw() {
        return ServiceManager.getService(LuckDrawServiceV2.class);
    }

    private static InitConfigService initConfig() {
        return ServiceManager.getService(InitConfigService.class);
    }

    private static GameDataService gameData() {
        return ServiceManager.getService(GameDataService.class);
    }

    private static WithdrawServiceV4 withdrawService() {
        return ServiceManager.getService(WithdrawServiceV4.class);
    }

    // balances and reward class

    public static String getUserAmount() {
        return gameData().getAmountString();
    }

    public static String getGoldAmount() {
        // Balance kind 1 is passed here for gold; getDiamondAmount passes 2 for diamonds.
        return gameData().getBalanceString(1);
    }

    public static String getDiamondAmount() {
        return gameData().getBalanceString(2);
    }

    public static int getRewardClass() {
        return redPacket().getRewardClass();
    }

    public static double getRewardClassLimit() {
        return redPacket().getRewardClassLimit();
    }

    // red packets

    public static void getWinReward(int totalTrue, int questionIndex, RedPacketConfigCallback callback) {
        // Only forwards; the config is delivered later through the callback as a
        // RedPacketConfigResult.
        redPacket().getWinRewardConfig(totalTrue, questionIndex, callback);
    }

    public static void getRedPacketReward(String configId, boolean video, RewardCallback callback) {
        // Ids recorded by getExtraRewardConfig are claimed through RedPacketService, without the
        // red-task wrapper. An id is never removed from the set, so a repeated claim with it also
        // goes there.
        if (sExtraConfigIds.contains(configId)) {
            ServiceManager.getService(RedPacketService.class).getRedPacketReward(configId, video, callback);
        } else {
            // Every other id goes to RedPacketServiceV2, and the caller's callback is wrapped so a
            // successful result also carries the current red task.
            redPacket().getRedPacketReward(configId, video, withRedTask(callback));
        }
    }

    /**
     * This overload does not look at sExtraConfigIds, so even an extra-reward id is sent to
     * RedPacketServiceV2.
     */
    public static void getRedPacketReward(String configId, boolean video, boolean videoFinished, RewardCallback callback) {
        redPacket().getRedPacketReward(configId, video, videoFinished, withRedTask(callback));
    }

    /**
     * A successful claim carries the red task to show now, if any.
     */
    private static RewardCallback withRedTask(final RewardCallback callback) {
        // A non-zero code (for example -2 when the ad failed) is passed straight through with
        // redTask untouched. Only code 0 triggers the second asynchronous step below.
        return result -> {
            if (result.code != 0) {
                callback.onRedPacketReward(result);
                return;
            }
            // The caller's callback fires only after checkRedTaskPop answers, with pop source
            // REDTASK_POP_FROM_DT. The task may be null when there is nothing to show.
            redPacket().checkRedTaskPop(task -> {
                // The same result object is reused, so redTask is set on the instance the service
                // produced before it is handed on.
                result.redTask = task;
                callback.onRedPacketReward(result);
            }, REDTASK_POP_FROM_DT);
        };
    }

    public static RedPacketRewardConfig getExtraRewardConfig(int levelNum, int index) {
        RedPacketRewardConfig config = ServiceManager.getService(RedPacketService.class).getExtraRewardConfig(levelNum, index);
        // Each RedPacketRewardConfig gets a fresh UUID as its configId, so every extra packet
        // handed out here is tracked, and the set grows by one per call.
        sExtraConfigIds.add(config.configId);
        return config;
    }

    public static void getAchiveTaskRewardConfig(int taskId, RedPacketConfigCallback callback) {
        redPacket().getAchiveTaskRewardConfig(taskId, callback);
    }

    public static int getChaiCD() {
        return redPacket().getChaiRedPacketCD();
    }

    public static void getChaiRedPacketConfig(int index, RedPacketConfigCallback callback) {
        redPacket().getChaiRedPacketConfig(index, callback);
    }

    public static void getAnswerReward(int todayTrue, AnswerReward40Callback callback) {
        // Maps to getAnswerReward40, passing today's correct-answer count unchanged.
        redPacket().getAnswerReward40(todayTrue, callback);
    }

    // lucky draw

    public static int getNextDrawPoint(int answered) {
        // The answer count is passed through; RedPacketServiceV2 is not involved in lucky draws.
        return luckDraw().getNextDrawPoint(answered);
    }

    public static List<LuckDrawReward> getLuckDrawConfig() {
        return luckDraw().getLuckDrawConfig();
    }

    public static List<LuckDrawReward> getLuckyDrawRewards() {
        return luckDraw().getLuckDrawRewardList();
    }

    public static void luckDraw(int drawId, LuckDrawCallback callback) {
        luckDraw().luckDraw(drawId, callback);
    }

    // red task

    public static LocalRedTask getDoingRedTask() {
        return redPacket().getDoingRedTask();
    }

    public static LocalRedTask getWithdrawRedTask() {
        return redPacket().getWithdrawRedTask();
    }

    public static void hookAppExit(RedTaskPopCallback callback) {
        redPacket().hookAppExit(callback);
    }

    /**
     * Forwards the shown task's id so RedPacketServiceV2 can record the display.
     */
    public static void onRedTaskShow(int id) {
        redPacket().onRedTaskShow(id);
    }

    public static void redTaskReport(LocalRedTask task, RedTaskReportCallback callback) {
        redPacket().redTaskReport(task, callback);
    }

    /**
     * The hasShow flag is passed through as is; the two-argument overload leaves that choice to
     * the service.
     */
    public static void redTaskReport(LocalRedTask task, RedTaskReportCallback callback, boolean hasShow) {
        redPacket().redTaskReport(task, callback, hasShow);
    }

    public static void onRedTaskWithdraw() {
        redPacket().onRedTaskWithdraw();
    }

    public static void checkGDTPop(GDTPopCallback callback) {
        redPacket().checkGDTPop(callback);
    }

    // account and withdraw

    public static boolean isWXBind() {
        return gameData().isWxBind();
    }

    /**
     * WeChat sign-in, then the bind of that account on the server.
     */
    public static void wxBind(final WxHandler.WXLoginResultCallback callback) {
        // The caller's callback goes only to bindWx. The sign-in step hands on just the code, so
        // the caller hears the outcome of the server bind, not of the sign-in.
        WxHandler.login(code -> gameData().bindWx(code, callback));
    }

    public static void withdraw(int id, WithdrawCallback callback) {
        withdrawService().withdraw(id, callback);
    }

    public static void withdraw(LuckDrawReward reward, WithdrawCallback callback) {
        // Withdraws a lucky-draw prize (such as a withdrawal chance) instead of a withdraw tier
        // chosen by id.
        withdrawService().withdraw(reward, callback);
    }

    public static void getNewWithdrawConfig(WithdrawConfigCallback callback) {
        withdrawService().getWithdrawConfig(callback);
    }

    public static void getWithdrawRecords(WithdrawRecordCallback callback) {
        withdrawService().getWithdrawRecords(callback);
    }

    public static int getSdkWithdrawMode() {
        return initConfig().getWithdrawMode();
    }

    public static long getSystemTime() {
        // Time comes from TimeService rather than the device clock.
        return ServiceManager.getService(TimeService.class).getCurrentTime();
    }

    public static void getQAData(QACallback callback) {
        // QA data comes from QAService, fetched on first use through ServiceManager like the other
        // services.
        ServiceManager.getService(QAService.class).getQAData(callback);
    }

    // switches

    public static boolean isAnswerInsertion() {
        // These switches are read from InitConfigService; their values depend on the init config
        // fetched in init having arrived.
        return initConfig().isAnswerInsertion();
    }

    public static boolean isTabInsertion() {
        return initConfig().isTabInsertion();
    }

    public static boolean isDrawInsertion() {
        return initConfig().isDrawInsertion();
    }

    public static boolean isTaskInsertion() {
        return initConfig().isTaskInsertion();
    }

    public static boolean hasDTInterval() {
        return initConfig().hasDTInterval();
    }

    public static boolean isAnonnOpen() {
        return initConfig().isAnonnOpen();
    }

    public static boolean getDesensitization() {
        return initConfig().getDesensitization();
    }
}
