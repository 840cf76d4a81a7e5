/*
 * Plays one feed post's video full screen, with a cover image, tap-to-pause, a double-tap like
 * that plays an SVGA animation, a bottom action bar and a comment pop-up created on first use.
 * initUiAndListener reads the launch extras, builds the post item from the "json" extra, and
 * shares that item with the bottom view, the presenter calls and the comment pop-up. Playback
 * state lives in isPause, isActivePause and currentSeek, which the lifecycle methods, the gesture
 * detector and the MediaPlayer listeners all read and write. onPause saves the position, onResume
 * seeks back to it, and the seek-complete listener installed in onPrepared restarts playback. Like
 * results arrive through zanSuccess and unZanSuccess, which refresh the bar and post a list-update
 * event.
 */
package com.app.dynamic.page;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.app.dynamic.R;
import com.app.dynamic.event.DynamicListUpdateEvent;
import com.app.dynamic.iview.IVideoPlayView;
import com.app.dynamic.page.pop.VideoPlayCommentPopView;
import com.app.dynamic.page.view.VideoPlayBottomView;
import com.app.dynamic.presenter.VideoPlayPresenter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.im.datamanager.real.RoleManager;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomRealTipDialog;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.dynamic.DynamicDetailBean;
import com.melrivel.common.entity.home.UserListDataBean;

import io.rong.imkit.RongIM;

/**
 * 类描述：视频播放
 */
