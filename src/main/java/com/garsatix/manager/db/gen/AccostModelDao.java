/*
 * Maps AccostModel objects to rows of the ACCOST_MODEL table for greenDAO: an autoincrement _id
 * key plus three nullable text columns. Writes go through bindValues, and reads go through readKey
 * and readEntity at a cursor offset. After an insert, updateKeyAfterInsert copies the new row id
 * into the entity. The Properties ordinals fix the column order, and the bind indexes and cursor
 * offsets below must follow it.
 */
package com.garsatix.manager.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.garsatix.manager.db.bean.AccostModel;

/**
 * DAO for table "ACCOST_MODEL" (greenDAO generated code).
 */
public class AccostModelDao extends AbstractDao<AccostModel, Long> {

    public static final String TABLENAME = "ACCOST_MODEL";

    /**
     * Properties of entity AccostModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position. SQL bind parameters are one higher, so id binds at 1
         * and createTime at 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TargetRId = new Property(1, String.class, "targetRId", false, "TARGET_RID");
        public final static Property MyRId = new Property(2, String.class, "myRId", false, "MY_RID");
        public final static Property CreateTime = new Property(3, String.class, "createTime", false, "CREATE_TIME");
    }

    public AccostModelDao(DaoConfig config) {
        super(config);
    }

    public AccostModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The text columns carry no NOT NULL, matching the null checks when binding and reading.
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOST_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TARGET_RID\" TEXT ," + // 1: targetRId
                "\"MY_RID\" TEXT ," + // 2: myRId
                "\"CREATE_TIME\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOST_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AccostModel entity) {
        // Clearing first matters because the statement is reused. A null field skips its bind, and
        // the parameter must then be NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String targetRId = entity.getTargetRId();
        if (targetRId != null) {
            stmt.bindString(2, targetRId);
        }

        String myRId = entity.getMyRId();
        if (myRId != null) {
            stmt.bindString(3, myRId);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a platform SQLite statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AccostModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String targetRId = entity.getTargetRId();
        if (targetRId != null) {
            stmt.bindString(2, targetRId);
        }

        String myRId = entity.getMyRId();
        if (myRId != null) {
            stmt.bindString(3, myRId);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so a query with extra
        // leading columns can still be read.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AccostModel readEntity(Cursor cursor, int offset) {
        // A NULL id becomes a null Long rather than the 0 getLong would give.
        AccostModel entity = new AccostModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // targetRId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // myRId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AccostModel entity, int offset) {
        // Refills an existing object in place, in the same column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTargetRId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMyRId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(AccostModel entity, long rowId) {
        // Stores the row id SQLite generated, so the inserted entity can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AccostModel entity) {
        // Null-safe, unlike hasKey, which needs a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AccostModel entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
