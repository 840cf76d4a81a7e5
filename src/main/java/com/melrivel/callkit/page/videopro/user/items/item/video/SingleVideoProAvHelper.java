/*
 * Plays a looping video from a data bean's URL on a TextureView and sizes its background to the
 * video's aspect ratio. The setters store the views, and configVideoView then hooks the texture:
 * once the texture is available a Surface is created, and initMediaPlay builds or reuses the
 * MediaPlayer and installs its listeners. playVideo shows the loading view and queues reset, data
 * source and asynchronous prepare. The prepared listener then hides loading, starts playback and
 * resizes the layout on size changes. The views must be set before configVideoView, and the player
 * must exist before the queued playVideo step runs.
 */
package com.melrivel.callkit.page.videopro.user.items.item.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.baselibrary.util.ScreenUtils;
import com.melrivel.callkit.module.videopro.subview.loading.SingleVideoProLoading;
import com.melrivel.common.entity.home.UserListDataBean;

public class SingleVideoProAvHelper {

    private View mContentView;
    private FrameLayout mVideoBgView;
    private TextureView mVideoView;
    private ImageView mImgThumbView;
    private SingleVideoProLoading mLoadView;

    /**
     * Used only to read the screen width in resetVideoScreen.
     */
    private Context mContext;
    //播放视频surface
    private Surface mVideoSurface;
    //播放对象
    private MediaPlayer mediaPlayer;

    public SingleVideoProAvHelper(Context context) {
        this.mContext = context;
    }

    public SingleVideoProAvHelper setContentView(View mContentView) {
        this.mContentView = mContentView;
        return this;
    }

    public SingleVideoProAvHelper setVideoBgView(FrameLayout videoBgView) {
        this.mVideoBgView = videoBgView;
        return this;
    }

    public SingleVideoProAvHelper setVideoView(TextureView videoView) {
        this.mVideoView = videoView;
        return this;
    }

    public SingleVideoProAvHelper setImgThumbView(ImageView mImgThumbView) {
        this.mImgThumbView = mImgThumbView;
        return this;
    }

    public SingleVideoProAvHelper setLoadView(SingleVideoProLoading mLoadView) {
        this.mLoadView = mLoadView;
        return this;
    }

    //初始化视频
    public SingleVideoProAvHelper configVideoView() {
        mVideoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Each new texture gets a new Surface, and the player is reinitialised to draw on
                // it.
                mVideoSurface = new Surface(surface);
                initMediaPlay();
            }
            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Playback is stopped and the surface released here. The player is not released,
                // so it is reused when a surface becomes available again.
                stopVideo();
                if (mVideoSurface != null) {
                    mVideoSurface.release();
                    mVideoSurface = null;
                }
                return true;
            }
            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        return this;
    }


    /**
     * 初始化播放器
     */
    private void initMediaPlay() {
        //原来正在播放关闭
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        //初始化
        if (mediaPlayer == null) {
            // Reached on first use, or after a playing player was released above; an idle or
            // stopped player is reused and only pointed at the new surface.
            mediaPlayer = new MediaPlayer();
        }
        //配置surface播放
        if (mVideoSurface != null) {
            // Without a surface the player still gets its listeners but has nowhere to render.
            mediaPlayer.setSurface(mVideoSurface);
        }

        //设置循环播放
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarts the same clip on completion, which gives looping alongside the
                // setLooping call in the info listener.
                mp.start();
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Any playback error only hides the loading view; the thumbnail stays visible,
                // since it fades only on rendering start.
                mLoadView.hiddenLoading();
                // Returning true marks the error as handled, so the completion listener is not
                // called after it.
                return true;
            }
        });

        //视频加载完毕
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Looping is switched on at the first info event of any kind.
                mp.setLooping(true);
                // The thumbnail fades out over 200 ms only when the first video frame is rendered.
                // Other info codes just hide loading and return false, leaving them unhandled.
                if (what == mp.MEDIA_INFO_VIDEO_RENDERING_START){ //视频真正打开
                    mImgThumbView.animate().alpha(0).setDuration(200).start();
                    mLoadView.hiddenLoading();
                    return true;
                }
                mLoadView.hiddenLoading();
                return false;
            }
        });

        //播放器播放
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                mLoadView.hiddenLoading();
                // Rewinds to the start before playback, so each prepared source begins at zero.
                player.seekTo(0);
                // Crop scaling fills the view, and the size listener registered here resizes the
                // layout whenever the player reports video dimensions.
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        resetVideoScreen(mVideoView, mp.getVideoWidth(),mp.getVideoHeight());
                    }
                });
                player.start();
            }
        });
    }

    /**
     * 重置视频屏幕
     */
    private void resetVideoScreen(TextureView mPlayerView, int videoWidth, int videoHeight) {
        // Height that keeps the video's ratio at full screen width. Example: a 1080-wide screen
        // and a 720x1280 video give a ratio of 0.5625 and a layoutHeight of 1920.
        float mVideoRatio = (float) videoWidth / (float)videoHeight;
        float layoutHeight = (float)ScreenUtils.getScreenWidth(mContext) / mVideoRatio;
        // If that exceeds the content height, the background is capped at the content height and
        // the view is stretched vertically. With content 1800 tall, c = 1 / (0.5625 / (1080 /
        // 1800)) = 1 / 0.9375 ≈ 1.067.
        if (layoutHeight > mContentView.getHeight()) {
            LinearLayout.LayoutParams vc_lp = (LinearLayout.LayoutParams) mVideoBgView.getLayoutParams();
            vc_lp.height = mContentView.getHeight();
            mVideoBgView.setLayoutParams(vc_lp);
            float c = 1 / (mVideoRatio/((float)ScreenUtils.getScreenWidth(mContext) / mContentView.getHeight())) ;
            mPlayerView.setScaleY(c);
        } else {
            // Otherwise the background takes the computed height truncated to int. Example: a
            // 1280x720 video on a 1080-wide screen gives 1080 * 720 / 1280 = 607.5, so 607.
            LinearLayout.LayoutParams vc_lp = (LinearLayout.LayoutParams) mVideoBgView.getLayoutParams();
            vc_lp.height = (int)layoutHeight;
            mVideoBgView.setLayoutParams(vc_lp);
        }

    }

    /**
     * 播放视频
     */
    public void playVideo(final UserListDataBean listBean){
        // Loading stays visible until the prepared, info or error listener hides it; the screen is
        // kept on while the video view is shown.
        mLoadView.showLoading("加载中");
        mVideoView.setKeepScreenOn(true);
        // Reset, data source and prepare are queued on the view's message queue, and the player
        // must already exist by then. Any failure, such as a bad URL, is only printed, and the
        // loading view stays shown.
        mVideoView.post(new Runnable(){
            @Override
            public void run() {
                try{
                    // reset returns the player to idle, so a new data source can be set even after
                    // an earlier one.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(listBean.getVideoUrl());
                    mediaPlayer.prepareAsync();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 停止播放
     */
    public void stopVideo(){
        // Stops only a player that is currently playing; a player that is not playing is left in
        // its state.
        if (mVideoView != null && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    //释放播放对象
    public void videoRelease(){
        stopVideo();
        if (mediaPlayer!= null){
            mediaPlayer.release();
        }
    }
}
