package net.ralroren.bus.db.mgr;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keeps the rows of the given DAOs' tables across a schema change: each existing table is copied
 * into a temp table, all tables are dropped and created again through the listener, and the
 * columns the old and new tables share are copied back.
 */
public class MigrationHelper {

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> saved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            // A table the old schema did not have has no rows to keep.
            if (!tableExists(db, config.tablename)) {
                continue;
            }
            db.execSQL("DROP TABLE IF EXISTS " + quote(tempName(config)));
            db.execSQL("CREATE TEMPORARY TABLE " + quote(tempName(config)) + " AS SELECT * FROM " + quote(config.tablename));
            saved.add(config);
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (DaoConfig config : saved) {
            List<String> shared = new ArrayList<>();
            for (String column : columns(db, tempName(config))) {
                if (Arrays.asList(config.allColumns).contains(column)) {
                    shared.add(quote(column));
                }
            }
            if (!shared.isEmpty()) {
                String list = TextUtils.join(",", shared);
                db.execSQL("INSERT INTO " + quote(config.tablename) + " (" + list + ") SELECT " + list + " FROM " + quote(tempName(config)));
            }
            db.execSQL("DROP TABLE " + quote(tempName(config)));
        }
    }

    private static String tempName(DaoConfig config) {
        return config.tablename + "_TEMP";
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static String[] columns(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + quote(table) + " LIMIT 0", null)) {
            return cursor.getColumnNames();
        }
    }
}
