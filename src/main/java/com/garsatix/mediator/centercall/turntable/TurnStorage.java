/*
 * Holds the turntable's base info as one shared instance, caching a TurnTableInfoBean in memory
 * and under the preferences key sp_turn_object. The bean is read lazily from preferences, replaced
 * in memory by updateTurnInfo, or refreshed from the server by fetchGiftDatas. A successful fetch
 * overwrites the cached bean and persists it. It then queues a download of each prize image
 * through TurnDownQueue, keyed by prize id.
 */
package com.garsatix.mediator.centercall.turntable;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.mediator.centercall.turntable.down.TurnDownQueue;
import com.melrivel.common.util.AppSPUtils;

/**
 * 转盘基本数据
 */
public class TurnStorage extends BasePresenter {
    /**
     * Created once by getInstance under a class lock, so every caller shares the same cached bean.
     */
    private static TurnStorage instance;

    private TurnTableInfoBean mTurnBean;

    public static TurnStorage getInstance(){
        synchronized (TurnStorage.class){
            if(null == instance){
                instance = new TurnStorage();
            }
        }
        return instance;
    }

    /**
     * 获取转盘基本信息
     */
    public TurnTableInfoBean getTurnInfo(){
        // Preferences are read only while the cache is null, so if that read yields null, the next
        // call reads again.
        if (null == mTurnBean){
            mTurnBean = AppSPUtils.getObject("sp_turn_object",TurnTableInfoBean.class);
        }
        return mTurnBean;
    }

    /**
     * 更新存储转盘的基本信息
     */
    public void updateTurnInfo(TurnTableInfoBean turnTableBean){
        // Updates memory only; nothing is written to preferences here.
        mTurnBean = turnTableBean;
    }

    /**
     * 重新加载并存储转盘基本信息
     */
    public void fetchGiftDatas(){
        try {
            requestDateNew(NetService.getInstance().getRouletteInfo(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    /**刷新转盘数据**/
                    mTurnBean = (TurnTableInfoBean) t;

                    // The bean is persisted before getData is checked, so a reply without data
                    // still replaces the stored copy.
                    AppSPUtils.putObject("sp_turn_object",mTurnBean);
                    if (null != mTurnBean.getData()){
                        // Each prize id becomes the queue key and its img_url the download URL.
                        // TurnDownQueue ignores ids already queued and URLs whose file is already
                        // on disk.
                        if (mTurnBean.getData().getPrizes().size() > 0){
                            for (int i = 0; i<mTurnBean.getData().getPrizes().size();i++){
                                TurnTableInfoBean.PrizeInfo info = mTurnBean.getData().getPrizes().get(i);
                                //添加下载任务
                                TurnDownQueue.getInstance().addDownTask(String.valueOf(info.getId()), info.getImg_url());
                            }
                        }
                    }
                }
                @Override
                public void onFaild(Object t) {
                    BaseBean baseBean = (BaseBean) t;
                }
                @Override
                public void onNetWorkError(String ext) {

                }
            });
        }catch (OpensnsException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

    }
}
