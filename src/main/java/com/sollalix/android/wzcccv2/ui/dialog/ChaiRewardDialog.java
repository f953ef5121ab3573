/*
 * Shows a red-packet reward's value with its unit and pulses the claim button until the dialog
 * closes. Tapping asks the SDK to grant the reward for the set config id. Only a result with code
 * 0 reaches the listener and closes the dialog; any other code shows the SDK message and leaves
 * the dialog open. setPkgConfig must be called before showing, or the value text stays unset and a
 * tap throws on the null config. The pulse is built in initWidget, started in processLogic and
 * cancelled in dismiss.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.sollalix.android.wzcccv2.utils.QuizValueUtil;
import com.sollalix.android.wzcccv2.utils.ToastUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.bridge.android.RewardCallback;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

public class ChaiRewardDialog extends BaseDialog {

    @BindView(R.id.task_reward_tv)
    TextView mRewardPriceTv;

    @BindView(R.id.task_cancle_btn)
    ImageView mCancleBtn;

    private AnimatorSet mRewardBtnAnim;
    private RedPacketRewardConfig mPkgConfig;

    public ChaiRewardDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Touching outside closes the dialog without claiming, and the listener is not called in
        // that case.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // initWidget runs again on each later show: the pulse of the last show stops first.
        if (mRewardBtnAnim != null) mRewardBtnAnim.cancel();
        mRewardBtnAnim = new AnimatorSet();
        // One 2000 ms cycle scales through 1.0, 1.05, 0.95, 1.1, 0.9 and back to 1.0. A repeat
        // count of -1 is ValueAnimator.INFINITE, so the cycle loops until cancelled.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mCancleBtn, "scaleX", 1.0f, 1.05f, 0.95f, 1.1f, 0.9f, 1.0f);
        scaleXAnimator.setRepeatCount(-1);
        scaleXAnimator.setDuration(2000);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mCancleBtn, "scaleY", 1.0f, 1.05f, 0.95f, 1.1f, 0.9f, 1.0f);
        scaleYAnimator.setRepeatCount(-1);
        scaleYAnimator.setDuration(2000);
        mRewardBtnAnim.playTogether(scaleXAnimator, scaleYAnimator);
    }

    @Override
    protected void initClick() {
        super.initClick();

        mCancleBtn.setOnClickListener(view -> {

            if (FastClickUtil.isFastClick()) {
                return;
            }

            XSBusiSdk.getRedPacketReward(mPkgConfig.configId, false, new RewardCallback() {
                @Override
                public void onRedPacketReward(RedPacketRewardResult rewardResult) {
                    // Code 0 means the claim succeeded. The listener runs before dismiss, so it
                    // sees the result while the dialog is still showing.
                    if (rewardResult.code == 0) {
                        if (listener != null) {
                            listener.onDismiss(rewardResult);
                        }
                        dismiss();
                    } else {
                        ToastUtil.showShort(rewardResult.msg);
                    }
                }
            });
        });
    }

    /**
     * Has its own nested interface type, so setOnDismissListener overloads the Dialog method
     * rather than replacing it. It fires only on a successful claim, not on every dismiss.
     */
    ChaiRewardDialog.OnDismissListener listener;

    public void setOnDismissListener(ChaiRewardDialog.OnDismissListener listener) {
        this.listener = listener;
    }

    @Override
    protected void processLogic() {
        super.processLogic();

        if (mPkgConfig != null) {
            int rewardClass = XSBusiSdk.getRewardClass();
            String unit = "";
            // Reward class 0 or 3 uses 元 (yuan), 1 uses 金币 (gold coins), 2 uses 钻石 (diamonds), and
            // any other class gets no unit. For example, class 1 gives "+", the formatted value,
            // then 金币.
            if (rewardClass == 0 || rewardClass == 3) {
                unit = "元";
            } else if (rewardClass == 1) {
                unit = "金币";
            } else if (rewardClass == 2) {
                unit = "钻石";
            }
            mRewardPriceTv.setText("+" + QuizValueUtil.getInstance().getFormatValue(mPkgConfig.value) + unit);
        }

        // Starts whether or not a config was set, so the button pulses even when no value is
        // shown.
        mRewardBtnAnim.start();

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The endless pulse stops with the dialog; the next show builds and starts a new one.
        if (mRewardBtnAnim != null) {
            mRewardBtnAnim.cancel();
        }
    }

    public void setPkgConfig(RedPacketRewardConfig redPacketConfig) {
        this.mPkgConfig = redPacketConfig;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_chai_reward;
    }

    public interface OnDismissListener {
        void onDismiss(RedPacketRewardResult rewardResult);
    }
}
