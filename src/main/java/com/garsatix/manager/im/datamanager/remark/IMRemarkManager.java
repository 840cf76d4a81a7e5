/*
 * Keeps the current user's remarks about other IM users, keyed by target id, in a HashMap that
 * mirrors a database table. getInstance hands out one shared, lazily created instance. initData
 * fills the map from the table and checkCacheExist reads only the map. insertCacheAndDis,
 * deleteRemarkModel and the clear methods change the map and the table together. Every query
 * filters on the id from UserStorage, so rows stored on the device for other users are ignored.
 */
package com.garsatix.manager.im.datamanager.remark;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GetTimeUtil;
import com.garsatix.manager.base.BaseDBManager;
import com.garsatix.manager.db.bean.IMRemarkModel;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.db.gen.IMRemarkModelDao;
import com.garsatix.manager.user.UserStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IMRemarkManager extends BaseDBManager<IMRemarkModelDao> {

    private static final String TAG = "AccostManager";
    /**
     * Maps target id to remark text. initData fills it, and inserts and deletes write through to
     * it, but it is never reloaded while it holds entries.
     */
    private HashMap<String, String> cacheMapList = new HashMap<>();
    public static IMRemarkManager instance;

    public static IMRemarkManager getInstance() {
        synchronized (IMRemarkManager.class) {
            if (instance == null) {
                instance = new IMRemarkManager();
            }
        }
        return instance;
    }

    /**
     * Loads only while the map is empty, so a second call does nothing until releaseData or
     * deleteAllCache clears it. When the table holds two rows for one target, the later one in
     * query order overwrites the earlier.
     */
    @Override
    public void initData() {
        if (cacheMapList == null || cacheMapList.isEmpty()) {
            cacheMapList = new HashMap<>();
            List<IMRemarkModel> imRemarkList = getImRemarkList();
            if (imRemarkList.size() > 0) {
                for (int i = 0; i < imRemarkList.size(); i++) {
                    cacheMapList.put(imRemarkList.get(i).getTargetRId(), imRemarkList.get(i).getRemark());
                }
            }
        }
    }

    /**
     * Resolved from the session on every call rather than kept in a field, so each getDbDao() use
     * below asks DBOprationManager again.
     */
    @Override
    public IMRemarkModelDao getDbDao() {
        return DBOprationManager.getInstance().getSession().getIMRemarkModelDao();
    }

    @Override
    public void releaseData() {
        if (cacheMapList != null) {
            cacheMapList.clear();
        }
    }

    @Override
    public void onDestroy() {

    }

    public void deleteAllCache() {
        if (cacheMapList != null) {
            cacheMapList.clear();
        }
    }

    /**
     * 获取数据库里当前用户的备注列表信息（最多500条）
     */
    public List<IMRemarkModel> getImRemarkList() {
        // Returns an empty list, never null, when there is no DAO or no row matches. The query is
        // limited to the current user's rows and capped at 500.
        List<IMRemarkModel> list = new ArrayList<>();
        if (getDbDao() != null) {
            List<IMRemarkModel> downList = getDbDao().queryBuilder().
                    where(IMRemarkModelDao.Properties.MyRId.eq(UserStorage.getInstance().getRongYunUserId()))
                    .limit(500).list();
            if (downList != null && downList.size() > 0) {
                list = downList;
            }
        }
        return list;
    }


    /**
     * 只查缓存，如果没有的话返回空字符串
     */
    public String checkCacheExist(String targetRId) {
        // A hit returns whatever was stored, which is null if a null remark was put. A miss
        // returns the empty string without querying the database.
        if (cacheMapList != null && cacheMapList.containsKey(targetRId)) {
            AsyncBaseLogs.makeELog("缓存检测");
            return cacheMapList.get(targetRId);
        }
        return "";
    }


    /**
     * 添加一个备注
     */
    public void insertCacheAndDis(String targetRId, String remark) {
        // The map is updated before the database write, so checkCacheExist sees the new remark at
        // once.
        String sendTime = GetTimeUtil.getCurrentTime();
        if (cacheMapList != null) {
            cacheMapList.put(targetRId, remark);
        }
        IMRemarkModel model = new IMRemarkModel(null, targetRId, remark, UserStorage.getInstance().getRongYunUserId(), sendTime);
        if (getDbDao() != null) {
            //如果备注信息存在，那么先删除
            if (getRemarkInfo(targetRId) != null) {
                deleteRemarkModel(targetRId);
                // deleteRemarkModel also removed the entry put above, so the remark is put back
                // here. Without this, the cache would miss until the next initData.
                cacheMapList.put(targetRId, remark);
            }
            getDbDao().insertOrReplace(model);
        }
    }

    /**
     * Returns the first row that matches both this target and the current user, or null when there
     * is none or no DAO.
     */
    public IMRemarkModel getRemarkInfo(String targetRId) {
        if (getDbDao() != null) {
            List<IMRemarkModel> list = getDbDao().queryBuilder().
                    where(IMRemarkModelDao.Properties.TargetRId.eq(targetRId), IMRemarkModelDao.Properties.MyRId.eq(UserStorage.getInstance().getRongYunUserId())).list();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }

    /**
     * 删除掉一条备注信息
     */
    public void deleteRemarkModel(String targetRId) {
        if (cacheMapList != null) {
            if (cacheMapList.containsKey(targetRId)) {
                cacheMapList.remove(targetRId);
            }
            if (getDbDao() != null) {
                // Deletes by query, so every row for this target and user goes at once, including
                // duplicates that getRemarkInfo would not return.
                getDbDao().queryBuilder()
                        .where(IMRemarkModelDao.Properties.TargetRId.eq(targetRId)
                                , IMRemarkModelDao.Properties.MyRId.eq(UserStorage.getInstance().getRongYunUserId()))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            }
        }
    }

}
