/*
 * Shows a non-cancelable matching card for one recommended profile, with an animation on the
 * accept frame, a dot label that changes every 500 ms, and an optional muted, looping video.
 * Builder inflates the layout in its constructor and takes the listener and profile through its
 * setters. create() then binds the views, wires the clicks and the show and dismiss listeners, and
 * returns the dialog. Showing starts the animation, the label loop and video setup; dismissing
 * stops all three. Playback runs from initPlay to the TextureView surface callback to
 * initMediaPlay, and frames are fitted to the view by a matrix.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.home.HomeGirlAnimation;
import com.melrivel.common.entity.home.HomeRecommendBean;

/**
 * Dialog that keeps the Activity it was built from, so dismiss can check whether that Activity is
 * destroyed and Builder can use it for screen size, image loading and the video view.
 */
public class HomeGirlDialog extends Dialog {

    private int index=0;
    /**
     * Started on the accept frame by the show listener and stopped by the dismiss listener.
     */
    private HomeGirlAnimation animation;

    /**
     * The context must be an Activity, or the cast throws ClassCastException; this constructor
     * leaves animation unset.
     */
    public HomeGirlDialog(Context context) {
        super(context);
        activity=(Activity)context;
    }

    /**
     * Builder uses this constructor with R.style.MyDialog; it is the only one that creates the
     * animation.
     */
    public HomeGirlDialog(Context context, int themeResId) {
        super(context, themeResId);
        activity=(Activity)context;
        animation=new HomeGirlAnimation();
    }

   private Activity activity;

