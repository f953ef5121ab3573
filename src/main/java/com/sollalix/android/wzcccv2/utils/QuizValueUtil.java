package com.sollalix.android.wzcccv2.utils;

import android.os.Handler;
import android.os.Looper;

import com.sollalix.android.wzcccv2.model.bean.QuizRecordBean;
import com.sollalix.android.wzcccv2.model.bean.TaskBean;
import com.sollalix.android.wzcccv2.model.local.DBManager;
import com.sollalix.android.wzcccv2.presenter.RewardAnswerTaskPresenter;
import com.sollalix.android.wzcccv2.presenter.contract.RewardAnswerTaskContract;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.WithdrawConfigBean;
import com.valrera.android.xsbusi.service.RedPacketServiceV2;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Values shared by the screens: the business switch, the cached balance and withdraw config,
 * the next level, the reward tasks and whether each was claimed, and money formatting.
 */
public class QuizValueUtil {

    private static final String KEY_TASK_FINISH = "task_finish_";
    /**
     * Correct answers that reach levels 1 to 10 (index = level - 1); the business server levels
     * users by the same table.
     */
    private static final int[] LEVEL_NEED_TOPICS = {0, 3, 6, 10, 15, 20, 30, 40, 50, 65};
    private static final String FOOTER_TASK_NAME = "更多任务，敬请期待";

    private static final QuizValueUtil sInstance = new QuizValueUtil();

    /**
     * Delivers fetched withdraw configs on the main thread, whatever thread the SDK calls back on.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private float mAccountBalance;
    private WithdrawConfigBean mWithdrawConfig;
    private int mNextLevel;
    private int mNextLevelAnswer;
    private float mLastAnswerNum;

    public static QuizValueUtil getInstance() {
        return sInstance;
    }

    /**
     * Now in ms, by the SDK's clock.
     */
    public static long getSystemTime() {
        return XSBusiSdk.getSystemTime();
    }

    /**
     * Business mode: balance, rewards, tasks and withdrawals. The app always runs in it; nothing
     * switches it off.
     */
    public boolean getBuisOpen() {
        return true;
    }

    public float getAccountBalance() {
        return mAccountBalance;
    }

    public void setAccountBalance(float accountBalance) {
        mAccountBalance = accountBalance;
    }

    /**
     * At most two decimals, trailing zeros dropped: 2.5 gives "2.5", 0.1f gives "0.1", 3.0 gives
     * "3".
     */
    public String getFormatValue(double value) {
        // A new DecimalFormat on each call, as instances are not thread-safe. HALF_UP on the exact
        // decimal makes 2.345 give "2.35".
        DecimalFormat format = new DecimalFormat("0.##");
        format.setRoundingMode(RoundingMode.HALF_UP);
        // Through the decimal string, so a float widened to double (0.1f = 0.10000000149…)
        // rounds as the number it shows.
        return format.format(new BigDecimal(String.valueOf(value)));
    }

    /**
     * The reward tasks of the tasks tab, in display order: the "瓜分100万" card (type 1), the
     * answer tasks (type 2) with their SDK achievement id and reward, and a closing footer row.
     * Progress is the stored total of correct answers.
     */
    public List<TaskBean> getTaskList() {
        // The list is read right after presenter.getTaskList() returns, so only rows handed to
        // OnTaskList during that call are included.
        final List<TaskBean> taskList = new ArrayList<>();
        RewardAnswerTaskPresenter presenter = new RewardAnswerTaskPresenter();
        presenter.attachView(new RewardAnswerTaskContract.View() {
            @Override
            public void OnTaskList(List<TaskBean> list) {
                taskList.addAll(list);
            }

            @Override
            public void showError() {
            }

            @Override
            public void complete() {
            }
        });
        presenter.getTaskList();
        presenter.detachView();

        // With no stored record, progress counts as 0 correct answers.
        QuizRecordBean record = DBManager.getInstance().getQuizRecord();
        int totalTrueAnswer = record == null ? 0 : record.getTotalTrueAnswer();
        for (TaskBean bean : taskList) {
            if (bean.getTaskType() == 1) {
                // The card tracks the same 1000-answer goal as the task row of that name.
                bean.setCurretnProgress(totalTrueAnswer);
                bean.setTotalProgress(1000);
            }
            // The task id is always recomputed from the goal, e.g. a 1000-answer goal gives 4 and
            // a 100-answer goal gives 1.
            bean.setTaskId(getAchiveTaskType(bean.getTotalProgress()));
            bean.setTaskReward(getAchiveTaskReward(bean.getTaskId()));
        }
        // The footer is added after the loop, so it gets no task id, reward or progress.
        TaskBean footer = new TaskBean();
        footer.setTaskType(3);
        footer.setTaskName(FOOTER_TASK_NAME);
        taskList.add(footer);
        return taskList;
    }

