/*
 * Shows a non-cancelable, full-width dialog that steps through a list of recommended profiles one
 * at a time, each with an avatar, a name, a region/age/height line, a position such as "2/5" and
 * an optional muted video clip. The Builder owns every view and all playback state: the caller
 * sets the listener and the list, then create() binds the first item and routes each button to a
 * listener callback, while the next button advances through changeRoom until the last item, where
 * it reports an exit instead. No click handler dismisses the dialog itself; the listener receives
 * the dialog for that. Showing the dialog calls initPlay, which adds a TextureView; once its
 * surface exists, initMediaPlay prepares a MediaPlayer asynchronously and a Handler copies the
 * playback position into the progress bar every 100 ms until stopVideo releases everything.
 */
package com.melrivel.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.melrivel.common.entity.home.HomeRecommendBean;

import java.util.List;

/**
 * 匹配推荐--弹出窗列表
 */
public class HomeLeftMatchRecommendListDialog extends Dialog {
    /**
     * Host activity, used by dismiss to skip dismissal while it finishes and by the Builder for
     * screen metrics, image loading and the TextureView context.
     */
    private Activity activity;

    /**
     * The context must be an Activity; any other Context makes the cast throw ClassCastException.
     */
    public HomeLeftMatchRecommendListDialog(Context context) {
        super(context);
        this.activity = (Activity) context;
    }

    public HomeLeftMatchRecommendListDialog(Context context, int theme) {
        super(context, theme);
        this.activity = (Activity) context;
    }

