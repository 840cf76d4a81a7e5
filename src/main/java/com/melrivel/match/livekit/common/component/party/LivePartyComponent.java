/*
 * Builds and drives the video grid of a party room: one match tile plus six user tiles inflated
 * from a single layout, each a MatchPartyVideoView that reports taps, mute changes and guardian
 * ranking data back to this component. Slot-based calls carry an index that picks a user tile from
 * videoViewList and are ignored when the index is six or more. Tile callbacks become
 * LivePartyComponentListener events, and the tap callbacks act only when the reported index is 0
 * or 4. createComponent must run before the other methods, since every view field is assigned
 * there; onDestroyComponent cancels tile requests and drops the listener.
 */
package com.melrivel.match.livekit.common.component.party;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.match.info.MatchAngleUserInfo;
import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.LiveBaseComponent;
import com.melrivel.match.livekit.common.component.party.listener.MatchPartyVideoLisenter;
import com.melrivel.match.livekit.common.component.party.ui.MatchPartyVideoView;
import com.melrivel.match.livelog.LiveLog;

import java.util.ArrayList;
import java.util.List;
import com.melrivel.match.livekit.common.enums.LiveApplyState;

public class LivePartyComponent extends LiveBaseComponent<LivePartyParam, LivePartyComponentListener>implements View.OnClickListener, MatchPartyVideoLisenter {
    private LinearLayout videosRootView;

    /**
     * Match tile, kept out of videoViewList, so slot-indexed methods never reach it; it has its
     * own methods such as showMatchScreenType and updateMasterMute.
     */
    private MatchPartyVideoView matchVideoContentView;
    private MatchPartyVideoView videoContentView1;
    private MatchPartyVideoView videoContentView2;
    private MatchPartyVideoView videoContentView3;
    private MatchPartyVideoView videoContentView4;
    private MatchPartyVideoView videoContentView5;
    private MatchPartyVideoView videoContentView6;

    private TextView userApplyNumView;
    private TextView userNumView;

    private TextView reportView;
    private TextView crashView;
    private TextView btnOpenAngleView;
    private TextView btnAngleUrlView;
    private LinearLayout angleBackView;

    //用户加载集合，统一处理
    private List<MatchPartyVideoView> videoViewList=new ArrayList<>();

    //第一个View
    private RelativeLayout matchView;
    //男嘉宾集合遮罩
    private LinearLayout matchUserView;
    private LinearLayout matchUserView2;
    private LinearLayout userTouchView;//触发主播集合
    private boolean isCheckSmall=false;
    private int isOpenAngle=0;//0可以隐藏和显示
    private int applyState=LiveApplyState.LIVE_APPLY_NORMAL;//申请状态
    public int getApplyState(){
        return applyState;
    }
    public LivePartyComponent(ViewGroup parentView, Context context, LivePartyComponentListener componentListener, CallEnums.CallModeType callModeType) {
        super(parentView, context, componentListener,callModeType);
    }
    /**
     * Inflates the layout, registers this component as listener on all seven tiles, fills
     * videoViewList and sizes the rows from the screen width; neither parameter is read here.
     */
    @Override
    protected void createComponent(boolean isLiveCreator, LivePartyParam param) {
        View layoutView=LayoutInflater.from(context).inflate(R.layout.match_party_videos_layout,rootView,false);


        videosRootView=(LinearLayout)layoutView.findViewById(R.id.match_videos_root_view);
        View statusView=layoutView.findViewById(R.id.match_status_view);
        btnOpenAngleView=(TextView)layoutView.findViewById(R.id.btn_open_angle);
        btnAngleUrlView=(TextView)layoutView.findViewById(R.id.btn_angle_url);
        angleBackView=(LinearLayout)videosRootView.findViewById(R.id.match_angle_back);

        //动态适配状态栏高度
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT) {
            // Sizes the spacer view to the system status bar height so the tiles start below it;
            // below KitKat the layout's own height is kept.
            int statusHeight = DeviceUtils.getStatusBarHeight(context);
            LinearLayout.LayoutParams viewLayout=(LinearLayout.LayoutParams)statusView.getLayoutParams();
            viewLayout.height=statusHeight;
            statusView.setLayoutParams(viewLayout);
        }

