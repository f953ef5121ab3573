/*
 * Provides the lucky draw configuration, runs draw requests and keeps the timed rewards won from
 * draws. The configuration loaded through the base class counts as unavailable until the first
 * successful update, after which getLuckDrawConfig and getNextDrawPoint read it. luckDraw takes an
 * undulateValue from RedPacketService and posts the draw. On success it bumps a persisted draw
 * counter and applies the reward: type 1 is credited to GameDataService, and type 2 is stamped
 * with an expiry and kept in a list stored as JSON. That list is loaded lazily and pruned of
 * expired entries every time it is read.
 */
package com.valrera.android.xsbusi.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.bridge.android.LuckDrawCallback;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;
import com.valrera.android.xsbusi.module.LuckDraw;
import com.valrera.android.xsbusi.module.LuckDrawConfig;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.RewardLuckDrawCfg;
import com.valrera.android.xsbusi.utils.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LuckDrawService extends BaseService<LuckDrawConfig> {
    private static final String KEY_LUCKY_COUNT = "luck_draw_count";
    private static final String KEY_LUCKYDRAW_REWARD = "lucky_draw_rewards";
    /**
     * Starts true and is cleared only by a successful config update; nothing in this class sets it
     * back to true.
     */
    private boolean expired = true;
    /**
     * Holds the id of the draw whose request is in flight, or 0 when idle; every completion path
     * resets it to 0.
     */
    private int DOINGDRAW_ID = 0;
    /**
     * Null until the first getLuckDrawRewardList call, which loads it from storage; the newest
     * rewards sit at the front.
     */
    private LinkedList<LuckDrawReward> luckDrawRewards;

    @Override
    protected String getRequestAction() {
        return "dtbsf/configs/v2";
    }

    @Override
    protected boolean isExpired() {
        return expired;
    }

    @Override
    protected void onUpdateConfigSuccess() {
        super.onUpdateConfigSuccess();
        expired = false;
    }

    public List<LuckDrawReward> getLuckDrawConfig() {
        // Until an update has succeeded, this starts another update, reports the error and returns
        // null, so callers must handle null.
        if (isExpired()) {
            checkConfigUpdate();
            reportConfigError();
            return null;
        }

        if (config.data.rewards != null && !config.data.rewards.isEmpty()){
            for (LuckDrawReward reward : config.data.rewards){
                // A rewardExpire of 0 is replaced by 600 inside the config objects themselves, so
                // the default also holds for later calls.
                if (reward.rewardExpire == 0){
                    reward.rewardExpire = 60 * 10;
                }
            }
        }

        return config.data.rewards;
    }

    public int getNextDrawPoint(int answerCount) {
        // Without a draw config the next point is Integer.MAX_VALUE, which no answer count
        // reaches.
        if (config == null || config.data == null || config.data.rewardLuckDrawCfg == null){
            return Integer.MAX_VALUE;
        }
        RewardLuckDrawCfg rewardLuckDrawCfg = config.data.rewardLuckDrawCfg;

        // Up to and including first, the target is first; after that it is the next multiple of
        // rate strictly above answerCount. For example, first 5 and rate 10 give 5 for 3, 30 for
        // 23 and 40 for 30. rate must be non-zero because it divides answerCount.
        if (answerCount <= rewardLuckDrawCfg.first){
            return rewardLuckDrawCfg.first;
        }

        return rewardLuckDrawCfg.rate * (answerCount / rewardLuckDrawCfg.rate + 1);
    }

    public void luckDraw(final int drawId, final LuckDrawCallback callback) {
        // A repeat call with the id already in flight returns without any callback; because the
        // idle value is 0, a drawId of 0 also returns here at once.
        if (DOINGDRAW_ID == drawId){
            return;
        }
        DOINGDRAW_ID = drawId;

        String undulateValue = ServiceManager.getService(RedPacketService.class).getMaxRewardValue(drawId);
        // If RedPacketService gives no undulateValue, the guard is freed and the draw ends with
        // code -1 before any request is sent.
        if (TextUtils.isEmpty(undulateValue)){
            DOINGDRAW_ID = 0;
            callback.onLuckDrawComplete(new LuckDrawResult(-1,"读取抽奖配置失败，请稍后重试。",-1));
            return;
        }


        Map<String, Object> params = new HashMap<>();
        params.put("amount", ServiceManager.getService(GameDataService.class).getAmountString());
        // rewardCount is the number this draw will have, one past the persisted count of
        // successful draws.
        params.put("rewardCount", getLuckyDrawCount() + 1);
        params.put("rewardTitleCount", ServiceManager.getService(RedPacketService.class).getSUCCCOUNT());
        params.put("undulateValue", undulateValue);
        postRequest("dfdr/receive/v1", params, new RequestHandler<LuckDraw>() {
            @Override
            public void onPostRequestSuccess(String action, LuckDraw result, String msg) {
                DOINGDRAW_ID = 0;
                // A success without data is still reported as a failure, and the draw counter is
                // not advanced.
                if (result.data == null) {
                    callback.onLuckDrawComplete(new LuckDrawResult(-1,"抽奖失败，请重试", -1));
                    return;
                }
                LuckDrawService.this.addLuckyDrawCount();
                int rewardId = result.data.rewardId;
                // When isWarning holds, a type 1 reward is cut to 0.01 before it is credited, so
                // the balance and the returned result carry the same value.
                if (result.data.rewardType == 1 && isWarning()) {
                    result.data.rewardValue = "0.01";
                }
                onLuckyReward(result);
                LuckDrawResult luckDrawResult = new LuckDrawResult(0, "恭喜中奖", rewardId);
                luckDrawResult.rewardType = result.data.rewardType;
                luckDrawResult.rewardValue = result.data.rewardValue;
                callback.onLuckDrawComplete(luckDrawResult);
            }

            @Override
            public void onPostRequestFail(String action, int code, String msg) {
                DOINGDRAW_ID = 0;
                callback.onLuckDrawComplete(new LuckDrawResult(-1,msg,-1));
            }

            @Override
            public void onPostRequestServerError(String action, String errCode, String errMsg) {
                DOINGDRAW_ID = 0;
                callback.onLuckDrawComplete(new LuckDrawResult(-1,errMsg,-1));
            }
        });
    }

    private void addLuckyDrawCount() {
        // Reads the stored counter, which defaults to 0, and writes it back plus one.
        DataCenter.putInt(KEY_LUCKY_COUNT, getLuckyDrawCount() + 1);
    }

    private int getLuckyDrawCount() {
        return DataCenter.getInt(KEY_LUCKY_COUNT, 0);
    }

    private void onLuckyReward(LuckDraw result) {
        // Type 1 is credited to the game balance at once, type 2 is kept as a timed reward, and
        // any other type changes nothing.
        if (result.data.rewardType == 1) {
            ServiceManager.getService(GameDataService.class).onReward(
                    1003,
                    Utils.getFloatValue(result.data.rewardValue));
        } else if (result.data.rewardType == 2) {
            // expires ten minutes from now
            result.data.expireTimeStamp = ServiceManager.getService(TimeService.class).getCurrentTime() + 600000L;
            addLuckDrawReward(result.data);
        }
    }

    public List<LuckDrawReward> getLuckDrawRewardList() {
        if (luckDrawRewards == null) {
            luckDrawRewards = new LinkedList<>();
            try {
                // Stored entries already past their expiry are dropped, and storage is rewritten
                // only when something was dropped; a parse failure is swallowed and leaves the
                // list empty.
                List<LuckDrawReward> rewardList = JSON.parseArray(DataCenter.getString(KEY_LUCKYDRAW_REWARD, ""), LuckDrawReward.class);
                boolean dirty = false;
                if (rewardList != null && !rewardList.isEmpty()) {
                    for (LuckDrawReward reward : rewardList) {
                        if (ServiceManager.getService(TimeService.class).getCurrentTime() < reward.expireTimeStamp) {
                            luckDrawRewards.add(reward);
                        } else {
                            dirty = true;
                        }
                    }
                }
                if (dirty) {
                    DataCenter.putString(KEY_LUCKYDRAW_REWARD, JSON.toJSONString(luckDrawRewards));
                }
            } catch (Exception e) {
            }
        } else {
            // Once loaded, the in-memory list is pruned in place by the same rule: an entry
            // expires when the current time reaches its stamp. Storage is rewritten only when
            // something is removed.
            Iterator<LuckDrawReward> iterator = luckDrawRewards.iterator();
            boolean dirty = false;
            while (iterator.hasNext()) {
                LuckDrawReward reward = iterator.next();
                if (ServiceManager.getService(TimeService.class).getCurrentTime() >= reward.expireTimeStamp) {
                    iterator.remove();
                    dirty = true;
                }
            }
            if (dirty) {
                DataCenter.putString(KEY_LUCKYDRAW_REWARD, JSON.toJSONString(luckDrawRewards));

            }
        }
        // Returns the live field, so changes made by callers also reach storage on the next write.
        return luckDrawRewards;
    }

    public boolean isWarning() {
        // Called for its side effect, which makes sure the list is loaded and pruned before the
        // loop reads it.
        getLuckDrawRewardList();
        float amount = ServiceManager.getService(GameDataService.class).getAmount();
        for (LuckDrawReward reward : luckDrawRewards) {
            // True as soon as one kept reward's value is less than 25 above the current amount;
            // for example, amount 10 and value 30 give 20, which warns. An empty list gives false.
            if (Utils.getFloatValue(reward.rewardValue) - amount < 25.0f) {
                return true;
            }
        }
        return false;
    }

    public void addLuckDrawReward(LuckDrawReward reward) {
        // Loads and prunes first so the field is non-null, then puts the reward at the front and
        // rewrites the whole list.
        getLuckDrawRewardList();
        luckDrawRewards.addFirst(reward);
        DataCenter.putString(KEY_LUCKYDRAW_REWARD, JSON.toJSONString(luckDrawRewards));
    }
}
