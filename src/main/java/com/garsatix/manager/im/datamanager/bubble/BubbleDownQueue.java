/*
 * Singleton queue that downloads bubble files into the app cache under bubble/<id>/release and
 * records finished URLs in one shared-preferences object stored under "msg_bubble". addDownTask
 * skips a recorded URL whose file still exists, drops the record if the file is gone, skips keys
 * already in flight, and otherwise starts a BubbleDownUtil with this queue as its listener.
 * Success records the URL and removes the task map; failure and timeout only remove it; each
 * outcome is then forwarded to the optional BubbleDownQueueCallBack. The same task map object is
 * shared with the downloader, and removal from cacheLists depends on that shared reference.
 */
package com.garsatix.manager.im.datamanager.bubble;

import android.text.TextUtils;

import com.android.baselibrary.BaseApplication;
import com.melrivel.common.entity.conversation.BubbleListBean;
import com.melrivel.common.util.AppSPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BubbleDownQueue implements BubbleDownloadListener {

    private static volatile BubbleDownQueue instance;
    /**
     * In-flight task maps, each holding id, key, url, name and state under the static key
     * constants; the copy-on-write list lets download callbacks from OkHttp and Handler threads
     * remove entries while another thread iterates.
     */
    private CopyOnWriteArrayList<Map<String,String>> cacheLists = new CopyOnWriteArrayList<>();
    private BubbleDownQueueCallBack iBubbleDownQueueCallBack;
    private static String CACHE_KEY = "msg_bubble";
    public static String KEY_KEY = "key";
    public static String URL_KEY = "url";
    public static String STATE_KEY = "state";
    public static String ID_KEY = "id";
    public static String NAME_KEY = "name";

    /**
     * Double-checked locking; the volatile field makes the fully constructed instance visible to
     * other threads.
     */
    public static BubbleDownQueue getInstance() {
        if (instance == null) {
            synchronized (BubbleDownQueue.class) {
                if (instance == null) {
                    instance = new BubbleDownQueue();
                }
            }
        }
        return instance;
    }

    private BubbleDownQueue() {
    }

    public void setBubbleDownQueueCallBack(BubbleDownQueueCallBack listener){
        this.iBubbleDownQueueCallBack = listener;
    }

    /**
     * Restarts stored tasks, skipping those with an empty url, state "0", or an empty key; the id
     * string was stored by String.valueOf(int), so Integer.valueOf parses it back.
     */
    public void startDown(){
        for (int index = 0;index < cacheLists.size();index++){
            Map<String,String> currentItem = cacheLists.get(index);
            String url = currentItem.get(URL_KEY);
            if (url == null || url.length() <= 0 || currentItem.get(STATE_KEY).equals("0") )continue;
            String name = currentItem.get(KEY_KEY);
            String id = currentItem.get(ID_KEY);

            if(TextUtils.isEmpty(name))continue;
            creatDownLoader(Integer.valueOf(id),url,currentItem,name);
        }
    }

    private BubbleDownUtil creatDownLoader(int id, String url, Map<String, String> item,String name) {
        BubbleDownUtil bubbleDownUtil = new BubbleDownUtil(item);
        bubbleDownUtil.setListener(this);
        // The downloader receives a directory, e.g. id 7 gives <cacheDir>/bubble/7/release, and
        // appends the file name itself.
        String filePath = BaseApplication.getInstance().getCacheDir() + "/bubble/" + id + "/" + BubbleDownUtil.getSystemString();
        bubbleDownUtil.initDownload(filePath);
        bubbleDownUtil.startDownload(id,url,name);
        return bubbleDownUtil;
    }

    /**
     * 添加下载任务
     * @param url （下载链接）
     * @param name （保存的文件名）
     */
    public void addDownTask(int id,String key,String url,String name) {
        if (isHasUrlCache(url, key)){
            // Must build the same path as creatDownLoader plus getFileName, otherwise a finished
            // file is never found and is fetched again.
            String filePath = BaseApplication.getInstance().getCacheDir() + "/bubble/" + id + "/" + BubbleDownUtil.getSystemString() + "/" + BubbleDownUtil.getFileName(url,name);
            File file = new File(filePath);
            if (file.exists()){
                return;
            }else{
                // The record exists (checked just above) but its file is gone, so the URL is
                // dropped and the task below downloads it again.
                BubbleDownBean bubbleDownBean = AppSPUtils.getObject(CACHE_KEY, BubbleDownBean.class);
                bubbleDownBean.getDataList().remove(url);
                AppSPUtils.putObject(CACHE_KEY,bubbleDownBean);
            }
        }
        // Deduplicates by key, not URL, so two keys with the same URL start two downloads.
        boolean isHasCache = false;
        for (Map<String,String> curretDownItem:cacheLists){
            if (curretDownItem.get(KEY_KEY).equals(key)){
                isHasCache = true;
                break;
            }
        }
        if (!isHasCache){
            String extension = BubbleDownUtil.getFileName(url,name);
            Map<String,String> currentItem = new HashMap<>();
            currentItem.put(ID_KEY,String.valueOf(id));
            currentItem.put(KEY_KEY,key);
            currentItem.put(URL_KEY,url);
            currentItem.put(NAME_KEY,extension);
            currentItem.put(STATE_KEY,"0");
            cacheLists.add(currentItem);
            creatDownLoader(id,url,currentItem,name);
        }
    }

    /**
     * Read-modify-write of the stored URL list; synchronized so concurrent finish callbacks do not
     * overwrite each other's additions.
     */
    public synchronized void addUrlCache(String url,String key){
        if (AppSPUtils.getObject(CACHE_KEY, BubbleListBean.class) != null){
            BubbleDownBean bubbleBean = AppSPUtils.getObject(CACHE_KEY, BubbleDownBean.class);
            bubbleBean.getDataList().add(url);
            AppSPUtils.putObject(CACHE_KEY,bubbleBean);
        }else{
            BubbleDownBean bubbleDownBean = new BubbleDownBean();
            List<String> dataList = new ArrayList<>();
            dataList.add(url);
            bubbleDownBean.setDataList(dataList);
            AppSPUtils.putObject(CACHE_KEY,bubbleDownBean);
        }
    }

    public boolean isHasUrlCache(String url,String key){
        return  AppSPUtils.getObject(CACHE_KEY, BubbleDownBean.class) !=null && AppSPUtils.getObject(CACHE_KEY, BubbleDownBean.class).getDataList().contains(url);
    }

    /**
     * Only the URL record is removed; files stay on disk, and a later download resumes from their
     * length, which BubbleDownUtil treats as finished on a 416 reply.
     */
    public static void clearCache(){
        AppSPUtils.remove(CACHE_KEY);
    }

    @Override
    public void startDownload() {

    }

    @Override
    public void finishDownload(int id,File file, Map<String, String> item) {
        // The URL is recorded before the task is removed, so the next addDownTask sees it as
        // cached.
        addUrlCache(item.get(URL_KEY),item.get(KEY_KEY));
        cacheLists.remove(item);
        if (iBubbleDownQueueCallBack != null){
            iBubbleDownQueueCallBack.finishDownLoad(id,file,item);
        }
    }

    private synchronized void remove(Map<String, String> item) {
        cacheLists.remove(item);
    }

    @Override
    public void failedDownload(File file, Map<String, String> item) {
        // The URL is not recorded on failure, so a later addDownTask for the same key retries.
        removeItem(item);
        if (iBubbleDownQueueCallBack != null){
            iBubbleDownQueueCallBack.failedDownload(file,item);
        }
    }

    @Override
    public void downloadProgress(long totalNum) {

    }

    @Override
    public void pauseDownload() {

    }

    @Override
    public void timeOutToTenMinis(File file, Map<String, String> item) {
        removeItem(item);
        if (iBubbleDownQueueCallBack != null){
            iBubbleDownQueueCallBack.timeOutToTen(file,item);
        }
    }

    private void removeItem(Map<String, String> item) {
        cacheLists.remove(item);
    }

    /**
     * Only detaches the outer callback; running downloads still finish and still update the record
     * and cacheLists.
     */
    public void unLisenter(){
        iBubbleDownQueueCallBack = null;
    }

    public interface BubbleDownQueueCallBack{
        void finishDownLoad(int id,File file,Map<String, String> item);
        void failedDownload(File file,Map<String, String> item);
        void timeOutToTen(File file,Map<String, String> item);
    }
}
