/*
 * Keeps IM user profiles in step between app-side data and the RongIM user-info cache, and holds
 * several in-memory lookup tables and flags for the IM layer. The static refresh methods read a
 * user from RongUserInfoManager and merge changes into the IMUserExtraBean JSON stored in
 * UserInfo.extra. They push the result with refreshUserInfoCache and, when the id is the logged-in
 * user's, usually also set it as RongIM's current user. Instance lookups go from an in-memory map
 * to Rong's cache and finally to a network request, with pending requests keyed by id so
 * getUserInfo does not fetch one user twice. init() must run before getInstance() returns an
 * object, and releaseData() drops the two caches, which the lazy getters or initData() rebuild.
 */
package com.garsatix.manager.im.datamanager.user;

import android.net.Uri;
import android.text.TextUtils;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.StringUtils;
import com.google.gson.Gson;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BaseDBManager;
import com.garsatix.manager.im.datamanager.real.RoleManager;
import com.garsatix.manager.im.datamanager.remark.IMRemarkManager;
import com.garsatix.manager.im.datamanager.user.bean.IMUserExtraBean;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.call.UserCardBean;
import com.melrivel.common.entity.conversation.BubbleMsgBean;
import com.melrivel.common.entity.im.BlockMsgBean;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/*
* 用户信息缓存管理器
* */
public class IMUserCacheManager extends BaseDBManager {

    /**
     * Set only by init(); getInstance() returns null before that call.
     */
    private static IMUserCacheManager sInstance;

    /**
     * Per-id UserInfo objects already resolved by getUserInfo or a network fetch; it has no size
     * limit and is nulled by releaseData(), after which fetch callbacks skip storing into it.
     */
    private LinkedHashMap<String, UserInfo> mUserInfoCache;
    /**
     * Friend id to intimacy value, kept in insertion order so updateIntimacy can evict the oldest
     * entry.
     */
    private LinkedHashMap<String, Integer> mIntimacyCache;
    /**
     * Set and read only through setBlockData and getBlockData; nothing in this class interprets
     * it.
     */
    private BubbleMsgBean.Data blockData;
    private boolean block_msg = false;
    private boolean isRisk = false;
    /**
     * Block data keyed by a user's rongyunId; emptied together with groupBlock by clearRisk().
     */
    private HashMap<String, BlockMsgBean> userRiskBlock = new HashMap<>();
    private HashMap<String, BlockMsgBean> groupBlock = new HashMap<>();

    /**
     * Requests in flight, keyed by the user id they fetch; an entry is added after a request
     * starts and removed in every callback, so getUserInfo can tell whether one is already
     * pending.
     */
    private ConcurrentHashMap<String, Subscription> cacheRequestDataList = new ConcurrentHashMap<>();
    /**
     * Recreates the map if it is ever null so callers never receive null.
     */
    private ConcurrentHashMap<String, Subscription> getCacheRequestDataList(){
        if (cacheRequestDataList == null){
            cacheRequestDataList = new ConcurrentHashMap<>();
        }
        return cacheRequestDataList;
    }

    public static IMUserCacheManager getInstance() {
        return sInstance;
    }

    /**
     * Lazily recreates the map after releaseData(), so callers get an empty map rather than null.
     */
    public LinkedHashMap<String, UserInfo> getUserInfoCache() {
        if (mUserInfoCache == null) {
            mUserInfoCache = new LinkedHashMap<>();
        }
        return mUserInfoCache;
    }

    public LinkedHashMap<String,Integer>getUserIntimacyCache(){
        if (mIntimacyCache == null){
            mIntimacyCache = new LinkedHashMap<>();
        }
        return mIntimacyCache;
    }

    public void setBlockMsg(boolean block_msg) {
        this.block_msg = block_msg;
    }

    public boolean isBlockMsg() {
        return block_msg;
    }

    public void setBlockData(BubbleMsgBean.Data blockData) {
        this.blockData = blockData;
    }

