/*
 * Holds a single DaoSession for the app's SQLite database. getInstance lazily creates the one
 * shared manager under a class lock. initDB must run before getSession, which otherwise returns
 * null. initDB builds a DBContext pointing at a folder under the app's files directory, opens
 * sleep.db for writing through MyOpenHelper and wraps it in a new DaoMaster session.
 */
package com.garsatix.manager.db.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.db.gen.DaoMaster;
import com.garsatix.manager.db.gen.DaoSession;
import com.garsatix.manager.db.help.MyOpenHelper;

import java.io.File;

public class DBOprationManager {

    private static DBOprationManager instance;

    private DaoSession mSession;

    /**
     * 单例模式
     */
    public static DBOprationManager getInstance() {
        // The lock is taken on every call, not just the first, so creation and later reads are
        // serialized.
        synchronized (DBOprationManager.class) {
            if (null == instance) {
                instance = new DBOprationManager();
            }
        }
        return instance;
    }

    public void openDB() {

    }

    public void closeDB() {

    }

    /**
     * Each call opens a fresh helper and replaces mSession; the earlier session is not closed
     * here.
     */
    public void initDB(Context mContext) {
        DBContext mDBContext = new DBContext(mContext, getDbPath());
        MyOpenHelper mOpenHelper = new MyOpenHelper(mDBContext, "sleep.db");
        SQLiteDatabase mSQLiteDatabase = mOpenHelper.getWritableDatabase();
        DaoSession mDaoSession = new DaoMaster(mSQLiteDatabase).newSession();
        mSession = mDaoSession;
    }

    public DaoSession getSession() {
        return mSession;
    }

    private static String getDbPath() {
        // The path is filesDir, then the getAppKey segment, with a trailing separator.
        String dbPath = BaseApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator +
                getAppKey() + File.separator;
        AsyncBaseLogs.makeELog("dbPath:" + dbPath);
        return dbPath;
    }

    private static String getAppKey() {
        return "YOUR_APP_KEY";
    }

}
