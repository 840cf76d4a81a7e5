/*
 * Hosts the video match room screen: it inflates the room layout, finds its layered root
 * containers, and forwards nearly every presenter-facing call to components owned by the view
 * helper (video, screen, input, chat, pager, skin, recommend, red packet). Alongside that it keeps
 * a room list with a cursor, plus pager and room indices, so callers can step between rooms while
 * swiping. Screenshot reports take one of two snapshot paths depending on the active media
 * platform, and both end by marking the reported user as off the mic. bindDataContext must run
 * before onCreateComponent so the component implementation exists when the components are built.
 */
package com.melrivel.match.livekit.mode.video.impview;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.imagepicker.ImagesPikerUtils;
import com.tencent.trtc.TRTCCloudListener;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.calllib.util.YUVUtils;
import com.melrivel.common.entity.match.MatchRoomInfoBean;
import com.melrivel.common.entity.match.info.MatchNumDataBean;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.skin.uitl.AngleUitls;
import com.melrivel.match.livekit.common.component.skin.uitl.SkinManager;
import com.melrivel.match.livekit.common.iview.ILiveSkinManager;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mode.video.impview.componentimp.LiveVideoComponentImp;
import com.melrivel.match.livekit.mode.video.impview.protocol.LiveVideoImpViewProtocol;
import com.melrivel.match.livekit.mode.video.impview.viewhelper.LiveVideoImpViewHelper;
import com.melrivel.match.livekit.mvp.impview.LiveBaseImpView;
import com.melrivel.match.livelog.LiveLog;

import java.util.ArrayList;
import java.util.List;
import com.melrivel.calllib.adapter.CallSdkPlatform;
import com.melrivel.common.config.Constants;

