/*
 * Shows the waiting screen of a one-to-one call: the peer's portrait and name, the per-minute
 * price, a hang-up button, a toggle for showing the local face, and an optional muted, looping
 * cover video behind them. The constructor inflates the layout, wires the player callbacks and the
 * buttons, and adapts the buttons to the user type. Callers then fill it in through the setters,
 * showCoverVideo and updatePriceText. They should stop the video with onPuse and reload it with
 * onRestart, and call onRecycle last. The face toggle keeps its state in the UserStorage
 * singleton, which updateLayout reads back.
 */
package com.melrivel.callkit.module.callwait;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.video.FullScreenVideoView;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.R;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.call.CoverWaitBean;

import io.rong.imkit.widget.AsyncImageView;

import java.math.BigDecimal;

public class SingleNormalWaitView extends FrameLayout {

    private Context mContext;
    private AsyncImageView asyncImageView;
    private TextView userNameTextView;
    private FullScreenVideoView waitVideView;
    private RelativeLayout mHangUpBg;
    private ImageView mHangUpBtn;
    private String payUserId;
    private TextView priceView;

    private RelativeLayout mLookBg;
    private ImageView mLookImg;
    private TextView mLookTextView;

    private FrameLayout mVideoBgView;
    /**
     * Kept by showCoverVideo so that onRestart can reload the same video after stopPlayback has
     * released the player.
     */
    private String videoUrl;

    /**
     * May be null; every call site checks it before use.
     */
    private SingleNormalWaitViewListener iSingleNormalWaitViewListener;

    public void setSingleNormalWaitViewListener(SingleNormalWaitViewListener singleNormalWaitViewListener){
        this.iSingleNormalWaitViewListener = singleNormalWaitViewListener;
    }

    public SingleNormalWaitView(Context context) {
        super(context);
        mContext = context;
        // The layout is attached to this view, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.single_nomal_wait_layout,this);
        asyncImageView = (AsyncImageView) findViewById(R.id.single_nomal_wait_portrait);
        userNameTextView = (TextView) findViewById(R.id.single_nomal_wait_name);
        mVideoBgView = (FrameLayout) findViewById(R.id.wait_video_bg_view);
        waitVideView = (FullScreenVideoView) findViewById(R.id.wait_video_view);
        priceView = (TextView)findViewById(R.id.rc_voip_call_price_info);
        mHangUpBg = (RelativeLayout) findViewById(R.id.single_nomal_wait_bg);
        mHangUpBtn = (ImageView) findViewById(R.id.single_nomal_wait_hang_up);
        mLookBg = (RelativeLayout) findViewById(R.id.sn_look_bg);
        mLookImg = (ImageView) findViewById(R.id.sn_look_btn);
        mLookTextView = (TextView) findViewById(R.id.sn_look_text);
        // VideoView only accepts an info listener from API 17; on older devices the video view's
        // visibility is left as the layout sets it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            waitVideView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    mp.setLooping(true);//设置循环播放
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                            // The video view is revealed only once the first frame is rendered;
                            // returning true marks the event as handled.
                            waitVideView.setVisibility(View.VISIBLE);//开始播放视频
                            return true;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }
        waitVideView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The cover video always plays muted.
                mp.setVolume(0, 0);
                waitVideView.start();

