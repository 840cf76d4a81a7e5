/*
 * Keeps a process-wide cache of lottery info beans by key and manages the lottery image files on
 * the device. getLotteryInfo reads the in-memory map first and falls back to a bean stored in
 * shared preferences; updateLotteryInfo writes only the map. fetchGiftDatas requests the lottery
 * list and passes every image URL in it to LotteryDownQueue.deleteLocalCacheFile. It then queues
 * each prize and skin image for download. A failed request changes nothing.
 */
package com.garsatix.mediator.centercall.lottery;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.lottery.LotteryImageInfo;
import com.android.baselibrary.bean.lottery.LotteryImageListBean;
import com.android.baselibrary.bean.lottery.LotteryImageListInfo;
import com.android.baselibrary.bean.lottery.LotteryInfoBean;
import com.android.baselibrary.bean.lottery.LotteryPrize;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.mediator.centercall.lottery.down.LotteryDownQueue;
import com.melrivel.common.util.AppSPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//转盘，抽奖接口和类
public class LotteryStorage extends BasePresenter {

    /**
     * Created lazily by getInstance and never replaced.
     */
    private static LotteryStorage instance;

    /**
     * Held in memory only, so entries are lost when the process ends and lookups then fall back to
     * shared preferences.
     */
    private HashMap<String,LotteryInfoBean> lotteryMap = new HashMap<>();

    public static LotteryStorage getInstance(){
        // Every call locks on the class, so two threads never create two instances.
        synchronized (LotteryStorage.class){
            if (instance == null){
                instance = new LotteryStorage();
            }
            return instance;
        }
    }

    public LotteryInfoBean getLotteryInfo(String key){
        // Example: key wheel with no map entry reads the preference object
        // sp_lottery_object_wheel. That result is not put into the map, so each miss reads
        // preferences again.
        if (lotteryMap.get(key) == null){
            return AppSPUtils.getObject("sp_lottery_object_"+key,LotteryInfoBean.class);
        }
        return lotteryMap.get(key);
    }

