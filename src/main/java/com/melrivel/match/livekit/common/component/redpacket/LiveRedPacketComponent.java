/*
 * Shows a red-packet button in a live call screen. createComponent inflates and positions it by
 * call mode and master role, attaches it to rootView and asks the presenter for the packet list.
 * The presenter answers through onRefreshRedPacketList, which shows or hides the button, sizes it
 * for one versus several packets and loads the first packet's head image. If that packet's start
 * time is still ahead of server time, a countdown runs as a Handler loop (startTime,
 * UpdateTimeRunnable, updateRedTime) until stopTime clears it. A click forwards only the first
 * packet's id to the listener.
 */
package com.melrivel.match.livekit.common.component.redpacket;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.time.ServerTimerManager;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.match.info.MatchRedPacketList;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.LiveBaseComponent;
import com.melrivel.match.livekit.common.component.redpacket.iview.IMatchRedPacketView;
import com.melrivel.match.livekit.common.component.redpacket.presenter.MatchRedPacketPresenter;

import java.util.List;

/**
 * 匹配挂件--红包按钮
 */
public class LiveRedPacketComponent extends LiveBaseComponent<LiveRedPacketParam, LiveRedPacketComponentListener> implements IMatchRedPacketView {

    private View mainRootView;//父布局
    private RelativeLayout rootRedView;//父布局
    private RelativeLayout redView;//红包布局
    /**
     * Chooses the top margin in createComponent and the right margin in PARTY_MODE.
     */
    private boolean isMaster;//是否是主发起方
    private Handler handler;//延迟Handler
    private ImageView redBgView,userHeadView;//红包背景图片
    private TextView timeView;
    /**
     * Latest list from the presenter; its first entry drives the head image, the countdown and the
     * clicked id.
     */
    private List<MatchRedPacketList> list;
    /**
     * Gates both updateRedTime methods, so ticks stop doing anything once the list turns empty.
     */
    private boolean isShowing = false;//红包按钮是否在显示
    /**
     * Start of the first packet in epoch millis; 0 means no countdown, and stopTime resets it to
     * 0.
     */
    private long startTime = 0;
    /**
     * Remaining whole seconds shown in timeView.
     */
    private int time = 0;
    /**
     * Only stored and passed to onShowRedPacket; the layout change happens in setSmallScreen.
     */
    private boolean isSmallScreen = false;
    /**
     * Stays null until startTime() first runs, and stopTime sets it back to null.
     */
    private UpdateTimeRunnable timeRunnable;
    private MatchRedPacketPresenter packetPresenter;

    /**
     * Registers itself as the presenter's view, so fetchRedPacketList results come back through
     * onRefreshRedPacketList.
     */
    public LiveRedPacketComponent(ViewGroup container, Context context, LiveRedPacketComponentListener listener, CallEnums.CallModeType type) {
            super(container,context,listener,type);
        packetPresenter = new MatchRedPacketPresenter();
        packetPresenter.setIMatchRedPacketView(this);
    }

    /**
     * Created lazily with new Handler(), which binds to the calling thread's Looper, so the first
     * call must come from a Looper thread such as the UI thread.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    @Override
    protected void createComponent(boolean isUseEvent, LiveRedPacketParam param) {
        isMaster = param.isMaster();
        // Inflated without attaching; it is added to rootView further down, after positioning and
        // the click listener are set.
        mainRootView = LayoutInflater.from(context).inflate(R.layout.match_red_packet_view,rootView,false);
        rootRedView = mainRootView.findViewById(R.id.match_red_root_view);
        redView = mainRootView.findViewById(R.id.view_red);
        redBgView = mainRootView.findViewById(R.id.image_red);
        userHeadView = mainRootView.findViewById(R.id.image_user);
        timeView = mainRootView.findViewById(R.id.tv_time);
        // MATCH and EXCLUSIVE place the button below belowId with 10dp when not master and 20dp
        // when master. PARTY uses 105dp for the master and 20dp otherwise. AUDIO ignores belowId
        // and pins it bottom-right, 228dp above the bottom. Any other mode keeps the XML params.
        if(modeType == CallEnums.CallModeType.MATCH_MODEL || modeType == CallEnums.CallModeType.EXCLUSIVE_MODEL){
            //设置父布局位置
            RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rootParams.addRule(RelativeLayout.BELOW, param.getBelowId());
            if(!isMaster){
                rootParams.topMargin = ScreenUtils.dip2px(context,10);
            }else{
                rootParams.topMargin = ScreenUtils.dip2px(context,20);
            }
            rootRedView.setLayoutParams(rootParams);
        }else if(modeType == CallEnums.CallModeType.PARTY_MODE){
            //设置父布局位置
            RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rootParams.addRule(RelativeLayout.BELOW, param.getBelowId());
            if(isMaster){
                rootParams.topMargin = ScreenUtils.dip2px(context,105);
            }else{
                rootParams.topMargin = ScreenUtils.dip2px(context,20);
            }
            rootRedView.setLayoutParams(rootParams);
        }else if(modeType == CallEnums.CallModeType.AUDIO_MODE){
            //设置父布局位置
            RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rootParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rootParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootParams.bottomMargin = ScreenUtils.dip2px(context,228);
            rootRedView.setLayoutParams(rootParams);
        }
        redView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty list shows a toast and forwards nothing.
                if(list == null || list.size() == 0){
                    ToastUtil.showToast("慢了哦，红包已被抢光");
                    return;
                }
                // The click is forwarded only when isFastDoubleNewClick(view id, 800) returns
                // false. The id comes from the first packet's red_package and is turned into a
                // String by concatenation.
                if(!AppCommon.isFastDoubleNewClick(v.getId(),800)){
                    if(listener != null){
                        listener.onClickRedPacket(""+list.get(0).getRed_package().getId());
                    }
                }
            }
        });
        rootView.addView(mainRootView);
        // Fetched only after mainRootView is attached, so every view the callback touches already
        // exists.
        getRedPacketList(param.getRoomId(),param.getRoomType());
    }

    /**
     * 获取红包列表
     * @param room_id
     * @param room_type
     */
    public void getRedPacketList(String room_id, int room_type){
        if(packetPresenter != null){
            packetPresenter.fetchRedPacketList(room_id,room_type);
        }
    }

