package com.sollalix.android.wzcccv2.presenter;

import com.sollalix.android.wzcccv2.base.BasePresenter;
import com.sollalix.android.wzcccv2.model.bean.QuizRecordBean;
import com.sollalix.android.wzcccv2.model.bean.TaskBean;
import com.sollalix.android.wzcccv2.model.local.DBManager;
import com.sollalix.android.wzcccv2.presenter.contract.RewardAnswerTaskContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the fixed reward-task list from the stored correct-answer total. It does no I/O beyond
 * one DBManager read.
 */
public class RewardAnswerTaskPresenter extends BasePresenter<RewardAnswerTaskContract.View> implements RewardAnswerTaskContract.Presenter {
    private DBManager mDBManager;

    @Override
    public void getTaskList() {
        mDBManager = DBManager.getInstance();
        QuizRecordBean quizRecordBean = mDBManager.getQuizRecord();
        // With no stored record a new bean is used, so every task shows that bean's default total.
        if (quizRecordBean == null) {
            quizRecordBean = new QuizRecordBean();
        }

        List<TaskBean> taskList = new ArrayList<>();

        // Type 1 entry carries no name or progress and is always first in the list; the view is
        // expected to treat it differently.
        TaskBean taskBean0 = new TaskBean();
        taskBean0.setTaskType(1);
        taskList.add(taskBean0);

        TaskBean taskBean2 = new TaskBean();
        taskBean2.setTaskType(2);
        taskBean2.setTaskName("答题瓜分100万现金");
        taskBean2.setTaskDesc("累计答对1000道题参与瓜分");
        // This entry is not clamped, so its progress can exceed 1000, unlike every entry after it.
        taskBean2.setCurretnProgress(quizRecordBean.getTotalTrueAnswer());
        taskBean2.setTotalProgress(1000);
        taskList.add(taskBean2);

        // Targets 10, 20 … 100. The name appends "0" to i, so i = 3 reads as 30.
        for (int i = 1; i <= 10; i++) {
            TaskBean taskBean = new TaskBean();
            taskBean.setTaskType(2);
            taskBean.setTaskName("累计答对" + i + "0道题");
            // Progress is capped at the target. Example: a total of 57 gives 50/50 for target 50
            // and 57/60 for target 60.
            taskBean.setCurretnProgress(quizRecordBean.getTotalTrueAnswer() >= i * 10 ? i * 10 : quizRecordBean.getTotalTrueAnswer());
            taskBean.setTotalProgress(i * 10);
            taskList.add(taskBean);
        }

        // Targets 120, 140, 160, 180, 200.
        for (int i = 12; i <= 20; i += 2) {
            TaskBean taskBean = new TaskBean();
            taskBean.setTaskType(2);
            taskBean.setTaskName("累计答对" + i + "0道题");
            taskBean.setCurretnProgress(quizRecordBean.getTotalTrueAnswer() >= i * 10 ? i * 10 : quizRecordBean.getTotalTrueAnswer());
            taskBean.setTotalProgress(i * 10);
            taskList.add(taskBean);
        }

        // Stepping by 12 gives only 30, 42 and 54, that is targets 300, 420 and 540. 66 exceeds
        // the bound.
        for (int i = 30; i <= 60; i += 12) {
            TaskBean taskBean = new TaskBean();
            taskBean.setTaskType(2);
            taskBean.setTaskName("累计答对" + i + "0道题");
            taskBean.setCurretnProgress(quizRecordBean.getTotalTrueAnswer() >= i * 10 ? i * 10 : quizRecordBean.getTotalTrueAnswer());
            taskBean.setTotalProgress(i * 10);
            taskList.add(taskBean);
        }

        // From here the targets are listed one by one in ascending order. The list holds 27
        // entries in total, and that order is the display order.
        TaskBean taskBean3 = new TaskBean();
        taskBean3.setTaskType(2);
        taskBean3.setTaskName("累计答对720道题");
        taskBean3.setCurretnProgress(quizRecordBean.getTotalTrueAnswer() >= 720 ? 720 : quizRecordBean.getTotalTrueAnswer());
        taskBean3.setTotalProgress(720);
        taskList.add(taskBean3);

        TaskBean taskBean4 = new TaskBean();
        taskBean4.setTaskType(2);
        taskBean4.setTaskName("累计答对850道题");
        taskBean4.setCurretnProgress(quizRecordBean.getTotalTrueAnswer() >= 850 ? 850 : quizRecordBean.getTotalTrueAnswer());
        taskBean4.setTotalProgress(850);
        taskList.add(taskBean4);

        TaskBean taskBean6 = new TaskBean();
        taskBean6.setTaskType(2);
        taskBean6.setTaskName("累计答对990道题");
        taskBean6.setCurretnProgress(quizRecordBean.getTotalTrueAnswer() >= 990 ? 990 : quizRecordBean.getTotalTrueAnswer());
        taskBean6.setTotalProgress(990);
        taskList.add(taskBean6);

        TaskBean taskBean8 = new TaskBean();
        taskBean8.setTaskType(2);
        taskBean8.setTaskName("累计答对1120道题");
        taskBean8.setCurretnProgress(quizRecordBean.getTotalTrueAnswer() >= 1120 ? 1120 : quizRecordBean.getTotalTrueAnswer());
        taskBean8.setTotalProgress(1120);
        taskList.add(taskBean8);

        TaskBean taskBean10 = new TaskBean();
        taskBean10.setTaskType(2);
        taskBean10.setTaskName("累计答对1300道题");
        taskBean10.setCurretnProgress(quizRecordBean.getTotalTrueAnswer() >= 1300 ? 1300 : quizRecordBean.getTotalTrueAnswer());
        taskBean10.setTotalProgress(1300);
        taskList.add(taskBean10);

        TaskBean taskBean11 = new TaskBean();
        taskBean11.setTaskType(2);
        taskBean11.setTaskName("累计答对1600道题");
        taskBean11.setCurretnProgress(quizRecordBean.getTotalTrueAnswer() >= 1600 ? 1600 : quizRecordBean.getTotalTrueAnswer());
        taskBean11.setTotalProgress(1600);
        taskList.add(taskBean11);

        TaskBean taskBean12 = new TaskBean();
        taskBean12.setTaskType(2);
        taskBean12.setTaskName("累计答对2000道题");
        taskBean12.setCurretnProgress(quizRecordBean.getTotalTrueAnswer() >= 2000 ? 2000 : quizRecordBean.getTotalTrueAnswer());
        taskBean12.setTotalProgress(2000);
        taskList.add(taskBean12);

        // Delivered synchronously; if the view is detached, the list is discarded.
        if (mView != null) {
            mView.OnTaskList(taskList);
        }
    }
}
