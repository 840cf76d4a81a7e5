/*
 * Declares a Retrofit service for a live-room backend. Each method maps to one relative POST path,
 * which is resolved against the base URL of the Retrofit instance that creates it. Nearly every
 * method sends the caller's string map as url-encoded form fields. It returns an RxJava Flowable
 * whose reply the configured converter turns into the declared bean. The single exception posts a
 * prebuilt multipart body and returns a raw Call. The interface holds no state and imposes no call
 * order. Nothing is sent until a Flowable is subscribed or the Call is run.
 */
package com.melrivel.match.liveapi;

import com.android.baselibrary.bean.BaseBean;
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

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit.create generates the implementation at runtime. No method has a body, so each parameter
 * map must already carry every field its endpoint expects. This interface adds no defaults or
 * identifiers of its own.
 */
public interface LiveApi {

    @FormUrlEncoded
    @POST("api/pair/user/createPrepaid")
    Flowable<MatchCreatOrderBean> createPrepaid(@FieldMap Map<String,String> param);

    //推荐列表
    @FormUrlEncoded
    @POST("api/pair/getRecommend")
    Flowable<MatchRecommendInfo> matchGetRecommend(@FieldMap Map<String, String> param);

    //铃声
    @FormUrlEncoded
    @POST("api/pair/stopVoice")
    Flowable<MatchVoiceBean> stopVoice(@FieldMap Map<String,String> param);

    //收到可以上麦通知
    @FormUrlEncoded
    @POST("api/pair/canOnVedio")
    Flowable<MatchCanOnVideoBean> canOnVedio(@FieldMap Map<String, String> param);

    //拉黑
    @FormUrlEncoded
    @POST("api/pair/addBlack")
    Flowable<BaseBean> pairAddBlack(@FieldMap Map<String, String> param);

    //取消拉黑
    @FormUrlEncoded
    @POST("api/pair/delBlack")
    Flowable<BaseBean> pairDelBlack(@FieldMap Map<String, String> param);

    //是否被拉黑
    @FormUrlEncoded
    @POST("api/pair/isBlack")
    Flowable<MatchBannedBean> pairIsBlack(@FieldMap Map<String, String> param);

    //踢出房间
    @FormUrlEncoded
    @POST("api/pair/addBlock")
    Flowable<BaseBean> pairKitOut(@FieldMap Map<String, String> param);

    //移除踢出房间
    @FormUrlEncoded
    @POST("api/pair/delBlock")
    Flowable<BaseBean> pairDelBlock(@FieldMap Map<String, String> param);

    //拒绝用户的上麦
    @FormUrlEncoded
    @POST("api/pair/user/disagreeOnVedio")
    Flowable<BaseBean> userDisagreeOnVedio(@FieldMap Map<String, String> param);

    //同意用户上麦
    @FormUrlEncoded
    @POST("api/pair/user/agreeOnVedio")
    Flowable<BaseBean> useragreeOnVedio(@FieldMap Map<String, String> param);

    //获取房间神兽
    @Deprecated
    @FormUrlEncoded
    @POST("api/pair/user/getGuard")
    Flowable<MatchGetGuardBean> getGuard(@FieldMap Map<String, String> param);

    /**
     * Parses the same MatchGetGuardBean as the deprecated getGuard above but posts under api/gift.
     * Code that handles the response therefore works unchanged with either.
     */
    @FormUrlEncoded
    @POST("api/gift/getGuard")
    Flowable<MatchGetGuardBean> getRoomGuard(@FieldMap Map<String, String> param);

    /**
     * The path here is api/gift/getRoomGuard, while the method named getRoomGuard posts to
     * api/gift/getGuard. When tracing a request on the server, match it by path rather than by
     * method name.
     */
    @FormUrlEncoded
    @POST("api/gift/getRoomGuard")
    Flowable<MatchGetGuardBean> getRoomGuardByUser(@FieldMap Map<String, String> param);

    //获取屏蔽用户列表
    @FormUrlEncoded
    @POST("api/pair/listBlack")
    Flowable<MatchListBlackBean> getListBlack(@FieldMap Map<String, String> param);

    //获取租房加入用户
    @FormUrlEncoded
    @POST("api/pair/getJoinPairRoom")
    Flowable<MatchRecommendRoomInfo> matchGetRecordList(@FieldMap Map<String, String> param);

