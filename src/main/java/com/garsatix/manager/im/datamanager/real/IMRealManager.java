/*
 * Keeps, for each target Rong user ID, a record of cached messages. The memory map holds message
 * IDs as strings, and a greenDAO table holds one RealMsgModel per target, scoped to the current
 * user's Rong ID. Writes update the map first and then replace the table row, and lookups check
 * memory before the database. Clearing the cache empties only the map, so the database can still
 * report that a target exists.
 */
package com.garsatix.manager.im.datamanager.real;

import com.garsatix.manager.base.BaseDBManager;
import com.garsatix.manager.db.bean.RealMsgModel;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.db.gen.RealMsgModelDao;
import com.garsatix.manager.user.UserStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMRealManager extends BaseDBManager<RealMsgModelDao> {
    public static IMRealManager instance;
    /**
     * Maps a target Rong ID to the message IDs inserted for it during this process, in insertion
     * order.
     */
    private Map<String,List<String>> cacheMapList=new HashMap<>();
    /**
     * Same lazily created, class-locked singleton pattern as the other managers.
     */
    public static IMRealManager getInstance() {
        synchronized (IMRealManager.class) {
            if (instance == null) {
                instance = new IMRealManager();
            }
            return instance;
        }
    }

    @Override
    public void initData() {
        if(cacheMapList==null){
            cacheMapList=new HashMap<>();
        }
    }

    @Override
    public RealMsgModelDao getDbDao() {
        // Fetches the DAO from the shared session on every call, and does not cache it.
        return DBOprationManager.getInstance().getSession().getRealMsgModelDao();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void releaseData(){
        if(cacheMapList!=null)
            cacheMapList.clear();
    }

    /**
     * 检查针对于对方uid是否存在缓存消息
     * @param targetRId
     */
    public boolean checkCacheExist(String targetRId){
        if(cacheMapList!=null){
            if(cacheMapList.containsKey(targetRId)){
                List<String> cacheList = cacheMapList.get(targetRId);
                if(cacheList!=null&&cacheList.size()>0){
                    return true;
                }
            }
        }

        if(getDbDao()!=null){
            List<RealMsgModel> models = getDbDao().queryBuilder()
                    .where(RealMsgModelDao.Properties.TargetRId.eq(targetRId),
                            RealMsgModelDao.Properties.MyRId.eq(UserStorage.getInstance().getRongYunUserId()))
                    .list();
            if(models!=null&&models.size()>0){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first matching row, or null when there is none or no DAO.
     */
    public RealMsgModel getRealMsg(String targetRId){
        RealMsgModel model = null;
        if(getDbDao()!=null){
            List<RealMsgModel> models = getDbDao().queryBuilder()
                    .where(RealMsgModelDao.Properties.TargetRId.eq(targetRId),
                            RealMsgModelDao.Properties.MyRId.eq(UserStorage.getInstance().getRongYunUserId()))
                    .list();
            if(models!=null&&models.size()>0){
                model = models.get(0);
            }
        }
        return model;
    }

    /**
     * 插入缓存id并保存到本地
     * @param targetRId
     * @param msgId
     * @param msg
     */
    public void insertCacheAndDis(String targetRId,long msgId,String msg){
        // Appends the ID as a string. For example, a list ["5"] becomes ["5","7"] after inserting
        // 7, and an unknown target gets a new one-item list.
        if(cacheMapList!=null){
            if(cacheMapList.containsKey(targetRId)){
                List<String> cacheList = cacheMapList.get(targetRId);
                if(cacheList!=null){
                    cacheList.add(msgId+"");
                }else{
                    cacheList=new ArrayList<>();
                    cacheList.add(msgId+"");
                }
                cacheMapList.put(targetRId,cacheList);
            }else{
                List<String> cacheList=new ArrayList<>();
                cacheList.add(msgId+"");
                cacheMapList.put(targetRId,cacheList);
            }
        }
        RealMsgModel model=new RealMsgModel(msgId,targetRId, UserStorage.getInstance().getRongYunUserId(),msg);
        if(getDbDao()!=null){
            // deleteRealMsg also drops the map entry, so the list is saved first and put back
            // afterwards. This leaves the map at ["5","7"] while the table keeps only the row for
            // 7.
            if(getRealMsg(targetRId)!=null){
                List<String> keptList = cacheMapList!=null ? cacheMapList.get(targetRId) : null;
                deleteRealMsg(targetRId);
                if(keptList!=null){
                    cacheMapList.put(targetRId,keptList);
                }
            }
            // insertOrReplace overwrites any row that shares the model's key.
            getDbDao().insertOrReplace(model);
        }
    }

    /**
     * 删除本地数据
     * @param targetRId
     */
    public void deleteRealMsg(String targetRId){
        // Removes the map entry, then deletes every row for this target and the current user. Both
        // steps run only while the map is non-null.
        if(cacheMapList!=null){
            if(cacheMapList.containsKey(targetRId)){
                cacheMapList.remove(targetRId);
            }

            if(getDbDao()!=null){
                getDbDao().queryBuilder()
                        .where(RealMsgModelDao.Properties.TargetRId.eq(targetRId),
                                RealMsgModelDao.Properties.MyRId.eq(UserStorage.getInstance().getRongYunUserId()))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            }
        }
    }

    /**
     * 清空缓存
     */
    public void deleteAllCache(){
        if(cacheMapList!=null){
            cacheMapList.clear();
        }

    }

}
