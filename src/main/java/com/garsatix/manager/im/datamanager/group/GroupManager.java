/*
 * Keeps the current user's group list in step across a server API, a local table reached through
 * GroupModelDao, an in-memory list of group ids, and the RongIM group info cache. fetchGroupList
 * fills the id list from the local table when a stored flag is "1"; otherwise it downloads the
 * list, writes it to the table and, if any groups came back, sets the flag. Either way it sets
 * mDataLoadType and then posts IMGroupLoadEvent, so listeners read the state only after the event.
 * Join and leave requests go to the server first and touch the table, id list and events only on
 * success. Many refresh methods post their table work to a lazily started worker HandlerThread and
 * hand events back to the main looper through mHandler, and each row is scoped by group id plus
 * the current user's RongIM id (MRId).
 */
package com.garsatix.manager.im.datamanager.group;

import android.database.SQLException;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BaseDBManager;
import com.garsatix.manager.db.bean.GroupModel;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.db.gen.GroupModelDao;
import com.garsatix.manager.im.datamanager.group.bean.GroupParamBean;
import com.garsatix.manager.im.datamanager.group.event.IMGroupAddEvent;
import com.garsatix.manager.im.datamanager.group.event.IMGroupDelEvent;
import com.garsatix.manager.im.datamanager.group.event.IMGroupLoadEvent;
import com.garsatix.manager.im.datamanager.group.type.DataLoadType;
import com.garsatix.manager.im.datamanager.group.type.GroupStateType;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.group.GroupDetailBean;
import com.melrivel.common.entity.group.GroupInfo;
import com.melrivel.common.entity.group.GroupListBean;
import com.melrivel.common.util.AppSPUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 群数据管理
 */

public class GroupManager extends BaseDBManager<GroupModelDao>{

    /**
     * Shared instance, created on the first getInstance call.
     */
    public static GroupManager instance;

    /**
     * The class lock is taken on every call, so two threads racing at first use still get the same
     * object.
     */
    public static GroupManager getInstance() {
        synchronized (GroupManager.class) {
            if (instance == null) {
                instance = new GroupManager();
            }
        }

        return instance;
    }

    /**
     * Worker thread and its handler for table reads and writes off the calling thread; both stay
     * null until getWorkHandler or initData starts them, and releaseData sets them back to null.
     */
    private HandlerThread mWorkThread;
    private Handler mWorkHandler;