    /**
     * The SDK achievement type of a task, by its goal: up to 50 answers 0, 100 1, 200 2, 540 3,
     * beyond 4.
     */
    private int getAchiveTaskType(int totalProgress) {
        if (totalProgress <= 50) {
            return 0;
        } else if (totalProgress <= 100) {
            return 1;
        } else if (totalProgress <= 200) {
            return 2;
        } else if (totalProgress <= 540) {
            return 3;
        }
        return 4;
    }

    /**
     * The reward the SDK's red-packet config gives this achievement type in the current reward
     * class (0 while the config is not loaded).
     */
    private float getAchiveTaskReward(int type) {
        return ServiceManager.getService(RedPacketServiceV2.class).getAchiveTaskRewardValue(type);
    }

    /**
     * Tasks whose goal is reached but whose packet is not yet claimed (a goal shared by two rows
     * counts once).
     */
    public int checkTaskCanReceive() {
        Set<Integer> canReceive = new HashSet<>();
        for (TaskBean bean : getTaskList()) {
            // Type 3, the footer, is skipped. A goal of 0 would count as reached at once, so it is
            // excluded.
            if ((bean.getTaskType() == 1 || bean.getTaskType() == 2) && bean.getTotalProgress() > 0
                    && bean.getCurretnProgress() >= bean.getTotalProgress()
                    && !checkTaskState(bean.getTotalProgress())) {
                // Counted by goal: the type 1 card and the task row with the 1000-answer goal add
                // one entry, not two.
                canReceive.add(bean.getTotalProgress());
            }
        }
        return canReceive.size();
    }

    /**
     * Whether the task with this goal (its totalProgress) has been claimed.
     */
    public boolean checkTaskState(int totalProgress) {
        // The claim flag is keyed by goal, e.g. "task_finish_50", so tasks with the same goal
        // share one flag.
        return SharedPreferencesUtil.getInstance().getBoolean(KEY_TASK_FINISH + totalProgress, false);
    }

    /**
     * Marks the task with this goal (its totalProgress) as claimed.
     */
    public void setTaskFinish(int taskNum) {
        SharedPreferencesUtil.getInstance().putBoolean(KEY_TASK_FINISH + taskNum, true);
    }

    /**
     * The cached withdraw config, possibly null; with refresh, a new one is also fetched from the
     * SDK into the cache.
     */
    public WithdrawConfigBean getWithdrawConfig(boolean refresh) {
        if (refresh) {
            // The value returned below is the one cached before this fetch. The new one is only
            // seen by later calls.
            XSBusiSdk.getNewWithdrawConfig(bean -> {
                // A failed fetch keeps the previous config.
                if (bean != null) {
                    mWithdrawConfig = bean;
                }
            });
        }
        return mWithdrawConfig;
    }

    /**
     * Hands the cached withdraw config to the listener, or fetches one from the SDK first (null
     * when that fails). The listener runs on the main thread.
     */
    public void getWithdrawConfig(OnWithdrawConfigListener listener) {
        if (mWithdrawConfig != null) {
            // On a cache hit the listener runs at once, on the calling thread.
            listener.onWithdrawConfig(mWithdrawConfig);
            return;
        }
        XSBusiSdk.getNewWithdrawConfig(bean -> mMainHandler.post(() -> {
            // A failed fetch leaves the cache empty, so the next call fetches again.
            if (bean != null) {
                mWithdrawConfig = bean;
            }
            listener.onWithdrawConfig(bean);
        }));
    }

    public void setWithdrawConfig(WithdrawConfigBean withdrawConfig) {
        mWithdrawConfig = withdrawConfig;
    }

    public int getNextLevel() {
        return mNextLevel;
    }

    public void setNextLevel(int nextLevel) {
        mNextLevel = nextLevel;
    }

    public int getNextLevelAnswer() {
        return mNextLevelAnswer;
    }

    public void setNextLevelAnswer(int nextLevelAnswer) {
        mNextLevelAnswer = nextLevelAnswer;
    }

    public float getLastAnswerNum() {
        return mLastAnswerNum;
    }

    public void setLastAnswerNum(float lastAnswerNum) {
        mLastAnswerNum = lastAnswerNum;
    }

    /**
     * Correct answers that reach the given level (levels 1 to 10), -1 for a level outside them.
     */
    public int getLevelNeedTopics(int level) {
        // Example: 0 and 11 give -1. 1 gives 0 and 10 gives 65.
        if (level < 1 || level > LEVEL_NEED_TOPICS.length) {
            return -1;
        }
        return LEVEL_NEED_TOPICS[level - 1];
    }

    /**
     * The SDK's withdraw mode (0 or another), which picks the milestone amounts of the fake
     * withdrawal notices.
     */
    public int getSdkWithdrawMode() {
        return XSBusiSdk.getSdkWithdrawMode();
    }

    public interface OnWithdrawConfigListener {
        void onWithdrawConfig(WithdrawConfigBean withdrawConfig);
    }
}
