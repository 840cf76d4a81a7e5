/*
 * Binds one seat of a voice match room: avatar, name, mic toggle, a fire-count badge and an avatar
 * border that is either a static image or an SVGA animation. Callers assign a user through
 * makeMasterViewState or setAgoraUserId. These read cached fire and border data from the
 * MatchAudiosFireData singleton and, when it is missing, ask a lazily created MatchFirePresenter
 * to fetch it. The presenter answers through the IMatchFireView callbacks, which update the caches
 * and redraw only when the reported id equals mAgoraUserId. Taps are forwarded to an optional
 * listener, and refreshMasterKtvStatus switches view sizes between the normal and KTV layouts.
 */
package com.melrivel.match.livekit.common.component.audios.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.melrivel.common.entity.match.info.MatchGuardBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.audios.MatchAudiosFireData;
import com.melrivel.match.livekit.common.component.audios.iview.IMatchFireView;
import com.melrivel.match.livekit.common.component.audios.presenter.MatchFirePresenter;

import io.rong.imlib.model.UserInfo;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 房间正中间用户头像和点击UI的view
 */
public class MatchAudioItemView extends RelativeLayout implements IMatchFireView
{
    /**
     * Set to true only by makeMasterViewState and never set back to false in this class; it is
     * passed to the listener with every background or voice tap.
     */
    private boolean isMaster = false;
    /**
     * Built on first use by getUserCardInfo with the roomId current at that moment, so setRoomId
     * must run before the first fetch; a later setRoomId does not reach an existing presenter.
     */
    private MatchFirePresenter mMatchFirePresenter;
    private MatchGuardBean.AvaterBorder currentBorder = null;
    /**
     * Drives the breathing effect on mBreathView; its cancel callback, registered in initUI, puts
     * the border back to its resting scale and alpha.
     */
    private MatchAudioAnimation mGradintAnimation = new MatchAudioAnimation();
    private ImageView borderImageView, controlImageView;
    private SVGAImageView borderSvgaView;
    private RoundedImageView headImageView, mBreathView;
    private TextView nameTextView, mReportView, mCrashView;
    private LinearLayout mFireView;
    private TextView mFireTextView;
    /**
     * mAgoraUserId is the key every refresh and callback compares against with equals, so it must
     * be set by setAgoraUserId or makeMasterViewState before any of them run; calling equals on a
     * null field throws.
     */
    private String roomId, userName, userHead, mAgoraUserId;
    /**
     * May stay null; every click handler checks it before forwarding.
     */
    private MatchAudioItemViewClickLisenter iMatchAudioItemViewClickLisenter;
    private FrameLayout borderView;
    private View rootView;
    /**
     * 是否是ktv模式
     */
    private boolean isOpenKtv = false;
    /**
     * view的类型
     */
    private ViewType viewType = ViewType.NORMAL;

    /**
     * Together with isOpenKtv this decides the fire badge: it shows only for KTV views while KTV
     * is on, or for NORMAL views while KTV is off.
     */
    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    public enum ViewType {
        /**
         * 普通
         */
        NORMAL(0),
        /**
         * KTV
         */
        KTV(1);
        int value;

        ViewType(int value) {
            this.value = value;
        }
    }

    /**
     * Receives the seat's taps; the id, name and head it gets are never null because the handlers
     * substitute empty strings.
     */
    public interface MatchAudioItemViewClickLisenter {
        void onClickVoice(String agoraId, String userName, String userHead, boolean isMaster);

        void onClickBg(String agoraId, String userName, String userHead, boolean isMaster);

        void onClickSortList(String agoraId, String userName, long firePoint);

        void onReport();
    }

    public void setMatchAudioItemViewClickLisenter(MatchAudioItemViewClickLisenter matchAudioItemViewClickLisenter) {
        iMatchAudioItemViewClickLisenter = matchAudioItemViewClickLisenter;
    }

    private Context mContext;