    /**
     * Starts the thread on first use, so work posted after releaseData starts a fresh thread
     * instead of being lost.
     */
    private Handler getWorkHandler() {
        if (mWorkHandler == null) {
            mWorkThread = new HandlerThread("GroupManager");
            mWorkThread.start();
            mWorkHandler = new Handler(mWorkThread.getLooper());
        }

        return mWorkHandler;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Receives the current user's rows from fetchGroupListByPage, on the main thread.
     */
    public interface GroupListBack {
        void onGroupList(List<GroupModel> pDatas);
    }

    /**
     * Ids of the current user's known groups, stored as decimal strings; the list is synchronized
     * because worker and main threads both change it. addGroups and pullGroupCache append without
     * checking for an existing entry, while the other writers check first.
     */
    private List<String> mGroupIds = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Bound to the main looper; worker tasks post load events, add events and list callbacks
     * through it so listeners run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts as LOADING; each fetchGroupList call resets it to LOADING, and each outcome sets
     * SUCCESS, EMPTY or ERROR before posting IMGroupLoadEvent.
     */
    private DataLoadType mDataLoadType = DataLoadType.LOADING;

    public static final String LOADING_MAS = "信息同步中...";
    public static final String ERROR_MAS = "信息同步失败，点击重试";

    public DataLoadType getDataLoadType() {
        return mDataLoadType;
    }

    private void setDataLoadType(DataLoadType pLoadType) {
        mDataLoadType = pLoadType;
    }

    /**
     * Eager version of the setup in getWorkHandler; it starts a new thread if either field is
     * null.
     */
    @Override
    public void initData() {
        if (mWorkThread == null || mWorkHandler == null) {
            mWorkThread = new HandlerThread("GroupManager");
            mWorkThread.start();
            mWorkHandler = new Handler(mWorkThread.getLooper());
        }
    }

    /**
     * Looks the DAO up from the shared session on every call without caching it; callers check for
     * null before using it.
     */
    @Override
    public GroupModelDao getDbDao() {
        return DBOprationManager.getInstance().getSession().getGroupModelDao();
    }

    /**
     * HandlerThread.quit drops tasks still queued, so pending refreshes are discarded; clearing
     * the ids makes isJoinAnyGroup return false until the next sync.
     */
    @Override
    public void releaseData() {
        if (mWorkThread != null) {
            mWorkThread.quit();
            mWorkThread = null;
            mWorkHandler = null;
        }

        mGroupIds.clear();
    }

    /**
     * onError gets either a server code (400, 10000 or any other) or -400 for a network or signing
     * failure.
     */
    public interface GroupAddCallBack {
        void onAddGroupSuccess();
        void onError(int code);
    }

    /**
     * Returns false only when the callback is null, and in that case sends no request; true means
     * a request was sent, and the outcome arrives later through the callback.
     */
    public boolean addGroup(final GroupParamBean pGroupParamBean, final GroupAddCallBack pCallBack) {
        if (pCallBack == null)
            return false;

        try {
            super.requestDateNew(NetService.getInstance().addMatchGroup(pGroupParamBean.getGroupId()), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {

                    // The table, id list and RongIM cache are updated before the caller is told,
                    // so the caller already sees the group as joined when notified.
                    addSynGroupByInfo(pGroupParamBean);

                    if (pCallBack != null) {
                        pCallBack.onAddGroupSuccess();
                    }
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean pBean = (BaseBean) object;

                    // Codes 400 and 10000 go to the caller with no toast; any other code first
                    // shows the server message as a toast, then goes to the caller.
                    if (pBean.getCode() == 400){
                        if(pCallBack != null){
                            pCallBack.onError(400);
                        }
                    }else if (pBean.getCode() == 10000){
                        if(pCallBack != null){
                            pCallBack.onError(pBean.getCode());
                        }
                    }else {
                        if (pBean != null && pBean.getMsg() != null) {
                            ToastUtil.showToast(pBean.getMsg());
                        }
                        if(pCallBack != null){
                            pCallBack.onError(pBean.getCode());
                        }
                    }
                }

                @Override
                public void onNetWorkError(String msg) {
                    if (pCallBack != null) {
                        // Network failures are reported as -400, so callers can tell them apart
                        // from a server reply of 400.
                        pCallBack.onError(-400);
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
            // A signing failure before the request is sent is reported like a network failure.
            if (pCallBack != null) {
                pCallBack.onError(-400);
            }
        }

        return true;
    }

    public interface GroupDelCallBack {
        void onDelGroupSuccess();
        void onError(String error);
    }

    /**
     * Sends nothing when the callback is null; on success the local row and id are removed and
     * IMGroupDelEvent is posted before onDelGroupSuccess runs.
     */
    public void delGroup(final String groupId, final GroupDelCallBack pCallBack) {
        if (pCallBack == null)
            return;

        try {
            super.requestDateNew(NetService.getInstance().delGroup(groupId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    deletGroupByID(groupId);
                    pCallBack.onDelGroupSuccess();

                }

                @Override
                public void onFaild(Object object) {
                    BaseBean baseBean = (BaseBean) object;
                    if(null != pCallBack){
                        // Falls back to a fixed failure text when the server reply carries no
                        // message.
                        if (baseBean.getMsg() != null) {
                            pCallBack.onError(baseBean.getMsg());
                        }else {
                            pCallBack.onError("解除失败");
                        }
                    }
                }

                @Override
                public void onNetWorkError(String msg) {

                    if(pCallBack != null)
                    pCallBack.onError(msg);
                    // The caller gets the raw network message, and a long toast is shown as well.
                    ToastUtil.showLongToast("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
            pCallBack.onError("解除失败");
        }
    }

    public void fetchGroupList() {

        // Emptied first so the id list holds only what this sync loads.
        mGroupIds.clear();

        // 阻断所有操作
        setDataLoadType(DataLoadType.LOADING);

        groupMakeLog("开始同步群组信息");


        // The flag is written as "1" only after a download that returned at least one group, so a
        // user with no groups downloads again on every call; pullGroupCache writes "0" after a
        // database failure so the next call goes back to the network. Example: first call gets 3
        // groups and sets "1", and the next call only reads the table.
        if( String.valueOf(AppSPUtils.get("IM_DATA_STATE_3","0")).equals("1")){
            // 查询本地数据
            pullGroupCache();
        }else{
            try {

                super.requestDateNew(NetService.getInstance().checkGroupList(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        GroupListBean beans = (GroupListBean) object;

                        // Both branches store the list, but only a non-empty list sets SUCCESS and
                        // the flag; an empty one sets EMPTY, and addGroups then stores nothing.
                        if (beans.getData().getGroup().size() > 0) {
                            groupMakeLog("网络同步成功");
                            addGroups(beans.getData().getGroup());

                            setDataLoadType(DataLoadType.SUCCESS);
                            EventBusUtil.postEventByEventBus(new IMGroupLoadEvent(), "IMGroupLoadEvent");
                            AppSPUtils.put("IM_DATA_STATE_3","1");
                        }else{
                            groupMakeLog("网络同步成功,暂无群组");
                            addGroups(beans.getData().getGroup());
                            setDataLoadType(DataLoadType.EMPTY);
                            EventBusUtil.postEventByEventBus(new IMGroupLoadEvent(), "IMGroupLoadEvent");
                        }
                    }

                    @Override
                    public void onFaild(Object object) {
                        groupMakeLog("网络同步失败");
                        setDataLoadType(DataLoadType.ERROR);
                        EventBusUtil.postEventByEventBus(new IMGroupLoadEvent(), "IMGroupLoadEvent");
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        groupMakeLog("网络同步失败");
                        setDataLoadType(DataLoadType.ERROR);
                        EventBusUtil.postEventByEventBus(new IMGroupLoadEvent(), "IMGroupLoadEvent");
                    }
                });
            } catch (OpensnsException e) {
                // Setting ERROR and posting the load event keeps listeners from waiting in LOADING
                // when the request could not be signed.
                setDataLoadType(DataLoadType.ERROR);
                e.printStackTrace();
                EventBusUtil.postEventByEventBus(new IMGroupLoadEvent(), "IMGroupLoadEvent");
            }
        }
    }

    /**
     * 群信息批量插入短时间大数据量 处理
     */
    private void addGroups(List<GroupInfo> groupBean) {
        // Builds one row per GroupInfo for the current user, with role holding the creator id as
        // text, and writes them all in one transaction; insertOrReplaceInTx overwrites rows whose
        // id already exists. Example: id 12, createId 7, countMember 30 becomes row 12 with role
        // "7" and memberCount "30".
        if (groupBean == null)
            return;

        if (groupBean.size() > 0) {
            List<GroupModel> datas = new ArrayList<>();
            for (GroupInfo groups : groupBean){
                long id = groups.getId();
                String creatId = "" + groups.getCreateId();
                String name = groups.getGroupName();
                String portraitUri = groups.getGroupImg();
                String displayName = groups.getMasterName();
                String memberCount = String.valueOf(groups.getCountMember());

                mGroupIds.add("" + id);
                GroupModel  groupss = new GroupModel(id, UserStorage.getInstance().getRongYunUserId(), name, portraitUri);
                groupss.setRole(creatId);
                groupss.setDisplayName(displayName);
                groupss.setMemberCount(memberCount);
                datas.add(groupss);

                // The RongIM cache is refreshed only when both name and image are present; a group
                // missing either is only written to the table.
                if(name != null && portraitUri  != null && Uri.parse(portraitUri)!= null){
                    Group groupInfos = new Group("" + id, name, Uri.parse(portraitUri));
                    RongIM.getInstance().refreshGroupInfoCache(groupInfos);
                }

            }
            // Writes only when at least one row was built and the DAO is available.
            if(datas.size() > 0 && getDbDao() != null)
            getDbDao().insertOrReplaceInTx(datas);
        }
    }


    private void pullGroupCache() {

        // The query runs on the worker thread; only ids are loaded into memory, and the RongIM
        // cache is not touched on this path.
        getWorkHandler().post(new Runnable() {
            @Override
            public void run() {

                try {
                    if (getDbDao() != null) {
                        List<GroupModel> datas = getDbDao().queryBuilder().where(GroupModelDao.Properties.MRId.eq(UserStorage.getInstance().getRongYunUserId())).list();
                        for (GroupModel groups : datas) {
                            AsyncBaseLogs.makeELog("同步群组信息：" + groups.getName() + "===" + groups.getId() + "==" + groups.getMRId());
                            mGroupIds.add("" + groups.getId());
                        }
                    }

                    // State change and event go through mHandler so listeners get them on the main
                    // thread, after all ids have been added.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            groupMakeLog("本地同步成功");

                            setDataLoadType(DataLoadType.SUCCESS);
                            EventBusUtil.postEventByEventBus(new IMGroupLoadEvent(), "IMGroupLoadEvent");
                        }
                    });
                } catch (SQLException e) {
                    e.printStackTrace();

                    // Besides reporting ERROR, the id list is cleared and the flag reset to "0",
                    // so the next fetchGroupList downloads from the server.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            groupMakeLog("本地同步失败"+e.getMessage());

                            setDataLoadType(DataLoadType.ERROR);
                            EventBusUtil.postEventByEventBus(new IMGroupLoadEvent(), "IMGroupLoadEvent");
                        }
                    });

                    mGroupIds.clear();

                    AppSPUtils.put("IM_DATA_STATE_3","0");
                }

            }
        });


    }

