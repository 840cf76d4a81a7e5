/*
 * Picks a girl who is currently waiting for a video chat and hands her data to a listener,
 * skipping anyone who no longer qualifies. loadNewGirlChannel is the entry point: the first call
 * checks the given girl directly, and later calls drop the rejected girl from a cached wait list
 * and check the next one, refilling the list from the server once it runs empty.
 * fetchGirlWaitState does the check and, on rejection, calls back into loadNewGirlChannel, so the
 * three methods loop until a success, a failure report or destruction. cancelLoadRequest disposes
 * the two stored requests; onDestroy only stops new loads.
 */
package com.melrivel.callkit.manager.videopro;

import android.os.Handler;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.callkit.base.enums.CallScoreType;
import com.melrivel.callkit.manager.CallBaseManager;
import com.melrivel.common.entity.call.WaitVideoStateBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.home.WaitGirlListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 视频聊管理类
 */
public class CallVideoProManager extends CallBaseManager {

    /**
     * Created lazily by getHandler; cancelLoadRequest clears every pending callback and message on
     * it.
     */
    private Handler mHandler;
    /**
     * Receives every result, either a girl ready to call or a failure. Each call site checks it
     * for null, so with no listener set, results are dropped and a waiting girl does not even
     * trigger the skip to the next one.
     */
    private CallVideoProManagerLisenter iCallVideoProManagerLisenter;
    /**
     * Request for the wait list made by fetchGirlLive, kept so cancelLoadRequest can dispose it.
     */
    private Subscription mSubscription;
    /**
     * Request for one girl's status made by fetchGirlWaitState; each new check overwrites it, so
     * only the latest one can be disposed.
     */
    private Subscription mWaitscription;

    //首次加载提示
    private boolean isFirstLoad = true;
    /**
     * Keeps the late-arrival toast in loadNewGirlChannel to at most once per manager, even when
     * many girls are skipped in a row.
     */
    private boolean isFirstToast = true;

    /**
     * Wait list from the server; its first entry is always the next candidate. Entries are removed
     * one by one as they are rejected, and the whole list is replaced by the next server response.
     */
    private List<UserListDataBean> mCacheDataBeanList = new ArrayList<>();

    /**
     * Set by onDestroy; once true, loadNewGirlChannel returns at once, which also ends the skip
     * loop when a pending status check comes back.
     */
    private boolean isDestroy = false;

    public CallVideoProManager(String targetId,CallScoreType type) {
        super(targetId,type);
        isDestroy = false;
    }

    public Handler getHandler(){
        // The no-argument Handler binds to the Looper of the calling thread, so the first call
        // must come from a thread that has one.
        if(mHandler == null){
            mHandler = new Handler();
        }

        return  mHandler;
    }

    public void setCallVideoProManagerLisenter(CallVideoProManagerLisenter l){
        iCallVideoProManagerLisenter = l;
    }

    /**
     * 加载女生聊天室信息
     * @param userListDataBean
     */
    public void loadNewGirlChannel(final UserListDataBean userListDataBean,boolean showError) {
        // This only stops new requests; it does not dispose requests already in flight.
        if(isDestroy){
            AsyncBaseLogs.makeELog("loadNewGirlChannel-->onDestroy");
            return;
        }

        AsyncBaseLogs.makeELog("loadNewGirlChannel-->0" + showError);

        // showError is true on every call made from the skip loop, so the user learns their girl
        // was taken; the flag limits the toast to the first time.
        if(isFirstToast && showError){
            ToastUtil.showToast("您下手晚了");
            isFirstToast = false;
        }

        // The first call has no cache yet, so the given girl is checked directly and her result is
        // reported with isFirstLoad true; every later call goes through the cache.
        if (isFirstLoad) {
            isFirstLoad = false;
            fetchGirlWaitState(userListDataBean,true);
        }else{

            //清空当前请求，移除当前数据
            if(mCacheDataBeanList.size() > 0){
                // Drops the girl who was just rejected.
                removeDataBean(userListDataBean.getId());
            }

            // Example: cache [A, B, C] with A rejected leaves [B, C], so B is checked next; if B
            // and then C are also rejected, the cache empties and a fresh list is fetched with C's
            // id.
            if(mCacheDataBeanList.size() > 0) {
                //再次同步校验，校验成功就直接下一个
                fetchGirlWaitState(mCacheDataBeanList.get(0),false);
            }else{
                //直接加载下一个女生
                fetchGirlLive(userListDataBean.getId() + "");
            }
        }
    }