    public void updateLotteryInfo(LotteryInfoBean lotteryInfoBean,String key){
        // A null bean stored for a key makes getLotteryInfo fall back to preferences, the same as
        // having no entry.
        lotteryMap.put(key,lotteryInfoBean);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 获取抽奖列表信息
     */
    public void fetchGiftDatas(){
        try {
            // requestDateNew is declared to throw OpensnsException. Here it is only printed, so
            // the fetch then silently does nothing.
            requestDateNew(NetService.getInstance().getLotteryList(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    LotteryImageListBean lotteryBean = (LotteryImageListBean) data;
                    // The list itself is assumed non-null once data is present. An empty list
                    // skips both the deletion and the downloads.
                    if (lotteryBean != null && lotteryBean.getData() != null && lotteryBean.getData().getList().size()>0){
                        // Deletion runs on the URL list of the response just received, before any
                        // download is queued.
                        deleteOldSkinFileByList(lotteryBean.getData().getList());
                        for (int j = 0; j <lotteryBean.getData().getList().size() ; j++) {
                            LotteryImageListInfo listInfo = lotteryBean.getData().getList().get(j);
                            if (listInfo.getPrizes()!= null && listInfo.getPrizes().size()>0){
                                for (int i = 0; i < listInfo.getPrizes().size(); i++) {
                                    LotteryPrize lotteryPrize = listInfo.getPrizes().get(i);
                                    // Prize images are queued with the prize id as their key,
                                    // while the skin images below use their own URL as the key.
                                    LotteryDownQueue.getInstance().addDownTask(String.valueOf(lotteryPrize.getId()),lotteryPrize.getImg_url());
                                }
                            }
                            // Each skin image is keyed by its URL string, and String.valueOf turns
                            // a null URL into the key "null".
                            if (lotteryBean.getData().getList().get(j) != null && lotteryBean.getData().getList().get(j).getInfo() != null){
                                LotteryImageInfo info = lotteryBean.getData().getList().get(j).getInfo();
                                //抽奖图片资源加入下载队列
                                LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getBack_big_img_url()),info.getBack_big_img_url());
                                LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getBack_small_img_url()),info.getBack_small_img_url());
                                LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getTop_img_url()),info.getTop_img_url());
                                LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getOne_img_url()),info.getOne_img_url());
                                LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getTen_img_url()),info.getTen_img_url());
                                LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getNor_img_url()),info.getNor_img_url());
                                LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getSel_img_url()),info.getSel_img_url());
                                LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getLuck_icon()),info.getLuck_icon());
                                LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getLuck_num_url()),info.getLuck_num_url());
                                LotteryDownQueue.getInstance().addDownTask(String.valueOf(info.getHistory_icon()),info.getHistory_icon());
                            }
                        }
                    }

                }

                @Override
                public void onFaild(Object obj) {
                    BaseBean bean = (BaseBean) obj;

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects every prize and skin image URL of every list entry, null URLs included, and passes
     * the whole list to LotteryDownQueue.deleteLocalCacheFile in one call.
     */
    public void deleteOldSkinFileByList(List<LotteryImageListInfo> listInfo){
        try{
            List<String> filter_skin_url = new ArrayList<>();
            for (int j = 0; j <listInfo.size() ; j++) {
                LotteryImageListInfo lotteryImageListInfo = listInfo.get(j);

                if(lotteryImageListInfo.getPrizes()!=null && lotteryImageListInfo.getPrizes().size() > 0){
                    for(int i=0;i<lotteryImageListInfo.getPrizes().size();i++){
                        filter_skin_url.add(lotteryImageListInfo.getPrizes().get(i).getImg_url());
                    }
                }
                if(lotteryImageListInfo.getInfo()!=null){
                    LotteryImageInfo lotteryImageInfo = lotteryImageListInfo.getInfo();
                    filter_skin_url.add(lotteryImageInfo.getBack_big_img_url());
                    filter_skin_url.add(lotteryImageInfo.getBack_small_img_url());
                    filter_skin_url.add(lotteryImageInfo.getTop_img_url());
                    filter_skin_url.add(lotteryImageInfo.getOne_img_url());
                    filter_skin_url.add(lotteryImageInfo.getTen_img_url());
                    filter_skin_url.add(lotteryImageInfo.getNor_img_url());
                    filter_skin_url.add(lotteryImageInfo.getSel_img_url());
                    filter_skin_url.add(lotteryImageInfo.getLuck_icon());
                    filter_skin_url.add(lotteryImageInfo.getLuck_num_url());
                    filter_skin_url.add(lotteryImageInfo.getHistory_icon());
                }
            }
            // Any exception, such as one from a null list entry, is caught and ignored. If it is
            // thrown before this call, no files are deleted.
            LotteryDownQueue.getInstance().deleteLocalCacheFile(filter_skin_url);
            filter_skin_url.clear();
        }catch (Exception e){
        }
    }

    /**
     * Does the same as deleteOldSkinFileByList for a single LotteryInfoBean, covering its prize
     * images and skin images.
     */
    public void deleteOldSkinFile(LotteryInfoBean lotteryImageListBean){
        try{
            List<String> filter_skin_url = new ArrayList<>();
            // getPrizes() is read without a null check once data is present. The resulting
            // exception is swallowed by the catch, so a bean without prizes deletes nothing.
            if(lotteryImageListBean.getData()!=null && lotteryImageListBean.getData().getPrizes().size() > 0){
                for(int i=0;i<lotteryImageListBean.getData().getPrizes().size();i++){
                    filter_skin_url.add(lotteryImageListBean.getData().getPrizes().get(i).getImg_url());
                }
            }

            if(lotteryImageListBean.getData()!=null && lotteryImageListBean.getData().getInfo()!=null){
                LotteryImageInfo lotteryImageInfo = lotteryImageListBean.getData().getInfo();
                filter_skin_url.add(lotteryImageInfo.getBack_big_img_url());
                filter_skin_url.add(lotteryImageInfo.getBack_small_img_url());
                filter_skin_url.add(lotteryImageInfo.getTop_img_url());
                filter_skin_url.add(lotteryImageInfo.getOne_img_url());
                filter_skin_url.add(lotteryImageInfo.getTen_img_url());
                filter_skin_url.add(lotteryImageInfo.getNor_img_url());
                filter_skin_url.add(lotteryImageInfo.getSel_img_url());
                filter_skin_url.add(lotteryImageInfo.getLuck_icon());
                filter_skin_url.add(lotteryImageInfo.getLuck_num_url());
                filter_skin_url.add(lotteryImageInfo.getHistory_icon());
            }
            LotteryDownQueue.getInstance().deleteLocalCacheFile(filter_skin_url);
            filter_skin_url.clear();
        }catch (Exception e){
        }
    }

}
