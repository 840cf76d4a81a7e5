/*
 * Runs the exclusive-mode match room screen. It inflates a layout with two root layers and a skin
 * background. The two layers and a component implementation go to the inherited view helper, which
 * builds the video, chat, input, screen, skin and red packet parts. Most protocol methods pass
 * straight to one of those parts; the presenter and the room managers are reached through the
 * bound data context. bindDataContext has to run before onCreateComponent, because it creates the
 * component implementation that onCreateComponent passes on. Screenshot reporting grabs a remote
 * user's frame through one of two media paths, saves it and asks the presenter to file a report.
 */
package com.melrivel.match.livekit.mode.exclusive.impview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.imagepicker.ImagesPikerUtils;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.tencent.trtc.TRTCCloudListener;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.calllib.util.YUVUtils;
import com.melrivel.common.entity.match.MatchRoomInfoBean;
import com.melrivel.common.entity.match.info.MatchNumDataBean;
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.skin.uitl.AngleUitls;
import com.melrivel.match.livekit.common.component.skin.uitl.SkinManager;
import com.melrivel.match.livekit.common.iview.ILiveSkinManager;
import com.melrivel.match.livekit.mode.exclusive.context.LiveExclusiveContext;
import com.melrivel.match.livekit.mode.exclusive.impview.componentimp.LiveExclusiveComponentImp;
import com.melrivel.match.livekit.mode.exclusive.impview.protocol.LiveExclusiveMatchImpViewProtocol;
import com.melrivel.match.livekit.mode.exclusive.impview.viewhelper.LiveExclusiveImpViewHelper;
import com.melrivel.match.livekit.mvp.impview.LiveBaseImpView;
import com.melrivel.match.livelog.LiveLog;
import com.melrivel.calllib.adapter.CallSdkPlatform;
import com.melrivel.common.config.Constants;

/**
 * The generic arguments link this view to the exclusive data context and its view helper, which
 * the base class exposes as getDataContext() and mViewHelper.
 */
public class LiveExclusiveMatchImpView extends LiveBaseImpView<LiveExclusiveMatchImpView,LiveExclusiveContext,LiveExclusiveImpViewHelper> implements LiveExclusiveMatchImpViewProtocol {

    /**
     * First layer of the inflated layout, passed with the second layer to the helper so it can
     * place components on separate levels.
     */
    private RelativeLayout rootFirstView;
    private RelativeLayout rootSecondView;
    /**
     * Skin background container that this class paints itself, either with a gradient or the empty
     * gradient drawable.
     */
    private FrameLayout skinRootView;
    /**
     * Built in bindDataContext and passed to the helper when components are created, so it is null
     * until a data context is bound.
     */
    private LiveExclusiveComponentImp mComponentImp;


