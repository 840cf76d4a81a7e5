/*
 * Shows an audio button with a static icon, an SVGA animation and a seconds label, and drives an
 * InfoAudioPlayer from taps. A caller first registers an InfoAudioBtnListener, which supplies the
 * URL, together with a known length, or zero to have the length fetched; the player is created
 * lazily from that URL. Tapping the icon acts on the player's state, and tapping the animation
 * pauses. Player callbacks swap the icon and the animation and start or stop a countdown timer.
 * The timer's ticks are moved to the main thread to show the remaining seconds and to forward them
 * to the listener.
 */
package com.garsatix.uikit.audio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.uikit.R;
import com.garsatix.uikit.audio.player.InfoAudioPlayer;
import com.garsatix.uikit.audio.player.InfoAudioPlayerListener;
import com.garsatix.uikit.audio.player.InfoAudioState;
import com.garsatix.uikit.audio.timer.InfoAudioCountDownTimer;

/**
 * 信息语音播放view
 */
public class InfoAudioBtn extends FrameLayout implements InfoAudioPlayerListener, InfoAudioCountDownTimer.InfoAudioCountDownTimerListener {

    private ImageView mImageView;
    private TextView mTextView;
    private SVGAImageView mSvgImageView;
    private SVGAParser parser;
    private SVGADrawable drawable;
    private InfoAudioBtnListener iInfoAudioBtnListener;
    private InfoAudioPlayer mPlayer;
    private InfoAudioCountDownTimer mTimer;
    private Handler mainHandler;

    /**
     * Field initialisers run after the superclass constructor, so getContext is already set when
     * these dp values are converted to pixels.
     */
    private final int DEFAULT_IMAGE_MARGIN = ScreenUtils.dip2px(getContext(), 4);
    private final int DEFAULT_TXT_MARGIN_LEFT = ScreenUtils.dip2px(getContext(), 2);
    private final int DEFAULT_TXT_MARGIN_RIGHT = ScreenUtils.dip2px(getContext(), 8);

    /**
     * Start at the defaults and may be replaced from XML attributes before initUI applies them.
     */
    private int imageMargin = DEFAULT_IMAGE_MARGIN;
    private int txtMarginLeft = DEFAULT_TXT_MARGIN_LEFT;
    private int txtMarginRight = DEFAULT_TXT_MARGIN_RIGHT;

    /**
     * Timer ticks arrive on the Timer's own thread; this handler moves UI work onto the main
     * thread.
     */
    public Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * 播放器
     */
    public InfoAudioPlayer getPlayer() {
        // The URL is read once, when the player is first made, so the listener must be registered
        // before any call, and a later listener's URL is not used.
        if (mPlayer == null) {
            mPlayer = new InfoAudioPlayer(iInfoAudioBtnListener.voiceUrl());
            mPlayer.setInfoAudioPlayerListener(this);
        }
        return mPlayer;
    }

