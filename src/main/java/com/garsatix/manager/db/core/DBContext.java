/*
 * Context wrapper that resolves database names against the dbPath directory, so SQLite helpers
 * built on it create and open their files there.
 */
package com.garsatix.manager.db.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * 把数据库文件放到指定目录 (而不是应用默认的 databases 目录)
 */
public class DBContext extends ContextWrapper {
    private final String dbPath;

    public DBContext(Context base, String dbPath) {
        super(base);
        this.dbPath = dbPath;
    }

    @Override
    public File getDatabasePath(String name) {
        // Creates the directory, including its parents, if it does not exist yet.
        File dir = new File(dbPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // The mode flags are not passed on. The file comes from getDatabasePath, so opening it
        // also creates the directory.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }
}
