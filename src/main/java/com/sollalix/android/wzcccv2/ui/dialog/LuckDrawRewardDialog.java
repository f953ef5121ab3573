/*
 * Shows the prize from a lucky draw and how many correct answers remain before the next draw. The
 * caller passes a LuckDrawResult through setLuckDrawReward() and a listener through
 * setOnListener() before the dialog shows. processLogic() turns the result into title, unit, value
 * and button text, and reads the stored quiz record for the countdown. Both buttons end in
 * dismiss(), which calls OnStartRewardAnim() or ToMinePage() by reward type and may request an
 * interstitial ad before closing.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.model.bean.QuizRecordBean;
import com.sollalix.android.wzcccv2.model.local.DBManager;
import com.sollalix.android.wzcccv2.ui.activity.MainActivity;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;

public class LuckDrawRewardDialog extends BaseDialog {
    @BindView(R.id.luck_draw_close)
    ImageView mCloseBtn;
    @BindView(R.id.luck_draw_title)
    TextView mTitleTv;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.luck_draw_value_tv)
    TextView mValueTv;
    @BindView(R.id.luck_draw_next_tv)
    TextView mNextNumTv;
    @BindView(R.id.luck_draw_btn_tv)
    TextView mBtnTv;

    /**
     * While this is null, processLogic() leaves the reward texts as the layout defines them and
     * dismiss() calls no listener.
     */
    private LuckDrawResult mReward;

    private int mNextNum = 0;

    public LuckDrawRewardDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mCloseBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            dismiss();
        });
        mBtnTv.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        if (mReward != null) {
            // rewardType 1 picks the title and unit by rewardClass. Any other type shows a
            // withdrawal chance in yuan with a withdraw button.
            if (mReward.rewardType == 1) {
                // Set first so that a rewardClass outside 0 to 3 keeps the cash title, with tvUnit
                // left at its layout text.
                mTitleTv.setText("获取现金奖励 ");
                switch (mReward.rewardClass){
                    case 3:
                    case 0:
                        mTitleTv.setText("获取现金奖励 ");
                        tvUnit.setText("元");
                        break;
                    case 1:
                        mTitleTv.setText("获取金币奖励 ");
                        tvUnit.setText("金币");
                        break;
                    case 2:
                        mTitleTv.setText("获取钻石奖励 ");
                        tvUnit.setText("钻石");
                        break;
                }
                mBtnTv.setText("继续答题");
            } else {
                mTitleTv.setText("获取提现机会 ");
                mBtnTv.setText("立即提现");
                tvUnit.setText("元");
            }
            mValueTv.setText(mReward.rewardValue + "");
        }
        QuizRecordBean quizRecord = DBManager.getInstance().getQuizRecord();
        if (quizRecord == null) {
            quizRecord = new QuizRecordBean();
        }
        // Remaining = MainActivity.mNextLuckDrawNum minus the stored correct-answer total; for
        // example, 30 - 22 shows 8. The difference is shown as is, including zero or negative
        // values.
        mNextNumTv.setText(MainActivity.mNextLuckDrawNum - quizRecord.getTotalTrueAnswer() + "");
    }

    @Override
    public void dismiss() {
        // No callback fires when there is no reward or no listener. Otherwise exactly one of the
        // two callbacks runs before the window closes.
        if (mReward != null) {
            if (mReward.rewardType == 1) {
                if (mListener != null) {
                    mListener.OnStartRewardAnim();
                }
            } else {
                if (mListener != null) {
                    mListener.ToMinePage();
                }
            }
        }

        //插屏
        if(XSBusiSdk.isDrawInsertion()){
            // Requested only when XSBusiSdk.isDrawInsertion() is true. The callbacks are empty, so
            // the dismissal does not wait for the ad.
            XSAdSdk.showInterVideo("answer_insertion_1003", new XSAdSdk.VideoRewardCallback() {
                @Override
                public void onAdPlay() {

                }

                @Override
                public void onAdCD() {

                }

                @Override
                public void onAdOver() {

                }

                @Override
                public void onAdError() {

                }
            });
        }

        super.dismiss();
    }

    /**
     * 设置下次抽奖的题目数
     **/
    public LuckDrawRewardDialog setNextNum(int nextNum) {
        // Stored only; the countdown in processLogic() uses MainActivity.mNextLuckDrawNum instead.
        mNextNum = nextNum;
        return this;
    }

    /**
     * 设置开出的奖励
     **/
    public LuckDrawRewardDialog setLuckDrawReward(LuckDrawResult reward) {
        mReward = reward;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_luck_draw_reward;
    }

    private OnListener mListener;

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void ToMinePage();

        void OnStartRewardAnim();
    }
}
