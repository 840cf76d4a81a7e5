package com.garsatix.manager.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.util.VersionUtils;
import com.garsatix.manager.net.body.FileRequestAndroidQBody;
import com.garsatix.manager.net.body.FileRequestBody;
import com.garsatix.manager.net.http.RequestHelper;
import com.garsatix.manager.net.http.RetrofitManager;
import com.garsatix.manager.net.progress.NetProgressUtils;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadFileProgressListener;
import com.garsatix.manager.net.upload.UploadNetProgressListener;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.ReviewBean;
import com.melrivel.common.entity.call.ActiveGirlBean;
import com.melrivel.common.entity.call.CoverWaitBean;
import com.melrivel.common.entity.comment.CommentBean;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.home.BannerBean;
import com.melrivel.common.entity.home.HistoryBean;
import com.melrivel.common.entity.user.BaseInfoBean;
import com.melrivel.common.entity.user.LoginBean;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Builds signed request parameters and hands them to NetApi. Every method puts its own fields,
 * signs the map, then adds "sig" last. The returned Flowables subscribe on the IO scheduler; the
 * upload methods return a Call with no scheduler applied.
 */
public class NetService {

    /**
     * Running byte total of every file in the current userAdd or girlAdd body. Both methods reset
     * it to zero, and the upload progress callbacks read it when they fire.
     */
    private long totalLength = 0;
    private RequestHelper requestHelper;
    private NetApi netApi;

