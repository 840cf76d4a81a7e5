/*
 * Records which targets the signed-in user has sent a greeting, a daily reply or a new-user tip.
 * Each event is a row tagged with action code 0, 1 or 2, and its target id is mirrored in a
 * per-action map. initData prunes old greeting and reply rows, counts recent rows and fills the
 * maps. The can/check methods consult a map before the database, and the save methods write a row
 * and then add the target to the matching map. Reply state is rebuilt when the day string toDay
 * changes; a local tip message can also be inserted into a private conversation.
 */
package com.garsatix.manager.im.datamanager.msg;

import android.text.TextUtils;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GetTimeUtil;
import com.garsatix.manager.base.BaseDBManager;
import com.garsatix.manager.db.bean.GirlMsgModel;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.db.gen.GirlMsgModelDao;
import com.garsatix.manager.im.datamanager.real.RoleManager;
import com.garsatix.manager.im.message.SetDataTipMessage;
import com.garsatix.manager.user.UserStorage;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMMsgHistoryManager extends BaseDBManager<GirlMsgModelDao> {
    public static IMMsgHistoryManager instance;
    public static IMMsgHistoryManager getInstance(){
        synchronized (IMMsgHistoryManager.class){
            if(instance == null){
                instance = new IMMsgHistoryManager();
            }
        }
        return instance;
    }
    /**
     *key ： targetRId
     */
    private Map<String , List<String>> cacheMapList = new HashMap<>();
    //每天回复专属id
    private Map<String , String> cacheReplyList = new HashMap<String, String>(); //<targetRId,time
    //打招呼缓存
    private Map<String , String> cacheSaiHelloList = new HashMap<>();// targetRId,time
    //新人提醒缓存
    private Map<String , String> newUserTipList = new HashMap<>();// targetRId,time

    //今日cacheReplyList已经回复存放的个数
    private int replyCount = 0;
    /**
     * Greeting rows counted at the last reload; nothing here raises it after a save.
     */
    private int saiHelloCount = 0;
    /**
     * Day text from GetTimeUtil.getYMDTime; the two count queries and deleteOldReply compare
     * CreateTime text against it, so it must be set before they run.
     */
    private String toDay = "";

    /**
     * toDay is assigned first because the reply prune and both counts filter on it. The maps are
     * only added to here, never cleared, so earlier entries stay until releaseData.
     */
    @Override
    public void initData() {
        AsyncBaseLogs.makeLog(getClass(),"initData");
        if(cacheMapList == null || cacheMapList.size() == 0){
            cacheMapList = new HashMap<>();
            toDay = GetTimeUtil.getYMDTime(System.currentTimeMillis());
            deleteOldReply();
            replyCount = (int) getReplyCountByToDay();
            initReplyList();
            deleteOldSaiHello();
            saiHelloCount = (int) getSaiHelloCountByToDay();
            initSayHelloList();
            initNewUserTipList();
        }
    }

    @Override
    public GirlMsgModelDao getDbDao() {
        return DBOprationManager.getInstance().getSession().getGirlMsgModelDao();
    }

    @Override
    public void releaseData() {
        if(cacheMapList != null){
            cacheMapList.clear();
        }
        if(cacheReplyList != null){
            cacheReplyList.clear();
        }
        if(cacheSaiHelloList != null){
            cacheSaiHelloList.clear();
        }
        if(newUserTipList != null){
            newUserTipList.clear();
        }
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Returns false when the target is in the greeting map, true when no DAO is available, and
     * otherwise true only if no greeting row for this target and user exists. Rows survive about
     * seven days: a target greeted three days ago is refused, while one greeted eight days ago is
     * pruned from the database, though it stays in the map if it was loaded earlier.
     */
    public boolean canAddSaiHello(String targetRId){
        // Because saveSaiHelloMsg never raises saiHelloCount, this prune and reload repeats on
        // every call while the last reload counted zero.
        if(saiHelloCount == 0){//重置
            deleteOldSaiHello();
            saiHelloCount = (int) getSaiHelloCountByToDay();
            initSayHelloList();
        }
        if(cacheSaiHelloList.containsKey(targetRId)){
            return false;
        }
        if(getDbDao()==null){
            return true;
        }
        long count = getDbDao().queryBuilder()
                .where(GirlMsgModelDao.Properties.MyRId.eq(UserStorage.getInstance().getRongYunUserId()),
                        GirlMsgModelDao.Properties.TargetRId.eq(targetRId),
                        GirlMsgModelDao.Properties.Action.eq(0))
                .count();
       return count <=0;
    }

    /**
     * 删除打招呼前 7 天的 用户记录
     * */
    private void deleteOldSaiHello(){
        AsyncBaseLogs.makeELog(getClass(),"deleteOldSaiHello");
        // The cutoff is today minus seven calendar days in yyyy-MM-dd form; CreateTime is compared
        // to it as text, so rows whose string sorts below that day are deleted.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        Date date = new Date();
        c.setTime(date);
        c.add(Calendar.DATE, - 7);
        Date monday = c.getTime();
        String preMonday = format.format(monday);
        getDbDao().queryBuilder()
                .where(GirlMsgModelDao.Properties.MyRId.eq(UserStorage.getInstance().getRongYunUserId()),
                        GirlMsgModelDao.Properties.CreateTime.lt(preMonday),
                        GirlMsgModelDao.Properties.Action.eq(0))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * toDay is not refreshed here; it advances only in initData and canAddReply.
     */
    public long getSaiHelloCountByToDay(){
        long count = getDbDao().queryBuilder()
                .where(GirlMsgModelDao.Properties.MyRId.eq(UserStorage.getInstance().getRongYunUserId()),
                        GirlMsgModelDao.Properties.CreateTime.ge(toDay),
                        GirlMsgModelDao.Properties.Action.eq(0))
                .count();
        return count;
    }

    /**
     * Loads every greeting row left after pruning, with no date filter. Only the keys are read
     * elsewhere, and the values differ by source: CreateTime here, getYMDTime text in
     * saveSaiHelloMsg.
     */
    public void initSayHelloList(){
        if(getDbDao() != null){
            List<GirlMsgModel> mList =  getDbDao().queryBuilder()
                    .where(GirlMsgModelDao.Properties.MyRId.eq(UserStorage.getInstance().getRongYunUserId()),
                            GirlMsgModelDao.Properties.Action.eq(0))
                    .list();
            if(mList != null && mList.size() > 0){
                for (int i = 0 ; i < mList.size() ; i++){
                    cacheSaiHelloList.put(mList.get(i).getTargetRId(), mList.get(i).getCreateTime());
                }
            }
        }
    }

    /**
     * Returns true even when no DAO is available and nothing is stored; the target enters the map
     * only after its row is written.
     */
    public boolean saveSaiHelloMsg(String targetId){
        AsyncBaseLogs.makeELog(getClass(),"saveSaiHelloMsg add");
        long creatTime = System.currentTimeMillis();
        GirlMsgModel action = new GirlMsgModel(null,
                targetId,
                UserStorage.getInstance().getRongYunUserId(),
                GetTimeUtil.long2String(System.currentTimeMillis()),
                0,
                creatTime);
        if(getDbDao() != null){
            getDbDao().insertOrReplace(action);
            cacheSaiHelloList.put(targetId, GetTimeUtil.getYMDTime(System.currentTimeMillis()));
        }
        AsyncBaseLogs.makeELog(getClass(),"saveSaiHelloMsg true");
        return true;
    }

    /**
     * When the date string changes, toDay advances, older reply rows are deleted and the count is
     * reloaded. saveReplyMsg does not raise replyCount, so the 1000 limit is checked only against
     * the count from the last reload. cacheReplyList is cleared and rebuilt from the remaining rows
     * here, so a target replied to on an earlier day may be replied to again.
     */
    public boolean canAddReply(String targetId){
        String mToDay = GetTimeUtil.getYMDTime(System.currentTimeMillis());
        if(!toDay.equals(mToDay) || TextUtils.isEmpty(toDay)){ //不是同一天 消失掉一些缓存 并重置
            toDay = mToDay;
            deleteOldReply();
            replyCount = (int) getReplyCountByToDay();
            cacheReplyList.clear();
            initReplyList();
        }
        // The test is strictly greater, so a reloaded count of exactly 1000 still allows a reply,
        // while 1001 blocks.
        if(replyCount > 1000){
            return false;
        }
        if (cacheReplyList.containsKey(targetId)){
            return false;
        }
       return true;
    }

    /**
     * When run after deleteOldReply, only rows dated toDay or later remain, so the map then holds
     * today's reply targets.
     */
    public void initReplyList(){
        if(getDbDao() != null){
            List<GirlMsgModel> mList =  getDbDao().queryBuilder()
                    .where(GirlMsgModelDao.Properties.MyRId.eq(UserStorage.getInstance().getRongYunUserId()),
                            GirlMsgModelDao.Properties.Action.eq(1))
                    .list();
            if(mList != null && mList.size() > 0){
                for (int i = 0 ; i < mList.size() ; i++){
                    cacheReplyList.put(mList.get(i).getTargetRId(), mList.get(i).getCreateTime());
                }
            }
        }
    }

    public long getReplyCountByToDay(){
        long count = getDbDao().queryBuilder()
                .where(GirlMsgModelDao.Properties.MyRId.eq(UserStorage.getInstance().getRongYunUserId()),
                        GirlMsgModelDao.Properties.CreateTime.ge(toDay),
                        GirlMsgModelDao.Properties.Action.eq(1))
                .count();
        return count;
    }

    /**
     * Rows whose CreateTime text sorts at or after toDay are kept, so an outdated toDay leaves
     * earlier days' rows in place.
     */
    public void deleteOldReply(){
        AsyncBaseLogs.makeELog(getClass(),"deleteOldReply");
        getDbDao().queryBuilder()
                .where(GirlMsgModelDao.Properties.MyRId.eq(UserStorage.getInstance().getRongYunUserId()),
                        GirlMsgModelDao.Properties.CreateTime.lt(toDay),
                        GirlMsgModelDao.Properties.Action.eq(1))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * The target is mapped only after its row is written, so canAddReply refuses it until a day
     * change rebuilds the map; returns true even without a DAO.
     */
    public boolean saveReplyMsg(String targetId){
        AsyncBaseLogs.makeELog(getClass(),"saveReplyMsg add");
        long creatTime = System.currentTimeMillis();
        GirlMsgModel action = new GirlMsgModel(null,
                targetId,
                UserStorage.getInstance().getRongYunUserId(),
                GetTimeUtil.long2String(System.currentTimeMillis()),
                1,
                creatTime);
        if(getDbDao() != null){
            getDbDao().insertOrReplace(action);
            cacheReplyList.put(targetId, GetTimeUtil.getYMDTime(System.currentTimeMillis()));
        }
        AsyncBaseLogs.makeELog(getClass(),"saveReplyMsg true");
        return true;
    }

    /**
     * Neither delete method in this class touches action 2, so this map collects every tip target
     * stored for the user.
     */
    public void initNewUserTipList(){
        if(getDbDao() != null){
            List<GirlMsgModel> mList =  getDbDao().queryBuilder()
                    .where(GirlMsgModelDao.Properties.MyRId.eq(UserStorage.getInstance().getRongYunUserId()),
                            GirlMsgModelDao.Properties.Action.eq(2))
                    .list();
            if(mList != null && mList.size() > 0){
                for (int i = 0 ; i < mList.size() ; i++){
                    newUserTipList.put(mList.get(i).getTargetRId(), mList.get(i).getCreateTime());
                }
            }
        }
    }

    /**
     * A database hit is copied into the map, so later checks for that target skip the query.
     */
    public boolean checkNewUserTipMsg(String targetId){
        if(newUserTipList.containsKey(targetId)){
            return true;
        }
        if(getDbDao() != null){
            List<GirlMsgModel> mList = getDbDao().queryBuilder()
                    .where(GirlMsgModelDao.Properties.MyRId.eq(UserStorage.getInstance().getRongYunUserId()),
                            GirlMsgModelDao.Properties.TargetRId.eq(targetId),
                            GirlMsgModelDao.Properties.Action.eq(2))
                    .list();
            if(mList != null && mList.size() > 0){
                newUserTipList.put(mList.get(0).getTargetRId(), mList.get(0).getCreateTime());
                return true;
            }
        }
        return false;
    }

    /**
     * With no DAO, neither the row nor the map entry is written, and nothing tells the caller.
     */
    public void saveNewUserTipMsg(String targetId){
        AsyncBaseLogs.makeELog(getClass(),"saveNewUserTipMsg add");
        long creatTime = System.currentTimeMillis();
        GirlMsgModel action = new GirlMsgModel(null,
                targetId,
                UserStorage.getInstance().getRongYunUserId(),
                GetTimeUtil.long2String(System.currentTimeMillis()),
                2,
                creatTime);
        if(getDbDao() != null){
            getDbDao().insertOrReplace(action);
            newUserTipList.put(targetId, GetTimeUtil.getYMDTime(System.currentTimeMillis()));
        }
    }

    /**
     * Picks the tip type from two flags. It is 2 when RoleManager.isSelfReal and isFinishData are
     * both false, 1 when only isSelfReal is false, and 0 when isSelfReal is true, whatever
     * isFinishData says. The message is inserted as an already-sent outgoing private message at
     * the given time, with the result reported to the callback.
     */
    public void insertSetDataTipMessage(String targetId,long time,
                                        RongIMClient.ResultCallback<Message> sendMessageCallBack) {
        SetDataTipMessage setDataTipMessage = new SetDataTipMessage();
        if (!RoleManager.isSelfReal() && !UserStorage.getInstance().isFinishData()) {
            setDataTipMessage.setType(2);
        } else if (!RoleManager.isSelfReal()) {
            setDataTipMessage.setType(1);
        } else {
            setDataTipMessage.setType(0);
        }
        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE,
                targetId, Message.SentStatus.SENT, setDataTipMessage, time, sendMessageCallBack);
    }

}
