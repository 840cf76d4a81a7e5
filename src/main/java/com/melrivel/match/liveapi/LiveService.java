/*
 * Wraps the room, pairing, party, voice, KTV, blacklist and red-packet endpoints of LiveApi as
 * signed requests, one public method per call. Every method follows the same order. It takes a
 * fresh base map from requestHelper.getHttpRequestMap(true) and puts its own parameters in as
 * strings. It then puts "sig", computed by requestHelper.getSig over that finished map, and hands
 * the map to the matching netApi method. All but reportRoom return that Flowable with
 * subscribeOn(Schedulers.io()); reportRoom wraps the same signed map in a multipart body and
 * returns a Retrofit Call. None catch OpensnsException, so callers handle it, and both helpers
 * live in the single object that getInstance hands out.
 */
package com.melrivel.match.liveapi;

import android.net.Uri;
import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.net.http.RequestHelper;
import com.garsatix.manager.net.http.RetrofitManager;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.config.Constants;
import com.melrivel.common.entity.gifts.SendGiftBean;
import com.melrivel.common.entity.home.HomeSearchHistoryBean;
import com.melrivel.common.entity.match.MacthMakerBean;
import com.melrivel.common.entity.match.MatchAudioRoomDetailBean;
import com.melrivel.common.entity.match.MatchBannedBean;
import com.melrivel.common.entity.match.MatchCreatBean;
import com.melrivel.common.entity.match.MatchCreatOrderBean;
import com.melrivel.common.entity.match.MatchCrossApplyBean;
import com.melrivel.common.entity.match.MatchCrossListBean;
import com.melrivel.common.entity.match.MatchGroupHeadBean;
import com.melrivel.common.entity.match.MatchGroupLevelBean;
import com.melrivel.common.entity.match.MatchGroupMembersBean;
import com.melrivel.common.entity.match.MatchIsPairCarBean;
import com.melrivel.common.entity.match.MatchLeftRoomBean;
import com.melrivel.common.entity.match.MatchRedPacketInfoBean;
import com.melrivel.common.entity.match.MatchRedPacketLogBean;
import com.melrivel.common.entity.match.MatchRedPacketOpenBean;
import com.melrivel.common.entity.match.MatchRedPacketSendBean;
import com.melrivel.common.entity.match.MatchRoomInfoBean;
import com.melrivel.common.entity.match.MatchRoomLinkInfoBean;
import com.melrivel.common.entity.match.MatchVoiceBean;
import com.melrivel.common.entity.match.info.MatchCanOnVideoBean;
import com.melrivel.common.entity.match.info.MatchFireBean;
import com.melrivel.common.entity.match.info.MatchGetGuardBean;
import com.melrivel.common.entity.match.info.MatchNumDataBean;
import com.melrivel.common.entity.match.info.MatchRecommendInfo;
import com.melrivel.common.entity.match.info.MatchRecommendRoomInfo;
import com.melrivel.common.entity.match.info.PartyWheatListBean;
import com.melrivel.common.entity.match.list.MacthListRoomBean;
import com.melrivel.common.entity.match.list.MatchActiveGirlBean;
import com.melrivel.common.entity.match.list.MatchActiveUserBean;
import com.melrivel.common.entity.match.list.MatchBannerListBean;
import com.melrivel.common.entity.match.list.MatchFocusListBean;
import com.melrivel.common.entity.match.list.MatchFriendListBean;
import com.melrivel.common.entity.match.list.MatchGirlSortBean;
import com.melrivel.common.entity.match.list.MatchListBlackBean;
import com.melrivel.common.entity.match.list.MatchListBlockBean;
import com.melrivel.common.entity.match.list.MatchPartyRoomUserListBean;
import com.melrivel.common.entity.match.list.MatchRedPacketListBean;
import com.melrivel.common.entity.match.list.MatchRedPacketRewardHistoryBean;
import com.melrivel.common.entity.match.list.MatchRedPacketSendHistoryBean;
import com.melrivel.common.entity.match.list.MatchRoomGirlListBean;
import com.melrivel.common.entity.match.list.MatchRoomUserListBean;
import com.melrivel.common.entity.match.list.MatchSearchRoomBean;
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.common.entity.match.list.PartySortListBean;
import com.melrivel.match.livebean.MatchShareSucBean;
import com.melrivel.match.livekit.common.popview.ktv.bean.MusicAlreadyListBean;
import com.melrivel.match.livekit.common.popview.ktv.bean.MusicDetailBean;
import com.melrivel.match.livekit.common.popview.ktv.bean.MusicListBean;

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
 * Holds no per-request state. Each method builds its own local map, so concurrent calls share only
 * the two helper fields, which the constructor sets once and nothing here reassigns.
 */
public class LiveService {

    /**
     * Stays null until the first getInstance call, then holds the one object that call built;
     * getInstance reads and writes it under the class lock.
     */
    public static LiveService instance = null;

    /**
     * Supplies both the base parameter map and the signature for every request in this class. It
     * is built once in the constructor around UserStorage.getInstance() and reused by all methods.
     */
    private RequestHelper requestHelper;

    /**
     * Retrofit-generated implementation of LiveApi. Each wrapper forwards its signed map, or in
     * reportRoom a multipart body, to one method here, usually the one with the same name.
     */
    private LiveApi netApi;

    /**
     * Builds the service on first use and returns the same object on every later call, so all
     * callers share one RequestHelper and one LiveApi proxy.
     */
    public static LiveService getInstance() {
        // The null check and the construction both sit inside the class lock. Two threads calling
        // at once therefore cannot both run the constructor and end up holding different helper
        // pairs.
        synchronized (LiveService.class) {
            if (instance == null) {
                instance = new LiveService();
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get the service. Building the LiveApi proxy here
     * means RetrofitManager.getInstance().getRetrofit() must already work when the first
     * getInstance call happens.
     */
    private LiveService() {
        requestHelper = new RequestHelper(UserStorage.getInstance());
        netApi = RetrofitManager.getInstance().getRetrofit().create(LiveApi.class);
    }

    // 获取用户配对列表
    public Flowable<MacthListRoomBean> girlListRoomV2(int page) throws OpensnsException {
        // The page number travels as decimal text, so page 3 becomes "3". No lower bound is
        // checked, so 0 or a negative page is sent unchanged.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("page", String.valueOf(page));
        // The signature is computed only after every other parameter is in the map, so getSig sees
        // the full request. A parameter put after this line would not be part of what getSig read;
        // every method here keeps that order.
        map.put("sig", requestHelper.getSig(map));
        // subscribeOn moves the subscription, and with it the request, onto RxJava's IO scheduler.
        // Callers still need observeOn to handle the result on the main thread.
        return netApi.girlListRoomV2(map)
                .subscribeOn(Schedulers.io());
    }

    // 我关注女主播分配在聊
    public Flowable<MacthListRoomBean> userFocusInPair() throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // The page is hard-wired to 1, so this method cannot fetch any later page of the list.
        map.put("page", String.valueOf(1));
        map.put("sig", requestHelper.getSig(map));
        return netApi.userFocusInPair(map)
                .subscribeOn(Schedulers.io());
    }
    // 用户搜索配对
    public Flowable<MatchSearchRoomBean> pairSearchRoomV2(String name) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // The search text is sent exactly as given under "param"; it is not trimmed or checked for
        // emptiness here.
        map.put("param", name);
        map.put("sig", requestHelper.getSig(map));
        return netApi.pairSearchRoomV2(map)
                .subscribeOn(Schedulers.io());
    }

    // 获取搜索记录
    @Deprecated
    public Flowable<HomeSearchHistoryBean> getSearchHistory() throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // The extra room_type "1" is added only while the app-wide Constants.isExclusive switch is
        // on. getSearchHistoryV2 below never adds it, whatever the switch says.
        if (Constants.isExclusive){
            map.put("room_type", "1");
        }
        map.put("sig", requestHelper.getSig(map));
        return netApi.getSearchHistory(map)
                .subscribeOn(Schedulers.io());
    }

