/*
 * Wraps the two sessions from DBHelper with queries and saves for the game's local data. Questions
 * come from the question database; quiz, daily-task, lucky-draw and statistics records live in the
 * record database. The quiz and daily-task tables are kept at one row by deleting everything
 * before each insert. Statistics keep one row per subject position. Several writes catch and
 * ignore exceptions, so a failed save returns normally.
 */
package com.sollalix.android.wzcccv2.model.local;

import android.database.sqlite.SQLiteException;

import com.sollalix.android.wzcccv2.model.bean.DailyTaskRecordBean;
import com.sollalix.android.wzcccv2.model.bean.LuckDrawRecordBean;
import com.sollalix.android.wzcccv2.model.bean.QuestionBean;
import com.sollalix.android.wzcccv2.model.bean.QuizRecordBean;
import com.sollalix.android.wzcccv2.model.bean.StatisticalRecordBean;
import com.sollalix.android.wzcccv2.model.gen.DailyTaskRecordBeanDao;
import com.sollalix.android.wzcccv2.model.gen.DaoSession;
import com.sollalix.android.wzcccv2.model.gen.LuckDrawRecordBeanDao;
import com.sollalix.android.wzcccv2.model.gen.QuizRecordBeanDao;
import com.sollalix.android.wzcccv2.model.gen.StatisticalRecordBeanDao;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
    private static volatile DBManager sInstance;
    private DaoSession mSession;
    private DaoSession mQuestionSession;

    /**
     * Both sessions are captured once from DBHelper, whose constructor has already created them,
     * so every caller shares the same sessions.
     */
    private DBManager() {
        mSession = DBHelper.getInstance().getSession();
        mQuestionSession = DBHelper.getInstance().getQuestionSession();
    }

    public static DBManager getInstance() {
        if (sInstance == null) {
            synchronized (DBManager.class) {
                if (sInstance == null) {
                    sInstance = new DBManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Casting question_id to a number puts "10" after "9" instead of after "1" as text order
     * would. Any query failure yields an empty list instead of an exception.
     */
    public List<QuestionBean> getQuestionList() {
        List<QuestionBean> quesList;
        try {
            quesList = mQuestionSession.getQuestionBeanDao().queryBuilder()
                    .orderRaw("cast(question_id as decimal)")
                    .list();
        } catch (Exception e) {
            quesList = new ArrayList<>();
        }
        return quesList;
    }

    /**
     * 保存游戏信息
     * @param record
     */
    public void saveQuizRecord(QuizRecordBean record){
        // deleteAll before the insert keeps at most one quiz record, so getQuizRecord only ever
        // has that row to choose from.
        QuizRecordBeanDao quizRecordBeanDao = mSession.getQuizRecordBeanDao();
        try {
            // 更新用户最近/游戏数据
            quizRecordBeanDao.deleteAll();
            // 保存游戏信息
            mSession.getQuizRecordBeanDao().insertOrReplace(record);
        } catch (SQLiteException e){
        }
    }

    /**
     * Returns the newest record by SaveTime, or null when the table is empty.
     */
    public QuizRecordBean getQuizRecord(){
        List<QuizRecordBean> list = mSession.getQuizRecordBeanDao().queryBuilder()
                .orderDesc(QuizRecordBeanDao.Properties.SaveTime)
                .limit(1)
                .list();
        return list != null && list.size() != 0 ? list.get(0) : null;
    }

    /**
     * Returns the row whose RecordTime equals addTime, or null when none matches.
     */
    public synchronized DailyTaskRecordBean getDailyTaskRecord(String addTime){
        List<DailyTaskRecordBean> list = mSession.getDailyTaskRecordBeanDao().queryBuilder()
                .where(DailyTaskRecordBeanDao.Properties.RecordTime.eq(addTime))
                .limit(1)
                .list();
        return list != null && list.size() != 0 ? list.get(0) : null;
    }

    public void saveDailyTaskRecord(DailyTaskRecordBean taskRecord){
        //更新每日任务数据
        try {
            // Clearing the table first means only the latest saved task record survives, and
            // lookups for any other date then return null.
            mSession.getDailyTaskRecordBeanDao().deleteAll();
            mSession.getDailyTaskRecordBeanDao().insertOrReplace(taskRecord);
        } catch (SQLiteException e){
        }
    }

    /**
     * insertOrReplace overwrites a row with the same primary key, so saving the same record twice
     * leaves one row.
     */
    public void saveLuckDrwaRecord(LuckDrawRecordBean record){
        // 保存幸运抽奖信息
        mSession.getLuckDrawRecordBeanDao().insertOrReplace(record);
    }

    /**
     * 查询所有幸运抽奖
     */
    public List<LuckDrawRecordBean> getLuckDrawRecord(){
        // Lists every lucky-draw record, newest RecordTime first.
        return mSession.getLuckDrawRecordBeanDao().queryBuilder().orderDesc(LuckDrawRecordBeanDao.Properties.RecordTime).list();
    }

    /**
     * 删除一个幸运抽奖信息
     * @param recordTime
     */
    public void delLuckDraw(long recordTime) {
        // Deletes in SQL without detaching cached entities, so objects already loaded in this
        // session stay in its cache.
        mSession.getLuckDrawRecordBeanDao()
                .queryBuilder()
                .where(LuckDrawRecordBeanDao.Properties.RecordTime.eq(recordTime))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除一个幸运抽奖信息
     * @param luckId
     */
    public void delLuckDraw(int luckId) {
        // This overload matches on RewardId. Java picks it for an int argument and the RecordTime
        // overload for a long argument.
        mSession.getLuckDrawRecordBeanDao()
                .queryBuilder()
                .where(LuckDrawRecordBeanDao.Properties.RewardId.eq(luckId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void saveStatisticalRecord(StatisticalRecordBean record){
        // 保存Statistical信息
        try {
            StatisticalRecordBeanDao statisticalRecordBeanDao = mSession.getStatisticalRecordBeanDao();
            // unique() throws if more than one row has this position, and the catch below then
            // drops the whole save.
            StatisticalRecordBean statisticalRecordBean = statisticalRecordBeanDao.queryBuilder().where(StatisticalRecordBeanDao.Properties.RecordSubjectPos.eq(record.getRecordSubjectPos()))
                    .unique();
            if (statisticalRecordBean != null){
                statisticalRecordBeanDao.delete(statisticalRecordBean);
            }
            // The insert runs later in a transaction on an AsyncSession, so getStatisticalRecord
            // may not see it right after this returns. The delete above has already run
            // synchronously.
            mSession.startAsyncSession().runInTx(() -> mSession.getStatisticalRecordBeanDao().insertOrReplace(record));
        } catch (Exception e){
        }
    }

    /**
     * Returns null when no row has this subject position.
     */
    public StatisticalRecordBean getStatisticalRecord(long recordSubjectPos){
        return mSession.getStatisticalRecordBeanDao().queryBuilder().where(StatisticalRecordBeanDao.Properties.RecordSubjectPos.eq(recordSubjectPos)).unique();
    }
}
