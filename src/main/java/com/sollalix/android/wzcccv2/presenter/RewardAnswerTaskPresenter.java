/*
 * Builds the reward task list from one stored record. It reads the count of correct answers from
 * DBManager and turns it into progress on a fixed ladder of targets. The list comes in this order:
 * a type-1 card entry, a type-2 share entry with a target of 1000, then type-2 milestones. The
 * milestones run from 10 to 100 in steps of 10, from 120 to 200 in steps of 20, then 300, 420 and
 * 540, then 720, 850, 990, 1120, 1300, 1600 and 2000, for 27 entries in all. The finished list
 * reaches the view only while one is attached.
 */
package com.sollalix.android.wzcccv2.presenter;

import com.sollalix.android.wzcccv2.base.BasePresenter;
import com.sollalix.android.wzcccv2.model.bean.QuizRecordBean;
import com.sollalix.android.wzcccv2.model.bean.TaskBean;
import com.sollalix.android.wzcccv2.model.local.DBManager;
import com.sollalix.android.wzcccv2.presenter.contract.RewardAnswerTaskContract;

import java.util.ArrayList;
import java.util.List;

public class RewardAnswerTaskPresenter extends BasePresenter<RewardAnswerTaskContract.View> implements RewardAnswerTaskContract.Presenter {
    private DBManager mDBManager;

    @Override
    public void getTaskList() {
        mDBManager = DBManager.getInstance();
        QuizRecordBean quizRecordBean = mDBManager.getQuizRecord();
        if (quizRecordBean == null) {
            // With no stored record, a new bean takes its place, so the getters below still have
            // an object to read.
            quizRecordBean = new QuizRecordBean();
        }

        List<TaskBean> taskList = new ArrayList<>();

        TaskBean cardTask = new TaskBean();
        // The card entry sets only its type; its name and progress keep the bean's defaults.
        cardTask.setTaskType(1);
        taskList.add(cardTask);

        TaskBean shareTask = new TaskBean();
        shareTask.setTaskType(2);
        shareTask.setTaskName("答题瓜分100万现金");
        shareTask.setTaskDesc("累计答对1000道题参与瓜分");
        // The share entry shows the raw total, which is not capped at its target of 1000, unlike
        // the milestones below.
        shareTask.setCurretnProgress(quizRecordBean.getTotalTrueAnswer());
        shareTask.setTotalProgress(1000);
        taskList.add(shareTask);

        for (int i = 1; i <= 10; i++) {
            TaskBean taskBean = new TaskBean();
            taskBean.setTaskType(2);
            // The name appends a literal 0 to i, so i = 7 gives a name that reads 70, matching its
            // target of 70.
            taskBean.setTaskName("累计答对" + i + "0道题");
            // Progress is the total capped at the target. With 137 correct answers, the 100 task
            // shows 100 and counts as full, while the 140 task shows 137.
            taskBean.setCurretnProgress(quizRecordBean.getTotalTrueAnswer() >= i * 10 ? i * 10 : quizRecordBean.getTotalTrueAnswer());
            taskBean.setTotalProgress(i * 10);
            taskList.add(taskBean);
        }

        // i takes 12, 14, 16, 18 and 20, giving targets 120 to 200.
        for (int i = 12; i <= 20; i += 2) {
            TaskBean taskBean = new TaskBean();
            taskBean.setTaskType(2);
            taskBean.setTaskName("累计答对" + i + "0道题");
            taskBean.setCurretnProgress(quizRecordBean.getTotalTrueAnswer() >= i * 10 ? i * 10 : quizRecordBean.getTotalTrueAnswer());
            taskBean.setTotalProgress(i * 10);
            taskList.add(taskBean);
        }

        // i takes 30, 42 and 54, with 66 falling past 60, so the targets are 300, 420 and 540.
        for (int i = 30; i <= 60; i += 12) {
            TaskBean taskBean = new TaskBean();
            taskBean.setTaskType(2);
            taskBean.setTaskName("累计答对" + i + "0道题");
            taskBean.setCurretnProgress(quizRecordBean.getTotalTrueAnswer() >= i * 10 ? i * 10 : quizRecordBean.getTotalTrueAnswer());
            taskBean.setTotalProgress(i * 10);
            taskList.add(taskBean);
        }

        // The remaining milestones are irregular, so each is written out with the same capping
        // rule.
        TaskBean task720 = new TaskBean();
        task720.setTaskType(2);
        task720.setTaskName("累计答对720道题");
        task720.setCurretnProgress(quizRecordBean.getTotalTrueAnswer() >= 720 ? 720 : quizRecordBean.getTotalTrueAnswer());
        task720.setTotalProgress(720);
        taskList.add(task720);

        TaskBean task850 = new TaskBean();
        task850.setTaskType(2);
        task850.setTaskName("累计答对850道题");
        task850.setCurretnProgress(quizRecordBean.getTotalTrueAnswer() >= 850 ? 850 : quizRecordBean.getTotalTrueAnswer());
        task850.setTotalProgress(850);
        taskList.add(task850);

        TaskBean task990 = new TaskBean();
        task990.setTaskType(2);
        task990.setTaskName("累计答对990道题");
        task990.setCurretnProgress(quizRecordBean.getTotalTrueAnswer() >= 990 ? 990 : quizRecordBean.getTotalTrueAnswer());
        task990.setTotalProgress(990);
        taskList.add(task990);

        TaskBean task1120 = new TaskBean();
        task1120.setTaskType(2);
        task1120.setTaskName("累计答对1120道题");
        task1120.setCurretnProgress(quizRecordBean.getTotalTrueAnswer() >= 1120 ? 1120 : quizRecordBean.getTotalTrueAnswer());
        task1120.setTotalProgress(1120);
        taskList.add(task1120);

        TaskBean task1300 = new TaskBean();
        task1300.setTaskType(2);
        task1300.setTaskName("累计答对1300道题");
        task1300.setCurretnProgress(quizRecordBean.getTotalTrueAnswer() >= 1300 ? 1300 : quizRecordBean.getTotalTrueAnswer());
        task1300.setTotalProgress(1300);
        taskList.add(task1300);

        TaskBean task1600 = new TaskBean();
        task1600.setTaskType(2);
        task1600.setTaskName("累计答对1600道题");
        task1600.setCurretnProgress(quizRecordBean.getTotalTrueAnswer() >= 1600 ? 1600 : quizRecordBean.getTotalTrueAnswer());
        task1600.setTotalProgress(1600);
        taskList.add(task1600);

        TaskBean task2000 = new TaskBean();
        task2000.setTaskType(2);
        task2000.setTaskName("累计答对2000道题");
        task2000.setCurretnProgress(quizRecordBean.getTotalTrueAnswer() >= 2000 ? 2000 : quizRecordBean.getTotalTrueAnswer());
        task2000.setTotalProgress(2000);
        taskList.add(task2000);

        // Without an attached view, the built list is dropped.
        if (mView != null) {
            mView.OnTaskList(taskList);
        }
    }
}
