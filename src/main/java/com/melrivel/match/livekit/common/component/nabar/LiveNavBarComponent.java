/*
 * Builds and drives the top navigation bar of a live room. createComponent inflates the bar into
 * the host root view and adjusts margins, heights and visibility by call mode (party, audio or any
 * other). It also wires click handlers that forward to the listener. Ranking data goes through
 * MatchNabarPresenter. Its audio callbacks pass results to the listener, while its total and party
 * callbacks store the total score in sumSort and show the entries in MatchRankTopView. Tapping
 * that view hands the entries and stored total to the listener. onDestroyComponent cancels
 * presenter requests and clears the listener.
 */
package com.melrivel.match.livekit.common.component.nabar;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.match.MatchGroupHeadBean;
import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.common.entity.match.list.PartySortListBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.LiveBaseComponent;
import com.melrivel.match.livekit.common.component.nabar.iview.IMatchNaberView;
import com.melrivel.match.livekit.common.component.nabar.presenter.MatchNabarPresenter;
import com.melrivel.match.livekit.common.component.nabar.view.MatchRankTopView;

import java.util.List;
import com.melrivel.calllib.adapter.CallSdkPlatform;

/**
 * 房间导航栏组件
 */
public class LiveNavBarComponent extends LiveBaseComponent<LiveNavBarParam, LiveNavBarComponentListener>
        implements IMatchNaberView,MatchRankTopView.MatchRankTopViewClickLisenter{

    /**
     * Bar root taken from the inflated layout and added to rootView; componentView returns it.
     */
    private LinearLayout navBarRootView;

    private RelativeLayout backView;

    private RelativeLayout audioBackView;

    /**
     * groupOrCloseView is only repositioned in party mode; ktvBtn is visible only in audio mode
     * and only when the media platform is not Tencent.
     */
    private LinearLayout groupOrCloseView,ktvBtn;

    private MatchRankTopView mRankTopView;

    private TextView titleView,mAddGroupBtn;

    /**
     * Spacer above the bar whose height follows the status bar height.
     */
    private View topView;

    private LinearLayout mAddGroupBack;

    private ImageView mRightBackView,mGroupImg;

    /**
     * Total guardian score, set by the total and party ranking callbacks or by refreshSumSort and
     * sent as a string with rank clicks; stays 0 until one of them runs.
     */
    private long sumSort;

    private RelativeLayout mNavContentView;

    private MatchNabarPresenter mMatchNabarPresenter;

    public LiveNavBarComponent(ViewGroup rootView, Context context,
                               LiveNavBarComponentListener listener, CallEnums.CallModeType modeType) {
        super(rootView, context, listener, modeType);
    }

    @Override
    protected void createComponent(boolean isHorizontal, LiveNavBarParam param) {
        // The presenter holds this component as its view and reports ranking results through the
        // IMatchNaberView callbacks below.
        mMatchNabarPresenter=new MatchNabarPresenter(this);
        View mRoomNavTopView = LayoutInflater.from(context).inflate(R.layout.match_naber_layout, rootView, false);

        navBarRootView = mRoomNavTopView.findViewById(R.id.match_nav_view);
        rootView.addView(navBarRootView);

        topView=mRoomNavTopView.findViewById(R.id.match_main_top_view);

        mNavContentView=mRoomNavTopView.findViewById(R.id.match_nav_content);

        groupOrCloseView = navBarRootView.findViewById(R.id.match_audio_group);
        backView = mRoomNavTopView.findViewById(R.id.match_back_btn);
        ktvBtn= navBarRootView.findViewById(R.id.match_kty_btn);
        audioBackView=mRoomNavTopView.findViewById(R.id.match_audio_back_btn);
        mRightBackView = mRoomNavTopView.findViewById(R.id.match_right_back);
        titleView = mRoomNavTopView.findViewById(R.id.match_title_view);
        mAddGroupBtn = mRoomNavTopView.findViewById(R.id.match_add_group);
        mGroupImg = mRoomNavTopView.findViewById(R.id.match_add_group_img);
        mRankTopView= mRoomNavTopView.findViewById(R.id.match_rank_top_view);
        mAddGroupBack = mRoomNavTopView.findViewById(R.id.match_add_group_back);

        mRankTopView.setMatchRankTopViewClickLisenter(this);
        mRankTopView.updateCallModeType(modeType);

        // Audio mode gives the add-group button a 16 dp right margin; party mode uses 8 dp and
        // every other mode 14 dp.
        if(modeType==CallEnums.CallModeType.AUDIO_MODE){//语音房
            LinearLayout.LayoutParams addGroupLayoutParams= (LinearLayout.LayoutParams) mAddGroupBack.getLayoutParams();
            addGroupLayoutParams.rightMargin= ScreenUtils.dip2px(context,16);
        }

        // Party layout pins the rank list to the parent's left edge, pushed right by a third of
        // the screen width (360 px on a 1080 px wide screen). The content row is fixed at 48 dp.
        // The group button drops its vertical centering in favour of a 2 dp top margin.
        if(modeType==CallEnums.CallModeType.PARTY_MODE){//派对房

            LinearLayout.LayoutParams addGroupLayoutParams= (LinearLayout.LayoutParams) mAddGroupBack.getLayoutParams();
            addGroupLayoutParams.rightMargin= ScreenUtils.dip2px(context,8);

            RelativeLayout.LayoutParams rankTopLayoutParams= (RelativeLayout.LayoutParams) mRankTopView.getLayoutParams();
            rankTopLayoutParams.removeRule(RelativeLayout.ALIGN_LEFT);
            rankTopLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rankTopLayoutParams.leftMargin=ScreenUtils.getScreenWidth(context)/3;
            rankTopLayoutParams.rightMargin=ScreenUtils.dip2px(context,6);

            LinearLayout.LayoutParams navContentLayoutParams= (LinearLayout.LayoutParams) mNavContentView.getLayoutParams();
            navContentLayoutParams.height= ScreenUtils.dip2px(context,48);

            RelativeLayout.LayoutParams groupOrCloseLayoutParams= (RelativeLayout.LayoutParams) groupOrCloseView.getLayoutParams();
            groupOrCloseLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            groupOrCloseLayoutParams.topMargin= ScreenUtils.dip2px(context,2);
        }else if(modeType!=CallEnums.CallModeType.AUDIO_MODE){
            LinearLayout.LayoutParams addGroupLayoutParams= (LinearLayout.LayoutParams) mAddGroupBack.getLayoutParams();
            addGroupLayoutParams.rightMargin= ScreenUtils.dip2px(context,14);
        }

        topView= mRoomNavTopView.findViewById(R.id.match_main_top_view);
        LinearLayout.LayoutParams layoutParamsTop = (LinearLayout.LayoutParams) topView.getLayoutParams();
        // From API 19 the spacer takes the status bar height: party mode uses it as is, while
        // other modes subtract 5 dp (a 72 px bar at 3x density gives 72 - 15 = 57 px). Below 19
        // the layout's own height stays.
        if (Build.VERSION.SDK_INT >= 19) {
            int statusBarHeight= DeviceUtils.getStatusBarHeight(BaseApplication.getInstance());
            if(modeType==CallEnums.CallModeType.PARTY_MODE){
                layoutParamsTop.height=statusBarHeight;
            }else {
                layoutParamsTop.height=statusBarHeight - ScreenUtils.dip2px(BaseApplication.getInstance(), 5);
            }
            topView.setLayoutParams(layoutParamsTop);
        }

        // Party mode shows only the right-side back button; audio mode shows its own back button
        // and no title; other modes show the standard back button and the room title.
        if(modeType==CallEnums.CallModeType.PARTY_MODE){
            backView.setVisibility(View.GONE);
            audioBackView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            ktvBtn.setVisibility(View.GONE);
            mRightBackView.setVisibility(View.VISIBLE);
        }else {
            if(modeType==CallEnums.CallModeType.AUDIO_MODE){
                backView.setVisibility(View.GONE);
                audioBackView.setVisibility(View.VISIBLE);
                ktvBtn.setVisibility(CallWorkService.getInstance().mediaPlatForm()== CallSdkPlatform.PLATFORM_TENCENT? View.GONE:View.VISIBLE);
                titleView.setVisibility(View.GONE);
            }else {
                backView.setVisibility(View.VISIBLE);
                audioBackView.setVisibility(View.GONE);
                ktvBtn.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
            }
            mRightBackView.setVisibility(View.GONE);
        }

        // A null or empty name leaves the layout's default title text in place.
        setNavBarName(param.getRoomName());

        initAction();
    }

    @Override
    public View componentView() {
        return navBarRootView;
    }

    public void setNavBarName(String name) {
        if (titleView != null && StringUtils.isNotEmpty(name)) {
            titleView.setText(name);
        }
    }

    public void setGroupHead(List<MatchGroupHeadBean.HeadInfo> data){
        if(context==null){
            return;
        }
        if(modeType==CallEnums.CallModeType.AUDIO_MODE){
        }

    }

    public void onHiddenGroup(){
        mAddGroupBtn.setVisibility(View.GONE);
    }
    /**
     * Level 0 members see 高级群员 with ic_match_grooup_level, members at any other level see 已加群 with
     * ic_match_group_senior, and non-members see 加群 with ic_match_add_group.
     */
    public void onChangeStatusGroup(boolean isJoinGroup,int level){
        if(isJoinGroup){//已加群
            if(level==0){
                mAddGroupBtn.setText("高级群员");
                mGroupImg.setImageResource(R.mipmap.ic_match_grooup_level);
            }else {
                mGroupImg.setImageResource(R.mipmap.ic_match_group_senior);
                mAddGroupBtn.setText("已加群");
            }

        }else {//未加群
            mAddGroupBtn.setText("加群");
            mGroupImg.setImageResource(R.mipmap.ic_match_add_group);
        }
    }

    /**
     * Repeats the creation-time platform check so the KTV button follows the current media
     * platform; other modes are left untouched.
     */
    public void refreshKtvBtnStatus(){
        if(modeType==CallEnums.CallModeType.AUDIO_MODE) {
            ktvBtn.setVisibility(CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_TENCENT ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * All three back controls call the same listener method, and in every mode exactly one of them
     * is visible.
     */
    private void initAction() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNavBarComponentBack();
                }
            }
        });

        audioBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNavBarComponentBack();
                }
            }
        });

        ktvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=listener){
                    listener.onNavBarComponentKtv();
                }
            }
        });

        mRightBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=listener){
                    listener.onNavBarComponentBack();
                }
            }
        });

        // A repeat tap on the same view within 500 ms is ignored, and a tap while offline shows a
        // network-failure toast; only taps passing both checks reach the listener.
        mAddGroupBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppCommon.isFastDoubleNewClick(v.getId(), 500)) {
                    return;
                }

                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    return;
                }

                if(null!=listener){
                    listener.onNavBarComponentAddGroup();
                }
            }
        });

    }

    /**
     * Forwards to the presenter with roomId first and isPush second, the reverse of this method's
     * parameter order.
     */
    public void fetchOrPushGudianSort(boolean isPush,String roomId,String uid,String score) {
        mMatchNabarPresenter.voiceRoomGiftSort(roomId,isPush,uid,score);
    }

    public void fetchTotalGudianSort(String roomId) {
        mMatchNabarPresenter.voiceRoomTotalSort(roomId);
    }

    public void fetchPartyGuardSort(String roomId) {
        mMatchNabarPresenter.partyRoomGiftSort(roomId);
    }


    /**
     * Overrides the total that the next rank click will report, without touching the displayed
     * list.
     */
    public void refreshSumSort(long score){
        sumSort=score;
    }
    /**
     * A null or empty list hides the rank view instead of showing an empty row.
     */
    public void refreshListData(List<MatchSortBean> data){
        if(mRankTopView !=null){
            if(data==null||data.size()==0){
                mRankTopView.setVisibility(View.GONE);
            } else {
                mRankTopView.setVisibility(View.VISIBLE);
                mRankTopView.refreshListData(data);
            }
        }
    }

    @Override
    public void refreshAudioGuardianData(MatchSortListBean matchSortListBean,String roomId,String giftScore) {
        if (listener != null) {
            listener.onNavBarComponentAudioGudianData(matchSortListBean,roomId,giftScore);
        }
    }

    @Override
    public void pushAudioGuardianData(MatchSortListBean matchSortListBean) {
        if (listener != null) {
            listener.onNavBarComponentPushAudioGudianData(matchSortListBean);
        }
    }

    @Override
    public void refreshAudioGuardianTotalData(PartySortListBean partySortListBean) {
        // Both total callbacks store total_score for later rank clicks and display total_rank.
        sumSort=partySortListBean.getData().getTotal_score();
        refreshListData(partySortListBean.getData().getTotal_rank());
    }

    @Override
    public void refreshPartyGuardData(PartySortListBean partySortListBean) {
        sumSort=partySortListBean.getData().getTotal_score();
        refreshListData(partySortListBean.getData().getTotal_rank());
    }

    @Override
    public void onClickRank(List<MatchSortBean> data) {
        // sumSort holds whatever the last total callback or refreshSumSort set, so a click before
        // any data arrives sends "0".
        AsyncBaseLogs.makeELog(getClass(),"onClickRank："+sumSort);
        if(listener!=null){
            listener.onNavBarComponentShowGuard(data,String.valueOf(sumSort));
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Pending presenter requests are cancelled, then the listener is cleared, which turns every
     * click handler and forwarding callback into a no-op.
     */
    @Override
    public void onDestroyComponent() {
        if(mMatchNabarPresenter !=null){
            mMatchNabarPresenter.cancelRequest();
        }
        listener=null;
    }
}
