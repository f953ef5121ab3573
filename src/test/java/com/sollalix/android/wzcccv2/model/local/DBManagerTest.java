/*
 * Checks DBManager's storage rules against the database of each test's own app data folder. setUp
 * calls TestDatabases.reset before taking DBManager.getInstance, so every test gets new singletons
 * and starts with no saved records. The tests cover five rules: the question bank order, a single
 * quiz record, one daily record per day, luck-draw deletion, and statistical record replacement.
 * Each test saves beans through DBManager and reads them back through its getters or through raw
 * COUNT queries on DBHelper's database. awaitRow polls for a row because the statistical save
 * completes on another thread.
 */
package com.sollalix.android.wzcccv2.model.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.sollalix.android.wzcccv2.model.bean.DailyTaskRecordBean;
import com.sollalix.android.wzcccv2.model.bean.LuckDrawRecordBean;
import com.sollalix.android.wzcccv2.model.bean.QuestionBean;
import com.sollalix.android.wzcccv2.model.bean.QuizRecordBean;
import com.sollalix.android.wzcccv2.model.bean.StatisticalRecordBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {
    /**
     * Taken after the reset, so it is the instance bound to this test's database, not one left
     * from an earlier test.
     */
    private DBManager mDBManager;

    @Before
    public void setUp() throws Exception {
        TestDatabases.reset();
        // The order matters: getInstance before the reset would return the singleton still holding
        // the previous test's database.
        mDBManager = DBManager.getInstance();
    }

    @Test
    public void theBankCopiedAtStartGivesItsQuestionsInNumericOrder() {
        // reset copies the bank into this folder whenever APK_DB_PATH is not the current test's
        // folder, so the file must be found there.
        assertTrue(new File(DBUtil.APK_DB_PATH, DBUtil.QUESTION_DB_NAME).exists());
        List<QuestionBean> list = mDBManager.getQuestionList();
        List<String> ids = new ArrayList<>();
        for (QuestionBean bean : list) {
            ids.add(bean.getQuestionId());
            assertFalse(bean.getDesc().isEmpty());
            assertFalse(bean.getAnswer().equals(bean.getErrorAnswer()));
        }
        List<String> expected = new ArrayList<>();
        // Comparing string ids against "1".."12" in sequence checks numeric order: "10" must
        // follow "9", not "1" as a text sort would place it.
        for (int i = 1; i <= 12; i++) {
            expected.add("" + i);
        }
        assertEquals(expected, ids);
    }

    @Test
    public void savingAQuizRecordKeepsOnlyTheLastOne() {
        // A fresh database has no quiz record, so the getter yields null rather than a default
        // bean.
        assertNull(mDBManager.getQuizRecord());
        mDBManager.saveQuizRecord(quizRecord("2026-12-12", 30));
        mDBManager.saveQuizRecord(quizRecord("2026-12-11", 31));
        // the last saved record wins even with an older date
        assertEquals(31, mDBManager.getQuizRecord().getTotalTrueAnswer());
        // A single row shows that a save replaces the stored record instead of adding another.
        assertEquals(1, count("SELECT COUNT(*) FROM QUIZ_RECORD_BEAN"));
    }

    @Test
    public void theDailyRecordIsFoundByItsDateAndOnlyTodaysIsKept() {
        DailyTaskRecordBean record = new DailyTaskRecordBean();
        record.setRecordTime("2026-12-11");
        record.setTodayAnswerNum(7);
        mDBManager.saveDailyTaskRecord(record);
        // Lookup is by the exact date string, so another day's string finds nothing.
        assertNull(mDBManager.getDailyTaskRecord("2026-12-12"));

        // as MainQuizFragment.saveRecordToDB: read the day's record, count up, save
        DailyTaskRecordBean found = mDBManager.getDailyTaskRecord("2026-12-11");
        found.setTodayAnswerNum(found.getTodayAnswerNum() + 1);
        // The state is set to 1 here so the check at the end can show that a new day's record
        // starts from 0.
        found.setReweard100State(1);
        mDBManager.saveDailyTaskRecord(found);
        assertEquals(8, mDBManager.getDailyTaskRecord("2026-12-11").getTodayAnswerNum());
        // Saving the found bean updates its row, so the table still holds one record.
        assertEquals(1, count("SELECT COUNT(*) FROM DAILY_TASK_RECORD_BEAN"));

        DailyTaskRecordBean nextDay = new DailyTaskRecordBean();
        nextDay.setRecordTime("2026-12-12");
        mDBManager.saveDailyTaskRecord(nextDay);
        // Saving another day's record removes the earlier day's, leaving only the newest date.
        assertNull(mDBManager.getDailyTaskRecord("2026-12-11"));
        assertEquals(0, mDBManager.getDailyTaskRecord("2026-12-12").getReweard100State());
    }

    @Test
    public void luckDrawsAreDeletedByRecordTimeOrByRewardId() {
        // Saved out of time order (1000, 3000, 2000) so the read-back shows the list comes sorted
        // by record time, newest first.
        mDBManager.saveLuckDrwaRecord(luckDraw(1000L, 7));
        mDBManager.saveLuckDrwaRecord(luckDraw(3000L, 0));
        mDBManager.saveLuckDrwaRecord(luckDraw(2000L, 0));
        assertEquals("[3000, 2000, 1000]", recordTimes());

        // A long argument selects deletion by record time; the int 7 below selects deletion by
        // reward id, which removes the 1000 entry.
        mDBManager.delLuckDraw(2000L);
        assertEquals("[3000, 1000]", recordTimes());
        mDBManager.delLuckDraw(7);
        assertEquals("[3000]", recordTimes());
    }

    @Test
    public void aStatisticalRecordIsReplacedNotDuplicated() throws Exception {
        mDBManager.saveStatisticalRecord(new StatisticalRecordBean().setRecordSubjectPos(3).setShow(true));
        // Each save is awaited before the next read, since the insert runs asynchronously and a
        // read could see the old row.
        awaitRow("SHOW = 1");

        // the answer path: read the record, mark it, save it again
        StatisticalRecordBean record = mDBManager.getStatisticalRecord(3);
        record.setIsTrue(true);
        mDBManager.saveStatisticalRecord(record);
        awaitRow("SHOW = 1 AND IS_TRUE = 1");

        // the lottery path saves a new bean under a key that is already stored
        StatisticalRecordBean again = new StatisticalRecordBean().setRecordSubjectPos(3);
        again.setIsFalse(true);
        mDBManager.saveStatisticalRecord(again);
        awaitRow("IS_FALSE = 1");

        assertEquals(1, count("SELECT COUNT(*) FROM STATISTICAL_RECORD_BEAN"));
        assertTrue(mDBManager.getStatisticalRecord(3).getIsFalse());
        // No row has key 4, so null is returned.
        assertNull(mDBManager.getStatisticalRecord(4));
    }

    private static QuizRecordBean quizRecord(String saveTime, int totalTrueAnswer) {
        QuizRecordBean record = new QuizRecordBean();
        record.setSaveTime(saveTime);
        record.setTotalTrueAnswer(totalTrueAnswer);
        return record;
    }

    private static LuckDrawRecordBean luckDraw(long recordTime, int rewardId) {
        LuckDrawRecordBean record = new LuckDrawRecordBean();
        record.setRecordTime(recordTime);
        record.setRecordType(1);
        record.setRewardId(rewardId);
        return record;
    }

    private String recordTimes() {
        List<Long> times = new ArrayList<>();
        for (LuckDrawRecordBean record : mDBManager.getLuckDrawRecord()) {
            times.add(record.getRecordTime());
        }
        return times.toString();
    }

    /**
     * Reads the first column of the first row, so it suits single-value queries such as COUNT(*);
     * the cursor is closed even if reading fails.
     */
    private static int count(String sql) {
        Cursor cursor = DBHelper.getInstance().getDatabase().rawQuery(sql, null);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    // saveStatisticalRecord inserts on greenDAO's async executor: wait for the row with key 3 that matches
    private static void awaitRow(String condition) throws InterruptedException {
        // The condition is added to the key-3 filter, e.g. "SHOW = 1 AND IS_TRUE = 1" waits until
        // the updated row is stored.
        String sql = "SELECT COUNT(*) FROM STATISTICAL_RECORD_BEAN WHERE RECORD_SUBJECT_POS = 3 AND " + condition;
        // Gives the insert five seconds; past that the assertion fails with the condition in its
        // message.
        long end = System.currentTimeMillis() + 5000;
        while (count(sql) == 0) {
            assertTrue("no row where " + condition, System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