    public BubbleMsgBean.Data getBlockData() {
        return blockData;
    }

    /**
     * Replaces any previous instance, discarding its caches, pending-request map and risk data.
     */
    public static void init(){
        sInstance = new IMUserCacheManager();
    }

    /**
     * Creates whichever of the two caches is missing; existing contents are kept.
     */
    @Override
    public void initData() {
        if (mUserInfoCache == null) {
            mUserInfoCache = new LinkedHashMap<>();
        }

        if (mIntimacyCache == null){
            mIntimacyCache = new LinkedHashMap<>();
        }
    }

    /**
     * No DAO backs this manager, so it returns null.
     */
    @Override
    public Object getDbDao() {
        return null;
    }

    /**
     * Clears and nulls both caches; the pending-request map, block data and risk maps are left
     * untouched.
     */
    @Override
    public void releaseData() {
        if (mUserInfoCache!=null){
            mUserInfoCache.clear();
            mUserInfoCache = null;
        }

        if (mIntimacyCache!=null){
            mIntimacyCache.clear();
            mIntimacyCache = null;
        }
    }

    @Override
    public void onDestroy() {

    }

    /*
    * 刷新融云信息
    * */
    public static void refreshImUserInfoCache(String id,String name,String portraitIcon){
        // Updates name and portrait only: an existing entry keeps its extra JSON as is, and only a
        // newly created entry for the logged-in user gets an extra carrying its isReal flag (1 or
        // 0).
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(id);
        // For the logged-in user the current-user object replaces the cache lookup, so the edit
        // applies to the object Rong treats as self.
        if(id.equals(UserStorage.getInstance().getRongYunUserId())){
            userInfo = RongContext.getInstance().getCurrentUserInfo();
        }
        if(userInfo==null){
            if (StringUtils.isEmpty(portraitIcon)){
                userInfo = new UserInfo(id, name, null);
            }else {
                userInfo = new UserInfo(id, name, Uri.parse(portraitIcon));
            }
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            if(id.equals(UserStorage.getInstance().getRongYunUserId())){
                if(RongContext.getInstance()!=null) {
                    IMUserExtraBean extraBean = new IMUserExtraBean();
                    extraBean.setIsReal(RoleManager.isSelfReal()?1:0);
                    userInfo.setExtra(new Gson().toJson(extraBean));
                    RongIM.getInstance().setCurrentUserInfo(userInfo);
                }
            }
        }else {
            // Skips work only when the stored name and portrait are both non-null and equal to the
            // inputs; for example a stored name "A" with portrait string p, called with "A" and p,
            // returns here, while a stored null portrait always falls through to an update.
            if(userInfo.getName() != null && userInfo.getPortraitUri() != null && userInfo.getName().equals(name)
                    && userInfo.getPortraitUri().toString().equals(portraitIcon)){
                //数据无更新可以直接返回
                return;
            }else {
                userInfo.setName(name);
                // An empty portraitIcon clears the portrait instead of parsing an empty string
                // into a Uri.
                userInfo.setPortraitUri(StringUtils.isEmpty(portraitIcon) ? null : Uri.parse(portraitIcon));
                RongIM.getInstance().refreshUserInfoCache(userInfo);
                if(id.equals(UserStorage.getInstance().getRongYunUserId())){
                    if(RongContext.getInstance()!=null) {
                        RongIM.getInstance().setCurrentUserInfo(userInfo);
                    }
                }
            }
        }
    }