    {
        // Each NetService gets its own RequestHelper bound to the UserStorage singleton and its
        // own NetApi proxy from the shared Retrofit instance.
        requestHelper = new RequestHelper(UserStorage.getInstance());
        Retrofit retrofit = RetrofitManager.getInstance().getRetrofit();
        netApi = retrofit.create(NetApi.class);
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

        // Reset before summing, so the total counts only the files added in this call.
        totalLength = 0;
        final NetProgressUtils progressUtils = new NetProgressUtils();
        // A null or empty video path adds no video part; mKeepUri is then not read.
        if (video != null && video.length() > 0) {
            // On Android Q the video is read through mKeepUri rather than the path. The path only
            // supplies the part's file name.
            if (VersionUtils.isAndroidQ()) {
                String videoName = FileUtils.getFileNameByUrl(video);
                try {
                    // If the size lookup throws, the error is logged and this file adds nothing to
                    // totalLength. The part is still attached.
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
                                    // The callback's own totalLength parameter shadows the field,
                                    // so the field is qualified with NetService.this. Percent is
                                    // bytes sent times 100 over the running total: 5,000,000 of
                                    // 20,000,000 gives 25.
                                    listener.onProgress((int) ((currentLength * 100) / NetService.this.totalLength));
                                }
                            }
                        }));
            } else {
                // File.length() returns 0 for a missing file, so such a file adds nothing to the
                // total.
                File f = new File(video);
                totalLength += f.length();
                // Uri.encode percent-escapes spaces and non-ASCII characters in the name before it
                // goes into the part header.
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
        // In userAdd the video part goes first, so the image loop keeps adding to a total that
        // already holds the video bytes.
        if (pictures != null && pictures.size() > 0) {
            for (int i = 0; i < pictures.size(); i++) {
                if (VersionUtils.isAndroidQ()) {
                    if (VersionUtils.isAndroidQ()) {
                        // On Android Q each image path is resolved to a content Uri. Its size and
                        // body both come from that Uri.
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
                                            listener.onProgress((int) ((currentLength * 100) / NetService.this.totalLength));
                                        }
                                    }
                                }));
                    }
                } else {
                    File f = new File(pictures.get(i));
                    totalLength += f.length();

                    // The pre-Q image body gets its list index, while the video and Android Q
                    // bodies always get 0. Progress for these parts comes from progressUtils
                    // instead of the field.
                    FileRequestBody imgLoad = new FileRequestBody(i, MediaType.parse("image/*"), f, new UploadFileProgressListener() {
                        @Override
                        public void onProgress(int progress, long currentLength, long totalLength) {
                            if (null != listener) {
                                // progressUtils gets its total only after the loop ends, so these
                                // callbacks rely on the upload starting after this method returns.
                                listener.onProgress(progressUtils.getProgress(currentLength, progress));
                            }
                        }
                    });
                    String imageName = Uri.encode(f.getName());
                    builder.addFormDataPart("images", imageName, imgLoad);
                }
            }
            // Runs only when there are pictures. In userAdd the total passed here already includes
            // the video bytes.
            progressUtils.setTotalLength(totalLength);
        }

        // The map is written to below, so getHttpRequestMap must return a mutable map.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        if (theme != null && theme.length() > 0) {
            params.put("info", theme);
        }
        // topic_id is always put, even when topicId is null or empty. info is left out when theme
        // is empty.
        params.put("topic_id", topicId);
        // The signature covers every entry present at this point. A field put after this line
        // would be sent unsigned.
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);

        // Text fields, including sig, are appended after all file parts. Their order follows the
        // map's key order.
        Set<String> keys = params.keySet();
        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            String key = it.next();
            builder.addFormDataPart(key, params.get(key));
        }
        // Returns an unexecuted Call; the caller chooses to enqueue or execute it.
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
        // Same request as userAdd, but images are added before the video and it posts to girlAdd.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // Reset before summing, so the total counts only the files added in this call.
        totalLength = 0;
        final NetProgressUtils progressUtils = new NetProgressUtils();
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
                                listener.onProgress(progressUtils.getProgress(currentLength, progress));
                            }
                        }
                    });
                    String imageName = Uri.encode(f.getName());
                    builder.addFormDataPart("images", imageName, imgLoad);
                }
            }
            // In girlAdd the video is added after this point, so progressUtils gets only the image
            // bytes. The video callbacks still see the full field total.
            progressUtils.setTotalLength(totalLength);
        }
        // A null or empty video path adds no video part; mKeepUri is then not read.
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
        // Signing follows the same order as userAdd: put fields, sign, then add sig.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        if (theme != null && theme.length() > 0) {
            params.put("info", theme);
        }
        params.put("topic_id", topicId);
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);

        Set<String> keys = params.keySet();
        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            String key = it.next();
            builder.addFormDataPart(key, params.get(key));
        }
        return netApi.girlAdd(builder.build());
    }

    /**
     * 女用户给男用户动态点赞
     *
     * @param momentid
     * @return
     */
    public Flowable<BaseBean> likeUserAdd(String momentid) throws OpensnsException {
        // Like and unlike calls differ only in endpoint. Each sends momentId plus the common
        // parameters.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("momentId", momentid);
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        // subscribeOn moves the request to an IO thread; the caller picks the thread it observes
        // on.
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
        // The page number is sent as its decimal string, e.g. 2 becomes "2".
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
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
        // page + "" gives the same decimal string as String.valueOf(page).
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
        // The constant version "1" is part of the signed fields.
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
        // Every login field is put before getSig, so the signature covers all of them.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String versionName = BaseApplication.getInstance().getAppVersionName();
        int versionCode = BaseApplication.getInstance().getAppVersionCode();
        // ref is the UMENG_CHANNEL meta-data, the version name and the version code joined by
        // underscores. Channel "c1", version "2.3.0" and code 230 give "c1_2.3.0_230". A missing
        // package raises NameNotFoundException to the caller.
        String marketName = BaseApplication.getInstance().getPackageManager().getApplicationInfo(BaseApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("UMENG_CHANNEL") + "_" + versionName + "_" + versionCode;
        params.put("imei", AppCommon.getIMEI(BaseApplication.getInstance()));
        params.put("oaid", UserStorage.getInstance().getOAID());
        params.put("android_id", DeviceUtils.getAndroidId(BaseApplication.getInstance()));
        params.put("phone", phone);
        params.put("code", code);
        params.put("ref", marketName);
        // phoneModel carries the manufacturer and is left out when Build.MANUFACTURER is empty.
        if (StringUtils.isNotEmpty(Build.MANUFACTURER)) {
            params.put("phoneModel", Build.MANUFACTURER);
        }
        // clientId is sent only when UserStorage holds one.
        if (UserStorage.getInstance().getClientid() != null) {
            params.put("clientId", UserStorage.getInstance().getClientid());
        }
        params.put("sm_device_id", smDeviceId);
        params.put("dun_token", dunToken);
        // mobile_type is sent as its decimal string.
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
        // The same signed map serves both feedback endpoints; isDynamic only picks which endpoint
        // receives it.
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
        params.put("to_type", TO_TYPE + "");
        params.put("score", SCORE);
        // info and tag_ids are left out only when null; empty strings are still sent and signed.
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
        // The switch value is sent as its decimal string, e.g. 1 becomes "1".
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
        params.put("active_video", String.valueOf(active));
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.updateActiveVideo(params).subscribeOn(Schedulers.io());
    }

    public Flowable<CoverWaitBean> getGirlCoverUrl(String girlId) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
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
        params.put("from_type", String.valueOf(from_type));
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.getActiveVideoGirl(params).subscribeOn(Schedulers.io());
    }

    public Flowable<ReviewBean> isReview() throws OpensnsException, PackageManager.NameNotFoundException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        // vbuild uses the same channel_versionName_versionCode format as the login ref field.
        String marketName = BaseApplication.getInstance().getPackageManager().getApplicationInfo(BaseApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("UMENG_CHANNEL")
                + "_" + BaseApplication.getInstance().getAppVersionName() + "_" + (BaseApplication.getInstance().getAppVersionCode());
        params.put("vbuild", marketName);
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.isReview(params).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseInfoBean> getBaseInfo() throws OpensnsException {
        // Only the common parameters and their signature are sent.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        String sign = requestHelper.getSig(params);
        params.put("sig", sign);
        return netApi.getBaseInfo(params).subscribeOn(Schedulers.io());
    }

}
