/*
 * Shows a full-screen card for one ActiveGirlBean with avatar, name, age, price and two call
 * buttons, and plays the profile video muted and looping behind the avatar when a video URL is
 * present. The Builder inflates the layout in its constructor, binds data and listeners in
 * create(), and starts video only from the dialog's show callback. From there initPlay attaches a
 * TextureView, its surface-available callback runs initMediaPlay, and onPrepared starts the player
 * and hooks size changes that resize the container and transform the texture. The isCall flag, set
 * by either call button, is reported through dialogDismiss when the dialog closes, and stopVideo
 * runs on dismiss, on texture destruction and on player error.
 */
package com.melrivel.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.melrivel.common.entity.call.ActiveGirlBean;

/**
 * Both constructors cast the context to Activity, so it must be an Activity or construction throws
 * ClassCastException.
 */
public class HomeGirlIncomeDialog extends Dialog {

    /**
     * Owner taken from the constructor context; the Builder also reads it for image loading,
     * TextureView creation and dp conversion.
     */
    private Activity activity;

    public HomeGirlIncomeDialog(Context context) {
        super(context);
        activity = (Activity) context;
    }

    public HomeGirlIncomeDialog(Context context, int themeResId) {
        super(context, themeResId);
        activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        if (activity == null) {
            super.dismiss();
        } else {
            if (activity.isFinishing()) {
                return;
            }
            super.dismiss();
        }
    }

    /**
     * closeClick comes from both the close icon and the back key, the call methods from the two
     * buttons, and dialogDismiss after the dialog is gone, carrying whether a call button was
     * pressed.
     */
    public interface OnGirlIncomeListener {

        void closeClick(HomeGirlIncomeDialog dialog);

        void callNormalClick(HomeGirlIncomeDialog dialog, ActiveGirlBean channelGirl);

        void callPrivateClick(HomeGirlIncomeDialog dialog, ActiveGirlBean channelGirl);

        void dialogDismiss(boolean isCall);
    }

    public static class Builder {
        private HomeGirlIncomeDialog dialog;
        private View layout_2;
        private OnGirlIncomeListener listener;
        private TextureView mSurfaceView;
        private RelativeLayout view_video;
        private Surface video;
        private MediaPlayer mediaPlayer;
        private TextView tv_name;
        private TextView tv_age;
        private TextView tv_price;
        private TextView btn_normal;
        private TextView btn_private;
        private ActiveGirlBean girl;
        private ImageView iv_head;
        private ImageView iv_close;
        /**
         * Set when a call button is tapped with a listener present and never reset, so later
         * dismissals of this dialog all report true.
         */
        private boolean isCall = false;
        /**
         * True only after the player reports the first rendered frame; stopVideo uses it to decide
         * whether stop() precedes release().
         */
        private boolean isPlayVideo = false;
        /**
         * Zero until the player reports a size, at which point they are swapped so width is the
         * shorter side; the transform methods fall back to the player's values while either is
         * zero.
         */
        private float mVideoHeight, mVideoWidth;
        //按中心截取
        public  int mVideoMode = CENTER_CROP_MODE;
        /**
         * Modes for updateTextureViewSize; mVideoMode starts at CENTER_CROP_MODE and nothing in
         * this class changes it.
         */
        public static final int CENTER_MODE = 2;
        public static final int CENTER_CROP_MODE = 1;

        /**
         * The dialog and layout are built here so create() can look views up; the dialog stays
         * non-cancelable until create() finishes.
         */
        public Builder(Context context) {
            dialog = new HomeGirlIncomeDialog(context, R.style.VideoDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout_2 = inflater.inflate(R.layout.dialog_home_girl_income_layout, null);
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Builder setOnGirlIncomeListener(OnGirlIncomeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setGirlInfo(ActiveGirlBean channelGirl) {
            this.girl = channelGirl;
            return this;
        }

        /**
         * setGirlInfo must have been given a bean whose getData().getGirl() is non-null, otherwise
         * this dereference fails. At the end the same layout is set as content again and the
         * dialog made cancelable, so the back key can close it.
         */
        public HomeGirlIncomeDialog create() {
            iv_head = layout_2.findViewById(R.id.iv_head);
            tv_name = layout_2.findViewById(R.id.tv_name);
            tv_age = layout_2.findViewById(R.id.tv_age);
            tv_price = layout_2.findViewById(R.id.tv_price);
            iv_close = layout_2.findViewById(R.id.iv_close);
            btn_normal = layout_2.findViewById(R.id.btn_normal);
            btn_private = layout_2.findViewById(R.id.btn_private);
            view_video = layout_2.findViewById(R.id.view_video);

            ActiveGirlBean.Girl girl_data = girl.getData().getGirl();

            // The same drawable is used as placeholder and error image; the avatar stays over the
            // video until rendering starts.
            GlideUtils.getInstance().LoadContextBitmap(dialog.activity,
                    girl_data.getHeadImg(),
                    iv_head,
                    R.mipmap.touxiang,
                    R.mipmap.touxiang);
            tv_name.setText(girl_data.getUsername());
            // Age and price are shown as the raw numbers with fixed text suffixes appended.
            tv_age.setText(girl_data.getAge() + "岁");
            tv_price.setText(girl_data.getVideoPrice() + "金币/分钟");
            // Close only notifies; the listener has to dismiss the dialog itself.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.closeClick(dialog);
                    }
                }
            });

