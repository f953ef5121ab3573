/*
 * View–presenter pair for the mine page. The presenter takes a tapped withdraw item or lucky-draw
 * reward. The view receives the withdraw result with a lucky-draw flag and a value string, or is
 * told to show login.
 */
package com.sollalix.android.wzcccv2.presenter.contract;

import com.sollalix.android.wzcccv2.base.BaseContract;
import com.valrera.android.xsbusi.gamemodule.WithdrawResult;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

public interface MainMineContract {

    interface View extends BaseContract.BaseView {
        void OnWithdrawResult(WithdrawResult withdrawResult, boolean isLuckDraw, String value);

        void OnShowLogin();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void ClickWithdrawBtn(WithdrawItemV3 item);

        void ClickLuckWithdraw(LuckDrawReward reward);
    }
}
