/*
 * Builds and sends the app's signed HTTP requests for login, profiles, calls, payments, posts,
 * groups, ads and settings. Almost every method gets a base parameter map from RequestHelper, adds
 * its own fields, signs the finished map with getSig, stores the result under "sig", and passes
 * the map to the Retrofit NetApi proxy. Most methods return a cold RxJava Flowable, usually moved
 * to the io scheduler, so nothing is sent until someone subscribes. File and form uploads instead
 * return an unexecuted Retrofit Call whose text parts are the signed map. Many methods read
 * UserStorage's user type to pick an endpoint, and some read Constants.isExclusive to add
 * room_type. The single shared NetService from getInstance also holds totalLength, the byte total
 * that upload progress callbacks divide by.
 */
package com.garsatix.manager.net;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.GetDevicedIDUtil;
import com.android.baselibrary.util.StringUtils;
import com.google.gson.Gson;
import com.garsatix.manager.net.http.RequestHelper;
import com.garsatix.manager.net.http.RetrofitManager;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.AppCommon;
import com.melrivel.common.config.Constants;
import com.melrivel.common.entity.conversation.FocusBean;
import com.melrivel.common.entity.conversation.MessageBean;
import com.melrivel.common.entity.login.RongYunBean;
import com.melrivel.common.entity.person.AuditBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.person.SayHelloBean;
import com.melrivel.common.entity.person.UpdateCallBean;
import com.melrivel.common.entity.person.WalletListBean;
import com.melrivel.common.entity.person.WalletStateBean;
import com.melrivel.common.entity.user.LoginBean;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import com.android.baselibrary.bean.recharge.RechargeBean;
import com.melrivel.common.entity.call.CallBean;
import com.melrivel.common.entity.call.TimeBean;
import com.melrivel.common.entity.home.HomListBean;
import com.melrivel.common.entity.home.HomListV2Bean;
import com.melrivel.common.entity.home.HomeSearchBean;
import com.melrivel.common.entity.person.DetailBean;
import com.melrivel.common.entity.person.ShareBean;
import com.melrivel.common.entity.person.ShareDetailBean;
import com.melrivel.common.entity.person.ShareEarnBean;
import com.melrivel.common.entity.person.ShareInviteBean;
import com.melrivel.common.entity.person.WithDrawBean;
import com.melrivel.common.entity.recharge.OrderBean;
import com.melrivel.common.entity.recharge.WXWapBean;
import com.melrivel.common.entity.user.UserDetailBean;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.VersionUtils;
import com.garsatix.manager.net.body.FileRequestAndroidQBody;
import com.garsatix.manager.net.upload.UploadFileProgressListener;
import com.melrivel.common.entity.call.AgoraBean;
import com.melrivel.common.entity.call.AgoraEngineBean;
import com.melrivel.common.entity.call.BlockBean;
import com.melrivel.common.entity.call.ChannelBean;
import com.melrivel.common.entity.call.UserCardBean;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.home.BlackBean;
import com.melrivel.common.entity.home.HomeRandomBean;
import com.melrivel.common.entity.home.UpdateBean;
import com.melrivel.common.entity.login.SexChoiceBean;
import com.melrivel.common.entity.person.AdBean;
import com.melrivel.common.entity.person.DiaryBean;
import com.melrivel.common.entity.person.SayHelloNewBean;
import android.content.Context;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.net.body.FileRequestBody;
import com.garsatix.manager.net.progress.NetProgressUtils;
import com.garsatix.manager.net.upload.UploadNetProgressListener;
import com.melrivel.common.entity.ReviewBean;
import com.melrivel.common.entity.call.ActiveGirlBean;
import com.melrivel.common.entity.call.CoverWaitBean;
import com.melrivel.common.entity.comment.CommentBean;
import com.melrivel.common.entity.home.BannerBean;
import com.melrivel.common.entity.home.HistoryBean;
import com.melrivel.common.entity.user.BaseInfoBean;
import java.util.Iterator;
import java.util.List;
import retrofit2.Retrofit;
import com.android.baselibrary.bean.person.VipInfoBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.melrivel.common.entity.group.GroupAddStateBean;
import com.melrivel.common.entity.group.GroupDetailBean;
import com.melrivel.common.entity.group.GroupListBean;
import com.melrivel.common.entity.group.GroupMemberListBean;
import com.melrivel.common.entity.home.HomeMatchBean;
import com.melrivel.common.entity.match.MatchBaseInfoConditionBean;
import com.melrivel.common.entity.match.MatchPairCardBean;
import com.melrivel.common.entity.person.CertResultBean;
import com.melrivel.common.entity.person.CertificationBean;
import com.melrivel.common.entity.person.JobBean;
import com.melrivel.common.entity.person.MatchConidtionBean;
import com.melrivel.common.entity.recharge.QQBean;
import com.melrivel.common.entity.user.DetailPersonInfo;
import com.melrivel.common.entity.call.WaitVideoBean;
import com.melrivel.common.entity.call.WaitVideoStateBean;
import com.melrivel.common.entity.conversation.FocusStatusBean;
import com.melrivel.common.entity.dynamic.DynamicCommentAddBean;
import com.melrivel.common.entity.dynamic.DynamicCommentBean;
import com.melrivel.common.entity.dynamic.DynamicCountBean;
import com.melrivel.common.entity.dynamic.DynamicDetailBean;
import com.melrivel.common.entity.dynamic.DynamicNotifyBean;
import com.melrivel.common.entity.dynamic.DynamicTopicBean;
import com.melrivel.common.entity.home.UpdateCheckBean;
import com.melrivel.common.entity.home.WaitGirlListBean;
import com.melrivel.common.entity.home.WaitVideoListBean;
import com.melrivel.common.entity.match.MatchRoomNameBean;
import com.melrivel.common.entity.match.MaterInPairBean;
import com.melrivel.common.entity.match.list.MatchBannerListBean;
import com.melrivel.common.entity.person.AccountBean;
import com.melrivel.common.entity.person.CertMinBean;
import com.melrivel.common.entity.person.WalletDayListBean;
import com.android.baselibrary.bean.home.HomeCityBean;
import com.android.baselibrary.bean.turntable.TurnRecordBean;
import com.android.baselibrary.bean.turntable.TurnResultBean;
import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.melrivel.common.entity.call.CallEngineConfigBean;
import com.melrivel.common.entity.call.CallUserOnlineStateBean;
import com.melrivel.common.entity.call.ExclusivePayBean;
import com.melrivel.common.entity.call.IMSigBean;
import com.melrivel.common.entity.conversation.RecentVistBean;
import com.melrivel.common.entity.dynamic.DynamicRecentBean;
import com.melrivel.common.entity.group.GroupMemberBlackListBean;
import com.melrivel.common.entity.home.HomeRecommendBean;
import com.melrivel.common.entity.home.HomeRecommendRightBean;
import com.melrivel.common.entity.home.HomeSameGirlBean;
import com.melrivel.common.entity.lovers.LoversDetailBean;
import com.melrivel.common.entity.lovers.LoversInfoBean;
import com.melrivel.common.entity.match.info.MatchIsPairingBean;
import com.melrivel.common.entity.recommend.LoveBean;
import com.melrivel.common.entity.recommend.RecordBean;
import com.melrivel.common.entity.user.RemarkInfoBean;
import com.melrivel.common.entity.user.UserPhoneBean;
import android.os.Bundle;
import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.garsatix.uikit.homeday.bean.UserToDayBean;
import com.garsatix.uikit.sign.bean.SignResultBean;
import com.melrivel.common.entity.call.CallUserHangUpBean;
import com.melrivel.common.entity.conversation.GirlStatusBean;
import com.melrivel.common.entity.conversation.MakerReplyBean;
import com.melrivel.common.entity.conversation.MakerStatusBean;
import com.melrivel.common.entity.conversation.PhraseMsgBean;
import com.melrivel.common.entity.home.ChatAdBean;
import com.melrivel.common.entity.match.MatchPairBean;
import com.melrivel.common.entity.match.MatchRoomInfoBean;
import com.melrivel.common.entity.task.SignInfoBean;
import com.melrivel.common.entity.task.TaskAdBean;
import com.melrivel.common.entity.task.TaskListBean;
import com.melrivel.common.entity.task.TaskRedBean;
import com.melrivel.common.entity.user.GirlAccountBean;
import com.melrivel.common.entity.user.SameSexActionBean;
import com.melrivel.common.entity.vod.VodBean;
import com.melrivel.common.entity.vod.VodStatusBean;
import com.melrivel.common.entity.vod.VodUserInfoBean;
import com.garsatix.manager.ad.bean.ADInfoBean;
import com.garsatix.manager.ad.bean.ADListBean;
import com.melrivel.common.entity.StartCheckBean;
import com.melrivel.common.entity.call.CallGirlSendBean;
import com.melrivel.common.entity.conversation.BubbleListBean;
import com.melrivel.common.entity.conversation.BubbleMsgBean;
import com.melrivel.common.entity.conversation.ChatMatchBean;
import com.melrivel.common.entity.conversation.LoveLetterHistoryBean;
import com.melrivel.common.entity.conversation.LoveLetterListBean;
import com.melrivel.common.entity.conversation.PartnerInfoBean;
import com.melrivel.common.entity.conversation.RecentVistV2Bean;
import com.melrivel.common.entity.conversation.UserIntimacyBean;
import com.melrivel.common.entity.dynamic.DynamicFocusBean;
import com.melrivel.common.entity.home.AdRoomBean;
import com.melrivel.common.entity.home.HomeMainBean;
import com.melrivel.common.entity.mine.MineBorderListBean;
import com.melrivel.common.entity.mine.MineBubbleListBean;
import com.melrivel.common.entity.mine.MineInfoAuditVoiceBean;
import com.melrivel.common.entity.mine.MineJoinListBean;
import com.melrivel.common.entity.mine.MineRoomSkinListBean;
import com.melrivel.common.entity.nearby.HomeNearByUserListBean;
import com.melrivel.common.entity.person.MineLocationBean;
import com.melrivel.common.entity.user.ConfigBean;
import android.os.RecoverySystem;
import com.android.baselibrary.bean.lottery.LotteryImageListBean;
import com.android.baselibrary.bean.lottery.LotteryInfoBean;
import com.android.baselibrary.bean.lottery.LotteryResultBean;
import com.melrivel.common.entity.conversation.BlackListBean;
import com.melrivel.common.entity.girlcentre.GirlCentreBannerBean;
import com.melrivel.common.entity.girlcentre.GirlCentreIndexBean;
import com.melrivel.common.entity.girlcentre.VideoShowIndexBean;
import com.melrivel.common.entity.guard.GuardOtherBean;
import com.melrivel.common.entity.guard.GuardUserInfoBean;
import com.melrivel.common.entity.home.HomeVipRewardBean;
import com.melrivel.common.entity.im.GifStatusBean;
import com.melrivel.common.entity.im.ReplyMsgBean;
import com.melrivel.common.entity.im.ReplyMsgListBean;
import com.melrivel.common.entity.match.MatchBannedUserBean;
import com.melrivel.common.entity.match.MatchSpeechTokenBean;
import com.melrivel.common.entity.mine.MineLevelBean;
import com.android.baselibrary.bean.SensitiveZipBean;
import com.garsatix.manager.user.album.bean.UserAlbumListBean;
import com.melrivel.common.entity.call.CallRecordConfigBean;
import com.melrivel.common.entity.call.TimeGirlBean;
import com.melrivel.common.entity.conversation.AudioBtnBean;
import com.melrivel.common.entity.conversation.VideoBtnBean;
import com.melrivel.common.entity.home.GirlAccostBean;
import com.melrivel.common.entity.home.HomeSameUserBean;
import com.melrivel.common.entity.home.HomeScrollAdBean;
import com.melrivel.common.entity.home.RegressRewardBean;
import com.melrivel.common.entity.home.RegressStatusBean;
import com.melrivel.common.entity.im.GifInfoBean;
import com.melrivel.common.entity.login.OaidInfoBean;
import com.melrivel.common.entity.mine.MineChatSetInfoBean;
import com.melrivel.common.entity.record.RecordVideoStatusBean;
import com.melrivel.common.entity.user.RiskBean;

/*
 * Network service singleton. It holds the network calls for login, user and
 * girl profile, audit, media upload, wallet, messaging, focus and device
 * registration.
 */
public class NetService {

    /**
     * Created lazily by getInstance and null until that first call. The field is public, so other
     * code can read it without going through the lock.
     */
    public static NetService instance;
    /**
     * Byte total for the upload now being built. userAdd, girlAdd, uploadVideoShow and
     * uploadUserVideoSinglePro reset it at the start of each call. Their progress callbacks divide
     * by whatever value it holds when they fire, so all uploads through the shared instance share
     * one total.
     */
    private long totalLength = 0;
    /**
     * Built once per NetService from the UserStorage singleton. Every base parameter map and every
     * signature in this class comes from this helper.
     */
    private RequestHelper requestHelper = new RequestHelper(UserStorage.getInstance());
    /**
     * Retrofit proxy for NetApi, created when NetService is constructed, so the first getInstance
     * call also reaches RetrofitManager. Each netApi method maps one signed map or one multipart
     * body to one endpoint.
     */
    private NetApi netApi = RetrofitManager.getInstance().getRetrofit().create(NetApi.class);


    /**
     * The null check and the creation both run under the class lock, so two threads making the
     * first call at the same moment still get a single NetService. Every later call also takes the
     * lock before returning the stored instance.
     */
    public static NetService getInstance() {
        synchronized (NetService.class) {
            if (instance == null) {
                instance = new NetService();
            }
            return instance;
        }
    }

    //登录
    public Flowable<LoginBean> getLoginData(String code, int mobileType, String smDeviceId, String dunToken) throws OpensnsException, PackageManager.NameNotFoundException {
        // Passes false to the helper, as do the device-registration calls, the two sex-choice
        // calls and startCheck. Every other method here passes true.
        Map<String, String> params = requestHelper.getHttpRequestMap(false);
        String appVersionName = BaseApplication.getInstance().getAppVersionName();
        int versionCode = BaseApplication.getInstance().getAppVersionCode();
        // Reads the app's meta-data bundle. If the package lookup fails,
        // PackageManager.NameNotFoundException goes to the caller and no request is built. If the
        // bundle itself is null, the next line throws NullPointerException.
        ApplicationInfo appInfo = BaseApplication.getInstance().getPackageManager()
                .getApplicationInfo(BaseApplication.getInstance().getPackageName(),
                        PackageManager.GET_META_DATA);
        String channelValue = appInfo.metaData.getString("UMENG_CHANNEL");
        // ref joins channel, version name and version code with underscores. For example, channel
        // "c1", name "2.0.1" and code 21 give "c1_2.0.1_21". If the channel entry is absent,
        // getString returns null and ref starts with "null_".
        String ref = channelValue + "_" + appVersionName + "_" + versionCode;
        // The OAID, IMEI and Android id all go into the signed map, so the server can check them
        // against the signature.
        params.put("oaid", UserStorage.getInstance().getOAID());   //oaid
        params.put("imei", AppCommon.getIMEI(BaseApplication.getInstance()));
        params.put("android_id", DeviceUtils.getAndroidId(BaseApplication.getInstance()));
        params.put("code", code);
        params.put("ref", ref);

        // The phoneModel key carries Build.MANUFACTURER, the maker's name, not Build.MODEL. The
        // key is skipped when that string is empty.
        String phoneModel = Build.MANUFACTURER;
        if (StringUtils.isNotEmpty(phoneModel)) {
            params.put("phoneModel", phoneModel);

        }
        // clientId is optional. With no stored client id the key is left out entirely rather than
        // sent empty, and the signature covers only the keys actually present.
        if (UserStorage.getInstance().getClientid() != null) {
            params.put("clientId", UserStorage.getInstance().getClientid());
        }
        params.put("sm_device_id", smDeviceId);
        params.put("dun_token", dunToken);
        // mobile_type becomes text by string concatenation, so 3 is sent as "3".
        params.put("mobile_type", mobileType + "");
        // The signature must be taken after every other parameter is in the map and before "sig"
        // itself is added. A field put after this point would travel unsigned. Every map-building
        // method in this class keeps that order.
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        // Returns a cold Flowable: the HTTP call starts only on subscribe. subscribeOn moves that
        // work to the io scheduler so a main-thread subscriber does not block. Delivery on the
        // main thread is left to the caller's observeOn.
        return netApi.getLoginData(params).subscribeOn(Schedulers.io());
    }