public class LiveVideoImpView extends LiveBaseImpView<LiveVideoImpView, LiveVideoContext, LiveVideoImpViewHelper>
                                implements LiveVideoImpViewProtocol {

    /**
     * Lower layered container that receives the main components built in onCreateComponent.
     */
    private RelativeLayout rootFirstView;
    /**
     * Upper layered container; it also receives the chat components when no separate chat
     * container has been set.
     */
    private RelativeLayout rootSecondView;
    /**
     * Optional alternate container for chat components; it only takes effect if set before
     * onCreateComponent runs.
     */
    private RelativeLayout chatView;
    /**
     * Container whose background is replaced by the skin gradient or reset to the empty gradient
     * in impViewSkinBg.
     */
    private FrameLayout rootSkinView;
    /**
     * Created in bindDataContext and handed to every component-creation call, so it is null until
     * binding has happened.
     */
    private LiveVideoComponentImp mComponentImp;

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * True only when lastPage equals the index of the final entry; with four rooms in the list,
     * this is true only when lastPage is 3.
     */
    public boolean isLastPage() {
        if (roomList == null || roomList.size() < 0) return false;
        return lastPage == roomList.size() - 1;
    }

    /**
     * Appends after the existing entries, so the first-room entry at index 0 and the current
     * cursor position stay valid.
     */
    public void addRooms(List<MatchRoomInfo> rooms) {
        roomList.addAll(rooms);
    }

    public List<MatchRoomInfo> getRoomList() {
        return roomList;
    }

    /**
     * Returns null when the cursor has moved past the end of the list, for example an index of 3
     * with only 3 entries.
     */
    public MatchRoomInfo getCurrentRoom() {
        if (getRoomList() != null && getRoomList().size() > roomInListIndex) {
            return getRoomList().get(roomInListIndex);
        }
        return null;
    }

    public void setChatView(RelativeLayout chatView) {
        this.chatView = chatView;
    }

    /**
     * Rebuilds the list so index 0 is always the data context's first room info and the given
     * rooms follow it; the cursor is not reset here.
     */
    public void setRoomList(List<MatchRoomInfo> roomList) {
        this.roomList.clear();
        this.roomList.add(getDataContext().getFirstRoomInfo());
        this.roomList.addAll(roomList);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getRoomIndex() {
        return roomIndex;
    }

    public void setRoomIndex(int roomIndex) {
        this.roomIndex = roomIndex;
    }

    /**
     * Pager position mirrored locally so impViewCurrentIndex still has an answer when no pager
     * component exists.
     */
    private int currentIndex = 0;
    /**
     * Starts at -1 until onSetRoomIdIndex copies the current pager index into it.
     */
    private int roomIndex = -1;
    private List<MatchRoomInfo> roomList = new ArrayList<>();
    /**
     * Cursor into roomList that moves only through getNextRoomInfo and getLastRoomInfo.
     */
    private int roomInListIndex = 0;
    /**
     * Index compared against the last list position by isLastPage.
     */
    private int lastPage = 0;

    public LiveVideoImpView(Context context) {
        super(context);
        initView(context);
    }

    public LiveVideoImpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public LiveVideoImpView bindDataContext(LiveVideoContext dataContext, Context context) {
        // The component implementation is bound before the base class binds, so mViewHelper's
        // component creation receives a ready instance.
        mComponentImp = new LiveVideoComponentImp().bindDataContext(dataContext, context);
        return super.bindDataContext(dataContext, context);
    }


    /**
     * Inflates the layout with this view as parent, so the root containers can be found
     * immediately afterwards.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_match_video_imp, this);
        initRootView();
    }

    private void initRootView() {

        rootFirstView = findViewById(R.id.imp_match_video_level1_view);
        rootSecondView = findViewById(R.id.imp_match_video_level2_view);
        rootSkinView = findViewById(R.id.match_skin_root_bg);
    }

    @Override
    public void onCreateComponent() {
        mViewHelper.createComponents(getContext(),
                rootFirstView,
                rootSecondView,
                mComponentImp,
                CallEnums.CallModeType.MATCH_MODEL);
        if (chatView == null) {
            mViewHelper.createChatComponents(getContext(),
                    rootFirstView,
                    rootSecondView,
                    mComponentImp,
                    CallEnums.CallModeType.MATCH_MODEL);
        } else {
            mViewHelper.createChatComponents(getContext(),
                    rootFirstView,
                    chatView,
                    mComponentImp,
                    CallEnums.CallModeType.MATCH_MODEL);
        }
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

    @Override
    public void onAResume() {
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
        if (mViewHelper != null) {
            mViewHelper.onAPause();
            if (mViewHelper.chatComponent() != null && mViewHelper.chatComponent().isShowConversation()) {
                mViewHelper.chatComponent().removeKeyBoardLisenter();
            } else {
                mViewHelper.inputComponent().removeKeyBoardLisenter();
            }
        }
    }

    @Override
    public void showHudLoading(String message) {
        if (getContext() != null && getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).showDialogLoading(message);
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
        if (resultCode == Activity.RESULT_OK && (requestCode == Constants.REQUEST_IMAGE || requestCode == Constants.REQUEST_PICTURE_IMAGE)) {
            if (mViewHelper != null && mViewHelper.chatComponent() != null)
                mViewHelper.chatComponent().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyComponent() {
        LiveLog.E("onDestroyComponent");
        if (mViewHelper != null) {
            mViewHelper.onDestroyAllComponent();
        }
    }

    @Override
    public void onRemoveComponentView() {
        LiveLog.E("onRemoveComponentView");
        if (mViewHelper != null) {
            mViewHelper.onRemoveComponentView();
        }
    }

    @Override
    public void impViewRefreshPrice(int price) {
        mViewHelper.videoComponent().showApplyPrice(price);
        mViewHelper.screenComponent().showApplyPrice(price);
    }

    @Override
    public void impViewRefreshRoomUserNumber(MatchNumDataBean numBean) {
        mViewHelper.videoComponent().refreshManNumber(numBean.getData().getApply_user(), numBean.getData().getJoin_user());
        mViewHelper.videoComponent().refreshGirlNumber(numBean.getData().getApply_girl(), numBean.getData().getJoin_girl());
        mViewHelper.screenComponent().updateApplyInfo(numBean);
    }

    @Override
    public void impViewShowInPutComponentCrossBtn(boolean isCross) {
        mViewHelper.inputComponent().showCrossBtn(isCross);
    }

    @Override
    public FrameLayout masterVideoView() {
        return mViewHelper.videoComponent().getMatchVideoView();
    }

    @Override
    public FrameLayout otherMasterVideoView() {
        return mViewHelper.videoComponent().getOtherMatchVideoView();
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
    public void impViewShowMasterScreenType(boolean isShow) {
        mViewHelper.videoComponent().showMatchScreenType(isShow);
    }

    @Override
    public void impViewUpdateMasterInfo(String nickname, String avatar, String agoraUserId) {
        mViewHelper.videoComponent().updateMatchInfo(nickname, avatar, agoraUserId);
    }

    @Override
    public void impViewShowUserScreenType(boolean isShow) {
        mViewHelper.videoComponent().showUserScreenType(isShow);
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
    public void impViewShowGirlScreenType(boolean isShow) {
        mViewHelper.videoComponent().showGirlScreenType(isShow);
    }

    @Override
    public void impViewUpdateGirlByAgoraUserId(String agoraUserId) {
        mViewHelper.videoComponent().updateGirlByAgoraUserId(agoraUserId);
    }

    @Override
    public void impViewRequestMasterGuardianByAgoraUserId(String nickname, String avatar, boolean isfirst) {
        mViewHelper.videoComponent().requestMatchGuardianByAgoraUserId(nickname, avatar, isfirst);
    }

    @Override
    public void impViewUpdateMasterGuardianForData(MatchSortListBean data) {
        mViewHelper.videoComponent().updateMatchGuardianForData(data);
    }

    @Override
    public void impViewRequestGirlGuardianByAgoraUserId(String nickname, String avatar, boolean isfirst) {
        mViewHelper.videoComponent().requestGirlGuardianByAgoraUserId(nickname, avatar, isfirst);
    }

    @Override
    public void impViewRequestUserGuardianByAgoraUserId(String nickname, String avatar, boolean isfirst) {
        mViewHelper.videoComponent().requestUserGuardianByAgoraUserId(nickname, avatar, isfirst);
    }

    @Override
    public void impViewUpdateGirlGuardianForData(MatchSortListBean data) {
        mViewHelper.videoComponent().updateGirlGuardianForData(data);
    }

    @Override
    public void impViewUpdateUserGuardianForData(MatchSortListBean data) {
        mViewHelper.videoComponent().updateUserGuardianForData(data);
    }

    /**
     * Also passes whether the local user is the master, so the video component can choose how the
     * other screen is shown.
     */
    @Override
    public void impViewShowMasterOtherScreenType(boolean isShow) {
        mViewHelper.videoComponent().showMatchOtherScreenType(isShow, getDataContext().isMaster);
    }

    @Override
    public void impViewUpdateMatchOtherByAgoraUserId(String agoraUserId) {
        mViewHelper.videoComponent().updateMatchOtherByAgoraUserId(agoraUserId);
    }

    @Override
    public void impViewCheckUpdateCrossNum() {
        mViewHelper.inputComponent().updateCrossNum();
    }

    @Override
    public void impViewShowRecommendComponent() {
        mViewHelper.recommendComponent().showRecommend();
    }

    @Override
    public void impViewHiddenRecommendComponent() {
        mViewHelper.recommendComponent().hiddenRecommend();

    }

    @Override
    public void impViewRequestCheckPairCard(String userMan, String userGirl) {
        mViewHelper.videoComponent().requestCheckPairCard(userMan, userGirl);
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

    @Override
    public void impViewAddChannelMatchLinkMsg() {
        mViewHelper.screenComponent().addChannelMatchLinkMsg();
    }

    /**
     * Starts the cross countdown with timeNum on the video component and marks the screen
     * component as connected; impViewRefreshOnCrossStop reverses both.
     */
    @Override
    public void impViewRefreshOnCrossSuccess(int timeNum) {
        mViewHelper.videoComponent().startCrossTime(timeNum);
        mViewHelper.screenComponent().crossConneced();
    }

    @Override
    public void impViewRefreshOnCrossStop() {
        mViewHelper.videoComponent().stopCrossTime();
        mViewHelper.screenComponent().cancelCrossConneced();
    }

    @Override
    public void impViewClearCrossNum() {
        mViewHelper.inputComponent().clearCrossNum();
    }

    @Override
    public void impViewAddCrossNum() {
        mViewHelper.inputComponent().addCrossNum();
    }

    @Override
    public void impViewShowReConnectView(String code, String desc, int status) {
        super.impViewShowReConnectView(code, desc, status);
        LivePopViewManager.getInstance().dismissInputDialog();
        LivePopViewManager.getInstance().dismissAllDialog();
        LivePopViewManager.getInstance().dismissAllShortPopView();
        impViewHiddenChatComponent();
    }

    @Override
    public void impViewPagerIndex(int index) {
        if (mViewHelper.pagerComponent() != null) {
            mViewHelper.pagerComponent().setCurrentIndex(index);
        }
        setCurrentIndex(index);
    }

    @Override
    public void impViewPagerScrollStateChanged(int state) {
        mViewHelper.pagerComponent().onPageScrollStateChanged(state);
    }

    @Override
    public boolean impViewPagerDragging() {
        return mViewHelper.pagerComponent().isDragging();
    }

    @Override
    public int impViewCurrentIndex() {
        if (mViewHelper.pagerComponent() == null){
            return getCurrentIndex();
        }
        return mViewHelper.pagerComponent().getCurrentIndex();
    }

    @Override
    public void onTransformPage(View page, float position) {
        if (mViewHelper.pagerComponent().onTransformPage(page, position)) {
            mViewHelper.inputComponent().closeKeyBoardByScroll();
        }
    }

    @Override
    public void onSetRoomIdIndex() {
        setRoomIndex(getCurrentIndex());
        mViewHelper.pagerComponent().setRoomIndex();
    }

    @Override
    public void onRefreshScrollIndexInfo() {
        // Gives the pager component both the live pager index and the frozen room index so it can
        // refresh the data for the scroll position.
        mViewHelper.pagerComponent().onRefreshIndexData(getCurrentIndex(), getRoomIndex());
    }

    @Override
    public void onShowTransformSvga() {
        mViewHelper.transformComponent().showSvga();
    }

    @Override
    public void impViewScreenShot(final String liveUserId, final int sex) {
        if (sex == 0 && !getDataContext().getWheatManager().getHasUserWheatId().equals(liveUserId)) {
            ToastUtil.showToast("用户已下麦");
            return;
        }
        if (sex == 1 && !getDataContext().getWheatManager().getHasGirlWheatId().equals(liveUserId)) {
            ToastUtil.showToast("用户已下麦");
            return;
        }
        // media platform 1 snapshots through TRTC
        if (CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_TENCENT) {
            CallWorkService.getInstance().snapshotVideo(liveUserId, 0, new TRTCCloudListener.TRTCSnapshotListener() {
                @Override
                public void onSnapshotComplete(Bitmap bitmap) {
                    // A null bitmap means the snapshot failed, so the report request is not sent.
                    if (bitmap != null) {
                        ToastUtil.showToast("截图成功");
                        String path = ImagesPikerUtils.savePhotoToSD(bitmap, getContext());
                        AsyncBaseLogs.makeELog("截图保存：" + path);
                        // The numeric id drops the first five characters of liveUserId; for
                        // example "abcde123" becomes 123.
                        getDataContext().getPresenter().requestReportUser(sex, Integer.valueOf(liveUserId.substring(5)), 0, path);
                    } else {
                        ToastUtil.showToast("举报失败");
                        LiveLog.W(getClass(), "举报失败：截图失败");
                    }

                    // Runs whether or not the snapshot succeeded. The user is added to the
                    // down-mic list once, without duplicates, and both kick notifications are
                    // sent.
                    if (!getDataContext().getWheatManager().getDownWheatUserList().contains(liveUserId)) {
                        getDataContext().getWheatManager().getDownWheatUserList().add(liveUserId);
                    }
                    getDataContext().getMessageManager().onNewMessageToKicked(liveUserId, 0);
                    getDataContext().getMessageManager().onMessageToKicked(liveUserId, 0);
                }
            });
        } else {
            // For other platforms, the snapshot arrives as raw YUV planes through the skin
            // manager, keyed by the converted video id.
            getDataContext().getSkinManager().snapshotVideo(CallIdUtils.transfromVideoId(liveUserId), new ILiveSkinManager() {

                @Override
                public void onSnapshotVideo(int type, byte[] yBuffer, byte[] uBuffer, byte[] vBuffer, int width, int height, int length,
                        int yStride, int uStride, int vStride, int rotation, byte[] data) {
                    // Decoding, saving and toasting are posted to this view's handler, so they run
                    // on the thread that handler belongs to rather than in the snapshot callback.
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            AsyncBaseLogs.makeELog("截图成功");
                            try {
                                // Converts the I420 frame in data, using the given strides and
                                // rotation, into a bitmap; a null result is handled as a failed
                                // snapshot.
                                Bitmap bitmap = YUVUtils.i420ToBitmap(width, height, rotation, length, data, yStride, uStride, vStride);
                                if (bitmap == null) {
                                    ToastUtil.showToast("举报失败");
                                    LiveLog.W(getClass(), "举报失败：截图失败");
                                } else {
                                    Matrix matrix = new Matrix();
                                    // postRotate(-90) turns the image 90 degrees counterclockwise.
                                    // A 640x480 frame, for example, comes out as 480x640.
                                    matrix.postRotate(-90);
                                    Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                    // The unrotated source is no longer needed after createBitmap,
                                    // so its pixel memory is released at once.
                                    bitmap.recycle();
                                    String path = ImagesPikerUtils.savePhotoToSD(rotated, getContext());
                                    AsyncBaseLogs.makeELog("截图保存：" + path);
                                    // A liveUserId whose remainder after five characters is not
                                    // numeric throws NumberFormatException, which the catch below
                                    // turns into the failure toast.
                                    getDataContext().getPresenter().requestReportUser(sex, Integer.valueOf(liveUserId.substring(5)), 0, path);
                                }
                            } catch (Exception e) {
                                ToastUtil.showToast("举报失败");
                                // Exceptions without a message get no log line.
                                if (e.getMessage() != null) {
                                    LiveLog.W(getClass(), "截图报错：" + e.getMessage());
                                }
                            } finally {
                                // In finally, so the user is marked off the mic and both kick
                                // notifications go out even after a decode or save failure.
                                if (!getDataContext().getWheatManager().getDownWheatUserList().contains(liveUserId)) {
                                    getDataContext().getWheatManager().getDownWheatUserList().add(liveUserId);
                                }
                                getDataContext().getMessageManager().onNewMessageToKicked(liveUserId, 0);
                                getDataContext().getMessageManager().onMessageToKicked(liveUserId, 0);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void impViewSkinBg(MatchRoomInfoBean.RoomSkinBean skinBean) {

        // 重置背景
        if (skinBean == null) {

            // Empty image paths clear the top and bottom skin images before the default gradient
            // is restored.
            mViewHelper.skinComponent().setSkinData("", "");
            rootSkinView.setBackgroundResource(R.drawable.match_empty_gradient);
            return;
        }

        // 顶部和底部资源更新
        mViewHelper.skinComponent().setSkinData(SkinManager.checkSkinImage(skinBean.getId(), skinBean.getTop_left_img(), SkinManager.TOP_IMAGE),
                SkinManager.checkSkinImage(skinBean.getId(), skinBean.getBottom_img(), SkinManager.BOTTOM_IMAGE));

        // Color.parseColor throws IllegalArgumentException on a malformed color string, so skin
        // colors must be in a parseable form such as "#RRGGBB".
        int[] colors = {Color.parseColor(skinBean.getStart_color()), Color.parseColor(skinBean.getEnd_color())};
        // The skin's angle is converted into the orientation used by the two-color gradient.
        GradientDrawable gradientDrawable = new GradientDrawable(AngleUitls.getAngle(skinBean.getAngle()), colors);
        rootSkinView.setBackground(gradientDrawable);
    }

    @Override
    public void impViewSkinVideo(MatchRoomInfoBean.RoomSkinBean skinBean) {

        // 重置视频
        if (skinBean == null) {

            // Resets the video skin with empty images, zero colors and angle, and false as the
            // final flag; impViewSkinVideoUpdate differs only in passing true.
            mViewHelper.videoComponent().updateSkinBg(getDataContext().isMaster, "", "", "", 0, 0, 0, false);
            return;
        }

        // 更新UI
        mViewHelper.videoComponent().updateSkinBg(getDataContext().isMaster,
                SkinManager.checkSkinImage(skinBean.getId(), skinBean.getMatchmaker_default_img(), SkinManager.MASTER_IMAGE),
                SkinManager.checkSkinImage(skinBean.getId(), skinBean.getUser_default_img(), SkinManager.MAN_IMAGE),
                SkinManager.checkSkinImage(skinBean.getId(), skinBean.getGirl_default_img(), SkinManager.GIRL_IMAGE),
                Color.parseColor(skinBean.getVideo_start_color()),
                Color.parseColor(skinBean.getVideo_end_color()),
                skinBean.getVideo_angle(), false);
    }

    @Override
    public void impViewSkinVideoUpdate(MatchRoomInfoBean.RoomSkinBean skinBean) {

        // 重置视频
        if (skinBean == null) {

            // Same reset as impViewSkinVideo, but with the final flag set to true.
            mViewHelper.videoComponent().updateSkinBg(getDataContext().isMaster, "", "", "", 0, 0, 0, true);
            return;
        }

        // 更新UI
        mViewHelper.videoComponent().updateSkinBg(getDataContext().isMaster,
                SkinManager.checkSkinImage(skinBean.getId(), skinBean.getMatchmaker_default_img(), SkinManager.MASTER_IMAGE),
                SkinManager.checkSkinImage(skinBean.getId(), skinBean.getUser_default_img(), SkinManager.MAN_IMAGE),
                SkinManager.checkSkinImage(skinBean.getId(), skinBean.getGirl_default_img(), SkinManager.GIRL_IMAGE),
                Color.parseColor(skinBean.getVideo_start_color()),
                Color.parseColor(skinBean.getVideo_end_color()),
                skinBean.getVideo_angle(), true);
    }

    @Override
    public void impViewSkinDown(MatchRoomInfoBean.RoomSkinBean skinBean) {
        // Passes the skin bean, as given, to the skin component to download its files.
        mViewHelper.skinComponent().downSkinFiles(skinBean);
    }

    @Override
    public void impViewShowChangeRoomBtn(boolean isShow) {
        mViewHelper.videoComponent().showChangeRoomBtn(isShow);
    }

    @Override
    public void impViewUserMute(boolean isMute) {
        mViewHelper.videoComponent().updateMasterMute(isMute);
    }

    @Override
    public void impViewRedPacketList() {
        // Requests the red packet list for the context's room id with a fixed second argument of
        // 1.
        mViewHelper.redPacketComponent().getRedPacketList(getDataContext().roomId, 1);
    }

    @Override
    public void impViewRedPacketUpdateTimeByDialog() {
        mViewHelper.redPacketComponent().updateRedTimeByDialog();
    }


    /**
     * Moves the cursor forward one entry and returns that room, or returns null without moving
     * when the cursor is already on the last entry; with 3 entries and a cursor of 2, nothing
     * changes.
     */
    public MatchRoomInfo getNextRoomInfo() {
        AsyncBaseLogs.makeELog(getClass(), "获取下一个房间：" + roomInListIndex + "====" + getRoomList().size());
        if (roomInListIndex >= getRoomList().size() - 1) {
            return null;
        }
        roomInListIndex = roomInListIndex + 1;
        return getRoomList().get(roomInListIndex);
    }

    /**
     * Moves the cursor back one entry, or returns null without moving when it is already at index
     * 0.
     */
    public MatchRoomInfo getLastRoomInfo() {
        if (roomInListIndex <= 0) {
            return null;
        }
        roomInListIndex = roomInListIndex - 1;
        return getRoomList().get(roomInListIndex);
    }

    /**
     * True exactly when the cursor sits on the final entry of the list.
     */
    public boolean hasLastRoom() {
        return roomInListIndex == getRoomList().size() - 1;
    }

    /**
     * Logs the per-app memory class from ActivityManager along with runtime heap figures converted
     * from bytes to MiB; a maxMemory of 268435456 bytes, for example, logs as 256.0.
     */
    public void saveMemoryLog(Activity activity) {
        ActivityManager mActivityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);

        int memoryClass = mActivityManager.getMemoryClass();
        double maxMemory = (double) Runtime.getRuntime().maxMemory();
        double totalMemory = (double) Runtime.getRuntime().totalMemory();
        double freeMemory = (double) Runtime.getRuntime().freeMemory();
        LiveLog.W(getClass(), "memory: " + memoryClass + "=== maxMemory：" + (float) (maxMemory * 1.0 / (1024 * 1024))
                + "=== totalMemory：" + (float) (totalMemory * 1.0 / (1024 * 1024))
                + "=== freeMemory：" + (float) (freeMemory * 1.0 / (1024 * 1024)));
    }

}