    /**
     * 由弹框开启时调用
     */
    public void updateRedTimeByDialog(){
        if(isShowing){
            if(startTime > 0 && startTime > ServerTimerManager.getInstance().getCurrentTimeMillis()){//显示时间
                timeView.setVisibility(View.VISIBLE);
                time = (int) ((startTime - ServerTimerManager.getInstance().getCurrentTimeMillis())/1000);
                timeView.setText(GetTimeUtil.transforExclusiveTime(time));
            }else{
                stopTime();
                timeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs one countdown tick: it notifies the listener, recomputes the seconds left and posts
     * itself again after 1000 ms. When the start time is reached, it calls stopTime instead. If
     * isShowing is false, it returns without reposting, which ends the loop.
     */
    public void updateRedTime(){
        if(isShowing){
            if(listener != null){
                listener.onUpdateRedPacket();
            }
            if(startTime > 0 && startTime > ServerTimerManager.getInstance().getCurrentTimeMillis()){//显示时间
                timeView.setVisibility(View.VISIBLE);
                time = (int) ((startTime - ServerTimerManager.getInstance().getCurrentTimeMillis())/1000);
                timeView.setText(GetTimeUtil.transforExclusiveTime(time));
                getHandler().postDelayed(timeRunnable,1000);
            }else{
                stopTime();
                timeView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View componentView() {
        return mainRootView;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * Removes pending ticks so UpdateTimeRunnable cannot run after the component is destroyed.
     */
    @Override
    public void onDestroyComponent() {
        stopTime();
    }

    @Override
    public void onRefreshRedPacketList(List<MatchRedPacketList> list) {
        this.list = list;
        if(list != null && list.size() != 0){
            rootRedView.setVisibility(View.VISIBLE);
            isShowing = true;
            if(listener != null){
                listener.onShowRedPacket(isShowing,isSmallScreen);
            }
            // A single packet gets the smaller layout: 43dp wide, a 50dp background and the "one"
            // image. Several packets get 55dp, 59dp and the "more" image. The head and time views
            // are offset to match.
            if(list.size() == 1){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) redView.getLayoutParams();
                params.width = ScreenUtils.dip2px(context,43);
                RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) redBgView.getLayoutParams();
                bgParams.height = ScreenUtils.dip2px(context,50);
                RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams) userHeadView.getLayoutParams();
                headParams.topMargin = ScreenUtils.dip2px(context,6);
                headParams.rightMargin = ScreenUtils.dip2px(context,8);
                RelativeLayout.LayoutParams timeParams = (RelativeLayout.LayoutParams) timeView.getLayoutParams();
                timeParams.topMargin = ScreenUtils.dip2px(context,39);
                timeParams.rightMargin = ScreenUtils.dip2px(context,1);
                // This is the same params object as redView's width params above, so width and
                // right margin are set on one instance.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) redView.getLayoutParams();
                if(modeType == CallEnums.CallModeType.AUDIO_MODE){
                    lp.rightMargin = ScreenUtils.dip2px(context,25);
                }else if(modeType == CallEnums.CallModeType.PARTY_MODE){
                    if(isMaster){
                        lp.rightMargin = ScreenUtils.dip2px(context,25);
                    }else{
                        lp.rightMargin = ScreenUtils.dip2px(context,20);
                    }
                }else{
                    lp.rightMargin = ScreenUtils.dip2px(context,20);
                }
                redBgView.setImageResource(R.mipmap.icon_red_packet_one);
            }else{
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) redView.getLayoutParams();
                params.width = ScreenUtils.dip2px(context,55);
                RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) redBgView.getLayoutParams();
                bgParams.height = ScreenUtils.dip2px(context,59);
                RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams) userHeadView.getLayoutParams();
                headParams.topMargin = ScreenUtils.dip2px(context,11);
                headParams.rightMargin = ScreenUtils.dip2px(context,10);
                RelativeLayout.LayoutParams timeParams = (RelativeLayout.LayoutParams) timeView.getLayoutParams();
                timeParams.topMargin = ScreenUtils.dip2px(context,44);
                timeParams.rightMargin = ScreenUtils.dip2px(context,3);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) redView.getLayoutParams();
                if(modeType == CallEnums.CallModeType.AUDIO_MODE){
                    lp.rightMargin = ScreenUtils.dip2px(context,20);
                }else if(modeType == CallEnums.CallModeType.PARTY_MODE){
                    if(isMaster){
                        lp.rightMargin = ScreenUtils.dip2px(context,20);
                    }else{
                        lp.rightMargin = ScreenUtils.dip2px(context,20);
                    }
                }else{
                    lp.rightMargin = ScreenUtils.dip2px(context,20);
                }
                redBgView.setImageResource(R.mipmap.icon_red_packet_more);
            }
            // Loads the first packet's sender head image, with touxiang2 as the placeholder and
            // the error image.
            GlideUtils.getInstance().LoadContextBitmap(context,list.get(0).getDto().getHeadImg(),userHeadView,R.mipmap.touxiang2,R.mipmap.touxiang2);
            try {
                // On a parse failure the exception is swallowed and startTime keeps its previous
                // value, which is 0 after stopTime.
                startTime = GetTimeUtil.string2LongTime(list.get(0).getRed_package().getStart_time(),"yyyy-MM-dd HH:mm:ss");
            } catch (Exception e) {
            }
            if(startTime > 0 && startTime > ServerTimerManager.getInstance().getCurrentTimeMillis()){//显示时间
                timeView.setVisibility(View.VISIBLE);
                time = (int) ((startTime - ServerTimerManager.getInstance().getCurrentTimeMillis())/1000);
                timeView.setText(GetTimeUtil.transforExclusiveTime(time));
                // startTime() removes any pending tick before posting, so repeated list refreshes
                // never stack several loops.
                startTime();
            }else{
                stopTime();
                timeView.setVisibility(View.GONE);
            }
        }else{
            rootRedView.setVisibility(View.GONE);
            isShowing = false;
            if(listener != null){
                listener.onShowRedPacket(isShowing,isSmallScreen);
            }
        }
    }

