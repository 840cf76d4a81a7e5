package com.garsatix.manager.net;

import android.content.Context;
import android.net.Uri;
import android.os.RecoverySystem;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.lottery.LotteryImageListBean;
import com.android.baselibrary.bean.lottery.LotteryInfoBean;
import com.android.baselibrary.bean.lottery.LotteryResultBean;
import com.android.baselibrary.bean.turntable.TurnRecordBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.VersionUtils;
import com.garsatix.manager.net.body.FileRequestAndroidQBody;
import com.garsatix.manager.net.body.FileRequestBody;
import com.garsatix.manager.net.http.RequestHelper;
import com.garsatix.manager.net.http.RetrofitManager;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadFileProgressListener;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.conversation.BlackListBean;
import com.melrivel.common.entity.girlcentre.GirlCentreBannerBean;
import com.melrivel.common.entity.girlcentre.GirlCentreIndexBean;
import com.melrivel.common.entity.girlcentre.VideoShowIndexBean;
import com.melrivel.common.entity.guard.GuardOtherBean;
import com.melrivel.common.entity.guard.GuardUserInfoBean;
import com.melrivel.common.entity.home.BlackBean;
import com.melrivel.common.entity.home.HomeVipRewardBean;
import com.melrivel.common.entity.im.GifStatusBean;
import com.melrivel.common.entity.im.ReplyMsgBean;
import com.melrivel.common.entity.im.ReplyMsgListBean;
import com.melrivel.common.entity.match.MatchBannedUserBean;
import com.melrivel.common.entity.match.MatchSpeechTokenBean;
import com.melrivel.common.entity.mine.MineLevelBean;
import com.melrivel.common.entity.person.CertResultBean;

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
 * Wraps every endpoint in the same pattern: start from requestHelper's request map, add the
 * endpoint fields, sign last with "sig", then hand the map or multipart body to netApi. Flowable
 * results subscribe on the IO scheduler, so the caller picks the observing thread. Call results
 * are returned unexecuted, so the caller decides between execute and enqueue.
 */
public class NetService {

    /**
     * The helper is built from the UserStorage singleton, so each request map reflects the user
     * state held there at call time.
     */
    private RequestHelper requestHelper = new RequestHelper(UserStorage.getInstance());
    /**
     * The Retrofit proxy is created once per NetService instance and reused by every method.
     */
    private NetApi netApi = RetrofitManager.getInstance().getRetrofit().create(NetApi.class);
    /**
     * Denominator of the upload percentage in uploadVideoShow. It is only ever added to here,
     * never reset. If it is still 0 when progress arrives, the division throws
     * ArithmeticException.
     */
    private long totalLength = 0;

    public Call<ResponseBody> addInfoVoice(String voicePath, int duration) throws OpensnsException {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // A null or empty path sends the signed fields with no voice part.
        if (voicePath != null && voicePath.length() > 0) {
            File file = new File(voicePath);
            // Uri.encode percent-escapes the file name. This keeps non-ASCII names out of the part
            // header in raw form.
            builder.addFormDataPart("voice", Uri.encode(file.getName()), RequestBody.create(MediaType.parse("amr/*"), file));
        }

        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // A duration of 0 or less is left out of the request entirely, so it is also left out of
        // the signature.
        if (duration > 0) {
            params.put("voice_duration", String.valueOf(duration));
        }

        // The signature must be computed after every other field is in the map. A field added
        // after this line would be sent without being covered by sig.
        params.put("sig", requestHelper.getSig(params));

        // Each signed field becomes a plain text part after the file part. The names and values
        // must match the map exactly as it was signed.
        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }

