/*
 * Shows one entry of the match-room list: it binds a MatchRoomInfo into a host panel and a
 * paired-user panel, and runs a looping SVGA animation picked by room type. When match_type is 1
 * it also plays a muted, looping clip from videoPath into a TextureView that is built on demand.
 * For a new item, showInfo(info, flag) fills the views, calls stopVideo and then initPlay;
 * initPlay adds the TextureView, and its surface callback builds a Surface and calls
 * initMediaPlay, whose prepareAsync leads to onPrepared, which starts the player. Video and player
 * size callbacks rescale the texture with a Matrix chosen by mVideoMode. setVideoPath and
 * setMatchType have to be called before showInfo or startVideo, because initPlay reads both.
 */
package com.melrivel.match.livelist.video.item;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.corner.CornersLinearLayout;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.match.R;

import java.lang.ref.WeakReference;

/**
 * @overview 匹配直播列表
 */
public class MatchVideoListItemView extends CornersLinearLayout {
    private ImageView mMatchImageView;
    private TextView mMatchNameView, girlNameView, ageView, heightView;
    /**
     * Set in every constructor before initUI, which builds the SVGA parser from it; also passed to
     * Glide for image loads.
     */
    private WeakReference<Context> mContext;
    private LinearLayout mTipView, defalutView;
    private TextView mTipTextView;
    private ImageView girlImageView;
    private View lineView;
    /**
     * Built lazily by initPlay and set to null by stopVideo, so each play cycle gets a new
     * TextureView.
     */
    private TextureView mSurfaceView;
    private RelativeLayout mVideoView;
    /**
     * Wraps the TextureView's SurfaceTexture; created when the texture becomes available and
     * released when it is destroyed.
     */
    private Surface video;
    private MediaPlayer mediaPlayer;
    /**
     * Pixel size of the decoded video; both start at 0 and are set only by the player's size
     * callback, and the two scaling methods divide by them.
     */
    private float mVideoHeight;
    private float mVideoWidth;
    /**
     * updateTextureViewSize accepts only these two mode values; any other value leaves the current
     * transform as it is.
     */
    public static final int CENTER_CROP_MODE = 1;//适应边框
    public static final int CENTER_MODE = 2;//自适应
    private SVGAParser parser;
    private SVGAImageView mSvgaImageView;
    /**
     * Set when an SVGA decode completes and cleared by stopAnimation; together with the image
     * view's tag, which holds the room type, it lets the play methods skip decoding the same
     * animation again.
     */
    private boolean isPlayAnimation = false;
    /**
     * Set only by the two-argument showInfo; onAttachedToWindow resumes the animation only when it
     * is true.
     */
    private boolean isOnAttached = false;
    /**
     * Only the value 1 turns on video; for any other value initPlay, initMediaPlay and stopVideo
     * do nothing.
     */
    private int match_type = 0;
    private MatchRoomInfo mMatchRoomInfo;
    private String videoPath;
    private boolean isPlayVideo = false;
    public int mVideoMode = CENTER_CROP_MODE;
    /**
     * Path recorded when the player was prepared; startVideo compares it with videoPath to avoid
     * restarting the same clip, and "" means nothing is prepared.
     */
    private String playingPath = "";

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setMatchType(int match_type) {
        this.match_type = match_type;
    }

    public MatchRoomInfo getmMatchRoomInfo() {
        return mMatchRoomInfo;
    }

    public SVGAImageView getmSvgaImageView() {
        return mSvgaImageView;
    }