    /**
     * Returns the bottom edge of rootRedView in screen pixels (its top y plus its height); it is
     * only logged.
     */
    private int getLocationScreenY(){
        int[] points = new int[2];
        rootRedView.getLocationOnScreen(points);
        AsyncBaseLogs.makeELog(getClass(),"checkSmallScreen2 getLocationScreenY:"
                +rootRedView.getHeight()
                +"=="+points[1]);
        return points[1]+rootRedView.getHeight();
    }

    /**
     * Only MATCH_MODEL and PARTY_MODE drop the top margin to 0. Passing false does not restore the
     * margin set in createComponent.
     */
    public void setSmallScreen(boolean isSmall){
        isSmallScreen = isSmall;
        AsyncBaseLogs.makeELog(getClass(),"checkSmallScreen2:"+isSmall
                +"==="+getLocationScreenY());
        if(isSmall && rootRedView != null
                && (modeType == CallEnums.CallModeType.MATCH_MODEL ||
                modeType == CallEnums.CallModeType.PARTY_MODE)){
            RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) rootRedView.getLayoutParams();
            rootParams.topMargin = 0;
            rootRedView.setLayoutParams(rootParams);
        }
    }


    /**
     * Reuses one runnable instance so removeCallbacks can find and cancel the pending tick.
     */
    private void startTime(){
        if(timeRunnable == null){
            timeRunnable = new UpdateTimeRunnable();
        }
        getHandler().removeCallbacks(timeRunnable);
        getHandler().postDelayed(timeRunnable,1000);
    }

    /**
     * removeCallbacksAndMessages(null) clears every pending message on this handler. Zeroing
     * startTime makes later tick checks see no countdown.
     */
    private void stopTime() {
        getHandler().removeCallbacksAndMessages(null);
        if(timeRunnable != null){
            timeRunnable = null;
        }
        time = 0;
        startTime = 0;
    }

    /**
     * Inner class, so run() calls updateRedTime on the owning component, on the handler's thread.
     */
    private class UpdateTimeRunnable implements Runnable{

        @Override
        public void run() {
            updateRedTime();
        }
    }
}
