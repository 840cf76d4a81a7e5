/*
 * Builds the in-call overlay for a one-to-one video session. It inflates one layout, binds the
 * large and small preview panes, the two top info areas, two bottom control bars and a chat list,
 * and picks the bottom bar from the stored user type. Taps on the registered buttons go through
 * one onClick switch to a single SingleVideoViewLisenter, so the hosting screen performs the call
 * actions and this view mainly renders the state it is given. Callers push state in through
 * setters such as name, avatar, focus, price, lottery and flagged-video info, and they append chat
 * rows through addChannelMsg, whose list is shared with the adapter. A looping, muted video can
 * temporarily replace the large preview.
 */
package com.melrivel.callkit.module.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.common.WrapContentLinearLayoutManager;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.android.baselibrary.widget.video.FullScreenVideoView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.video.adapter.SingleProChatAdapter;
import com.melrivel.callkit.module.video.preview.SingleVideoBigView;
import com.melrivel.callkit.module.video.preview.SingleVideoSmallView;
import com.melrivel.callkit.module.video.provider.ISingleProMessageProvider;
import com.melrivel.callkit.module.video.recharge.SingleVideoRechargeView;
import com.melrivel.callkit.page.videopro.util.SingleProUtils;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.common.AppCommon;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;
import com.melrivel.callkit.cmd.SingleProMessageType;

/**
 * Acts as the click listener for most of its own buttons and as the recharge view's listener, so
 * the recharge view's go and close events come back through this class.
 */
public class SingleProVideoView extends FrameLayout implements View.OnClickListener, SingleVideoRechargeView.SingleVideoRechargeViewLisenter {

    private RecyclerView mRecyclerView;

    //聊天相关
    private SingleProChatAdapter mSingleChatAdapter;
    private LinearLayout mChatScreenView;
    private LinearLayout mSpeechLayout;
    private LinearLayout mSpeechView;
    private TextView mSpeechTextView;

    //背景ROOT
    private LinearLayout mProVideoRoot;
    private View mProTitleView;
    private LinearLayout mProTopView;
    private RelativeLayout mOtherRootView;

    private TextView priceView;

    //已经关注
    private boolean callIsfocus = true;
    /**
     * The adapter receives this same list instance in initRecycleView, so adding to it and then
     * notifying the adapter is how chat rows appear. Field initializers run before the constructor
     * body, so the list already exists when initRecycleView uses it.
     */
    private List<CallMsgCmdBean> videoMsgBeanList = new ArrayList<>();

    //活动充值
    private boolean isRechargeShow;
    /**
     * Created once in the constructor and reused. isRechargeShow records whether it is currently
     * attached to rechargeContentView.
     */
    private SingleVideoRechargeView mRechargeView;
    private RelativeLayout rechargeContentView;

    //基本
    private TextView randomTextView;
    private TextView free_text_view;
    private TextView giftTextView;

    //顶部女主
    private AsyncImageView videoHeadImageView;
    private TextView videoHeadTextView;
    private RelativeLayout call_focus_btn;
    private TextView call_focus_text_view;

    //顶部用户
    private RelativeLayout call_city_back;
    private TextView call_city_text_view;
    private LinearLayout userInfoView;
    private AsyncImageView userHeadView;
    private TextView userNameView;
    private RelativeLayout user_call_focus_btn;
    private TextView user_call_focus_text_view;

    /**
     * Holds only the first non-null URI accepted by setImageUri, because later calls are skipped
     * once isLoadImgUri is set.
     */
    private String imageUri = "";//对方头像

    //底部
    private RelativeLayout video_bottom_view_girl;
    private RelativeLayout video_bottom_view_user;

    private ImageView user_more_btn;
    private ImageView video_user_close;
    private ImageView video_user_liwu;
    private SVGAImageView video_user_turn;

    private ImageView user_change_btn;
    private RelativeLayout single_user_chat_btn;
    private ImageView video_open_btn;
    private ImageView video_left_btn;    //更多
    private ImageView video_center_btn;
    private ImageView video_right_btn;

    //主播
    private ImageView girl_change_btn;
    private RelativeLayout single_girl_chat_btn;
    private ImageView video_girl_liwu;
    private SVGAImageView video_girl_turn;
    private ImageView video_girl_open_btn;

    /**
     * Id of the user whose flagged video is currently overlaid. It is appended to the report route
     * and reset when updateSexyInfo hides the overlays.
     */
    private String sexyUserId;
    private LinearLayout mLSexyView;
    private TextView mLShowSexyView;
    private TextView mLReportSexyView;

    private LinearLayout mSSexyView;
    private TextView mSShowSexyView;
    private TextView mSReportSexyView;

    private SingleVideoBigView mLPreView;
    private FullScreenVideoView mLVideoView;
    private SingleVideoSmallView mSPreView;

