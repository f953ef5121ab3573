/*
 * Covers the lucky draws behind the quiz page's progress packet. openWithDrawRecord opens the app
 * and then saves a quiz record at ten right answers, together with a draw record of a chosen age.
 * A fresh record sends the progress packet to the mine tab, where its row and countdown lead to an
 * eight-slot draw. The prize is either added to the balance or listed as a withdrawal chance, and
 * the record is removed. A record older than WINDOW, and one from a month before, lead nowhere and
 * are cleared. With no draw waiting and 100 answers saved for today, the packet opens the daily
 * dialog and its turntable. The test then reads the wheel's private fields to check which slot
 * stopped under the pointer.
 */
package com.sollalix.android.wzcccv2.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sollalix.android.wzcccv2.AppRunner;
import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.model.bean.DailyTaskRecordBean;
import com.sollalix.android.wzcccv2.model.bean.LuckDrawRecordBean;
import com.sollalix.android.wzcccv2.model.bean.QuizRecordBean;
import com.sollalix.android.wzcccv2.model.local.DBManager;
import com.sollalix.android.wzcccv2.model.local.TestDatabases;
import com.sollalix.android.wzcccv2.ui.activity.MainActivity;
import com.sollalix.android.wzcccv2.ui.dialog.LuckDrawDialog;
import com.sollalix.android.wzcccv2.ui.dialog.LuckDrawRewardDialog;
import com.sollalix.android.wzcccv2.ui.dialog.PkgTurntableDialog;
import com.sollalix.android.wzcccv2.ui.dialog.WithdrawDailyDialog;
import com.sollalix.android.wzcccv2.utils.QuizValueUtil;
import com.sollalix.android.wzcccv2.utils.SharedPreferencesUtil;
import com.sollalix.android.wzcccv2.utils.TimeUtil;
import com.sollalix.android.wzcccv2.widget.turntableview.LuckyPlateView;
import com.valrera.android.xsbusi.XSBusiSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * A draw record opens the mine tab's 8-slot lucky draw within its 10-minute window; the
 * draw goes through the SDK and shows the prize; the progress packet's daily turntable does the same.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class LuckyDrawJobTest {
    /**
     * Ten minutes in milliseconds, the same span as the 10:00 countdown the draw dialog starts
     * from.
     */
    private static final long WINDOW = 600 * 1000L;
    private AppRunner mApp;

    @After
    public void tearDown() {
        if (mApp != null) {
            mApp.close();
        }
    }

    /** Opens the app with the state the quiz page saves when the tenth right answer reaches a draw point. */
    private MainActivity openWithDrawRecord(long recordAge) throws Exception {
        MainActivity.isAvailable = false;
        // The records below are saved after the app opens, so the tests see them only when a click
        // makes the app read the database.
        mApp = AppRunner.open();
        QuizRecordBean quiz = new QuizRecordBean();
        quiz.setTotalTrueAnswer(10);
        quiz.setAnswerProgress(11);
        quiz.setCurrentRewardProgress(10);
        // The next draw point comes from the SDK for progress 11, the same value as
        // setAnswerProgress.
        quiz.setNextRewardPos(XSBusiSdk.getNextDrawPoint(11));
        DBManager.getInstance().saveQuizRecord(quiz);
        LuckDrawRecordBean draw = new LuckDrawRecordBean();
        // The age is measured on the app's own clock: 0 gives a fresh record, and WINDOW + 1000
        // gives one a second past its window.
        draw.setRecordTime(QuizValueUtil.getSystemTime() - recordAge);
        draw.setRecordType(1);
        draw.setRewardPos(10);
        DBManager.getInstance().saveLuckDrwaRecord(draw);
        return mApp.activity();
    }

    @Test
    public void theProgressPacketLeadsToTheDrawRecordWhoseEightSlotDrawPaysThePrize() throws Exception {
        MainActivity activity = openWithDrawRecord(0);
        mApp.click(activity.findViewById(R.id.quiz_progress_pkg_btn));
        // Index 2 is the mine tab, where the draw rows are listed.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.main_vp)).getCurrentItem());
        mApp.run(1000);

        RecyclerView rows = activity.findViewById(R.id.mine_luck_draw_rv);
        // The rows are scrolled into view first so they are laid out before their texts are read.
        scrollTo(rows);
        List<String> texts = AppRunner.texts(rows);
        assertTrue(texts.toString(), texts.contains("答对10题抽奖机会") && texts.contains("去抽奖"));
        // The pattern accepts 09:50 to 10:00, so up to about ten seconds may pass between saving
        // the record and reading it.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("(09:5\\d|10:00)后失效")));

        // The only waiting record is the first row.
        mApp.click(rows.getChildAt(0));
        Dialog draw = AppRunner.shownDialog();
        assertTrue(draw instanceof LuckDrawDialog);
        texts = AppRunner.texts(draw.getWindow().getDecorView());
        // All eight slots must carry one of the two prize labels.
        assertEquals(8, texts.stream().filter(t -> t.equals("现金奖励") || t.equals("提现资格")).count());
        String countDown = ((TextView) draw.findViewById(R.id.luck_draw_cout_down_tv)).getText().toString();
        assertTrue(countDown, countDown.matches("09:5\\d|10:00"));

        BigDecimal before = new BigDecimal(XSBusiSdk.getUserAmount());
        mApp.click(draw.findViewById(R.id.luck_draw_start_btn));
        mApp.runUntil(() -> AppRunner.shownDialog() instanceof LuckDrawRewardDialog);
        Dialog prize = AppRunner.shownDialog();
        String title = ((TextView) prize.findViewById(R.id.luck_draw_title)).getText().toString();
        // The value label must hold a plain number for BigDecimal to parse it; the balance is read
        // before the prize dialog closes.
        BigDecimal value = new BigDecimal(((TextView) prize.findViewById(R.id.luck_draw_value_tv)).getText().toString());
        BigDecimal after = new BigDecimal(XSBusiSdk.getUserAmount());
        System.out.println("Prize: " + title + value);
        mApp.click(prize.findViewById(R.id.luck_draw_close));
        mApp.run(1000);

        // the draw used up the record: its row is gone; a withdrawal chance is listed instead
        scrollTo(rows);
        texts = AppRunner.texts(rows);
        assertFalse(texts.toString(), texts.contains("答对10题抽奖机会"));
        assertTrue(DBManager.getInstance().getLuckDrawRecord().isEmpty());
        // Both titles end with a space, so the comparison is exact, including that space.
        if (title.equals("获取现金奖励 ")) {
            // A cash prize must raise the balance by exactly the shown value, regardless of scale.
            assertEquals(0, before.add(value).compareTo(after));
        } else {
            assertEquals("获取提现机会 ", title);
            assertEquals(0, before.compareTo(after));
            // The listed amount drops trailing zeros, e.g. 0.50 is listed as 0.5 and 1.00 as 1.
            assertTrue(texts.toString(), texts.contains("幸运提现" + value.stripTrailingZeros().toPlainString() + "元"));
        }
    }

    @Test
    public void aDrawRecordPastItsTenMinutesNoLongerLeadsToADraw() throws Exception {
        MainActivity activity = openWithDrawRecord(WINDOW + 1000);
        // nor does one left from a month ago
        LuckDrawRecordBean old = new LuckDrawRecordBean();
        // The product 2,592,000,000 is beyond the int range; the final 1000L makes the last
        // multiplication long, so it does not overflow.
        old.setRecordTime(QuizValueUtil.getSystemTime() - 30 * 24 * 3600 * 1000L);
        old.setRecordType(1);
        DBManager.getInstance().saveLuckDrwaRecord(old);
        mApp.click(activity.findViewById(R.id.quiz_progress_pkg_btn));
        // An expired record keeps the pager on the quiz page; only a toast responds.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.main_vp)).getCurrentItem());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("继续答对"));

        ((ViewPager) activity.findViewById(R.id.main_vp)).setCurrentItem(2, false);
        mApp.run(1000);
        scrollTo(activity.findViewById(R.id.mine_luck_draw_rv));
        assertFalse(AppRunner.texts(activity.findViewById(R.id.mine_luck_draw_rv)).contains("答对10题抽奖机会"));
        // Opening the mine tab must also remove both expired records from the database.
        assertTrue(DBManager.getInstance().getLuckDrawRecord().isEmpty());
    }

    @Test
    public void theProgressPacketOpensTheDailyTurntableWhichStopsOnThePrizeItShows() throws Exception {
        // a returning user with 100 right answers today and no draw record waiting
        MainActivity.isAvailable = false;
        // Unlike openWithDrawRecord, the records here are saved before the app opens, so the app
        // starts from them.
        TestDatabases.reset();
        QuizRecordBean quiz = new QuizRecordBean();
        quiz.setTotalTrueAnswer(100);
        quiz.setAnswerProgress(101);
        DBManager.getInstance().saveQuizRecord(quiz);
        DailyTaskRecordBean today = new DailyTaskRecordBean();
        // The date is formatted from the app's clock with the app's own format, so the record
        // counts as today's.
        today.setRecordTime(TimeUtil.getDateFormat().format(new Date(QuizValueUtil.getSystemTime())));
        today.setTodayAnswerNum(100);
        DBManager.getInstance().saveDailyTaskRecord(today);
        SharedPreferencesUtil.getInstance().putBoolean("first_time_enter", false);
        mApp = AppRunner.open();
        mApp.run(1000);

        // the draw the start offered for the reached point was used up in the mine tab
        for (LuckDrawRecordBean used : DBManager.getInstance().getLuckDrawRecord()) {
            // Records are deleted by their time, which emptied the list of draws the app offered
            // when it opened.
            DBManager.getInstance().delLuckDraw(used.getRecordTime());
        }
        mApp.click(mApp.activity().findViewById(R.id.quiz_progress_pkg_btn));
        Dialog daily = AppRunner.shownDialog();
        assertTrue(daily instanceof WithdrawDailyDialog);
        BigDecimal before = new BigDecimal(XSBusiSdk.getUserAmount());
        mApp.click(daily.findViewById(R.id.daily_answer100_btn));
        Dialog turntable = AppRunner.shownDialog();
        assertTrue(turntable instanceof PkgTurntableDialog);
        LuckyPlateView wheel = turntable.findViewById(R.id.pkg_turntable_view);
        // The wait lasts until the wheel stops and the prize dialog replaces the turntable.
        mApp.runUntil(() -> AppRunner.shownDialog() instanceof LuckDrawRewardDialog);
        Dialog prize = AppRunner.shownDialog();
        String title = ((TextView) prize.findViewById(R.id.luck_draw_title)).getText().toString();
        BigDecimal value = new BigDecimal(((TextView) prize.findViewById(R.id.luck_draw_value_tv)).getText().toString());
        System.out.println("Turntable prize: " + title + value);

        // the wheel stopped with the prize's kind under the pointer
        List<String> items = (List<String>) field(wheel, "mItemTextStrList");
        float angle = (Float) field(wheel, "mRotateAngle");
        // The pointer slot is (360 − angle) mod 360 divided by the slot width, rounded to the
        // nearest slot and wrapped. With 8 items the width is 45°, so an angle of 90 gives 270 /
        // 45 = 6, and an angle near 0 rounds up to 8, which wraps to 0.
        String underPointer = items.get(Math.round((360 - angle) % 360 / (360f / items.size())) % items.size());
        if (title.equals("获取现金奖励 ")) {
            assertEquals("现金奖励", underPointer);
            assertEquals(0, before.add(value).compareTo(new BigDecimal(XSBusiSdk.getUserAmount())));
        } else {
            assertEquals("获取提现机会 ", title);
            assertEquals("提现资格", underPointer);
            assertEquals(0, before.compareTo(new BigDecimal(XSBusiSdk.getUserAmount())));
        }
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, so a field declared in a
        // superclass would throw NoSuchFieldException.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** The user scrolls the mine page down to the lucky packets. */
    private void scrollTo(View view) throws InterruptedException {
        // With immediate set to true, the parents scroll the view's full rectangle on screen at
        // once; the following run lets layout catch up.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        mApp.run(200);
    }
}
