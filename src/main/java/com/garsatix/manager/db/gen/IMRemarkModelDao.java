/*
 * Stores IMRemarkModel objects in IMREMARK_MODEL through greenDAO's AbstractDao. bindValues turns
 * an entity into statement parameters, readEntity turns a cursor row back into one, and
 * updateKeyAfterInsert copies the id SQLite assigns back onto the entity. The ordinals in
 * Properties tie the three together: a field binds at ordinal + 1 and is read at offset + ordinal.
 * Each row carries two RId strings, a remark and a creation time, all optional text.
 */
package com.garsatix.manager.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.garsatix.manager.db.bean.IMRemarkModel;

/**
 * DAO for table "IMREMARK_MODEL" (greenDAO generated code).
 */
public class IMRemarkModelDao extends AbstractDao<IMRemarkModel, Long> {

    /**
     * Must equal the quoted name used in createTable and dropTable, so that the queries and the
     * DDL address the same table.
     */
    public static final String TABLENAME = "IMREMARK_MODEL";

    /**
     * Properties of entity IMRemarkModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TargetRId = new Property(1, String.class, "targetRId", false, "TARGET_RID");
        public final static Property Remark = new Property(2, String.class, "remark", false, "REMARK");
        public final static Property MyRId = new Property(3, String.class, "myRId", false, "MY_RID");
        /**
         * Creation time is TEXT, so ordering on it follows string comparison, which is
         * chronological only if every value is written in the same fixed-width form.
         */
        public final static Property CreateTime = new Property(4, String.class, "createTime", false, "CREATE_TIME");
    }

    public IMRemarkModelDao(DaoConfig config) {
        super(config);
    }

    public IMRemarkModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, IF NOT EXISTS is added, so this can run again on an existing
        // database without an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id has a constraint; the four TEXT columns accept NULL, which bindValues relies on
        // when it skips null fields.
        db.execSQL("CREATE TABLE " + constraint + "\"IMREMARK_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TARGET_RID\" TEXT ," + // 1: targetRId
                "\"REMARK\" TEXT ," + // 2: remark
                "\"MY_RID\" TEXT ," + // 3: myRId
                "\"CREATE_TIME\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMREMARK_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMRemarkModel entity) {
        // Clearing is what makes a skipped null field NULL; without it, a reused statement would
        // keep the previous remark's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 NULL so that SQLite chooses the id; a set id is written
            // as given, and inserting one already in the table violates the primary key.
            stmt.bindLong(1, id);
        }

        String targetRId = entity.getTargetRId();
        if (targetRId != null) {
            stmt.bindString(2, targetRId);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(3, remark);
        }

        String myRId = entity.getMyRId();
        if (myRId != null) {
            stmt.bindString(4, myRId);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement, with the same
     * positions 1 to 5.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IMRemarkModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String targetRId = entity.getTargetRId();
        if (targetRId != null) {
            stmt.bindString(2, targetRId);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(3, remark);
        }

        String myRId = entity.getMyRId();
        if (myRId != null) {
            stmt.bindString(4, myRId);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public IMRemarkModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity from five consecutive columns starting at offset; for offset 0 the
        // remark is read from column 2.
        IMRemarkModel entity = new IMRemarkModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // targetRId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // remark
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // myRId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IMRemarkModel entity, int offset) {
        // Overwrites all five fields of an existing object, setting null wherever the column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTargetRId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRemark(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMyRId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(IMRemarkModel entity, long rowId) {
        // Copies the new rowid into id, which _id aliases, so the object can be updated or deleted
        // by key right after the insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IMRemarkModel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IMRemarkModel entity) {
        // Unlike getKey, this does not accept a null entity; a null one throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
