/*
 * Reward popup that loops a rotation on a background image and moves a guide image up-left and
 * back while it is shown, closing on the confirm button. The animations are built in initWidget
 * and started in processLogic, so initWidget must run first. The guide animation is paused when
 * the dialog is dismissed.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.sollalix.android.wzcccv2.utils.ScreenUtil;

public class QuizProgressRewardDialog extends BaseDialog {

    @BindView(R.id.reward_bg_anim_iv)
    ImageView mBgAnimIv;

    @BindView(R.id.reward_confirm_btn)
    ImageView mConfirmBtn;

    @BindView(R.id.reward_guide_iv)
    ImageView mGuideIv;

    private Animation mRotateAnim;

    private AnimatorSet mGuideAnim;

    public QuizProgressRewardDialog(@NonNull Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_quiz_progress_reward;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mRotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_image);
        LinearInterpolator rotateLin = new LinearInterpolator();
        mRotateAnim.setInterpolator(rotateLin);

        //移动
        mGuideAnim = new AnimatorSet();
        // Keyframes go 0 → -15dp → 0 over 500 ms and repeat forever, and Y below does the same, so
        // the image moves diagonally up-left and back.
        ObjectAnimator animationX = ObjectAnimator.ofFloat(mGuideIv, "translationX", 0 , ScreenUtil.dpToPx(-15) , 0);
        animationX.setRepeatCount(ValueAnimator.INFINITE);
        animationX.setDuration(500);

        ObjectAnimator animationY = ObjectAnimator.ofFloat(mGuideIv, "translationY", 0 , ScreenUtil.dpToPx(-15) , 0);
        animationY.setRepeatCount(ValueAnimator.INFINITE);
        animationY.setDuration(500);

        // Both animators have the same duration and repeat count, so started together they stay in
        // step.
        mGuideAnim.playTogether(animationX,animationY);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mConfirmBtn.setOnClickListener(v -> {
            // Taps that FastClickUtil counts as too quick are ignored, so a double tap doesn't
            // call dismiss twice.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mBgAnimIv.startAnimation(mRotateAnim);
        mGuideAnim.start();
    }

    @Override
    public void dismiss() {
        // Only the guide set is paused; the rotation started on mBgAnimIv is left running.
        super.dismiss();
        if (mGuideAnim != null) {
            mGuideAnim.pause();
        }
    }
}
