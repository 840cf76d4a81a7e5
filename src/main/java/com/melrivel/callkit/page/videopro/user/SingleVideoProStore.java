/*
 * Holds the state and services shared by the single-user video screen. The constructor casts the
 * context to the activity and builds a SingleCallData from the launching intent. It reads the data
 * bean passed in the extras and creates the service and user-info managers from the call data.
 * When the static preCacheList has entries, the store switches to the cached-list mode: it copies
 * that list and takes the start index and the has-next flag from the extras. Two main-thread
 * handlers carry delayed work; onDestroy empties both, cancels user-info requests and stops the
 * live service.
 */
package com.melrivel.callkit.page.videopro.user;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.data.SingleCallData;
import com.melrivel.callkit.manager.userinfo.CallUserInfoManager;
import com.melrivel.callkit.service.LiveServiceManager;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.util.AppSPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class SingleVideoProStore extends BasePresenter {

    public final Context context;
    public final SingleVideoProActivity activity;
    public final Handler handler;
    public final Handler callHandler;
    public final SingleCallData callData;
    private static final String AV_ITEM_SVG_KEY = "av_item_svg_key";
    public static final String VIDEO_SHOW_TYPE = "vedio_show";
    public static final String WAIT_VIDEO_TYPE = "wait_vedio";
    public static final int LOAD_STATE_SCROLL_UP = 0;
    public static final int LOAD_STATE_SCROLL_DOWN = 1;
    public UserListDataBean currentDataBean;
    public final LiveServiceManager serviceManager;
    public final CallUserInfoManager userInfoManager;
    /**
     * Static, so it is shared by every store instance; a non-empty list at construction time
     * selects the cached-list mode.
     */
    public final static List<UserListDataBean> preCacheList = new ArrayList<UserListDataBean>();

    //#region 微秀场
    public boolean useNewPlan;                 //是否使用新方案
    public int curIndexByNewPlan;
    public int roomIndex;
    /**
     * Stays at 10000 unless the cached-list branch of the constructor overwrites it with
     * "cache_index".
     */
    public int currentIndex = 10000;
    public boolean isDragging;  //是否开始滑动
    public boolean isJoinChannel;   //是否加入频道
    public boolean isLeaveChannelByVideo = false;   //是否调用离开频道
    public boolean isFirstShowAv=false;
    /**
     * Holds LOAD_STATE_SCROLL_UP (0) or LOAD_STATE_SCROLL_DOWN (1), starting as down.
     */
    public int loadScrollState = LOAD_STATE_SCROLL_DOWN;
    public List<UserListDataBean> cacheDataBeanList = new ArrayList<UserListDataBean>();
    public static final int SCROLL_CAN_DELAY = 500; //滚动防抖之间设置
    public static final int JOIN_CHANNEL_DELAY=300; //离开频道加入频道之间设置防抖的间隔
    public boolean hasNextByNewPlan = true;
    public boolean showToast = true;
    //#end

    public SingleVideoProStore(Context context, Intent intent) {
        this.context = context;
        // Throws ClassCastException if the context is not a SingleVideoProActivity.
        this.activity = (SingleVideoProActivity) context;
        // True while the stored value is "1", which is also the default when nothing is stored, so
        // the flag reads true until hasShowAv persists "0".
        isFirstShowAv="1".equals((String) AppSPUtils.get(AV_ITEM_SVG_KEY,"1"));

        handler = new Handler(Looper.getMainLooper());
        callHandler = new Handler(Looper.getMainLooper());

        callData = new SingleCallData();
        callData.initAllData(intent, true, true);

        if (intent.getExtras() != null) {
            // The key is the activity's class name; currentDataBean stays null when the intent has
            // no extras.
            currentDataBean = (UserListDataBean) intent.getExtras().getSerializable("SingleVideoProActivity");
        }

        serviceManager = new LiveServiceManager();
        // Must follow initAllData, because the target id, score type and sender flag are read from
        // the call data it fills.
        userInfoManager = new CallUserInfoManager(callData.getTargetId(), callData.getCallScoreType(), callData.isSender());

        // With no "cache_index" or "cache_has_next" extra, getInt gives 0 and getBoolean gives
        // false, so the pager would start at index 0 with no further pages; roomIndex is set to -1
        // here.
        if (preCacheList.size() > 0) {
            useNewPlan = true;
            roomIndex = -1;
            cacheDataBeanList.addAll(preCacheList);
            currentIndex = intent.getExtras().getInt("cache_index");
            curIndexByNewPlan=currentIndex;
            hasNextByNewPlan=intent.getExtras().getBoolean("cache_has_next");
        }
    }

    public void reporterWaitGirlLog(String identifier, String content, int position){
        try {
            // substring(5) drops the first five characters of the stored user id and throws if the
            // id is shorter. All three callbacks are empty, so the result and any failure are
            // ignored.
            requestDateNoLog(NetService.getInstance().postFeatureLog(identifier, UserStorage.getInstance().getRongYunUserId().substring(5), content, position),
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {

                        }

                        @Override
                        public void onNetWorkError(String message) {

                        }

                        @Override
                        public void onFaild(Object message) {

                        }
                    });
        } catch (OpensnsException e) {
            // An OpensnsException raised while building the request is only printed; no request is
            // sent.
            e.printStackTrace();
        }
    }

    public void hasShowAv(){
        // Clears the flag in memory and persists "0", so later stores read false in their
        // constructors.
        this.isFirstShowAv=false;
        AppSPUtils.put(AV_ITEM_SVG_KEY,"0");
    }

    /**
     * Removes only the first entry whose id matches, so later duplicates remain; nothing changes
     * when no id matches.
     */
    public void removeDataBean(int dataBeanId) {
        if (cacheDataBeanList.size() > 0) {
            for (ListIterator<UserListDataBean> dataBeanIterator = cacheDataBeanList.listIterator();
                 dataBeanIterator.hasNext(); ) {
                if (dataBeanIterator.next().getId() == dataBeanId) {
                    dataBeanIterator.remove();
                    break;
                }
            }
        }

    }
    
    @Override
    public void onDestroy() {
        // Puts the call session back to DEFAULT mode before the rest of the teardown.
        if (callData != null)
            callData.getCallSession().setCallModeType(CallEnums.CallModeType.DEFAULT);
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (callHandler != null)
            callHandler.removeCallbacksAndMessages(null);

        if (userInfoManager != null) {
            userInfoManager.cancelAllRequest();
        }
        if(serviceManager != null&&this.context!=null)
            serviceManager.stopSerivce(this.context);
    }
}
