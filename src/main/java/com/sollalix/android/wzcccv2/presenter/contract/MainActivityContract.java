package com.sollalix.android.wzcccv2.presenter.contract;

import android.content.Context;
import android.text.Spanned;

import com.sollalix.android.wzcccv2.base.BaseContract;

/**
 * The presenter counts the ready chai envelopes in checkChaiPkgNum and passes the count back
 * through updateChaiPkgNum.
 */
public interface MainActivityContract {

    interface View extends BaseContract.BaseView {
        void showNotifi(Spanned content);

        void updateChaiPkgNum(String pkgNum);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        /**
         * Plays a raw sound; note the order (context first), the reverse of MainQuizContract's.
         */
        void playRawFile(Context context, int musicResId);

        void prepareNotifi(int progress);

        void checkChaiPkgNum();
    }
}
