/*
 * Drives a paged list of waiting users or girls for a video screen. It picks an entry from the
 * shared SingleVideoProStore cache, asks the server for that entry's wait status, copies the
 * returned details onto the bean, and hands it to the ISingleVideoProView. mStore.useNewPlan
 * chooses between two cache strategies. The new plan walks an index back and forth through a list
 * that only grows, paging more in at the end. The old plan removes each shown entry and replaces
 * the whole cache with a fresh page once it empties. setStore must be called before any loading
 * after the first, since the paging paths read mStore, and onDestroy stops loadNewGirlChannel and
 * disposes the in-flight requests.
 */
package com.melrivel.callkit.page.videopro.presenter;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.page.videopro.user.SingleVideoProStore;
import com.melrivel.common.entity.call.WaitVideoStateBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.home.WaitGirlListBean;
import com.melrivel.common.entity.home.WaitVideoListBean;

public class SingleVideoProPresenter extends BasePresenter {

    /**
     * View that receives every result; several callbacks check it for null before calling it.
     */
    private ISingleVideoProView iView;
    /**
     * True only until the first loadNewGirlChannel call, which then goes straight to a status
     * fetch for the given bean instead of moving through the cache.
     */
    private boolean isFirstLoad=true;
    /**
     * Handle of the latest list-page request, kept so cancelLoadRequest can dispose it; each new
     * page request overwrites it.
     */
    private Subscription mSubscription;

    /**
     * Set by onDestroy; only loadNewGirlChannel checks it, so callbacks of requests already
     * running still reach the view.
     */
    private boolean isDestroy = false;

    /**
     * Handle of the latest status request; both status fetch methods share this one field, so only
     * the most recent one can be disposed.
     */
    private Subscription mWaitscription;
    /**
     * Next page to request, starting at 1. The old plan resets it to 1 when the server reports no
     * next page, so paging wraps around; the new plan leaves it unchanged and clears
     * mStore.hasNextByNewPlan instead.
     */
    private int curPage=1;

    private SingleVideoProStore mStore;

    public SingleVideoProPresenter(ISingleVideoProView iView) {
        this.iView=iView;
        isDestroy=false;
    }

    /**
     * Created lazily by getHandler; the no-argument Handler constructor binds to the calling
     * thread's Looper, so the first call must come from a thread that has one.
     */
    private Handler mHandler;


    public Handler getHandler() {
        if(mHandler==null){
            mHandler=new Handler();
        }
        return mHandler;
    }

    /**
     * When the static preCacheList already holds entries, paging resumes at the "cache_page" extra
     * of the launching intent rather than at page 1; otherwise curPage keeps its current value.
     */
    public void setStore(SingleVideoProStore store,Intent intent) {
        this.mStore=store;

        if(SingleVideoProStore.preCacheList.size()>0){
            curPage=intent.getExtras().getInt("cache_page");
        }
    }

