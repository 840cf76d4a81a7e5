package com.garsatix.manager.net;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.RecoverySystem;
import android.text.TextUtils;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.SensitiveZipBean;
import com.android.baselibrary.bean.home.HomeCityBean;
import com.garsatix.manager.net.body.FileRequestBody;
import com.garsatix.manager.net.http.RequestHelper;
import com.garsatix.manager.net.http.RetrofitManager;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadFileProgressListener;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.user.album.bean.UserAlbumListBean;
import com.melrivel.common.AppCommon;
import com.melrivel.common.config.Constants;
import com.melrivel.common.entity.call.CallBean;
import com.melrivel.common.entity.call.CallRecordConfigBean;
import com.melrivel.common.entity.call.TimeGirlBean;
import com.melrivel.common.entity.conversation.AudioBtnBean;
import com.melrivel.common.entity.conversation.MessageBean;
import com.melrivel.common.entity.conversation.VideoBtnBean;
import com.melrivel.common.entity.home.GirlAccostBean;
import com.melrivel.common.entity.home.HomeSameUserBean;
import com.melrivel.common.entity.home.HomeScrollAdBean;
import com.melrivel.common.entity.home.RegressRewardBean;
import com.melrivel.common.entity.home.RegressStatusBean;
import com.melrivel.common.entity.im.GifInfoBean;
import com.melrivel.common.entity.im.GifStatusBean;
import com.melrivel.common.entity.login.OaidInfoBean;
import com.melrivel.common.entity.match.list.MatchBannerListBean;
import com.melrivel.common.entity.mine.MineChatSetInfoBean;
import com.melrivel.common.entity.person.CertResultBean;
import com.melrivel.common.entity.recommend.LoveBean;
import com.melrivel.common.entity.record.RecordVideoStatusBean;
import com.melrivel.common.entity.user.LoginBean;
import com.melrivel.common.entity.user.RiskBean;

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
 * Wraps every NetApi request: each method starts from the shared parameter map built by
 * requestHelper, adds its own fields, then puts "sig" last. Flowable results are moved to the io
 * scheduler unless noted; Call results are returned unexecuted for the caller to run.
 */
public class NetService {
    /**
     * Byte total that upload progress percentages are measured against. It is only ever added to,
     * in uploadUserVideoSinglePro.
     */
    private long totalLength = 0L;
    private RequestHelper requestHelper = new RequestHelper(UserStorage.getInstance());
    private NetApi netApi = RetrofitManager.getInstance().getRetrofit().create(NetApi.class);