            // isCall is set only when a listener exists, so without one the call buttons neither
            // mark a call nor do anything else.
            btn_private.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        isCall = true;
                        listener.callPrivateClick(dialog, girl);
                    }
                }
            });

            btn_normal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        isCall = true;
                        listener.callNormalClick(dialog, girl);
                    }
                }
            });

            // Every dismissal stops the video first, then reports whether a call button was
            // pressed.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    stopVideo();

                    if (listener != null) {
                        listener.dialogDismiss(isCall);
                    }
                }
            });

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the key release notifies. Returning false leaves back handling to the
                    // dialog, which cancels and dismisses it because create() makes it cancelable.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        if (listener != null) {
                            // Builder.this is needed because the callback parameter named dialog
                            // shadows the field.
                            listener.closeClick(Builder.this.dialog);
                        }
                    }
                    return false;
                }
            });

            // Playback waits until the window is shown so the TextureView is attached and can
            // receive its surface.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface iDialog) {
                    initPlay(dialog.activity);
                }
            });

            dialog.setContentView(layout_2);
            dialog.setCancelable(true);
            return dialog;
        }

        /**
         * Does nothing when the video URL is null or empty. A new TextureView is made only when
         * none exists, which is the case on first show and after stopVideo cleared it; the
         * container is shown and emptied before it is added.
         */
        private void initPlay(Context context) {
            if (TextUtils.isEmpty(girl.getData().getGirl().getVedio_url())) {
                return;
            }
            if (mSurfaceView == null) {
                view_video.setVisibility(View.VISIBLE);
                mSurfaceView = new TextureView(context);
                view_video.removeAllViews();
                view_video.addView(mSurfaceView, 0);
            }

            // The player is created only once the texture's surface exists, inside this callback.
            mSurfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    AsyncBaseLogs.makeELog("onSurfaceTextureAvailable--->");
                    video = new Surface(surface);
                    initMediaPlay();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    // A view resize reapplies the transform for the current mVideoMode.
                    updateTextureViewSize(mVideoMode);
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    AsyncBaseLogs.makeELog("onSurfaceTextureDestroyed--->");
                    // The player and the Surface wrapping the texture are released first;
                    // returning true lets the TextureView release the SurfaceTexture.
                    stopVideo();
                    if (video != null) {
                        video.release();
                        video = null;
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
        }

        /**
         * A player that is still playing is stopped and released and a new one built; an existing
         * player that is not playing is reused. New players get zero volume, so the video is
         * always muted.
         */
        private void initMediaPlay() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setVolume(0, 0);
            }
            if (video != null) {
                mediaPlayer.setSurface(video);
            }

            // Completion restarts playback, looping the clip.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.start();
                }
            });

            // On error the video is torn down and the avatar faded back to full opacity over 200
            // ms.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    AsyncBaseLogs.makeELog("playVideo---error>" + what + "==" + extra);
                    stopVideo();
                    iv_head.animate().alpha(1).setDuration(200).start();
                    return false;
                }
            });

            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    AsyncBaseLogs.makeELog("playVideo---onInfo>" + what);
                    // The avatar fades out only when the first frame is drawn, so it covers the
                    // area while the clip buffers; this also arms isPlayVideo for stopVideo.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        isPlayVideo = true;
                        iv_head.animate().alpha(0).setDuration(200).start();
                    }
                    return false;
                }
            });

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    AsyncBaseLogs.makeELog("playVideo--->onPrepared");
                    view_video.setVisibility(View.VISIBLE);

                    // Registered inside onPrepared before start(), so the size report that follows
                    // leads to the layout and transform.
                    mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                        @Override
                        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                            mVideoHeight = mediaPlayer.getVideoHeight();
                            mVideoWidth = mediaPlayer.getVideoWidth();
                            //始终按竖屏处理,宽取较短的一边
                            if (mVideoWidth >= mVideoHeight) {
                                mVideoWidth = mediaPlayer.getVideoHeight();
                                mVideoHeight = mediaPlayer.getVideoWidth();
                            }
                            // Example: a reported 1280×720 clip becomes width 720, height 1280,
                            // ratio 0.5625.
                            AsyncBaseLogs.makeELog("onVideoSizeChanged--->" + mVideoWidth + "==" + mVideoHeight);
                            // The container height is set from the ratio before the transform is
                            // computed from the view's size.
                            resetVideoScreen(mVideoWidth,mVideoHeight);
                            updateTextureViewSize(mVideoMode);
                        }
                    });
                    mp.start();
                }
            });
            // prepareAsync returns at once and onPrepared later starts playback; exceptions from
            // setDataSource are only printed, leaving the avatar in place.
            try {
                mediaPlayer.setDataSource(girl.getData().getGirl().getVedio_url());
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void stopVideo() {
            // This acts whenever a player exists; it is stopped only after a frame has rendered.
            // Afterwards the player and TextureView are null and the video area is gone.
            if (mediaPlayer != null) {
                AsyncBaseLogs.makeELog("playVideo--->stopVideo");
                if (isPlayVideo) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                isPlayVideo = false;
                mSurfaceView = null;
                mediaPlayer = null;
                // With mSurfaceView nulled, the next initPlay call builds a fresh TextureView and
                // shows the container again.
                view_video.setVisibility(View.GONE);
            }
        }

        /**
         * Any other mode leaves the current transform as it is.
         */
        public void updateTextureViewSize(int mode) {
            switch (mode) {
                case CENTER_MODE:
                    updateTextureViewSizeCenter();
                    break;
                case CENTER_CROP_MODE:
                    updateTextureViewSizeCenterCrop();
                    break;
            }
        }

        /**
         * The TextureView stretches the video to its bounds, so the matrix undoes that stretch,
         * centres the video, then scales it uniformly by the larger ratio so it covers the view
         * and overflow is cut. Example: view 1080×792 px, video 720×1280 gives sx 1.5, sy 0.619,
         * scale 1.5, so the video draws at 1080×1920 centred and is cropped top and bottom.
         */
        private void updateTextureViewSizeCenterCrop() {

            if (mVideoWidth == 0 || mVideoHeight == 0) {
                if (mediaPlayer != null) {
                    mVideoWidth = mediaPlayer.getVideoWidth();
                    mVideoHeight = mediaPlayer.getVideoHeight();
                }
            }

            float sx = (float) mSurfaceView.getWidth() / mVideoWidth;
            float sy = (float) mSurfaceView.getHeight() / mVideoHeight;

            Matrix matrix = new Matrix();
            float maxScale = Math.max(sx, sy);
            //第1步:把视频区移动到View区,使两者中心点重合.
            matrix.preTranslate((mSurfaceView.getWidth() - mVideoWidth) / 2, (mSurfaceView.getHeight() - mVideoHeight) / 2);

            //第2步:因为默认视频是fitXY的形式显示的,所以首先要缩放还原回来.
            matrix.preScale(mVideoWidth / (float) mSurfaceView.getWidth(), mVideoHeight / (float) mSurfaceView.getHeight());

            //第3步,等比例放大或缩小,直到视频区填满View,超出的部分被裁掉
            matrix.postScale(maxScale, maxScale, mSurfaceView.getWidth() / 2, mSurfaceView.getHeight() / 2);

            mSurfaceView.setTransform(matrix);
            view_video.postInvalidate();
        }

        /**
         * Same steps as the crop path but scaled by the smaller ratio so the whole video fits and
         * the rest of the view stays empty. With the 1080×792 view and 720×1280 video the scale is
         * sy 0.619, giving about 445×792 centred horizontally.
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
            view_video.postInvalidate();
        }

        /**
         * Tall clips, width/height below 0.65 (for example 720/1280 = 0.5625), get a 352 dp
         * container and all others 264 dp. Because the width was made the shorter side, the ratio
         * is at most 1.
         */
        private void resetVideoScreen(float w,float h){
            if (w / h < 0.65) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view_video.getLayoutParams();
                params.height = ScreenUtils.dip2px(dialog.activity, 352);
                view_video.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view_video.getLayoutParams();
                params.height = ScreenUtils.dip2px(dialog.activity, 264);
                view_video.setLayoutParams(params);
            }
        }
    }
}
