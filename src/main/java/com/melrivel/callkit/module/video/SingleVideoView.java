/*
 * Builds and drives the in-call screen for a one-to-one video call: it inflates the layout, picks
 * the bottom button bar by user type, and turns every button tap into a call on the host's
 * SingleVideoViewLisenter. The host pushes state the other way through setters for the name,
 * avatar, city, follow state, price, tags, chat messages, speech prompt and recharge tip. Tapping
 * the small preview swaps its video surface, user id, open flag and sexy flag with the large
 * preview. The chat list is backed by videoMsgBeanList, which the adapter shares, so appends go
 * through addChannelMsg to trigger a refresh. The listener should be set before taps arrive, and
 * onDestroyView should be called when the screen goes away so the SVGA animations stop.
 */
package com.melrivel.callkit.module.video;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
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
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.video.adapter.SingleChatAdapter;
import com.melrivel.callkit.module.video.preview.SingleVideoBigView;
import com.melrivel.callkit.module.video.preview.SingleVideoSmallView;
import com.melrivel.callkit.module.video.recharge.SingleVideoRechargeView;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.common.AppCommon;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for almost every button, and as the recharge view's listener so that
 * its go-to-recharge and close actions come back through here.
 */
public class SingleVideoView extends FrameLayout implements View.OnClickListener, SingleVideoRechargeView.SingleVideoRechargeViewLisenter {
    private Context mContext;
    /**
     * Starts true and is changed only by setFocus; the follow button hands this value unchanged to
     * onVideoMakeFocus.
     */
    private boolean callIsfocus = true;
    private String payUserId = "";
    private boolean isLottery = false;
    private LinearLayout mSingleScreenView;

    //播放声音的时候显示和隐藏
    private LinearLayout mSpeechView;
    private TextView mSpeechTextView;

    private TextView giftTextView;
    private AsyncImageView videoHeadImageView;
    private TextView videoHeadTextView;//名称
    private RelativeLayout call_focus_btn;
    private TextView call_focus_text_view;
    private RelativeLayout call_city_back;
    private TextView call_city_text_view;
    private SingleVideoViewLisenter iSingleVideoViewLisenter;
    private RelativeLayout video_bottom_view_girl;
    private ImageView girl_change_btn;
    private RelativeLayout single_girl_chat_btn;

    private RelativeLayout video_bottom_view_user;
    private ImageView video_user_close;
    private ImageView video_open_btn;
    private ImageView video_girl_open_btn;
    private ImageView video_center_btn;
    private ImageView video_right_btn;
    private ImageView video_left_btn;
    private RelativeLayout single_user_chat_btn;
    private ImageView user_change_btn;
    private ImageView video_user_liwu;

    private SVGAImageView video_user_turn;
    private SVGAImageView video_girl_turn;
    private ImageView video_girl_liwu;
    private ImageView user_more_btn;
    private TextView priceView;
    private boolean isRechargeShow;
    private FrameLayout mOtherRootView;
    private SingleVideoRechargeView mRechargeView;
    private RelativeLayout rechargeContentView;
    //tag 标签
    private TextView randomTextView;
    private TextView free_text_view;
    private TextView mVideoProView;
    private RecyclerView mRecyclerView;
    private SingleVideoBigView mLPreView;
    private SingleVideoSmallView mSPreView;
    /**
     * The same list instance is given to SingleChatAdapter, so adding to it is what adds rows to
     * the chat view.
     */
    private List<CallMsgCmdBean> videoMsgBeanList = new ArrayList<>();
    private SingleChatAdapter mSingleChatAdapter;
    private TextView rcVoipCallRemindInfoTextView;

    private boolean isSender;
    /**
     * Public so the host can reset it to false; while true, setImageUri ignores new URIs, so the
     * avatar loads once.
     */
    public boolean isLoadImgUri;
    private SVGAParser parser;

