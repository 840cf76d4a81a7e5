/*
 * Starts gift animation downloads with no cap or wait list and records finished URLs in the same
 * persisted list as GiftDownQueue. addDownTask skips a URL that is recorded and whose file is
 * present. Otherwise it adds an item map keyed by downKey to cacheLists and starts a GiftDownUtil
 * with this object as listener. The finish, failure and timeout callbacks remove the item and
 * forward to the registered callback; only finish records the URL.
 */
package com.melrivel.gifts.widget.svga;

import com.android.baselibrary.BaseApplication;
import com.melrivel.common.util.AppSPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GiftJoinDownQueue implements GiftDownloadListener {
    public static String URL_KEY="url";
    public static String KEY_KEY="key";
    public static String NAME_KEY="name";
    public static String STATE_KEY="state";
    /**
     * Items with a download in flight; nothing limits its size, so every new key starts a download
     * at once.
     */
    private CopyOnWriteArrayList<Map<String,String>> cacheLists = new CopyOnWriteArrayList<>();
    private volatile static GiftJoinDownQueue instance;
    //下载管理接口
    private GiftDownQueueCallBack iGiftDownQueueCallBack;
    /**
     * Same key as GiftDownQueue, so both queues read and append one shared list of finished URLs.
     */
    private static String CACHE_KEY = "gift_animation";

    public interface GiftDownQueueCallBack{
        void finishDownLoad(File downFile, Map<String, String> currentItem);
        void failedDownload(File downFile,Map<String, String> currentItem);
        void timeOutToTen(File downFile,Map<String, String> currentItem);
    }

    /**
     * No Handler is created; callbacks here run on whichever thread GiftDownUtil reports from.
     */
    private GiftJoinDownQueue() {
    }

    public static GiftJoinDownQueue getInstance() {
        if (instance == null) {
            synchronized (GiftJoinDownQueue.class) {
                if (instance == null) {
                    instance = new GiftJoinDownQueue();
                }
            }
        }
        return instance;
    }

    public void setiGiftDownQueueCallBack(GiftDownQueueCallBack iGiftDownQueueCallBack) {
        this.iGiftDownQueueCallBack = iGiftDownQueueCallBack;
    }

    /**
     * 为队列中状态不是"0"的任务重新创建下载
     */
    public void startDown() {
        // Restarts tracked items whose state is not "0", reusing their maps; addDownTask stores
        // "0" for every item it adds.
        for (int i = 0; i < cacheLists.size(); i++) {
            Map<String, String> stringMap = cacheLists.get(i);
            String downUrl = stringMap.get(URL_KEY);
            if (downUrl != null && downUrl.length() > 0) {
                if (!stringMap.get(STATE_KEY).equals("0")) {
                    creatDownLoader(downUrl, stringMap);
                }
            }
        }
    }

    /**
     * 创建下载器并开始下载
     * @param downUrl 文件地址
     * @param item 下载对象标志
     */
    private GiftDownUtil creatDownLoader(String downUrl, Map<String, String> item) {
        GiftDownUtil mDownloader = new GiftDownUtil(item);
        mDownloader.setListener(this);
        String savePath = BaseApplication.getInstance().getCacheDir() + "/svga";
        mDownloader.initDownload(savePath);
        mDownloader.startDownload(downUrl);
        return mDownloader;
    }

    /**
     *
     * @param downKey 下载信息标志
     * @param downUrl 下载文件地址
     */
    public void addDownTask(String downKey, String downUrl) {
        //去除已经有本地缓存的信息
        if (isHasUrlCache(downUrl,downKey)){
            // A recorded URL whose file is missing from the svga folder is dropped from the
            // persisted list and downloaded again.
            String pathUrl = BaseApplication.getInstance().getCacheDir() + "/svga";
            File file = new File(pathUrl+"/"+GiftDownUtil.getGiftName(downUrl));
            boolean exists = file.exists();
            if (exists){
                return;
            }else {
                GiftDownBean item = AppSPUtils.getObject(CACHE_KEY, GiftDownBean.class);
                item.getDataList().remove(downUrl);
                AppSPUtils.putObject(CACHE_KEY,item);
            }
        }

        //去除重复的
        boolean exist = false;
        // Duplicates are judged by key only, so the same URL under two keys is downloaded twice
        // into one file name.
        for (Map<String, String> stringMap : cacheLists) {
            if (stringMap.get(KEY_KEY).equals(downKey)) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            String giftName = GiftDownUtil.getGiftName(downUrl);
            HashMap<String, String> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put(KEY_KEY,downKey);
            stringStringHashMap.put(URL_KEY, downUrl);
            stringStringHashMap.put(NAME_KEY, giftName);
            stringStringHashMap.put(STATE_KEY, "0");
            cacheLists.add(stringStringHashMap);
            creatDownLoader(downUrl, stringStringHashMap);
        }
    }

    /**
     * 添加下载完成的缓存
     */
    public synchronized void addUrlCache(String downUrl,String downKey){
        // Read-modify-write of the whole persisted list; the URL is appended even if already
        // present.
        if (AppSPUtils.getObject(CACHE_KEY,GiftDownBean.class) != null){
            GiftDownBean item = AppSPUtils.getObject(CACHE_KEY,GiftDownBean.class);
            item.getDataList().add(downUrl);
            AppSPUtils.putObject(CACHE_KEY,item);
        }else {
            GiftDownBean downBean = new GiftDownBean();
            List<String> stringList = new ArrayList<>();
            stringList.add(downUrl);
            downBean.setDataList(stringList);
            AppSPUtils.putObject(CACHE_KEY,downBean);
        }
    }

    /**
     * 是否存在已下载的地址
     */
    public boolean isHasUrlCache(String downUrl,String downKey){
        if (AppSPUtils.getObject(CACHE_KEY,GiftDownBean.class) != null && AppSPUtils.getObject(CACHE_KEY,GiftDownBean.class).getDataList().contains(downUrl)){
            return true;
        }
        return false;
    }

    public static void clearCache(){
        AppSPUtils.remove(CACHE_KEY);
    }

    @Override
    public void pauseDownload() {

    }

    /**
     * 下载完成回调
     * @param downFile 下载完成的文件
     * @param stringStringHashMap 下载信息
     */
    @Override
    public void finishDownload(File downFile, Map<String, String> stringStringHashMap) {
        // Records the URL before the callback, so the callback sees it as cached; there is no wait
        // list to drain here.
        addUrlCache(stringStringHashMap.get(URL_KEY),stringStringHashMap.get(KEY_KEY));
        cacheLists.remove(stringStringHashMap);
        if (iGiftDownQueueCallBack!=null) {
            iGiftDownQueueCallBack.finishDownLoad(downFile,stringStringHashMap);
        }
    }


    private synchronized void remove(Map<String, String> object) {
        cacheLists.remove(object);
    }

    @Override
    public void startDownload() {

    }

    @Override
    public void downloadProgress(long currentProgress) {

    }

    @Override
    public void failedDownload(File downFile,Map<String, String> stringStringHashMap) {
        // Failure and timeout leave the URL unrecorded, so a later addDownTask retries and
        // GiftDownUtil resumes from any partial file.
        removeItem(stringStringHashMap);
        if (iGiftDownQueueCallBack!=null) {
            iGiftDownQueueCallBack.failedDownload(downFile,stringStringHashMap);
        }
    }

    @Override
    public void timeOutToTenMinis(File downFile, Map<String, String> curretItem) {
        removeItem(curretItem);
        if (iGiftDownQueueCallBack!=null) {
            iGiftDownQueueCallBack.timeOutToTen(downFile,curretItem);
        }

    }

    private void removeItem(Map<String, String> stringStringHashMap) {
        cacheLists.remove(stringStringHashMap);
    }

    /**
     * Only stops forwarding; running downloads still leave cacheLists, and finished ones are still
     * recorded.
     */
    public void unLisenter() {
        iGiftDownQueueCallBack = null;
    }
}
