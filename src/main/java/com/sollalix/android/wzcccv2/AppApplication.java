/*
 * Sets up process-wide state at start: keeps this instance and the application context in statics,
 * passes that context to the crash reporter's holder, copies the bundled question database into
 * the app's database folder, and then starts the business SDK and the analytics scenario.
 */
package com.sollalix.android.wzcccv2;

import android.app.Application;
import android.content.Context;

import com.sollalix.android.wzcccv2.model.local.DBUtil;
import com.sollalix.android.wzcccv2.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.valrera.android.xsbusi.XSBusiSdk;

import java.io.IOException;

import cn.zenbedex.android.bugly.ContextHolder;

public class AppApplication extends Application {
    private static AppApplication sIns;
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sIns = this;
        sContext = getApplicationContext();
        // The holder keeps its own reference, so the crash reporter's code can reach a context
        // without importing this class.
        ContextHolder.setContext(sContext);
        try {
            DBUtil.copyRawDBToApkDb(R.raw.question_db, DBUtil.APK_DB_PATH, DBUtil.QUESTION_DB_NAME, false);
        } catch (IOException e) {
            LogUtil.e("initQuestionData", "copy question db failed: " + e.getMessage());
        }
        XSBusiSdk.init(this);
        // UMeng takes its app key from the manifest's UMENG_APPKEY; none is shipped here
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    public static Context getContext() {
        return sContext;
    }

    public static AppApplication getIns() {
        return sIns;
    }

    /** The app's data folder, the one that holds databases/. */
    public String getApplicationDir() {
        return getApplicationInfo().dataDir;
    }
}
