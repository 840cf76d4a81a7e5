package com.garsatix.manager.net;
import android.net.Uri;
import android.text.TextUtils;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.VersionUtils;
import com.garsatix.manager.net.body.FileRequestAndroidQBody;
import com.garsatix.manager.net.http.RequestHelper;
import com.garsatix.manager.net.http.RetrofitManager;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadFileProgressListener;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.config.Constants;
import com.melrivel.common.entity.call.AgoraBean;
import com.melrivel.common.entity.call.AgoraEngineBean;
import com.melrivel.common.entity.call.BlockBean;
import com.melrivel.common.entity.call.ChannelBean;
import com.melrivel.common.entity.call.UserCardBean;
import com.melrivel.common.entity.conversation.FocusBean;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.home.BlackBean;
import com.melrivel.common.entity.home.HomListBean;
import com.melrivel.common.entity.home.HomeRandomBean;
import com.melrivel.common.entity.home.UpdateBean;
import com.melrivel.common.entity.login.SexChoiceBean;
import com.melrivel.common.entity.person.AdBean;
import com.melrivel.common.entity.person.AuditBean;
import com.melrivel.common.entity.person.DiaryBean;
import com.melrivel.common.entity.person.SayHelloNewBean;
import com.melrivel.common.entity.user.LoginBean;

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
 * Builds, signs and sends the app's HTTP requests. Each method starts from the helper's base map,
 * adds its own fields, signs the full map and then appends "sig". OpensnsException comes from
 * building or signing that map.
 */
public class NetService {

    /**
     * The helper is bound to the UserStorage singleton, so base parameters reflect the stored user
     * at the moment each request is built.
     */
    private RequestHelper requestHelper = new RequestHelper(UserStorage.getInstance());
    /**
     * The Retrofit proxy is created once for each NetService instance and shared by all of its
     * calls.
     */
    private NetApi netApi = RetrofitManager.getInstance().getRetrofit().create(NetApi.class);

