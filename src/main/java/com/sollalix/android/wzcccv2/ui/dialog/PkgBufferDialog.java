/*
 * Full-screen buffer dialog with a spinning background, a pulsing reward button, a second reward
 * button and a cancel text. Callers set the config, task number, enter type and listener before
 * the dialog is shown. processLogic sends a Show event chosen by the enter type, starts both
 * animations and hides the cancel text when the task number is positive. Each reward button
 * reports OnRewardClose with the config id and task number, and the cancel text reports
 * OnDirectClose with the whole config. Each accepted tap then dismisses, which pauses the pulse
 * and resets the task number to 0.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

public class PkgBufferDialog extends BaseDialog{


    @BindView(R.id.quiz_reward_bg)      ImageView mAnimBg;
    @BindView(R.id.quiz_reward_btn1)    ImageView mRewardBtn1;
    @BindView(R.id.quiz_reward_btn2)    ImageView mRewardBtn2;
    @BindView(R.id.quiz_cancle_btn)     TextView mCancleBtn;


    /**
     * Reset to 0 on each dismiss, so it must be set again before the dialog is reused.
     */
    private int mTaskNum = 0;
    //缓冲红包信息
    private RedPacketRewardConfig mPkgConfig;
    private Animation      mRotateAnim;
    private AnimatorSet    mRewardBtnAnim;
    private OnListener     mListener;

    //进入缓冲类型 1=缓冲领取红包，2=缓冲领取任务红包
    private int mEnterType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pkg_buffer;
    }

    public PkgBufferDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setWindowLocation();
        setCanceledOnTouchOutside(false);
    }

    private void setWindowLocation() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mRotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_image);
        // A linear interpolator is set so the background turns at a constant speed.
        LinearInterpolator lin = new LinearInterpolator();
        mRotateAnim.setInterpolator(lin);

        mRewardBtnAnim = new AnimatorSet();
        // Both axes run through the same six keyframes over 2000 ms, about 400 ms between
        // neighbours; because each cycle starts and ends at 1.0, the restarts join without a jump.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mRewardBtn2, "scaleX", 1F, 1.05F, 0.95F, 1.1F, 0.9F, 1.0F);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(2000);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mRewardBtn2, "scaleY", 1F, 1.05F, 0.95F, 1.1F, 0.9F, 1.0F);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setDuration(2000);
        mRewardBtnAnim.playTogether(animator, animator2);

    }

    @Override
    protected void initClick() {
        super.initClick();
        mRewardBtn1.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // Enter types 1 and 2 pick the event key and any other value sends no event; the other
            // buttons and the Show event follow the same pattern.
            if (mEnterType == 1) {
                XSSdk.onEvent("Buffer", "{\"Buffer_Quiz_Pkg\":\"Click\"}");
            } else if (mEnterType == 2) {
                XSSdk.onEvent("Buffer", "{\"Buffer_Quiz_Task\":\"Click\"}");
            }

            if (mListener != null) {
                // Reads configId, so setPkgConfig must have been called before this tap.
                mListener.OnRewardClose(mPkgConfig.configId, mTaskNum);
            }
            // The listener runs before dismiss(), so it receives the task number before that
            // number is reset to 0.
            dismiss();
        });
        mRewardBtn2.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            if (mEnterType == 1) {
                XSSdk.onEvent("Buffer", "{\"Buffer_Quiz_Pkg\":\"Chai\"}");
            } else if (mEnterType == 2) {
                XSSdk.onEvent("Buffer", "{\"Buffer_Quiz_Task\":\"Chai\"}");
            }
            if (mListener != null) {
                mListener.OnRewardClose(mPkgConfig.configId, mTaskNum);
            }
            dismiss();
        });
        mCancleBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            if (mEnterType == 1) {
                XSSdk.onEvent("Buffer", "{\"Buffer_Quiz_Pkg\":\"Next\"}");
            } else if (mEnterType == 2) {
                XSSdk.onEvent("Buffer", "{\"Buffer_Quiz_Task\":\"Next\"}");
            }
            if (mListener != null) {
                // Unlike the reward buttons, the cancel path passes the whole config instead of
                // its id and the task number.
                mListener.OnDirectClose(mPkgConfig);
            }
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();

        if (mEnterType == 1) {
            XSSdk.onEvent("Buffer", "{\"Buffer_Quiz_Pkg\":\"Show\"}");
        } else if (mEnterType == 2) {
            XSSdk.onEvent("Buffer", "{\"Buffer_Quiz_Task\":\"Show\"}");
        }

        mAnimBg.startAnimation(mRotateAnim);
        mRewardBtnAnim.start();
        // A positive task number hides the cancel text, leaving only the reward buttons; 0 or less
        // shows it.
        mCancleBtn.setVisibility(mTaskNum > 0 ? View.GONE : View.VISIBLE);
    }

    public void setTaskNumOrBean(int num) {
        mTaskNum = num;
    }

    public void setPkgConfig(RedPacketRewardConfig config) {
        mPkgConfig = config;
    }

    /**
     * Callbacks for the dialog's outcome, called from the click handlers just before the dialog
     * dismisses.
     */
    public interface OnListener {
        void OnRewardClose(String configId, int taskNum);
        void OnDirectClose(RedPacketRewardConfig config);
    }

    public void setOnListener(OnListener l) {
        mListener = l;
    }

    /**
     * Pauses the pulse and clears the task number for the next use.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mRewardBtnAnim != null) {
            mRewardBtnAnim.pause();
        }
        mTaskNum = 0;
    }

    /**
     * 1 and 2 select which event key is sent; the default 0 sends none.
     */
    public void setEnterType(int type) {
        mEnterType = type;
    }
}
