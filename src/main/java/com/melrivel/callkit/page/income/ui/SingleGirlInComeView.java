/*
 * Builds the incoming-call screen: it inflates a layout holding the caller's portrait, name, a
 * hint line, a silent looping cover video and hang-up, answer and ring buttons. Button taps are
 * forwarded to one SingleGirlInComeViewLisenter. The ring button also flips a persisted
 * "GIRL_MUTE" flag, so the icon state outlives the view. The cover video starts in showCoverVideo
 * or onRestart through setVideoURI; the prepared callback then mutes and starts it, and the
 * size-change callback feeds refreshPortraitScreen to stretch it over the screen. onPuse and
 * onRestart pair up around pauses, and onRecycle tears the player down.
 */
package com.melrivel.callkit.page.income.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.video.FullScreenVideoView;
import com.melrivel.callkit.R;
import com.melrivel.common.entity.call.CoverWaitBean;
import com.melrivel.common.util.AppSPUtils;

import io.rong.imkit.widget.AsyncImageView;

import java.math.BigDecimal;

public class SingleGirlInComeView extends FrameLayout {
    private TextView userNameTextView;
    private TextView in_call_remind_info;
    private AsyncImageView asyncImageView;
    private FrameLayout mVideoBgView;
    private FullScreenVideoView wait_video_view;
    /** 封面视频地址 */
    private String videoUrl;

    private ImageView hangupBtn,hangupBtn2,receviBtn,ring_btn;
    private RelativeLayout leftBtn,rightBtn,centerBtn;

    private Context mContext;

    /**
     * Receives every button action and has no default; the click handlers call it directly, so it
     * must be set before the view can be tapped.
     */
    private SingleGirlInComeViewLisenter singleGirlInComeViewLisenter;
    /**
     * onMute gets 1 when the ring button switches to muted and 0 when it switches back.
     */
    public interface SingleGirlInComeViewLisenter {
        void onBeforeHangup();
        void onBeforeRecive();
        void onMute(int flag);
    }
    public void setSingleGirlInComeViewLisenter(SingleGirlInComeViewLisenter singleGirlInComeViewLisenter) {
        this.singleGirlInComeViewLisenter = singleGirlInComeViewLisenter;
    }

    public SingleGirlInComeView(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.single_girl_come_layout,this);

        asyncImageView = (AsyncImageView) findViewById(R.id.in_wait_portrait);
        userNameTextView = (TextView)findViewById(R.id.in_wait_name);
        in_call_remind_info = (TextView)findViewById(R.id.in_call_remind_info);
        mVideoBgView = (FrameLayout) findViewById(R.id.in_video_bg_view);
        wait_video_view = (FullScreenVideoView) findViewById(R.id.in_video_view);
        hangupBtn = (ImageView)findViewById(R.id.in_call_hang_up);
        hangupBtn2 = (ImageView)findViewById(R.id.in_call_hang_up_2);
        receviBtn = (ImageView)findViewById(R.id.in_call_answer_btn);
        leftBtn = (RelativeLayout) findViewById(R.id.in_come_left_btn);
        rightBtn = (RelativeLayout)findViewById(R.id.in_come_right_btn);
        centerBtn = (RelativeLayout) findViewById(R.id.in_come_center_btn);
        ring_btn = (ImageView) findViewById(R.id.ring_btn);