    public Flowable<UpdateBean> lastVersion() throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // app_type is fixed at "0"; app_version is the running app's version name, which lets the
        // server compare it with the latest release.
        params.put("app_type", "0");
        params.put("app_version", BaseApplication.getInstance().getAppVersionName());
        // The signature is computed over every entry already in the map, so every request
        // parameter must be put before this call; a value added after it would be sent but not
        // signed. "sig" itself is added only afterwards, so it is never part of its own input.
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        // subscribeOn moves the request onto the io scheduler; the subscriber still has to choose
        // the thread results are delivered on.
        return netApi.lastVersion(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<HomeRandomBean> randomView() throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.randomView(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<AgoraBean> getUserAgoraToken(String userToken) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("usertoken", userToken);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.getUserAgoraToken(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<AgoraBean> getGirlAgoraToken(String girlToken) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("girltoken", girlToken);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.getGirlAgoraToken(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<ChannelBean> getChannelName(String chatId) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // The chatId argument is sent under the key "type".
        params.put("type", chatId);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.getChannelName(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<AgoraEngineBean> getAttendeePrivileges(String channelName, String userToken) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("channelName", channelName);
        // A null token is sent as uid "0" so the key is always present in the signed map.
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
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.girlAuditList(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<DiaryBean> userAuditList() throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.userAuditList(params)
                .subscribeOn(Schedulers.io());
    }

    // 上传待审核图片
    public Call<ResponseBody> userAddImgAudit(String path, int imgtype) throws OpensnsException {
        File file = new File(path);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // 设置类型
        builder.setType(MultipartBody.FORM);
        // 追加参数
        builder.addFormDataPart("img", Uri.encode(file.getName()), RequestBody.create(MediaType.parse("image/*"), file));

        // Only these text fields are signed; the image part added above is not part of the
        // signature input.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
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
        params.put("price", price);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.girlUpdateVoicePrice(params)
                .subscribeOn(Schedulers.io());
    }


    public Flowable<BaseBean> girlUpdateVideoPrice(String price) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("price", price);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.girlUpdateVideoPrice(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<FocusBean> girlFocusMeList(int page) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // The page number is sent as its decimal string, e.g. 3 becomes "3".
        params.put("page", String.valueOf(page));
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.girlFocusMeList(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<FocusBean> userFocusMeList(int page) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("page", String.valueOf(page));
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.userFocusMeList(params)
                .subscribeOn(Schedulers.io());
    }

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
        params.put("userid", userId);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.girlIsBlack(params)
                .subscribeOn(Schedulers.io());
    }

    @Deprecated
    public Flowable<BlackBean> userIsBlack(String girlId) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("girlid", girlId);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.userIsBlack(params)
                .subscribeOn(Schedulers.io());
    }

    @Deprecated
    public Flowable<BaseBean> removeBlackGirl(String girlId) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("girlid", girlId);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.removeBlackGirl(params)
                .subscribeOn(Schedulers.io());
    }

    @Deprecated
    public Flowable<BaseBean> addBlackGirl(String girlId) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("girlid", girlId);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.addBlackGirl(params)
                .subscribeOn(Schedulers.io());
    }

    @Deprecated
    public Flowable<BaseBean> removeBlackUser(String userId) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("userid", userId);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.removeBlackUser(params)
                .subscribeOn(Schedulers.io());
    }

    @Deprecated
    public Flowable<BaseBean> addBlackUser(String userId) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("userid", userId);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.addBlackUser(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<BlockBean> girlBlock() throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.girlBlock(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<BlockBean> userBlock() throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.userBlock(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<SexChoiceBean> sexIsChoice(String userToken) throws OpensnsException {
        // This and sexDoChoice are the only calls in this class that pass false to
        // getHttpRequestMap. They identify the account by the explicit usertoken instead.
        Map<String, String> params = requestHelper.getHttpRequestMap(false);
        params.put("usertoken", userToken);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.sexIsChoice(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<LoginBean> sexDoChoice(int sex, String userToken, String age, String name, String picUp, String smid, String dunToken) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(false);
        params.put("type", String.valueOf(sex));
        params.put("usertoken", userToken);
        // A null name is sent as an empty string, so the "name" key is always present and signed.
        if (name != null) {
            params.put("name", name);
        } else {
            params.put("name", "");
        }
       // img_url is sent only when picUp is non-empty; the other fields below are put exactly as
       // passed.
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
        params.put("page", String.valueOf(page));
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.sameCityGirl(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<HomListBean> sameCityUser(int page) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("page", String.valueOf(page));
        // room_type is added only when Constants.isExclusive is set, so the signed parameter set
        // differs between the two modes.
        if(Constants.isExclusive) params.put("room_type", "1");
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.sameCityUser(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> postChangeUserSignInfo(String info) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // String.valueOf turns a null info into the four-character string "null", which is then
        // sent and signed.
        params.put("info", String.valueOf(info));
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.postChangeUserSignInfo(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<AuditBean> getGirlAuditstatus() throws OpensnsException {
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
        // Only type 2 selects the change endpoint; any other value goes to the initial audit. Both
        // receive the same signed map.
        if (type == 2) {
            return netApi.postChangeGirlAudit(params)
                    .subscribeOn(Schedulers.io());
        } else {
            return netApi.postGirlAudit(params)
                    .subscribeOn(Schedulers.io());
        }
    }

    public Flowable<AdBean> myAd() throws OpensnsException {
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
        // The endpoint is chosen from the stored user type at call time. NOMAL_USER uses the user
        // endpoint and any other type the girl endpoint.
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
        File file;
        // 追加参数
        if (null != pathimg && pathimg.length() > 0) {
            // On Android Q and later the image is read through a content Uri, not a File path. Its
            // part name comes from FileUtils.getFileNameByUrl and is not passed through
            // Uri.encode. The progress listener is required by the body but ignored here.
            if (VersionUtils.isAndroidQ()) {
                Uri fileUri = FileUtils.getImageContentUri(BaseApplication.getInstance(), pathimg);
                FileRequestAndroidQBody body = new FileRequestAndroidQBody(BaseApplication.getInstance(), 0, MediaType.parse("image/*"), fileUri, new UploadFileProgressListener() {
                    @Override
                    public void onProgress(int progress, long sendBytesCount, long totalBytesCount) {
                        // 不监听进度
                    }
                });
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
        if (null != content && content.length() > 0) {
            params.put("content", content);
        }
        if (null != info && info.length() > 0) {
            // The info argument is sent under the key "name".
            params.put("name", info);
        }

        if (second > 0) {
            params.put("voice_duration", String.valueOf(second));
        }
        // The signature covers content, name and voice_duration only when they were added above;
        // the image and voice parts are never signed.
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        //遍历map中所有参数到builder
        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }
        // NOMAL_USER accounts post to the boy endpoint and every other user type to addHi; the
        // form content is the same for both.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            return netApi.boyAddHi(builder.build());
        } else {
            return netApi.addHi(builder.build());
        }
    }

    public Flowable<BaseBean> sayHi2(String listId, String hiId) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("info_id", listId);
        params.put("hot_id", hiId);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        // The same user-type split as hiView; the parameters and signature do not depend on which
        // endpoint is used.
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
        if(Constants.isExclusive) params.put("room_type", "1");
        // vedio_room is always "1" here, while room_type depends on Constants.isExclusive;
        // girlListMoments sends the same pair.
        params.put("vedio_room", "1");
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.userListMoments(params)
                .subscribeOn(Schedulers.io());
    }

    public Flowable<DynamicBean> girlListMoments(int page) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("page", String.valueOf(page));
        if(Constants.isExclusive) params.put("room_type", "1");
        params.put("vedio_room", "1");
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.girlListMoments(params)
                .subscribeOn(Schedulers.io());
    }
}
