package com.sollalix.android.wzcccv2.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollalix.android.wzcccv2.AppRunner;
import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.model.bean.QuizRecordBean;
import com.sollalix.android.wzcccv2.model.local.DBManager;
import com.sollalix.android.wzcccv2.model.local.TestDatabases;
import com.sollalix.android.wzcccv2.ui.dialog.DoubleRewardDialog;
import com.sollalix.android.wzcccv2.ui.dialog.TaskRewardDialog;
import com.sollalix.android.wzcccv2.utils.SharedPreferencesUtil;
import com.valrera.android.xsbusi.XSBusiSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The tasks tab lists the answer tasks with their progress; a reached task pays its packet,
 * doubled after the video or directly, into the balance, and is then marked claimed.
 */
@RunWith(RobolectricTestRunner.class)
public class TasksTabJobTest {

    @Test
    public void reachedTasksPayTheirPacketDoubledOrDirectlyOnce() throws Exception {
        // a returning user with 22 right answers: the goals of 10 and 20 are reached
        TestDatabases.reset();
        QuizRecordBean record = new QuizRecordBean();
        record.setTotalTrueAnswer(22);
        record.setAnswerProgress(23);
        record.setCurrentRewardProgress(22);
        record.setNextRewardPos(25);
        DBManager.getInstance().saveQuizRecord(record);
        // Marking the first entry as done makes the app open straight to the main screen, as it
        // would for a returning user.
        SharedPreferencesUtil.getInstance().putBoolean("first_time_enter", false);
        AppRunner app = AppRunner.open();
        app.run(1000);
        TextView taskDot = app.activity().findViewById(R.id.main_task_dot);
        // The dot counts the tasks that are reached but not yet claimed. The goals 10 and 20 give
        // "2".
        assertEquals("2", taskDot.getText().toString());

        ViewGroup tabs = app.activity().findViewById(R.id.main_tab);
        // The tasks tab is the second button inside the tab bar's first child group, so this index
        // path follows the main_tab layout.
        app.click(((ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0)).getChildAt(1));
        RecyclerView list = app.activity().findViewById(R.id.main_task_rv);
        // Only rows that have been bound have a view holder. Scrolling to 4 makes rows 3 and 4
        // available to row().
        list.scrollToPosition(4);
        app.run(500);
        // rows after the header and the 1000-answer card: the 1000 task, then the goals 10 and 20
        assertEquals(Arrays.asList("累计答对10道题", "10", "/", "/10", "x0.5元"), AppRunner.texts(row(list, 3)));
        assertEquals(Arrays.asList("累计答对20道题", "20", "/", "/20", "x0.5元"), AppRunner.texts(row(list, 4)));

        // goal 10: the reward button plays the video, then the doubled packet is paid
        app.click(row(list, 3).findViewById(R.id.item_confirm_btn));
        app.runUntil(() -> AppRunner.shownDialog() instanceof TaskRewardDialog); // the server's config comes first
        Dialog reward = AppRunner.shownDialog();
        assertEquals(Arrays.asList("任务奖励", "+0.5元"), AppRunner.texts(reward.getWindow().getDecorView()));
        app.click(reward.findViewById(R.id.task_reward_btn));
        // This gives 11 s of app time for the video and the payout before the doubled dialog is
        // read.
        app.run(11000);
        Dialog doubled = AppRunner.shownDialog();
        assertTrue(doubled instanceof DoubleRewardDialog);
        assertTrue(AppRunner.texts(doubled.getWindow().getDecorView()).contains("奖励您1元"));
        // Goal 10's packet of 0.5 is doubled, so the balance goes from 0 to 1.
        assertEquals("1", XSBusiSdk.getUserAmount());
        doubled.dismiss();

        // goal 20: closing the reward dialog takes the packet as it is, without a video
        app.click(row(list, 4).findViewById(R.id.item_confirm_btn));
        app.runUntil(() -> AppRunner.shownDialog() instanceof TaskRewardDialog);
        reward = AppRunner.shownDialog();
        app.run(1500); // the close button shows after 1.5 s
        app.click(reward.findViewById(R.id.task_cancle_btn));
        app.run(3000);
        assertFalse(AppRunner.shownDialog() instanceof DoubleRewardDialog);
        // Goal 20's 0.5 is added without doubling, so 1 becomes 1.5.
        assertEquals("1.5", XSBusiSdk.getUserAmount());
        TextView balance = app.activity().findViewById(R.id.quiz_total_price_tv);
        app.runUntil(() -> balance.getText().toString().equals("1.5元")); // the title bar counts up to it
        // With both reached tasks claimed, nothing is left to count and the dot hides.
        assertEquals(View.GONE, taskDot.getVisibility());

        // a claimed task pays once
        app.click(row(list, 3).findViewById(R.id.item_confirm_btn));
        assertEquals("任务已经领取过了", ShadowToast.getTextOfLatestToast());
        // A claimed task only shows the toast and never opens the reward dialog again.
        assertFalse(AppRunner.shownDialog() instanceof TaskRewardDialog);
        app.close();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not bound, so this throws
     * unless the row has been laid out.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
