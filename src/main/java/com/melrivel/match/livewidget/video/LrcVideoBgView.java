/*
 * Plays a muted, looping video inside a TextureView in this rounded-corner layout, and scales it
 * to fill or fit the view. startVideo stops any earlier player and calls initPlay, which attaches
 * a TextureView and waits for its surface. When the surface is available, initMediaPlay builds a
 * MediaPlayer, prepares it asynchronously and starts it in onPrepared. The player, the Surface
 * wrapper, playingPath and isPlayVideo are shared state that stopVideo resets together, and
 * stopVideo also hides the view. Both the video-size and the view-size callbacks lead to
 * updateTextureViewSize, which sets a transform matrix on the TextureView.
 */
package com.melrivel.match.livewidget.video;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.corner.CornersLinearLayout;

/**
 * 录藕背景view
 */

public class LrcVideoBgView extends CornersLinearLayout {


    /*匹配模式*/
    private int match_type = 1;
    //视频播放用区域
    private TextureView mSurfaceView;
    /**
     * Rebuilt by each initMediaPlay; stopVideo uses null here as its sign that there is nothing to
     * tear down.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Wraps the TextureView's SurfaceTexture; it is released when a new texture arrives and again
     * in stopVideo.
     */
    private Surface video;

    /**
     * Becomes true only once the first frame renders, not on prepare. Until then, initPlay can
     * run again.
     */
    private boolean isPlayVideo = false;

    /**
     * VideoView的画面比例（视频宽高比例和VideoView窗口大小比例）
     */
    public int mVideoMode = CENTER_CROP_MODE;
    // 等比例缩放充满父view,超出部分裁剪
    public static final int CENTER_CROP_MODE = 1;
    // 视频宽高-缩放比例-居中显示,不会变形,不会充满
    public static final int CENTER_MODE = 2;

    /**
     * Filled only by the video-size callback, so it stays 0 until then, and both scaling methods
     * divide by it.
     */
    private float mVideoHeight;
    private float mVideoWidth;

    /**
     * Read by setDataSource during initMediaPlay, so a new value only takes effect on the next
     * startVideo that gets past its checks.
     */
    private String videoPath;

    public LrcVideoBgView(Context context) {
        super(context);
        initView(context);
    }

