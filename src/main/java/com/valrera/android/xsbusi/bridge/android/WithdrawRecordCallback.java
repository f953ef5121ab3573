package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.module.WithdrawRecord;

import java.util.List;

/**
 * Receives the withdrawal records, newest first, or null when they could not be fetched.
 */
public interface WithdrawRecordCallback {
    /**
     * Null is a failed fetch, while an empty list means there are no withdrawals.
     */
    void onWithdrawRecords(List<WithdrawRecord> records);
}
