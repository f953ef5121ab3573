/*
 * Tests the red-packet task that reaches the quiz page. openReturningUser resets the databases,
 * saves a record at the given total, clears the first-enter and first-right flags, and opens the
 * app. The first test answers the current question right, takes the packet and waits for the
 * server's task dialog and the task icon. It then checks the balance notification, leaves, and
 * hands the notification's intent to MainActivity by hand. The second test stores an offered task
 * in the SDK's DataCenter, so leaving shows the task dialog first and the app moves back only when
 * that dialog is closed.
 */
package com.sollalix.android.wzcccv2.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.sollalix.android.wzcccv2.AppRunner;
import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.model.bean.QuestionBean;
import com.sollalix.android.wzcccv2.model.bean.QuizRecordBean;
import com.sollalix.android.wzcccv2.model.local.DBManager;
import com.sollalix.android.wzcccv2.model.local.TestDatabases;
import com.sollalix.android.wzcccv2.ui.activity.MainActivity;
import com.sollalix.android.wzcccv2.ui.dialog.WithdrawRedTaskDialog;
import com.sollalix.android.wzcccv2.utils.SharedPreferencesUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.module.LocalRedTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/**
 * The red-packet task the server offers with an answer's packet shows in its dialog and as
 * the quiz page's task icon; leaving the app shows a task still to take; the balance notification
 * reopens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class RedTaskJobTest {

    @Test
    public void anAnswerPastTheStartGateBringsTheTaskAndTheNotificationReopensTheApp() throws Exception {
        AppRunner app = openReturningUser(15);
        MainActivity activity = app.activity();
        View taskIcon = activity.findViewById(R.id.quiz_read_task_tv);
        // With no answer given yet, the task icon stays hidden.
        assertEquals(View.GONE, taskIcon.getVisibility());

        // the 16th right answer: its packet (a video at every 5th), then the task the server offers
        String title = ((TextView) activity.findViewById(R.id.quiz_title_tv)).getText().toString();
        // The right answer is found by matching the shown title against every question, and the
        // last match wins. If none matches, right stays null and the next step throws
        // NullPointerException.
        String right = null;
        for (QuestionBean question : DBManager.getInstance().getQuestionList()) {
            if (question.getDesc().equals(title)) {
                right = question.getAnswer();
            }
        }
        TextView answer1 = activity.findViewById(R.id.quiz_answer1_btn);
        // The first button is tapped only when its text equals the answer exactly; otherwise the
        // second is tapped.
        app.click(right.equals(answer1.getText().toString()) ? answer1 : activity.findViewById(R.id.quiz_answer2_btn));
        // Fixed waits: 3 s for the packet dialog, then 12 s after taking it for the offered task
        // to arrive.
        app.run(3000);
        app.click(AppRunner.shownDialog().findViewById(R.id.quiz_cancle_btn));
        app.run(12000);
        Dialog taskDialog = AppRunner.shownDialog();
        assertTrue(taskDialog instanceof WithdrawRedTaskDialog);
        List<String> texts = AppRunner.texts(taskDialog.getWindow().getDecorView());
        // The dialog's texts in order, with the amount read back from the SDK's task in progress.
        assertEquals(Arrays.asList("红包任务进行中", XSBusiSdk.getDoingRedTask().amount, "元", "答对20题即可提现", "继续答题"), texts);
        assertEquals(View.VISIBLE, taskIcon.getVisibility());
        app.click(taskDialog.findViewById(R.id.red_task_btn));
        assertFalse(taskDialog.isShowing());

        // the balance notification, and leaving the app: the task was shown, so no dialog now
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first notification posted, which the test expects to be the balance
        // notification.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("当前余额" + XSBusiSdk.getUserAmount() + "元", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The task dialog was already shown, so leaving moves the app to the back with no dialog.
        leave(app);
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(AppRunner.shownDialog() instanceof WithdrawRedTaskDialog);

        // its tap brings MainActivity back with NoticeLaunch
        notification.contentIntent.send();
        Intent reopen = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reopen.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, reopen);
        // Checks the NoticeLaunch flag on the activity's current intent and the open event logged
        // under the UnityNative tag.
        assertTrue(activity.getIntent().getBooleanExtra("NoticeLaunch", false));
        assertTrue(ShadowLog.getLogsForTag("UnityNative").stream().anyMatch(log -> log.msg.equals("event clickopen")));
        app.close();
    }

    @Test
    public void leavingWithATaskToTakeShowsItAndItsCloseLeaves() throws Exception {
        AppRunner app = openReturningUser(20);
        // Status 0 marks the task as offered. It expires one hour (3,600,000 ms) past the SDK's
        // clock, so it is still valid when the test leaves. The task is stored as JSON under
        // local_red_task.
        LocalRedTask task = new LocalRedTask();
        task.id = 1;
        task.sid = "offered";
        task.status = 0;
        task.taskCount = 20;
        task.amount = "8.5";
        task.expiredTime = XSBusiSdk.getSystemTime() + 3600000L;
        DataCenter.putString("local_red_task", JSON.toJSONString(task));

        leave(app);
        Dialog taskDialog = AppRunner.shownDialog();
        assertTrue(taskDialog instanceof WithdrawRedTaskDialog);
        assertEquals(Arrays.asList("领取红包任务", "8.5", "元", "答对20题即可提现", "开始任务"),
                AppRunner.texts(taskDialog.getWindow().getDecorView()));
        // While the dialog is up the app stays in front, and closing it completes the exit.
        assertFalse(shadowOf(app.activity()).isTaskMovedToBack());
        app.click(taskDialog.findViewById(R.id.red_task_close_btn));
        assertFalse(taskDialog.isShowing());
        assertTrue(shadowOf(app.activity()).isTaskMovedToBack());
        app.close();
    }

    /** A returning user with this many right answers, past the first-enter guide and first answer. */
    private static AppRunner openReturningUser(int trueAnswers) throws Exception {
        // Resetting first keeps earlier tests' records out. Example: 15 saves progress 16, reward
        // progress 15 and next reward position 16.
        TestDatabases.reset();
        QuizRecordBean record = new QuizRecordBean();
        record.setTotalTrueAnswer(trueAnswers);
        record.setAnswerProgress(trueAnswers + 1);
        record.setCurrentRewardProgress(trueAnswers);
        record.setNextRewardPos(trueAnswers + 1);
        DBManager.getInstance().saveQuizRecord(record);
        SharedPreferencesUtil.getInstance().putBoolean("first_time_enter", false);
        SharedPreferencesUtil.getInstance().putBoolean("first_time_right", false);
        AppRunner app = AppRunner.open();
        app.run(1500);
        return app;
    }

    /** Back twice: the first press only warns. */
    private static void leave(AppRunner app) throws InterruptedException {
        // 200 ms between the two presses, then one second for the exit or the dialog to take
        // effect.
        app.activity().onBackPressed();
        app.run(200);
        app.activity().onBackPressed();
        app.run(1000);
    }
}
