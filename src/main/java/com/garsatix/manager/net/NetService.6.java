package com.garsatix.manager.net;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.net.http.RequestHelper;
import com.garsatix.manager.net.http.RetrofitManager;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.AppCommon;
import com.melrivel.common.config.Constants;
import com.melrivel.common.entity.call.WaitVideoBean;
import com.melrivel.common.entity.call.WaitVideoStateBean;
import com.melrivel.common.entity.conversation.FocusStatusBean;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.dynamic.DynamicCommentAddBean;
import com.melrivel.common.entity.dynamic.DynamicCommentBean;
import com.melrivel.common.entity.dynamic.DynamicCountBean;
import com.melrivel.common.entity.dynamic.DynamicDetailBean;
import com.melrivel.common.entity.dynamic.DynamicNotifyBean;
import com.melrivel.common.entity.dynamic.DynamicTopicBean;
import com.melrivel.common.entity.group.GroupListBean;
import com.melrivel.common.entity.home.UpdateCheckBean;
import com.melrivel.common.entity.home.WaitGirlListBean;
import com.melrivel.common.entity.home.WaitVideoListBean;
import com.melrivel.common.entity.match.MatchRoomNameBean;
import com.melrivel.common.entity.match.MaterInPairBean;
import com.melrivel.common.entity.match.list.MatchBannerListBean;
import com.melrivel.common.entity.person.AccountBean;
import com.melrivel.common.entity.person.CertMinBean;
import com.melrivel.common.entity.person.WalletDayListBean;
import com.melrivel.common.entity.user.LoginBean;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import java.util.Map;

public class NetService {

    /**
     * Both collaborators are made once for each NetService instance. The helper is bound to the
     * UserStorage singleton, and netApi is the Retrofit proxy built from the shared
     * RetrofitManager instance.
     */
    private RequestHelper requestHelper = new RequestHelper(UserStorage.getInstance());
    private NetApi netApi = RetrofitManager.getInstance().getRetrofit().create(NetApi.class);


    ///------------------------------ 群管理开始 BEGIN !!!  ----------------------------------///

    /**
     * 征婚群 退出群聊
     *
     * @param groupId
     * @param isBlack 是否拉黑
     * @return
     * @throws OpensnsException
     */
    public Flowable<BaseBean> delMembers(String groupId, String memberIds, boolean isBlack) throws OpensnsException {
        // Every request starts from the helper's base map, and each method then adds its own keys.
        // The "sig" entry is always put last, after every other key, because getSig reads the map
        // as filled so far. A key put after the "sig" line is sent without having been passed to
        // getSig.
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("groupId", groupId);
        httpRequestMap.put("memberIds", memberIds);
        // is_black is always sent, as "1" or "0", so the server never has to fall back to a
        // default for it.
        if (isBlack)
            httpRequestMap.put("is_black", "1");
        else
            httpRequestMap.put("is_black", "0");
        // Computed after is_black, so the blacklist flag is among the entries getSig receives.
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        // Every method subscribes its request on the RxJava IO scheduler. Callers still have to
        // pick their own observeOn thread before touching views.
        return netApi.delMembers(httpRequestMap).subscribeOn(Schedulers.io());
    }


