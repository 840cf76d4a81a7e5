/*
 * Full-screen, vertically paged video feed in which each page plays one looping clip and offers
 * follow, chat, profile and room-join actions for the clip's owner. A presenter fetches pages of
 * clips into a list shared with the adapter and returns them through callBack. The pager
 * listener's page selection drives playback, exposure reporting, per-item info refresh and loading
 * of the next page. A first-run animation overlay, a non-blocking loading dialog and an empty view
 * with retry surround the feed. Room joins go through a video permission check that either routes
 * at once or resumes routing once permission is granted.
 */
package com.lanvelor.module.user.corver;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.statusbar.OSUtils;
import com.android.baselibrary.widget.statusbar.StatusBarUtil;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.android.baselibrary.widget.video.FullScreenVideoView;
import com.lanvelor.R;
import com.lanvelor.module.user.corver.adapter.CorverAdapter;
import com.lanvelor.module.user.corver.iview.ICoverView;
import com.lanvelor.module.user.corver.loading.CorverLoading;
import com.lanvelor.module.user.corver.presenter.GirlCoverPresenter;
import com.lanvelor.module.user.corver.ui.CoverEmptyView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.im.datamanager.real.RoleManager;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.mediator.centercall.chat.FocusEvent;
import com.garsatix.uikit.viewpager.OnViewPagerListener;
import com.garsatix.uikit.viewpager.ViewPagerLayoutManager;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomRealTipDialog;
import com.melrivel.common.dialog.ExclusiveJoinDialog;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.vod.VodBean;
import com.melrivel.common.entity.vod.VodUserInfoBean;
import com.melrivel.common.event.UserFocusStatusEvent;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.zyao89.view.zloading.Z_TYPE;

import io.rong.imkit.RongIM;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import com.garsatix.manager.report.ReporterConstant;

/**
 * Activity that implements the presenter's view callbacks. currentIndex, listBeanList and
 * mSeekPosition are shared by the lifecycle methods, the pager listener and playVideo, so they
 * must stay consistent with the page shown on screen.
 */
public class GirlCoverActivity extends BaseActivity<GirlCoverPresenter> implements ICoverView {

    /**
     * Created when the activity is constructed, so its posted runnables run on that thread's
     * looper; onDestroy clears everything queued on it.
     */
    private Handler mHandler = new Handler();

    //顶部状态栏
    private TextView top_status;
    //返回
    private RelativeLayout cover_back_view;
    //列表
    private RecyclerView mRecycleView;
    private ViewPagerLayoutManager mLayoutManager;
    private CorverAdapter mCorverAdapter;
    /**
     * The same list instance is handed to the adapter, so every change here must be followed by a
     * notify call on mCorverAdapter before the adapter reads it again.
     */
    private List<VodBean.VodInfo> listBeanList = new ArrayList<>();
    /**
     * Adapter position of the page treated as current; it is updated only at the end of
     * onPageSelected, so code inside that method can still compare against the previous page.
     */
    private int currentIndex = 0;

