package com.sollalix.android.wzcccv2.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.sollalix.android.wzcccv2.AppRunner;
import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseMVPFragment;
import com.sollalix.android.wzcccv2.model.bean.QuestionBean;
import com.sollalix.android.wzcccv2.model.bean.QuizRecordBean;
import com.sollalix.android.wzcccv2.model.local.DBManager;
import com.sollalix.android.wzcccv2.presenter.MainQuizPresenter;
import com.sollalix.android.wzcccv2.ui.activity.MainActivity;
import com.sollalix.android.wzcccv2.ui.dialog.DoubleRewardDialog;
import com.sollalix.android.wzcccv2.ui.dialog.QuizResultFalseDialog;
import com.sollalix.android.wzcccv2.ui.dialog.QuizResultTrueDialog;
import com.sollalix.android.wzcccv2.utils.QuizValueUtil;
import com.valrera.android.xsbusi.XSBusiSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.List;

/**
 * Answering a question. The question and its two answers show and its clip goes to the
 * player; a right answer counts up and offers the question's red packet from the server, claimed
 * directly or after a video; a wrong answer shows the wrong-answer dialog, whose video leaves only
 * the right answer to tap.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerQuestionJobTest {

    @Test
    public void rightAnswersPayTheirPacketsAndAVideoRevealsTheRightAnswer() throws Exception {
        AppRunner app = AppRunner.open();
        MainActivity activity = app.activity();
        app.run(1500);
        // The first-enter dialog covers the page and must be dismissed before any answer.
        app.click(AppRunner.shownDialog().findViewById(R.id.bt_start)); // the first-enter dialog
        List<QuestionBean> bank = DBManager.getInstance().getQuestionList();
        assertEquals("1", text(activity, R.id.quiz_number_tv));
        assertEquals(bank.get(0).getDesc(), text(activity, R.id.quiz_title_tv));
        assertClip(activity, bank.get(0));

        // a wrong answer (the first question keeps its right answer on button 1); the video reveals it
        TextView answer1 = activity.findViewById(R.id.quiz_answer1_btn);
        TextView answer2 = activity.findViewById(R.id.quiz_answer2_btn);
        app.click(answer2);
        Dialog wrong = AppRunner.shownDialog();
        assertTrue(wrong instanceof QuizResultFalseDialog);
        assertTrue(AppRunner.texts(wrong.getWindow().getDecorView()).contains("回答错误"));
        app.click(wrong.findViewById(R.id.quiz_reward_btn));
        app.run(10000); // the server config's playTime
        assertFalse(wrong.isShowing());
        // After the video only the right answer stays tappable.
        assertTrue(answer1.isClickable());
        assertFalse(answer2.isClickable());

        // the first right answer turns a card (see MilestoneJobTest); the second question follows
        app.click(answer1);
        // The first right answer opens the card dialog, and tapping a card closes it.
        app.click(AppRunner.shownDialog().findViewById(R.id.flip_main_container_1));
        app.runUntil(() -> AppRunner.shownDialog() == null);
        assertEquals(bank.get(1).getDesc(), text(activity, R.id.quiz_title_tv));
        assertClip(activity, bank.get(1));

        // question 2: the packet claimed directly
        BigDecimal before = balance();
        // Question 2 is bank entry 1; answerRight converts pos to pos - 1.
        BigDecimal value = answerRight(app, bank, 2);
        app.click(AppRunner.shownDialog().findViewById(R.id.quiz_cancle_btn));
        app.run(3000); // the title bar's count-up
        // Compared without trailing zeros, because BigDecimal.equals counts the scale: 1.50 and
        // 1.5 differ.
        assertBalance(before.add(value));
        assertEquals(QuizValueUtil.getInstance().getFormatValue(balance().doubleValue()) + "元",
                text(activity, R.id.quiz_total_price_tv));
        assertEquals("3", text(activity, R.id.quiz_number_tv));
        // Two right answers so far, question 1 after its video and question 2. The question number
        // and answerProgress are both 3, the next question.
        assertEquals("2", text(activity, R.id.quiz_total_true_answer_tv));
        assertEquals("2", text(activity, R.id.quiz_current_true_num_tv));
        QuizRecordBean record = DBManager.getInstance().getQuizRecord();
        assertEquals(3, record.getAnswerProgress());
        assertEquals(2, record.getTotalTrueAnswer());

        // question 3: the packet claimed after a video, doubled by the server
        before = balance();
        value = answerRight(app, bank, 3);
        app.click(AppRunner.shownDialog().findViewById(R.id.quiz_reward_btn));
        app.runUntil(() -> AppRunner.shownDialog() instanceof DoubleRewardDialog);
        // The server doubles the offered value: for example 0.56 becomes 1.12.
        BigDecimal doubled = value.multiply(new BigDecimal(2));
        assertBalance(before.add(doubled));
        assertEquals("奖励您" + QuizValueUtil.getInstance().getFormatValue(doubled.doubleValue()) + "元",
                text(AppRunner.shownDialog(), R.id.double_reward_tv));
        app.runUntil(() -> AppRunner.shownDialog() == null);
        assertEquals(bank.get(3).getDesc(), text(activity, R.id.quiz_title_tv));

        // the streak: from five right answers in a row the result dialog shows its bonus
        answerRight(app, bank, 4);
        app.click(AppRunner.shownDialog().findViewById(R.id.quiz_cancle_btn));
        app.run(3000);
        answerRight(app, bank, 5);
        // Questions 1 to 5 all end right, question 1 after its video, so the fifth result shows
        // the x5 bonus.
        assertEquals("x5", text(AppRunner.shownDialog(), R.id.quiz_answer_tips2_tv));
        // The player is fetched while the page is open so that its release can be checked after
        // close.
        SimpleExoPlayer player = player(activity);
        app.close();
        assertTrue(player.isReleased()); // the closed page's player frees its codecs
    }

    @Test
    public void questionsAreAskedInBankOrderThroughTheLastBeforeTheBankStartsAgain() throws Exception {
        AppRunner app = AppRunner.open();
        MainActivity activity = app.activity();
        app.run(1500);
        app.click(AppRunner.shownDialog().findViewById(R.id.bt_start));
        List<QuestionBean> bank = DBManager.getInstance().getQuestionList();
        // Runs one question past the bank's end to see it wrap back to the first.
        for (int pos = 1; pos <= bank.size() + 1; pos++) {
            assertEquals(String.valueOf(pos), text(activity, R.id.quiz_number_tv));
            // For a bank of 100, pos 101 maps to index 0.
            QuestionBean asked = bank.get((pos - 1) % bank.size());
            assertEquals(asked.getDesc(), text(activity, R.id.quiz_title_tv));
            // a wrong answer, then "next question"
            TextView answer1 = activity.findViewById(R.id.quiz_answer1_btn);
            // Taps whichever button does not hold the right answer.
            app.click(answer1.getText().toString().equals(asked.getAnswer())
                    ? activity.findViewById(R.id.quiz_answer2_btn) : answer1);
            Dialog wrong = AppRunner.shownDialog();
            // The next-question label appears only after a delay; a tap before that would not move
            // on.
            app.runUntil(() -> text(wrong, R.id.quiz_cancle_btn).equals("下一题,继续赚钱"));
            app.click(wrong.findViewById(R.id.quiz_cancle_btn));
        }
        app.close();
    }

    /** Taps the right answer of question pos and waits for the packet it offers; returns its value. */
    private static BigDecimal answerRight(AppRunner app, List<QuestionBean> bank, int pos) throws Exception {
        MainActivity activity = app.activity();
        assertEquals(String.valueOf(pos), text(activity, R.id.quiz_number_tv));
        String answer = bank.get(pos - 1).getAnswer();
        TextView answer1 = activity.findViewById(R.id.quiz_answer1_btn);
        // After the first question the right answer can be on either button.
        app.click(answer1.getText().toString().equals(answer) ? answer1 : activity.findViewById(R.id.quiz_answer2_btn));
        app.runUntil(() -> AppRunner.shownDialog() instanceof QuizResultTrueDialog);
        Dialog offer = AppRunner.shownDialog();
        app.runUntil(() -> text(offer, R.id.quiz_cancle_btn).equals("领奖，开始下一题"));
        String reward = text(offer, R.id.quiz_reward_tv); // "+0.56元"
        // Drops the leading "+" and trailing "元": "+0.56元" gives 0.56.
        return new BigDecimal(reward.substring(1, reward.length() - 1));
    }

    private static BigDecimal balance() {
        return new BigDecimal(XSBusiSdk.getUserAmount());
    }

    private static void assertBalance(BigDecimal expected) {
        assertEquals(expected.stripTrailingZeros(), balance().stripTrailingZeros());
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The quiz page handed the question's bundled clip to its player, to play at once. */
    private static void assertClip(MainActivity activity, QuestionBean question) throws Exception {
        SimpleExoPlayer player = player(activity);
        String path = "quiz_audio/" + question.getQuestionId() + ".mp3";
        // The clip is a bundled asset, addressed by the question id under quiz_audio/.
        assertEquals("asset:///" + path, ((ExtractorMediaSource) player.getMediaSource()).getUri().toString());
        assertTrue(player.getPlayWhenReady());
        // Opening the asset throws IOException if no clip is bundled for the question.
        activity.getAssets().open(path).close();
    }

    private static SimpleExoPlayer player(MainActivity activity) throws Exception {
        // Reads private fields by name, so renaming mActivity fields, mPresenter or mExoPlayer
        // breaks this lookup.
        Object fragment = field(MainActivity.class, "mQuizFragment").get(activity);
        Object presenter = field(BaseMVPFragment.class, "mPresenter").get(fragment);
        return (SimpleExoPlayer) field(MainQuizPresenter.class, "mExoPlayer").get(presenter);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
