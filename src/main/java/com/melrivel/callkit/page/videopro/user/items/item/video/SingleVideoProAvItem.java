/*
 * Shows one user's profile card over a looping preview video inside the video-pro user list, with
 * follow, video-call and close actions. Data arrives through onVideoProLoadDataSuccess, which
 * stores the bean that the click handlers and focus callbacks share, fills the cover views and
 * starts playback. The host then drives playback through onResume, onPause and onDestroy, each of
 * which starts or stops the same VideoView. Focus changes go out through SingleVideoPresenter and
 * come back through the ISingleVideoView callbacks, which update both the bean and the focus
 * button.
 */
package com.melrivel.callkit.page.videopro.user.items.item.video;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.R;
import com.melrivel.callkit.SingleVideoProCallEntrance;
import com.melrivel.callkit.module.video.iview.ISingleVideoView;
import com.melrivel.callkit.module.video.presenter.SingleVideoPresenter;
import com.melrivel.callkit.module.videopro.subview.loading.SingleVideoProLoading;
import com.melrivel.callkit.page.videopro.user.SingleVideoProStore;
import com.melrivel.callkit.page.videopro.user.items.abstracts.SingleVideoProItem;
import com.melrivel.common.entity.home.UserListDataBean;

public class SingleVideoProAvItem extends SingleVideoProItem implements ISingleVideoView {

    /**
     * Null until the first data load; the focus and call click handlers return early while it is
     * null.
     */
    private UserListDataBean newDataBean;
    /**
     * Holds the playback position captured in onPause. Any non-zero value stops playVideo from
     * showing the loading indicator when playback restarts.
     */
    private int mSeekPosition;

    private final SingleVideoPresenter mVideoPresenter;
    private final VideoView mVideoView;
    private final View mContentView;
    private SingleVideoProLoading mLoadView;
    private final ImageView mImgThumbView;
    private final FrameLayout mImgBackView;
    private final FrameLayout mVideoBgView;
    private final ImageView mCoverUserView;
    private final TextView mNameView;
    private final ImageView mSexImgView;
    private final TextView mIdView;
    private final TextView mPriceView;

    private final RelativeLayout mFocusView;
    private final TextView mFocusText;

