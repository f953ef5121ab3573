package com.sollalix.android.wzcccv2.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.sollalix.android.wzcccv2.AppRunner;
import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.model.bean.DailyTaskRecordBean;
import com.sollalix.android.wzcccv2.model.bean.QuestionBean;
import com.sollalix.android.wzcccv2.model.bean.QuizRecordBean;
import com.sollalix.android.wzcccv2.model.local.DBManager;
import com.sollalix.android.wzcccv2.model.local.TestDatabases;
import com.sollalix.android.wzcccv2.ui.activity.MainActivity;
import com.sollalix.android.wzcccv2.ui.dialog.CongratsDialog;
import com.sollalix.android.wzcccv2.ui.dialog.DivinationDialog;
import com.sollalix.android.wzcccv2.ui.dialog.DoubleCardDialog;
import com.sollalix.android.wzcccv2.ui.dialog.FirstEnterDialog;
import com.sollalix.android.wzcccv2.ui.dialog.FlipCardDialog;
import com.sollalix.android.wzcccv2.ui.dialog.ForecastResultDialog;
import com.sollalix.android.wzcccv2.ui.dialog.LuckForecastDialog;
import com.sollalix.android.wzcccv2.ui.dialog.QuizResultTrueDialog;
import com.sollalix.android.wzcccv2.ui.dialog.RankDialog;
import com.sollalix.android.wzcccv2.utils.QuizValueUtil;
import com.sollalix.android.wzcccv2.utils.SharedPreferencesUtil;
import com.sollalix.android.wzcccv2.utils.TimeUtil;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.module.InitConfig;
import com.valrera.android.xsbusi.service.BaseService;
import com.valrera.android.xsbusi.service.InitConfigService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