    /**
     * isSender is passed to both previews' showDefaultText so they can pick their initial text.
     */
    public SingleVideoView(Context mContext, boolean isSender) {
        super(mContext);
        this.isSender = isSender;
        isLoadImgUri = false;
        this.mContext = mContext;
        // The layout must be inflated into this view before any findViewById below, including the
        // one inside initRecycleView.
        LayoutInflater.from(mContext).inflate(R.layout.single_video_view, this);
        initRecycleView();
        mSingleScreenView = findViewById(R.id.single_screen_layout);

        //播放声音的时候显示和隐藏
        mSpeechView = findViewById(R.id.ll_speech_view);
        mSpeechTextView = findViewById(R.id.tv_speech_text);

        mOtherRootView = findViewById(R.id.other_root_view);
        //价格回显
        priceView = findViewById(R.id.single_video_price_view);
        //充值
        isRechargeShow = false;
        // Created once and kept detached; showRechargeTip adds it to rechargeContentView and
        // onRechargeClose removes it.
        mRechargeView = new SingleVideoRechargeView(mContext);
        mRechargeView.setSingleVideoRechargeViewLisenter(this);
        rechargeContentView = findViewById(R.id.recharge_content_view);
        randomTextView = findViewById(R.id.random_text_view);
        free_text_view = findViewById(R.id.free_text_view);
        mVideoProView = findViewById(R.id.video_pro_text_view);
        giftTextView = findViewById(R.id.gift_text_view);
        videoHeadImageView = findViewById(R.id.video_head_image);
        videoHeadTextView = findViewById(R.id.video_text_view);
        call_focus_btn = findViewById(R.id.call_focus_btn);
        call_focus_text_view = findViewById(R.id.call_focus_text_view);
        call_city_back = findViewById(R.id.call_city_back);
        call_city_text_view = findViewById(R.id.call_city_text_view);

        video_bottom_view_girl = findViewById(R.id.video_bottom_view_girl);

        //显示底部
        video_bottom_view_user = findViewById(R.id.video_bottom_view_user);

        //按用户类型显示底部栏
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
        //摄像头打开
        video_open_btn = findViewById(R.id.user_video_open_btn);
        video_left_btn = findViewById(R.id.video_left_btn);
        video_center_btn = findViewById(R.id.video_center_btn);
        video_right_btn = findViewById(R.id.video_right_btn);
        girl_change_btn = findViewById(R.id.girl_change_btn);
        single_girl_chat_btn = findViewById(R.id.single_girl_chat_btn);
        video_girl_liwu = findViewById(R.id.video_girl_liwu);

        video_girl_turn = findViewById(R.id.video_girl_turn);
        video_girl_open_btn = findViewById(R.id.girl_video_open_btn);

        // Both camera-switch buttons start hidden, though their click handlers are still attached
        // below; no method in this class makes them visible again.
        user_change_btn.setVisibility(GONE);
        girl_change_btn.setVisibility(GONE);

        user_change_btn.setOnClickListener(this);
        girl_change_btn.setOnClickListener(this);
        video_user_close.setOnClickListener(this);
        video_user_liwu.setOnClickListener(this);
        video_user_turn.setOnClickListener(this);
        video_open_btn.setOnClickListener(this);
        video_girl_open_btn.setOnClickListener(this);

        video_left_btn.setOnClickListener(this);
        video_center_btn.setOnClickListener(this);
        video_right_btn.setOnClickListener(this);

        single_user_chat_btn.setOnClickListener(this);
        single_girl_chat_btn.setOnClickListener(this);

        video_girl_liwu.setOnClickListener(this);
        video_girl_turn.setOnClickListener(this);
        call_focus_btn.setOnClickListener(this);

        mLPreView = findViewById(R.id.rc_voip_call_large_preview);
        // Both previews get the same isSender flag, so their default text matches the side of the
        // call this device is on.
        mLPreView.showDefaultText(isSender);
        mSPreView = findViewById(R.id.rc_voip_call_small_preview);
        mSPreView.showDefaultText(isSender);
        rcVoipCallRemindInfoTextView = findViewById(R.id.rc_video_call_remind_info);
        //大小频交换
        onClickScreen();
        //将小屏置前
        mSPreView.bringToFront();

        // Sends the button's window position and measured size so the host can anchor its popup;
        // video_left_btn in onClick makes the same call, but behind a debounce.
        user_more_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                if (iSingleVideoViewLisenter != null) {
                    iSingleVideoViewLisenter.onVideoClickPopMore(location[0], location[1], view.getMeasuredWidth(), view.getMeasuredHeight());
                }
            }
        });
        // This is the constructor, so parser is always null at this point; onDestroyView clears it
        // again.
        if (parser == null) {
            parser = new SVGAParser(mContext);
        }
        // The completion picks the animation view by user type: NOMAL_USER gets video_user_turn
        // and any other type gets video_girl_turn. The animation starts whatever the visibility
        // is, because showLottery only shows or hides these views.
        parser.decodeFromAssets("bottom_turn.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    video_user_turn.setVideoItem(videoItem);
                    video_user_turn.startAnimation();
                } else {
                    video_girl_turn.setVideoItem(videoItem);
                    video_girl_turn.startAnimation();
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    public void setSingleVideoViewLisenter(SingleVideoViewLisenter iSingleVideoViewLisenter) {
        this.iSingleVideoViewLisenter = iSingleVideoViewLisenter;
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
     * Same user-type split as the SVGA callback: a true isOpen sets the open icon on the bar this
     * user type sees, and false sets the closed icon.
     */
    public void updateVideoStatus(boolean isOpen) {
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if (isOpen) {
                video_open_btn.setImageResource(R.mipmap.ic_single_video_open);
            } else {
                video_open_btn.setImageResource(R.mipmap.ic_single_video_close);
            }
        } else {
            if (isOpen) {
                video_girl_open_btn.setImageResource(R.mipmap.ic_single_video_open);
            } else {
                video_girl_open_btn.setImageResource(R.mipmap.ic_single_video_close);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. The close button and the center button both hang up; paired user
        // and girl buttons fire the same callback.
        int id = view.getId();
        if (id == R.id.video_user_close) {
            if (iSingleVideoViewLisenter != null) {
                iSingleVideoViewLisenter.onVideoSingleOnHangup();
            }
        } else if (id == R.id.video_center_btn) {
            if (iSingleVideoViewLisenter != null) {
                iSingleVideoViewLisenter.onVideoSingleOnHangup();
            }
        } else if (id == R.id.video_user_liwu) {
            iSingleVideoViewLisenter.onVideoSingleShowGift();
        } else if (id == R.id.video_girl_liwu) {
            iSingleVideoViewLisenter.onVideoSingleShowGift();
        } else if (id == R.id.video_user_turn) {
            iSingleVideoViewLisenter.onVideoSingleShowTurn();
        } else if (id == R.id.video_girl_turn) {
            iSingleVideoViewLisenter.onVideoSingleShowTurn();
        } else if (id == R.id.video_right_btn) {
            // The callback runs only when AppCommon.isFastDoubleNewClick returns false for this id
            // with interval 200; the camera buttons below use 800 and the preview swap uses 300.
            if (!AppCommon.isFastDoubleNewClick(id, 200)) {
                // Passes 1 for the skin panel; openLvjing passes 2 to the same callback.
                iSingleVideoViewLisenter.onVideoOpenSkin(1);
            }
        } else if (id == R.id.video_left_btn) {
            if (!AppCommon.isFastDoubleNewClick(id, 200)) {
                // getLocationInWindow gives the top-left corner relative to the window, not the
                // screen.
                int[] location = new int[2];
                view.getLocationInWindow(location);
                if (iSingleVideoViewLisenter != null) {
                    iSingleVideoViewLisenter.onVideoClickPopMore(location[0], location[1], view.getMeasuredWidth(), view.getMeasuredHeight());
                }
            }
        } else if (id == R.id.user_change_btn) {
            if (!AppCommon.isFastDoubleNewClick(id, 800)) {
                if (iSingleVideoViewLisenter != null) {
                    iSingleVideoViewLisenter.onVideoUserChangeCamera();
                }
            }
        } else if (id == R.id.girl_change_btn) {
            if (!AppCommon.isFastDoubleNewClick(id, 800)) {
                if (iSingleVideoViewLisenter != null) {
                    iSingleVideoViewLisenter.onVideoUserChangeCamera();
                }
            }
        } else if (id == R.id.single_user_chat_btn) {
            if (iSingleVideoViewLisenter != null) {
                iSingleVideoViewLisenter.onVideoVideoChat();
            }
        } else if (id == R.id.single_girl_chat_btn) {
            if (iSingleVideoViewLisenter != null) {
                iSingleVideoViewLisenter.onVideoVideoChat();
            }
        } else if (id == R.id.call_focus_btn) {
            //点击关注
            AsyncBaseLogs.makeELog("点击关注");
            if (iSingleVideoViewLisenter != null) {
                // Passes the current state, not a toggled one; the host must call setFocus
                // afterwards, or callIsfocus and the button keep their old state.
                iSingleVideoViewLisenter.onVideoMakeFocus(callIsfocus);
            }
        } else if (id == R.id.user_video_open_btn) {
            if (iSingleVideoViewLisenter != null) {
                iSingleVideoViewLisenter.onVideoUserOpenOrClose();
            }
        } else if (id == R.id.girl_video_open_btn) {
            if (iSingleVideoViewLisenter != null) {
                iSingleVideoViewLisenter.onVideoUserOpenOrClose();
            }
        }
    }


    public void setUserName(String name) {
        // The name is logged even when empty; an empty or null name leaves the previous text on
        // screen.
        AsyncBaseLogs.makeELog(getClass(), "setUserName:" + name);
        if (!TextUtils.isEmpty(name)) {
            videoHeadTextView.setText(name);
        }
    }

    public void setImageUri(String imgUri) {
        // A null URI is ignored and does not set the flag, so the first non-null URI wins and
        // later ones are dropped until isLoadImgUri is reset.
        if (imgUri != null && !isLoadImgUri) {
            isLoadImgUri = true;
            videoHeadImageView.setResource(imgUri, R.drawable.rc_default_portrait);
        }
    }

    public void setCityText(String cityStr) {
        // Makes the city row visible on the first call; nothing in this class hides it again.
        call_city_back.setVisibility(VISIBLE);
        call_city_text_view.setText(cityStr);
    }

    /**
     * True shows the call_focus_nomal background with "已关注" (followed); false shows
     * call_focus_selected with "关注" (follow).
     */
    public void setFocus(boolean isFocus) {
        this.callIsfocus = isFocus;
        call_focus_btn.setVisibility(VISIBLE);
        if (isFocus) {
            call_focus_btn.setBackground(mContext.getResources().getDrawable(R.drawable.call_focus_nomal));
            call_focus_text_view.setText("已关注");
        } else {
            call_focus_btn.setBackground(mContext.getResources().getDrawable(R.drawable.call_focus_selected));
            call_focus_text_view.setText("关注");
        }
    }

    public void showRandomTag(boolean isShow) {
        if (isShow) {
            randomTextView.setVisibility(VISIBLE);
        } else {
            randomTextView.setVisibility(GONE);
        }
    }

    public void showFreeTag(boolean isShow) {
        // Only NOMAL_USER users have the free tag toggled; for any other type its visibility stays
        // as the layout set it.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if (isShow) {
                free_text_view.setVisibility(VISIBLE);
            } else {
                free_text_view.setVisibility(GONE);
            }
        }
    }

    public void showVideoProTag(boolean isShow) {
        if (isShow) {
            mVideoProView.setVisibility(VISIBLE);
        } else {
            mVideoProView.setVisibility(GONE);
        }
    }


    public void showRechargeTip() {
        // The flag stops the same child from being added twice, which would make ViewGroup.addView
        // throw because the view already has a parent.
        if (!isRechargeShow) {
            isRechargeShow = true;
            rechargeContentView.addView(mRechargeView);
        }
    }

    //交换大小屏
    private void onClickScreen() {
        // All six values are read from both previews before either removeVideoView call, so each
        // side receives the other's pre-swap values. For example, if the small preview shows user
        // A (camera open) and the large one shows user B (camera closed), after a tap the large
        // one shows A as open and the small one shows B as closed.
        mSPreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppCommon.isFastDoubleNewClick(view.getId(), 300)) {
                    SurfaceView smallSurfaceView = mSPreView.adapterVideoView();
                    SurfaceView largeSurfaceView = mLPreView.adapterVideoView();
                    String smallUserId = mSPreView.getAgoraUserId();
                    String largeUserId = mLPreView.getAgoraUserId();
                    boolean isSmallOpen = mSPreView.isIsOpen();
                    boolean isLargeOpen = mLPreView.isIsOpen();
                    boolean isSmallSexy = mSPreView.getSexyStatus();
                    boolean isLargeSexy = mLPreView.getSexyStatus();
                    mLPreView.removeVideoView();
                    mSPreView.removeVideoView();

                    if (smallSurfaceView != null) {
                        // The surface that moves to the large preview drops its on-top Z order,
                        // and the one that moves to the small preview gets it, so the small
                        // SurfaceView keeps drawing above the large one.
                        smallSurfaceView.setZOrderOnTop(false);
                        smallSurfaceView.setZOrderMediaOverlay(false);
                        mLPreView.addVideoView(smallSurfaceView, smallUserId);
                    }
                    // The open and sexy states are still moved when a surface is null, so the
                    // overlays follow the user id even without video.
                    mLPreView.changeOpenOrClose(isSmallOpen, smallUserId);
                    mLPreView.setShowSexyView(smallUserId, isSmallSexy);

                    if (largeSurfaceView != null) {
                        largeSurfaceView.setZOrderOnTop(true);
                        largeSurfaceView.setZOrderMediaOverlay(true);
                        mSPreView.addVideoView(largeSurfaceView, largeUserId);
                    }
                    mSPreView.changeOpenOrClose(isLargeOpen, largeUserId);
                    mSPreView.setShowSexyView(largeUserId, isLargeSexy);
                }
            }
        });
    }

    /**
     * A vertical list whose adapter shares videoMsgBeanList; it must run after inflation and
     * before addChannelMsg is used.
     */
    private void initRecycleView() {
        this.mRecyclerView = findViewById(R.id.single_chat_recycle_view);
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(mContext);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mSingleChatAdapter = new SingleChatAdapter(R.layout.single_video_chat_layout, videoMsgBeanList);
        mRecyclerView.setAdapter(mSingleChatAdapter);
    }

    public SingleChatAdapter getSingleChatAdapter() {
        return mSingleChatAdapter;
    }

    /**
     * Appends, refreshes the whole adapter, then scrolls to the adapter's last position, so the
     * newest message is visible.
     */
    public void addChannelMsg(CallMsgCmdBean bean) {
        videoMsgBeanList.add(bean);
        mSingleChatAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(mSingleChatAdapter.getItemCount() - 1);
    }

    //播放声音的时候显示和隐藏
    public void addSpeechMsg(final String s) {
        // Wraps the spoken phrase in quotes inside a fixed sentence meaning roughly "say the
        // phrase … to get a gift".
        String text = "说出口令\"" + s + "\"可得到礼物";

        SpannableStringBuilder style = new SpannableStringBuilder(text);

        // Bolds the first match of s in the whole text. If s also occurs in the fixed prefix, the
        // bold lands there instead of inside the quotes; for example, s = "口令" matches at index 2
        // of the prefix. An empty s gives a zero-length span at index 0.
        style.setSpan(new StyleSpan(Typeface.BOLD), text.indexOf(s), text.indexOf(s) + s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mSpeechTextView.setText(style);
        mSpeechTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true consumes long presses on the prompt text, so no default long-click
        // handling runs on it.
        mSpeechTextView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // The prompt stays visible until it is tapped, which hides it, or until hiddenSpeechView
        // is called.
        mSpeechView.setVisibility(VISIBLE);

        //设置点击可至消失
        mSpeechView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSpeechView.setVisibility(GONE);
            }
        });

        // Scrolls the chat to its end even though no chat item was added here.
        mRecyclerView.scrollToPosition(mSingleChatAdapter.getItemCount() - 1);
    }

    /**
     * The null check allows a call before or without the constructor's lookup having found the
     * view.
     */
    public synchronized void hiddenSpeechView() {
        if (null != mSpeechView) {
            mSpeechView.setVisibility(GONE);
        }
    }

    /**
     * Stores userId even when price is 0 or less, but the text changes only for a positive price.
     * With an empty userId, NOMAL_USER sees the "消耗…" (costs) form and other types the bare rate.
     * With a userId given, the costs form appears when it equals this user's RongYun id. For
     * example, price 30 with the user's own id gives "消耗30金币/分钟".
     */
    public void updatePriceText(int price, String userId) {//根据不同的角色来判断价格
        this.payUserId = userId;
        if (price > 0) {
            if (TextUtils.isEmpty(userId)) {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    priceView.setText("消耗" + price + "金币/分钟");
                } else {
                    priceView.setText(price + "金币/分钟");
                }
            } else {
                if (UserStorage.getInstance().getRongYunUserId().equals(userId)) {
                    priceView.setText("消耗" + price + "金币/分钟");
                } else {
                    priceView.setText(price + "金币/分钟");
                }
            }
        }
    }

    /**
     * Sends the same userId to both previews, since after swaps either preview may be showing that
     * user.
     */
    public void updateSexyInfo(String userId, boolean isSexy) {
        if (mLPreView != null) {
            mLPreView.setShowSexyView(userId, isSexy);
        }
        if (mSPreView != null) {
            mSPreView.setShowSexyView(userId, isSexy);
        }
    }

    public void clearSexyView() {
        if (mLPreView != null) {
            mLPreView.clearSexyView();
        }
        if (mSPreView != null) {
            mSPreView.clearSexyView();
        }
    }

    //打开滤镜
    public void openLvjing() {
        if (iSingleVideoViewLisenter != null) {
            iSingleVideoViewLisenter.onVideoOpenSkin(2);
        }
    }

    public void updateChatViewState(boolean isShowVideoKey, int requestedOrientation) {
        // The cast assumes mSingleScreenView has FrameLayout.LayoutParams; any other params type
        // throws ClassCastException.
        FrameLayout.LayoutParams params = (LayoutParams) mSingleScreenView.getLayoutParams();
        if (isShowVideoKey) {
            // requestedOrientation is added as raw pixels to 50dp converted to pixels. At density
            // 2 with a value of 300, the bottom margin is 300 + 100 = 400px; the false branch
            // gives 90dp, which is 180px at that density.
            params.bottomMargin = requestedOrientation + ScreenUtils.dip2px(BaseApplication.getInstance(), 50);
        } else {
            params.bottomMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 90);
        }
        mSingleScreenView.setLayoutParams(params);
        // Scrolls only when there are rows, so an empty list is never asked to scroll.
        if (mSingleChatAdapter != null && mSingleChatAdapter.getItemCount() > 0) {
            mRecyclerView.scrollToPosition(mSingleChatAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onGotoRecharege() {
        if (iSingleVideoViewLisenter != null) {
            iSingleVideoViewLisenter.onVideoGotoRecharge();
        }
    }

    @Override
    public void onRechargeClose() {
        // Clearing the flag together with the removal lets a later showRechargeTip add the view
        // again.
        if (rechargeContentView != null && mRechargeView != null) {
            isRechargeShow = false;
            rechargeContentView.removeView(mRechargeView);
        }
    }

    public void onChangePriceViewByOpenVideo(boolean isOpen) {
    }

    public void hiddenOtherRootView() {
        // Hides the whole other_root_view container and everything inside it; showOtherRootView
        // reverses this.
        mOtherRootView.setVisibility(GONE);
    }

    public void showOtherRootView() {
        mOtherRootView.setVisibility(VISIBLE);
    }

    public void showLottery(boolean isShow) {
        // Toggles both turn views together; only one of them sits in the bottom bar that is
        // visible for this user type.
        this.isLottery = isShow;
        if (isShow) {
            video_user_turn.setVisibility(VISIBLE);
            video_girl_turn.setVisibility(VISIBLE);
        } else {
            video_user_turn.setVisibility(GONE);
            video_girl_turn.setVisibility(GONE);
        }
    }

    /**
     * Shows or hides both camera buttons together, independent of the icon that updateVideoStatus
     * sets.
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

    /**
     * Passing true to stopAnimation also clears the current frame; parser is dropped so nothing
     * here keeps using it.
     */
    public void onDestroyView() {
        parser = null;
        video_user_turn.stopAnimation(true);
        video_girl_turn.stopAnimation(true);
    }

    /**
     * Implemented by the host. Each method is a user action raised from onClick, the more button
     * or the recharge view, and the host is expected to react and push any resulting state back
     * through the setters above.
     */
    public interface SingleVideoViewLisenter {
        void onVideoSingleOnHangup();

        void onVideoSingleShowGift();

        void onVideoSingleShowTurn();

        /**
         * Receives 1 from video_right_btn and 2 from openLvjing.
         */
        void onVideoOpenSkin(int i);

        void onVideoUserChangeCamera();

        void onVideoVideoChat();

        void onVideoMakeFocus(boolean isFocus);

        void onVideoUserOpenOrClose();

        void onVideoGotoRecharge();

        /**
         * x and y are the button's top-left corner in window coordinates; the width and height are
         * its measured size.
         */
        void onVideoClickPopMore(int x, int y, int viewWidth, int viewHeight);
    }

}