    /*
    * 刷新融云信息
    * */
    public static void refreshImUserInfoCache(String id, String name, String portraitIcon, String area, int age){
        // Like the three-argument form but also merges area and age into the extra JSON; an
        // existing extra bean is reused, so fields such as remark, isReal and bubble id survive an
        // update.
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(id);
        IMUserExtraBean extraBean = null;
        // A null area becomes an empty string so it can match an area stored as empty by an
        // earlier call.
        if(area==null){
            area = "";
        }
        String extraJson = "";
        //先检查返回数据一致性
        if(userInfo!=null && !TextUtils.isEmpty(userInfo.getExtra()) && userInfo.getExtra().length() > 0){
            // Returns only when name, portrait, area and age all match the stored values; for
            // example a stored age of 20 called with 21 sets age and area in the bean and then
            // rewrites name and portrait as well.
            extraBean = new Gson().fromJson(userInfo.getExtra(),IMUserExtraBean.class);
            if(userInfo.getName() != null && userInfo.getPortraitUri() != null && extraBean != null
                    && extraBean.getArea() != null && userInfo.getName().equals(name)
                    && userInfo.getPortraitUri().toString().equals(portraitIcon)
                    && extraBean.getArea().equals(area) && extraBean.getAge()==age){
                //数据无更新可以直接返回
                return;
            }else {
                extraBean.setAge(age);
                extraBean.setArea(area);
                extraJson = new Gson().toJson(extraBean);
            }
        }else {
            // No usable extra yet, so a fresh bean is started; isReal and bubble id are filled in
            // only for the logged-in user.
            extraBean = new IMUserExtraBean();
            extraBean.setAge(age);
            extraBean.setArea(area);
            if(id.equals(UserStorage.getInstance().getRongYunUserId())){
                extraBean.setIsReal(RoleManager.isSelfReal()?1:0);
                extraBean.setMsg_bubble_id(UserStorage.getInstance().getBubbleId());
            }
            extraJson = new Gson().toJson(extraBean);
        }

        // Not cached: a new entry is built; both branches publish to Rong and, for self, also set
        // the current user when a RongContext exists.
        if(userInfo==null){
            if (StringUtils.isEmpty(portraitIcon)){
                userInfo = new UserInfo(id, name, null);
            }else {
                userInfo = new UserInfo(id, name, Uri.parse(portraitIcon));
            }
            userInfo.setExtra(extraJson);
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            if(id.equals(UserStorage.getInstance().getRongYunUserId())){
                if(RongContext.getInstance()!=null) {
                    RongIM.getInstance().setCurrentUserInfo(userInfo);
                }
            }
        }else {
            userInfo.setName(name);
            userInfo.setPortraitUri(StringUtils.isEmpty(portraitIcon) ? null : Uri.parse(portraitIcon));
            userInfo.setExtra(extraJson);
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            if(id.equals(UserStorage.getInstance().getRongYunUserId())){
                if(RongContext.getInstance()!=null) {
                    RongIM.getInstance().setCurrentUserInfo(userInfo);
                }
            }
        }
    }

    /*
    * 刷新用户备注
    * */
    public static void refreshImUserRemarkCache(String id,String remark){
        // Does nothing for an id not in Rong's cache, so an unknown user's remark is neither
        // stored through IMRemarkManager nor pushed to Rong.
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(id);

        if(userInfo!=null){
            IMUserExtraBean extraBean = null;
            if(!TextUtils.isEmpty(userInfo.getExtra()) && userInfo.getExtra().length() > 0){
                extraBean = new Gson().fromJson(userInfo.getExtra(),IMUserExtraBean.class);
                // An equal non-null stored remark returns early, which also skips the local remark
                // store below.
                if(extraBean!=null && extraBean.getRemark() != null && extraBean.getRemark().equals(remark)){
                    //数据无更新可以直接返回
                    return;
                }else {
                    extraBean.setRemark(remark);
                    userInfo.setExtra(new Gson().toJson(extraBean));
                }
            }else {
                extraBean = new IMUserExtraBean();
                extraBean.setRemark(remark);
                userInfo.setExtra(new Gson().toJson(extraBean));
            }
            //插入备注本地
            IMRemarkManager.getInstance().insertCacheAndDis(userInfo.getUserId(),remark);
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            if(id.equals(UserStorage.getInstance().getRongYunUserId())){
                if(RongContext.getInstance()!=null) {
                    RongIM.getInstance().setCurrentUserInfo(userInfo);
                }
            }
        }
    }