        // The tree was inflated with attachToRoot false, so it is added to rootView here;
        // componentView returns this same view.
        rootView.addView(videosRootView);
        matchView=(RelativeLayout)videosRootView.findViewById(R.id.match_view);
        userTouchView=(LinearLayout)layoutView.findViewById(R.id.match_user_touch_view);
        userApplyNumView=(TextView)layoutView.findViewById(R.id.match_user_apply_num_view);
        userNumView=(TextView)layoutView.findViewById(R.id.match_user_num_view);
        matchUserView=(LinearLayout)videosRootView.findViewById(R.id.match_user_view);
        matchUserView2=(LinearLayout)videosRootView.findViewById(R.id.match_user_view2);

        matchVideoContentView=(MatchPartyVideoView)layoutView.findViewById(R.id.match_video_content_view);
        // Every tile reports back to this component, which turns tile events into listener calls.
        matchVideoContentView.setiMatchVideoLisenter(this);

        videoContentView1=(MatchPartyVideoView)layoutView.findViewById(R.id.video_content_view1);
        videoContentView1.setiMatchVideoLisenter(this);

        videoContentView2=(MatchPartyVideoView)layoutView.findViewById(R.id.video_content_view2);
        videoContentView2.setiMatchVideoLisenter(this);

        videoContentView3=(MatchPartyVideoView)layoutView.findViewById(R.id.video_content_view3);
        videoContentView3.setiMatchVideoLisenter(this);

        videoContentView4=(MatchPartyVideoView)layoutView.findViewById(R.id.video_content_view4);
        videoContentView4.setiMatchVideoLisenter(this);

        videoContentView5=(MatchPartyVideoView)layoutView.findViewById(R.id.video_content_view5);
        videoContentView5.setiMatchVideoLisenter(this);

        videoContentView6=(MatchPartyVideoView)layoutView.findViewById(R.id.video_content_view6);
        videoContentView6.setiMatchVideoLisenter(this);

        // Cleared first so a repeated createComponent does not append a second set; list position
        // i holds videoContentView(i+1), and that position is the index callers pass.
        videoViewList.clear();
        videoViewList.add(videoContentView1);
        videoViewList.add(videoContentView2);
        videoViewList.add(videoContentView3);
        videoViewList.add(videoContentView4);
        videoViewList.add(videoContentView5);
        videoViewList.add(videoContentView6);



        reportView=(TextView)videosRootView.findViewById(R.id.match_report);
        crashView=(TextView)videosRootView.findViewById(R.id.match_crash_test);
        // The report button is forced visible whatever the layout sets.
        reportView.setVisibility(View.VISIBLE);

        userTouchView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        btnAngleUrlView.setOnClickListener(this);
        btnOpenAngleView.setOnClickListener(this);

        //第一个View高度
        LinearLayout.LayoutParams firstLayout=(LinearLayout.LayoutParams)matchView.getLayoutParams();
        // The match row is one third of the screen width with integer division, so a 1080 px wide
        // screen gives 360 px.
        firstLayout.height = (ScreenUtils.getScreenWidth(context)/3);
        matchView.setLayoutParams(firstLayout);

        LinearLayout.LayoutParams userLayout=(LinearLayout.LayoutParams)matchUserView.getLayoutParams();
        // Each user row is 1.2 times that third, truncated: 1080 px wide gives 360 * 1.2 = 432 px.
        userLayout.height = (int) ((ScreenUtils.getScreenWidth(context)/3)*1.2);
        matchUserView.setLayoutParams(userLayout);