    //获取租房最热
    @Deprecated
    @FormUrlEncoded
    @POST("api/pair/getRecommendList")
    Flowable<MatchRecommendRoomInfo> matchGetRecommendList(@FieldMap Map<String, String> param);

    /**
     * Posts under api/message rather than api/pair. The reply is a plain BaseBean, so callers get
     * only the fields BaseBean declares and no message data.
     */
    @FormUrlEncoded
    @POST("api/message/addRoomMsg")
    Flowable<BaseBean> addRoomMsg(@FieldMap Map<String, String> param);

    //女嘉宾申请上麦
    @FormUrlEncoded
    @POST("api/pair/addApplyGirl")
    Flowable<BaseBean> addApplyGirl(@FieldMap Map<String, String> param);

    //用户申请上麦
    @FormUrlEncoded
    @POST("api/pair/addApplyUser")
    Flowable<BaseBean> addApplyUser(@FieldMap Map<String, String> param);

    //获取屏蔽列表
    @FormUrlEncoded
    @POST("api/pair/listBlock")
    Flowable<MatchListBlockBean> getListBlock(@FieldMap Map<String, String> param);

    //进出房间送礼记录
    @FormUrlEncoded
    @POST("api/pair/addOnLineHistory")
    Flowable<BaseBean> addOnLineHistory(@FieldMap Map<String, String> param);

    //男嘉宾邀请女上麦
    @FormUrlEncoded
    @POST("api/pair/addInviteGirl")
    Flowable<BaseBean> addInviteGirl(@FieldMap Map<String, String> param);

    //老板邀请用户上麦
    @FormUrlEncoded
    @POST("api/pair/addInviteUser")
    Flowable<BaseBean> addInviteUser(@FieldMap Map<String, String> param);

    //房间礼物排行榜
    @Deprecated
    @FormUrlEncoded
    @POST("api/pair/giftSort")
    Flowable<MatchGirlSortBean> giftSort(@FieldMap Map<String, String> param);

    //用户房间礼物排行榜
    @Deprecated
    @FormUrlEncoded
    @POST("api/pair/userGiftSort")
    Flowable<MatchGirlSortBean> userSort(@FieldMap Map<String, String> param);

    //指定用户房间礼物排行榜
    @FormUrlEncoded
    @POST("api/pair/userGiftSortInRoom")
    Flowable<MatchSortListBean> userGiftSort(@FieldMap Map<String, String> param);

    //老板房间礼物排行榜
    @FormUrlEncoded
    @POST("api/pair/girlGiftSort")
    Flowable<MatchSortListBean> girlGiftSort(@FieldMap Map<String, String> param);

    //房间礼物排行榜
    @FormUrlEncoded
    @POST("api/gift/giftSort")
    Flowable<MatchGirlSortBean> giftRoomSort(@FieldMap Map<String, String> param);

    //牵手算命工会排行榜
    @FormUrlEncoded
    @POST("api/pair/matchmakerGiftSort")
    Flowable<MatchSortListBean> matchmakerGiftSort(@FieldMap Map<String, String> param);

    //老板拒绝申请上麦
    @FormUrlEncoded
    @POST("api/pair/girl/disagreeOnVedio")
    Flowable<BaseBean> girlDisagreeOnVedio(@FieldMap Map<String, String> param);

    //老板同意上麦
    @FormUrlEncoded
    @POST("api/pair/girl/agreeOnVedio")
    Flowable<BaseBean> girlAgreeOnVedio(@FieldMap Map<String, String> param);

    //女嘉宾申请上麦
    @FormUrlEncoded
    @POST("api/pair/girl/apply")
    Flowable<BaseBean> girlApply(@FieldMap Map<String, String> param);

    //删除申请列表
    @FormUrlEncoded
    @POST("api/pair/user/leftMsg")
    Flowable<BaseBean> userLeftLink(@FieldMap Map<String, String> param);

    //离开房间
    @FormUrlEncoded
    @POST("api/pair/girl/leftRoom")
    Flowable<BaseBean> leftRoom(@FieldMap Map<String, String> param);