    /**
     * Shared by loadNewGirlChannel and fetchGirlWaitState so the "too late" toast appears at most
     * once per presenter.
     */
    private boolean isFirstToast=true;
    /**
     * The isFirstLoad parameter shadows the field. The parameter only controls the toast; the
     * field decides between the first direct load and moving through the cache.
     */
    public void loadNewGirlChannel(UserListDataBean userListDataBean,boolean isFirstLoad){
        if(isDestroy){
            AsyncBaseLogs.makeELog("loadNewGirlChannel->onDestroy");
            return;
        }

        if(isFirstToast&&isFirstLoad){
            ToastUtil.showToast("您下手晚了");
            isFirstToast=false;
        }

        if(this.isFirstLoad){
           this.isFirstLoad=false;

            // A waitVedio value of 20 routes to the detailed wait-status fetch; any other value
            // gets the lighter info fetch. The same split repeats wherever a bean is shown.
            if(userListDataBean.getWaitVedio()==20){
                fetchGirlWaitState(userListDataBean,true);
            }else{
                fetchUserOrGirlInfoState(userListDataBean,true);
            }
        }else{
            if(mStore.useNewPlan){
                // Marked 1 here and reset to 0 only when the index steps backward, so the store
                // can tell which way the last move went.
                mStore.loadScrollState=1;

                int localCacheSize=mStore.cacheDataBeanList.size();
                int roomIndex=mStore.roomIndex;
                int curIndex=mStore.currentIndex;

                // 0: move forward in the cache, 1: move back
                int scrollState=0;
                // Direction comes from comparing the store's room index with its current index,
                // e.g. roomIndex 3 and currentIndex 2 means a backward move.
                if(roomIndex>curIndex){
                    scrollState=1;
                }

                // At the head, only a forward move with at least two cached entries advances. A
                // backward move, or a single-entry cache, issues no request at all.
                if(mStore.curIndexByNewPlan == 0){
                   if(scrollState == 0&&localCacheSize>1){
                       mStore.curIndexByNewPlan++;
                       safeLoadNewGirlDataByNewPlan();
                   }
                }else if(mStore.curIndexByNewPlan>0&&mStore.curIndexByNewPlan<(localCacheSize-1)){
                    if(scrollState!=0){
                        mStore.curIndexByNewPlan--;
                        mStore.loadScrollState=0;
                    }else{
                        mStore.curIndexByNewPlan++;
                    }

                    safeLoadNewGirlDataByNewPlan();
                }else{
                    if(scrollState!=0){
                        mStore.curIndexByNewPlan--;
                        mStore.loadScrollState=0;

                        safeLoadNewGirlDataByNewPlan();
                    }else {
                        if(mStore.hasNextByNewPlan){
                            fetchGirlLive(userListDataBean.getId()+"");
                        }
                    }
                }

                Log.e("loadNewGirlChannel","d:"+mStore.curIndexByNewPlan+" r:"+roomIndex+" c:"+curIndex);
            } else{
                // Old plan: the shown bean is dropped by id so the head of the cache is always the
                // next candidate.
                mStore.removeDataBean(userListDataBean.getId());
                if(mStore.cacheDataBeanList.size()>0){
                    UserListDataBean userListDataBeanNew=mStore.cacheDataBeanList.get(0);
                    if(userListDataBeanNew.getWaitVedio()==20){
                        fetchGirlWaitState(userListDataBeanNew,false);
                    }else{
                        fetchUserOrGirlInfoState(userListDataBeanNew,false);
                    }
                }else{
                    // Cache exhausted: request a new page keyed by the id of the bean just
                    // removed.
                    fetchGirlLive(userListDataBean.getId()+"");
                }
            }
        }
    }

    /**
     * Reads the entry at curIndexByNewPlan, so callers must adjust the index before calling; the
     * entry's waitVedio value picks the fetch method.
     */
    private void safeLoadNewGirlDataByNewPlan() {
        UserListDataBean userListDataBeanNewSafe=mStore.cacheDataBeanList.get(mStore.curIndexByNewPlan);
        if(userListDataBeanNewSafe.getWaitVedio()==20){
            fetchGirlWaitState(userListDataBeanNewSafe,false);
        }else{
            fetchUserOrGirlInfoState(userListDataBeanNewSafe,false);
        }
    }


    /**
     * 获取等待的女生
     */
    private void fetchGirlLive(String roomId) {
        if(mStore.useNewPlan){
            fetchGirlNewPlan();
        }else{
            fetchUserOrGirlLiveById(roomId);
        }
    }

