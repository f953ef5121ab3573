package com.valrera.android.xsbusi.module;

import java.util.List;

/**
 * Answer to the withdraw records request (withdraw/records/v4), newest first.
 */
public class WithdrawRecordResult extends BaseRespBean {
    /**
     * A bare list, kept in the order the server sends.
     */
    public List<WithdrawRecord> data;
}
