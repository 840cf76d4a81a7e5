/*
 * Keeps per-target records for the signed-in user in two places: an in-memory map of message
 * values and a database table reached through a DAO from the shared session. Lookups try memory
 * first and then fall back to rows filtered by target and the current user's id. Writes update
 * both stores, and deletes clear both. One lazily created instance serves all callers.
 */
package com.garsatix.manager.im.datamanager.maker;

import com.garsatix.manager.base.BaseDBManager;
import com.garsatix.manager.db.bean.MakerMsgModel;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.db.gen.MakerMsgModelDao;
import com.garsatix.manager.user.UserStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMMakerManager extends BaseDBManager<MakerMsgModelDao> {
    public static IMMakerManager instance;
    /**
     * Creation runs under the class lock, so concurrent first calls through this method build only
     * one instance.
     */
    public static IMMakerManager getInstance(){
        synchronized (IMMakerManager.class){
            if(instance == null){
                instance = new IMMakerManager();
            }
        }
        return instance;
    }
    /**
     *key ： targetRId
     */
    private Map<String , List<String>> cacheMapList = new HashMap<>();

    @Override
    public void initData() {
        // releaseData clears the map instead of nulling it, so this branch only matters if the map
        // was null.
        if(cacheMapList == null){
            cacheMapList = new HashMap<>();
        }
    }

    @Override
    public MakerMsgModelDao getDbDao() {
        return DBOprationManager.getInstance().getSession().getMakerMsgModelDao();
    }

    @Override
    public void releaseData() {
        if(cacheMapList != null){
            cacheMapList.clear();
        }
    }

    @Override
    public void onDestroy() {
    }

    /**
     * A map entry counts only when its list is non-empty; otherwise the database is queried. A
     * database hit is not copied into the map, so later checks for that target query again.
     */
    public boolean checkCacheExist(String TargetRId){
        if(cacheMapList != null){
            if(cacheMapList.containsKey(TargetRId)){
                List<String> mList = cacheMapList.get(TargetRId);
                if(mList != null && mList.size() > 0){
                    return true;
                }
            }
        }
        if(getDbDao() != null){
            List<MakerMsgModel> mList = getDbDao().queryBuilder()
                    .where(MakerMsgModelDao.Properties.TargetRId.eq(TargetRId),
                            MakerMsgModelDao.Properties.MyRId.eq(UserStorage.getInstance().getRongYunUserId()))
                    .list();
            if(mList!=null && mList.size()>0){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first row for this target and the current user, or null when there is none or no
     * DAO is available.
     */
    public MakerMsgModel getMakerMsg(String TargetRId){
        if(getDbDao() != null){
            List<MakerMsgModel> mList = getDbDao().queryBuilder()
                    .where(MakerMsgModelDao.Properties.TargetRId.eq(TargetRId),
                            MakerMsgModelDao.Properties.MyRId.eq(UserStorage.getInstance().getRongYunUserId()))
                    .list();
            if(mList!=null && mList.size()>0){
                return mList.get(0);
            }
        }
        return null;
    }

    /**
     * MSG goes into the map as decimal text, after any earlier values for the target. On a second
     * call for the same target, the list grows to two entries. Then getMakerMsg finds the stored
     * row, and deleteMakerMsg removes both that row and the whole map entry before the new row is
     * inserted. Afterwards only the database holds the target, which checkCacheExist still finds.
     */
    public void insertCacheAndDis(final String TargetRId , long MSG , String from){
        if(cacheMapList != null){
            if(cacheMapList.containsKey(TargetRId)){
                List<String> mList = cacheMapList.get(TargetRId);
                if(mList == null){
                    mList = new ArrayList<>();
                    mList.add(MSG+"");
                }else{
                    mList.add(MSG+"");
                }
                cacheMapList.put(TargetRId,mList);
            }else{
                List<String> mList = new ArrayList<>();
                mList.add(MSG+"");
                cacheMapList.put(TargetRId, mList);
            }
        }
        MakerMsgModel msgModel = new MakerMsgModel(MSG, TargetRId, UserStorage.getInstance().getRongYunUserId(), from);
        if(getDbDao() != null){
            if (getMakerMsg(TargetRId) != null) {
                deleteMakerMsg(TargetRId);
            }
            getDbDao().insertOrReplace(msgModel);
        }
    }

    /**
     * The map is never set to null in this class, so the database delete inside the null check
     * always runs. greenDAO's executeDeleteWithoutDetachingEntities removes the rows in SQL but
     * does not evict already loaded entities from the identity scope.
     */
    public void deleteMakerMsg(final String TargetRId){
        if(cacheMapList != null){
            if(cacheMapList.containsKey(TargetRId)){
                cacheMapList.remove(TargetRId);
            }
            if(getDbDao() != null){
                getDbDao().queryBuilder()
                        .where(MakerMsgModelDao.Properties.TargetRId.eq(TargetRId),
                                MakerMsgModelDao.Properties.MyRId.eq(UserStorage.getInstance().getRongYunUserId()))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            }
        }
    }

    /**
     * deleteAll empties the whole table, including rows stored under other user ids, unlike
     * deleteMakerMsg, which filters by the current user.
     */
    public void deleteAllCacheAndDisk(){
        if(cacheMapList != null){
            cacheMapList.clear();
        }
        if(getDbDao() != null){
            getDbDao().deleteAll();
        }
    }

}
