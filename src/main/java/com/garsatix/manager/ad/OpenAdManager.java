/*
 * Decides whether the open-screen ad may be shown to regular users and keeps the ad assets it
 * depends on. A process-wide singleton holds a cached ad list, loaded by initAdData from a
 * per-user JSON file in app-private storage. requestAdList rewrites that file from the server,
 * deletes image files no longer listed and queues downloads for the rest. requestOpenAd asks the
 * server for one ad and passes it to the view only if it is in the cached list, active and already
 * downloaded. Without a prior initAdData the cached list is empty, so requestOpenAd then always
 * reports failure.
 */
package com.garsatix.manager.ad;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.util.FileUtils;
import com.garsatix.manager.ad.bean.ADInfoBean;
import com.garsatix.manager.ad.bean.ADListBean;
import com.garsatix.manager.ad.bean.AdInfo;
import com.garsatix.manager.ad.uitls.OpenAdDownUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.config.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class OpenAdManager extends BasePresenter {

    /**
     * Event type codes of the kind addEvent sends as eventType: click is 1, show is 0.
     */
    public static final int EVENT_CLICK = 1;
    public static final int EVENT_SHOW = 0;
    private static OpenAdManager instance;

    public static OpenAdManager getInstance() {
        // Every call takes the class lock, so two threads racing on first use cannot create two
        // instances.
        synchronized (OpenAdManager.class) {
            if (instance == null) {
                instance = new OpenAdManager();
            }
        }
        return instance;
    }

    /**
     * Name of the JSON file shared by readAdFromFile and writeAdToFile; initAdData switches it per
     * user, so later writes go to the file of the user initialized last.
     */
    private String jsonName = "config_ad.json";
    private OpenAdDownUtil downUtil;
    /**
     * Ads loaded from the saved file; checkAdShow accepts only ads whose id appears here, and
     * requestAdList does not refresh it, so newly saved ads count only after the next initAdData.
     */
    private List<AdInfo> list = new ArrayList<>();
    /**
     * Set once initAdData has run for a logged-in regular user.
     */
    private boolean isInit = false;

    public void initAdData() {
        // Only a logged-in NOMAL_USER is initialized; for anyone else nothing changes, including
        // jsonName and the cached list.
        if (UserStorage.getInstance().isLogin() && UserStorage.getInstance()
                .getUserType() == UserType.NOMAL_USER) {

            // A user id such as "u42" gives the file "u42_ad.json"; without an id the shared
            // "config_ad.json" is used.
            if (!TextUtils.isEmpty(UserStorage.getInstance().getRongYunUserId())) {
                jsonName = UserStorage.getInstance().getRongYunUserId() + "_ad.json";
            } else {
                jsonName = "config_ad.json";
            }

            String adStr = null;
            // Without READ_EXTERNAL_STORAGE the file is not read, adStr stays null and the
            // previous list is kept.
            if(PermissionUtils.checkPermission(BaseApplication.getInstance(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)){
                adStr = readAdFromFile(BaseApplication.getInstance());
            }
            if (!TextUtils.isEmpty(adStr)) {
                try {
                    // Malformed JSON throws here and the exception is swallowed, so the previous
                    // list stays in place.
                    list = JSON.parseArray(adStr, AdInfo.class);
                } catch (Exception e) {

                }
            }

            //初始化下载服务
            if (downUtil == null) {
                // Created once and reused by startDown, which also creates it if this method never
                // ran for a regular user.
                downUtil = new OpenAdDownUtil();
            }
            isInit = true;
        }
    }


    /**
     * 请求开屏广告
     */
    public void requestOpenAd(final IOpenAdView openAdView) {
        // Unlike initAdData this checks only the user type, not login; other users get onGetAdFail
        // without any network call.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                requestDateNoLog(NetService.getInstance().openAd(), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        // A missing data or ad object goes to the failure branch logged as 3; an
                        // ad that fails checkAdShow goes to branch 2.
                        ADInfoBean bean = (ADInfoBean) response;
                        if (bean.getData() != null && bean.getData().getAd() != null) {
                            if (checkAdShow(bean.getData().getAd())) {
                                AsyncBaseLogs.makeELog("requestOpenAd--->1");
                                // checkAdShow has just found the image file, so getLocalPath
                                // returns its absolute path, or "" only if the file vanished in
                                // between.
                                openAdView.onGetAdSuccess(bean.getData().getAd(),
                                        getLocalPath(bean.getData().getAd().getImage_path()));
                            } else {
                                AsyncBaseLogs.makeELog("requestOpenAd--->2");
                                openAdView.onGetAdFail();
                            }
                        } else {
                            AsyncBaseLogs.makeELog("requestOpenAd--->3");
                            openAdView.onGetAdFail();
                        }
                    }

                    @Override
                    public void onFaild(Object response) {
                        // Server failure, network error and the OpensnsException raised while
                        // building the request all map to onGetAdFail.
                        openAdView.onGetAdFail();
                    }

                    @Override
                    public void onNetWorkError(String message) {
                        openAdView.onGetAdFail();
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
                openAdView.onGetAdFail();
            }

        } else {
            openAdView.onGetAdFail();
        }

    }


    /**
     * 获取广告列表
     */
    public void requestAdList() {
        // Failures are ignored here, so the saved file and downloaded images stay as they were.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                requestDateNoLog(NetService.getInstance().fetchOpenAdList(),
                        new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        ADListBean bean = (ADListBean) response;
                        // An empty list is ignored, keeping the old file; otherwise the order is
                        // save JSON, delete images not in the new list, then download, and
                        // startDownload skips images already present.
                        if (bean.getData() != null && bean.getData().getList().size() > 0) {
                            String adStr = JSON.toJSONString(bean.getData().getList());
                            //本地保存广告数据
                            writeAdToFile(BaseApplication.getInstance(), adStr);
                            //清理本地无用的文件
                            deleteOldAdFile(bean.getData().getList());
                            //下载广告素材
                            startDown(bean.getData().getList());

                        }
                    }

                    @Override
                    public void onFaild(Object response) {

                    }

                    @Override
                    public void onNetWorkError(String message) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上报广告事件
     * @param id
     */
    public void addEvent(int id, int eventType, int userId){
        // Fire-and-forget report: response, failure and network error are all ignored.
        try {
            requestDateNoLog(NetService.getInstance().addOpenAdEvent(id, eventType,userId), new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {

                }

                @Override
                public void onFaild(Object response) {

                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing to release; the singleton keeps its state across views.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * 是否显示广告
     *
     * @param adInfo
     * @return
     */
    private boolean checkAdShow(AdInfo adInfo) {
        // Three conditions must all hold: the ad id is in the cached list, status is 1, and its
        // image exists locally. For example, id 7 with status 1 and image path "img/banner.png" is
        // shown only if ad 7 was cached and SAVE_OPEN_AD/banner.png exists.
        if (adInfo != null && list.size() > 0) {
            boolean hasId = false;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == adInfo.getId()) {
                    hasId = true;
                }
            }

            if(hasId && adInfo.getStatus() == 1){
                // The local file name comes from the same getAdName rule that startDownload uses
                // when saving, so lookup and download agree on the name.
                String name = OpenAdDownUtil.getAdName(adInfo.getImage_path());
                File file = new File(Constants.SAVE_OPEN_AD+"/"+name);
                if(file.exists()){
                    return true;
                }
            }

        }
        return false;
    }


    /**
     * 本地保存广告数据
     */
    private void writeAdToFile(Context context, String strCfg) {
        // MODE_PRIVATE replaces any existing content of jsonName in the app's private files
        // directory; a write failure is only logged.
        OutputStreamWriter outputStreamWriter = null;
        try {
            outputStreamWriter = new OutputStreamWriter(
                    context.openFileOutput(jsonName, Context.MODE_PRIVATE));
            outputStreamWriter.write(strCfg);
            // Closing here flushes the buffered text; the close in finally covers the case where
            // write throws, and closing an already closed writer has no effect.
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
            AsyncBaseLogs.makeELog("存储广告数据失败：" + e.toString());
        } finally {
            if (outputStreamWriter != null) {
                try {
                    outputStreamWriter.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 本地读取广告数据
     * @param context
     * @return
     */
    private String readAdFromFile(Context context) {

        // Returns "" when the file is missing or unreadable, which initAdData treats as nothing to
        // load.
        String ret = "";

        InputStream inputStream = null;
        try {
            inputStream = context.openFileInput(jsonName);

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                // Lines are joined without separators, which leaves JSON content intact.
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
                return ret;
            }
        } catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        return ret;
    }


    /**
     * 删除本地无用的广告素材
     *
     * @param adList
     */
    private void deleteOldAdFile(List<AdInfo> adList) {

        // Directory entries are compared as bare names against getAdName of each ad's image path.
        // For example, with files a.png, b.jpg and .nomedia and one ad whose image is "x/a.png",
        // only b.jpg is deleted.
        List<String> fileList = FileUtils.getAllFiles(Constants.SAVE_OPEN_AD);
        if (fileList != null && fileList.size() > 0) {
            for (int file = 0; file < fileList.size(); file++) {
                boolean have = false;
                for (int ad = 0; ad < adList.size(); ad++) {
                    String name = OpenAdDownUtil.getAdName(adList.get(ad).getImage_path());
                    AsyncBaseLogs.makeELog("匹配广告文件：" + fileList.get(file) + "====" + name);
                    if (fileList.get(file).equals(name)) {
                        have = true;
                    }
                }
                // The .nomedia marker created by startDownload is never deleted, even though no ad
                // names it.
                if (!have && !fileList.get(file).equals(".nomedia")) {
                    AsyncBaseLogs.makeELog("匹配广告文件删除：" + fileList.get(file));
                    FileUtils.deleteFile(Constants.SAVE_OPEN_AD + "/" + fileList.get(file));
                }
            }
        }
    }


    /**
     * 下载广告素材文件
     * @param adList
     */
    private void startDown(List<AdInfo> adList) {
        // The image URL is passed both as the download address and as fileName, so the local name
        // is derived from the URL itself; each download runs asynchronously.
        if (downUtil == null) {
            downUtil = new OpenAdDownUtil();
        }
        for (int i = 0; i < adList.size(); i++) {
            downUtil.startDownload(Constants.SAVE_OPEN_AD, adList.get(i).getImage_path(),
                    adList.get(i).getImage_path(), adList.get(i).getId());
        }
    }

    /**
     * 获取本地保存路径
     *
     * @param path
     * @return
     */
    private String getLocalPath(String path) {
        // Returns the absolute path of the downloaded image, or "" when it is not on disk.
        File file = new File(Constants.SAVE_OPEN_AD+"/"+OpenAdDownUtil.getAdName(path));
        if(file.exists()){
            return file.getAbsolutePath();
        }
        return "";
    }
}