    public InfoAudioBtn(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_info_audio_btn, this);
        initUI();
    }

    public InfoAudioBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_info_audio_btn, this);

        if (null != attrs) {
            // Only attributes actually set in XML are visited, and each replaces its default.
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.InfoAudioBtn, 0, 0);
            if (null != attributes) {
                int count = attributes.getIndexCount();
                for (int i = 0; i < count; i++) {
                    int type = attributes.getIndex(i);
                    if (type == R.styleable.InfoAudioBtn_left_img_margin) {
                        imageMargin = attributes.getDimensionPixelSize(type, DEFAULT_IMAGE_MARGIN);

                    } else if (type == R.styleable.InfoAudioBtn_text_margin_left) {
                        txtMarginLeft = attributes.getDimensionPixelSize(type, DEFAULT_TXT_MARGIN_LEFT);

                    } else if (type == R.styleable.InfoAudioBtn_text_margin_right) {
                        txtMarginRight = attributes.getDimensionPixelSize(type, DEFAULT_TXT_MARGIN_RIGHT);
                    }
                }
                attributes.recycle();
            }
        }
        initUI();
    }

    private void initUI() {
        mImageView = (ImageView) findViewById(R.id.ia_img_view);

        ((RelativeLayout.LayoutParams) mImageView.getLayoutParams()).setMargins(imageMargin, imageMargin, imageMargin, imageMargin);
        parser = new SVGAParser(getContext());
        mSvgImageView = (SVGAImageView) findViewById(R.id.ia_svg_view);
        mSvgImageView.setLoops(-1);

        mTextView = (TextView) findViewById(R.id.ia_txt_view);
        ((RelativeLayout.LayoutParams) mTextView.getLayoutParams()).leftMargin = txtMarginLeft;
        ((RelativeLayout.LayoutParams) mTextView.getLayoutParams()).rightMargin = txtMarginRight;

        // Layout is requested again because the margins were changed on the existing params
        // objects.
        mImageView.requestLayout();
        mTextView.requestLayout();
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener or an empty URL, only a failure toast is shown.
                if (iInfoAudioBtnListener == null || TextUtils.isEmpty(iInfoAudioBtnListener.voiceUrl())) {
                    ToastUtil.showToast("播放失败");
                    return;
                }
                // PLAYING and NOTING match no case and do nothing here; playback is paused through
                // the animation view instead.
                switch (getPlayer().state) {

                    case InfoAudioState.DURATION_ING:
                        ToastUtil.showToast("正在加载中,请稍后...");
                        break;

                    // After completion the player was rewound to 0, so start replays from the
                    // beginning.
                    case InfoAudioState.STOP: // 播放结束
                    case InfoAudioState.DURATION_FINISH:
                        changePlayViewState(true);
                        getPlayer().start();
                        break;

                    case InfoAudioState.PAUSE:
                        resume();
                        break;

                    // After an error the player has no data source, so start sets the URL and
                    // prepares again.
                    case InfoAudioState.ERROR:
                        resetTextView();
                        getPlayer().start();
                        break;

                }
            }
        });

        // The animation view is shown during playback, so tapping it pauses.
        mSvgImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pause();
            }
        });
    }

    public void resume() {
        if (getPlayer().state == InfoAudioState.PAUSE) {
            changePlayViewState(true);
            getPlayer().resume();
        }
    }

    public void pause() {
        if (getPlayer().state == InfoAudioState.PLAYING) {
            changePlayViewState(false);
            getPlayer().pause();
        }
    }

    /**
     * duration is in seconds; a positive value is used as is, while zero or less starts an
     * asynchronous prepare that reads the length and later calls onPlayGetDurationFinish.
     */
    public void registerListenerAndAsyncGetDur(final int duration, InfoAudioBtnListener listener) {
        iInfoAudioBtnListener = listener;

        if (duration <= 0) {
            // 音频的最大时长
            getPlayer().startGetDuration();
        } else {
            getPlayer().setAlreadyTime(duration);

            if (mTimer == null) {
                mTimer = new InfoAudioCountDownTimer(InfoAudioBtn.this);
            }
        }
        resetTextView();
    }

    /**
     * 改变播放控件外观
     *
     * @param play true=播放，false=停止
     */
    private void changePlayViewState(boolean play) {
        if (play) {
            mImageView.setVisibility(INVISIBLE);
            mSvgImageView.setVisibility(VISIBLE);
            playAnimation();

        } else {
            mImageView.setVisibility(VISIBLE);
            mSvgImageView.setVisibility(INVISIBLE);
            stopAnimation();
        }
    }

    /**
     * 重置textView
     */
    private void resetTextView() {
        // Shows the listener's default text until a length is known, otherwise the full length,
        // e.g. 15 gives "15s".
        if (getPlayer().duration <= 0) {
            mTextView.setText(iInfoAudioBtnListener.defaultText());
        } else {
            mTextView.setText(getPlayer().duration + "s");
        }
    }

    private void playAnimation() {
        if (parser != null) {
            // Once decoded, the animation is cached and later plays reuse the drawable.
            if (drawable != null) {
                mSvgImageView.setImageDrawable(drawable);
                mSvgImageView.startAnimation();
            } else {
                parser.decodeFromAssets("detail_audio.svga", new SVGAParser.ParseCompletion() {


                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        drawable = new SVGADrawable(videoItem);
                        mSvgImageView.setImageDrawable(drawable);
                        mSvgImageView.startAnimation();
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
            }
        }
    }

    private void stopAnimation() {
        mSvgImageView.stopAnimation();
    }

    @Override
    public void onPlayGetDurationFinish() {
        // 监听音频的最大时长
        if (mTimer == null) {
            mTimer = new InfoAudioCountDownTimer(InfoAudioBtn.this);
        }
        resetTextView();
    }

    @Override
    public void onPlayStart() {
        // 播放开始
        if (mTimer == null) {
            mTimer = new InfoAudioCountDownTimer(InfoAudioBtn.this);
        }
        // onPlayStart can arrive twice for one play, first from start and then from onPrepared, so
        // the timer is started only once.
        if (!mTimer.isStart) {
            mTimer.startAudioTimer();
            changePlayViewState(true);
        }
    }

    @Override
    public void onPlayPause() {
        // 播放暂停
        if (mTimer != null) {
            mTimer.stopAudioTimer();
        }

        changePlayViewState(false);
    }

    @Override
    public void onPlayStop() {
        // 播放结束
        if (mTimer != null) {
            mTimer.stopAudioTimer();
        }
        resetTextView();
        changePlayViewState(false);
    }

    @Override
    public void onPlayError() {
        //播放失败
        if (mTimer != null) {
            mTimer.stopAudioTimer();
        }
        changePlayViewState(false);
        // No toast is shown while the length is still unknown.
        if (getPlayer().duration > 0) {
            ToastUtil.showToast("播放失败");
        }
    }

    @Override
    public void onCountDown() {
        //计时器
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // 剩余秒数
                int currentPosition = (int) (getPlayer().duration * 1000L - mPlayer.currentPosition()) / 1000;

                // The length was truncated to whole seconds, so the position can pass it, e.g.
                // 12000 - 12400 gives a negative value that is clamped to 0.
                if (currentPosition < 0) {
                    currentPosition = 0;
                }

                mTextView.setText(currentPosition + "s");
                if (iInfoAudioBtnListener != null) {
                    iInfoAudioBtnListener.onTimerCountDown(currentPosition);
                }
            }
        });

    }

    /**
     * Frees the player's MediaPlayer and stops the timer.
     */
    public void release() {
        // 播放销毁
        if (mPlayer != null) {
            mPlayer.release();
        }
        if (mTimer != null) {
            mTimer.stopAudioTimer();
        }
    }
}