    /*
    * 刷新自己真实的认证信息
    * */
    public static void refreshImSelfRealCache(){
        // Rebuilds the logged-in user's entry from UserStorage with the current isReal flag (1
        // when RoleManager.isSelfReal() is true, else 0) and publishes it; without a RongYun id
        // there is no self entry, so it returns.
        if(TextUtils.isEmpty(UserStorage.getInstance().getRongYunUserId())){
            return;
        }
        UserInfo userInfo;
        AsyncBaseLogs.makeELog("更新认证状态信息");
        if(RongContext.getInstance()!=null) {
            //获取当前用户信息
            userInfo = RongContext.getInstance().getCurrentUserInfo();
            if (userInfo == null) {
                // Any exception while building or publishing the new entry is ignored, leaving no
                // current user set.
                try {
                    userInfo = new UserInfo(UserStorage.getInstance().getRongYunUserId(), UserStorage.getInstance().getNickName(), Uri.parse(UserStorage.getInstance().getHeaderImg()));
                    IMUserExtraBean extraBean = new IMUserExtraBean();
                    if(RoleManager.isSelfReal()){
                        extraBean.setIsReal(1);
                    }else {
                        extraBean.setIsReal(0);
                    }
                    userInfo.setExtra(new Gson().toJson(extraBean));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    RongIM.getInstance().setCurrentUserInfo(userInfo);
                }catch (Exception e){

                }
            } else {
                // Name, id and portrait are overwritten from UserStorage before the extra is
                // merged.
                userInfo.setName(UserStorage.getInstance().getNickName());
                userInfo.setUserId(UserStorage.getInstance().getRongYunUserId());
                userInfo.setPortraitUri(Uri.parse(UserStorage.getInstance().getHeaderImg()));
                IMUserExtraBean extraBean = null;
                // With an existing extra only isReal changes and the stored bubble id is kept; a
                // fresh extra also takes the bubble id from UserStorage.
                if(!TextUtils.isEmpty(userInfo.getExtra()) && userInfo.getExtra().length() > 0){
                    extraBean = new Gson().fromJson(userInfo.getExtra(),IMUserExtraBean.class);

                    if(RoleManager.isSelfReal()){
                        extraBean.setIsReal(1);
                    }else {
                        extraBean.setIsReal(0);
                    }
                    userInfo.setExtra(new Gson().toJson(extraBean));
                }else {
                    extraBean = new IMUserExtraBean();
                    if(RoleManager.isSelfReal()){
                        extraBean.setIsReal(1);
                    }else {
                        extraBean.setIsReal(0);
                    }
                    extraBean.setMsg_bubble_id(UserStorage.getInstance().getBubbleId());
                    userInfo.setExtra(new Gson().toJson(extraBean));
                }
                RongIM.getInstance().refreshUserInfoCache(userInfo);
                RongIM.getInstance().setCurrentUserInfo(userInfo);
            }
        }else {
            // With no RongContext the entry is pushed to the user cache, and the current user is
            // set only if a context now exists and has no current user yet.
            userInfo = new UserInfo(UserStorage.getInstance().getRongYunUserId(), UserStorage.getInstance().getNickName(), Uri.parse(UserStorage.getInstance().getHeaderImg()));
            IMUserExtraBean extraBean = new IMUserExtraBean();
            if(RoleManager.isSelfReal()){
                extraBean.setIsReal(1);
            }else {
                extraBean.setIsReal(0);
            }
            extraBean.setMsg_bubble_id(UserStorage.getInstance().getBubbleId());
            userInfo.setExtra(new Gson().toJson(extraBean));
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            if(RongContext.getInstance()!=null) {
                if (RongContext.getInstance().getCurrentUserInfo() == null) {
                    RongIM.getInstance().setCurrentUserInfo(userInfo);
                }
            }
        }
    }

