package com.valrera.android.xsbusi.service;

import com.valrera.android.xsbusi.module.BaseRespBean;

/**
 * The first-generation withdraw service; only its cache flag is still set (after each level).
 */
public class WithdrawServiceV3 extends BaseService<BaseRespBean> {
    /**
     * Public and static, so any code can mark it; nothing in this class reads it.
     */
    public static boolean isExpired = true;

    @Override
    protected String getRequestAction() {
        return null;
    }
}
