/*
 * Full-screen dialog shown after a wrong answer; it offers a reward video button and a next
 * button, while back presses and outside touches do nothing. When the business SDK reports an
 * interval, the next button stays locked behind a three-second countdown driven by mHandler. The
 * dialog also shows how far the user is from the current reward class limit. mHandler is shared by
 * the countdown and the video callback, and dismiss clears everything pending on it.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.utils.BigDecimalUtil;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.XSBusiSdk;

/**
 * 答题错误提示 窗
 */

public class QuizResultFalseDialog extends BaseDialog {

    @BindView(R.id.quiz_reward_btn)
    TextView mRewardBtn;

    @BindView(R.id.quiz_cancle_btn)
    TextView mCancelBtn;

    @BindView(R.id.ll_tip)
    LinearLayout llTip;

    @BindView(R.id.tv_difference)
    TextView tvDifference;

    /**
     * Created in initData; it runs the countdown ticks and the posted video-finished work.
     */
    Handler mHandler;

    /**
     * Seconds left in the countdown; it goes back to 3 when it reaches 0, so a later countdown
     * starts over.
     */
    private int mTimes = 3;

    /**
     * Cached so every tick reposts the same instance.
     */
    private Runnable mRunnable;

    OnListener mListener;

    public QuizResultFalseDialog(@NonNull Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_quiz_result_false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setWindowLocation();
        // Together with the empty onBackPressed, this leaves the two buttons as the only way to
        // close the dialog.
        setCanceledOnTouchOutside(false);
        // 创建异步信息处理器 Handler
        mHandler = new Handler();
    }

    private void setWindowLocation() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        //设置属性
        window.setAttributes(params);
    }

    @Override
    protected void initClick() {
        super.initClick();
        // The listener hears about the tap before the video is requested, whether or not the video
        // plays.
        mRewardBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            if (mListener != null) {
                mListener.OnClickSeeVideo();
            }
            // 观看视频
            XSAdSdk.showRewardVideo(2, new XSAdSdk.VideoRewardCallback() {
                @Override
                public void onAdOver() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // OnSeeVideo is sent before the checks below, so the listener is told
                            // even when the dialog is not dismissed.
                            if (mListener != null) {
                                mListener.OnSeeVideo();
                            }
                            // Without an owner activity, or when that activity is finishing or the
                            // dialog is already hidden, dismiss is skipped.
                            if (getOwnerActivity() == null
                                    || getOwnerActivity().isFinishing()
                                    || !isShowing()) {
                                return;
                            }
                            dismiss();
                        }
                    });
                }

                @Override
                public void onAdError() {

                }

                @Override
                public void onAdPlay() {

                }

                @Override
                public void onAdCD() {

                }
            });
        });
        // Clicks do nothing while the countdown has made this button unclickable.
        mCancelBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            if (mListener != null) {
                mListener.OnClose();
            }
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();

        // With no interval the next button is usable at once and shows its ready label.
        if (!XSBusiSdk.hasDTInterval()) {
            mCancelBtn.setText("下一题,继续赚钱");
        } else {
            // The first tick runs right away: 3s with mTimes going to 2, then 2s and 1s one second
            // apart, and at the fourth run mTimes is 0, so the button unlocks about three seconds
            // after the dialog shows.
            mCancelBtn.setText("3s");
            mHandler.post(getCountDownRunnable());
            mCancelBtn.setClickable(false);
        }
        // Class 0 compares the limit with the user amount, class 1 with gold and class 2 with
        // diamonds, each with its own unit text; any other class hides the tip row and leaves the
        // difference at 0.
        int classLevel = XSBusiSdk.getRewardClass();
        double difference = 0;
        String unit = "元";
        if (classLevel == 0) {
            // For example, a limit of 10 and an amount of "3.5" give 6.5; parseDouble throws if
            // the SDK returns a non-numeric string.
            difference = BigDecimalUtil.sub(XSBusiSdk.getRewardClassLimit(), Double.parseDouble(XSBusiSdk.getUserAmount()));
            unit = "元";
        } else if (classLevel == 1) {
            difference = BigDecimalUtil.sub(XSBusiSdk.getRewardClassLimit(), Double.parseDouble(XSBusiSdk.getGoldAmount()));
            unit = "个金币";
        } else if (classLevel == 2) {
            difference = BigDecimalUtil.sub(XSBusiSdk.getRewardClassLimit(), Double.parseDouble(XSBusiSdk.getDiamondAmount()));
            unit = "个钻石";
        } else {
            llTip.setVisibility(View.INVISIBLE);
        }
        // A zero or negative difference leaves tvDifference with its layout text.
        if (difference > 0) {
            tvDifference.setText(difference + unit);
        }
    }

    /**
     * 获取计时器
     */
    protected Runnable getCountDownRunnable() {
        // Built on the first call; later calls return the same runnable, so
        // removeCallbacksAndMessages stops the chain.
        if (mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    // At zero the button is unlocked and the counter reset, and no further tick is
                    // posted.
                    if (mTimes == 0) {
                        mCancelBtn.setClickable(true);
                        mCancelBtn.setText("下一题,继续赚钱");
                        mTimes = 3;
                    } else {

                        mCancelBtn.setText(mTimes + "s");
                        mTimes--;
                        // Each tick shows the current value first and then decrements it, so the
                        // label counts 3s, 2s, 1s.
                        mHandler.postDelayed(getCountDownRunnable(), 1000);
                    }

                }
            };
        }
        return mRunnable;
    }

    public void setOnListener(OnListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Left empty so the back key cannot close the dialog.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void dismiss() {

        // Drops pending countdown ticks and any video-finished work not yet run; the null check
        // covers a dismiss before initData created the handler.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }

    /**
     * Callbacks for the video button tap, a finished video and the next button.
     */
    public interface OnListener {
        // 点击看视频按钮
        void OnClickSeeVideo();

        // 观看完成视频回调
        void OnSeeVideo();

        // 关闭弹窗
        void OnClose();
    }
}
