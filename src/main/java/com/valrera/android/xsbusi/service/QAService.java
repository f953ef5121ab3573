/*
 * Hands a QACallback the loaded QABean payload: it returns cached data at once, or it stores the
 * callback, flags the config as expired and calls checkConfigUpdate. The update hooks then give
 * the stored callback either the new data or null after a final failure, clearing or setting the
 * expired flag to match.
 */
package com.valrera.android.xsbusi.service;

import com.valrera.android.xsbusi.bridge.android.QACallback;
import com.valrera.android.xsbusi.module.QABean;

public class QAService extends BaseService<QABean> {

    private boolean expired = false;
    private QACallback callback;

    @Override
    public boolean isExpired() {
        return expired;
    }

    @Override
    protected void onUpdateConfigSuccess() {
        super.onUpdateConfigSuccess();
        if(config != null && config.data != null){
            if(callback != null){
                expired = false ;
                callback.getQAData(config.data);
            }
        }
    }

    @Override
    protected void onUpdateConfigFailOver() {
        super.onUpdateConfigFailOver();
        if(callback != null){
            expired = true;
            callback.getQAData(null);
        }
    }

    public void getQAData(QACallback callback) {
        if(config != null && config.data != null){
            callback.getQAData(config.data);
        }else{
            // Only this line assigns the callback, so a kept callback is called again by every
            // later update outcome.
            this.callback = callback;
            expired = true;
            checkConfigUpdate();
        }
    }

    @Override
    protected String getRequestAction() {
        return "million/kfConfig/v1";
    }
}
