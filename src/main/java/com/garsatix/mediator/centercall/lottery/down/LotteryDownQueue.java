/*
 * Keeps one shared queue of lottery animation downloads into the app cache's "lottery" directory,
 * with at most ten running at once. addDownTask starts a LotteryDownUtil for each new key, or
 * parks the request in a waiting list while ten are active. Each finished, failed or timed-out
 * download removes its entry from the active list and posts startNextWaitTask to the main thread
 * to pull waiting requests in. URLs of completed downloads are persisted through AppSPUtils under
 * one key, and that record plus the file on disk decide whether a URL is fetched again.
 */
package com.garsatix.mediator.centercall.lottery.down;

import android.os.Handler;
import android.os.Looper;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.FileUtils;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.gifts.widget.svga.GiftDownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LotteryDownQueue  implements GiftDownloadListener {

    private static String CACHE_KEY="lottery_animation";
    /**
     * volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile LotteryDownQueue instance;

    private GiftDownQueueCallBack iGiftDownQueueCallBack;
    //缓存下载数据列表
    private CopyOnWriteArrayList<Map<String,String>> cacheLists=new CopyOnWriteArrayList<>();
    //缓存最大数量
    private static int maxDownNum=10;

    public static  String KEY_KEY ="key";
    public static  String NAME_KEY="name";
    public static  String URL_KEY="url";
    public static  String STATE_KEY="state";

    /**
     * Requests that arrived while the active list was full; each holds only key and URL and is
     * replayed through addDownTask in arrival order.
     */
    private volatile CopyOnWriteArrayList<Map<String,String>> waitDownList=new CopyOnWriteArrayList<>();

    /**
     * Bound to the main looper so the follow-up in each completion callback runs on the main
     * thread, not on the network or timer thread that reported it.
     */
    private Handler handler=new Handler(Looper.getMainLooper());

    private LotteryDownQueue(){

    }

    public static  LotteryDownQueue getInstance(){
        if (instance==null){
            synchronized (LotteryDownQueue.class){
                if (instance==null){
                    instance=new LotteryDownQueue();
                }
            }
        }
        return instance;
    }

    public void setiGiftDownQueueCallBack(GiftDownQueueCallBack iGiftDownQueueCallBack) {
        this.iGiftDownQueueCallBack = iGiftDownQueueCallBack;
    }

    //开始下载
    public void startDown(){
        // Only entries whose state is not "0" are started again; entries created by addDownTask
        // carry "0", and the state value must be present or equals throws.
        for (int i = 0; i < cacheLists.size(); i++) {
            Map<String,String> currentItem=cacheLists.get(i);
            String url=currentItem.get(URL_KEY);
            if(url!=null&&url.length()>0&&!currentItem.get(STATE_KEY).equals("0")) {
                 creatDownLoader(url,currentItem);
            }
        }
    }

    private LotteryDownUtil creatDownLoader(String url,Map<String,String> currentItem){
        LotteryDownUtil lotteryDownUtil=new LotteryDownUtil(currentItem);
        lotteryDownUtil.setListener(this);
        // Every loader gets the same directory and names its file with getLotteryName, so two URLs
        // ending in the same file name write to one file.
        lotteryDownUtil.initDownload(BaseApplication.getInstance().getCacheDir()+"/lottery");
        lotteryDownUtil.startDownload(url);
        return lotteryDownUtil;
    }

    public void addDownTask(String key, String url){
        // The limit is checked before any cache lookup, so a request is parked even if its file
        // already exists; startNextWaitTask sorts that out later.
        if(cacheLists.size()>=maxDownNum){
            AsyncBaseLogs.makeELog(getClass(),"下载任务已满："+url);
            Map<String,String> temp=new HashMap<>();
            temp.put(KEY_KEY,key);
            temp.put(URL_KEY,url);
            waitDownList.add(temp);
        }else {
            // A recorded URL whose file still exists needs no work; if the file has gone, the URL
            // is dropped from the record so it is recorded again when the new download finishes.
            if (isHasUrlCache(url,key)) {
                String lotteryCacheFilePath = BaseApplication.getInstance().getCacheDir() + "/lottery";
                String lotteryLocalName = LotteryDownUtil.getLotteryName(url);
                String cacheFile = lotteryCacheFilePath + "/" + lotteryLocalName;
                File temp = new File(cacheFile);
                if (temp.exists()) {
                    return;
                } else {
                    LotteryDownBean lotteryDownBean = AppSPUtils.getObject(CACHE_KEY,LotteryDownBean.class);
                    lotteryDownBean.getDataList().remove(url);
                    AppSPUtils.putObject(CACHE_KEY,lotteryDownBean);
                }
            }
            boolean isExists=false;
            // Duplicates are judged by key, not URL: a second request for a key already
            // downloading is ignored.
            for (Map<String,String> item:cacheLists){
                if(item.get(KEY_KEY).equals(key)){
                    isExists=true;
                    break;
                }
            }
            if(!isExists){
                String fileName=LotteryDownUtil.getLotteryName(url);
                Map<String,String> temp=new HashMap<>();
                temp.put(KEY_KEY,key);
                temp.put(URL_KEY,url);
                temp.put(NAME_KEY,fileName);
                temp.put(STATE_KEY,"0");
                cacheLists.add(temp);
                creatDownLoader(url,temp);
            }
        }
    }

    //添加已下载的数据地址
    public synchronized void addUrlCache(String url,String fileName){
        // Reads the persisted record, appends the URL even if already present, and writes the
        // whole record back; synchronized so two calls here do not interleave their read and
        // write.
        if (AppSPUtils.getObject(CACHE_KEY,LotteryDownBean.class)!=null){
            LotteryDownBean lotteryDownBean = AppSPUtils.getObject(CACHE_KEY,LotteryDownBean.class);
            lotteryDownBean.getDataList().add(url);
            AppSPUtils.putObject(CACHE_KEY,lotteryDownBean);
        }else {
            LotteryDownBean lotteryDownBean = new LotteryDownBean();
            List<String> dataList = new ArrayList<>();
            dataList.add(url);
            lotteryDownBean.setDataList(dataList);
            AppSPUtils.putObject(CACHE_KEY,lotteryDownBean);
        }

    }

    //判断是否包含这个地址
    public boolean isHasUrlCache(String url,String fileName){
        // True only when a record exists and its list holds the exact URL string.
        if (AppSPUtils.getObject(CACHE_KEY,LotteryDownBean.class)!=null&&AppSPUtils.getObject(CACHE_KEY,LotteryDownBean.class).getDataList().contains(url)){
            return true;
        }else {
            return false;
        }

    }

    /**
     *获取本地是否有动画缓存，有返回缓存路径，没有返回空字符串
     */
    public String getCacheImage(String url){
        String lotteryCacheFilePath = BaseApplication.getInstance().getCacheDir() + "/lottery";
        String lotteryLocalName = LotteryDownUtil.getLotteryName(url);
        String cacheFile = lotteryCacheFilePath +"/"+ lotteryLocalName;
        File tempFile = new File(cacheFile);
        //判断缓存是否有对应的格式
        if (tempFile.exists()) {
            return tempFile.getAbsolutePath();
        } else {
            return "";
        }
    }

    //删除不需要使用的缓存文件
    public void deleteLocalCacheFile(List<String> list){
        // Keeps each cached file whose name equals getLotteryName of some URL in the list and
        // deletes the rest; with list ["…/a.svga"], files a.svga and b.svga leave only a.svga.
        // isInLockFile stays true, meaning delete, until a match is found.
        String lotteryCacheFilePath = BaseApplication.getInstance().getCacheDir() + "/lottery";
        List<String> localList = FileUtils.getAllFiles(lotteryCacheFilePath);
        for (int i=0;i<localList.size();i++){
            boolean isInLockFile = true;
            for (int j=0;j<list.size();j++){
                String lotteryLocalName = LotteryDownUtil.getLotteryName(list.get(j));
                if (lotteryLocalName.equals(localList.get(i))){
                    AsyncBaseLogs.makeELog(getClass(),"本地存在文件："+localList.get(i)+"=="+lotteryLocalName);
                    isInLockFile = false;
                    break;
                }
            }
            if (isInLockFile){
                String cacheFile = lotteryCacheFilePath +"/"+ localList.get(i);
                File temp=new File(cacheFile);
                if(temp.exists()){
                    AsyncBaseLogs.makeLog(getClass(),"删除宝箱旧文件："+cacheFile);
                    temp.delete();
                }
            }

        }
    }

    //清除缓存信息
    public static void clearCache(){
        // Drops only the persisted URL record; files in the cache directory stay.
        AppSPUtils.remove(CACHE_KEY);
    }

    @Override
    public void startDownload() {

    }

    @Override
    public void pauseDownload() {

    }

    @Override
    public void finishDownload(File file,Map<String,String> item) {
        // Records the URL before removing the entry, so a later addDownTask for it finds both
        // record and file and returns early.
        addUrlCache(item.get(URL_KEY),item.get(KEY_KEY));
        cacheLists.remove(item);
        if(iGiftDownQueueCallBack!=null){
            iGiftDownQueueCallBack.finishDownLoad(file,item);
        }
        // Posted rather than called directly, so waiting tasks start on the main thread after this
        // callback has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                //下载完成后检查有没有等待下载的任务
                startNextWaitTask();
            }
        });
    }

    private synchronized void remove(Map<String,String> item){
        cacheLists.remove(item);
    }

    //启动下一个等待任务，跳过无需下载的任务
    private void startNextWaitTask(){
        int before=cacheLists.size();
        // Stops once the active list grows or the limit is reached; a waiting request that
        // addDownTask skips (file present or key active) leaves the size unchanged, so the next
        // one is tried. E.g. before 9, waiting [A cached, B]: A adds nothing, B brings the list to
        // 10 and the loop ends.
        while(waitDownList!=null&&waitDownList.size()>0&&cacheLists.size()==before&&before<maxDownNum){
            AsyncBaseLogs.makeELog(getClass(),"继续下载等待任务："+waitDownList.get(0).get(URL_KEY));
            Map<String,String> next=waitDownList.remove(0);
            addDownTask(next.get(KEY_KEY),next.get(URL_KEY));
        }
    }

    @Override
    public void failedDownload(File file,Map<String,String> item) {
        // Failures and time-outs do not record the URL, so the same request downloads again the
        // next time addDownTask sees it.
        removeItem(item);
        if(iGiftDownQueueCallBack!=null){
            iGiftDownQueueCallBack.failedDownload(file,item);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                //下载完成后检查有没有等待下载的任务
                startNextWaitTask();
            }
        });
    }

    @Override
    public void timeOutToTenMinis(File file,Map<String,String> item) {
        removeItem(item);
        if(iGiftDownQueueCallBack!=null){
            iGiftDownQueueCallBack.timeOutToTen(file,item);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                //下载完成后检查有没有等待下载的任务
                startNextWaitTask();
            }
        });
    }

    @Override
    public void downloadProgress(long percent) {

    }

    //无效线程的移除方法
    private void removeItem(Map<String,String> item){
        cacheLists.remove(item);
    }

    //取消监听
    public void unLisenter(){
        // Only stops callbacks; downloads in progress keep running and still update the queue.
        iGiftDownQueueCallBack=null;
    }

    /**
     * 下载完成后的回调接口
     */
    public interface GiftDownQueueCallBack{
        void finishDownLoad(File downloadFile,Map<String,String> item);
        void failedDownload(File downloadFile,Map<String,String> item);
        void timeOutToTen(File downloadFile,Map<String,String> item);
    }
}
