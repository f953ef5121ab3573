/*
 * Serves the withdraw config from a cache and posts withdrawals and record queries.
 * getWithdrawConfig answers at once when the cache is fresh; otherwise it queues the callback and
 * calls checkConfigUpdate, and onUpdateConfigSuccess or onUpdateConfigFailOver hands the config,
 * or null, to every queued callback. A successful withdrawal sets the static isExpired flag so the
 * next read refetches, stores the returned cash balance in GameDataService and, for a lucky-draw
 * chance, expires the matching stored chance in LuckDrawServiceV2.
 */
package com.valrera.android.xsbusi.service;

import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.bridge.android.WithdrawCallback;
import com.valrera.android.xsbusi.bridge.android.WithdrawConfigCallback;
import com.valrera.android.xsbusi.bridge.android.WithdrawRecordCallback;
import com.valrera.android.xsbusi.gamemodule.WithdrawResult;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.WithdrawApplyResult;
import com.valrera.android.xsbusi.module.WithdrawConfigResult;
import com.valrera.android.xsbusi.module.WithdrawRecordResult;
import com.valrera.android.xsbusi.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Withdraw config (cached until marked expired: after each level and each withdrawal), withdrawals
 * of a tier or of a lucky-draw withdrawal chance, and the withdrawal records.
 */
public class WithdrawServiceV4 extends BaseService<WithdrawConfigResult> {
    /**
     * Static, so it is shared by every instance and can be set from other code; it starts true so
     * the first read fetches.
     */
    public static boolean isExpired = true;

    private final List<WithdrawConfigCallback> configCallbacks = new ArrayList<>();

    @Override
    protected String getRequestAction() {
        return "withdraw/config/v4";
    }

    @Override
    protected boolean isExpired() {
        // A null config counts as expired even when the flag is false, so config.data is never
        // read from a null config.
        return isExpired || config == null;
    }

    @Override
    protected void onUpdateConfigSuccess() {
        super.onUpdateConfigSuccess();
        // Stays expired when the answer had no data, and deliverConfig then hands the queued
        // callbacks null.
        isExpired = config.data == null;
        deliverConfig();
    }

    @Override
    protected void onUpdateConfigFailOver() {
        // On failure the queued callbacks are still answered, with null while the config counts as
        // expired, so none is left waiting.
        super.onUpdateConfigFailOver();
        deliverConfig();
    }

    /**
     * The cached config, or a fresh one when it is expired; null when it could not be fetched.
     */
    public void getWithdrawConfig(WithdrawConfigCallback callback) {
        if (!isExpired()) {
            callback.onWithdrawConfig(config.data);
            return;
        }
        // Each queued callback is answered once, by the next deliverConfig.
        configCallbacks.add(callback);
        checkConfigUpdate();
    }

    private void deliverConfig() {
        // Copies and clears first, so a callback that calls getWithdrawConfig again is queued for
        // a later delivery instead of changing the list during this loop.
        List<WithdrawConfigCallback> callbacks = new ArrayList<>(configCallbacks);
        configCallbacks.clear();
        for (WithdrawConfigCallback callback : callbacks) {
            callback.onWithdrawConfig(isExpired() ? null : config.data);
        }
    }

    public void withdraw(int id, WithdrawCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        apply(params, null, callback);
    }

    /**
     * Withdraws a lucky-draw withdrawal chance; a paid chance is removed from the stored ones.
     */
    public void withdraw(LuckDrawReward reward, WithdrawCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("rewardId", reward.rewardId);
        params.put("rewardValue", reward.rewardValue);
        apply(params, reward, callback);
    }

    private void apply(Map<String, Object> params, final LuckDrawReward reward, final WithdrawCallback callback) {
        postRequest("withdraw/apply/v4", params, new RequestHandler<WithdrawApplyResult>() {
            @Override
            public void onPostRequestSuccess(String requestAction, WithdrawApplyResult resp, String msg) {
                // Any success marks the config stale, even one without data, so the next
                // getWithdrawConfig refetches.
                isExpired = true;
                if (resp.data != null) {
                    // Class 0 is the cash balance. A balance that is not a number leaves it
                    // unchanged.
                    ServiceManager.getService(GameDataService.class).setBalance(0, resp.data.balance);
                }
                if (reward != null) {
                    useLuckDrawReward(reward);
                }
                callback.onWithdrawResult(new WithdrawResult(0, "提现成功"));
            }

            @Override
            public void onPostRequestFail(String requestAction, int errorType, String msg) {
                callback.onWithdrawResult(new WithdrawResult(-1, msg));
            }

            @Override
            public void onPostRequestServerError(String requestAction, String errCode, String errMsg) {
                // A code that is not a number, or is "0", parses to 0 and is reported as -1, the
                // same as a failed request. For example, "1003" is passed on as 1003.
                int code = Utils.getIntValue(errCode);
                callback.onWithdrawResult(new WithdrawResult(code != 0 ? code : -1, errMsg));
            }
        });
    }

    private void useLuckDrawReward(LuckDrawReward reward) {
        LuckDrawServiceV2 luckDrawService = ServiceManager.getService(LuckDrawServiceV2.class);
        for (LuckDrawReward stored : luckDrawService.getLuckDrawRewardList()) {
            // Matches on both rewardId and expireTimeStamp, so a chance with the same id but
            // another expiry stays. An expireTimeStamp of 0 marks the chance as expired.
            if (stored.rewardId == reward.rewardId && stored.expireTimeStamp == reward.expireTimeStamp) {
                stored.expireTimeStamp = 0;
            }
        }
        // The next read drops the expired chance and rewrites the stored list.
        luckDrawService.getLuckDrawRewardList();
    }

    public void getWithdrawRecords(final WithdrawRecordCallback callback) {
        postRequest("withdraw/records/v4", new HashMap<String, Object>(), new RequestHandler<WithdrawRecordResult>() {
            @Override
            public void onPostRequestSuccess(String requestAction, WithdrawRecordResult resp, String msg) {
                callback.onWithdrawRecords(resp.data);
            }

            @Override
            public void onPostRequestFail(String requestAction, int errorType, String msg) {
                // A failed or refused query gives null, as does a success without data.
                callback.onWithdrawRecords(null);
            }

            @Override
            public void onPostRequestServerError(String requestAction, String errCode, String errMsg) {
                callback.onWithdrawRecords(null);
            }
        });
    }
}
