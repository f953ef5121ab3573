package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.module.WithdrawConfigBean;

/**
 * Receives the withdraw config, or null when it could not be fetched.
 */
public interface WithdrawConfigCallback {
    /**
     * Null gives no reason; the cause of the failure is not passed on.
     */
    void onWithdrawConfig(WithdrawConfigBean bean);
}
