/*
 * Stores RecentDynamicModel objects in RECENT_DYNAMIC_MODEL through greenDAO's AbstractDao, using
 * Void as the key type because the table declares no primary key. bindValues writes five optional
 * text columns, and readEntity reads them back by ordinal. With no key, readKey, getKey and
 * updateKeyAfterInsert all return null and hasKey is false, so the DAO keeps no identity for its
 * rows, and nothing stops two identical rows from being stored.
 */
package com.garsatix.manager.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.garsatix.manager.db.bean.RecentDynamicModel;

/**
 * DAO for table "RECENT_DYNAMIC_MODEL" (greenDAO generated code).
 */
public class RecentDynamicModelDao extends AbstractDao<RecentDynamicModel, Void> {

    public static final String TABLENAME = "RECENT_DYNAMIC_MODEL";

    /**
     * Properties of entity RecentDynamicModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * CreateTime takes ordinal 0 because there is no id column; every property, including
         * dynamicId, is a plain string column, and none is marked as the key.
         */
        public final static Property CreateTime = new Property(0, String.class, "createTime", false, "CREATE_TIME");
        public final static Property TargetRId = new Property(1, String.class, "targetRId", false, "TARGET_RID");
        public final static Property MyRId = new Property(2, String.class, "myRId", false, "MY_RID");
        public final static Property DynamicId = new Property(3, String.class, "dynamicId", false, "DYNAMIC_ID");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
    }

    public RecentDynamicModelDao(DaoConfig config) {
        super(config);
    }

    public RecentDynamicModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All five columns are nullable TEXT with no PRIMARY KEY or UNIQUE constraint, so SQLite
        // has only its hidden rowid, which this DAO never reads.
        db.execSQL("CREATE TABLE " + constraint + "\"RECENT_DYNAMIC_MODEL\" (" + //
                "\"CREATE_TIME\" TEXT ," + // 0: createTime
                "\"TARGET_RID\" TEXT ," + // 1: targetRId
                "\"MY_RID\" TEXT ," + // 2: myRId
                "\"DYNAMIC_ID\" TEXT ," + // 3: dynamicId
                "\"CONTENT\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT_DYNAMIC_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecentDynamicModel entity) {
        // Every field is optional, so a skipped null must land as NULL rather than as the previous
        // entity's text; clearing first ensures that.
        stmt.clearBindings();

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            // Positions start at 1 with createTime, since no key column comes first.
            stmt.bindString(1, createTime);
        }

        String targetRId = entity.getTargetRId();
        if (targetRId != null) {
            stmt.bindString(2, targetRId);
        }

        String myRId = entity.getMyRId();
        if (myRId != null) {
            stmt.bindString(3, myRId);
        }

        String dynamicId = entity.getDynamicId();
        if (dynamicId != null) {
            stmt.bindString(4, dynamicId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
    }

    /**
     * Same five bindings for Android's SQLiteStatement; the positions must match the overload
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecentDynamicModel entity) {
        stmt.clearBindings();

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(1, createTime);
        }

        String targetRId = entity.getTargetRId();
        if (targetRId != null) {
            stmt.bindString(2, targetRId);
        }

        String myRId = entity.getMyRId();
        if (myRId != null) {
            stmt.bindString(3, myRId);
        }

        String dynamicId = entity.getDynamicId();
        if (dynamicId != null) {
            stmt.bindString(4, dynamicId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read at offset.
        return null;
    }

    @Override
    public RecentDynamicModel readEntity(Cursor cursor, int offset) {
        // Column offset + 0 is createTime here, not an id; with offset 0, dynamicId is column 3
        // and content is column 4.
        RecentDynamicModel entity = new RecentDynamicModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // createTime
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // targetRId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // myRId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dynamicId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // content
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecentDynamicModel entity, int offset) {
        // Overwrites all five fields, nulls included, so the object ends up matching the row
        // exactly.
        entity.setCreateTime(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTargetRId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMyRId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDynamicId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * The rowId from the insert is dropped and the entity is left unchanged; null is returned to
     * match the Void key.
     */
    @Override
    protected final Void updateKeyAfterInsert(RecentDynamicModel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(RecentDynamicModel entity) {
        // Always null, so entities of this type cannot be told apart by key.
        return null;
    }

    @Override
    public boolean hasKey(RecentDynamicModel entity) {
        // False for every entity, telling the base class that none of them has a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True even though no key is written back; only the in-place readEntity changes an
        // existing object.
        return true;
    }

}
