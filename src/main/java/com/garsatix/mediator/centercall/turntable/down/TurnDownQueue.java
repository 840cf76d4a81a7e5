/*
 * Queues prize image downloads and remembers which URLs have finished. addDownTask checks a
 * persisted URL list stored under turn_animation and drops a URL whose file has gone from
 * cacheDir/turn. It then starts a TurnDownUtil for any key not already in cacheLists. Results
 * return through the GiftDownloadListener methods: success appends the URL to the persisted list,
 * each outcome removes the entry from cacheLists, and each is forwarded to an optional
 * GiftDownQueueCallBack.
 */
package com.garsatix.mediator.centercall.turntable.down;

import com.android.baselibrary.BaseApplication;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.gifts.widget.svga.GiftDownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 转盘图片下载队列
 */
public class TurnDownQueue implements GiftDownloadListener {

    private static volatile TurnDownQueue instance = null;
    /**
     * Holds in-flight tasks, one map per key with key, url, name and state. Copy-on-write lets
     * download callbacks remove entries while addDownTask iterates over a snapshot.
     */
    private CopyOnWriteArrayList<Map<String, String>> cacheLists = new CopyOnWriteArrayList<>();
    private GiftDownQueueCallBack iGiftDownQueueCallBack;

    /**
     * Preferences key of the TurnDownBean whose dataList holds the URLs that finished downloading.
     */
    private static String CACHE_KEY = "turn_animation";

    /**
     * Map keys used in each task entry; TurnDownUtil reads KEY_KEY for its timeout log.
     */
    public static String KEY_KEY = "key";
    public static String URL_KEY = "url";
    public static String NAME_KEY = "name";
    public static String STATE_KEY = "state";

    private TurnDownQueue() {
    }

    /**
     * Double-checked locking on a volatile field, so the instance is created once even under
     * concurrent first calls.
     */
    public static TurnDownQueue getInstance() {
        if (null == instance) {
            synchronized (TurnDownQueue.class) {
                if (null == instance) {
                    instance = new TurnDownQueue();
                }
            }
        }
        return instance;
    }

    public void setiGiftDownQueueCallBack(GiftDownQueueCallBack iGiftDownQueueCallBack) {
        this.iGiftDownQueueCallBack = iGiftDownQueueCallBack;
    }

    /**
     * Starts each entry that has a non-empty URL and a state other than "0". Entries from
     * addDownTask carry "0" because they were started on insert, so they are skipped here.
     */
    public void startDown() {
        for (int i = 0; i < cacheLists.size(); i++) {
            Map<String, String> curretItem = cacheLists.get(i);
            String url = curretItem.get(URL_KEY);

            if (url != null && url.length() > 0) {
                if (curretItem.get(STATE_KEY).equals("0")) {
                    continue;
                }
                creatDownLoader(url, curretItem);
            }
        }
    }

    /**
     * Each task gets its own TurnDownUtil reporting back to this queue; the target folder is
     * created before the request is sent.
     */
    private TurnDownUtil creatDownLoader(String url, Map<String, String> curretItem) {
        TurnDownUtil downUtil = new TurnDownUtil(curretItem);
        downUtil.setListener(this);
        downUtil.initDownload(BaseApplication.getInstance().getCacheDir() + "/turn");
        downUtil.startDownload(url);
        return downUtil;
    }

    /**
     * 添加下载任务
     */
    public void addDownTask(String key, String url) {
        //判断缓存中是否含有该地址
        if (isHasUrlCache(url, key)) {
            //文件已不存在时从缓存列表中移除该地址
            String catePath = BaseApplication.getInstance().getCacheDir() + "/turn";
            // The name comes from getTurnName, so the same URL always maps to the same path under
            // cacheDir/turn.
            String nameCache = catePath + "/" + TurnDownUtil.getTurnName(url);
            File file = new File(nameCache);
            // A recorded URL whose file still exists means the image is ready, so nothing is
            // queued.
            if (file.exists()) {
                return;
            }else{
                TurnDownBean giftDownBean = AppSPUtils.getObject(CACHE_KEY,TurnDownBean.class);
                // Drops the stale URL so the download below runs again; finishDownload adds it
                // back on success.
                giftDownBean.getDataList().remove(url);
                AppSPUtils.putObject(CACHE_KEY,giftDownBean);
            }
        }

        // Duplicates are detected by key, not URL: a second call for a queued id is ignored even
        // if its URL differs.
        boolean ishas = false;
        for (Map<String, String> map : cacheLists) {
            String str = map.get(KEY_KEY);
            if (str.equals(key)) {
                ishas = true;
                break;
            }
        }
        if (!ishas) {
            String path = TurnDownUtil.getTurnName(url);
            Map<String, String> item = new HashMap<>();
            item.put(KEY_KEY, key);
            item.put(URL_KEY, url);
            item.put(NAME_KEY, path);
            // "0" marks the entry as already started, which makes startDown skip it.
            item.put(STATE_KEY, "0");

            cacheLists.add(item);
            creatDownLoader(url, item);
        }
    }

