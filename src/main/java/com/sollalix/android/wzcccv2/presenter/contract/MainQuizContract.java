/*
 * View–presenter pair for the quiz page. The presenter builds animator sets for the packet image,
 * answer buttons, gold and diamond icons and the top tips, plays raw sounds and question audio,
 * and toggles playback. The view gets load and reload callbacks and is handed the packet and
 * answer-button animator sets.
 */
package com.sollalix.android.wzcccv2.presenter.contract;

import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.android.wzcccv2.base.BaseContract;

public interface MainQuizContract {

    interface View extends BaseContract.BaseView {
        void OnLoadQuestionView();

        void OnReloadQuestionView();

        void OnPkgIvAnmin(AnimatorSet pkgAnim);

        void OnAnswerBtnAmin(AnimatorSet answerBtnAnim);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void initPkgAnim(ImageView imageView);

        /**
         * Unlike the void init methods, these two return their animator set to the caller.
         */
        AnimatorSet setGoldIconAnimator(ImageView goldIconIv);

        AnimatorSet setDiamondIconAnimator(ImageView diamondIconIv);

        void initAnswerBtnAnim(TextView answerBtnA, TextView answerBtnB);

        void initTopScollAnim(ImageView topScollTips1, ImageView topScollTips2);

        void setPlayScollAnim(boolean openTips);

        /**
         * Plays a raw sound; note the order (resource id first), the reverse of
         * MainActivityContract's.
         */
        void playRawFile(int rawResId, Context context);

        void playUrl(String questionId);

        void setPlayWhenReady(boolean isPlay);
    }
}