    private TextView rcVoipCallRemindInfoTextView;

    private SingleVideoViewLisenter iSingleVideoViewLisenter;
    private SingleVideoPlayListener iSingleVideoPlayListener;

    private Context mContext;
    private SVGAParser parser;

    private boolean isInitPlay = false;

    public SingleProVideoView(Context context) {
        super(context);
        mContext = context;

        // Inflating with this as the root attaches the layout's children directly to this
        // FrameLayout. That is why every findViewById call below resolves, and why this must come
        // first.
        LayoutInflater.from(context).inflate(R.layout.single_pro_video_view, this);

        // Runs before the other lookups. It needs the inflated layout and mContext, both of which
        // are set above.
        initRecycleView();
        mChatScreenView = findViewById(R.id.single_chat_screen_view);
        mSpeechLayout = findViewById(R.id.ll_speech_view);
        mSpeechView = findViewById(R.id.ll_speech_view);
        mSpeechTextView = findViewById(R.id.tv_speech_text);

        mProVideoRoot = findViewById(R.id.single_pro_video_root);
        mProTitleView = findViewById(R.id.single_pro_video_title);
        mProTopView = findViewById(R.id.video_pro_top);
        mOtherRootView = findViewById(R.id.other_root_view);

        priceView = findViewById(R.id.single_video_price_view);

        // The recharge view is built here but only attached when showRechargeTip is called.
        isRechargeShow = false;
        mRechargeView = new SingleVideoRechargeView(context);
        mRechargeView.setSingleVideoRechargeViewLisenter(this);
        rechargeContentView = findViewById(R.id.recharge_content_view);

        randomTextView = findViewById(R.id.random_text_view);
        free_text_view = findViewById(R.id.free_text_view);
        giftTextView = findViewById(R.id.gift_text_view);
        videoHeadImageView = findViewById(R.id.video_head_image);
        videoHeadTextView = findViewById(R.id.video_text_view);
        call_focus_btn = findViewById(R.id.call_focus_btn);
        call_focus_text_view = findViewById(R.id.call_focus_text_view);
        call_city_back = findViewById(R.id.call_city_back);
        call_city_text_view = findViewById(R.id.call_city_text_view);
        userInfoView = findViewById(R.id.video_user_text_view_back);
        userHeadView = findViewById(R.id.video_user_head_image);
        userNameView = findViewById(R.id.video_user_text_view);
        user_call_focus_btn = findViewById(R.id.call_user_focus_btn);
        user_call_focus_text_view = findViewById(R.id.call_user_focus_text_view);
        video_bottom_view_girl = findViewById(R.id.video_bottom_view_girl);
        video_bottom_view_user = findViewById(R.id.video_bottom_view_user);
        // MARK_USER gets the girl control bar; every other user type gets the user control bar.
        // The hidden bar's buttons still get click listeners below.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            video_bottom_view_girl.setVisibility(VISIBLE);
            video_bottom_view_user.setVisibility(GONE);
        } else {
            video_bottom_view_girl.setVisibility(GONE);
            video_bottom_view_user.setVisibility(VISIBLE);
        }

        user_more_btn = findViewById(R.id.user_more_btn);
        video_user_close = findViewById(R.id.video_user_close);
        video_user_liwu = findViewById(R.id.video_user_liwu);
        video_user_turn = findViewById(R.id.video_user_turn);
        user_change_btn = findViewById(R.id.user_change_btn);
        single_user_chat_btn = findViewById(R.id.single_user_chat_btn);
        video_open_btn = findViewById(R.id.user_video_open_btn);
        video_left_btn = findViewById(R.id.video_left_btn);
        video_center_btn = findViewById(R.id.video_center_btn);
        video_right_btn = findViewById(R.id.video_right_btn);

        girl_change_btn = findViewById(R.id.girl_change_btn);
        single_girl_chat_btn = findViewById(R.id.single_girl_chat_btn);
        video_girl_liwu = findViewById(R.id.video_girl_liwu);
        video_girl_turn = findViewById(R.id.video_girl_turn);
        video_girl_open_btn = findViewById(R.id.girl_video_open_btn);

        mLSexyView = findViewById(R.id.ll_voip_call_large_sexy);
        mLShowSexyView = findViewById(R.id.sexy_large_show_view);
        mLReportSexyView = findViewById(R.id.sexy_large_report_view);

        mSSexyView = findViewById(R.id.ll_voip_call_small_sexy);
        mSShowSexyView = findViewById(R.id.sexy_small_show_view);
        mSReportSexyView = findViewById(R.id.sexy_small_report_view);

        user_change_btn.setVisibility(View.GONE);
        girl_change_btn.setVisibility(View.GONE);