    public LrcVideoBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LrcVideoBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public String getVideoPath(){
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Every constructor runs this, giving the layout an 8dp corner radius converted to pixels.
     */
    private void initView(Context context) {
        setRadius(ScreenUtils.dip2px(context, 8));
    }

    /*视频播放*/
    private void initPlay() {
        // stopVideo clears this flag before startVideo reaches here, so the guard only stops
        // repeated calls while a frame has already rendered.
        if (isPlayVideo) {
            return;
        }
        // Undoes the GONE set by stopVideo.
        setVisibility(VISIBLE);
        // stopVideo forgets mSurfaceView, so each restart builds a new TextureView, and
        // removeAllViews leaves it as the only child.
        if (mSurfaceView == null) {
            mSurfaceView = new TextureView(getContext());
            removeAllViews();
            addView(mSurfaceView);
        }

        // Playback begins only from onSurfaceTextureAvailable, so no player exists until the new
        // TextureView's surface is ready.
        mSurfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                AsyncBaseLogs.makeELog("onSurfaceTextureAvailable--->");
                // Releases the wrapper of an earlier texture before wrapping the new one.
                if (video != null) {
                    video.release();
                }
                video = new Surface(surface);
                initMediaPlay();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                AsyncBaseLogs.makeELog("onSurfaceTextureSizeChanged--->");
                // Reapplies the scaling matrix for the new view size, using the last known video
                // size.
                updateTextureViewSize(mVideoMode);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                AsyncBaseLogs.makeELog("onSurfaceTextureDestroyed--->");
                // Returning true lets the TextureView release the SurfaceTexture itself, after
                // playback has been torn down.
                stopVideo();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });

    }

    private void initMediaPlay() {
        AsyncBaseLogs.makeELog("playVideo--->1");
        // Skips when a frame has already rendered or match_type is not 1.
        if (isPlayVideo || match_type != 1) {
            return;
        }
        AsyncBaseLogs.makeELog("playVideo--->2");
        // A player still held is released and replaced. One that is playing is stopped first.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // Muted and looping from the start; onPrepared mutes again before start.
            mediaPlayer.setVolume(0, 0);
            mediaPlayer.setLooping(true);
        }
        if (null != video) {
            mediaPlayer.setSurface(video);
        }

        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // Reads the size from the player instead of the callback arguments, then
                // recomputes the transform.
                mVideoHeight = mediaPlayer.getVideoHeight();
                mVideoWidth = mediaPlayer.getVideoWidth();
                updateTextureViewSize(mVideoMode);
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                AsyncBaseLogs.makeELog("playVideo---error>" + what + "==" + extra);
                // Returning false tells MediaPlayer the error was not handled here.
                return false;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                AsyncBaseLogs.makeELog("playVideo---onInfo>" + what);
                // MEDIA_INFO_VIDEO_RENDERING_START arrives with the first rendered frame.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    if (match_type == 1) {
                        if (!isPlayVideo) {
                            AsyncBaseLogs.makeELog("playVideo---setBackgroundColor>" + what);
                            // Marks playback as started.
                            isPlayVideo = true;
                        }
                    }
                }
                return false;
            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                AsyncBaseLogs.makeELog("playVideo--->onPrepared");
                // Recorded at prepare time, so startVideo treats this path as playing even before
                // a frame renders.
                playingPath = getVideoPath();
                mp.setVolume(0f, 0f);
                mp.start();
            }
        });

        // Failures are printed, and the player is released and the view hidden.
        try {
            mediaPlayer.setDataSource(getVideoPath());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stopVideo();
        }
    }

    /**
     * A mode other than CENTER_MODE or CENTER_CROP_MODE leaves the transform unchanged.
     */
    public void updateTextureViewSize(int mVideoMode) {
        if (mVideoMode == CENTER_MODE) {
            updateTextureViewSizeCenter();
        } else if (mVideoMode == CENTER_CROP_MODE) {
            updateTextureViewSizeCenterCrop();
        }
    }

    /**
     * Both pre-calls apply to points in reverse order: the scale runs first, then the translate,
     * and postScale runs last. Example with a 1080x1920 view and a 1920x1080 video: sx is 0.5625
     * and sy is about 1.778. The prescale (1.778, 0.5625) turns the view rect into 1920x1080, the
     * translate (-420, 420) centres it, and scaling by 1.778 about (540, 960) gives about
     * 3413x1920. That fills the height and crops the sides.
     */
    private void updateTextureViewSizeCenterCrop() {
        float sx = (float) mSurfaceView.getWidth() / mVideoWidth;
        float sy = (float) mSurfaceView.getHeight() / mVideoHeight;

        Matrix matrix = new Matrix();

        // The larger ratio makes the scaled video cover both view dimensions.
        float maxScale = Math.max(sx, sy);
        //第1步:把视频区移动到View区,使两者中心点重合.
        matrix.preTranslate((mSurfaceView.getWidth() - mVideoWidth) / 2, (mSurfaceView.getHeight() - mVideoHeight) / 2);
        //第2步:因为默认视频是fitXY的形式显示的,所以首先要缩放还原回来.
        matrix.preScale(mVideoWidth / (float) mSurfaceView.getWidth(), mVideoHeight / (float) mSurfaceView.getHeight());
        //第3步,等比例放大或缩小,直到视频区充满View,超出部分被裁剪
        matrix.postScale(maxScale, maxScale, mSurfaceView.getWidth() / 2, mSurfaceView.getHeight() / 2);

        mSurfaceView.setTransform(matrix);
        postInvalidate();
    }

    /**
     * Uses the same undo-and-centre steps as the crop mode, then scales by the smaller ratio. With
     * the same 1080x1920 view and 1920x1080 video, sx 0.5625 wins, giving 1080x607.5 centred with
     * empty bands above and below.
     */
    private void updateTextureViewSizeCenter() {
        float sx = (float) mSurfaceView.getWidth() / mVideoWidth;
        float sy = (float) mSurfaceView.getHeight() / mVideoHeight;

        Matrix matrix = new Matrix();

        //第1步:把视频区移动到View区,使两者中心点重合.
        matrix.preTranslate((mSurfaceView.getWidth() - mVideoWidth) / 2, (mSurfaceView.getHeight() - mVideoHeight) / 2);

        //第2步:因为默认视频是fitXY的形式显示的,所以首先要缩放还原回来.
        matrix.preScale(mVideoWidth / (float) mSurfaceView.getWidth(), mVideoHeight / (float) mSurfaceView.getHeight());

        //第3步,等比例放大或缩小,直到视频区的一边和View一边相等.如果另一边和view的一边不相等，则留下空隙
        if (sx >= sy) {
            matrix.postScale(sy, sy, mSurfaceView.getWidth() / 2, mSurfaceView.getHeight() / 2);
        } else {
            matrix.postScale(sx, sx, mSurfaceView.getWidth() / 2, mSurfaceView.getHeight() / 2);
        }

        mSurfaceView.setTransform(matrix);
        postInvalidate();
    }

    /**
     * Path of the player that reached onPrepared; it is empty when none has, and stopVideo resets
     * it.
     */
    private String playingPath = "";

    public void startVideo() {
        // With no path there is nothing to start, and any running video keeps playing.
        if (TextUtils.isEmpty(getVideoPath())) {
            return;
        }
        if (!TextUtils.isEmpty(playingPath)) {
            // A current path that ends with the prepared one counts as already playing, so the
            // running player is kept.
            if (getVideoPath().endsWith(playingPath)) {
                return;
            }
        }
        AsyncBaseLogs.makeELog("playVideo--->startVideo");
        // Tears down the earlier player, surface and TextureView reference so initPlay builds
        // fresh ones.
        stopVideo();
        initPlay();
    }

    public void stopVideo() {
        // Without a player this returns early, and visibility is left as it is.
        if (match_type != 1 || mediaPlayer == null) {
            return;
        }
        AsyncBaseLogs.makeELog("playVideo--->stopVideo");
        // stop if rendering, then release, then drop the reference; the player is unusable after release.
        if (isPlayVideo) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        isPlayVideo = false;
        if (video != null) {
            video.release();
            video = null;
        }

        // Dropping the reference makes initPlay create a new TextureView; the old one stays a
        // child until removeAllViews runs there.
        mSurfaceView = null;
        mediaPlayer = null;
        playingPath = "";

        setVisibility(GONE);
    }
}