    @Override
    public void show() {
        // Window attributes are applied after super.show(), so the window already exists; together
        // with the zero decor padding the dialog spans the full screen width, centred, with its
        // height following the content.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // While the activity finishes, the dismissal is dropped entirely, so the dismiss listener
        // set in create() does not run and stopVideo is not reached through this path.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }


    /**
     * 对话框 按钮的监听事件
     */
    public interface CustomDialogButtonClickLisener {
        /**
         * 确认
         *
         * @param dialog
         * @param recommendInfo
         * @param type          0 点击按钮，1 点击头像区域
         */
        void onCommit(HomeLeftMatchRecommendListDialog dialog, HomeRecommendBean.RecommendInfo recommendInfo, int type);

        /**
         * 退出
         *
         * @param dialog
         * @param recommendInfo
         * @param type          0 最后一个时离开，1 点击右上角关闭
         */
        void onExit(HomeLeftMatchRecommendListDialog dialog, HomeRecommendBean.RecommendInfo recommendInfo, int type);

        /**
         * 切换
         *
         * @param dialog
         * @param recommendInfo
         */
        void onChange(HomeLeftMatchRecommendListDialog dialog, HomeRecommendBean.RecommendInfo recommendInfo);

        /**
         * 不再提示
         *
         * @param dialog
         * @param recommendInfo
         */
        void onClose(HomeLeftMatchRecommendListDialog dialog, HomeRecommendBean.RecommendInfo recommendInfo);


        /**
         * 显示推荐信息的时候
         *
         * @param dialog
         * @param recommendInfo
         */
        void onShow(HomeLeftMatchRecommendListDialog dialog, HomeRecommendBean.RecommendInfo recommendInfo);
    }

    /**
     * Builds the dialog and then drives it: after create() returns, the Builder's fields keep the
     * current index, the player and the views, and every click or player callback reads and
     * updates them.
     */
    public static class Builder {
        private ImageView closeView, nextView, headImageView, bottomCloseView;
        private RelativeLayout videoView, rl_view;
        private TextView indexView, nameView, infoView, commitTextView, nextTextView;
        private LinearLayout cancelView, commitView;
        private View layout_2;
        /**
         * Made in create() with the no-argument constructor, so it runs on the Looper of the
         * thread that calls create(); it drives the 100 ms progress refresh.
         */
        private Handler handler;
        /**
         * Wraps the TextureView's SurfaceTexture; it is created when the texture becomes available
         * and released when the texture is destroyed.
         */
        private Surface video;
        private String videoPath;
        private ProgressBar progressBar;
        private List<HomeRecommendBean.RecommendInfo> recommendInfo;
        private CustomDialogButtonClickLisener customDialogButtonClickLisener;
        private HomeLeftMatchRecommendListDialog dialog;
        /**
         * Position of the item on screen within recommendInfo; it starts at 0 and only changeRoom
         * moves it, one step forward each time.
         */
        private int index = 0;
        /**
         * True from the first rendered video frame until stopVideo; it keeps the progress loop
         * re-posting and tells stopVideo whether stop() may be called before release().
         */
        private boolean isPlayVideo = false;
        private MediaPlayer mediaPlayer;
        private TextureView mSurfaceView;
        /**
         * Picks the transform in updateTextureViewSize; any value other than the two constants
         * leaves the TextureView untransformed.
         */
        public int mVideoMode = CENTER_CROP_MODE;
        public static final int CENTER_CROP_MODE = 1;
        public static final int CENTER_MODE = 2;
        /**
         * Video size in pixels; after onVideoSizeChanged the smaller side is stored as the width,
         * and the values persist across items because they are refilled from the player only while
         * one of them is zero.
         */
        private float mVideoWidth, mVideoHeight;
        /**
         * Delay in milliseconds between progress-bar refreshes.
         */
        private int REFRESH_TIME = 100;

        public Builder(final Context context) {
            dialog = new HomeLeftMatchRecommendListDialog(context, R.style.MyDialog);
            // Back and outside touches cannot close the dialog; it is closed only by code,
            // normally from the listener callbacks.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout_2 = inflater.inflate(R.layout.dialog_home_match_list_layout, null);
            // The same inflated view is set again with setContentView in create(), which replaces
            // this content rather than adding a second copy.
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setCustomDialogButtonClickLisener(CustomDialogButtonClickLisener customDialogButtonClickLisener) {
            this.customDialogButtonClickLisener = customDialogButtonClickLisener;
            return this;
        }

        public Builder setRecommendInfo(List<HomeRecommendBean.RecommendInfo> recommendInfo) {
            this.recommendInfo = recommendInfo;
            return this;
        }

        /**
         * Requires setRecommendInfo to have been called with a non-empty list; a null or empty
         * list throws on the first recommendInfo.get(index). The listener should be set before
         * this call, because onShow for the first item is fired from here.
         */
        public HomeLeftMatchRecommendListDialog create() {
            headImageView = layout_2.findViewById(R.id.iv_head);
            closeView = layout_2.findViewById(R.id.iv_close);
            indexView = layout_2.findViewById(R.id.tv_index);
            videoView = layout_2.findViewById(R.id.view_video);
            cancelView = layout_2.findViewById(R.id.ll_cancel);
            nextView = layout_2.findViewById(R.id.iv_next);
            nextTextView = layout_2.findViewById(R.id.tv_next);
            commitView = layout_2.findViewById(R.id.ll_commit);
            rl_view = layout_2.findViewById(R.id.rl_view);
            nameView = layout_2.findViewById(R.id.tv_name);
            infoView = layout_2.findViewById(R.id.tv_info);
            commitTextView = layout_2.findViewById(R.id.tv_commit);
            bottomCloseView = layout_2.findViewById(R.id.iv_bottom_close);
            progressBar = layout_2.findViewById(R.id.progress_view);
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Only reports progress while the player is actually playing, so a paused or
                    // released player leaves the bar untouched.
                    if (progressBar != null && mediaPlayer != null && mediaPlayer.isPlaying()) {
                        AsyncBaseLogs.makeELog("getCurrentPosition--->" + mediaPlayer.getCurrentPosition());
                        progressBar.setProgress(mediaPlayer.getCurrentPosition());
                    }
                    // Each message schedules the next, forming a loop that ends once stopVideo
                    // clears isPlayVideo; at most one message is pending per loop start.
                    if (isPlayVideo) {
                        handler.sendEmptyMessageDelayed(0, REFRESH_TIME);
                    }
                }
            };
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) rl_view.getLayoutParams();
            // Makes the avatar area roughly square: its height is the screen width minus 46 dp,
            // for example 1080 px minus 138 px at density 3, giving 942 px.
            params1.height = ScreenUtils.getScreenWidth(dialog.activity) - ScreenUtils.dip2px(dialog.activity, 46);
            rl_view.setLayoutParams(params1);
            // Type 0 gets a 100x100 dp video box with one button label; any other type gets a
            // taller 100x140 dp box and the other label. changeRoom repeats this same layout.
            if (recommendInfo.get(index).getRecommend_type() == 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                params.width = ScreenUtils.dip2px(dialog.activity, 100);
                params.height = ScreenUtils.dip2px(dialog.activity, 100);
                videoView.setLayoutParams(params);
                commitTextView.setText("去看看");
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                params.width = ScreenUtils.dip2px(dialog.activity, 100);
                params.height = ScreenUtils.dip2px(dialog.activity, 140);
                videoView.setLayoutParams(params);
                commitTextView.setText("和她视频");
            }
            // Loads the avatar with the same drawable as placeholder and error image, so a missing
            // or failing URL still shows a default head.
            GlideUtils.getInstance().LoadContextBitmap(dialog.activity, recommendInfo.get(index).getHead_img(), headImageView, R.mipmap.touxiang, R.mipmap.touxiang);
            nameView.setText(recommendInfo.get(index).getName());
            // A height of 0 is treated as unknown and dropped from the line, giving e.g.
            // "Region|25岁" instead of "Region|25岁|165cm".
            if (recommendInfo.get(index).getHeight() == 0) {
                infoView.setText(recommendInfo.get(index).getRegion() + "|" + recommendInfo.get(index).getAge() + "岁");
            } else {
                infoView.setText(recommendInfo.get(index).getRegion() + "|"
                        + recommendInfo.get(index).getAge() + "岁|" + recommendInfo.get(index).getHeight() + "cm");
            }
            // Shown as one-based position over total, e.g. index 0 of 3 items gives "1/3".
            indexView.setText((index + 1) + "/" + recommendInfo.size());
            // On the last item the next button turns into a leave button, matching the click
            // handler below, which reports onExit instead of advancing.
            if (index != recommendInfo.size() - 1) {
                nextTextView.setText("下一个");
                nextView.setImageResource(R.mipmap.ic_home_recommend_next);
            } else {
                nextTextView.setText("狠心离开");
                nextView.setImageResource(R.mipmap.ic_home_recommend_exit);
            }
            // onShow fires here for the first item and in changeRoom for each later one, once per
            // item displayed.
            if (customDialogButtonClickLisener != null) {
                customDialogButtonClickLisener.onShow(dialog, recommendInfo.get(index));
            }
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The last-index check keeps changeRoom from moving past the end of the list;
                    // onChange receives the item being left, because index is advanced only
                    // afterwards in changeRoom.
                    if (index == recommendInfo.size() - 1) {
                        //退出匹配推荐列表
                        if (customDialogButtonClickLisener != null) {
                            customDialogButtonClickLisener.onExit(dialog, recommendInfo.get(index), 0);
                        }
                    } else {
                        //切换
                        if (customDialogButtonClickLisener != null) {
                            customDialogButtonClickLisener.onChange(dialog, recommendInfo.get(index));
                        }
                        changeRoom();
                    }
                }
            });

            commitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击继续
                    if (customDialogButtonClickLisener != null) {
                        customDialogButtonClickLisener.onCommit(dialog, recommendInfo.get(index), 0);
                    }
                }
            });

            // Clicking the avatar area reports the same commit as the button but with type 1, so
            // the listener can tell the two apart.
            rl_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击头像
                    if (customDialogButtonClickLisener != null) {
                        customDialogButtonClickLisener.onCommit(dialog, recommendInfo.get(index), 1);
                    }
                }
            });


            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击右上角X号
                    if (customDialogButtonClickLisener != null) {
                        customDialogButtonClickLisener.onExit(dialog, recommendInfo.get(index), 1);
                    }
                }
            });


            bottomCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //不再提示
                    if (customDialogButtonClickLisener != null) {
                        customDialogButtonClickLisener.onClose(dialog, recommendInfo.get(index));
                    }
                }
            });

            // Any dismissal that reaches super.dismiss() releases the player and hides the video
            // box.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    stopVideo();
                }
            });

            // Playback for the first item starts only once the window is shown, since the
            // TextureView needs an attached window before its surface becomes available.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    initPlay(dialog.activity);
                }
            });
            //添加视图
            dialog.setContentView(layout_2);
            // Set again because setContentView follows the constructor's call, keeping the dialog
            // non-cancelable whatever the replaced content does.
            dialog.setCancelable(false);
            return dialog;
        }

        /**
         * 切换房间
         */
        private void changeRoom() {
            // Advances first and then redraws every field from the new item; callers must ensure
            // index was below the last position, otherwise get(index) throws
            // IndexOutOfBoundsException.
            index++;
            if (recommendInfo.get(index).getRecommend_type() == 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                params.width = ScreenUtils.dip2px(dialog.activity, 100);
                params.height = ScreenUtils.dip2px(dialog.activity, 100);
                videoView.setLayoutParams(params);
                commitTextView.setText("去看看");
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                params.width = ScreenUtils.dip2px(dialog.activity, 100);
                params.height = ScreenUtils.dip2px(dialog.activity, 140);
                videoView.setLayoutParams(params);
                commitTextView.setText("和她视频");
            }
            GlideUtils.getInstance().LoadContextBitmap(dialog.activity, recommendInfo.get(index).getHead_img(), headImageView, R.mipmap.touxiang, R.mipmap.touxiang);
            nameView.setText(recommendInfo.get(index).getName());
            if (recommendInfo.get(index).getHeight() == 0) {
                infoView.setText(recommendInfo.get(index).getRegion() + "|" + recommendInfo.get(index).getAge() + "岁");
            } else {
                infoView.setText(recommendInfo.get(index).getRegion() + "|" + recommendInfo.get(index).getAge() + "岁|" + recommendInfo.get(index).getHeight() + "cm");
            }

            // Name and info stay hidden while the new item's video plays; showInfo makes them
            // visible again when playback completes. An item without a video shows them at once.
            nameView.setVisibility(TextUtils.isEmpty(getVideoPath()) ? View.VISIBLE : View.GONE);
            infoView.setVisibility(TextUtils.isEmpty(getVideoPath()) ? View.VISIBLE : View.GONE);
            // Updates the position counter, e.g. moving from the second of three items shows "3/3"
            // and switches the next button to its leave form below.
            indexView.setText((index + 1) + "/" + recommendInfo.size());
            if (index != recommendInfo.size() - 1) {
                nextTextView.setText("下一个");
                nextView.setImageResource(R.mipmap.ic_home_recommend_next);
            } else {
                nextTextView.setText("狠心离开");
                nextView.setImageResource(R.mipmap.ic_home_recommend_exit);
            }
            // Releases the previous player and clears mSurfaceView, so initPlay builds a fresh
            // TextureView for the new item. stopVideo acts whenever a player exists.
            stopVideo();
            initPlay(dialog.activity);
            if (customDialogButtonClickLisener != null) {
                customDialogButtonClickLisener.onShow(dialog, recommendInfo.get(index));
            }
        }

        /**
         * 视频播放结束后
         */
        private void showInfo() {
            // Called from the completion callback, and also after a playback error because onError
            // returns false; either way the video box is hidden and the text reappears.
            stopVideo();
            nameView.setVisibility(View.VISIBLE);
            infoView.setVisibility(View.VISIBLE);
        }

        /**
         * 视频或者录音地址
         *
         * @return
         */
        private String getVideoPath() {
            // A null list or an empty URL yields the empty string, which initPlay and changeRoom
            // treat as an item without a video.
            if (recommendInfo != null && !TextUtils.isEmpty(recommendInfo.get(index).getRecord_vedio_url())) {
                return recommendInfo.get(index).getRecord_vedio_url();
            }
            return "";
        }

        /**
         * Sets up only the view side of playback; the player itself is created later in
         * onSurfaceTextureAvailable, so nothing plays until the surface is ready.
         */
        private void initPlay(final Context context) {
            if (TextUtils.isEmpty(getVideoPath())) {
                return;
            }
            // A fresh TextureView is built whenever stopVideo has cleared mSurfaceView;
            // removeAllViews drops the previous one so the box holds a single video view.
            if (mSurfaceView == null) {
                videoView.setVisibility(View.VISIBLE);
                mSurfaceView = new TextureView(context);
                videoView.removeAllViews();
                videoView.addView(mSurfaceView, 0);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
            }
            // The listener is set on every call, so the latest item's callbacks replace any
            // earlier ones on a reused TextureView.
            mSurfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                    AsyncBaseLogs.makeELog("onSurfaceTextureAvailable--->");
                    // The Surface must exist before initMediaPlay, which passes it to the player
                    // only when it is non-null.
                    video = new Surface(surfaceTexture);
                    initMediaPlay();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
                    // Reapplies the chosen scaling whenever the view is resized, keeping the video
                    // fitted to the new bounds.
                    updateTextureViewSize(mVideoMode);
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                    AsyncBaseLogs.makeELog("onSurfaceTextureDestroyed--->");
                    // The player is released before the Surface it draws into, so the player never
                    // holds a released surface.
                    stopVideo();
                    if (video != null) {
                        video.release();
                        video = null;
                    }
                    // Returning true lets the TextureView release the SurfaceTexture itself, since
                    // nothing here keeps it.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

                }
            });
        }


        /**
         * Prepares a muted player on the current Surface for the current item's URL; every state
         * change after that arrives through the listeners registered here.
         */
        private void initMediaPlay() {
            // A player that is still playing is stopped and released so a new one is created; a
            // player that exists but is not playing is reused as it is.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                //实现静音播放
                mediaPlayer.setVolume(0, 0);
            }
            if (video != null) {
                mediaPlayer.setSurface(video);
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    showInfo();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    AsyncBaseLogs.makeELog("playVideo---error>" + i + "==" + i1);
                    // Returning false marks the error as unhandled, which makes MediaPlayer call
                    // the completion listener next, so showInfo runs on failure too.
                    return false;
                }
            });

            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                    AsyncBaseLogs.makeELog("playVideo---onInfo>" + i);
                    // Progress tracking starts only at the first rendered frame, not at prepare,
                    // so the bar stays at zero while the video buffers.
                    if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        isPlayVideo = true;
                        if (progressBar != null) {
                            // The bar's maximum is the duration in milliseconds, matching
                            // getCurrentPosition, which the handler feeds in as progress.
                            progressBar.setMax(mediaPlayer.getDuration());
                        }
                        handler.sendEmptyMessageDelayed(0, REFRESH_TIME);
                    }
                    return false;
                }
            });

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    AsyncBaseLogs.makeELog("playVideo--->onPrepared");
                    // The box and bar are shown again here because stopVideo may have hidden them
                    // for a previous item.
                    videoView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {

                        @Override
                        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                            mVideoHeight = mediaPlayer.getVideoHeight();
                            mVideoWidth = mediaPlayer.getVideoWidth();
                            // Forces a portrait orientation: if width is not smaller than height
                            // the two are swapped, so 1280x720 is stored as 720x1280.
                            if (mVideoWidth >= mVideoHeight) {
                                mVideoWidth = mediaPlayer.getVideoHeight();
                                mVideoHeight = mediaPlayer.getVideoWidth();
                            }
                            AsyncBaseLogs.makeELog("onVideoSizeChanged--->" + mVideoWidth + "==" + mVideoHeight);
                            updateTextureViewSize(mVideoMode);
                        }
                    });
                    player.start();
                }
            });
            // Any exception from the data source or prepare is only printed, which leaves the box
            // and bar as initPlay set them with no playback.
            try {
                // 设置数据源
                mediaPlayer.setDataSource(getVideoPath());
                // 通过异步的方式装载媒体资源
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        //释放播放器资源
        public void stopVideo() {
            // Releases any existing player; stop() is called only once the first frame has
            // rendered, because isPlayVideo is set only at that point.
            if (mediaPlayer != null) {
                AsyncBaseLogs.makeELog("playVideo--->stopVideo");
                if (isPlayVideo) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                // Clearing the flag ends the handler loop at its next message; clearing
                // mSurfaceView makes the next initPlay build a new TextureView.
                isPlayVideo = false;
                mSurfaceView = null;
                mediaPlayer = null;
                // Hides the box and resets the bar, so an item without a video shows no empty
                // video area.
                videoView.setVisibility(View.GONE);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
            }
        }

        public void updateTextureViewSize(int mode) {
            if (mode == CENTER_MODE) {
                updateTextureViewSizeCenter();
            } else if (mode == CENTER_CROP_MODE) {
                updateTextureViewSizeCenterCrop();
            }
        }

        /**
         * Scales the video uniformly until it covers the whole view, cropping the overflow.
         * Example: view 300x420 px, video 720x1280 gives sx 0.417 and sy 0.328; the larger 0.417
         * draws the video at 300x533, so about 56 px are cut top and bottom.
         */
        private void updateTextureViewSizeCenterCrop() {

            // Zero sizes are filled from the player; without one they stay zero and the scale
            // factors divide by zero.
            if (mVideoWidth == 0 || mVideoHeight == 0) {
                if (mediaPlayer != null) {
                    mVideoWidth = mediaPlayer.getVideoWidth();
                    mVideoHeight = mediaPlayer.getVideoHeight();
                }
            }
            float sx = (float) mSurfaceView.getWidth() / mVideoWidth;
            float sy = (float) mSurfaceView.getHeight() / mVideoHeight;
            Matrix matrix = new Matrix();
            // Taking the larger factor guarantees both sides reach the view edges; the smaller one
            // would leave gaps, as in updateTextureViewSizeCenter.
            float maxScale = Math.max(sx, sy);
            //第1步:把视频区移动到View区,使两者中心点重合.
            matrix.preTranslate((mSurfaceView.getWidth() - mVideoWidth) / 2, (mSurfaceView.getHeight() - mVideoHeight) / 2);
            //第2步:因为默认视频是fitXY的形式显示的,所以首先要缩放还原回来.
            matrix.preScale(mVideoWidth / (float) mSurfaceView.getWidth(), mVideoHeight / (float) mSurfaceView.getHeight());
            //第3步,等比例放大或缩小,直到视频区填满View,超出的部分被裁剪
            matrix.postScale(maxScale, maxScale, mSurfaceView.getWidth() / 2, mSurfaceView.getHeight() / 2);
            // The matrix undoes the TextureView's default stretch to view size, centres the video
            // at its own size and then scales it about the view centre.
            mSurfaceView.setTransform(matrix);
            videoView.postInvalidate();
        }


        /**
         * Scales the video uniformly until it fits entirely inside the view, leaving bars on one
         * axis. With the same 300x420 view and 720x1280 video, sy 0.328 is chosen, giving about
         * 236x420 and roughly 32 px gaps left and right.
         */
        private void updateTextureViewSizeCenter() {

            if (mVideoWidth == 0 || mVideoHeight == 0) {
                if (mediaPlayer != null) {
                    mVideoWidth = mediaPlayer.getVideoWidth();
                    mVideoHeight = mediaPlayer.getVideoHeight();
                }
            }
            float sx = (float) mSurfaceView.getWidth() / mVideoWidth;
            float sy = (float) mSurfaceView.getHeight() / mVideoHeight;

            Matrix matrix = new Matrix();

            //第1步:把视频区移动到View区,使两者中心点重合.
            matrix.preTranslate((mSurfaceView.getWidth() - mVideoWidth) / 2, (mSurfaceView.getHeight() - mVideoHeight) / 2);

            //第2步:因为默认视频是fitXY的形式显示的,所以首先要缩放还原回来.
            matrix.preScale(mVideoWidth / (float) mSurfaceView.getWidth(), mVideoHeight / (float) mSurfaceView.getHeight());

            //第3步,等比例放大或缩小,直到视频区的一边和View一边相等.如果另一边和view的一边不相等，则留下空隙
            if (sx >= sy) {
                // The smaller factor is used, so the longer relative side meets the view edge and
                // no part of the video is cropped.
                matrix.postScale(sy, sy, mSurfaceView.getWidth() / 2, mSurfaceView.getHeight() / 2);
            } else {
                matrix.postScale(sx, sx, mSurfaceView.getWidth() / 2, mSurfaceView.getHeight() / 2);
            }

            mSurfaceView.setTransform(matrix);
            videoView.postInvalidate();
        }

    }


}
