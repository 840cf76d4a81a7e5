/*
 * Maps GroupModel objects to rows of GROUP_MODEL for greenDAO's AbstractDao, which runs the
 * inserts, queries, updates and deletes and calls back into the methods here. Properties fixes
 * each column's ordinal: a field binds at ordinal + 1 and is read at offset + ordinal, so both
 * bindValues overloads and both readEntity methods must keep the same order. After an insert the
 * base class passes the new row id to updateKeyAfterInsert, which stores it in the entity's id so
 * that later updates and deletes can find the row.
 */
package com.garsatix.manager.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.garsatix.manager.db.bean.GroupModel;

/**
 * DAO for table "GROUP_MODEL" (greenDAO generated code).
 */
public class GroupModelDao extends AbstractDao<GroupModel, Long> {

    public static final String TABLENAME = "GROUP_MODEL";

    /**
     * Properties of entity GroupModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the key and a nullable Long, so an entity can be inserted without one and receive
         * its id from SQLite.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MRId = new Property(1, String.class, "mRId", false, "M_RID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property PortraitUri = new Property(3, String.class, "portraitUri", false, "PORTRAIT_URI");
        public final static Property Role = new Property(4, String.class, "role", false, "ROLE");
        public final static Property DisplayName = new Property(5, String.class, "displayName", false, "DISPLAY_NAME");
        /**
         * Member count is stored as TEXT, so ordering by this column compares strings and puts
         * "10" before "9".
         */
        public final static Property MemberCount = new Property(6, String.class, "memberCount", false, "MEMBER_COUNT");
    }

    public GroupModelDao(DaoConfig config) {
        super(config);
    }

    public GroupModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this becomes CREATE TABLE IF NOT EXISTS, so running it where the
        // table already exists does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is an INTEGER PRIMARY KEY and so stands for SQLite's rowid; AUTOINCREMENT stops the
        // ids of deleted rows from being given out again.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"M_RID\" TEXT ," + // 1: mRId
                "\"NAME\" TEXT ," + // 2: name
                "\"PORTRAIT_URI\" TEXT ," + // 3: portraitUri
                "\"ROLE\" TEXT ," + // 4: role
                "\"DISPLAY_NAME\" TEXT ," + // 5: displayName
                "\"MEMBER_COUNT\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupModel entity) {
        // The statement is reused for each entity, and null fields below are skipped rather than
        // bound; clearing first makes every skipped position NULL instead of the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        // With a null id, position 1 stays NULL and SQLite assigns the next id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mRId = entity.getMRId();
        if (mRId != null) {
            // Each field binds at its ordinal plus one: mRId, ordinal 1, goes to position 2.
            stmt.bindString(2, mRId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String portraitUri = entity.getPortraitUri();
        if (portraitUri != null) {
            stmt.bindString(4, portraitUri);
        }

        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(5, role);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(6, displayName);
        }

        String memberCount = entity.getMemberCount();
        if (memberCount != null) {
            stmt.bindString(7, memberCount);
        }
    }

    /**
     * Same binding for a plain Android SQLiteStatement; the two overloads must change together, or
     * the two insert paths store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mRId = entity.getMRId();
        if (mRId != null) {
            stmt.bindString(2, mRId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String portraitUri = entity.getPortraitUri();
        if (portraitUri != null) {
            stmt.bindString(4, portraitUri);
        }

        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(5, role);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(6, displayName);
        }

        String memberCount = entity.getMemberCount();
        if (memberCount != null) {
            stmt.bindString(7, memberCount);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupModel readEntity(Cursor cursor, int offset) {
        // Columns start at offset, so a row can carry several entities side by side; with offset
        // 7, id comes from column 7 and memberCount from column 13. A NULL column becomes a null
        // field.
        GroupModel entity = new GroupModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mRId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // portraitUri
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // role
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // displayName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // memberCount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupModel entity, int offset) {
        // Every field is overwritten, nulls included, so nothing from the object's earlier state
        // survives the refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMRId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPortraitUri(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRole(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDisplayName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMemberCount(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupModel entity, long rowId) {
        // Because _id is the rowid, the value returned by the insert is the new id; an insert
        // returning 12 leaves getId() at 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupModel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupModel entity) {
        // Expects a non-null entity; a null id means SQLite will pick the id when the entity is
        // inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class write into entity objects, as updateKeyAfterInsert and the
        // in-place readEntity do.
        return true;
    }

}