    /**
     * Creates the presenter once and reuses it, passing this view as the target of its
     * IMatchFireView callbacks.
     */
    public MatchFirePresenter getUserCardInfo() {
        if (mMatchFirePresenter == null) {
            mMatchFirePresenter = new MatchFirePresenter(roomId, this);
        }
        return mMatchFirePresenter;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    private SVGAParser parser;
    private String playingSvgaUrl;
    /**
     * Shared by the whole item and the breath view; empty id, name or head values are replaced by
     * an empty string and stored back into the fields before onClickBg is called.
     */
    View.OnClickListener viewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (iMatchAudioItemViewClickLisenter != null) {
                if (StringUtils.isEmpty(mAgoraUserId)) {
                    mAgoraUserId = "";
                }
                if (StringUtils.isEmpty(userName)) {
                    userName = "";
                }
                if (StringUtils.isEmpty(userHead)) {
                    userHead = "";
                }

                iMatchAudioItemViewClickLisenter.onClickBg(mAgoraUserId, userName, userHead, isMaster);
            }

        }
    };

    public MatchAudioItemView(Context context) {
        super(context);
        mContext = context;
        // Inflating with this as root attaches the layout's children to this view, which initUI
        // needs before its findViewById calls can succeed.
        LayoutInflater.from(context).inflate(R.layout.match_audio_item_view, this);
        initUI();
    }

    public MatchAudioItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.match_audio_item_view, this);
        initUI();
    }

    private void initUI() {
        rootView = findViewById(R.id.root_audio_item);
        mFireView = (LinearLayout) findViewById(R.id.match_audio_fire_view);
        mFireTextView = (TextView) findViewById(R.id.match_audio_fire_text_view);
        borderView = (FrameLayout) findViewById(R.id.match_audio_border_view);
        headImageView = (RoundedImageView) findViewById(R.id.match_audio_image_view);
        borderImageView = (ImageView) findViewById(R.id.match_audio_border_image_view);
        borderSvgaView = (SVGAImageView) findViewById(R.id.match_audio_border_image_svga_view);
        controlImageView = (ImageView) findViewById(R.id.match_audio_control_view);
        nameTextView = (TextView) findViewById(R.id.match_audio_user_view);
        mBreathView = (RoundedImageView) findViewById(R.id.match_audio_breath_view);
        mReportView = (TextView) findViewById(R.id.match_report);
        mCrashView = (TextView) findViewById(R.id.match_crash_test);

        mReportView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iMatchAudioItemViewClickLisenter != null) {
                    iMatchAudioItemViewClickLisenter.onReport();
                }
            }
        });


        mBreathView.setOnClickListener(viewOnClickListener);

        // Taps on areas not consumed by a child view also reach onClickBg.
        setOnClickListener(viewOnClickListener);

        // The mic control forwards onClickVoice with the same empty-string substitution as the
        // background tap.
        controlImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iMatchAudioItemViewClickLisenter != null) {
                    if (StringUtils.isEmpty(mAgoraUserId)) {
                        mAgoraUserId = "";
                    }
                    if (StringUtils.isEmpty(userName)) {
                        userName = "";
                    }
                    if (StringUtils.isEmpty(userHead)) {
                        userHead = "";
                    }
                    iMatchAudioItemViewClickLisenter.onClickVoice(mAgoraUserId, userName, userHead, isMaster);
                }
            }
        });
        // onEnd does nothing; onCancel leaves the border at 0.9 scale and 0.85 alpha so a
        // cancelled pulse ends in a fixed resting look.
        mGradintAnimation.setGradintAnimationLisenter(new MatchAudioAnimation.MatchAudioAnimationLisenter() {
            @Override
            public void onEnd(String animationTagId) {
            }

            @Override
            public void onCancel(String animationTagId) {
                if (borderView == null) {
                    return;
                }
                borderView.setScaleX(0.9f);
                borderView.setScaleY(0.9f);
                borderView.setAlpha(0.85f);
            }
        });
        // The badge text is always digits written by refreshFireNum or "0", so parsing it as a
        // long works; for example "12" sends 12, and empty text sends 0.
        mFireView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iMatchAudioItemViewClickLisenter != null) {
                    if (!TextUtils.isEmpty(mFireTextView.getText().toString())) {
                        iMatchAudioItemViewClickLisenter.onClickSortList(mAgoraUserId, nameTextView.getText().toString(), Long.valueOf(mFireTextView.getText().toString()));
                    } else {
                        iMatchAudioItemViewClickLisenter.onClickSortList(mAgoraUserId, nameTextView.getText().toString(), 0);
                    }
                }
            }
        });
    }

    public void showReport() {
        if (mReportView != null) {
            mReportView.setVisibility(VISIBLE);
        }
    }

    /**
     * Showing re-applies the cached fire count and border for the current id instead of making the
     * badge visible directly, so refreshFireNum decides its visibility; hiding removes every part,
     * including both border views.
     */
    public void showView(boolean status) {
        if (status) {
            borderView.setVisibility(VISIBLE);
            mBreathView.setVisibility(VISIBLE);
            nameTextView.setVisibility(VISIBLE);
            refreshFireNum(mAgoraUserId);
            refreshBorder(mAgoraUserId);
        } else {
            mBreathView.setVisibility(GONE);
            borderView.setVisibility(GONE);
            nameTextView.setVisibility(GONE);
            mFireView.setVisibility(GONE);
            borderImageView.setVisibility(GONE);
            borderSvgaView.setVisibility(GONE);
        }
    }

    /**
     * 刷新ktv模式
     */
    public void refreshMasterKtvStatus(boolean isKtv) {
        AsyncBaseLogs.makeELog("设置ktv模式：" + isKtv);
        isOpenKtv = isKtv;
        if (isKtv) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headImageView.getLayoutParams();
            layoutParams.width = ScreenUtils.dip2px(BaseApplication.getInstance(), 50);
            layoutParams.height = ScreenUtils.dip2px(BaseApplication.getInstance(), 50);

            FrameLayout.LayoutParams controlLayoutParams = (FrameLayout.LayoutParams) controlImageView.getLayoutParams();
            controlLayoutParams.bottomMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 2);
            controlImageView.setLayoutParams(controlLayoutParams);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) borderImageView.getLayoutParams();
            params.width = ScreenUtils.dip2px(BaseApplication.getInstance(), 64);
            params.height = ScreenUtils.dip2px(BaseApplication.getInstance(), 64);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) borderSvgaView.getLayoutParams();
            params2.width = ScreenUtils.dip2px(BaseApplication.getInstance(), 64);
            params2.height = ScreenUtils.dip2px(BaseApplication.getInstance(), 64);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
            layoutParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headImageView.getLayoutParams();
            layoutParams.width = ScreenUtils.dip2px(BaseApplication.getInstance(), 68);
            layoutParams.height = ScreenUtils.dip2px(BaseApplication.getInstance(), 68);
            FrameLayout.LayoutParams controlLayoutParams = (FrameLayout.LayoutParams) controlImageView.getLayoutParams();
            controlLayoutParams.bottomMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 6);
            controlImageView.setLayoutParams(controlLayoutParams);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) borderImageView.getLayoutParams();
            params.width = ScreenUtils.dip2px(BaseApplication.getInstance(), 86);
            params.height = ScreenUtils.dip2px(BaseApplication.getInstance(), 86);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) borderSvgaView.getLayoutParams();
            params2.width = ScreenUtils.dip2px(BaseApplication.getInstance(), 86);
            params2.height = ScreenUtils.dip2px(BaseApplication.getInstance(), 86);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
            layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * 主播使用
     */
    public void makeMasterViewState(String agoraUserId, String userName, String userHead) {
        isMaster = true;
        mAgoraUserId = agoraUserId;
        this.userName = userName;
        this.userHead = userHead;
        nameTextView.setText(userName);
        if (!TextUtils.isEmpty(this.userHead)) {
            GlideUtils.getInstance().LoadContextBitmap(mContext, this.userHead, headImageView, R.mipmap.touxiang2, R.mipmap.touxiang2);
        }
        borderView.setBackgroundResource(R.drawable.white_corner_border_3);
        controlImageView.setVisibility(VISIBLE);
        refreshMasterKtvStatus(isOpenKtv);
        // An empty head forces a fetch even when the fire count is cached, so that the callbacks
        // can supply the missing avatar.
        if (!MatchAudiosFireData.getInstance().fireIsHas(agoraUserId) || TextUtils.isEmpty(this.userHead)) {
            getUserCardInfo().fetchDataByAgoraUserId(agoraUserId);
        } else {
            refreshFireNum(agoraUserId);
            refreshBorder(agoraUserId);
        }
    }

    /**
     * 设置外框
     */
    public void makeMasterBorder(MatchGuardBean.AvaterBorder border) {
        currentBorder = border;
        if (border != null && !TextUtils.isEmpty(border.getBorder_img_svg())) {
            borderSvgaView.setVisibility(VISIBLE);
            playAnimation(border.getBorder_img_svg());
            borderImageView.setVisibility(GONE);
            borderImageView.setImageDrawable(null);
        } else if (border != null && !TextUtils.isEmpty(border.getBorder_img())) {
            borderImageView.setVisibility(VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(mContext, border.getBorder_img(), borderImageView, 0, 0);
            borderSvgaView.setVisibility(GONE);
            borderSvgaView.stopAnimation();
        } else {
            borderSvgaView.setVisibility(GONE);
            borderSvgaView.stopAnimation();
            borderImageView.setVisibility(GONE);
            borderImageView.setImageDrawable(null);
        }
    }

    /**
     * Only the label and avatar change; mAgoraUserId and the cached border are kept.
     */
    public void makeMaterDefaultState() {
        nameTextView.setText("已离开");
        headImageView.setImageResource(R.mipmap.touxiang2);
    }

    /**
     * The badge is reset to hidden and "0" first, so the previous occupant's count never shows
     * while the new data loads.
     */
    public void setAgoraUserId(String agoraUserId) {
        mAgoraUserId = agoraUserId;
        mFireView.setVisibility(GONE);
        mFireTextView.setText("0");
        UserInfo userInfo = IMUserCacheManager.getUserInfoFromCache(agoraUserId);
        if (!MatchAudiosFireData.getInstance().fireIsHas(agoraUserId)) {
            getUserCardInfo().fetchVoiceRoomGiftSort(agoraUserId);
        }
        if (userInfo != null) {
            String mName = userInfo.getName();
            // Name and head come from the IM user cache when it has an entry, so the seat draws at
            // once without waiting for the presenter.
            String mHead = userInfo.getPortraitUri().toString();
            setUserName(mName);
            setUserHead(mHead);
            // Ids containing "girl_", such as "girl_123", need both fire and border data; other
            // ids only check whether a border is cached.
            if (agoraUserId.contains("girl_")) {
                if (!MatchAudiosFireData.getInstance().fireIsHas(agoraUserId)) {
                    getUserCardInfo().fetchDataByAgoraUserId(agoraUserId);
                } else {
                    refreshFireNum(agoraUserId);
                    refreshBorder(agoraUserId);
                }
            } else {
                if (!MatchAudiosFireData.getInstance().borderIsHas(agoraUserId)) {
                    getUserCardInfo().fetchDataByAgoraUserId(agoraUserId);
                } else {
                    refreshBorder(agoraUserId);
                }
            }
        } else {
            if (agoraUserId.contains("girl_")) {
                if (!MatchAudiosFireData.getInstance().fireIsHas(agoraUserId)) {
                    getUserCardInfo().fetchDataByAgoraUserId(agoraUserId);
                } else {
                    refreshFireNum(agoraUserId);
                    refreshBorder(agoraUserId);
                }
            } else {
                // With no cached user info, a non-"girl_" id always fetches, because name and head
                // are also missing.
                getUserCardInfo().fetchDataByAgoraUserId(agoraUserId);
            }
        }
    }

    /**
     * 设置座位上的用户昵称
     */
    private void setUserName(String userName) {
        this.userName = userName;
        nameTextView.setText(userName);
    }

    /**
     * 设置座位上的用户头像
     */
    private void setUserHead(String userHead) {
        // touxiang2 serves as both the placeholder and the error image, so a bad URL still leaves
        // a default avatar.
        this.userHead = userHead;
        GlideUtils.getInstance().LoadContextBitmap(mContext, userHead, headImageView, R.mipmap.touxiang2, R.mipmap.touxiang2);
    }

    /**
     * 隐藏控制自己麦克风或者闭麦的UI
     */
    public void hiddenVoice() {
        controlImageView.setVisibility(GONE);
    }

    /**
     * 设置麦克风开关的图片
     */
    public void setMute(boolean status) {
        if (status) {
            controlImageView.setImageResource(R.mipmap.icon_a_colse);
        } else {
            controlImageView.setImageResource(R.mipmap.icon_a_open);
        }
    }

    /**
     * 启动唱歌的动画效果
     */
    public void startAnimation(String tagId) {
        if (mGradintAnimation != null && mGradintAnimation.isStopAnimation()) {
            mGradintAnimation.startAnimation(mBreathView, mAgoraUserId);
        }
    }

    /**
     * 停止动画
     */
    private void stopAnimaiton() {
        mGradintAnimation.stopAnimation();
    }

    /**
     * The IM cache is updated for any non-empty id, even another seat's, but the name and head are
     * redrawn only when the id belongs to this seat.
     */
    @Override
    public void onRefreshFireData(String toAgoraId, String name, String headImg, int sortId) {
        if (StringUtils.isNotEmpty(toAgoraId)) {
            IMUserCacheManager.refreshImUserInfoCache(toAgoraId,name,headImg);
        }
        if (mAgoraUserId.equals(toAgoraId)) {
            setUserName(name);
            setUserHead(headImg);
        }
    }

    @Override
    public void onRefreshGirlData(String toAgoraId, String name, String headImg) {
        if (StringUtils.isNotEmpty(toAgoraId)) {
            IMUserCacheManager.refreshImUserInfoCache(toAgoraId,name,headImg);
        }
        if (mAgoraUserId.equals(toAgoraId)) {
            setUserName(name);
            setUserHead(headImg);
        }
    }

    /**
     * The first rank saved for an id is kept, so later calls for a cached id only redraw from the
     * cache.
     */
    @Override
    public void onRefreshGuardData(String toAgoraId, int sortId) {
        AsyncBaseLogs.makeELog(getClass(), "onRefreshGuardData:" + toAgoraId + "==" + sortId);
        if (!MatchAudiosFireData.getInstance().fireIsHas(toAgoraId)) {
            MatchAudiosFireData.getInstance().saveFirstFire(toAgoraId, sortId);
        }
        refreshFireNum(toAgoraId);
    }

    @Override
    public void onRefreshBorderData(String toAgoraId, MatchGuardBean.AvaterBorder border) {
        // The border is cached only for the current user and only when non-null, then the seat
        // draws whatever is cached for that user.
        if (mAgoraUserId.equals(toAgoraId)) {
            if (border != null) {
                MatchAudiosFireData.getInstance().saveBorder(toAgoraId, border);
            }
        }
        refreshBorder(toAgoraId);
    }

    /**
     * Ids of other seats are ignored; a null cached border goes to makeMasterBorder's last branch
     * and hides both border views.
     */
    public void refreshBorder(String toAgoraId) {
        if (mAgoraUserId.equals(toAgoraId)) {
            makeMasterBorder(MatchAudiosFireData.getInstance().getUserBorder(toAgoraId));
        }
    }

    /**
     * With sortId 3, KTV off and a NORMAL view, the badge shows "3"; with KTV on and a NORMAL view
     * it is hidden but still holds "3"; with 0 it is hidden and reset to "0".
     */
    public void refreshFireNum(String toAgoraId) {
        if (mAgoraUserId.equals(toAgoraId)) {
            int sortId = MatchAudiosFireData.getInstance().getFireNum(toAgoraId);
            AsyncBaseLogs.makeELog(getClass(), "refreshFireNum:" + toAgoraId + "==" + sortId);
            if (sortId > 0) {
                if (isOpenKtv && viewType == ViewType.KTV) {
                    mFireView.setVisibility(VISIBLE);
                } else if (!isOpenKtv && viewType == ViewType.NORMAL) {
                    mFireView.setVisibility(VISIBLE);
                } else {
                    mFireView.setVisibility(GONE);
                }
                mFireTextView.setText(sortId + "");
            } else {
                mFireView.setVisibility(GONE);
                mFireTextView.setText("0");
            }
        }
    }

    //svga播放头框资源包
    private void playAnimation(String urls) {
        if (parser == null) {
            parser = new SVGAParser(mContext);
        }
        // While an SVGA frame is playing, the same URL is ignored and the current animation keeps
        // running. A different URL stops it and loads the new one.
        if (borderSvgaView.isAnimating()) {
            if (urls.equals(playingSvgaUrl)) {
                AsyncBaseLogs.makeELog("svga正在播放");
                return;
            }
            borderSvgaView.stopAnimation();
        }
        // The URL is recorded before decoding finishes, so a second call while the first is still
        // loading (not yet animating) starts another decode.
        playingSvgaUrl = urls;
        try {
            URL url = new URL(urls);
            parser.decodeFromURLNoR(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // The decoded animation is wrapped in a drawable and starts playing as soon as
                    // it is ready.
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    borderSvgaView.setImageDrawable(drawable);
                    borderSvgaView.startAnimation();
                }

                @Override
                public void onError(Exception e) {
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

}