    private void fetchUserOrGirlLiveById(String roomId) {
        try {
            // The result is delivered through BaseCallBack, and the returned handle is kept for
            // cancellation; OpensnsException from building the request is only printed.
            mSubscription = requestDateNoLog(NetService.getInstance().listWaitUserOrGirlByPage(roomId,curPage), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    WaitGirlListBean waitGirlListBean = (WaitGirlListBean) obj;
                    if(waitGirlListBean.getData()!=null){
                        if(waitGirlListBean.getData().isHas_next_page()){
                            curPage+=1;
                        }else{
                            curPage=1;
                        }
                    }

                    if(waitGirlListBean.getData()!=null&&waitGirlListBean.getData().getList().size()>0){
                        // Replaces the cache wholesale, so entries left from earlier pages are
                        // discarded before the first new entry is shown.
                        mStore.cacheDataBeanList=waitGirlListBean.getData().getList();

                        UserListDataBean userListDataBeanNew=mStore.cacheDataBeanList.get(0);
                        if(userListDataBeanNew.getWaitVedio()==20){
                            fetchGirlWaitState(userListDataBeanNew,false);
                        }else{
                            fetchUserOrGirlInfoState(userListDataBeanNew,false);
                        }
                    }else{
                        // An empty page is reported as a load failure with isOnLoad true, with the
                        // message chosen by whether the current user is a normal user.
                        if(iView!=null)
                            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                                iView.onVideoProLoadFailed(true,"暂无女生信息");
                            }else {
                                iView.onVideoProLoadFailed(true,"暂无男生信息");
                            }
                    }
                }

                @Override
                public void onFaild(Object obj) {
                    // Falls back to a fixed message unless the server response carries its own
                    // msg.
                    String error = "服务器出错";
                    if (obj != null) {
                        WaitGirlListBean waitGirlListBean = (WaitGirlListBean) obj;
                        if (waitGirlListBean.getMsg() != null) {
                            error = waitGirlListBean.getMsg();
                        }
                    }

                    if (iView != null)
                        iView.onVideoProLoadFailed(true, error);
                }

                @Override
                public void onNetWorkError(String errorMessage) {
                    if (iView != null)
                        iView.onVideoProLoadFailed(true, "网络加载失败");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    private void fetchGirlNewPlan(){
        try {
            // Requests by page only, without a room id, and appends the result to the existing
            // cache.
            mSubscription = requestDateNoLog(NetService.getInstance().getWaitVideoGirlList(curPage),new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    WaitVideoListBean waitGirlListBean = (WaitVideoListBean) obj;
                    if(waitGirlListBean.getData()!=null){
                        if(waitGirlListBean.getData().isHas_next_page()){
                            curPage+=1;
                        }else{
                            // Marks the end of paging so loadNewGirlChannel stops requesting pages
                            // when the index reaches the last entry.
                            mStore.hasNextByNewPlan=false;
                        }
                    }

                    if(waitGirlListBean.getData()!=null&&waitGirlListBean.getData().getList().size()>0){
                        mStore.cacheDataBeanList.addAll(waitGirlListBean.getData().getList());
                        // The view hears about the appended data before any status for the next
                        // entry is fetched.
                        iView.onVideoProAddDataSuccess();

                        // Index 0 means the cache was empty, so the first fetched entry is shown
                        // as is. Otherwise the index moves from the old last entry to the first
                        // appended one, e.g. 5 cached entries at index 4 plus 3 new gives index 5.
                        if(mStore.curIndexByNewPlan != 0){
                            mStore.curIndexByNewPlan++;
                        }

                        UserListDataBean userListDataBeanNew=mStore.cacheDataBeanList.get(mStore.curIndexByNewPlan);
                        if(userListDataBeanNew.getWaitVedio()==20){
                            fetchGirlWaitState(userListDataBeanNew,false);
                        }else{
                            fetchUserOrGirlInfoState(userListDataBeanNew,false);
                        }
                    }else{
                        if(iView!=null)
                            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                                iView.onVideoProLoadFailed(true,"暂无女生信息");
                            }else{
                                iView.onVideoProLoadFailed(true,"暂无男生信息");
                            }
                    }
                }

                @Override
                public void onFaild(Object obj) {
                    String error = "服务器出错";
                    if (obj != null) {
                        WaitVideoListBean waitGirlListBean = (WaitVideoListBean) obj;
                        if (waitGirlListBean.getMsg() != null) {
                            error = waitGirlListBean.getMsg();
                        }
                    }

                    if (iView != null)
                        iView.onVideoProLoadFailed(true, error);
                }

                @Override
                public void onNetWorkError(String errorMessage) {
                    if (iView != null)
                        iView.onVideoProLoadFailed(true, "网络加载失败");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取当前女生状态
     */
    private void fetchGirlWaitState(UserListDataBean userListDataBeanLoad,boolean isFirstLoad) {
        try {
            // Same status endpoint as fetchUserOrGirlInfoState, but the result decides whether the
            // entry is shown or skipped.
            mWaitscription = requestDateNoLog(NetService.getInstance().waitUserOrGirlStatus(userListDataBeanLoad.getId()+""), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    WaitVideoStateBean waitVideoStateBean = (WaitVideoStateBean) obj;

                    int state;

                    // Normal users read the girl's wait status, and other user types read the
                    // user's.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        state=waitVideoStateBean.getData().getWait_girl_status();
                    }else{
                        state=waitVideoStateBean.getData().getWait_user_status();
                    }
                    // Only a status of 20 with a non-empty channel name leads to display; when
                    // iView is null nothing further happens, not even skipping ahead.
                    if (state == 20) {
                        if (iView != null)
                            if(StringUtils.isNotEmpty(waitVideoStateBean.getData().getWait_room_channel_name())){
                                userListDataBeanLoad.setWaitChannel(waitVideoStateBean.getData().getWait_room_channel_name());
                                userListDataBeanLoad.setVideoPrice(waitVideoStateBean.getData().getPrice());
                                userListDataBeanLoad.setVideoProBlack(waitVideoStateBean.getData().getBlack());
                                userListDataBeanLoad.setFocus(waitVideoStateBean.getData().isIsfocus());
                                userListDataBeanLoad.setSend_msg(waitVideoStateBean.getData().getSend_msg());
                                // Girl and user details are copied in that order, so when both are
                                // present the user's height, age and city win.
                                if(waitVideoStateBean.getData().getGirl()!=null){
                                    userListDataBeanLoad.setHeight(waitVideoStateBean.getData().getGirl().getHeight());
                                    userListDataBeanLoad.setAge(waitVideoStateBean.getData().getGirl().getAge());
                                    userListDataBeanLoad.setCity(waitVideoStateBean.getData().getGirl().getCity());
                                }

                                if(waitVideoStateBean.getData().getUser()!=null){
                                    userListDataBeanLoad.setHeight(waitVideoStateBean.getData().getUser().getHeight());
                                    userListDataBeanLoad.setAge(waitVideoStateBean.getData().getUser().getAge());
                                    userListDataBeanLoad.setCity(waitVideoStateBean.getData().getUser().getCity());
                                }
                                userListDataBeanLoad.setInfo(waitVideoStateBean.getData().getInfo());
                                // baseInfo is overwritten only when non-null, while the other
                                // fields are overwritten even with null values.
                                if(waitVideoStateBean.getData().getBaseInfo()!=null){
                                    userListDataBeanLoad.setBaseInfo(waitVideoStateBean.getData().getBaseInfo());
                                }
                                userListDataBeanLoad.setCondition(waitVideoStateBean.getData().getCondition());
                                userListDataBeanLoad.setMoment(waitVideoStateBean.getData().getMoment());
                                userListDataBeanLoad.setVideoFront(waitVideoStateBean.getData().getWait_video_front());
                                iView.onVideoProLoadDataSuccess(userListDataBeanLoad,isFirstLoad);
                            }else{
                                AsyncBaseLogs.makeLog(getClass(), "获取房间名为空，继续加载下一个");
                                // Skipping under the new plan lets the view decide how to advance.
                                // The old plan re-enters loadNewGirlChannel, whose first-load
                                // branch has already run, so it removes this bean and tries the
                                // next; passing true there can also trigger the one-time toast.
                                if(mStore.useNewPlan){
                                    if(isFirstToast){
                                        ToastUtil.showToast("您下手晚了");
                                        isFirstToast=false;
                                    }

                                    iView.onVideoProLoadNextData();
                                }else{
                                    loadNewGirlChannel(userListDataBeanLoad,true);
                                }
                            }
                    }else{
                        AsyncBaseLogs.makeLog(getClass(), "不是等聊状态，继续加载下一个");
                        if(mStore.useNewPlan){
                            if(isFirstToast){
                                ToastUtil.showToast("您下手晚了");
                                isFirstToast=false;
                            }

                            iView.onVideoProLoadNextData();
                        }else{
                            loadNewGirlChannel(userListDataBeanLoad,true);
                        }
                    }
                }

                @Override
                public void onFaild(Object obj) {
                    String error = "服务器出错";
                    if (obj != null) {
                        WaitVideoStateBean waitGirlListBean = (WaitVideoStateBean) obj;
                        if (waitGirlListBean.getMsg() != null) {
                            error = waitGirlListBean.getMsg();
                        }
                    }

                    // isOnLoad is false for status failures, which tells the view the list page
                    // itself loaded.
                    if (iView != null)
                        iView.onVideoProLoadFailed(false, error);
                }

                @Override
                public void onNetWorkError(String errorMessage) {
                    if (iView != null)
                        iView.onVideoProLoadFailed(false, "网络加载失败");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前女生状态
     */
    private void fetchUserOrGirlInfoState(UserListDataBean userListDataBeanLoad,boolean isFirstLoad) {
        try {
            mWaitscription = requestDateNoLog(NetService.getInstance().waitUserOrGirlStatus(userListDataBeanLoad.getId()+""), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    WaitVideoStateBean waitVideoStateBean = (WaitVideoStateBean) obj;

                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        if(waitVideoStateBean!=null){
                            if(waitVideoStateBean.getData()!=null){
                                if(waitVideoStateBean.getData().getGirl()!=null){
                                    userListDataBeanLoad.setVideoProBlack(waitVideoStateBean.getData().getBlack());
                                    userListDataBeanLoad.setFocus(waitVideoStateBean.getData().isIsfocus());
                                    userListDataBeanLoad.setPrice(waitVideoStateBean.getData().getPrice());
                                    userListDataBeanLoad.setAppVersion(waitVideoStateBean.getData().getGirl().getAppVersion());
                                }
                            }
                        }
                    }else{
                        if(waitVideoStateBean!=null){
                            if(waitVideoStateBean.getData()!=null){
                                if(waitVideoStateBean.getData().getUser()!=null){
                                    userListDataBeanLoad.setVideoProBlack(waitVideoStateBean.getData().getBlack());
                                    userListDataBeanLoad.setFocus(waitVideoStateBean.getData().isIsfocus());
                                    userListDataBeanLoad.setPrice(waitVideoStateBean.getData().getPrice());
                                    userListDataBeanLoad.setAppVersion(waitVideoStateBean.getData().getUser().getAppVersion());
                                }
                            }
                        }
                    }
                    // Called even when the response or its data is null, so the view may get the
                    // bean unchanged.
                    iView.onVideoProLoadDataSuccess(userListDataBeanLoad,isFirstLoad);
                }

                @Override
                public void onFaild(Object obj) {
                    String error = "服务器出错";
                    if (obj != null) {
                        WaitVideoStateBean waitVideoStateBean = (WaitVideoStateBean) obj;
                        if (waitVideoStateBean.getMsg() != null) {
                            error = waitVideoStateBean.getMsg();
                        }
                    }

                    if (iView != null)
                        iView.onVideoProLoadFailed(false, error);
                }

                @Override
                public void onNetWorkError(String errorMessage) {
                    if (iView != null)
                        iView.onVideoProLoadFailed(false, "网络加载失败");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * A retry that is not from a load, or that leads to an intent, fetches a list page; otherwise
     * it moves through the cache as a non-first load.
     */
    public void repeatRequest(UserListDataBean userListDataBean,boolean isFromLoad, boolean toIntent) {
        if(!isFromLoad||toIntent){
            fetchGirlLive(userListDataBean.getId()+"");
        }else{
            loadNewGirlChannel(userListDataBean,false);
        }
    }

    /**
     * Clears every pending Handler callback and disposes both requests if they are still active.
     * It does not reset paging, the cache or isDestroy, so a later load starts from the current
     * state.
     */
    public void cancelLoadRequest() {
        getHandler().removeCallbacksAndMessages(null);

        AsyncBaseLogs.makeELog("取消视频聊请求");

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

    /**
     * Overrides the page chosen by setStore or by earlier paging, and takes effect on the next
     * page request.
     */
    public void setCurPage(int curPage) {
        this.curPage=curPage;
    }

    @Override
    public void onDestroy() {
        AsyncBaseLogs.makeELog("视频聊请求onDestroy");

        // The flag is set before cancelling so that any later loadNewGirlChannel call returns at
        // once.
        isDestroy=true;
        cancelLoadRequest();
    }
}