    /**
     * Only logs when there is no RongIM user id. A group not known yet is written, added to the id
     * list and pushed to the RongIM cache (with no image if none is given), then an add event is
     * posted on the calling thread; a known group is handed to refreshGroupAllData instead, which
     * posts an event only if something changed.
     */
    public synchronized void addSynGroupByInfo(final GroupParamBean pGroupParamBean) {

        if (UserStorage.getInstance().getRongYunUserId() != null) {

            if (!isGroupById(pGroupParamBean.getGroupId())) {

                if (getDbDao() != null) {
                    // A null group id is stored as row id 0; a non-numeric id makes Long.parseLong
                    // throw NumberFormatException.
                    GroupModel group = new GroupModel(Long.parseLong(pGroupParamBean.getGroupId() != null ? pGroupParamBean.getGroupId() : "0"), UserStorage.getInstance().getRongYunUserId(), pGroupParamBean.getGroupName(), pGroupParamBean.getGroupImg());
                    group.setRole(pGroupParamBean.getCreatId());
                    group.setDisplayName(pGroupParamBean.getMasterName());
                    group.setMemberCount(pGroupParamBean.getMemberCount());
                    if(!mGroupIds.contains(pGroupParamBean.getGroupId())){
                        mGroupIds.add(pGroupParamBean.getGroupId());
                    }
                    getDbDao().insertOrReplace(group);

                    if(pGroupParamBean.getGroupImg() != null){
                        Group groupInfo = new Group(pGroupParamBean.getGroupId(), pGroupParamBean.getGroupName(), Uri.parse(pGroupParamBean.getGroupImg()));
                        RongIM.getInstance().refreshGroupInfoCache(groupInfo);
                    }else{
                        Group groupInfo = new Group(pGroupParamBean.getGroupId(), pGroupParamBean.getGroupName(), null);
                        RongIM.getInstance().refreshGroupInfoCache(groupInfo);
                    }


                }


                // Posted even when the DAO was unavailable, so listeners are told whether or not a
                // row was written.
                sendAddEvent(pGroupParamBean);

            } else {
                // 刷新群数据

                refreshGroupAllData(pGroupParamBean);

            }
        }else{
            groupMakeLog("加群时，自己的id为null");
        }


    }