    public MatchVideoListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = new WeakReference<Context>(context);
        LayoutInflater.from(context).inflate(R.layout.item_match_list_view, this);
        initUI();
    }

    public MatchVideoListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = new WeakReference<Context>(context);
        LayoutInflater.from(context).inflate(R.layout.item_match_list_view, this);
        initUI();
    }

    public MatchVideoListItemView(Context context) {
        super(context);
        mContext = new WeakReference<Context>(context);
        LayoutInflater.from(context).inflate(R.layout.item_match_list_view, this);
        initUI();
    }

    /**
     * Caches the child views of the inflated layout; it must run after mContext is set because the
     * SVGA parser is built from it.
     */
    private void initUI() {
        parser = new SVGAParser(mContext.get());
        mTipView = (LinearLayout) findViewById(R.id.match_list_tip_view);
        mTipTextView = (TextView) findViewById(R.id.match_list_tip_text);
        mMatchImageView = (ImageView) findViewById(R.id.match_list_image_view);
        mMatchNameView = (TextView) findViewById(R.id.match_list_text_view);
        mSvgaImageView = (SVGAImageView) findViewById(R.id.match_ing_view);
        mSvgaImageView.setLoops(-1);

        girlImageView = (ImageView) findViewById(R.id.match_list_girl_image_view);
        girlNameView = (TextView) findViewById(R.id.match_list_girl_name_view);
        heightView = (TextView) findViewById(R.id.match_list_height_view);
        ageView = (TextView) findViewById(R.id.match_list_age_view);
        defalutView = (LinearLayout) findViewById(R.id.match_list_defalut_view);
        lineView = findViewById(R.id.match_list_line_view);
        mVideoView = (RelativeLayout) findViewById(R.id.view_video);
        // Corner radius is 5 dp converted to pixels, for example 10 px on a screen with density 2.
        this.setRadius(ScreenUtils.dip2px(BaseApplication.getInstance(), 5));
    }

    /**
     * Acts only in video mode when nothing is rendering and a path is set. Playback does not start
     * here: it starts in onSurfaceTextureAvailable, once the view is laid out and has a texture.
     */
    private void initPlay() {
        if (match_type == 1 && !isPlayVideo) {
            if (TextUtils.isEmpty(getVideoPath())) return;
            if (mSurfaceView == null) {
                mVideoView.setVisibility(VISIBLE);
                mSurfaceView = new TextureView(getContext());
                // stopVideo drops the old TextureView reference but leaves the view in the
                // container, so it is removed here before the new one is added.
                mVideoView.removeAllViews();
                mVideoView.addView(mSurfaceView);
            }
            mSurfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    AsyncBaseLogs.makeELog("onSurfaceTextureAvailable--->");
                    // MediaPlayer needs a Surface, not a SurfaceTexture; it is kept in a field so
                    // initMediaPlay can attach it and the destroy callback can release it.
                    video = new Surface(surface);
                    initMediaPlay();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    AsyncBaseLogs.makeELog("onSurfaceTextureSizeChanged--->");
                    updateTextureViewSize(mVideoMode);
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    AsyncBaseLogs.makeELog("onSurfaceTextureDestroyed--->");
                    // The player is released before the Surface it draws into; returning true lets
                    // the TextureView release the SurfaceTexture itself.
                    stopVideo();
                    if (video != null) {
                        video.release();
                        video = null;
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                    AsyncBaseLogs.makeELog("onSurfaceTextureUpdated--->");
                }
            });
        }
    }

    /**
     * Builds a muted player, attaches the current Surface, wires up the listeners and prepares the
     * source asynchronously; playback starts later in onPrepared. If setDataSource or prepareAsync
     * throws, the error is logged and the unprepared player stays in mediaPlayer until stopVideo
     * releases it.
     */
    private void initMediaPlay() {
        AsyncBaseLogs.makeELog("playVideo--->1");
        if (isPlayVideo) return;
        if (match_type == 1) {
            AsyncBaseLogs.makeELog("playVideo--->2");
            // Only a player that is currently playing is torn down here; an existing idle player
            // falls through and is used as is.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setVolume(0f, 0f);
            }
            if (video != null) {
                mediaPlayer.setSurface(video);
            }
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    // The size is read from the mediaPlayer field rather than from the callback
                    // arguments, and the current mode is then applied.
                    mVideoHeight = mediaPlayer.getVideoHeight();
                    mVideoWidth = mediaPlayer.getVideoWidth();
                    updateTextureViewSize(mVideoMode);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Starting the player again from the PlaybackCompleted state replays the clip
                    // from the beginning, which makes it loop.
                    mp.start();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    AsyncBaseLogs.makeELog("playVideo---error>" + what + "==" + extra);
                    // By the MediaPlayer contract, returning false here makes the player call the
                    // completion listener next, and that listener calls start again.
                    return false;
                }
            });
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    AsyncBaseLogs.makeELog("playVideo---onInfo>" + what);
                    // MEDIA_INFO_VIDEO_RENDERING_START arrives when the first frame is drawn; the
                    // video counts as playing only from then on.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && match_type == 1) {
                        if (isPlayVideo) return false;
                        AsyncBaseLogs.makeELog("playVideo---setBackgroundColor>" + what);
                        // stopVideo uses this flag to decide whether the player is stopped before
                        // it is released.
                        isPlayVideo = true;
                    }
                    return false;
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    AsyncBaseLogs.makeELog("playVideo--->onPrepared");
                    // playingPath is recorded at prepare time, before the first frame is drawn, so
                    // startVideo already treats this path as current.
                    playingPath = getVideoPath();
                    mp.setVolume(0f, 0f);
                    mp.start();
                }
            });
            try {
                mediaPlayer.setDataSource(getVideoPath());
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                AsyncBaseLogs.makeLog(getClass(), "首页视频播放失败：" + e.getMessage());
            }
        }
    }

    /**
     * mVideoMode is public, so a mode changed from outside takes effect at the next size callback.
     */
    public void updateTextureViewSize(int videoMode) {
        if (videoMode == CENTER_MODE) {
            updateTextureViewSizeCenter();
        } else if (videoMode == CENTER_CROP_MODE) {
            updateTextureViewSizeCenterCrop();
        }
    }

    /**
     * TextureView缩放裁剪
     */
    private void updateTextureViewSizeCenterCrop() {
        // Example: a 1080x600 view and a 640x480 video give sx 1.6875 and sy 1.25. TextureView
        // stretches the frame to fill the view, so preScale (640/1080, 480/600) brings it back to
        // 640x480 and preTranslate centres it. postScale 1.6875 about the centre then makes it
        // 1080x810, and 105 px are cropped at the top and at the bottom.
        float sx = (float) mSurfaceView.getWidth() / mVideoWidth;
        float sy = (float) mSurfaceView.getHeight() / mVideoHeight;
        Matrix matrix = new Matrix();
        float maxScale = Math.max(sx, sy);

        //第1步:把视频区移动到View区,使两者中心点重合.
        matrix.preTranslate((mSurfaceView.getWidth() - mVideoWidth) / 2, (mSurfaceView.getHeight() - mVideoHeight) / 2);
        //第2步:因为默认视频是fitXY的形式显示的,所以首先要缩放还原回来.
        matrix.preScale(mVideoWidth / (float) mSurfaceView.getWidth(), mVideoHeight / (float) mSurfaceView.getHeight());
        //第3步,等比例放大或缩小,直到视频区的一边和View一边相等.另一边超出View的部分被裁剪
        matrix.postScale(maxScale, maxScale, mSurfaceView.getWidth() / 2, mSurfaceView.getHeight() / 2);
        mSurfaceView.setTransform(matrix);
        // Requests a redraw so the new transform is shown.
        postInvalidate();
    }

    /**
     * TextureView缩放适应窗口
     */
    private void updateTextureViewSizeCenter() {
        // Same steps as center crop, but scaled by the smaller ratio: with the same numbers the
        // scale is 1.25, giving 800x600 and a 140 px gap on each side.
        float sx = (float) mSurfaceView.getWidth() / mVideoWidth;
        float sy = (float) mSurfaceView.getHeight() / mVideoHeight;
        Matrix matrix = new Matrix();
        //第1步:把视频区移动到View区,使两者中心点重合.
        matrix.preTranslate((mSurfaceView.getWidth() - mVideoWidth) / 2, (mSurfaceView.getHeight() - mVideoHeight) / 2);
        //第2步:因为默认视频是fitXY的形式显示的,所以首先要缩放还原回来.
        matrix.preScale(mVideoWidth / (float) mSurfaceView.getWidth(), mVideoHeight / (float) mSurfaceView.getHeight());
        //第3步,等比例放大或缩,直到视频区的一边和视与该区的一边相等.如果另一边和view的一边不相等，则留下空隙
        if (sx >= sy) {
            matrix.postScale(sy, sy, mSurfaceView.getWidth() / 2, mSurfaceView.getHeight() / 2);
        } else {
            matrix.postScale(sx, sx, mSurfaceView.getWidth() / 2, mSurfaceView.getHeight() / 2);
        }
        mSurfaceView.setTransform(matrix);
        postInvalidate();
    }

    /*
     * 显示搜索信息
     */
    public void showInfo(MatchRoomInfo info) {
        // Refreshes text and images only; the video, the player and isOnAttached are left as they
        // are.
        mMatchRoomInfo = info;
        showDefalutInfo();
        matchInfo(info);
        wheatUserInfo(info);
    }

    /*
     * 显示搜索信息
     */
    public void showInfo(MatchRoomInfo info, boolean isOnAttached) {
        this.isOnAttached = isOnAttached;
        mMatchRoomInfo = info;
        showDefalutInfo();
        matchInfo(info);
        wheatUserInfo(info);
        // stopVideo resets isPlayVideo and the TextureView reference, so the initPlay check passes
        // and a new texture is built for the new item.
        stopVideo();
        initPlay();
    }

    /**
     * 显示默认信息
     */
    private void showDefalutInfo() {
        // Resets the host and paired-user views to placeholders so values from the previously
        // bound room do not remain; the divider is shown again only when a height is present.
        mMatchNameView.setText("未知");
        mMatchImageView.setImageResource(R.mipmap.match_list_img);
        defalutView.setVisibility(View.INVISIBLE);
        lineView.setVisibility(View.GONE);
        heightView.setText("");
        girlImageView.setImageResource(R.mipmap.match_list_img);
    }

    /*
     * 匹配用户信息
     */
    private void matchInfo(MatchRoomInfo info) {
        // The host avatar is loaded only when the head-image string is non-empty; the host name
        // replaces the placeholder whenever it is non-null.
        if (info.getExtInfo() != null) {
            if (info.getExtInfo().getHostHeadImg() != null && info.getExtInfo().getHostHeadImg().length() > 0)
                showMatchImage(info);
            if (info.getExtInfo().getHostName() != null) mMatchNameView.setText(info.getExtInfo().getHostName());
        }
        // The tip appears only when seq is positive and the tag is non-empty; for example seq 3
        // with tag "x" shows it, while seq 0 hides it.
        if (info.getSeq() > 0 && !TextUtils.isEmpty(info.getTag())) {
            mTipTextView.setText(info.getTag());
            mTipView.setVisibility(View.VISIBLE);
        } else {
            mTipView.setVisibility(View.GONE);
        }
    }

    /*
     * 显示用户图像
     */
    private void showMatchImage(MatchRoomInfo info) {
        // The same placeholder image is used while loading and when the load fails.
        if (mContext != null)
            GlideUtils.getInstance().LoadContextBitmap(mContext.get(), info.getExtInfo().getHostHeadImg(), mMatchImageView, R.mipmap.match_list_img, R.mipmap.match_list_img);
    }

    /**
     * Restarts playback only when the path has changed. The check uses endsWith, not equals, so a
     * playingPath of "v1.mp4" also matches a videoPath of "/cache/v1.mp4" and no restart happens.
     */
    public void startVideo() {
        if (getmMatchRoomInfo() == null) return;
        if (TextUtils.isEmpty(getVideoPath())) return;
        if (!TextUtils.isEmpty(playingPath)) {
            if (getVideoPath().endsWith(playingPath)) return;
        }
        AsyncBaseLogs.makeELog("playVideo--->startVideo");
        stopVideo();
        initPlay();
    }

    public void stopVideo() {
        // Does nothing before a player exists. After that, the player is released and
        // cleared, and playingPath is reset so startVideo will restart.
        if (match_type == 1 && mediaPlayer != null) {
            AsyncBaseLogs.makeELog("playVideo--->stopVideo");
            // stop is called only after the first frame has rendered; release is then called
            // whatever state the player is in.
            if (isPlayVideo) mediaPlayer.stop();
            mediaPlayer.release();
            isPlayVideo = false;
            mSurfaceView = null;
            mediaPlayer = null;
            // The container stays hidden until initPlay builds a new TextureView and shows it
            // again.
            mVideoView.setVisibility(View.GONE);
            playingPath = "";
        }
    }

    /*
     * 配麦用户信息
     */
    private void wheatUserInfo(MatchRoomInfo info) {
        // A paired user counts as present only when the ext info has a non-empty name; otherwise
        // showNoOnWheat clears that panel.
        if (info.getExtInfo() != null) {
            // The head image is loaded whenever it is non-null, even if the name turns out to be
            // empty.
            if (info.getExtInfo().getHeadImg() != null) showOnWheatImage(info);
            if (info.getExtInfo().getName() != null && info.getExtInfo().getName().length() > 0) {
                girlNameView.setText(info.getExtInfo().getName());
                // Example: height 170 shows "170cm" and the divider; height 0 leaves both the text
                // and the divider hidden.
                if (info.getExtInfo().getHeight() > 0)
                    heightView.setText(info.getExtInfo().getHeight() + "cm");
                else
                    heightView.setText("");

                ageView.setText(info.getExtInfo().getAge() + "岁");
                if (info.getExtInfo().getHeight() > 0) lineView.setVisibility(View.VISIBLE);
                playAnimation();
            } else {
                showNoOnWheat(info);
            }
        } else {
            showNoOnWheat(info);
        }

    }

    /*
     *显示配麦图像
     */
    private void showOnWheatImage(MatchRoomInfo info) {
        if (mContext != null)
            GlideUtils.getInstance().LoadContextBitmap(mContext.get(), info.getExtInfo().getHeadImg(), girlImageView, R.mipmap.match_list_img, R.mipmap.match_list_img);
    }

    /*
     * 显示没有配麦用户信息
     */
    private void showNoOnWheat(MatchRoomInfo info) {
        // Clears the paired-user text and shows the default panel; room type 1 still gets the
        // exclusive animation, and any other type stops the animation.
        girlNameView.setText("");
        heightView.setText("");
        ageView.setText("");
        defalutView.setVisibility(View.VISIBLE);
        if (info.getType() == 1) {
            playExclusivAnimation(info);
        } else {
            stopAnimation();
        }
    }

    /*
     * 修改动画
     */
    public void playAnimation() {
        // Needs mMatchRoomInfo and its ext info to be set; on the wheatUserInfo path the name has
        // already been checked there.
        if (mMatchRoomInfo.getExtInfo().getName() == null || mMatchRoomInfo.getExtInfo().getName().length() <= 0)
            return;
        // The tag holds the room type of the last decoded animation, so a repeat call for the same
        // type while it is playing does nothing.
        if (isPlayAnimation && (int) mSvgaImageView.getTag() == mMatchRoomInfo.getType()) return;
        if (parser != null) {
            String path = mMatchRoomInfo.getType() == 1 ? "match_exclusive.svga" : "matching.svga";
            // Decoding is asynchronous and decode errors are ignored, so on failure the previous
            // drawable and flags stay unchanged.
            parser.decodeFromAssets(path, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    isPlayAnimation = true;
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    // The room type is read when the decode finishes, so if showInfo has bound
                    // another room in the meantime, the tag records the newer type.
                    mSvgaImageView.setTag(mMatchRoomInfo.getType());
                    mSvgaImageView.setImageDrawable(drawable);
                    mSvgaImageView.startAnimation();
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }
    }

    /*
     * 修改动画
     */
    public void playExclusivAnimation(final MatchRoomInfo roomInfo) {
        // Only room type 1 has an asset here; for any other type the method returns without
        // changing the animation.
        if (isPlayAnimation && roomInfo.getType() == (int) mSvgaImageView.getTag()) return;
        if (parser != null) {
            String path = roomInfo.getType() == 1 ? "match_exclusive.svga" : "";
            if (TextUtils.isEmpty(path)) return;
            parser.decodeFromAssets(path, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    isPlayAnimation = true;
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    // The tag records the type of the roomInfo passed in, not the currently bound
                    // mMatchRoomInfo.
                    mSvgaImageView.setTag(roomInfo.getType());
                    mSvgaImageView.setImageDrawable(drawable);
                    mSvgaImageView.startAnimation();
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs only for items bound through the two-argument showInfo with true: type 1 goes
        // through the exclusive decode path, and other types restart the current drawable only
        // when a paired-user name is present.
        if (isOnAttached) {
            if (mMatchRoomInfo.getType() == 1) {
                playExclusivAnimation(mMatchRoomInfo);
                return;
            }
            if (mMatchRoomInfo.getExtInfo() == null) return;
            if (mMatchRoomInfo.getExtInfo().getName() == null || mMatchRoomInfo.getExtInfo().getName().length() <= 0)
                return;
            mSvgaImageView.startAnimation();
        }
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        // Clearing the flag makes the next play call decode again; stopAnimation is called with
        // true so the current frame is cleared as well.
        isPlayAnimation = false;
        if (mSvgaImageView != null) mSvgaImageView.stopAnimation(true);
    }

}
