/*
 * Drives the party-mode room screen: a custom view that inflates a two-layer layout plus a skin
 * background, then passes room events from its protocol to the components it reaches through the
 * view helper (party, chat, input, skin, nav bar, gift, red packet, recommend and screen). The
 * component implementation has to be bound with the data context before onCreateComponent runs,
 * because createComponents receives it together with both root layers. Most per-user methods look
 * up the user's seat index with the wheat manager's getUserPosition and pass that index to the
 * party component. The mute list, the down-wheat list and the kick messages are state shared
 * through the data context.
 */
package com.melrivel.match.livekit.mode.party.impview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.imagepicker.ImagesPikerUtils;
import com.garsatix.manager.user.UserStorage;
import com.tencent.trtc.TRTCCloudListener;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.calllib.util.YUVUtils;
import com.melrivel.common.entity.match.MatchRoomInfoBean;
import com.melrivel.common.entity.match.info.MatchAngleUserInfo;
import com.melrivel.common.entity.match.info.MatchNumDataBean;
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.skin.uitl.AngleUitls;
import com.melrivel.match.livekit.common.component.skin.uitl.SkinManager;
import com.melrivel.match.livekit.common.iview.ILiveSkinManager;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.mode.party.context.LivePartyContext;
import com.melrivel.match.livekit.mode.party.impview.componentimp.LivePartyComponentImp;
import com.melrivel.match.livekit.mode.party.impview.protocol.LivePartyImpViewProtocol;
import com.melrivel.match.livekit.mode.party.impview.viewhelper.LivePartyImpViewHelper;
import com.melrivel.match.livekit.mvp.impview.LiveBaseImpView;
import com.melrivel.match.livelog.LiveLog;
import com.melrivel.calllib.adapter.CallSdkPlatform;
import com.melrivel.common.config.Constants;