        return netApi.addInfoVoice(builder.build());
    }

    /**
     * Sends only the common signed fields.
     */
    public Flowable<BaseBean> unAuthChoiceAlert() throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.unAuthChoiceAlert(params).subscribeOn(Schedulers.io());
    }

    public Call<ResponseBody> uploadRegisterHeadImg(String picture) throws OpensnsException {
        // picture must not be null, because new File(null) throws NullPointerException.
        File file = new File(picture);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("img", Uri.encode(file.getName()), RequestBody.create(MediaType.parse("image/*"), file));

        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));

        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }

        return netApi.uploadRegisterHeadImg(builder.build());
    }

    /**
     * type is sent unchanged as change_type.
     */
    public Flowable<BaseBean> changeSexByUnAuthGirl(String type) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("change_type", type);
        params.put("sig", requestHelper.getSig(params));
        return netApi.changeSexByUnAuthGirl(params).subscribeOn(Schedulers.io());
    }

    public Flowable<GirlCentreBannerBean> fetchGirlBar() throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.fetchGirlBar(params).subscribeOn(Schedulers.io());
    }

    public Flowable<GirlCentreIndexBean> fetchGirlCentreIndex() throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.fetchGirlCentreIndex(params).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> addReplyMsg(String id) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Drops the first five characters of id and sends the rest. For example, "xxxxx42" becomes
        // "42". An id shorter than five characters throws StringIndexOutOfBoundsException.
        params.put("user_id", id.substring(5));
        params.put("sig", requestHelper.getSig(params));
        return netApi.addReplyMsg(params).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> addSayHelloMsg(String id) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Same rule as in addReplyMsg: the first five characters are removed. id must have at
        // least five of them.
        params.put("user_id", id.substring(5));
        params.put("sig", requestHelper.getSig(params));
        return netApi.addSayHelloMsg(params).subscribeOn(Schedulers.io());
    }

    public Flowable<VideoShowIndexBean> getVideoShowIndex() throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.getVideoShowIndex(params).subscribeOn(Schedulers.io());
    }

    public Call<ResponseBody> uploadVideoShow(Context context, String url, Uri uri, RecoverySystem.ProgressListener listener) throws OpensnsException {
        File file = new File(url);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // On Android Q and later the video is streamed from the content Uri through context.
        // Before Q it is read from the file path.
        if (VersionUtils.isAndroidQ()) {
            // The part name comes from url, not from uri, so url must still carry a usable file
            // name on this branch.
            String name = FileUtils.getFileNameByUrl(url);
            try {
                // A failed size lookup is only logged and the upload still goes ahead. The
                // percentage then uses whatever totalLength already held.
                totalLength = totalLength + FileUtils.getFileSizeByUri(context, uri);
            } catch (Exception e) {
                AsyncBaseLogs.makeELog(this.getClass(), "getFileSizeByUri error:" + e.toString());
            }
            builder.addFormDataPart("vedio", name, new FileRequestAndroidQBody(context, 0, MediaType.parse("video/mp4"), uri, new UploadFileProgressListener() {
                @Override
                public void onProgress(int currentBytes, long totalBytes, long networkSpeed) {
                    if (listener != null){
                        // Percentage of totalLength, truncated to int. For example, 5242880 * 100
                        // / 10485760 gives 50. The multiplication is done in long before the cast,
                        // so large files do not overflow int here.
                        listener.onProgress((int) (totalBytes * 100 / totalLength));
                    }
                }
            }));
        }else{
            // With a null or empty url no video part is added. The request then carries only the
            // signed fields.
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
        params.put("sig", requestHelper.getSig(params));

        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }

        return netApi.uploadVideoShow(builder.build());
    }

    /**
     * url is sent unchanged under the field name "vedio_url".
     */
    public Flowable<BaseBean> addVideoShow(String url) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("vedio_url", url);
        params.put("sig", requestHelper.getSig(params));
        return netApi.addVideoShow(params).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> updateTodayRecommend(boolean open) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // A boolean becomes "true" or "false". String.valueOf in the other setters gives the same
        // text.
        params.put("open", open+"");
        params.put("sig", requestHelper.getSig(params));
        return netApi.updateTodayRecommend(params).subscribeOn(Schedulers.io());
    }

    /**
     * type is sent as its decimal string under to_type.
     */
    public Flowable<GuardOtherBean> getOtherGuard(int type, String targetId) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("to_type", type+"");
        params.put("to_id", targetId);
        params.put("sig", requestHelper.getSig(params));
        return netApi.getOtherGuard(params).subscribeOn(Schedulers.io());
    }

    public Flowable<GuardUserInfoBean> getMyGuard() throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.getMyGuard(params).subscribeOn(Schedulers.io());
    }

    public Flowable<GuardUserInfoBean> getGuardMeUser() throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.getGuardMeUser(params).subscribeOn(Schedulers.io());
    }

    /**
     * page is sent as its decimal string. No lower bound is checked here.
     */
    public Flowable<BlackListBean> listBlack(int page) throws OpensnsException{
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("page", String.valueOf(page));
        params.put("sig", requestHelper.getSig(params));
        return netApi.listBlack(params).subscribeOn(Schedulers.io());
    }

    /**
     * removeBlack, addBlack and isBlack share the same to_id and to_type fields and differ only in
     * the endpoint.
     */
    public Flowable<BaseBean> removeBlack(String toId, int type) throws OpensnsException{
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("to_id", toId);
        params.put("to_type", String.valueOf(type));
        params.put("sig", requestHelper.getSig(params));
        return netApi.removeBlack(params).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> addBlack(String toId, int type) throws OpensnsException{
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("to_id", toId);
        params.put("to_type", String.valueOf(type));
        params.put("sig", requestHelper.getSig(params));
        return netApi.addBlack(params).subscribeOn(Schedulers.io());
    }

    public Flowable<BlackBean> isBlack(String toId, int type) throws OpensnsException{
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("to_id", toId);
        params.put("to_type", String.valueOf(type));
        params.put("sig", requestHelper.getSig(params));
        return netApi.isBlack(params).subscribeOn(Schedulers.io());
    }

    public Flowable<MineLevelBean> getMineLevel() throws OpensnsException{
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.getMineLevel(params).subscribeOn(Schedulers.io());
    }


    public Flowable<BaseBean> setLevelStatus(boolean open) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("open", String.valueOf(open));
        params.put("sig", requestHelper.getSig(params));
        return netApi.setLevelStatus(params).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> updateGroupViewInIndex(boolean open) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("open", String.valueOf(open));
        params.put("sig", requestHelper.getSig(params));
        return netApi.updateGroupViewInIndex(params).subscribeOn(Schedulers.io());
    }

    /**
     * imTag and inputTag are sent as decimal strings under from_type and from_id.
     */
    public Flowable<BaseBean> addChatReplyMsg(String input, String reply, int imTag, int inputTag) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("from_msg", input);
        params.put("to_msg", reply);
        params.put("from_type", String.valueOf(imTag));
        params.put("from_id", String.valueOf(inputTag));
        params.put("sig", requestHelper.getSig(params));
        return netApi.addChatReplyMsg(params).subscribeOn(Schedulers.io());
    }

    public Flowable<ReplyMsgBean> getChatReplyMsg(String input) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("from_msg", input);
        params.put("sig", requestHelper.getSig(params));
        return netApi.getChatReplyMsg(params).subscribeOn(Schedulers.io());
    }

    public Flowable<ReplyMsgListBean> listReplyMsg() throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.listReplyMsg(params).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> updateReplyMsg(boolean open) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("open", String.valueOf(open));
        params.put("sig", requestHelper.getSig(params));
        return netApi.updateReplyMsg(params).subscribeOn(Schedulers.io());
    }

    /**
     * id is sent as its decimal string under msg_id.
     */
    public Flowable<BaseBean> deleteReplyMsg(long id) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("msg_id", String.valueOf(id));
        params.put("sig", requestHelper.getSig(params));
        return netApi.deleteReplyMsg(params).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> editReplyMsg(long id, String msg) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("msg_id", String.valueOf(id));
        params.put("to_msg", msg);
        params.put("sig", requestHelper.getSig(params));
        return netApi.editReplyMsg(params).subscribeOn(Schedulers.io());
    }

    /**
     * listUsers and listGirls are sent as given. Any joining of several ids into one string is up
     * to the caller.
     */
    public Flowable<MatchBannedUserBean> checkBlackUser(String room, String roomWner, String listUsers, String listGirls) throws OpensnsException{
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("roomId", room);
        params.put("createId", roomWner);
        params.put("userIds", listUsers);
        params.put("girlIds", listGirls);
        params.put("sig", requestHelper.getSig(params));
        return netApi.checkBlackUser(params).subscribeOn(Schedulers.io());
    }

    /**
     * msg is sent as msg_id, not as message text.
     */
    public Flowable<BaseBean> sendReplyMsg(String toType, String toId, String msg) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("to_type", toType);
        params.put("to_id", toId);
        params.put("msg_id", msg);
        params.put("sig", requestHelper.getSig(params));
        return netApi.sendReplyMsg(params).subscribeOn(Schedulers.io());
    }

    /**
     * result is sent unchanged as status.
     */
    public Flowable<BaseBean> soundGiftCallBack(long giftId, int result) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("gift_sound_id", String.valueOf(giftId));
        params.put("status", String.valueOf(result));
        params.put("sig", requestHelper.getSig(params));
        return netApi.soundGiftCallBack(params).subscribeOn(Schedulers.io());
    }

    public Flowable<MatchSpeechTokenBean> getFederationToken() throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.getFederationToken(params).subscribeOn(Schedulers.io());
    }

    /**
     * name and idCard go out as plain signed fields under certName and certNo.
     */
    public Flowable<CertResultBean> retrieveAccountToCertification(String name, String idCard) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("certName", name);
        params.put("certNo", idCard);
        params.put("sig", requestHelper.getSig(params));
        return netApi.retrieveAccountToCertification(params).subscribeOn(Schedulers.io());
    }

    public Call<ResponseBody> retrieveAccountToVerify(String megLiveData) throws OpensnsException {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // megLiveData goes out twice, as this binary part and as a signed text field below. It
        // must be non-null, or getBytes throws NullPointerException. getBytes uses the platform
        // default charset.
        builder.addFormDataPart("meglive_data", "meglive_data", RequestBody.create(MediaType.parse("multipart/form-data"), megLiveData.getBytes()));

        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Adding it to the map puts megLiveData into the signature.
        params.put("meglive_data", megLiveData);
        params.put("sig", requestHelper.getSig(params));

        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }

        return netApi.retrieveAccountToVerify(builder.build());
    }

    public Flowable<BaseBean> retrieveAccountToSendSms(String phone) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("phone", phone);
        params.put("sig", requestHelper.getSig(params));
        return netApi.retrieveAccountToSendSms(params).subscribeOn(Schedulers.io());
    }

    /**
     * token is sent as retrieve_account_id.
     */
    public Flowable<BaseBean> retrieveAccountToUpdatePhone(String phone, String code, String token) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("phone", phone);
        params.put("code", code);
        params.put("retrieve_account_id", token);
        params.put("sig", requestHelper.getSig(params));
        return netApi.retrieveAccountToUpdatePhone(params).subscribeOn(Schedulers.io());
    }

    /**
     * type is sent as lucky_draw_id. The lottery methods below use the same field.
     */
    public Flowable<LotteryInfoBean> getLotteryInfo(String type) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("lucky_draw_id", type);
        params.put("sig", requestHelper.getSig(params));
        return netApi.getLotteryInfo(params).subscribeOn(Schedulers.io());
    }

    public Flowable<LotteryResultBean> lotteryReward(int count, String type) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Sent as a decimal string. The method does no range check on count.
        params.put("count", String.valueOf(count));
        params.put("lucky_draw_id", type);
        params.put("sig", requestHelper.getSig(params));
        return netApi.lotteryReward(params).subscribeOn(Schedulers.io());
    }

    public Flowable<TurnRecordBean> getLotteryHistory(String type) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("lucky_draw_id", type);
        params.put("sig", requestHelper.getSig(params));
        return netApi.getLotteryHistory(params).subscribeOn(Schedulers.io());
    }

    public Flowable<LotteryImageListBean> getLotteryList() throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.getLotteryList(params).subscribeOn(Schedulers.io());
    }

    public Flowable<HomeVipRewardBean> getVipReward() throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.getVipReward(params).subscribeOn(Schedulers.io());
    }

    public Flowable<GifStatusBean> getGifSearchStatus() throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.getGifSearchStatus(params).subscribeOn(Schedulers.io());
    }

}
