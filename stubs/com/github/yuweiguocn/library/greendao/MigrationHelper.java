// Stands in for MigrationHelper of GreenDaoUpgradeHelper (com.github.yuweiguocn), which no registry here serves.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the rows of the given DAOs' tables across a drop and re-create of all tables: each table is
 * copied to a temporary table, the listener drops and re-creates the tables, and the columns that
 * the old and the new table share are copied back (new NOT NULL columns get 0 or '').
 */
public final class MigrationHelper {

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
            Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> saved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            if (!tableExists(db, table)) {
                continue;
            }
            db.execSQL("DROP TABLE IF EXISTS " + quote(table + TEMP_SUFFIX));
            db.execSQL("CREATE TEMPORARY TABLE " + quote(table + TEMP_SUFFIX)
                    + " AS SELECT * FROM " + quote(table));
            saved.add(table);
        }

        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);

        for (String table : saved) {
            String temp = table + TEMP_SUFFIX;
            List<String> oldColumns = new ArrayList<>();
            for (String[] column : columnsOf(db, temp)) {
                oldColumns.add(column[0]);
            }
            StringBuilder names = new StringBuilder();
            StringBuilder values = new StringBuilder();
            for (String[] column : columnsOf(db, table)) {
                boolean kept = oldColumns.contains(column[0]);
                boolean notNull = "1".equals(column[2]) && column[3] == null;
                if (!kept && !notNull) {
                    continue;
                }
                // a NOT NULL column without a default gets 0 or '' where the old table has no value
                String fallback = "TEXT".equalsIgnoreCase(column[1]) ? "''" : "0";
                String value = !kept ? fallback
                        : notNull ? "IFNULL(" + quote(column[0]) + ", " + fallback + ")" : quote(column[0]);
                if (names.length() > 0) {
                    names.append(',');
                    values.append(',');
                }
                names.append(quote(column[0]));
                values.append(value);
            }
            if (names.length() > 0) {
                db.execSQL("INSERT INTO " + quote(table) + " (" + names + ") SELECT " + values
                        + " FROM " + quote(temp));
            }
            db.execSQL("DROP TABLE " + quote(temp));
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    // name, type, notnull ("0"/"1") and default value of each column
    private static List<String[]> columnsOf(Database db, String table) {
        List<String[]> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(new String[]{
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("type")),
                        cursor.getString(cursor.getColumnIndex("notnull")),
                        cursor.getString(cursor.getColumnIndex("dflt_value"))});
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