public class VideoPlayActivity extends BaseActivity<VideoPlayPresenter> implements MediaPlayer
        .OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, VideoPlayBottomView
        .VideoPlayBottomViewListener,
        IVideoPlayView, VideoPlayCommentPopView.VideoPlayCommentPopViewListener {

    // 动态ID
    private String dynamicId = "";

    // 顶部返回按钮
    private FrameLayout backBtn;

    // 动态底部View
    private VideoPlayBottomView mBottomView;

    // svga动画
    private SVGAImageView mSvgImageView;
    // 是否正在播放点赞动画
    private boolean isPlayAnimation;
    /**
     * The parser decodes the like animation from assets. The decoded drawable is kept here, so
     * later double taps render it again without decoding the asset a second time.
     */
    private SVGAParser parser;
    private SVGADrawable drawable;

    // 视频View
    private VideoView mVideoView;
    // 暂停或播放按钮
    private ImageView iv_play, iv_image;

    // 视频播放状态
    private boolean isActivePause = false;
    /**
     * isPause is set by any stop: leaving the page, a user tap or a playback error. isActivePause
     * is set only by a user tap. onResume resumes only when isPause is true and isActivePause is
     * false, so a video the user paused stays paused after returning to the page.
     */
    private boolean isPause = false;
    // 记录视频播放位置的标记
    private int currentSeek = 0;

    // 视频地址
    private String videoPath;

    // 个人主页跳转评论使用
    private String sUserId, userType;

    /**
     * image_path is the cover shown until the first video frame renders. viewType defaults to "0"
     * and is parsed to an int for the bottom view, so a non-numeric value would throw in parseInt.
     */
    private String image_path, viewType;
    /**
     * item is parsed from the "json" extra and must be non-null, because the double tap,
     * fetchDetail, the bottom view and the comment pop-up all use it.
     */
    private DynamicBean.ListData item;
    // 手势遮罩View
    private View mMaskView;
    // 更多View
    private TextView mReportView;
    // 评论弹框
    private VideoPlayCommentPopView mPopView;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton) {
            case LEFT:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attaches the keyboard listener that onPause removed, so the pop-up tracks the
        // keyboard again.
        if (null != mPopView) {
            mPopView.mKeyBroadHelper.setListenerToRootView();
        }
        if (videoPath != null && videoPath.length() > 0) {
            // Example: the user leaves at 12000 ms without tapping. onPause stores 12000 and sets
            // isPause, so here seekTo(12000) runs. The seek-complete listener then calls start.
            // With a saved position of 0, start is called directly.
            if (isPause && !isActivePause) {
                try {
                    // 播放之前判断上次是否播放到了中间部分
                    if (currentSeek > 0) {
                        // seekTo does not start playback itself. Playback resumes only through the
                        // OnSeekCompleteListener set in onPrepared.
                        mVideoView.seekTo(currentSeek);
                    } else {
                        mVideoView.start();
                    }
                    isPause = false;
                    iv_play.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mPopView) {
            // Closes the keyboard and detaches its listener. This is paired with the re-attach in
            // onResume.
            mPopView.closeKeyBord();
            mPopView.mKeyBroadHelper.removeListenerToRootView();
        }
        // Stops a running like animation and clears isPlayAnimation.
        stopAnimation();
        if (mVideoView != null) {
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            }
            // 记录当前播放的位置，回到页面时从该位置继续播放
            currentSeek = mVideoView.getCurrentPosition();
            isPause = true;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // 个人主页跳转需要的
        dynamicId = getParamsFromActivity("dynamic_id", "");
        sUserId = getParamsFromActivity("sUserId", "");

        userType = getParamsFromActivity("userType", "");

        // data
        videoPath = getParamsFromActivity("path", "");
        image_path = getParamsFromActivity("image_path", "");
        viewType = getParamsFromActivity("viewType", "0");
        String json = getParamsFromActivity("json", "");
        Gson gson = new Gson();
        // The post item from this extra backs the bottom view, the like calls, the detail fetch
        // and the comment pop-up.
        item = gson.fromJson(json, DynamicBean.ListData.class);

        // svga animation
        parser = new SVGAParser(this);
        mBottomView = (VideoPlayBottomView) findViewById(R.id.dy_video_bottom_view);
        mSvgImageView = (SVGAImageView) findViewById(R.id.dy_video_like_img);
        // Plays once per trigger. onFinished then hides the view and clears isPlayAnimation, so
        // the next double tap can play it again.
        mSvgImageView.setLoops(1);
        mSvgImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
                isPlayAnimation = false;
            }

            @Override
            public void onFinished() {
                isPlayAnimation = false;
                mSvgImageView.setVisibility(View.GONE);
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });

        // video
        mVideoView = (VideoView) findViewById(R.id.dynamic_videoView);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        // 更多视频View
        mReportView = (TextView) findViewById(R.id.right_icon_report);
        backBtn = (FrameLayout) findViewById(R.id.video_back_btn);
        // 视频显示的图片View
        iv_image = (ImageView) findViewById(R.id.iv_image);
        // video
        mMaskView = findViewById(R.id.dy_video_mask_view);
        // onSingleTapConfirmed fires only after the detector rules out a double tap, so one tap
        // toggles play and pause while two taps only like or unlike.
        final GestureDetector gestureDetector = new GestureDetector(VideoPlayActivity.this, new GestureDetector
                .SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                // Resumes only when a video path exists. A tap resume clears isActivePause too.
                // When paused with no path, it falls through to the default return.
                if (isPause) {
                    if (videoPath != null && videoPath.length() > 0) {
                        if (isPause) {
                            mVideoView.start();
                            iv_play.setVisibility(View.GONE);
                            isPause = false;
                            isActivePause = false;
                            return true;
                        }
                    }
                } else {
                    // Setting both flags keeps the video paused both in onResume and in the
                    // rendering-start callback in onPrepared.
                    isActivePause = true;
                    isPause = true;
                    mVideoView.pause();
                    iv_play.setVisibility(View.VISIBLE);
                }
                return super.onSingleTapConfirmed(motionEvent);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on onDown claims the gesture, so the detector keeps receiving the
                // events it needs to detect taps and double taps.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The stored like state picks the request. Only a new like plays the animation,
                // and an unlike sends the request with no animation.
                if (!UserStorage.getInstance().isZan(String.valueOf(item.getId()))) {
                    playAnimation();
                    mPresenter.fetchZanData(item.getId());
                } else {
                    mPresenter.fetchUnZanData(item.getId());
                }
                return true;
            }
        });

        mMaskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // All touches on the mask view go to the gesture detector, and its result becomes
                // the touch result.
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });

        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnErrorListener(this);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        /**
         * 更多视频框
         */
        mReportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comment route only when a user ID was passed. The targetId prefix is
                // user_ when userType is "0" and girl_ for any other value.
                if (!TextUtils.isEmpty(sUserId)) {
                    if (userType.equals("0")) {
                        RouterUtil.openActivityByRouter(VideoPlayActivity.this, "duochat://comment/index_activity" +
                                "?isDynamic=1&targetId=user_" + sUserId);
                    } else {
                        RouterUtil.openActivityByRouter(VideoPlayActivity.this, "duochat://comment/index_activity" +
                                "?isDynamic=1&targetId=girl_" + sUserId);
                    }
                }
            }
        });

        // The cover shows only when an image path was passed. The first rendered frame hides it
        // again in onPrepared.
        if (TextUtils.isEmpty(image_path)) {
            iv_image.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(image_path).into(iv_image);
            iv_image.setVisibility(View.VISIBLE);
        }

        mBottomView.renderData(item, Integer.parseInt(viewType), this);

        // Playback starts right away. The info and seek listeners are attached later, in
        // onPrepared.
        if (videoPath != null && videoPath.length() > 0) {
            mVideoView.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(videoPath);
            mVideoView.setVideoURI(uri);
            mVideoView.start();
            mVideoView.requestFocus();
        }
        // Asks for the post detail, and refreshDetailInfo closes this page if the post comes back
        // deleted.
        mPresenter.fetchDetail(String.valueOf(item.getId()));
    }

    /**
     * 动画执行
     */
    public void playAnimation() {
        // The flag stops a double tap from restarting an animation already playing. The first run
        // decodes the asset asynchronously and renders it on completion, and later runs reuse the
        // saved drawable.
        if (!isPlayAnimation) {
            isPlayAnimation = true;
            if (parser != null) {
                if (drawable != null) {
                    renderSvgImage();
                } else {
                    parser.decodeFromAssets("big_like.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            drawable = new SVGADrawable(svgaVideoEntity);
                            renderSvgImage();
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
                }
            }
        }
    }

    private void renderSvgImage() {
        mSvgImageView.setVisibility(View.VISIBLE);
        mSvgImageView.setImageDrawable(drawable);
        mSvgImageView.startAnimation();
    }

    private void stopAnimation() {
        if (isPlayAnimation) {
            if (mSvgImageView != null) {
                isPlayAnimation = false;
                mSvgImageView.stopAnimation(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != mPopView) {
            mPopView.onDestroy();
        }

        // video
        if (mVideoView != null) {
            // Teardown stops and suspends playback, clears every listener, detaches the view from
            // its parent and drops the field reference.
            mVideoView.stopPlayback();
            // The VideoView setOnInfoListener method exists only from API 17 on, hence the version
            // check.
            if (Build.VERSION.SDK_INT >= 17) {
                mVideoView.setOnInfoListener(null);
            }
            mVideoView.suspend();
            mVideoView.setOnErrorListener(null);
            mVideoView.setOnPreparedListener(null);
            mVideoView.setOnCompletionListener(null);
            if (mVideoView.getParent() != null) {
                ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
            }
        }
        mVideoView = null;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Only AUDIO_SERVICE comes from the application context, so the AudioManager obtained
        // through this context is not bound to the activity. All other services resolve normally.
        ContextWrapper cw = new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        };
        super.attachBaseContext(cw);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Restarts the player when it reaches the end, so the video loops.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        // When the first frame renders, the background and cover are cleared. If the user paused
        // before that point, the player is paused again. Otherwise the play icon is hidden.
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mVideoView.setBackgroundColor(Color.TRANSPARENT);
                    iv_image.setVisibility(View.GONE);
                    if (isActivePause) {
                        mp.pause();
                    } else {
                        isPause = false;
                        iv_play.setVisibility(View.INVISIBLE);
                    }
                }
                return true;
            }
        });
        // Completes the resume path from onResume, which only seeks: playback starts once the seek
        // finishes.
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                mp.start();
            }
        });
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Returning true marks the error as handled. The view is stopped, and isPause and the play
        // icon show the paused state.
        mVideoView.stopPlayback();
        iv_play.setVisibility(View.VISIBLE);
        isPause = true;
        ToastUtil.showToast("视频播放失败");
        return true;
    }

    @Override
    public void gotoChat(DynamicBean.ListData item) {
        // Type 0 chats with a user_ target, and every other type uses a girl_ target built from
        // typeId.
        if (item.getType() == 0) {
            RongIM.getInstance().startPrivateChat(this, "user_" + String.valueOf(item.getTypeId()), item.getName());
        } else {
            RongIM.getInstance().startPrivateChat(this, "girl_" + String.valueOf(item.getTypeId()), item.getName());
        }
    }

    @Override
    public void refreshDetailInfo(DynamicDetailBean.Moment bean) {
        // Status 10 is treated as deleted: the user is told and the page closes.
        if (bean.getStatus() == 10) {
            ToastUtil.showToast("该动态已被删除");
            finish();
        }
    }

    @Override
    public void zan(DynamicBean.ListData item) {
        // Like and unlike from the bottom bar send the same presenter requests as a double tap.
        mPresenter.fetchZanData(item.getId());
    }

    @Override
    public void unZan(DynamicBean.ListData item) {
        mPresenter.fetchUnZanData(item.getId());
    }

    @Override
    public void gotoUserDetail(DynamicBean.ListData item) {
        // The bean exists only to carry typeId into the route query string, and the girl variant
        // below does the same.
        UserListDataBean userListDataBean = new UserListDataBean();
        userListDataBean.setId(item.getTypeId());
        RouterUtil.openActivityByRouter(this, "duochat://userInfo/user_detail_activity" + "?id=" + userListDataBean.getId());
    }

    @Override
    public void gotoGirlDetail(DynamicBean.ListData item) {
        UserListDataBean userListDataBean = new UserListDataBean();
        userListDataBean.setId(item.getTypeId());
        RouterUtil.openActivityByRouter(this, "duochat://userInfo/girl_detail_activity" + "?id=" + userListDataBean.getId());
    }

    @Override
    public void gotoRealTip(DynamicBean.ListData item) {
        // 认证跳转
        AppCommon.showRealTipDialog(VideoPlayActivity.this, new CustomRealTipDialog.OnRealClick() {
            @Override
            public void onRealClick(CustomRealTipDialog dialog) {
                RoleManager.goGirlRealAct(VideoPlayActivity.this);
            }
        });
    }

    @Override
    public void onComment(boolean isEmoji) {
        // The pop-up is created once, on the first comment request, and reused afterwards.
        // onPause, onResume and onDestroy check it for null.
        if (null == mPopView) {
            mPopView = new VideoPlayCommentPopView(VideoPlayActivity.this, item);
            mPopView.setVideoPlayCommentPopViewListener(this);
        }
        mPopView.show(isEmoji);
    }

    @Override
    public void zanSuccess() {
        // Both success paths refresh the bar and post the same update event, so other lists reload
        // this post's like state.
        mBottomView.setZan();
        sendUpdateDynamic(1);
    }

    @Override
    public void unZanSuccess() {
        mBottomView.setZan();
        sendUpdateDynamic(1);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open keyboard first. It then dismisses a showing pop-up, and only when no
        // pop-up is showing does it leave the page.
        if (null != mPopView && null != mPopView.mKeyBroadHelper && mPopView.mKeyBroadHelper.isOpenKeyBroad()) {
            mPopView.closeKeyBord();
        }
        if (null != mPopView && mPopView.isShowing()) {
            mPopView.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
        // Redraws the bottom bar from the same item and viewType used at startup.
        mBottomView.renderData(item, Integer.parseInt(viewType), this);
    }

    /**
     * 刷新我的动态列表
     *
     * @param action
     */
    private void sendUpdateDynamic(int action) {
        // The event type is fixed at 1, and only the action varies. Both current callers pass 1.
        DynamicListUpdateEvent event = new DynamicListUpdateEvent();
        event.setType(1);
        event.setAction(action);
        EventBusUtil.postEventByEventBus(event, "DynamicListUpdateEvent");
    }
}