    //获取用户个人信息
    public Flowable<MineBean> getUserMydata() throws OpensnsException {
        // Only the helper's base fields are sent. The stored session identifies whose data comes
        // back.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        // The stored user type picks the endpoint. NOMAL_USER reads the normal user's own data,
        // and any other type reads the other profile endpoint, with the same signed map in both
        // cases.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            return netApi.getUserMydata(params).subscribeOn(Schedulers.io());
        } else {
            return netApi.getGirlMydata(params).subscribeOn(Schedulers.io());
        }
    }

    /**
     * 修改普通用户的昵称
     *
     * @param nickName
     * @return
     * @throws OpensnsException
     */
    public Flowable<BaseBean> postChangeUserNickName(String nickName) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // String.valueOf on a String parameter picks the Object overload, so a null nickname is
        // sent as the four-letter text "null" rather than a missing value.
        params.put("nickname", String.valueOf(nickName));
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.postChangeUserNickName(params).subscribeOn(Schedulers.io());
    }

    //上传图片
    public Call<ResponseBody> postUserCertImage(String path) throws OpensnsException {
        // The file is not opened here. OkHttp reads it only when the returned Call runs, so a bad
        // path fails at that point rather than inside this method.
        File file = new File(path);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The part is named "file". Uri.encode percent-escapes the file name, so "my photo.jpg"
        // goes out as "my%20photo.jpg".
        builder.addFormDataPart("file", Uri.encode(file.getName()), RequestBody.create(MediaType.parse("image/*"), file));
        // Only these form fields are signed. The file bytes travel in their own part and are not
        // part of the signature.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        Set<String> keys = params.keySet();

        // Each signed entry, "sig" included, becomes a plain text form part after the file part.
        // The server therefore receives the same fields that were signed.
        for (String key : keys) {
            builder.addFormDataPart(key, params.get(key));
        }
        // Returns an unexecuted Retrofit Call, which the caller must execute or enqueue. No
        // scheduler is applied, so the caller also chooses the thread, and a Call can run only
        // once.
        return netApi.postUserCertImage(builder.build());
    }

   //上传声音 视频
    public Call<ResponseBody> postUserCertVoice(String path) throws OpensnsException {
        File file = new File(path);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Same multipart layout as the image upload above: a part named "file" plus the signed
        // base fields. The only difference is that the file part is typed video/mp4.
        builder.addFormDataPart("file", Uri.encode(file.getName()), RequestBody.create(MediaType.parse("video/mp4"), file));
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        Set<String> keys = params.keySet();
        for (String key : keys) {
            builder.addFormDataPart(key, params.get(key));
        }
        return netApi.postUserCertImage(builder.build());
    }


    /*
     * 获取融云TOKEN值
     * */
    public Flowable<RongYunBean> apiGetRongYunToken(String userToken) throws OpensnsException {
        // The stored user type picks one of two private helpers. They sign maps that differ only
        // in the key holding the token, usertoken or girltoken, and call different endpoints.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            return getUserRongYunToken(userToken);
        } else {
            return getGirlRongYunToken(userToken);
        }

    }

    //获取普通用户融云token
    private Flowable<RongYunBean> getUserRongYunToken(String userToken) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // The token goes in before signing, so the signature covers it.
        params.put("usertoken", userToken);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.getUserRongYunToken(params).subscribeOn(Schedulers.io());
    }

    //获取主播融云token
    private Flowable<RongYunBean> getGirlRongYunToken(String girltoken) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Same shape as the normal-user helper, with the token under girltoken.
        params.put("girltoken", girltoken);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.getGirlRongYunToken(params).subscribeOn(Schedulers.io());
    }


    /**
     * 上传用户的头像
     *
     * @param headImg
     * @param reAuditing
     * @return
     * @throws OpensnsException
     */
    public Flowable<BaseBean> postUserAudit(String headImg, int reAuditing) throws OpensnsException {
        // headimg holds the image reference the caller got earlier; it is sent as text, not as a
        // file part.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("headimg", headImg);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        // reAuditing 2 selects the change endpoint. Any other value, including 0 or 1, sends the
        // same signed map to the first-time submit endpoint.
        if (reAuditing == 2) {
            return netApi.postChangeUserAudit(params).subscribeOn(Schedulers.io());
        } else {
            return netApi.postUserAudit(params).subscribeOn(Schedulers.io());
        }

    }

    /**
     * 查询用户审核结果
     *
     * @return
     * @throws OpensnsException
     */
    public Flowable<AuditBean> getAuditstatus() throws OpensnsException {
        // No extra fields: the helper's base parameters identify the caller.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.getAuditstatus(params).subscribeOn(Schedulers.io());
    }

    /**
     * 获取单个主播个人信息
     *
     * @param vid
     * @param from
     * @return
     */
    public Flowable<SingleGirlInfo> getSingleGirlInfo(String vid, String from, boolean isFollow) throws OpensnsException {
        // vid goes under girlid and from is sent as given, even when null.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("girlid", vid);
        params.put("from", from);
        // room_type "1" is added only when both the global Constants.isExclusive and the caller's
        // isFollow are true. If either is false, the key is left out.
        if (Constants.isExclusive && isFollow) {//专属主播
            params.put("room_type", "1");
        }
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.getSingleGirlInfo(params).subscribeOn(Schedulers.io());
    }

    /**
     * 获取单个用户个人信息
     *
     * @param vid
     * @param from
     * @return
     */
    public Flowable<SingleUserInfo> getSingleUserInfo(String vid, String from, boolean isFollow) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // vid goes under userid here, the counterpart of the girlid lookup above.
        params.put("userid", vid);
        params.put("from", from);
        // Same rule as the profile lookup above: room_type "1" needs both the global flag and
        // isFollow.
        if (Constants.isExclusive && isFollow) {//专属主播
            params.put("room_type", "1");
        }
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.getSingleUserInfo(params).subscribeOn(Schedulers.io());
    }


    /**
     * 修改主播的昵称
     *
     * @param nickName
     * @return
     * @throws OpensnsException
     */
    public Flowable<BaseBean> postChangeGirlNickName(String nickName) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // The nickname goes under "username" here, while the normal-user change uses "nickname".
        // String.valueOf still turns null into "null".
        params.put("username", String.valueOf(nickName));
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.postChangeGirlNickName(params).subscribeOn(Schedulers.io());
    }

    /**
     * 修改主播的签名
     *
     * @param info
     * @return
     * @throws OpensnsException
     */
    public Flowable<BaseBean> postChangeGirlSignInfo(String info) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // info is passed through String.valueOf, so a null signature text is sent as "null".
        params.put("info", String.valueOf(info));
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.postChangeGirlSignInfo(params).subscribeOn(Schedulers.io());
    }
    /**
     * 主播开启接听设置
     *
     * @param iscall
     * @return
     * @throws OpensnsException
     */
    public Flowable<UpdateCallBean> postupdateCall(int iscall) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // The int setting is sent as decimal text, for example 1 as "1". The accepted range is
        // left to the server.
        params.put("iscall", String.valueOf(iscall));
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.postupdateCall(params).subscribeOn(Schedulers.io());
    }
    /**
     * 更改主播在线接听状态
     * */
    public Flowable<UpdateCallBean> updateVideoStatus(int status) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // video_status carries the int as text. This method's result type is UpdateCallBean, while
        // the normal-user variant below returns a plain BaseBean.
        params.put("video_status", String.valueOf(status));
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.updateVideoStatus(params).subscribeOn(Schedulers.io());
    }
    /**
     * 更改用户在线接听状态
     * */
    public Flowable<BaseBean> updateUserVideoStatus(int status) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Same key as the status update above but a different endpoint and a BaseBean result.
        params.put("video_status", String.valueOf(status));
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.updateUserVideoStatus(params).subscribeOn(Schedulers.io());
    }
    //主播获取收益列表
    public Flowable<WalletListBean> getEarningList() throws OpensnsException {
        // Sends only the base signed map, with no page, unlike the page-based earnings call
        // further down.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.getEarningList(params).subscribeOn(Schedulers.io());
    }
    //主播获取收益状态
    public Flowable<WalletStateBean> getEarningState() throws OpensnsException {
        // No parameters beyond the base map and signature.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.getEarningState(params).subscribeOn(Schedulers.io());
    }

    /**
     * 主播分页获取收益列表
     * */
    public Flowable<WalletListBean> getEarningListByPage(int page) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // page is passed as given. The method does not reject 0 or negative numbers.
        params.put("page", String.valueOf(page));
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.getEarningListByPage(params).subscribeOn(Schedulers.io());
    }
    /**
     * 私信扣费--普通通知提醒
     * */
    public Flowable<MessageBean> msgSubScore(int type,String girlId,String newMsg) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // new_msg is optional: null or empty text leaves the key out, while type and girlid are
        // always sent.
        if(!TextUtils.isEmpty(newMsg)){
            params.put("new_msg", newMsg);
        }
        params.put("type", String.valueOf(type));
        params.put("girlid", girlId);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.msgSubScore(params).subscribeOn(Schedulers.io());
    }
    //启动App推送位置信息
    public Flowable<BaseBean> openApp(String country,
                                      String region,
                                      String city,
                                      String district,
                                      String lat,
                                      String lng,
                                      boolean isLocal) throws OpensnsException, PackageManager.NameNotFoundException {
        // Uses the true-flag base map plus the same channel_version_code ref as the login call.
        // The ref is built from the same meta-data, so a missing package throws
        // NameNotFoundException.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String appVersionName = BaseApplication.getInstance().getAppVersionName();
        int versionCode = BaseApplication.getInstance().getAppVersionCode();
        ApplicationInfo appInfo = BaseApplication.getInstance().getPackageManager()
                .getApplicationInfo(BaseApplication.getInstance().getPackageName(),
                        PackageManager.GET_META_DATA);
        // If the channel entry is absent, ref begins with "null_". For example, a null channel
        // with version "2.0.1" and code 21 gives "null_2.0.1_21".
        String channelValue = appInfo.metaData.getString("UMENG_CHANNEL");
        String ref = channelValue + "_" + appVersionName + "_" + versionCode;
        params.put("ref", ref);
        // Each location field is sent only when non-empty. A fix with only coordinates therefore
        // sends just lat and lng, and the signature covers exactly those keys.
        if (StringUtils.isNotEmpty(country)) {
            params.put("country", country);
        }
        if (StringUtils.isNotEmpty(region)) {
            params.put("region", region);
        }
        if (StringUtils.isNotEmpty(city)) {
            params.put("city", city);
        }
        if (StringUtils.isNotEmpty(district)) {
            params.put("district", district);
        }
        if (StringUtils.isNotEmpty(lat)) {
            params.put("lat", lat);
        }
        if (StringUtils.isNotEmpty(lng)) {
            params.put("lng", lng);
        }
        // The key localtion is always present: "1" when isLocal is true, otherwise "0".
        if (isLocal) {
            params.put("localtion", "1");
        } else {
            params.put("localtion", "0");
        }
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.openApp(params).subscribeOn(Schedulers.io());
    }

    /**
     * Same body as openApp line for line, sent to a different endpoint. Adding a field to one
     * without the other makes the two requests differ.
     */
    public Flowable<BaseBean> openGirlApp(String country,
                                          String region,
                                          String city,
                                          String district,
                                          String lat,
                                          String lng,
                                          boolean isLocal) throws OpensnsException, PackageManager.NameNotFoundException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String appVersionName = BaseApplication.getInstance().getAppVersionName();
        int versionCode = BaseApplication.getInstance().getAppVersionCode();
        ApplicationInfo appInfo = BaseApplication.getInstance().getPackageManager()
                .getApplicationInfo(BaseApplication.getInstance().getPackageName(),
                        PackageManager.GET_META_DATA);
        String channelValue = appInfo.metaData.getString("UMENG_CHANNEL");
        String ref = channelValue + "_" + appVersionName + "_" + versionCode;
        params.put("ref", ref);
        if (StringUtils.isNotEmpty(country)) {
            params.put("country", country);
        }
        if (StringUtils.isNotEmpty(region)) {
            params.put("region", region);
        }
        if (StringUtils.isNotEmpty(city)) {
            params.put("city", city);
        }
        if (StringUtils.isNotEmpty(district)) {
            params.put("district", district);
        }
        if (StringUtils.isNotEmpty(lat)) {
            params.put("lat", lat);
        }
        if (StringUtils.isNotEmpty(lng)) {
            params.put("lng", lng);
        }
        if (isLocal) {
            params.put("localtion", "1");
        } else {
            params.put("localtion", "0");
        }
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.openGirlApp(params).subscribeOn(Schedulers.io());
    }

    /**
     * 获取开场白
     * @return
     * @throws OpensnsException
     */
    public Flowable<SayHelloBean> sayHiView() throws OpensnsException {
        // No fields beyond the base map.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.sayHiView(params).subscribeOn(Schedulers.io());
    }

    /**
     * 开场白调用
     * @return
     * @throws OpensnsException
     */
    public Flowable<BaseBean> sayHi(String hi) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // The greeting text is put before signing, so the server can check it against the
        // signature.
        params.put("hi", hi);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.sayHi(params).subscribeOn(Schedulers.io());
    }


    //增加设备
    public Flowable<BaseBean> addDevice(String channel, String data) throws OpensnsException{
        // Built with the false flag and filled with several device identifiers: the pseudo-id pair
        // from GetDevicedIDUtil, the OAID, the UMID and the IMEI.
        Map<String, String> params = requestHelper.getHttpRequestMap(false);
        // getUniquePsuedoID returns a map. Its UID_KEY entry becomes deviceid and its UID_TYPE
        // entry becomes src_type, and a missing entry leaves a null value in the request map.
        Map<String, String> paramsMap = GetDevicedIDUtil.getUniquePsuedoID();
        params.put("deviceid", paramsMap.get("UID_KEY"));
        params.put("src_type", paramsMap.get("UID_TYPE"));
        params.put("oaid", UserStorage.getInstance().getOAID());   //oaid
        params.put("umid", UserStorage.getInstance().getUMID());
        params.put("imei", AppCommon.getIMEI(BaseApplication.getInstance()));
        // channel and data are left out only when null. An empty string is still sent and signed.
        if (channel != null) {
            params.put("channel", channel);  //渠道
        }
        if (data != null) {
            params.put("data", data);
        }
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.addDevice(params).subscribeOn(Schedulers.io());
    }

    //上报注册用户
    public Flowable<BaseBean> addRegUser(String channel, String data,String userToken) throws OpensnsException{
        Map<String, String> params = requestHelper.getHttpRequestMap(false);
        // Unlike addDevice, this sends the user token with the pseudo-id pair but no OAID, UMID or
        // IMEI.
        params.put("usertoken", userToken);
        Map<String, String> paramsMap = GetDevicedIDUtil.getUniquePsuedoID();
        params.put("deviceid", paramsMap.get("UID_KEY"));
        params.put("src_type", paramsMap.get("UID_TYPE"));
        // Same null-only rule as addDevice: empty channel or data strings are still sent.
        if (channel != null) {
            params.put("channel", channel);  //渠道
        }
        if (data != null) {
            params.put("data", data);
        }
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.addRegUser(params).subscribeOn(Schedulers.io());
    }
    //获取不到渠道上报的数据处理
    public Flowable<BaseBean> addDefaultDevice() throws OpensnsException{
        // Same identifiers as addDevice, but data is a fixed value built below instead of a caller
        // argument.
        Map<String, String> params = requestHelper.getHttpRequestMap(false);
        Map<String, String> paramsMap = GetDevicedIDUtil.getUniquePsuedoID();
        params.put("deviceid", paramsMap.get("UID_KEY"));
        params.put("src_type", paramsMap.get("UID_TYPE"));
        params.put("imei", AppCommon.getIMEI(BaseApplication.getInstance()));
        params.put("oaid", UserStorage.getInstance().getOAID());   //oaid
        params.put("umid", UserStorage.getInstance().getUMID());
        // Builds a fallback data value: a JSON object whose traffic and agentid keys hold the same
        // fixed marker, serialised by Gson. The key order in that JSON follows HashMap iteration,
        // not insertion order.
        Map<String, String> datas = new HashMap<String, String>();
        datas.put("traffic","no_openinstall");
        datas.put("agentid","no_openinstall");
        Gson gson = new Gson();
        String jsonData = gson.toJson(datas);
        params.put("data",jsonData);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        // Reuses addDevice's endpoint, so the server gets the same request shape with the fixed
        // data field.
        return netApi.addDevice(params).subscribeOn(Schedulers.io());
    }
    /**
     * Fallback counterpart of addRegUser: same token and pseudo-id fields, with the fixed JSON
     * data instead of a caller value.
     */
    public Flowable<BaseBean> addDefaultRegUser(String userToken) throws OpensnsException{
        Map<String, String> params = requestHelper.getHttpRequestMap(false);
        Map<String, String> paramsMap = GetDevicedIDUtil.getUniquePsuedoID();
        params.put("deviceid", paramsMap.get("UID_KEY"));
        params.put("src_type", paramsMap.get("UID_TYPE"));
        params.put("usertoken", userToken);
        Map<String, String> datas = new HashMap<String, String>();
        datas.put("traffic","no_openinstall");
        datas.put("agentid","no_openinstall");
        Gson gson = new Gson();
        String jsonData = gson.toJson(datas);
        params.put("data",jsonData);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.addRegUser(params).subscribeOn(Schedulers.io());
    }

    //普通用户关注主播
    public Flowable<BaseBean> userfocusAdd(String vid ) throws OpensnsException {
        // The target goes under girlid here. The matching unfollow uses the same key, while the
        // other side's follow calls use userid.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("girlid", vid);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.userfocusAdd(params).subscribeOn(Schedulers.io());
    }
    //主播关注用户
    public Flowable<BaseBean> girlfocusAdd(String vid ) throws OpensnsException {
        // The followed id goes under userid, mirroring the girlid key of the normal-user follow.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("userid", vid);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.girlfocusAdd(params).subscribeOn(Schedulers.io());
    }
    //主播取消关注用户
    public Flowable<BaseBean> girlfocusDel(String vid ) throws OpensnsException {
        // Same key and map as the follow above, sent to the removal endpoint.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("userid", vid);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.girlfocusDel(params).subscribeOn(Schedulers.io());
    }

    //普通用户取消关注主播
    public Flowable<BaseBean> userfocusDel(String vid ) throws OpensnsException {
        // Removal counterpart of the follow at the start of this group, again keyed by girlid.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("girlid", vid);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.userfocusDel(params).subscribeOn(Schedulers.io());
    }

    //获取主播关注用户
    public Flowable<FocusBean> girlfocusList(int page) throws OpensnsException {
        // One page of the follow list, with the page number as text.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("page", String.valueOf(page));
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.girlfocusList(params).subscribeOn(Schedulers.io());
    }

    public Flowable<FocusBean> userfocusList(int page) throws OpensnsException {
        // Same pattern in a compact form: page, then the signature of the finished map, then the
        // call.
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        httpRequestMap.put("page", String.valueOf(page));
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.userfocusList(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<BaseBean> updateAliAccount(String account,
                                               String accountname) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        // Both account fields are put as given and signed together. Null values are not filtered
        // out here.
        httpRequestMap.put("ali_account", account);
        httpRequestMap.put("ali_name", accountname);
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.updateAliAccount(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<WithDrawBean> withdrawAlipay() throws OpensnsException {
        // No amount is sent: the request carries only the base signed fields.
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.withdrawAlipay(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<ShareBean> girlShare() throws OpensnsException {
        // No extra fields; the share data comes back as a ShareBean.
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.girlShare(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<ShareBean> userShare() throws OpensnsException {
        // Same empty request as the share call above, aimed at the normal-user endpoint.
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.userShare(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<ShareEarnBean> userPromote() throws OpensnsException {
        // Only base fields; returns the earnings summary bean.
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.userPromote(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<ShareEarnBean> girlPromote() throws OpensnsException {
        // Same as the promote summary above, for the other user type's endpoint.
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.girlPromote(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<BaseBean> userPromoteUpdate(String account, String accountName) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        // account and accountname are sent unfiltered, so empty strings reach the server as they
        // are.
        httpRequestMap.put("account", account);
        httpRequestMap.put("accountname", accountName);
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.userPromoteUpdate(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<BaseBean> girlPromoteUpdate(String account, String accountName) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        // Identical fields to the normal-user promote update, sent to the other endpoint.
        httpRequestMap.put("account", account);
        httpRequestMap.put("accountname", accountName);
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.girlPromoteUpdate(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<DetailBean> userPromoteHistory() throws OpensnsException {
        // History requests carry no page or date range; the server decides what to return.
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.userPromoteHistory(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<DetailBean> girlPromoteHistory() throws OpensnsException {
        // Same empty request as the history call above, for the other user type.
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.girlPromoteHistory(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<WithDrawBean> userWithdraw() throws OpensnsException {
        // No amount field; only the signed base map is sent.
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.userWithdraw(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<WithDrawBean> girlWithdraw() throws OpensnsException {
        // Same empty withdraw request as above, for the other user type.
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.girlWithdraw(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<ShareDetailBean> sharePromoteHistory() throws OpensnsException {
        // Base fields only.
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.sharePromoteHistory(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<ShareInviteBean> shareInvitedList(int page) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        // page becomes text by concatenation, so 2 is sent as "2".
        httpRequestMap.put("page", page + "");
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.shareInvitedList(httpRequestMap).subscribeOn(
                Schedulers.io());
    }


    public Flowable<WalletListBean> getUserEarningList() throws OpensnsException {
        // No paging fields, unlike getEarningListByPage.
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.getUserEarningList(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<RechargeBean> getRechargeList() throws OpensnsException {
        // Base fields only; returns the list of recharge options.
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.getRechargeList(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<OrderBean> getOrderInfo(int rechargeid, String from) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // rechargeid is an int here and goes out as decimal text. The link-based payment methods
        // below take it already as a String.
        httpRequestMap.put("rechargeid", String.valueOf(rechargeid));
        /*支付点击来源*/
        if (StringUtils.isNotEmpty(from))
            httpRequestMap.put("click_from", from);

        // app is always "0" for this order request, and click_from was only added when the source
        // was non-empty.
        httpRequestMap.put("app", String.valueOf(0));
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.getOrderInfo(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Call<ResponseBody> fetchAlipayForm(String rechargeid, String from) throws OpensnsException {
        // Same rechargeid and click_from rules as the order request, but with no app field.
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("rechargeid", rechargeid);
        /*支付点击来源*/
        if (StringUtils.isNotEmpty(from))
            httpRequestMap.put("click_from", from);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        // Returns an unexecuted Call of the raw body instead of a parsed bean, leaving the caller
        // to read the returned content and pick a thread.
        return netApi.fetchAlipayForm(httpRequestMap);
    }

    public Flowable<WXWapBean> fetchWxWapLink(String rechargeid, String from) throws OpensnsException {
        // Link-style payment request with the same rechargeid and optional click_from as the form
        // request above.
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("rechargeid", rechargeid);
        /*支付点击来源*/
        if (StringUtils.isNotEmpty(from))
            httpRequestMap.put("click_from", from);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        // Unlike the form request, this one is parsed into a bean and runs on the io scheduler.
        return netApi.fetchWxWapLink(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<RechargeBean> getGirlRechargeList() throws OpensnsException {
        // Other user type's recharge list; base fields only.
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.getGirlRechargeList(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<OrderBean> getGirlOrderInfo(int rechargeid, String from) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // Same int-to-text rechargeid, optional click_from and fixed app "0" as getOrderInfo, for
        // the other endpoint.
        httpRequestMap.put("rechargeid", String.valueOf(rechargeid));
        /*支付点击来源*/
        if (StringUtils.isNotEmpty(from))
            httpRequestMap.put("click_from", from);

        httpRequestMap.put("app", String.valueOf(0));
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.getGirlOrderInfo(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Call<ResponseBody> fetchGirlAlipayForm(String rechargeid, String from) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // Mirrors the raw-body form request above, with braces around the optional click_from.
        httpRequestMap.put("rechargeid", rechargeid);
        /*支付点击来源*/
        if (StringUtils.isNotEmpty(from)) {
            httpRequestMap.put("click_from", from);
        }
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        // Returns an unexecuted Call; the caller runs it and reads the raw body.
        return netApi.fetchGirlAlipayForm(httpRequestMap);
    }

    /*判断语音通话连接时间*/
    public Flowable<TimeBean> getAudioCallTimeData(String girlid) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // girlid is the only extra field. Both this and the video variant below return TimeBean,
        // from different endpoints.
        httpRequestMap.put("girlid", girlid);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.getCallTimeData(httpRequestMap).subscribeOn(
                Schedulers.io());
    }


    /*语音消费*/
    public Flowable<CallBean> audioCallSubScore(String girlid,
                                                int second, String callId, int minute_count) throws OpensnsException {
        // All four billing fields are signed together: elapsed seconds, the other party's id, the
        // call id and the minute count, each int as text. For example, second 90 with minute_count
        // 2 sends "90" and "2".
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("second", String.valueOf(second));
        httpRequestMap.put("girlid", girlid);
        httpRequestMap.put("call_id", callId);
        httpRequestMap.put("min_count", String.valueOf(minute_count));
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.callSubScore(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    /*语音是否能继续进行通话*/
    public Flowable<BaseBean> isAudioUserPay(String girlid) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // The id argument goes under userid, and score_type is fixed to "2" here. The video checks
        // below use "3" and "5".
        httpRequestMap.put("userid", girlid);
        httpRequestMap.put("score_type", "2");
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.isAudioUserPay(httpRequestMap).subscribeOn(
                Schedulers.io());
    }


    /*判断视频通话连接时间*/
    public Flowable<TimeBean> getVedioTimeData(String girlid) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // Same single-field request as the audio timing call, sent to the video timing endpoint.
        httpRequestMap.put("girlid", girlid);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.vedioTime(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    /*视频消费*/
    public Flowable<CallBean> videoCallSubScore(String girlid,
                                                int second, String callId, int minute_count) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // Same four billing fields as the audio billing call; only the endpoint differs.
        httpRequestMap.put("second", String.valueOf(second));
        httpRequestMap.put("girlid", girlid);
        httpRequestMap.put("call_id", callId);
        httpRequestMap.put("min_count", String.valueOf(minute_count));
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.videoSubScore(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    /*视频是否能继续进行通话*/
    public Flowable<BaseBean> isVedioUserPay(String girlid) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // score_type is fixed to "3"; otherwise the request matches the audio check.
        httpRequestMap.put("userid", girlid);
        httpRequestMap.put("score_type", "3");
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.isVedioUserPay(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    /*视频是否能继续进行通话*/
    public Flowable<BaseBean> isVedioProUserPay(String girlid) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // score_type is fixed to "5"; apart from that value and the endpoint, the request matches
        // the check above.
        httpRequestMap.put("userid", girlid);
        httpRequestMap.put("score_type", "5");
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.isVedioProUserPay(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    /*随机通话消费*/
    public Flowable<CallBean> randomCallSubScore(String girlid,
                                                 int second, String type) throws OpensnsException {
        // Unlike the audio and video billing calls, this one sends no call id or minute count, and
        // type is free text from the caller.
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("second", String.valueOf(second));
        httpRequestMap.put("girlid", girlid);
        httpRequestMap.put("type", type);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.randomSubScore(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    /*随机通话是否能继续进行通话*/
    public Flowable<BaseBean> randomIsUserPay(String uid, String paytype) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("userid", uid);
        // score_type comes from the caller here instead of being fixed.
        httpRequestMap.put("score_type", paytype);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.randomIsUserPay(httpRequestMap).subscribeOn(
                Schedulers.io());
    }


    /*随机获取女神*/
    public Flowable<UserDetailBean> getRandomGirl(String cancel_id, String type) throws OpensnsException {
        // cancel_id goes under girlid, together with type, both unfiltered.
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("type", type);
        httpRequestMap.put("girlid", cancel_id);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.getRandomGirl(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    /*随机获取女神时间*/
    public Flowable<TimeBean> randomTime(String business_id, String type) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("type", type);
        // business_id is sent under girlid, the same key as the random-girl request above.
        httpRequestMap.put("girlid", business_id);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.randomTime(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<BaseBean> userCallhistory(int object_type,
                                              String status, String girlId) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // trigger_type is fixed to "0" here and to "1" in the other side's history call below.
        // Both sides' history records are therefore told apart by this field.
        httpRequestMap.put("trigger_type", "0");
        httpRequestMap.put("object_type", String.valueOf(object_type));
        // Build.MODEL is read inside a try that falls back to an empty user_device on
        // SecurityException. Any other exception passes to the caller.
        try {
            httpRequestMap.put("user_device", Build.MODEL);
        } catch (SecurityException e) {
            httpRequestMap.put("user_device", "");
            e.printStackTrace();
        }
        // Our own id comes from UserStorage and is sent as text, while the other party's id is the
        // girlId argument.
        httpRequestMap.put("user_id", String.valueOf(UserStorage.getInstance().getUid()));
        httpRequestMap.put("girl_id", girlId);
        httpRequestMap.put("status", status);
        // The running version name is signed with the record, so each record is tied to a build.
        httpRequestMap.put("user_app_version", BaseApplication.getInstance().getAppVersionName());
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.userCallhistory(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<BaseBean> girlCallhistory(int object_type, String status, String userId) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // trigger_type "1"; here the other party's id is the userId argument and our own id comes
        // from storage.
        httpRequestMap.put("trigger_type", "1");
        httpRequestMap.put("user_id", userId);
        httpRequestMap.put("status", status);
        httpRequestMap.put("object_type", String.valueOf(object_type));
        // Same SecurityException fallback as the user-side history call, under girl_device.
        try {
            httpRequestMap.put("girl_device", Build.MODEL);
        } catch (SecurityException e) {
            httpRequestMap.put("girl_device", "");
            e.printStackTrace();
        }
        // getGirlId from UserStorage supplies our own id as text.
        httpRequestMap.put("girl_id", String.valueOf(UserStorage.getInstance().getGirlId()));
        httpRequestMap.put("girl_app_version", BaseApplication.getInstance().getAppVersionName());
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.girlCallhistory(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<BaseBean> userCallResult(int object_type, String reason, String girlId, long call_times) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // call_times is a long sent as text. Both sides use the same callResult endpoint and
        // differ only in which id is read from storage.
        httpRequestMap.put("object_type", String.valueOf(object_type));
        httpRequestMap.put("user_id", String.valueOf(UserStorage.getInstance().getUid()));
        httpRequestMap.put("girl_id", girlId);
        httpRequestMap.put("call_times", String.valueOf(call_times));
        httpRequestMap.put("reason", reason);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.callResult(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<BaseBean> girlCallResult(int object_type, String reason, String userId, long call_times) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // Mirror of userCallResult: girl_id comes from storage and user_id from the argument.
        httpRequestMap.put("object_type", String.valueOf(object_type));
        httpRequestMap.put("girl_id", String.valueOf(UserStorage.getInstance().getGirlId()));
        httpRequestMap.put("user_id", userId);
        httpRequestMap.put("call_times", String.valueOf(call_times));
        httpRequestMap.put("reason", reason);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.callResult(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    /*等待中的视频消费，按当前用户类型选择接口*/
    public Flowable<CallBean> waitVideoSubScore(String id, String call_id, int minute_count) throws OpensnsException {
        // call_id and min_count are put first. Then the user type decides both the id key (girl_id
        // or user_id) and the endpoint, and the signature is taken inside each branch so it covers
        // the chosen key.
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("call_id", call_id);
        httpRequestMap.put("min_count", String.valueOf(minute_count));
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            httpRequestMap.put("girl_id", id);
            httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
            return netApi.waitVideoSubScore(httpRequestMap).subscribeOn(
                    Schedulers.io());
        } else {
            httpRequestMap.put("user_id", id);
            httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
            return netApi.waitGirlVideoSubScore(httpRequestMap).subscribeOn(
                    Schedulers.io());
        }
    }

    public Flowable<HomListBean> getHomeHotGirlList(int page) throws OpensnsException {
        // One page of the hot list, with the page number as text.
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("page", String.valueOf(page));
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.getHomeHotGirlList(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<HomListBean> getHomeNewGirlList(int page) throws OpensnsException {
        // Same page-only request as the hot list, for the new list.
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("page", String.valueOf(page));
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.getHomeNewGirlList(httpRequestMap).subscribeOn(
                Schedulers.io());


    }

    public Flowable<HomListBean> getHomeGirlList(int page, boolean isExclusive) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("page", String.valueOf(page));
        // room_type "1" needs both the caller's isExclusive and the global Constants.isExclusive.
        // Either one false leaves the key out.
        if (isExclusive && Constants.isExclusive) {
            httpRequestMap.put("room_type", "1");
        }
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.getHomeGirlList(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<HomeSearchBean> searchGirl(String searchStr) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // The search text goes under param exactly as typed, with no trimming.
        httpRequestMap.put("param", searchStr);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.searchGirl(httpRequestMap).subscribeOn(
                Schedulers.io());
    }


    public Flowable<HomListV2Bean> getHomeUserList(int page, boolean isExclusive) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("page", String.valueOf(page));
        if (isExclusive && Constants.isExclusive) {
            httpRequestMap.put("room_type", "1");
        }
        // vedio_room is always "1", and room_type "1" was added only when both exclusive flags
        // were true.
        httpRequestMap.put("vedio_room", "1");
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.getHomeUserList(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<UpdateBean> lastVersion() throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // app_type is fixed to "0", and app_version is the running version name, so the server
        // compares against this build.
        params.put("app_type", "0");
        params.put("app_version", BaseApplication.getInstance().getAppVersionName());
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.lastVersion(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<HomeRandomBean> randomView() throws OpensnsException {
        // Base fields only.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.randomView(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<AgoraBean> getUserAgoraToken(String userToken) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // The token is signed with the request, like the messaging-token helpers above.
        params.put("usertoken", userToken);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.getUserAgoraToken(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<AgoraBean> getGirlAgoraToken(String girlToken) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Same as the token request above but keyed girltoken for the other user type.
        params.put("girltoken", girlToken);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.getGirlAgoraToken(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<ChannelBean> getChannelName(String chatId) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // The chatId argument is sent under type.
        params.put("type", chatId);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.getChannelName(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<AgoraEngineBean> getAttendeePrivileges(String channelName, String userToken) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("channelName", channelName);
        // A null token is replaced by "0" so uid is always present. For example, channel "room1"
        // with a null token sends uid "0".
        if (userToken == null) {
            params.put("uid", "0");
        } else {
            params.put("uid", userToken);
        }
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.getAttendeePrivileges(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<UserCardBean> getUserCardInfo(String fromType, String toType, String fromId, String toId) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Both ends of the card lookup are described by a type and an id, all four sent as given.
        params.put("from_type", fromType);
        params.put("to_type", toType);
        params.put("from_id", fromId);
        params.put("to_id", toId);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.getUserCardInfo(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<DiaryBean> girlAuditList() throws OpensnsException {
        // Base fields only; returns DiaryBean.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.girlAuditList(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<DiaryBean> userAuditList() throws OpensnsException {
        // Same empty request as the audit list above, for the normal-user endpoint.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.userAuditList(params)
                .subscribeOn(Schedulers.io());
    }

    // 上传待审核图片
    public Call<ResponseBody> userAddImgAudit(String path, int imgtype) throws OpensnsException {
        // The file is read only when the Call runs, so a missing path fails then, not here.
        File file = new File(path);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // 设置类型
        builder.setType(MultipartBody.FORM);
        // 追加参数
        builder.addFormDataPart("img", Uri.encode(file.getName()), RequestBody.create(MediaType.parse("image/*"), file));

        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // imgtype goes into the map before signing, so it is sent both signed and as a text form
        // part.
        params.put("imgtype", String.valueOf(imgtype));
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        //遍历map中所有参数到builder
        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }
        // 创建请求
        return netApi.userAddImgAudit(builder.build());
    }

    // 上传待审核图片
    public Call<ResponseBody> girlAddImgAudit(String path, int imgtype) throws OpensnsException {
        // Same layout as the normal-user audit upload: image part img plus signed imgtype.
        File file = new File(path);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // 设置类型
        builder.setType(MultipartBody.FORM);
        // 追加参数
        builder.addFormDataPart("img", Uri.encode(file.getName()), RequestBody.create(MediaType.parse("image/*"), file));

        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("imgtype", String.valueOf(imgtype));
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        //遍历map中所有参数到builder
        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }
        // 创建请求
        return netApi.girlAddImgAudit(builder.build());
    }

    public Flowable<BaseBean> girlUpdateVoicePrice(String price) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // price is a String and is sent unchanged; any formatting is the caller's job.
        params.put("price", price);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.girlUpdateVoicePrice(params)
                .subscribeOn(Schedulers.io());
    }


    public Flowable<BaseBean> girlUpdateVideoPrice(String price) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Same single-field request as the voice price update, for the video price.
        params.put("price", price);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.girlUpdateVideoPrice(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<FocusBean> girlFocusMeList(int page) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // One page of users who follow me, with the page number as text.
        params.put("page", String.valueOf(page));
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.girlFocusMeList(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<FocusBean> userFocusMeList(int page) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Same page-only request, for the normal-user endpoint.
        params.put("page", String.valueOf(page));
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.userFocusMeList(params)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Deprecated. listBlack, addBlack, removeBlack and isBlack further down take to_id and to_type
     * instead of a side-specific key.
     */
    @Deprecated
    public Flowable<FocusBean> listBlackGirl(int page) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("page", String.valueOf(page));
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.listBlackGirl(params)
                .subscribeOn(Schedulers.io());
    }

    @Deprecated
    public Flowable<FocusBean> listBlackUser(int page) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("page", String.valueOf(page));
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.listBlackUser(params)
                .subscribeOn(Schedulers.io());
    }

    @Deprecated
    public Flowable<BlackBean> girlIsBlack(String userId) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // The other party's id goes under userid; this and the next seven methods are all
        // deprecated.
        params.put("userid", userId);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.girlIsBlack(params)
                .subscribeOn(Schedulers.io());
    }

    @Deprecated
    public Flowable<BlackBean> userIsBlack(String girlId) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Uses girlid, the normal-user counterpart of the check above.
        params.put("girlid", girlId);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.userIsBlack(params)
                .subscribeOn(Schedulers.io());
    }

    @Deprecated
    public Flowable<BaseBean> removeBlackGirl(String girlId) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Removal keyed by girlid.
        params.put("girlid", girlId);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.removeBlackGirl(params)
                .subscribeOn(Schedulers.io());
    }

    @Deprecated
    public Flowable<BaseBean> addBlackGirl(String girlId) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Adding uses the same girlid map as removal, sent to a different endpoint.
        params.put("girlid", girlId);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.addBlackGirl(params)
                .subscribeOn(Schedulers.io());
    }

    @Deprecated
    public Flowable<BaseBean> removeBlackUser(String userId) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Removal keyed by userid for the other user type.
        params.put("userid", userId);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.removeBlackUser(params)
                .subscribeOn(Schedulers.io());
    }

    @Deprecated
    public Flowable<BaseBean> addBlackUser(String userId) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Same userid map as the removal above.
        params.put("userid", userId);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.addBlackUser(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<BlockBean> girlBlock() throws OpensnsException {
        // Base fields only; returns BlockBean.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.girlBlock(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<BlockBean> userBlock() throws OpensnsException {
        // Same empty request for the normal-user endpoint.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.userBlock(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<SexChoiceBean> sexIsChoice(String userToken) throws OpensnsException {
        // Built with the false flag and carries the user token explicitly, since the map is not
        // built the same way as in the true-flag calls.
        Map<String, String> params = requestHelper.getHttpRequestMap(false);
        params.put("usertoken", userToken);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.sexIsChoice(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<LoginBean> sexDoChoice(int sex, String userToken, String age, String name, String picUp, String smid, String dunToken) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(false);
        // The sex int goes under type, together with the token passed in.
        params.put("type", String.valueOf(sex));
        params.put("usertoken", userToken);
        // A null name is sent as an empty string, so the name key is always present.
        if (name != null) {
            params.put("name", name);
        } else {
            params.put("name", "");
        }
       // img_url is added only for a non-empty picture reference. sm_device_id, dun_token and age
       // are always put as given.
       if (!TextUtils.isEmpty(picUp)) params.put("img_url", picUp);
        params.put("sm_device_id", smid);
        params.put("dun_token", dunToken);
        params.put("age", age);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.sexDoChoice(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<HomListBean> sameCityGirl(int page) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // One page of same-city entries; no room_type, unlike the normal-user variant below.
        params.put("page", String.valueOf(page));
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.sameCityGirl(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<HomListBean> sameCityUser(int page) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("page", String.valueOf(page));
        // Only the global flag decides room_type here; there is no per-call switch.
        if(Constants.isExclusive) params.put("room_type", "1");
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.sameCityUser(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> postChangeUserSignInfo(String info) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // String.valueOf sends a null signature as the text "null".
        params.put("info", String.valueOf(info));
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.postChangeUserSignInfo(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<AuditBean> getGirlAuditstatus() throws OpensnsException {
        // Base fields only, for the other user type's audit status.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.getGirlAuditstatus(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> postGirlAudit(String headimg, int type) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("headimg", headimg);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        // type 2 selects the change endpoint, like reAuditing in the normal-user version. Any
        // other value goes to first-time submission.
        if (type == 2) {
            return netApi.postChangeGirlAudit(params)
                    .subscribeOn(Schedulers.io());
        } else {
            return netApi.postGirlAudit(params)
                    .subscribeOn(Schedulers.io());
        }
    }

    public Flowable<AdBean> myAd() throws OpensnsException {
        // Base fields only.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.myAd(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<SayHelloNewBean> hiView() throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        // The signature is taken once before the branch because both endpoints get the same map.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            return netApi.userhiView(params)
                    .subscribeOn(Schedulers.io());
        } else {
            return netApi.girlhiView(params)
                    .subscribeOn(Schedulers.io());
        }
    }

    // 添加打招呼内容（图片、语音、文字）
    public Call<ResponseBody> addHi(String pathimg, String pathvoice, String content, String info, int second) throws OpensnsException {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // 设置类型
        builder.setType(MultipartBody.FORM);
        // file is reused, first for the image and then for the voice part.
        File file;
        // 追加参数
        if (null != pathimg && pathimg.length() > 0) {
            // When VersionUtils.isAndroidQ() is true, the image is streamed from a content Uri
            // looked up from the path. Its progress listener ignores updates. Otherwise the File
            // is read directly.
            if (VersionUtils.isAndroidQ()) {
                Uri fileUri = FileUtils.getImageContentUri(BaseApplication.getInstance(), pathimg);
                FileRequestAndroidQBody body = new FileRequestAndroidQBody(BaseApplication.getInstance(), 0, MediaType.parse("image/*"), fileUri, new UploadFileProgressListener() {
                    @Override
                    public void onProgress(int progress, long sendBytesCount, long totalBytesCount) {
                        // 不监听进度
                    }
                });
                // Here the part's file name comes from FileUtils.getFileNameByUrl and is not
                // percent-encoded, unlike the File branch below.
                builder.addFormDataPart("img", FileUtils.getFileNameByUrl(pathimg), body);
            } else {
                file = new File(pathimg);
                builder.addFormDataPart("img", Uri.encode(file.getName()), RequestBody.create(MediaType.parse("image/*"), file));
            }
        }
        if (null != pathvoice && pathvoice.length() > 0) {
            file = new File(pathvoice);
            builder.addFormDataPart("voice", Uri.encode(file.getName()), RequestBody.create(MediaType.parse("amr/*"), file));
        }

        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // content, name and voice_duration are each optional. Empty text or a second count of 0 or
        // less leaves the key out, so a text-only greeting sends just content.
        if (null != content && content.length() > 0) {
            params.put("content", content);
        }
        if (null != info && info.length() > 0) {
            // The info argument is sent under the key name.
            params.put("name", info);
        }

        if (second > 0) {
            params.put("voice_duration", String.valueOf(second));
        }
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        //遍历map中所有参数到builder
        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }
        // The stored user type picks the endpoint after the whole body is built, so both endpoints
        // receive the same parts.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            return netApi.boyAddHi(builder.build());
        } else {
            return netApi.addHi(builder.build());
        }
    }

    public Flowable<BaseBean> sayHi2(String listId, String hiId) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // listId goes under info_id and hiId under hot_id, and the endpoint follows the stored
        // user type.
        params.put("info_id", listId);
        params.put("hot_id", hiId);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            return netApi.boySayHi2(params)
                    .subscribeOn(Schedulers.io());
        } else {
            return netApi.sayHi2(params)
                    .subscribeOn(Schedulers.io());
        }
    }

    public Flowable<BaseBean> delHi(String id) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // The entry id goes under info_id, the same key the send call uses.
        params.put("info_id", id);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            return netApi.boyDelHi(params)
                    .subscribeOn(Schedulers.io());
        } else {
            return netApi.delHi(params)
                    .subscribeOn(Schedulers.io());
        }
    }

    public Flowable<DynamicBean> userListMoments(int page) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("page", String.valueOf(page));
        // room_type "1" whenever the global flag is set; vedio_room is always "1".
        if(Constants.isExclusive) params.put("room_type", "1");
        params.put("vedio_room", "1");
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.userListMoments(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<DynamicBean> girlListMoments(int page) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("page", String.valueOf(page));
        // Same fields as the list above, sent to the other user type's endpoint.
        if(Constants.isExclusive) params.put("room_type", "1");
        params.put("vedio_room", "1");
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.girlListMoments(params)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 男用户发动态
     *
     * @param theme
     * @param pictures 图片路径集合
     * @param video    视频路径
     * @param topicId
     * @return
     */
    public Call<ResponseBody> userAdd(final Context context, String theme, List<String> pictures, String video, final Uri mKeepUri, String topicId, final UploadNetProgressListener listener) throws OpensnsException {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // Resets the shared byte total before summing this post's files; every progress callback
        // below divides by this field.
        totalLength = 0;
        // Created for each call. Only the non-Q picture callbacks report through it, and it
        // receives its total after the picture loop.
        final NetProgressUtils progressUtils = new NetProgressUtils();
        // The video part is added first, so its size is already in totalLength when progressUtils
        // gets the total after the pictures.
        if (video != null && video.length() > 0) {
            if (VersionUtils.isAndroidQ()) {
                String videoName = FileUtils.getFileNameByUrl(video);
                // A failed size lookup is logged and the video is still attached. Its bytes are
                // then left out of totalLength.
                try {
                    long fileSize = FileUtils.getFileSizeByUri(context, mKeepUri);
                    totalLength += fileSize;
                } catch (Exception e) {
                    AsyncBaseLogs.makeELog(getClass(), "getFileSizeByUri error:" + e.toString());
                }
                builder.addFormDataPart("vedio", videoName,
                        new FileRequestAndroidQBody(context, 0, MediaType.parse("video/mp4"), mKeepUri, new UploadFileProgressListener() {
                            @Override
                            public void onProgress(int progress, long currentLength, long totalLength) {
                                if (null != listener) {
                                    // NetService.this.totalLength is named in full because the
                                    // callback's own parameter is also called totalLength and
                                    // would shadow the field. For example, 512000 bytes sent of a
                                    // 2048000-byte total reports 512000*100/2048000 = 25.
                                    listener.onProgress((int) ((currentLength * 100) / NetService.this.totalLength));
                                }
                            }
                        }));
            } else {
                File f = new File(video);
                // Without Q, the size comes from File.length(), which returns 0 for a path that
                // does not exist.
                totalLength += f.length();
                String videoName = Uri.encode(f.getName());
                builder.addFormDataPart("vedio", videoName,
                        new FileRequestBody(0, MediaType.parse("video/mp4"), f, new UploadFileProgressListener() {
                            @Override
                            public void onProgress(int progress, long currentLength, long totalLength) {
                                if (null != listener) {
                                    listener.onProgress((int) ((currentLength * 100) / NetService.this.totalLength));
                                }
                            }
                        }));
            }
        }
        // Each picture becomes its own part, and all of them share the part name images.
        if (pictures != null && pictures.size() > 0) {
            for (int i = 0; i < pictures.size(); i++) {
                if (VersionUtils.isAndroidQ()) {
                    if (VersionUtils.isAndroidQ()) {
                        Uri mUri = FileUtils.getImageContentUri(context, pictures.get(i));
                        String imageName = FileUtils.getFileNameByUrl(pictures.get(i));

                        try {
                            // Same log-and-continue handling as the video: a picture whose size
                            // cannot be read is still uploaded but not counted.
                            long fileSize = FileUtils.getFileSizeByUri(context, mUri);
                            totalLength += fileSize;
                        } catch (Exception e) {
                            AsyncBaseLogs.makeELog(getClass(), "getFileSizeByUri error:" + e.toString());
                        }
                        builder.addFormDataPart("images", imageName,
                                new FileRequestAndroidQBody(context, 0, MediaType.parse("image/*"), mUri, new UploadFileProgressListener() {
                                    @Override
                                    public void onProgress(int progress, long currentLength, long totalLength) {
                                        if (null != listener) {
                                            // Same full-percentage formula as the video callback,
                                            // computed from the shared field.
                                            listener.onProgress((int) ((currentLength * 100) / NetService.this.totalLength));
                                        }
                                    }
                                }));
                    }
                } else {
                    File f = new File(pictures.get(i));
                    totalLength += f.length();

                    // The picture's index i is given to FileRequestBody. The callback hands its
                    // first argument and currentLength to progressUtils, which turns them into the
                    // value reported.
                    FileRequestBody imgLoad = new FileRequestBody(i, MediaType.parse("image/*"), f, new UploadFileProgressListener() {
                        @Override
                        public void onProgress(int progress, long currentLength, long totalLength) {
                            if (null != listener) {
                                listener.onProgress(progressUtils.getProgress(currentLength, progress));
                            }
                        }
                    });
                    // The File branch percent-escapes the name, so spaces become %20.
                    String imageName = Uri.encode(f.getName());
                    builder.addFormDataPart("images", imageName, imgLoad);
                }
            }
            // progressUtils is used only by picture callbacks, so it gets a total only when there
            // are pictures.
            progressUtils.setTotalLength(totalLength);
        }

        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        if (theme != null && theme.length() > 0) {
            params.put("info", theme);
        }
        // topic_id is always put, whatever the caller passes, while info is added only for
        // non-empty text.
        params.put("topic_id", topicId);
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);

        // Walks the signed map and appends each entry as a text part after all media parts.
        Set<String> keys = params.keySet();
        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            String key = it.next();
            builder.addFormDataPart(key, params.get(key));
        }
        // Returns an unexecuted Call; progress reports start only once the caller runs it and the
        // bodies are written.
        return netApi.userAdd(builder.build());
    }

    /**
     * 女用户发动态
     *
     * @param theme
     * @param pictures 图片路径集合
     * @param video    视频路径
     * @param topicId
     * @return
     */
    public Call<ResponseBody> girlAdd(final Context context, String theme, List<String> pictures, String video, final Uri mKeepUri, String topicId, final UploadNetProgressListener listener) throws OpensnsException {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // Same shared-total reset as userAdd. Here the pictures are summed first and the video
        // afterwards.
        totalLength = 0;
        final NetProgressUtils progressUtils = new NetProgressUtils();
        // Pictures come first in this method, the reverse of userAdd's order.
        if (pictures != null && pictures.size() > 0) {
            for (int i = 0; i < pictures.size(); i++) {
                if (VersionUtils.isAndroidQ()) {
                    if (VersionUtils.isAndroidQ()) {
                        Uri mUri = FileUtils.getImageContentUri(context, pictures.get(i));
                        String imageName = FileUtils.getFileNameByUrl(pictures.get(i));

                        try {
                            long fileSize = FileUtils.getFileSizeByUri(context, mUri);
                            totalLength += fileSize;
                        } catch (Exception e) {
                            AsyncBaseLogs.makeELog(getClass(), "getFileSizeByUri error:" + e.toString());
                        }
                        builder.addFormDataPart("images", imageName,
                                new FileRequestAndroidQBody(context, 0, MediaType.parse("image/*"), mUri, new UploadFileProgressListener() {
                                    @Override
                                    public void onProgress(int progress, long currentLength, long totalLength) {
                                        if (null != listener) {
                                            // The field is again named through NetService.this,
                                            // because the callback parameter totalLength would
                                            // shadow it.
                                            listener.onProgress((int) ((currentLength * 100) / NetService.this.totalLength));
                                        }
                                    }
                                }));
                    }
                } else {
                    File f = new File(pictures.get(i));
                    totalLength += f.length();
                    FileRequestBody imgLoad = new FileRequestBody(i, MediaType.parse("image/*"), f, new UploadFileProgressListener() {
                        @Override
                        public void onProgress(int progress, long currentLength, long totalLength) {
                            if (null != listener) {
                                // Non-Q picture progress goes through progressUtils with the
                                // picture's index, as in userAdd.
                                listener.onProgress(progressUtils.getProgress(currentLength, progress));
                            }
                        }
                    });
                    String imageName = Uri.encode(f.getName());
                    builder.addFormDataPart("images", imageName, imgLoad);
                }
            }
            // At this point totalLength holds only the picture sizes. The video, if any, is added
            // to the field after progressUtils has taken its total.
            progressUtils.setTotalLength(totalLength);
        }
        // The video part comes after the pictures, so its size is added to totalLength only here.
        if (video != null && video.length() > 0) {
            if (VersionUtils.isAndroidQ()) {
                String videoName = FileUtils.getFileNameByUrl(video);
                try {
                    long fileSize = FileUtils.getFileSizeByUri(context, mKeepUri);
                    totalLength += fileSize;
                } catch (Exception e) {
                    AsyncBaseLogs.makeELog(getClass(), "getFileSizeByUri error:" + e.toString());
                }
                builder.addFormDataPart("vedio", videoName,
                        new FileRequestAndroidQBody(context, 0, MediaType.parse("video/mp4"), mKeepUri, new UploadFileProgressListener() {
                            @Override
                            public void onProgress(int progress, long currentLength, long totalLength) {
                                if (null != listener) {
                                    // Video progress divides by the field's full value, which by
                                    // now includes the pictures and the video.
                                    listener.onProgress((int) ((currentLength * 100) / NetService.this.totalLength));
                                }
                            }
                        }));
            } else {
                File f = new File(video);
                totalLength += f.length();
                String videoName = Uri.encode(f.getName());
                builder.addFormDataPart("vedio", videoName,
                        new FileRequestBody(0, MediaType.parse("video/mp4"), f, new UploadFileProgressListener() {
                            @Override
                            public void onProgress(int progress, long currentLength, long totalLength) {
                                if (null != listener) {
                                    listener.onProgress((int) ((currentLength * 100) / NetService.this.totalLength));
                                }
                            }
                        }));
            }
        }
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        if (theme != null && theme.length() > 0) {
            params.put("info", theme);
        }
        // topic_id is always sent, as in userAdd.
        params.put("topic_id", topicId);
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);

        Set<String> keys = params.keySet();
        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            String key = it.next();
            builder.addFormDataPart(key, params.get(key));
        }
        // Returns an unexecuted Call for the other user type's post endpoint.
        return netApi.girlAdd(builder.build());
    }

    /**
     * 女用户给男用户动态点赞
     *
     * @param momentid
     * @return
     */
    public Flowable<BaseBean> likeUserAdd(String momentid) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // momentId (camel case) is the key shared by the like, unlike, delete and cover calls in
        // this group.
        params.put("momentId", momentid);
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.likeUserAdd(params).subscribeOn(Schedulers.io());
    }

    /**
     * 男用户给女用户动态点赞
     *
     * @param momentid
     * @return
     * @throws OpensnsException
     */
    public Flowable<BaseBean> likeGirlAdd(String momentid) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Same momentId map as the like above, sent to the other side's like endpoint.
        params.put("momentId", momentid);
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.likeGirlAdd(params).subscribeOn(Schedulers.io());
    }

    /**
     * 女用户给男用户动态取消点赞
     *
     * @param momentid
     * @return
     */
    public Flowable<BaseBean> likeUserDel(String momentid) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Unlike uses the same single-field map as like.
        params.put("momentId", momentid);
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.likeUserDel(params).subscribeOn(Schedulers.io());
    }

    /**
     * 男用户给女用户动态取消点赞
     *
     * @param momentid
     * @return
     * @throws OpensnsException
     */
    public Flowable<BaseBean> likeGirlDel(String momentid) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Counterpart of the unlike above for the other side.
        params.put("momentId", momentid);
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.likeGirlDel(params).subscribeOn(Schedulers.io());
    }

    /**
     * 男用户查询自己的动态列表
     *
     * @param page
     * @return
     */
    public Flowable<DynamicBean> userListMineMoments(int page) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // One page of my own posts, with the page number as text.
        params.put("page", String.valueOf(page));
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.userListMineMoments(params).subscribeOn(Schedulers.io());
    }

    /**
     * 女用户查询自己的动态列表
     *
     * @param page
     * @return
     */
    public Flowable<DynamicBean> girlListMineMoments(int page) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Same page-only request for the other user type.
        params.put("page", String.valueOf(page));
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.girlListMineMoments(params).subscribeOn(Schedulers.io());
    }

    /**
     * 男用户删除动态
     *
     * @param momentid
     * @return
     */
    public Flowable<BaseBean> momentUserDel(String momentid) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Delete sends only the post id under momentId.
        params.put("momentId", momentid);
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.momentUserDel(params).subscribeOn(Schedulers.io());
    }

    /**
     * 女用户删除动态
     *
     * @param momentid
     * @return
     */
    public Flowable<BaseBean> momentGirlDel(String momentid) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Same delete map, for the other user type's endpoint.
        params.put("momentId", momentid);
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.momentGirlDel(params).subscribeOn(Schedulers.io());
    }

    /**
     * 用户根据userid获取动态
     *
     * @param userid
     * @param page
     * @throws OpensnsException
     */
    public Flowable<DynamicBean> getUserListMoments( String userid, int page) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("userid", userid);
        // page is concatenated into text, and userid is passed as given.
        params.put("page", page + "");
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.getUserListMoments( params).subscribeOn(Schedulers.io());

    }

    /**
     * 根据girlid获取动态
     *
     * @param girlid
     * @param page
     * @throws OpensnsException
     */
    public Flowable<DynamicBean> getGirlListMoments( String girlid, int page) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("girlid", girlid);
        // Same two fields as the lookup above, with the id under girlid.
        params.put("page", page + "");
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.getGirlListMoments( params).subscribeOn(Schedulers.io());

    }

    /**
     * 获取女用户banner
     *
     * @return
     */
    public Flowable<BannerBean> bannerGirlList() throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // version is fixed to "1" for both banner lists.
        params.put("version", "1");
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.bannerGirlList(params).subscribeOn(Schedulers.io());
    }

    /**
     * 获取男用户banner
     *
     * @return
     */
    public Flowable<BannerBean> bannerUserList() throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Same fixed version field as the banner list above.
        params.put("version", "1");
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.bannerUserList(params).subscribeOn(Schedulers.io());
    }

    /**
     * 获取女用户通话记录
     *
     * @param page
     * @return
     * @throws OpensnsException
     */
    public Flowable<HistoryBean> callGirlList(int page) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // One page of call records, with the page number as text.
        params.put("page", String.valueOf(page));
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.callGirlList(params).subscribeOn(Schedulers.io());
    }

    /**
     * 获取男用户通话记录
     *
     * @param page
     * @return
     * @throws OpensnsException
     */
    public Flowable<HistoryBean> callUserList(int page) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Same page-only request for the normal-user call records.
        params.put("page", String.valueOf(page));
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.callUserList(params).subscribeOn(Schedulers.io());
    }

    /**
     * 取消封面
     *
     * @param moment_id
     * @return
     */
    public Flowable<BaseBean> offCover(String moment_id) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // The moment_id argument goes under momentId, the same key the cover-setting call uses.
        params.put("momentId", moment_id);
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.offCover(params).subscribeOn(Schedulers.io());
    }

    /**
     * 设置封面
     *
     * @param moment_id
     * @return
     */
    public Flowable<BaseBean> setCover(String moment_id) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Same single-field map as the cover removal above.
        params.put("momentId", moment_id);
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.setCover(params).subscribeOn(Schedulers.io());
    }

    /**
     * 发送短信验证码
     *
     * @return
     * @throws OpensnsException
     */
    public Flowable<BaseBean> sendSms( String phone) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // The phone number is sent as given; format checks happen elsewhere or on the server.
        params.put("phone", phone);
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.sendSms( params).subscribeOn(Schedulers.io());

    }

    /**
     * 手机号等登录
     * @param phone
     * @param code
     * @param mobile_type
     * @param smDeviceId
     * @param dunToken
     * @return
     * @throws OpensnsException
     * @throws PackageManager.NameNotFoundException
     */
    public Flowable<LoginBean> userphoneLogin( String phone, String code, int mobile_type, String smDeviceId, String dunToken) throws OpensnsException, PackageManager.NameNotFoundException {
        // Unlike getLoginData this builds the map with the true flag and adds the phone number.
        // Otherwise it sends the same device, build and anti-fraud fields.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String versionName = BaseApplication.getInstance().getAppVersionName();
        int versionCode = BaseApplication.getInstance().getAppVersionCode();
        // marketName uses the same channel_version_code format as ref in getLoginData, for example
        // "c1_2.0.1_21".
        String marketName = BaseApplication.getInstance().getPackageManager().getApplicationInfo(BaseApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("UMENG_CHANNEL") + "_" + versionName + "_" + versionCode;
        params.put("imei", AppCommon.getIMEI(BaseApplication.getInstance()));
        params.put("oaid", UserStorage.getInstance().getOAID());
        params.put("android_id", DeviceUtils.getAndroidId(BaseApplication.getInstance()));
        params.put("phone", phone);
        params.put("code", code);
        params.put("ref", marketName);
        if (StringUtils.isNotEmpty(Build.MANUFACTURER)) {
            params.put("phoneModel", Build.MANUFACTURER);
        }
        if (UserStorage.getInstance().getClientid() != null) {
            params.put("clientId", UserStorage.getInstance().getClientid());
        }
        params.put("sm_device_id", smDeviceId);
        params.put("dun_token", dunToken);
        // mobile_type becomes text by concatenation, as in the other login calls.
        params.put("mobile_type", "" + mobile_type);
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.userphoneLogin(params).subscribeOn(Schedulers.io());
    }

    /**
     * 根据反馈中心类型获取配置
     *
     * @return
     * @throws OpensnsException
     */
    public Flowable<CommentBean> feedbackView(boolean isDynamic) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        // isDynamic picks the post-feedback configuration endpoint; otherwise the general feedback
        // configuration is fetched with the same map.
        if (isDynamic) {
            return netApi.dynamicFeedbackView(params).subscribeOn(Schedulers.io());
        } else {
            return netApi.feedbackView(params).subscribeOn(Schedulers.io());
        }
    }

    /**
     * 添加反馈
     *
     * @param TO_ID
     * @param TO_TYPE
     * @param SCORE
     * @param FEED_INFO
     * @param TAG_IDS
     * @return
     * @throws OpensnsException
     */
    public Flowable<BaseBean> feedbackAdd(String TO_ID, int TO_TYPE, String SCORE, String FEED_INFO, String TAG_IDS) throws OpensnsException  {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("to_id", TO_ID);
        // TO_TYPE is an int concatenated into text, while TO_ID and SCORE are sent as given.
        params.put("to_type", TO_TYPE + "");
        params.put("score", SCORE);
        // info and tag_ids are left out only when null. An empty string is still sent and signed.
        if (FEED_INFO != null) {
            params.put("info", FEED_INFO);
        }
        if (TAG_IDS != null) {
            params.put("tag_ids", TAG_IDS);
        }
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.feedbackAdd(params).subscribeOn(Schedulers.io());

    }


    /**
     * 修改接听视频开关
     *
     * @param receive 开关
     * @return
     * @throws OpensnsException
     */
    public Flowable<BaseBean> updateReceiveVideo(int receive) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // The switch value is sent as text; the method does not restrict it to 0 or 1.
        params.put("receive_video", String.valueOf(receive));
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.updateReceiveVideo(params).subscribeOn(Schedulers.io());
    }

    /**
     * 修改主动视频的开关
     *
     * @param active 开关
     * @return
     * @throws OpensnsException
     */
    public Flowable<BaseBean> updateActiveVideo(int active) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Same single-int pattern as the receive-video switch above.
        params.put("active_video", String.valueOf(active));
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.updateActiveVideo(params).subscribeOn(Schedulers.io());
    }

    public Flowable<CoverWaitBean> getGirlCoverUrl(String girlId) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // The key is girlId in camel case here, not girlid or girl_id.
        params.put("girlId", girlId);
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.getGirlCoverUrl(params).subscribeOn(Schedulers.io());
    }

    /**
     * 获取主动打招呼女主播
     *
     * @param from_type 来源类型
     * @return
     * @throws OpensnsException
     */
    public Flowable<ActiveGirlBean> getActiveVideoGirl(int from_type) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // from_type is sent as text and identifies where the request started.
        params.put("from_type", String.valueOf(from_type));
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.getActiveVideoGirl(params).subscribeOn(Schedulers.io());
    }

    public Flowable<ReviewBean> isReview() throws OpensnsException, PackageManager.NameNotFoundException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // vbuild carries the same channel_version_code string as ref in the login calls. A missing
        // package throws NameNotFoundException before any request is built.
        String marketName = BaseApplication.getInstance().getPackageManager().getApplicationInfo(BaseApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("UMENG_CHANNEL")
                + "_" + BaseApplication.getInstance().getAppVersionName() + "_" + (BaseApplication.getInstance().getAppVersionCode());
        params.put("vbuild", marketName);
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.isReview(params).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseInfoBean> getBaseInfo() throws OpensnsException {
        // Base fields only.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.getBaseInfo(params).subscribeOn(Schedulers.io());
    }
	
	/**
	 * 更新基本信息
	 */
	public Flowable<BaseBean> updateBaseInfo(String name, int age, int marital, int height, int income, int job_id, int mChange, int house, int cohabit) throws OpensnsException{
		// -10 is the skip marker for every int field: any other value, including 0 or a negative,
		// is sent. For example, age 25 with height -10 sends age "25" and no height key.
		Map<String, String> m = requestHelper.getHttpRequestMap(true);
		// name is sent only when it has at least one character.
		if (name != null && name.length()>0) {
			m.put("name", name);
		}
		if (age != -10) {
			m.put("age", String.valueOf(age));
		}
		if (marital != -10) {
			m.put("marital", String.valueOf(marital));
		}
		if (height != -10) {
			m.put("height", String.valueOf(height));
		}
		if (income != -10) {
			m.put("income", String.valueOf(income));
		}
		if (job_id != -10) {
			m.put("job_id", String.valueOf(job_id));
		}
		if (mChange != -10) {
			m.put("m_change", String.valueOf(mChange));
		}
		if (house != -10) {
			m.put("house", String.valueOf(house));
		}
		if (cohabit != -10) {
			m.put("cohabit", String.valueOf(cohabit));
		}
		// Signed after all optional fields are decided, so the signature matches exactly the keys
		// sent.
		m.put("sig", requestHelper.getSig(m));
		return netApi.updateBaseInfo(m).subscribeOn(Schedulers.io());
	}
	
	/**
	 * 职业总列表
	 */
	public Flowable<JobBean> jobinfoList() throws OpensnsException{
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		// Base fields only; returns the full job list.
		map.put("sig", requestHelper.getSig(map));
		return netApi.jobinfoList(map).subscribeOn(Schedulers.io());
	}

	/**
	 * 女生信息查询
	 */
	public Flowable<BaseInfoBean> girlGetBaseInfo() throws OpensnsException{
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		// Base fields only, for the other user type's profile.
		map.put("sig", requestHelper.getSig(map));
		return netApi.girlGetBaseInfo(map).subscribeOn(Schedulers.io());
	}
	
	/**
	 * 女生基本信息更新
	 */
	public Flowable<BaseBean> girlUpdateBaseInfo(String name, int age, int marital, int height, int income, int job_id, int mChange, int house, int cohabit) throws OpensnsException{
		// Same -10 rule and keys as updateBaseInfo; only the endpoint differs.
		Map<String, String> m = requestHelper.getHttpRequestMap(true);
		if (name != null && name.length()>0) {
			m.put("name", name);
		}
		if (age != -10) {
			m.put("age", String.valueOf(age));
		}
		if (marital != -10) {
			m.put("marital", String.valueOf(marital));
		}
		if (height != -10) {
			m.put("height", String.valueOf(height));
		}
		if (income != -10) {
			m.put("income", String.valueOf(income));
		}
		if (job_id != -10) {
			m.put("job_id", String.valueOf(job_id));
		}
		if (mChange != -10) {
			m.put("m_change", String.valueOf(mChange));
		}
		if (house != -10) {
			m.put("house", String.valueOf(house));
		}
		if (cohabit != -10) {
			m.put("cohabit", String.valueOf(cohabit));
		}
		m.put("sig", requestHelper.getSig(m));
		return netApi.girlUpdateBaseInfo(m).subscribeOn(Schedulers.io());
	}
	
	/**
	 * 查询男生配对条件
	 */
	public Flowable<MatchConidtionBean> userGetMarriageCondition() throws OpensnsException{
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		// Base fields only.
		map.put("sig", requestHelper.getSig(map));
		return netApi.userGetMarriageCondition(map).subscribeOn(Schedulers.io());
	}
	
	/**
	 * 查询女生配对条件
	 */
	public Flowable<MatchConidtionBean> girlGetMarriageCondition() throws OpensnsException{
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		// Same empty request for the other user type.
		map.put("sig", requestHelper.getSig(map));
		return netApi.girlGetMarriageCondition(map).subscribeOn(Schedulers.io());
	}
	
	public Flowable<VipStatusBean> vipGet() throws OpensnsException{
		// Base fields only.
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("sig", requestHelper.getSig(map));
		return netApi.vipGet(map).subscribeOn(Schedulers.io());
	}
	
	/**
	 * 男生更新配对条件
	 */
	public Flowable<BaseBean> userUpdateMarriageCondition(int offsite, int min_age, int max_age, int min_height, int max_height, int min_edu, int income, int mChange, String from_province, String from_city) throws OpensnsException{
		// -10 marks each of the eight int conditions to skip, and the two place names are skipped
		// when null or empty. For example, min_age 20 and max_age -10 send only the lower bound.
		Map<String, String> m = requestHelper.getHttpRequestMap(true);
		if (offsite != -10) {
			m.put("offsite", String.valueOf(offsite));
		}
		if (min_age != -10) {
			m.put("min_age", String.valueOf(min_age));
		}
		if (max_age != -10) {
			m.put("max_age", String.valueOf(max_age));
		}
		if (min_height != -10) {
			m.put("min_height", String.valueOf(min_height));
		}
		if (max_height != -10) {
			m.put("max_height", String.valueOf(max_height));
		}
		if (min_edu != -10) {
			m.put("min_edu", String.valueOf(min_edu));
		}
		if (income != -10) {
			m.put("income", String.valueOf(income));
		}
		if (mChange != -10) {
			m.put("m_change", String.valueOf(mChange));
		}
		// TextUtils.isEmpty treats null and "" the same, so neither place key is sent for them.
		if (!TextUtils.isEmpty(from_province)) {
			m.put("from_province", from_province);
		}
		if (!TextUtils.isEmpty(from_city)) {
			m.put("from_city", from_city);
		}
		m.put("sig", requestHelper.getSig(m));
		return netApi.userUpdateMarriageCondition(m).subscribeOn(Schedulers.io());				
	}
	
	/**
	 * 女生更新配对条件
	 */
	public Flowable<BaseBean> girlUpdateMarriageCondition(int offsite, int min_age, int max_age, int min_height, int max_height, int min_edu, int income, int mChange, String from_province, String from_city) throws OpensnsException{
		// Same rules and keys as the normal-user condition update, for the other endpoint.
		Map<String, String> m = requestHelper.getHttpRequestMap(true);
		if (offsite != -10) {
			m.put("offsite", String.valueOf(offsite));
		}
		if (min_age != -10) {
			m.put("min_age", String.valueOf(min_age));
		}
		if (max_age != -10) {
			m.put("max_age", String.valueOf(max_age));
		}
		if (min_height != -10) {
			m.put("min_height", String.valueOf(min_height));
		}
		if (max_height != -10) {
			m.put("max_height", String.valueOf(max_height));
		}
		if (min_edu != -10) {
			m.put("min_edu", String.valueOf(min_edu));
		}
		if (income != -10) {
			m.put("income", String.valueOf(income));
		}
		if (mChange != -10) {
			m.put("m_change", String.valueOf(mChange));
		}
		if (!TextUtils.isEmpty(from_province)) {
			m.put("from_province", from_province);
		}
		if (!TextUtils.isEmpty(from_city)) {
			m.put("from_city", from_city);
		}
		m.put("sig", requestHelper.getSig(m));
		return netApi.girlUpdateMarriageCondition(m).subscribeOn(Schedulers.io());
	}
	
	public Flowable<VipInfoBean> vipInfo() throws OpensnsException{
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
 		// Base fields only.
 		map.put("sig", requestHelper.getSig(map));
 		return netApi.vipInfo(map).subscribeOn(Schedulers.io());
	}
	
	/**
	 * 查询支付宝VIP支付地址
	 */
	public Call<ResponseBody> vipAlipay(String priceId, String clickFrom) throws OpensnsException{
		Map<String, String> m = requestHelper.getHttpRequestMap(true);
		// price_id and click_from are always put, even when click_from is empty, unlike the
		// recharge calls that skip an empty source.
		m.put("price_id", priceId);
		m.put("click_from", clickFrom);
		m.put("sig", requestHelper.getSig(m));
		// Returns an unexecuted Call of the raw body for the caller to run and read.
		return netApi.vipAlipay(m);
	}

	public Flowable<WXWapBean> vipWappay(String priceId, String clickFrom) throws OpensnsException{
		Map<String, String> m = requestHelper.getHttpRequestMap(true);
		// Same price_id and click_from fields as the form request above, parsed into a bean on the
		// io scheduler.
		m.put("price_id", priceId);
		m.put("click_from", clickFrom);
		m.put("sig", requestHelper.getSig(m));
		return netApi.vipWappay(m).subscribeOn(Schedulers.io());
	}

	public Flowable<OrderBean> vipWeixinPay(String priceId, String clickFrom) throws OpensnsException{
		Map<String, String> m = requestHelper.getHttpRequestMap(true);
		// Same two fields again, for the order-style payment returning OrderBean.
		m.put("price_id", priceId);
		m.put("click_from", clickFrom);
		m.put("sig", requestHelper.getSig(m));
		return netApi.vipWeixinPay(m).subscribeOn(Schedulers.io());
	}

	public Flowable<MatchBaseInfoConditionBean> viewPairInfo(int type, String typeId) throws OpensnsException{
		Map<String, String> m = requestHelper.getHttpRequestMap(true);
		// type is an int sent as text, and typeId is sent as given.
		m.put("type", String.valueOf(type));
		m.put("type_id", typeId);
		m.put("sig", requestHelper.getSig(m));
		return netApi.viewPairInfo(m).subscribeOn(Schedulers.io());
	}

	public Flowable<BaseBean> pairUpdateBaseInfo(String roomId, int type, String typeId, int age, int marital, int height, int income, int job_id,
			int house, int cohabit) throws OpensnsException{
		Map<String, String> m = requestHelper.getHttpRequestMap(true);
		// room_id and type_id go through String.valueOf, so a null id is sent as "null". type is
		// always sent.
		m.put("room_id", String.valueOf(roomId));
		m.put("type", String.valueOf(type));
		m.put("type_id", String.valueOf(typeId));
		// The remaining seven ints follow the -10 skip rule; 0 is a real value and is sent.
		if (age != -10) {
			m.put("age", String.valueOf(age));
		}
		if (marital != -10) {
			m.put("marital", String.valueOf(marital));
		}
		if (height != -10) {
			m.put("height", String.valueOf(height));
		}
		if (income != -10) {
			m.put("income", String.valueOf(income));
		}
		if (job_id != -10) {
			m.put("job_id", String.valueOf(job_id));
		}
		if (house != -10) {
			m.put("house", String.valueOf(house));
		}
		if (cohabit != -10) {
			m.put("cohabit", String.valueOf(cohabit));
		}
		m.put("sig", requestHelper.getSig(m));
		return netApi.pairUpdateBaseInfo(m).subscribeOn(Schedulers.io());
	}

	public Flowable<BaseBean> pairUpdateMarriageCondition(String roomId, int type, String typeId, int offsite, int min_age, int max_age,
			int min_height, int max_height, int min_edu, int income)
			throws OpensnsException{
		Map<String, String> m = requestHelper.getHttpRequestMap(true);
		// Same always-sent room_id, type and type_id as the profile update above.
		m.put("room_id", String.valueOf(roomId));
		m.put("type", String.valueOf(type));
		m.put("type_id", String.valueOf(typeId));
		// The seven condition ints use the -10 skip marker.
		if (offsite != -10) {
			m.put("offsite", String.valueOf(offsite));
		}
		if (min_age != -10) {
			m.put("min_age", String.valueOf(min_age));
		}
		if (max_age != -10) {
			m.put("max_age", String.valueOf(max_age));
		}
		if (min_height != -10) {
			m.put("min_height", String.valueOf(min_height));
		}
		if (max_height != -10) {
			m.put("max_height", String.valueOf(max_height));
		}
		if (min_edu != -10) {
			m.put("min_edu", String.valueOf(min_edu));
		}
		if (income != -10) {
			m.put("income", String.valueOf(income));
		}
		m.put("sig", requestHelper.getSig(m));
		return netApi.pairUpdateMarriageCondition(m).subscribeOn(Schedulers.io());
	}
	
	public Call<ResponseBody> userUploadLog(String path) throws OpensnsException{
		// Uploads one file under part name file, followed by the signed base fields as text parts.
		final File file = new File(path);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("file", Uri.encode(file.getName()),
                RequestBody.create(MediaType.parse("txt"), file));
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
		// Only the base fields are signed; the file content is outside the signature.
		map.put("sig", requestHelper.getSig(map));
        for (String key : map.keySet()) {
            builder.addFormDataPart(key, map.get(key));
        }
		return netApi.userUploadLog(builder.build());
	    }
	
	public Call<ResponseBody> girlUpload(String path) throws OpensnsException{
		// Same layout as the log upload above, for the other user type's endpoint.
		final File file = new File(path);
      MultipartBody.Builder builder = new MultipartBody.Builder();
      builder.setType(MultipartBody.FORM);
      builder.addFormDataPart("file", Uri.encode(file.getName()),
              RequestBody.create(MediaType.parse("txt"), file));
      Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("sig", requestHelper.getSig(map));
      for (String key : map.keySet()) {
          builder.addFormDataPart(key, map.get(key));
      }
		return netApi.girlUpload(builder.build());
	}

	public Flowable<QQBean> qqpay(String rechargeid, String click_from) throws OpensnsException{
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		// rechargeid is sent as given, and click_from only when non-empty.
		map.put("rechargeid", rechargeid);
		if(StringUtils.isNotEmpty(click_from))
		{
			map.put("click_from", click_from);
		}
		map.put("sig", requestHelper.getSig(map));
		return netApi.qqpay(map).subscribeOn(Schedulers.io());
	}

	public Flowable<QQBean> qqGirlPay(String rechargeid, String click_from) throws OpensnsException{
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		// Same fields and rules as the payment request above, for the other user type.
		map.put("rechargeid", rechargeid);
		if(StringUtils.isNotEmpty(click_from))
		{
			map.put("click_from", click_from);
		}
		map.put("sig", requestHelper.getSig(map));
		return netApi.qqGirlPay(map).subscribeOn(Schedulers.io());
	}


	public Flowable<CertificationBean> userCertificationView() throws OpensnsException {
		// Base fields only.
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("sig", requestHelper.getSig(map));
		return netApi.userCertificationView(map).subscribeOn(Schedulers.io());
	}

	public Flowable<CertificationBean> girlCertificationView() throws OpensnsException {
		// Same empty request for the other user type.
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("sig", requestHelper.getSig(map));
		return netApi.girlCertificationView(map).subscribeOn(Schedulers.io());
	}

	public Flowable<CertResultBean> userCommitCertification(String certName, String certNo) throws OpensnsException {
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		// Name and document number go into the signed map as given.
		map.put("certName", certName);
		map.put("certNo", certNo);
		map.put("sig", requestHelper.getSig(map));
		return netApi.userCommitCertification(map).subscribeOn(Schedulers.io());
	}
	
	public Flowable<CertResultBean> girlCommitCertification(String certName, String certNo) throws OpensnsException {
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		// Same two fields for the other user type's endpoint.
		map.put("certName", certName);
		map.put("certNo", certNo);
		map.put("sig", requestHelper.getSig(map));
		return netApi.girlCommitCertification(map).subscribeOn(Schedulers.io());
	}

	public Flowable<DetailPersonInfo> getGirlPairInfo(String girlId) throws OpensnsException{
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		// The id goes under girlid.
		map.put("girlid", girlId);
		map.put("sig", requestHelper.getSig(map));
		return netApi.getGirlPairInfo(map).subscribeOn(Schedulers.io());
	}

	public Flowable<DetailPersonInfo> getUserPairInfo(String userId) throws OpensnsException{
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		// The id goes under userid.
		map.put("userid", userId);
		map.put("sig", requestHelper.getSig(map));
		return netApi.getUserPairInfo(map).subscribeOn(Schedulers.io());
	}

	public Flowable<MatchPairCardBean> getUnUseCard() throws OpensnsException {
		// Base fields only.
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("sig", requestHelper.getSig(map));
		return netApi.getUnUseCard(map).subscribeOn(Schedulers.io());
	}
	
	public Flowable<HomeMatchBean> homeMatchRandomRoom() throws OpensnsException {
		// Base fields only.
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("sig", requestHelper.getSig(map));
		return netApi.homeMatchRandomRoom(map).subscribeOn(Schedulers.io());
	}

	public Flowable<HomListBean> girlActiveFocusList() throws OpensnsException{
		// Base fields only.
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("sig", requestHelper.getSig(map));
		return netApi.girlActiveFocusList(map).subscribeOn(Schedulers.io());
	}
	public Flowable<HomListBean> userActiveFocusList() throws OpensnsException{
		// Same empty request for the normal-user endpoint.
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("sig", requestHelper.getSig(map));
		return netApi.userActiveFocusList(map).subscribeOn(Schedulers.io());
	}
	public Flowable<GroupListBean> checkGroupList() throws OpensnsException {
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("sig", requestHelper.getSig(map));
		// The signature is taken before the branch because both endpoints get the same map.
		if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER) {
			return netApi.userGroupList(map).subscribeOn(Schedulers.io());
		}else {
			return netApi.girlGroupList(map).subscribeOn(Schedulers.io());
		}
	}
	
	public Flowable<GroupAddStateBean> addMatchGroup(String groupId) throws OpensnsException {
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		// groupId (camel case) is the key shared by the join, leave, detail and member calls.
		map.put("groupId", groupId);
		map.put("sig", requestHelper.getSig(map));
		if(UserStorage.getInstance().getUserType()==UserType.NOMAL_USER) {
			return netApi.userAddGroup(map).subscribeOn(Schedulers.io());
		}else {
			return netApi.girlAddGroup(map).subscribeOn(Schedulers.io());
		}
	}
	
	public Flowable<BaseBean> delGroup(String groupId) throws OpensnsException {
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		// The same signed map is sent to whichever leave endpoint the stored user type selects.
		map.put("groupId", groupId);
		map.put("sig", requestHelper.getSig(map));
		if(UserStorage.getInstance().getUserType()==UserType.NOMAL_USER) {
			return netApi.userDelGroup(map).subscribeOn(Schedulers.io());
		}else {
			return netApi.girlDelGroup(map).subscribeOn(Schedulers.io());
		}
	}
	
	public Flowable<GroupDetailBean> groupDetail(String groupId) throws OpensnsException {
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		// One key plus signature; one endpoint for both user types.
		map.put("groupId", groupId);
		map.put("sig", requestHelper.getSig(map));
		return netApi.groupDetail(map).subscribeOn(Schedulers.io());
	}
	
	public Flowable<GroupMemberListBean> groupMembers(int page, String groupId) throws OpensnsException {
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("groupId", groupId);
		// page is put after groupId; both are signed.
		map.put("page", String.valueOf(page));
		map.put("sig", requestHelper.getSig(map));
		return netApi.groupMembers(map).subscribeOn(Schedulers.io());
	}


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
        // memberIds is passed as one string, and is_black is always present: "1" when isBlack,
        // otherwise "0".
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("groupId", groupId);
        httpRequestMap.put("memberIds", memberIds);
        if (isBlack)
            httpRequestMap.put("is_black", "1");
        else
            httpRequestMap.put("is_black", "0");
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.delMembers(httpRequestMap).subscribeOn(Schedulers.io());
    }


    public Flowable<CertMinBean> markAuditView() throws OpensnsException {
        // Base fields only.
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.markAuditView(httpRequestMap).subscribeOn(Schedulers.io());
    }


    public Flowable<GroupListBean> recentGroupRandomList() throws OpensnsException {
        // Base fields only.
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.recentGroupRandomList(httpRequestMap).subscribeOn(Schedulers.io());
    }

    public Flowable<MaterInPairBean> materInPair(String groupId) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // groupId is always sent, and room_type "1" only while the global flag is set.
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
        // The new name is sent as given.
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
        // The notice id is the only extra field.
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
        // Both ints become text by concatenation, for example focus_id 7 as "7".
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
        // os is fixed to "0", as in the other banner requests.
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
        // Same fixed os field as the home banner list.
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
        // Same fixed app_type and running version name as lastVersion.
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

        // Name and document number are signed together.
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

        // offline_type is sent as given, then clientId and phoneModel are added only when present.
        httpRequestMap.put("offline_type", offlineType);

        if (UserStorage.getInstance().getClientid() != null) {
            httpRequestMap.put("clientId", UserStorage.getInstance().getClientid());
        }

        if (StringUtils.isNotEmpty(Build.MANUFACTURER)) {
            httpRequestMap.put("phoneModel", Build.MANUFACTURER);
        }

        // os is fixed to "0" in this request as well.
        httpRequestMap.put("os", "0");

        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));

        // The stored user type picks the offline endpoint after the map is signed.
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
        // app_type "0" and the running version name are added to every log entry, so each entry is
        // tied to a build.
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
        // Base fields only.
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
        // The post id goes under snake-case moment_id here, not momentId.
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
        // page as text plus moment_id.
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
        // parent_id is added only for a non-empty parent, so a top-level comment omits it. The +
        // "" has no effect on a non-null String.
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
        // The comment id is the only extra field.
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
        // Base fields only.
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
        // page as text by concatenation.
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
        // Both ids are optional, and either, both or neither may be sent. TextUtils.isEmpty treats
        // null and "" alike.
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
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // Base fields only.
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
        // Base fields only.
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
        // Base fields only.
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
        // topic_id and page are always sent.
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
        // Base fields only.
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
        // Each of the three ids is added only when non-null, so any of them may be missing from
        // the signed map.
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
        // Only the argument decides room_type here; Constants.isExclusive is not read.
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
        // Base fields only.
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
        // Base fields only.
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
        // Uses the true flag like the phone login. access_token and login_type take the place of
        // the SMS code.
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);

        String versionName = BaseApplication.getInstance().getAppVersionName();
        int versionCode = BaseApplication.getInstance().getAppVersionCode();

        // The channel meta-data lookup throws NameNotFoundException to the caller if the package
        // cannot be found.
        String channel = BaseApplication.getInstance().getPackageManager().getApplicationInfo(BaseApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");

        // Same channel_version_code format as the other login calls, for example "c1_2.0.1_21".
        String versionFlag = channel + "_" + versionName + "_" + versionCode;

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
        // mobile_type as text by concatenation.
        httpRequestMap.put("mobile_type", mobileType + "");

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
        // The int goes under create as text.
        httpRequestMap.put("create", String.valueOf(baoti)); //是否补提1保提
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        // The stored user type picks the endpoint after signing.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            return netApi.userOpenWaitVideo(httpRequestMap).subscribeOn(Schedulers.io());

        } else {
            return netApi.girlOpenWaitVideo(httpRequestMap).subscribeOn(Schedulers.io());
        }

    }


    public Flowable<WaitVideoListBean> getWaitVideoGirlList(int page) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // page is put before the branch, so both list endpoints receive the same signed map.
        httpRequestMap.put("page", String.valueOf(page));
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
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
        // String.valueOf turns a null girlId into "null".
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
        // Both the id key and the endpoint follow the stored user type. page and the signature are
        // put inside each branch after the key.
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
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
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);

        // The key (girl_id or user_id) and the endpoint both follow the stored user type.
        // String.valueOf turns a null id into "null".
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
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // Same key and endpoint switching as the join call above.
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
        // No id is sent, just the signed base map to the endpoint for the stored user type.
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
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);

        // Same switching rule again; this one returns WaitVideoStateBean.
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


    public Flowable<WaitVideoStateBean> waitUserOrGirlStatus(String userId) throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);

        // The argument goes under girl_id for a normal user and under user_id otherwise, with the
        // matching status endpoint.
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {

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
        requestMap.put("page", String.valueOf(page));

        // room_type "1" only while the global flag is set; vedio_room is always "1".
        if(Constants.isExclusive) {//网恋待接听判断
            requestMap.put("room_type", "1");
        }

        requestMap.put("vedio_room","1");//1 视频房
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getHomeWaitGirlList(requestMap).subscribeOn(Schedulers.io());
    }

    public Flowable<HomeRecommendBean> getHomeRecommendGirl() throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // Base fields only.
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getHomeRecommendGirl(requestMap).subscribeOn(Schedulers.io());
    }

    /*
     * 首页大转盘获取数据
     * */
    public Flowable<TurnTableInfoBean> getRouletteInfo() throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // Base fields only.
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getRouletteInfo(requestMap).subscribeOn(Schedulers.io());
    }

    /*
     * 幸运盘
     */
    public Flowable<TurnResultBean> rouletteReward(int countNum) throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // count becomes text by concatenation.
        requestMap.put("count", countNum + "");
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.rouletteReward(requestMap).subscribeOn(Schedulers.io());
    }

    /*
     * 幸运盘抽中记录
     * */
    public Flowable<TurnRecordBean> getRouletteHistory() throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // Base fields only.
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getRouletteHistory(requestMap).subscribeOn(Schedulers.io());
    }

    /*
     * 获取用户同城女神列表
     * */
    public Flowable<HomeSameGirlBean> getSameCityGirl(int page) throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page", page + "");

        // Same room_type and vedio_room rules as the wait-girl list.
        if(Constants.isExclusive) {//网恋待接听判断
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
        // Base fields only.
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getProvinceList(requestMap).subscribeOn(Schedulers.io());
    }

    /*
     * 获取右上角推荐女神
     * */
    public Flowable<HomeRecommendRightBean> getHomeRightRecommend() throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);

        // room_type is the only optional field; with the flag off, only base fields are sent.
        if(Constants.isExclusive) {//网恋待接听判断
            requestMap.put("room_type", "1");
        }

        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getHomeRightRecommend(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * Deprecated; getLoveListV2 further down sends only base fields without room_type.
     */
    @Deprecated
    public Flowable<LoveBean> getLoveList() throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);

        if(Constants.isExclusive) {//网恋待接听判断
            requestMap.put("room_type", "1");
        }

        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getLoveList(requestMap).subscribeOn(Schedulers.io());

    }

    /**
     * Deprecated; getPairHistoryListV2 further down sends page without room_type.
     */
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
        // Base fields only.
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.takePairCard(requestMap).subscribeOn(Schedulers.io());

    }

    //购买QQ
    public Flowable<QQBean> vipQQpay(String pId, String pType) throws OpensnsException{

        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // pId goes under price_id and pType under click_from, both always sent.
        requestMap.put("price_id", pId);
        requestMap.put("click_from", pType);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.vipQQpay(requestMap).subscribeOn(Schedulers.io());
    }

    //首页左上推荐
    public Flowable<HomeRecommendBean> getHomeLeftRecommendGirl() throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // Base fields only.
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getHomeLeftRecommendGirl(requestMap).subscribeOn(Schedulers.io());
    }

    public Flowable<VipStatusBean> getUserVip(String userId) throws  OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // userId in camel case, not user_id.
        requestMap.put("userId", userId);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getUserVip(requestMap).subscribeOn(Schedulers.io());
    }


    public Flowable<DynamicRecentBean> getLastDynamicData(String site, String conId) throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // site goes under type and conId under type_id.
        requestMap.put("type", site);
        requestMap.put("type_id", conId);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getLastDynamicData(requestMap).subscribeOn(Schedulers.io());
    }

    //查看我的足迹
    public Flowable<RecentVistBean> getUserVisitList(String page) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // page is already a String here and is sent as given.
        requestMap.put("page", page);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getUserVisitList(requestMap).subscribeOn(Schedulers.io());
    }

    //查看进入我主页的用户
    public Flowable<RecentVistBean> getGirlVisitList(String page) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // Same String page as the visit list above.
        requestMap.put("page", page);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getGirlVisitList(requestMap).subscribeOn(Schedulers.io());
    }

    //用户性别修改
    public Flowable<BaseBean> updateUserSexByPhone(String phone, String code) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("phone", phone);
        // Phone number and code are signed together.
        requestMap.put("code", code);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.updateUserSexByPhone(requestMap).subscribeOn(Schedulers.io());
    }

    //发送验证性别
    public Flowable<BaseBean> sendSexSms(String phone) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // Only the phone number is added.
        requestMap.put("phone", phone);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.sendSexSms(requestMap).subscribeOn(Schedulers.io());
    }

    //添加事件提醒
    public Flowable<BaseBean> addEvent(String girl_ids, int event_id) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("girl_ids", girl_ids);
        // girl_ids is one string and event_id becomes text by concatenation.
        requestMap.put("event_id", event_id + "");
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.addEvent(requestMap).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> addEventData(String data) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // The data string is sent as given.
        requestMap.put("data", data);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.addEventData(requestMap).subscribeOn(Schedulers.io());
    }

    //获取banner
    public Flowable<MatchBannerListBean> getSingleBannerList(int showSite) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // os is fixed to "0", and showSite goes under type as text.
        requestMap.put("os", "0");
        requestMap.put("type", showSite + "");
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getSingleBannerList(requestMap).subscribeOn(Schedulers.io());
    }

    //添加或更新备注
    public Flowable<BaseBean> remarkAddOrUpdate(int site, String typeId, String remark) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // type_id and remark are concatenated with "", so a null id or remark is sent as the text
        // "null".
        requestMap.put("type", site + "");
        requestMap.put("type_id", typeId + "");
        requestMap.put("remark", remark + "");
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.remarkAddOrUpdate(requestMap).subscribeOn(Schedulers.io());
    }

    //获取备注信息
    public Flowable<RemarkInfoBean> getRemarkInfo(int site, String typeId) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // Same type and type_id keys as the remark update, without the remark.
        requestMap.put("type", site + "");
        requestMap.put("type_id", typeId + "");
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getRemarkInfo(requestMap).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> startApp(String referrer, String imei) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // The referrer goes under data, the passed imei is used as given, and the OAID is read
        // from storage.
        requestMap.put("data", referrer);
        requestMap.put("imei", imei);
        requestMap.put("oaid", UserStorage.getInstance().getOAID());
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.startApp(requestMap).subscribeOn(Schedulers.io());
    }

    //当前用户或女神正在聊天中的情侣信息
    public Flowable<LoversInfoBean> getLoverInfo(String toType, String toId) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // Both values are passed as given.
        requestMap.put("to_type", toType);
        requestMap.put("to_id", toId);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getLoverInfo(requestMap).subscribeOn(Schedulers.io());
    }
    //当前用户或女神正在聊天中的情侣信息
    public Flowable<LoversDetailBean> getLoverDetail(String toType, String toId) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // Same two fields as the info request above, for the detail endpoint.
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
        // Base fields only.
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.homeMatchGirlRandomRoom(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * 根据用户id获取手机号信息
     */
    public Flowable<UserPhoneBean> getUserPhone() throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // Base fields only.
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getUserPhone(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * 验证码发送
     */
    public Flowable<BaseBean> sendChangePhoneSms(String npPhone) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // The new number goes under phone.
        requestMap.put("phone", npPhone);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.sendChangePhoneSms(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * 修改绑定手机号
     */
    public Flowable<BaseBean> updatePhone(String npPhone, String code) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // New number and code are signed together.
        requestMap.put("phone", npPhone);
        requestMap.put("code", code);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.updatePhone(requestMap).subscribeOn(Schedulers.io());
    }

    //首页左上推荐
    public Flowable<HomeRecommendBean> getHomeLeftRecommendUser() throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // Base fields only.
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getHomeLeftRecommendUser(requestMap).subscribeOn(Schedulers.io());
    }


    /**
     * 用户从语音房进入视频聊天切换为女神
     */
    public Flowable<BaseBean> changeSexByRoom(String room_id) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // room_id is the only extra field.
        requestMap.put("room_id", room_id);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.changeSexByRoom(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * 女神端剩余网恋积分
     */
    public Flowable<ExclusivePayBean> callExclusiveScore(String girlId, String channelId) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // channelId goes under roomId, and girlId is added only when non-empty.
        requestMap.put("roomId", channelId);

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
        // Snake-case group_id here, unlike the camel-case groupId in the earlier group calls.
        requestMap.put("group_id", group_id);
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.groupMembersBlackList(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * 解除群黑名单
     */
    public Flowable<BaseBean> delMembersBlack(String group_id, String join_id, String join_type) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // All three fields are sent as given.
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
        // channelId goes under groupId. room_type needs the global flag, and vedio_room is always
        // "1".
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
        // The token is the only extra field.
        requestMap.put("usertoken", userToken);

        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getUserIMSig(requestMap).subscribeOn(Schedulers.io());
    }

    public Flowable<IMSigBean> getGirlIMSig(String userToken) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // The token argument goes under girltoken.
        requestMap.put("girltoken", userToken);

        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getUserIMSig(requestMap).subscribeOn(Schedulers.io());
    }

    //获取频道信息
    public Flowable<CallEngineConfigBean> getSdkChannel(String channelName, int type, String girlId, String uid, boolean createStatus) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // create "1" is added only when createStatus is true.
        if(createStatus) {
            requestMap.put("create", "1");
        }
        if(StringUtils.isNotEmpty(girlId)) {
            // An id containing "girl_" has its first five characters dropped, so "girl_42" sends
            // girl_id "42". An id without that text is sent unchanged, and an empty id is left
            // out.
            if(girlId.contains("girl_")) {
                requestMap.put("girl_id", girlId.substring(5));
            } else {
                requestMap.put("girl_id", girlId);
            }
        }
        requestMap.put("type", String.valueOf(type));
        requestMap.put("channel_name", channelName);
        // A null uid becomes "0" so the key is always present.
        if(uid == null) {
            requestMap.put("uid", "0");
        } else {
            requestMap.put("uid", uid);
        }

        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.getSdkChannel(requestMap).subscribeOn(Schedulers.io());
    }

    //获取频道信息
    public Flowable<CallEngineConfigBean> getUserSdkChannel(String channelName, int type, String userId, String uid, boolean createStatus) throws OpensnsException{
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        if(createStatus) {
            requestMap.put("create", "1");
        }
        if(StringUtils.isNotEmpty(userId)) {
            // Same trimming as the method above with the "user_" marker, so "user_42" sends
            // user_id "42".
            if(userId.contains("user_")) {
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
        // toId is a boxed Integer, and String.valueOf turns a null into "null".
        requestMap.put("to_id", String.valueOf(toId));
        requestMap.put("sig", requestHelper.getSig(requestMap));

        return netApi.queryTimState(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * 检查用户通话状态
     * */
    public Flowable<CallUserHangUpBean> queryUserHangUpState(String channel_name, String call_id,
                                                             String user_id) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // All three fields are sent as given.
        map.put("channel_name", channel_name);
        map.put("call_id", call_id);
        map.put("user_id", user_id);
        map.put("sig", requestHelper.getSig(map));
        return netApi.queryUserHangUpState(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取用户/女神忙线状态
     * */
    public Flowable<GirlStatusBean> getGirlListStatus(String girl_id) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // The argument goes under the plural key girlids unchanged.
        map.put("girlids", girl_id);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getGirlListStatus(map).subscribeOn(Schedulers.io());
    }

    /**
     * 女用户提交认证图片审核
     * */
    public Call<ResponseBody> postGirlCertCheckImage(String url) throws OpensnsException {

        File file = new File(url);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        String filename = Uri.encode(file.getName());
        // The part name is file and the name is percent-escaped, as in the other certification
        // uploads.
        builder.addFormDataPart("file", filename, RequestBody.create(MediaType.parse("image/*"), file));

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Only the base fields are signed; the image bytes are outside the signature.
        map.put("sig", requestHelper.getSig(map));
        for (String key : map.keySet()) {
            builder.addFormDataPart(key, map.get(key));
        }

        return netApi.postGirlCertCheckImage(builder.build());
    }

    /**
     * 获取聊天室快捷消息
     * */
    public Flowable<PhraseMsgBean> getChatHelloMsg() throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Base fields only.
        map.put("sig", requestHelper.getSig(map));
        return netApi.getChatHelloMsg(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取热门打招呼
     * */
    public Flowable<SayHelloNewBean> getSayHotHello() throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        // The stored user type picks the endpoint after signing.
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
        // Base fields only.
        map.put("sig", requestHelper.getSig(map));
        return netApi.getHomeWaitVideoGirl(map).subscribeOn(Schedulers.io());
    }

    /**
     * 添加首页推荐用户行为日志
     */
    public Flowable<BaseBean> postFeatureLog(String id, String user_id, String log_code,
                                             int log_code_type) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // id goes under girl_id, and log_code_type becomes text by concatenation.
        map.put("girl_id", id);
        map.put("user_id", user_id);
        map.put("log_code", log_code);
        map.put("log_code_type", log_code_type + "");

        map.put("sig", requestHelper.getSig(map));
        return netApi.postFeatureLog(map).subscribeOn(Schedulers.io());
    }

    /**
     * 首页左侧推荐——女神Plus
     */
    public Flowable<HomeRecommendBean> getHomeLeftRecommendGirlV2(String ids) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // unread_girl_id is sent only for non-empty ids.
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
        // Base fields only.
        map.put("sig", requestHelper.getSig(map));
        return netApi.getHomeDayRecommend(map).subscribeOn(Schedulers.io());
    }

    /**
     * 天推荐女神发消息
     * */
    public Flowable<BaseBean> homeDaySendMsg(String ids) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // ids is one string sent as given.
        map.put("ids", ids);
        map.put("sig", requestHelper.getSig(map));
        return netApi.homeDaySendMsg(map).subscribeOn(Schedulers.io());
    }

    /**
     * 用户进入房间
     */
    public Flowable<MatchRoomInfoBean> roomInfo(String type, String room_type) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // The first argument goes under roomId, and room_type is sent only when non-empty.
        map.put("roomId", type);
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
        // Base fields only.
        map.put("sig", requestHelper.getSig(map));
        return netApi.earnDayByUser(map).subscribeOn(Schedulers.io());
    }

    /**
     * 女神钱包
     * */
    public Flowable<WalletDayListBean> earnWeekByUser() throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Base fields only.
        map.put("sig", requestHelper.getSig(map));
        return netApi.earnWeekByUser(map).subscribeOn(Schedulers.io());
    }

    /**
     * 女神钱包
     * */
    public Flowable<WalletDayListBean> earnMonthByUser() throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Base fields only.
        map.put("sig", requestHelper.getSig(map));
        return netApi.earnMonthByUser(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取对用户收益分页列表
     * */
    public Flowable<WalletListBean> getEarningUserListByPage(int page) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // page as text.
        map.put("page", String.valueOf(page));
        map.put("sig", requestHelper.getSig(map));
        return netApi.getEarningUserListByPage(map).subscribeOn(Schedulers.io());
    }

    /**
     * 女神余额提现
     * */
    public Flowable<BaseBean> exchangeBalance(int score) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // score becomes text under to_score.
        map.put("to_score",  score + "");
        map.put("sig", requestHelper.getSig(map));
        return netApi.exchangeBalance(map).subscribeOn(Schedulers.io());
    }

    /**
     * 女神更新配对状态
     */
    public Flowable<MatchPairBean> girlUpdatePair(String pair) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // pair is sent as given.
        map.put("pair", pair);
        map.put("sig", requestHelper.getSig(map));
        return netApi.girlUpdatePair(map).subscribeOn(Schedulers.io());
    }

    /**
     * 用戶更新配对状态
     */
    public Flowable<MatchPairBean> userUpdatePair(String pair) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Same single field for the normal-user endpoint.
        map.put("pair", pair);
        map.put("sig", requestHelper.getSig(map));
        return netApi.userUpdatePair(map).subscribeOn(Schedulers.io());
    }

    /**
     * 女神接收邀请
     */
    public Flowable<BaseBean> girlAgreeInvite(String roomId) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // roomId in camel case.
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.girlAgreeInvite(map).subscribeOn(Schedulers.io());
    }

    /**
     * 用户接收邀请
     */
    public Flowable<BaseBean> userAgreeInvite(String roomId) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Same roomId field for the normal-user endpoint.
        map.put("roomId", roomId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.userAgreeInvite(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取女神账号信息
     */
    public Flowable<GirlAccountBean> fetchGirlRecharge() throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Base fields only.
        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchGirlRecharge(map).subscribeOn(Schedulers.io());
    }

    /**
     * 配对2.0
     */
    public Flowable<MatchIsPairingBean> pairInRoomV2(int type, String typeId, boolean isExclusive) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("type", String.valueOf(type));
        // String.valueOf turns a null typeId into "null".
        map.put("typeId", String.valueOf(typeId));
        // room_type needs both the caller's flag and the global one; vedio_room is always "1".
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
        // Base fields only.
        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchFirstLoginRoom(map).subscribeOn(Schedulers.io());
    }

    /**
     * 聊天Loding广告
     */
    public Flowable<ChatAdBean> fetchChatAdInfo() throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Base fields only.
        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchChatAdInfo(map).subscribeOn(Schedulers.io());
    }

    /**
     * 用户拒绝，添加拒绝记录
     */
    public Flowable<BaseBean> calloffhistoryAdd(String channelName, String callId, String girlId) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // channel_name goes through String.valueOf, so null becomes "null". call_id and girl_id
        // are sent as given.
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
        // Base fields only.
        map.put("sig", requestHelper.getSig(map));
        return netApi.girlVodList(map).subscribeOn(Schedulers.io());
    }

    /**
     * 用戶视频列表
     */
    public Flowable<VodBean> userVodList() throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Base fields only.
        map.put("sig", requestHelper.getSig(map));
        return netApi.userVodList(map).subscribeOn(Schedulers.io());
    }

    /**
     * 用户视频动作
     */
    public Flowable<BaseBean> userVodEvent(String vod_id, int event) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("vod_id", vod_id);
        // event becomes text by concatenation.
        map.put("event", event + "");

        map.put("sig", requestHelper.getSig(map));
        return netApi.userVodEvent(map).subscribeOn(Schedulers.io());
    }

    /**
     * 是否开通視頻功能
     */
    public Flowable<VodStatusBean> isOpenVod() throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Base fields only.
        map.put("sig", requestHelper.getSig(map));
        return netApi.isOpenVod(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取用户特权视频指定用户ID信息
     */
    public Flowable<VodUserInfoBean> fetchVodUser(int type, int type_id) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Both ints are concatenated into text, and vedio_room is always "1".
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
        // Base fields only.
        map.put("sig", requestHelper.getSig(map));
        return netApi.getPartyRoomName(map).subscribeOn(Schedulers.io());
    }

    /**
     * 同性動作
     */
    public Flowable<SameSexActionBean> getSameSexAction() throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Base fields only.
        map.put("sig", requestHelper.getSig(map));
        return netApi.getSameSexAction(map).subscribeOn(Schedulers.io());
    }

    /**
     * 女神#是否开通自动匹配滑动房间
     */
    public Flowable<MakerStatusBean> getMatchMakerAi() throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Base fields only.
        map.put("sig", requestHelper.getSig(map));
        return netApi.getMatchMakerAi(map).subscribeOn(Schedulers.io());
    }

    /**
     * 女神#更新自动匹配滑动房间开通状态
     */
    public Flowable<BaseBean> updateMatchMakerAi(int status) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // status as text.
        map.put("status", status + "");

        map.put("sig", requestHelper.getSig(map));
        return netApi.updateMatchMakerAi(map).subscribeOn(Schedulers.io());
    }

    /**
     * 通话冷却回复
     */
    public Flowable<MakerReplyBean> replyMakerAi(int from_type, String from_id, int send_msg) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Two ints become text and from_id is sent as given.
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
        // Base fields only.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);

        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchTaskList(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取签到信息
     */
    public Flowable<SignInfoBean> fetchTaskSignList() throws OpensnsException {
        // Base fields only.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);

        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchTaskSignList(map).subscribeOn(Schedulers.io());
    }

    /**
     * 领取签到天数奖励
     */
    public Flowable<SignResultBean> fetchTaskSignReward() throws OpensnsException {
        // Base fields only.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);

        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchTaskSignReward(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取任务列表顶部广告
     */
    public Flowable<MatchBannerListBean> fetchTaskBanner() throws OpensnsException {
        // Base fields only.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);

        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchTaskBanner(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取红包列表
     */
    public Flowable<TaskRedBean> fetchTaskRedBag(int task_type) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // task_type as text.
        map.put("task_type", task_type + "");

        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchTaskRedBag(map).subscribeOn(Schedulers.io());
    }

    /**
     * 领取红包
     */
    public Flowable<TaskRedBean> openTaskRedBag(int receive_type) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // receive_type is sent under the same task_type key as the list request above.
        map.put("task_type", receive_type + "");

        map.put("sig", requestHelper.getSig(map));
        return netApi.openTaskRedBag(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取任务列表内广告
     */
    public Flowable<TaskAdBean> fetchTaskAD(int position_code) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // position_code goes under type.
        map.put("type", String.valueOf(position_code));
        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchTaskAD(map).subscribeOn(Schedulers.io());
    }

    /**
     * 曝光广告
     */
    public Flowable<BaseBean> addADEvent(int event, String adId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // event as text, ad_id as given.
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
        // The pseudo-id map supplies device_id and src_type. The same UID_KEY and UID_TYPE keys
        // are used as in addDevice, but the id goes under device_id here.
        Map<String, String> uid = GetDevicedIDUtil.getUniquePsuedoID();
        String versionName = BaseApplication.getInstance().getAppVersionName();
        int versionCode = BaseApplication.getInstance().getAppVersionCode();
        PackageManager mPackageManager = BaseApplication.getInstance().getPackageManager();
        // The package lookup can throw NameNotFoundException to the caller before anything is
        // sent.
        ApplicationInfo mAppInfo = mPackageManager.getApplicationInfo(BaseApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
        Bundle metaData = mAppInfo.metaData;
        String channel = metaData.getString("UMENG_CHANNEL");
        // Same channel_version_code format as the login calls, for example "c1_2.0.1_21".
        String ref = channel + "_" + versionName + "_" + versionCode;

        map.put("device_id", uid.get("UID_KEY"));
        map.put("src_type", uid.get("UID_TYPE"));
        map.put("oaid", UserStorage.getInstance().getOAID());
        map.put("imei", AppCommon.getIMEI(BaseApplication.getInstance()));
        map.put("ref", ref);
        // sdk_type is fixed to "1".
        map.put("sdk_type", "1");

        map.put("phone", phone);
        map.put("operator", operator);
        // result and from_page become text by concatenation, and error_msg is sent as given.
        map.put("result", result + "");
        map.put("error_msg", error_msg);
        map.put("from_page", from_page + "");

        map.put("sig", requestHelper.getSig(map));
        return netApi.uploadLoginLog(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取新版首充列表
     * */
    public Flowable<FirstRechargeBean> firstRechargeList(String room_type) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // room_type is always put, even when null.
        map.put("room_type", room_type);
        map.put("sig", requestHelper.getSig(map));

        return netApi.firstRechargeList(map).subscribeOn(Schedulers.io());
    }

  /**
   * 更新当前用户所在位置 (定位接口)
   */
   public Flowable<MineLocationBean> updateLocation(String country, String province, String city,
      String district, String address, String lat, String lng) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // province is sent under region and address under street. Each of the seven values is added
    // only when non-empty.
    if (StringUtils.isNotEmpty(country)) {
      param.put("country", country);
    }
    if (StringUtils.isNotEmpty(province)) {
      param.put("region", province);
    }
    if (StringUtils.isNotEmpty(city)) {
      param.put("city", city);
    }
    if (StringUtils.isNotEmpty(district)) {
      param.put("district", district);
    }
    if (StringUtils.isNotEmpty(address)) {
      param.put("street", address);
    }
    if (StringUtils.isNotEmpty(lat)) {
      param.put("lat", lat);
    }
    if (StringUtils.isNotEmpty(lng)) {
      param.put("lng", lng);
    }
    param.put("sig", requestHelper.getSig(param));
    return netApi.updateLocation(param).subscribeOn(Schedulers.io());
  }

  /**
   * 加入房间
   * @param roomId  房间ID
   * @param source_type 来源类型
   * @param room_type 房间类型
   * @throws OpensnsException
   */
   public Flowable<BaseBean> addJoinRoom(String roomId,String source_type, String room_type) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // source_type goes under from_type; all three are sent as given.
    param.put("room_id", roomId);
    param.put("from_type", source_type);
    param.put("room_type", room_type);
    param.put("sig", requestHelper.getSig(param));
    return netApi.addJoinRoom(param).subscribeOn(Schedulers.io());
  }

  /**
   * 获取首页动作信息
   */
  public Flowable<HomeMainBean> getHomeMainAction() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // Base fields only.
    param.put("sig", requestHelper.getSig(param));
    return netApi.getHomeMainAction(param).subscribeOn(Schedulers.io());
  }

  /**
   * 获取亲密度
   * @param girlID 主播ID
   */
  public Flowable<UserIntimacyBean> getIntimacy(String girlID) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // girlID goes under girl_id.
    param.put("girl_id", girlID);
    param.put("sig", requestHelper.getSig(param));
    return netApi.getIntimacy(param).subscribeOn(Schedulers.io());
  }

  /**
   * 获取匹配状态
   * @throws OpensnsException
   */
  public Flowable<ChatMatchBean> getChatMatch() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // Base fields only.
    param.put("sig", requestHelper.getSig(param));
    return netApi.getChatMatch(param).subscribeOn(Schedulers.io());
  }

  /**
   * 从后台拉取新的招呼语
   * @throws OpensnsException
   */
  public Flowable<PhraseMsgBean> getChatHelloNewMsg() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // Base fields only.
    param.put("sig", requestHelper.getSig(param));
    return netApi.getChatHelloNewMsg(param).subscribeOn(Schedulers.io());
  }

  /**
   * 开屏广告
   * @throws OpensnsException
   */
   public Flowable<ADInfoBean> openAd() throws OpensnsException {
     Map<String, String> param = requestHelper.getHttpRequestMap(true);
     // Base fields only.
     param.put("sig", requestHelper.getSig(param));
     return netApi.openAd(param).subscribeOn(Schedulers.io());
   }

  /**
   * 获取广告列表API
   * @throws OpensnsException
   */
  public Flowable<ADListBean> fetchOpenAdList() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // Base fields only.
    param.put("sig", requestHelper.getSig(param));
    return netApi.fetchOpenAdList(param).subscribeOn(Schedulers.io());
  }

  public Flowable<BaseBean> addOpenAdEvent(int ad_id, int ad_event, int ad_type) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // All three ints are sent as text.
    param.put("ad_id", String.valueOf(ad_id));
    param.put("ad_event", String.valueOf(ad_event));
    param.put("ad_type", String.valueOf(ad_type));
    param.put("sig", requestHelper.getSig(param));
    return netApi.addOpenAdEvent(param).subscribeOn(Schedulers.io());
  }

  /**
   * 获取用户配置
   * @throws OpensnsException
   */
   public Flowable<ConfigBean> getUserConfig() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // Base fields only.
    param.put("sig", requestHelper.getSig(param));
    return netApi.getUserConfig(param).subscribeOn(Schedulers.io());
  }

  /**
   * 用户点击开启/关闭自动推招呼语
   * @throws OpensnsException
   */
  public Flowable<BaseBean> updateOpenAutoMsg(boolean open) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // open + "" sends "true" or "false".
    param.put("open", open + "");
    param.put("sig", requestHelper.getSig(param));
    return netApi.updateOpenAutoMsg(param).subscribeOn(Schedulers.io());
  }

  /**
   * 获取我的喜欢列表
   */
   public Flowable<LoveBean> getLoveListV2() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // Base fields only.
    param.put("sig", requestHelper.getSig(param));
    return netApi.getLoveListV2(param).subscribeOn(Schedulers.io());
  }

  /**
   * 对战记录
   */
   public Flowable<RecordBean> getPairHistoryListV2(int page) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // page as text.
    param.put("page", page + "");
    param.put("sig", requestHelper.getSig(param));
    return netApi.getPairHistoryListV2(param).subscribeOn(Schedulers.io());
  }

  /**
   * 动态列表接口
   *
   * @param page
   */
   public Flowable<DynamicFocusBean> focusListMoments(int page) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // page as text.
    param.put("page", String.valueOf(page));
    param.put("sig", requestHelper.getSig(param));
    return netApi.focusListMoments(param).subscribeOn(Schedulers.io());
  }

  /**
   * 微信支付下单
   */
  public Flowable<OrderBean> groupWeixinPay(String group_id) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // group_id is the only extra field.
    param.put("group_id", group_id);
    param.put("sig", requestHelper.getSig(param));
    return netApi.groupWeixinPay(param).subscribeOn(Schedulers.io());
  }

  /**
   * 支付宝下单
   */
  public Call<ResponseBody> groupAlipay(String group_id) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("group_id", group_id);
    param.put("sig", requestHelper.getSig(param));
    // Returns an unexecuted Call of the raw body for the caller to run and read.
    return netApi.groupAlipay(param);
  }

  /**
   * 主播主动发起通话
   */
  public Flowable<CallGirlSendBean> girlSendVideoCall(String userId) throws OpensnsException {
    Map<String,String> param = requestHelper.getHttpRequestMap(true);
    // userId goes under userid.
    param.put("userid", userId);
    param.put("sig", requestHelper.getSig(param));

    // No subscribeOn here, so the request runs on the subscribing thread unless the caller adds a
    // scheduler.
    return  netApi.girlSendVideoCall(param);
  }

  /**
   * 发起视频通话
   */
  public Flowable<CallGirlSendBean> channelVideoCall(String call_type, String to_type,
      String to_id) throws OpensnsException {
    Map<String,String> param = requestHelper.getHttpRequestMap(true);
    // All three type and id strings are sent as given.
    param.put("call_type", call_type);
    param.put("to_type", to_type);
    param.put("to_id", to_id);
    param.put("sig", requestHelper.getSig(param));
    // Like the call above, this is returned without subscribeOn.
    return  netApi.channelVideoCall(param);
  }

  /**
   * Desc: 情书的列表
   */
  public Flowable<LoveLetterListBean> getLetterList() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // Base fields only.
    param.put("sig", requestHelper.getSig(param));
    return netApi.getLetterList(param).subscribeOn(Schedulers.io());
  }

  /**
   * Desc: 情书的历史列表
   */
  public Flowable<LoveLetterHistoryBean> getLetterHistory() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // Base fields only.
    param.put("sig", requestHelper.getSig(param));
    return netApi.getLetterHistory(param).subscribeOn(Schedulers.io());
  }
  /**
   * 获取资料卡接口
   *
   * @param to_type
   * @param to_id
   */
  public Flowable<PartnerInfoBean> getPartnerInfo(String to_type, String to_id) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // Both values are passed as given.
    param.put("to_type",to_type);
    param.put("to_id", to_id);
    param.put("sig", requestHelper.getSig(param));
    return netApi.getPartnerInfo(param).subscribeOn(Schedulers.io());
  }

  /**
   * Desc: 发送消息
   */
  public Flowable<PartnerInfoBean> oneToOneMessageAddMsg(String to_type, String to_id, String msg) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // msg is signed with the target type and id.
    param.put("to_type", to_type);
    param.put("to_id", to_id);
    param.put("msg", msg);
    param.put("sig", requestHelper.getSig(param));
    return netApi.oneToOneMessageAddMsg(param).subscribeOn(Schedulers.io());
  }

  /**
   * 闪验Check调用
   */
  public Flowable<StartCheckBean> startCheck() throws OpensnsException {
    // Built with the false flag and no extra fields.
    Map<String,String> param = requestHelper.getHttpRequestMap(false);
    param.put("sig", requestHelper.getSig(param));
    return netApi.startCheck(param).subscribeOn(Schedulers.io());
  }

  /**
   * 实名认证信息提交
   * @param certName
   * @param certNo
   */
  public Flowable<CertResultBean> userCommitCertificationV3(String certName, String certNo) throws OpensnsException {
    Map<String,String> param = requestHelper.getHttpRequestMap(true);
    // Name and document number are signed together.
    param.put("certName",certName);
    param.put("certNo",certNo);
    param.put("sig", requestHelper.getSig(param));
    return  netApi.userCommitCertificationV3(param).subscribeOn(Schedulers.io());
  }

  /**
   * 女主播实名认证信息提交
   * @param certName
   * @param certNo
   */
  public Flowable<CertResultBean> girlCommitCertificationV3(String certName, String certNo) throws OpensnsException {
    Map<String,String> param = requestHelper.getHttpRequestMap(true);
    // Same two fields for the other user type's endpoint.
    param.put("certName",certName);
    param.put("certNo",certNo);
    param.put("sig", requestHelper.getSig(param));
    return  netApi.girlCommitCertificationV3(param).subscribeOn(Schedulers.io());
  }


  /**
   * 活体数据提交验证接口(用于女主播)
   * @param megliveData
   */
  public Call<ResponseBody> girlVerify(String megliveData) throws OpensnsException {
    MultipartBody.Builder builder = new MultipartBody.Builder();
    builder.setType(MultipartBody.FORM);
    // The data string is sent twice: as a byte part carrying the key itself as its file name, and
    // again as a signed text field below. getBytes uses the platform default charset, UTF-8 on
    // Android.
    builder.addFormDataPart("meglive_data", "meglive_data", RequestBody
        .create(MediaType.parse("multipart/form-data"), megliveData.getBytes()));
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // Putting the same data in the map makes the signature cover it.
    param.put("meglive_data", megliveData);
    // OAID and IMEI are added to this verification, unlike retrieveAccountToVerify.
    param.put("oaid", UserStorage.getInstance().getOAID());
    param.put("imei", AppCommon.getIMEI(BaseApplication.getInstance()));
    param.put("sig", requestHelper.getSig(param));
    // Every signed entry follows the byte part as a text part. The data key therefore appears
    // twice in the body.
    for (String str : param.keySet()) {
      builder.addFormDataPart(str, param.get(str));
    }
    return netApi.girlVerify(builder.build());
  }

  /**
   * 活体数据提交验证接口(用于普通用户)
   * @param megliveData
   */
  public Call<ResponseBody> userVerify(String megliveData) throws OpensnsException {
    MultipartBody.Builder builder = new MultipartBody.Builder();
    // Same double-sent data and device fields as girlVerify, for the normal-user endpoint.
    builder.setType(MultipartBody.FORM);
    builder.addFormDataPart("meglive_data", "meglive_data", RequestBody
        .create(MediaType.parse("multipart/form-data"), megliveData.getBytes()));
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("meglive_data", megliveData);
    param.put("oaid", UserStorage.getInstance().getOAID());
    param.put("imei", AppCommon.getIMEI(BaseApplication.getInstance()));
    param.put("sig", requestHelper.getSig(param));
    for (String str : param.keySet()) {
      builder.addFormDataPart(str, param.get(str));
    }
    return netApi.userVerify(builder.build());
  }

  /**
   * 首页附近接口
   * @param enter
   * @throws OpensnsException
   */
   public Flowable<HomeNearByUserListBean> homeNearBy(int enter) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // enter as text.
    param.put("enter", String.valueOf(enter));
    param.put("sig", requestHelper.getSig(param));
    return netApi.homeNearBy(param).subscribeOn(Schedulers.io());
  }

  /**
   * 首页广告
   * @throws OpensnsException
   */
   public Flowable<AdRoomBean> getAdRoom() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // Base fields only.
    param.put("sig", requestHelper.getSig(param));
    return netApi.getAdRoom(param).subscribeOn(Schedulers.io());
  }

  /**
   * 上报广告的曝光/点击行为
   * @param ad_id
   * @param ad_type
   * @param ad_event
   */
   public Flowable<BaseBean> addVideoAdEvent(String ad_id, int ad_type, int ad_event) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // ad_id is a String here, while addOpenAdEvent takes it as an int.
    param.put("ad_id", ad_id);
    param.put("ad_type", String.valueOf(ad_type));
    param.put("ad_event", String.valueOf(ad_event));
    param.put("sig", requestHelper.getSig(param));
    return netApi.addVideoAdEvent(param).subscribeOn(Schedulers.io());
  }

  /**
   * 获取对应消息气泡
   * @param to_type
   * @param to_id
   */
   public Flowable<BubbleMsgBean> getMsgBubbleBySelf(String to_type, String to_id) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // Both fields are optional; with neither, only base fields are sent.
    if (!TextUtils.isEmpty(to_type)) param.put("to_type", to_type);
    if (!TextUtils.isEmpty(to_id))   param.put("to_id", to_id);
    param.put("sig", requestHelper.getSig(param));
    return netApi.getMsgBubbleBySelf(param).subscribeOn(Schedulers.io());
  }

  /**
   * 获取消息气泡列表
   */
  public Flowable<BubbleListBean> getMsgBubbleList() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // Base fields only.
    param.put("sig", requestHelper.getSig(param));
    return netApi.getMsgBubbleList(param).subscribeOn(Schedulers.io());
  }

  /**
   * 通过消息气泡 id 获取对应消息气泡详情
   * @param msg_bubble_id
   */
  public Flowable<BubbleMsgBean> getMsgBubbleByID(String msg_bubble_id) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // The bubble id is the only extra field.
    param.put("msg_bubble_id", msg_bubble_id);
    param.put("sig", requestHelper.getSig(param));
    return netApi.getMsgBubbleByID(param).subscribeOn(Schedulers.io());
  }

  /**
   * 获取我拥有的消息气泡列表
   */
  public Flowable<MineBubbleListBean> getMsgBubbleListBySelf() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // Base fields only.
    param.put("sig", requestHelper.getSig(param));
    return netApi.getMsgBubbleListBySelf(param).subscribeOn(Schedulers.io());
  }

  /**
   * 设置消息气泡(VIP消息气泡按 vip_msgbubble_id 提交)
   * @param msg_bubble_id
   * @param use
   * @param isVip
   */
   public Flowable<BaseBean> setMsgBubble(String msg_bubble_id, int use, boolean isVip) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // isVip picks the key: vip_msgbubble_id for VIP bubbles, set_id otherwise. use is always sent
    // as text.
    if (isVip) {
      param.put("vip_msgbubble_id", msg_bubble_id);
    } else {
      param.put("set_id", msg_bubble_id);
    }
    param.put("use", String.valueOf(use));
    param.put("sig", requestHelper.getSig(param));
    return netApi.setMsgBubble(param).subscribeOn(Schedulers.io());
  }

  /**
   * 获取我的进场列表
   */
   public Flowable<MineJoinListBean> getJoinListBySelf() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // Base fields only.
    param.put("sig", requestHelper.getSig(param));
    return netApi.getJoinListBySelf(param).subscribeOn(Schedulers.io());
  }

  public Flowable<BaseBean> setEnterSvga(String set_id, int use) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // set_id and use as text, the same pair used by the border and room-skin setters.
    param.put("set_id", set_id);
    param.put("use", String.valueOf(use));
    param.put("sig", requestHelper.getSig(param));
    return netApi.setEnterSvga(param).subscribeOn(Schedulers.io());
  }

  /**
   * 获取我拥有的边框列表
   */
  public Flowable<MineBorderListBean> getBorderListBySelf() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // Base fields only.
    param.put("sig", requestHelper.getSig(param));
    return netApi.getBorderListBySelf(param).subscribeOn(Schedulers.io());
  }

  public Flowable<BaseBean> setBorder(String set_id, int use) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // Same set_id and use pair as the entry-effect setter.
    param.put("set_id", set_id);
    param.put("use", String.valueOf(use));
    param.put("sig", requestHelper.getSig(param));
    return netApi.setBorder(param).subscribeOn(Schedulers.io());
  }

  /**
   * 获取我拥有的房间背景列表
   */
   public Flowable<MineRoomSkinListBean> getRoonSkinListBySelf() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // Base fields only.
    param.put("sig", requestHelper.getSig(param));
    return netApi.getRoonSkinListBySelf(param).subscribeOn(Schedulers.io());
  }

  public Flowable<BaseBean> setRoomSkin(String set_id, int use) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // Same set_id and use pair again.
    param.put("set_id", set_id);
    param.put("use", String.valueOf(use));
    param.put("sig", requestHelper.getSig(param));
    return netApi.setRoomSkin(param).subscribeOn(Schedulers.io());
  }

  public Flowable<DynamicBean> dynamicDddEventData(String id) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // The id argument goes under data.
    param.put("data", id);
    param.put("sig", requestHelper.getSig(param));
    return netApi.dynamicDddEventData(param).subscribeOn(Schedulers.io());
  }

  /**
   * 用户访问列表
   */
  public Flowable<RecentVistV2Bean> getAllVisitList(String page) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // page is a String sent as given.
    param.put("page",page);
    param.put("sig", requestHelper.getSig(param));
    return netApi.getAllVisitList(param).subscribeOn(Schedulers.io());
  }

  /**
   * 音视频个人资料审核状态
   */
   public Flowable<MineInfoAuditVoiceBean> auditVoiceInfo() throws OpensnsException {
     Map<String, String> param = requestHelper.getHttpRequestMap(true);
     // Base fields only.
     param.put("sig", requestHelper.getSig(param));
     return netApi.auditVoiceInfo(param).subscribeOn(Schedulers.io());
   }

    public Call<ResponseBody> addInfoVoice(String voicePath, int duration) throws OpensnsException {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The voice part is added only for a non-empty path, so a call with no path sends only
        // text fields.
        if (voicePath != null && voicePath.length() > 0) {
            File file = new File(voicePath);
            builder.addFormDataPart("voice", Uri.encode(file.getName()), RequestBody.create(MediaType.parse("amr/*"), file));
        }

        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // voice_duration is left out when duration is 0 or less.
        if (duration > 0) {
            params.put("voice_duration", String.valueOf(duration));
        }

        params.put("sig", requestHelper.getSig(params));

        // Signed fields follow the optional voice part as text parts.
        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }

        return netApi.addInfoVoice(builder.build());
    }

    public Flowable<BaseBean> unAuthChoiceAlert() throws OpensnsException {
        // Base fields only.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.unAuthChoiceAlert(params).subscribeOn(Schedulers.io());
    }

    public Call<ResponseBody> uploadRegisterHeadImg(String picture) throws OpensnsException {
        File file = new File(picture);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The image goes under img with a percent-escaped name.
        builder.addFormDataPart("img", Uri.encode(file.getName()), RequestBody.create(MediaType.parse("image/*"), file));

        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Only base fields are signed.
        params.put("sig", requestHelper.getSig(params));

        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }

        return netApi.uploadRegisterHeadImg(builder.build());
    }

    public Flowable<BaseBean> changeSexByUnAuthGirl(String type) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // type goes under change_type.
        params.put("change_type", type);
        params.put("sig", requestHelper.getSig(params));
        return netApi.changeSexByUnAuthGirl(params).subscribeOn(Schedulers.io());
    }

    public Flowable<GirlCentreBannerBean> fetchGirlBar() throws OpensnsException {
        // Base fields only.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.fetchGirlBar(params).subscribeOn(Schedulers.io());
    }

    public Flowable<GirlCentreIndexBean> fetchGirlCentreIndex() throws OpensnsException {
        // Base fields only.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.fetchGirlCentreIndex(params).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> addReplyMsg(String id) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Drops the first five characters of id, so "user_88" sends "88". An id shorter than five
        // characters throws StringIndexOutOfBoundsException, and a null id throws
        // NullPointerException.
        params.put("user_id", id.substring(5));
        params.put("sig", requestHelper.getSig(params));
        return netApi.addReplyMsg(params).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> addSayHelloMsg(String id) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Same five-character trim as addReplyMsg.
        params.put("user_id", id.substring(5));
        params.put("sig", requestHelper.getSig(params));
        return netApi.addSayHelloMsg(params).subscribeOn(Schedulers.io());
    }

    public Flowable<VideoShowIndexBean> getVideoShowIndex() throws OpensnsException {
        // Base fields only.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.getVideoShowIndex(params).subscribeOn(Schedulers.io());
    }

    public Call<ResponseBody> uploadVideoShow(Context context, String url, Uri uri, RecoverySystem.ProgressListener listener) throws OpensnsException {
        File file = new File(url);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Resets the shared total; the callbacks below divide by the field's value at the time
        // they fire.
        totalLength = 0;
        // When VersionUtils.isAndroidQ() is true, the video comes from the content Uri and its
        // name from the url. Otherwise it comes from the File at url.
        if (VersionUtils.isAndroidQ()) {
            String name = FileUtils.getFileNameByUrl(url);
            try {
                // A failed size lookup is only logged and the upload still goes ahead. The
                // percentage then divides by a totalLength of 0.
                totalLength = totalLength + FileUtils.getFileSizeByUri(context, uri);
            } catch (Exception e) {
                AsyncBaseLogs.makeELog(this.getClass(), "getFileSizeByUri error:" + e.toString());
            }
            builder.addFormDataPart("vedio", name, new FileRequestAndroidQBody(context, 0, MediaType.parse("video/mp4"), uri, new UploadFileProgressListener() {
                @Override
                public void onProgress(int currentBytes, long totalBytes, long networkSpeed) {
                    if (listener != null){
                        // The callback's second argument is used as bytes sent so far. For
                        // example, 3000000 of a 12000000-byte total reports 25.
                        listener.onProgress((int) (totalBytes * 100 / totalLength));
                    }
                }
            }));
        }else{
            // Without Q, an empty url adds no video part and totalLength stays 0.
            if (url != null && url.length() > 0) {
                File file1 = new File(url);
                totalLength = totalLength + file1.length();
                builder.addFormDataPart("vedio", Uri.encode(file1.getName()), new FileRequestBody(0, MediaType.parse("video/mp4"), file1, new UploadFileProgressListener() {
                    @Override
                    public void onProgress(int currentBytes, long totalBytes, long networkSpeed) {
                        if (listener != null){
                            listener.onProgress((int) (totalBytes * 100 / totalLength));
                        }
                    }
                }));
            }
        }

        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Only base fields are signed.
        params.put("sig", requestHelper.getSig(params));

        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }

        return netApi.uploadVideoShow(builder.build());
    }

    public Flowable<BaseBean> addVideoShow(String url) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // The uploaded video's address goes under vedio_url.
        params.put("vedio_url", url);
        params.put("sig", requestHelper.getSig(params));
        return netApi.addVideoShow(params).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> updateTodayRecommend(boolean open) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // open + "" sends "true" or "false".
        params.put("open", open+"");
        params.put("sig", requestHelper.getSig(params));
        return netApi.updateTodayRecommend(params).subscribeOn(Schedulers.io());
    }

    public Flowable<GuardOtherBean> getOtherGuard(int type, String targetId) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // type becomes text under to_type.
        params.put("to_type", type+"");
        params.put("to_id", targetId);
        params.put("sig", requestHelper.getSig(params));
        return netApi.getOtherGuard(params).subscribeOn(Schedulers.io());
    }

    public Flowable<GuardUserInfoBean> getMyGuard() throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Base fields only.
        params.put("sig", requestHelper.getSig(params));
        return netApi.getMyGuard(params).subscribeOn(Schedulers.io());
    }

    public Flowable<GuardUserInfoBean> getGuardMeUser() throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Base fields only.
        params.put("sig", requestHelper.getSig(params));
        return netApi.getGuardMeUser(params).subscribeOn(Schedulers.io());
    }

    public Flowable<BlackListBean> listBlack(int page) throws OpensnsException{
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // page as text.
        params.put("page", String.valueOf(page));
        params.put("sig", requestHelper.getSig(params));
        return netApi.listBlack(params).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> removeBlack(String toId, int type) throws OpensnsException{
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // to_id and to_type describe the target for any user type, so one set of calls serves both
        // sides.
        params.put("to_id", toId);
        params.put("to_type", String.valueOf(type));
        params.put("sig", requestHelper.getSig(params));
        return netApi.removeBlack(params).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> addBlack(String toId, int type) throws OpensnsException{
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Same two fields as the removal above.
        params.put("to_id", toId);
        params.put("to_type", String.valueOf(type));
        params.put("sig", requestHelper.getSig(params));
        return netApi.addBlack(params).subscribeOn(Schedulers.io());
    }

    public Flowable<BlackBean> isBlack(String toId, int type) throws OpensnsException{
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Same two fields, returning BlackBean.
        params.put("to_id", toId);
        params.put("to_type", String.valueOf(type));
        params.put("sig", requestHelper.getSig(params));
        return netApi.isBlack(params).subscribeOn(Schedulers.io());
    }

    public Flowable<MineLevelBean> getMineLevel() throws OpensnsException{
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Base fields only.
        params.put("sig", requestHelper.getSig(params));
        return netApi.getMineLevel(params).subscribeOn(Schedulers.io());
    }


    public Flowable<BaseBean> setLevelStatus(boolean open) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // String.valueOf(boolean) sends "true" or "false".
        params.put("open", String.valueOf(open));
        params.put("sig", requestHelper.getSig(params));
        return netApi.setLevelStatus(params).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> updateGroupViewInIndex(boolean open) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Same boolean-as-text field.
        params.put("open", String.valueOf(open));
        params.put("sig", requestHelper.getSig(params));
        return netApi.updateGroupViewInIndex(params).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> addChatReplyMsg(String input, String reply, int imTag, int inputTag) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // input goes under from_msg and reply under to_msg. imTag and inputTag are ints sent under
        // from_type and from_id.
        params.put("from_msg", input);
        params.put("to_msg", reply);
        params.put("from_type", String.valueOf(imTag));
        params.put("from_id", String.valueOf(inputTag));
        params.put("sig", requestHelper.getSig(params));
        return netApi.addChatReplyMsg(params).subscribeOn(Schedulers.io());
    }

    public Flowable<ReplyMsgBean> getChatReplyMsg(String input) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Only the incoming text under from_msg.
        params.put("from_msg", input);
        params.put("sig", requestHelper.getSig(params));
        return netApi.getChatReplyMsg(params).subscribeOn(Schedulers.io());
    }

    public Flowable<ReplyMsgListBean> listReplyMsg() throws OpensnsException {
        // Base fields only.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.listReplyMsg(params).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> updateReplyMsg(boolean open) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // "true" or "false" as text.
        params.put("open", String.valueOf(open));
        params.put("sig", requestHelper.getSig(params));
        return netApi.updateReplyMsg(params).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> deleteReplyMsg(long id) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // The long id is sent as text under msg_id.
        params.put("msg_id", String.valueOf(id));
        params.put("sig", requestHelper.getSig(params));
        return netApi.deleteReplyMsg(params).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> editReplyMsg(long id, String msg) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // msg_id plus the new text under to_msg.
        params.put("msg_id", String.valueOf(id));
        params.put("to_msg", msg);
        params.put("sig", requestHelper.getSig(params));
        return netApi.editReplyMsg(params).subscribeOn(Schedulers.io());
    }

    public Flowable<MatchBannedUserBean> checkBlackUser(String room, String roomWner, String listUsers, String listGirls) throws OpensnsException{
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // roomWner goes under createId, and the two id lists are sent as single strings.
        params.put("roomId", room);
        params.put("createId", roomWner);
        params.put("userIds", listUsers);
        params.put("girlIds", listGirls);
        params.put("sig", requestHelper.getSig(params));
        return netApi.checkBlackUser(params).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> sendReplyMsg(String toType, String toId, String msg) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("to_type", toType);
        params.put("to_id", toId);
        // The msg argument is sent under msg_id.
        params.put("msg_id", msg);
        params.put("sig", requestHelper.getSig(params));
        return netApi.sendReplyMsg(params).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> soundGiftCallBack(long giftId, int result) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // The gift id is a long sent as text, with result under status.
        params.put("gift_sound_id", String.valueOf(giftId));
        params.put("status", String.valueOf(result));
        params.put("sig", requestHelper.getSig(params));
        return netApi.soundGiftCallBack(params).subscribeOn(Schedulers.io());
    }

    public Flowable<MatchSpeechTokenBean> getFederationToken() throws OpensnsException {
        // Base fields only.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.getFederationToken(params).subscribeOn(Schedulers.io());
    }

    public Flowable<CertResultBean> retrieveAccountToCertification(String name, String idCard) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // The id card number goes under certNo.
        params.put("certName", name);
        params.put("certNo", idCard);
        params.put("sig", requestHelper.getSig(params));
        return netApi.retrieveAccountToCertification(params).subscribeOn(Schedulers.io());
    }

    public Call<ResponseBody> retrieveAccountToVerify(String megLiveData) throws OpensnsException {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Same byte part as girlVerify, but this request adds no OAID or IMEI fields.
        builder.addFormDataPart("meglive_data", "meglive_data", RequestBody.create(MediaType.parse("multipart/form-data"), megLiveData.getBytes()));

        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("meglive_data", megLiveData);
        params.put("sig", requestHelper.getSig(params));

        // Each signed entry follows the byte part as a text part.
        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }

        return netApi.retrieveAccountToVerify(builder.build());
    }

    public Flowable<BaseBean> retrieveAccountToSendSms(String phone) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // The phone number is the only extra field.
        params.put("phone", phone);
        params.put("sig", requestHelper.getSig(params));
        return netApi.retrieveAccountToSendSms(params).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> retrieveAccountToUpdatePhone(String phone, String code, String token) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("phone", phone);
        params.put("code", code);
        // token goes under retrieve_account_id, with phone and code.
        params.put("retrieve_account_id", token);
        params.put("sig", requestHelper.getSig(params));
        return netApi.retrieveAccountToUpdatePhone(params).subscribeOn(Schedulers.io());
    }

    public Flowable<LotteryInfoBean> getLotteryInfo(String type) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // type goes under lucky_draw_id.
        params.put("lucky_draw_id", type);
        params.put("sig", requestHelper.getSig(params));
        return netApi.getLotteryInfo(params).subscribeOn(Schedulers.io());
    }

    public Flowable<LotteryResultBean> lotteryReward(int count, String type) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // count as text plus lucky_draw_id.
        params.put("count", String.valueOf(count));
        params.put("lucky_draw_id", type);
        params.put("sig", requestHelper.getSig(params));
        return netApi.lotteryReward(params).subscribeOn(Schedulers.io());
    }

    public Flowable<TurnRecordBean> getLotteryHistory(String type) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // lucky_draw_id only.
        params.put("lucky_draw_id", type);
        params.put("sig", requestHelper.getSig(params));
        return netApi.getLotteryHistory(params).subscribeOn(Schedulers.io());
    }

    public Flowable<LotteryImageListBean> getLotteryList() throws OpensnsException {
        // Base fields only.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.getLotteryList(params).subscribeOn(Schedulers.io());
    }

    public Flowable<HomeVipRewardBean> getVipReward() throws OpensnsException {
        // Base fields only.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.getVipReward(params).subscribeOn(Schedulers.io());
    }

    public Flowable<GifStatusBean> getGifSearchStatus() throws OpensnsException {
        // Base fields only.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.getGifSearchStatus(params).subscribeOn(Schedulers.io());
    }

    public Flowable<GifStatusBean> setGifSearchStatus(int open) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // open is an int here, sent as text.
        map.put("open",String.valueOf(open));
        map.put("sig", requestHelper.getSig(map));
        return netApi.setGifSearchStatus(map).subscribeOn(Schedulers.io());
    }

    public Flowable<GifInfoBean> gifSearchInfo(String keyword) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // The keyword is sent as typed.
        map.put("keyword",keyword);
        map.put("sig", requestHelper.getSig(map));
        return netApi.gifSearchInfo(map).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> appListAdd(String appList) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // The list string goes under data.
        map.put("data",appList);
        map.put("sig", requestHelper.getSig(map));
        return netApi.appListAdd(map).subscribeOn(Schedulers.io());
    }

    public Flowable<SensitiveZipBean> appBlackWord() throws OpensnsException {
        // Base fields only.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.appBlackWord(map).subscribeOn(Schedulers.io());
    }

    public Flowable<LoveBean> getFocusList() throws OpensnsException {
        // Base fields only.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getFocusList(map).subscribeOn(Schedulers.io());
    }

    public Call<ResponseBody> userAddAlbum(String filePath, String upImgId) throws OpensnsException {
        File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The image goes under img with a percent-escaped name.
        builder.addFormDataPart("img", Uri.encode(file.getName()), RequestBody.create(MediaType.parse("image/*"), file));
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // upImgId goes under update_img_id and is signed.
        map.put("update_img_id",upImgId);
        map.put("sig", requestHelper.getSig(map));
        for (String key : map.keySet()) {
            builder.addFormDataPart(key, map.get(key));
        }
        return netApi.userAddAlbum(builder.build());
    }

    public Flowable<UserAlbumListBean> getMyUserPhoto() throws OpensnsException {
        // Base fields only.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getMyUserPhoto(map).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> delMyUserPhoto(String photoId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // photoId goes under del_photo_id.
        map.put("del_photo_id", photoId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.delMyUserPhoto(map).subscribeOn(Schedulers.io());
    }

    public Flowable<UserAlbumListBean> getOtherUserPhoto(String toType, String toId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Both values are passed as given.
        map.put("to_type", toType);
        map.put("to_id", toId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getOtherUserPhoto(map).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> addBlockMsg(int toType, int toId, String msg) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Both ints are sent as text, and msg is sent as given.
        map.put("to_type", String.valueOf(toType));
        map.put("to_id", String.valueOf(toId));
        map.put("msg", msg);
        map.put("sig", requestHelper.getSig(map));
        return netApi.addBlockMsg(map).subscribeOn(Schedulers.io());
    }

    public Flowable<CallRecordConfigBean> agoraRecordConfig(int type, String uid, String channelName) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // type as text, uid and channel_name as given.
        map.put("type",String.valueOf(type));
        map.put("uid", uid);
        map.put("channel_name", channelName);
        map.put("sig", requestHelper.getSig(map));
        return netApi.agoraRecordConfig(map).subscribeOn(Schedulers.io());
    }

    public Flowable<MatchBannerListBean> fetchFindBanner() throws OpensnsException {
        // Base fields only.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchFindBanner(map).subscribeOn(Schedulers.io());
    }

    public Flowable<OaidInfoBean> getOaidCert() throws OpensnsException {
        // Base fields only.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getOaidCert(map).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> teenSetPwd(String teenPwd, String verifyTeenPwd) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // String.valueOf sends a null password as "null"; the confirmation is put as given.
        map.put("teen_pwd", String.valueOf(teenPwd));
        map.put("verify_teen_pwd", verifyTeenPwd);
        map.put("sig", requestHelper.getSig(map));
        return netApi.teenSetPwd(map).subscribeOn(Schedulers.io());
    }

    public Flowable<LoginBean> teenCheckPwd(UserType userType, String password, String token) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // The userType argument, not the stored type, picks the key: usertoken for NOMAL_USER,
        // girltoken otherwise.
        if (userType == UserType.NOMAL_USER) {
            map.put("usertoken", token);
        } else {
            map.put("girltoken", token);
        }

        map.put("teen_pwd", password);
        map.put("sig", requestHelper.getSig(map));
        return netApi.teenCheckPwd(map).subscribeOn(Schedulers.io());
    }

    public Flowable<MineChatSetInfoBean> getChatSetting() throws OpensnsException {
        // Base fields only.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getChatSetting(map).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> setChatPrice(int priceType, int price) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Both ints are sent as text.
        map.put("price_type", String.valueOf(priceType));
        map.put("price", String.valueOf(price));
        map.put("sig", requestHelper.getSig(map));
        return netApi.setChatPrice(map).subscribeOn(Schedulers.io());
    }

    public Flowable<MessageBean> msgSubScoreByGirl(String toId, String msg) throws OpensnsException, PackageManager.NameNotFoundException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // new_msg is added only for non-empty text.
        if (!TextUtils.isEmpty(msg)) map.put("new_msg", msg);
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        ApplicationInfo appInfo = pm.getApplicationInfo(BaseApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
        String channelId = appInfo.metaData.getString("UMENG_CHANNEL");
        // vbuild uses the channel_version_code format, for example "c1_2.0.1_21". A failed package
        // lookup throws NameNotFoundException first.
        map.put("vbuild", channelId + "_" + BaseApplication.getInstance().getAppVersionName() + "_" + BaseApplication.getInstance().getAppVersionCode());
        map.put("user_id", toId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.msgSubScoreByGirl(map).subscribeOn(Schedulers.io());
    }

    public Flowable<VideoBtnBean> girlVideoBtnView(int toType, int toId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Both ints are sent as text.
        map.put("to_type", String.valueOf(toType));
        map.put("to_id", String.valueOf(toId));
        map.put("sig", requestHelper.getSig(map));
        return netApi.girlVideoBtnView(map).subscribeOn(Schedulers.io());
    }

    public Flowable<TimeGirlBean> getVedioTimeDataByGirl(String toId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // toId goes under user_id.
        map.put("user_id", toId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.vedioTimeByGirl(map).subscribeOn(Schedulers.io());
    }

    public Flowable<CallBean> videoSubScoreByGirl(String toId, int second, String callId, int round) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // round is sent under min_count, like minute_count in the normal-user billing calls.
        map.put("second", String.valueOf(second));
        map.put("user_id", toId);
        map.put("call_id", callId);
        map.put("min_count", String.valueOf(round));
        map.put("sig", requestHelper.getSig(map));
        return netApi.videoSubScoreByGirl(map).subscribeOn(Schedulers.io());
    }


    public Flowable<CallBean> audioSubScoreByGirl(String toId, int second, String callId, int round) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);

        // Same four fields as the video billing above, for the audio endpoint.
        map.put("second", String.valueOf(second));
        map.put("user_id", toId);
        map.put("call_id", callId);
        map.put("min_count", String.valueOf(round));
        map.put("sig", requestHelper.getSig(map));

        return netApi.callSubScoreByGirl(map).subscribeOn(Schedulers.io());
    }


    public Flowable<BaseBean> isGirlPay(String toId, String type) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // toId goes under girl_id here, and type under score_type.
        map.put("girl_id", toId);
        map.put("score_type", type);
        map.put("sig", requestHelper.getSig(map));
        return netApi.isGirlPay(map).subscribeOn(Schedulers.io());
    }

    public Flowable<AudioBtnBean> channelAudioBtnView(int toType, int toId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Both ints are sent as text.
        map.put("to_type", String.valueOf(toType));
        map.put("to_id", String.valueOf(toId));
        map.put("sig", requestHelper.getSig(map));
        return netApi.channelAudioBtnView(map).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> channelAudioCall(String toType, String toId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Both values are passed as given.
        map.put("to_type", toType);
        map.put("to_id", toId);
        map.put("sig", requestHelper.getSig(map));
        // Returned without subscribeOn, so the caller's subscription thread runs the request.
        return netApi.channelAudioCall(map);
    }


    public Call<ResponseBody> uploadUserVideoSinglePro(String filePath,final RecoverySystem.ProgressListener listener ) throws OpensnsException {
        File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The video part and the total are set only for a non-empty path.
        if (filePath != null && filePath.length() > 0) {
            file = new File(filePath);
            // Sets the total that the percentage below divides by to this file's size.
            totalLength = file.length();
            builder.addFormDataPart("video",Uri.encode(file.getName()),new FileRequestBody(0, MediaType.parse("video/mp4"),file,new UploadFileProgressListener() {
                @Override
                public void onProgress(int currentBytesCount, long totalBytesCount, long networkSpeed) {
                    if (listener!=null){
                        // The second callback argument is used as bytes sent, divided by the file
                        // size stored just above.
                        listener.onProgress((int) (totalBytesCount * 100 / totalLength));
                    }
                }
            }));
        }

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Only base fields are signed.
        map.put("sig", requestHelper.getSig(map));
        for (String key : map.keySet()) {
            builder.addFormDataPart(key, map.get(key));
        }
        return netApi.uploadUserVideoSinglePro(builder.build());
    }

    public Flowable<RecordVideoStatusBean> checkVideoStatus() throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        // Returned without subscribeOn.
        return netApi.checkVideoStatus(map);
    }

    public Flowable<RiskBean> startAppRisk() throws OpensnsException, PackageManager.NameNotFoundException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);

        String name = BaseApplication.getInstance().getAppVersionName();
        int code = BaseApplication.getInstance().getAppVersionCode();
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        // A failed package lookup throws NameNotFoundException before any request is built.
        ApplicationInfo info = pm.getApplicationInfo(BaseApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
        String dlg = info.metaData.getString("UMENG_CHANNEL");
        // Only oaid and imei are added to the base map before signing.
        map.put("oaid", UserStorage.getInstance().getOAID());
        map.put("imei", AppCommon.getIMEI(BaseApplication.getInstance()));
        map.put("sig", requestHelper.getSig(map));

        // Returned without subscribeOn.
        return netApi.startAppRisk(map);
    }

    public Flowable<CertResultBean> faceCertificationByRisk() throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Base fields only, returned without subscribeOn.
        map.put("sig", requestHelper.getSig(map));
        return netApi.faceCertificationByRisk(map);
    }

    public Call<ResponseBody> riskVerify(String megliveData) throws OpensnsException {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Same byte part, signed data field, OAID and IMEI as girlVerify.
        builder.addFormDataPart("meglive_data", "meglive_data", RequestBody.create(MediaType.parse("multipart/form-data"), megliveData.getBytes()));

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("meglive_data", megliveData);
        map.put("oaid", UserStorage.getInstance().getOAID());
        map.put("imei", AppCommon.getIMEI(BaseApplication.getInstance()));
        map.put("sig", requestHelper.getSig(map));
        for (String key : map.keySet()) {
            builder.addFormDataPart(key, map.get(key));
        }

        return netApi.riskVerify(builder.build());
    }


    public Flowable<TimeGirlBean> getCallTimeDataByGirl(String toId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // toId goes under user_id.
        map.put("user_id", toId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.callTimeByGirl(map).subscribeOn(Schedulers.io());

    }


    public Flowable<HomeCityBean> getProvinceAndCityList() throws OpensnsException {
        // Base fields only.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getProvinceAndCityList(map).subscribeOn(Schedulers.io());
    }

    public Flowable<HomeSameUserBean> sameCityUserV2(int page) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("page", String.valueOf(page));
        // room_type "1" only while the global flag is set.
        if (Constants.isExclusive)map.put("room_type","1");
        map.put("sig", requestHelper.getSig(map));
        return netApi.sameCityUserV2(map).subscribeOn(Schedulers.io());
    }


    public Flowable<BaseBean> updateAccost(boolean open) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // open + "" sends "true" or "false".
        map.put("open", open + "");
        map.put("sig", requestHelper.getSig(map));
        return netApi.updateAccost(map).subscribeOn(Schedulers.io());
    }

    public Flowable<GirlAccostBean> homeAccostByGirl(String userid) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // userid goes under to_id.
        map.put("to_id", userid);
        map.put("sig", requestHelper.getSig(map));
        return netApi.homeAccostByGirl(map).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> giftSortHideAdd(String toType, String toId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Both values are passed as given.
        map.put("to_type", toType);
        map.put("to_id", toId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.giftSortHideAdd(map).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> giftSortHideDel(String toType, String toId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Same two fields as the add above.
        map.put("to_type", toType);
        map.put("to_id", toId);
        map.put("sig", requestHelper.getSig(map));

        return netApi.giftSortHideDel(map).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> updateHelloLastUseTime(String type, String id, String msgId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // msgId goes under info_id.
        map.put("to_type", type);
        map.put("to_id", id);
        map.put("info_id", msgId);

        map.put("sig", requestHelper.getSig(map));
        return netApi.updateHelloLastUseTime(map).subscribeOn(Schedulers.io());
    }

    public Flowable<RegressStatusBean> getActiveRewardView() throws OpensnsException {
        // Base fields only.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);

        map.put("sig", requestHelper.getSig(map));
        return netApi.getActiveRewardView(map).subscribeOn(Schedulers.io());
    }

    public Flowable<RegressRewardBean> rewardPairCard(int status) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // status as text.
        map.put("status", String.valueOf(status));
        map.put("sig", requestHelper.getSig(map));
        return netApi.rewardPairCard(map).subscribeOn(Schedulers.io());
    }

    public Flowable<HomeScrollAdBean> getScrollingAdList() throws OpensnsException {
        // Base fields only.
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));

        return netApi.getScrollingAdList(map).subscribeOn(Schedulers.io());
    }

}