/**
 * The dialogs the answer count brings. Each test starts as a returning user whose saved
 * quiz record (DBManager.saveQuizRecord, read at start) stands just below a milestone, then
 * answers through the real buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MilestoneJobTest {

    /**
     * Saved record at total 8 on an otherwise new install: the first-enter guide, the first right
     * answer's flip card, then at 9 the interval-reward banner and the rank dialog, and at 12 the
     * double card before the answer's packet, whose mark the plain packet at 13 drops.
     */
    @Test
    public void guideFlipCardIntervalRewardRankAndDoubleCardFollowTheCount() throws Exception {
        // Saved before open, because the record is read at start; this install is otherwise new,
        // so the first-enter guide and the first right answer's flip card both still show.
        saveRecord(8);
        AppRunner app = AppRunner.open();
        MainActivity activity = app.activity();

        Dialog guide = waitFor(app, FirstEnterDialog.class);
        shows(app, guide, "欢迎来到猜歌达人");
        app.click(guide.findViewById(R.id.bt_start));
        // Closing the guide must leave no dialog showing; top() skips dialogs that were shown and
        // have since closed.
        assertNull(top());

        answerRight(app);
        Dialog flip = waitFor(app, FlipCardDialog.class);
        shows(app, flip, "翻开一张卡片领现金");
        app.click(flip.findViewById(R.id.flip_main_container_1));
        // The card's prize text appears only after the flip, so the close is pressed once "恭喜获得"
        // is on screen.
        app.runUntil(() -> texts(flip).contains("恭喜获得"));
        app.click(flip.findViewById(R.id.bt_start));

        Dialog rank = waitFor(app, RankDialog.class);
        // The saved 8 plus this answer gives 9, the count at which the interval-reward banner and
        // the rank dialog appear.
        assertEquals("9", text(activity, R.id.quiz_total_true_answer_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.interval_reward_rl).getVisibility());
        assertTrue(text(activity, R.id.interval_reward_name).endsWith("**"));
        assertTrue(text(activity, R.id.interval_reward_price).endsWith("元"));
        shows(app, rank, "你的排名正在上升");
        View rankClose = rank.findViewById(R.id.bt_start);
        // The rank dialog's button starts disabled, and a disabled view takes no click, so
        // clicking earlier would leave the dialog up.
        app.runUntil(rankClose::isEnabled);
        app.click(rankClose);
        assertNull(top());

        // Plain answers take the count from 9 to 11. Each brings a packet dialog that must be
        // closed, and the next question must take answers again, before the next click.
        while (!"11".equals(text(activity, R.id.quiz_total_true_answer_tv))) {
            answerRight(app);
            app.click(waitFor(app, QuizResultTrueDialog.class).findViewById(R.id.quiz_cancle_btn));
            waitForQuiz(app);
        }
        // The 12th answer shows the double card first, and its packet only after the card is
        // handled.
        answerRight(app);
        Dialog card = waitFor(app, DoubleCardDialog.class);
        shows(app, card, "看视频，本次奖励翻倍");
        View get = card.findViewById(R.id.bt_get);
        app.runUntil(() -> get.getScaleX() != 1f); // the button pulses once it has faded in
        app.click(get);
        app.assertStill(get);
        // the session's one packet dialog shows the double-card mark on this packet only
        Dialog packet = waitFor(app, QuizResultTrueDialog.class);
        assertEquals(View.VISIBLE, packet.findViewById(R.id.imv_is_double).getVisibility());
        app.click(packet.findViewById(R.id.quiz_cancle_btn));
        waitForQuiz(app);
        // The count already reads 12 once the doubled packet closes, so the next answer is the
        // 13th.
        assertEquals("12", text(activity, R.id.quiz_total_true_answer_tv));
        answerRight(app);
        // The mark is INVISIBLE, not GONE, on a plain packet; only the packet right after the card
        // shows it.
        assertEquals(View.INVISIBLE, waitFor(app, QuizResultTrueDialog.class).findViewById(R.id.imv_is_double).getVisibility());
        app.close();
    }

    /**
     * The first draw point, 5 answers, opens the congrats dialog once; its button goes to the mine
     * tab, and back on the quiz tab the luck forecast shows.
     */
    @Test
    public void fifthAnswerCongratsThenLuckForecastBackOnTheQuizTab() throws Exception {
        // With 4 saved, the next right answer is the 5th, the first draw point.
        saveRecord(4);
        // Skipping the guide and flip card makes the packet the first dialog after the answer.
        returningUser();
        AppRunner app = AppRunner.open();
        answerRight(app);
        // The congrats dialog waits until the packet is closed.
        app.click(waitFor(app, QuizResultTrueDialog.class).findViewById(R.id.quiz_cancle_btn));

        Dialog congrats = waitFor(app, CongratsDialog.class);
        shows(app, congrats, "已获得提现资格，快去提现吧");
        app.click(congrats.findViewById(R.id.bt_withdraw));
        ViewPager pages = app.activity().findViewById(R.id.main_vp);
        // Item 2 of main_vp is the mine tab, the same index MineTabJobTest.tab uses.
        assertEquals(2, pages.getCurrentItem());

        // Passing false skips the smooth scroll, so the page is 0 at once; the forecast shows on
        // this return to the quiz tab.
        pages.setCurrentItem(0, false);
        Dialog forecast = waitFor(app, LuckForecastDialog.class);
        shows(app, forecast, "好运预测");
        app.click(forecast.findViewById(R.id.forecast_confirm_btn));
        assertFalse(forecast.isShowing());
        app.close();
    }

    /**
     * With the server's desensitization switch on, the 41st right answer of the day asks the SDK
     * for the day's income (getAnswerReward) and opens the divination with it, then the forecast
     * result.
     */
    @Test
    public void fortyFirstAnswerOfTheDayOpensTheIncomeDivination() throws Exception {
        // Both counts stand at 40: the quiz record holds the total and the daily task record holds
        // today's answers.
        saveRecord(40);
        returningUser();
        DailyTaskRecordBean today = new DailyTaskRecordBean();
        // Dated with the app's own clock and date format, so the record stands for today.
        today.setRecordTime(TimeUtil.getDateFormat().format(new Date(QuizValueUtil.getSystemTime())));
        today.setTodayAnswerNum(40);
        DBManager.getInstance().saveDailyTaskRecord(today);
        AppRunner app = AppRunner.open();
        // "config" is private to BaseService. The switch is set after open and before the answer,
        // on the config the InitConfigService holds.
        Field config = BaseService.class.getDeclaredField("config");
        config.setAccessible(true);
        ((InitConfig) config.get(ServiceManager.getService(InitConfigService.class))).data.desensitization = true;

        answerRight(app);
        Dialog packet = waitFor(app, QuizResultTrueDialog.class);
        // The shown reward drops its leading "+" so it matches the divination text, e.g. "+0.35"
        // becomes "0.35".
        String income = ((TextView) packet.findViewById(R.id.quiz_reward_tv)).getText().toString().replace("+", "");
        app.click(packet.findViewById(R.id.quiz_cancle_btn));
        Dialog divination = waitFor(app, DivinationDialog.class);
        app.click(divination.findViewById(R.id.bt_start_test));
        // the server's income of the day: the one packet taken without a video
        shows(app, divination, "你通过常规答题,获得了" + income);
        Dialog result = waitFor(app, ForecastResultDialog.class);
        // The result dialog replaces the divination, so the divination must have closed.
        assertFalse(divination.isShowing());
        app.click(result.findViewById(R.id.forecast_confirm_btn));
        app.close();
    }

    /** The right answer that reaches the draw point 15 shows the withdraw tip, whose pulse stops with the app. */
    @Test
    public void drawPointShowsTheWithdrawTipWhichStopsWithTheApp() throws Exception {
        // With 14 saved, this answer reaches the draw point at 15.
        saveRecord(14);
        returningUser();
        AppRunner app = AppRunner.open();
        answerRight(app);
        TextView take = waitFor(app, QuizResultTrueDialog.class).findViewById(R.id.quiz_cancle_btn);
        // At the draw point the packet's button changes its text, so the test waits for that text
        // before clicking.
        app.runUntil(() -> take.getText().toString().equals("领奖，开始下一题"));
        app.click(take);

        View tip = app.activity().findViewById(R.id.main_withdraw_tips_iv);
        app.runUntil(() -> tip.getVisibility() == View.VISIBLE);
        // mWithdrawTipsAnim is private and is read by reflection only to check that it runs and
        // that close stops it.
        Field field = MainActivity.class.getDeclaredField("mWithdrawTipsAnim");
        field.setAccessible(true);
        Animator pulse = (Animator) field.get(app.activity());
        assertTrue(pulse.isRunning());
        app.close();
        assertFalse(pulse.isRunning());
    }

    private static void saveRecord(int totalTrue) throws Exception {
        // Clearing the databases first leaves only this record, e.g. 8 gives answer progress 9,
        // total 8 and reward progress 8.
        TestDatabases.reset();
        QuizRecordBean record = new QuizRecordBean();
        record.setAnswerProgress(totalTrue + 1);
        record.setTotalTrueAnswer(totalTrue);
        record.setCurrentRewardProgress(totalTrue);
        DBManager.getInstance().saveQuizRecord(record);
    }

    /** Past the first-enter guide and the first right answer. */
    private static void returningUser() {
        // These keys mark the first enter and the first right answer as done, so neither guide
        // dialog shows.
        SharedPreferencesUtil.getInstance().putBoolean("first_time_enter", false);
        SharedPreferencesUtil.getInstance().putBoolean("first_time_right", false);
    }

    private static void answerRight(AppRunner app) throws InterruptedException {
        MainActivity activity = app.activity();
        String title = text(activity, R.id.quiz_title_tv);
        // Matches the shown title to a question's desc. If the answer is not on the first button,
        // the second is clicked without checking it.
        for (QuestionBean question : DBManager.getInstance().getQuestionList()) {
            if (question.getDesc().equals(title)) {
                TextView first = activity.findViewById(R.id.quiz_answer1_btn);
                app.click(first.getText().toString().equals(question.getAnswer()) ? first
                        : activity.findViewById(R.id.quiz_answer2_btn));
                return;
            }
        }
        // A title with no matching question fails the test instead of clicking an answer at
        // random.
        throw new AssertionError("no question " + title);
    }

    /** The dialog on top, if any is showing. */
    private static Dialog top() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searched from the end, since closed dialogs stay in the shown list and the latest one
        // showing is on top.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static Dialog waitFor(AppRunner app, Class<? extends Dialog> type) throws InterruptedException {
        // type.isInstance(null) is false, so this also waits while no dialog is up.
        app.runUntil(() -> type.isInstance(top()));
        return top();
    }

    /** Until no dialog is up and the next question takes answers. */
    private static void waitForQuiz(AppRunner app) throws InterruptedException {
        app.runUntil(() -> top() == null && app.activity().findViewById(R.id.quiz_answer1_btn).isClickable());
        app.run(1000);
    }

    /** Until the text lies on the dialog's screen: some dialogs scale their content in. */
    private static void shows(AppRunner app, Dialog dialog, String text) throws InterruptedException {
        app.runUntil(() -> texts(dialog).contains(text));
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> texts(Dialog dialog) {
        // The decor view covers the whole window, title and content alike.
        return AppRunner.texts(dialog.getWindow().getDecorView());
    }
}