    /**
     * 获取女生聊天室
     * @param girl_id
     */
    private void fetchGirlLive(String girl_id) {
        // If building the request throws OpensnsException, only the stack trace is printed and the
        // listener hears nothing.
        try {
           mSubscription = requestDateNoLog(NetService.getInstance().listWaitGirl(girl_id), new BaseCallBack() {
               @Override
               public void onSuccess(Object model) {
                   WaitGirlListBean dataBean = (WaitGirlListBean) model;
                   // A non-empty wait list becomes the new cache and its first girl is checked; a
                   // missing or empty list reports failure with isNoGrilInfo true.
                   if (dataBean.getData() != null && dataBean.getData().getWait_list().size() > 0) {
                       if (dataBean.getData() != null && dataBean.getData().getWait_list().size() > 0) {

                           // Replaces the cache rather than appending, so girls left from the
                           // previous list are no longer candidates.
                           mCacheDataBeanList = dataBean.getData().getWait_list();

                           UserListDataBean userListDataBean = mCacheDataBeanList.get(0);

                           //同步接口再次同步校验，若不是直播状态，取道理啊下一个女生，上的女生才能做为缓存
                           fetchGirlWaitState(userListDataBean,false);

                       } else {
                           if (iCallVideoProManagerLisenter != null)
                               iCallVideoProManagerLisenter.onVideoProManagerLoadFailed(true, "暂无女生信息");
                       }
                       return;
                   }

                   if (iCallVideoProManagerLisenter != null)
                       iCallVideoProManagerLisenter.onVideoProManagerLoadFailed(true, "暂无女生信息");
               }

               @Override
               public void onFaild(Object error) {
                    // Uses the server's message when the error object carries one, else a default
                    // text; isNoGrilInfo is false so the listener can tell a fault from an empty
                    // list.
                    String msg = "服务器出错";
                    if(error != null && ((WaitGirlListBean) error).getMsg() != null){
                        msg = ((WaitGirlListBean) error).getMsg();
                    }

                   //服务器出错
                   if (iCallVideoProManagerLisenter != null) {
                       iCallVideoProManagerLisenter.onVideoProManagerLoadFailed(false,msg);
                   }
               }

               @Override
               public void onNetWorkError(String error) {
                   //网络错误
                   if (iCallVideoProManagerLisenter != null) {
                       iCallVideoProManagerLisenter.onVideoProManagerLoadFailed(false,"网络加载失败");
                   }
               }
           });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取当前女生的同步接口信息
     * @param dataBean
     * @param isFirstLoad
     */
    private void fetchGirlWaitState(final UserListDataBean dataBean, final boolean isFirstLoad){
        try {
            // The isFirstLoad parameter shadows the field of the same name and is only passed on
            // to the listener.
            mWaitscription = requestDateNoLog(NetService.getInstance().waitGirlStatus(dataBean.getId() + ""), new BaseCallBack() {
                @Override
                public void onSuccess(Object model) {
                    WaitVideoStateBean waitVideoStateBean = (WaitVideoStateBean) model;
                    // Only status 20 counts as waiting; any other status skips to the next girl
                    // with the toast allowed.
                    if (waitVideoStateBean.getData().getWait_girl_status() == 20) {
                        //等聊状态
                        if (iCallVideoProManagerLisenter != null) {

                            // A waiting girl without a room channel name is skipped just like a
                            // girl who is not waiting.
                            if(StringUtils.isNotEmpty(waitVideoStateBean.getData().getWait_room_channel_name())){
                                // Copies the status response onto the list entry itself, so the
                                // listener gets that same bean with current price, block flag,
                                // follow state and profile fields; girl and base info are copied
                                // only when present.
                                dataBean.setWaitChannel(waitVideoStateBean.getData().getWait_room_channel_name());
                                dataBean.setVideoPrice(waitVideoStateBean.getData().getPrice());
                                dataBean.setVideoProBlack(waitVideoStateBean.getData().getBlack());
                                dataBean.setFocus(waitVideoStateBean.getData().isIsfocus());
                                dataBean.setSend_msg(waitVideoStateBean.getData().getSend_msg());
                                if (waitVideoStateBean.getData().getGirl() != null) {
                                    dataBean.setHeight((waitVideoStateBean.getData().getGirl().getHeight()));
                                    dataBean.setAge((waitVideoStateBean.getData().getGirl().getAge()));
                                    dataBean.setCity((waitVideoStateBean.getData().getGirl().getCity()));
                                }
                                dataBean.setInfo(waitVideoStateBean.getData().getInfo());
                                if (waitVideoStateBean.getData().getBaseInfo() != null) {
                                    dataBean.setBaseInfo(waitVideoStateBean.getData().getBaseInfo());
                                }

                                dataBean.setCondition(waitVideoStateBean.getData().getCondition());
                                dataBean.setMoment(waitVideoStateBean.getData().getMoment());

                                // isRefresh is always false from this manager.
                                iCallVideoProManagerLisenter.onVideoProManagerLoadDataSuccess(dataBean, isFirstLoad,false);
                            }else{
                                AsyncBaseLogs.makeLog(getClass(),"获取房间名为空，继续加载下一个");
                                // loadNewGirlChannel removes this girl from the cache before the
                                // next check, or fetches a fresh list when the cache is empty.
                                loadNewGirlChannel(dataBean,true);
                            }
                        }
                    } else {
                        AsyncBaseLogs.makeLog(getClass(),"不是等聊状态，继续加载下一个");
                        loadNewGirlChannel(dataBean,true);
                    }
                }

                @Override
                public void onFaild(Object error) {
                    String msg = "服务器出错";
                    // Reads the message the same way fetchGirlLive does, by casting the error to
                    // WaitGirlListBean.
                    if(error != null && ((WaitGirlListBean) error).getMsg() != null){
                        msg = ((WaitGirlListBean) error).getMsg();
                    }

                    //服务器出错
                    if (iCallVideoProManagerLisenter != null) {
                        iCallVideoProManagerLisenter.onVideoProManagerLoadFailed(false,msg);
                    }
                }

                @Override
                public void onNetWorkError(String error) {
                    //网络错误
                    if (iCallVideoProManagerLisenter != null) {
                        iCallVideoProManagerLisenter.onVideoProManagerLoadFailed(false,"网络加载失败");
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * isNoGrilInfo is true only when the server returned no waiting girl; server and network
     * errors pass false with a message to show.
     */
    public interface CallVideoProManagerLisenter {
        //参数：  是不是暂无主播， 错误信息
        void onVideoProManagerLoadFailed(boolean isNoGrilInfo, String msg);

        //成功加载出女生数据
        void onVideoProManagerLoadDataSuccess(UserListDataBean userListDataBean, boolean isFirstLoad,boolean isRefresh);
    }

    /**
     * 移除数据
     * @param girlId
     */
    private void removeDataBean(int girlId){
        // Removes only the first entry whose id matches; a girl not in the cache leaves it
        // unchanged.
        if(mCacheDataBeanList.size() > 0){
            ListIterator<UserListDataBean> beanListIterator = mCacheDataBeanList.listIterator();
            while (beanListIterator.hasNext()){
                if(beanListIterator.next().getId() == girlId){
                    beanListIterator.remove();
                    break;
                }
            }
        }
    }

    public void cancelLoadRequest() {
        // Passing null removes every pending callback and message on the handler.
        getHandler().removeCallbacksAndMessages(null);

        AsyncBaseLogs.makeELog("取消视频聊请求");
        // Each subscription is disposed only if still active; the references are kept afterwards.
        if (mSubscription != null) {
            if (!mSubscription.isDisposed()) {
                mSubscription.dispose();
            }
        }

        if (mWaitscription != null) {
            if (!mWaitscription.isDisposed()) {
                mWaitscription.dispose();
            }
        }
    }

    @Override
    public void onDestroy() {
        AsyncBaseLogs.makeELog("视频聊请求onDestroy");
        // Only sets the flag checked by loadNewGirlChannel; stored requests are disposed by
        // cancelLoadRequest, not here.
        isDestroy = true;
    }

    @Override
    public String getTargetId() {
        // This manager never serves a target id: any call throws NullPointerException, even though
        // an id was passed to the constructor.
        throw new NullPointerException("targetId 不能用");
    }
}