public class LivePartyImpView extends LiveBaseImpView<LivePartyImpView, LivePartyContext, LivePartyImpViewHelper>  implements
        LivePartyImpViewProtocol {

    /**
     * The two layered containers found in initRootView and handed to createComponents; the
     * protocol getters return them unchanged.
     */
    private RelativeLayout rootFirstView;
    private RelativeLayout rootSecondView;
    /**
     * Holds the room-wide background that impViewSkinBg sets, either a gradient from the skin bean
     * or the empty gradient drawable.
     */
    private FrameLayout rootSkinView;

    /**
     * Created in bindDataContext and passed to createComponents, so it stays null if
     * onCreateComponent runs before binding.
     */
    private LivePartyComponentImp mComponentImp;

    @Override
    public LivePartyImpView bindDataContext(LivePartyContext dataContext, Context context) {
        // The component implementation is bound to the same data context and Android context
        // first, and the instance it returns is the one kept for createComponents.
        mComponentImp = new LivePartyComponentImp().bindDataContext(dataContext,context);
        return super.bindDataContext(dataContext, context);
    }

    public LivePartyImpView(Context context) {
        super(context);
        // Both constructors inflate the same layout into this view before initRootView, since
        // findViewById only finds the root layers once they have been inflated as children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_party_video_imp, this);
        initRootView();
    }

    public LivePartyImpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_party_video_imp, this);
        initRootView();
    }

    private void initRootView() {
        rootFirstView = (RelativeLayout) findViewById(R.id.imp_party_level1_view);
        rootSecondView = (RelativeLayout) findViewById(R.id.imp_party_level2_view);
        rootSkinView = (FrameLayout) findViewById(R.id.party_skin_root_bg);
    }

    @Override
    public void onCreateComponent() {
        // Components are built into the two root layers in PARTY_MODE, with the bound component
        // implementation.
        mViewHelper.createComponents(getContext(), rootFirstView, rootSecondView, mComponentImp, CallEnums.CallModeType.PARTY_MODE);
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
     * 状态监听
     */

    @Override
    public void onAResume() {
        // The helper can be null, so nothing happens then. After the helper resumes, the loading
        // dialog is hidden through the data context's view. The keyboard owner is chosen by
        // whether the chat conversation is showing: chat re-attaches its root-view listener and
        // closes its keyboard, otherwise only the input component closes its keyboard.
        if (mViewHelper != null) {
            mViewHelper.onAResume();
            getDataContext().getImpView().hiddenHudLoading();
            if (mViewHelper.chatComponent() != null && mViewHelper.chatComponent().isShowConversation()) {
                mViewHelper.chatComponent().setListenerToRootView();
                mViewHelper.chatComponent().closeKeyboard();
            } else {
                mViewHelper.inputComponent().closeKeyboard();
            }
        }
    }

    @Override
    public void onAPause() {
        // Uses the same chat-or-input choice as onAResume, so the keyboard listener is removed
        // from the component whose keyboard state onAResume handles.
        if (mViewHelper != null) {
            mViewHelper.onAPause();
            if (mViewHelper.chatComponent() != null && mViewHelper.chatComponent().isShowConversation()) {
                mViewHelper.chatComponent().removeKeyBoardLisenter();
            }else{
                mViewHelper.inputComponent().removeKeyBoardLisenter();
            }
        }
    }

    /**
     * 加载弹框
     */
    @Override
    public void showHudLoading(String label) {
        // Only a BaseActivity host can show the dialog; with any other context, or none, the call
        // does nothing. hiddenHudLoading follows the same rule.
        if(getContext()!=null && getContext() instanceof BaseActivity){
            ((BaseActivity) getContext()).showDialogLoading(label);
        }
    }

    @Override
    public void hiddenHudLoading() {
        if(getContext()!=null && getContext() instanceof BaseActivity){
            ((BaseActivity) getContext()).hideDialogLoading();
        }
    }

    /**
     * 回调处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 只把请求码 2 和 16 的结果交给聊天组件
        if(resultCode == Activity.RESULT_OK && (requestCode == Constants.REQUEST_IMAGE || requestCode == Constants.REQUEST_PICTURE_IMAGE) ){
            // Only RESULT_OK results for the two image request constants get this far, and they
            // are passed to the chat component only when the helper and chat component both exist.
            if( mViewHelper!= null && mViewHelper.chatComponent() != null){
                mViewHelper.chatComponent().onActivityResult(requestCode,resultCode,data);
            }
        }
    }

    /**
     * 组件处理协议
     */
    @Override
    public void onDestroyComponent() {
        // Logged at error level, then the helper tears down all components; a null helper skips
        // the teardown.
        LiveLog.E("onDestroyComponent");
        if(mViewHelper!= null){
            mViewHelper.onDestroyAllComponent();
        }
    }

    @Override
    public void onRemoveComponentView() {
        // Removing component views goes through the helper in the same way, with its own log line
        // and null guard.
        LiveLog.E("onRemoveComponentView");
        if(mViewHelper != null){
            mViewHelper.onRemoveComponentView();
        }
    }

    @Override
    public void impViewRefreshPrice(int applyPrice) {
        // The apply price is passed straight to the screen component.
        mViewHelper.screenComponent().showApplyPrice(applyPrice);
    }

    @Override
    public void impViewRefreshRoomUserNumber(MatchNumDataBean numberData) {
        // The girl counters are refreshed only when both the data and its room_data are present,
        // using the apply count and the join count from room_data.
        if(numberData.getData() != null && numberData.getData().getRoom_data() != null) {
            mViewHelper.partyComponent().refreshGirlNumber(numberData.getData().getRoom_data().getApply_count(), numberData.getData().getRoom_data().getJoin_count());
        }
    }

    @Override
    public FrameLayout masterVideoView() {
        // The master's video container comes from the party component; the user containers are
        // looked up by seat position below.
        return mViewHelper.partyComponent().getMatchVideoView();
    }

    @Override
    public FrameLayout manVideoView(int position) {
        // manVideoView and girlVideoView both call getUserVideoView, so the position alone decides
        // which container is returned.
        return mViewHelper.partyComponent().getUserVideoView(position);
    }

    @Override
    public FrameLayout girlVideoView(int position) {
        return mViewHelper.partyComponent().getUserVideoView(position);
    }

    @Override
    public SurfaceView surfaceVideoView(int position) {
        // Returns the party component's SurfaceView for the given seat position.
        return mViewHelper.partyComponent().getUserSurfaceView(position);
    }

    @Override
    public void impViewShowMasterScreenType(boolean show) {
        mViewHelper.partyComponent().showMatchScreenType(show);
    }

    @Override
    public void impViewUpdateMasterInfo(String masterIcon, String masterNickName, String masterUserId) {
        mViewHelper.partyComponent().updateMatchInfo(masterIcon, masterNickName, masterUserId);
    }

    /**
     * 配麦用户画面显示
     * @param show
     * @param agoraUserId
     */
    @Override
    public void impViewShowUserScreenType(boolean show, String agoraUserId) {
        // 静音默认值：声网 false，trtc true
       boolean androidTrtc = (CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_TENCENT);
        // Default mute is true when the media platform is Tencent and false otherwise; a user
        // entry in the role manager's mute list overrides it. Example: on Tencent with no entry
        // for "u1", isMute is true; if the list maps "u1" to false, isMute becomes false.
        boolean isMute = androidTrtc;
        if(getDataContext().getRoleManager().getUserMuteList().containsKey(agoraUserId)){
            // containsKey is checked first, so a user without an entry keeps the platform default.
            isMute = getDataContext().getRoleManager().getUserMuteList().get(agoraUserId);
        }
        // The user's seat index from the wheat manager is passed with the id, so the party
        // component can pick the slot.
        int agoraUserIndex = getDataContext().getWheatManager().getUserPosition(agoraUserId);
        mViewHelper.partyComponent().showUserScreenType(show, agoraUserId, agoraUserIndex,isMute);
    }

    @Override
    public void impViewUpdateMyVideoSelfInfo() {
        // The local user's seat is found with the RongYun user id from UserStorage, then that
        // index is passed to updateMySelfInfo.
        int agoraUserIndex = getDataContext().getWheatManager() .getUserPosition(UserStorage.getInstance().getRongYunUserId());
        mViewHelper.partyComponent().updateMySelfInfo(agoraUserIndex);
    }

    /**
     * 按直播ID刷新用户信息
     * @param agoraUserId
     */
    @Override
    public void impViewUpdateUserByAgoraUserId(String agoraUserId) {
        // Looks up the seat for the given id and refreshes that slot's user info.
        int agoraUserIndex = getDataContext().getWheatManager() .getUserPosition(agoraUserId);
        mViewHelper.partyComponent().updateUserByAgoraUserId(agoraUserId, agoraUserIndex);
    }

    /**
     * 配麦用户信息
     * @param show
     * @param agoraUserId
     */
    @Override
    public void impViewShowGirlScreenType(boolean show, String agoraUserId) {
        // 静音默认值：声网 false，trtc true
        boolean androidTrtc = (CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_TENCENT);
        // Same mute default and override as impViewShowUserScreenType; both methods end in the
        // same showUserScreenType call.
        boolean isMute = androidTrtc;
        if(getDataContext().getRoleManager().getUserMuteList().containsKey(agoraUserId)){
            isMute = getDataContext().getRoleManager().getUserMuteList().get(agoraUserId);
        }
        int agoraUserIndex = getDataContext().getWheatManager().getUserPosition(agoraUserId);
        mViewHelper.partyComponent().showUserScreenType(show, agoraUserId, agoraUserIndex,isMute);
    }

    @Override
    public void impViewUpdateGirlByAgoraUserId(String agoraUserId) {
        // Same seat lookup and update call as impViewUpdateUserByAgoraUserId.
        int agoraUserIndex = getDataContext().getWheatManager() .getUserPosition(agoraUserId);
        mViewHelper.partyComponent().updateUserByAgoraUserId(agoraUserId, agoraUserIndex);
    }

    /**
     * 刷新主播守护
     * @param masterId
     * @param guardianId
     * @param isOnline
     */
    @Override
    public void impViewRequestMasterGuardianByAgoraUserId(String masterId, String guardianId, boolean isOnline) {
        // The master's guardian request needs no seat index, unlike the user variants below.
        mViewHelper.partyComponent().requestMatchGuardianByAgoraUserId(masterId, guardianId, isOnline);
    }

    @Override
    public void impViewUpdateMasterGuardianForData(MatchSortListBean bean) {
        mViewHelper.partyComponent().updateMatchGuardianForData(bean);
    }

    @Override
    public void impViewRequestGirlGuardianByAgoraUserId(String girlId, String guardianId, boolean isOnline) {
        // The girl and user variants are identical: both resolve the seat from girlId and pass it
        // to requestUserGuardianByAgoraUserId.
        int agoraUserIndex = getDataContext().getWheatManager() .getUserPosition(girlId);
        mViewHelper.partyComponent().requestUserGuardianByAgoraUserId(girlId, guardianId, isOnline,agoraUserIndex);
    }

    @Override
    public void impViewRequestUserGuardianByAgoraUserId(String girlId, String guardianId, boolean isOnline) {
        int agoraUserIndex = getDataContext().getWheatManager() .getUserPosition(girlId);
        mViewHelper.partyComponent().requestUserGuardianByAgoraUserId(girlId, guardianId, isOnline,agoraUserIndex);
    }

    @Override
    public void impViewUpdateGirlGuardianForData(MatchSortListBean bean) {
        // The seat index comes from the bean's own user id, so the guardian data is written to
        // that user's slot.
        int agoraUserIndex = getDataContext().getWheatManager() .getUserPosition(bean.getUserId());
        mViewHelper.partyComponent().updateUserGuardianForData(bean,agoraUserIndex);
    }

    @Override
    public void impViewUpdateUserGuardianForData(MatchSortListBean bean) {
        // Same as impViewUpdateGirlGuardianForData.
        int agoraUserIndex = getDataContext().getWheatManager().getUserPosition(bean.getUserId());
        mViewHelper.partyComponent().updateUserGuardianForData(bean,agoraUserIndex);
    }

    /**
     * 推荐组件显示与隐藏
     */

    @Override
    public void impViewShowRecommendComponent() {
        // Showing and hiding are each passed to the recommend component.
        mViewHelper.recommendComponent().showRecommend();
    }

    @Override
    public void impViewHiddenRecommendComponent() {
        mViewHelper.recommendComponent().hiddenRecommend();
    }

    /**
     * 显示重连界面并关闭弹框和聊天组件
     * @param title
     * @param msg
     * @param code
     */
    @Override
    public void impViewShowReConnectView(String title, String msg, int code) {
        // The base reconnect view is shown first, then the input dialog, all dialogs and all short
        // pop views are dismissed and the chat component is hidden, so no overlay is left above
        // the reconnect view.
        super.impViewShowReConnectView(title, msg,code);
        LivePopViewManager.getInstance().dismissInputDialog();
        LivePopViewManager.getInstance().dismissAllDialog();
        LivePopViewManager.getInstance().dismissAllShortPopView();
        impViewHiddenChatComponent();
    }

    /*************************************************************************************************
     **   ****************************** 麦序相关 ********************************
     *************************************************************************************************/

    /**
     * 用户静音处理
     * @param agoraUserId
     * @param isMute
     */
    @Override
    public void impViewUserMute(String agoraUserId, boolean isMute) {
        // The master is checked first and has its own mute slot. Any other user is updated only
        // while holding a seat, so mute events for users not on a seat are dropped. agoraUserId
        // must be non-null because equals is called on it.
        if (agoraUserId.equals(getDataContext().getMasterUserId())) {
            mViewHelper.partyComponent().updateMasterMute(isMute);
        } else{
            if(getDataContext().getWheatManager().isHasWheatUser(agoraUserId)){
                int position = getDataContext().getWheatManager().getUserPosition(agoraUserId);
                mViewHelper.partyComponent().updateUserMute(position, isMute);
            }
        }
    }

    /**
     * 通知用户默认静音
     * @param isDefaultMute
     */
    @Override
    public void impViewDefaultMute(boolean isDefaultMute) {
        // Applies the default mute to every view slot the party component holds, together with
        // whether the local user is master.
        mViewHelper.partyComponent().setAllViewMuteStatus(isDefaultMute,getDataContext().isMaster);
    }

    /**
     * 截图、举报、踢人处理
     * @param agoraUserId
     * @param type
     */
    @Override
    public void impViewScreenShot(final String agoraUserId, final int type) {
        // A user who has already left the seat gets a toast and an early return: nothing is
        // captured and no kick is sent.
        if(!getDataContext().getWheatManager().isHasWheatUser(agoraUserId)){
            ToastUtil.showToast("用户已下麦");
            return;
        }
        // On Tencent the SDK returns a Bitmap directly; on the other platform the skin manager
        // returns raw frame planes that have to be converted first.
        if(CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_TENCENT){
            CallWorkService.getInstance().snapshotVideo(agoraUserId, 0, new TRTCCloudListener.TRTCSnapshotListener() {
                @Override
                public void onSnapshotComplete(Bitmap bmp) {
                    // With a bitmap, it is saved to storage and a report is sent with the saved
                    // path and the number parsed from agoraUserId after its first five characters.
                    if(bmp != null){
                        ToastUtil.showToast("截图成功");
                        String path = ImagesPikerUtils.savePhotoToSD(bmp, getContext());
                        AsyncBaseLogs.makeELog("截图保存：" + path);
                        getDataContext().getPresenter().requestReportUser(type, Integer.valueOf(agoraUserId.substring(5)), 1, path);
                    }else {
                        ToastUtil.showToast("举报失败");
                        LiveLog.W(this.getClass(),"举报失败：截图失败");
                    }
                    /** 无论截图是否成功都把用户踢出，并加入下麦列表**/
                    if (!getDataContext().getWheatManager().getDownWheatUserList().contains(agoraUserId)) {
                        getDataContext().getWheatManager().getDownWheatUserList().add(agoraUserId);
                    }
                    /** 踢人**/
                    getDataContext().getMessageManager().onNewMessageToKicked(agoraUserId, 0);
                    // Both kick calls go out with the same id and 0 argument, after the down-wheat
                    // list update.
                    getDataContext().getMessageManager().onMessageToKicked(agoraUserId, 0);
                }
            });
        }else{
            // The id is converted with CallIdUtils.transfromVideoId before the skin manager
            // snapshot, while reporting and kicking use the unconverted agoraUserId.
            getDataContext().getSkinManager().snapshotVideo(CallIdUtils.transfromVideoId(agoraUserId),
                    new ILiveSkinManager() {
                        @Override
                        public void onSnapshotVideo(int identifier, byte[] y, byte[] u, byte[] v, int width, int height, int length, int strideY, int strideU, int strideV, int rotation, byte[] argb8888) {
                            // Posted through the view's Handler so the conversion, toasts and
                            // report run on the UI thread rather than the thread that delivers the
                            // frame.
                            getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    AsyncBaseLogs.makeELog("截图成功");
                                    try {
                                        // Builds the bitmap from the frame size, rotation, strides
                                        // and the argb8888 buffer; a null result is treated as a
                                        // failed capture.
                                        Bitmap bitmap = YUVUtils.i420ToBitmap(width,
                                                height,
                                                rotation,
                                                length,
                                                argb8888,
                                                strideY,
                                                strideU,
                                                strideV);
                                        if(bitmap == null){
                                            ToastUtil.showToast("举报失败");
                                            LiveLog.W(this.getClass(),"举报失败：截图失败");
                                        }else {
                                            // The converted image is rotated by -90 degrees with
                                            // filtering into a new bitmap, and the source is
                                            // recycled once copied. Example: a 720x1280 frame
                                            // comes out as 1280x720.
                                            Matrix m = new Matrix();
                                            m.postRotate(-90); /*旋转-90度*/
                                            Bitmap bmpX = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                                            bitmap.recycle();
                                            bitmap = bmpX;
                                            // Only the rotated bitmap is saved and reported; the
                                            // report then parses agoraUserId the same way as the
                                            // Tencent branch.
                                            String path = ImagesPikerUtils.savePhotoToSD(bitmap, getContext());
                                            AsyncBaseLogs.makeELog("截图保存：" + path);
                                            getDataContext().getPresenter().requestReportUser(type, Integer.valueOf(agoraUserId.substring(5)), 1, path);
                                        }
                                    }catch (Exception e){
                                        ToastUtil.showToast("举报失败");
                                        if(e.getMessage() != null){
                                            LiveLog.W(this.getClass(),"截图报错：" + e.getMessage());
                                        }
                                    }finally {
                                        /** 无论截图是否成功都把用户踢出，并加入下麦列表**/
                                        /** 踢人**/
                                        if (!getDataContext().getWheatManager().getDownWheatUserList().contains(agoraUserId)) {
                                            // The finally block makes the down-wheat update and
                                            // the kick happen after success, a null bitmap or an
                                            // exception alike, as in the Tencent branch.
                                            getDataContext().getWheatManager().getDownWheatUserList().add(agoraUserId);
                                        }
                                        getDataContext().getMessageManager().onNewMessageToKicked(agoraUserId, 0);
                                        getDataContext().getMessageManager().onMessageToKicked(agoraUserId, 0);
                                    }
                                }
                            });
                        }
                    });

        }

    }


    @Override
    public void impViewSkinBg(MatchRoomInfoBean.RoomSkinBean skinBean) {
        // Without a skin, both skin images are cleared with empty strings and the root falls back
        // to the empty gradient drawable.
        if(skinBean == null){
            mViewHelper.skinComponent().setSkinData("","");
            rootSkinView.setBackgroundResource(R.drawable.party_empty_gradient);
        }else {
            int roomId = skinBean.getId();
            // Each image path comes from SkinManager.checkSkinImage, keyed by room id and the slot
            // constant for the top or bottom image.
            String skinLeftTop = SkinManager.checkSkinImage(roomId, skinBean.getTop_left_img(), SkinManager.TOP_IMAGE);
            String skinBottom = SkinManager.checkSkinImage(roomId, skinBean.getBottom_img(), SkinManager.BOTTOM_IMAGE);
            mViewHelper.skinComponent().setSkinData(skinLeftTop, skinBottom);
            // Color.parseColor throws IllegalArgumentException on an unrecognized string. Example:
            // start "#FF0000" and end "#0000FF" give a red-to-blue gradient oriented by
            // AngleUitls.getAngle(skinBean.getAngle()).
            int[] groudColors = {Color.parseColor(skinBean.getStart_color()), Color.parseColor(skinBean.getEnd_color())};
            //获取背景 对象
            GradientDrawable drawable = new GradientDrawable(AngleUitls.getAngle(skinBean.getAngle()), groudColors);
            //给背景赋予 颜色
            rootSkinView.setBackground(drawable);
        }
    }

    @Override
    public void impViewSkinVideo(MatchRoomInfoBean.RoomSkinBean skinBean) {
        if(skinBean == null){
            // Without a skin, the seats are reset with empty images, zero colors and a zero angle;
            // the last flag is false here and true in impViewSkinVideoUpdate, which is otherwise
            // identical.
            mViewHelper.partyComponent().updateSkinBg(getDataContext().isMaster,"","","",0
                    ,0,0,false);
        }else {
            int roomId = skinBean.getId();
            // Master, man and girl default images are each resolved by room id and their own slot
            // constant.
            String masterBack = SkinManager.checkSkinImage(roomId, skinBean.getMatchmaker_default_img(), SkinManager.MASTER_IMAGE);
            String manBack = SkinManager.checkSkinImage(roomId, skinBean.getUser_default_img(), SkinManager.MAN_IMAGE);
            String girlBack = SkinManager.checkSkinImage(roomId, skinBean.getGirl_default_img(), SkinManager.GIRL_IMAGE);
            // The video gradient uses its own start and end colors and angle, separate from the
            // room background colors in impViewSkinBg.
            int start = Color.parseColor(skinBean.getVideo_start_color());
            int end = Color.parseColor(skinBean.getVideo_end_color());
            int angle = skinBean.getVideo_angle();
            mViewHelper.partyComponent().updateSkinBg(getDataContext().isMaster,masterBack, manBack, girlBack,start,end,angle,false);
        }
    }

    @Override
    public void impViewSkinVideoUpdate(MatchRoomInfoBean.RoomSkinBean skinBean) {
        if(skinBean == null){
            mViewHelper.partyComponent().updateSkinBg(getDataContext().isMaster,"","","",0
                    ,0,0,true);
        }else {
            int roomId = skinBean.getId();
            String masterBack = SkinManager.checkSkinImage(roomId, skinBean.getMatchmaker_default_img(), SkinManager.MASTER_IMAGE);
            String manBack = SkinManager.checkSkinImage(roomId, skinBean.getUser_default_img(), SkinManager.MAN_IMAGE);
            String girlBack = SkinManager.checkSkinImage(roomId, skinBean.getGirl_default_img(), SkinManager.GIRL_IMAGE);
            int start = Color.parseColor(skinBean.getVideo_start_color());
            int end = Color.parseColor(skinBean.getVideo_end_color());
            int angle = skinBean.getVideo_angle();
            // Same values as impViewSkinVideo, with the final flag set to true.
            mViewHelper.partyComponent().updateSkinBg(getDataContext().isMaster,masterBack, manBack, girlBack,start,end,angle,true);
        }
    }

    /**
     * The bean is passed to the skin component unchanged, including null.
     */
    @Override
    public void impViewSkinDown(MatchRoomInfoBean.RoomSkinBean skinBean) {
        //下载皮肤文件
        mViewHelper.skinComponent().downSkinFiles(skinBean);
    }

    /**
     * 刷新麦克风按钮显示
     * @param isOpen
     */
    @Override
    public void impViewRefreshMicBtnState(boolean isOpen) {
        // The mic button visibility is passed to the input component.
        mViewHelper.inputComponent().showMicBtn(isOpen);
    }

    /**
     * 刷新语音状态
     * @param micStatus
     */
    @Override
    public void impViewRefreshSelfMouseState(boolean micStatus) {
        // The local mic status is passed to the input component, separate from the button
        // visibility above.
        mViewHelper.inputComponent().updateMicStatus(micStatus);
    }

    /**
     * 刷新红包列表
     */
    @Override
    public void impViewRedPacketList() {
        // Requests the red packet list for the current room id, with the fixed second argument 3.
        mViewHelper.redPacketComponent().getRedPacketList(getDataContext().roomId,3);
    }

    @Override
    public void impViewRedPacketUpdateTimeByDialog() {
        // The red packet component updates its timer from the dialog.
        mViewHelper.redPacketComponent().updateRedTimeByDialog();
    }

    /**
     *  刷新角标状态
     */
    @Override
    public void impViewRefreshAngleStatus(int status) {
        // The angle status is passed together with whether the local user is master.
        mViewHelper.partyComponent().refreshAngleStatus(status,getDataContext().isMaster);
    }

    /**
     * 刷新房间守护排行数据
     * @param userName
     */
    @Override
    public void impViewRefreshFirstSortData(String userName) {
        // Refetches the guard ranking for the current room, the same request that
        // impViewRefreshRoomSortData makes.
        mViewHelper.navBarComponent().fetchPartyGuardSort(getDataContext().roomId);
    }

    /**
     * 在线用户刷新
     */
    @Override
    public synchronized void impViewRefreshRoomSortData() {
        // Only this method is synchronized on the view instance, so two calls to it cannot
        // overlap, but the other fetch above is not covered by that lock.
        mViewHelper.navBarComponent().fetchPartyGuardSort(getDataContext().roomId);
    }

    @Override
    public void impViewStopAngleSticker() {
        // Stops the angle sticker animation in the gift component.
        mViewHelper.giftComponent().stopAngleStickerAnimation();
    }

    @Override
    public MatchAngleUserInfo impViewNewAngleUser(long girlId) {
        // Returns whatever the party component holds for this girl id.
        return mViewHelper.partyComponent().getNewAngleUser(girlId);
    }

    @Override
    public MatchSortListBean impViewSortListByUser(String userId) {
        // Returns the party component's sort entry for the user id.
        return mViewHelper.partyComponent().getSortListByUser(userId);
    }

}