    //离开视频麦位
    @FormUrlEncoded
    @POST("api/pair/girl/leftVedio")
    Flowable<BaseBean> girlLeftVedio(@FieldMap Map<String, String> param);

    //嘉宾获取房间信息
    @FormUrlEncoded
    @POST("api/pair/girl/roomInfo")
    Flowable<MatchRoomInfoBean> girlRoomInfo(@FieldMap Map<String, String> param);

    //派对房间信息
    @FormUrlEncoded
    @POST("api/vedioroom/roomInfo")
    Flowable<MatchRoomInfoBean> girlPartyRoomInfo(@FieldMap Map<String, String> param);

    //女嘉宾创建房间
    @FormUrlEncoded
    @POST("api/pair/girl/createRoom")
    Flowable<MatchCreatBean> girlCreateRoom(@FieldMap Map<String, String> param);

    //创建派对房间
    @FormUrlEncoded
    @POST("api/vedioroom/createRoom")
    Flowable<MatchCreatBean> girlCreatePartyRoom(@FieldMap Map<String, String> param);

    //修改房间接受送礼状态
    @FormUrlEncoded
    @POST("api/pair/updateRoomEnter")
    Flowable<BaseBean> updateRoomEnter(@FieldMap Map<String, String> param);

    //男嘉宾邀请女上麦
    @FormUrlEncoded
    @POST("api/pair/autoInviteUser")
    Flowable<BaseBean> autoInviteUser(@FieldMap Map<String, String> param);

    //男嘉宾获得邀请上麦
    @FormUrlEncoded
    @POST("api/pair/autoOnVideo")
    Flowable<BaseBean> autoOnVideo(@FieldMap Map<String, String> param);

    //族长是否是牵手算命工会
    @FormUrlEncoded
    @POST("api/pair/girl/isMatchmaker")
    Flowable<MacthMakerBean> isMatchmaker(@FieldMap Map<String, String> param);

    //加入私密房
    @FormUrlEncoded
    @POST("api/pair/isPairCard")
    Flowable<MatchIsPairCarBean> isPairCard(@FieldMap Map<String, String> param);

    //切麦
    @FormUrlEncoded
    @POST("api/pair/user/leftVedioPay")
    Flowable<BaseBean> userLeftVedioPay(@FieldMap Map<String, String> param);

    //发送点赞
    @FormUrlEncoded
    @POST("api/pair/user/sendLike")
    Flowable<SendGiftBean> matchSendLike(@FieldMap Map<String, String> param);

    //收藏房间
    @FormUrlEncoded
    @POST("api/focus/userFocusInRoom")
    Flowable<MatchFocusListBean> userFocusInRoom(@FieldMap Map<String, String> param);

    //最新开播
    @FormUrlEncoded
    @POST("api/pair/listActiveUser")
    Flowable<MatchActiveUserBean> listActiveUser(@FieldMap Map<String, String> param);

    //最新开播
    @FormUrlEncoded
    @POST("api/pair/listActiveGirl")
    Flowable<MatchActiveGirlBean> listActiveGirl(@FieldMap Map<String, String> param);

    //房间加入用户
    @FormUrlEncoded
    @POST("api/pair/listJoinUser")
    Flowable<MatchRoomUserListBean> listJoinUser(@FieldMap Map<String, String> param);

    //房间主播列表
    @FormUrlEncoded
    @POST("api/pair/listJoinGirl")
    Flowable<MatchRoomGirlListBean> listJoinGirl(@FieldMap Map<String, String> param);

    //获取房间主播列表
    @FormUrlEncoded
    @POST("api/pair/girl/listRoom")
    Flowable<MacthListRoomBean> girlListRoom(@FieldMap Map<String, String> param);

    /**
     * Returns the same MacthListRoomBean as girlListRoom above, posted to the v2 path. The map is
     * passed through untouched, so any parameters the v2 path needs must be added by the caller.
     */
    @FormUrlEncoded
    @POST("api/pair/v2/listRoom")
    Flowable<MacthListRoomBean> girlListRoomV2(@FieldMap Map<String, String> param);

    //获取用户收藏房间列表
    @FormUrlEncoded
    @POST("api/focus/userFocusInPair")
    Flowable<MacthListRoomBean> userFocusInPair(@FieldMap Map<String, String> param);

