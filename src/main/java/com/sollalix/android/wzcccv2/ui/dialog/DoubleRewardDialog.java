/*
 * Shows a reward amount with an icon and unit picked by the SDK's reward class, then runs a short
 * main-thread countdown that ends by calling the listener's OnClose. Callers must hand over the
 * result through setPkgResult before processLogic runs, because its amount is read there.
 * processLogic posts one cached Runnable to mHandler. Each run either lowers mTimes and reposts
 * itself 750 ms later or, at zero, calls OnClose. dismiss removes that same Runnable, so a pending
 * tick cannot fire after the dialog is dismissed.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.utils.QuizValueUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;

public class DoubleRewardDialog extends BaseDialog {

    @BindView(R.id.double_value_tv)
    TextView mDoubleValueTv;
    @BindView(R.id.double_reward_tv)
    TextView mRewardTv;
    @BindView(R.id.imv_reward_type)
    ImageView imvRewardType;

    /**
     * Ticks left before OnClose. Starting from 3, the runs go 3→2, 2→1 and 1→0, and the fourth
     * run, about 2250 ms after the first post, calls OnClose.
     */
    private int mTimes = 3;
    private RedPacketRewardResult mPkgResult;
    private Handler mHandler;
    private Runnable mRunnable;

    public OnListener mListener;
    public interface OnListener {
        void OnClose();
    }

    public DoubleRewardDialog(Context context) {
        super(context, R.style.NoBgDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_double_reward;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // Bound to the main looper, so the countdown and the listener call run on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // 1: gold, 2: diamond, 0/3: red packet
        switch (XSBusiSdk.getRewardClass()){
            // A reward class outside 0 to 3 matches no case, which leaves the icon and the text as
            // the layout defines them.
            case 1:
                imvRewardType.setImageResource(R.mipmap.double_img_gold);
                // Throws if setPkgResult was not called before this point, since mPkgResult is
                // dereferenced here.
                mRewardTv.setText("奖励您"+ QuizValueUtil.getInstance().getFormatValue(mPkgResult.amount) +"金币");
                break;
            case 2:
                imvRewardType.setImageResource(R.mipmap.double_img_diamond);
                mRewardTv.setText("奖励您"+ QuizValueUtil.getInstance().getFormatValue(mPkgResult.amount) +"钻石");
                break;
            case 0:
            case 3:
                imvRewardType.setImageResource(R.mipmap.double_img_pkg);
                mRewardTv.setText("奖励您"+ QuizValueUtil.getInstance().getFormatValue(mPkgResult.amount) +"元");
                break;
        }

        // The first run happens at once and only decrements, so the full wait comes from the three
        // 750 ms reposts.
        mHandler.post(getCountDownRunnable());
    }

    /**
     * Returns this so the call can be chained while building the dialog.
     */
    public DoubleRewardDialog setPkgResult(RedPacketRewardResult result){
        this.mPkgResult = result;

        return this;
    }

    /**
     * Creates one Runnable lazily and then always returns that same instance; removeCallbacks in
     * dismiss only matches the posted task because it is the same object.
     */
    protected Runnable getCountDownRunnable() {
        if (mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mTimes == 0) {
                        if(mListener != null) {
                            mListener.OnClose();
                        }
                        // Nothing is reposted on this branch, so the countdown stops after
                        // OnClose.
                        mTimes = 2;
                    } else {
                        mTimes--;
                        //设置播放计时器
                        mHandler.postDelayed(getCountDownRunnable(), 750);
                    }
                }
            };
        }
        return mRunnable;
    }

    @Override
    public void dismiss() {

        //移除计时任务
        if (mHandler != null) {
            // mHandler is null if initData never ran, so the guard avoids a crash on an early
            // dismiss.
            mHandler.removeCallbacks(getCountDownRunnable());
        }
        super.dismiss();
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

}
