/*
 * Presenter for the withdrawal screen. Both click handlers check the WeChat binding through
 * XSBusiSdk, then start a withdrawal with either a listed item or a lucky-draw reward. Each result
 * is passed to the view through the presenter's Handler. When no binding exists, they show a toast
 * and ask the view to show login instead.
 */
package com.sollalix.android.wzcccv2.presenter;

import android.os.Handler;

import com.sollalix.android.wzcccv2.base.BasePresenter;
import com.sollalix.android.wzcccv2.presenter.contract.MainMineContract;
import com.sollalix.android.wzcccv2.utils.ToastUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.bridge.android.WithdrawCallback;
import com.valrera.android.xsbusi.gamemodule.WithdrawResult;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

public class MainMinePresenter extends BasePresenter<MainMineContract.View> implements MainMineContract.Presenter {

    /**
     * Created on the first click and bound to that thread's Looper. SDK callbacks post through it,
     * so the view is updated on that thread whatever thread the callback arrives on.
     */
    private Handler mMineHandler;

    @Override
    public void ClickWithdrawBtn(final WithdrawItemV3 item) {
        if (mMineHandler == null) {
            mMineHandler = new Handler();
        }
        if (XSBusiSdk.isWXBind()) {
            XSBusiSdk.withdraw(item.id, new WithdrawCallback() {
                @Override
                public void onWithdrawResult(final WithdrawResult withdrawResult) {
                    mMineHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // mView is checked inside the posted Runnable, so a view detached
                            // while the withdrawal is pending is not called.
                            if (mView != null){
                                // false marks a regular item withdrawal, and the item's balance
                                // goes along with the result.
                                mView.OnWithdrawResult(withdrawResult, false, item.balance);
                            }
                        }
                    });
                }
            });
        } else {
            ToastUtil.showLong("需先绑定微信");
            if (mView != null){
                mView.OnShowLogin();
            }
        }
    }

    @Override
    public void ClickLuckWithdraw(final LuckDrawReward reward) {
        if (mMineHandler == null) {
            mMineHandler = new Handler();
        }
        if (XSBusiSdk.isWXBind()) {
            XSBusiSdk.withdraw(reward, new WithdrawCallback() {
                @Override
                public void onWithdrawResult(final WithdrawResult withdrawResult) {
                    mMineHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null){
                                // true marks a lucky-draw withdrawal, and the reward id is passed
                                // as a string where the item path passes a balance.
                                mView.OnWithdrawResult(withdrawResult, true, reward.rewardId + "");
                            }
                        }
                    });
                }
            });
        } else {
            ToastUtil.showLong("需先绑定微信");
            if (mView != null){
                mView.OnShowLogin();
            }
        }
    }
}
