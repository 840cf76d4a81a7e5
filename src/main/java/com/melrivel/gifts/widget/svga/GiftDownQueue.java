/*
 * Keeps a bounded set of gift animation downloads running, parks the overflow in a wait list, and
 * remembers finished URLs in a persisted list. addDownTask does one of three things: it parks the
 * request when ten items are active, skips it when the URL is recorded and its file is in the
 * cache svga folder, or adds an item map to cacheLists and starts a GiftDownUtil with this object
 * as listener. The finish, failure and timeout callbacks drop the item, forward to the registered
 * callback, and post one wait-list retry to the main thread.
 */
package com.melrivel.gifts.widget.svga;

import android.os.Handler;
import android.os.Looper;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.melrivel.common.util.AppSPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GiftDownQueue implements GiftDownloadListener {
    /**
     * Field names used in every item map that addDownTask puts in cacheLists; wait-list entries
     * carry only KEY_KEY and URL_KEY.
     */
    public static String URL_KEY="url";
    public static String KEY_KEY="key";
    public static String NAME_KEY="name";
    public static String STATE_KEY="state";
    /**
     * Items with a download in flight, removed by callbacks that arrive on download threads; the
     * copy-on-write list lets addDownTask iterate while those removals happen.
     */
    private CopyOnWriteArrayList<Map<String,String>> cacheLists = new CopyOnWriteArrayList<>();
    private volatile static GiftDownQueue instance;
    //下载管理接口
    private GiftDownQueueCallBack iGiftDownQueueCallBack;
    /**
     * Persisted list of finished URLs; GiftJoinDownQueue uses the same key, so a URL finished by
     * either queue counts as cached for both.
     */
    private static String CACHE_KEY = "gift_animation";
    private static int maxDownNum = 10;
    private Handler handler;
    /**
     * Requests refused for capacity, in arrival order (with 10 items active the eleventh lands
     * here); each finish, failure or timeout takes the head on the main thread and retries it
     * through addDownTask.
     */
    private volatile CopyOnWriteArrayList<Map<String,String>> waitDownList = new CopyOnWriteArrayList<>();//模拟等待队列

    public interface GiftDownQueueCallBack{
        void finishDownLoad(File downFile, Map<String, String> currentItem);
        void failedDownload(File downFile,Map<String, String> currentItem);
        void timeOutToTen(File downFile,Map<String, String> currentItem);
    }

    private GiftDownQueue() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static GiftDownQueue getInstance() {
        if (instance == null) {
            synchronized (GiftDownQueue.class) {
                if (instance == null) {
                    instance = new GiftDownQueue();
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
        // Starts a new GiftDownUtil for each tracked item whose state is not "0", reusing the item
        // map so callbacks still remove the right entry; addDownTask stores "0" for every item it
        // adds.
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
        // Capacity is checked before the cache lookup, so with the list full even an already
        // cached URL is parked; it is skipped later when drained.
        if (cacheLists.size() >= maxDownNum) {
            AsyncBaseLogs.makeELog(getClass(),"下载任务已满："+downUrl);
            //把不能下载的项保存下来
            HashMap<String, String> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put(KEY_KEY,downKey);
            stringStringHashMap.put(URL_KEY, downUrl);
            waitDownList.add(stringStringHashMap);
            return;
        }

        //去除已经有本地缓存的信息
        if (isHasUrlCache(downUrl,downKey)){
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
        // Duplicates are judged by key only: a second request with the same key is ignored even
        // with another URL, while two keys for one URL both download to one file name.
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
        // Reads, appends to and writes back the whole persisted list; synchronized so calls on
        // this instance run one at a time.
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
        // The URL is recorded before the callback runs, so a callback that checks isHasUrlCache
        // already sees it as cached.
        addUrlCache(stringStringHashMap.get(URL_KEY),stringStringHashMap.get(KEY_KEY));
        cacheLists.remove(stringStringHashMap);
        if (iGiftDownQueueCallBack!=null) {
            iGiftDownQueueCallBack.finishDownLoad(downFile,stringStringHashMap);
        }

        // Frees one slot, so one waiting request is retried; this runs on the main thread via
        // handler, not on the download thread calling finishDownload.
        handler.post(new Runnable() {
            @Override
            public void run() {
                //下载完成的通知一次等待池
                if (waitDownList!=null && waitDownList.size()>0){
                    AsyncBaseLogs.makeELog(getClass(),"继续下载等待任务："+waitDownList.get(0).get(GiftDownQueue.URL_KEY));
                    // addDownTask runs before remove(0): if the list is still full it appends the
                    // same request at the tail, and remove(0) then drops the head, moving that
                    // request to the back.
                    addDownTask(waitDownList.get(0).get(GiftDownQueue.KEY_KEY),waitDownList.get(0).get(GiftDownQueue.URL_KEY));
                    waitDownList.remove(0);
                }
            }
        });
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
        // No URL is recorded on failure, so a later addDownTask downloads again, and a partial
        // file left on disk makes GiftDownUtil resume from its length.
        removeItem(stringStringHashMap);
        if (iGiftDownQueueCallBack!=null) {
            iGiftDownQueueCallBack.failedDownload(downFile,stringStringHashMap);
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                //下载失败后通知一次等待池
                if (waitDownList!=null && waitDownList.size()>0){
                    AsyncBaseLogs.makeELog(getClass(),"继续下载等待任务："+waitDownList.get(0).get(GiftDownQueue.URL_KEY));
                    addDownTask(waitDownList.get(0).get(GiftDownQueue.KEY_KEY),waitDownList.get(0).get(GiftDownQueue.URL_KEY));
                    waitDownList.remove(0);
                }
            }
        });

    }

    @Override
    public void timeOutToTenMinis(File downFile, Map<String, String> curretItem) {
        removeItem(curretItem);
        if (iGiftDownQueueCallBack!=null) {
            iGiftDownQueueCallBack.timeOutToTen(downFile,curretItem);
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                //下载超时后通知一次等待池
                if (waitDownList!=null && waitDownList.size()>0){
                    AsyncBaseLogs.makeELog(getClass(),"继续下载等待任务："+waitDownList.get(0).get(GiftDownQueue.URL_KEY));
                    addDownTask(waitDownList.get(0).get(GiftDownQueue.KEY_KEY),waitDownList.get(0).get(GiftDownQueue.URL_KEY));
                    waitDownList.remove(0);
                }
            }
        });

    }

    private void removeItem(Map<String, String> stringStringHashMap) {
        cacheLists.remove(stringStringHashMap);
    }

    public void unLisenter() {
        iGiftDownQueueCallBack = null;
    }
}
