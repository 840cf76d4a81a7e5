/*
 * Entry point for a greenDAO schema at version 1 covering eight entity tables. The constructor
 * registers each DAO class so the base class holds one DaoConfig per table. newSession hands those
 * configs to a DaoSession, which creates the DAOs. The static helpers create or drop every table,
 * and OpenHelper creates them all when a new database is made.
 */
package com.garsatix.manager.db.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs (greenDAO generated code).
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AccostModelDao.createTable(db, ifNotExists);
        GirlMsgModelDao.createTable(db, ifNotExists);
        GroupModelDao.createTable(db, ifNotExists);
        IMRemarkModelDao.createTable(db, ifNotExists);
        MakerMsgModelDao.createTable(db, ifNotExists);
        RealMsgModelDao.createTable(db, ifNotExists);
        RecentDynamicModelDao.createTable(db, ifNotExists);
        VideoTipModelDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AccostModelDao.dropTable(db, ifExists);
        GirlMsgModelDao.dropTable(db, ifExists);
        GroupModelDao.dropTable(db, ifExists);
        IMRemarkModelDao.dropTable(db, ifExists);
        MakerMsgModelDao.dropTable(db, ifExists);
        RealMsgModelDao.dropTable(db, ifExists);
        RecentDynamicModelDao.dropTable(db, ifExists);
        VideoTipModelDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the platform database in greenDAO's Database interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession looks up each of these eight classes in daoConfigMap, so every DAO it builds
        // must be registered here.
        registerDaoClass(AccostModelDao.class);
        registerDaoClass(GirlMsgModelDao.class);
        registerDaoClass(GroupModelDao.class);
        registerDaoClass(IMRemarkModelDao.class);
        registerDaoClass(MakerMsgModelDao.class);
        registerDaoClass(RealMsgModelDao.class);
        registerDaoClass(RecentDynamicModelDao.class);
        registerDaoClass(VideoTipModelDao.class);
    }

    /**
     * The default Session scope lets a session return the same object for a row it has already
     * loaded.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Uses plain CREATE TABLE without IF NOT EXISTS, since onCreate runs for a newly
            // created database.
            createAllTables(db, false);
        }
    }
}
