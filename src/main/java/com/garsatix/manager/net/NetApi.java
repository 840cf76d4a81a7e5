/*
 * Declares the HTTP contract a Retrofit instance turns into working calls once this interface is
 * passed to its create method. Every method here is a POST to a path that has no leading slash, so
 * Retrofit resolves it against the base URL. For example, a base URL ending in /v1/ makes
 * api/user/my go to /v1/api/user/my. Most methods send a string map as a form body and return a
 * Flowable of a decoded bean. Multipart uploads, and a few form posts, return Call<ResponseBody>,
 * which holds the raw response. The interface holds no state, so each method builds an independent
 * request from the arguments it is given.
 */
package com.garsatix.manager.net;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.SensitiveZipBean;
import com.android.baselibrary.bean.home.HomeCityBean;
import com.android.baselibrary.bean.lottery.LotteryImageListBean;
import com.android.baselibrary.bean.lottery.LotteryInfoBean;
import com.android.baselibrary.bean.lottery.LotteryResultBean;
import com.android.baselibrary.bean.person.VipInfoBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.bean.recharge.RechargeBean;
import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.android.baselibrary.bean.turntable.TurnRecordBean;
import com.android.baselibrary.bean.turntable.TurnResultBean;
import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.garsatix.manager.ad.bean.ADInfoBean;
import com.garsatix.manager.ad.bean.ADListBean;
import com.garsatix.manager.user.album.bean.UserAlbumListBean;
import com.garsatix.uikit.homeday.bean.UserToDayBean;
import com.garsatix.uikit.sign.bean.SignResultBean;
import com.melrivel.common.entity.ReviewBean;
import com.melrivel.common.entity.StartCheckBean;
import com.melrivel.common.entity.call.ActiveGirlBean;
import com.melrivel.common.entity.call.AgoraBean;
import com.melrivel.common.entity.call.AgoraEngineBean;
import com.melrivel.common.entity.call.BlockBean;
import com.melrivel.common.entity.call.CallBean;
import com.melrivel.common.entity.call.CallEngineConfigBean;
import com.melrivel.common.entity.call.CallGirlSendBean;
import com.melrivel.common.entity.call.CallRecordConfigBean;
import com.melrivel.common.entity.call.CallUserHangUpBean;
import com.melrivel.common.entity.call.CallUserOnlineStateBean;
import com.melrivel.common.entity.call.ChannelBean;
import com.melrivel.common.entity.call.CoverWaitBean;
import com.melrivel.common.entity.call.ExclusivePayBean;
import com.melrivel.common.entity.call.IMSigBean;
import com.melrivel.common.entity.call.TimeBean;
import com.melrivel.common.entity.call.TimeGirlBean;
import com.melrivel.common.entity.call.UserCardBean;
import com.melrivel.common.entity.call.WaitVideoBean;
import com.melrivel.common.entity.call.WaitVideoStateBean;
import com.melrivel.common.entity.comment.CommentBean;
import com.melrivel.common.entity.conversation.AudioBtnBean;
import com.melrivel.common.entity.conversation.BlackListBean;
import com.melrivel.common.entity.conversation.BubbleListBean;
import com.melrivel.common.entity.conversation.BubbleMsgBean;
import com.melrivel.common.entity.conversation.ChatMatchBean;
import com.melrivel.common.entity.conversation.FocusBean;
import com.melrivel.common.entity.conversation.FocusStatusBean;
import com.melrivel.common.entity.conversation.GirlStatusBean;
import com.melrivel.common.entity.conversation.LoveLetterHistoryBean;
import com.melrivel.common.entity.conversation.LoveLetterListBean;
import com.melrivel.common.entity.conversation.MakerReplyBean;
import com.melrivel.common.entity.conversation.MakerStatusBean;
import com.melrivel.common.entity.conversation.MessageBean;
import com.melrivel.common.entity.conversation.PartnerInfoBean;
import com.melrivel.common.entity.conversation.PhraseMsgBean;
import com.melrivel.common.entity.conversation.RecentVistBean;
import com.melrivel.common.entity.conversation.RecentVistV2Bean;
import com.melrivel.common.entity.conversation.UserIntimacyBean;
import com.melrivel.common.entity.conversation.VideoBtnBean;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.dynamic.DynamicCommentAddBean;
import com.melrivel.common.entity.dynamic.DynamicCommentBean;
import com.melrivel.common.entity.dynamic.DynamicCountBean;
import com.melrivel.common.entity.dynamic.DynamicDetailBean;
import com.melrivel.common.entity.dynamic.DynamicFocusBean;
import com.melrivel.common.entity.dynamic.DynamicNotifyBean;
import com.melrivel.common.entity.dynamic.DynamicRecentBean;
import com.melrivel.common.entity.dynamic.DynamicTopicBean;
import com.melrivel.common.entity.girlcentre.GirlCentreBannerBean;
import com.melrivel.common.entity.girlcentre.GirlCentreIndexBean;
import com.melrivel.common.entity.girlcentre.VideoShowIndexBean;
import com.melrivel.common.entity.group.GroupAddStateBean;
import com.melrivel.common.entity.group.GroupDetailBean;
import com.melrivel.common.entity.group.GroupListBean;
import com.melrivel.common.entity.group.GroupMemberBlackListBean;
import com.melrivel.common.entity.group.GroupMemberListBean;
import com.melrivel.common.entity.guard.GuardOtherBean;
import com.melrivel.common.entity.guard.GuardUserInfoBean;
import com.melrivel.common.entity.home.AdRoomBean;
import com.melrivel.common.entity.home.BannerBean;
import com.melrivel.common.entity.home.BlackBean;
import com.melrivel.common.entity.home.ChatAdBean;
import com.melrivel.common.entity.home.GirlAccostBean;
import com.melrivel.common.entity.home.HistoryBean;
import com.melrivel.common.entity.home.HomListBean;
import com.melrivel.common.entity.home.HomListV2Bean;
import com.melrivel.common.entity.home.HomeMainBean;
import com.melrivel.common.entity.home.HomeMatchBean;
import com.melrivel.common.entity.home.HomeRandomBean;
import com.melrivel.common.entity.home.HomeRecommendBean;
import com.melrivel.common.entity.home.HomeRecommendRightBean;
import com.melrivel.common.entity.home.HomeSameGirlBean;
import com.melrivel.common.entity.home.HomeSameUserBean;
import com.melrivel.common.entity.home.HomeScrollAdBean;
import com.melrivel.common.entity.home.HomeSearchBean;
import com.melrivel.common.entity.home.HomeVipRewardBean;
import com.melrivel.common.entity.home.RegressRewardBean;
import com.melrivel.common.entity.home.RegressStatusBean;
import com.melrivel.common.entity.home.UpdateBean;
import com.melrivel.common.entity.home.UpdateCheckBean;
import com.melrivel.common.entity.home.WaitGirlListBean;
import com.melrivel.common.entity.home.WaitVideoListBean;
import com.melrivel.common.entity.im.GifInfoBean;
import com.melrivel.common.entity.im.GifStatusBean;
import com.melrivel.common.entity.im.ReplyMsgBean;
import com.melrivel.common.entity.im.ReplyMsgListBean;
import com.melrivel.common.entity.login.OaidInfoBean;
import com.melrivel.common.entity.login.RongYunBean;
import com.melrivel.common.entity.login.SexChoiceBean;
import com.melrivel.common.entity.lovers.LoversDetailBean;
import com.melrivel.common.entity.lovers.LoversInfoBean;
import com.melrivel.common.entity.match.MatchBannedUserBean;
import com.melrivel.common.entity.match.MatchBaseInfoConditionBean;
import com.melrivel.common.entity.match.MatchPairBean;
import com.melrivel.common.entity.match.MatchPairCardBean;
import com.melrivel.common.entity.match.MatchRoomInfoBean;
import com.melrivel.common.entity.match.MatchRoomNameBean;
import com.melrivel.common.entity.match.MatchSpeechTokenBean;
import com.melrivel.common.entity.match.MaterInPairBean;
import com.melrivel.common.entity.match.info.MatchIsPairingBean;
import com.melrivel.common.entity.match.list.MatchBannerListBean;
import com.melrivel.common.entity.mine.MineBorderListBean;
import com.melrivel.common.entity.mine.MineBubbleListBean;
import com.melrivel.common.entity.mine.MineChatSetInfoBean;
import com.melrivel.common.entity.mine.MineInfoAuditVoiceBean;
import com.melrivel.common.entity.mine.MineJoinListBean;
import com.melrivel.common.entity.mine.MineLevelBean;
import com.melrivel.common.entity.mine.MineRoomSkinListBean;
import com.melrivel.common.entity.nearby.HomeNearByUserListBean;
import com.melrivel.common.entity.person.AccountBean;
import com.melrivel.common.entity.person.AdBean;
import com.melrivel.common.entity.person.AuditBean;
import com.melrivel.common.entity.person.CertMinBean;
import com.melrivel.common.entity.person.CertResultBean;
import com.melrivel.common.entity.person.CertificationBean;
import com.melrivel.common.entity.person.DetailBean;
import com.melrivel.common.entity.person.DiaryBean;
import com.melrivel.common.entity.person.JobBean;
import com.melrivel.common.entity.person.MatchConidtionBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.person.MineLocationBean;
import com.melrivel.common.entity.person.SayHelloBean;
import com.melrivel.common.entity.person.SayHelloNewBean;
import com.melrivel.common.entity.person.ShareBean;
import com.melrivel.common.entity.person.ShareDetailBean;
import com.melrivel.common.entity.person.ShareEarnBean;
import com.melrivel.common.entity.person.ShareInviteBean;
import com.melrivel.common.entity.person.UpdateCallBean;
import com.melrivel.common.entity.person.WalletDayListBean;
import com.melrivel.common.entity.person.WalletListBean;
import com.melrivel.common.entity.person.WalletStateBean;
import com.melrivel.common.entity.person.WithDrawBean;
import com.melrivel.common.entity.recharge.OrderBean;
import com.melrivel.common.entity.recharge.QQBean;
import com.melrivel.common.entity.recharge.WXWapBean;
import com.melrivel.common.entity.recommend.LoveBean;
import com.melrivel.common.entity.recommend.RecordBean;
import com.melrivel.common.entity.record.RecordVideoStatusBean;
import com.melrivel.common.entity.task.SignInfoBean;
import com.melrivel.common.entity.task.TaskAdBean;
import com.melrivel.common.entity.task.TaskListBean;
import com.melrivel.common.entity.task.TaskRedBean;
import com.melrivel.common.entity.user.BaseInfoBean;
import com.melrivel.common.entity.user.ConfigBean;
import com.melrivel.common.entity.user.DetailPersonInfo;
import com.melrivel.common.entity.user.GirlAccountBean;
import com.melrivel.common.entity.user.LoginBean;
import com.melrivel.common.entity.user.RemarkInfoBean;
import com.melrivel.common.entity.user.RiskBean;
import com.melrivel.common.entity.user.SameSexActionBean;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;
import com.melrivel.common.entity.user.UserDetailBean;
import com.melrivel.common.entity.user.UserPhoneBean;
import com.melrivel.common.entity.vod.VodBean;
import com.melrivel.common.entity.vod.VodStatusBean;
import com.melrivel.common.entity.vod.VodUserInfoBean;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NetApi {


    /**
     * 男生登录
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/userphone/login")
    Flowable<LoginBean> userphoneLogin(@FieldMap Map<String, String> params);

    /**
     * 微信登录
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/wechat/login")
    Flowable<LoginBean> getLoginData(@FieldMap Map<String, String> params);

    /**
     * 运行日志
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/app/log")
    Flowable<BaseBean> uploadAppLog(@FieldMap Map<String, String> params);

    /**
     * 获取时间
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/callTime")
    Flowable<TimeBean> getCallTimeData(@FieldMap Map<String, String> params);


    /**
     * 首页人气
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/girlHotList")
    Flowable<HomListBean> getHomeHotGirlList(@FieldMap Map<String, String> params);

    /**
     * 新人
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/girlNewList")
    Flowable<HomListBean> getHomeNewGirlList(@FieldMap Map<String, String> params);

    /**
     * 首页关注
     **/
    @FormUrlEncoded
    @POST("api/user/girlList")
    Flowable<HomListBean> getHomeGirlList(@FieldMap Map<String, String> params);

    /**
     * Returns a ConfigBean. The other api/opt paths in this interface are updaters that return
     * BaseBean, so this is the only one in that group that yields a typed config object.
     */
    @FormUrlEncoded
    @POST("api/opt/config")
    Flowable<ConfigBean> getUserConfig(@FieldMap Map<String, String> params);

    /**
     * Unlike most update calls here, the response is decoded into MineLocationBean rather than
     * BaseBean, so callers can read data back from the location update.
     */
    @FormUrlEncoded
    @POST("api/app/updateLocation")
    Flowable<MineLocationBean> updateLocation(@FieldMap Map<String, String> params);

    /**
     * Posts to api/user/isViewEntry but decodes into HomeMainBean, so the response type and not
     * the path name decides what the caller receives.
     */
    @FormUrlEncoded
    @POST("api/user/isViewEntry")
    Flowable<HomeMainBean> getHomeMainAction(@FieldMap Map<String, String> params);

    /**
     * 随机视频
     **/
    @FormUrlEncoded
    @POST("api/user/randomView")
    Flowable<HomeRandomBean> randomView(@FieldMap Map<String, String> params);

    /**
     * 视频页面 - 维持心跳
     *
     * @param channelName
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/vedioTime")
    Flowable<TimeBean> vedioTime(@FieldMap Map<String, String> channelName);

    /**
     * Counterpart of vedioTime under the api/girl prefix. It decodes into TimeGirlBean instead of
     * TimeBean, so the two heartbeat results are not interchangeable.
     */
    @FormUrlEncoded
    @POST("api/girl/vedioTime")
    Flowable<TimeGirlBean> vedioTimeByGirl(@FieldMap Map<String, String> params);

    /**
     * 随机页面 - 维持心跳
     *
     * @param channelName
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/randomTime")
    Flowable<TimeBean> randomTime(@FieldMap Map<String, String> channelName);

    /**
     * 视频页面 - 扣费
     *
     * @param channelName
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/videoSubScore")
    Flowable<CallBean> videoSubScore(@FieldMap Map<String, String> channelName);

    /**
     * Same CallBean result type as videoSubScore. Only the path prefix differs, so one result
     * handler can serve both sides.
     */
    @FormUrlEncoded
    @POST("api/girl/videoSubScore")
    Flowable<CallBean> videoSubScoreByGirl(@FieldMap Map<String, String> params);

    /**
     * 随机页面 - 扣费
     *
     * @param channelName
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/randomSubScore")
    Flowable<CallBean> randomSubScore(@FieldMap Map<String, String> channelName);

    /**
     * 接通 - 扣费
     *
     * @param channelName
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/callSubScore")
    Flowable<CallBean> callSubScore(@FieldMap Map<String, String> channelName);

    /**
     * Mirrors callSubScore under api/girl and also yields CallBean.
     */
    @FormUrlEncoded
    @POST("api/girl/callSubScore")
    Flowable<CallBean> callSubScoreByGirl(@FieldMap Map<String, String> params);

    /**
     * 保存图片
     *
     * @return
     */
    @POST("api/user/uploadAudit")
    Call<ResponseBody> postUserCertImage(@Body MultipartBody params);

    /**
     * 用户审核信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/v2/auditstatus")
    Flowable<AuditBean> getAuditstatus(@FieldMap Map<String, String> token);

    /**
     * 男生审核状态为重新认证
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/v2/auditRetry")
    Flowable<BaseBean> postChangeUserAudit(@FieldMap Map<String, String> params);

    /**
     * 主播审核状态设置为重新认证
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/girl/auth/auditRetry")
    Flowable<BaseBean> postChangeGirlAudit(@FieldMap Map<String, String> params);

    /**
     * 提现支付宝
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/girl/withdrawAlipay")
    Flowable<WithDrawBean> withdrawAlipay(@FieldMap Map<String, String> token);

    /**
     * Returns only a BaseBean, so the caller learns success or failure and nothing else.
     */
    @FormUrlEncoded
    @POST("api/user/openApp")
    Flowable<BaseBean> openApp(@FieldMap Map<String, String> token);

    /**
     * Same shape as openApp but posts to the api/girl prefix. Which of the two is called is up to
     * the caller.
     */
    @FormUrlEncoded
    @POST("api/girl/openApp")
    Flowable<BaseBean> openGirlApp(@FieldMap Map<String, String> token);

    /**
     * Reports a click on the userpairpush path. The reply carries only the BaseBean status fields.
     */
    @FormUrlEncoded
    @POST("api/userpairpush/click")
    Flowable<BaseBean> userpairpushClick(@FieldMap Map<String, String> token);

    /**
     * Paginated or filter fields go in the map as plain strings. The list comes back as
     * BlackListBean, while the deprecated per-side list methods below decode into FocusBean.
     */
    @FormUrlEncoded
    @POST("api/black/listBlack")
    Flowable<BlackListBean> listBlack(@FieldMap Map<String, String> params);

    /**
     * Path ends in add, while the matching removal uses delBlack, so the two segment names are not
     * symmetric.
     */
    @FormUrlEncoded
    @POST("api/black/add")
    Flowable<BaseBean> addBlack(@FieldMap Map<String, String> params);

    /**
     * Inverse of addBlack on the same api/black prefix.
     */
    @FormUrlEncoded
    @POST("api/black/delBlack")
    Flowable<BaseBean> removeBlack(@FieldMap Map<String, String> params);

    /**
     * Shares the BlackBean result type with the deprecated userIsBlack and girlIsBlack, so
     * existing parsing of that bean carries over to this path.
     */
    @FormUrlEncoded
    @POST("api/black/isBlack")
    Flowable<BlackBean> isBlack(@FieldMap Map<String, String> params);

    /**
     * 我关注的列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/focusList")
    Flowable<FocusBean> userfocusList(@FieldMap Map<String, String> params);

    /**
     * The api/girl counterpart of userFocusMeList. Both decode into FocusBean.
     */
    @FormUrlEncoded
    @POST("api/girl/focusMeList")
    Flowable<FocusBean> girlFocusMeList(@FieldMap Map<String, String> params);

    /**
     * 关注我列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/focusMeList")
    Flowable<FocusBean> userFocusMeList(@FieldMap Map<String, String> params);

    /**
     * 男生接口-黑名单列表
     *
     * @param params
     * @return
     */
    @Deprecated
    @FormUrlEncoded
    @POST("api/user/listBlackGirl")
    Flowable<FocusBean> listBlackGirl(@FieldMap Map<String, String> params);

    //添加黑名单
    @Deprecated
    @FormUrlEncoded
    @POST("api/user/addBlackGirl")
    Flowable<BaseBean> addBlackGirl(@FieldMap Map<String, String> params);

    //取消黑名单
    @Deprecated
    @FormUrlEncoded
    @POST("api/user/removeBlackGirl")
    Flowable<BaseBean> removeBlackGirl(@FieldMap Map<String, String> params);

    @Deprecated
    @FormUrlEncoded
    @POST("api/user/isBlack")
    Flowable<BlackBean> userIsBlack(@FieldMap Map<String, String> params);

    /**
     * Deprecated girl-side check that returns BlackBean, like isBlack and userIsBlack.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("api/girl/isBlack")
    Flowable<BlackBean> girlIsBlack(@FieldMap Map<String, String> params);

    //取消黑名单
    @Deprecated
    @FormUrlEncoded
    @POST("api/girl/removeBlackUser")
    Flowable<BaseBean> removeBlackUser(@FieldMap Map<String, String> params);

    //女方接口-黑名单列表
    @Deprecated
    @FormUrlEncoded
    @POST("api/girl/listBlackUser")
    Flowable<FocusBean> listBlackUser(@FieldMap Map<String, String> params);

    //添加黑名单
    @Deprecated
    @FormUrlEncoded
    @POST("api/girl/addBlackUser")
    Flowable<BaseBean> addBlackUser(@FieldMap Map<String, String> params);

    @POST("api/faceid/v3/faceVerify")
    Call<ResponseBody> riskVerify(@Body MultipartBody params);

    /**
     * One of four methods posting to api/girl/isUserPay with identical signatures, alongside
     * isAudioUserPay, isVedioProUserPay and isVedioUserPay. Only the Java name differs.
     */
    @FormUrlEncoded
    @POST("api/girl/isUserPay")
    Flowable<BaseBean> randomIsUserPay(@FieldMap Map<String, String> params);

    /**
     * 私信-关注
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("api/focus/focusStatus")
    Flowable<FocusStatusBean> focusStatusCallback(@FieldMap Map<String, String> token);

    /**
     * Decodes into SexChoiceBean, the only userchoice call here with its own result type apart
     * from doChoice.
     */
    @FormUrlEncoded
    @POST("api/userchoice/isChoice")
    Flowable<SexChoiceBean> sexIsChoice(@FieldMap Map<String, String> params);

    /**
     * Returns LoginBean, the same type as the login endpoints, so the caller can handle the reply
     * as a login result.
     */
    @FormUrlEncoded
    @POST("api/userchoice/doChoice")
    Flowable<LoginBean> sexDoChoice(@FieldMap Map<String, String> params);

    /**
     * Plain BaseBean status reply. The map carries whatever fields the path expects.
     */
    @FormUrlEncoded
    @POST("api/userchoice/changeSex")
    Flowable<BaseBean> updateUserSex(@FieldMap Map<String, String> params);

    /**
     * Sends an SMS through the userchoice prefix. It is separate from the userphone,
     * retrieveAccount and config SMS paths, and each path is called on its own.
     */
    @FormUrlEncoded
    @POST("api/userchoice/sendSms")
    Flowable<BaseBean> sendSexSms(@FieldMap Map<String, String> params);

    /**
     * Variant of updateUserSex under the changeSexByPhone segment. It returns only BaseBean
     * status.
     */
    @FormUrlEncoded
    @POST("api/userchoice/changeSexByPhone")
    Flowable<BaseBean> updateUserSexByPhone(@FieldMap Map<String, String> params);

    /**
     * Another changeSex variant, distinguished only by the ByRoom path segment.
     */
    @FormUrlEncoded
    @POST("api/userchoice/changeSexByRoom")
    Flowable<BaseBean> changeSexByRoom(@FieldMap Map<String, String> params);

    /**
     * Another changeSex variant, distinguished only by the ByUnAuthGirl path segment. It returns
     * BaseBean.
     */
    @FormUrlEncoded
    @POST("api/userchoice/changeSexByUnAuthGirl")
    Flowable<BaseBean> changeSexByUnAuthGirl(@FieldMap Map<String, String> params);

    /**
     * Lives under api/girl rather than api/userchoice, even though it sits beside the sex-choice
     * calls.
     */
    @FormUrlEncoded
    @POST("api/girl/unAuthChoiceSexAlert")
    Flowable<BaseBean> unAuthChoiceAlert(@FieldMap Map<String, String> params);

    /**
     * 点歌 - 扣费
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/waitVideoSubScore")
    Flowable<CallBean> waitVideoSubScore(@FieldMap Map<String, String> params);

    /**
     * Girl-prefixed counterpart of waitVideoSubScore. It yields the same CallBean.
     */
    @FormUrlEncoded
    @POST("api/girl/waitVideoSubScore")
    Flowable<CallBean> waitGirlVideoSubScore(@FieldMap Map<String, String> params);

    /**
     * Original left-recommend call. getHomeLeftRecommendGirlV2 hits a V2 path but decodes into the
     * same HomeRecommendBean.
     */
    @FormUrlEncoded
    @POST("api/user/getLeftRecommendGirl")
    Flowable<HomeRecommendBean> getHomeLeftRecommendGirl(@FieldMap Map<String, String> token);

    /**
     * 男生新版左推荐女生用户
     */
    @FormUrlEncoded
    @POST("api/user/getLeftRecommendGirlV2")
    Flowable<HomeRecommendBean> getHomeLeftRecommendGirlV2(@FieldMap Map<String, String> token);

    /**
     * Shares HomeRecommendBean with the api/user left-recommend calls, so one adapter can render
     * either side.
     */
    @FormUrlEncoded
    @POST("api/girl/getLeftRecommendUser")
    Flowable<HomeRecommendBean> getHomeLeftRecommendUser(@FieldMap Map<String, String> params);

    /**
     * 男生右推荐
     */
    @FormUrlEncoded
    @POST("api/pair/recommendInfo")
    Flowable<HomeRecommendRightBean> getHomeRightRecommend(@FieldMap Map<String, String> params);

    /**
     * 搜索女生
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/searchGirl")
    Flowable<HomeSearchBean> searchGirl(@FieldMap Map<String, String> params);

    /**
     * 接通情况上传
     */
    @FormUrlEncoded
    @POST("api/call/result")
    Flowable<BaseBean> callResult(@FieldMap Map<String, String> params);

    /**
     * Form post to api/user/updateReceiveVideo that returns only BaseBean status.
     */
    @FormUrlEncoded
    @POST("api/user/updateReceiveVideo")
    Flowable<BaseBean> updateReceiveVideo(@FieldMap Map<String, String> params);

    /**
     * 设置今日推荐
     */
    @FormUrlEncoded
    @POST("api/opt/updateTodayRecommend")
    Flowable<BaseBean> updateTodayRecommend(@FieldMap Map<String, String> params);

    /**
     * 氪金页面
     */
    @FormUrlEncoded
    @POST("api/recharge/v2/firstRecharge")
    Flowable<FirstRechargeBean> firstRechargeList(@FieldMap Map<String, String> params);

    /**
     * Path ends in listV2 under recharge/v2. The girl-side list uses the same RechargeBean type.
     */
    @FormUrlEncoded
    @POST("api/recharge/v2/listV2")
    Flowable<RechargeBean> getRechargeList(@FieldMap Map<String, String> params);

    /**
     * 女生充值页面
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/recharge/v2/girlList")
    Flowable<RechargeBean> getGirlRechargeList(@FieldMap Map<String, String> params);

    /**
     * 女生账户信息
     */
    @FormUrlEncoded
    @POST("api/girl/rechargeAccount")
    Flowable<GirlAccountBean> fetchGirlRecharge(@FieldMap Map<String, String> params);

    //创建订单
    @FormUrlEncoded
    @POST("api/wxwap/pay")
    Flowable<WXWapBean> fetchWxWapLink(@FieldMap Map<String, String> params);

    /**
     * Returns QQBean, the same type as qqGirlPay and vipQQpay, which post to different prefixes.
     */
    @FormUrlEncoded
    @POST("api/qqpay/pay")
    Flowable<QQBean> qqpay(@FieldMap Map<String, String> params);

    //女生qq支付
    @FormUrlEncoded
    @POST("api/girlrecharge/qqPay")
    Flowable<QQBean> qqGirlPay(@FieldMap Map<String, String> params);

    //根据id获取订单信息
    @FormUrlEncoded
    @POST("api/user/getPayOrderInfo")
    Flowable<OrderBean> getOrderInfo(@FieldMap Map<String, String> token);

    //根据id获取订单信息
    @FormUrlEncoded
    @POST("api/girlrecharge/wechatPayOrderInfo")
    Flowable<OrderBean> getGirlOrderInfo(@FieldMap Map<String, String> token);

    //获取拉取支付宝信息
    @FormUrlEncoded
    @POST("api/user/aliPayOrderInfo")
    Call<ResponseBody> fetchAlipayForm(@FieldMap Map<String, String> params);

    /**
     * Form post whose reply is not decoded: the caller gets a Call<ResponseBody> and must read the
     * text itself and close the body. fetchAlipayForm, vipAlipay and groupAlipay follow the same
     * pattern.
     */
    @FormUrlEncoded
    @POST("api/girlrecharge/aliPayOrderInfo")
    Call<ResponseBody> fetchGirlAlipayForm(@FieldMap Map<String, String> params);

    /**
     * 女生认证
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/girl/auth/audit")
    Flowable<BaseBean> postGirlAudit(@FieldMap Map<String, String> params);

    /**
     * 保存图片
     *
     * @return
     */
    @POST("api/girl/auth/uploadAuditImg")
    Call<ResponseBody> postGirlCertCheckImage(@Body MultipartBody params);


    /**
     * 女生读取审核状态详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/girl/auth/auditView")
    Flowable<CertMinBean> markAuditView(@FieldMap Map<String, String> params);

    /**
     * 女生认证获取auth id
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/faceid/v3/girlCertification")
    Flowable<CertResultBean> girlCommitCertificationV3(@FieldMap Map<String, String> params);

    /**
     * 保持心跳
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/girl/updateVideoStatus")
    Flowable<UpdateCallBean> updateVideoStatus(@FieldMap Map<String, String> params);

    /**
     * 修改昵称
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/updateNickname")
    Flowable<BaseBean> postChangeUserNickName(@FieldMap Map<String, String> params);

    /**
     * SMS request under the userphone prefix. The result is only BaseBean status.
     */
    @FormUrlEncoded
    @POST("api/userphone/sendSms")
    Flowable<BaseBean> sendSms(@FieldMap Map<String, String> params);

    /**
     * First of four retrieveAccount calls. The others are certification, a multipart verify and
     * updatePhone, and all share the retrieveAccount prefix.
     */
    @FormUrlEncoded
    @POST("api/retrieveAccount/sendSms")
    Flowable<BaseBean> retrieveAccountToSendSms(@FieldMap Map<String, String> params);

    /**
     * Returns CertResultBean, the same type as the faceid certification calls.
     */
    @FormUrlEncoded
    @POST("api/retrieveAccount/certification")
    Flowable<CertResultBean> retrieveAccountToCertification(@FieldMap Map<String, String> params);

    /**
     * Multipart upload returning a raw Call<ResponseBody>. The body must be closed after reading,
     * and the Call can run only once.
     */
    @POST("api/retrieveAccount/verify")
    Call<ResponseBody> retrieveAccountToVerify(@Body MultipartBody params);

    /**
     * Last of the retrieveAccount group. It returns only BaseBean status.
     */
    @FormUrlEncoded
    @POST("api/retrieveAccount/updatePhone")
    Flowable<BaseBean> retrieveAccountToUpdatePhone(@FieldMap Map<String, String> params);

    /**
     * 完成问题反馈
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/feedback/add")
    Flowable<BaseBean> feedbackAdd(@FieldMap Map<String, String> params);

    /**
     * 问题反馈
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/feedback/view")
    Flowable<CommentBean> feedbackView(@FieldMap Map<String, String> params);

    /**
     * 保存图片
     *
     * @return
     */
    @POST("api/userchoice/uploadHeadImg")
    Call<ResponseBody> uploadRegisterHeadImg(@Body MultipartBody token);

    /**
     * 获取任务列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/task/list")
    Flowable<TaskListBean> fetchTaskList(@FieldMap Map<String, String> params);

    /**
     * Path ends in task/reward, while fetchTaskRedBag uses task/getReward. Both decode into
     * TaskRedBean.
     */
    @FormUrlEncoded
    @POST("api/task/reward")
    Flowable<TaskRedBean> openTaskRedBag(@FieldMap Map<String, String> params);

    /**
     * Same TaskRedBean type as openTaskRedBag but a distinct getReward path.
     */
    @FormUrlEncoded
    @POST("api/task/getReward")
    Flowable<TaskRedBean> fetchTaskRedBag(@FieldMap Map<String, String> params);

    /**
     * Decodes the sign list into SignInfoBean. The sign reward call returns a separate
     * SignResultBean.
     */
    @FormUrlEncoded
    @POST("api/sign/list")
    Flowable<SignInfoBean> fetchTaskSignList(@FieldMap Map<String, String> params);

    /**
     * Sign-In
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/sign/reward")
    Flowable<SignResultBean> fetchTaskSignReward(@FieldMap Map<String, String> params);

    /**
     * Posts to the channel prefix and decodes into CallUserOnlineStateBean.
     */
    @FormUrlEncoded
    @POST("api/channel/queryTimState")
    Flowable<CallUserOnlineStateBean> queryTimState(@FieldMap Map<String, String> params);

    /**
     * Decodes into TaskAdBean. Click events for the same path family go through addADEvent.
     */
    @FormUrlEncoded
    @POST("api/pangleAd/getAd")
    Flowable<TaskAdBean> fetchTaskAD(@FieldMap Map<String, String> params);

    /**
     * 上报广告点击
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/pangleAd/event")
    Flowable<BaseBean> addADEvent(@FieldMap Map<String, String> params);

    /**
     * 专享
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/pair/v2/subOnlineScore")
    Flowable<ExclusivePayBean> callExclusiveScore(@FieldMap Map<String, String> params);

    /**
     * Returns MatchIsPairingBean, the same type as materInPairOrVoice. materInPair uses its own
     * MaterInPairBean.
     */
    @FormUrlEncoded
    @POST("api/pair/v2/inRoom")
    Flowable<MatchIsPairingBean> pairInRoomV2(@FieldMap Map<String, String> params);

    /**
     * 我的页面
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/my")
    Flowable<MineBean> getUserMydata(@FieldMap Map<String, String> params);

    /**
     * Posts under api/user and returns DetailPersonInfo. getUserPairInfo posts under api/girl with
     * the same result type.
     */
    @FormUrlEncoded
    @POST("api/user/getGirlPairInfo")
    Flowable<DetailPersonInfo> getGirlPairInfo(@FieldMap Map<String, String> params);

    /**
     * Decodes into MatchPairCardBean. takePairCard posts under api/vip rather than api/pair.
     */
    @FormUrlEncoded
    @POST("api/pair/user/getUnUseCard")
    Flowable<MatchPairCardBean> getUnUseCard(@FieldMap Map<String, String> params);

    /**
     * Returns only BaseBean status.
     */
    @FormUrlEncoded
    @POST("api/vip/takePairCard")
    Flowable<BaseBean> takePairCard(@FieldMap Map<String, String> params);

    /**
     * One of several event reporters. This one posts to app/addEvent, while addEventData posts to
     * app/addEventData.
     */
    @FormUrlEncoded
    @POST("api/app/addEvent")
    Flowable<BaseBean> addEvent(@FieldMap Map<String, String> params);

    /**
     * 是否正在匹配成功
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/group/materInPairOrVoice")
    Flowable<MatchIsPairingBean> materInPairOrVoice(@FieldMap Map<String, String> params);

    /**
     * Same RecentVistBean type as getGirlVisitList. getAllVisitList uses RecentVistV2Bean instead.
     */
    @FormUrlEncoded
    @POST("api/visit/getUserList")
    Flowable<RecentVistBean> getUserVisitList(@FieldMap Map<String, String> params);

    /**
     * 谁来看过我
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/visit/getGirlList")
    Flowable<RecentVistBean> getGirlVisitList(@FieldMap Map<String, String> params);

    /**
     * 谁来看过
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/visit/getList")
    Flowable<RecentVistV2Bean> getAllVisitList(@FieldMap Map<String, String> params);

    /**
     * Api/user counterpart of updateVideoStatus. That method returns UpdateCallBean, while this
     * one returns plain BaseBean.
     */
    @FormUrlEncoded
    @POST("api/user/updateVideoStatus")
    Flowable<BaseBean> updateUserVideoStatus(@FieldMap Map<String, String> params);

    /**
     * Decodes into VipInfoBean. The status calls vipGet and getUserVip return VipStatusBean
     * instead.
     */
    @FormUrlEncoded
    @POST("api/vip/info")
    Flowable<VipInfoBean> vipInfo(@FieldMap Map<String, String> params);

    /**
     * maker-AI
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/extinfo/getMatchmakreAI")
    Flowable<MakerStatusBean> getMatchMakerAi(@FieldMap Map<String, String> params);

    /**
     * maker-AI 更改状态
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/extinfo/updateMatchmakreAI")
    Flowable<BaseBean> updateMatchMakerAi(@FieldMap Map<String, String> params);

    /**
     * maker-AI- 建议回复
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/pair/matchmakerai/matchGirlReply")
    Flowable<MakerReplyBean> replyMakerAi(@FieldMap Map<String, String> params);

    /**
     * Get Pairing Information
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/girl/getUserPairInfo")
    Flowable<DetailPersonInfo> getUserPairInfo(@FieldMap Map<String, String> params);

    /**
     * Returns OrderBean, the same type as getOrderInfo and groupWeixinPay.
     */
    @FormUrlEncoded
    @POST("api/vip/wxPay")
    Flowable<OrderBean> vipWeixinPay(@FieldMap Map<String, String> params);

    /**
     * Shares QQBean with qqpay and qqGirlPay.
     */
    @FormUrlEncoded
    @POST("api/vip/qqPay")
    Flowable<QQBean> vipQQpay(@FieldMap Map<String, String> params);

    /**
     * 拉取支付宝信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/vip/aliPay")
    Call<ResponseBody> vipAlipay(@FieldMap Map<String, String> params);

    /**
     * Same WXWapBean type as fetchWxWapLink, under the vip prefix.
     */
    @FormUrlEncoded
    @POST("api/vip/wappay")
    Flowable<WXWapBean> vipWappay(@FieldMap Map<String, String> params);

    /**
     * 拉取会员状态
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/vip/get")
    Flowable<VipStatusBean> vipGet(@FieldMap Map<String, String> params);

    /**
     * Decodes into HomeVipRewardBean and posts under api/vip.
     */
    @FormUrlEncoded
    @POST("api/vip/vipReward")
    Flowable<HomeVipRewardBean> getVipReward(@FieldMap Map<String, String> params);

    /**
     * Setting update under api/opt. It returns BaseBean status.
     */
    @FormUrlEncoded
    @POST("api/opt/updateOpenAutoMsg")
    Flowable<BaseBean> updateOpenAutoMsg(@FieldMap Map<String, String> params);

    /**
     * Api/opt setter. It is distinct from the replymsg paths used for chat reply management.
     */
    @FormUrlEncoded
    @POST("api/opt/updateReplyMsg")
    Flowable<BaseBean> updateReplyMsg(@FieldMap Map<String, String> params);

    /**
     * 男生修改手机号
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/config/updatePhone")
    Flowable<BaseBean> updatePhone(@FieldMap Map<String, String> params);

    /**
     * Unscoped api/pair updater. api/pair/user/updateBaseInfo (updateBaseInfo) and
     * api/pair/girl/updateBaseInfo (girlUpdateBaseInfo) are separate paths.
     */
    @FormUrlEncoded
    @POST("api/pair/updateBaseInfo")
    Flowable<BaseBean> pairUpdateBaseInfo(@FieldMap Map<String, String> params);

    /**
     * Returns MatchBaseInfoConditionBean. The user and girl readers return BaseInfoBean and
     * MatchConidtionBean separately.
     */
    @FormUrlEncoded
    @POST("api/pair/viewPairInfo")
    Flowable<MatchBaseInfoConditionBean> viewPairInfo(@FieldMap Map<String, String> params);

    /**
     * Unscoped counterpart of userUpdateMarriageCondition and girlUpdateMarriageCondition.
     */
    @FormUrlEncoded
    @POST("api/pair/updateMarriageCondition")
    Flowable<BaseBean> pairUpdateMarriageCondition(@FieldMap Map<String, String> params);

    /**
     * Deprecated in favour of the v2 guessList path. Both decode into LoveBean.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("api/pair/guessList")
    Flowable<LoveBean> getLoveList(@FieldMap Map<String, String> params);

    /**
     * Same LoveBean result as the deprecated getLoveList and as getFocusList.
     */
    @FormUrlEncoded
    @POST("api/pair/v2/guessList")
    Flowable<LoveBean> getLoveListV2(@FieldMap Map<String, String> params);

    /**
     * Deprecated. getPairHistoryListV2 posts to history/listV2 with the same RecordBean type.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("api/pair/history/list")
    Flowable<RecordBean> getPairHistoryList(@FieldMap Map<String, String> params);

    /**
     * Replacement path for the deprecated history list. The result type is unchanged.
     */
    @FormUrlEncoded
    @POST("api/pair/history/listV2")
    Flowable<RecordBean> getPairHistoryListV2(@FieldMap Map<String, String> params);

    /**
     * Girlscorehistory and girlusedscorehistory each offer income, page, dayEarn, weekEarn and
     * monthEarn. This is the girlscorehistory income call. getUserEarningList is its
     * girlusedscorehistory twin.
     */
    @FormUrlEncoded
    @POST("api/girlscorehistory/income")
    Flowable<WalletListBean> getEarningList(@FieldMap Map<String, String> params);

    /**
     * Paged variant decoding into the same WalletListBean as income, so page fields go in the map.
     */
    @FormUrlEncoded
    @POST("api/girlscorehistory/page")
    Flowable<WalletListBean> getEarningListByPage(@FieldMap Map<String, String> params);

    /**
     * Girlusedscorehistory twin of getEarningListByPage.
     */
    @FormUrlEncoded
    @POST("api/girlusedscorehistory/page")
    Flowable<WalletListBean> getEarningUserListByPage(@FieldMap Map<String, String> params);

    /**
     * Daily figures come back as WalletDayListBean, the type shared by the day, week and month
     * calls.
     */
    @FormUrlEncoded
    @POST("api/girlscorehistory/dayEarn")
    Flowable<WalletDayListBean> earnDay(@FieldMap Map<String, String> params);

    /**
     * Girlusedscorehistory counterpart of earnDay.
     */
    @FormUrlEncoded
    @POST("api/girlusedscorehistory/dayEarn")
    Flowable<WalletDayListBean> earnDayByUser(@FieldMap Map<String, String> params);

    /**
     * Weekly variant with the same WalletDayListBean result.
     */
    @FormUrlEncoded
    @POST("api/girlscorehistory/weekEarn")
    Flowable<WalletDayListBean> earnWeek(@FieldMap Map<String, String> params);

    /**
     * Girlusedscorehistory counterpart of earnWeek.
     */
    @FormUrlEncoded
    @POST("api/girlusedscorehistory/weekEarn")
    Flowable<WalletDayListBean> earnWeekByUser(@FieldMap Map<String, String> params);

    /**
     * Monthly variant, closing the girlscorehistory day, week and month set.
     */
    @FormUrlEncoded
    @POST("api/girlscorehistory/monthEarn")
    Flowable<WalletDayListBean> earnMonth(@FieldMap Map<String, String> params);

    /**
     * Girlusedscorehistory counterpart of earnMonth.
     */
    @FormUrlEncoded
    @POST("api/girlusedscorehistory/monthEarn")
    Flowable<WalletDayListBean> earnMonthByUser(@FieldMap Map<String, String> params);

    /**
     * 推广-数据
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/promote/userPromote")
    Flowable<ShareEarnBean> userPromote(@FieldMap Map<String, String> params);

    /**
     * 推广详细
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/promote/userPromoteHistory")
    Flowable<DetailBean> userPromoteHistory(@FieldMap Map<String, String> params);

    /**
     * Returns only BaseBean. girlPromoteUpdate is the api/promote counterpart.
     */
    @FormUrlEncoded
    @POST("api/promote/userPromoteUpdate")
    Flowable<BaseBean> userPromoteUpdate(@FieldMap Map<String, String> params);

    /**
     * Decodes into ShareBean, the same type as girlShare.
     */
    @FormUrlEncoded
    @POST("api/promote/userShare")
    Flowable<ShareBean> userShare(@FieldMap Map<String, String> params);

    /**
     * 女生主播分享url
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/promote/girlShare")
    Flowable<ShareBean> girlShare(@FieldMap Map<String, String> params);

    /**
     * Returns WithDrawBean, the same type as girlWithdraw and withdrawAlipay.
     */
    @FormUrlEncoded
    @POST("api/promote/userWithdraw")
    Flowable<WithDrawBean> userWithdraw(@FieldMap Map<String, String> params);

    /**
     * 推广-数据
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/promote/girlPromote")
    Flowable<ShareEarnBean> girlPromote(@FieldMap Map<String, String> params);

    /**
     * Returns DetailBean, like userPromoteHistory. sharePromoteHistory uses ShareDetailBean
     * instead.
     */
    @FormUrlEncoded
    @POST("api/promote/girlPromoteHistory")
    Flowable<DetailBean> girlPromoteHistory(@FieldMap Map<String, String> params);

    /**
     * Girl-named counterpart of userPromoteUpdate.
     */
    @FormUrlEncoded
    @POST("api/promote/girlPromoteUpdate")
    Flowable<BaseBean> girlPromoteUpdate(@FieldMap Map<String, String> params);

    /**
     * 主播提现
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/promote/girlWithdraw")
    Flowable<WithDrawBean> girlWithdraw(@FieldMap Map<String, String> params);

    /**
     * 获取视频提现状态
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/girl/withdrawStatus")
    Flowable<WalletStateBean> getEarningState(@FieldMap Map<String, String> params);

    /**
     * Decodes into ShareInviteBean.
     */
    @FormUrlEncoded
    @POST("api/promote/invitedList")
    Flowable<ShareInviteBean> shareInvitedList(@FieldMap Map<String, String> params);

    /**
     * Posts to promote/history and returns ShareDetailBean, not the DetailBean used by the user
     * and girl history calls.
     */
    @FormUrlEncoded
    @POST("api/promote/history")
    Flowable<ShareDetailBean> sharePromoteHistory(@FieldMap Map<String, String> params);

    /**
     * Path segment vipGet under api/vip. It returns VipStatusBean, like vipGet on api/vip/get.
     */
    @FormUrlEncoded
    @POST("api/vip/vipGet")
    Flowable<VipStatusBean> getUserVip(@FieldMap Map<String, String> params);

    /**
     * Api/girl offline report. It returns BaseBean status.
     */
    @FormUrlEncoded
    @POST("api/girl/offLine")
    Flowable<BaseBean> girlOffLine(@FieldMap Map<String, String> params);

    /**
     * Api/user counterpart of girlOffLine.
     */
    @FormUrlEncoded
    @POST("api/user/offLine")
    Flowable<BaseBean> userOffLine(@FieldMap Map<String, String> params);

    /**
     * Posts to api/config/view but decodes into UserPhoneBean.
     */
    @FormUrlEncoded
    @POST("api/config/view")
    Flowable<UserPhoneBean> getUserPhone(@FieldMap Map<String, String> params);

    /**
     * V2 path returning HomeSameGirlBean. The older sameCityGirl returns HomListBean.
     */
    @FormUrlEncoded
    @POST("api/user/v2/sameCityGirl")
    Flowable<HomeSameGirlBean> getSameCityGirl(@FieldMap Map<String, String> params);

    /**
     * V2 path returning HomeSameUserBean. The older sameCityUser returns HomListBean.
     */
    @FormUrlEncoded
    @POST("api/girl/v2/sameCityUser")
    Flowable<HomeSameUserBean> sameCityUserV2(@FieldMap Map<String, String> params);

    /**
     * Decodes into AdBean. The other ad calls use ADInfoBean, ADListBean, ChatAdBean and others.
     */
    @FormUrlEncoded
    @POST("api/app/myAd")
    Flowable<AdBean> myAd(@FieldMap Map<String, String> params);

    /**
     * 版本更新
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/app/lastVersion")
    Flowable<UpdateBean> lastVersion(@FieldMap Map<String, String> params);

    /**
     * Returns UpdateCheckBean, while lastVersion returns UpdateBean. The two are separate calls
     * with separate types.
     */
    @FormUrlEncoded
    @POST("api/app/updateCheck")
    Flowable<UpdateCheckBean> updateCheck(@FieldMap Map<String, String> params);

    /**
     * Posts to waitvedio/list. waitVideoUserList posts to userwaitroom/list with the same
     * WaitVideoListBean type.
     */
    @FormUrlEncoded
    @POST("api/waitvedio/list")
    Flowable<WaitVideoListBean> waitVideoGirlList(@FieldMap Map<String, String> params);

    /**
     * Returns WaitVideoBean. girlOpenWaitVideo does the same under api/girl.
     */
    @FormUrlEncoded
    @POST("api/user/openWaitVedio")
    Flowable<WaitVideoBean> userOpenWaitVideo(@FieldMap Map<String, String> params);

    /**
     * 匹配用户
     **/
    @FormUrlEncoded
    @POST("api/pair/user/randomRoom")
    Flowable<HomeMatchBean> homeMatchRandomRoom(@FieldMap Map<String, String> params);

    /**
     * Posts to pair/v2/focusList but decodes into LoveBean, like the guess lists.
     */
    @FormUrlEncoded
    @POST("api/pair/v2/focusList")
    Flowable<LoveBean> getFocusList(@FieldMap Map<String, String> params);

    /**
     * 匹配主播
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/pair/girl/randomRoom")
    Flowable<HomeMatchBean> homeMatchGirlRandomRoom(@FieldMap Map<String, String> params);

    /**
     * One of three room-name fetchers returning MatchRoomNameBean. The other two are
     * getAudioRoomName and getPartyRoomName, each on its own path.
     */
    @FormUrlEncoded
    @POST("api/pair/getRoom")
    Flowable<MatchRoomNameBean> getVideoRoomName(@FieldMap Map<String, String> params);

    /**
     * Posts a notice callback under api/pair and expects only BaseBean status.
     */
    @FormUrlEncoded
    @POST("api/pair/notice/callback")
    Flowable<BaseBean> noticeCallback(@FieldMap Map<String, String> params);

    /**
     * Returns BaseInfoBean for pair/user. girlGetBaseInfo returns the same type for pair/girl.
     */
    @FormUrlEncoded
    @POST("api/pair/user/getBaseInfo")
    Flowable<BaseInfoBean> getBaseInfo(@FieldMap Map<String, String> params);

    /**
     * Pair/user updater. The method name lacks a side prefix, so go by the path.
     */
    @FormUrlEncoded
    @POST("api/pair/user/updateBaseInfo")
    Flowable<BaseBean> updateBaseInfo(@FieldMap Map<String, String> params);

    /**
     * Pair/user marriage condition writer. Read it back with userGetMarriageCondition.
     */
    @FormUrlEncoded
    @POST("api/pair/user/updateMarriageCondition")
    Flowable<BaseBean> userUpdateMarriageCondition(@FieldMap Map<String, String> params);

    /**
     * Decodes into MatchConidtionBean, the same type as girlGetMarriageCondition.
     */
    @FormUrlEncoded
    @POST("api/pair/user/getMarriageCondition")
    Flowable<MatchConidtionBean> userGetMarriageCondition(@FieldMap Map<String, String> params);

    /**
     * Decodes into LoveLetterListBean. The history call uses LoveLetterHistoryBean.
     */
    @FormUrlEncoded
    @POST("api/loveletter/getLetter")
    Flowable<LoveLetterListBean> getLetterList(@FieldMap Map<String, String> params);

    /**
     * Separate history path and type from getLetterList.
     */
    @FormUrlEncoded
    @POST("api/loveletter/history")
    Flowable<LoveLetterHistoryBean> getLetterHistory(@FieldMap Map<String, String> params);

    /**
     * Returns MatchPairBean, shared with girlUpdatePair.
     */
    @FormUrlEncoded
    @POST("api/user/updatePair")
    Flowable<MatchPairBean> userUpdatePair(@FieldMap Map<String, String> params);

    /**
     * Api/user isGirlPay. The api/girl side has four methods sharing isUserPay.
     */
    @FormUrlEncoded
    @POST("api/user/isGirlPay")
    Flowable<BaseBean> isGirlPay(@FieldMap Map<String, String> params);

    /**
     * 抽奖
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/luckydraw/list")
    Flowable<LotteryImageListBean> getLotteryList(@FieldMap Map<String, String> params);

    /**
     * lottery信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/luckydraw/info")
    Flowable<LotteryInfoBean> getLotteryInfo(@FieldMap Map<String, String> params);

    /**
     * lottery抽奖
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/luckydraw/reward")
    Flowable<LotteryResultBean> lotteryReward(@FieldMap Map<String, String> params);

    /**
     * 转盘信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/roulette/info")
    Flowable<TurnTableInfoBean> getRouletteInfo(@FieldMap Map<String, String> params);

    /**
     * 转盘中奖
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/roulette/reward")
    Flowable<TurnResultBean> rouletteReward(@FieldMap Map<String, String> params);

    /**
     * Worker-information
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/jobinfo/list")
    Flowable<JobBean> jobinfoList(@FieldMap Map<String, String> params);

    /**
     * Posts to message/addMsg yet decodes into PartnerInfoBean, the same type getPartnerInfo
     * returns.
     */
    @FormUrlEncoded
    @POST("api/message/addMsg")
    Flowable<PartnerInfoBean> oneToOneMessageAddMsg(@FieldMap Map<String, String> params);

    /**
     * 读取转盘记录
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/roulette/rewardHistory")
    Flowable<TurnRecordBean> getRouletteHistory(@FieldMap Map<String, String> params);

    /**
     * Decodes into AccountBean, distinct from the GirlAccountBean returned by fetchGirlRecharge.
     */
    @FormUrlEncoded
    @POST("api/girl/account")
    Flowable<AccountBean> girlAccount(@FieldMap Map<String, String> params);

    /**
     * Api/girl account update. It returns BaseBean status.
     */
    @FormUrlEncoded
    @POST("api/girl/updateAliAccount")
    Flowable<BaseBean> updateAliAccount(@FieldMap Map<String, String> params);

    /**
     * Posts to api/girl/updateInfo. postChangeUserSignInfo targets api/user/updateInfo.
     */
    @FormUrlEncoded
    @POST("api/girl/updateInfo")
    Flowable<BaseBean> postChangeGirlSignInfo(@FieldMap Map<String, String> params);

    /**
     * Path segment is updateUsername, while the user side uses updateNickname.
     */
    @FormUrlEncoded
    @POST("api/girl/updateUsername")
    Flowable<BaseBean> postChangeGirlNickName(@FieldMap Map<String, String> params);

    /**
     * Girl-side twin of userUpdatePair, returning MatchPairBean.
     */
    @FormUrlEncoded
    @POST("api/girl/updatePair")
    Flowable<MatchPairBean> girlUpdatePair(@FieldMap Map<String, String> params);

    /**
     * Price setter for the voice segment. setChatPrice on api/price/update is a separate call.
     */
    @FormUrlEncoded
    @POST("api/girl/updateVoicePrice")
    Flowable<BaseBean> girlUpdateVoicePrice(@FieldMap Map<String, String> params);

    /**
     * Video counterpart of girlUpdateVoicePrice.
     */
    @FormUrlEncoded
    @POST("api/girl/updateVideoPrice")
    Flowable<BaseBean> girlUpdateVideoPrice(@FieldMap Map<String, String> params);

    /**
     * Multipart log upload returning a raw Call<ResponseBody>. userUploadLog is the api/uploadlog
     * user twin.
     */
    @POST("api/uploadlog/girlUpload")
    Call<ResponseBody> girlUpload(@Body MultipartBody params);

    /**
     * Girl-side reader of marriage conditions. It returns MatchConidtionBean.
     */
    @FormUrlEncoded
    @POST("api/pair/girl/getMarriageCondition")
    Flowable<MatchConidtionBean> girlGetMarriageCondition(@FieldMap Map<String, String> params);

    /**
     * Pair/girl base-info writer. Read it back with girlGetBaseInfo.
     */
    @FormUrlEncoded
    @POST("api/pair/girl/updateBaseInfo")
    Flowable<BaseBean> girlUpdateBaseInfo(@FieldMap Map<String, String> params);

    /**
     * Pair/girl marriage condition writer.
     */
    @FormUrlEncoded
    @POST("api/pair/girl/updateMarriageCondition")
    Flowable<BaseBean> girlUpdateMarriageCondition(@FieldMap Map<String, String> params);

    /**
     * Returns HistoryBean, like callGirlList.
     */
    @FormUrlEncoded
    @POST("api/call/userList")
    Flowable<HistoryBean> callUserList(@FieldMap Map<String, String> params);

    /**
     * Deprecated and decodes into AgoraEngineBean. No other method here returns that type.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("api/agora/getAttendeePrivileges")
    Flowable<AgoraEngineBean> getAttendeePrivileges(@FieldMap Map<String, String> params);

    /**
     * Decodes into MatchRoomInfoBean.
     */
    @FormUrlEncoded
    @POST("api/pair/roomInfo")
    Flowable<MatchRoomInfoBean> roomInfo(@FieldMap Map<String, String> params);

    /**
     * Pair/user accept call. girlAgreeInvite is the pair/girl twin.
     */
    @FormUrlEncoded
    @POST("api/pair/user/agreeInvite")
    Flowable<BaseBean> userAgreeInvite(@FieldMap Map<String, String> params);

    /**
     * Pair/girl twin of userAgreeInvite. It returns BaseBean.
     */
    @FormUrlEncoded
    @POST("api/pair/girl/agreeInvite")
    Flowable<BaseBean> girlAgreeInvite(@FieldMap Map<String, String> params);

    /**
     * Girl-side call list with the same HistoryBean type as callUserList.
     */
    @FormUrlEncoded
    @POST("api/call/girlList")
    Flowable<HistoryBean> callGirlList(@FieldMap Map<String, String> params);

    /**
     * Same MineBean type as getUserMydata, so one screen model can be filled from either path.
     */
    @FormUrlEncoded
    @POST("api/girl/my")
    Flowable<MineBean> getGirlMydata(@FieldMap Map<String, String> params);

    /**
     * Friends-bar
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/friendcenter/indexBar")
    Flowable<GirlCentreBannerBean> fetchGirlBar(@FieldMap Map<String, String> params);


    /**
     * Friends-index-details
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/friendcenter/index")
    Flowable<GirlCentreIndexBean> fetchGirlCentreIndex(@FieldMap Map<String, String> params);

    /**
     * 添加认证信息
     *
     * @param params
     * @return
     */
    @POST("api/infoaudit/addVoice")
    Call<ResponseBody> addInfoVoice(@Body MultipartBody params);

    /**
     * 上传认证视频
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/infoaudit/addVedioShow")
    Flowable<BaseBean> addVideoShow(@FieldMap Map<String, String> params);

    /**
     * 添加认证信息
     *
     * @param params
     * @return
     */
    @POST("api/infoaudit/uploadVedio")
    Call<ResponseBody> uploadVideoShow(@Body MultipartBody params);

    /**
     * Decodes into VideoShowIndexBean. The infoaudit uploads beside it send multipart bodies or
     * form maps.
     */
    @FormUrlEncoded
    @POST("api/infoaudit/getVedioShowView")
    Flowable<VideoShowIndexBean> getVideoShowIndex(@FieldMap Map<String, String> params);

    /**
     * Multipart moment upload returning raw Call<ResponseBody>. girlAdd is the girl path twin.
     */
    @POST("api/moment/userAdd")
    Call<ResponseBody> userAdd(@Body MultipartBody params);

    /**
     * Deletes through moment/userDel. momentGirlDel uses moment/girlDel.
     */
    @FormUrlEncoded
    @POST("api/moment/userDel")
    Flowable<BaseBean> momentUserDel(@FieldMap Map<String, String> params);

    /**
     * Path is moment/getUserListMoments, distinct from moment/userListMoments used by
     * userListMoments, despite the near-identical names.
     */
    @FormUrlEncoded
    @POST("api/moment/getUserListMoments")
    Flowable<DynamicBean> getUserListMoments(@FieldMap Map<String, String> params);

    /**
     * Path is moment/getGirlListMoments, separate from girlListMoments at moment/girlListMoments.
     */
    @FormUrlEncoded
    @POST("api/moment/getGirlListMoments")
    Flowable<DynamicBean> getGirlListMoments(@FieldMap Map<String, String> params);

    /**
     * Topic-scoped moment list. It decodes into DynamicBean, like the other moment lists.
     */
    @FormUrlEncoded
    @POST("api/moment/listTopicMoments")
    Flowable<DynamicBean> topicDynamicList(@FieldMap Map<String, String> params);

    /**
     * Api/user counterpart of postChangeGirlSignInfo.
     */
    @FormUrlEncoded
    @POST("api/user/updateInfo")
    Flowable<BaseBean> postChangeUserSignInfo(@FieldMap Map<String, String> params);

    /**
     * Multipart upload under girlhi. The result is a raw Call<ResponseBody> to close after
     * reading.
     */
    @POST("api/girlhi/addHi")
    Call<ResponseBody> addHi(@Body MultipartBody params);

    /**
     * Girlhi removal. boyDelHi does the same under hiinfo.
     */
    @FormUrlEncoded
    @POST("api/girlhi/delHi")
    Flowable<BaseBean> delHi(@FieldMap Map<String, String> params);

    /**
     * Girlhi updater for the updateLastUseTime segment. It returns BaseBean.
     */
    @FormUrlEncoded
    @POST("api/girlhi/updateLastUseTime")
    Flowable<BaseBean> updateHelloLastUseTime(@FieldMap Map<String, String> params);

    /**
     * Decodes into SayHelloNewBean, the type shared by the girlhi and hiinfo view and hot-list
     * calls.
     */
    @FormUrlEncoded
    @POST("api/girlhi/view")
    Flowable<SayHelloNewBean> girlhiView(@FieldMap Map<String, String> params);

    /**
     * Posts to hiinfo/sayHi. sayHi2 posts to girlhi/sayHi and sayHi to girl/sayHi.
     */
    @FormUrlEncoded
    @POST("api/hiinfo/sayHi")
    Flowable<BaseBean> boySayHi2(@FieldMap Map<String, String> params);

    /**
     * Hiinfo removal. Compare delHi on girlhi.
     */
    @FormUrlEncoded
    @POST("api/hiinfo/delHi")
    Flowable<BaseBean> boyDelHi(@FieldMap Map<String, String> params);

    /**
     * Multipart upload under hiinfo, the counterpart of addHi.
     */
    @POST("api/hiinfo/addHi")
    Call<ResponseBody> boyAddHi(@Body MultipartBody params);

    /**
     * Hiinfo hot list. It decodes into SayHelloNewBean.
     */
    @FormUrlEncoded
    @POST("api/hiinfo/getHotList")
    Flowable<SayHelloNewBean> getBoySayHotHello(@FieldMap Map<String, String> params);

    /**
     * Hiinfo view, matching girlhiView on the girlhi prefix.
     */
    @FormUrlEncoded
    @POST("api/hiinfo/view")
    Flowable<SayHelloNewBean> userhiView(@FieldMap Map<String, String> params);

    /**
     * Girlhi hot list, the counterpart of getBoySayHotHello.
     */
    @FormUrlEncoded
    @POST("api/girlhi/getHotList")
    Flowable<SayHelloNewBean> getSayHotHello(@FieldMap Map<String, String> params);

    /**
     * Posts to friendcenter/addIndexMsg, a different path from the replymsg family.
     */
    @FormUrlEncoded
    @POST("api/friendcenter/addIndexMsg")
    Flowable<BaseBean> addSayHelloMsg(@FieldMap Map<String, String> params);

    /**
     * Posts to friendcenter/addBackMsg. addChatReplyMsg uses replymsg/add instead.
     */
    @FormUrlEncoded
    @POST("api/friendcenter/addBackMsg")
    Flowable<BaseBean> addReplyMsg(@FieldMap Map<String, String> params);

    /**
     * Decodes into UserDetailBean.
     */
    @FormUrlEncoded
    @POST("api/user/getRandomGirl")
    Flowable<UserDetailBean> getRandomGirl(@FieldMap Map<String, String> params);

    /**
     * Removal of a follow under api/user. userfocusAdd is its inverse.
     */
    @FormUrlEncoded
    @POST("api/user/focusDel")
    Flowable<BaseBean> userfocusDel(@FieldMap Map<String, String> params);

    /**
     * Adds a follow under api/user, the inverse of userfocusDel.
     */
    @FormUrlEncoded
    @POST("api/user/focusAdd")
    Flowable<BaseBean> userfocusAdd(@FieldMap Map<String, String> params);

    /**
     * Api/girl removal counterpart of userfocusDel.
     */
    @FormUrlEncoded
    @POST("api/girl/focusDel")
    Flowable<BaseBean> girlfocusDel(@FieldMap Map<String, String> params);

    /**
     * Api/girl add counterpart of userfocusAdd.
     */
    @FormUrlEncoded
    @POST("api/girl/focusAdd")
    Flowable<BaseBean> girlfocusAdd(@FieldMap Map<String, String> params);

    /**
     * Returns FocusBean, matching userfocusList.
     */
    @FormUrlEncoded
    @POST("api/girl/focusList")
    Flowable<FocusBean> girlfocusList(@FieldMap Map<String, String> params);

    /**
     * Returns HomeRecommendBean, like the left-recommend and recommend calls.
     */
    @FormUrlEncoded
    @POST("api/user/getWaitVedioGirl")
    Flowable<HomeRecommendBean> getHomeWaitVideoGirl(@FieldMap Map<String, String> params);

    /**
     * Decodes into ActiveGirlBean. updateActiveVideo posts to a related api/girl path.
     */
    @FormUrlEncoded
    @POST("api/user/getActiveVideoGirl")
    Flowable<ActiveGirlBean> getActiveVideoGirl(@FieldMap Map<String, String> params);

    /**
     * Same HomeRecommendBean type as getHomeWaitVideoGirl.
     */
    @FormUrlEncoded
    @POST("api/user/getRecommendGirl")
    Flowable<HomeRecommendBean> getHomeRecommendGirl(@FieldMap Map<String, String> params);

    /**
     * Decodes into UserCardBean.
     */
    @FormUrlEncoded
    @POST("api/agora/userinfo")
    Flowable<UserCardBean> getUserCardInfo(@FieldMap Map<String, String> params);

    /**
     * Videocover setter. offCover is its inverse.
     */
    @FormUrlEncoded
    @POST("api/videocover/setCover")
    Flowable<BaseBean> setCover(@FieldMap Map<String, String> params);

    /**
     * Inverse of setCover. getGirlCoverUrl reads back a CoverWaitBean.
     */
    @FormUrlEncoded
    @POST("api/videocover/offCover")
    Flowable<BaseBean> offCover(@FieldMap Map<String, String> params);

    /**
     * Each cosmetic item here has a list call and a set call. For message bubbles, list returns
     * MineBubbleListBean and listAll returns BubbleListBean.
     */
    @FormUrlEncoded
    @POST("api/msgbubble/list")
    Flowable<MineBubbleListBean> getMsgBubbleListBySelf(@FieldMap Map<String, String> params);

    /**
     * Returns BubbleMsgBean, the same as getMsgBubbleByID.
     */
    @FormUrlEncoded
    @POST("api/msgbubble/get")
    Flowable<BubbleMsgBean> getMsgBubbleBySelf(@FieldMap Map<String, String> params);

    /**
     * The id to look up goes in the map. It returns BubbleMsgBean.
     */
    @FormUrlEncoded
    @POST("api/msgbubble/getbyId")
    Flowable<BubbleMsgBean> getMsgBubbleByID(@FieldMap Map<String, String> params);

    /**
     * Unlike msgbubble/list, this listAll path decodes into BubbleListBean.
     */
    @FormUrlEncoded
    @POST("api/msgbubble/listAll")
    Flowable<BubbleListBean> getMsgBubbleList(@FieldMap Map<String, String> params);

    /**
     * Setter for the msgbubble family. It returns BaseBean.
     */
    @FormUrlEncoded
    @POST("api/msgbubble/set")
    Flowable<BaseBean> setMsgBubble(@FieldMap Map<String, String> params);

    /**
     * Headimgborder list, returning MineBorderListBean. setBorder applies a choice.
     */
    @FormUrlEncoded
    @POST("api/headimgborder/list")
    Flowable<MineBorderListBean> getBorderListBySelf(@FieldMap Map<String, String> params);

    /**
     * Headimgborder setter.
     */
    @FormUrlEncoded
    @POST("api/headimgborder/set")
    Flowable<BaseBean> setBorder(@FieldMap Map<String, String> params);

    /**
     * RoomImg list returning MineRoomSkinListBean.
     */
    @FormUrlEncoded
    @POST("api/roomImg/list")
    Flowable<MineRoomSkinListBean> getRoonSkinListBySelf(@FieldMap Map<String, String> params);

    /**
     * RoomImg setter that pairs with getRoonSkinListBySelf.
     */
    @FormUrlEncoded
    @POST("api/roomImg/set")
    Flowable<BaseBean> setRoomSkin(@FieldMap Map<String, String> params);

    /**
     * Entersvga setter. Its list call is getJoinListBySelf.
     */
    @FormUrlEncoded
    @POST("api/entersvga/set")
    Flowable<BaseBean> setEnterSvga(@FieldMap Map<String, String> params);

    /**
     * Entersvga list, decoding into MineJoinListBean.
     */
    @FormUrlEncoded
    @POST("api/entersvga/list")
    Flowable<MineJoinListBean> getJoinListBySelf(@FieldMap Map<String, String> params);

    /**
     * Multipart upload to waitvedio/addVideo. checkVideoStatus on waitvedio/checkVideo returns
     * RecordVideoStatusBean.
     */
    @POST("api/waitvedio/addVideo")
    Call<ResponseBody> uploadUserVideoSinglePro(@Body MultipartBody params);

    /**
     * 女生拉取图片待审核列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/girl/auditList")
    Flowable<DiaryBean> girlAuditList(@FieldMap Map<String, String> params);

    /**
     * 女生添加图片
     *
     * @return
     */
    @POST("api/girl/addImgAudit")
    Call<ResponseBody> girlAddImgAudit(@Body MultipartBody params);

    /**
     * Four banner list calls on v1 paths return BannerBean. The v2 banner paths return
     * MatchBannerListBean.
     */
    @FormUrlEncoded
    @POST("api/banner/userList")
    Flowable<BannerBean> bannerUserList(@FieldMap Map<String, String> params);

    /**
     * Girl list variant of bannerUserList.
     */
    @FormUrlEncoded
    @POST("api/banner/girlList")
    Flowable<BannerBean> bannerGirlList(@FieldMap Map<String, String> params);

    /**
     * UserMyList variant that still decodes into BannerBean.
     */
    @FormUrlEncoded
    @POST("api/banner/userMyList")
    Flowable<BannerBean> userMylist(@FieldMap Map<String, String> params);

    /**
     * GirlMyList variant with the same BannerBean type.
     */
    @FormUrlEncoded
    @POST("api/banner/girlMyList")
    Flowable<BannerBean> girlMylist(@FieldMap Map<String, String> params);

    /**
     * V2 typeList path. It returns MatchBannerListBean, shared with the other v2 banner calls.
     */
    @FormUrlEncoded
    @POST("api/banner/v2/typeList")
    Flowable<MatchBannerListBean> getSingleBannerList(@FieldMap Map<String, String> params);

    /**
     * mine-我的中心-卡片
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/banner/v2/my")
    Flowable<MatchBannerListBean> bannerMineList(@FieldMap Map<String, String> params);

    /**
     * 查看声音
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/infoaudit/voiceInfo")
    Flowable<MineInfoAuditVoiceBean> auditVoiceInfo(@FieldMap Map<String, String> params);

    /**
     * Decodes into PartnerInfoBean, the same type oneToOneMessageAddMsg returns.
     */
    @FormUrlEncoded
    @POST("api/companion/info")
    Flowable<PartnerInfoBean> getPartnerInfo(@FieldMap Map<String, String> params);

    /**
     * 城市列表：包括热门城市
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/city/list")
    Flowable<HomeCityBean> getProvinceAndCityList(@FieldMap Map<String, String> params);

    /**
     * Same HomeCityBean type as getProvinceAndCityList, on a province-only path.
     */
    @FormUrlEncoded
    @POST("api/province/list")
    Flowable<HomeCityBean> getProvinceList(@FieldMap Map<String, String> params);

    /**
     * Posts to api/user/getGirl and returns SingleGirlInfo.
     */
    @FormUrlEncoded
    @POST("api/user/getGirl")
    Flowable<SingleGirlInfo> getSingleGirlInfo(@FieldMap Map<String, String> params);

    /**
     * Posts to api/girl/getUser and returns SingleUserInfo.
     */
    @FormUrlEncoded
    @POST("api/girl/getUser")
    Flowable<SingleUserInfo> getSingleUserInfo(@FieldMap Map<String, String> params);

    /**
     * Message-prefix post returning only BaseBean.
     */
    @FormUrlEncoded
    @POST("api/message/addBlockMsg")
    Flowable<BaseBean> addBlockMsg(@FieldMap Map<String, String> params);

    /**
     * Replymsg family: add, get, listReplyMsg, updateReplyMsg, delReplyMsg and sendMsg. This is
     * the add call.
     */
    @FormUrlEncoded
    @POST("api/replymsg/add")
    Flowable<BaseBean> addChatReplyMsg(@FieldMap Map<String, String> params);

    /**
     * Returns DynamicCommentAddBean rather than BaseBean, so callers can read the created
     * comment's data.
     */
    @FormUrlEncoded
    @POST("api/moment/comment/add")
    Flowable<DynamicCommentAddBean> addComment(@FieldMap Map<String, String> params);

    /**
     * Openinstall family: addDevice, addRegUser, startApp and startCheck.
     */
    @FormUrlEncoded
    @POST("api/openinstall/addDevice")
    Flowable<BaseBean> addDevice(@FieldMap Map<String, String> params);

    /**
     * Posts to app/addEventData, separate from app/addEvent.
     */
    @FormUrlEncoded
    @POST("api/app/addEventData")
    Flowable<BaseBean> addEventData(@FieldMap Map<String, String> params);

    /**
     * Posts to pair/addJoin. The response is only BaseBean status.
     */
    @FormUrlEncoded
    @POST("api/pair/addJoin")
    Flowable<BaseBean> addJoinRoom(@FieldMap Map<String, String> params);

    /**
     * Reports on app/openAdEvent. openAd and fetchOpenAdList read the ad data.
     */
    @FormUrlEncoded
    @POST("api/app/openAdEvent")
    Flowable<BaseBean> addOpenAdEvent(@FieldMap Map<String, String> params);

    /**
     * Openinstall registration post. It returns BaseBean.
     */
    @FormUrlEncoded
    @POST("api/openinstall/addRegUser")
    Flowable<BaseBean> addRegUser(@FieldMap Map<String, String> params);

    /**
     * Posts to moment/addview but decodes into DynamicTopicBean, the same type as indexTopicList.
     */
    @FormUrlEncoded
    @POST("api/moment/addview")
    Flowable<DynamicTopicBean> addTopicList(@FieldMap Map<String, String> params);

    /**
     * Ad event report under adVedio. It returns BaseBean.
     */
    @FormUrlEncoded
    @POST("api/adVedio/event")
    Flowable<BaseBean> addVideoAdEvent(@FieldMap Map<String, String> params);

    /**
     * Decodes into CallRecordConfigBean from the channel prefix.
     */
    @FormUrlEncoded
    @POST("api/channel/agoraRecordConfig")
    Flowable<CallRecordConfigBean> agoraRecordConfig(@FieldMap Map<String, String> params);

    /**
     * Decodes into SensitiveZipBean, the only method returning that type.
     */
    @FormUrlEncoded
    @POST("api/app/blackWord")
    Flowable<SensitiveZipBean> appBlackWord(@FieldMap Map<String, String> params);

    /**
     * Posts to applist/add and returns BaseBean status.
     */
    @FormUrlEncoded
    @POST("api/applist/add")
    Flowable<BaseBean> appListAdd(@FieldMap Map<String, String> params);

    /**
     * V2 index banner path. It returns MatchBannerListBean.
     */
    @FormUrlEncoded
    @POST("api/banner/v2/index")
    Flowable<MatchBannerListBean> bannerHomeList(@FieldMap Map<String, String> params);

    /**
     * Girl counterpart of getCallTimeData. It yields TimeGirlBean, not TimeBean.
     */
    @FormUrlEncoded
    @POST("api/girl/callTime")
    Flowable<TimeGirlBean> callTimeByGirl(@FieldMap Map<String, String> params);

    /**
     * Calloffhistory writer. queryUserHangUpState reads back CallUserHangUpBean from
     * calloffhistory/get.
     */
    @FormUrlEncoded
    @POST("api/calloffhistory/add")
    Flowable<BaseBean> calloffhistoryAdd(@FieldMap Map<String, String> params);

    /**
     * Decodes into AudioBtnBean. girlVideoBtnView is the video twin and uses VideoBtnBean.
     */
    @FormUrlEncoded
    @POST("api/channel/voiceBtnView")
    Flowable<AudioBtnBean> channelAudioBtnView(@FieldMap Map<String, String> params);

    /**
     * Voice call post returning BaseBean, while channelVideoCall returns CallGirlSendBean.
     */
    @FormUrlEncoded
    @POST("api/channel/voiceCall")
    Flowable<BaseBean> channelAudioCall(@FieldMap Map<String, String> params);

    /**
     * Same CallGirlSendBean type as girlSendVideoCall on api/girl/vedioCall.
     */
    @FormUrlEncoded
    @POST("api/channel/videoCall")
    Flowable<CallGirlSendBean> channelVideoCall(@FieldMap Map<String, String> params);

    /**
     * Posts to pair/checkBlack and decodes into MatchBannedUserBean.
     */
    @FormUrlEncoded
    @POST("api/pair/checkBlack")
    Flowable<MatchBannedUserBean> checkBlackUser(@FieldMap Map<String, String> params);

    /**
     * Status check paired with the multipart upload uploadUserVideoSinglePro.
     */
    @FormUrlEncoded
    @POST("api/waitvedio/checkVideo")
    Flowable<RecordVideoStatusBean> checkVideoStatus(@FieldMap Map<String, String> params);

    /**
     * Group member removal. delMembersBlack posts to group/delBlack.
     */
    @FormUrlEncoded
    @POST("api/group/delMembers")
    Flowable<BaseBean> delMembers(@FieldMap Map<String, String> params);

    /**
     * Group blacklist removal. groupMembersBlackList reads that list.
     */
    @FormUrlEncoded
    @POST("api/group/delBlack")
    Flowable<BaseBean> delMembersBlack(@FieldMap Map<String, String> params);

    /**
     * Photoinfo removal. userAddAlbum adds through a multipart post on photoinfo/add.
     */
    @FormUrlEncoded
    @POST("api/photoinfo/del")
    Flowable<BaseBean> delMyUserPhoto(@FieldMap Map<String, String> params);

    /**
     * Moment comment removal, paired with addComment.
     */
    @FormUrlEncoded
    @POST("api/moment/comment/del")
    Flowable<BaseBean> deleteComment(@FieldMap Map<String, String> params);

    /**
     * Replymsg removal segment delReplyMsg.
     */
    @FormUrlEncoded
    @POST("api/replymsg/delReplyMsg")
    Flowable<BaseBean> deleteReplyMsg(@FieldMap Map<String, String> params);

    /**
     * Event post under the moment prefix that decodes into DynamicBean, the same type as the
     * moment lists.
     */
    @FormUrlEncoded
    @POST("api/moment/addEventData")
    Flowable<DynamicBean> dynamicDddEventData(@FieldMap Map<String, String> params);

    /**
     * Decodes into CommentBean, the same type as feedbackView, from a separate viewMoment path.
     */
    @FormUrlEncoded
    @POST("api/feedback/viewMoment")
    Flowable<CommentBean> dynamicFeedbackView(@FieldMap Map<String, String> params);

    /**
     * Replymsg edit through updateReplyMsg.
     */
    @FormUrlEncoded
    @POST("api/replymsg/updateReplyMsg")
    Flowable<BaseBean> editReplyMsg(@FieldMap Map<String, String> params);

    /**
     * Posts to balancetoscore/exchange and returns BaseBean.
     */
    @FormUrlEncoded
    @POST("api/balancetoscore/exchange")
    Flowable<BaseBean> exchangeBalance(@FieldMap Map<String, String> params);

    /**
     * Faceid/v3 form post returning CertResultBean. The multipart riskVerify shares the v3 prefix.
     */
    @FormUrlEncoded
    @POST("api/faceid/v3/faceCertification")
    Flowable<CertResultBean> faceCertificationByRisk(@FieldMap Map<String, String> params);

    /**
     * Decodes into DynamicCommentBean for moment/comment/list.
     */
    @FormUrlEncoded
    @POST("api/moment/comment/list")
    Flowable<DynamicCommentBean> fecthCommentList(@FieldMap Map<String, String> params);

    /**
     * Returns DynamicDetailBean for moment/info.
     */
    @FormUrlEncoded
    @POST("api/moment/info")
    Flowable<DynamicDetailBean> fecthDynamicDetail(@FieldMap Map<String, String> params);

    /**
     * Decodes into ChatAdBean from app/msgAd.
     */
    @FormUrlEncoded
    @POST("api/app/msgAd")
    Flowable<ChatAdBean> fetchChatAdInfo(@FieldMap Map<String, String> params);

    /**
     * V2 ddBanner path returning MatchBannerListBean.
     */
    @FormUrlEncoded
    @POST("api/banner/v2/ddBanner")
    Flowable<MatchBannerListBean> fetchFindBanner(@FieldMap Map<String, String> params);

    /**
     * Returns HomeMatchBean, the same type as the randomRoom match calls.
     */
    @FormUrlEncoded
    @POST("api/pair/user/getLoginRoom")
    Flowable<HomeMatchBean> fetchFirstLoginRoom(@FieldMap Map<String, String> params);

    /**
     * Decodes into ADListBean. openAd returns a single ADInfoBean.
     */
    @FormUrlEncoded
    @POST("api/app/openAdList")
    Flowable<ADListBean> fetchOpenAdList(@FieldMap Map<String, String> params);

    /**
     * V2 task banner path. It returns MatchBannerListBean.
     */
    @FormUrlEncoded
    @POST("api/banner/v2/task")
    Flowable<MatchBannerListBean> fetchTaskBanner(@FieldMap Map<String, String> params);

    /**
     * Posts under the focus prefix but decodes into VodUserInfoBean.
     */
    @FormUrlEncoded
    @POST("api/focus/focusInfo")
    Flowable<VodUserInfoBean> fetchVodUser(@FieldMap Map<String, String> params);

    /**
     * Returns DynamicFocusBean, not the DynamicBean used by the other moment lists.
     */
    @FormUrlEncoded
    @POST("api/moment/focusListMoments")
    Flowable<DynamicFocusBean> focusListMoments(@FieldMap Map<String, String> params);

    /**
     * Paircard reader returning RegressStatusBean. rewardPairCard returns RegressRewardBean.
     */
    @FormUrlEncoded
    @POST("api/paircard/getActiveRewardView")
    Flowable<RegressStatusBean> getActiveRewardView(@FieldMap Map<String, String> params);

    /**
     * The path segment AdVedioRecommend starts with a capital letter and is sent exactly as
     * written. The result decodes into AdRoomBean.
     */
    @FormUrlEncoded
    @POST("api/pair/AdVedioRecommend")
    Flowable<AdRoomBean> getAdRoom(@FieldMap Map<String, String> params);

    /**
     * Voiceroom room-name fetch returning MatchRoomNameBean.
     */
    @FormUrlEncoded
    @POST("api/voiceroom/getRoom")
    Flowable<MatchRoomNameBean> getAudioRoomName(@FieldMap Map<String, String> params);

    /**
     * Decodes into ChannelBean.
     */
    @FormUrlEncoded
    @POST("api/agora/getChannelName")
    Flowable<ChannelBean> getChannelName(@FieldMap Map<String, String> params);

    /**
     * Hellomsg list returning PhraseMsgBean. The randomList variant returns the same type.
     */
    @FormUrlEncoded
    @POST("api/hellomsg/list")
    Flowable<PhraseMsgBean> getChatHelloMsg(@FieldMap Map<String, String> params);

    /**
     * Random variant of getChatHelloMsg.
     */
    @FormUrlEncoded
    @POST("api/hellomsg/randomList")
    Flowable<PhraseMsgBean> getChatHelloNewMsg(@FieldMap Map<String, String> params);

    /**
     * Posts to pair/user/randomMsgRoom and decodes into ChatMatchBean.
     */
    @FormUrlEncoded
    @POST("api/pair/user/randomMsgRoom")
    Flowable<ChatMatchBean> getChatMatch(@FieldMap Map<String, String> params);

    /**
     * Single replymsg fetch returning ReplyMsgBean. listReplyMsg returns ReplyMsgListBean.
     */
    @FormUrlEncoded
    @POST("api/replymsg/get")
    Flowable<ReplyMsgBean> getChatReplyMsg(@FieldMap Map<String, String> params);

    /**
     * Posts to price/info and returns MineChatSetInfoBean. setChatPrice writes through
     * price/update.
     */
    @FormUrlEncoded
    @POST("api/price/info")
    Flowable<MineChatSetInfoBean> getChatSetting(@FieldMap Map<String, String> params);

    /**
     * Decodes into MatchSpeechTokenBean.
     */
    @FormUrlEncoded
    @POST("api/tencent/getFederationToken")
    Flowable<MatchSpeechTokenBean> getFederationToken(@FieldMap Map<String, String> params);

    /**
     * Returns GifStatusBean. setGifSearchStatus returns the same type after setting.
     */
    @FormUrlEncoded
    @POST("api/message/gifSearchStatus")
    Flowable<GifStatusBean> getGifSearchStatus(@FieldMap Map<String, String> params);

    /**
     * Same path and type as getUserAgoraToken, so only the Java name tells the two apart.
     */
    @FormUrlEncoded
    @POST("api/agorartm/getToken")
    Flowable<AgoraBean> getGirlAgoraToken(@FieldMap Map<String, String> params);

    /**
     * Girl auth status, returning AuditBean like getAuditstatus on api/user/v2.
     */
    @FormUrlEncoded
    @POST("api/girl/auth/auditstatus")
    Flowable<AuditBean> getGirlAuditstatus(@FieldMap Map<String, String> params);

    /**
     * Videocover reader returning CoverWaitBean.
     */
    @FormUrlEncoded
    @POST("api/videocover/getGirl")
    Flowable<CoverWaitBean> getGirlCoverUrl(@FieldMap Map<String, String> params);

    /**
     * Shares channel/getTimSig and IMSigBean with getUserIMSig.
     */
    @FormUrlEncoded
    @POST("api/channel/getTimSig")
    Flowable<IMSigBean> getGirlIMSig(@FieldMap Map<String, String> params);

    /**
     * Decodes into GirlStatusBean.
     */
    @FormUrlEncoded
    @POST("api/user/getGirlListStatus")
    Flowable<GirlStatusBean> getGirlListStatus(@FieldMap Map<String, String> params);

    /**
     * Api/girl token fetch decoding into RongYunBean. getUserRongYunToken uses api/user with the
     * same type.
     */
    @FormUrlEncoded
    @POST("api/girl/getRYunToken")
    Flowable<RongYunBean> getGirlRongYunToken(@FieldMap Map<String, String> params);

    /**
     * Returns GuardUserInfoBean, like getMyGuard. getOtherGuard returns GuardOtherBean.
     */
    @FormUrlEncoded
    @POST("api/gift/getGuardMe")
    Flowable<GuardUserInfoBean> getGuardMeUser(@FieldMap Map<String, String> params);

    /**
     * Decodes into UserToDayBean. homeDaySendMsg posts to todayrecommend/sendMsg.
     */
    @FormUrlEncoded
    @POST("api/todayrecommend/getList")
    Flowable<UserToDayBean> getHomeDayRecommend(@FieldMap Map<String, String> params);

    /**
     * Returns HomListV2Bean, the same as getHomeWaitGirlList.
     */
    @FormUrlEncoded
    @POST("api/girl/userListV2")
    Flowable<HomListV2Bean> getHomeUserList(@FieldMap Map<String, String> params);

    /**
     * Waitvedio indexListV2 path sharing HomListV2Bean with getHomeUserList.
     */
    @FormUrlEncoded
    @POST("api/waitvedio/indexListV2")
    Flowable<HomListV2Bean> getHomeWaitGirlList(@FieldMap Map<String, String> params);

    /**
     * Decodes into UserIntimacyBean.
     */
    @FormUrlEncoded
    @POST("api/user/getIntimacy")
    Flowable<UserIntimacyBean> getIntimacy(@FieldMap Map<String, String> params);

    /**
     * Returns DynamicRecentBean for moment/getLast.
     */
    @FormUrlEncoded
    @POST("api/moment/getLast")
    Flowable<DynamicRecentBean> getLastDynamicData(@FieldMap Map<String, String> params);

    /**
     * Returns TurnRecordBean, the same type as getRouletteHistory, from the luckydraw prefix.
     */
    @FormUrlEncoded
    @POST("api/luckydraw/rewardHistory")
    Flowable<TurnRecordBean> getLotteryHistory(@FieldMap Map<String, String> params);

    /**
     * Lover/v2/info returns LoversDetailBean, while lover/v2/get returns LoversInfoBean.
     */
    @FormUrlEncoded
    @POST("api/lover/v2/info")
    Flowable<LoversDetailBean> getLoverDetail(@FieldMap Map<String, String> params);

    /**
     * Lover/v2/get reader returning LoversInfoBean.
     */
    @FormUrlEncoded
    @POST("api/lover/v2/get")
    Flowable<LoversInfoBean> getLoverInfo(@FieldMap Map<String, String> params);

    /**
     * Posts to opt/levelViewConfig and decodes into MineLevelBean. setLevelStatus writes through
     * opt/updateLevelView.
     */
    @FormUrlEncoded
    @POST("api/opt/levelViewConfig")
    Flowable<MineLevelBean> getMineLevel(@FieldMap Map<String, String> params);

    /**
     * Same GuardUserInfoBean as getGuardMeUser, on a different gift path.
     */
    @FormUrlEncoded
    @POST("api/gift/getMyGuard")
    Flowable<GuardUserInfoBean> getMyGuard(@FieldMap Map<String, String> params);

    /**
     * Photoinfo/myList reader returning UserAlbumListBean.
     */
    @FormUrlEncoded
    @POST("api/photoinfo/myList")
    Flowable<UserAlbumListBean> getMyUserPhoto(@FieldMap Map<String, String> params);

    /**
     * Decodes into OaidInfoBean.
     */
    @FormUrlEncoded
    @POST("api/app/getOaidCert")
    Flowable<OaidInfoBean> getOaidCert(@FieldMap Map<String, String> params);

    /**
     * Gift path returning GuardOtherBean.
     */
    @FormUrlEncoded
    @POST("api/gift/getOtherGuard")
    Flowable<GuardOtherBean> getOtherGuard(@FieldMap Map<String, String> params);

    /**
     * Photoinfo/list reader with the same UserAlbumListBean as getMyUserPhoto.
     */
    @FormUrlEncoded
    @POST("api/photoinfo/list")
    Flowable<UserAlbumListBean> getOtherUserPhoto(@FieldMap Map<String, String> params);

    /**
     * Vedioroom room-name fetch returning MatchRoomNameBean.
     */
    @FormUrlEncoded
    @POST("api/vedioroom/getRoom")
    Flowable<MatchRoomNameBean> getPartyRoomName(@FieldMap Map<String, String> params);

    /**
     * Returns RemarkInfoBean. remarkAddOrUpdate writes through remarkinfo/addOrUpdate.
     */
    @FormUrlEncoded
    @POST("api/remarkinfo/get")
    Flowable<RemarkInfoBean> getRemarkInfo(@FieldMap Map<String, String> params);

    /**
     * Decodes into SameSexActionBean.
     */
    @FormUrlEncoded
    @POST("api/app/sameSex")
    Flowable<SameSexActionBean> getSameSexAction(@FieldMap Map<String, String> params);

    /**
     * Returns HomeScrollAdBean for scrollingAd/list.
     */
    @FormUrlEncoded
    @POST("api/scrollingAd/list")
    Flowable<HomeScrollAdBean> getScrollingAdList(@FieldMap Map<String, String> params);

    /**
     * Channel/getSdk reader returning CallEngineConfigBean. getUserSdkChannel uses
     * channel/getUserCreateSdk with the same type.
     */
    @FormUrlEncoded
    @POST("api/channel/getSdk")
    Flowable<CallEngineConfigBean> getSdkChannel(@FieldMap Map<String, String> params);

    /**
     * Identical path and result type to getGirlAgoraToken.
     */
    @FormUrlEncoded
    @POST("api/agorartm/getToken")
    Flowable<AgoraBean> getUserAgoraToken(@FieldMap Map<String, String> params);

    /**
     * Girlusedscorehistory income call, the twin of getEarningList.
     */
    @FormUrlEncoded
    @POST("api/girlusedscorehistory/income")
    Flowable<WalletListBean> getUserEarningList(@FieldMap Map<String, String> params);

    /**
     * Same channel/getTimSig path and IMSigBean type as getGirlIMSig.
     */
    @FormUrlEncoded
    @POST("api/channel/getTimSig")
    Flowable<IMSigBean> getUserIMSig(@FieldMap Map<String, String> params);

    /**
     * Api/user twin of getGirlRongYunToken.
     */
    @FormUrlEncoded
    @POST("api/user/getRYunToken")
    Flowable<RongYunBean> getUserRongYunToken(@FieldMap Map<String, String> params);

    /**
     * Channel/getUserCreateSdk reader sharing CallEngineConfigBean with getSdkChannel.
     */
    @FormUrlEncoded
    @POST("api/channel/getUserCreateSdk")
    Flowable<CallEngineConfigBean> getUserSdkChannel(@FieldMap Map<String, String> params);

    /**
     * Decodes into GifInfoBean.
     */
    @FormUrlEncoded
    @POST("api/message/gifSearch")
    Flowable<GifInfoBean> gifSearchInfo(@FieldMap Map<String, String> params);

    /**
     * Gift add path. giftSortHideDel posts to the matching removal path.
     */
    @FormUrlEncoded
    @POST("api/gift/giftSortHideAdd")
    Flowable<BaseBean> giftSortHideAdd(@FieldMap Map<String, String> params);

    /**
     * Removal counterpart of giftSortHideAdd.
     */
    @FormUrlEncoded
    @POST("api/gift/giftSortHideDel")
    Flowable<BaseBean> giftSortHideDel(@FieldMap Map<String, String> params);

    /**
     * Returns HomListBean. userActiveFocusList is the focus-prefix twin.
     */
    @FormUrlEncoded
    @POST("api/focus/girlActiveFocusList")
    Flowable<HomListBean> girlActiveFocusList(@FieldMap Map<String, String> params);

    /**
     * Multipart moment upload, the twin of userAdd.
     */
    @POST("api/moment/girlAdd")
    Call<ResponseBody> girlAdd(@Body MultipartBody params);

    /**
     * Returns GroupAddStateBean, like userAddGroup.
     */
    @FormUrlEncoded
    @POST("api/group/girlJoinGroup")
    Flowable<GroupAddStateBean> girlAddGroup(@FieldMap Map<String, String> params);

    /**
     * Rongblock path decoding into BlockBean. userBlock is its twin.
     */
    @FormUrlEncoded
    @POST("api/rongblock/girlBlock")
    Flowable<BlockBean> girlBlock(@FieldMap Map<String, String> params);

    /**
     * Shares callhistory/send with userCallhistory, so both names send to the same path.
     */
    @FormUrlEncoded
    @POST("api/callhistory/send")
    Flowable<BaseBean> girlCallhistory(@FieldMap Map<String, String> params);

    /**
     * Faceid girlView reader returning CertificationBean.
     */
    @FormUrlEncoded
    @POST("api/faceid/girlView")
    Flowable<CertificationBean> girlCertificationView(@FieldMap Map<String, String> params);

    /**
     * Non-v3 faceid path. girlCommitCertificationV3 posts to faceid/v3 with the same
     * CertResultBean type.
     */
    @FormUrlEncoded
    @POST("api/faceid/girlCertification")
    Flowable<CertResultBean> girlCommitCertification(@FieldMap Map<String, String> params);

    /**
     * Posts to group/girlLeftGroup. userDelGroup uses group/userLeftGroup.
     */
    @FormUrlEncoded
    @POST("api/group/girlLeftGroup")
    Flowable<BaseBean> girlDelGroup(@FieldMap Map<String, String> params);

    /**
     * Pair/girl base-info reader returning BaseInfoBean.
     */
    @FormUrlEncoded
    @POST("api/pair/girl/getBaseInfo")
    Flowable<BaseInfoBean> girlGetBaseInfo(@FieldMap Map<String, String> params);

    /**
     * Returns GroupListBean, like userGroupList and recentGroupRandomList.
     */
    @FormUrlEncoded
    @POST("api/group/girlList")
    Flowable<GroupListBean> girlGroupList(@FieldMap Map<String, String> params);

    /**
     * Moment/girlListMineMoments reader returning DynamicBean.
     */
    @FormUrlEncoded
    @POST("api/moment/girlListMineMoments")
    Flowable<DynamicBean> girlListMineMoments(@FieldMap Map<String, String> params);

    /**
     * Moment/girlListMoments, distinct from moment/getGirlListMoments used by getGirlListMoments.
     */
    @FormUrlEncoded
    @POST("api/moment/girlListMoments")
    Flowable<DynamicBean> girlListMoments(@FieldMap Map<String, String> params);

    /**
     * Api/girl twin of userOpenWaitVideo, returning WaitVideoBean.
     */
    @FormUrlEncoded
    @POST("api/girl/openWaitVedio")
    Flowable<WaitVideoBean> girlOpenWaitVideo(@FieldMap Map<String, String> params);

    /**
     * Returns CallGirlSendBean, the same type as channelVideoCall.
     */
    @FormUrlEncoded
    @POST("api/girl/vedioCall")
    Flowable<CallGirlSendBean> girlSendVideoCall(@FieldMap Map<String, String> params);

    /**
     * Multipart faceid/v3 upload returning a raw Call<ResponseBody>. userVerify is its twin.
     */
    @POST("api/faceid/v3/girlVerify")
    Call<ResponseBody> girlVerify(@Body MultipartBody params);

    /**
     * Decodes into VideoBtnBean, the video twin of channelAudioBtnView.
     */
    @FormUrlEncoded
    @POST("api/channel/videoBtnView")
    Flowable<VideoBtnBean> girlVideoBtnView(@FieldMap Map<String, String> params);

    /**
     * Returns VodBean, like userVodList.
     */
    @FormUrlEncoded
    @POST("api/pairrecordvod/girlVodList")
    Flowable<VodBean> girlVodList(@FieldMap Map<String, String> params);

    /**
     * Form post left undecoded as Call<ResponseBody>, like the other aliPay-path calls. The caller
     * reads and closes the body.
     */
    @FormUrlEncoded
    @POST("api/groupmember/aliPay")
    Call<ResponseBody> groupAlipay(@FieldMap Map<String, String> params);

    /**
     * Decodes into GroupDetailBean.
     */
    @FormUrlEncoded
    @POST("api/group/info")
    Flowable<GroupDetailBean> groupDetail(@FieldMap Map<String, String> params);

    /**
     * Group member list returning GroupMemberListBean.
     */
    @FormUrlEncoded
    @POST("api/group/listMembers")
    Flowable<GroupMemberListBean> groupMembers(@FieldMap Map<String, String> params);

    /**
     * Returns GroupMemberBlackListBean. delMembersBlack removes entries.
     */
    @FormUrlEncoded
    @POST("api/group/blackList")
    Flowable<GroupMemberBlackListBean> groupMembersBlackList(@FieldMap Map<String, String> params);

    /**
     * Returns OrderBean, like vipWeixinPay.
     */
    @FormUrlEncoded
    @POST("api/groupmember/wxPay")
    Flowable<OrderBean> groupWeixinPay(@FieldMap Map<String, String> params);

    /**
     * Girlhi/sayHello post decoding into GirlAccostBean rather than BaseBean.
     */
    @FormUrlEncoded
    @POST("api/girlhi/sayHello")
    Flowable<GirlAccostBean> homeAccostByGirl(@FieldMap Map<String, String> params);

    /**
     * Posts to todayrecommend/sendMsg and returns BaseBean.
     */
    @FormUrlEncoded
    @POST("api/todayrecommend/sendMsg")
    Flowable<BaseBean> homeDaySendMsg(@FieldMap Map<String, String> params);

    /**
     * Decodes into HomeNearByUserListBean.
     */
    @FormUrlEncoded
    @POST("api/user/nearBy")
    Flowable<HomeNearByUserListBean> homeNearBy(@FieldMap Map<String, String> params);

    /**
     * Moment/indexview reader sharing DynamicTopicBean with addTopicList.
     */
    @FormUrlEncoded
    @POST("api/moment/indexview")
    Flowable<DynamicTopicBean> indexTopicList(@FieldMap Map<String, String> params);

    /**
     * Second of the four methods on api/girl/isUserPay.
     */
    @FormUrlEncoded
    @POST("api/girl/isUserPay")
    Flowable<BaseBean> isAudioUserPay(@FieldMap Map<String, String> params);

    /**
     * Posts to pairrecordvod/isView and returns VodStatusBean.
     */
    @FormUrlEncoded
    @POST("api/pairrecordvod/isView")
    Flowable<VodStatusBean> isOpenVod(@FieldMap Map<String, String> params);

    /**
     * Decodes into ReviewBean.
     */
    @FormUrlEncoded
    @POST("api/app/isReview")
    Flowable<ReviewBean> isReview(@FieldMap Map<String, String> params);

    /**
     * Third method posting to api/girl/isUserPay.
     */
    @FormUrlEncoded
    @POST("api/girl/isUserPay")
    Flowable<BaseBean> isVedioProUserPay(@FieldMap Map<String, String> params);

    /**
     * Fourth method on api/girl/isUserPay, identical in signature to isVedioProUserPay.
     */
    @FormUrlEncoded
    @POST("api/girl/isUserPay")
    Flowable<BaseBean> isVedioUserPay(@FieldMap Map<String, String> params);

    /**
     * Moment like-add path for the girl segment. likeGirlDel is its inverse.
     */
    @FormUrlEncoded
    @POST("api/moment/like/girlAdd")
    Flowable<BaseBean> likeGirlAdd(@FieldMap Map<String, String> params);

    /**
     * Inverse of likeGirlAdd.
     */
    @FormUrlEncoded
    @POST("api/moment/like/girlDel")
    Flowable<BaseBean> likeGirlDel(@FieldMap Map<String, String> params);

    /**
     * Moment like-add path for the user segment.
     */
    @FormUrlEncoded
    @POST("api/moment/like/userAdd")
    Flowable<BaseBean> likeUserAdd(@FieldMap Map<String, String> params);

    /**
     * Inverse of likeUserAdd.
     */
    @FormUrlEncoded
    @POST("api/moment/like/userDel")
    Flowable<BaseBean> likeUserDel(@FieldMap Map<String, String> params);

    /**
     * Returns ReplyMsgListBean for the replymsg list.
     */
    @FormUrlEncoded
    @POST("api/replymsg/listReplyMsg")
    Flowable<ReplyMsgListBean> listReplyMsg(@FieldMap Map<String, String> params);

    /**
     * Decodes into WaitGirlListBean. listWaitUser returns the same type.
     */
    @FormUrlEncoded
    @POST("api/waitvedio/listWaitAndVideoGirl")
    Flowable<WaitGirlListBean> listWaitGirl(@FieldMap Map<String, String> params);

    /**
     * Returns WaitGirlListBean, like listWaitGirl.
     */
    @FormUrlEncoded
    @POST("aapi/userwaitroom/listWaitUser")
    Flowable<WaitGirlListBean> listWaitUser(@FieldMap Map<String, String> params);

    /**
     * Returns MaterInPairBean, unlike materInPairOrVoice, which returns MatchIsPairingBean.
     */
    @FormUrlEncoded
    @POST("api/group/materInPair")
    Flowable<MaterInPairBean> materInPair(@FieldMap Map<String, String> params);

    /**
     * Moment/girlDel counterpart of momentUserDel.
     */
    @FormUrlEncoded
    @POST("api/moment/girlDel")
    Flowable<BaseBean> momentGirlDel(@FieldMap Map<String, String> params);

    /**
     * Returns MessageBean, like msgSubScoreByGirl.
     */
    @FormUrlEncoded
    @POST("api/user/msgSubScore")
    Flowable<MessageBean> msgSubScore(@FieldMap Map<String, String> params);

    /**
     * Api/girl twin of msgSubScore.
     */
    @FormUrlEncoded
    @POST("api/girl/msgSubScore")
    Flowable<MessageBean> msgSubScoreByGirl(@FieldMap Map<String, String> params);

    /**
     * Msg_notify family: count returns DynamicCountBean, read returns BaseBean and list returns
     * DynamicNotifyBean.
     */
    @FormUrlEncoded
    @POST("api/moment/msg_notify/count")
    Flowable<DynamicCountBean> notifyCount(@FieldMap Map<String, String> params);

    /**
     * Msg_notify/read post returning BaseBean.
     */
    @FormUrlEncoded
    @POST("api/moment/msg_notify/read")
    Flowable<BaseBean> notifyCountClear(@FieldMap Map<String, String> params);

    /**
     * Msg_notify/list reader decoding into DynamicNotifyBean.
     */
    @FormUrlEncoded
    @POST("api/moment/msg_notify/list")
    Flowable<DynamicNotifyBean> notifyList(@FieldMap Map<String, String> params);

    /**
     * Single-ad reader returning ADInfoBean.
     */
    @FormUrlEncoded
    @POST("api/app/openAd")
    Flowable<ADInfoBean> openAd(@FieldMap Map<String, String> params);

    /**
     * Posts to app/featureLog and returns BaseBean.
     */
    @FormUrlEncoded
    @POST("api/app/featureLog")
    Flowable<BaseBean> postFeatureLog(@FieldMap Map<String, String> params);

    /**
     * Api/user/v2 audit submit. postGirlAudit uses girl/auth/audit.
     */
    @FormUrlEncoded
    @POST("api/user/v2/audit")
    Flowable<BaseBean> postUserAudit(@FieldMap Map<String, String> params);

    /**
     * Returns UpdateCallBean, the same type as updateVideoStatus.
     */
    @FormUrlEncoded
    @POST("api/girl/updateCall")
    Flowable<UpdateCallBean> postupdateCall(@FieldMap Map<String, String> params);

    /**
     * Reads calloffhistory/get into CallUserHangUpBean.
     */
    @FormUrlEncoded
    @POST("api/calloffhistory/get")
    Flowable<CallUserHangUpBean> queryUserHangUpState(@FieldMap Map<String, String> params);

    /**
     * Group/randomList reader returning GroupListBean.
     */
    @FormUrlEncoded
    @POST("api/group/randomList")
    Flowable<GroupListBean> recentGroupRandomList(@FieldMap Map<String, String> params);

    /**
     * Remarkinfo writer paired with getRemarkInfo.
     */
    @FormUrlEncoded
    @POST("api/remarkinfo/addOrUpdate")
    Flowable<BaseBean> remarkAddOrUpdate(@FieldMap Map<String, String> params);

    /**
     * Returns RegressRewardBean, paired with getActiveRewardView.
     */
    @FormUrlEncoded
    @POST("api/paircard/rewardPairCard")
    Flowable<RegressRewardBean> rewardPairCard(@FieldMap Map<String, String> params);

    /**
     * Older path than getSameCityGirl, and it decodes into HomListBean.
     */
    @FormUrlEncoded
    @POST("api/user/sameCityGirl")
    Flowable<HomListBean> sameCityGirl(@FieldMap Map<String, String> params);

    /**
     * Older api/girl path that decodes into HomListBean.
     */
    @FormUrlEncoded
    @POST("api/girl/sameCityUser")
    Flowable<HomListBean> sameCityUser(@FieldMap Map<String, String> params);

    /**
     * Api/girl/sayHi post, separate from girlhi/sayHi (sayHi2) and hiinfo/sayHi (boySayHi2).
     */
    @FormUrlEncoded
    @POST("api/girl/sayHi")
    Flowable<BaseBean> sayHi(@FieldMap Map<String, String> params);

    /**
     * Girlhi/sayHi post returning BaseBean.
     */
    @FormUrlEncoded
    @POST("api/girlhi/sayHi")
    Flowable<BaseBean> sayHi2(@FieldMap Map<String, String> params);

    /**
     * Decodes into SayHelloBean, not the SayHelloNewBean used by the hi view calls.
     */
    @FormUrlEncoded
    @POST("api/girl/sayHiView")
    Flowable<SayHelloBean> sayHiView(@FieldMap Map<String, String> params);

    /**
     * Config-prefix SMS request. updatePhone posts to config/updatePhone.
     */
    @FormUrlEncoded
    @POST("api/config/sendChangePhoneSms")
    Flowable<BaseBean> sendChangePhoneSms(@FieldMap Map<String, String> params);

    /**
     * Replymsg/sendMsg post returning BaseBean.
     */
    @FormUrlEncoded
    @POST("api/replymsg/sendMsg")
    Flowable<BaseBean> sendReplyMsg(@FieldMap Map<String, String> params);

    /**
     * Price/update writer. getChatSetting reads through price/info.
     */
    @FormUrlEncoded
    @POST("api/price/update")
    Flowable<BaseBean> setChatPrice(@FieldMap Map<String, String> params);

    /**
     * Setter that returns GifStatusBean rather than BaseBean.
     */
    @FormUrlEncoded
    @POST("api/message/gifSearchStatusSet")
    Flowable<GifStatusBean> setGifSearchStatus(@FieldMap Map<String, String> params);

    /**
     * Api/opt writer paired with getMineLevel.
     */
    @FormUrlEncoded
    @POST("api/opt/updateLevelView")
    Flowable<BaseBean> setLevelStatus(@FieldMap Map<String, String> params);

    /**
     * Gift-prefix callback post returning BaseBean.
     */
    @FormUrlEncoded
    @POST("api/gift/soundGiftCallBack")
    Flowable<BaseBean> soundGiftCallBack(@FieldMap Map<String, String> params);

    /**
     * Openinstall/startApp post returning BaseBean. startAppRisk uses app/startAPP.
     */
    @FormUrlEncoded
    @POST("api/openinstall/startApp")
    Flowable<BaseBean> startApp(@FieldMap Map<String, String> params);

    /**
     * Decodes into RiskBean. The path startAPP is sent with that exact letter case.
     */
    @FormUrlEncoded
    @POST("api/app/startAPP")
    Flowable<RiskBean> startAppRisk(@FieldMap Map<String, String> params);

    /**
     * Returns StartCheckBean from openinstall/startCheck.
     */
    @FormUrlEncoded
    @POST("api/openinstall/startCheck")
    Flowable<StartCheckBean> startCheck(@FieldMap Map<String, String> params);

    /**
     * Returns LoginBean, so the reply can be handled like the login calls.
     */
    @FormUrlEncoded
    @POST("api/teen/checkPwd")
    Flowable<LoginBean> teenCheckPwd(@FieldMap Map<String, String> params);

    /**
     * Teen/setPwd writer returning BaseBean.
     */
    @FormUrlEncoded
    @POST("api/teen/setPwd")
    Flowable<BaseBean> teenSetPwd(@FieldMap Map<String, String> params);

    /**
     * Posts to opt/updateHomeAccost and returns BaseBean.
     */
    @FormUrlEncoded
    @POST("api/opt/updateHomeAccost")
    Flowable<BaseBean> updateAccost(@FieldMap Map<String, String> params);

    /**
     * Api/girl updater returning BaseBean.
     */
    @FormUrlEncoded
    @POST("api/girl/updateActiveVideo")
    Flowable<BaseBean> updateActiveVideo(@FieldMap Map<String, String> params);

    /**
     * Group rename post. The reply carries only BaseBean status.
     */
    @FormUrlEncoded
    @POST("api/group/updateGroupName")
    Flowable<BaseBean> updateGroupName(@FieldMap Map<String, String> params);

    /**
     * Api/opt setting writer for updateGroupViewInIndex.
     */
    @FormUrlEncoded
    @POST("api/opt/updateGroupViewInIndex")
    Flowable<BaseBean> updateGroupViewInIndex(@FieldMap Map<String, String> params);

    /**
     * Posts to userphone/addOneClickLog. userSeflLogin uses userphone/oneClicklogin.
     */
    @FormUrlEncoded
    @POST("api/userphone/addOneClickLog")
    Flowable<BaseBean> uploadLoginLog(@FieldMap Map<String, String> params);

    /**
     * Focus/userActiveFocusList reader returning HomListBean.
     */
    @FormUrlEncoded
    @POST("api/focus/userActiveFocusList")
    Flowable<HomListBean> userActiveFocusList(@FieldMap Map<String, String> params);

    /**
     * Multipart photoinfo/add upload returning a raw Call<ResponseBody>.
     */
    @POST("api/photoinfo/add")
    Call<ResponseBody> userAddAlbum(@Body MultipartBody params);

    /**
     * Group/userJoinGroup post returning GroupAddStateBean.
     */
    @FormUrlEncoded
    @POST("api/group/userJoinGroup")
    Flowable<GroupAddStateBean> userAddGroup(@FieldMap Map<String, String> params);

    /**
     * Multipart image upload under api/user. girlAddImgAudit is its api/girl twin.
     */
    @POST("api/user/addImgAudit")
    Call<ResponseBody> userAddImgAudit(@Body MultipartBody params);

    /**
     * Returns DiaryBean, like girlAuditList.
     */
    @FormUrlEncoded
    @POST("api/user/auditList")
    Flowable<DiaryBean> userAuditList(@FieldMap Map<String, String> params);

    /**
     * Rongblock/userBlock twin of girlBlock, returning BlockBean.
     */
    @FormUrlEncoded
    @POST("api/rongblock/userBlock")
    Flowable<BlockBean> userBlock(@FieldMap Map<String, String> params);

    /**
     * Same callhistory/send path as girlCallhistory.
     */
    @FormUrlEncoded
    @POST("api/callhistory/send")
    Flowable<BaseBean> userCallhistory(@FieldMap Map<String, String> params);

    /**
     * Faceid userView reader returning CertificationBean.
     */
    @FormUrlEncoded
    @POST("api/faceid/userView")
    Flowable<CertificationBean> userCertificationView(@FieldMap Map<String, String> params);

    /**
     * Non-v3 faceid certification post returning CertResultBean.
     */
    @FormUrlEncoded
    @POST("api/faceid/userCertification")
    Flowable<CertResultBean> userCommitCertification(@FieldMap Map<String, String> params);

    /**
     * Faceid/v3 certification. userVerify uploads to the same v3 prefix as multipart.
     */
    @FormUrlEncoded
    @POST("api/faceid/v3/userCertification")
    Flowable<CertResultBean> userCommitCertificationV3(@FieldMap Map<String, String> params);

    /**
     * Group/userLeftGroup post returning BaseBean.
     */
    @FormUrlEncoded
    @POST("api/group/userLeftGroup")
    Flowable<BaseBean> userDelGroup(@FieldMap Map<String, String> params);

    /**
     * Group/userList reader returning GroupListBean.
     */
    @FormUrlEncoded
    @POST("api/group/userList")
    Flowable<GroupListBean> userGroupList(@FieldMap Map<String, String> params);

    /**
     * Moment/userListMineMoments reader returning DynamicBean.
     */
    @FormUrlEncoded
    @POST("api/moment/userListMineMoments")
    Flowable<DynamicBean> userListMineMoments(@FieldMap Map<String, String> params);

    /**
     * Moment/userListMoments, distinct from moment/getUserListMoments used by getUserListMoments.
     */
    @FormUrlEncoded
    @POST("api/moment/userListMoments")
    Flowable<DynamicBean> userListMoments(@FieldMap Map<String, String> params);

    /**
     * Posts to userphone/oneClicklogin and returns LoginBean.
     */
    @FormUrlEncoded
    @POST("api/userphone/oneClicklogin")
    Flowable<LoginBean> userSeflLogin(@FieldMap Map<String, String> params);

    /**
     * Multipart log upload, the twin of girlUpload.
     */
    @POST("api/uploadlog/userUpload")
    Call<ResponseBody> userUploadLog(@Body MultipartBody params);

    /**
     * Multipart faceid/v3/userVerify upload. Close the returned body after reading.
     */
    @POST("api/faceid/v3/userVerify")
    Call<ResponseBody> userVerify(@Body MultipartBody params);

    /**
     * Pairrecordvod/addEvent post returning BaseBean.
     */
    @FormUrlEncoded
    @POST("api/pairrecordvod/addEvent")
    Flowable<BaseBean> userVodEvent(@FieldMap Map<String, String> params);

    /**
     * Returns VodBean, like girlVodList.
     */
    @FormUrlEncoded
    @POST("api/pairrecordvod/userVodList")
    Flowable<VodBean> userVodList(@FieldMap Map<String, String> params);

    /**
     * Posts to userwaitroom/joinVedio, while videoUserProJoinVedio posts to waitvedio/joinVedio.
     * The girl and user words in the names are the reverse of the path prefixes.
     */
    @FormUrlEncoded
    @POST("api/userwaitroom/joinVedio")
    Flowable<BaseBean> videoGirlProJoinVedio(@FieldMap Map<String, String> params);

    /**
     * Userwaitroom/girlLeftVedio returns BaseBean, while waitvedio/girlLeftVedio returns
     * WaitVideoStateBean.
     */
    @FormUrlEncoded
    @POST("api/userwaitroom/girlLeftVedio")
    Flowable<BaseBean> videoProGirlCallLeftVedio(@FieldMap Map<String, String> params);

    /**
     * Waitvedio/girlLeft post returning BaseBean.
     */
    @FormUrlEncoded
    @POST("api/waitvedio/girlLeft")
    Flowable<BaseBean> videoProGirlLeft(@FieldMap Map<String, String> params);

    /**
     * Waitvedio/girlLeftVedio reply decoded into WaitVideoStateBean.
     */
    @FormUrlEncoded
    @POST("api/waitvedio/girlLeftVedio")
    Flowable<WaitVideoStateBean> videoProMasterGirlLeftVedio(@FieldMap Map<String, String> params);

    /**
     * Waitvedio/userLeftVedio post returning BaseBean.
     */
    @FormUrlEncoded
    @POST("api/waitvedio/userLeftVedio")
    Flowable<BaseBean> videoProUserCallLeftVedio(@FieldMap Map<String, String> params);

    /**
     * Userwaitroom/createLeft post returning BaseBean.
     */
    @FormUrlEncoded
    @POST("api/userwaitroom/createLeft")
    Flowable<BaseBean> videoProUserLeft(@FieldMap Map<String, String> params);

    /**
     * Userwaitroom/createLeftVedio returns WaitVideoStateBean, like videoProMasterGirlLeftVedio.
     */
    @FormUrlEncoded
    @POST("api/userwaitroom/createLeftVedio")
    Flowable<WaitVideoStateBean> videoProUserMasterLeftVedio(@FieldMap Map<String, String> params);

    /**
     * Waitvedio/joinVedio, the counterpart of videoGirlProJoinVedio.
     */
    @FormUrlEncoded
    @POST("api/waitvedio/joinVedio")
    Flowable<BaseBean> videoUserProJoinVedio(@FieldMap Map<String, String> params);

    /**
     * Waitvedio status reader returning WaitVideoStateBean.
     */
    @FormUrlEncoded
    @POST("api/waitvedio/waitGirlStatus")
    Flowable<WaitVideoStateBean> waitGirlStatus(@FieldMap Map<String, String> params);

    /**
     * Userwaitroom status reader with the same WaitVideoStateBean type as waitGirlStatus.
     */
    @FormUrlEncoded
    @POST("api/userwaitroom/waitUserStatus")
    Flowable<WaitVideoStateBean> waitUserStatus(@FieldMap Map<String, String> params);

    /**
     * Userwaitroom/list reader returning WaitVideoListBean, like waitVideoGirlList.
     */
    @FormUrlEncoded
    @POST("api/userwaitroom/list")
    Flowable<WaitVideoListBean> waitVideoUserList(@FieldMap Map<String, String> params);
}
