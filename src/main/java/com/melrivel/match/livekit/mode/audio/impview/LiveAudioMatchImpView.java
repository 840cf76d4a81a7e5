/*
 * Hosts the audio room screen: it inflates a layout with two component layers and a background
 * image, builds a component holder from the data context, and lets its view helper create
 * components into those layers. Activity lifecycle, activity results and destroy calls flow down
 * into the helper. Each protocol method forwards a presenter request to one component, such as the
 * audio seat lists, nav bar ranking, skin, KTV or red packets. bindDataContext must run before
 * onCreateComponent, because the component holder it builds is handed to the helper there. Fire
 * updates also ask the data context's user manager which list to redraw.
 */
package com.melrivel.match.livekit.mode.audio.impview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.match.MatchRoomInfoBean;
import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.lrcview.bean.MusicInfoBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.audios.MatchAudiosFireData;
import com.melrivel.match.livekit.common.component.skin.uitl.AngleUitls;
import com.melrivel.match.livekit.common.component.skin.uitl.SkinManager;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.mode.audio.context.LiveAudioContext;
import com.melrivel.match.livekit.mode.audio.impview.componentimp.LiveAudioComponentImp;
import com.melrivel.match.livekit.mode.audio.impview.protocol.LiveAudioImpViewProtocol;
import com.melrivel.match.livekit.mode.audio.impview.viewhelper.LiveAudioImpViewHelper;
import com.melrivel.match.livekit.mvp.impview.LiveBaseImpView;

import java.util.List;
import com.melrivel.common.config.Constants;