    //获取男嘉宾列表
    @FormUrlEncoded
    @POST("api/pair/user/listRoom")
    Flowable<MacthListRoomBean> userListRoom(@FieldMap Map<String, String> param);

    //获取互推广告或者轮播广告
    @FormUrlEncoded
    @POST("api/banner/v2/pair")
    Flowable<MatchBannerListBean> getRoomBannerList(@FieldMap Map<String, String> param);

    /**
     * Returns the same HomeSearchHistoryBean as getSearchHistoryV2 below. Moving a caller to the
     * V2 path keeps its response handling intact.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("api/pair/searchhistory/view")
    Flowable<HomeSearchHistoryBean> getSearchHistory(@FieldMap Map<String, String> param);

    /**
     * V2 history view; the reply type matches the deprecated view endpoint above.
     */
    @FormUrlEncoded
    @POST("api/pair/searchhistory/viewV2")
    Flowable<HomeSearchHistoryBean> getSearchHistoryV2(@FieldMap Map<String, String> param);

    /**
     * Flowables are cold, so a Flowable that is built but never subscribed sends nothing and
     * clears nothing. Each extra subscription posts the clear request again.
     */
    @FormUrlEncoded
    @POST("api/pair/searchhistory/clearHistory")
    Flowable<BaseBean> clearSearchHistory(@FieldMap Map<String, String> param);


    //租房房间
    @FormUrlEncoded
    @POST("api/pair/roomInfoById")
    Flowable<MatchRoomInfoBean> pairRoomById(@FieldMap Map<String, String> param);

    /**
     * The only method here that parses MatchLeftRoomBean.
     */
    @FormUrlEncoded
    @POST("api/pair/leftRoomList")
    Flowable<MatchLeftRoomBean> pairLeftRoomList(@FieldMap Map<String, String> param);

    /**
     * getCrossAcceptLink and getCrossLinkList parse the same MatchCrossListBean from two different
     * paths, link/listLink and link/list. One list adapter can therefore render either reply.
     */
    @FormUrlEncoded
    @POST("api/pair/link/listLink")
    Flowable<MatchCrossListBean> getCrossAcceptLink(@FieldMap Map<String, String> param);

    //同意配对连麦
    @FormUrlEncoded
    @POST("api/pair/link/agreeLink")
    Flowable<BaseBean> crossAcceptLink(@FieldMap Map<String, String> param);

    //配对列表
    @FormUrlEncoded
    @POST("api/pair/link/list")
    Flowable<MatchCrossListBean> getCrossLinkList(@FieldMap Map<String, String> param);

    //配对连麦信息
    @FormUrlEncoded
    @POST("api/pair/link/roomLinkInfo")
    Flowable<MatchRoomLinkInfoBean> pairRoomLinkInfo(@FieldMap Map<String, String> param);

    //配对申请上麦
    @FormUrlEncoded
    @POST("api/pair/link/addLink")
    Flowable<MatchCrossApplyBean> crossApplyLink(@FieldMap Map<String, String> param);

    //配对申请下麦
    @FormUrlEncoded
    @POST("api/pair/link/leftLink")
    Flowable<BaseBean> pairRoomLinkLeft(@FieldMap Map<String, String> param);

    /**
     * Search under the v2 pair path. Any query text placed in the map is form-encoded by Retrofit
     * before sending.
     */
    @FormUrlEncoded
    @POST("api/pair/v2/search")
    Flowable<MatchSearchRoomBean> pairSearchRoomV2(@FieldMap Map<String, String> param);

    /**
     * One of two api/group endpoints reached from pair rooms. Both share a path prefix but parse
     * different beans.
     */
    @FormUrlEncoded
    @POST("api/group/listHeadImg")
    Flowable<MatchGroupHeadBean> pairRoomListHeadImg(@FieldMap Map<String, String> param);

    /**
     * Group member listing under api/group/listMembersInPair, parsed into MatchGroupMembersBean.
     */
    @FormUrlEncoded
    @POST("api/group/listMembersInPair")
    Flowable<MatchGroupMembersBean> pairRoomMembersList(@FieldMap Map<String, String> param);

