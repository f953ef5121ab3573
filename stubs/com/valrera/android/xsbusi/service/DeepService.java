// Stand-in for the attribution ("deep" conversion) reporting service: level milestones are only
// logged.
package com.valrera.android.xsbusi.service;

import android.util.Log;

import com.valrera.android.xsbusi.module.BaseRespBean;

public class DeepService extends BaseService<BaseRespBean> {

    @Override
    protected String getRequestAction() {
        return null;
    }

    public void onKeyLevel(int level) {
        Log.i("DeepService", "key level " + level);
    }
}
