/*
 * Builds and drives the video area of a live match room. It inflates a layout under the parent
 * view and wires four MatchVideoView panes (main, male, female, cross-room guest) back to this
 * class, which turns each pane event or button click into a specific listener callback chosen by
 * the pane type. Callers push state in through public methods: counts, seat info, guardian
 * rankings, skins, apply state, exclusive-mode time and balance, and the cross-room countdown.
 * Three fields are shared between methods: applyState gates onMatchApply, isExclusiveModule
 * changes initRefreshUserState, and hasOtherMatch keeps the male card tag hidden. createComponent
 * must have run before any other method, because every view field is assigned there;
 * onDestroyComponent stops the timer, cancels pane requests and drops the listener.
 */
package com.melrivel.match.livekit.common.component.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.LiveBaseComponent;
import com.melrivel.match.livekit.common.component.video.timer.MatchCrossTimer;
import com.melrivel.match.livekit.common.component.video.ui.MatchVideoView;
import com.melrivel.match.livekit.common.component.video.ui.lisenter.MatchVideoLisenter;
import com.melrivel.match.livelog.LiveLog;

import java.util.List;
import com.melrivel.match.livekit.common.enums.LiveApplyState;

/**
 * 视频情况下的组件
 * 移动端相关逻辑在这里进行了初始化创建
 * 内部处理用户相关点击的逻辑
 */

public class LiveVideoComponent extends LiveBaseComponent<LiveVideoParam,LiveVideoComponentListener> implements View.OnClickListener,MatchVideoLisenter{

    private LinearLayout videosRootView;//视频相亲布局

    private LinearLayout userTouchView;//男
    private LinearLayout girlTouchView;//女

    private TextView userApplyNumView;//展示男
    private TextView userNumView;

    private TextView girlApplyNumView;//女的人数
    private TextView girlNumView;

    private LinearLayout matchUserView;//整个显示的最外层容器

    private MatchVideoView matchVideoContentView;//主图区域显示
    private MatchVideoView manVideoContentView;//男
    private MatchVideoView girlVideoContentView;//女

    /**
     * Changed only by showMatchOtherScreenType, and only when its change argument is true;
     * showUserScreenType reads it to keep the male pane's card tag hidden while a cross-room guest
     * is shown.
     */
    private boolean hasOtherMatch=false;
    /**专属模式的状态**/
    private boolean isExclusiveModule=false;
    /**
     * Holds the last value given to updateExclusiveTime and is reset to 0 by hiddenExclusiveTime;
     * getExclusiveTime is the only reader.
     */
    private long exclusiveTime=0;//专属结束的倒数时间
    /**专属模式的相关UI**/
    private ImageView matchExclusiveImage;//专属模式的相关图标以及背景图
    private TextView matchExclusiveTime;//专属的时长
    private TextView matchExclusiveBalance;//专属的余额显示
    private TextView matchExclusivePay;//专属的付费按钮
    private TextView matchExclusiveTimeTip;//专属时长不足的提示
    private LinearLayout matchExclusiveView;//显示专属的容器

    private FrameLayout user_view;
    private FrameLayout girl_view;

    /**
     * 跨房间时长
     */
    private TextView matchCrossTime;//跨房间相亲的时间

    private FrameLayout viewOtherMatch;//外部的相亲嘉宾
    private MatchVideoView matchOtherVideoContentView;//跨房间的嘉宾
    /**
     * Created lazily in startCrossTime and set back to null by stopCrossTime, so a new countdown
     * always starts from a freshly built timer after a stop.
     */
    private MatchCrossTimer timer;//倒计时定时器

    private TextView reportView;//举报按钮
    private TextView changeView;//切换相亲房间

    private TextView crashView;

    private boolean isCheckSmall=false;

    /**
     * Starts at LIVE_APPLY_NORMAL and is written only by the apply* methods below; onMatchApply
     * forwards a seat request only while it is LIVE_APPLY_NORMAL or LIVE_APPLY_FREE.
     */
    private int applyState=LiveApplyState.LIVE_APPLY_NORMAL;
    public int getApplyState(){
        return applyState;
    }

    /**
     * Only stores what the base class needs; no view exists yet, so the other public methods must
     * wait until createComponent has run.
     */
    public LiveVideoComponent(ViewGroup viewGroup, Context context, LiveVideoComponentListener listener, CallEnums.CallModeType matchCallType) {
        super(viewGroup, context, listener, matchCallType);
    }


