package com.valrera.android.xsbusi.service;

import com.valrera.android.xsbusi.module.BaseRespBean;

/**
 * The clock behind daily resets and expiry times: the device clock.
 */
public class TimeService extends BaseService<BaseRespBean> {

    @Override
    protected String getRequestAction() {
        return null;
    }

    /**
     * The device clock, so changing the device time moves daily resets and expiry times.
     */
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
