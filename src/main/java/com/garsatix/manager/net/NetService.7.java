package com.garsatix.manager.net;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.home.HomeCityBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.bean.turntable.TurnRecordBean;
import com.android.baselibrary.bean.turntable.TurnResultBean;
import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.net.http.RequestHelper;
import com.garsatix.manager.net.http.RetrofitManager;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.config.Constants;
import com.melrivel.common.entity.call.CallEngineConfigBean;
import com.melrivel.common.entity.call.CallUserOnlineStateBean;
import com.melrivel.common.entity.call.ExclusivePayBean;
import com.melrivel.common.entity.call.IMSigBean;
import com.melrivel.common.entity.call.WaitVideoStateBean;
import com.melrivel.common.entity.conversation.RecentVistBean;
import com.melrivel.common.entity.dynamic.DynamicRecentBean;
import com.melrivel.common.entity.group.GroupMemberBlackListBean;
import com.melrivel.common.entity.home.HomListV2Bean;
import com.melrivel.common.entity.home.HomeMatchBean;
import com.melrivel.common.entity.home.HomeRecommendBean;
import com.melrivel.common.entity.home.HomeRecommendRightBean;
import com.melrivel.common.entity.home.HomeSameGirlBean;
import com.melrivel.common.entity.lovers.LoversDetailBean;
import com.melrivel.common.entity.lovers.LoversInfoBean;
import com.melrivel.common.entity.match.info.MatchIsPairingBean;
import com.melrivel.common.entity.match.list.MatchBannerListBean;
import com.melrivel.common.entity.recharge.QQBean;
import com.melrivel.common.entity.recommend.LoveBean;
import com.melrivel.common.entity.recommend.RecordBean;
import com.melrivel.common.entity.user.RemarkInfoBean;
import com.melrivel.common.entity.user.UserPhoneBean;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import java.util.Map;

/**
 * Each method starts from the map returned by getHttpRequestMap(true), adds its own keys, signs
 * the map last, and returns a Flowable that subscribes on the io scheduler. Any OpensnsException
 * thrown while building or signing propagates before a Flowable exists. Nothing is sent until the
 * caller subscribes, and results arrive off the main thread unless the caller adds observeOn.
 */
public class NetService {

    private RequestHelper requestHelper = new RequestHelper(UserStorage.getInstance());
    /**
     * Each NetService builds its own NetApi proxy from the shared Retrofit instance returned by
     * RetrofitManager.
     */
    private NetApi netApi = RetrofitManager.getInstance().getRetrofit().create(NetApi.class);


