package com.garsatix.manager.net;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.android.baselibrary.util.GetDevicedIDUtil;
import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.net.http.RequestHelper;
import com.garsatix.manager.net.http.RetrofitManager;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.homeday.bean.UserToDayBean;
import com.garsatix.uikit.sign.bean.SignResultBean;
import com.melrivel.common.AppCommon;
import com.melrivel.common.config.Constants;
import com.melrivel.common.entity.call.CallUserHangUpBean;
import com.melrivel.common.entity.conversation.GirlStatusBean;
import com.melrivel.common.entity.conversation.MakerReplyBean;
import com.melrivel.common.entity.conversation.MakerStatusBean;
import com.melrivel.common.entity.conversation.PhraseMsgBean;
import com.melrivel.common.entity.home.ChatAdBean;
import com.melrivel.common.entity.home.HomeMatchBean;
import com.melrivel.common.entity.home.HomeRecommendBean;
import com.melrivel.common.entity.match.MatchPairBean;
import com.melrivel.common.entity.match.MatchRoomInfoBean;
import com.melrivel.common.entity.match.MatchRoomNameBean;
import com.melrivel.common.entity.match.info.MatchIsPairingBean;
import com.melrivel.common.entity.match.list.MatchBannerListBean;
import com.melrivel.common.entity.person.SayHelloNewBean;
import com.melrivel.common.entity.person.WalletDayListBean;
import com.melrivel.common.entity.person.WalletListBean;
import com.melrivel.common.entity.task.SignInfoBean;
import com.melrivel.common.entity.task.TaskAdBean;
import com.melrivel.common.entity.task.TaskListBean;
import com.melrivel.common.entity.task.TaskRedBean;
import com.melrivel.common.entity.user.GirlAccountBean;
import com.melrivel.common.entity.user.SameSexActionBean;
import com.melrivel.common.entity.vod.VodBean;
import com.melrivel.common.entity.vod.VodStatusBean;
import com.melrivel.common.entity.vod.VodUserInfoBean;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Each request method follows one order: take the base map from requestHelper, put the request's
 * own parameters, put "sig" last, then hand the map to netApi. All methods except
 * postGirlCertCheckImage return a Flowable subscribed on the IO scheduler.
 */
public class NetService {

    /**
     * Created once per NetService with the UserStorage singleton, so every request map in this
     * class is built against that same storage.
     */
    private RequestHelper requestHelper = new RequestHelper(UserStorage.getInstance());

    /**
     * Built from the Retrofit instance held by RetrofitManager when this NetService is
     * constructed. Every endpoint below goes through this one proxy.
     */
    private NetApi netApi = RetrofitManager.getInstance().getRetrofit().create(NetApi.class);

    /**
     * 检查用户通话状态
     * */
    public Flowable<CallUserHangUpBean> queryUserHangUpState(String channel_name, String call_id,
                                                             String user_id) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("channel_name", channel_name);
        map.put("call_id", call_id);
        map.put("user_id", user_id);
        // getSig is passed the map as it stands here, so "sig" must be the last entry put. A
        // parameter added after this line would be sent but would not be among the entries getSig
        // received.
        map.put("sig", requestHelper.getSig(map));
        // subscribeOn moves subscription, and with it the network request, onto the IO scheduler.
        // Callers still choose the thread that receives results.
        return netApi.queryUserHangUpState(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取用户/女神忙线状态
     * */
    public Flowable<GirlStatusBean> getGirlListStatus(String girl_id) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("girlids", girl_id);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getGirlListStatus(map).subscribeOn(Schedulers.io());
    }

    /**
     * 女用户提交认证图片审核
     * */
    public Call<ResponseBody> postGirlCertCheckImage(String url) throws OpensnsException {

        // url is a local file path, not a remote address. Nothing here checks that the file
        // exists; it is read only when OkHttp writes the request body.
        File file = new File(url);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Uri.encode percent-encodes the file name before it goes into the part header, e.g. "a
        // b.jpg" becomes "a%20b.jpg".
        String filename = Uri.encode(file.getName());
        builder.addFormDataPart("file", filename, RequestBody.create(MediaType.parse("image/*"), file));

        // The common fields and "sig" travel as ordinary form fields next to the file. getSig
        // receives only the map, never the file part.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        for (String key : map.keySet()) {
            builder.addFormDataPart(key, map.get(key));
        }

