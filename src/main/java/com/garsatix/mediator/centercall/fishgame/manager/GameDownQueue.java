/*
 * Process-wide queue that downloads animation files into the app cache's svga folder. In-flight
 * tasks are held as string maps (key, url, name, state) in cacheLists, and URLs of finished
 * downloads are kept in a list persisted under CACHE_KEY. addDownTask answers at once from that
 * list when the file still exists; otherwise it queues one task per key and starts a GiftDownUtil.
 * A finished download appends its URL to the persisted list and leaves the queue, while a failure
 * or timeout only leaves the queue. Results go to a per-task listener when one is given, or else
 * through this singleton to the GiftDownQueueCallBack.
 */
package com.garsatix.mediator.centercall.fishgame.manager;

import android.text.TextUtils;

import com.android.baselibrary.BaseApplication;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.gifts.widget.svga.GiftDownBean;
import com.melrivel.gifts.widget.svga.GiftDownUtil;
import com.melrivel.gifts.widget.svga.GiftDownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameDownQueue implements GiftDownloadListener {
    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance.
     */
    private volatile static GameDownQueue instance;
    /**
     * Copy-on-write lets loops over the queue run while download callbacks remove entries.
     */
    private CopyOnWriteArrayList<Map<String,String>> cacheLists = new CopyOnWriteArrayList<>();
    private GiftDownQueueCallBack iGiftDownQueueCallBack;

    /**
     * Map keys shared by the queue entries and by the maps handed to listeners.
     */
    public static String URL_KEY = "url";
    public static String NAME_KEY = "name";
    public static String KEY_KEY = "key";
    public static String STATE_KEY = "state";
    /**
     * Preference key under which the list of finished URLs is stored.
     */
    private static String CACHE_KEY = "game_animation";

    private GameDownQueue(){

    }

    public static GameDownQueue getInstance() {
        if (instance == null) {
            synchronized (GameDownQueue.class) {
                if (instance == null) {
                    instance = new GameDownQueue();
                }
            }
        }
        return instance;
    }

    public void setiGiftDownQueueCallBack(GiftDownQueueCallBack iGiftDownQueueCallBack) {
        this.iGiftDownQueueCallBack = iGiftDownQueueCallBack;
    }

    public interface GiftDownQueueCallBack{
        void finishDownLoad(File file, Map<String,String> map);
        void failedDownload(File file, Map<String,String> map);
        void timeOutToTen(File file, Map<String,String> map);
    }

    public void startDown(){
        // Only entries whose state is not "0" are restarted. addDownTask stores "0", so its
        // entries are skipped unless their state has since changed.
        for (int i = 0;i < cacheLists.size();i++) {
            Map<String,String> map = cacheLists.get(i);
            String url = map.get(URL_KEY);
            if(!TextUtils.isEmpty(url) && !map.get(STATE_KEY).equals("0")){
                creatDownLoader(url,map,null);
            }
        }
    }

    /**
     * Builds and starts one download for the entry map. A given listener gets a wrapper that
     * updates the queue and the persisted list exactly as this class's own callbacks do, then
     * forwards each event.
     */
    private GiftDownUtil creatDownLoader(final String url, Map<String,String> map, final GiftDownloadListener listener){
        GiftDownUtil giftDownUtil = new GiftDownUtil(map);
        if(null != listener){
            giftDownUtil.setListener(new GiftDownloadListener() {
                @Override
                public void startDownload() {
                    if(null != listener){
                        listener.startDownload();
                    }
                }

                @Override
                public void pauseDownload() {
                    if(null != listener){
                        listener.pauseDownload();
                    }
                }

                @Override
                public void finishDownload(File file, Map<String, String> map) {
                    addUrlCache(map.get(URL_KEY),map.get(KEY_KEY));
                    cacheLists.remove(map);
                    if(null != listener){
                        listener.finishDownload(file,map);
                    }
                }

                @Override
                public void downloadProgress(long progress) {
                    if(null != listener){
                        listener.downloadProgress(progress);
                    }
                }

                @Override
                public void failedDownload(File file, Map<String, String> map) {
                    removeItem(map);
                    if(null != listener){
                        listener.failedDownload(file,map);
                    }
                }

                @Override
                public void timeOutToTenMinis(File file, Map<String, String> map) {
                    removeItem(map);
                    if(null != listener){
                        listener.timeOutToTenMinis(file,map);
                    }
                }
            });
        }else {
            // With no per-task listener, this singleton receives the events and passes them to
            // iGiftDownQueueCallBack.
            giftDownUtil.setListener(GameDownQueue.this);
        }
        // This folder must match the path addDownTask checks for an existing file.
        giftDownUtil.initDownload(BaseApplication.getInstance().getCacheDir()+"/svga");
        giftDownUtil.startDownload(url);
        return giftDownUtil;
    }

    /**
     * The key removes duplicates among pending tasks, while the persisted cache is looked up by
     * url.
     */
    public void addDownTask(String key, final String url, GiftDownloadListener listener) {

        if (isHasUrlCache(url,key)){
            File file = new File(BaseApplication.getInstance().getCacheDir()+"/svga"+"/"+ GiftDownUtil.getGiftName(url));
            // The URL is recorded but its file is gone. The URL is dropped from the persisted list
            // and the code falls through to download again.
            if (!file.exists()){
                GiftDownBean giftDownBean = AppSPUtils.getObject(CACHE_KEY,GiftDownBean.class);
                giftDownBean.getDataList().remove(url);
                AppSPUtils.putObject(CACHE_KEY,giftDownBean);
            }else {
                String name = GiftDownUtil.getGiftName(url);
                final Map<String, String> map = new HashMap<>();
                map.put(KEY_KEY, key);
                map.put(URL_KEY, url);
                map.put(NAME_KEY, name);
                map.put(STATE_KEY, "0");
                // The cached file is reported synchronously with a new map in state "0", and
                // nothing is queued.
                if (listener != null) {
                    listener.finishDownload(file,map);
                }
                return;
            }
        }
        boolean isHasData = false;
        for (Map<String, String> map : cacheLists) {
            String mapKey = map.get(KEY_KEY);
            if (mapKey.equals(key)) {
                isHasData = true;
                break;
            }
        }
        // If a task with the same key is already pending, this call does nothing, and its listener
        // gets no events.
        if(!isHasData){
            String name = GiftDownUtil.getGiftName(url);
            final Map<String, String> map = new HashMap<>();
            map.put(KEY_KEY, key);
            map.put(URL_KEY, url);
            map.put(NAME_KEY, name);
            map.put(STATE_KEY, "0");
            cacheLists.add(map);
            creatDownLoader(url,map,listener);
        }
    }

    /**
     * synchronized so concurrent completions do not overwrite each other's read-modify-write of
     * the persisted list. A URL is appended even if it is already present.
     */
    public synchronized void addUrlCache(String url,String key){

        if (AppSPUtils.getObject(CACHE_KEY,GiftDownBean.class) != null){
            GiftDownBean giftDownBean = AppSPUtils.getObject(CACHE_KEY,GiftDownBean.class);
            giftDownBean.getDataList().add(url);
            AppSPUtils.putObject(CACHE_KEY,giftDownBean);
        }else {
            GiftDownBean giftDownBean = new GiftDownBean();
            List<String> stringList = new ArrayList<>();
            stringList.add(url);
            giftDownBean.setDataList(stringList);
            AppSPUtils.putObject(CACHE_KEY,giftDownBean);
        }
    }

    public boolean isHasUrlCache(String url,String key){
        // Reads the persisted list twice and matches on url alone.
        return AppSPUtils.getObject(CACHE_KEY,GiftDownBean.class) != null && AppSPUtils.getObject(CACHE_KEY,GiftDownBean.class).getDataList().contains(url);
    }

    public static void clearCache(){
        // Removes only the persisted URL list; files on disk and pending tasks are left as they
        // are.
        AppSPUtils.remove(CACHE_KEY);
    }

    @Override
    public void startDownload() {

    }

    @Override
    public void pauseDownload() {

    }

    @Override
    public void finishDownload(File file, Map<String, String> map) {
        // The URL is persisted before the entry leaves the queue, so a later addDownTask for it
        // finds the cached file.
        addUrlCache(map.get(URL_KEY),map.get(KEY_KEY));
        cacheLists.remove(map);
        if(null != iGiftDownQueueCallBack){
            iGiftDownQueueCallBack.finishDownLoad(file,map);
        }
    }
    private synchronized void remove (Map<String,String> map){
        cacheLists.remove(map);
    }

    @Override
    public void downloadProgress(long progress) {

    }

    @Override
    public void failedDownload(File file, Map<String, String> map) {
        // A failed entry leaves the queue without touching the persisted list, so a later
        // addDownTask retries it.
        removeItem(map);
        if(null != iGiftDownQueueCallBack){
            iGiftDownQueueCallBack.failedDownload(file,map);
        }
    }

    @Override
    public void timeOutToTenMinis(File file, Map<String, String> map) {
        // A timeout is handled like a failure, then reported through timeOutToTen.
        removeItem(map);
        if(null != iGiftDownQueueCallBack){
            iGiftDownQueueCallBack.timeOutToTen(file,map);
        }
    }

    private void removeItem(Map<String,String> map){
        cacheLists.remove(map);
    }

    public void unLisenter(){
        // Downloads already running still update the queue and the persisted list. They just
        // report to no callback.
        iGiftDownQueueCallBack = null;
    }
}