    /**
     * Both constructors inflate into this view and look up the root views right away, so the
     * getters below are non-null once construction finishes.
     */
    public LiveExclusiveMatchImpView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_exclusive_video_imp,this);
        initRootView();
    }

    public LiveExclusiveMatchImpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_exclusive_video_imp,this);
        initRootView();
    }

    private void initRootView(){
        rootFirstView = (RelativeLayout) findViewById(R.id.imp_exclusive_level1_view);
        rootSecondView = (RelativeLayout) findViewById(R.id.imp_exclusive_level2_view);
        skinRootView = (FrameLayout)findViewById(R.id.exclusive_skin_root_bg);
    }

    /**
     * The component implementation is bound to the same data context and Context before the base
     * class stores them, so onCreateComponent can hand over a ready instance.
     */
    @Override
    public LiveExclusiveMatchImpView bindDataContext(LiveExclusiveContext dataContext,Context context) {
        mComponentImp = new LiveExclusiveComponentImp().bindDataContext(dataContext,context);
        return super.bindDataContext(dataContext,context);
    }

    /**
     * The exclusive call mode tells the helper which component set to build for this room type.
     */
    @Override
    public void onCreateComponent() {
        mViewHelper.createComponents(getContext(),rootFirstView,rootSecondView,mComponentImp, CallEnums.CallModeType.EXCLUSIVE_MODEL);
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
     * Every step is skipped while mViewHelper is null, so an early resume before the helper exists
     * does nothing.
     */
    @Override
    public void onAResume() {
        if(mViewHelper!=null){
            mViewHelper.onAResume();
            // Only one keyboard owner is active at a time. When the conversation panel is open,
            // the chat component gets the root listener back and closes its keyboard; otherwise
            // the input component closes its own.
            if(mViewHelper.chatComponent().isShowConversation()){
                mViewHelper.chatComponent().setListenerToRootView();
                mViewHelper.chatComponent().closeKeyboard();
            }else {
                mViewHelper.inputComponent().closeKeyboard();
            }
            // Clears any loading dialog left open from before the pause.
            getDataContext().getImpView().hiddenHudLoading();
            // The balance is only refreshed for a normal user who holds the wheat seat, meaning
            // the wheat user id equals the user's own id.
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                mViewHelper.videoComponent().updateExclusiveBalance();
            }
        }
    }

    /**
     * Removes the keyboard listener from whichever component onAResume gave it to, chosen by the
     * same conversation check.
     */
    @Override
    public void onAPause() {
        if(mViewHelper!=null){
            mViewHelper.onAPause();
            if(mViewHelper.chatComponent().isShowConversation()){
                mViewHelper.chatComponent().removeKeyBoardLisenter();
            }else {
                mViewHelper.inputComponent().removeKeyBoardLisenter();
            }
        }
    }

    /**
     * The loading dialog can only be shown when the hosting Context is a BaseActivity; any other
     * Context silently skips it.
     */
    @Override
    public void showHudLoading(String content) {
        if(getContext()!=null && getContext() instanceof BaseActivity){
            ((BaseActivity)getContext()).showDialogLoading(content);
        }
    }

    @Override
    public void hiddenHudLoading() {
        if(getContext()!=null && getContext() instanceof BaseActivity){
            ((BaseActivity)getContext()).hideDialogLoading();
        }
    }

    /**
     * Only successful results for the two image request codes go to the chat component; cancelled
     * results and other codes are dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK && (requestCode == Constants.REQUEST_IMAGE || requestCode == Constants.REQUEST_PICTURE_IMAGE)){
            if(mViewHelper!=null && mViewHelper.chatComponent()!=null){
                mViewHelper.chatComponent().onActivityResult(requestCode,resultCode,data);
            }
        }
    }

    @Override
    public void onDestroyComponent() {
        if(mViewHelper!=null){
            mViewHelper.onDestroyAllComponent();
        }
    }

    @Override
    public void onRemoveComponentView() {
        if(mViewHelper!=null){
            mViewHelper.onRemoveComponentView();
        }
    }

    /**
     * Men's and girls' counts come from one response, each as an applied count and a joined count,
     * and refresh two separate labels.
     */
    @Override
    public void impViewRefreshRoomUserNumber(MatchNumDataBean data) {
        mViewHelper.videoComponent().refreshManNumber(data.getData().getApply_user(),data.getData().getJoin_user());
        mViewHelper.videoComponent().refreshGirlNumber(data.getData().getApply_girl(),data.getData().getJoin_girl());
    }

    @Override
    public void impViewUpdateExclusivePrice(int price) {
        mViewHelper.videoComponent().updataExclusivePrice(price);
    }

    /**
     * The tip only shows for times 0 to 2. For example, time 2 shows the tip with 2, while 3 or -1
     * hide it and pass -1.
     */
    @Override
    public void impViewShowExclusiveTimeTip(int time) {
        if(time < 0 || time >= 3){
            mViewHelper.videoComponent().showExclusiveTimeTip(false,-1);
        }else {
            mViewHelper.videoComponent().showExclusiveTimeTip(true,time);
        }
    }

    @Override
    public void impViewRefreshBalance() {
        getDataContext().getInteraction().popRefreshBalanceDialog();
    }

    /**
     * The same apply price goes to both the video part and the screen part so the two displays
     * agree.
     */
    @Override
    public void impViewRefreshPrice(int price) {
        mViewHelper.videoComponent().showApplyPrice(price);
        mViewHelper.screenComponent().showApplyPrice(price);
    }

    /**
     * Reports a user on a seat by capturing their current video frame. sex 0 checks the men's seat
     * and sex 1 the girls' seat.
     */
    @Override
    public void impViewScreenShot(final String liveUserId,final int sex) {
        // If the given id is no longer on the matching seat, the user is told they have left and
        // nothing is captured. For any other sex value the check is skipped.
        if((sex==0 && !getDataContext().getWheatManager().getHasUserWheatId().equals(liveUserId))
                || (sex==1 && !getDataContext().getWheatManager().getHasGirlWheatId().equals(liveUserId))){
            ToastUtil.showToast("用户已下麦");
            return;
        }
        // With the Tencent TRTC platform the SDK returns a Bitmap directly. Other platforms go
        // through the skin manager, which returns raw YUV planes that must be converted here.
        if(CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_TENCENT){
            CallWorkService.getInstance().snapshotVideo(liveUserId, 0, new TRTCCloudListener.TRTCSnapshotListener() {
                @Override
                public void onSnapshotComplete(Bitmap bmp) {
                    if(bmp!=null){
                        ToastUtil.showToast("截图成功");
                        String path = ImagesPikerUtils.savePhotoToSD(bmp,getContext());
                        AsyncBaseLogs.makeELog("截图保存：" + path);
                        // The numeric id is whatever follows the first five characters of the user
                        // id; for example "abcde123" gives 123. The report uses type 2 and the
                        // saved file path.
                        getDataContext().getPresenter().requestReportUser(sex,Integer.valueOf(liveUserId.substring(5)),2,path);
                    }else {
                        ToastUtil.showToast("举报失败");
                        LiveLog.W(getClass(),"举报失败：截图失败");
                    }
                    // Whether capture worked or not, the user is added to the down-wheat list
                    // once, without duplicates, and both kick messages are sent.
                    if(!getDataContext().getWheatManager().getDownWheatUserList().contains(liveUserId)){
                        getDataContext().getWheatManager().getDownWheatUserList().add(liveUserId);
                    }
                    getDataContext().getMessageManager().onNewMessageToKicked(liveUserId,0);
                    getDataContext().getMessageManager().onMessageToKicked(liveUserId,0);
                }
            });
        }else {
            // The user id is converted to the video id that the skin manager's snapshot expects.
            getDataContext().getSkinManager().snapshotVideo(CallIdUtils.transfromVideoId(liveUserId), new ILiveSkinManager() {
                @Override
                public void onSnapshotVideo(int uid, byte[] yBuffer, byte[] uBuffer, byte[] vBuffer, final int width, final int height, final int length, final int yStride, final int uStride, final int vStride, final int rotation, final byte[] data) {
                    // The frame callback may arrive off the main thread, so the conversion, toasts
                    // and presenter call are posted to the view's handler.
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            AsyncBaseLogs.makeELog("截图成功");
                            try {
                                // Converts the I420 frame to a Bitmap using the plane strides and
                                // rotation reported with the frame.
                                Bitmap bmp = YUVUtils.i420ToBitmap(width,height,rotation,length,data,yStride,uStride,vStride);
                                if(bmp!=null){
                                    Matrix matrix = new Matrix();
                                    // The converted image is turned back by 90 degrees before
                                    // saving; the unrotated source is recycled right after the
                                    // copy is made.
                                    matrix.postRotate(-90f);
                                    Bitmap bitmap =  Bitmap.createBitmap(bmp, 0, 0,bmp.getWidth(), bmp.getHeight(), matrix, true);
                                    bmp.recycle();
                                    String path = ImagesPikerUtils.savePhotoToSD(bitmap,getContext());
                                    AsyncBaseLogs.makeELog("截图保存：" + path);
                                    getDataContext().getPresenter().requestReportUser(sex,Integer.valueOf(liveUserId.substring(5)),2,path);
                                }else {
                                    ToastUtil.showToast("举报失败");
                                    LiveLog.W(getClass(),"举报失败：截图失败");
                                }
                            }catch (Exception e){
                                ToastUtil.showToast("举报失败");
                                // Exceptions with a null message get no log line.
                                // In every case the finally block still adds the user to the
                                // down-wheat list and sends both kick messages.
                                if(e.getMessage()!=null){
                                    LiveLog.W(getClass(),"截图报错：" + e.getMessage());
                                }
                            }finally {
                                // Runs after success, a null bitmap or an exception, so the user
                                // is marked down and kicked in every case here.
                                if(!getDataContext().getWheatManager().getDownWheatUserList().contains(liveUserId)){
                                    getDataContext().getWheatManager().getDownWheatUserList().add(liveUserId);
                                }
                                getDataContext().getMessageManager().onNewMessageToKicked(liveUserId,0);
                                getDataContext().getMessageManager().onMessageToKicked(liveUserId,0);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Refreshes the shown balance first, then asks the presenter to update the stored exclusive
     * balance for the given gender.
     */
    @Override
    public void impViewUpdateExclusiveBalance(boolean isMale) {
        mViewHelper.videoComponent().updateExclusiveBalance();
        getDataContext().getPresenter().updateExclusiveUserBalance(false,isMale);
    }

    /**
     * These three getters return the match-maker, man and girl video containers, which only exist
     * once the helper has created the video part.
     */
    @Override
    public FrameLayout masterVideoView() {
        return mViewHelper.videoComponent().getMatchVideoView();
    }

    @Override
    public FrameLayout manVideoView() {
        return mViewHelper.videoComponent().getManVideoView();
    }

    @Override
    public FrameLayout girlVideoView() {
        return mViewHelper.videoComponent().getGirlVideoView();
    }

    @Override
    public void impViewUpdateMasterInfo(String agoraUserId,String head,String name) {
        mViewHelper.videoComponent().updateMatchInfo(agoraUserId,head,name);
    }

    @Override
    public void impViewShowMasterScreenType(boolean isShowScreen) {
        mViewHelper.videoComponent().showMatchScreenType(isShowScreen);
    }

    @Override
    public void impViewShowUserScreenType(boolean isShowScreen) {
        mViewHelper.videoComponent().showUserScreenType(isShowScreen);
    }

    @Override
    public void impViewUpdateMyVideoSelfInfo() {
        mViewHelper.videoComponent().updateMySelfInfo();
    }

    @Override
    public void impViewUpdateUserByAgoraUserId(String agoraUserId) {
        mViewHelper.videoComponent().updateUserByAgoraUserId(agoraUserId);
    }

    @Override
    public void impViewShowGirlScreenType(boolean isShowScreen) {
        mViewHelper.videoComponent().showGirlScreenType(isShowScreen);
    }

    @Override
    public void impViewUpdateGirlByAgoraUserId(String agoraUserId) {
        mViewHelper.videoComponent().updateGirlByAgoraUserId(agoraUserId);
    }

    @Override
    public void impViewUpdateMasterGuardianForData(MatchSortListBean data) {
        mViewHelper.videoComponent().updateMatchGuardianForData(data);
    }

    /**
     * Guardian lookups pass the channel and the show-all flag straight to the video part, which
     * does the request.
     */
    @Override
    public void impViewRequestMasterGuardianByAgoraUserId(String agoraUserId, String channelId, boolean isShowAllSelect) {
        mViewHelper.videoComponent().requestMatchGuardianByAgoraUserId(agoraUserId,channelId,isShowAllSelect);
    }

    @Override
    public void impViewRequestGirlGuardianByAgoraUserId(String agoraUserId, String channelId, boolean isShowAllSelect) {
        mViewHelper.videoComponent().requestGirlGuardianByAgoraUserId(agoraUserId,channelId,isShowAllSelect);
    }

    @Override
    public void impViewUpdateGirlGuardianForData(MatchSortListBean data) {
        mViewHelper.videoComponent().updateGirlGuardianForData(data);
    }

    @Override
    public void impViewUpdateUserGuardianForData(MatchSortListBean data) {
        mViewHelper.videoComponent().updateUserGuardianForData(data);
    }

    @Override
    public void impViewShowExclusiveTime(boolean isShow) {
        mViewHelper.videoComponent().showExclusiveTime(isShow);
    }

    @Override
    public void impViewUpdateExclusiveTime(long time) {
        mViewHelper.videoComponent().updateExclusiveTime(time);
    }

    @Override
    public void impViewUpdateJoinStatus(int sex, int status) {
        mViewHelper.videoComponent().updateJoinStatus(sex,status);
    }

    @Override
    public void impViewRequestCheckPairCard(String userId, String channelId) {
        mViewHelper.videoComponent().requestCheckPairCard(userId,channelId);
    }

    /**
     * Reads the exclusive timer value held by the video part instead of keeping a copy in this
     * view.
     */
    @Override
    public long impViewGetExclusiveTime() {
        return mViewHelper.videoComponent().getExclusiveTime();
    }

    @Override
    public void impViewHiddenExclusiveTime() {
        mViewHelper.videoComponent().hiddenExclusiveTime();
    }

    @Override
    public void impViewAddChannelGirlZanMsg() {
        mViewHelper.screenComponent().addChannelGirlZanMsg();
    }

    @Override
    public void impViewAddChannelMatchZanMsg() {
        mViewHelper.screenComponent().addChannelMatchZanMsg();
    }

    @Override
    public void impViewAddChannelGirlFriendMsg() {
        mViewHelper.screenComponent().addChannelGirlFriendMsg();
    }

    /**
     * A null skin resets the skin part to empty images and puts the empty gradient back on the
     * root background.
     */
    @Override
    public void impViewSkinBg(MatchRoomInfoBean.RoomSkinBean data) {
        if(data == null){
            //清除皮肤背景
            mViewHelper.skinComponent().setSkinData("","");
            skinRootView.setBackgroundResource(R.drawable.match_empty_gradient);
            return;
        }
        // Resolves the bottom image for this skin id through SkinManager before it goes to the
        // skin part.
        String bgImage = SkinManager.checkSkinImage(data.getId(),data.getBottom_img(),SkinManager.BOTTOM_IMAGE);
        mViewHelper.skinComponent().setSkinData("",bgImage);
        // Start and end colors must be strings that Color.parseColor accepts, such as "#FF8800".
        // The gradient direction comes from converting the skin's angle with AngleUitls.
        int colors[] = {Color.parseColor(data.getStart_color()),Color.parseColor(data.getEnd_color())};
        GradientDrawable backGradientDrawable = new GradientDrawable(AngleUitls.getAngle(data.getAngle()), colors);
        skinRootView.setBackground(backGradientDrawable);
    }

    /**
     * Applies the video area skin with the last flag false. A null skin passes empty images, zero
     * colors and angle 0 to clear it.
     */
    @Override
    public void impViewSkinVideo(MatchRoomInfoBean.RoomSkinBean data) {
        if(data == null){
            //清除皮肤背景
            mViewHelper.videoComponent().updateSkinBg(getDataContext().isMaster,"","","",
                    0,0,0,false);
            return;
        }
        mViewHelper.videoComponent().updateSkinBg(getDataContext().isMaster,SkinManager.checkSkinImage(data.getId(),data.getMatchmaker_default_img(),SkinManager.MASTER_IMAGE),
                SkinManager.checkSkinImage(data.getId(),data.getUser_default_img(),SkinManager.MAN_IMAGE),SkinManager.checkSkinImage(data.getId(),data.getGirl_default_img(),SkinManager.GIRL_IMAGE),
                Color.parseColor(data.getVideo_start_color()),Color.parseColor(data.getVideo_end_color()),data.getVideo_angle(),false);
    }

    /**
     * Same as impViewSkinVideo, except the last flag to updateSkinBg is true, marking it as an
     * update of an already applied skin.
     */
    @Override
    public void impViewSkinVideoUpdate(MatchRoomInfoBean.RoomSkinBean data) {
        if(data == null){
            //清除皮肤背景
            mViewHelper.videoComponent().updateSkinBg(getDataContext().isMaster,"","","",
                    0,0,0,true);
            return;
        }
        mViewHelper.videoComponent().updateSkinBg(getDataContext().isMaster,SkinManager.checkSkinImage(data.getId(),data.getMatchmaker_default_img(),SkinManager.MASTER_IMAGE),
                SkinManager.checkSkinImage(data.getId(),data.getUser_default_img(),SkinManager.MAN_IMAGE),SkinManager.checkSkinImage(data.getId(),data.getGirl_default_img(),SkinManager.GIRL_IMAGE),
                Color.parseColor(data.getVideo_start_color()),Color.parseColor(data.getVideo_end_color()),data.getVideo_angle(),true);
    }

    /**
     * Downloads the skin's files through the skin part; no null check is done here.
     */
    @Override
    public void impViewSkinDown(MatchRoomInfoBean.RoomSkinBean data) {
        mViewHelper.skinComponent().downSkinFiles(data);
    }

    /**
     * The user mute state is shown on the master's video through updateMasterMute.
     */
    @Override
    public void impViewUserMute(boolean isUserMute) {
        mViewHelper.videoComponent().updateMasterMute(isUserMute);
    }

    @Override
    public void impViewUserWheatLoading(boolean isShow) {
        mViewHelper.videoComponent().showUserWheatLoading(isShow);
    }

    @Override
    public void impViewGirlWheatLoading(boolean isShow) {
        mViewHelper.videoComponent().showGirlWheatLoading(isShow);
    }

    /**
     * Loads the red packet list for the current room id with the fixed argument 1.
     */
    @Override
    public void impViewRedPacketList() {
        mViewHelper.redPacketComponent().getRedPacketList(getDataContext().roomId,1);
    }

    @Override
    public void impViewRedPacketUpdateTimeByDialog() {
        mViewHelper.redPacketComponent().updateRedTimeByDialog();
    }
}
