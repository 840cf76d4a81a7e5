/*
 * Persists RealMsgModel objects in REAL_MSG_MODEL through greenDAO's AbstractDao, using the same
 * four-column layout as the maker message table: a caller-chosen long messageId as the key, plus
 * three optional text columns. The Properties ordinals drive both directions, with position
 * ordinal + 1 when binding and offset + ordinal when reading. Since the key can never be null, it
 * is written and read without checks, and the insert only confirms it.
 */
package com.garsatix.manager.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.garsatix.manager.db.bean.RealMsgModel;

/**
 * DAO for table "REAL_MSG_MODEL" (greenDAO generated code).
 */
public class RealMsgModelDao extends AbstractDao<RealMsgModel, Long> {

    public static final String TABLENAME = "REAL_MSG_MODEL";

    /**
     * Properties of entity RealMsgModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A primitive long key: every entity carries a messageId, and SQLite never picks one.
         */
        public final static Property MessageId = new Property(0, long.class, "messageId", true, "MESSAGE_ID");
        public final static Property TargetRId = new Property(1, String.class, "targetRId", false, "TARGET_RID");
        public final static Property MyRId = new Property(2, String.class, "myRId", false, "MY_RID");
        public final static Property CreateTime = new Property(3, String.class, "createTime", false, "CREATE_TIME");
    }

    public RealMsgModelDao(DaoConfig config) {
        super(config);
    }

    public RealMsgModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NOT NULL on the rowid alias means each row needs an explicit, distinct messageId; a
        // duplicate insert fails on the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"REAL_MSG_MODEL\" (" + //
                "\"MESSAGE_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: messageId
                "\"TARGET_RID\" TEXT ," + // 1: targetRId
                "\"MY_RID\" TEXT ," + // 2: myRId
                "\"CREATE_TIME\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REAL_MSG_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RealMsgModel entity) {
        // Without clearing, a null targetRId, myRId or createTime would reuse the value bound for
        // the previous entity.
        stmt.clearBindings();
        // Always bound, because a primitive cannot be null.
        stmt.bindLong(1, entity.getMessageId());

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
     * Android SQLiteStatement twin of the overload above; the positions must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RealMsgModel entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getMessageId());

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
        // Read directly without isNull, because the column is NOT NULL.
        return cursor.getLong(offset + 0);
    }

    @Override
    public RealMsgModel readEntity(Cursor cursor, int offset) {
        // Reads four columns from offset; with offset 4, messageId is column 4 and myRId is column
        // 6.
        RealMsgModel entity = new RealMsgModel( //
            cursor.getLong(offset + 0), // messageId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // targetRId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // myRId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RealMsgModel entity, int offset) {
        // Replaces all four fields of the given object with the row's values, setting null where a
        // text column is NULL.
        entity.setMessageId(cursor.getLong(offset + 0));
        entity.setTargetRId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMyRId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(RealMsgModel entity, long rowId) {
        // For a rowid-alias key, SQLite reports the inserted messageId as rowId, so an entity
        // saved with 7 gets 7 back.
        entity.setMessageId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RealMsgModel entity) {
        if (entity != null) {
            // Returns null only when the entity itself is null, since the boxed primitive key is
            // never null.
            return entity.getMessageId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RealMsgModel entity) {
        // Refused because a primitive key is always present, so there is no way to tell whether
        // the entity has been stored.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