        // Unlike the other methods this returns a Retrofit Call. No scheduler is applied, so the
        // caller decides whether to execute or enqueue it and on which thread.
        return netApi.postGirlCertCheckImage(builder.build());
    }

    /**
     * 获取聊天室快捷消息
     * */
    public Flowable<PhraseMsgBean> getChatHelloMsg() throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getChatHelloMsg(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取热门打招呼
     * */
    public Flowable<SayHelloNewBean> getSayHotHello() throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        // "sig" is computed before the branch, so both endpoints get the same map. Only NOMAL_USER
        // goes to the boy endpoint; every other user type goes to getSayHotHello.
        if (UserStorage.getInstance().getUserType()== UserType.NOMAL_USER){
            return netApi.getBoySayHotHello(map).subscribeOn(Schedulers.io());
        }else{
            return netApi.getSayHotHello(map).subscribeOn(Schedulers.io());
        }

    }

    /**
     * 首页-特权-视频激活-塞人
     * */
    public Flowable<HomeRecommendBean> getHomeWaitVideoGirl() throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getHomeWaitVideoGirl(map).subscribeOn(Schedulers.io());
    }

    /**
     * 添加首页推荐用户行为日志
     */
    public Flowable<BaseBean> postFeatureLog(String id, String user_id, String log_code,
                                             int log_code_type) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("girl_id", id);
        map.put("user_id", user_id);
        map.put("log_code", log_code);
        // Ints are sent as decimal strings because the map holds only strings, e.g. 3 becomes "3".
        map.put("log_code_type", log_code_type + "");

        map.put("sig", requestHelper.getSig(map));
        return netApi.postFeatureLog(map).subscribeOn(Schedulers.io());
    }

    /**
     * 首页左侧推荐——女神Plus
     */
    public Flowable<HomeRecommendBean> getHomeLeftRecommendGirlV2(String ids) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // TextUtils.isEmpty is true for both null and "", so in either case the key is left out
        // rather than sent empty.
        if (!TextUtils.isEmpty(ids)) {
            map.put("unread_girl_id", ids);
        }
        map.put("sig", requestHelper.getSig(map));
        return netApi.getHomeLeftRecommendGirlV2(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取首页天推荐列表
     * */
    public Flowable<UserToDayBean> getHomeDayRecommend() throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getHomeDayRecommend(map).subscribeOn(Schedulers.io());
    }

    /**
     * 天推荐女神发消息
     * */
    public Flowable<BaseBean> homeDaySendMsg(String ids) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("ids", ids);
        map.put("sig", requestHelper.getSig(map));
        return netApi.homeDaySendMsg(map).subscribeOn(Schedulers.io());
    }

    /**
     * 用户进入房间
     */
    public Flowable<MatchRoomInfoBean> roomInfo(String type, String room_type) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("roomId", type);
        // room_type is sent only when StringUtils.isNotEmpty accepts it; otherwise the key is
        // absent.
        if (StringUtils.isNotEmpty(room_type)) {
            map.put("room_type", room_type);
        }
        map.put("sig", requestHelper.getSig(map));
        return netApi.roomInfo(map).subscribeOn(Schedulers.io());
    }

    /**
     * 女神钱包
     */
    public Flowable<WalletDayListBean> earnDayByUser() throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.earnDayByUser(map).subscribeOn(Schedulers.io());
    }

    /**
     * 女神钱包
     * */
    public Flowable<WalletDayListBean> earnWeekByUser() throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.earnWeekByUser(map).subscribeOn(Schedulers.io());
    }

    /**
     * 女神钱包
     * */
    public Flowable<WalletDayListBean> earnMonthByUser() throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.earnMonthByUser(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取对用户收益分页列表
     * */
    public Flowable<WalletListBean> getEarningUserListByPage(int page) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Page number goes out as its decimal string, e.g. page 2 is sent as "2".
        map.put("page", String.valueOf(page));
        map.put("sig", requestHelper.getSig(map));
        return netApi.getEarningUserListByPage(map).subscribeOn(Schedulers.io());
    }

    /**
     * 女神余额提现
     * */
    public Flowable<BaseBean> exchangeBalance(int score) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("to_score",  score + "");
        map.put("sig", requestHelper.getSig(map));
        return netApi.exchangeBalance(map).subscribeOn(Schedulers.io());
    }

    /**
     * 女神更新配对状态
     */
    public Flowable<MatchPairBean> girlUpdatePair(String pair) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("pair", pair);
        map.put("sig", requestHelper.getSig(map));
        return netApi.girlUpdatePair(map).subscribeOn(Schedulers.io());
    }

    /**
     * 用戶更新配对状态
     */
    public Flowable<MatchPairBean> userUpdatePair(String pair) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("pair", pair);
        map.put("sig", requestHelper.getSig(map));
        return netApi.userUpdatePair(map).subscribeOn(Schedulers.io());
    }

    /**
     * 女神接收邀请
     */
    public Flowable<BaseBean> girlAgreeInvite(String roomId) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.girlAgreeInvite(map).subscribeOn(Schedulers.io());
    }

    /**
     * 用户接收邀请
     */
    public Flowable<BaseBean> userAgreeInvite(String roomId) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.userAgreeInvite(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取女神账号信息
     */
    public Flowable<GirlAccountBean> fetchGirlRecharge() throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchGirlRecharge(map).subscribeOn(Schedulers.io());
    }

    /**
     * 配对2.0
     */
    public Flowable<MatchIsPairingBean> pairInRoomV2(int type, String typeId, boolean isExclusive) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("type", String.valueOf(type));
        // String.valueOf on a null typeId yields the text "null", so the key is always present.
        map.put("typeId", String.valueOf(typeId));
        // room_type "1" is added only when the caller asks for it and the global
        // Constants.isExclusive flag is also set. Otherwise the key is absent.
        if (isExclusive && Constants.isExclusive) {
            map.put("room_type", "1");
        }
        //视频配对房间标识
        map.put("vedio_room", "1");
        map.put("sig", requestHelper.getSig(map));
        return netApi.pairInRoomV2(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取首次登陆房间
     */
    public Flowable<HomeMatchBean> fetchFirstLoginRoom() throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchFirstLoginRoom(map).subscribeOn(Schedulers.io());
    }

    /**
     * 聊天Loding广告
     */
    public Flowable<ChatAdBean> fetchChatAdInfo() throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchChatAdInfo(map).subscribeOn(Schedulers.io());
    }

    /**
     * 用户拒绝，添加拒绝记录
     */
    public Flowable<BaseBean> calloffhistoryAdd(String channelName, String callId, String girlId) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // As with typeId above, a null channelName is sent as the text "null" rather than being
        // left out.
        map.put("channel_name", String.valueOf(channelName));
        map.put("call_id", callId);
        map.put("girl_id", girlId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.calloffhistoryAdd(map).subscribeOn(Schedulers.io());
    }

    /**
     * 女神视频列表
     */
    public Flowable<VodBean> girlVodList() throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.girlVodList(map).subscribeOn(Schedulers.io());
    }

    /**
     * 用戶视频列表
     */
    public Flowable<VodBean> userVodList() throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.userVodList(map).subscribeOn(Schedulers.io());
    }

    /**
     * 用户视频动作
     */
    public Flowable<BaseBean> userVodEvent(String vod_id, int event) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("vod_id", vod_id);
        map.put("event", event + "");

        map.put("sig", requestHelper.getSig(map));
        return netApi.userVodEvent(map).subscribeOn(Schedulers.io());
    }

    /**
     * 是否开通視頻功能
     */
    public Flowable<VodStatusBean> isOpenVod() throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.isOpenVod(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取用户特权视频指定用户ID信息
     */
    public Flowable<VodUserInfoBean> fetchVodUser(int type, int type_id) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("type", type + "");
        map.put("type_id", type_id + "");
        //视频配对房间标识
        map.put("vedio_room", "1");
        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchVodUser(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取PartyRoomName
     */
    public Flowable<MatchRoomNameBean> getPartyRoomName() throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getPartyRoomName(map).subscribeOn(Schedulers.io());
    }

    /**
     * 同性動作
     */
    public Flowable<SameSexActionBean> getSameSexAction() throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getSameSexAction(map).subscribeOn(Schedulers.io());
    }

    /**
     * 女神#是否开通自动匹配滑动房间
     */
    public Flowable<MakerStatusBean> getMatchMakerAi() throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getMatchMakerAi(map).subscribeOn(Schedulers.io());
    }

    /**
     * 女神#更新自动匹配滑动房间开通状态
     */
    public Flowable<BaseBean> updateMatchMakerAi(int status) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("status", status + "");

        map.put("sig", requestHelper.getSig(map));
        return netApi.updateMatchMakerAi(map).subscribeOn(Schedulers.io());
    }

    /**
     * 通话冷却回复
     */
    public Flowable<MakerReplyBean> replyMakerAi(int from_type, String from_id, int send_msg) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("from_type", from_type + "");
        map.put("from_id", from_id);
        map.put("send_msg", send_msg + "");
        map.put("sig", requestHelper.getSig(map));
        return netApi.replyMakerAi(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取任务列表
     */
    public Flowable<TaskListBean> fetchTaskList() throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);

        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchTaskList(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取签到信息
     */
    public Flowable<SignInfoBean> fetchTaskSignList() throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);

        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchTaskSignList(map).subscribeOn(Schedulers.io());
    }

    /**
     * 领取签到天数奖励
     */
    public Flowable<SignResultBean> fetchTaskSignReward() throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);

        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchTaskSignReward(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取任务列表顶部广告
     */
    public Flowable<MatchBannerListBean> fetchTaskBanner() throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);

        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchTaskBanner(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取红包列表
     */
    public Flowable<TaskRedBean> fetchTaskRedBag(int task_type) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("task_type", task_type + "");

        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchTaskRedBag(map).subscribeOn(Schedulers.io());
    }

    /**
     * 领取红包
     */
    public Flowable<TaskRedBean> openTaskRedBag(int receive_type) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // receive_type is sent under the key task_type, the same key fetchTaskRedBag uses.
        map.put("task_type", receive_type + "");

        map.put("sig", requestHelper.getSig(map));
        return netApi.openTaskRedBag(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取任务列表内广告
     */
    public Flowable<TaskAdBean> fetchTaskAD(int position_code) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // position_code is sent under the key "type".
        map.put("type", String.valueOf(position_code));
        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchTaskAD(map).subscribeOn(Schedulers.io());
    }

    /**
     * 曝光广告
     */
    public Flowable<BaseBean> addADEvent(int event, String adId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("event", event + "");
        map.put("ad_id", adId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.addADEvent(map).subscribeOn(Schedulers.io());
    }

    /**
     * 用户登录统计
     * phone              登录手机号
     * operator           运营商
     * result             登录结果
     * error_msg          错误消息
     * from_page          来自页面
     */
    public Flowable<BaseBean> uploadLoginLog(String phone, String operator, int result,
                                             String error_msg, int from_page) throws OpensnsException, PackageManager.NameNotFoundException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // device_id and src_type are read from this map under the keys UID_KEY and UID_TYPE.
        Map<String, String> uid = GetDevicedIDUtil.getUniquePsuedoID();
        String versionName = BaseApplication.getInstance().getAppVersionName();
        int versionCode = BaseApplication.getInstance().getAppVersionCode();
        PackageManager mPackageManager = BaseApplication.getInstance().getPackageManager();
        // GET_META_DATA is required, or metaData is not filled in. The lookup is for this app's
        // own package name; NameNotFoundException propagates to the caller.
        ApplicationInfo mAppInfo = mPackageManager.getApplicationInfo(BaseApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
        // ApplicationInfo.metaData is null when the manifest declares no meta-data, so the next
        // line depends on the manifest providing some.
        Bundle metaData = mAppInfo.metaData;
        // Bundle.getString returns null for a missing UMENG_CHANNEL entry, and string
        // concatenation then writes "null" into ref.
        String channel = metaData.getString("UMENG_CHANNEL");
        // ref joins channel, version name and version code with underscores, e.g. "c1", "2.3.0"
        // and 230 give "c1_2.3.0_230".
        String ref = channel + "_" + versionName + "_" + versionCode;

        map.put("device_id", uid.get("UID_KEY"));
        map.put("src_type", uid.get("UID_TYPE"));
        map.put("oaid", UserStorage.getInstance().getOAID());
        map.put("imei", AppCommon.getIMEI(BaseApplication.getInstance()));
        map.put("ref", ref);
        // sdk_type is always "1" for this request.
        map.put("sdk_type", "1");

        map.put("phone", phone);
        map.put("operator", operator);
        map.put("result", result + "");
        map.put("error_msg", error_msg);
        map.put("from_page", from_page + "");

        // All the device fields above and the caller's login fields are in the map when getSig
        // runs, so they are among the entries it receives.
        map.put("sig", requestHelper.getSig(map));
        return netApi.uploadLoginLog(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取新版首充列表
     * */
    public Flowable<FirstRechargeBean> firstRechargeList(String room_type) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Unlike roomInfo, room_type is put here unconditionally, even when it is null or empty.
        map.put("room_type", room_type);
        map.put("sig", requestHelper.getSig(map));

        return netApi.firstRechargeList(map).subscribeOn(Schedulers.io());
    }
}
