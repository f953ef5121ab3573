package com.sollalix.android.wzcccv2.model.local;

import com.sollalix.android.wzcccv2.R;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Gives a test the databases of its own app data folder. DBHelper and DBManager are singletons and
 * DBUtil.APK_DB_PATH is computed once, so in one JVM they keep the data folder of the first
 * Robolectric test; this drops the singletons and, when APK_DB_PATH is such an old folder, copies
 * the question bank into the current one the way AppApplication does.
 */
public final class TestDatabases {

    private TestDatabases() {
    }

    public static void reset() throws Exception {
        // The old helper is kept so its databases can be closed once both singletons are cleared.
        // The next getInstance then opens new ones.
        DBHelper old = (DBHelper) setStatic(DBHelper.class, "sInstance", null);
        setStatic(DBManager.class, "sInstance", null);
        if (old != null) {
            old.getDatabase().close();
            // The question session's database is closed too.
            old.getQuestionSession().getDatabase().close();
        }
        File dir = RuntimeEnvironment.getApplication().getDatabasePath(DBUtil.QUESTION_DB_NAME).getParentFile();
        String path = dir.getPath() + File.separator;
        // Comparing as File makes a trailing separator irrelevant. The bank is copied only when
        // APK_DB_PATH still points at an earlier test's folder.
        if (!new File(path).equals(new File(DBUtil.APK_DB_PATH))) {
            DBUtil.copyRawDBToApkDb(R.raw.question_db, path, DBUtil.QUESTION_DB_NAME, false);
        }
    }

    /**
     * This returns the field's previous value, so the caller can clean it up.
     */
    private static Object setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, value);
        return old;
    }
}