    /**
     * roomData and partyRoomData both parse MatchNumDataBean, one from api/pair and one from
     * api/vedioroom. The same display code can consume either reply.
     */
    @FormUrlEncoded
    @POST("api/pair/roomData")
    Flowable<MatchNumDataBean> roomData(@FieldMap Map<String, String> param);

    /**
     * Deprecated guard query under the pair girl path. The api/gift variants above return the same
     * MatchGetGuardBean.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("api/pair/girl/getGuard")
    Flowable<MatchGetGuardBean> getUserGuard(@FieldMap Map<String, String> param);

    //进出房间送礼记录
    @FormUrlEncoded
    @POST("api/pair/girl/addOnLineHistory")
    Flowable<BaseBean> girlAddOnLineHistory(@FieldMap Map<String, String> param);

    //进出房间送礼记录
    @FormUrlEncoded
    @POST("api/pair/user/addOnLineHistory")
    Flowable<BaseBean> userAddOnLineHistory(@FieldMap Map<String, String> param);

    /**
     * Shares the BaseBean reply with girlApply above. The two differ only in the pair/user versus
     * pair/girl path segment.
     */
    @FormUrlEncoded
    @POST("api/pair/user/apply")
    Flowable<BaseBean> userApply(@FieldMap Map<String, String> param);

    /**
     * Group level lookup under api/groupmember; the only method here that parses
     * MatchGroupLevelBean.
     */
    @FormUrlEncoded
    @POST("api/groupmember/groupLevel")
    Flowable<MatchGroupLevelBean> getGroupLevel(@FieldMap Map<String, String> param);

    //发红包
    @FormUrlEncoded
    @POST("api/redpackage/add")
    Flowable<MatchRedPacketSendBean> sendRedPacket(@FieldMap Map<String, String> param);

    //红包列表
    @FormUrlEncoded
    @POST("api/redpackage/list")
    Flowable<MatchRedPacketListBean> redPacketList(@FieldMap Map<String, String> param);

    //拆红包
    @FormUrlEncoded
    @POST("api/redpackage/reward")
    Flowable<MatchRedPacketOpenBean> redPacketOpen(@FieldMap Map<String, String> param);

    //拆红包日志列表
    @FormUrlEncoded
    @POST("api/redpackage/redPackageLogList")
    Flowable<MatchRedPacketLogBean> redPacketUserList(@FieldMap Map<String, String> param);

    //拆红包日志
    @FormUrlEncoded
    @POST("api/redpackage/packageView")
    Flowable<MatchRedPacketInfoBean> redPacketInfo(@FieldMap Map<String, String> param);

    //我领取的红包记录
    @FormUrlEncoded
    @POST("api/redpackage/listMyRewardRedPackage")
    Flowable<MatchRedPacketRewardHistoryBean> myRedPacketRewardList(@FieldMap Map<String, String> param);

    //我发出的红包记录
    @FormUrlEncoded
    @POST("api/redpackage/listMyRedPackage")
    Flowable<MatchRedPacketSendHistoryBean> myRedPacketSendList(@FieldMap Map<String, String> param);

    //语音房间
    @FormUrlEncoded
    @POST("api/voiceroom/createRoom")
    Flowable<MatchCreatBean> girlCreateVoiceRoom(@FieldMap Map<String, String> param);

    //语音房间
    @FormUrlEncoded
    @POST("api/voiceroom/apply")
    Flowable<BaseBean> voiceRoomApply(@FieldMap Map<String, String> param);

    //语音房间
    @FormUrlEncoded
    @POST("api/voiceroom/roomInfo")
    Flowable<MatchAudioRoomDetailBean> voiceRoomDetail(@FieldMap Map<String, String> param);

    //语音房间列表
    @FormUrlEncoded
    @POST("api/voiceroom/listRoom")
    Flowable<MacthListRoomBean> voiceListRoom(@FieldMap Map<String, String> param);

    /**
     * Reads from vedioroom/getRoomVedioIndex into PartyWheatListBean. Writes to the same vedioroom
     * area go through updateVedioIndex, which replies with only a BaseBean.
     */
    @FormUrlEncoded
    @POST("api/vedioroom/getRoomVedioIndex")
    Flowable<PartyWheatListBean> getVedioIndex(@FieldMap Map<String, String> param);

    //房间数据

    @FormUrlEncoded

