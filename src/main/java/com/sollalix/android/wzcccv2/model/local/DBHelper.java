/*
 * Opens two greenDAO databases through a lazily built singleton. The first is the record database
 * named by DB_NAME, reached through this helper's own writable connection. The second is a
 * separate question database opened with a DevOpenHelper under the file name QuestionDB.db. The
 * constructor builds both sessions, so getSession and getQuestionSession return ready sessions
 * once getInstance has returned. onUpgrade migrates the four record tables through MigrationHelper
 * rather than only dropping them.
 */
package com.sollalix.android.wzcccv2.model.local;

import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.sollalix.android.wzcccv2.AppApplication;
import com.sollalix.android.wzcccv2.model.gen.DailyTaskRecordBeanDao;
import com.sollalix.android.wzcccv2.model.gen.DaoMaster;
import com.sollalix.android.wzcccv2.model.gen.DaoSession;
import com.sollalix.android.wzcccv2.model.gen.LuckDrawRecordBeanDao;
import com.sollalix.android.wzcccv2.model.gen.QuizRecordBeanDao;
import com.sollalix.android.wzcccv2.model.gen.StatisticalRecordBeanDao;

import org.greenrobot.greendao.database.Database;

public class DBHelper extends DaoMaster.OpenHelper {
    public static final String DATABASE_QUESTION_NAME = "QuestionDB.db";
    private static final String DB_NAME = "QuizGameDB";
    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed helper to
     * other threads.
     */
    private static volatile DBHelper sInstance;
    private DaoMaster mQuestionDaoMaster;
    
    private SQLiteDatabase mDb;
    private DaoMaster mDaoMaster;
    private DaoSession mSession;
    private DaoSession mQuestionSession;
    
    private DBHelper() {
        super(AppApplication.getContext(), DB_NAME, null);
        
        // Opening the writable database here runs this helper's onCreate or onUpgrade before any
        // session is built on it.
        mDb = getWritableDatabase();
        mDaoMaster = new DaoMaster(mDb);
        mSession = mDaoMaster.newSession();
        
        // Called for its side effect of filling mQuestionSession, so getQuestionSession returns
        // that session after construction.
        getDaoSession(DATABASE_QUESTION_NAME);
    }

    public static DBHelper getInstance(){
        if (sInstance == null) {
            synchronized (DBHelper.class) {
                if (sInstance == null) {
                    sInstance = new DBHelper();
                }
            }
        }
        return sInstance;
    }

    public DaoSession getSession(){
        return mSession;
    }

    public DaoSession getQuestionSession(){
        return mQuestionSession;
    }

    public SQLiteDatabase getDatabase(){
        return mDb;
    }

    /**
     * Each call returns a fresh session on the record database with its own entity cache, unlike
     * the shared mSession.
     */
    public DaoSession getNewSession(){
        return mDaoMaster.newSession();
    }

    /**
     * Only the first call's dbName takes effect; later calls return the cached session whatever
     * name is passed. A null name on the first call makes getQuestionDaoMaster return null, so
     * newSession throws a NullPointerException.
     */
    public DaoSession getDaoSession(String dbName) {
        if (mQuestionSession == null) {
            mQuestionSession = getQuestionDaoMaster(dbName).newSession();
        }
        return mQuestionSession;
    }
    
    private DaoMaster getQuestionDaoMaster(String dbName) {
        if (dbName == null) {
            return null;
        }

        if (mQuestionDaoMaster == null) {
            mQuestionDaoMaster = obtainMaster(dbName);
        }

        return mQuestionDaoMaster;
    }

    /**
     * greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes, so
     * this question database keeps no rows across a schema bump.
     */
    private static DaoMaster obtainMaster(String dbName) {
        return new DaoMaster(
                new DaoMaster.DevOpenHelper(AppApplication.getContext(), dbName, null)
                        .getWritableDatabase());
    }
    
    // 升级时迁移数据并重建所有表
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // MigrationHelper sets the listed tables' rows aside, lets the listener drop and recreate
        // every table, then restores the rows into the new schema.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }
            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, DailyTaskRecordBeanDao.class,LuckDrawRecordBeanDao.class, QuizRecordBeanDao.class , StatisticalRecordBeanDao.class);
    }
    
}