    /**
     * The row and id are removed only if a matching row exists, but IMGroupDelEvent is posted for
     * any id, even one with no row, as long as a user id is set.
     */
    private void deletGroupByID(final String pID) {

        if(UserStorage.getInstance().getRongYunUserId() != null && UserStorage.getInstance().getRongYunUserId().length() > 0){

            if (getDbDao() != null && pID != null) {
                GroupModel group = getGroupByID(pID);

                if (group != null) {
                    getDbDao().delete(group);

                    mGroupIds.remove(pID);
                }
            }

            sendSubEvent(pID);
        }else{
            groupMakeLog("删除群组数据时,自己的id为null");
        }




    }


    /**
     * Marks the row with role "-1" instead of deleting it, so fetchGroupStateType then reports
     * NOEXIST while isGroupById still finds it; a row already at "-1" is left unwritten.
     */
    public void hiddenGroupByID(final String groupId) {
        GroupModel group = getGroupByID(groupId);

        if (group != null && getDbDao() != null) {
            if(group.getRole().equals("-1")){
                return;
            }

            group.setRole("-1");
            if(!mGroupIds.contains(groupId)){
                mGroupIds.add(""+groupId);
            }
            getDbDao().insertOrReplace(group);
        }
    }

    /**
     * 单查
     */
    public boolean isGroupById(final String pID) {

        // Checks the id list first and queries the table by id and user only on a miss; a table
        // hit is added to the list so the next lookup skips the query. Returns false for an empty
        // id or a missing user id.
        if(UserStorage.getInstance().getRongYunUserId() != null && UserStorage.getInstance().getRongYunUserId().length() > 0){
            if (TextUtils.isEmpty(pID))
                return false;

            if (mGroupIds.contains("" + pID)) {
                return true;
            }

            if (getDbDao() != null){

                GroupModel group = getDbDao().queryBuilder().
                        where(GroupModelDao.Properties.Id.eq(pID),
                                GroupModelDao.Properties.MRId.eq(UserStorage.getInstance().getRongYunUserId())).unique();
                if (group != null) {
                    if(!mGroupIds.contains(""+pID))
                    mGroupIds.add(""+pID);
                    return true;
                }

            }

            return false;
        }else {
            groupMakeLog("查找群组数据时,自己的id为null");
            return false;
        }

    }

