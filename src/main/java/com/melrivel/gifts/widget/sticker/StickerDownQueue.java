/*
 * Keeps up to ten sticker downloads running at once, parks the rest in a waiting list, and records
 * finished URLs in app preferences so they are not fetched twice. addDownTask checks the limit,
 * the stored URL record and the cached file, then starts a StickerDownUtil, whose results come
 * back through this class as its StickerDownloadListener. Each finish, failure or timeout drops
 * the task from the active list and informs the optional GiftDownQueueCallBack. It then posts one
 * step to the main looper that moves the head of the waiting list into addDownTask. The class is a
 * lazily created singleton shared by all callers.
 */
package com.melrivel.gifts.widget.sticker;

import android.os.Handler;
import android.os.Looper;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.gifts.widget.svga.GiftDownBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 贴纸下载队列
 */

public class StickerDownQueue implements StickerDownloadListener {

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully built
     * object.
     */
    private volatile static StickerDownQueue instance;
    private GiftDownQueueCallBack iGiftDownQueueCallBack;
    public static String KEY_KEY = "key";
    public static String URL_KEY = "url";
    public static String NAME_KEY = "name";
    public static String STATE_KEY = "state";
    private static String CACHE_KEY = "sticker_animation";
    /**
     * Checked against cacheLists.size() in addDownTask: with 10 active tasks, the 11th goes to
     * waitDownList.
     */
    private static int maxDownNum = 10;
    /**
     * Active tasks, each with key, url, name and state entries. The same map object is handed to
     * the downloader and returned in its callbacks, so removing by that map finds the entry.
     */
    private CopyOnWriteArrayList<Map<String,String>> cacheLists = new CopyOnWriteArrayList<>();
    /**
     * Tasks refused because cacheLists was full. These maps hold only key and url and are replayed
     * through addDownTask one at a time.
     */
    private volatile CopyOnWriteArrayList<Map<String,String>> waitDownList = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper, so the waiting-list step runs on the main thread whatever thread
     * reported the result.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private StickerDownQueue(){};




    /**
     * 单例
     * @return
     */
    public static StickerDownQueue getInstance(){
        if (instance == null){
            synchronized (StickerDownQueue.class){
                if (instance == null){
                    instance = new StickerDownQueue();
                }
            }
        }
        return instance;
    }


    /**
     * 观察者
     * @param iGiftDownQueueCallBack
     */
    public void setiGiftDownQueueCallBack(GiftDownQueueCallBack iGiftDownQueueCallBack) {
        this.iGiftDownQueueCallBack = iGiftDownQueueCallBack;
    }

    /**
     * 开始下载
     */
    public void startDown(){
        for (int i = 0; i < cacheLists.size(); i++) {
            // Each pass reads entry i. Entries with state "0", the value addDownTask gives
            // new tasks, are not restarted here.
            Map<String, String> listMap = cacheLists.get(i);//获取当前一个
            String url = listMap.get(URL_KEY);
            if (null != url && url.length() > 0 && !listMap.get(STATE_KEY).equals("0")){
                creatDownLoader(url,listMap);
            }
        }
    }

    private StickerDownUtil creatDownLoader(String url,Map<String,String> listMap){
        StickerDownUtil downUtil = new StickerDownUtil(listMap);
        downUtil.setListener(this);
        // This directory plus the file name from getGiftName is the same path addDownTask checks
        // for an existing cached file.
        downUtil.initDownload(BaseApplication.getInstance().getCacheDir()+"/sticker");
        downUtil.startDownload(url);
        return downUtil;
    }

    public void addDownTask(String key ,String url){
        // The limit check comes before the cache and duplicate checks, so a parked task is only
        // examined against them when it is replayed.
        if (cacheLists.size() >= maxDownNum){
            AsyncBaseLogs.makeELog(getClass(),"下载任务已满：" + url);
            Map<String ,String> stringStringMap = new HashMap<>();
            stringStringMap.put(KEY_KEY,key);
            stringStringMap.put(URL_KEY,url);
            waitDownList.add(stringStringMap);
            return;
        }
        // The URL is on the finished list. If the file is still present there is nothing to do; if
        // it is missing, the URL is dropped from the record so the task downloads again.
        if (isHasUrlCache(url,key)){
            String cachePath = BaseApplication.getInstance().getCacheDir() + "/sticker";
            String cacheUrl = cachePath + "/" + StickerDownUtil.getGiftName(url);
            File file = new File(cacheUrl);
            if (file.exists()){
                return;
            }else{
                GiftDownBean giftDownBean = AppSPUtils.getObject(CACHE_KEY,GiftDownBean.class);
                giftDownBean.getDataList().remove(url);
                AppSPUtils.putObject(CACHE_KEY,giftDownBean);
            }
        }

        // Duplicates are found by key, not by URL: a second request with an active key is ignored.
        boolean isHas = false;
        for (Map<String ,String> stringStringMap : cacheLists) {
            if (stringStringMap.get(KEY_KEY).equals(key)){
                isHas = true;
                break;
            }
        }
        if (!isHas){
            String name = StickerDownUtil.getGiftName(url);
            Map<String ,String> stringStringMap = new HashMap<>();
            stringStringMap.put(KEY_KEY,key);
            stringStringMap.put(URL_KEY,url);
            stringStringMap.put(NAME_KEY,name);
            // State "0" marks a task started here; startDown skips such entries.
            stringStringMap.put(STATE_KEY,"0");
            cacheLists.add(stringStringMap);
            creatDownLoader(url,stringStringMap);
        }
    }