    // 清空搜索记录
    public Flowable<BaseBean> clearSearchHistory() throws OpensnsException {
        // Carries no parameters of its own: the request is only the helper's base map plus its
        // signature.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.clearSearchHistory(map)
                .subscribeOn(Schedulers.io());
    }

    // 判断是否为群主
    public Flowable<MacthMakerBean> isMatchmaker() throws OpensnsException {
        // Like clearSearchHistory, this sends only the signed base map; the answer comes back as a
        // MacthMakerBean.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.isMatchmaker(map)
                .subscribeOn(Schedulers.io());
    }

    // 女主播创建房间
    public Flowable<MatchCreatBean> girlCreateRoom(String name, int videoType, int free) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // String.valueOf turns a null name into the text "null" instead of failing, so a missing
        // name still produces a request with roomName "null".
        map.put("roomName", String.valueOf(name));
        // videoType and free become strings by appending "", so videoType 2 and free 1 give type
        // "2" and clean_enter "1". Neither value is range-checked.
        map.put("type", videoType + "");
        map.put("clean_enter", free + "");
        map.put("sig", requestHelper.getSig(map));
        return netApi.girlCreateRoom(map)
                .subscribeOn(Schedulers.io());
    }

    // 女主播创建语音房间
    public Flowable<MatchCreatBean> girlCreateVoiceRoom(String name) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Unlike girlCreateRoom, the name is put directly without String.valueOf, and no type or
        // clean_enter keys are sent.
        map.put("roomName", name);
        map.put("sig", requestHelper.getSig(map));
        return netApi.girlCreateVoiceRoom(map)
                .subscribeOn(Schedulers.io());
    }

    // 语音房间列表
    public Flowable<MacthListRoomBean> voiceListRoom(int page) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Paged like girlListRoomV2; the page index is the only parameter specific to this call.
        map.put("page", String.valueOf(page));
        map.put("sig", requestHelper.getSig(map));
        return netApi.voiceListRoom(map)
                .subscribeOn(Schedulers.io());
    }

    // 语音房间礼物排行
    public Flowable<MatchSortListBean> voiceRoomGiftSort(String roomId, String toType, String toId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // roomId is always present. toType and toId are each added only when TextUtils.isEmpty
        // calls them non-empty, and it treats both null and "" as empty. For example toType "1"
        // with toId "" sends roomId and toType only.
        map.put("roomId", String.valueOf(roomId));
        if (!TextUtils.isEmpty(toType)){
            // Appending "" to a String that is already non-empty leaves it unchanged, so the value
            // goes out exactly as passed.
            map.put("toType", toType + "");
        }
        if (!TextUtils.isEmpty(toId)){
            map.put("toId", toId + "");
        }
        map.put("sig", requestHelper.getSig(map));
        return netApi.voiceRoomGiftSort(map)
                .subscribeOn(Schedulers.io());
    }

    // 获取群主头像
    public Flowable<MatchGroupHeadBean> pairRoomListHeadImg(String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // The room id is sent under the key groupId rather than roomId; pairRoomMembersList uses
        // the same key.
        map.put("groupId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.pairRoomListHeadImg(map)
                .subscribeOn(Schedulers.io());
    }

    // 配对群主礼物贡献
    public Flowable<MatchSortListBean> matchmakerGiftSort(String toId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // The argument named toId is what ends up under roomId, and it is the only value that
        // identifies the target.
        map.put("roomId", toId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.matchmakerGiftSort(map)
                .subscribeOn(Schedulers.io());
    }

    // 配对女主播礼物贡献
    public Flowable<MatchSortListBean> girlGiftSort(String roomId, String userId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // The userId argument is sent under the key girlId, next to the room id.
        map.put("roomId", roomId);
        map.put("girlId", userId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.girlGiftSort(map)
                .subscribeOn(Schedulers.io());
    }

    // 获取是否为配对用户
    public Flowable<MatchIsPairCarBean> isPairCard(String roomId,String paramId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Argument order differs from key order: the second parameter, paramId, becomes userId,
        // and the first becomes roomId.
        map.put("userId", paramId);
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.isPairCard(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Paged room list with the same request shape as girlListRoomV2, sent to netApi.girlListRoom
     * instead.
     */
    public Flowable<MacthListRoomBean> girlListRoom(int page) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("page", String.valueOf(page));
        map.put("sig", requestHelper.getSig(map));
        return netApi.girlListRoom(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Paged room list with exactly the same request as girlListRoom; only the netApi endpoint
     * differs.
     */
    public Flowable<MacthListRoomBean> userListRoom(int page) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("page", String.valueOf(page));
        map.put("sig", requestHelper.getSig(map));
        return netApi.userListRoom(map)
                .subscribeOn(Schedulers.io());
    }

    // 获取广告banner
    public Flowable<MatchBannerListBean> getRoomBannerList() throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // os is fixed at "0" for every banner request, and callers have no way to change it.
        map.put("os", "0");
        map.put("sig", requestHelper.getSig(map));
        return netApi.getRoomBannerList(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取房间数据
     *
     * @param roomId    房间id
     * @param eventType 0.KTV点歌
     * @param joinType  1.坐下 0.站起
     * @param joinId    变更id
     */
    public Flowable<MatchNumDataBean> roomData(String roomId, String eventType,
                                               String joinType, String joinId, String linkGirlId) throws OpensnsException {
        // Only roomId is mandatory. Each of the other four values is sent only when
        // StringUtils.isNotEmpty accepts it. For example, if only eventType "0" passes that check,
        // the request carries roomId, event_type and sig.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("roomId", roomId);
        // The Java parameters are camelCase, but three of the keys are snake_case (event_type,
        // join_type, join_id), while linkGirlId keeps its camelCase key. Changing a key spelling
        // changes the request.
        if (StringUtils.isNotEmpty(eventType)) {
            map.put("event_type", eventType);
        }
        if (StringUtils.isNotEmpty(joinType)) {
            map.put("join_type", joinType);
        }
        if (StringUtils.isNotEmpty(joinId)) {
            map.put("join_id", joinId);
        }
        if (StringUtils.isNotEmpty(linkGirlId)) {
            map.put("linkGirlId", linkGirlId);
        }
        map.put("sig", requestHelper.getSig(map));
        return netApi.roomData(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Looks a room up by its host rather than by a room id; hostId is the only parameter, and the
     * result has the same type as girlRoomInfo.
     */
    public Flowable<MatchRoomInfoBean> pairRoomById(String hostId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("hostId", hostId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.pairRoomById(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 上麦记时
     *
     * @param roomId 房间id
     * @param add_min 要加的时间
     */
    public Flowable<BaseBean> addOnLineHistory(String roomId, int add_min) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("roomId", roomId);
        // add_min is sent only when it is greater than 1. So 3 sends add_min "3", while 1, 0 or
        // any negative value sends no add_min key at all.
        if (add_min > 1) {
            map.put("add_min", String.valueOf(add_min));
        }
        map.put("sig", requestHelper.getSig(map));
        return netApi.addOnLineHistory(map)
                .subscribeOn(Schedulers.io());
    }
    /**
     * The same request as addOnLineHistory, including the add_min > 1 rule, sent to the user-side
     * endpoint.
     */
    public Flowable<BaseBean> userAddOnLineHistory(String roomId, int add_min) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("roomId", roomId);
        if (add_min > 1) {
            map.put("add_min", String.valueOf(add_min));
        }
        map.put("sig", requestHelper.getSig(map));
        return netApi.userAddOnLineHistory(map)
                .subscribeOn(Schedulers.io());
    }
    /**
     * The same request again, for the anchor-side endpoint. The three on-line-history methods
     * differ only in which netApi method receives the map.
     */
    public Flowable<BaseBean> girlAddOnLineHistory(String roomId, int add_min) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("roomId", roomId);
        if (add_min > 1) {
            map.put("add_min", String.valueOf(add_min));
        }
        map.put("sig", requestHelper.getSig(map));
        return netApi.girlAddOnLineHistory(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 配对房登录1分钟-移除在场列表
     * @param linkGirlId 走高频接口
     */
    public Flowable<BaseBean> pairRoomLinkLeft(String linkGirlId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Sends only linkGirlId; no room id is part of this request.
        map.put("linkGirlId", linkGirlId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.pairRoomLinkLeft(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 开播女主播获取推荐列表
     * 大屏广播，如果大厅有人在主播前面开播，但是这个主播排麦排在后面，我在等的时候会新开一个房间，或者正在和另外一个主播聊天系统推荐一个排麦少的主播给我
     * 场景是我在等待状态或者在聊天
     * @param roomId room_id：当前用户所在房间id说明(主播id是自定义id)
     */
    public Flowable<MatchRecommendInfo> matchGetRecommend(String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // The room id goes under the snake_case key room_id here, while most methods in this class
        // use roomId.
        map.put("room_id", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.matchGetRecommend(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 观众申请排麦
     * @param userId
     */
    public Flowable<BaseBean> userApply(String userId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // The single argument is sent under the key roomId, and no key named userId is sent.
        map.put("roomId", userId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.userApply(map)
                .subscribeOn(Schedulers.io());
    }
    /**
     * 女主播语音连接用户时，不同意连麦
     * @param roomId
     * @return
     */
    public Flowable<BaseBean> girlDisagreeOnVedio(String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Only roomId plus the signature is sent; no other party is named in the parameters.
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.girlDisagreeOnVedio(map)
                .subscribeOn(Schedulers.io());
    }
    /**
     * 用户聊天中断
     */
    public Flowable<BaseBean> userDisagreeOnVedio(String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // The same request shape as girlDisagreeOnVedio, sent to the user-side endpoint.
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.userDisagreeOnVedio(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 聊天扣钱
     */
    public Flowable<BaseBean> userLeftVedioPay(String roomId, String girlId, String vedioType, boolean isExclusive) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // roomId, girlId and vedioType are always sent; vedioType travels as the caller's string,
        // unchanged.
        map.put("roomId", roomId);
        map.put("girlId", girlId);
        map.put("vedioType", vedioType);
        // room_type "1" is added only when both the caller's isExclusive and the global
        // Constants.isExclusive are true. For example, isExclusive true while the global switch is
        // off sends no room_type key.
        if (isExclusive && Constants.isExclusive){
            map.put("room_type", "1");
        }
        map.put("sig", requestHelper.getSig(map));
        return netApi.userLeftVedioPay(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 女主播聊天退出椅子
     */
    public Flowable<BaseBean> girlLeftVedio(String roomId, boolean isExclusive) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("roomId", roomId);
        // The same double condition as in userLeftVedioPay decides whether room_type "1" is sent.
        if (isExclusive  && Constants.isExclusive){
            map.put("room_type", "1");
        }
        map.put("sig", requestHelper.getSig(map));
        return netApi.girlLeftVedio(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 女主播申请排麦
     * @param roomId
     * @return
     */
    public Flowable<BaseBean> girlApply(String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Only roomId plus the signature is sent.
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.girlApply(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 用户下麦
     * @param roomId
     * @return
     */
    public Flowable<BaseBean> userLeftLink(String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Only roomId plus the signature is sent, so the request itself does not name which user
        // leaves.
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.userLeftLink(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 邀请girl列表录入接口
     */
    public Flowable<BaseBean> addInviteGirl(String girlList, String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // girlList is sent as one string under girlids. This method does not split or join ids, so
        // the caller must supply the list in its final text form.
        map.put("girlids", girlList);
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.addInviteGirl(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 邀请观众列表录入
     * @param userList 用户列表
     * @param roomId 房间ID
     * @return
     * @throws OpensnsException
     */
    public Flowable<BaseBean> addInviteUser(String userList, String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // The viewer counterpart of addInviteGirl: the id list goes out as a single userids string
        // next to roomId.
        map.put("userids", userList);
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.addInviteUser(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 申请用户列表录入接口
     */
    public Flowable<BaseBean> addApplyUser(String uIds, String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Uses the same userids and roomId keys as addInviteUser; only the endpoint tells an
        // applicant list from an invite list.
        map.put("userids", uIds);
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.addApplyUser(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 录入申请girl列表
     */
    public Flowable<BaseBean> addApplyGirl(String girlIds, String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Uses the same girlids and roomId keys as addInviteGirl, sent to the applicant endpoint.
        map.put("girlids", girlIds);
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.addApplyGirl(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 用户调用微信预下单
     * @param zId
     */
    public Flowable<MatchCreatOrderBean> createPrepaid(String zId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // zId is the only parameter specific to this call and goes under the roomId key.
        map.put("roomId",zId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.createPrepaid(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * VIP用户对女主播点亮粉色灯牌
     * @param roomType 房间类型
     * @param girId 主播方id
     *
     */
    public Flowable<SendGiftBean> matchSendLike(String roomId, String girId, String roomType, String jsonString, String linkRoomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("roomId",roomId);
        map.put("roomType",roomType);
        map.put("girlId",girId);
        // content and extra are always the literal "1"; callers cannot vary them through this
        // method.
        map.put("content","1");
        map.put("extra","1");
        // jsonString is put unconditionally. linkRoomId below is added only when TextUtils.isEmpty
        // reports it non-empty, which means neither null nor "".
        map.put("jsonString", jsonString);
        if (!TextUtils.isEmpty(linkRoomId)){
            map.put("linkRoomId",linkRoomId);
        }
        map.put("sig", requestHelper.getSig(map));
        return netApi.matchSendLike(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 用户同意或取消连线
     * @param roomId
     * @param vedioType
     * @param agree_type
     *
     */
    public Flowable<BaseBean> useragreeOnVedio(String roomId, String vedioType, int agree_type) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // agree_type is turned into text from the int, so 1 becomes "1"; vedioType is sent as
        // given.
        map.put("roomId",roomId);
        map.put("vedioType",vedioType);
        map.put("agree_type", String.valueOf(agree_type));
        map.put("sig", requestHelper.getSig(map));
        return netApi.useragreeOnVedio(map)
                .subscribeOn(Schedulers.io());
    }
    /**
     * 女主播判断成功与否
     * @param roomId
     * @param agree_type
     *
     */
    public Flowable<BaseBean> girlAgreeOnVedio(String roomId, int agree_type) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Like useragreeOnVedio but without vedioType: only the room and agree_type are sent.
        map.put("roomId",roomId);
        map.put("agree_type", String.valueOf(agree_type));
        map.put("sig", requestHelper.getSig(map));
        return netApi.girlAgreeOnVedio(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 踢人出房接口
     * @param roomId 房间ID
     * @param user_id 被踢对象ID
     * @param user_type 被踢对象type
     * @param type 踢多久
     *
     */
    public Flowable<BaseBean> pairKitOut(String roomId, String user_id, int user_type, int type) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Parameters are renamed on the way out: roomId goes to room_id, user_id to join_id,
        // user_type to join_type and type to block_type. For example ("7", "42", 1, 2) sends
        // room_id "7", join_id "42", join_type "1" and block_type "2".
        map.put("room_id",roomId);
        map.put("join_id",user_id);
        map.put("join_type", String.valueOf(user_type));
        map.put("block_type", String.valueOf(type));
        map.put("sig", requestHelper.getSig(map));
        return netApi.pairKitOut(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 房间人员列表
     */
    public Flowable<MatchGroupMembersBean> pairRoomMembersList(String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // As in pairRoomListHeadImg, the room id is sent under groupId.
        map.put("groupId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.pairRoomMembersList(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 女主播获取房间信息
     */
    public Flowable<MatchRoomInfoBean> girlRoomInfo(String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Returns MatchRoomInfoBean, the same type as pairRoomById and girlPartyRoomInfo, though
        // each of the three calls a different endpoint.
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.girlRoomInfo(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 女主播退出房间
     */
    public Flowable<BaseBean> leftRoom(String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Only roomId is sent; compare partyLeftRoom, which can also carry a leave_type.
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.leftRoom(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 女主播轮询1分钟用户进/下麦接口
     */
    public Flowable<MatchRoomLinkInfoBean> pairRoomLinkInfo(String roomId, String girlId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // The girlId argument is sent as linkGirlId, the same key that pairRoomLinkLeft and
        // roomData use.
        map.put("roomId", roomId);
        map.put("linkGirlId", girlId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.pairRoomLinkInfo(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 交友房在场人员接口（观众）
     */
    public Flowable<MatchRoomUserListBean> listJoinUser(String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // listJoinUser, listJoinGirl, listActiveUser and listActiveGirl all send the same
        // roomId-only request; they differ only in endpoint and response type.
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.listJoinUser(map)
                .subscribeOn(Schedulers.io());
    }
    /**
     * 交友房在场人员接口（主播）
     */
    public Flowable<MatchRoomGirlListBean> listJoinGirl(String roomId) throws OpensnsException {
        // Same roomId-only map as listJoinUser, parsed as MatchRoomGirlListBean.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.listJoinGirl(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 交友房在聊人员接口（用户）
     */
    public Flowable<MatchActiveUserBean> listActiveUser(String roomId) throws OpensnsException {
        // Same roomId-only map again, parsed as MatchActiveUserBean.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.listActiveUser(map)
                .subscribeOn(Schedulers.io());
    }
    /**
     * 交友房在聊人员接口（主播）
     */
    public Flowable<MatchActiveGirlBean> listActiveGirl(String roomId) throws OpensnsException {
        // Same roomId-only map, parsed as MatchActiveGirlBean.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.listActiveGirl(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 配对房视频连接前判断
     */
    public Flowable<MatchCanOnVideoBean> canOnVedio(String targetId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // targetId is sent as user_id, and no room id is part of this check.
        map.put("user_id", targetId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.canOnVedio(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 添加黑名单
     */
    public Flowable<BaseBean> pairAddBlack(String roomId, String user_type, String user_id) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // user_type and user_id are sent as joinType and joinId. These are camelCase here, unlike
        // the join_type and join_id keys in roomData and pairKitOut.
        map.put("roomId", roomId);
        map.put("joinType",user_type);
        map.put("joinId",user_id);
        map.put("sig", requestHelper.getSig(map));
        return netApi.pairAddBlack(map)
                .subscribeOn(Schedulers.io());
    }


    /**
     * 判断是否被对方拉黑了
     */
    public Flowable<MatchBannedBean> pairIsBlack(String roomId, String createId, String user_type, String user_id) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Adds createId on top of the pairAddBlack keys, so the check names the room creator as
        // well as the joining party.
        map.put("roomId", roomId);
        map.put("createId", createId); // 女主播id
        map.put("joinType",user_type);
        map.put("joinId",user_id);
        map.put("sig", requestHelper.getSig(map));
        return netApi.pairIsBlack(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 取消黑名单
     */
    public Flowable<BaseBean> pairDelBlack(String roomId, String user_type, String user_id) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Uses the same keys as pairAddBlack; only the endpoint decides whether the entry is added
        // or removed.
        map.put("roomId", roomId);
        map.put("joinType",user_type);
        map.put("joinId",user_id);
        map.put("sig", requestHelper.getSig(map));
        return netApi.pairDelBlack(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 分享
     */
    public Flowable<MatchShareSucBean> shareReward(int sType) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // The int share type is turned into text, so 2 becomes "2".
        map.put("shareType", String.valueOf(sType));
        map.put("sig", requestHelper.getSig(map));
        return netApi.shareReward(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * （开播）获取服务列表
     */
    @Deprecated
    public  Flowable<MatchGetGuardBean> getGuard() throws OpensnsException {
        // Sends only the signed base map. getRoomGuard and getRoomGuardByUser further down add
        // keys for the room or the target.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getGuard(map)
                .subscribeOn(Schedulers.io());
    }
    /**
     * 语音加钱
     */
    public  Flowable<BaseBean> voiceAddOnLineHistory(String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // String.valueOf turns a null roomId into the text "null"; the voice-room methods below
        // put their ids the same way.
        map.put("roomId", String.valueOf(roomId));
        map.put("sig", requestHelper.getSig(map));
        return netApi.voiceAddOnLineHistory(map)
                .subscribeOn(Schedulers.io());
    }
    /**
     * 观众语音申请上麦
     * **/
    public  Flowable<BaseBean> voiceRoomApply(String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Only roomId plus the signature; the applicant is not named in the parameters.
        map.put("roomId", String.valueOf(roomId));
        map.put("sig", requestHelper.getSig(map));
        return netApi.voiceRoomApply(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 女主播同意分配在麦
     * **/
    public  Flowable<BaseBean> agreeOnVoice(String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // agreeOnVoice and disagreeOnVedio send identical maps; only the endpoint carries the
        // decision.
        map.put("roomId", String.valueOf(roomId));
        map.put("sig", requestHelper.getSig(map));
        return netApi.agreeOnVoice(map)
                .subscribeOn(Schedulers.io());
    }
    /**
     * 女主播不同意分配在麦
     * **/
    public  Flowable<BaseBean> disagreeOnVedio(String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Same map as agreeOnVoice, routed to the disagree endpoint.
        map.put("roomId", String.valueOf(roomId));
        map.put("sig", requestHelper.getSig(map));
        return netApi.disagreeOnVedio(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     *（开播）获取推荐列表
     *
     **/
    @Deprecated
    public Flowable<MatchRecommendRoomInfo> matchGetRecommendRoom(String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Forwards to netApi.matchGetRecommendList, not to a method named after this wrapper.
        // matchGetRecommendRoomV2 sends the same room_id key to matchGetRecommendListV2.
        map.put("room_id", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.matchGetRecommendList(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     *用户列表---我浏览过的群列表
     *
     **/
    public Flowable<MatchLeftRoomBean> pairLeftRoomList() throws OpensnsException {
        // No parameters besides the signed base map.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.pairLeftRoomList(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取跨房申请列表
     * **/
    public Flowable<MatchCrossListBean> getCrossLinkList(String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // getCrossLinkList and getCrossAcceptLink send the same roomId-only map, and both return
        // MatchCrossListBean.
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getCrossLinkList(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 申请列表中主动申请的对方群
     *
     * @param linkRoomId
     * @return
     * @throws OpensnsException
     */
    public Flowable<MatchCrossApplyBean> crossApplyLink(String linkRoomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Names the other room through linkRoomId; the caller's own room id is not sent.
        map.put("linkRoomId", linkRoomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.crossApplyLink(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取跨房申接受的列表
     * **/
    public Flowable<MatchCrossListBean> getCrossAcceptLink(String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("roomId", roomId);
        // Same request as getCrossLinkList, sent to the accept-list endpoint.
        map.put("sig", requestHelper.getSig(map));
        return netApi.getCrossAcceptLink(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 接受对方房间的连麦邀请
     * @param fromRoomId 发出邀请的房间id
     */
    public Flowable<BaseBean> crossAcceptLink(String fromRoomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // fromRoomId is the only parameter.
        map.put("fromRoomId", fromRoomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.crossAcceptLink(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 接受或拒绝申请的列表
     * @param  formRoomId 为各个群房间id
     * @param typeId 1为接受 2为拒绝
     * **/
    public Flowable<BaseBean> voiceroomToVoice(String formRoomId, String typeId, int type) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // formRoomId goes out under roomId. typeId is already a String, so String.valueOf only
        // changes a null into "null", while type is an int, so 3 becomes "3".
        map.put("roomId", String.valueOf(formRoomId));
        map.put("typeId", String.valueOf(typeId));
        map.put("type", String.valueOf(type));
        map.put("sig", requestHelper.getSig(map));
        return netApi.voiceroomToVoice(map)
                .subscribeOn(Schedulers.io());
    }


    /**
     * 管理员添加或删除黑名单
     * **/
    public Flowable<BaseBean> masterAddOrDelBan(boolean isAdd,String roomId,String joinId, int joinType) throws OpensnsException {
        // The map and its sig are built once, before the branch. The add and remove endpoints
        // therefore receive the same signed parameters, and isAdd only picks the netApi method.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("roomId", String.valueOf(roomId));
        map.put("joinId", String.valueOf(joinId));
        // joinType is an int here, so 1 becomes "1", while pairAddBlack takes the same key as a
        // String.
        map.put("joinType", String.valueOf(joinType));
        map.put("sig", requestHelper.getSig(map));
        if (isAdd){
            return netApi.masterAddBan(map)
                    .subscribeOn(Schedulers.io());
        }else {
            return netApi.masterRemoveBan(map)
                    .subscribeOn(Schedulers.io());
        }
    }

    /**
     * 用户添加或删除黑名单
     * **/
    public Flowable<BaseBean> addOrDelBan(boolean isAdd,String roomId) throws OpensnsException {
        // Builds the map once and then branches, as in masterAddOrDelBan, with roomId as the only
        // parameter: true goes to addban, false to removeBan.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("roomId", String.valueOf(roomId));
        map.put("sig", requestHelper.getSig(map));
        if (isAdd){
            return netApi.addban(map)
                    .subscribeOn(Schedulers.io());
        }else {
            return netApi.removeBan(map)
                    .subscribeOn(Schedulers.io());
        }
    }

    /**
     * 选中主播点火
     * **/
    public Flowable<MatchFireBean> voiceroomGirlGift(String roomId, String girlId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Both ids pass through String.valueOf, so a null argument is sent as the text "null".
        map.put("roomId", String.valueOf(roomId));
        map.put("girlId", String.valueOf(girlId));
        map.put("sig", requestHelper.getSig(map));
        return netApi.voiceroomGirlGift(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 语音房详情
     * **/
    public Flowable<MatchAudioRoomDetailBean> voiceRoomDetail(String roomId, int page) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Combines a room id with a page number, so ("12", 2) sends roomId "12" and page "2".
        map.put("roomId", String.valueOf(roomId));
        map.put("page", String.valueOf(page));
        map.put("sig", requestHelper.getSig(map));
        return netApi.voiceRoomDetail(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 语音房下线计时
     * **/
    public Flowable<BaseBean> voiceLeftRoom(String roomId ) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // voiceLeftRoom and leftVoice send identical roomId-only maps to different endpoints.
        map.put("roomId", String.valueOf(roomId));
        map.put("sig", requestHelper.getSig(map));
        return netApi.voiceLeftRoom(map)
                .subscribeOn(Schedulers.io());
    }
    /**
     * 语音房退出
     * **/
    public Flowable<BaseBean> leftVoice(String roomId ) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Same map as voiceLeftRoom, sent to the leave endpoint.
        map.put("roomId", String.valueOf(roomId));
        map.put("sig", requestHelper.getSig(map));
        return netApi.leftVoice(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 观众端-女主播贡献id
     **/
    @Deprecated
    public Flowable<MatchGirlSortBean> giftSort(int girlId, int page) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // The int girlId is turned into text under girl_id (snake_case), while userSort below uses
        // the camelCase key userId.
        map.put("girl_id", String.valueOf(girlId));
        map.put("page", String.valueOf(page));
        map.put("sig", requestHelper.getSig(map));
        return netApi.giftSort(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 观众端--用户贡献id
     **/
    @Deprecated
    public Flowable<MatchGirlSortBean> userSort(int userId, int page) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // The int userId and page are both sent as decimal text, so (5, 1) gives userId "5" and
        // page "1".
        map.put("userId", String.valueOf(userId));
        map.put("page", String.valueOf(page));
        map.put("sig", requestHelper.getSig(map));
        return netApi.userSort(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     *（开播）获取服务列表
     */
    @Deprecated
    public  Flowable<MatchGetGuardBean> getUserGuard() throws OpensnsException {
        // The same parameterless request as getGuard, sent to getUserGuard.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getUserGuard(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 用户贡献列表
     *
     * @throws OpensnsException
     */
    public Flowable<MatchSortListBean> userGiftSort(String roomId, String toId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // toId is sent under userId, next to roomId.
        map.put("roomId", roomId);
        map.put("userId", toId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.userGiftSort(map)
                .subscribeOn(Schedulers.io());
    }


    /**
     * 开启关闭自动邀请用户
     *
     * **/
    public Flowable<BaseBean> autoInviteUser(String roomId, int status) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // status becomes auto_status by string concatenation, so 1 gives "1", and any int passes
        // through unchecked. autoInviteUserByAudio, autoInviteUserByParty, autoOnVideo and
        // autoOnVideoByParty send the same room_id and auto_status pair to their own endpoints.
        map.put("room_id", roomId);
        map.put("auto_status", status + "");
        map.put("sig", requestHelper.getSig(map));
        return netApi.autoInviteUser(map)
                .subscribeOn(Schedulers.io());
    }


    /**女主播创建派对语音房**/
    public  Flowable<MatchCreatBean> girlCreatePartyRoom(String roomName) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Takes only a name, unlike girlCreateRoom, which also sends type and clean_enter;
        // String.valueOf sends a null name as "null".
        map.put("roomName", String.valueOf(roomName));
        map.put("sig", requestHelper.getSig(map));
        return netApi.girlCreatePartyRoom(map)
                .subscribeOn(Schedulers.io());
    }

    /**
    * 女主播获取派对房间信息
     **/
    public  Flowable<MatchRoomInfoBean> girlPartyRoomInfo(String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Same roomId-only shape as girlRoomInfo, sent to the party endpoint.
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.girlPartyRoomInfo(map)
                .subscribeOn(Schedulers.io());
    }

    /**
    * 查询加钱接口
     **/
    public Flowable<BaseBean> partyAddOnLineHistory(String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // There is no add_min here: unlike addOnLineHistory, this call always sends just roomId.
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.partyAddOnLineHistory(map)
                .subscribeOn(Schedulers.io());
    }

    /**
    * 派对房离开房间接口
     **/
    public Flowable<BaseBean> partyLeftRoom(String roomId, int leave_type) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("roomId", roomId);
        // -1 means leave_type is left out; any other value, including 0, is sent, so 0 gives
        // leave_type "0".
        if (leave_type != -1){
            map.put("leave_type", String.valueOf(leave_type));
        }
        map.put("sig", requestHelper.getSig(map));
        return netApi.partyLeftRoom(map)
                .subscribeOn(Schedulers.io());
    }

    /**获取房间数据接口**/
    public Flowable<MatchNumDataBean> partyRoomData(String roomId, String eventType,
                                                    String joinType, String joinId) throws OpensnsException {
        // Same optional-parameter logic as roomData, but without linkGirlId: roomId is always
        // sent, and the other three only when StringUtils.isNotEmpty accepts them.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("roomId", roomId);
        if (StringUtils.isNotEmpty(eventType)) {
            map.put("event_type", eventType);
        }
        if (StringUtils.isNotEmpty(joinType)) {
            map.put("join_type", joinType);
        }
        if (StringUtils.isNotEmpty(joinId)) {
            map.put("join_id", joinId);
        }
        map.put("sig", requestHelper.getSig(map));
        return netApi.partyRoomData(map)
                .subscribeOn(Schedulers.io());
    }
    /**
    * 交友房在场人员接口（观众）
     **/
    public  Flowable<MatchPartyRoomUserListBean> partyListJoinUser(String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Returns MatchPartyRoomUserListBean rather than the MatchRoomUserListBean of
        // listJoinUser, though the request is the same.
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.partyListJoinUser(map)
                .subscribeOn(Schedulers.io());
    }

    /**
    * 派对房申请上麦接口
     **/
    public  Flowable<BaseBean> partyApply(String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Only roomId plus the signature is sent.
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.partyApply(map)
                .subscribeOn(Schedulers.io());
    }

    /**
    * 派对房女主播同意视频接口
     **/
    public Flowable<BaseBean> partyAgreeOnVedio(String roomId, int agree_type) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.partyAgreeOnVedio(map)
                .subscribeOn(Schedulers.io());
    }
    /**
    * 派对房-拒绝连线接口
     **/
    public Flowable<BaseBean> partyDisagreeOnVedio(String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Only roomId plus the signature is sent.
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.partyDisagreeOnVedio(map)
                .subscribeOn(Schedulers.io());
    }

    /**
    * 派对房主播端-女主播通知女主播下麦接口
     **/
    public  Flowable<BaseBean> partyLeftVedio(String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Only roomId plus the signature is sent.
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.partyLeftVedio(map)
                .subscribeOn(Schedulers.io());
    }

    /**派对房主播端-申请视频连接用户列表录入接口**/
    public Flowable<BaseBean> partyAddApply(String userIds, String girlIds, String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Sends the viewer and anchor id lists together in one request, as userids and girlids,
        // where the non-party code uses separate addApplyUser and addApplyGirl calls.
        map.put("userids", userIds);
        map.put("girlids", girlIds);
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.partyAddApply(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 语音引擎-礼物排行
     *  @param roomId  roomId
     *  @param toType 礼物类型（0：给自己，1：给主播，2：给嘉宾，空：给房间，3: 给全麦，4: 某用户）
     *  @param toId 例如礼物是送给 main_girl,则  to_id=  界面上的 user_id
     */
    public Flowable<MatchSortListBean> partyGiftSort(String roomId, String toType, String toId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Unlike voiceRoomGiftSort, toType and toId are always put as given, so an empty toType is
        // sent as a key rather than left out.
        map.put("roomId", roomId);
        map.put("toType", toType);
        map.put("toId", toId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.partyGiftSort(map)
                .subscribeOn(Schedulers.io());
    }

    /**
    * 我关注的背对背
     **/
    public  Flowable<MatchFriendListBean> friendListRoom(int page) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Paged like the other list calls; the page index is the only parameter.
        map.put("page", String.valueOf(page));
        map.put("sig", requestHelper.getSig(map));
        return netApi.friendListRoom(map)
                .subscribeOn(Schedulers.io());
    }


    /**
     * Builds a multipart form rather than sending the map alone: the image file is one part, and
     * each signed parameter becomes its own text part. It returns a Retrofit Call with no
     * scheduler attached, so the caller chooses between execute, which blocks and must stay off
     * the main thread, and enqueue.
     */
    public Call<ResponseBody> reportRoom(int to_type, int to_id, int block_type, String img) throws OpensnsException {
        // The path is wrapped without an existence check. OkHttp opens the file only when the body
        // is written, so a missing image shows up as a failed call rather than here.
        File file = new File(img);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        // The file name is percent-encoded for the part header, so "my shot.jpg" becomes
        // "my%20shot.jpg".
        String fileName = Uri.encode(file.getName());
        builder.addFormDataPart("img", fileName, fileBody);
        // The parameters are built and signed the same way as in the Flowable methods. The file
        // part is not in the map, so getSig never sees it.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("to_type", to_type + "");
        map.put("to_id", to_id + "");
        map.put("block_type", block_type + "");
        map.put("sig", requestHelper.getSig(map));

        // Copies every map entry, sig included, into the form as a text part, in the map's own
        // iteration order.
        for (String key : map.keySet()) {
            builder.addFormDataPart(key, map.get(key));
        }
        return netApi.reportRoom(builder.build());
    }

    /**
         * 修改排麦列表视频交友房接口
          * @param roomId
          * @param vedio_index
        **/
    public Flowable<BaseBean> updateVedioIndex(String roomId, String vedio_index) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // vedio_index is sent as the caller's string, so any encoding of the order is up to the
        // caller. This call uses the key room_id, while getVedioIndex below sends roomId.
        map.put("room_id", roomId);
        map.put("vedio_index", vedio_index);
        map.put("sig", requestHelper.getSig(map));
        return netApi.updateVedioIndex(map)
                .subscribeOn(Schedulers.io());
    }

    /**
         * 获取排麦列表视频交友房接口
          * @param roomId
        **/
    public Flowable<PartyWheatListBean> getVedioIndex(String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Only roomId is sent; the result is parsed as PartyWheatListBean.
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getVedioIndex(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 语音聊天室（开播）获取服务列表
     */
    public  Flowable<MatchGetGuardBean> getRoomGuard(String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // The argument named roomId is sent as room_create_id.
        map.put("room_create_id", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getRoomGuard(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 房间贡献排行榜(语音聊天室)
     */
    public Flowable<MatchGirlSortBean> giftRoomSort(int toId, int toType, int page) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // All three ints are turned into text, so (100, 1, 2) sends to_id "100", to_type "1" and
        // page "2".
        map.put("to_id", String.valueOf(toId));
        map.put("to_type", String.valueOf(toType));
        map.put("page", String.valueOf(page));
        map.put("sig", requestHelper.getSig(map));
        return netApi.giftRoomSort(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 设置配对房观众/主播交友功能
     * @param roomId
     * @param girlEnter 是否开启(-1:不设置 0:关闭 1：开启)
     * @param userEnter 是否开启(-1:不设置 0:关闭 1：开启)
     */
    public  Flowable<BaseBean> updateRoomEnter(String roomId, int girlEnter, int userEnter) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("room_id", roomId);
        // -1 leaves a flag out of the request. For example, girlEnter 1 with userEnter -1 sends
        // only girl_enter "1", and both at -1 send just room_id and sig.
        if (userEnter != -1){
            map.put("user_enter", userEnter + "");
        }
        if (girlEnter != -1){
            map.put("girl_enter", girlEnter + "");
        }
        map.put("sig", requestHelper.getSig(map));
        return netApi.updateRoomEnter(map)
                .subscribeOn(Schedulers.io());
    }


    /**
     * 开启ktv功能
     */
    public  Flowable<BaseBean> openKtv() throws OpensnsException {
        // No room id is sent; the request is only the signed base map.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.openKtv(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 关闭ktv功能
     */
    public  Flowable<BaseBean> closeKtv() throws OpensnsException {
        // Same parameterless request as openKtv, sent to the close endpoint.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.closeKtv(map)
                .subscribeOn(Schedulers.io());
    }


    /**
     * 搜索歌曲列表
     */
    public  Flowable<MusicListBean> fetchSongList(int page, String searchKey) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // The search key goes under param, the same key pairSearchRoomV2 uses, with page
        // alongside; page 2 and "abc" send param "abc" and page "2".
        map.put("param", searchKey);
        map.put("page", String.valueOf(page));
        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchSongList(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 默认热门歌曲列表
     */
    public  Flowable<MusicListBean> fetchHotSongList() throws OpensnsException {
        // Unpaged: only the signed base map is sent, unlike fetchSongList and
        // fetchHistorySongList.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchHotSongList(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 已点列表
     */
    public  Flowable<MusicAlreadyListBean> fetchAlreadySongList(String roomId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Uses room_id and returns MusicAlreadyListBean instead of MusicListBean.
        map.put("room_id", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchAlreadySongList(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 历史记录
     */
    public  Flowable<MusicListBean> fetchHistorySongList(int page) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Paged by page alone; no room or search key is sent.
        map.put("page", String.valueOf(page));
        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchHistorySongList(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 添加点歌
     */
    public  Flowable<BaseBean> fetchClickSong(String roomId, String musicId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Adds a song by music_id to room_id. The removal, lyrics and cut calls below refer to the
        // entry by select_id instead.
        map.put("room_id", roomId);
        map.put("music_id", musicId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchClickSong(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 房主 删除点歌
     */
    public  Flowable<BaseBean> fetchRemoveSong(String selectId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // select_id is the only parameter.
        map.put("select_id", selectId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchRemoveSong(map)
                .subscribeOn(Schedulers.io());
    }


    /**
     * 歌词获取
     */
    public  Flowable<MusicDetailBean> fetchSongInfo(String selectId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Same select_id-only request as fetchRemoveSong, parsed as MusicDetailBean.
        map.put("select_id", selectId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchSongInfo(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 切歌
     */
    public  Flowable<BaseBean> fetchSongCut(String selectId, int status) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // status is an int sent as text, so 1 gives "1", alongside select_id.
        map.put("select_id", selectId);
        map.put("status", String.valueOf(status));
        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchSongCut(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 配对房 观众我的关注接口（观众）
     **/
    public Flowable<MatchFocusListBean> userFocusInRoom()  throws OpensnsException{
        // No parameters besides the signed base map.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.userFocusInRoom(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 开启关闭语音聊天室用户自动上麦
     *
     * **/
    public Flowable<BaseBean> autoInviteUserByAudio(String roomId, int status) throws OpensnsException {
        // Same room_id and auto_status request as autoInviteUser, sent to the audio-room endpoint.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("room_id", roomId);
        map.put("auto_status", status + "");
        map.put("sig", requestHelper.getSig(map));
        return netApi.autoInviteUserByAudio(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 开启关闭派对房用户自动上麦
     *  1.用户在场上2分钟不说话，则自动帮助用户下麦。（当他说话时，则又会自动帮助用户上麦。）
     * **/
    public Flowable<BaseBean> autoInviteUserByParty(String roomId, int status) throws OpensnsException {
        // Same room_id and auto_status request again, sent to the party endpoint.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("room_id", roomId);
        map.put("auto_status", status + "");
        map.put("sig", requestHelper.getSig(map));
        return netApi.autoInviteUserByParty(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same parameterless request as getSearchHistory, but it never adds room_type, whatever
     * Constants.isExclusive says.
     */
    public Flowable<HomeSearchHistoryBean> getSearchHistoryV2() throws OpensnsException{
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getSearchHistoryV2(map)
                .subscribeOn(Schedulers.io());
    }
    /**
     * 获取黑名单
     * **/
    public  Flowable<MatchListBlackBean> getListBlack() throws OpensnsException {
        // Only the signed base map is sent.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getListBlack(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Reads from a different endpoint than getListBlack and returns MatchListBlockBean; the
     * request is just the signed base map.
     */
    public  Flowable<MatchListBlockBean> getListBlock() throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getListBlock(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 取消配对房拉黑
     *
     * **/
    public Flowable<BaseBean> pairDelBlock( String user_type, String user_id) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Unlike pairDelBlack, no roomId is sent; only joinType and joinId identify the entry.
        map.put("joinType",user_type);
        map.put("joinId",user_id);
        map.put("sig", requestHelper.getSig(map));
        return netApi.pairDelBlock(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取群等级
     *
     * **/
    public Flowable<MatchGroupLevelBean> getGroupLevel(String group_id) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // The group id goes under group_id (snake_case), while pairRoomListHeadImg and
        // pairRoomMembersList use groupId.
        map.put("group_id",group_id);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getGroupLevel(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 配对房开启视频（开启或者关闭）
     *
     * **/
    public Flowable<BaseBean> autoOnVideo(String roomId, int status) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Same room_id and auto_status pair as autoInviteUser, so status 0 sends auto_status "0".
        map.put("room_id", roomId);
        map.put("auto_status", status + "");
        map.put("sig", requestHelper.getSig(map));
        return netApi.autoOnVideo(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 发红包
     */
    public  Flowable<MatchRedPacketSendBean> sendRedPacket(int roomType, String roomId, int red_score, int red_count, int start_type) throws OpensnsException {
        // Every numeric argument becomes decimal text: (1, "9", 100, 5, 0) sends room_type "1",
        // room_id "9", red_score "100", red_count "5" and start_type "0". Nothing here relates
        // red_score to red_count.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("room_type", String.valueOf(roomType));
        map.put("room_id", roomId);
        map.put("red_score", String.valueOf(red_score));
        map.put("red_count", String.valueOf(red_count));
        map.put("start_type", String.valueOf(start_type));
        map.put("sig", requestHelper.getSig(map));
        return netApi.sendRedPacket(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * redPacketInfo, redPacketOpen and redPacketUserList all refer to one packet through
     * red_package_id, and it is their only parameter.
     */
    public  Flowable<MatchRedPacketInfoBean> redPacketInfo(String red_package_id) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("red_package_id", red_package_id);
        map.put("sig", requestHelper.getSig(map));
        return netApi.redPacketInfo(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same red_package_id-only request as redPacketInfo, parsed as MatchRedPacketOpenBean.
     */
    public  Flowable<MatchRedPacketOpenBean> redPacketOpen(String red_package_id) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("red_package_id", red_package_id);
        map.put("sig", requestHelper.getSig(map));
        return netApi.redPacketOpen(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * room_type is an int turned into text, as in sendRedPacket, so 2 gives "2".
     */
    public  Flowable<MatchRedPacketListBean> redPacketList(String room_id, int room_type) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("room_id", room_id);
        map.put("room_type", String.valueOf(room_type));
        map.put("sig", requestHelper.getSig(map));
        return netApi.redPacketList(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same red_package_id-only request, parsed as MatchRedPacketLogBean.
     */
    public  Flowable<MatchRedPacketLogBean> redPacketUserList(String red_package_id) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("red_package_id", red_package_id);
        map.put("sig", requestHelper.getSig(map));
        return netApi.redPacketUserList(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * myRedPacketSendList and myRedPacketRewardList send only a page number; neither names a room.
     */
    public  Flowable<MatchRedPacketSendHistoryBean> myRedPacketSendList(int page) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("page", String.valueOf(page));
        map.put("sig", requestHelper.getSig(map));
        return netApi.myRedPacketSendList(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same page-only request as myRedPacketSendList, sent to the reward-history endpoint.
     */
    public  Flowable<MatchRedPacketRewardHistoryBean> myRedPacketRewardList(int page) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("page", String.valueOf(page));
        map.put("sig", requestHelper.getSig(map));
        return netApi.myRedPacketRewardList(map)
                .subscribeOn(Schedulers.io());
    }

    // 房屏蔽接口
    public  Flowable<BaseBean> addRoomMsg(int roomType,String room_id,int block,String msg) throws OpensnsException {
        // roomType and block are ints turned into text, so (1, "9", 1, "x") sends room_type "1",
        // room_id "9", block "1" and msg "x".
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("room_type", String.valueOf(roomType));
        map.put("room_id", room_id);
        map.put("block", String.valueOf(block));
        map.put("msg", msg);
        map.put("sig", requestHelper.getSig(map));
        return netApi.addRoomMsg(map)
                .subscribeOn(Schedulers.io());
    }

    // 停止麦上的扬声
    public Flowable<MatchVoiceBean> stopVoice() throws OpensnsException{
        // Sends only the signed base map and returns a MatchVoiceBean rather than a BaseBean.
        Map<String,String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.stopVoice(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 交友房开关
     * 开启关闭派对房用户自动上麦
     *  1.用户在场上5分钟不说话，则自动帮助用户下麦。（当他说话时，则又会自动帮助用户上麦。）
     * **/
    public Flowable<BaseBean> autoOnVideoByParty(String roomId, int status) throws OpensnsException {
        // Same room_id and auto_status pair as the other auto switches, sent to its own party
        // endpoint.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("room_id", roomId);
        map.put("auto_status", status + "");
        map.put("sig", requestHelper.getSig(map));
        return netApi.autoOnVideoByParty(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 配对房和派对房 开启关闭 神仙
     * angel_status:int 0：关闭，1：开启
     **/
    public Flowable<BaseBean> setAngelStatus(String roomId, int angelStatus) throws OpensnsException {
        // angelStatus becomes angel_status text, so 1 gives "1"; any int passes through unchecked.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("room_id", roomId);
        map.put("angel_status", angelStatus + "");
        map.put("sig", requestHelper.getSig(map));
        return netApi.setAngelStatus(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 老派的总麦上贡献值排行
     * @param roomId
     * @return
     */
    public Flowable<PartySortListBean> fetchTotalGiftSort(String roomId) throws OpensnsException {
        // fetchTotalGiftSort and fetchTotalAudioSort both send only roomId and return
        // PartySortListBean.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchTotalGiftSort(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 老派的总麦上听音送礼贡献值排行
     * @param roomId
     * @return
     */
    public Flowable<PartySortListBean> fetchTotalAudioSort(String roomId) throws OpensnsException {
        // Same roomId-only request as fetchTotalGiftSort, sent to the audio ranking endpoint.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchTotalAudioSort(map)
                .subscribeOn(Schedulers.io());
    }

    /*
        primary	房间id（作为 room_id 提交）
        percent	礼物比例  (0-100)
     */
    public Flowable<BaseBean> updateGuestPercent(String primary, String percent) throws OpensnsException {
        // percent is forwarded as the caller's string without a range check here, so the 0-100
        // limit noted above is not enforced by this method.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("room_id", primary);
        map.put("percent", percent);
        map.put("sig", requestHelper.getSig(map));
        return netApi.updateGuestPercent(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 推荐列表（最近一次聊天记录轮询）
     */
    public Flowable<MatchRecommendRoomInfo> matchGetRecordList(String room_id, int page) throws OpensnsException {
        // Sends room_id and page, so ("3", 1) gives room_id "3" and page "1"; matchGetRecordListV2
        // sends the same keys to its V2 endpoint.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("room_id", room_id);
        map.put("page", String.valueOf(page));
        map.put("sig", requestHelper.getSig(map));
        return netApi.matchGetRecordList(map)
                .subscribeOn(Schedulers.io());
    }


    /**
     * 直播开播时获取服务列表
     */
    public  Flowable<MatchGetGuardBean> getRoomGuardByUser(String toType, String userId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Picks the list by to_type and to_id, with the userId argument filling to_id, instead of
        // by room_create_id as getRoomGuard does.
        map.put("to_type", toType);
        map.put("to_id", userId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getRoomGuardByUser(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * （开播）获取推荐列表V2版本
     * @param liveId
     * @return
     */
    public Flowable<MatchRecommendRoomInfo> matchGetRecommendRoomV2(String liveId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // liveId is sent as room_id, the same key the first version uses.
        map.put("room_id", liveId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.matchGetRecommendListV2(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 推荐列表（最近一次聊天记录轮询）V2
     */
    public Flowable<MatchRecommendRoomInfo> matchGetRecordListV2(String roomId, int page) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Same room_id and page keys as matchGetRecordList, forwarded to matchGetRecordListV2.
        map.put("room_id", roomId);
        map.put("page", String.valueOf(page));
        map.put("sig", requestHelper.getSig(map));
        return netApi.matchGetRecordListV2(map)
                .subscribeOn(Schedulers.io());
    }
}