    @Override
    public void show() {
        super.show();
        // The window spans the full screen width with wrap-content height, and the decor padding
        // is zeroed so the layout reaches both screen edges.
        WindowManager.LayoutParams p =  getWindow().getAttributes();
        //设置对话框居中显示
        p.gravity = Gravity.CENTER;
        //设置对话框宽度为屏幕宽度
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);
    }
    @Override
    public void dismiss() {
       // While the activity is destroyed, dismiss is skipped, so the dismiss listener and its
       // handler and video cleanup do not run on this path.
       if(activity!=null&&activity.isDestroyed()){
           return;
       }
        super.dismiss();
    }

    /**
     * Builder fires these at set points. onShow runs after the dialog appears and onDismiss after
     * any dismissal. onCancel and onChat run just before the dialog dismisses itself. onCommit
     * runs without dismissing, so the receiver closes the dialog through its argument.
     */
    public interface CustomDialogButtonClickLisener{
        void onCancel(HomeRecommendBean.RecommendInfo recommendInfo);
        void onShow(HomeRecommendBean.RecommendInfo recommendInfo);
        void onDismiss(HomeRecommendBean.RecommendInfo recommendInfo);
        void onChat(HomeGirlDialog dialog, HomeRecommendBean.RecommendInfo recommendInfo);
        void onCommit(HomeGirlDialog dialog, HomeRecommendBean.RecommendInfo recommendInfo);
    }

    /**
     * setRecommendInfo must run before create(), which copies the profile into the text views
     * once; the listener and profile are read again at click, show and dismiss time.
     */
    public static class Builder {
        private CustomDialogButtonClickLisener customDialogButtonClickLisener;
        private HomeGirlDialog dialog;
        private View layout_2;
        private HomeRecommendBean.RecommendInfo recommendInfo;
        private FrameLayout fl_accept;
        private View view_accept;
        private RelativeLayout root_view;
        private ImageView iv_head;
        private TextView tv_info;
        private TextView tv_name;
        private TextView tv_price;
        private TextView tv_tag;
        private TextView tv_remark;
        private RelativeLayout mVideoView;
        private Handler mHandler;
        private TextureView mSurfaceView;
        private Surface video;
        /**
         * Gates the stop() call in stopVideo.
         */
        private boolean isPlayVideo = false;
        private MediaPlayer mediaPlayer;
        /**
         * Zero until the player reports a size; after a size change, width holds the shorter side
         * and height the longer.
         */
        private float mVideoHeight;
        private float mVideoWidth;
        private String videoPath;
        /**
         * Picks which matrix update runs when the texture or video size changes; any value other
         * than the two constants below makes updateTextureViewSize do nothing.
         */
        public int mVideoMode = CENTER_CROP_MODE;
        public final static int CENTER_CROP_MODE = 1; //填充
        public final static int CENTER_MODE = 2;// 原比例

        /**
         * The dialog is made non-cancelable, so back presses and outside touches do not close it.
         */
        public Builder(Context context) {
            dialog  = new HomeGirlDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the view gets its layout params from addContentView
            // here and again from setContentView in create().
            layout_2 = inflater.inflate(R.layout.dialog_home_girl_layout, null);
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setCustomDialogButtonClickLisener(CustomDialogButtonClickLisener customDialogButtonClickLisener) {
            this.customDialogButtonClickLisener = customDialogButtonClickLisener;
            return this;
        }

        public Builder setRecommendInfo(HomeRecommendBean.RecommendInfo info) {
            this.recommendInfo = info;
            return this;
        }

        /**
         * Position in the three-step dot cycle. It lives on the Builder, so it carries over
         * between shows instead of restarting at zero.
         */
        private int index=0;
        public HomeGirlDialog create() {
            view_accept = layout_2.findViewById(R.id.view_accept);
            fl_accept = (FrameLayout) layout_2.findViewById(R.id.fl_accept);
            tv_tag = (TextView) layout_2.findViewById(R.id.tv_tag);
            iv_head = (ImageView)layout_2.findViewById(R.id.iv_head);
            tv_info = (TextView)layout_2.findViewById(R.id.tv_info);
            tv_name = (TextView)layout_2.findViewById(R.id.tv_name);
            tv_price = (TextView)layout_2.findViewById(R.id.tv_price);
            tv_remark = (TextView)layout_2.findViewById(R.id.tv_remark);
            mVideoView = (RelativeLayout) layout_2.findViewById(R.id.video_view);
            root_view = (RelativeLayout) layout_2.findViewById(R.id.root_view);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) root_view.getLayoutParams();
            // Height is the screen width minus a 44 dp margin, times 1.77. For a 1080 px screen
            // where 44 dp is 132 px, that is (1080 - 132) * 1.77 = 1677.96, truncated to 1677. The
            // cast requires root_view's parent to be a LinearLayout.
            params.height = (int) ((ScreenUtils.getScreenWidth(dialog.activity) - ScreenUtils.dip2px(dialog.activity, 44))*1.77);
            root_view.setLayoutParams(params);

            // With no profile set, the views keep the layout's own content and only the label and
            // buttons work.
            if(recommendInfo!=null) {
                GlideUtils.getInstance().LoadContextBitmap(dialog.activity, recommendInfo.getHead_img(), iv_head, R.mipmap.touxiang2, R.mipmap.touxiang2);
                tv_info.setText(recommendInfo.getRegion() + " | " + recommendInfo.getAge() + "岁 | " + recommendInfo.getHeight() + "cm");
                tv_name.setText(recommendInfo.getName());
                tv_price.setText(recommendInfo.getPrice() + "金币/分钟");
                tv_remark.setText(recommendInfo.getInfo());
            }
            // The no-argument Handler binds to the calling thread's Looper, so create() must run
            // on a thread that has one, normally the main thread.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Starting at 0, the label shows three dots, then one, then two. index then
                    // wraps from 3 to 0, so the cycle repeats every 1.5 s.
                    if (index ==0){
                        tv_tag.setText("系统为你匹配...");
                    }else if(index ==1){
                        tv_tag.setText("系统为你匹配.");
                    }else if(index ==2){
                        tv_tag.setText("系统为你匹配..");
                    }
                    index++;

                    if(index ==3){
                        index =0;
                    }
                    // The dismiss listener ends the loop by removing the pending messages.
                    if(mHandler!=null) {
                        mHandler.sendEmptyMessageDelayed(index, 500);
                    }
                }
            };

            // Refuse reports onCancel while the dialog is still showing, then dismisses it.
            layout_2.findViewById(R.id.iv_refuse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(customDialogButtonClickLisener != null) {
                        customDialogButtonClickLisener.onCancel(recommendInfo);
                    }
                    dialog.dismiss();
                }
            });

            layout_2.findViewById(R.id.ll_chat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(customDialogButtonClickLisener != null) {
                        customDialogButtonClickLisener.onChat(dialog, recommendInfo);
                    }
                    dialog.dismiss();
                }

            });

            // Accept only reports the choice; the dialog stays open.
            layout_2.findViewById(R.id.iv_accept).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(customDialogButtonClickLisener != null) {
                        customDialogButtonClickLisener.onCommit(dialog, recommendInfo);
                    }
                }

            });


            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // The handler queue is cleared before stopVideo, so no pending dot update runs
                    // after dismissal. The listener hears onDismiss last, after playback is torn
                    // down.
                    dialog.animation.stopAnimation();
                    if(mHandler!=null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    stopVideo();
                    if(customDialogButtonClickLisener != null) {
                        customDialogButtonClickLisener.onDismiss(recommendInfo);
                    }
                }
            });
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {

                    dialog.animation.startAnimation(fl_accept);
                    // This starts the dot loop on every show.
                    mHandler.sendEmptyMessage(0);
                    // Does nothing when the profile has no video URL.
                    initPlay(dialog.activity);
                    if(customDialogButtonClickLisener != null) {
                        customDialogButtonClickLisener.onShow(recommendInfo);
                    }

                }
            });
            // Re-sets the same view already added in the constructor, so the window content
            // becomes that view with default full-size params.
            dialog.setContentView(layout_2);
            dialog.setCancelable(false);
            return dialog;
        }

        /**
         * Returns "" when no profile is set or its URL is empty; initPlay treats "" as no video.
         */
        private String getVideoPath(){
            if(recommendInfo!=null&&!TextUtils.isEmpty(recommendInfo.getRecord_vedio_url())){
                return recommendInfo.getRecord_vedio_url();
            }
               return "";
        }

        /**
         * A TextureView is created only when none exists; stopVideo nulls it, so the next show
         * builds a new one and clears the old child. Playback starts only once the surface texture
         * is available.
         */
        private void initPlay(Context mContext){
            if(TextUtils.isEmpty(getVideoPath())){
                return;
            }
            if(mSurfaceView==null){
                mVideoView.setVisibility(View.VISIBLE);
                mSurfaceView = new TextureView(mContext);
                mVideoView.removeAllViews();
                mVideoView.addView(mSurfaceView);
            }
            mSurfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    AsyncBaseLogs.makeELog("onSurfaceTextureAvailable--->");
                    video=new Surface(surface);
                    initMediaPlay();

                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    updateTextureViewSize(mVideoMode);
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    AsyncBaseLogs.makeELog("onSurfaceTextureDestroyed--->");
                    stopVideo();
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
        }


        /**
         * A player that is still playing is stopped and released. One that exists but is not
         * playing is kept and reconfigured. A new player is muted through setVolume(0, 0).
         */
        private void initMediaPlay() {

            if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            if(mediaPlayer==null){
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setVolume(0, 0);
            }
            if (video != null) {
                mediaPlayer.setSurface(video);
            }

            // Restarting on completion loops the clip until stopVideo runs.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Logs the codes only; returning false leaves the error unhandled by this listener.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    AsyncBaseLogs.makeELog("playVideo---error>"+what+"=="+extra);
                    return false;
                }
            });
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {

                @Override public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    AsyncBaseLogs.makeELog("playVideo---onInfo>"+what);
                    if(what==MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
                        // isPlayVideo becomes true only when the first frame renders; until then
                        // stopVideo releases the player without stopping it.
                        isPlayVideo = true;
                    }
                    return false;
                }
            });
            // The size listener is attached only after preparation, and playback starts on the
            // prepared player.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    AsyncBaseLogs.makeELog("playVideo--->onPrepared");
                    mVideoView.setVisibility(View.VISIBLE);
                    mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                        @Override public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {


                            // Landscape and square sizes are swapped so width holds the shorter
                            // side: a 1920x1080 clip becomes width 1080, height 1920.
                            mVideoHeight = mediaPlayer.getVideoHeight();
                            mVideoWidth = mediaPlayer.getVideoWidth();
                            if (mVideoWidth >= mVideoHeight) {
                                //交换并重新确定宽高
                                mVideoWidth = mediaPlayer.getVideoHeight();
                                mVideoHeight = mediaPlayer.getVideoWidth();
                            }
                            AsyncBaseLogs.makeELog("onVideoSizeChanged--->"+mVideoWidth+"=="+mVideoHeight);
                            updateTextureViewSize(mVideoMode);
                        }
                    });
                    mp.start();
                }
            });
            // Failures from setDataSource or prepareAsync are printed and swallowed, leaving the
            // player unprepared and nothing playing.
            try {
                mediaPlayer.setDataSource(getVideoPath());
                mediaPlayer.prepareAsync();
            }catch (Exception e){
                e.printStackTrace();
            }

        }


        /**
         * Runs from the dismiss listener and when the surface texture is destroyed. A second call
         * finds the player and Surface already null and does nothing.
         */
        public void stopVideo() {
            if (mediaPlayer != null) {
                AsyncBaseLogs.makeELog("playVideo--->stopVideo");
                if (isPlayVideo) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                isPlayVideo = false;
                // Clearing this reference makes initPlay build a new TextureView on the next show.
                mSurfaceView = null;
                mediaPlayer = null;
                mVideoView.setVisibility(View.GONE);
            }
            if (video != null) {
                video.release();
                video = null;
            }
        }



        /**
         * Runs when the texture view changes size and whenever the player reports a new video
         * size.
         */
        public void updateTextureViewSize(int mode) {

            if(mode == CENTER_MODE){
                updateTextureViewSizeCenter();
            }else if(mode == CENTER_CROP_MODE){
                updateTextureViewSizeCenterCrop();
            }
        }
        /**
         * Scales the video uniformly by the larger view-to-video ratio so it covers the view,
         * cropping the overflow. For a 1000x1000 view and a 500x1000 video, sx = 2 and sy = 1, so
         * max is 2. The 500x1000 frame grows to 1000x2000 around the view center, cropping 500 px
         * above and below.
         */
        private void updateTextureViewSizeCenterCrop() {
            // Falls back to the player's raw, unswapped size when no size has been stored yet.
            if (mVideoWidth == 0 || mVideoHeight == 0) {
                if (mediaPlayer != null) {
                    mVideoWidth = mediaPlayer.getVideoWidth();
                    mVideoHeight = mediaPlayer.getVideoHeight();
                }
            }
            float sx = (float) mSurfaceView.getWidth() / mVideoWidth;
            float sy = (float) mSurfaceView.getHeight() / mVideoHeight;

            Matrix matrix = new Matrix();
            float max = Math.max(sx, sy);

            //第1步:把视频区移动到View区,使两者中心点重合.
            matrix.preTranslate((mSurfaceView.getWidth() - mVideoWidth) / 2, (mSurfaceView.getHeight() - mVideoHeight) / 2);

            //第2步:因为默认视频是fitXY的形式显示的,所以首先要缩放还原回来.
            matrix.preScale(mVideoWidth / (float) mSurfaceView.getWidth(), mVideoHeight / (float) mSurfaceView.getHeight());

            //第3步,按较大的比例等比例缩放,使视频区填满View
            matrix.postScale(max, max, mSurfaceView.getWidth() / 2, mSurfaceView.getHeight() / 2);

            mSurfaceView.setTransform(matrix);
            mVideoView.postInvalidate();
        }

        /**
         * Scales uniformly by the smaller ratio so the whole frame fits, leaving gaps on the other
         * axis. With the same 1000x1000 view and 500x1000 video, sx = 2 and sy = 1, so the scale
         * is 1. The frame stays 500x1000, leaving 250 px empty on each side.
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
                matrix.postScale(sy, sy, mSurfaceView.getWidth() / 2, mSurfaceView.getHeight() / 2);
            } else {
                matrix.postScale(sx, sx, mSurfaceView.getWidth() / 2, mSurfaceView.getHeight() / 2);
            }
            mSurfaceView.setTransform(matrix);
            mVideoView.postInvalidate();
        }
    }
}
