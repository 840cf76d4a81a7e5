/*
 * Drives the header image and optional inline video of a dynamic detail page. setHeadAndVideoView
 * must run before the other methods, since they all use the view it looks up. When isOpenVideoPlay
 * is false, taps go to the listener's single-tap callback and the video methods do nothing. When
 * it is true, refreshVideoImageAndPlay loads the cover and starts the video. Page pause, page
 * resume, taps and MediaPlayer callbacks then share the isPause, isActivePause and currentSeek
 * flags to decide when playback pauses, resumes or loops. destroy stops playback and removes the
 * video view.
 */
package com.app.dynamic.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.app.dynamic.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garsatix.manager.calculate.video.VideoCalculateManger;
import com.garsatix.uikit.listvideo.CommonListVideoView;

public class DynamicDetailVideoViewHelper implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    public interface DynamicDetailVideoViewHelperListener {

        void onVideoHelperDoubleTap();

        void onVideoHelperSingleTap();
    }

    private Context mContext;

    private CommonListVideoView videoBgView;

    /**
     * Set only when the user taps to pause, so a video paused that way stays paused when its first
     * frame renders.
     */
    private boolean isActivePause = false;

    /**
     * Set by a user pause, a page pause or a playback error; a tap on a paused video resumes it
     * only while this is set.
     */
    private boolean isPause = false;

    /**
     * Playback position in milliseconds saved by onPagePause, so onPageResume can seek back to it.
     */
    private int currentSeek = 0;

    private DynamicDetailVideoViewHelperListener iDynamicDetailVideoViewHelperListener;

    private String mVideoPath;

    private boolean isOpenVideoPlay;

    private View mHeadView;
    private String dynamicId;

    public DynamicDetailVideoViewHelper(Context context, String dynamicId,
                                        DynamicDetailVideoViewHelperListener iDynamicDetailVideoViewHelperListener) {
        this.iDynamicDetailVideoViewHelperListener = iDynamicDetailVideoViewHelperListener;
        mContext = context;
        this.dynamicId = dynamicId;
    }

    public void setHeadAndVideoView(View view) {
        mHeadView = view;
        // The view found under video_img_back must be a CommonListVideoView, or this cast throws.
        videoBgView = (CommonListVideoView) mHeadView.findViewById(R.id.video_img_back);
        videoBgView.videoView.setZOrderOnTop(true);
        videoBgView.videoView.setZOrderMediaOverlay(true);
        // With playback on, a GestureDetector tells single taps (play/pause) from double taps
        // (sent to the listener); otherwise a plain click listener is used.
        if (isOpenVideoPlay) {
            /**
             * 双击手势事件
             */
            final GestureDetector mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // A confirmed single tap toggles. When paused and not playing, it resumes if
                    // there is a video path and clears both flags. When already playing, it just
                    // consumes the tap. When not paused, it pauses and marks the pause as the
                    // user's.
                    if (isPause) {
                        if (videoBgView.videoView.isPlaying()) {
                            return true;
                        } else {
                            if (mVideoPath != null && mVideoPath.length() > 0) {//是视频 继续播放
                                if (isPause) {
                                    videoBgView.videoView.start();
                                    videoBgView.playView.setVisibility(View.GONE);
                                    isPause = false;
                                    isActivePause = false;
                                    return true;
                                }
                            }
                        }
                    } else {
                        isActivePause = true;
                        isPause = true;
                        videoBgView.videoView.pause();
                        videoBgView.playView.setVisibility(View.VISIBLE);
                    }
                    // Reached after a user pause, and when paused without a video path;
                    // SimpleOnGestureListener returns false here.
                    return super.onSingleTapConfirmed(e);
                }

                public boolean onDoubleTap(MotionEvent e) {
                    if (iDynamicDetailVideoViewHelperListener != null) {
                        iDynamicDetailVideoViewHelperListener.onVideoHelperDoubleTap();
                    }
                    return true;
                }

                @Override
                public boolean onDown(MotionEvent e) {
                    // Returning true on the down event keeps the rest of the gesture flowing to
                    // the touch listener, which double-tap detection needs.
                    return true;
                }
            });
            videoBgView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return mGestureDetector.onTouchEvent(event);
                }
            });
        } else {
            videoBgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iDynamicDetailVideoViewHelperListener != null) {
                        iDynamicDetailVideoViewHelperListener.onVideoHelperSingleTap();
                    }
                }
            });
        }
    }

    public void refreshVideoImageAndPlay(String bgUrl, String videoUrl) {
        if (mContext == null) {
            return;
        }
        // The video URL is stored only when playback is enabled, so mVideoPath stays empty
        // otherwise and every path-guarded branch is skipped.
        if (isOpenVideoPlay) {
            mVideoPath = videoUrl;
        }
        videoBgView.setVisibility(View.VISIBLE);
        Glide.with(mContext)
                .load(bgUrl)
                .placeholder(R.mipmap.touxiang)
                .skipMemoryCache(false)
                .dontAnimate()
                .error(R.mipmap.touxiang)
                .into(new DrawableImageViewTarget(videoBgView.getImageView()) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        try {
                            // Sizes the image and the video view alike from the loaded drawable;
                            // if the calculation throws, both keep their previous layout.
                            int[] widthHeight = VideoCalculateManger.videoDetailOriginalImageAdapter(resource, mContext);
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(widthHeight[0], widthHeight[1]);
                            videoBgView.setImageLayoutParams(lp, false);
                            videoBgView.videoView.setLayoutParams(lp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        if (isOpenVideoPlay) {
            videoBgView.videoView.setOnCompletionListener(this);
            videoBgView.videoView.setOnPreparedListener(this);
            videoBgView.videoView.setOnErrorListener(this);
            // An empty or null URL shows only the cover image; the listeners above are still
            // attached.
            if (mVideoPath != null && mVideoPath.length() > 0) {
                videoBgView.videoView.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(mVideoPath);
                videoBgView.videoView.setVideoURI(uri);
                videoBgView.videoView.start();
                videoBgView.videoView.requestFocus();
            }
        }
    }

    public void intentNewToRefreshDynamicId(String dynamicId) {
        if (isOpenVideoPlay) {
            // The same id is a no-op. A new id resets the pause flags and saved position, then
            // stops the current video so the next refreshVideoImageAndPlay starts clean.
            if (!this.dynamicId.equals(dynamicId)) {
                this.dynamicId = dynamicId;
                isPause = false;
                isActivePause = false;
                currentSeek = 0;
                if (mVideoPath != null && mVideoPath.length() > 0) {
                    if (videoBgView.videoView != null) {
                        videoBgView.videoView.stopPlayback();
                        videoBgView.videoView.setVisibility(View.GONE);
                        videoBgView.videoView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public void onPageResume() {
        if (isOpenVideoPlay) {
            if (mVideoPath != null && mVideoPath.length() > 0) {//是视频
                // Either kind of pause counts here, so returning to the page also resumes a video
                // the user had paused by tapping.
                if (isPause || isActivePause) {
                    try {
                        // A nonzero position is restored by seeking; the seek-complete listener
                        // set in onPrepared then starts playback. For example, a pause at 5000 ms
                        // seeks to 5000 and plays from there, while 0 starts directly.
                        if (currentSeek > 0) {
                            videoBgView.videoView.seekTo(currentSeek);
                        } else {
                            videoBgView.videoView.start();
                        }
                        isPause = false;
                        isActivePause = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void onPagePause() {
        if (isOpenVideoPlay) {
            if (videoBgView.videoView != null) {
                if (videoBgView.videoView.isPlaying()) {
                    videoBgView.videoView.pause();
                }
                // The position is saved even if the video was already paused, so a resume returns
                // to where the user left it.
                currentSeek = videoBgView.videoView.getCurrentPosition();
                isPause = true;
            }
        }
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != null) {
            // Restarting on completion makes the video loop.
            mp.start();
        }
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        // Listeners go on the MediaPlayer itself at prepare time, because the seek-resume and
        // first-frame handling need the player instance.
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int i, int i1) {
                switch (i) {
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        //视频开始渲染
                        videoBgView.videoView.setBackgroundColor(Color.TRANSPARENT);
                        videoBgView.getImageView().setVisibility(View.GONE);
                        // If the user paused before the first frame rendered, the player is paused
                        // at once. Otherwise the pause state is cleared and the play icon hidden.
                        if (isActivePause) {
                            mp.pause();
                        } else {
                            isPause = false;
                            videoBgView.playView.setVisibility(View.INVISIBLE);
                        }
                        break;
                }
                // Every info event is reported as handled, not only rendering start.
                return true;
            }
        });
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                // Any completed seek starts playback, including the seek issued by onPageResume.
                mp.start();
            }
        });
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        videoBgView.videoView.stopPlayback();
        // Returning true marks the error handled, so VideoView shows no dialog of its own and does
        // not call the completion listener. isPause is set so a later tap or page resume tries
        // start again.
        isPause = true;
        ToastUtil.showToast("视频播放失败");
        return true;
    }

    public void destroy() {
        if (isOpenVideoPlay) {
            if (videoBgView.videoView != null) {
                videoBgView.videoView.stopPlayback();
                // setOnInfoListener on VideoView exists only from API 17.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    videoBgView.videoView.setOnInfoListener(null);
                }
                videoBgView.videoView.setMediaController(null);
                videoBgView.videoView.suspend();
                videoBgView.videoView.setOnErrorListener(null);
                videoBgView.videoView.setOnPreparedListener(null);
                videoBgView.videoView.setOnCompletionListener(null);
                // The video view is detached from its parent, so the surface leaves the layout as
                // well as stopping.
                if (videoBgView.videoView.getParent() != null) {
                    ((ViewGroup) videoBgView.videoView.getParent()).removeView(videoBgView.videoView);
                }
            }
            // Afterwards the null checks in onPagePause, intentNewToRefreshDynamicId and destroy
            // skip the video work.
            videoBgView.videoView = null;
        }
    }
}