public class LiveAudioMatchImpView extends LiveBaseImpView<LiveAudioMatchImpView,LiveAudioContext, LiveAudioImpViewHelper>
        implements LiveAudioImpViewProtocol {
    //Imp Bean
    private LiveAudioComponentImp mComponentImp;

    private RelativeLayout rootFirstView;
    private RelativeLayout rootSecondView;
    private ImageView skinRootView;

    public LiveAudioMatchImpView(Context context) {
        super(context);
        // Both constructors inflate into this view before looking up the roots, because
        // findViewById in initRootView finds the children only after inflation.
        LayoutInflater.from(context).inflate(R.layout.layout_audio_imp, this);
        initRootView();
    }

    public LiveAudioMatchImpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_audio_imp, this);
        initRootView();
    }

    private void initRootView(){
        rootFirstView = findViewById(R.id.imp_audio_level1_view);
        rootSecondView = findViewById(R.id.imp_audio_level2_view);
        skinRootView = findViewById(R.id.iv_skin_root);
    }

    @Override
    public LiveAudioMatchImpView bindDataContext(LiveAudioContext mDataContext,Context context){
        // The component holder is built before the super binding; onCreateComponent passes this
        // field to the helper, so calling it before binding would pass null.
        mComponentImp = new LiveAudioComponentImp().bindDataContext(mDataContext,context);
        return super.bindDataContext(mDataContext, context);
    }

    public LiveAudioComponentImp getComponentImp() {
        return mComponentImp;
    }

    @Override
    public void onCreateComponent() {
        // Components are created into the two root layers in audio call mode.
        mViewHelper.createComponents(getContext(),rootFirstView,rootSecondView,mComponentImp, CallEnums.CallModeType.AUDIO_MODE);
    }

    @Override
    public void onRenderPartOfComponent() {
        mViewHelper.renderPartOfComponents();
    }

    @Override
    public RelativeLayout getRootFirstView() {
        return rootFirstView;
    }

    @Override
    public RelativeLayout getRootSecondView() {
        return rootSecondView;
    }

    /**
     * 回调区域
     */
    @Override
    public void onAResume() {
        if (mViewHelper != null){
            mViewHelper.onAResume();
            // When the chat conversation is open, the chat component owns the keyboard and the
            // root-view listener; otherwise the input bar does, so only one of them is set up on
            // each resume.
            if (mViewHelper.chatComponent().isShowConversation()){
                mViewHelper.chatComponent().setListenerToRootView();
                mViewHelper.chatComponent().closeKeyboard();
            }else {
                mViewHelper.inputComponent().closeKeyboard();
            }
        }
    }

    @Override
    public void onAPause() {
        if (mViewHelper != null){
            mViewHelper.onAPause();
            // Mirrors onAResume by removing the keyboard listener from whichever component is
            // showing.
            if (mViewHelper.chatComponent().isShowConversation()){
                mViewHelper.chatComponent().removeKeyBoardLisenter();
            }else {
                mViewHelper.inputComponent().removeKeyBoardLisenter();
            }

        }
    }

    @Override
    public void showHudLoading(String text) {
        // A dialog is shown only when the view is hosted in a BaseActivity; in any other context
        // the call does nothing.
        if (getContext() != null && getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).showDialogLoading(text);
        }
    }

    @Override
    public void hiddenHudLoading() {
        if (getContext() != null && getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).hideDialogLoading();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results for the two image request codes reach the chat component; all
        // other results are ignored here.
        if (resultCode == Activity.RESULT_OK) {
            // 相册或相机返回的结果交给聊天组件处理
            if (requestCode == Constants.REQUEST_IMAGE
                    || requestCode == Constants.REQUEST_PICTURE_IMAGE) {
                if (mViewHelper == null || mViewHelper.chatComponent() == null)
                    return;
                mViewHelper.chatComponent().onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroyComponent() {
        if (mViewHelper != null){
            mViewHelper.onDestroyAllComponent();
        }
    }

    @Override
    public void onRemoveComponentView() {
        if (mViewHelper != null) {
            mViewHelper.onRemoveComponentView();
        }
    }

    @Override
    public void impViewAudioComponentSetRoomId(String roomId, boolean isMatch) {

        // Unlike the lifecycle callbacks, these forwarding methods call mViewHelper without a null
        // check, so they assume the helper is already set.
        mViewHelper.audioComponent().setRoomId(roomId ,isMatch);

    }

    @Override
    public void impViewRefreshNormalListView() {

        mViewHelper.audioComponent().refreshNomalListView();

    }

    @Override
    public void impViewRefreshVoiceListView() {

        mViewHelper.audioComponent().refreshVoiceListView();

    }

    @Override
    public void impViewRefreshAnimationListView() {

        mViewHelper.audioComponent().refreshAnimationListView();

    }

    @Override
    public void impViewRefreshMuteListView() {

        mViewHelper.audioComponent().refreshMuteListView();

    }

    @Override
    public void impViewRefreshMasterData(String masterUserId, String masterName, String masterImg) {

        mViewHelper.audioComponent().refreshMasterData(masterUserId,masterName,masterImg);

    }

    @Override
    public void impViewShowMasterDefault() {

        mViewHelper.audioComponent().showMasterDefault();

    }

    @Override
    public void impViewRefreshMasterFire(String masterId) {

        mViewHelper.audioComponent().refreshMasterFire(masterId);

    }

    @Override
    public void impViewStartMasterAnimation(String masterFireName) {

        mViewHelper.audioComponent().startMasterAnimation(masterFireName);

    }

    @Override
    public void impViewRefreshMasterMoueState(boolean isMaster) {

        mViewHelper.audioComponent().refreshMasterMoueState(isMaster);
        // The audio component always refreshes, but the mic button changes only when the data
        // context marks the local user as master, whatever the argument is.
        if (getDataContext().isMaster)
            mViewHelper.inputComponent().updateMicStatus(isMaster);

    }

    @Override
    public void impViewRefreshSelfMouseState(boolean isMaster) {
        mViewHelper.inputComponent().updateMicStatus(isMaster);
    }

    @Override
    public void impViewRefreshMicBtnState(boolean show) {
        mViewHelper.inputComponent().showMicBtn(show);
    }

    @Override
    public synchronized void impViewRefreshFireAndRankData(int userFire, String userId, boolean isNeedRank) {

        // Stores the fire value, then redraws only the area that shows this user: the master slot,
        // the mic list if the user is seated, or else the listener list.
        MatchAudiosFireData.getInstance().saveFire(userId,userFire);

        if (userId.equals(getDataContext().getMasterUserId())){
            mViewHelper.audioComponent().refreshMasterFire(userId);
        }else if (getDataContext().getUserManager().isUserOnWheatByUserId(userId)){
            mViewHelper.audioComponent().refreshVoiceListView();
        }else {
            mViewHelper.audioComponent().refreshNomalListView();
        }


        if (userId.equals(getDataContext().getMasterUserId())){
            mViewHelper.navBarComponent().fetchOrPushGudianSort(true,getDataContext().roomId,"","");
        }else {
            // Non-master ids are split into a gender flag and a trimmed id: for "girl_123" the
            // gender is "1" and substring(5) gives "123"; any id without "girl_" gets "0". Ids
            // shorter than five characters make substring throw.
            String gender = userId.contains("girl_") ? "1" : "0";
            mViewHelper.navBarComponent().fetchOrPushGudianSort(true,getDataContext().roomId,gender,userId.substring(5));
        }
    }

    @Override
    public synchronized void impViewRefreshFireAndRankDataUI(long currentGiftNum, String userId) {
        AsyncBaseLogs.makeELog(getClass(),"impViewRefreshFireAndRankDataUI："+userId+"=="+currentGiftNum);
        // The cast to int keeps only the low 32 bits, so counts above Integer.MAX_VALUE wrap;
        // unlike the method above, this one stores through saveNewFire and does not refresh the
        // ranking.
        MatchAudiosFireData.getInstance().saveNewFire(userId,(int)currentGiftNum);

        if (userId.equals(getDataContext().getMasterUserId())){
            mViewHelper.audioComponent().refreshMasterFire(userId);
        }else if (getDataContext().getUserManager().isUserOnWheatByUserId(userId)){
            mViewHelper.audioComponent().refreshVoiceListView();
        }else {
            mViewHelper.audioComponent().refreshNomalListView();
        }

    }

    @Override
    public void impViewRefreshGudianSort(boolean isRefreshSelf, String roomId) {

        mViewHelper.navBarComponent().fetchOrPushGudianSort(isRefreshSelf,roomId,"","");

    }

    @Override
    public void impViewNavBarRefreshGudianSort(String roomId) {

        mViewHelper.navBarComponent().fetchTotalGudianSort(roomId);

    }

    @Override
    public void impViewNavBarRefreshListData(List<MatchSortBean> sort, long fire) {
        // The total fire goes to the summary before the list rows are refreshed.
        mViewHelper.navBarComponent().refreshSumSort(fire);
        mViewHelper.navBarComponent().refreshListData(sort);
    }

    @Override
    public void impViewShowReConnectView(String roomId, String reason, int reconnectTime) {
        // The super call shows the reconnect view first; then the input dialog, all other dialogs
        // and short pop views are dismissed and the chat panel hidden, so nothing stays open over
        // it.
        super.impViewShowReConnectView(roomId, reason, reconnectTime);
        LivePopViewManager.getInstance().dismissInputDialog();
        LivePopViewManager.getInstance().dismissAllDialog();
        LivePopViewManager.getInstance().dismissAllShortPopView();
        impViewHiddenChatComponent();

    }

    @Override
    public void impViewSkinBg(MatchRoomInfoBean.RoomSkinBean upImgData) {
        // A null skin resets the skin component to empty images and falls back to the bundled
        // background.
        if (upImgData == null){
            mViewHelper.skinComponent().setSkinData("","");
            skinRootView.setImageResource(R.mipmap.icon_audio_bg);
            return;
        }

        mViewHelper.skinComponent().setSkinData(
                SkinManager.checkSkinImage(upImgData.getId(),upImgData.getTop_left_img(),SkinManager.TOP_IMAGE)
                ,SkinManager.checkSkinImage(upImgData.getId(),upImgData.getBottom_img(),SkinManager.BOTTOM_IMAGE));

        // Color.parseColor throws IllegalArgumentException for text it cannot parse, so both color
        // fields must hold valid color strings.
        int[] colors = new  int[]{
                Color.parseColor(upImgData.getStart_color()),Color.parseColor(upImgData.getEnd_color())
        };
        // The gradient's orientation comes from the skin's angle through AngleUitls, and the
        // gradient replaces the background image.
        GradientDrawable gb = new GradientDrawable(AngleUitls.getAngle(upImgData.getAngle()),colors);
        skinRootView.setImageDrawable(gb);
    }

    @Override
    public void impViewSkinDown(MatchRoomInfoBean.RoomSkinBean upImgData) {
        mViewHelper.skinComponent().downSkinFiles(upImgData);
    }

    @Override
    public void impViewSkinVideo(MatchRoomInfoBean.RoomSkinBean bean) {

    }

    @Override
    public void impViewOpenKtv() {
        // Marks KTV as open in the manager before the audio component opens it with the
        // presenter's session wheat.
        getDataContext().getKtvManager().setOpen(true);
        mViewHelper.audioComponent().openKtv(getDataContext().getPresenter().getSessionWheat());
    }

    @Override
    public void impViewCloseKtv() {
        // Tear-down runs in this order: flag closed, switch music, destroy the shared player if
        // one exists, close the view, dismiss the KTV dialog, then clear the song list.
        getDataContext().getKtvManager().setOpen(false);
        getDataContext().getKtvManager().switchMusic();
        if (CallWorkService.getInstance().getKtvPlayer() != null){
            CallWorkService.getInstance().getKtvPlayer().destory();
        }
        mViewHelper.audioComponent().closeKtv();
        LivePopViewManager.getInstance().disMatchKtvDialog();
        getDataContext().getKtvManager().clearList();
    }

    @Override
    public void impViewChangeMusic(MusicInfoBean ktvBean) {
        mViewHelper.audioComponent().changeMusic(ktvBean);
    }

    @Override
    public void impViewSwitchMusic() {
        // Switching music and the not-KTV refresh both just close the KTV view in the audio
        // component.
        mViewHelper.audioComponent().closeKtv();
    }

    @Override
    public void impViewUpdateMusicCount(int count) {
        mViewHelper.audioComponent().updateMusicCount(count);
    }

    @Override
    public void impViewRefreshNotKtvView() {
        mViewHelper.audioComponent().closeKtv();
    }

    @Override
    public void impViewUpdateLrcStatus(int status) {
        mViewHelper.audioComponent().updateLrcStatus(status);
    }

    @Override
    public void impViewRefreshKtvBtnView() {
        mViewHelper.navBarComponent().refreshKtvBtnStatus();
    }

    @Override
    public void impViewRedPacketList() {
        // Fetches the red packet list for the current room id.
        mViewHelper.redPacketComponent().getRedPacketList(getDataContext().roomId,2);
    }

    @Override
    public void impViewRedPacketUpdateTimeByDialog() {
        mViewHelper.redPacketComponent().updateRedTimeByDialog();
    }

}
