/*
 * View–presenter pair for the answer-reward task list: the presenter's getTaskList leads to a
 * TaskBean list handed to the view through OnTaskList.
 */
package com.sollalix.android.wzcccv2.presenter.contract;

import com.sollalix.android.wzcccv2.base.BaseContract;
import com.sollalix.android.wzcccv2.model.bean.TaskBean;

import java.util.List;

public interface RewardAnswerTaskContract {

    interface View extends BaseContract.BaseView {
        void OnTaskList(List<TaskBean> taskList);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void getTaskList();
    }
}
