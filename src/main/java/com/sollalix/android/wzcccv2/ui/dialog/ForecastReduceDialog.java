/*
 * Shows a dialog with a rotating background image and a ten-minute countdown label, and reports
 * the event "Forecast_Reduce_Show" when shown. initWidget prepares the rotation and the mm:ss
 * formatter, and processLogic attaches the rotation and starts the timer. Each tick writes the
 * remaining time into mTimeTv, and when the timer ends both text lines are hidden. Dismissing
 * cancels the timer before closing. processLogic relies on initWidget having run first, because
 * the ticks use mSdf.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ForecastReduceDialog extends BaseDialog {

    @BindView(R.id.forecast_time_tv)
    TextView mTimeTv;
    @BindView(R.id.forecast_tips_tv)
    TextView mTipsTv;
    @BindView(R.id.forecast_anim_bg)
    ImageView mAnimBg;
    @BindView(R.id.forecast_confirm_btn)
    ImageView mConfirmBtn;

    private Animation mRotateAnim;
    private SimpleDateFormat mSdf;

    public ForecastReduceDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_forecast_reduce;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // The formatter renders a remaining duration rather than a clock time, so it uses GMT.
        // With 599000 ms left it gives "09:59"; a local zone offset such as +05:30 would shift the
        // minutes.
        mSdf = new SimpleDateFormat("mm:ss");
        mSdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        //旋转动画
        mRotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_image);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the rotation speed constant through each turn.
        mRotateAnim.setInterpolator(lin);

    }

    @Override
    protected void initClick() {
        super.initClick();
        mConfirmBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();

        XSSdk.onEvent("Forecast_Reduce_Show");

        mAnimBg.setAnimation(mRotateAnim);

        countDownTimer.start();
    }

    //10分钟倒计时
    private final CountDownTimer countDownTimer = new CountDownTimer(10 * 60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            mTimeTv.setText(mSdf.format(new Date(millisUntilFinished)) + "后过期,");
        }

        @Override
        public void onFinish() {
            mTimeTv.setVisibility(View.GONE);
            mTipsTv.setVisibility(View.GONE);
        }
    };

    @Override
    public void dismiss() {
        // Cancelling before the dialog closes stops later ticks or onFinish from writing to the
        // views of a dismissed dialog.
        countDownTimer.cancel();
        super.dismiss();
    }
}