    /*
    * 刷新已取消关注标记
    * */
    public static void refreshImUserCancelFocusCache(String id) {
        // Marks a cached user with focusClose set to true inside the extra JSON, keeping the other
        // extra fields; an id not in Rong's cache is ignored.
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(id);
        if(userInfo!=null) {
            IMUserExtraBean extraBean = null;
            if (!TextUtils.isEmpty(userInfo.getExtra()) && userInfo.getExtra().length() > 0) {
                extraBean = new Gson().fromJson(userInfo.getExtra(), IMUserExtraBean.class);
                extraBean.setFocusClose(true);
                userInfo.setExtra(new Gson().toJson(extraBean));
            } else {
                extraBean = new IMUserExtraBean();
                extraBean.setFocusClose(true);
                userInfo.setExtra(new Gson().toJson(extraBean));
            }
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            if (id.equals(UserStorage.getInstance().getRongYunUserId())) {
                if (RongContext.getInstance() != null) {
                    RongIM.getInstance().setCurrentUserInfo(userInfo);
                }
            }
        }
    }

    /*
    * 查询本地缓存
    * */
    public static void getUserInfoByRongYun(String id){
        // Diagnostic lookup only: logs the cached id and extra, or a miss, and changes nothing.
        if(TextUtils.isEmpty(id)){
            return;
        }
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(id);
        if(userInfo!=null) {
            AsyncBaseLogs.makeELog("查询到用户信息：" + userInfo.getUserId() + "====" + userInfo.getExtra());
        }else {
            AsyncBaseLogs.makeELog("没有查询到用户信息");
        }
    }

