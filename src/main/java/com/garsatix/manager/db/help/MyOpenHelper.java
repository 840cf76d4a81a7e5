package com.garsatix.manager.db.help;

import android.content.Context;

import com.garsatix.manager.db.gen.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库升级时只补建缺少的表, 已有的缓存数据保留
 */
public class MyOpenHelper extends DaoMaster.OpenHelper {

    public MyOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