    @Override
    protected void createComponent(boolean isExclusive, LiveVideoParam param) {

        // Inflated without attaching, so the area can get RelativeLayout params with a BELOW rule
        // before it is added to rootView.
        View intefaceView= LayoutInflater.from(context).inflate(R.layout.match_videos_layout,rootView,false);
        videosRootView=(LinearLayout)intefaceView.findViewById(R.id.match_videos_root_view);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Places the whole video area directly under the view whose id the param supplies.
        layoutParams.addRule(RelativeLayout.BELOW,param.getBelowId());
        videosRootView.setLayoutParams(layoutParams);
        rootView.addView(videosRootView);

        userTouchView=(LinearLayout) intefaceView.findViewById(R.id.match_user_touch_view);
        girlTouchView=(LinearLayout) intefaceView.findViewById(R.id.match_girl_touch_view);

        userApplyNumView=(TextView) intefaceView.findViewById(R.id.match_user_apply_num_view);
        userNumView=(TextView) intefaceView.findViewById(R.id.match_user_num_view);
        girlApplyNumView=(TextView)intefaceView.findViewById(R.id.match_girl_apply_num_view);
        girlNumView=(TextView)intefaceView.findViewById(R.id.match_girl_num_view);
        matchUserView=(LinearLayout) videosRootView.findViewById(R.id.match_user_view);
        // Each pane reports its clicks and data back to this class through MatchVideoLisenter, and
        // these reports are mapped to listener calls by pane type in the override methods below.
        matchVideoContentView=(MatchVideoView) intefaceView.findViewById(R.id.match_video_content_view);
        matchVideoContentView.setiMatchVideoLisenter(this);
        manVideoContentView=(MatchVideoView)intefaceView.findViewById(R.id.man_video_content_view);
        manVideoContentView.setiMatchVideoLisenter(this);
        girlVideoContentView=(MatchVideoView) intefaceView.findViewById(R.id.girl_video_content_view);
        girlVideoContentView.setiMatchVideoLisenter(this);
        user_view=(FrameLayout)intefaceView.findViewById(R.id.user_view);
        girl_view=(FrameLayout)intefaceView.findViewById(R.id.girl_view);
        viewOtherMatch=(FrameLayout)intefaceView.findViewById(R.id.view_other_match);
        matchOtherVideoContentView=(MatchVideoView) intefaceView.findViewById(R.id.match_other_video_content_view);
        matchOtherVideoContentView.setiMatchVideoLisenter(this);
        matchCrossTime=videosRootView.findViewById(R.id.match_cross_time);

        reportView=videosRootView.findViewById(R.id.match_report);
        changeView=videosRootView.findViewById(R.id.match_change_room);
        crashView=videosRootView.findViewById(R.id.match_crash_test);

        matchExclusiveImage=videosRootView.findViewById(R.id.iv_exclusive);
        matchExclusiveTime=videosRootView.findViewById(R.id.match_exclusive_time);
        matchExclusiveTimeTip=videosRootView.findViewById(R.id.match_exclusive_time_tip);
        matchExclusiveView=videosRootView.findViewById(R.id.match_exclusive_time_view);
        matchExclusiveBalance=videosRootView.findViewById(R.id.match_exclusive_balance);
        matchExclusivePay=videosRootView.findViewById(R.id.match_exclusive_pay);
        // The report button is forced visible here whatever the layout declares.
        reportView.setVisibility(View.VISIBLE);

        userTouchView.setOnClickListener(this);
        girlTouchView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        changeView.setOnClickListener(this);
        matchExclusivePay.setOnClickListener(this);
        // Compares height/width with 16:9 in doubles. A 1080x2340 screen (about 2.17) takes the
        // first branch. An exact 16:9 screen such as 1080x1920 also takes it, because both sides
        // round to the same double. A 1080x1800 screen (about 1.67) takes the else branch.
        if((double) ScreenUtils.getScreenHeight(context)/ScreenUtils.getScreenWidth(context) >= 16.0/9.0){
            //全面屏手机
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) matchUserView.getLayoutParams();
            // Half the screen width times 1.18; for width 1080 this is 540*1.18 = 637.2, truncated
            // to 637 px. width/2 is integer division, so an odd width of 1081 also gives 540.
            layoutParams1.height = (int) ((ScreenUtils.getScreenWidth(context) / 2) *1.18);
            matchUserView.setLayoutParams(layoutParams1);
        }else{
            //普通屏幕手机
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) matchUserView.getLayoutParams();
            // Same formula with 1.08, so a 1080-wide screen gets 540*1.08 = 583.2, stored as 583
            // px.
            layoutParams1.height = (int) ((ScreenUtils.getScreenWidth(context) / 2) *1.08);
            matchUserView.setLayoutParams(layoutParams1);
        }

    }


    @Override
    public View componentView() {
        return videosRootView;
    }



    @Override
    public void onClick(View v) {
        // Dispatches on view id; every branch that forwards checks the listener first, so clicks
        // after onDestroyComponent are dropped.
        if(v.getId() == R.id.match_user_touch_view){
            if(listener!=null)
                listener.onVideoComponentShowUserListView();
        }else if(v.getId() == R.id.match_girl_touch_view){
            if(listener!=null)
                listener.onVideoComponentShowGirlListView();
        }else if(v.getId() == R.id.match_report){
            if(listener!=null)
                listener.onVideoComponentReportView();
        }else if(v.getId()==R.id.match_exclusive_pay) {
            if (listener != null)
                listener.onVideoComponentRecharge();
        } else if(v.getId() == R.id.match_change_room){
            // The change-room request is forwarded only when AppCommon.isFastDoubleNewClick
            // returns false for this id with a 500 window.
            if (!AppCommon.isFastDoubleNewClick(v.getId(), 500)) {
                //更换相亲房间
                if(listener!=null)
                    listener.onVideoComponentChangeRoom();
            }
        } else if(v.getId()==R.id.match_crash_test){
            // This branch turns content inspection off on the call work implementation; it does
            // not go through the listener.
            CallWorkService.getInstance().getCallWorkImpl().enableContentInspect(false);
        }
    }


    /**
     * 清空数字(一期)
     * */
    public void initRefreshUserState(boolean isMatchCall){
        // Only the three local panes get the match flag; the cross-room pane is not touched.
        matchVideoContentView.setIsMatch(isMatchCall);
        manVideoContentView.setIsMatch(isMatchCall);
        girlVideoContentView.setIsMatch(isMatchCall);
        // In a match call outside exclusive mode, counts are zeroed and both touch areas plus the
        // change-room button are shown. Otherwise only the change-room button is hidden, and the
        // touch areas keep whatever visibility they had. isExclusiveModule is set to true only by
        // showExclusive and is never set back to false in this class.
        if(isMatchCall&&!isExclusiveModule){
            refreshManNumber(0,0);
            refreshGirlNumber(0,0);
            userTouchView.setVisibility(View.VISIBLE);
            girlTouchView.setVisibility(View.VISIBLE);
            changeView.setVisibility(View.VISIBLE);
        }else{
            changeView.setVisibility(View.GONE);
        }
        // The exclusive flag is pushed after the branch, so panes receive it on every call
        // whatever the call type.
        matchVideoContentView.setIsExclusive(isExclusiveModule);
        manVideoContentView.setIsExclusive(isExclusiveModule);
        girlVideoContentView.setIsExclusive(isExclusiveModule);
    }

    /**
     * 刷新男人的人数
     * @param applyNumber
     * @param allNumber
     */
    public void refreshManNumber(int applyNumber,int allNumber){
        // Example: (3, 10) puts "10" in the male total view and "3" in both the male apply-count
        // view and the male pane. The total is never shown on the pane.
        final String applyNum=String.valueOf(applyNumber);
        final String allNum=String.valueOf(allNumber);
        userNumView.setText(allNum);
        userApplyNumView.setText(applyNum);
        //跟新主图的上麦人数
        manVideoContentView.updateApplyNum(String.valueOf(applyNumber));
    }

    /**
     * 刷新女人的人数
     * @param applyNumber
     * @param allNumber
     */
    public void refreshGirlNumber(int applyNumber,int allNumber){
        final String applyNum=String.valueOf(applyNumber);
        final String allNum=String.valueOf(allNumber);
        // Mirrors refreshManNumber for the female side: the apply count goes to the pane and the
        // header, and the total goes to the header only.
        girlVideoContentView.updateApplyNum(String.valueOf(applyNumber));
        girlApplyNumView.setText(applyNum);
        girlNumView.setText(allNum);
    }


    /**
     * 切换主持视频或者信息的显示一期阶段
     * @param isMaster
     *
     */
    public void showMatchScreenType(boolean isMaster){
        // Only the main pane is switched; the surrounding margins depend only on the male and
        // female panes, so they are not recomputed here.
        matchVideoContentView.matchShow(isMaster);
    }

    /**
     * 切换男性主持视频或信息的显示一期阶段
     * @param isMasterUser
     */
    public void showUserScreenType(boolean isMasterUser){

        // userShow may reset the card tag, so the tag is hidden again afterwards when a cross-room
        // guest is present and the pane is in match mode.
        manVideoContentView.userShow(isMasterUser);
        if(hasOtherMatch&&manVideoContentView.isMatch()){
            manVideoContentView.showCardTag(false);
        }
        // Showing or hiding a pane changes whether both seats are filled, which decides the gap
        // between the two halves.
        updateUserViewMargin();
    }

    /**
     * 切换女性主持视频或信息的显示一期阶段
     * @param isMasterGirl
     *
     */
    public void showGirlScreenType(boolean isMasterGirl){
        // Margins are recomputed for the same reason as in showUserScreenType.
        girlVideoContentView.girlShow(isMasterGirl);
        updateUserViewMargin();
    }

    /**
     * 切换外部的相亲嘉宾类型
     * @param isshow
     * @param change
     */
    public void showMatchOtherScreenType(boolean isshow,boolean change){
        // The cross-room container is assumed to sit inside a RelativeLayout; the cast fails
        // otherwise.
        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)viewOtherMatch.getLayoutParams();
        // With change=true the guest is lifted 40dp and hasOtherMatch follows isshow, toggling the
        // male card tag. With change=false the margin drops to 0 and hasOtherMatch keeps its old
        // value. Example: (true, true) shows the guest 40dp up and hides the tag; (false, false)
        // hides the guest but leaves hasOtherMatch as it was.
        if(change){
            layoutParams.bottomMargin= ScreenUtils.dip2px(context,40);
            if(isshow){
                hasOtherMatch=true;
                manVideoContentView.showCardTag(false);
            }else{
                hasOtherMatch=false;
                manVideoContentView.showCardTag(true);
            }

        }else{
            layoutParams.bottomMargin=0;
        }
        viewOtherMatch.setLayoutParams(layoutParams);
        // The guest pane is told its state before its container's visibility changes, whichever
        // branch ran.
        matchOtherVideoContentView.otherShow(isshow);
        viewOtherMatch.setVisibility(isshow?View.VISIBLE:View.GONE);
    }

    /**
     * 更新相亲对象的信息
     * @param nickName
     * @param faceUrl
     * @param pairUserId
     */
    public void updateMatchInfo(String nickName,String faceUrl,String pairUserId){
        // Only the main pane shows the match partner's name, face and pair id.
        matchVideoContentView.showMatchInfo(nickName,faceUrl,pairUserId);
    }

    /**
     * 表明用户已经上麦成功了(根据不同的麦位呈现最新的)
     * 这个在主持人明确指定用户上麦的时候可以调用
     * @param agoraUserId
     */
    public void updateUserByAgoraUserId(String agoraUserId){
        // Seat info is filled by the given id on the male pane only; updateGirlByAgoraUserId below
        // does the same for the female pane.
        manVideoContentView.showWheatInfo(agoraUserId);
    }

    /**
     * 表明女嘉宾已经上麦成功了(根据不同的麦位呈现最新的)
     * 这个在主持人明确指定女嘉宾上麦的时候可以调用
     * @param agoraUserId
     */
    public void updateGirlByAgoraUserId(String agoraUserId){
        girlVideoContentView.showWheatInfo(agoraUserId);
    }

    /**
     * 跨房间连麦成功
     * @param agoraUserId
     */
    public void updateMatchOtherByAgoraUserId(String agoraUserId){
        // The cross-room pane uses its own display method instead of showWheatInfo.
        matchOtherVideoContentView.showMatchOtherInfo(agoraUserId);
    }

    /**
     * 只能更新显示自己的头像以及信息的接口(只有正常用户或者女嘉宾才能调用)
     */
    public void updateMySelfInfo(){
        // Any user type other than NOMAL_USER is sent to the female pane, so NOMAL_USER is the
        // only type that fills the male pane.
        if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER) {
            manVideoContentView.showWheatInfoByMySelf();
        }else{
            girlVideoContentView.showWheatInfoByMySelf();
        }
    }


    /**
     * 根据AgoraUserId推送对应的守护消息的接口
     * @param agoraUserId
     * @param userId
     * @param sendGift
     */
    public void requestMatchGuardianByAgoraUserId(String agoraUserId,String userId,boolean sendGift){
        // Each of the three request methods below targets one pane, and the cross-room pane has
        // none.
        matchVideoContentView.requestGuardian(agoraUserId,userId,sendGift);
    }

    /**
     * 根据女嘉宾的AgoraUserId推送对应的守护消息的接口
     * @param agoraUserId
     * @param userId
     * @param sendGift
     */
    public void requestGirlGuardianByAgoraUserId(String agoraUserId,String userId,boolean sendGift){
        girlVideoContentView.requestGuardian(agoraUserId,userId,sendGift);
    }

    /**
     * 根据正常用户的AgoraUserId推送对应的守护消息的接口
     * @param agoraUserId
     * @param userId
     * @param sendGift
     */
    public void requestUserGuardianByAgoraUserId(String agoraUserId,String userId,boolean sendGift){
        manVideoContentView.requestGuardian(agoraUserId,userId,sendGift);
    }

    /**
     * 更新对应的守护排行界面
     * @param bean
     */
    public void updateMatchGuardianForData(MatchSortListBean bean){
        // Guardian ranking data is routed by target: main, female or male pane in the three update
        // methods.
        matchVideoContentView.showForwardGuardianForData(bean);
    }

    /**
     * 更新对应女嘉宾的守护排行界面
     * @param bean
     */
    public void updateGirlGuardianForData(MatchSortListBean bean){
        girlVideoContentView.showForwardGuardianForData(bean);
    }

    /**
     * 更新对应的用户守护排行界面
     * @param bean
     */
    public void updateUserGuardianForData(MatchSortListBean bean){
        manVideoContentView.showForwardGuardianForData(bean);
    }

    /**
     * 根据AgoraUserId检查男嘉宾的配对卡
     * @param agoraUserId
     * @param userId
     */
    public void requestCheckPairCard(String agoraUserId,String userId){
        // Pair-card checks exist only for the male pane.
        manVideoContentView.requestCheckPairCard(agoraUserId,userId);

    }

    public FrameLayout getMatchVideoView(){
        // Each getter hands out the FrameLayout that the matching pane returns from videoContext.
        return matchVideoContentView.videoContext();
    }

    public FrameLayout getManVideoView(){
        return manVideoContentView.videoContext();
    }

    public FrameLayout getGirlVideoView(){
        return girlVideoContentView.videoContext();
    }

    public FrameLayout getOtherMatchVideoView(){
        return matchOtherVideoContentView.videoContext();
    }

    /**
     * 取消所有的请求
     */
    public void onCancelAllRequest(){
        // All four panes, including the cross-room one, cancel their pending requests.
        matchVideoContentView.removeRequestCancel();
        manVideoContentView.removeRequestCancel();
        girlVideoContentView.removeRequestCancel();
        matchOtherVideoContentView.removeRequestCancel();
    }

    public void applyFree() {
        // Like the other apply* methods, this writes applyState first and then pushes it to the
        // current user's own pane: male for NOMAL_USER, female for every other type.
        applyState=LiveApplyState.LIVE_APPLY_FREE;
        if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER){
            manVideoContentView.setMatchApplyState(applyState);
        }else{
            girlVideoContentView.setMatchApplyState(applyState);
        }
    }

    public void applySuccessed(){
        applyState=LiveApplyState.LIVE_APPLY_ALREADY;
        if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER){
            manVideoContentView.setMatchApplyState(applyState);
        }else{
            girlVideoContentView.setMatchApplyState(applyState);
        }
    }

    public void applyOnWheatState(){
        // Stores the literal 2 rather than a LiveApplyState constant, with the same user-type
        // routing as applyFree.
        applyState=2;
        if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER){
            manVideoContentView.setMatchApplyState(applyState);
        }else{
            girlVideoContentView.setMatchApplyState(applyState);
        }
    }

    public void applyDownWheatState(boolean applyFree){
        // Leaving the seat returns to FREE or NORMAL. Both values let onMatchApply forward the
        // next seat request again.
        if(applyFree){
            applyState=LiveApplyState.LIVE_APPLY_FREE;
        }else{
            applyState=LiveApplyState.LIVE_APPLY_NORMAL;
        }
        if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER){
            manVideoContentView.setMatchApplyState(applyState);
        }else{
            girlVideoContentView.setMatchApplyState(applyState);
        }
    }

    /**
     * 显示付费上麦的金额(只有普通用户来显示)
     */
    public void showApplyPrice(int pric){
        // Only a NOMAL_USER sees the price; for any other user type this call does nothing.
        if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER){
            manVideoContentView.showMatchApplyPrice(pric);//先显示出来吧
        }
    }

    /**
     * 根据在上麦情况下面切换
     * 切换相应器的边距
     */
    public void updateUserViewMargin(){
        LinearLayout.LayoutParams userParams=(LinearLayout.LayoutParams) user_view.getLayoutParams();
        LinearLayout.LayoutParams girlParams=(LinearLayout.LayoutParams) girl_view.getLayoutParams();

        // When both seats show, both halves get zero margins so they touch. Otherwise each half
        // gets a 1dp margin on its inner edge, leaving a 2dp gap between them.
        if(manVideoContentView.isShow()&&girlVideoContentView.isShow()){
            //说明都在上麦
            userParams.setMargins(0,0,0,0);
            user_view.setLayoutParams(userParams);

            girlParams.setMargins(0,0,0,0);
            girl_view.setLayoutParams(girlParams);
        }else{
            // With no context the dp conversion is impossible, so the margins fetched above stay
            // unchanged.
            if(context==null)
                return;
            userParams.setMargins(0,0,ScreenUtils.dip2px(context,1),0);
            user_view.setLayoutParams(userParams);

            girlParams.setMargins(ScreenUtils.dip2px(context,1),0,0,0);
            girl_view.setLayoutParams(girlParams);
        }
    }

    @Override
    public void onClickHead(String nickName, String faceUrl, String agoraUserId, int type) {
        // The four known pane types map to four card callbacks; any other type is ignored.
        if(type==MatchVideoView.MATCH_VIDEO_TYPE_MATCH){
            //点击了相亲对象的头像
            if(listener!=null)
                listener.onVideoComponentShowMatchCardInfo();
        }else if(type==MatchVideoView.MATCH_VIDEO_TYPE_GIRL){
            //点击了女嘉宾的头像
            if(listener!=null)
                listener.onVideoComponentShowGirlWheatCardInfo();
        }else if(type==MatchVideoView.MATCH_VIDEO_TYPE_USER){
            //点击了正常用户的头像
            if(listener!=null)
                listener.onVideoComponentShowManWheatCardInfo();
        }else if(type==MatchVideoView.MATCH_VIDEO_TYPE_OTHER){
            //点击了外部的相亲嘉宾
            if(listener!=null)
                listener.onVideoComponentShowOtherMatchCardInfo();
        }
    }

    @Override
    public void onClickAddFriend(String nickName, String faceUrl, String agoraUserId, int type) {
        // Only the female pane's button is forwarded; the same event from other panes is dropped.
        if(type==MatchVideoView.MATCH_VIDEO_TYPE_GIRL){
            //点击加好友/送礼物的按钮（仅限女嘉宾）
            if(listener!=null)
                listener.onVideoComponentGirlGiftClick();
        }
    }

    @Override
    public void onClickGudian(List<MatchSortBean> beans, String nickName, String faceUrl, String agoraUserId, int type) {
        // The guardian list from the pane is passed on unchanged; the cross-room pane has no
        // guardian callback, so its clicks are dropped.
        if(type==MatchVideoView.MATCH_VIDEO_TYPE_MATCH){
            //点击了相亲对象的守护
            if(listener!=null)
                listener.onVideoComponentShowMatchGuardianView(beans);
        }else if(type==MatchVideoView.MATCH_VIDEO_TYPE_GIRL){
            //点击了相亲女嘉宾的守护
            if(listener!=null)
                listener.onVideoComponentShowGirlGuardianView(beans);
        }else if(type==MatchVideoView.MATCH_VIDEO_TYPE_USER){
            //点击了普通用户的守护
            if(listener!=null)
                listener.onVideoComponentShowUserGuardianView(beans);
        }
    }

    @Override
    public void onClickZan(String nickName, String faceUrl, String agoraUserId, int type) {
        // Only the main and female panes forward this event; the male and cross-room panes are
        // ignored.
        if(type==MatchVideoView.MATCH_VIDEO_TYPE_MATCH){
            //点赞了相亲对象
            if(listener!=null)
                listener.onVideoComponentMasterLike();
        }else if(type==MatchVideoView.MATCH_VIDEO_TYPE_GIRL){
            //点击了相亲女嘉宾
            if(listener!=null)
                listener.onVideoComponentGirlLike();
        }
    }

    @Override
    public void onClickGift(String nickName, String faceUrl, String agoraUserId, int type) {
        // Maps to the same four video-click callbacks as onClickScreen, so the listener cannot
        // tell a gift click from a screen tap.
        if(type==MatchVideoView.MATCH_VIDEO_TYPE_MATCH){
            //点击了相亲对象的礼物按钮
            if(listener!=null)
                listener.onVideoComponentMasterVideoClick();
        }else if(type==MatchVideoView.MATCH_VIDEO_TYPE_GIRL){
            //点击了相亲女嘉宾
            if(listener!=null)
                listener.onVideoComponentWheatGirlVideoClick();
        }else if(type==MatchVideoView.MATCH_VIDEO_TYPE_USER){
            //点击了普通用户
            if(listener!=null)
                listener.onVideoComponentWheatManVideoClick();
        }else if(type==MatchVideoView.MATCH_VIDEO_TYPE_OTHER){
            //点击了外部相亲嘉宾
            if(listener!=null)
                listener.onVideoComponentOtherMatchVideoClick();
        }
    }

    @Override
    public void onClickScreen(String nickName, String faceUrl, String agoraUserId, int type) {
        if(type==MatchVideoView.MATCH_VIDEO_TYPE_MATCH){
            //点击了相亲对象的屏幕
            if(listener!=null)
                listener.onVideoComponentMasterVideoClick();
        }else if(type==MatchVideoView.MATCH_VIDEO_TYPE_GIRL){
            //点击了相亲女嘉宾
            if(listener!=null)
                listener.onVideoComponentWheatGirlVideoClick();
        }else if(type==MatchVideoView.MATCH_VIDEO_TYPE_USER){
            //点击了普通用户
            if(listener!=null)
                listener.onVideoComponentWheatManVideoClick();
        }else if(type==MatchVideoView.MATCH_VIDEO_TYPE_OTHER){
            //点击了外部相亲嘉宾
            if(listener!=null)
                listener.onVideoComponentOtherMatchVideoClick();
        }
    }

    @Override
    public void matchOnClickAddUsersWithType(int type) {
        // Gives the same result as tapping the male or female touch areas in onClick.
        if(type==MatchVideoView.MATCH_VIDEO_TYPE_USER){
            if(listener!=null)
                listener.onVideoComponentShowUserListView();
        }else if(type==MatchVideoView.MATCH_VIDEO_TYPE_GIRL){
            if(listener!=null)
                listener.onVideoComponentShowGirlListView();
        }
    }

    @Override
    public void onFetchVideoUserInfo(String agoraUserId, String nickName, String faceUrl, int type, boolean isMySelf) {
        // type is not passed on; the listener tells panes apart only by agoraUserId and isMySelf.
        if(listener!=null){
            listener.onVideoComponentWheatUserOrGirlInfo(nickName,faceUrl,agoraUserId,isMySelf);
        }
    }

    @Override
    public void onForwardingGuardianData(MatchSortListBean bean, int type) {
        // Checked once up front, unlike the per-branch checks elsewhere. The cross-room type
        // pushes nothing.
        if(listener==null){
            return;
        }
        if(type==MatchVideoView.MATCH_VIDEO_TYPE_MATCH){
            listener.onVideoComponentPushMatchGuardianData(bean);
        }else if(type==MatchVideoView.MATCH_VIDEO_TYPE_GIRL){
            listener.onVideoComponentPushGirlGuardianData(bean);
        }else if(type==MatchVideoView.MATCH_VIDEO_TYPE_USER){
            listener.onVideoComponentPushUserGuardianData(bean);
        }
    }


    @Override
    public void onMatchApply() {
        //申请上麦(或者重新上麦),首先要进行付费模式的判断
        if(applyState==LiveApplyState.LIVE_APPLY_NORMAL||applyState==LiveApplyState.LIVE_APPLY_FREE){
            //说明是未申请状态，可以点击上麦
            if(listener!=null)
                listener.onVideoComponentApplyWheat();
        }

    }

    @Override
    public void onClickReport(String agroaUserId) {
        // The id the pane reports is forwarded unchanged under its own parameter name.
        if(listener!=null){
            listener.onVideoComponentReport(agroaUserId);
        }
    }

    @Override
    public void onClickJoinSwitch(int joinType,int type){
        if(listener!=null){
            // Both the join type and the pane type are passed through unchanged.
            listener.onVideoComponentJoinSwitch(joinType,type);
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /***专属相亲***/
    public void showExclusive(){
        // Sets the flag that makes the next initRefreshUserState skip the count reset and hide the
        // change-room button; the badge is only made visible, never hidden, in this class.
        isExclusiveModule=true;
        matchExclusiveImage.setVisibility(View.VISIBLE);
    }

    /**
     * 显示专属模式
     */
    public void showExclusiveTime(boolean free){
        // The time text is reset to 00:00 on every call, until updateExclusiveTime writes a real
        // value.
        matchExclusiveView.setVisibility(View.VISIBLE);
        matchExclusiveTime.setText("专属相亲 00:00");
        matchExclusiveTime.setVisibility(View.VISIBLE);

        // Free sessions never show balance or pay. Paid sessions show them only to a NOMAL_USER,
        // with the balance read from UserStorage at this moment.
        if(free){
            matchExclusiveBalance.setVisibility(View.GONE);
            matchExclusivePay.setVisibility(View.GONE);
        }else{
            if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER){
                matchExclusiveBalance.setVisibility(View.VISIBLE);
                matchExclusivePay.setVisibility(View.VISIBLE);
                matchExclusiveBalance.setText("我的金币:"+UserStorage.getInstance().getBlance());
            }else{
                matchExclusiveBalance.setVisibility(View.GONE);
                matchExclusivePay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 隐藏专属模式时间
     */
    public void hiddenExclusiveTime(){
        // Clears the stored time and hides the balance, pay button and container; the time text
        // itself is left for showExclusiveTime to reset.
        exclusiveTime=0;
        matchExclusiveBalance.setVisibility(View.GONE);
        matchExclusivePay.setVisibility(View.GONE);
        matchExclusiveView.setVisibility(View.GONE);
    }

    /**
     * 更新专属模式的时间
     */
    public void updateExclusiveTime(long time){
        exclusiveTime=time;
        // The long is cast to int before formatting, so values above Integer.MAX_VALUE wrap.
        matchExclusiveTime.setText("专属相亲 "+ GetTimeUtil.transforExclusiveTime((int) time));
    }

    public long getExclusiveTime(){
        return exclusiveTime;
    }
    /**
     * 刷新余额
     */
    public void updateExclusiveBalance(){
        AsyncBaseLogs.makeELog("刷新余额："+UserStorage.getInstance().getBlance());
        // Reads the balance from UserStorage again, so callers should invoke this after the stored
        // balance changes.
        matchExclusiveBalance.setText("我的金币:"+UserStorage.getInstance().getBlance());
    }

    /**
     * 刷新专属单价
     * @param exclusivePrice
     */
    public void updataExclusivePrice(int exclusivePrice){
        if(manVideoContentView!=null){
            // Only the male pane shows the exclusive unit price.
            manVideoContentView.updateExclusivePrice(exclusivePrice);
        }
    }

    /**
     * 时长不足提示
     * @param isShow
     */
    public void showExclusiveTimeTip(boolean isShow,int time){
        if(isShow){
            matchExclusiveTimeTip.setVisibility(View.VISIBLE);
            // The number shown is time+1, so passing 2 displays 3 minutes.
            matchExclusiveTimeTip.setText("余额不足"+(time+1)+"分钟");
        }else{
            matchExclusiveTimeTip.setVisibility(View.GONE);
        }
    }


    /**
     * 跨房间连麦的倒计时
     */
    public void startCrossTime(int time){
        LiveLog.W(getClass(),"跨房间连麦成功，开始倒计时");
        // Any running countdown is stopped and its listener is removed first, so two timers never
        // update the same text.
        stopCrossTime();
        if(timer==null){
            timer=new MatchCrossTimer();
            timer.setMatchCrossInviteTimerLisenter(new MatchCrossTimer.MatchCrossTimerLisenter() {
                @Override
                public void onUploadMatchTime(String timeSrc, int time) {
                    // Each tick writes the formatted time. When the remaining time reaches 0 the
                    // end callback fires and the text is hidden.
                    matchCrossTime.setText(timeSrc);
                    if(time==0){
                        //连麦时间到了
                        listener.onVideoComponentCrossTimerEnd();
                        matchCrossTime.setVisibility(View.GONE);
                    }
                }
            });
        }
        // The view is shown before the timer starts, so the first tick lands on a visible text.
        matchCrossTime.setVisibility(View.VISIBLE);
        // The duration is set on every call, including when an unstarted timer is reused.
        timer.setCrossTime(time);
        timer.startMatchTimer();
    }

    /**
     * 跨房间连麦倒计时停止
     */
    public void stopCrossTime(){
        // Only a started timer is stopped, detached and dropped. A timer that exists but has not
        // started is kept, and so is the view's visibility.
        if(timer!=null&&timer.isStart()){
            timer.stopMatchTimer();
            timer.unMatchCrossInviteTimerLisener();
            timer=null;
            matchCrossTime.setVisibility(View.GONE);
        }
    }

    public int getLocationScreenY(){
        // getLocationOnScreen fills index 0 with x and index 1 with y.
        int[] location={0,0};
        matchUserView.getLocationOnScreen(location);

        AsyncBaseLogs.makeELog(getClass(),"checkSmallScreen getLocationScreenY:"+matchUserView.getHeight()+"=="+location);

        // Returns the bottom edge on screen. Example: top y 300 and height 637 give 937. Before
        // layout the height is 0, so only the top y is returned.
        return location[1]+matchUserView.getHeight();
    }

    public void updateSkinBg(boolean loadMasterBg,String matckBg,String maleDefaultImge,String femaleDefaultImge,int matchPriv,int malePrice,int femalePrice,boolean isRefresh){


        // All three local panes get the same skin arguments. On a refresh the main pane's master
        // display mode is left as it is.
        matchVideoContentView.setDefaultImage(loadMasterBg,matckBg,maleDefaultImge,femaleDefaultImge,matchPriv,malePrice,femalePrice,isRefresh);
        if(!isRefresh) {
            matchVideoContentView.matchShow(loadMasterBg);
        }

        manVideoContentView.setDefaultImage(loadMasterBg,matckBg,maleDefaultImge,femaleDefaultImge,matchPriv,malePrice,femalePrice,isRefresh);

        girlVideoContentView.setDefaultImage(loadMasterBg,matckBg,maleDefaultImge,femaleDefaultImge,matchPriv,malePrice,femalePrice,isRefresh);
        // An empty male default image makes the pane fall back to the bundled m_nan drawable and
        // reapply its skin. Otherwise 0 is passed as the image id. The female side below does the
        // same with m_nv.
        if(!TextUtils.isEmpty(maleDefaultImge) ) {
            manVideoContentView.updateApplyImage(0);
        }else {
            manVideoContentView.updateApplyImage(R.mipmap.m_nan);
            manVideoContentView.updateVideoSkin();
        }

        if(!TextUtils.isEmpty(femaleDefaultImge)) {
            girlVideoContentView.updateApplyImage(0);
        }else {
            girlVideoContentView.updateApplyImage(R.mipmap.m_nv);
            girlVideoContentView.updateVideoSkin();
        }
    }


    public void updateJoinStatus(int status,int girl){
        //  1 上麦蒙层消失状态 0 上麦蒙层显示状态 -1 不更新状态
        if(status!=-1){
            girlVideoContentView.updateJoinStatus(status!=1);
        }
        if(girl!=-1){
            manVideoContentView.updateJoinStatus(girl!=1);
        }
    }

    public void showChangeRoomBtn(boolean is){
        // Visibility follows the flag directly; no match-call or exclusive check is made here,
        // unlike in initRefreshUserState.
        if(is!=true) {
            changeView.setVisibility(View.GONE);
        }else {
            changeView.setVisibility(View.VISIBLE);
        }
    }

    public void updateMasterMute(boolean isHasMute){
        // Only the main pane shows the master's mute state.
        LiveLog.E("updateMasterMute--->"+isHasMute);
        if(matchVideoContentView!=null){
            matchVideoContentView.updateMuteStatus(isHasMute);
        }
    }

    public void showUserWheatLoading(boolean show){
        if(manVideoContentView!=null){
            // The loading indicator is per seat; showGirlWheatLoading does the same for the female
            // pane.
            manVideoContentView.showWheatLoadingView(show);
        }
    }

    public void showGirlWheatLoading(boolean show){
        if(girlVideoContentView!=null){
            girlVideoContentView.showWheatLoadingView(show);
        }
    }

    @Override
    public void onDestroyComponent() {
        // Runs in this order so that a running countdown is stopped and detached, and pane
        // requests are cancelled, before the listener is cleared. After that, every null-checked
        // forwarding method does nothing.
        stopCrossTime();
        onCancelAllRequest();
        listener =null;
    }
}