    /*
    * 刷新自己的气泡信息
    * */
    public static void refreshSelfBubble(String bubbleId){
        // Stores bubbleId in the logged-in user's extra and republishes the entry as current user;
        // without a RongYun id it returns at once.
        if(TextUtils.isEmpty(UserStorage.getInstance().getRongYunUserId())){
            return;
        }
        AsyncBaseLogs.makeLog(IMUserCacheManager.class,"更新用户气泡信息："+bubbleId);
        UserInfo userInfo;
        if(RongContext.getInstance()!=null) {
            //获取当前用户信息
            userInfo = RongContext.getInstance().getCurrentUserInfo();
            // With an existing extra only the bubble id changes; otherwise a new extra gets the
            // bubble id plus the isReal flag, and a missing current user is built from
            // UserStorage.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getExtra()) && userInfo.getExtra().length() > 0) {
                IMUserExtraBean extraBean = new Gson().fromJson(userInfo.getExtra(), IMUserExtraBean.class);
                extraBean.setMsg_bubble_id(bubbleId);
                userInfo.setExtra(new Gson().toJson(extraBean));
                RongIM.getInstance().refreshUserInfoCache(userInfo);
                if(RongContext.getInstance()!=null) {
                    RongIM.getInstance().setCurrentUserInfo(userInfo);
                }
            } else {
                if(userInfo==null){
                    userInfo = new UserInfo(UserStorage.getInstance().getRongYunUserId(), UserStorage.getInstance().getNickName(), Uri.parse(UserStorage.getInstance().getHeaderImg()));
                }
                IMUserExtraBean extraBean = new IMUserExtraBean();
                extraBean.setMsg_bubble_id(bubbleId);
                extraBean.setIsReal(RoleManager.isSelfReal()?1:0);
                userInfo.setExtra(new Gson().toJson(extraBean));
                RongIM.getInstance().refreshUserInfoCache(userInfo);
                RongIM.getInstance().setCurrentUserInfo(userInfo);
            }
        }else {
            // No RongContext: the entry is built from UserStorage and pushed to the cache; the
            // current user is set only if getInstance() now returns a context.
            userInfo = new UserInfo(UserStorage.getInstance().getRongYunUserId(), UserStorage.getInstance().getNickName(), Uri.parse(UserStorage.getInstance().getHeaderImg()));
            IMUserExtraBean extraBean = new IMUserExtraBean();
            extraBean.setMsg_bubble_id(bubbleId);
            extraBean.setIsReal(RoleManager.isSelfReal()?1:0);
            userInfo.setExtra(new Gson().toJson(extraBean));
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            if(RongContext.getInstance()!=null) {
                RongIM.getInstance().setCurrentUserInfo(userInfo);
            }
        }
    }

    /**
     * Resolves a user in three tiers without returning a value: the in-memory map, then Rong's own
     * cache, then a network fetch whose result reaches Rong through refreshUserInfoCache in the
     * callback.
     */
    public void getUserInfo(String id) {

        if (TextUtils.isEmpty(id)) {
            return;
        }

        UserInfo cacheUserInfo = null;

        // A memory hit is pushed back into Rong's cache and ends the lookup.
        if (mUserInfoCache != null) {
            cacheUserInfo = mUserInfoCache.get(id);
            if (cacheUserInfo != null) {
                RongIM.getInstance().refreshUserInfoCache(cacheUserInfo);
                return;
            }
        }

        //从本地查询得到用户信息
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(id);
        // A Rong-cache hit is only copied into memory, since Rong already holds it;
        // getUserInfoCache() recreates the map if it was released.
        if (userInfo != null) {
            getUserInfoCache().put(id, userInfo);
        }else {
            //本地还是没有则从接口获取
            if(!isHaveToRequest(id)){
                // Reached only when no request for the same id is pending, so repeated lookups
                // during a fetch start no duplicates.
                fetchUserDataByAgoraUserId(id);
            }
        }
    }

    /*
    * 是否已经存在请求
    * */
    private boolean isHaveToRequest(String id){
        // Linear scan over the pending keys; the result equals a key lookup in the pending map.
        Set<Map.Entry<String, Subscription>> requestList = getCacheRequestDataList().entrySet();
        for (Map.Entry<String, Subscription> entry : requestList) {
            if (entry.getKey().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /*
    * 根据声网id获取用户信息
    * */
    private void fetchUserDataByAgoraUserId(final String id) {
        // Fetches a user card by id, converts it into a Rong UserInfo with age and region in the
        // extra, and tracks the request in the pending map until a callback removes it; a null or
        // empty id returns at once.
        if(id==null){
            return;
        }
        if (id.length() == 0){
            return;
        }

        // The caller's own type is sent as "1" for MARK_USER and "0" otherwise.
        String sex = (UserStorage.getInstance().getUserType()== UserType.MARK_USER)?"1":"0";
        String token = "" + UserStorage.getInstance().getUid();

        String tempUid;
        String sexo = "0";
        // Each prefix check uses contains and then drops the first five characters: "girl_123"
        // gives tempUid "123" and sexo "1", "user_45" gives "45" and sexo "0", and any other id is
        // sent whole with sexo "0". The user_ check runs second, so it wins if both appear.
        if (id.contains("girl_")){
            tempUid = id.substring(5);
            sexo = "1";
        }else {
            tempUid = id;
        }

        if (id.contains("user_")){
            tempUid = id.substring(5);
            sexo = "0";
        }

        try {
            Subscription mSubscription = requestDateNoLog(NetService.getInstance().getUserCardInfo("" + sex, "" + sexo,token,tempUid),
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            // Builds a fresh entry from the response, so any earlier extra such as
                            // a remark is replaced; isReal and bubble id are added only for the
                            // logged-in user.
                            UserCardBean response = (UserCardBean)result;
                            UserInfo userInfo = new UserInfo(id, response.getData().getName(), Uri.parse(response.getData().getHeadimg()));
                            IMUserExtraBean extraBean = new IMUserExtraBean();
                            extraBean.setAge(response.getData().getAge());
                            extraBean.setArea(response.getData().getRegion());
                            if(id.equals(UserStorage.getInstance().getRongYunUserId())){
                                extraBean.setIsReal(RoleManager.isSelfReal()?1:0);
                                extraBean.setMsg_bubble_id(UserStorage.getInstance().getBubbleId());
                            }
                            userInfo.setExtra(new Gson().toJson(extraBean));
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                            if(id.equals(UserStorage.getInstance().getRongYunUserId())){
                                if(RongContext.getInstance()!=null) {
                                    RongIM.getInstance().setCurrentUserInfo(userInfo);
                                }
                            }

                            // Skipped after releaseData(), so a late response does not recreate
                            // the memory cache.
                            if (mUserInfoCache!=null){
                                mUserInfoCache.put(id, userInfo);
                            }
                            // Clearing the pending entry lets a later getUserInfo fetch this id
                            // again.
                            getCacheRequestDataList().remove(id);
                        }

                        @Override
                        public void onFaild(Object result) {
                            // A failure with a non-null response deletes the private conversation
                            // with this id; a null response only clears the pending entry.
                            UserCardBean response = (UserCardBean)result;
                            getCacheRequestDataList().remove(id);
                            if (id != null && response != null) {
                                RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, id, (RongIMClient.ResultCallback) null);
                            }
                        }

                        @Override
                        public void onNetWorkError(String error) {
                            // Network errors leave Rong and the memory cache untouched, so the
                            // next getUserInfo for this id starts a new request.
                            getCacheRequestDataList().remove(id);
                        }
                    });
            // Only a non-null subscription is tracked; otherwise getUserInfo sees no pending
            // request and may fetch again.
            if(mSubscription!=null){
                getCacheRequestDataList().put(id,mSubscription);
            }
        } catch (OpensnsException e) {
            // If building the request throws, nothing is tracked and no callback runs.
            e.printStackTrace();
        }
    }

    /**
     * Returns the Rong context's cached entry but treats one with an empty name or no portrait as
     * a miss and returns null; an absent entry also gives null.
     */
    public static UserInfo getUserInfoFromCache(String id) {
        UserInfo userInfo = RongContext.getInstance().getUserInfoFromCache(id);
        if (userInfo != null) {
            if (!StringUtils.isNotEmpty(userInfo.getName()) || userInfo.getPortraitUri() == null || userInfo.getPortraitUri().toString() == null) {
                return null;
            }
        }
        return userInfo;
    }

    /**
     * Once the map holds more than 100 entries, the oldest-inserted key is removed before each
     * put, so the map stays at most 101 entries: at 101 a new friend evicts the first key and is
     * added, giving 101 again.
     */
    public void updateIntimacy(String friend, int intimacy) {
        if (getUserIntimacyCache() != null){
            if (getUserIntimacyCache().size() > 100){
                Iterator iterator = getUserIntimacyCache().entrySet().iterator();
                Map.Entry entry = (Map.Entry)iterator.next();
                getUserIntimacyCache().remove(entry.getKey());
            }
            getUserIntimacyCache().put(friend,intimacy);
        }
    }

    /*
    * 根据声网id获取用户信息
    * */
    public void fetchUserDataByAgoraUserIdAndBackCall(final String id, final BaseCallBack callBack) {
        // Same fetch and conversion as fetchUserDataByAgoraUserId, then forwards the outcome to
        // callBack after its own cache updates; it does not check for a pending request, so a
        // second call for the same id starts another request and replaces the tracked
        // subscription. A null or empty id returns without invoking callBack.
        if(id==null){
            return;
        }
        if (id.length() == 0){
            return;
        }

        String sex = (UserStorage.getInstance().getUserType()== UserType.MARK_USER)?"1":"0";
        String token = "" + UserStorage.getInstance().getUid();

        String tempUid;
        String sexo = "0";
        if (id.contains("girl_")){
            tempUid = id.substring(5);
            sexo = "1";
        }else {
            tempUid = id;
        }

        if (id.contains("user_")){
            tempUid = id.substring(5);
            sexo = "0";
        }

        try {
            Subscription mSubscription = requestDateNoLog(NetService.getInstance().getUserCardInfo("" + sex, "" + sexo,token,tempUid),
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            UserCardBean response = (UserCardBean)result;
                            UserInfo userInfo = new UserInfo(id, response.getData().getName(), Uri.parse(response.getData().getHeadimg()));
                            IMUserExtraBean extraBean = new IMUserExtraBean();
                            extraBean.setAge(response.getData().getAge());
                            extraBean.setArea(response.getData().getRegion());
                            if(id.equals(UserStorage.getInstance().getRongYunUserId())){
                                extraBean.setIsReal(RoleManager.isSelfReal()?1:0);
                                extraBean.setMsg_bubble_id(UserStorage.getInstance().getBubbleId());
                            }
                            userInfo.setExtra(new Gson().toJson(extraBean));
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                            if(id.equals(UserStorage.getInstance().getRongYunUserId())){
                                if(RongContext.getInstance()!=null) {
                                    RongIM.getInstance().setCurrentUserInfo(userInfo);
                                }
                            }

                            if (mUserInfoCache!=null){
                                mUserInfoCache.put(id, userInfo);
                            }
                            getCacheRequestDataList().remove(id);
                            if(callBack!=null){
                                // The caller receives the raw UserCardBean result, not the
                                // UserInfo built from it.
                                callBack.onSuccess(result);
                            }
                        }

                        @Override
                        public void onFaild(Object result) {
                            UserCardBean response = (UserCardBean)result;
                            getCacheRequestDataList().remove(id);
                            if (id != null && response != null) {
                                RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, id, (RongIMClient.ResultCallback) null);
                            }
                            if(callBack!=null){
                                // Forwarded after the pending entry is cleared and, for a non-null
                                // response, the conversation removed.
                                callBack.onFaild(result);
                            }
                        }

                        @Override
                        public void onNetWorkError(String error) {
                            getCacheRequestDataList().remove(id);
                            if(callBack!=null){
                                // Forwarded only after the pending entry is cleared, so the caller
                                // may retry at once.
                                callBack.onNetWorkError(error);
                            }
                        }
                    });
            if(mSubscription!=null){
                getCacheRequestDataList().put(id,mSubscription);
            }
        } catch (OpensnsException e) {
            // Here the caller's callBack is never invoked, because the request could not be built.
            e.printStackTrace();
        }
    }

    /**
     * Flag independent of the block maps; clearRisk() resets it together with them.
     */
    public void setRisk(boolean risk) {
        isRisk = risk;
    }

    public boolean isRisk(){
        return isRisk;
    }

    /**
     * A later call for the same id replaces the stored data.
     */
    public void addUserRisk(String rongyunId,BlockMsgBean data){
        AsyncBaseLogs.makeELog(getClass(),"addUserRisk:" + rongyunId);
        userRiskBlock.put(rongyunId,data);
    }

    public void removeUserRisk(String rongyunId){
        if(userRiskBlock.containsKey(rongyunId)){
            userRiskBlock.remove(rongyunId);
        }
    }

    /**
     * Logs every lookup; returns null for an id with no stored data.
     */
    public BlockMsgBean getUserRisk(String rongyunId){
        AsyncBaseLogs.makeELog(getClass(),"getUserRisk:" + rongyunId);
        if(userRiskBlock.containsKey(rongyunId)){
            return userRiskBlock.get(rongyunId);
        }
        return null;
    }

    public void addGroupRisk(String rongyunId,BlockMsgBean data){
        groupBlock.put(rongyunId,data);
    }

    public void removeGroupRisk(String rongyunId){
        if(groupBlock.containsKey(rongyunId)){
            groupBlock.remove(rongyunId);
        }
    }

    /**
     * Returns null when no group data is stored for the id.
     */
    public BlockMsgBean getGroupRisk(String rongyunId){
        if(groupBlock.containsKey(rongyunId)){
            return groupBlock.get(rongyunId);
        }
        return null;
    }

    /**
     * Resets the flag and empties both block maps; block_msg and blockData are not touched.
     */
    public void clearRisk(){
        setRisk(false);
        userRiskBlock.clear();
        groupBlock.clear();
    }
}
