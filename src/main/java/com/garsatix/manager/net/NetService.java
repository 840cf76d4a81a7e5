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

/*
 * Network service singleton. It holds the network calls for login, user and
 * girl profile, audit, media upload, wallet, messaging, focus and device
 * registration.
 */
public class NetService {

    /**
     * Lazily created by getInstance() and then reused by every caller.
     */
    public static NetService instance;
    private long totalLength = 0;
    /**
     * Field initializers run in the constructor, so UserStorage and RetrofitManager must be ready
     * before the first getInstance() call.
     */
    private RequestHelper requestHelper = new RequestHelper(UserStorage.getInstance());
    private NetApi netApi = RetrofitManager.getInstance().getRetrofit().create(NetApi.class);


    /**
     * Locks on the class for every call, so concurrent first calls still create only one instance.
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
        // Login and the device registration calls pass false here, while the other calls pass
        // true.
        Map<String, String> params = requestHelper.getHttpRequestMap(false);
        String appVersionName = BaseApplication.getInstance().getAppVersionName();
        int versionCode = BaseApplication.getInstance().getAppVersionCode();
        ApplicationInfo appInfo = BaseApplication.getInstance().getPackageManager()
                .getApplicationInfo(BaseApplication.getInstance().getPackageName(),
                        PackageManager.GET_META_DATA);
        // This needs the manifest to declare meta-data, because appInfo.metaData is read without a
        // check. A missing UMENG_CHANNEL key makes getString return null, and ref then begins with
        // "null_".
        String channelValue = appInfo.metaData.getString("UMENG_CHANNEL");
        // Joins channel, version name and version code with underscores. For example, channel
        // "abc", version "1.2.0" and code 12 give "abc_1.2.0_12".
        String ref = channelValue + "_" + appVersionName + "_" + versionCode;
        params.put("oaid", UserStorage.getInstance().getOAID());   //oaid
        params.put("imei", AppCommon.getIMEI(BaseApplication.getInstance()));
        params.put("android_id", DeviceUtils.getAndroidId(BaseApplication.getInstance()));
        params.put("code", code);
        params.put("ref", ref);

        // Build.MANUFACTURER is sent under the key phoneModel. The key is left out when the value
        // is empty.
        String phoneModel = Build.MANUFACTURER;
        if (StringUtils.isNotEmpty(phoneModel)) {
            params.put("phoneModel", phoneModel);

        }
        // The key clientId is left out entirely while no client id is stored.
        if (UserStorage.getInstance().getClientid() != null) {
            params.put("clientId", UserStorage.getInstance().getClientid());
        }
        params.put("sm_device_id", smDeviceId);
        params.put("dun_token", dunToken);
        // The int is sent as its decimal string, for example 1 becomes "1".
        params.put("mobile_type", mobileType + "");
        // The signature covers only the entries put so far, so any parameter added after this line
        // is sent unsigned. Keep every put above getSig.
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.getLoginData(params).subscribeOn(Schedulers.io());
    }

    //获取用户个人信息
    public Flowable<MineBean> getUserMydata() throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        // Only NOMAL_USER reads the user endpoint. Every other user type goes to the girl endpoint
        // with the same signed params.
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
        // String.valueOf turns a null nickname into the literal text "null" rather than omitting
        // the key.
        params.put("nickname", String.valueOf(nickName));
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.postChangeUserNickName(params).subscribeOn(Schedulers.io());
    }

    //上传图片
    public Call<ResponseBody> postUserCertImage(String path) throws OpensnsException {
        File file = new File(path);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The file name is URI-encoded so that non-ASCII names stay valid in the part header. The
        // file is only read when the call executes, so a missing path fails then, not here.
        builder.addFormDataPart("file", Uri.encode(file.getName()), RequestBody.create(MediaType.parse("image/*"), file));
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // Only the common params are signed. The file part is not part of the signature input.
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        Set<String> keys = params.keySet();

        // Every signed entry plus sig becomes a plain form field beside the file part.
        for (String key : keys) {
            builder.addFormDataPart(key, params.get(key));
        }
        // Returns an unstarted Call with no scheduler. The caller must execute or enqueue it and
        // chooses the thread.
        return netApi.postUserCertImage(builder.build());
    }

   //上传声音 视频
    public Call<ResponseBody> postUserCertVoice(String path) throws OpensnsException {
        File file = new File(path);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Declared as video/mp4 whatever the file holds. It is sent to the same endpoint as the
        // image upload.
        builder.addFormDataPart("file", Uri.encode(file.getName()), RequestBody.create(MediaType.parse("video/mp4"), file));
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        Set<String> keys = params.keySet();
        for (String key : keys) {
            builder.addFormDataPart(key, params.get(key));
        }
        // Shares netApi.postUserCertImage with the image upload; only the part's media type
        // differs.
        return netApi.postUserCertImage(builder.build());
    }


    /*
     * 获取融云TOKEN值
     * */
    public Flowable<RongYunBean> apiGetRongYunToken(String userToken) throws OpensnsException {
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            return getUserRongYunToken(userToken);
        } else {
            return getGirlRongYunToken(userToken);
        }

    }

    //获取普通用户融云token
    private Flowable<RongYunBean> getUserRongYunToken(String userToken) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("usertoken", userToken);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.getUserRongYunToken(params).subscribeOn(Schedulers.io());
    }

    //获取主播融云token
    private Flowable<RongYunBean> getGirlRongYunToken(String girltoken) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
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
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("headimg", headImg);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        // Only the value 2 selects the change endpoint. Any other value posts to the first-time
        // audit endpoint.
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
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("girlid", vid);
        params.put("from", from);
        // room_type is added only when both the global exclusive flag and isFollow are true.
        // Otherwise the key is absent.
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
        params.put("userid", vid);
        params.put("from", from);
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
        // The girl nickname goes under the key username, unlike the user nickname, which uses
        // nickname. A null becomes "null".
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
        // A null signature text is sent as "null".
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
        params.put("video_status", String.valueOf(status));
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.updateUserVideoStatus(params).subscribeOn(Schedulers.io());
    }
    //主播获取收益列表
    public Flowable<WalletListBean> getEarningList() throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.getEarningList(params).subscribeOn(Schedulers.io());
    }
    //主播获取收益状态
    public Flowable<WalletStateBean> getEarningState() throws OpensnsException {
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
        // Pages are requested one at a time, and the caller tracks which page comes next.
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
        // new_msg is omitted when it is null or empty. type and girlid are always sent.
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
        // The ref built below follows the same channel_version_code format as login, with the same
        // meta-data requirement.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String appVersionName = BaseApplication.getInstance().getAppVersionName();
        int versionCode = BaseApplication.getInstance().getAppVersionCode();
        ApplicationInfo appInfo = BaseApplication.getInstance().getPackageManager()
                .getApplicationInfo(BaseApplication.getInstance().getPackageName(),
                        PackageManager.GET_META_DATA);
        String channelValue = appInfo.metaData.getString("UMENG_CHANNEL");
        String ref = channelValue + "_" + appVersionName + "_" + versionCode;
        params.put("ref", ref);
        // Each location field is sent only when non-empty, so a partial location sends just the
        // known parts.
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
        // The key localtion is always present, as "1" when isLocal is true and "0" otherwise.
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
     * Same parameters as openApp, sent to the girl endpoint. A change to one usually belongs in
     * both.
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
        params.put("hi", hi);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.sayHi(params).subscribeOn(Schedulers.io());
    }


    //增加设备
    public Flowable<BaseBean> addDevice(String channel, String data) throws OpensnsException{
        Map<String, String> params = requestHelper.getHttpRequestMap(false);
        // deviceid and src_type are read from the UID_KEY and UID_TYPE entries of the map this
        // returns.
        Map<String, String> paramsMap = GetDevicedIDUtil.getUniquePsuedoID();
        params.put("deviceid", paramsMap.get("UID_KEY"));
        params.put("src_type", paramsMap.get("UID_TYPE"));
        params.put("oaid", UserStorage.getInstance().getOAID());   //oaid
        params.put("umid", UserStorage.getInstance().getUMID());
        params.put("imei", AppCommon.getIMEI(BaseApplication.getInstance()));
        // channel and data are skipped only when null. Empty strings are still sent and signed.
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
        // Unlike addDevice, this sends no oaid, umid or imei, only the token and the device id
        // pair.
        Map<String, String> params = requestHelper.getHttpRequestMap(false);
        params.put("usertoken", userToken);
        Map<String, String> paramsMap = GetDevicedIDUtil.getUniquePsuedoID();
        params.put("deviceid", paramsMap.get("UID_KEY"));
        params.put("src_type", paramsMap.get("UID_TYPE"));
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
        // Fallback for addDevice when no channel data is available. It hits the same endpoint with
        // no channel key.
        Map<String, String> params = requestHelper.getHttpRequestMap(false);
        Map<String, String> paramsMap = GetDevicedIDUtil.getUniquePsuedoID();
        params.put("deviceid", paramsMap.get("UID_KEY"));
        params.put("src_type", paramsMap.get("UID_TYPE"));
        params.put("imei", AppCommon.getIMEI(BaseApplication.getInstance()));
        params.put("oaid", UserStorage.getInstance().getOAID());   //oaid
        params.put("umid", UserStorage.getInstance().getUMID());
        // Both entries carry the marker "no_openinstall". Gson writes HashMap entries in iteration
        // order, so the key order inside the JSON is not fixed.
        Map<String, String> datas = new HashMap<String, String>();
        datas.put("traffic","no_openinstall");
        datas.put("agentid","no_openinstall");
        Gson gson = new Gson();
        String jsonData = gson.toJson(datas);
        // data is the JSON text, for example
        // {"traffic":"no_openinstall","agentid":"no_openinstall"}, and it is signed like any other
        // string.
        params.put("data",jsonData);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.addDevice(params).subscribeOn(Schedulers.io());
    }
    /**
     * Fallback for addRegUser with the same fixed marker data and no channel key.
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
        // A plain user follows a girl by girlid, while girlfocusAdd follows a user by userid. The
        // delete calls use the same split.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("girlid", vid);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.userfocusAdd(params).subscribeOn(Schedulers.io());
    }
    //主播关注用户
    public Flowable<BaseBean> girlfocusAdd(String vid ) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("userid", vid);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.girlfocusAdd(params).subscribeOn(Schedulers.io());
    }
    //主播取消关注用户
    public Flowable<BaseBean> girlfocusDel(String vid ) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("userid", vid);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.girlfocusDel(params).subscribeOn(Schedulers.io());
    }

    //普通用户取消关注主播
    public Flowable<BaseBean> userfocusDel(String vid ) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("girlid", vid);
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.userfocusDel(params).subscribeOn(Schedulers.io());
    }

    //获取主播关注用户
    public Flowable<FocusBean> girlfocusList(int page) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // The page number is sent as its decimal string, and the server does the paging.
        params.put("page", String.valueOf(page));
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        return netApi.girlfocusList(params).subscribeOn(Schedulers.io());
    }

}
