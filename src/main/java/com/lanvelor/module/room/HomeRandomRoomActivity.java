/*
 * Shows a transparent waiting screen with a looping animation while the presenter fetches a random
 * match room, then enters that room once video permission is granted. initUiAndListener records
 * the request time and starts the fetch. The presenter answers with onFetchHomeMatchRoom or
 * showNetError, and each of these holds its result until at least two seconds have passed since
 * the request. pushCurrentRoom stores the room in current_info and checks permission: with
 * permission it enters at once; otherwise a dialog is shown, and current_info stays set so
 * onRequestMatchPermissionsSuccess can enter later. The entry and error paths end in finish(),
 * which fades out.
 */
package com.lanvelor.module.room;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.module.room.iview.IHomeRandomRoomView;
import com.lanvelor.module.room.presenter.HomeRandomRoomPresenter;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.match.info.MatchJoinDataInfo;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.match.livekit.core.LiveMatchManager;

import java.lang.ref.WeakReference;

public class HomeRandomRoomActivity extends BaseActivity<HomeRandomRoomPresenter> implements IHomeRandomRoomView {

    private SVGAImageView svgaImageView;
    private SVGAParser parser;
    /**
     * Room waiting to be entered. It is set before the permission check and reset to null right
     * after the room is started, so no stored room is started twice.
     */
    private MatchJoinDataInfo current_info;
    /**
     * Wall-clock millis when the fetch started; both result paths measure the two-second minimum
     * from it.
     */
    private long requestTime = 0l;
    /**
     * Held weakly, so each reader checks get() for null before using the dialog.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_home_random_room;
    }

    /**
     * When the screen comes back, for example from system settings, a permission dialog still
     * showing has hiddenContent called on it rather than being dismissed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(mPermissonDialog!=null){
            PermissonDialog p = mPermissonDialog.get();
            if(p!=null){
                if(p.isShowing()&&!isFinishing()){
                    p.hiddenContent();
                }
            }
        }
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        // The screen has no toolbar; only the animation view is visible.
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(Bundle bundle) {
        getRootView().setBackgroundColor(Color.TRANSPARENT);
        // The view must be attached before the fetch starts, because the presenter's callbacks
        // call back into it.
        mPresenter.setIView(this);
        svgaImageView = (SVGAImageView) findViewById(R.id.random_view);
        parser = new SVGAParser(this);
        parser.decodeFromAssets("home_room_wait.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                svgaImageView.setVideoItem(svgaVideoEntity);
                // A loop count of -1 keeps the animation running until onDestroy stops it.
                svgaImageView.setLoops(-1);
                svgaImageView.startAnimation();
            }

            @Override
            public void onError(Exception e) {
            }
        });
        requestTime = System.currentTimeMillis();
        // Passes false, so the presenter shows no loading dialog; the animation is the only
        // waiting indicator.
        mPresenter.fetchHomeMatchRoom(this,false);

    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {

    }

    /**
     * Back does nothing, so the screen can only be left through one of the finish() paths.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void finish() {
        super.finish();
        // Gives no enter animation to the screen behind and fades this one out.
        overridePendingTransition(0, R.anim.fade_out);
    }

    /**
     * An early result reposts itself for the time that remains. For example, a result at 500 ms is
     * posted again with a delay of 1500 ms; on that rerun at least 2000 ms have passed, so it goes
     * on to pushCurrentRoom.
     */
    @Override
    public void onFetchHomeMatchRoom(MatchRoomInfo roomInfo,String videoPath) {
        // keep the waiting animation visible for at least two seconds
        if ((System.currentTimeMillis() - requestTime) < 2 * 1000) {
            final long delay = 2 * 1000 - (System.currentTimeMillis() - requestTime);
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    onFetchHomeMatchRoom(roomInfo,videoPath);
                }
            }, delay);
            return;
        }
        // Expects roomInfo and its ext info to be non-null; the presenter only rules out a null
        // room.
        pushCurrentRoom(roomInfo.getExtInfo().getChannel_name(), roomInfo.getId(),
                roomInfo.getCreateId(), roomInfo.getExtInfo().getHostName(),roomInfo.getExtInfo().getHostHeadImg());
    }

    @Override
    public void showNetError(final String msg, int code) {
        super.showNetError(msg, code);
        // Math.max clamps late errors to no wait. An error at 800 ms waits 1200 ms; one at 2600 ms
        // gives -600, which becomes 0.
        final long delay = Math.max(0, 2 * 1000 - (System.currentTimeMillis() - requestTime));
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Failure and exception paths pass an empty message, so a fixed fallback text is
                // shown instead.
                if (TextUtils.isEmpty(msg)){
                    ToastUtil.showToast("获取直播间失败");
                }else {
                    ToastUtil.showToast(msg);
                }
                finish();
            }
        }, delay);

    }

    private void pushCurrentRoom(final String channelName, final int roomId, final int userId, final String userName,String headImage) {
        // Stored before the permission check so that a later grant can still enter through
        // onRequestMatchPermissionsSuccess.
        current_info = new MatchJoinDataInfo();
        current_info.setCreateId(userId);
        current_info.setChannel_name(channelName);
        current_info.setRoomId(roomId);
        current_info.setHostName(userName);
        current_info.setHostHeadImg(headImage);
        CallPermissonManager.checkVideoPermisson(this, 24, new CallPermissonCallBack() {
            @Override
            public void hasPermisson() {
                // The user counts as creator when their uid matches the room's creator id; only
                // other users upload the entry statistics.
                boolean isCreate = false;
                if (UserStorage.getInstance().getUid() == userId) {
                    isCreate = true;
                } else {
                    //上传相亲角进入房间统计
                    mPresenter.uploadAddRoom(roomId+"", "23","0");
                }
                AsyncBaseLogs.makeLog(this.getClass(), "进入相亲房间");
                LiveMatchManager.matchMakerStart(HomeRandomRoomActivity.this, isCreate, "", channelName, roomId + "",
                        "girl_" + userId, userName, headImage);
                // Reset before finish() so onRequestMatchPermissionsSuccess cannot enter the same
                // room again.
                current_info = null;
                finish();
            }

            @Override
            public void hasNoPermisson() {
                try {
                    PermissonDialog permissonDialog = AppCommon.showPermissonDialog(HomeRandomRoomActivity.this, 6, "需要以下权限，以正常使用语音、视频、直播等功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                        @Override
                        public void click(PermissonDialog permissonDialog, int i) {
                            permissonDialog.dismiss();
                            if (i == 1) {
                                JumpPermissionManagement.GoToSetting(HomeRandomRoomActivity.this);
                                finish();
                            }
                            if (i == 2) {
                                finish();
                            }
                        }
                    });
                    permissonDialog.show();
                    // Kept so that onResume and onRequestMatchPermissionsSuccess can reach the
                    // dialog.
                    mPermissonDialog = new WeakReference<PermissonDialog>(permissonDialog);
                } catch (Exception e1) {
                    ToastUtil.showToast("请打开录音和摄像头权限");
                }
            }

            @Override
            public void showDialog(final PermissonDialog permissonDialog) {
                mPermissonDialog = new WeakReference<PermissonDialog>(permissonDialog);
                mPermissonDialog.get().setPermissonDialogButtonClickLisener(new PermissonDialog.PermissonDialogButtonClickLisener() {
                    @Override
                    public void click(PermissonDialog permissonDialog, int i) {
                        permissonDialog.dismiss();
                        if (i == 1) {
                            finish();
                        }
                        if(i == 2){
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Dismisses any permission dialog still showing, then repeats the hasPermisson entry steps
     * with the stored room. Nothing more happens when current_info is null, for example when the
     * room was already entered.
     */
    @Override
    public void onRequestMatchPermissionsSuccess() {
        super.onRequestMatchPermissionsSuccess();
        if(mPermissonDialog!=null){
            PermissonDialog p = mPermissonDialog.get();
            if(p!=null){
                if(p.isShowing()&&!isFinishing()){
                    p.dismiss();
                }
            }
        }
        if (current_info != null) {
            boolean isCreate = false;
            if (UserStorage.getInstance().getUid() == current_info.getCreateId()) {
                isCreate = true;
            } else {
                //上传相亲角进入房间统计
                mPresenter.uploadAddRoom(current_info.getRoomId()+"", "23","0");
            }
            AsyncBaseLogs.makeLog(this.getClass(), "进入相亲房间");
            LiveMatchManager.matchMakerStart(HomeRandomRoomActivity.this, isCreate, "", current_info.getChannel_name(), current_info.getRoomId() + "",
                    "girl_" + current_info.getCreateId(), current_info.getHostName(), current_info.getHostHeadImg());
            current_info = null;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animation is stopped only if it is still running when the screen is destroyed.
        if (svgaImageView != null && svgaImageView.isAnimating()) {
            svgaImageView.stopAnimation(true);
            parser = null;
        }
    }
}