                // The size listener is registered after preparation. Each size report refits the
                // view against the full screen height, using the player's own width and height.
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {
                        float ratio = (float) mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight();
                        refreshPortraitScreen(waitVideView, ScreenUtils.getScreenHeight(mContext),
                                mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight(), ratio);
                    }
                });
            }
        });

        mHangUpBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != iSingleNormalWaitViewListener) {
                    iSingleNormalWaitViewListener.onClickCancelBtn();
                }
            }
        });

        mLookBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the negation of the stored flag. It is written back before the
                // UI and listener are updated, so onChangeLookState already sees the new value.
                boolean isOpentLocalVideo = !UserStorage.getInstance().isOpenLocalVideo();
                UserStorage.getInstance().setOpenLocalVideo(isOpentLocalVideo);
                if (isOpentLocalVideo) {
                    mLookImg.setImageResource(R.drawable.look_face);
                    mLookTextView.setText("不露脸");
                } else {
                    mLookImg.setImageResource(R.drawable.un_look_face);
                    mLookTextView.setText("已不露脸");
                }
                if (null != iSingleNormalWaitViewListener) {
                    iSingleNormalWaitViewListener.onChangeLookState();
                }
            }
        });

        // For MARK_USER the face toggle is removed, and the hang-up button is centred with its
        // left margin cleared so it does not sit off-centre.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            mLookBg.setVisibility(View.GONE);
            LayoutParams params = (LayoutParams) mHangUpBg.getLayoutParams();
            params.gravity = Gravity.CENTER;
            params.leftMargin = 0;
            mHangUpBg.setLayoutParams(params);
        }
    }

    /**
     * Audio calls drop the face toggle and centre the hang-up button. Video calls only resync the
     * toggle's icon and text with the stored flag, without changing its visibility.
     */
    public void updateLayout(CallEnums.CallMediaType callMediaType) {
        if (callMediaType.equals(CallEnums.CallMediaType.AUDIO)) {
            mLookBg.setVisibility(View.GONE);
            mHangUpBg.setGravity(Gravity.CENTER);
            LayoutParams layoutParams = (LayoutParams) mHangUpBg.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.gravity = Gravity.CENTER;
            mHangUpBg.setLayoutParams(layoutParams);
        } else {
            if(UserStorage.getInstance().isOpenLocalVideo()){
                mLookImg.setImageResource(R.drawable.look_face);
                mLookTextView.setText("不露脸");
            }else{
                mLookImg.setImageResource(R.drawable.un_look_face);
                mLookTextView.setText("已不露脸");
            }
        }
    }

    /**
     * A null name leaves the previous text in place.
     */
    public void setUserName(String userName) {
        if (null != userName) {
            userNameTextView.setText(userName);
        }
    }

    /**
     * A null URI leaves the current portrait. Otherwise the default portrait drawable is passed as
     * the fallback image.
     */
    public void setImageUri(String imgUri) {
        if (null != imgUri) {
            asyncImageView.setResource(imgUri,R.drawable.rc_default_portrait);
        }
    }

    /**
     * Setting the URI starts preparation, and the prepared listener then starts playback. When
     * there is no bean or URL, the container is hidden, but videoUrl keeps any earlier value.
     */
    public void showCoverVideo(CoverWaitBean coverWaitBean) {
        if (null != coverWaitBean && (coverWaitBean.getData().getCover().getVideoUrl() != null)) {
            videoUrl = coverWaitBean.getData().getCover().getVideoUrl();
            waitVideView.setVideoURI(Uri.parse(videoUrl));
            mVideoBgView.setVisibility(VISIBLE);
        }else{
            mVideoBgView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Reloads from the remembered URL, because onPuse's stopPlayback discards the loaded source.
     */
    public void onRestart() {
        if (null != videoUrl) {
            mVideoBgView.setVisibility(VISIBLE);
            waitVideView.setVideoURI(Uri.parse(videoUrl));
        }else{
            mVideoBgView.setVisibility(INVISIBLE);
        }
    }

    public void onPuse() {
        waitVideView.stopPlayback();
    }

    /**
     * The null check lets this run after onRecycle has cleared the field.
     */
    public void stopVideoCover() {
        if (null != waitVideView) {
            waitVideView.stopPlayback();
        }
    }

    /**
     * Scales the video view so the video covers the full screen width and the given height,
     * possibly overflowing one axis. Non-positive video sizes are ignored, and the ratio argument
     * is not used. For example, on a 1080x1920 screen, a 640x960 video is smaller than the screen
     * both ways. Height becomes 960 + (1080/640 − 1) × 960 = 1620, which is below 1920, so the
     * width grows to about 1280 and the height is set to 1920.
     */
    public void refreshPortraitScreen(FullScreenVideoView mVideoView,int mHeight, int videoWidth, int videoHeight, float ratio) {
        if (videoHeight > 0 && videoWidth > 0) {
            int widthPixels = ScreenUtils.getScreenWidth(mContext);
            int height = mHeight;
            int width = widthPixels;
            if (videoHeight > 0 && videoWidth > 0) {
                if (videoWidth > widthPixels) {
                    if (videoHeight > mHeight) {
                        // Both overscale factors are rounded to two decimals. For example, a
                        // 2160x3840 video on a 1080x1920 screen gives 2.00 for each, so the else
                        // branch computes a width of 2160 − 2160 = 0. The clamps below then
                        // restore it to 1080, giving 1080x1920.
                        double ver = this.twoDecimal((double) videoWidth / (double) widthPixels);
                        double hor = this.twoDecimal((double) videoHeight / (double) mHeight);
                        if (ver < hor) {
                            double temp = (ver - 1.0D) * (double) videoHeight;
                            height = (int) ((double) videoHeight - temp);
                        } else {
                            double temp = (ver - 1.0D) * (double) videoWidth;
                            width = (int) ((double) videoWidth - temp);
                        }

                        // Neither side may end up smaller than the screen area.
                        if (width < widthPixels) {
                            width = widthPixels;
                        }

                        if (height < mHeight) {
                            height = mHeight;
                        }
                    } else {
                        // The video is wider than the screen but not taller. The width is enlarged
                        // by the fraction the height falls short of the screen height.
                        width = (int) ((double) videoWidth + (1.0D - (double) videoHeight / (double) mHeight) * (double) videoWidth);
                    }
                } else if (videoHeight > mHeight) {
                    // The video is taller than the screen but not wider. The height is enlarged by
                    // the fraction the width falls short of the screen width.
                    height = (int) ((double) videoHeight + (1.0D - (double) videoWidth / (double) widthPixels) * (double) videoHeight);
                } else {
                    height = (int) ((double) videoHeight + ((double) widthPixels / (double) videoWidth - 1.0D) * (double) videoHeight);
                    // After scaling to full width the video may still be too short. Both sides are
                    // then stretched by the same factor, and the height becomes exactly mHeight.
                    if (height < mHeight) {
                        width = (int) ((double) widthPixels + ((double) mHeight / (double) height - 1.0D) * (double) widthPixels);
                        height = mHeight;
                    }
                }
            }
            // The size goes to both the surface holder and FullScreenVideoView's own measure
            // before relayout, so the surface buffer and the view's measured size agree.
            mVideoView.getHolder().setFixedSize(width, height);
            mVideoView.setMeasure(width, height);
            mVideoView.requestLayout();
        }
    }

    private double twoDecimal(double source) {
        // A rounding mode of 4 is BigDecimal.ROUND_HALF_UP. For example, 1.125 becomes 1.13 and
        // 1.333 becomes 1.33.
        BigDecimal bigDecimal = (new BigDecimal(source)).setScale(2, 4);
        return bigDecimal.doubleValue();
    }

    /**
     * Nothing changes when the price is zero or negative. With no payer id, only NOMAL_USER sees
     * the price with the consume prefix. With a payer id, only the payer, matched against the
     * stored RongYun user id, sees it. In every other case the text is set but the view is made
     * invisible.
     */
    public void updatePriceText(int callPrice, String payUserId) {
        this.payUserId = payUserId;
        String callPriceStr;
        if (callPrice > 0) {
            if (TextUtils.isEmpty(payUserId)) {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    callPriceStr = "消耗" + callPrice + "金币/分钟";
                    priceView.setText(callPriceStr);
                } else {
                    callPriceStr = callPrice + "金币/分钟";
                    priceView.setText(callPriceStr);
                    priceView.setVisibility(INVISIBLE);
                }
            } else if(payUserId.equals(UserStorage.getInstance().getRongYunUserId())){
                callPriceStr = "消耗" + callPrice + "金币/分钟";
                priceView.setText(callPriceStr);
            }else{
                callPriceStr = callPrice + "金币/分钟";
                priceView.setText(callPriceStr);
                priceView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Tears the player down in order: stop playback, detach the info listener where the API allows
     * it, suspend, clear the remaining callbacks, and detach the view from its parent. The field
     * is then nulled, so stopVideoCover becomes a no-op.
     */
    public void onRecycle(){
        if(null != waitVideView){
            waitVideView.stopPlayback();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                waitVideView.setOnInfoListener(null);
            }
            waitVideView.suspend();
            waitVideView.setOnErrorListener(null);
            waitVideView.setOnPreparedListener(null);
            waitVideView.setOnCompletionListener(null);
            if(null != waitVideView.getParent()){
                ((ViewGroup)waitVideView.getParent()).removeView(waitVideView);
            }
        }
        waitVideView = null;
    }

    /**
     * Callbacks for the hang-up button and for a change of the face-showing state.
     */
    public interface SingleNormalWaitViewListener{
        void onClickCancelBtn();
        void onChangeLookState();
    }
}
