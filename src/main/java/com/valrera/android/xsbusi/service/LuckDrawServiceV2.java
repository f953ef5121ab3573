/*
 * Handles the lucky draw configuration, the persisted draw counter and the stored timed rewards in
 * the same way as LuckDrawService, but works with RedPacketServiceV2. The next draw point is
 * capped by the red task target. luckDraw with an id first asks RedPacketServiceV2 whether a red
 * task should pop, and only when none does it post the draw with just the next draw count. Type 1
 * rewards carry a reward class, balance and next class; a change of class is passed to
 * RedPacketServiceV2, credited through GameDataService and flagged on the result.
 */
package com.valrera.android.xsbusi.service;

import com.alibaba.fastjson.JSON;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.bridge.android.LuckDrawCallback;
import com.valrera.android.xsbusi.bridge.android.RedTaskPopCallback;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.LuckDraw;
import com.valrera.android.xsbusi.module.LuckDrawConfig;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.RewardLuckDrawCfg;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LuckDrawServiceV2 extends BaseService<LuckDrawConfig> {
    private static final String KEY_LUCKY_COUNT = "luck_draw_count";
    private static final String KEY_LUCKYDRAW_REWARD = "lucky_draw_rewards";
    /**
     * Starts true and is cleared only by a successful config update.
     */
    private boolean expired = true;
    /**
     * Stays set from the start of luckDraw with an id, through the red task check and the request,
     * and is reset to 0 on every completion path.
     */
    private int DOINGDRAW_ID = 0;
    /**
     * Loaded lazily from storage and pruned of expired entries on each read, with the newest
     * first.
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
        // Returns null and starts another update until one has succeeded.
        if (isExpired()) {
            checkConfigUpdate();
            reportConfigError();
            return null;
        }

        if (config.data.rewards != null && !config.data.rewards.isEmpty()){
            for (LuckDrawReward reward : config.data.rewards){
                // A rewardExpire of 0 becomes 600, written into the config objects.
                if (reward.rewardExpire == 0){
                    reward.rewardExpire = 60 * 10;
                }
            }
        }

        return config.data.rewards;
    }

    public int getNextDrawPoint(int answerCount) {
        int point = Integer.MAX_VALUE;
        // Same threshold rule as the first version: first 5 and rate 10 give 5 for 3 and 30 for
        // 23; rate must be non-zero.
        if (config != null && config.data != null && config.data.rewardLuckDrawCfg != null){
            RewardLuckDrawCfg rewardLuckDrawCfg = config.data.rewardLuckDrawCfg;

            if (answerCount <= rewardLuckDrawCfg.first){
                point = rewardLuckDrawCfg.first;
            }else{
                point = rewardLuckDrawCfg.rate * (answerCount / rewardLuckDrawCfg.rate + 1);
            }
        }
        // Capped by the red task target, so a computed 30 with a target of 25 gives 25; without a
        // config the target alone decides.
        return Math.min(point, ServiceManager.getService(RedPacketServiceV2.class).getRedTaskTarget());
    }

    public void luckDraw(final int drawId, final LuckDrawCallback callback) {
        // Repeat calls with the in-flight id, or with 0 while idle, return without any callback.
        if (DOINGDRAW_ID == drawId){
            return;
        }
        DOINGDRAW_ID = drawId;

        //先检查是否弹出红包任务
        ServiceManager.getService(RedPacketServiceV2.class).checkRedTaskPop(new RedTaskPopCallback() {
            @Override
            public void onRedTaskPop(LocalRedTask redTask) {
                // A returned task ends the call with code 0 and redTask set, and no draw is made;
                // otherwise the draw request follows.
                if (redTask != null){
                    //弹出，去做任务
                    DOINGDRAW_ID = 0;
                    LuckDrawResult luckDrawResult = new LuckDrawResult(0,"",0);
                    luckDrawResult.redTask = redTask;
                    callback.onLuckDrawComplete(luckDrawResult);
                }else{
                    luckDraw(callback);
                }
            }
        }, RedPacketServiceV2.REDTASK_POP_FROM_LD);
    }

    /**
     * Posts the draw directly; it neither checks nor sets DOINGDRAW_ID and only clears it on
     * completion, so calling it directly skips the duplicate guard.
     */
    public void luckDraw(final LuckDrawCallback callback){
        Map<String, Object> params = new HashMap<>();
        // rewardCount is one past the persisted count of successful draws.
        params.put("rewardCount", getLuckyDrawCount() + 1);
        postRequest("million/receive/v1", params, new RequestHandler<LuckDraw>() {
            @Override
            public void onPostRequestSuccess(String action, LuckDraw result, String msg) {
                DOINGDRAW_ID = 0;
                // A success without data is reported as a failure and leaves the counter
                // unchanged.
                if (result.data == null) {
                    callback.onLuckDrawComplete(new LuckDrawResult(-1,"抽奖失败，请重试", -1));
                    return;
                }
                LuckDrawServiceV2.this.addLuckyDrawCount();
                int rewardId = result.data.rewardId;
                // The reward itself is credited or stored before the class change below is
                // handled.
                onLuckyReward(result);
                LuckDrawResult luckDrawResult = new LuckDrawResult(0, "恭喜中奖", rewardId);
                luckDrawResult.rewardType = result.data.rewardType;
                luckDrawResult.rewardValue = result.data.rewardValue;

                // Only type 1 rewards carry reward classes; the next class is always passed to
                // RedPacketServiceV2, even when it is unchanged.
                if (result.data.rewardType == 1){
                    luckDrawResult.rewardClass = result.data.rewardClass;
                    ServiceManager.getService(RedPacketServiceV2.class).setNextRewardClass(result.data.nextRewardClass);

                    // A move to any next class other than 3, for example from class 1 to 2,
                    // credits nextRewardClassBalShow as both value and balance under that class
                    // and marks the result. A move to 3 is recorded but neither credited nor
                    // flagged.
                    if (result.data.rewardClass != result.data.nextRewardClass && result.data.nextRewardClass != 3){
                        ServiceManager.getService(GameDataService.class).onReward(
                                1003,
                                result.data.nextRewardClassBalShow,
                                result.data.nextRewardClassBalShow,
                                result.data.nextRewardClass
                        );
                        luckDrawResult.isRewardClassChanged = true;
                        luckDrawResult.nextRewardClass = result.data.nextRewardClass;
                        luckDrawResult.nextBalLimit = result.data.nextBalLimit;
                    }
                }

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
        // Type 1 passes the value, balance and reward class to GameDataService; type 2 is stamped
        // 600000 ms past the current time and stored; other types change nothing.
        if (result.data.rewardType == 1) {
            ServiceManager.getService(GameDataService.class).onReward(
                    1003,
                    result.data.rewardValue,
                    result.data.balance,
                    result.data.rewardClass);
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
                // Keeps entries whose stamp is still ahead of the current time and rewrites
                // storage only if some were dropped; parse failures are swallowed and leave the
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
            // Later reads prune in place, removing entries once the current time reaches their
            // stamp, and persist only when something is removed.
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
        // Returns the live list, not a copy.
        return luckDrawRewards;
    }

    public void addLuckDrawReward(LuckDrawReward reward) {
        // Makes sure the list is loaded and pruned, then adds the reward at the front and persists
        // the whole list.
        getLuckDrawRewardList();
        luckDrawRewards.addFirst(reward);
        DataCenter.putString(KEY_LUCKYDRAW_REWARD, JSON.toJSONString(luckDrawRewards));
    }
}
