/*
 * Checks QuizValueUtil's task list, task claims and money formatting. The task methods read the
 * total of right answers from the quiz record saved through DBManager, so each saveTotalTrueAnswer
 * changes what the next call reports. Claims are set per goal with setTaskFinish and read back
 * with checkTaskState, and checkTaskCanReceive counts goals that are reached but not yet claimed.
 */
package com.sollalix.android.wzcccv2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sollalix.android.wzcccv2.model.bean.QuizRecordBean;
import com.sollalix.android.wzcccv2.model.bean.TaskBean;
import com.sollalix.android.wzcccv2.model.local.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizValueUtilTest {

    private final QuizValueUtil mUtil = QuizValueUtil.getInstance();

    private static void saveTotalTrueAnswer(int total) {
        QuizRecordBean record = new QuizRecordBean();
        record.setTotalTrueAnswer(total);
        DBManager.getInstance().saveQuizRecord(record);
    }

    @Test
    public void reachedTasksCanBeClaimedOnceEach() {
        saveTotalTrueAnswer(25);
        List<TaskBean> tasks = mUtil.getTaskList();
        // The 1000-answer card first, the footer last; progress is the stored total.
        assertEquals(1, tasks.get(0).getTaskType());
        assertEquals(25, tasks.get(0).getCurretnProgress());
        assertEquals(1000, tasks.get(0).getTotalProgress());
        assertEquals(3, tasks.get(tasks.size() - 1).getTaskType());
        // The goal-20 task shows progress 20 with a total of 25, so progress is capped at the
        // task's goal.
        TaskBean task20 = tasks.get(3);
        assertEquals(20, task20.getTotalProgress());
        assertEquals(20, task20.getCurretnProgress());

        // The goals of 10 and 20 are reached and not yet claimed.
        assertEquals(2, mUtil.checkTaskCanReceive());
        assertFalse(mUtil.checkTaskState(10));
        mUtil.setTaskFinish(10);
        assertTrue(mUtil.checkTaskState(10));
        assertFalse(mUtil.checkTaskState(20));
        // With 10 claimed, only the goal of 20 is left.
        assertEquals(1, mUtil.checkTaskCanReceive());

        // Claims are kept by goal; reaching 30 adds one more.
        saveTotalTrueAnswer(30);
        // At 30 the goals 20 and 30 are open while 10 stays claimed, giving 2.
        assertEquals(2, mUtil.checkTaskCanReceive());
    }

    @Test
    public void moneyShowsAtMostTwoDecimals() {
        // Two decimals at most with trailing zeros dropped: 0.5f*0.2f prints 0.1, 300.0 prints
        // "300", 0.005 rounds up to 0.01 and 12.345f to 12.35.
        assertEquals("2.5", mUtil.getFormatValue(2.5));
        assertEquals("0.1", mUtil.getFormatValue(0.5f * 0.2f));
        assertEquals("300", mUtil.getFormatValue(300.0));
        assertEquals("0.01", mUtil.getFormatValue(0.005));
        assertEquals("12.35", mUtil.getFormatValue(12.345f));
    }
}