        user_change_btn.setOnClickListener(this);
        girl_change_btn.setOnClickListener(this);
        video_user_close.setOnClickListener(this);
        video_user_liwu.setOnClickListener(this);
        video_user_turn.setOnClickListener(this);
        video_left_btn.setOnClickListener(this);
        video_center_btn.setOnClickListener(this);
        video_right_btn.setOnClickListener(this);
        video_open_btn.setOnClickListener(this);
        single_user_chat_btn.setOnClickListener(this);
        single_girl_chat_btn.setOnClickListener(this);
        video_girl_liwu.setOnClickListener(this);
        video_girl_turn.setOnClickListener(this);
        call_focus_btn.setOnClickListener(this);
        user_call_focus_btn.setOnClickListener(this);
        video_girl_open_btn.setOnClickListener(this);

        mLPreView = findViewById(R.id.rc_voip_call_large_preview);
        // Both preview panes receive the same placeholder background, icon and style values.
        mLPreView.setDefaultStyle(
                R.drawable.bg_single_pro_default,
                R.mipmap.icon_pro_pre_l,
                1308622847,
                14, 10);
        mLVideoView = findViewById(R.id.rc_voip_call_large_video);
        mSPreView = findViewById(R.id.rc_voip_call_small_preview);
        mSPreView.setDefaultStyle(
                R.drawable.bg_single_pro_default,
                R.mipmap.icon_pro_pre_l,
                1308622847,
                14, 10);

        rcVoipCallRemindInfoTextView = findViewById(R.id.rc_video_call_remind_info);