    private RelativeLayout rootView;
    //加载loading
    private Dialog mZLoadingDialog;
    private CorverLoading mDialogloding;
    /**
     * Playback position in milliseconds captured in onPause; non-zero makes playVideo skip the
     * immediate start and resume from this point in onPrepared instead. A new page selection
     * resets it to 0.
     */
    private int mSeekPosition = 0;
    /**
     * Guard so the loading dialog is shown at most once until hiddenLoding clears it; hiddenLoding
     * does nothing while this is false.
     */
    private boolean isShowLoding = false;
    /**
     * Set true at every play attempt and cleared when the first frame renders or after a
     * one-second timer.
     */
    private boolean isLoding = true;
    //打开遮罩层
    private FrameLayout firstView;
    /**
     * Decoder for the first-run SVGA asset; it needs a Context, so it is built in
     * initUiAndListener.
     */
    private SVGAParser parser;
    private SVGAImageView svgaView;

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton buttonType) {
        switch (buttonType) {
            case LEFT:
                finish();
                break;

        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * The window is switched to a translucent pixel format before super.onCreate, so the format is
     * already in place when the base class sets up the window and content.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //透明度可调节
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_girl_corver;
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        setToolBarVisible(View.GONE);
    }

    private RelativeLayout empty_view;

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        top_status = (TextView) findViewById(R.id.top_status);

        rootView = (RelativeLayout) this.findViewById(R.id.cover_root_view);
        firstView = (FrameLayout) this.findViewById(R.id.cover_first_view);
        empty_view = (RelativeLayout) this.findViewById(R.id.empty_view);
        svgaView = (SVGAImageView) this.findViewById(R.id.cover_transform_svga);

        initStatusBarColor();

        parser = new SVGAParser(this);

        // isShowFirst is true until hiddenSvga persists the flag, so the overlay appears on every
        // launch until one animation has run to its end.
        if (isShowFirst()) {
            showSvga();
        } else {
            firstView.setVisibility(View.GONE);
        }

        // The presenter must know its view before fetchListData at the end of this method, because
        // its results come back through callBack, noCurrentCallBack and showNetError.
        mPresenter.setIView(this);
        cover_back_view = (RelativeLayout) this.findViewById(R.id.cover_back_view);
        cover_back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCovers();
            }
        });


        mRecycleView = (RecyclerView) this.findViewById(R.id.corver_recycler);
        // Vertical pager-style layout manager: one item fills the screen and its listener,
        // installed in initListener, reports page changes instead of plain scroll events.
        mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        mCorverAdapter = new CorverAdapter(this, listBeanList);
        // Each button callback first reports a user event for the clip's vod id, except removing a
        // follow, and then branches on the user type from UserStorage.
        mCorverAdapter.setOnCoverListener(new CorverAdapter.OnCoverListener() {
            @Override
            public void onMatchClick(VodBean.VodInfo vodInfo, int position) {
                mPresenter.addUserEvent(String.valueOf(vodInfo.getVod_id()), ReporterConstant.VOD_MATCH);
                jumpMatch(vodInfo);
            }

            @Override
            public void onHeadClick(VodBean.VodInfo vodInfo, int position) {
                //点击了头像
                mPresenter.addUserEvent(String.valueOf(vodInfo.getVod_id()), ReporterConstant.VOD_USER_DETAIL);
                // Normal users open the owner's detail page through a router URL built from the
                // item's typeId; other user types must pass RoleManager.isSelfReal first,
                // otherwise a verification prompt is shown and the click stops there.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    String urlString = "duochat://userInfo/girl_detail_activity?id=" + vodInfo.getDto().getTypeId();
                    RouterUtil.openActivityByRouter(GirlCoverActivity.this, urlString);
                } else {
                    if (!RoleManager.isSelfReal()) {
                        AppCommon.showRealTipDialog(GirlCoverActivity.this, new CustomRealTipDialog.OnRealClick() {
                            @Override
                            public void onRealClick(CustomRealTipDialog dialog) {
                                RoleManager.goGirlRealAct(GirlCoverActivity.this);
                            }
                        });
                        return;
                    }
                    String urlString = "duochat://userInfo/user_detail_activity?id=" + vodInfo.getDto().getTypeId();
                    RouterUtil.openActivityByRouter(GirlCoverActivity.this, urlString);
                }
            }

            @Override
            public void onChatClick(VodBean.VodInfo vodInfo, int position) {
                //点击了聊天
                mPresenter.addUserEvent(String.valueOf(vodInfo.getVod_id()), ReporterConstant.VOD_CHAT);
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    // Chat targets are typeId values prefixed with "girl_" for normal users and
                    // "user_" for others, and the item's name is passed as the chat title.
                    RongIM.getInstance().startPrivateChat(GirlCoverActivity.this, "girl_" + vodInfo.getDto().getTypeId(), vodInfo.getDto().getName());
                } else {
                    if (!RoleManager.isSelfReal()) {
                        AppCommon.showRealTipDialog(GirlCoverActivity.this, new CustomRealTipDialog.OnRealClick() {
                            @Override
                            public void onRealClick(CustomRealTipDialog dialog) {
                                RoleManager.goGirlRealAct(GirlCoverActivity.this);
                            }
                        });
                        return;
                    }
                    RongIM.getInstance().startPrivateChat(GirlCoverActivity.this, "user_" + vodInfo.getDto().getTypeId(), vodInfo.getDto().getName());
                }
            }

            @Override
            public void onFocusClick(VodBean.VodInfo vodInfo, int position) {
                // hasFocus on the current item chooses between removal and addition; the
                // presenter's answer arrives through onAddFocusSuccess or onRemoveFocusSuccess
                // with the same position.
                if (mCorverAdapter.hasFocus(vodInfo)) {
                    //取消关注
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        mPresenter.delGirlFocus(vodInfo, position);
                    } else {
                        mPresenter.delUserFocus(vodInfo, position);
                    }

                } else {
                    mPresenter.addUserEvent(String.valueOf(vodInfo.getVod_id()), ReporterConstant.VOD_FOCUS);
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        mPresenter.addGirlFocus(vodInfo, position);
                    } else {
                        mPresenter.addUserFocus(vodInfo, position);
                    }
                }
            }
        });

        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setAdapter(mCorverAdapter);
        // The loading dialog goes up before the first fetch; it is taken down by onInitComplete, a
        // video callback, closeCovers or showEmptyView.
        showLoding();
        initListener();

        // First page request; its page number is managed by the presenter, and later pages are
        // requested from onPageSelected.
        mPresenter.fetchListData();
    }

    /**
     * 初始化状态栏颜色
     */
    private void initStatusBarColor() {
        // From API 19 the placeholder view at the top is sized to the status bar height so the
        // content below it is not drawn under the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top_status.getLayoutParams();
            layoutParams.height = DeviceUtils.getStatusBarHeight(GirlCoverActivity.this);
            top_status.setLayoutParams(layoutParams);
        }

        // Each branch makes the status bar immersive and then black; on API 23+ and on the two ROM
        // types checked by OSUtils the color is set only when isFitsSystemWindows is true, while
        // any other device below API 23 always gets the black color.
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtil.setImmersiveStatusBar(GirlCoverActivity.this, false);
            if (isFitsSystemWindows()) {
                StatusBarUtil.setStatusBarColor(GirlCoverActivity.this, Color.parseColor("#FF000000"));
            }
        } else {
            if (OSUtils.isMiui()) {
                StatusBarUtil.setImmersiveStatusBar(GirlCoverActivity.this, false);
                if (isFitsSystemWindows()) {
                    StatusBarUtil.setStatusBarColor(GirlCoverActivity.this, Color.parseColor("#FF000000"));
                }
            } else if (OSUtils.isFlyme()) {
                StatusBarUtil.setImmersiveStatusBar(GirlCoverActivity.this, false);
                if (isFitsSystemWindows()) {
                    StatusBarUtil.setStatusBarColor(GirlCoverActivity.this, Color.parseColor("#FF000000"));
                }
            } else {
                StatusBarUtil.setImmersiveStatusBar(GirlCoverActivity.this, false);
                StatusBarUtil.setStatusBarColor(GirlCoverActivity.this, Color.parseColor("#FF000000"));
            }
        }
    }

    private boolean isShowFirst() {
        // The stored value is converted to a string before comparison, so a missing key (default
        // "0") and a stored "0" both mean the overlay has not been seen.
        if ("0".equals(String.valueOf(AppSPUtils.get("VOD_FIRST", "0")))) {
            return true;
        }
        return false;
    }

    /**
     * Held weakly so a permission dialog created by CallPermissonManager does not keep this
     * activity alive; onResume and onRequestMatchPermissionsSuccess hide or dismiss it only when
     * it is still showing.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;

    /**
     * On return to the screen the current page is played again, using mSeekPosition if onPause
     * saved one, and an exposure event with type 0 is reported for it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //授权界面关闭
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !isFinishing()) {
            mPermissonDialog.get().hiddenContent();
        }

        if (listBeanList.size() > 0) {
            AsyncBaseLogs.makeELog("播放视频：onResume");
            playVideo(currentIndex);
            //曝光
            mPresenter.addUserEvent(String.valueOf(listBeanList.get(currentIndex).getVod_id()), 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (listBeanList.size() > 0) {
            // Only the current page's view is handled; if it has been recycled, no position is
            // saved and mSeekPosition keeps its previous value.
            View view = mRecycleView.getLayoutManager().findViewByPosition(currentIndex);
            if (view != null) {
                FullScreenVideoView videoView = view.findViewById(R.id.video_view);
                ImageView imgThumb = view.findViewById(R.id.img_thumb);
                // The thumbnail is made opaque at once so the stopped surface is hidden behind it
                // until playback starts again.
                imgThumb.animate().alpha(1).setDuration(0).start();
                // The position must be read before stopPlayback; after stopping, the view no
                // longer reports where playback was.
                mSeekPosition = videoView.getCurrentPosition();
                videoView.stopPlayback();
            }
        }
    }

    private void initListener() {
        // Page changes drive the feed: a released page gets its thumbnail back and stops if it was
        // current, a selected page starts playing, and reaching the last item asks for the next
        // page.
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onPageRelease(boolean isNext, int position) {
                int index;
                // getChildAt takes a child index among laid-out views, not an adapter position:
                // moving forward restores the thumbnail on child 0, moving back on child 1.
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                updateVideoData(index);
                // Playback is stopped only when the released page is the current one, so releasing
                // a page that was never current leaves any other player alone.
                if (currentIndex == position)
                    releaseVideo(position);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // A newly selected page always starts from the beginning rather than from a
                // position saved for a different page.
                mSeekPosition = 0;
                // Re-selecting the page already current does not restart playback, fetch info or
                // report a second exposure.
                if (currentIndex != position) {
                    AsyncBaseLogs.makeELog("播放视频：onPageSelected");
                    //曝光
                    mPresenter.addUserEvent(String.valueOf(listBeanList.get(position).getVod_id()), 0);
                    //刷新控制信息
                    mPresenter.fetchUserInfo(listBeanList.get(position).getDto().getType(), listBeanList.get(position).getDto().getTypeId(), position);
                    playVideo(position);
                }
                // The next-page check only fires on the last loaded item and never when the list
                // holds just one item (position 0); with 10 items it fires at position 9.
                if (position != 0 && position == listBeanList.size() - 1) {
                    if (mPresenter.isLastPage()) {
                        // The "no more videos" toast appears only when the last page is selected
                        // again while already current, such as a second swipe at the end, not on
                        // first arriving there.
                        if (currentIndex == position) {
                            ToastUtil.showToast("没有更多的视频了");
                        }
                        currentIndex = position;
                        return;
                    } else {
                        // The page counter is advanced before fetching so callBack receives a page
                        // above 1 and appends rather than clearing the list.
                        mPresenter.addPage();
                        mPresenter.fetchListData();
                    }

                    currentIndex = position;
                }
                currentIndex = position;
            }

            @Override
            public void onInitComplete() {
                AsyncBaseLogs.makeELog("播放视频：onInitComplete");
                // Fires once the layout manager has laid out its first page, so item views exist;
                // playback of the current item is started here, then the loading dialog is taken
                // down.
                playVideo(currentIndex);
                hiddenLoding();
            }
        });
    }

    /**
     * Plays the clip at an adapter position if its item view is laid out; positions beyond the
     * list end are ignored, and a recycled or not yet laid-out view means nothing plays. All
     * player listeners are installed again on each call.
     */
    private void playVideo(int position) {
        AsyncBaseLogs.makeELog(getClass(), "开始播放1：" + position);
        isLoding = true;
        if (listBeanList == null)
            return;
        // With 5 items, positions 0 to 4 pass this check and 5 returns at once.
        if (position > listBeanList.size() - 1)
            return;
        final VodBean.VodInfo listBean = listBeanList.get(position);
        View itemView = mRecycleView.getLayoutManager().findViewByPosition(position);
        if (itemView != null) {
            final ImageView imgThumb = itemView.findViewById(R.id.img_thumb);
            final FullScreenVideoView videoView = itemView.findViewById(R.id.video_view);
            videoView.setKeepScreenOn(true);
            videoView.setVideoURI(Uri.parse(listBean.getVod_url()));
            // Fresh start: show loading and start playback now. Resume (mSeekPosition non-zero):
            // do not start here; onPrepared seeks to the saved position and starts, so the clip
            // does not briefly play from zero.
            if (mSeekPosition == 0) {
                // After one second isLoding is cleared even if no frame has rendered; onDestroy
                // removes this runnable if it is still pending.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoding) {
                            isLoding = false;
                        }
                    }
                }, 1000);
                showLoding();
                AsyncBaseLogs.makeELog(getClass(), "开始播放：" + listBean.getVod_url());
                if (!videoView.isPlaying()) {
                    videoView.start();
                }
            }
            // Looping is switched on with every info event, so each clip repeats until the page
            // changes or the activity pauses.
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    mp.setLooping(true);
                    // The first rendered frame fades the thumbnail out over 200 ms, which keeps
                    // the cover image visible until real video is on screen.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        imgThumb.animate().alpha(0).setDuration(200).start();
                        isLoding = false;
                        hiddenLoding();
                        return true;
                    } else {
                        hiddenLoding();
                        return false;
                    }
                }
            });
            videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    Log.e("surfaceCreated", "surfaceCreated");
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    Log.e("surfaceCreated", "c");
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    Log.e("surfaceCreated", "d");
                }
            });
            // Returning false lets the video view run its own default error handling after the
            // loading dialog is removed.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    hiddenLoding();
                    return false;
                }
            });
            // Completion is still reported while the activity is finishing is excluded; with
            // looping on it is reported only when the player actually reaches the end.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (!isFinishing()) {
                        mPresenter.addUserEvent(String.valueOf(listBean.getVod_id()), ReporterConstant.VOD_PLAY_FINISH);
                    }
                }
            });
            // Resume path: the saved position is applied once the media is prepared, because
            // seeking before that point has no effect.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    hiddenLoding();
                    if (mSeekPosition != 0) {
                        videoView.seekTo(mSeekPosition);
                        videoView.start();
                    }
                }
            });
        }
    }

    /**
     * Stops the player of the item view laid out at that adapter position; nothing happens if the
     * view has been recycled or has no video view.
     */
    private void releaseVideo(int index) {
        View itemView = mRecycleView.getLayoutManager().findViewByPosition(index);
        if (itemView != null) {
            FullScreenVideoView videoView = itemView.findViewById(R.id.video_view);
            if (videoView != null)
                videoView.stopPlayback();
        }
    }

    /**
     * Restores the thumbnail to full opacity with the default animation duration, so the next time
     * this view is shown it starts covered.
     */
    private void updateVideoData(int position) {
        View itemView = mRecycleView.getChildAt(position);
        if (itemView == null)
            return;
        ImageView imgThumb = itemView.findViewById(R.id.img_thumb);
        imgThumb.animate().alpha(1).start();
    }

    ///加载loading///////////////////////////////////////////////////////////////////////////////////
    private void showLoding() {
        // The loading builder is created lazily and reused across shows; only the dialog it
        // creates is rebuilt after each hide.
        if (mDialogloding == null) {
            mDialogloding = new CorverLoading(this);
        }
        if (isShowLoding) {
            return;
        } else {
            // No dialog is shown while the activity is finishing, and the flag stays false then,
            // so a later hiddenLoding does nothing.
            if (!isFinishing()) {
                isShowLoding = true;
                mDialogloding.setLoadingBuilder(Z_TYPE.SINGLE_CIRCLE)//设置类型
                        .setLoadingColor(Color.parseColor("#ffffff"))//颜色
                        .setHintText("")
                        .setHintTextColor(Color.GRAY)  // 设置字体颜色
                        .setDialogBackgroundColor(Color.parseColor("#00000000")); // 设置背景色
                showZLoadingDialog();
            }
        }
    }

    private void showZLoadingDialog() {
        // A dialog still kept from an earlier show is shown again; a new one is built only after
        // hiddenLoding has released it.
        if (mZLoadingDialog != null) {
            mZLoadingDialog.show();
        } else {
            mZLoadingDialog = mDialogloding.create();
            // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog's window pass to the activity,
            // so the feed can still be swiped while loading is shown.
            mZLoadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mZLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // A single back press, not repeats, both closes the dialog and finishes the
                    // activity, so backing out of a stalled load leaves the screen.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        dialog.dismiss();
                        GirlCoverActivity.this.finish();
                    }
                    // Returning false leaves the key event unconsumed, so the dialog's own back
                    // handling still runs.
                    return false;
                }
            });
            mZLoadingDialog.show();
        }
    }

    private void hiddenLoding() {
        if (isShowLoding) {
            isShowLoding = false;
            mDialogloding.dismiss();
            if (mZLoadingDialog.isShowing()) {
                mZLoadingDialog.dismiss();
                // The reference is dropped only when the dialog was showing, so the next
                // showZLoadingDialog builds a fresh dialog from the builder.
                mZLoadingDialog = null;
            }
        }
    }
    ///加载loading///////////////////////////////////////////////////////////////////////////////////

    /**
     * 关闭界面
     */
    private void closeCovers() {
        // The loading dialog is closed before finishing so its window is not still attached when
        // the activity goes away.
        hiddenLoding();
        finish();
    }

    /////////约束video/////////////////////////////////////////////////////////////////////////////////

    /**
     * 根据视频宽高，调整FullScreenVideoView的宽高
     *
     * @param videoView
     * @param height
     * @param vWidth
     * @param vHeight
     * @param sar
     */

    private void refreshPortraitScreen(FullScreenVideoView videoView, int height, int vWidth, int vHeight, float sar) {

        // Computes a width and height for the video view from the clip size (vWidth, vHeight), the
        // given height and the screen width, then applies them to the surface and the view's
        // measure; nothing changes unless both clip sides are positive.
        if (vHeight > 0 && vWidth > 0) {
            int sWidth = ScreenUtils.getScreenWidth(GirlCoverActivity.this);

            if (vHeight > 0 && vWidth > 0) {
                // Wider than the screen and no taller than height: the width grows by the share of
                // height left over. Example with screen 1080x1920 and a 1200x960 clip: 1 -
                // 960/1920 = 0.5, so vWidth becomes 1200 + 0.5 * 1200 = 1800 and height stays
                // 1920.
                if (vWidth > sWidth) {//宽度已充屏
                    if (vHeight > height) {//宽高均已充屏
                        // Both sides exceed their limits: the two overflow ratios, rounded to two
                        // places, are compared, and the smaller ratio ws shrinks the matching
                        // side, which is kept only if it still fills its limit.
                        double ws = twoDecimal(vWidth / (sWidth * 1.0));
                        if (ws < twoDecimal(vHeight / (height * 1.0))) {
                            int tempH = (int) (vHeight - (ws - 1.0) * vHeight);
                            if (tempH >= height) {
                                height = tempH;
                            }
                        } else {
                            int tempW = (int) (vWidth - (ws - 1.0) * vWidth);
                            if (tempW >= sWidth) {
                                sWidth = tempW;
                            }
                        }
                        vWidth = sWidth;
                    } else {//高度未充屏
                        vWidth = (int) (vWidth + (1.0 - vHeight / (height * 1.0)) * vWidth);
                    }
                } else if (vHeight > height) {//宽度未充屏，高度充屏
                    // Taller than height but narrower than the screen: the height grows by the
                    // width's shortfall fraction and the width is set to the screen width.
                    height = (int) (vHeight + (1.0 - vWidth / (sWidth * 1.0)) * vHeight);
                    vWidth = sWidth;
                } else {//宽高均未充屏
                    // Both sides smaller: tempH is the clip height scaled up by the screen width's
                    // ratio to the clip width; if that fills height the width snaps to the screen,
                    // otherwise the width grows by height / tempH.
                    int tempH = (int) (vHeight + (sWidth / (vWidth * 1.0) - 1.0) * vHeight);
                    if (tempH >= height) {
                        height = tempH;
                        vWidth = sWidth;
                    } else {
                        vWidth = (int) (sWidth + (height / (tempH * 1.0) - 1.0) * sWidth);
                    }
                }
            } else {
                height = vHeight;
            }
            // The surface buffer size and the view's measured size are both set, then a layout
            // pass is requested so the new size takes effect.
            videoView.getHolder().setFixedSize(vWidth, height);
            videoView.setMeasure(vWidth, height);
            videoView.requestLayout();
        }

    }

    /**
     * Rounds half up to two decimals; for example 0.125 becomes 0.13 and 1.2345 becomes 1.23. The
     * double's exact binary value is what gets rounded.
     */
    private double twoDecimal(double d) {
        BigDecimal b = new BigDecimal(d);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    /////////约束video/////////////////////////////////////////////////////////////////////////////////

    /**
     * 分页加载接口
     *
     * @param vodBean
     * @param page
     */
    @Override
    public void callBack(VodBean vodBean, int page) {
        // Any success hides the empty view left by an earlier failure or network error.
        if (emptyView != null) emptyView.setVisibility(View.GONE);
        // Page 1 replaces the list, as on a retry from the empty view; later pages append to it.
        if (page == 1) {
            listBeanList.clear();
        }
        for (int i = 0; i < vodBean.getData().getList().size(); i++) {
            VodBean.VodInfo listBean = vodBean.getData().getList().get(i);
            listBeanList.add(listBean);
        }
        mCorverAdapter.notifyDataSetChanged();
        // Refreshes room and follow info for whichever item is current, which for a first page is
        // index 0 on a fresh screen.
        mPresenter.fetchUserInfo(listBeanList.get(currentIndex).getDto().getType(), listBeanList.get(currentIndex).getDto().getTypeId(), currentIndex);
        // On a first page the first clip is reported and played directly, since the pager does not
        // report a selection for an item that is already shown.
        if (page == 1 && listBeanList.size() > 0) {
            AsyncBaseLogs.makeELog("播放视频：callBack");
            //曝光第一个
            mPresenter.addUserEvent(String.valueOf(listBeanList.get(0).getVod_id()), 0);
            //播放第一个视频
            playVideo(0);
        }
    }


    /**
     * 加载失败
     *
     * @param message
     * @param page
     */
    @Override
    public void noCurrentCallBack(VodBean vodBean, String message, int page) {
        ToastUtil.showToast(message);
        // A failure on a later page only shows the toast, so items already loaded stay on screen.
        if (page == 1) {
            showEmptyView(message);
        }
    }

    /**
     * 刷新控制接口
     *
     * @param bean
     * @param position
     */
    @Override
    public void onRefreshUserInfo(VodUserInfoBean bean, int position) {
        // The fresh room and owner data is written into the list item first, so the adapter's
        // hasFocus check and later button taps read the updated values even when the item is off
        // screen.
        if (bean != null && bean.getData() != null) {
            listBeanList.get(position).setPair_room(bean.getData().getPair_room());
            listBeanList.get(position).setRoom_info(bean.getData().getRoom_info());
            listBeanList.get(position).setDto(bean.getData().getDto());
            View view = mRecycleView.getLayoutManager().findViewByPosition(position);
            if (view != null) {
                TextView focusTextView = view.findViewById(R.id.cover_focus_text);
                View focusBgView = view.findViewById(R.id.cover_focus_view);
                LinearLayout matchLayout = view.findViewById(R.id.cover_match_btn);
                TextView matchText = view.findViewById(R.id.cover_match_text);
                // The follow button shows the followed label at 0.7 alpha or the follow label at
                // full alpha, matching what onAddFocusSuccess and onRemoveFocusSuccess set.
                if (mCorverAdapter.hasFocus(listBeanList.get(position))) {
                    focusTextView.setText("已关注");
                    focusTextView.setAlpha(0.7f);
                    focusBgView.setAlpha(0.7f);
                } else {
                    focusTextView.setText("关注");
                    focusTextView.setAlpha(1);
                    focusBgView.setAlpha(1);
                }
                // A pair room takes priority: type 1 shows the exclusive button, any other type
                // the match button.
                if (listBeanList.get(position).getPair_room() != null) {
                    matchLayout.setVisibility(View.VISIBLE);
                    if (listBeanList.get(position).getPair_room().getType() == 1) {
                        matchLayout.setBackgroundResource(R.mipmap.icon_cover_exclusive);
                        matchText.setText("专属相亲");
                    } else {
                        matchLayout.setBackgroundResource(R.mipmap.icon_cover_match);
                        matchText.setText("相亲中");
                    }
                } else {
                    // Without a pair room, only a room_info whose room_type is 3 shows the party
                    // button; otherwise the join button is hidden.
                    if (listBeanList.get(position).getRoom_info() != null &&
                            listBeanList.get(position).getRoom_info().getRoom_type() == 3) {
                        matchLayout.setVisibility(View.VISIBLE);
                        matchLayout.setBackgroundResource(R.mipmap.icon_cover_party);
                        matchText.setText("视频交友");
                    } else {
                        matchLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 添加关注回调
     *
     * @param bean
     * @param position
     */
    @Override
    public void onAddFocusSuccess(VodBean.VodInfo bean, int position) {
        // Status 40 is the value written on a successful follow, and 0 on removal, both here and
        // for the owner's other clips.
        bean.getDto().setFocusStatus(40);
        View view = mRecycleView.getLayoutManager().findViewByPosition(position);
        if (view != null) {
            TextView focusTextView = view.findViewById(R.id.cover_focus_text);
            View focusBgView = view.findViewById(R.id.cover_focus_view);
            focusTextView.setText("已关注");
            focusTextView.setAlpha(0.7f);
            focusBgView.setAlpha(0.7f);
        }
        // One owner can appear in several clips, so every other item with the same typeId gets the
        // new status; their views pick it up when they are next bound.
        refreshOtherFocus(40, position);
    }

    /**
     * 取消关注回调
     *
     * @param bean
     * @param position
     */
    @Override
    public void onRemoveFocusSuccess(VodBean.VodInfo bean, int position) {
        bean.getDto().setFocusStatus(0);
        View view = mRecycleView.getLayoutManager().findViewByPosition(position);
        if (view != null) {
            TextView focusTextView = view.findViewById(R.id.cover_focus_text);
            View focusBgView = view.findViewById(R.id.cover_focus_view);
            focusTextView.setText("关注");
            focusTextView.setAlpha(1);
            focusBgView.setAlpha(1);
        }
        refreshOtherFocus(0, position);
    }

    @Override
    public boolean getIsFullscreen() {
        return true;
    }

    /**
     * 网络错误
     *
     * @param errorCode
     * @param page
     */
    @Override
    public void showNetError(String errorCode, int page) {
        super.showNetError(errorCode, page);
        // The page check goes through the presenter rather than the page argument, and only a
        // failure on the first page swaps the feed for the error view.
        if (mPresenter.getPage() == 1) { //重试
            showEmptyView(getResources().getString(R.string.web_error));
        }
    }

    /**
     * 刷新其他位置关注
     *
     * @param status
     * @param position
     */
    private void refreshOtherFocus(int status, int position) {
        for (int index = 0; index < listBeanList.size(); index++) {
            if (index == position) {
                continue;
            }
            // Items are matched by dto typeId against the item at position, which itself is
            // skipped because the caller has already updated it.
            if (listBeanList.get(position).getDto().getTypeId() == listBeanList.get(index).getDto().getTypeId()) {
                listBeanList.get(index).getDto().setFocusStatus(status);
            }
        }
    }

    private CoverEmptyView emptyView;

    /**
     * 显示空页面，点击重试
     */
    private void showEmptyView(String message) {
        hiddenLoding();
        // The empty view is created once; a later failure leaves it in place, and the message from
        // that first call is kept.
        if (emptyView == null) {
            emptyView = new CoverEmptyView(this);
            emptyView.setMsg(message);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying fetches with the presenter's current page; callBack hides this view
                    // again when data arrives.
                    mPresenter.fetchListData();
                }
            });
            empty_view.addView(emptyView);
        }
    }


    /**
     * Room chosen by jumpMatch; it is kept in fields because routing can resume later in
     * onRequestMatchPermissionsSuccess after the permission prompt.
     */
    private DynamicBean.RoomInfo currentPartyRoom;
    private VodBean.CoverRoom currentRoom;

    /**
     * 显示svga
     */
    public void showSvga() {
        // The overlay is made visible only once the asset has decoded; if decoding fails the
        // overlay stays hidden and the first-run flag is not saved.
        if (svgaView != null && parser != null) {
            parser.decodeFromAssets("video_change.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                    firstView.setVisibility(View.VISIBLE);
                    // The animation is stopped after three seconds and hiddenSvga then hides the
                    // overlay and persists the first-run flag.
                    svgaView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            svgaView.stopAnimation(true);
                            hiddenSvga();
                        }
                    }, 3 * 1000);
                }

                @Override
                public void onError(Exception e) {

                }
            });
        }
    }

    public void hiddenSvga() {
        firstView.setVisibility(View.GONE);
        // Writing "1" makes isShowFirst false on every later launch.
        AppSPUtils.put("VOD_FIRST", "1");
    }

    public void jumpMatch(final VodBean.VodInfo vodInfo) {
        // A join needs either a pair room with ext info or a room_info; if neither is present the
        // join stops with an error toast.
        if ((vodInfo.getPair_room() == null || vodInfo.getPair_room().getExt_info() == null) && vodInfo.getRoom_info() == null) {
            ToastUtil.showToast("房间信息出错");
            return;
        }
        // A pair room lacking ext info is treated as absent, so the join falls back to room_info
        // when one exists.
        currentRoom = vodInfo.getPair_room() != null && vodInfo.getPair_room().getExt_info() != null ? vodInfo.getPair_room() : null;
        currentPartyRoom = vodInfo.getRoom_info();
        // The permission manager either calls hasPermisson at once or shows a dialog, and
        // onRequestMatchPermissionsSuccess then finishes the same routing using the saved fields.
        CallPermissonManager.checkVideoPermisson(this, 24, new CallPermissonCallBack() {
            @Override
            public void hasPermisson() {
                if (currentRoom != null) {
                    boolean isMuster = false;
                    // The user counts as the room's creator when their uid equals the room's
                    // create_id; creators skip the join upload in the join methods.
                    if (UserStorage.getInstance().getUid() == vodInfo.getPair_room().getCreate_id()) {
                        isMuster = true;
                    }
                    // Exclusive rooms (type 1) ask normal users to confirm through a dialog first,
                    // while other user types join directly; any other type joins as a match room.
                    if (currentRoom.getType() == 1) {
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                            showExclusiveDialog(isMuster);
                        } else {
                            joinExclusiveRoom(isMuster);
                        }
                    } else {
                        joinMatchRoom(isMuster);
                    }
                } else if (currentPartyRoom != null) {
                    boolean isMuster = false;
                    if (UserStorage.getInstance().getUid() == vodInfo.getRoom_info().getCreate_id()) {
                        isMuster = true;
                    }
                    joinMatchRoom(isMuster);
                }
            }

            @Override
            public void hasNoPermisson() {

            }

            @Override
            public void showDialog(PermissonDialog dialog) {
                // Saved so onResume can hide the dialog's content and the success path can dismiss
                // it.
                mPermissonDialog = new WeakReference<>(dialog);
            }
        });
    }

    @Override
    protected void onRequestMatchPermissionsFail() {
        super.onRequestMatchPermissionsFail();
        ToastUtil.showToast("进入直播间失败，请授予相关权限");
    }

    @Override
    public void onRequestMatchPermissionsSuccess() {
        super.onRequestMatchPermissionsSuccess();
        //授权界面关闭
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !isFinishing()) {
            mPermissonDialog.get().dismiss();
        }
        if (currentRoom != null) {
            // Ext info is checked again here before the join methods read it.
            if (currentRoom.getExt_info() == null) {
                ToastUtil.showToast("房间信息错误");
                return;
            }
            // Routing mirrors hasPermisson in jumpMatch but reads the creator id from the saved
            // room, since the item passed to jumpMatch is not available here.
            boolean isMuster = false;
            if (UserStorage.getInstance().getUid() == currentRoom.getCreate_id()) {
                isMuster = true;
            }
            if (currentRoom.getType() == 1) {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    showExclusiveDialog(isMuster);
                } else {
                    joinExclusiveRoom(isMuster);
                }
            } else {
                joinMatchRoom(isMuster);
            }
        } else if (currentPartyRoom != null) {
            boolean isMuster = false;
            if (UserStorage.getInstance().getUid() == currentPartyRoom.getCreate_id()) {
                isMuster = true;
            }
            joinMatchRoom(isMuster);
        }
    }

    /**
     * Normal users must confirm before an exclusive join; cancelling only closes the dialog and
     * keeps currentRoom set.
     */
    private void showExclusiveDialog(final boolean isMuster) {
        AppCommon.showExclusiveDialog(GirlCoverActivity.this, new ExclusiveJoinDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(ExclusiveJoinDialog dialog) {
                dialog.dismiss();
                joinExclusiveRoom(isMuster);
            }

            @Override
            public void onCancel(ExclusiveJoinDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    private void joinExclusiveRoom(boolean isMuster) {
        AsyncBaseLogs.makeLog(getClass(), "进入专属房间");
        // Non-creators report the join with room id and the fixed arguments, ending in "4" for
        // exclusive rooms, before the room screen opens.
        if (!isMuster) {
            mPresenter.uploadAddRoom(String.valueOf(currentRoom.getId()), "20", "4");
        }
        LiveMatchManager.matchExclusiveStart(GirlCoverActivity.this, isMuster, currentRoom.getName(), currentRoom.getExt_info().getChannel_name(), String.valueOf(currentRoom.getId()), "girl_" + String.valueOf(currentRoom.getCreate_id()), currentRoom.getExt_info().getHostName(), currentRoom.getExt_info().getHostHeadImg());
        // Cleared after launch so a later permission success cannot re-enter this room.
        currentRoom = null;
    }

    /**
     * A pair room is joined as a match room with a final argument of "0"; without one a party room
     * is joined with "3". Each branch clears its own field after launching.
     */
    private void joinMatchRoom(boolean isMuster) {
        if (currentRoom != null) {
            AsyncBaseLogs.makeLog(getClass(), "进入相亲房间");
            if (!isMuster) {
                mPresenter.uploadAddRoom(String.valueOf(currentRoom.getId()), "20", "0");
            }
            LiveMatchManager.matchMakerStart(GirlCoverActivity.this, isMuster, currentRoom.getName(), currentRoom.getExt_info().getChannel_name(), String.valueOf(currentRoom.getId()), "girl_" + String.valueOf(currentRoom.getCreate_id()), currentRoom.getExt_info().getHostName(), currentRoom.getExt_info().getHostHeadImg());
            currentRoom = null;
        } else if (currentPartyRoom != null) {
            AsyncBaseLogs.makeLog(getClass(), "进入多人房间");
            if (!isMuster) {
                mPresenter.uploadAddRoom(String.valueOf(currentPartyRoom.getRoom_id()), "20", "3");
            }
            // Party rooms have no name or host fields here, so empty strings are passed for the
            // room name, host name and host image.
            LiveMatchManager.matchPartyStart(GirlCoverActivity.this, isMuster, "", currentPartyRoom.getChannel_name(), String.valueOf(currentPartyRoom.getRoom_id()), "girl_" + String.valueOf(currentPartyRoom.getCreate_id()), "", "");
            currentPartyRoom = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending one-second loading timer posted by playVideo.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A follow change made elsewhere makes the current item's info be fetched again so
     * onRefreshUserInfo can redraw its follow label; an empty list is skipped.
     */
    @Subscriber(tag = "UserFocusStatusEvent")
    private void updateFocusStatus(UserFocusStatusEvent event) {
        if (listBeanList.size() == 0) {
            return;
        }
        mPresenter.fetchUserInfo(listBeanList.get(currentIndex).getDto().getType(), listBeanList.get(currentIndex).getDto().getTypeId(), currentIndex);
    }

    /**
     * Same refresh as above for the chat module's focus event; it reads the current item without
     * checking that the list has items.
     */
    @Subscriber(tag = "FocusEvent")
    private void refreshFocus(FocusEvent event) {
        mPresenter.fetchUserInfo(listBeanList.get(currentIndex).getDto().getType(), listBeanList.get(currentIndex).getDto().getTypeId(), currentIndex);
    }
}