    /**
     * 缓存下载地址
     */
    public synchronized void addUrlCache(String url,String key) {
        // Synchronized so two downloads finishing together cannot both read, append and write the
        // stored list and lose one URL. A URL is appended without checking whether it is already
        // there.
        if (null != AppSPUtils.getObject(CACHE_KEY,TurnDownBean.class)){
            TurnDownBean giftDownBean = AppSPUtils.getObject(CACHE_KEY,TurnDownBean.class);
            List<String> urlCache = giftDownBean.getDataList();
            urlCache.add(url);
            AppSPUtils.putObject(CACHE_KEY,giftDownBean);
        }else{
            TurnDownBean giftDownBean = new TurnDownBean();
            List<String> urlCache = new ArrayList<>();
            urlCache.add(url);
            giftDownBean.setDataList(urlCache);
            AppSPUtils.putObject(CACHE_KEY,giftDownBean);
        }
    }

    /**
     * True only when a list is stored and holds the exact URL string; the key argument plays no
     * part.
     */
    public boolean isHasUrlCache(String url, String key) {
        return null != AppSPUtils.getObject(CACHE_KEY,TurnDownBean.class) && AppSPUtils.getObject(CACHE_KEY,TurnDownBean.class).getDataList().contains(url);
    }

    public String getCacheImage(String url) {
        String catePath = BaseApplication.getInstance().getCacheDir() + "/turn";
        String namePath = catePath + "/" + TurnDownUtil.getTurnName(url);
        File file = new File(namePath);
        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            return "";
        }
    }

    /**
     * 清除缓存
     */
    public static void clearCache() {
        // Forgets which URLs finished but leaves the files on disk; the next addDownTask for a key
        // queues it again.
        AppSPUtils.remove(CACHE_KEY);
    }

    @Override
    public void startDownload() {

    }

    /**
     * Runs on the OkHttp callback thread after the body is written; the URL is persisted before
     * the entry leaves cacheLists.
     */
    @Override
    public void finishDownload(File desFi, Map<String, String> curretItem) {
        //缓存下载地址
        addUrlCache(curretItem.get(URL_KEY) , curretItem.get(KEY_KEY));
        cacheLists.remove(curretItem);
        if (null != iGiftDownQueueCallBack) {
            iGiftDownQueueCallBack.finishDownLoad(desFi, curretItem);
        }
    }

    private synchronized void remove(Map<String, String> curretItem) {
        cacheLists.remove(curretItem);
    }

    @Override
    public void failedDownload(File file , Map<String, String> curretItem) {
        // Failure only drops the in-memory entry, so the next addDownTask for the same key starts
        // over.
        removeItem(curretItem);
        if (null != iGiftDownQueueCallBack) {
            iGiftDownQueueCallBack.failedDownload(file,curretItem);
        }
    }

    /**
     * Fired by TurnDownUtil's handler when the timeout passes. The request keeps running, so a
     * late finishDownload can still record the URL.
     */
    @Override
    public void timeOutToTenMinis(File file , Map<String, String> curretItem) {
        removeItem(curretItem);
        if (null != iGiftDownQueueCallBack) {
            iGiftDownQueueCallBack.timeOutToTen(file, curretItem);
        }
    }

    private void removeItem(Map<String, String> curretItem) {
        cacheLists.remove(curretItem);
    }

    @Override
    public void pauseDownload() {

    }

    @Override
    public void downloadProgress(long progress) {

    }

    /**
     * 下载队列的监听
     */
    public interface GiftDownQueueCallBack {

        void finishDownLoad(File desFi, Map<String, String> curretItem);

        void failedDownload(File file , Map<String, String> curretItem);

        void timeOutToTen(File file , Map<String, String> curretItem);
    }

    /**
     * Detaches the outside callback; the queue keeps downloading and recording URLs.
     */
    public void unLisenter() {
        this.iGiftDownQueueCallBack = null;
    }
}