        // This button gets its own listener instead of this. It reports its window position and
        // measured size so the host can anchor a popup next to it, and it has no fast-repeat
        // guard, unlike video_left_btn.
        user_more_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                v.getLocationInWindow(location);
                if (iSingleVideoViewLisenter != null) {
                    iSingleVideoViewLisenter.onVideoClickPopMore(location[0], location[1], v.getMeasuredWidth(), v.getMeasuredHeight());
                }
            }
        });

        // On big screens, the video root height comes from getBigVideoHeight and the top strip is
        // made 40dp taller than that. The casts require both views to sit in a RelativeLayout
        // parent, or they throw ClassCastException.
        if (SingleProUtils.isBigScreen(getContext())) {
            RelativeLayout.LayoutParams topContentViewLayoutParams = (RelativeLayout.LayoutParams) mProVideoRoot.getLayoutParams();
            topContentViewLayoutParams.height = SingleProUtils.getBigVideoHeight(getContext());
            mProVideoRoot.setLayoutParams(topContentViewLayoutParams);

            RelativeLayout.LayoutParams topViewLayoutParams = (RelativeLayout.LayoutParams) mProTopView.getLayoutParams();
            topViewLayoutParams.height = SingleProUtils.getBigVideoHeight(getContext()) + ScreenUtils.dip2px(getContext(), 40);
            mProTopView.setLayoutParams(topViewLayoutParams);
        }

        mLShowSexyView.setOnClickListener(this);
        mLReportSexyView.setOnClickListener(this);

        mSShowSexyView.setOnClickListener(this);
        mSReportSexyView.setOnClickListener(this);

        if (parser ==null){
            parser = new SVGAParser(mContext);
        }
        // Decodes the bundled bottom_turn.svga asynchronously. On success, the animation goes to
        // the user bar's turn button for NOMAL_USER and to the girl bar's turn button for any
        // other type. Decode errors are ignored, which leaves the button without an animation.
        parser.decodeFromAssets("bottom_turn.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if( UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    video_user_turn.setVideoItem(videoItem);
                    video_user_turn.startAnimation();
                }else {
                    video_girl_turn.setVideoItem(videoItem);
                    video_girl_turn.startAnimation();
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    public void setSingleVideoViewLisenter(SingleVideoViewLisenter singleVideoViewLisenter) {
        iSingleVideoViewLisenter = singleVideoViewLisenter;
    }

    public void setSingleVideoPlayListener(SingleVideoPlayListener singleVideoPlayListener) {
        iSingleVideoPlayListener = singleVideoPlayListener;
    }

    private boolean isMaster = false;

    /**
     * Chooses which of the two focus buttons setFocus updates.
     */
    public void setMaster(boolean master) {
        isMaster = master;
    }

    public TextView getRcVoipCallRemindInfoTextView() {
        return rcVoipCallRemindInfoTextView;
    }

    public SingleVideoBigView getLPreView() {
        return mLPreView;
    }

    public SingleVideoSmallView getSPreView() {
        return mSPreView;
    }

    public TextView getGiftTextView() {
        return giftTextView;
    }

    /**
     * Defaults to true. Together with the user type, it decides whether the peer is shown in the
     * top head area or in the user info area. The local user goes in the other slot.
     */
    private boolean isGirlRoomMaster = true;

    public boolean isGirlRoomMaster() {
        return isGirlRoomMaster;
    }

    public void setGirlRoomMaster(boolean girlRoomMaster) {
        isGirlRoomMaster = girlRoomMaster;
    }

    /**
     * Sets the open or closed camera icon only on the open button of the bar that matches the
     * current user type.
     */
    public void updateVideoStatus(boolean isVideoStatus) {
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if (isVideoStatus) {
                video_open_btn.setImageResource(R.mipmap.ic_single_video_open);
            } else {
                video_open_btn.setImageResource(R.mipmap.ic_single_video_close);
            }
        } else {
            if (isVideoStatus) {
                video_girl_open_btn.setImageResource(R.mipmap.ic_single_video_open);
            } else {
                video_girl_open_btn.setImageResource(R.mipmap.ic_single_video_close);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Both video_user_close and video_center_btn lead to the same
        // hang-up callback.
        int i = v.getId();
        if (i == R.id.video_user_close) {
            if (iSingleVideoViewLisenter != null) {
                iSingleVideoViewLisenter.onVideoSingleOnHangup();
            }
        } else if (i == R.id.video_center_btn) {
            //挂断
            if (iSingleVideoViewLisenter != null) {
                iSingleVideoViewLisenter.onVideoSingleOnHangup();
            }
        } else if (i == R.id.video_user_liwu) {
            iSingleVideoViewLisenter.onVideoSingleShowGift();
        } else if (i == R.id.video_girl_liwu) {
            iSingleVideoViewLisenter.onVideoSingleShowGift();
        } else if (i == R.id.video_user_turn) {
            iSingleVideoViewLisenter.onVideoSingleShowTurn();
        } else if (i == R.id.video_girl_turn) {
            iSingleVideoViewLisenter.onVideoSingleShowTurn();
        } else if (i == R.id.video_right_btn) {
            // Taps that AppCommon.isFastDoubleNewClick reports as a fast repeat for this id within
            // the given window are dropped. The skin and more buttons use 200, and the camera
            // switch buttons use the longer 800.
            if (!AppCommon.isFastDoubleNewClick(v.getId(), 200)) {
                // Type 1 marks this button as the entry point. openLvjing sends type 2 to the same
                // callback.
                iSingleVideoViewLisenter.onVideoOpenSkin(1);
            }
        } else if (i == R.id.video_left_btn) {
            if (!AppCommon.isFastDoubleNewClick(v.getId(), 200)) {
                int[] location = new int[2];
                v.getLocationInWindow(location);
                if (iSingleVideoViewLisenter != null) {
                    iSingleVideoViewLisenter.onVideoClickPopMore(location[0], location[1], v.getMeasuredWidth(), v.getMeasuredHeight());
                }
            }
        } else if (i == R.id.user_change_btn) {
            if (!AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                if (iSingleVideoViewLisenter != null) {
                    iSingleVideoViewLisenter.onVideoUserChangeCamera();
                }
            }
        } else if (i == R.id.girl_change_btn) {
            if (!AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                if (iSingleVideoViewLisenter != null) {
                    iSingleVideoViewLisenter.onVideoUserChangeCamera();
                }
            }
        } else if (i == R.id.single_user_chat_btn) {
            if (iSingleVideoViewLisenter != null) {
                iSingleVideoViewLisenter.onVideoVideoChat();
            }
        } else if (i == R.id.single_girl_chat_btn) {
            if (iSingleVideoViewLisenter != null) {
                iSingleVideoViewLisenter.onVideoVideoChat();
            }
        }  else if (i == R.id.call_focus_btn) {
            AsyncBaseLogs.makeELog("点击关注");
            if (iSingleVideoViewLisenter != null) {
                // Passes the focus state last given to setFocus, which is true until setFocus is
                // first called, so the host can choose between follow and unfollow.
                iSingleVideoViewLisenter.onVideoMakeFocus(callIsfocus);
            }
        } else if (i == R.id.call_user_focus_btn) {
            AsyncBaseLogs.makeELog("点击关注");
            if (iSingleVideoViewLisenter != null) {
                iSingleVideoViewLisenter.onVideoMakeFocus(callIsfocus);
            }
        } else if (i == R.id.user_video_open_btn) {
            if (iSingleVideoViewLisenter != null) {
                iSingleVideoViewLisenter.onVideoUserOpenOrClose();
            }
        } else if (i == R.id.girl_video_open_btn) {
            if (iSingleVideoViewLisenter != null) {
                iSingleVideoViewLisenter.onVideoUserOpenOrClose();
            }
        } else if (i == R.id.sexy_large_show_view) {
            // Hides the large pane's overlay and also clears the flagged state on both preview
            // panes.
            mLSexyView.setVisibility(View.GONE);
            clearSexyView();
        } else if (i == R.id.sexy_large_report_view) {
            // Opens the comment route with sexyUserId appended as the targetId query value,
            // without encoding.
            RouterUtil.openActivityByRouter(mContext, "duochat://comment/index_activity?targetId=" + sexyUserId);
        } else if (i == R.id.sexy_small_show_view) {
            mSSexyView.setVisibility(View.GONE);
            clearSexyView();
        } else if (i == R.id.sexy_small_report_view) {
            RouterUtil.openActivityByRouter(mContext, "duochat://comment/index_activity?targetId=" + sexyUserId);
        }
    }

    /**
     * Null names are ignored. When the girl is room master, a NOMAL_USER sees the peer's name in
     * the top head text. Other types see it in the user info row, and the mapping flips when she
     * is not master.
     */
    public void setUserName(String text) {
        if (text != null) {
            if (isGirlRoomMaster) {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    videoHeadTextView.setText(text);
                } else {
                    userNameView.setText(text);
                }
            } else {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    userNameView.setText(text);
                } else {
                    videoHeadTextView.setText(text);
                }
            }
        }
    }

    /**
     * Only the first non-null URI is applied. isLoadImgUri then stays true, so later URIs are
     * ignored unless a caller resets the public flag. The slot mapping matches setUserName.
     */
    public void setImageUri(String imageUri) {
        if (imageUri != null) {
            if (!isLoadImgUri) {
                this.imageUri = imageUri;
                isLoadImgUri = true;
                if (isGirlRoomMaster) {
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        videoHeadImageView.setResource(imageUri, R.drawable.rc_default_portrait);
                    } else {
                        userHeadView.setResource(imageUri, R.drawable.rc_default_portrait);
                    }
                } else {
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        userHeadView.setResource(imageUri, R.drawable.rc_default_portrait);
                    } else {
                        videoHeadImageView.setResource(imageUri, R.drawable.rc_default_portrait);
                    }
                }
            }
        }
    }

    public String getImageUri() {
        return imageUri;
    }

    /**
     * Public so a caller can read it or reset it. While it is true, setImageUri does nothing.
     */
    public boolean isLoadImgUri = false;//用户是否加载了图片
    /**
     * Mirrors setUserName and setImageUri by filling the slot opposite the peer with the stored
     * avatar and nickname of the local user. userInfoView is made visible only when that slot is
     * the user info row.
     */
    public void showMineInfo() {
        if (isGirlRoomMaster) {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                userHeadView.setResource(UserStorage.getInstance().getHeaderImg(), R.drawable.rc_default_portrait);
                userNameView.setText(UserStorage.getInstance().getNickName());
                userInfoView.setVisibility(VISIBLE);
            } else {
                videoHeadImageView.setResource(UserStorage.getInstance().getHeaderImg(), R.drawable.rc_default_portrait);
                videoHeadTextView.setText(UserStorage.getInstance().getNickName());
            }
        } else {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                videoHeadImageView.setResource(UserStorage.getInstance().getHeaderImg(), R.drawable.rc_default_portrait);
                videoHeadTextView.setText(UserStorage.getInstance().getNickName());
            } else {
                userHeadView.setResource(UserStorage.getInstance().getHeaderImg(), R.drawable.rc_default_portrait);
                userNameView.setText(UserStorage.getInstance().getNickName());
                userInfoView.setVisibility(VISIBLE);
            }
        }
    }

    public void setCityText(String cityText) {
        call_city_text_view.setText(cityText);
    }

    /**
     * Stores the state first, so a later focus tap reports it. It then updates only the button
     * chosen by isMaster.
     */
    public void setFocus(boolean isFocus) {
        callIsfocus = isFocus;

        if (isMaster) {
            //女主关注用户
            setFocusByGirl(isFocus);
        } else {
            //用户关注女主
            setFocusByUser(isFocus);
        }
    }

    /**
     * Always makes the button visible. A followed state is shown at 0.6 alpha with the followed
     * label, and an unfollowed state at full opacity with the follow label.
     */
    private void setFocusByUser(boolean isFocus) {
        call_focus_btn.setVisibility(VISIBLE);
        if (isFocus) {
            call_focus_btn.setAlpha(0.6f);
            call_focus_text_view.setAlpha(0.6f);
            call_focus_text_view.setText("已关注");
        } else {
            call_focus_btn.setAlpha(1.0f);
            call_focus_text_view.setAlpha(1.0f);
            call_focus_text_view.setText("关注");
        }
    }

    /**
     * Same rendering as setFocusByUser, applied to the button in the user info row.
     */
    private void setFocusByGirl(boolean isFocus) {
        user_call_focus_btn.setVisibility(VISIBLE);
        if (isFocus) {
            user_call_focus_btn.setAlpha(0.6f);
            user_call_focus_text_view.setAlpha(0.6f);
            user_call_focus_text_view.setText("已关注");
        } else {
            user_call_focus_btn.setAlpha(1.0f);
            user_call_focus_text_view.setAlpha(1.0f);
            user_call_focus_text_view.setText("关注");
        }
    }

    public void showRandomTag(boolean isRandomTag) {
        if (isRandomTag) {
            randomTextView.setVisibility(GONE);
        } else {
            randomTextView.setVisibility(GONE);
        }
    }

    public void showFreeTag(boolean isFreeTag) {
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if (isFreeTag) {
                free_text_view.setVisibility(GONE);
            } else {
                free_text_view.setVisibility(GONE);
            }
        }
    }

    /**
     * The flag stops the same child from being added twice. Adding a view that already has a
     * parent throws IllegalStateException.
     */
    public void showRechargeTip() {
        if (!isRechargeShow) {
            isRechargeShow = true;
            rechargeContentView.addView(mRechargeView);
        }
    }

    private void onClickScreen() {
        mSPreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppCommon.isFastDoubleNewClick(v.getId(), 300)) {
                } else {
                    SurfaceView s_surfaceView = mSPreView.adapterVideoView();
                    SurfaceView b_surfaceView = mLPreView.adapterVideoView();
                    String s_user_id = mSPreView.getAgoraUserId();
                    String b_user_id = mLPreView.getAgoraUserId();
                    boolean s_isOpen = mSPreView.isIsOpen();
                    boolean b_isOpen = mLPreView.isIsOpen();

                    mLPreView.removeVideoView();
                    mSPreView.removeVideoView();
                    if (s_surfaceView != null) {
                        s_surfaceView.setZOrderOnTop(false);
                        s_surfaceView.setZOrderMediaOverlay(false);
                        mLPreView.addVideoView(s_surfaceView, s_user_id);
                    }
                    mLPreView.changeOpenOrClose(s_isOpen, s_user_id);
                    if (b_surfaceView != null) {
                        b_surfaceView.setZOrderOnTop(false);
                        b_surfaceView.setZOrderMediaOverlay(false);
                        mSPreView.addVideoView(b_surfaceView, b_user_id);
                    }
                    mSPreView.changeOpenOrClose(b_isOpen, b_user_id);

                }

            }
        });
    }

    /**
     * Vertical list backed by videoMsgBeanList. The adapter's user-card click and long-click
     * callbacks do nothing here.
     */
    private void initRecycleView() {
        mRecyclerView = findViewById(R.id.single_chat_recycle_view);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mSingleChatAdapter = new SingleProChatAdapter(getContext(), videoMsgBeanList, new ISingleProMessageProvider() {
            @Override
            public void onClickUserCardInfo(CallMsgCmdBean callMsgCmdBean) {
            }

            @Override
            public void onLongClickUserCardInfo(CallMsgCmdBean callMsgCmdBean) {
            }
        });
        mRecyclerView.setAdapter(mSingleChatAdapter);
    }

    public SingleProChatAdapter getSingleChatAdapter() {
        return mSingleChatAdapter;
    }

    /**
     * Casts mContext to Activity, so this view must be built with an Activity context or a
     * ClassCastException follows. The header is inflated against the list's parent for layout
     * params but not attached, because the adapter adds it itself.
     */
    public void addChatHeader() {
        View topView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.single_pro_chat_top_layout, (ViewGroup) mRecyclerView.getParent(), false);
        TextView pairTipTextView = topView.findViewById(R.id.pair_tip_text_view);
        SpannableString pairSelectVideoTipStr = new SpannableString("       " + "相亲小助手：" + "欢迎进入视频聊，连麦时房间将变成隐私状态，其他人看不到。官方对直播内容进行24小时巡查，严厉打击违法行为。");
        // The text starts with 7 spaces followed by a 6-character label, so 7 + 6 = 13: the first
        // span colors the padding and label. The second span colors the next 40 characters, from
        // 13 to 53.
        pairSelectVideoTipStr.setSpan(new ForegroundColorSpan(Color.parseColor("#66E8EF")), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pairSelectVideoTipStr.setSpan(new ForegroundColorSpan(Color.parseColor("#71EBF1")), 13, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pairTipTextView.setText(pairSelectVideoTipStr);
        mSingleChatAdapter.addHeaderView(topView);
    }

    /**
     * Null or empty names add nothing. Otherwise the name travels as the message of a link-type
     * bean through the normal append path.
     */
    public void addJoinMessage(final String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        CallMsgCmdBean callMsgCmdBean = new CallMsgCmdBean();
        callMsgCmdBean.setType(SingleProMessageType.SINGLE_PRO_LINK_MESSAGE);
        callMsgCmdBean.setMessage(name);
        addChannelMsg(callMsgCmdBean);
    }

    /**
     * Appends, refreshes the whole adapter and jumps to the adapter's last position so the newest
     * row is visible.
     */
    public void addChannelMsg(CallMsgCmdBean tempObj) {
        videoMsgBeanList.add(tempObj);
        mSingleChatAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(mSingleChatAdapter.getItemCount() - 1);
    }

    public void addSpeechMsg(String speechText) {
        String hintMs = "说出口令\"" + speechText + "\"可得到礼物";
        SpannableStringBuilder style = new SpannableStringBuilder(hintMs);
        // Bolds the first match of speechText inside the hint. For "abc", the prefix before it is
        // 4 characters plus a quote, so the bold span covers indices 5 to 8.
        style.setSpan(new StyleSpan(Typeface.BOLD), hintMs.indexOf(speechText), hintMs.indexOf(speechText) + speechText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpeechTextView.setText(style);
        // LinkMovementMethod lets clickable spans receive taps. The long-click listener returns
        // true, which consumes long presses so the TextView's default long-press handling does not
        // run.
        mSpeechTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mSpeechTextView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mSpeechView.setVisibility(View.VISIBLE);
        // Tapping the banner dismisses it. hiddenSpeechView does the same from code.
        mSpeechView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSpeechView.setVisibility(View.GONE);
            }
        });
        // Scrolls the chat list to its last position after the banner appears.
        mRecyclerView.scrollToPosition(mSingleChatAdapter.getItemCount() - 1);
    }

    public void hiddenSpeechView() {
        if (mSpeechView != null) {
            mSpeechView.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards the flag to both panes first. When showing, the overlay appears only on a pane
     * whose getAgoraUserId equals userId, so userId must be non-null in that case. When hiding,
     * both overlays are closed and the stored id is cleared.
     */
    public void updateSexyInfo(String userId, boolean isShow) {
        if (mLPreView != null)
            mLPreView.setShowSexyView(userId, isShow);
        if (mSPreView != null)
            mSPreView.setShowSexyView(userId, isShow);
        if (isShow) {
            sexyUserId = userId;
            if (userId.equals(mLPreView.getAgoraUserId()))
                mLSexyView.setVisibility(View.VISIBLE);
            if (userId.equals(mSPreView.getAgoraUserId()))
                mSSexyView.setVisibility(View.VISIBLE);
        } else {
            sexyUserId = "";
            mLSexyView.setVisibility(View.GONE);
            mSSexyView.setVisibility(View.GONE);
        }
    }

    public void clearSexyView() {
        if (mLPreView != null)
            mLPreView.clearSexyView();
        if (mSPreView != null)
            mSPreView.clearSexyView();
    }

    /**
     * Non-positive prices leave the previous text in place. For price 20, a NOMAL_USER sees
     * "消耗20金币/分钟" and other types see "20金币/分钟".
     */
    public void updatePriceText(int price) {
        if (price > 0) {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                priceView.setText("消耗" + price + "金币/分钟");
            } else {
                priceView.setText(price + "金币/分钟");
            }
        }
    }

    /**
     * Reaches the same host callback as the right button, but with type 2.
     */
    public void openLvjing() {
        if (iSingleVideoViewLisenter != null) {
            iSingleVideoViewLisenter.onVideoOpenSkin(2);
        }
    }

    //设置聊天面板状态
    public void updateChatViewState(boolean isNormal, int offset) {
        // Requires mChatScreenView to have RelativeLayout params. In normal state, the bottom
        // margin is the caller's offset plus 50dp, so an offset of 300px gives 300 + dip2px(50).
        // Otherwise, the margin is a fixed 90dp and the offset is ignored.
        RelativeLayout.LayoutParams recycleViewLayoutParams = (RelativeLayout.LayoutParams) mChatScreenView.getLayoutParams();
        if (isNormal) {
            recycleViewLayoutParams.bottomMargin = offset + ScreenUtils.dip2px(BaseApplication.getInstance(), 50);
        } else {
            recycleViewLayoutParams.bottomMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 90);
        }
        mChatScreenView.setLayoutParams(recycleViewLayoutParams);
        if (mSingleChatAdapter != null) {
            // Scrolls only when the adapter has items, so position -1 is never requested.
            if (mSingleChatAdapter.getItemCount() > 0) {
                mRecyclerView.scrollToPosition(mSingleChatAdapter.getItemCount() - 1);
            }
        }
    }


    //活动
    @Override
    public void onGotoRecharege() {
        // The recharge view's go action is passed straight to the host.
        if (iSingleVideoViewLisenter != null) {
            iSingleVideoViewLisenter.onVideoGotoRecharge();
        }
    }

    @Override
    public void onRechargeClose() {
        // Detaches the banner and clears the flag, so a later showRechargeTip can attach the same
        // instance again.
        if (rechargeContentView != null) {
            if (mRechargeView != null) {
                isRechargeShow = false;
                rechargeContentView.removeView(mRechargeView);
            }
        }
    }

    /**
     * The title view and the other root view are kept mutually exclusive. Each of these two
     * methods shows one and hides the other.
     */
    public void hiddenOtherRootView() {
        mProTitleView.setVisibility(View.VISIBLE);
        mOtherRootView.setVisibility(View.GONE);
    }

    public void showOtherRootView() {
        mProTitleView.setVisibility(View.GONE);
        mOtherRootView.setVisibility(View.VISIBLE);
    }


    //抽奖是否打开
    private boolean isLottery = false;

    /**
     * Toggles the turn buttons on both bars, whichever bar is currently visible.
     */
    public void showLottery(boolean lottery) {
        isLottery = lottery;
        if (isLottery) {
            video_user_turn.setVisibility(VISIBLE);
            video_girl_turn.setVisibility(VISIBLE);
        } else {
            video_user_turn.setVisibility(View.GONE);
            video_girl_turn.setVisibility(View.GONE);
        }
    }

    private void initPlaySurfaceView() {
        if (!isInitPlay) {
            // Both Z-order calls ask the video's surface to be drawn above the other views so it
            // covers the preview pane.
            mLVideoView.setZOrderOnTop(true);
            mLVideoView.setZOrderMediaOverlay(true);
            // On a playback error, it shows a toast, stops the video and restores the preview,
            // then notifies the play listener. Returning true marks the error as handled, so the
            // completion listener is not called for it.
            mLVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    ToastUtil.showToast("视频播放失败");
                    stopPlayVideo();
                    if (iSingleVideoPlayListener != null) {
                        iSingleVideoPlayListener.onPlayError();
                    }
                    AsyncBaseLogs.makeLog(getClass(), "onError:" + what + "==" + extra);
                    return true;
                }
            });
            mLVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // Looping is set again on every info event. Only the rendering-start event is
                    // reported as handled.
                    mp.setLooping(true);
                    return what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START;
                }
            });
            mLVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Restarting on completion keeps the clip repeating even if looping was not
                    // set.
                    mp.start();
                }
            });
            mLVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback is muted by setting both channel volumes to zero.
                    mp.setVolume(0, 0);
                    AsyncBaseLogs.makeELog(this.getClass(), "onPrepared video：" + mp.getVideoWidth() + "*" + mp.getVideoHeight());
                    mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                        @Override
                        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        }
                    });
                }
            });
        }
    }

    /**
     * Shows the video view and hides the large preview with INVISIBLE, which keeps its layout
     * space. The listeners are set before the path and start, so they cover the first frames and
     * errors.
     */
    public void starPlayVideo(String videoUrl) {
        mLVideoView.setVisibility(VISIBLE);
        initPlaySurfaceView();
        mLPreView.setVisibility(INVISIBLE);
        mLVideoView.setVideoPath(videoUrl);
        mLVideoView.start();
    }

    public void stopPlayVideo() {
        // Reverses starPlayVideo. It is also called from the error listener, so the preview comes
        // back after a failure.
        mLVideoView.stopPlayback();
        mLVideoView.setVisibility(GONE);
        mLPreView.setVisibility(VISIBLE);
    }

    /**
     * Shows or hides the open buttons on both bars together.
     */
    public void showVideoOpenBtn(boolean isShow) {
        if (isShow) {
            video_girl_open_btn.setVisibility(VISIBLE);
            video_open_btn.setVisibility(VISIBLE);
        } else {
            video_girl_open_btn.setVisibility(GONE);
            video_open_btn.setVisibility(GONE);
        }
    }

    public void onChangePriceViewByOpenVideo(boolean isOpenCamera) {
    }

    /**
     * Stops both turn animations with clearing enabled and drops the parser reference. Call it
     * when the hosting screen tears this view down.
     */
    public void onDestroyView() {
        parser = null;
        video_user_turn.stopAnimation(true);
        video_girl_turn.stopAnimation(true);
    }

    /**
     * Notified after a playback error has already stopped the video and restored the preview.
     */
    public interface SingleVideoPlayListener {
        void onPlayError();
    }

    /**
     * Receives every user action this view forwards. Several methods are called from more than one
     * button, so the host cannot tell which bar a tap came from.
     */
    public interface SingleVideoViewLisenter {
        void onVideoSingleOnHangup();

        void onVideoSingleShowGift();

        void onVideoSingleShowTurn();

        void onVideoUserChangeCamera();

        void onVideoVideoChat();

        /**
         * The argument is the focus state before the tap, not the requested new state.
         */
        void onVideoMakeFocus(boolean isFocus);

        void onVideoGotoRecharge();

        /**
         * x and y are the anchor's window coordinates, and width and height are its measured size.
         */
        void onVideoClickPopMore(int x, int y, int width, int height);

        void onVideoUserOpenOrClose();

        /**
         * type is 1 when it comes from the right button and 2 when it comes from openLvjing.
         */
        void onVideoOpenSkin(int type);
    }
}