        LinearLayout.LayoutParams userLayout2=(LinearLayout.LayoutParams)matchUserView2.getLayoutParams();
        userLayout2.height = (int) ((ScreenUtils.getScreenWidth(context)/3)*1.2);
        matchUserView2.setLayoutParams(userLayout2);
    }

    @Override
    public View componentView() {
        return videosRootView;
    }

    /**
     * Dispatches by view id; listener calls are skipped when the listener is null, as after
     * onDestroyComponent.
     */
    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.match_user_touch_view){
            if(listener!=null){
                listener.onVideoComponentShowUserListView();
            }
        }else if(view.getId()==R.id.match_report){//举报
            if(listener!=null){
                listener.onVideoComponentReportView();
            }
        }else if(view.getId()==R.id.match_crash_test){//测试crash
            // Handled without the listener: it goes straight to the call service and switches
            // content inspection off.
            CallWorkService.getInstance().getCallWorkImpl().enableContentInspect(false);
        }else if(view.getId()==R.id.btn_open_angle){
            if(listener!=null){
                listener.onVideoComponentAngleOpenClick();
            }
        }else if(view.getId()==R.id.btn_angle_url){
            if(listener!=null){
                listener.onVideoComponentAngleUrlClick();
            }
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
    /**
     * Passes the match flag to all seven tiles; only true also resets both counters to 0 and shows
     * the user-list trigger, while false leaves them as they were.
     */
    public void initRefreshUserState(boolean isMatch){
        matchVideoContentView.setIsMatch(isMatch);
        videoContentView1.setIsMatch(isMatch);
        videoContentView2.setIsMatch(isMatch);
        videoContentView3.setIsMatch(isMatch);
        videoContentView4.setIsMatch(isMatch);
        videoContentView5.setIsMatch(isMatch);
        videoContentView6.setIsMatch(isMatch);

        if(isMatch){
            refreshGirlNumber(0,0);
            userTouchView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The match tile keeps its mute state when isMatch is true; the six user tiles always take the
     * new value.
     */
    public void setAllViewMuteStatus(boolean isMute,boolean isMatch){
        LiveLog.E("默认设置静音:"+isMute);
        if(!isMatch)
            matchVideoContentView.updateMuteStatus(isMute);
        videoContentView1.updateMuteStatus(isMute);
        videoContentView2.updateMuteStatus(isMute);
        videoContentView3.updateMuteStatus(isMute);
        videoContentView4.updateMuteStatus(isMute);
        videoContentView5.updateMuteStatus(isMute);
        videoContentView6.updateMuteStatus(isMute);
    }
    /**
     * number goes to the apply counter and totalNumber to the total counter, both as plain decimal
     * text.
     */
    public void refreshGirlNumber(int number,int totalNumber){
        String applyNumberStr=String.valueOf(number);
        String totalNumberStr=String.valueOf(totalNumber);
        userApplyNumView.setText(applyNumberStr);
        userNumView.setText(totalNumberStr);
    }

    /**
     * 控制房间匹配区状态
     * @param isShowSelf
     */
    public void showMatchScreenType(boolean isShowSelf) {
        // Only the match tile changes; user tiles go through showUserScreenType.
        matchVideoContentView.matchShow(isShowSelf);
    }

    /**
     * Shows or hides content on one user tile; an index of six or more does nothing.
     */
    public void showUserScreenType(boolean isShowSelf,String liveUserId,int index,boolean isVideo) {
        if(videoViewList!=null && index<videoViewList.size())
            videoViewList.get(index).userShow(isShowSelf,isVideo);
    }

    /*
 * 设置匹配中展示
 */
    public void updateMatchInfo(String title, String contentDesc, String matchTip){
        matchVideoContentView.showMatchInfo(title,contentDesc,matchTip);
    }

    /**
     * Hands agoraUserId to one tile's showWheatInfo; out-of-range indexes are ignored.
     */
    public void updateUserByAgoraUserId(String agoraUserId,int index){
        if(videoViewList!=null && index<videoViewList.size())
            videoViewList.get(index).showWheatInfo(agoraUserId);
    }

    /**
     * Like updateUserByAgoraUserId, but the tile shows the local user's own data.
     */
    public void updateMySelfInfo(int index){
        if(videoViewList!=null && index<videoViewList.size())
            videoViewList.get(index).showWheatInfoByMySelf();
    }

    public void requestMatchGuardianByAgoraUserId(String agoraUserId,String liveUserId,boolean isVip){
        matchVideoContentView.requestGuardian(agoraUserId,liveUserId,isVip);
    }

    public void requestUserGuardianByAgoraUserId(String agoraUserId,String liveUserId,boolean isVip,int index){
        if(videoViewList!=null && index<videoViewList.size())
            videoViewList.get(index).requestGuardian(agoraUserId,liveUserId,isVip);
    }

    /**
     * Pushes already fetched ranking data into the match tile instead of requesting it.
     */
    public void updateMatchGuardianForData(MatchSortListBean sortList){
        matchVideoContentView.showForwardGuardianForData(sortList);
    }

    public void updateUserGuardianForData(MatchSortListBean sortList,int index){
        if(videoViewList!=null && index<videoViewList.size())
            videoViewList.get(index).showForwardGuardianForData(sortList);
    }

    public FrameLayout getMatchVideoView(){
        return matchVideoContentView.videoContext();
    }

    /**
     * Returns null rather than throwing when the index is six or more, so callers must check the
     * result.
     */
    public FrameLayout getUserVideoView(int index){
        if(videoViewList!=null && index<videoViewList.size())
            return videoViewList.get(index).videoContext();

        return null;
    }
    /**
     * Checks only direct children of the slot's container and returns the first SurfaceView; null
     * when the index is out of range or none is attached.
     */
    public SurfaceView getUserSurfaceView(int index){
        if(videoViewList!=null && index<videoViewList.size()){
            FrameLayout videoViewLayout=videoViewList.get(index).videoContext();
            for(int i=0;i<videoViewLayout.getChildCount();i++) {
                if (videoViewLayout.getChildAt(i) instanceof SurfaceView) {
                    return (SurfaceView)videoViewLayout.getChildAt(i);
                }
            }
        }
        return null;
    }

    /**
     * Null-checked, so it does nothing instead of failing when called before createComponent.
     */
    public void updateMasterMute(boolean isMute){
        LiveLog.E("updateMasterMute--->"+isMute);
        if(matchVideoContentView!=null)
            matchVideoContentView.updateMuteStatus(isMute);
    }

    public void updateUserMute(int index,boolean isMute){
        LiveLog.E("updateUserMute--->"+isMute);
        if(videoViewList!=null && index<videoViewList.size())
            videoViewList.get(index).updateMuteStatus(isMute);
    }
    /**
     * angleBackView is hidden first; with isAngle 0 it shows only when showBox is true and the
     * open button text is opaque white, with any other value it always shows and the text drops to
     * half alpha (0x80) when showBox is true, else stays opaque.
     */
    public void refreshAngleStatus(int isAngle,boolean showBox){
        isOpenAngle=isAngle;
        angleBackView.setVisibility(View.GONE);
        if(isOpenAngle==0){
            if(showBox)
                angleBackView.setVisibility(View.VISIBLE);
            btnOpenAngleView.setTextColor(0xffffffff);
        }else{//开启时显示背景
            angleBackView.setVisibility(View.VISIBLE);
            if(showBox)
                btnOpenAngleView.setTextColor(0x80ffffff);
            else
                btnOpenAngleView.setTextColor(0xffffffff);
        }
    }
    /**
     * Cancels pending requests on the match tile and all six user tiles.
     */
    public void onCancelAllRequest(){
        matchVideoContentView.removeRequestCancel();
        videoContentView1.removeRequestCancel();
        videoContentView2.removeRequestCancel();
        videoContentView3.removeRequestCancel();
        videoContentView4.removeRequestCancel();
        videoContentView5.removeRequestCancel();
        videoContentView6.removeRequestCancel();
    }

    /**
     * Picks the user tile with the highest sum score and returns it only if that score reaches the
     * threshold; ties keep the earlier slot and the match tile is not considered. Example: scores
     * 30, 50, 50 with score 40 return the second slot with 50; with score 60 the result is null.
     */
    public MatchAngleUserInfo getNewAngleUser(long score){
        //获取新天使用户
        MatchSortListBean returnSortList=null;
        for(int i=0;i<videoViewList.size();i++){
            // While nothing is held, the slot's list is taken as is, even null, so the next slot
            // gets another turn at becoming the first candidate.
            if(returnSortList==null){
                returnSortList=videoViewList.get(i).getSortList();
            }else{
                MatchSortListBean valueSortList=videoViewList.get(i).getSortList();
                if(valueSortList!=null)
                    if(valueSortList.getData().getSum_score()>returnSortList.getData().getSum_score())
                        returnSortList=valueSortList;
            }
        }
        if(returnSortList!=null){
            // The threshold is inclusive: a sum score equal to score still qualifies.
            if(returnSortList.getData().getSum_score()>=score){
                MatchAngleUserInfo angle=new MatchAngleUserInfo();
                angle.setUserId(returnSortList.getUserId());
                angle.setScore(returnSortList.getData().getSum_score());
                return angle;
            }
        }
        return null;
    }

    /**
     * Returns the ranking list of the first user tile whose live user id equals userId; tiles with
     * no list or an empty id are skipped, and a null or unmatched userId gives null.
     */
    public MatchSortListBean getSortListByUser(String userId){
        MatchSortListBean returnAngle=null;
        for(int i=0;i<videoViewList.size();i++){
            if(videoViewList.get(i).getSortList()!=null
                    &&!TextUtils.isEmpty(videoViewList.get(i).getLiveUserId())
                    &&videoViewList.get(i).getLiveUserId().equals(userId)){
                returnAngle=videoViewList.get(i).getSortList();
                break;
            }
        }
        return returnAngle;
    }

    /**
     * Only reported indexes 0 and 4 raise an event: 0 opens the match card, 4 picks the girl or
     * man card by a "girl_" prefix on agoraId; any other index is dropped.
     */
    @Override
    public void onClickHead(String agoraId, String liveUserId, String nicker, int index) {
        if(index==0){
            if(listener!=null){
                listener.onVideoComponentShowMatchCardInfo();
            }
        }else if(index==4){
            if(agoraId.startsWith("girl_")){
                if(listener!=null){
                    listener.onVideoComponentShowGirlWheatCardInfo(agoraId);
                }
            }else{
                if(listener!=null){
                    listener.onVideoComponentShowManWheatCardInfo(agoraId);
                }
            }
        }
    }

    /**
     * Same index rule as onClickHead, but the prefix test uses liveUserId, and the guardian list
     * with its owner id is passed on.
     */
    @Override
    public void onClickGudian(List<MatchSortBean> forwardPropMap, String sortListUserId, String liveUserId, String agoraid,String nicker, int index) {
        if(index==0){
            if(listener!=null)
                listener.onVideoComponentShowMatchGuardianView(forwardPropMap,sortListUserId);
        }else if(index==4){
            if(liveUserId.startsWith("girl_")){
                if(listener!=null){
                    listener.onVideoComponentShowGirlGuardianView(forwardPropMap,sortListUserId,liveUserId);
                }
            }else{
                if(listener!=null){
                    listener.onVideoComponentShowManGuardianView(forwardPropMap,sortListUserId,liveUserId);
                }
            }
        }
    }

    /**
     * Same index and prefix rule as onClickHead, raising video-click events instead of card
     * events.
     */
    @Override
    public void onClickScreen(String agoraId, String liveUserId, String nicker, int index) {
        if(index==0){
            if(listener!=null){
                listener.onVideoComponentMasterVideoClick();
            }
        }else if(index==4){
            if(agoraId.startsWith("girl_")){
                if(listener!=null){
                    listener.onVideoComponentWheatGirlVideoClick(agoraId);
                }
            }else{
                if(listener!=null){
                    listener.onVideoComponentWheatManVideoClick(agoraId);
                }
            }
        }
    }

    /**
     * Only the user tile type opens the user list; other types are ignored.
     */
    @Override
    public void matchOnClickAddUsersWithType(int type) {
        if(type==MatchPartyVideoView.MATCH_VIDEO_TYPE_USER){
            if(listener!=null){
                listener.onVideoComponentShowUserListView();
            }
        }

    }

    /**
     * Only the party tile type leads to a slot application.
     */
    @Override
    public void matchOnClickApplyWheatWithType(int type) {
        if(type==MatchPartyVideoView.MATCH_VIDEO_TYPE_PARTY){
            if(listener!=null){
                listener.onVideoComponentApplyWheat();
            }
        }

    }

    /**
     * Forwarded for any index; arguments go out as (liveUserId, sex, agoraid, isVideo) to fit the
     * listener's parameter order.
     */
    @Override
    public void onFetchVideoUserInfo(String agoraid, String liveUserId, String sex, int index,boolean isVideo) {
        if(listener!=null){
            listener.onVideoComponentWheatUserOrGirlInfo(liveUserId,sex,agoraid,isVideo);
        }
    }

    /**
     * Indexes 1 and 4 both reach the girl guardian push; 3 and any other value are dropped. The
     * listener is used without a null check, so these calls must not arrive after
     * onDestroyComponent.
     */
    @Override
    public void onForwardingGuardianData(MatchSortListBean packSortList, int index) {//index：0是首场爱的送，1是轮次爱的送，2是上麦、4是女神心的送
        if(index==0){
            listener.onVideoComponentPushMatchGuardianData(packSortList);
        }else if(index==1){
            listener.onVideoComponentPushGirlGuardianData(packSortList);
        }else if(index==2){
            listener.onVideoComponentPushUserGuardianData(packSortList);
        }else if(index==4){
            listener.onVideoComponentPushGirlGuardianData(packSortList);
        }
    }

    /**
     * Passed straight through; the listener is not null-checked here.
     */
    @Override
    public void onMute(String key, boolean isMute) {
        listener.onVideoComponentMute(key,isMute);
    }

    @Override
    public void onUpdateAngleGuardData(MatchSortListBean sortList) {
        listener.onVideoComponentUpdateAngleData(sortList);
    }

    /**
     * Applies the skin settings to the match tile first; with updateSkin false the match area is
     * then shown or hidden by isShowWeb, otherwise the skin is only re-applied.
     */
    public void updateSkinBg(boolean isShowWeb,String configPictureUrl,String processedColorBackground,String colorBackground,int ceilHeight,int pictureAreaHeight,int pictureOriginalHeight,boolean updateSkin) {
        matchVideoContentView.setDefaultImage(isShowWeb, configPictureUrl, processedColorBackground, colorBackground, ceilHeight, pictureAreaHeight, pictureOriginalHeight, updateSkin);
        if(!updateSkin){
            matchVideoContentView.matchShow(isShowWeb);
        }else{
            matchVideoContentView.updateSkin();
        }
    }

    /**
     * Screen Y of the second user row's bottom edge, top Y plus height: top 600 and height 432
     * give 1032; before layout the height is 0.
     */
    public int getLocationScreenY(){
        int[] location = new int[2];
        matchUserView2.getLocationOnScreen(location);
        AsyncBaseLogs.makeELog(getClass(),"checkSmallScreen getLocationScreenY:"+matchUserView2.getHeight()+"=="+location);

        return location[1]+matchUserView2.getHeight();
    }

    /**
     * Cancels tile requests while the tiles are still wired, then drops the listener so
     * null-checked callbacks go silent.
     */
    @Override
    public void onDestroyComponent() {
        onCancelAllRequest();
        listener=null;
    }


}