    /**
     * 查询当前用户的所有群组
     */
    public void fetchGroupListByPage(final GroupListBack pCallBack) {
        // Returns every row for the current user in one list, with no page size or offset applied;
        // the worker thread only checks the DAO, while the query and callback run on the main
        // thread. The callback is not called when the user id or DAO is missing.
        if(UserStorage.getInstance().getRongYunUserId() != null && UserStorage.getInstance().getRongYunUserId().length() > 0){

            getWorkHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (getDbDao() != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (pCallBack != null) {
                                    List<GroupModel> datas = getDbDao().queryBuilder().where(GroupModelDao.Properties.MRId.eq(UserStorage.getInstance().getRongYunUserId())).list();
                                    pCallBack.onGroupList(datas);
                                }
                            }
                        });
                    }
                }
            });
        }else {
            groupMakeLog("查找所有群组数据时,自己的id为null");
        }


    }

    /**
     * 刷新群数据
     */
    private synchronized void refreshGroupAllData(final GroupParamBean pGroupParamBean) {

        // The synchronized lock covers only posting; the body runs on the worker thread. An
        // existing row is rewritten and an add event posted only when isNeedUpdate says so, a
        // missing row is created and always announced, and either way the RongIM cache is then set
        // from the row. Example: stored name "A", new name "B" means rewrite, event and cache set
        // to "B".
        getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                String pID = pGroupParamBean.getGroupId();
                String creatId = pGroupParamBean.getCreatId();
                String name = pGroupParamBean.getGroupName();
                String portraitUri = pGroupParamBean.getGroupImg();
                String displayName = pGroupParamBean.getMasterName();
                String memberCount = pGroupParamBean.getMemberCount();

                GroupModel oldGroup = getGroupByID(pGroupParamBean.getGroupId());

                if (oldGroup != null) {
                    if (isNeedUpdate(oldGroup, creatId, name, portraitUri, displayName,memberCount)) {
                        if (getDbDao() != null) {
                            oldGroup.setRole(creatId);
                            oldGroup.setName(name);
                            oldGroup.setPortraitUri(portraitUri);
                            oldGroup.setDisplayName(displayName);
                            oldGroup.setMemberCount(memberCount);
                            if(!mGroupIds.contains(pID)) {
                                mGroupIds.add(pID);
                            }
                            getDbDao().insertOrReplace(oldGroup);
                        }

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                sendAddEvent(pGroupParamBean);
                            }
                        });
                    }
                } else {

                    if (getDbDao() != null) {
                        // Long.parseLong throws for a null or non-numeric group id here.
                        oldGroup = new GroupModel(Long.parseLong(pID),UserStorage.getInstance().getRongYunUserId());
                        oldGroup.setName(name);
                        oldGroup.setPortraitUri(portraitUri);
                        oldGroup.setRole(creatId);
                        oldGroup.setDisplayName(displayName);
                        oldGroup.setMemberCount(memberCount);
                        if(!mGroupIds.contains(pID)) {
                            mGroupIds.add(pID);
                        }
                        getDbDao().insertOrReplace(oldGroup);
                    }

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sendAddEvent(pGroupParamBean);
                        }
                    });
                }


                // 刷新缓存数据
                if (oldGroup != null && oldGroup.getName() != null ) {
                    // Runs for changed, unchanged and newly created rows alike, so the RongIM
                    // cache is refreshed whenever the row has a name.
                    if(oldGroup.getPortraitUri() != null){
                        Group groupInfo = new Group(pID, oldGroup.getName(), Uri.parse(oldGroup.getPortraitUri()));
                        RongIM.getInstance().refreshGroupInfoCache(groupInfo);
                    }else{
                        Group groupInfo = new Group(pID, oldGroup.getName(), null);
                        RongIM.getInstance().refreshGroupInfoCache(groupInfo);
                    }

                }

            }
        });



    }

    public synchronized void refreshGroupName(final String pID, final String name) {

        // Changes the name only on an existing row, then refreshes the RongIM cache with the
        // stored image, or with no image when that is empty; no event is posted.
        getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                GroupModel oldGroup = getGroupByID(pID);

                if (oldGroup != null) {
                    if (getDbDao() != null) {
                        oldGroup.setName(name);
                        getDbDao().insertOrReplace(oldGroup);

                        if(StringUtils.isNotEmpty(oldGroup.getPortraitUri()) ){
                            Group groupInfo = new Group(pID, oldGroup.getName(), Uri.parse(oldGroup.getPortraitUri()));
                            RongIM.getInstance().refreshGroupInfoCache(groupInfo);
                        }else {
                            Group groupInfo = new Group(pID, oldGroup.getName(), null);
                            RongIM.getInstance().refreshGroupInfoCache(groupInfo);
                        }

                    }
                }


            }
        });

    }

    public synchronized void refreshGroupMasterNameAndCount(final String pID,  final String displayName, final String memberCount) {

        // Only display name and member count change; the RongIM cache holds name and image only,
        // so it is left alone, and no event is posted.
        getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                GroupModel oldGroup = getGroupByID(pID);

                if (oldGroup != null) {
                    if (getDbDao() != null) {
                        oldGroup.setDisplayName(displayName);
                        oldGroup.setMemberCount(memberCount);
                        getDbDao().insertOrReplace(oldGroup);
                    }
                }

            }
        });

    }

    public synchronized void refreshGroupNameAndMasterNameAndCount(final String pID, final String name,final String displayName,final String memberCount) {

        getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                GroupModel oldGroup = getGroupByID(pID);

                if (oldGroup != null) {
                    if (getDbDao() != null) {
                        oldGroup.setDisplayName(displayName);
                        oldGroup.setMemberCount(memberCount);

                        // The name is replaced only when both the new and stored names are
                        // non-null and differ, so a stored null name is never filled in here;
                        // display name and count are written in every case.
                        if(name != null && oldGroup.getName() != null && !oldGroup.getName().equals(name)){
                            oldGroup.setName(name);
                            if(StringUtils.isNotEmpty(oldGroup.getPortraitUri()) ){
                                Group groupInfo = new Group(pID, oldGroup.getName(), Uri.parse(oldGroup.getPortraitUri()));
                                RongIM.getInstance().refreshGroupInfoCache(groupInfo);
                            }else {
                                Group groupInfo = new Group(pID, oldGroup.getName(), null);
                                RongIM.getInstance().refreshGroupInfoCache(groupInfo);
                            }
                        }
                        getDbDao().insertOrReplace(oldGroup);
                    }
                }

            }
        });

    }

    /**
     * 判断群信息是否需要更新
     */
    private boolean isNeedUpdate(GroupModel oldGroup, String creatId, String name, String portraitUri, String displayName,String memberCount) {
        // Returns false when no user id is set, so refreshGroupAllData then skips the update. A
        // null creator id or a null image on either side counts as a change, so such groups are
        // rewritten on every refresh; otherwise any differing field, or a row owned by another
        // user, means an update. Example: all fields equal except memberCount "30" against "31"
        // gives true.
        if(UserStorage.getInstance().getRongYunUserId() != null && UserStorage.getInstance().getRongYunUserId().length() > 0){
            if (creatId == null || oldGroup.getPortraitUri() == null || portraitUri == null)
                return true;
            return !TextUtils.equals(oldGroup.getName(), name)
                    || !TextUtils.equals(oldGroup.getRole(), creatId)
                    || !oldGroup.getPortraitUri().equals(portraitUri)
                    || !TextUtils.equals(oldGroup.getDisplayName(), displayName)
                    || !TextUtils.equals(oldGroup.getMemberCount(), memberCount)
                    || !oldGroup.getMRId().equals(UserStorage.getInstance().getRongYunUserId());
        }else{
            groupMakeLog("更新群组数据时,自己的id为null");
            return false;
        }

    }

    /**
     * 查询
     */
    public synchronized GroupModel getGroupByID(final String pID) {

        // Always queries the table, never the id list; unique() expects at most one row per id and
        // user. Returns null for an empty id, a missing user id or a missing DAO.
        if(UserStorage.getInstance().getRongYunUserId() != null && UserStorage.getInstance().getRongYunUserId().length() > 0){
            if (TextUtils.isEmpty(pID))
                return null;

            if (getDbDao() != null)
                return getDbDao().queryBuilder().where(GroupModelDao.Properties.Id.eq(pID),
                        GroupModelDao.Properties.MRId.eq(UserStorage.getInstance().getRongYunUserId())).unique();
            else
                return null;
        }else{
            groupMakeLog("判断群组数据时,自己的id为null");
            return null;
        }

    }

    /**
     * On the worker thread a local row with a name is pushed to the RongIM cache and the method
     * stops; only a missing or unnamed row triggers a server request. Empty ids are ignored.
     */
    public void fetchGroupInfo(final String groupsId) {

        if(TextUtils.isEmpty(groupsId)){
            return;
        }
        getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                GroupModel oldGroup = getGroupByID(groupsId);

                if (oldGroup != null && oldGroup.getName() != null) {
                    if(oldGroup.getPortraitUri() != null){
                        Group groupInfo = new Group(groupsId, oldGroup.getName(), Uri.parse(oldGroup.getPortraitUri()));
                        RongIM.getInstance().refreshGroupInfoCache(groupInfo);
                    }else{
                        Group groupInfo = new Group(groupsId, oldGroup.getName(), null);
                        RongIM.getInstance().refreshGroupInfoCache(groupInfo);
                    }

                    return;
                }

                fetchGroupInfoToServer(groupsId);

            }
        });


    }

    /**
     * The role is the creator id only when the server reports that the current user is in the
     * group, otherwise "-1", which fetchGroupStateType reads as NOEXIST; the member count comes
     * from getGroupcount on the reply data.
     */
    private void fetchGroupInfoToServer(String groupsId) {

        try {
            requestDateNoLog(NetService.getInstance().groupDetail(""+groupsId), new BaseCallBack() {
                @Override
                public void onSuccess(Object pO) {
                    GroupDetailBean beans = (GroupDetailBean) pO;

                    if(beans != null){
                        GroupInfo groupInfos = beans.getData().getGroup();
                        long id = groupInfos.getId();
                        String creatId = ""+groupInfos.getCreateId();
                        String name =  groupInfos.getGroupName();
                        String portraitUri =  groupInfos.getGroupImg();
                        String displayName =  groupInfos.getMasterName();
                        String memberCount =  String.valueOf(beans.getData().getGroupcount());

                        GroupParamBean groupBean = new GroupParamBean();
                        groupBean.setGroupId(""+id);
                        if(beans.getData().isIsin()){
                            groupBean.setCreatId(creatId);
                        }else{
                            groupBean.setCreatId("-1");
                        }

                        groupBean.setGroupImg(portraitUri);
                        groupBean.setGroupName(name);
                        groupBean.setMasterName(displayName);
                        groupBean.setMemberCount(memberCount);

                        // For a group that is not stored yet, the first call writes the row and
                        // posts an add event, and the queued refresh then finds no difference
                        // unless an image or the creator id is null. For a stored group,
                        // addSynGroupByInfo already queues a refresh, so two refreshes run and the
                        // second normally finds nothing to change.
                        addSynGroupByInfo(groupBean);

                        refreshGroupAllData(groupBean);

                    }
                }

                @Override
                public void onFaild(Object pO) {
                    BaseBean bean = (BaseBean) pO;
                    // A server reply of 400 is taken to mean the group is gone: the local row is
                    // removed, IMGroupDelEvent posted and the RongIM group conversation removed.
                    // Other failures and network errors change nothing.
                    if (bean != null && bean.getCode() == 400){
                        if(groupsId != null && groupsId.length() > 0){
                            deletGroupByID(groupsId);
                            RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP,""+groupsId,null);
                        }
                    }
                }

                @Override
                public void onNetWorkError(String pMsg) {

                }
            });

        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the role with the app uid, not the RongIM id. Role equal to uid gives MANAGER, any
     * other positive number gives MEMBER, and "-1", 0 or no row give NOEXIST; a non-numeric role
     * makes parseInt throw. Example: role "7" gives MANAGER for uid 7 and MEMBER for uid 9.
     */
    public GroupStateType fetchGroupStateType(final String groupsId) {

        GroupModel oldGroup = getGroupByID(groupsId);
        if(oldGroup != null){
            if(oldGroup.getRole().equals(""+UserStorage.getInstance().getUid())){
                return GroupStateType.MANAGER;
            }else {
                return Integer.parseInt(oldGroup.getRole()) > 0 ? GroupStateType.MEMBER : GroupStateType.NOEXIST;
            }
        }else{
            return GroupStateType.NOEXIST;
        }
    }

    /**
     * Looks only at the in-memory list, so it is false after releaseData and during a sync until
     * ids are loaded; hidden groups with role "-1" still count.
     */
    public boolean isJoinAnyGroup(){
        return mGroupIds.size() > 0 ? true: false;
    }

    /**
     * The event carries id, creator, name and image, but not display name or member count.
     */
    private void sendAddEvent(GroupParamBean pGroupParamBean) {
        IMGroupAddEvent event = new IMGroupAddEvent();
        event.setGroupId(pGroupParamBean.getGroupId());
        event.setCreatId(pGroupParamBean.getCreatId());
        event.setGroupName(pGroupParamBean.getGroupName());
        event.setGroupImg(pGroupParamBean.getGroupImg());

        EventBusUtil.postEventByEventBus(event, "IMGroupAddEvent");
    }

    private void sendSubEvent(String pID) {
        IMGroupDelEvent event = new IMGroupDelEvent();
        event.setGroupId(pID);

        EventBusUtil.postEventByEventBus(event, "IMGroupDelEvent");
    }

    /**
     * 群组未读消息标记读取
     */
    public boolean isUnRead() {
        // The key is "0" plus the RongIM user id, and the default "1" makes this true before
        // saveReadState is ever called; saveReadState(true) stores "1" (true here) and false
        // stores "0". A stored value that is not a number makes parseInt throw.
        String value = (String) AppSPUtils.get("0" + UserStorage.getInstance().getRongYunUserId(), "1");
        if (value != null) {
            return Integer.parseInt(value) > 0;
        }
        return false;
    }

    public void saveReadState(boolean readState) {
        if (readState) {
            AppSPUtils.put("0" + UserStorage.getInstance().getRongYunUserId(), "1");
        } else {
            AppSPUtils.put("0" + UserStorage.getInstance().getRongYunUserId(), "0");
        }
    }


    /**
     * Logs through AsyncBaseLogs, tagged with this class.
     */
    public static void groupMakeLog(String pMas){
        AsyncBaseLogs.makeLog(GroupManager.class,pMas);
    }
}
