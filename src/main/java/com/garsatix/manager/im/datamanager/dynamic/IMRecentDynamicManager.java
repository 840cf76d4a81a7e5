/*
 * Records which dynamic ids have already been shown for each target id, using an in-memory map
 * from target id to dynamic ids in front of a database table whose rows also carry the current
 * user's id. checkCacheExist tries memory first and then queries the table. insertCacheAndDis
 * writes to both stores, and checkDynamicTimeInBefore reads only the table. The map belongs to the
 * singleton: initData recreates it if it is null, and releaseData or deleteAllCacheAndDisk empty
 * it.
 */
package com.garsatix.manager.im.datamanager.dynamic;

import com.garsatix.manager.base.BaseDBManager;
import com.garsatix.manager.db.bean.RecentDynamicModel;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.db.gen.RecentDynamicModelDao;
import com.garsatix.manager.user.UserStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe 最近浏览动态缓存管理（内存缓存 + 数据库）
 */

public class IMRecentDynamicManager extends BaseDBManager<RecentDynamicModelDao> {

    public static IMRecentDynamicManager instance;
    /**
     * Maps a target id to the dynamic ids recorded for it; inserts append without checking, so a
     * list can hold duplicates, and the map is not split by user id the way the table rows are.
     */
    private Map<String,List<String>> cacheMapList=new HashMap<>();

    /**
     * Creates the instance lazily while holding the class lock, so concurrent first calls share
     * one instance.
     */
    public static IMRecentDynamicManager getInstance() {
        synchronized (IMRecentDynamicManager.class) {
            if (instance == null) {
                instance = new IMRecentDynamicManager();
            }
        }
        return instance;
    }

    @Override
    public void initData() {
        if(cacheMapList==null){
            cacheMapList=new HashMap<>();
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public RecentDynamicModelDao getDbDao() {
        return DBOprationManager.getInstance().getSession().getRecentDynamicModelDao();
    }

    @Override
    public void releaseData() {
        if(cacheMapList!=null){
            cacheMapList.clear();
        }
    }

    /**
     * 判断此动态是否已经展示过了,内存中没有时穿透到数据库
     * @param dynamicId
     * @param targetRId
     */
    public boolean checkCacheExist(String dynamicId,String targetRId) {

        // A memory hit returns at once; a miss falls through because earlier runs may have stored
        // the row only on disk.
        if(cacheMapList!=null&&cacheMapList.containsKey(targetRId)){
            if(cacheMapList.get(targetRId).contains(dynamicId)){
                return true;
            }
        }

        if(getDbDao()!=null){
            // A row matches only when dynamic id, target id and the current user's id all agree;
            // no match gives null and so false.
            RecentDynamicModel dynamicModel=getDbDao().queryBuilder()
                    .where(RecentDynamicModelDao.Properties.DynamicId.eq(dynamicId),
                            RecentDynamicModelDao.Properties.TargetRId.eq(targetRId),
                            RecentDynamicModelDao.Properties.MyRId.eq(UserStorage.getInstance().getRongYunUserId()))
                    .unique();
            return dynamicModel != null;
        }

        return false;
    }

    /**
     * 判断该目标最近一条记录的时间是否不早于showTime
     * @param targetRId
     * @param showTime
     */
    public boolean checkDynamicTimeInBefore(String targetRId,long showTime){
        // Sorts this user's rows for the target by CreateTime, newest first, and keeps one.
        RecentDynamicModel model = getDbDao().queryBuilder()
                .where(RecentDynamicModelDao.Properties.TargetRId.eq(targetRId), RecentDynamicModelDao.Properties.MyRId.eq(UserStorage.getInstance().getRongYunUserId()))
                .orderDesc(RecentDynamicModelDao.Properties.CreateTime)
                .limit(1)
                .unique();

        if(model!=null){
            // The stored time is a string and must parse as a long, otherwise parseLong throws;
            // for example, a stored 1000 against showTime 1000 gives true, and against 1001 gives
            // false.
            long dbShowTime=Long.parseLong(model.getCreateTime());
            if(dbShowTime>=showTime){
                return true;
            }
        }

        return false;
    }

    /**
     * 存储操作
     * @param dynamicId
     * @param targetRId
     */
    public void insertCacheAndDis(String dynamicId,String targetRId,long createTime,String content) {

        if(cacheMapList!=null) {
            if (cacheMapList.containsKey(targetRId)) {

                List<String> mCacheList = cacheMapList.get(targetRId);
                if (mCacheList != null) {
                    mCacheList.add(dynamicId);
                } else {
                    mCacheList = new ArrayList<>();
                    mCacheList.add(dynamicId);
                }
                // The put matters only when the list was null and a new one was created; otherwise
                // the same list is stored again.
                cacheMapList.put(targetRId, mCacheList);
            } else {
                List<String> mCacheList = new ArrayList<>();
                mCacheList.add(dynamicId);
                cacheMapList.put(targetRId, mCacheList);
            }
        }
        // The row takes the current user's id from UserStorage at insert time.
        RecentDynamicModel model=new RecentDynamicModel(createTime, targetRId, UserStorage.getInstance().getRongYunUserId(), dynamicId,content);
        if(getDbDao()!=null) {
            getDbDao().insertOrReplace(model);
        }
    }


    /**
     * 删除操作
     */
    public void deleteAllCacheAndDisk(){
        if(cacheMapList!=null) {
            cacheMapList.clear();
        }
        if(getDbDao()!=null) {
            // deleteAll has no user filter, so it removes the rows of every user.
            getDbDao().deleteAll();
        }
    }
}
