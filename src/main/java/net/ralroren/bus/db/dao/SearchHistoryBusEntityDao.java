/*
 * Maps SearchHistoryBusEntity objects to rows of a SQLite table that has the same five columns as
 * the collection table; greenDAO's AbstractDao calls these overrides when it inserts, updates and
 * loads. The Properties ordinals, the CREATE TABLE order, the bind indexes (ordinal plus one) and
 * the cursor offsets must stay aligned as id, gUid, lName, lDirection, update. The Date is kept as
 * epoch milliseconds in an INTEGER column. A null id leaves key choice to SQLite, and
 * updateKeyAfterInsert copies the new key back into the entity.
 */
package net.ralroren.bus.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import net.ralroren.bus.db.SearchHistoryBusEntity;

// Written by hand in the form greenDAO 3 generates for the entities in net.ralroren.bus.db.
/** 
 * DAO for table "SEARCH_HISTORY_BUS_ENTITY".
*/
public class SearchHistoryBusEntityDao extends AbstractDao<SearchHistoryBusEntity, Long> {

    public static final String TABLENAME = "SEARCH_HISTORY_BUS_ENTITY";

    /**
     * Properties of entity SearchHistoryBusEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, column _id. Every ordinal here must match the column's
         * position in createTable and in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GUid = new Property(1, String.class, "gUid", false, "G_UID");
        public final static Property LName = new Property(2, String.class, "lName", false, "L_NAME");
        public final static Property LDirection = new Property(3, String.class, "lDirection", false, "L_DIRECTION");
        /**
         * UPDATE is an SQL keyword, which is why the DDL here wraps every column and table name in
         * double quotes.
         */
        public final static Property Update = new Property(4, java.util.Date.class, "update", false, "UPDATE");
    }


    public SearchHistoryBusEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used by DaoSession with its own cloned config.
     */
    public SearchHistoryBusEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true makes the call a no-op when the table already exists; DaoMaster.OpenHelper.onCreate
        // passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY_BUS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"G_UID\" TEXT," + // 1: gUid
                "\"L_NAME\" TEXT," + // 2: lName
                "\"L_DIRECTION\" TEXT," + // 3: lDirection
                "\"UPDATE\" INTEGER);"); // 4: update
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY_BUS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistoryBusEntity entity) {
        // The statement is reused, and a null field is never bound. Clearing first means that
        // field goes in as NULL rather than the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameters count from 1, so each bind index is the Properties ordinal plus one. For
            // example, lDirection has ordinal 3 and binds at 4.
            stmt.bindLong(1, id);
        }
 
        String gUid = entity.getGUid();
        if (gUid != null) {
            stmt.bindString(2, gUid);
        }
 
        String lName = entity.getLName();
        if (lName != null) {
            stmt.bindString(3, lName);
        }
 
        String lDirection = entity.getLDirection();
        if (lDirection != null) {
            stmt.bindString(4, lDirection);
        }
 
        java.util.Date update = entity.getUpdate();
        if (update != null) {
            // Stored as milliseconds since 1970 UTC; readEntity rebuilds the Date from them.
            stmt.bindLong(5, update.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistoryBusEntity entity) {
        // This mirrors the DatabaseStatement overload for the platform SQLiteStatement, so the two
        // must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String gUid = entity.getGUid();
        if (gUid != null) {
            stmt.bindString(2, gUid);
        }
 
        String lName = entity.getLName();
        if (lName != null) {
            stmt.bindString(3, lName);
        }
 
        String lDirection = entity.getLDirection();
        if (lDirection != null) {
            stmt.bindString(4, lDirection);
        }
 
        java.util.Date update = entity.getUpdate();
        if (update != null) {
            stmt.bindLong(5, update.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks the first of this entity's columns in the cursor row; the key sits right at
        // it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SearchHistoryBusEntity readEntity(Cursor cursor, int offset) {
        // The arguments are in column order. isNull turns an SQL NULL into Java null, not 0 or an
        // empty string.
        SearchHistoryBusEntity entity = new SearchHistoryBusEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gUid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lDirection
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // update
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SearchHistoryBusEntity entity, int offset) {
        // Fills an existing entity in place and overwrites every field, including with null where
        // the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLDirection(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SearchHistoryBusEntity entity, long rowId) {
        // Puts SQLite's row id into the entity so that later updates and deletes can find the row
        // by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SearchHistoryBusEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchHistoryBusEntity entity) {
        // Throws NullPointerException on a null entity, unlike getKey. A missing id means the
        // entity has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows greenDAO's update calls on this table.
        return true;
    }
    
}