    public SingleVideoProAvItem(SingleVideoProStore store) {
        super(store);

        // The presenter is bound to this item, so its focus results come back through
        // onAddFocusSuccess and onRemoveFocusSuccess below.
        mVideoPresenter = new SingleVideoPresenter();
        mVideoPresenter.setIView(this);

        mLoadView = findViewById(R.id.av_loading_view);
        mImgThumbView = findViewById(R.id.img_thumb);
        mImgBackView = findViewById(R.id.av_thumb_view);
        mVideoBgView = findViewById(R.id.video_bg_view);
        mVideoView = findViewById(R.id.video_view);
        mCoverUserView = findViewById(R.id.corver_user_img);
        mNameView = findViewById(R.id.corver_name_text);
        mSexImgView = findViewById(R.id.cover_sex_img);
        mIdView = findViewById(R.id.cover_user_id);
        mPriceView = findViewById(R.id.cover_price);
        mContentView = findViewById(R.id.corver_content_view);

        mFocusView = findViewById(R.id.cover_focus_view);
        mFocusText = findViewById(R.id.cover_focus_text);
        mFocusView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (newDataBean != null) {
                    // Passes the current focus state together with the "girl_"-prefixed id. The
                    // label and bean change only when a success callback arrives.
                    mVideoPresenter.makeFocus(hasFocus(newDataBean), "girl_" + newDataBean.getId());
                }
            }
        });

        findViewById(R.id.video_call_btn).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (newDataBean == null) {
                    return;
                }
                // An empty version blocks the call with a toast. Otherwise the dots are stripped
                // and the remaining digits are compared as one integer, so "7.0.3" becomes 703,
                // which is below 7030 and is rejected.
                if (TextUtils.isEmpty(newDataBean.getAppVersion())) {
                    ToastUtil.showToast("对方版本不支持");
                    return;
                }
                String appVersion = newDataBean.getAppVersion();
                try {
                    if (Integer.valueOf(appVersion.replace(".", "")) < 7030) {
                        ToastUtil.showToast("对方版本不支持");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(mStore != null){
                    mStore.reporterWaitGirlLog(newDataBean.getId()+"" ,"vedio_show",1);
                }

                MobclickAgent.onEvent(getContext(), "girl_list_video_click");
                // Starts the 1v1 call using the store's activity, the prefixed user id, the bean's
                // isVideoProBlack flag and its per-minute price.
                SingleVideoProCallEntrance.getInstance()
                        .callToVideoPro1v1(mStore.activity, "girl_" + newDataBean.getId(), newDataBean.isVideoProBlack(), newDataBean.getPrice());
            }
        });

        findViewById(R.id.cover_close_btn).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The close button and onKeyDownBack both report the same onNormalLeave(false), so
                // the two exits behave the same way.
                if (itemListener != null) {
                    itemListener.onNormalLeave(false);
                }
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.item_single_video_pro_av;
    }

    @Override
    public void resetChannelOrViewBeforeConnect() {
        // Hides the video and gives it a transparent background. The removal and destroy paths
        // below also stop playback and paint it black.
        if (mVideoView != null) {
            mVideoView.setBackgroundColor(Color.TRANSPARENT);
            mVideoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeItemInlineView(int type) {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.setBackgroundColor(Color.BLACK);
            mVideoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoProLoadDataSuccess(UserListDataBean dataBean, boolean isEmpty) {
        if(mStore != null){
            mStore.reporterWaitGirlLog(dataBean.getId()+"", "vedio_show",0);
        }
        this.newDataBean = dataBean;
        // The head image also serves as the thumbnail that covers the video. The info listener in
        // playVideo fades it out once frames render.
        GlideUtils.getInstance().LoadContextBitmap(getContext(), dataBean.getHeadImg(), mImgThumbView, R.mipmap.loading, R.mipmap.loading);
        // With no head image the avatar falls back to a local default resource and Glide is not
        // called.
        if (StringUtils.isEmpty(dataBean.getHeadImg())) {
            mCoverUserView.setImageResource(R.mipmap.touxiang);
        } else {
            GlideUtils.getInstance().LoadContextBitmap(getContext(), dataBean.getHeadImg(), mCoverUserView, R.mipmap.touxiang, R.mipmap.touxiang);
        }
        mNameView.setText(dataBean.getUsername());
        mSexImgView.setImageResource(R.mipmap.nv_d);
        mIdView.setText("ID:" + dataBean.getId());
        mPriceView.setText(dataBean.getPrice() + "金币/分钟");

        // Same label and alpha pair that the focus success callbacks apply: 0.7 when followed and
        // 1.0 when not.
        if (hasFocus(dataBean)) {
            mFocusText.setText("已关注");
            mFocusText.setAlpha(0.7f);
            mFocusView.setAlpha(0.7f);
        } else {
            mFocusText.setText("关注");
            mFocusText.setAlpha(1.0f);
            mFocusView.setAlpha(1.0f);
        }

        // playVideo sets this URI again itself, so it also works when it is called from onResume
        // without going through this method.
        if (!TextUtils.isEmpty(dataBean.getVideoUrl())) {
            mVideoView.setVideoURI(Uri.parse(dataBean.getVideoUrl()));
        }
        playVideo(dataBean);

        if (itemListener != null) {
            itemListener.onSetIsScroll(true);
        }

        // The guide depends on the store's isFirstShowAv flag. hasShowAv is told before the guide
        // is requested.
        if(mStore.isFirstShowAv){
            mStore.hasShowAv();
            if(itemListener != null) {
                itemListener.onShowGuideSvg();
            }
        }
    }

    private boolean hasFocus(UserListDataBean newDataBean){
        return newDataBean.isFocus();
    }

    /**
     * Each call registers fresh listeners on the same VideoView and replaces those from the
     * previous call.
     */
    private void playVideo(final UserListDataBean newDataBean) {
        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.setKeepScreenOn(true);
        // VideoView is a SurfaceView. These calls place its surface above the window so the video
        // is drawn on top of it.
        mVideoView.setZOrderOnTop(true);
        mVideoView.setZOrderMediaOverlay(true);
        if (!TextUtils.isEmpty(newDataBean.getVideoUrl())) {
            mVideoView.setVideoURI(Uri.parse(newDataBean.getVideoUrl()));
        }
        // Only a start from position zero shows the loading text. A resume after onPause has a
        // saved position and skips it.
        if (mSeekPosition == 0) {
            mLoadView.showLoading("加载中");
        }

        // Start is skipped while the view is already playing, so repeated calls do not restart the
        // video.
        if(!mVideoView.isPlaying()) {
            mVideoView.start();
        }

        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Any info event clears the background, turns on looping and hides the loading
                // view. Only the rendering-start event also fades the thumbnail over 200 ms and
                // reports the event as handled.
                mVideoView.setBackgroundColor(Color.TRANSPARENT);
                mp.setLooping(true);
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mImgThumbView.animate().alpha(0).setDuration(200).start();
                    mLoadView.hiddenLoading();
                    return true;
                }
                mLoadView.hiddenLoading();
                return false;
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mLoadView.hiddenLoading();
                return false;
            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mLoadView.hiddenLoading();
                // Once the video is prepared it always plays from the beginning with crop-to-fill
                // scaling. Size changes are routed to resetVideoScreen before playback starts.
                mVideoView.seekTo(0);

                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        resetVideoScreen(mVideoView, mp.getVideoWidth(), mp.getVideoHeight());
                    }
                });
                mVideoView.start();
            }
        });
    }

    /**
     * Fits the video's aspect ratio to the screen width. For example, a 720x1280 video on a
     * 1080-wide screen gives scale 0.5625 and height 1920. With content 1600 high, the container
     * is capped at 1600, s = 0.5625 / (1080/1600) ≈ 0.833 and scaleY ≈ 1.2. With content 2000
     * high, the container simply becomes 1920.
     */
    private void resetVideoScreen(VideoView videoView, int vWidth, int vHeight) {
        float scale = (float) vWidth / vHeight;
        float height = ScreenUtils.getScreenWidth(getContext()) / scale;
        if (height > mContentView.getHeight()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mVideoBgView.getLayoutParams();
            params.height = mContentView.getHeight();
            mVideoBgView.setLayoutParams(params);
            float s = scale / (ScreenUtils.getScreenWidth(getContext()) / (float) mContentView.getHeight());
            videoView.setScaleY(1 / s);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mVideoBgView.getLayoutParams();
            params.height = (int) height;
            mVideoBgView.setLayoutParams(params);
        }
    }

    /**
     * 视频item给出的生命周期回调
     */
    @Override
    public void onResume() {
        // Restarts playback from the bean stored by the last data load.
        playVideo(newDataBean);
    }

    @Override
    public void onPause() {
        // Shows the thumbnail again at once so it covers the video while it is stopped. The
        // position is read before stopPlayback.
        mImgThumbView.animate().alpha(1).setDuration(0).start();
        mSeekPosition = mVideoView.getCurrentPosition();
        mVideoView.stopPlayback();
        mVideoView.setBackgroundColor(Color.BLACK);
        mVideoView.setVisibility(View.GONE);
    }

    @Override
    public void onKeyDownBack() {
        if (itemListener != null) {
            itemListener.onNormalLeave(false);
        }
    }

    /**
     * Stops playback, paints the view black and hides it, the same as removeItemInlineView.
     */
    @Override
    public void onDestroy() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.setBackgroundColor(Color.BLACK);
            mVideoView.setVisibility(View.GONE);
        }
    }

    /**
     * 关注view 监听
     */

    @Override
    public void onAddFocusSuccess(String userIds) {
        // Both isFocus, which hasFocus reads, and focusStatus are updated, so the next follow tap
        // passes the new state to the presenter.
        newDataBean.setFocus(true);
        newDataBean.setFocusStatus(20);
        mFocusText.setText("已关注");
        mFocusText.setAlpha(0.7f);
        mFocusView.setAlpha(0.7f);
    }

    @Override
    public void onRemoveFocusSuccess(String userIds) {
        newDataBean.setFocus(false);
        newDataBean.setFocusStatus(0);
        mFocusText.setText("关注");
        mFocusText.setAlpha(1.0f);
        mFocusView.setAlpha(1.0f);
    }

    /**
     * The remaining ISingleVideoView callbacks are empty, so finish, network errors and dialog
     * loading requests from the presenter leave this item unchanged.
     */
    @Override
    public void finish() {

    }

    @Override
    public void showNetError(String msg, int Method_Type) {

    }

    @Override
    public void hideDialogLoading() {

    }

    @Override
    public void showDialogLoading(String msg) {

    }
}