    public Flowable<WaitVideoStateBean> waitUserOrGirlStatus(String userId) throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);

        // A NOMAL_USER asks about a girl through waitGirlStatus. Every other user type asks about
        // a user through waitUserStatus.
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {

            // String.valueOf on a null String yields the text "null", so a null id is sent rather
            // than rejected.
            requestMap.put("girl_id", String.valueOf(userId));
            requestMap.put("sig", requestHelper.getSig(requestMap));

            return netApi.waitGirlStatus(requestMap).subscribeOn(Schedulers.io());
        } else {


            requestMap.put("user_id", String.valueOf(userId));
            requestMap.put("sig", requestHelper.getSig(requestMap));

            return netApi.waitUserStatus(requestMap).subscribeOn(Schedulers.io());
        }
    }

    public Flowable<HomListV2Bean> getHomeWaitGirlList(int page) throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // The page goes out as its decimal string. vedio_room is always "1" here.
        requestMap.put("page", String.valueOf(page));

        // room_type is added only while Constants.isExclusive is true. Otherwise the key is
        // absent, not "0".
        if(Constants.isExclusive) {//网恋待接听判断
            requestMap.put("room_type", "1");
        }

        requestMap.put("vedio_room","1");//1 视频房
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getHomeWaitGirlList(requestMap).subscribeOn(Schedulers.io());
    }

    public Flowable<HomeRecommendBean> getHomeRecommendGirl() throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getHomeRecommendGirl(requestMap).subscribeOn(Schedulers.io());
    }

    /*
     * 首页大转盘获取数据
     * */
    public Flowable<TurnTableInfoBean> getRouletteInfo() throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getRouletteInfo(requestMap).subscribeOn(Schedulers.io());
    }

    /*
     * 幸运盘
     */
    public Flowable<TurnResultBean> rouletteReward(int countNum) throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // count is the decimal string of countNum, so 10 becomes "10".
        requestMap.put("count", countNum + "");
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.rouletteReward(requestMap).subscribeOn(Schedulers.io());
    }

    /*
     * 幸运盘抽中记录
     * */
    public Flowable<TurnRecordBean> getRouletteHistory() throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getRouletteHistory(requestMap).subscribeOn(Schedulers.io());
    }

    /*
     * 获取用户同城女神列表
     * */
    public Flowable<HomeSameGirlBean> getSameCityGirl(int page) throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page", page + "");

        if(Constants.isExclusive) {//网恋待接听判断
            // This uses the same isExclusive and vedio_room flags as getHomeWaitGirlList, so both
            // lists are filtered alike.
            requestMap.put("room_type", "1");
        }

        requestMap.put("vedio_room","1");//1 视频房
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getSameCityGirl(requestMap).subscribeOn(Schedulers.io());
    }

    /*
     * 获取城市列表
     * */
    public Flowable<HomeCityBean> getProvinceList() throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getProvinceList(requestMap).subscribeOn(Schedulers.io());
    }

    /*
     * 获取右上角推荐女神
     * */
    public Flowable<HomeRecommendRightBean> getHomeRightRecommend() throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);

        if(Constants.isExclusive) {//网恋待接听判断
            // Unlike the two list calls above, this adds only room_type and never vedio_room.
            requestMap.put("room_type", "1");
        }

        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getHomeRightRecommend(requestMap).subscribeOn(Schedulers.io());
    }

    @Deprecated
    public Flowable<LoveBean> getLoveList() throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);

        if(Constants.isExclusive) {//网恋待接听判断
            requestMap.put("room_type", "1");
        }

        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getLoveList(requestMap).subscribeOn(Schedulers.io());

    }

    @Deprecated
    public Flowable<RecordBean> getPairHistoryList(int page) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page", "" + page);

        if(Constants.isExclusive) {//网恋待接听判断
            requestMap.put("room_type", "1");
        }
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getPairHistoryList(requestMap).subscribeOn(Schedulers.io());

    }

    public Flowable<BaseBean> takePairCard() throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.takePairCard(requestMap).subscribeOn(Schedulers.io());

    }

    //购买QQ
    public Flowable<QQBean> vipQQpay(String pId, String pType) throws OpensnsException{

        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // pId and pType are sent as price_id and click_from.
        requestMap.put("price_id", pId);
        requestMap.put("click_from", pType);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.vipQQpay(requestMap).subscribeOn(Schedulers.io());
    }

    //首页左上推荐
    public Flowable<HomeRecommendBean> getHomeLeftRecommendGirl() throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getHomeLeftRecommendGirl(requestMap).subscribeOn(Schedulers.io());
    }

    public Flowable<VipStatusBean> getUserVip(String userId) throws  OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // This key is camelCase userId, unlike the snake_case user_id used by other calls.
        requestMap.put("userId", userId);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getUserVip(requestMap).subscribeOn(Schedulers.io());
    }


    public Flowable<DynamicRecentBean> getLastDynamicData(String site, String conId) throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // site and conId go out as type and type_id.
        requestMap.put("type", site);
        requestMap.put("type_id", conId);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getLastDynamicData(requestMap).subscribeOn(Schedulers.io());
    }

    //查看我的足迹
    public Flowable<RecentVistBean> getUserVisitList(String page) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // page is passed through as a string, unlike the int pages of the home lists.
        requestMap.put("page", page);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getUserVisitList(requestMap).subscribeOn(Schedulers.io());
    }

    //查看进入我主页的用户
    public Flowable<RecentVistBean> getGirlVisitList(String page) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page", page);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getGirlVisitList(requestMap).subscribeOn(Schedulers.io());
    }

    //用户性别修改
    public Flowable<BaseBean> updateUserSexByPhone(String phone, String code) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // The phone and code are sent together. The code is the one sent by sendSexSms.
        requestMap.put("phone", phone);
        requestMap.put("code", code);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.updateUserSexByPhone(requestMap).subscribeOn(Schedulers.io());
    }

    //发送验证性别
    public Flowable<BaseBean> sendSexSms(String phone) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("phone", phone);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.sendSexSms(requestMap).subscribeOn(Schedulers.io());
    }

    //添加事件提醒
    public Flowable<BaseBean> addEvent(String girl_ids, int event_id) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // girl_ids is passed through as one string. event_id is the int in decimal.
        requestMap.put("girl_ids", girl_ids);
        requestMap.put("event_id", event_id + "");
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.addEvent(requestMap).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> addEventData(String data) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // The whole payload goes under a single data key.
        requestMap.put("data", data);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.addEventData(requestMap).subscribeOn(Schedulers.io());
    }

    //获取banner
    public Flowable<MatchBannerListBean> getSingleBannerList(int showSite) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // os is always sent as "0". Only the type varies with showSite.
        requestMap.put("os", "0");
        requestMap.put("type", showSite + "");
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getSingleBannerList(requestMap).subscribeOn(Schedulers.io());
    }

    //添加或更新备注
    public Flowable<BaseBean> remarkAddOrUpdate(int site, String typeId, String remark) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // site is the int type sent as its decimal string, for example 3 becomes "3".
        requestMap.put("type", site + "");
        // typeId + "" and remark + "" turn a null into the text "null" rather than omitting the
        // key.
        requestMap.put("type_id", typeId + "");
        requestMap.put("remark", remark + "");
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.remarkAddOrUpdate(requestMap).subscribeOn(Schedulers.io());
    }

    //获取备注信息
    public Flowable<RemarkInfoBean> getRemarkInfo(int site, String typeId) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // The type and type_id keys match remarkAddOrUpdate, so the same pair reads back the
        // remark written there.
        requestMap.put("type", site + "");
        requestMap.put("type_id", typeId + "");
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getRemarkInfo(requestMap).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> startApp(String referrer, String imei) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // The referrer is sent under the key data, next to imei and the stored OAID.
        requestMap.put("data", referrer);
        requestMap.put("imei", imei);
        // The OAID is read from UserStorage at call time, not passed in by the caller.
        requestMap.put("oaid", UserStorage.getInstance().getOAID());
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.startApp(requestMap).subscribeOn(Schedulers.io());
    }

    //当前用户或女神正在聊天中的情侣信息
    public Flowable<LoversInfoBean> getLoverInfo(String toType, String toId) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // toType and toId are sent as given, with no prefix stripping.
        requestMap.put("to_type", toType);
        requestMap.put("to_id", toId);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getLoverInfo(requestMap).subscribeOn(Schedulers.io());
    }
    //当前用户或女神正在聊天中的情侣信息
    public Flowable<LoversDetailBean> getLoverDetail(String toType, String toId) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // getLoverDetail sends the same to_type and to_id pair as getLoverInfo, but expects a
        // LoversDetailBean.
        requestMap.put("to_type", toType);
        requestMap.put("to_id", toId);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getLoverDetail(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * 获取首页剩余女神和语音房
     */
    public Flowable<HomeMatchBean> homeMatchGirlRandomRoom() throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.homeMatchGirlRandomRoom(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * 根据用户id获取手机号信息
     */
    public Flowable<UserPhoneBean> getUserPhone() throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getUserPhone(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * 验证码发送
     */
    public Flowable<BaseBean> sendChangePhoneSms(String npPhone) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("phone", npPhone);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.sendChangePhoneSms(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * 修改绑定手机号
     */
    public Flowable<BaseBean> updatePhone(String npPhone, String code) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // The phone and code pair here follows the number given to sendChangePhoneSms.
        requestMap.put("phone", npPhone);
        requestMap.put("code", code);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.updatePhone(requestMap).subscribeOn(Schedulers.io());
    }

    //首页左上推荐
    public Flowable<HomeRecommendBean> getHomeLeftRecommendUser() throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getHomeLeftRecommendUser(requestMap).subscribeOn(Schedulers.io());
    }


    /**
     * 用户从语音房进入视频聊天切换为女神
     */
    public Flowable<BaseBean> changeSexByRoom(String room_id) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // Only room_id is added before signing.
        requestMap.put("room_id", room_id);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.changeSexByRoom(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * 女神端剩余网恋积分
     */
    public Flowable<ExclusivePayBean> callExclusiveScore(String girlId, String channelId) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // channelId is sent under the key roomId.
        requestMap.put("roomId", channelId);

        // girlId is omitted when null or empty, so the request then carries roomId alone.
        if(StringUtils.isNotEmpty(girlId)) {
            requestMap.put("girlId", girlId);
        }
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.callExclusiveScore(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * 群黑名单列表
     */
    public Flowable<GroupMemberBlackListBean> groupMembersBlackList(String group_id) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("group_id", group_id);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.groupMembersBlackList(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * 解除群黑名单
     */
    public Flowable<BaseBean> delMembersBlack(String group_id, String join_id, String join_type) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // All three ids are required keys. A null value is put into the map as is.
        requestMap.put("group_id", group_id);
        requestMap.put("join_id", join_id);
        requestMap.put("join_type", join_type);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.delMembersBlack(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * 匹配女生在聊天或者视频
     */
    public Flowable<MatchIsPairingBean> materInPairOrVoice(String channelId) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // channelId is sent under the key groupId. room_type and vedio_room follow the same rules
        // as the home lists.
        requestMap.put("groupId", channelId);

        if(Constants.isExclusive) {//网恋待接听判断
            requestMap.put("room_type", "1");
        }

        requestMap.put("vedio_room", "1");//1 视频房
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.materInPairOrVoice(requestMap).subscribeOn(Schedulers.io());
    }

    public Flowable<IMSigBean> getUserIMSig(String userToken) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // The token goes under usertoken. getGirlIMSig uses girltoken for the same endpoint.
        requestMap.put("usertoken", userToken);

        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getUserIMSig(requestMap).subscribeOn(Schedulers.io());
    }

    public Flowable<IMSigBean> getGirlIMSig(String userToken) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("girltoken", userToken);

        requestMap.put("sig", requestHelper.getSig(requestMap));

        // This uses the same endpoint as getUserIMSig. The only difference is that the token goes
        // under girltoken instead of usertoken.
        return netApi.getUserIMSig(requestMap).subscribeOn(Schedulers.io());
    }

    //获取频道信息
    public Flowable<CallEngineConfigBean> getSdkChannel(String channelName, int type, String girlId, String uid, boolean createStatus) throws OpensnsException{
        // Builds the signed request for a call channel identified by a girl id. The optional keys
        // are added only when their inputs are set.
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // When createStatus is false, the "create" key is left out entirely rather than sent as
        // "0".
        if(createStatus) {
            requestMap.put("create", "1");
        }
        // A null or empty girlId omits girl_id from the request altogether.
        if(StringUtils.isNotEmpty(girlId)) {
            if(girlId.contains("girl_")) {
                // "girl_" is five characters, so for "girl_123" substring(5) sends "123". The
                // check is contains, not startsWith, and ids without the marker are sent
                // unchanged.
                requestMap.put("girl_id", girlId.substring(5));
            } else {
                requestMap.put("girl_id", girlId);
            }
        }
        requestMap.put("type", String.valueOf(type));
        requestMap.put("channel_name", channelName);
        if(uid == null) {
            // A null uid is sent as the literal "0" so the key is always present in the signed
            // map.
            requestMap.put("uid", "0");
        } else {
            requestMap.put("uid", uid);
        }

        // sig must be the last entry put in the map. It is computed over every entry already
        // present, so a parameter added after this line is sent but not covered by the signature.
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getSdkChannel(requestMap).subscribeOn(Schedulers.io());
    }

    //获取频道信息
    public Flowable<CallEngineConfigBean> getUserSdkChannel(String channelName, int type, String userId, String uid, boolean createStatus) throws OpensnsException{
        // This is the user-side twin of getSdkChannel. It sends user_id instead of girl_id and
        // calls getUserSdkChannel.
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        if(createStatus) {
            requestMap.put("create", "1");
        }
        // A null or empty userId omits user_id from the request altogether.
        if(StringUtils.isNotEmpty(userId)) {
            if(userId.contains("user_")) {
                // "user_" is five characters, so for "user_42" substring(5) sends "42". Ids
                // without the marker are sent unchanged.
                requestMap.put("user_id", userId.substring(5));
            } else {
                requestMap.put("user_id", userId);
            }
        }
        requestMap.put("type", String.valueOf(type));
        requestMap.put("channel_name", channelName);
        if(uid == null) {
            requestMap.put("uid", "0");
        } else {
            requestMap.put("uid", uid);
        }

        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getUserSdkChannel(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * 查询用户或女生在线状态
     */
    public Flowable<CallUserOnlineStateBean> queryTimState(int toType, Integer toId) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("to_type", String.valueOf(toType));
        // A null toId is sent as the text "null" because of String.valueOf.
        requestMap.put("to_id", String.valueOf(toId));
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.queryTimState(requestMap).subscribeOn(Schedulers.io());
    }

}