    /**
     * Synchronized so two concurrent calls do not read the same stored bean and overwrite each
     * other's URL. The first URL ever recorded creates the bean with a one-item list.
     */
    public synchronized void addUrlCache(String url ,String key){
        if (AppSPUtils.getObject(CACHE_KEY,GiftDownBean.class) != null){
            GiftDownBean giftDownBean = AppSPUtils.getObject(CACHE_KEY,GiftDownBean.class);
            giftDownBean.getDataList().add(url);
            AppSPUtils.putObject(CACHE_KEY,giftDownBean);
        }else{
            GiftDownBean bean = new GiftDownBean();
            List<String> list = new ArrayList<>();
            list.add(url);
            bean.setDataList(list);
            AppSPUtils.putObject(CACHE_KEY,bean);
        }
    }

    /**
     * Reads the stored bean and tests list membership; with no bean stored, no URL counts as
     * finished.
     */
    public boolean isHasUrlCache(String url,String key){
        if (AppSPUtils.getObject(CACHE_KEY,GiftDownBean.class) != null){
            return AppSPUtils.getObject(CACHE_KEY,GiftDownBean.class).getDataList().contains(url);
        }else {
            return false;
        }
    }

    /**
     * 删除
     */
    public static void clearCache(){
        // After this, isHasUrlCache is false for every URL, so addDownTask starts a downloader
        // again, which resumes from any file length already on disk.
        AppSPUtils.remove(CACHE_KEY);
    }

    @Override
    public void finishDownload(File file,Map<String,String> listMap) {
        // Runs on OkHttp's callback thread. The URL is recorded before the task leaves cacheLists,
        // so an addDownTask for it at any moment sees either the active entry or the record.
        addUrlCache(listMap.get(URL_KEY),listMap.get(KEY_KEY));
        cacheLists.remove(listMap);
        if (iGiftDownQueueCallBack != null){
            iGiftDownQueueCallBack.finishDownLoad(file,listMap);//文件下载结果回调
        }
        //当前任务结束之后，需要从等待队列首位继续下载
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (waitDownList != null && waitDownList.size() > 0){
                    AsyncBaseLogs.makeELog(getClass(),"继续下载等待任务：" + waitDownList.get(0).get(URL_KEY));
                    // addDownTask runs before remove(0). If cacheLists is still full, the head is
                    // appended to the end of waitDownList and then removed from the front, so it
                    // moves to the back.
                    addDownTask(waitDownList.get(0).get(KEY_KEY),waitDownList.get(0).get(URL_KEY));
                    waitDownList.remove(0);
                }
            }
        });
    }

    private synchronized void remove(Map<String,String> listMap){
        cacheLists.remove(listMap);
    }

    @Override
    public void failedDownload(File file,Map<String,String> listMap) {
        // A failed task is not recorded as finished, so a later addDownTask retries it, resuming
        // from the partial file.
        removeItem(listMap);
        if (iGiftDownQueueCallBack != null){
            iGiftDownQueueCallBack.failedDownload(file,listMap);
        }
        //当前任务结束之后，需要从等待队列首位继续下载
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (waitDownList != null && waitDownList.size() > 0){
                    AsyncBaseLogs.makeELog(getClass(),"继续下载等待任务：" + waitDownList.get(0).get(URL_KEY));
                    addDownTask(waitDownList.get(0).get(KEY_KEY),waitDownList.get(0).get(URL_KEY));
                    waitDownList.remove(0);
                }
            }
        });
    }

    @Override
    public void timeOutToTenMinis(File file, final Map<String,String> listMap) {
        // Called from the downloader's timer on its handler's looper. The task leaves cacheLists,
        // which frees a slot for a waiting task.
        removeItem(listMap);
        if (iGiftDownQueueCallBack != null){
            iGiftDownQueueCallBack.timeOutToTen(file,listMap);
        }
        //当前任务结束之后，需要从等待队列首位继续下载
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (waitDownList != null && waitDownList.size() > 0){
                    AsyncBaseLogs.makeELog(getClass(),"继续下载等待任务：" + waitDownList.get(0).get(URL_KEY));
                    addDownTask(waitDownList.get(0).get(KEY_KEY),waitDownList.get(0).get(URL_KEY));
                    waitDownList.remove(0);
                }
            }
        });
    }

    private void removeItem(final Map<String,String> listMap){cacheLists.remove(listMap);}

    /**
     * 解除监听
     */
    public void unLisenter(){
        // Downloads and the waiting list keep running; only the outer notifications stop.
        this.iGiftDownQueueCallBack = null;
    }

    /**
     * Start, progress and pause reports from the downloader are ignored here.
     */
    @Override
    public void startDownload() {

    }

    @Override
    public void downloadProgress(long progress) {
    }

    @Override
    public void pauseDownload() {
    }

    /**
     * Outer observer set through setiGiftDownQueueCallBack. Each method runs on the thread that
     * reported the result, which is not necessarily the main thread.
     */
    public interface GiftDownQueueCallBack{
        void finishDownLoad(File file,Map<String,String> listMap);
        void failedDownload(File file,Map<String,String> listMap);
        void timeOutToTen(File file,Map<String,String> listMap);
    }
}