    @POST("api/vedioroom/roomData")

    Flowable<MatchNumDataBean> partyRoomData(@FieldMap Map<String, String> param);


    //语音房间礼物排行榜
    @FormUrlEncoded
    @POST("api/voiceroom/giftSort")
    Flowable<MatchSortListBean> voiceRoomGiftSort(@FieldMap Map<String, String> param);

    /**
     * Posts to api/voiceroom/toVoice. The BaseBean reply carries no voice-room detail, and
     * voiceRoomDetail is the endpoint here that returns MatchAudioRoomDetailBean.
     */
    @FormUrlEncoded
    @POST("api/voiceroom/toVoice")
    Flowable<BaseBean> voiceroomToVoice(@FieldMap Map<String, String> param);

    /**
     * The only method here that parses MatchFireBean, posted under voiceroom/girlGift.
     */
    @FormUrlEncoded
    @POST("api/voiceroom/girlGift")
    Flowable<MatchFireBean> voiceroomGirlGift(@FieldMap Map<String, String> param);

    //离开房间
    @FormUrlEncoded
    @POST("api/voiceroom/leftRoom")
    Flowable<BaseBean> voiceLeftRoom(@FieldMap Map<String, String> param);

    //离开语音麦位
    @FormUrlEncoded
    @POST("api/voiceroom/leftVoice")
    Flowable<BaseBean> leftVoice(@FieldMap Map<String, String> param);

    /**
     * Voice-room approval endpoint, a BaseBean reply like the pair and party approval calls. Its
     * reject partner is disagreeOnVedio below.
     */
    @FormUrlEncoded
    @POST("api/voiceroom/agreeOnVoice")
    Flowable<BaseBean> agreeOnVoice(@FieldMap Map<String, String> param);

    /**
     * This path keeps the Vedio spelling even though it sits beside agreeOnVoice. Retrofit sends
     * the path exactly as written, so it must match the server literally.
     */
    @FormUrlEncoded
    @POST("api/voiceroom/disagreeOnVedio")
    Flowable<BaseBean> disagreeOnVedio(@FieldMap Map<String, String> param);

    /**
     * Voice-room form of autoInviteUser and autoInviteUserByParty. The three differ only in path
     * prefix.
     */
    @FormUrlEncoded
    @POST("api/voiceroom/autoInviteUser")
    Flowable<BaseBean> autoInviteUserByAudio(@FieldMap Map<String, String> param);

    /**
     * There is one online-history post per room kind: pair, pair girl, pair user, voice and party.
     * This is the voice one.
     */
    @FormUrlEncoded
    @POST("api/voiceroom/addOnLineHistory")
    Flowable<BaseBean> voiceAddOnLineHistory(@FieldMap Map<String, String> param);

    /**
     * fetchTotalGiftSort and fetchTotalAudioSort both parse PartySortListBean, from vedioroom and
     * voiceroom respectively.
     */
    @FormUrlEncoded
    @POST("api/vedioroom/totalGiftSort")
    Flowable<PartySortListBean> fetchTotalGiftSort(@FieldMap Map<String, String> param);


    /**
     * Voice-room total ranking; its reply type matches fetchTotalGiftSort above.
     */
    @FormUrlEncoded
    @POST("api/voiceroom/totalGiftSort")

    Flowable<PartySortListBean> fetchTotalAudioSort(@FieldMap Map<String, String> param);


    /**
     * Lists party video rooms but parses MatchFriendListBean, not the MacthListRoomBean returned
     * by the other listRoom endpoints. Callers cannot swap the two results.
     */
    @FormUrlEncoded
    @POST("api/vedioroom/listRoom")

    Flowable<MatchFriendListBean> friendListRoom(@FieldMap Map<String, String> param);


    /**
     * Pairs with closeKtv below. This interface enforces no order between opening and closing; any
     * such rule lives on the server.
     */
    @FormUrlEncoded
    @POST("api/voiceroom/openKtv")

    Flowable<BaseBean> openKtv(@FieldMap Map<String, String> param);


    /**
     * Each subscription sends a fresh request. A retry operator or a resubscription therefore
     * posts the close again.
     */
    @FormUrlEncoded
    @POST("api/voiceroom/closeKtv")

