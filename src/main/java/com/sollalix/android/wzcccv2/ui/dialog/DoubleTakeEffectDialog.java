/*
 * Full-screen dialog that plays a Lottie animation loaded from assets and dismisses itself when
 * the animation finishes. Back presses and touches outside the dialog do nothing, so the end of
 * the animation is the normal way it closes.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;

public class DoubleTakeEffectDialog extends BaseDialog {
    @BindView(R.id.lottieView)
    LottieAnimationView lottieView;

    public DoubleTakeEffectDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Runs during initData, once the window exists, and makes the dialog fill the screen
        // before it is shown.
        setWindowLocation();

        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
    }

    @Override
    public void show() {
        super.show();

        // Both names are asset paths. The folder is where Lottie looks up the images that the JSON
        // file refers to.
        lottieView.setAnimation("double_take_effect.json");
        lottieView.setImageAssetsFolder("double_take_effect/");
        lottieView.playAnimation();
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Closing is tied to the natural end of the animation. The other three callbacks
                // do nothing.
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * Copies the window attributes, sets full width and height centred on the screen, and writes
     * them back, because changing the copy alone has no effect.
     */
    private void setWindowLocation(){
        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_double_effect;
    }

    /**
     * Left empty so the back key cannot close the dialog before the animation ends.
     */
    @Override
    public void onBackPressed() {
    }
}