    public Flowable<GifStatusBean> setGifSearchStatus(int open) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("open",String.valueOf(open));
        // "sig" must be the last entry put, because getSig signs the map as it stands. A field
        // added after this line would be sent but not covered by the signature.
        map.put("sig", requestHelper.getSig(map));
        return netApi.setGifSearchStatus(map).subscribeOn(Schedulers.io());
    }

    public Flowable<GifInfoBean> gifSearchInfo(String keyword) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("keyword",keyword);
        map.put("sig", requestHelper.getSig(map));
        return netApi.gifSearchInfo(map).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> appListAdd(String appList) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("data",appList);
        map.put("sig", requestHelper.getSig(map));
        return netApi.appListAdd(map).subscribeOn(Schedulers.io());
    }

    public Flowable<SensitiveZipBean> appBlackWord() throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.appBlackWord(map).subscribeOn(Schedulers.io());
    }

    public Flowable<LoveBean> getFocusList() throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getFocusList(map).subscribeOn(Schedulers.io());
    }

    /**
     * The image part itself is not in the map, so it is outside the signature; only the map fields
     * are signed.
     */
    public Call<ResponseBody> userAddAlbum(String filePath, String upImgId) throws OpensnsException {
        File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The file name is URI-encoded so that names with non-ASCII characters can sit in the part
        // header.
        builder.addFormDataPart("img", Uri.encode(file.getName()), RequestBody.create(MediaType.parse("image/*"), file));
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("update_img_id",upImgId);
        map.put("sig", requestHelper.getSig(map));
        // Each signed map entry, including "sig", becomes its own plain form field next to the
        // image part.
        for (String key : map.keySet()) {
            builder.addFormDataPart(key, map.get(key));
        }
        // Returned as an unexecuted Call, so no scheduler is applied here; the caller chooses the
        // thread when it executes or enqueues it.
        return netApi.userAddAlbum(builder.build());
    }

    public Flowable<UserAlbumListBean> getMyUserPhoto() throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getMyUserPhoto(map).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> delMyUserPhoto(String photoId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("del_photo_id", photoId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.delMyUserPhoto(map).subscribeOn(Schedulers.io());
    }

    public Flowable<UserAlbumListBean> getOtherUserPhoto(String toType, String toId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("to_type", toType);
        map.put("to_id", toId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getOtherUserPhoto(map).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> addBlockMsg(int toType, int toId, String msg) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("to_type", String.valueOf(toType));
        map.put("to_id", String.valueOf(toId));
        map.put("msg", msg);
        map.put("sig", requestHelper.getSig(map));
        return netApi.addBlockMsg(map).subscribeOn(Schedulers.io());
    }

    public Flowable<CallRecordConfigBean> agoraRecordConfig(int type, String uid, String channelName) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("type",String.valueOf(type));
        map.put("uid", uid);
        map.put("channel_name", channelName);
        map.put("sig", requestHelper.getSig(map));
        return netApi.agoraRecordConfig(map).subscribeOn(Schedulers.io());
    }

    public Flowable<MatchBannerListBean> fetchFindBanner() throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.fetchFindBanner(map).subscribeOn(Schedulers.io());
    }

    public Flowable<OaidInfoBean> getOaidCert() throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getOaidCert(map).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> teenSetPwd(String teenPwd, String verifyTeenPwd) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("teen_pwd", String.valueOf(teenPwd));
        map.put("verify_teen_pwd", verifyTeenPwd);
        map.put("sig", requestHelper.getSig(map));
        return netApi.teenSetPwd(map).subscribeOn(Schedulers.io());
    }

    public Flowable<LoginBean> teenCheckPwd(UserType userType, String password, String token) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // The token goes under a different key depending on the user type: "usertoken" for
        // NOMAL_USER and "girltoken" for every other type.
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
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getChatSetting(map).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> setChatPrice(int priceType, int price) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("price_type", String.valueOf(priceType));
        map.put("price", String.valueOf(price));
        map.put("sig", requestHelper.getSig(map));
        return netApi.setChatPrice(map).subscribeOn(Schedulers.io());
    }

    public Flowable<MessageBean> msgSubScoreByGirl(String toId, String msg) throws OpensnsException, PackageManager.NameNotFoundException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // An empty or null msg leaves "new_msg" out entirely, so the key is neither sent nor
        // signed.
        if (!TextUtils.isEmpty(msg)) map.put("new_msg", msg);
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        ApplicationInfo appInfo = pm.getApplicationInfo(BaseApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
        // getString returns null when the entry is missing, and the concatenation below then
        // starts with the text "null".
        String channelId = appInfo.metaData.getString("UMENG_CHANNEL");
        // Format is channel_versionName_versionCode, e.g. channel "abc", name "1.2.0" and code 120
        // give "abc_1.2.0_120".
        map.put("vbuild", channelId + "_" + BaseApplication.getInstance().getAppVersionName() + "_" + BaseApplication.getInstance().getAppVersionCode());
        map.put("user_id", toId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.msgSubScoreByGirl(map).subscribeOn(Schedulers.io());
    }

    public Flowable<VideoBtnBean> girlVideoBtnView(int toType, int toId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("to_type", String.valueOf(toType));
        map.put("to_id", String.valueOf(toId));
        map.put("sig", requestHelper.getSig(map));
        return netApi.girlVideoBtnView(map).subscribeOn(Schedulers.io());
    }

    public Flowable<TimeGirlBean> getVedioTimeDataByGirl(String toId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("user_id", toId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.vedioTimeByGirl(map).subscribeOn(Schedulers.io());
    }

    public Flowable<CallBean> videoSubScoreByGirl(String toId, int second, String callId, int round) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("second", String.valueOf(second));
        map.put("user_id", toId);
        map.put("call_id", callId);
        // The round argument is sent under the key "min_count".
        map.put("min_count", String.valueOf(round));
        map.put("sig", requestHelper.getSig(map));
        return netApi.videoSubScoreByGirl(map).subscribeOn(Schedulers.io());
    }


    public Flowable<CallBean> audioSubScoreByGirl(String toId, int second, String callId, int round) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);

        map.put("second", String.valueOf(second));
        map.put("user_id", toId);
        map.put("call_id", callId);
        // The round argument is sent under the key "min_count", as in videoSubScoreByGirl.
        map.put("min_count", String.valueOf(round));
        map.put("sig", requestHelper.getSig(map));

        return netApi.callSubScoreByGirl(map).subscribeOn(Schedulers.io());
    }


    public Flowable<BaseBean> isGirlPay(String toId, String type) throws OpensnsException {

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("girl_id", toId);
        map.put("score_type", type);
        map.put("sig", requestHelper.getSig(map));
        return netApi.isGirlPay(map).subscribeOn(Schedulers.io());
    }

    public Flowable<AudioBtnBean> channelAudioBtnView(int toType, int toId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("to_type", String.valueOf(toType));
        map.put("to_id", String.valueOf(toId));
        map.put("sig", requestHelper.getSig(map));
        return netApi.channelAudioBtnView(map).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> channelAudioCall(String toType, String toId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("to_type", toType);
        map.put("to_id", toId);
        map.put("sig", requestHelper.getSig(map));
        // No subscribeOn here, so the request runs on whatever thread subscribes to it.
        return netApi.channelAudioCall(map);
    }


    /**
     * Video is streamed through FileRequestBody so that progress is reported while the upload
     * runs. The signed map fields follow as plain form parts.
     */
    public Call<ResponseBody> uploadUserVideoSinglePro(String filePath,final RecoverySystem.ProgressListener listener ) throws OpensnsException {
        File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (filePath != null && filePath.length() > 0) {
            file = new File(filePath);
            // Adds this file's size to the running total that the percentage below divides by.
            totalLength += file.length();
            builder.addFormDataPart("video",Uri.encode(file.getName()),new FileRequestBody(0, MediaType.parse("video/mp4"),file,new UploadFileProgressListener() {
                @Override
                public void onProgress(int currentBytesCount, long totalBytesCount, long networkSpeed) {
                    if (listener!=null){
                        // Percentage of totalLength: 500,000 bytes reported against a totalLength
                        // of 2,000,000 gives 25. The multiplication is done in long, so it does
                        // not overflow for large files. If totalLength is 0, this division throws
                        // ArithmeticException.
                        listener.onProgress((int) (totalBytesCount * 100 / totalLength));
                    }
                }
            }));
        }

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        for (String key : map.keySet()) {
            builder.addFormDataPart(key, map.get(key));
        }
        return netApi.uploadUserVideoSinglePro(builder.build());
    }

    public Flowable<RecordVideoStatusBean> checkVideoStatus() throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        // No subscribeOn here; the caller's subscription thread runs the request.
        return netApi.checkVideoStatus(map);
    }

    public Flowable<RiskBean> startAppRisk() throws OpensnsException, PackageManager.NameNotFoundException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);

        String name = BaseApplication.getInstance().getAppVersionName();
        int code = BaseApplication.getInstance().getAppVersionCode();
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        ApplicationInfo info = pm.getApplicationInfo(BaseApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
        String dlg = info.metaData.getString("UMENG_CHANNEL");
        // Only "oaid" and "imei" are added to the base map before signing.
        map.put("oaid", UserStorage.getInstance().getOAID());
        map.put("imei", AppCommon.getIMEI(BaseApplication.getInstance()));
        map.put("sig", requestHelper.getSig(map));

        // No subscribeOn here, so the request runs on whatever thread subscribes to it.
        return netApi.startAppRisk(map);
    }

    public Flowable<CertResultBean> faceCertificationByRisk() throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.faceCertificationByRisk(map);
    }

    public Call<ResponseBody> riskVerify(String megliveData) throws OpensnsException {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The data goes out twice: once here as a file-style part named "meglive_data", and once
        // below as a signed form field with the same name.
        builder.addFormDataPart("meglive_data", "meglive_data", RequestBody.create(MediaType.parse("multipart/form-data"), megliveData.getBytes()));

        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Putting the data in the map is what brings it under the signature; the file part above
        // is not signed.
        map.put("meglive_data", megliveData);
        map.put("oaid", UserStorage.getInstance().getOAID());
        map.put("imei", AppCommon.getIMEI(BaseApplication.getInstance()));
        map.put("sig", requestHelper.getSig(map));
        // Every signed map entry, "sig" included, is sent as its own form field.
        for (String key : map.keySet()) {
            builder.addFormDataPart(key, map.get(key));
        }

        return netApi.riskVerify(builder.build());
    }


    public Flowable<TimeGirlBean> getCallTimeDataByGirl(String toId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("user_id", toId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.callTimeByGirl(map).subscribeOn(Schedulers.io());

    }


    public Flowable<HomeCityBean> getProvinceAndCityList() throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));
        return netApi.getProvinceAndCityList(map).subscribeOn(Schedulers.io());
    }

    public Flowable<HomeSameUserBean> sameCityUserV2(int page) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("page", String.valueOf(page));
        // "room_type" is sent only when Constants.isExclusive is set. It is added before signing,
        // so the signature covers it when present.
        if (Constants.isExclusive)map.put("room_type","1");
        map.put("sig", requestHelper.getSig(map));
        return netApi.sameCityUserV2(map).subscribeOn(Schedulers.io());
    }


    public Flowable<BaseBean> updateAccost(boolean open) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        // Sent as the text "true" or "false", unlike setGifSearchStatus, which sends an int.
        map.put("open", open + "");
        map.put("sig", requestHelper.getSig(map));
        return netApi.updateAccost(map).subscribeOn(Schedulers.io());
    }

    public Flowable<GirlAccostBean> homeAccostByGirl(String userid) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("to_id", userid);
        map.put("sig", requestHelper.getSig(map));
        return netApi.homeAccostByGirl(map).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> giftSortHideAdd(String toType, String toId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("to_type", toType);
        map.put("to_id", toId);
        map.put("sig", requestHelper.getSig(map));
        return netApi.giftSortHideAdd(map).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> giftSortHideDel(String toType, String toId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("to_type", toType);
        map.put("to_id", toId);
        map.put("sig", requestHelper.getSig(map));

        return netApi.giftSortHideDel(map).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> updateHelloLastUseTime(String type, String id, String msgId) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("to_type", type);
        map.put("to_id", id);
        map.put("info_id", msgId);

        map.put("sig", requestHelper.getSig(map));
        return netApi.updateHelloLastUseTime(map).subscribeOn(Schedulers.io());
    }

    public Flowable<RegressStatusBean> getActiveRewardView() throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);

        map.put("sig", requestHelper.getSig(map));
        return netApi.getActiveRewardView(map).subscribeOn(Schedulers.io());
    }

    public Flowable<RegressRewardBean> rewardPairCard(int status) throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("status", String.valueOf(status));
        map.put("sig", requestHelper.getSig(map));
        return netApi.rewardPairCard(map).subscribeOn(Schedulers.io());
    }

    public Flowable<HomeScrollAdBean> getScrollingAdList() throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        map.put("sig", requestHelper.getSig(map));

        return netApi.getScrollingAdList(map).subscribeOn(Schedulers.io());
    }
}