    Flowable<BaseBean> closeKtv(@FieldMap Map<String, String> param);

    //音乐列表
    @FormUrlEncoded
    @POST("api/ktvsong/list")

    Flowable<MusicListBean> fetchSongList(@FieldMap Map<String, String> param);

    //已点歌列表

    @FormUrlEncoded
    @POST("api/ktvsong/selectList")
    Flowable<MusicAlreadyListBean> fetchAlreadySongList(@FieldMap Map<String, String> param);


    //切歌

    @FormUrlEncoded

    @POST("api/ktvsong/cut")

    Flowable<BaseBean> fetchSongCut(@FieldMap Map<String, String> param);


    /**
     * Single-song detail parsed into MusicDetailBean. The list endpoints use MusicListBean or
     * MusicAlreadyListBean instead.
     */
    @FormUrlEncoded
    @POST("api/ktvsong/getMusic")

    Flowable<MusicDetailBean> fetchSongInfo(@FieldMap Map<String, String> param);

    /**
     * partyAddApply and partyApply post to two different vedioroom paths, addApply and apply, with
     * the same BaseBean reply.
     */
    @FormUrlEncoded
    @POST("api/vedioroom/addApply")
    Flowable<BaseBean> partyAddApply(@FieldMap Map<String, String> param);

    /**
     * Party-room entry of the five online-history posts.
     */
    @FormUrlEncoded
    @POST("api/vedioroom/addOnLineHistory")
    Flowable<BaseBean> partyAddOnLineHistory(@FieldMap Map<String, String> param);

    /**
     * Party-room approval; partyDisagreeOnVedio below is its reject partner under the same
     * vedioroom prefix.
     */
    @FormUrlEncoded
    @POST("api/vedioroom/agreeOnVedio")
    Flowable<BaseBean> partyAgreeOnVedio(@FieldMap Map<String, String> param);

    /**
     * Second party apply path; see partyAddApply above for its sibling.
     */
    @FormUrlEncoded
    @POST("api/vedioroom/apply")
    Flowable<BaseBean> partyApply(@FieldMap Map<String, String> param);

    /**
     * Uses MatchSortListBean, the same bean as voiceRoomGiftSort and the pair ranking calls.
     * giftRoomSort and the deprecated ranking calls use MatchGirlSortBean instead.
     */
    @FormUrlEncoded
    @POST("api/vedioroom/giftSort")
    Flowable<MatchSortListBean> partyGiftSort(@FieldMap Map<String, String> param);

    /**
     * Party-room reject, matching partyAgreeOnVedio above.
     */
    @FormUrlEncoded
    @POST("api/vedioroom/disagreeOnVedio")
    Flowable<BaseBean> partyDisagreeOnVedio(@FieldMap Map<String, String> param);

    /**
     * Party counterpart of leftRoom and voiceLeftRoom, each under its own room-kind prefix.
     */
    @FormUrlEncoded
    @POST("api/vedioroom/leftRoom")
    Flowable<BaseBean> partyLeftRoom(@FieldMap Map<String, String> param);

    /**
     * The request goes to vedioroom/leftVoice as written, whatever the method name suggests.
     */
    @FormUrlEncoded
    @POST("api/vedioroom/leftVoice")
    Flowable<BaseBean> partyLeftVedio(@FieldMap Map<String, String> param);

    /**
     * Parsed into MatchPartyRoomUserListBean, not the MatchRoomUserListBean that listJoinUser
     * returns for pair rooms.
     */
    @FormUrlEncoded
    @POST("api/vedioroom/listJoin")
    Flowable<MatchPartyRoomUserListBean> partyListJoinUser(@FieldMap Map<String, String> param);

    /**
     * Every FieldMap value here is a String, so a percentage must be converted to text by the
     * caller before it goes into the map.
     */
    @FormUrlEncoded
    @POST("api/vedioroom/updateGuestPercent")
    Flowable<BaseBean> updateGuestPercent(@FieldMap Map<String, String> param);

    /**
     * Party counterpart of autoInviteUser.
     */
    @FormUrlEncoded
    @POST("api/vedioroom/autoInviteUser")
    Flowable<BaseBean> autoInviteUserByParty(@FieldMap Map<String, String> param);