    /**
     * Sends only the base map and its signature.
     */
    public Flowable<CertMinBean> markAuditView() throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.markAuditView(httpRequestMap).subscribeOn(Schedulers.io());
    }


    /**
     * Sends only the base map and its signature.
     */
    public Flowable<GroupListBean> recentGroupRandomList() throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.recentGroupRandomList(httpRequestMap).subscribeOn(Schedulers.io());
    }

    public Flowable<MaterInPairBean> materInPair(String groupId) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // room_type is only added when Constants.isExclusive is set. Otherwise the key is absent,
        // rather than sent as another value.
        httpRequestMap.put("groupId", groupId);
        //直播模式
        if (Constants.isExclusive) {
            httpRequestMap.put("room_type", "1");
        }
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.materInPair(httpRequestMap).subscribeOn(Schedulers.io());
    }


    public Flowable<BaseBean> updateGroupName(String groupId, String groupName) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("groupId", groupId);
        httpRequestMap.put("groupName", groupName);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.updateGroupName(httpRequestMap).subscribeOn(Schedulers.io());
    }


    ///------------------------------ 消息通知开始 BEGIN !!!  ----------------------------------///

    /**
     * 阅读后回调
     *
     * @param id
     * @return
     * @throws OpensnsException
     */
    public Flowable<BaseBean> noticeCallback(String id) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("id", id);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.noticeCallback(httpRequestMap).subscribeOn(Schedulers.io());
    }


    /**
     * 获取会话关注信息
     *
     * @param focusId
     * @return
     * @throws OpensnsException
     */
    public Flowable<FocusStatusBean> focusStatus(int type, int focusId) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // Both ints are turned into decimal strings, since every map value is a String.
        httpRequestMap.put("focus_type", type + "");
        httpRequestMap.put("focus_id", focusId + "");
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.focusStatusCallback(httpRequestMap).subscribeOn(Schedulers.io());
    }


    ///------------------------------ 首页开始 BEGIN !!!  ----------------------------------///


    /**
     * 首页 获取广告列表
     *
     * @return
     * @throws OpensnsException
     */
    public Flowable<MatchBannerListBean> bannerHomeList() throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // os is fixed at "0" for this request, just as in bannerMineList and userOrGirlOffLine.
        httpRequestMap.put("os", "0");
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.bannerHomeList(httpRequestMap).subscribeOn(Schedulers.io());
    }

    /**
     * 我的 获取广告列表
     *
     * @return
     * @throws OpensnsException
     */
    public Flowable<MatchBannerListBean> bannerMineList() throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("os", "0");
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.bannerMineList(httpRequestMap).subscribeOn(Schedulers.io());
    }


    /**
     * 版本更新检测
     *
     * @return
     * @throws OpensnsException
     */
    public Flowable<UpdateCheckBean> updateCheck() throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // app_type is fixed at "0", and the version name comes from the running application, so
        // the check always describes this build.
        httpRequestMap.put("app_type", "0");
        httpRequestMap.put("app_version", BaseApplication.getInstance().getAppVersionName());
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.updateCheck(httpRequestMap).subscribeOn(Schedulers.io());
    }

    /**
     * 绑定身份证信息性别更新
     *
     * @return
     * @throws OpensnsException
     */
    public Flowable<BaseBean> updateUserSex(String certName, String certNo) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);

        // Both certificate fields are put as given, with no null or empty check, before signing.
        httpRequestMap.put("certName", certName);
        httpRequestMap.put("certNo", certNo);

        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.updateUserSex(httpRequestMap).subscribeOn(Schedulers.io());
    }

    /**
     * 用户下线
     *
     * @param offlineType 掉线类型
     * @return
     * @throws OpensnsException
     */
    public Flowable<BaseBean> userOrGirlOffLine(String offlineType) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);

        httpRequestMap.put("offline_type", offlineType);

        // clientId is left out entirely when UserStorage has none, rather than being sent empty.
        if (UserStorage.getInstance().getClientid() != null) {
            httpRequestMap.put("clientId", UserStorage.getInstance().getClientid());
        }

        // phoneModel carries Build.MANUFACTURER and is only added when that value is non-empty.
        if (StringUtils.isNotEmpty(Build.MANUFACTURER)) {
            httpRequestMap.put("phoneModel", Build.MANUFACTURER);
        }

        httpRequestMap.put("os", "0");

        // The map is signed once, before the user type picks the endpoint, so both offline
        // endpoints receive the same signed parameters.
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));

        // Only NOMAL_USER goes to the user endpoint. Every other user type goes to the girl
        // endpoint.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            return netApi.userOffLine(httpRequestMap).subscribeOn(Schedulers.io());
        } else {
            return netApi.girlOffLine(httpRequestMap).subscribeOn(Schedulers.io());
        }
    }


    /**
     * app运行日志
     *
     * @param userId
     * @param logCode
     * @param logMsg
     * @return
     * @throws OpensnsException
     */

    public Flowable<BaseBean> uploadAppLog(String userId, String logCode, String logMsg) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // Sent with the same app_type and version name as updateCheck, plus the caller's log code,
        // message and user id.
        httpRequestMap.put("app_type", "0");
        httpRequestMap.put("app_version", BaseApplication.getInstance().getAppVersionName());
        httpRequestMap.put("log_code", logCode);
        httpRequestMap.put("log_msg", logMsg);
        httpRequestMap.put("user_id", userId);

        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.uploadAppLog(httpRequestMap).subscribeOn(Schedulers.io());
    }


    ///------------------------------ 动态开始 BEGIN !!!  ----------------------------------///

    /**
     * 话题列表接口(广场)
     *
     * @return
     * @throws OpensnsException
     */
    public Flowable<DynamicTopicBean> addTopicList() throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.addTopicList(httpRequestMap).subscribeOn(Schedulers.io());
    }


    /**
     * 获取动态详情
     *
     * @return
     * @throws OpensnsException
     */
    public Flowable<DynamicDetailBean> fecthDynamicDetail(String momentId) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("moment_id", momentId);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.fecthDynamicDetail(httpRequestMap).subscribeOn(Schedulers.io());
    }


    /**
     * 获取评论列表
     *
     * @return
     * @throws OpensnsException
     */
    public Flowable<DynamicCommentBean> fecthCommentList(String momentId, int page) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // page is sent as given, with no lower bound checked here.
        httpRequestMap.put("page", page + "");
        httpRequestMap.put("moment_id", momentId);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.fecthCommentList(httpRequestMap).subscribeOn(Schedulers.io());
    }

    /**
     * 评论添加
     *
     * @param momentId
     * @param parentId
     * @param info
     * @return
     * @throws OpensnsException
     */
    public Flowable<DynamicCommentAddBean> addComment(String momentId, String parentId, String info) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // parent_id is only sent for a non-empty parentId, so a null or empty value posts the
        // comment without a parent.
        if (StringUtils.isNotEmpty(parentId)) {
            httpRequestMap.put("parent_id", parentId + "");
        }
        httpRequestMap.put("moment_id", momentId);
        httpRequestMap.put("info", info);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.addComment(httpRequestMap).subscribeOn(Schedulers.io());
    }

    /**
     * 评论删除
     *
     * @param commentId
     * @return
     * @throws OpensnsException
     */
    public Flowable<BaseBean> deleteComment(String commentId) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("comment_id", commentId);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.deleteComment(httpRequestMap).subscribeOn(Schedulers.io());
    }


    /**
     * 通知数量
     *
     * @return
     * @throws OpensnsException
     */
    public Flowable<DynamicCountBean> notifyCount() throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.notifyCount(httpRequestMap).subscribeOn(Schedulers.io());
    }


    /**
     * 通知列表
     *
     * @return
     * @throws OpensnsException
     */
    public Flowable<DynamicNotifyBean> notifyList(int page) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("page", page + "");
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.notifyList(httpRequestMap).subscribeOn(Schedulers.io());
    }


    /**
     * 通知消息清除
     *
     * @param notifyId
     * @return
     * @throws OpensnsException
     */
    public Flowable<BaseBean> notifyCountClear(String notifyId, String momentId) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // Each id is optional and is checked separately. With both empty, only the base map and
        // "sig" are sent.
        if (!TextUtils.isEmpty(notifyId)) {
            httpRequestMap.put("notify_id", notifyId);
        }
        if (!TextUtils.isEmpty(momentId)) {
            httpRequestMap.put("moment_id", momentId);
        }
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.notifyCountClear(httpRequestMap).subscribeOn(Schedulers.io());
    }


    /**
     * 动态日收益
     *
     * @return
     * @throws OpensnsException
     */
    public Flowable<WalletDayListBean> earnDay() throws OpensnsException {
        // The day, week and month requests differ only in the endpoint. Each sends just the base
        // map and its signature.
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.earnDay(httpRequestMap).subscribeOn(Schedulers.io());
    }

    /**
     * 动态周收益
     *
     * @return
     * @throws OpensnsException
     */
    public Flowable<WalletDayListBean> earnWeek() throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.earnWeek(httpRequestMap).subscribeOn(Schedulers.io());
    }


    /**
     * 动态月收益
     *
     * @return
     * @throws OpensnsException
     */
    public Flowable<WalletDayListBean> earnMonth() throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.earnMonth(httpRequestMap).subscribeOn(Schedulers.io());
    }


    /**
     * 话题动态列表
     *
     * @return
     * @throws OpensnsException
     */
    public Flowable<DynamicBean> topicDynamicList(String topicId, int page) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("topic_id", topicId);
        httpRequestMap.put("page", page + "");
        //直播模式
        if (Constants.isExclusive) {
            httpRequestMap.put("room_type", "1");
        }
        httpRequestMap.put("vedio_room", "1");
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.topicDynamicList(httpRequestMap).subscribeOn(Schedulers.io());
    }


    ///------------------------------ 我的开始 BEGIN !!!  ----------------------------------///

    /**
     * 主播账户信息
     *
     * @return
     * @throws OpensnsException
     */
    public Flowable<AccountBean> girlAccount() throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.girlAccount(httpRequestMap).subscribeOn(Schedulers.io());
    }


    ///------------------------------ 消息开始 BEGIN !!!  ----------------------------------///

    /**
     * 用户点击匹配消息点击上报
     *
     * @param taskId
     * @param girlId
     * @param roomId
     * @return
     * @throws OpensnsException
     */
    public Flowable<BaseBean> userpairpushClick(String taskId, String girlId, String roomId) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // Each id is left out only when it is null. An empty string is still sent.
        if (taskId != null)
            httpRequestMap.put("task_id", taskId);
        if (roomId != null)
            httpRequestMap.put("room_id", roomId);
        if (girlId != null)
            httpRequestMap.put("girl_id", girlId);

        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.userpairpushClick(httpRequestMap).subscribeOn(Schedulers.io());
    }




    ///------------------------------ 征婚 视频房间名获取 BEGIN !!!  ----------------------------------///

    /**
     * 视频房间号
     *
     * @return
     * @throws OpensnsException
     */
    public Flowable<MatchRoomNameBean> getVideoRoomName(boolean exclusive) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // Here the room type comes from the argument, not from Constants.isExclusive. A false
        // argument leaves room_type out.
        if (exclusive)
            httpRequestMap.put("room_type", "1");
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.getVideoRoomName(httpRequestMap).subscribeOn(Schedulers.io());
    }

    /**
     * 音频房间号
     *
     * @return
     * @throws OpensnsException
     */
    public Flowable<MatchRoomNameBean> getAudioRoomName() throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.getAudioRoomName(httpRequestMap).subscribeOn(Schedulers.io());
    }

    ///------------------------------ 广场/详情/话题列表 BEGIN !!!  ----------------------------------///

    /**
     * 话题列表接口(广场)
     *
     * @return
     * @throws OpensnsException
     */
    public Flowable<DynamicTopicBean> indexTopicList() throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.indexTopicList(httpRequestMap).subscribeOn(Schedulers.io());
    }


    ///------------------------------ 登录 BEGIN !!!  ----------------------------------///

    /**
     * 用户登录
     *
     * @param accessToken
     * @param loginType
     * @param smDeviceId  设备id
     * @param dunToken    盾token
     * @return
     * @throws OpensnsException
     */
    public Flowable<LoginBean> userSelfLogin(String accessToken, int loginType, int mobileType, String smDeviceId, String dunToken) throws OpensnsException, PackageManager.NameNotFoundException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);

        String versionName = BaseApplication.getInstance().getAppVersionName();
        int versionCode = BaseApplication.getInstance().getAppVersionCode();

        // Reads the channel from the manifest meta-data key UMENG_CHANNEL. getApplicationInfo
        // throws NameNotFoundException, which this method declares. If the application has no
        // meta-data at all, metaData is null and this line throws. If only the key is missing,
        // getString returns null and the channel becomes the text "null".
        String channel = BaseApplication.getInstance().getPackageManager().getApplicationInfo(BaseApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");

        // Joins channel, version name and version code with underscores. For example, channel
        // "abc", name "1.2.0" and code 12 give "abc_1.2.0_12".
        String versionFlag = channel + "_" + versionName + "_" + versionCode;

        // The device identifiers are put without a null check, unlike clientId and phoneModel
        // below, which are only added when present.
        httpRequestMap.put("imei", AppCommon.getIMEI(BaseApplication.getInstance()));
        httpRequestMap.put("oaid", UserStorage.getInstance().getOAID());
        httpRequestMap.put("android_id", DeviceUtils.getAndroidId(BaseApplication.getInstance()));
        httpRequestMap.put("access_token", accessToken);
        httpRequestMap.put("ref", versionFlag);
        httpRequestMap.put("login_type", loginType + "");
        if (StringUtils.isNotEmpty(Build.MANUFACTURER)) {
            httpRequestMap.put("phoneModel", Build.MANUFACTURER);
        }
        if (UserStorage.getInstance().getClientid() != null) {
            httpRequestMap.put("clientId", UserStorage.getInstance().getClientid());
        }
        httpRequestMap.put("sm_device_id", smDeviceId);
        httpRequestMap.put("dun_token", dunToken);
        httpRequestMap.put("mobile_type", mobileType + "");

        // Signed after every login field, including the optional clientId and phoneModel, so the
        // map passed to getSig is exactly the one sent.
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.userSeflLogin(httpRequestMap).subscribeOn(Schedulers.io());
    }


    /**
     * 用户开启等待视频
     *
     * @return
     * @throws OpensnsException
     */
    public Flowable<WaitVideoBean> openWaitVideo(int baoti) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("create", String.valueOf(baoti)); //是否补提1保提
        // Signed before the branch, so both wait-video endpoints get the same "create" value.
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            return netApi.userOpenWaitVideo(httpRequestMap).subscribeOn(Schedulers.io());

        } else {
            return netApi.girlOpenWaitVideo(httpRequestMap).subscribeOn(Schedulers.io());
        }

    }


    public Flowable<WaitVideoListBean> getWaitVideoGirlList(int page) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("page", String.valueOf(page));
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        // NOMAL_USER asks for the girl list, and every other type asks for the user list, with the
        // same signed page parameter.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            return netApi.waitVideoGirlList(httpRequestMap).subscribeOn(Schedulers.io());
        } else {
            return netApi.waitVideoUserList(httpRequestMap).subscribeOn(Schedulers.io());
        }

    }


    /**
     * 视频等待
     *
     * @param girlId
     * @return
     * @throws OpensnsException
     */
    public Flowable<WaitGirlListBean> listWaitGirl(String girlId) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // A null girlId is sent as the text "null", because String.valueOf is applied to it.
        httpRequestMap.put("girl_id", String.valueOf(girlId));
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.listWaitGirl(httpRequestMap).subscribeOn(Schedulers.io());
    }


    /**
     * 视频等待
     *
     * @return
     * @throws OpensnsException
     */
    public Flowable<WaitGirlListBean> listWaitUserOrGirlByPage(String girlId, int page) throws OpensnsException {
        // For NOMAL_USER the id is sent as girl_id and the girl list endpoint is used. For any
        // other type the same argument is sent as user_id to the user list endpoint. Each branch
        // signs its own map after adding both keys.
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            // String.valueOf on a String returns it unchanged, except that a null id is sent as
            // the text "null".
            httpRequestMap.put("girl_id", String.valueOf(girlId));
            httpRequestMap.put("page", String.valueOf(page));
            httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
            return netApi.listWaitGirl(httpRequestMap).subscribeOn(Schedulers.io());
        } else {
            httpRequestMap.put("user_id", String.valueOf(girlId));
            httpRequestMap.put("page", String.valueOf(page));
            httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
            return netApi.listWaitUser(httpRequestMap).subscribeOn(Schedulers.io());
        }

    }


    /**
     * 视频项目 连麦
     *
     * @param girlId
     * @return
     */
    public Flowable<BaseBean> videoProJoinVedio(String girlId) throws OpensnsException {
        // The girlId argument means the other party. It becomes girl_id for NOMAL_USER and user_id
        // otherwise, and each branch signs only after putting that key.
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);

        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            httpRequestMap.put("girl_id", String.valueOf(girlId));
            httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
            return netApi.videoUserProJoinVedio(httpRequestMap).subscribeOn(Schedulers.io());
        } else {
            httpRequestMap.put("user_id", String.valueOf(girlId));
            httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
            return netApi.videoGirlProJoinVedio(httpRequestMap).subscribeOn(Schedulers.io());
        }
    }


    /**
     * 视频项目 主播页面取消按钮
     *
     * @return
     */
    public Flowable<BaseBean> videoProCallerLeftVedio(String girlId) throws OpensnsException {
        // Same rule as videoProJoinVedio: the key name and the endpoint follow the current user
        // type, and signing happens inside each branch.
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            httpRequestMap.put("girl_id", String.valueOf(girlId));
            httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
            return netApi.videoProUserCallLeftVedio(httpRequestMap).subscribeOn(Schedulers.io());
        } else {
            httpRequestMap.put("user_id", String.valueOf(girlId));
            httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
            return netApi.videoProGirlCallLeftVedio(httpRequestMap).subscribeOn(Schedulers.io());
        }
    }

    /**
     * 用户或者主播离开
     *
     * @return
     */
    public Flowable<BaseBean> videoProUserOrGirlLeft() throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // There are no extra parameters, so the map is signed before the endpoint is chosen by
        // user type.
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            return netApi.videoProUserLeft(httpRequestMap).subscribeOn(Schedulers.io());
        } else {
            return netApi.videoProGirlLeft(httpRequestMap).subscribeOn(Schedulers.io());
        }
    }

    /**
     * 视频项目 房主离开
     *
     * @return
     */
    public Flowable<WaitVideoStateBean> videoProUserOrGirlLeftVedio(String girlId) throws OpensnsException {
        // Same rule: girl_id and the user endpoint for NOMAL_USER, user_id and the girl endpoint
        // for every other type.
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);

        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            httpRequestMap.put("girl_id", String.valueOf(girlId));
            httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
            return netApi.videoProUserMasterLeftVedio(httpRequestMap).subscribeOn(Schedulers.io());
        } else {
            httpRequestMap.put("user_id", String.valueOf(girlId));
            httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
            return netApi.videoProMasterGirlLeftVedio(httpRequestMap).subscribeOn(Schedulers.io());
        }
    }




}