        // VideoView.setOnInfoListener exists only from API 17, so on older devices the looping and
        // reveal below are skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wait_video_view.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra                              ) {
                    // Looping is re-enabled on every info event rather than once at prepare time.
                    mp.setLooping(true);
                    // 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, so the view is shown only
                    // once the first frame is drawn; returning true marks that event handled.
                    if (what == 3) {
                        wait_video_view.setVisibility(View.VISIBLE);//开始播放时显示出VideoView
                        return true;
                    }
                    return false;
                }
            });
        }
        wait_video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Volume is zeroed, so the cover video plays silently whatever the mute flag says.
                mp.setVolume(0, 0);//静音
                wait_video_view.start();
                // The size listener is attached on each prepare, so every new URI triggers
                // resizing with that video's dimensions.
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {
                        float yRatio = (float) mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight();//竖屏使用
                        // The full screen height is passed as the parent height, so the fitted
                        // size is computed against the whole screen rather than this view's
                        // measured size.
                        refreshPortraitScreen(wait_video_view, ScreenUtils.getScreenHeight(mContext), mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight(), yRatio);
                    }
                });
            }
        });

        hangupBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                singleGirlInComeViewLisenter.onBeforeHangup();
            }
        });

        hangupBtn2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                singleGirlInComeViewLisenter.onBeforeHangup();
            }
        });

        receviBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                singleGirlInComeViewLisenter.onBeforeRecive();
            }
        });

        ring_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored value goes through String.valueOf so it compares as text; "1" means
                // currently muted, and each branch switches to the opposite state, updating icon,
                // listener and preference together.
                String mute_flag = String.valueOf(AppSPUtils.get("GIRL_MUTE", "0"));
                if (mute_flag.equals("1")) {
                    ring_btn.setImageResource(R.mipmap.o_guanbishengyin);
                    singleGirlInComeViewLisenter.onMute(0);
                    AppSPUtils.put("GIRL_MUTE", "0");
                } else {
                    ring_btn.setImageResource(R.mipmap.guanbishengyin);
                    singleGirlInComeViewLisenter.onMute(1);
                    AppSPUtils.put("GIRL_MUTE", "1");
                }
            }
        });
        // Syncs the ring icon with the persisted flag at construction, since the flag outlives
        // this view.
        refreshMuteState();
    }

    /**
     * 设置用户昵称
     * @param name
     */
    public void setUserName(String name){
        // A null name leaves the previous text in place.
        if (name!=null){
            userNameTextView.setText(name);
        }
    }

    /**
     * 设置提示信息
     * @param name
     */
    public void setInfoText(String name){
        in_call_remind_info.setText(name);
    }

    /**
     * 设置用户头像地址
     * @param imgUrl
     */
    public void setImageUri(String imgUrl){
        // A null URL keeps the current portrait.
        if (imgUrl!=null){
            asyncImageView.setResource(imgUrl, R.drawable.rc_default_portrait);
        }
    }

    /**
     * 播放封面视频
     * @param bean
     */
    public void showCoverVideo(CoverWaitBean bean){
        // The URL is kept in videoUrl so onRestart can reload it; a null bean, null URL or
        // recycled player hides the background frame instead, and INVISIBLE keeps its space in the
        // layout.
        if (bean != null && bean.getData().getCover().getVideoUrl() != null && wait_video_view != null) {
            videoUrl = bean.getData().getCover().getVideoUrl();
            // Setting the URI starts asynchronous preparation; playback begins in the prepared
            // callback, not here.
            wait_video_view.setVideoURI(Uri.parse(videoUrl));
            mVideoBgView.setVisibility(View.VISIBLE);
        } else {
            mVideoBgView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reloads the last cover URL after onPuse, because stopPlayback releases the player and a
     * fresh setVideoURI is needed to prepare it again.
     */
    public void onRestart() {
        if (videoUrl != null) {
            wait_video_view.setVideoURI(Uri.parse(videoUrl));
            mVideoBgView.setVisibility(View.VISIBLE);
        } else {
            mVideoBgView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Counterpart of onRestart: it releases the player but keeps videoUrl.
     */
    public void onPuse(){
        wait_video_view.stopPlayback();
    }

    /**
     * 停止视频封面
     */
    public void stopVideoCover(){
        if (wait_video_view != null) {
            wait_video_view.stopPlayback();
        }
    }

    /**
     * 竖屏下的处理方式
     *
     * @param videoView
     * @param parentHeight
     * @param iWidth
     * @param iHeight
     * @param ratioWh
     */
    public void refreshPortraitScreen(FullScreenVideoView videoView, int parentHeight, int iWidth, int iHeight, float ratioWh) {
        // In the end iWidth is the final width and parentHeight the final height; zero or negative
        // sizes change nothing. Example for a 1080x1920 screen and a 720x1280 video: scaledHeight
        // = 1280 + (1080/720 - 1) * 1280 = 1920, which reaches parentHeight, so the result is
        // 1080x1920.
        if (iHeight > 0 && iWidth > 0) {
            int screenWidth = ScreenUtils.getScreenWidth(mContext);
            if (iHeight > 0 && iWidth > 0) {
                if (iWidth > screenWidth) {//当视频宽度大于屏幕宽度时
                    if (iHeight > parentHeight) {//当视频高度大于父布局高度时
                        double ow = iWidth;
                        double pw = screenWidth;
                        double oh = iHeight;
                        double ph = parentHeight;
                        // Both ratios are rounded to two places before comparing. For 1440x2560 on
                        // 1080x1920, both are 1.33, so the else branch runs: scaledWidth = 1440 -
                        // 0.33 * 1440 = 964, which is below 1080, so width stays 1080 and height
                        // 1920.
                        double widthRatio = twoDecimal(ow / pw);
                        if (widthRatio < twoDecimal(oh / ph)) {
                            int scaledHeight = (int) (oh - (widthRatio - 1) * oh);
                            if (scaledHeight >= parentHeight) {
                                parentHeight = scaledHeight;
                            }
                        } else {
                            int scaledWidth = (int) (ow - (widthRatio - 1) * ow);
                            if (scaledWidth >= screenWidth) {
                                screenWidth = scaledWidth;
                            }
                        }
                        iWidth = screenWidth;
                    } else {//当视频高度小于父布局的高度时，按比例放大视频的宽度
                        // Width grows by the fraction of parent height the video lacks: 1280x720
                        // with parentHeight 1920 gives 1280 + (1 - 0.375) * 1280 = 2080 wide, and
                        // height stays 1920.
                        iWidth = (int) (iWidth + (1 - (iHeight / (double) parentHeight)) * iWidth);
                    }
                } else {
                    if (iHeight > parentHeight) {//当视频宽度小于屏幕宽度，视频高度大于父布局高度时
                        // Height grows by the fraction of screen width the video lacks, and width
                        // snaps to the screen: 720x2560 on a 1080-wide screen gives 2560 + (1 -
                        // 0.667) * 2560 ≈ 3413.
                        parentHeight = (int) (iHeight + (1 - (iWidth / (double) screenWidth)) * iHeight);
                        iWidth = screenWidth;
                    } else {//当视频宽度小于屏幕宽度，视频高度也小于父布局高度时
                        int scaledHeight = (int) (iHeight + (screenWidth / (double) iWidth - 1) * iHeight);
                        if (scaledHeight >= parentHeight) {
                            parentHeight = scaledHeight;
                            iWidth = screenWidth;
                        } else {
                            // When scaling to screen width still leaves the video shorter than the
                            // parent, width is stretched further by parentHeight/scaledHeight;
                            // only iWidth changes and parentHeight stays.
                            iWidth = (int) (screenWidth + (parentHeight / (double) scaledHeight - 1) * screenWidth);
                        }
                    }
                }
            } else {
                parentHeight = iHeight;
            }
            // The holder's fixed size sets the surface buffer; the same size then goes to
            // setMeasure, and requestLayout makes the view re-measure with it.
            videoView.getHolder().setFixedSize(iWidth, parentHeight);
            videoView.setMeasure(iWidth, parentHeight);
            videoView.requestLayout();
        }
    }

    /**
     * Switches the button row after answering: the left and right buttons leave the layout and the
     * center one shows; only visibility changes, and the click handlers stay.
     */
    public void answerIncome() {
        leftBtn.setVisibility(GONE);
        rightBtn.setVisibility(GONE);
        centerBtn.setVisibility(VISIBLE);
    }

    /**
     * Must map flag to icon exactly as the ring click handler does: "1" shows guanbishengyin,
     * anything else shows o_guanbishengyin.
     */
    public void refreshMuteState() {
        String mute_flag = String.valueOf(AppSPUtils.get("GIRL_MUTE", "0"));
        if (mute_flag.equals("1")) {
            ring_btn.setImageResource(R.mipmap.guanbishengyin);
        } else {
            ring_btn.setImageResource(R.mipmap.o_guanbishengyin);
        }
    }

    /**
     * Rounds half-up to two decimal places, so 1.3333 becomes 1.33; new BigDecimal(double) keeps
     * the exact binary value, so near-ties round by that true value.
     */
    private double twoDecimal(double d){
        BigDecimal decimal = new BigDecimal(d);
        return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Stops playback, detaches both player listeners and drops the reference; after this
     * stopVideoCover does nothing and showCoverVideo only hides the background.
     */
    public void onRecycle(){
        if (wait_video_view != null) {
            wait_video_view.stopPlayback();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                wait_video_view.setOnInfoListener(null);
            }
            wait_video_view.setOnPreparedListener(null);
        }
        wait_video_view = null;
    }
}