    /**
     * Writes seat index changes for a party room; getVedioIndex reads from the neighbouring
     * getRoomVedioIndex path.
     */
    @FormUrlEncoded
    @POST("api/vedioroom/updateVedioIndex")
    Flowable<BaseBean> updateVedioIndex(@FieldMap Map<String, String> param);

    /**
     * Party counterpart of autoOnVideo.
     */
    @FormUrlEncoded
    @POST("api/vedioroom/autoOnVideo")
    Flowable<BaseBean> autoOnVideoByParty(@FieldMap Map<String, String> param);

    /**
     * Status setter with a bare BaseBean reply, so the new status is not echoed back.
     */
    @FormUrlEncoded
    @POST("api/vedioroom/angelStatus")
    Flowable<BaseBean> setAngelStatus(@FieldMap Map<String, String> param);

    /**
     * Posts under api/roomjoinlog and parses the same MatchRecommendRoomInfo as the deprecated
     * matchGetRecommendList. Existing handlers for that bean can be reused.
     */
    @FormUrlEncoded

    @POST("api/roomjoinlog/getRecommendList")
    Flowable<MatchRecommendRoomInfo> matchGetRecommendListV2(@FieldMap Map<String, String> param);


    @POST("api/roomvedioblock/add")

    Call<ResponseBody> reportRoom(@Body MultipartBody body);


    /**
     * Same MatchRecommendRoomInfo reply as matchGetRecordList above, with the path moved under
     * api/roomjoinlog.
     */
    @FormUrlEncoded

    @POST("api/roomjoinlog/getJoinRoom")

    Flowable<MatchRecommendRoomInfo> matchGetRecordListV2(@FieldMap Map<String, String> param);


    /**
     * MatchShareSucBean comes from this module's livebean package, not the common entity package
     * used by most replies here.
     */
    @FormUrlEncoded
    @POST("api/share/reward")
    Flowable<MatchShareSucBean> shareReward(@FieldMap Map<String, String> param);


    /**
     * Removal reply is a BaseBean, so an updated selection needs a separate fetchAlreadySongList
     * call.
     */
    @FormUrlEncoded

    @POST("api/ktvsong/remove")

    Flowable<BaseBean> fetchRemoveSong(@FieldMap Map<String, String> param);


    /**
     * Adds a song through ktvsong/select. Like the removal above it returns no list, so an updated
     * selection again needs a separate fetchAlreadySongList call.
     */
    @FormUrlEncoded

    @POST("api/ktvsong/select")

    Flowable<BaseBean> fetchClickSong(@FieldMap Map<String, String> param);


    /**
     * Parses MusicListBean like fetchSongList, so one song adapter can render either result.
     */
    @FormUrlEncoded

    @POST("api/ktvsong/hotList")

    Flowable<MusicListBean> fetchHotSongList(@FieldMap Map<String, String> param);


    /**
     * Personal song history, also MusicListBean. Three song list endpoints here share that bean.
     */
    @FormUrlEncoded

    @POST("api/ktvsong/mySongList")

    Flowable<MusicListBean> fetchHistorySongList(@FieldMap Map<String, String> param);


    /**
     * First of four ban endpoints under api/voiceroom/ban. Each has its own path, so the server
     * tells them apart by path rather than by a map field.
     */
    @FormUrlEncoded
    @POST("api/voiceroom/ban/add")
    Flowable<BaseBean> addban(@FieldMap Map<String, String> param);

    /**
     * Reverses addban; it is a separate path with the same BaseBean reply.
     */
    @FormUrlEncoded
    @POST("api/voiceroom/ban/remove")
    Flowable<BaseBean> removeBan(@FieldMap Map<String, String> param);

    /**
     * The master add uses its own path, distinct from addban, so the two cannot be swapped by
     * changing map fields alone.
     */
    @FormUrlEncoded
    @POST("api/voiceroom/ban/masterAdd")
    Flowable<BaseBean> masterAddBan(@FieldMap Map<String, String> param);

    /**
     * Master counterpart of removeBan, paired with masterAddBan above.
     */
    @FormUrlEncoded
    @POST("api/voiceroom/ban/masterRemove")
    Flowable<BaseBean> masterRemoveBan(@FieldMap Map<String, String> param);

}
