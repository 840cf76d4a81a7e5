/*
 * Shows a room's chat stream: a vertical RecyclerView of CallMsgCmdBean messages backed by
 * MatchChatAdapter, a banner that animates users joining, a dismissible spoken-password prompt and
 * a "more messages" button. Callers push messages through addVideoChannelMsg or
 * addAudioChannelMsg. These sort each message by its type into the list, into the join banner, or
 * drop it. A scroll listener keeps isScrollBottom up to date, and scorllToBottom reads it to
 * decide whether to follow new messages or reveal moreBtn. Clicks on message items and touches on
 * the list are passed to the MatchScreenViewLisenter that was set, and onRecycle releases the
 * adapter and the join banner on teardown.
 */
package com.melrivel.match.livekit.common.component.screen.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.widget.common.WrapContentLinearLayoutManager;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.base.bean.CallMessageExtraCustomLinkBean;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.common.entity.match.info.MatchGuardBean;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.screen.adapter.MatchChatAdapter;
import com.melrivel.match.livekit.common.component.screen.provides.IMatchMessageProvider;

import java.util.ArrayList;
import java.util.List;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;
import com.melrivel.match.livekit.mode.video.cmd.VideoMessageType;
import com.melrivel.match.livekit.mode.audio.cmd.AudioMessageType;

public class MatchScreenView extends LinearLayout {
    private RecyclerView mRecyclerView;
    /**
     * The list handed to the adapter at construction; refreshRTMState, refreshChatApdater and
     * refreshChatVipApdater read and change it directly and then notify the adapter.
     */
    private List<CallMsgCmdBean> videoMsgBeanList = new ArrayList<>();
    private MatchChatAdapter mMatchChatAdapter;
    private Context mContext;
    private MatchScreenViewLisenter iMatchScreenViewLisenter;
    private LinearLayout speechView;
    private TextView speechTextView;
    private MatchScreenJoinView screenJoinView;
    /**
     * Last state reported by onScrollStateChanged; only the scroll listener reads it.
     */
    private int scrollState = 0;
    /**
     * When true, scorllToBottom follows new messages; when false, new messages only reveal
     * moreBtn. It starts true, becomes false once the user drags, and becomes true again when the
     * list settles near its end or moreBtn is tapped.
     */
    private boolean isScrollBottom = true;
    private TextView moreBtn;

    public MatchScreenView(Context context) {
        super(context);
        this.mContext = context;
        // The layout is inflated first because the init steps below look up its child views;
        // initRecycleView must also run before addChatFooter, which needs the adapter and the
        // RecyclerView's parent.
        LayoutInflater.from(context).inflate(R.layout.match_screen_view, this);
        initRecycleView();
        initJoinView();
        initSpeechView();
        addChatFooter();
    }

    public MatchScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Same order as the one-argument constructor, used when the view is inflated from XML.
        LayoutInflater.from(context).inflate(R.layout.match_screen_view, this);
        initRecycleView();
        initJoinView();
        initSpeechView();
        addChatFooter();
    }

    /**
     * May be left unset; every forwarding site below checks it for null.
     */
    public void setiMatchScreenViewLisenter(MatchScreenViewLisenter iMatchScreenViewLisenter) {
        this.iMatchScreenViewLisenter = iMatchScreenViewLisenter;
    }

    /*
     *消息列表
     */
    private void initRecycleView() {
        // Hidden at start because the list begins in follow-the-bottom mode.
        moreBtn = findViewById(R.id.match_more_message_btn);
        moreBtn.setVisibility(GONE);
        mRecyclerView = findViewById(R.id.match_recycler);
        WrapContentLinearLayoutManager linearLayoutManager2 = new WrapContentLinearLayoutManager(mContext);
        linearLayoutManager2.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager2);
        // Each item callback forwards to the listener only when both the listener and the clicked
        // item are non-null, so a click before setiMatchScreenViewLisenter is silently ignored.
        mMatchChatAdapter = new MatchChatAdapter(mContext, videoMsgBeanList, new IMatchMessageProvider() {
            @Override
            public void onClickUserCardInfo(CallMsgCmdBean callMsgCmdBean) {
                if (iMatchScreenViewLisenter != null && callMsgCmdBean != null) {
                    iMatchScreenViewLisenter.onClickScreenHead(callMsgCmdBean);
                }
            }

            @Override
            public void onLongClickUserCardInfo(CallMsgCmdBean callMsgCmdBean) {
                if (iMatchScreenViewLisenter != null && callMsgCmdBean != null) {
                    iMatchScreenViewLisenter.onLongClickScreenHead(callMsgCmdBean);
                }
            }

            @Override
            public void onClickAutoView(CallMsgCmdBean callMsgCmdBean) {
                if (iMatchScreenViewLisenter != null && callMsgCmdBean != null) {
                    iMatchScreenViewLisenter.onClickScreenAutoView(callMsgCmdBean);
                }
            }

            @Override
            public void onClickApply(CallMsgCmdBean callMsgCmdBean) {
                if (iMatchScreenViewLisenter != null && callMsgCmdBean != null) {
                    iMatchScreenViewLisenter.onClickScreenApply(callMsgCmdBean);
                }
            }

            @Override
            public void onClickLink(CallMessageExtraCustomLinkBean callMessageExtraCustomLinkBean) {
                if(iMatchScreenViewLisenter != null && callMessageExtraCustomLinkBean != null){
                    iMatchScreenViewLisenter.onClickScreenLink(callMessageExtraCustomLinkBean);
                }
            }
        });
        mRecyclerView.setAdapter(mMatchChatAdapter);
        mMatchChatAdapter.setmRecycle(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated from the sign of dy on every scroll event but not read anywhere in the code
            // shown.
            boolean isSlidingToLast = true;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;

                WrapContentLinearLayoutManager layoutManager = (WrapContentLinearLayoutManager) recyclerView.getLayoutManager();
                // Any drag by the user stops auto-follow at once, so incoming messages do not pull
                // the list away while it is being read.
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrollBottom = false;
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layoutManager != null) {
                        // Once scrolling stops, the list counts as "at bottom" if the last fully
                        // visible position is within the final three items. Example: with an item
                        // count of 20, a position of 17 passes (17 >= 17) and turns follow mode
                        // back on, while 16 leaves it off.
                        int lastVisiablePostion = layoutManager.findLastCompletelyVisibleItemPosition();
                        if (lastVisiablePostion >= layoutManager.getItemCount() - 3) {
                            isScrollBottom = true;
                            moreBtn.setVisibility(GONE);
                        } else {
                            isScrollBottom = false;
                        }
                    } else {
                        isScrollBottom = true;
                        moreBtn.setVisibility(GONE);
                    }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {//dy大于0，则为向上滑动
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
        // Reports touch down and up to the listener as the start and end of a scroll gesture.
        // Returning false leaves the event to the RecyclerView, so scrolling still works.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (iMatchScreenViewLisenter != null) {
                        iMatchScreenViewLisenter.onScrollStart();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (iMatchScreenViewLisenter != null) {
                        iMatchScreenViewLisenter.onScrollEnd();
                    }
                }
                return false;
            }
        });

        moreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the call so scorllToBottom takes its scrolling branch and
                // hides the button again.
                isScrollBottom = true;
                scorllToBottom();
            }
        });
    }


    /*
     *视频匹配的顶部欢迎语
     */
    public void addVideoMatchChatHeader(String userNickName) {
        // mContext is cast to Activity, so this method, like the other header methods and
        // addChatFooter, requires the view to be created with an Activity context. The header is
        // inflated against the RecyclerView's parent only for layout params (attach is false) and
        // then handed to the adapter.
        View headerView = ((Activity) mContext).getLayoutInflater()
                .inflate(R.layout.match_chat_top_layout, (ViewGroup) mRecyclerView.getParent(), false);
        String mainAudioStr = "欢迎进入" + userNickName + "的相亲房！多积极上麦，让嘉宾注意到你，会更快脱单哦。请勿轻信用户的个人资料等信息，网络交友需保持警惕！本平台官方对直播内容进行24小时巡查，严厉打击违法犯罪行为。真诚交友，从你我做起，祝你早日脱单。";
        TextView hearTagTextView = (TextView) headerView.findViewById(R.id.pair_tip_text_view);
        // The prefix is seven spaces plus six characters, 13 in all, so the first colour span
        // 0..13 covers exactly the indented assistant label and the second colours the rest of the
        // message.
        SpannableString messageSpannableString = new SpannableString("       相亲小助手：" + mainAudioStr);
        messageSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#66E8EF")), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#71EBF1")), 13, messageSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hearTagTextView.setText(messageSpannableString);
        mMatchChatAdapter.addHeaderView(headerView);
    }

    /*
     *指定匹配的顶部欢迎语
     */
    public void addExclusiveMatchChatHeader(String userNickName) {
        View headerView = ((Activity) mContext).getLayoutInflater()
                .inflate(R.layout.match_chat_top_layout, (ViewGroup) mRecyclerView.getParent(), false);
        String mainAudioStr = "欢迎进入" + userNickName + "的专属房间！多积极上麦，让嘉宾注意到你，会更快脱单哦。请勿轻信用户的个人资料等信息，网络交友需保持警惕！本平台官方对直播内容进行24小时巡查，严厉打击违法犯罪行为。真诚交友，从你我做起，祝你早日脱单。";
        TextView hearTagTextView = (TextView) headerView.findViewById(R.id.pair_tip_text_view);
        SpannableString messageSpannableString = new SpannableString("       相亲小助手：" + mainAudioStr);
        messageSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#66E8EF")), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#71EBF1")), 13, messageSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hearTagTextView.setText(messageSpannableString);
        mMatchChatAdapter.addHeaderView(headerView);
    }

    /*
     *多人视频的顶部欢迎语
     */
    public void addPartyMatchChatHeader() {
        // Unlike the video headers, this one hides the tag image and sets plain text with no
        // colour spans.
        View headerView = ((Activity) mContext).getLayoutInflater()
                .inflate(R.layout.match_chat_top_layout, (ViewGroup) mRecyclerView.getParent(), false);
        ImageView tagImageView = (ImageView) headerView.findViewById(R.id.pair_tip_image_view);
        tagImageView.setVisibility(GONE);
        TextView hearTagTextView = (TextView) headerView.findViewById(R.id.pair_tip_text_view);
        String mainAudioStr = "欢迎进入多人视频，多积极上麦，让嘉宾注意到你，会更快脱单哦。官方对内容进行24小时巡查，严厉打击违法犯罪行为。真诚交友，从你我做起，祝你早日脱单。";
        hearTagTextView.setText(mainAudioStr);
        mMatchChatAdapter.addHeaderView(headerView);
    }

    /*
     *语音直播的顶部欢迎语
     */
    public void addAudioMatchChatHeader() {
        // Same layout as addPartyMatchChatHeader: the tag image is hidden and plain text is shown.
        View headerView = ((Activity) mContext).getLayoutInflater()
                .inflate(R.layout.match_chat_top_layout, (ViewGroup) mRecyclerView.getParent(), false);
        ImageView tagImageView = (ImageView) headerView.findViewById(R.id.pair_tip_image_view);
        tagImageView.setVisibility(GONE);
        TextView hearTagTextView = (TextView) headerView.findViewById(R.id.pair_tip_text_view);
        String mainAudioStr = "欢迎进入语音交友直播间，点击申请上麦和嘉宾聊聊会更容易脱单哦～";
        hearTagTextView.setText(mainAudioStr);
        mMatchChatAdapter.addHeaderView(headerView);
    }

    /*初始化加入成功的动画*/
    private void initJoinView() {
        screenJoinView = findViewById(R.id.match_screen_join_view);
    }

    /*初始化语音口令显示*/
    private void initSpeechView() {
        speechView = (LinearLayout) findViewById(R.id.ll_speech_view);
        speechTextView = (TextView) findViewById(R.id.tv_speech_text);
    }

    /*添加底部布局*/
    private void addChatFooter() {
        // Runs once from each constructor, so every list carries this footer in addition to any
        // header a caller adds.
        View footerView = ((Activity) mContext).getLayoutInflater()
                .inflate(R.layout.match_chat_footer, (ViewGroup) mRecyclerView.getParent(), false);
        mMatchChatAdapter.addFooterView(footerView);
    }


    /*
     *刷新 RTM key 变化
     */
    public synchronized void refreshRTMState(CallMsgCmdBean callMsgCmdBean) {
        // Only the first list item is checked. If it is already a connecting-RTM entry, its extra
        // is replaced in place and the list is redrawn; no new row is added.
        int size = videoMsgBeanList.size();
        boolean isNotify = false;
        if (size > 0) {
            CallMsgCmdBean bean = videoMsgBeanList.get(0);
            if (bean.getType() == CallBaseMessageCmd.CALL_CONNECTING_RTM_CMD) {
                isNotify = true;
                bean.setExtra(callMsgCmdBean.getExtra());
            }
        }
        if (isNotify) {
            mMatchChatAdapter.notifyDataSetChanged();
        } else {
            // When no such entry heads the list, a new one is added only when extra equals "0".
            // getExtra() is dereferenced here, so it must not be null on this path.
            if (callMsgCmdBean.getExtra().equals("0")) {
                mMatchChatAdapter.addData(callMsgCmdBean);
            }
        }
    }

    /*更新禁言/拉黑用户之前发送的消息*/
    public synchronized void refreshBandMsg(String userId, boolean isShutUp) {
        if (isShutUp) {
            // The loop walks from the end so that removing item idx does not shift the indices
            // still to be visited; a forward loop would skip the item that follows each removal.
            for (int idx = (mMatchChatAdapter.getData().size() - 1); idx >= 0; idx--) {
                if (mMatchChatAdapter.getData().get(idx) != null) {
                    if (mMatchChatAdapter.getData().get(idx).getUserId() != null) {
                        if (mMatchChatAdapter.getData().get(idx).getUserId().equals(userId)) {
                            mMatchChatAdapter.remove(idx);
                        }
                    }
                }
            }
        }
        // Runs even when isShutUp is false, so the call then only redraws the list without
        // removing anything.
        mMatchChatAdapter.notifyDataSetChanged();
    }

    /*
     *新增消息
     */
    public synchronized void addVideoChannelMsg(CallMsgCmdBean callMsgCmdBean) {
        // Join messages never enter the chat list; they go to the join banner, which is skipped if
        // it was not found in the layout.
        if (callMsgCmdBean.getType() == VideoMessageType.VIDEO_MSG_GROUP_SENIOR_JOIN) {//用户入场
            if (screenJoinView != null) {
                screenJoinView.addJoinUser(callMsgCmdBean.getUserId(), callMsgCmdBean.getUserName(), callMsgCmdBean.getUserHead());
            }
        } else if (callMsgCmdBean.getType() == 1 ||
                callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_GIRL_ZAN_CMD ||
                callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_SEND_CMD ||
                callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_GIFT_CMD ||
                callMsgCmdBean.getType() == VideoMessageType.VIDEO_CHAT_ZAN_GILR ||
                callMsgCmdBean.getType() == VideoMessageType.VIDEO_CHAT_ZAN_MATCH ||
                callMsgCmdBean.getType() == VideoMessageType.VIDEO_CHAT_GIFT_GILR ||
                callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_ADD_GROUP_CMD ||
                callMsgCmdBean.getType() == VideoMessageType.VIDEO_MSG_AUDIENCE_ON_WHEAT ||
                callMsgCmdBean.getType() == VideoMessageType.VIDEO_MSG_WELCOME ||
                callMsgCmdBean.getType() == VideoMessageType.VIDEO_CHAT_LINK_MATCH ||
                callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_CONNECTING_RTM_CMD ||
                callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_GROUP_SENIOR) {
            // Messages of this group are shown only when they carry a non-empty user id; otherwise
            // they are dropped without scrolling.
            if (callMsgCmdBean.getUserId() != null && callMsgCmdBean.getUserId().length() > 0) {
                mMatchChatAdapter.addData(callMsgCmdBean);
                scorllToBottom();
            }
        } else if (callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_OTHER_GIFT_CMD ||
                callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_OTHER_ZAN_CMD) {
            mMatchChatAdapter.addData(callMsgCmdBean);
            scorllToBottom();
        } else if (callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_HELPER ||
                callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_SHARE_EARN ||
                callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_CHANGE_ROOM_HELP) {
            mMatchChatAdapter.addData(callMsgCmdBean);
            scorllToBottom();
        } else if (callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_CMD ||
                callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_SOUND_GIFT_RETURN ||
                callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_SUCCESS_CMD) {
            // Only this group forces follow mode back on before scrolling, so these messages bring
            // the list to the bottom even when the user has scrolled up.
            mMatchChatAdapter.addData(callMsgCmdBean);
            isScrollBottom = true;
            scorllToBottom();
        } else if (callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_SEND_RED_PACKET ||
                callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_REWARD_RED_PACKET) {
            mMatchChatAdapter.addData(callMsgCmdBean);
            // Every group from here down is added without checking the user id and scrolls only if
            // follow mode is on; any type not listed in any branch is ignored.
            scorllToBottom();
        } else if (callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_WEEK_SVGA) {
            mMatchChatAdapter.addData(callMsgCmdBean);
            scorllToBottom();
        } else if (callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_ANGLE_GUARD_CHANNEL) {
            mMatchChatAdapter.addData(callMsgCmdBean);
            scorllToBottom();
        } else if (callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_LINK_CHANNEL) {
            mMatchChatAdapter.addData(callMsgCmdBean);
            scorllToBottom();
        } else if (callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_CHANGE_PERCENT ||
                callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_CHANNEL_ACTION) {
            mMatchChatAdapter.addData(callMsgCmdBean);
            scorllToBottom();
        }
    }

    /*
     *新增主播音频直播消息
     */
    public synchronized void addAudioChannelMsg(CallMsgCmdBean callMsgCmdBean) {
        // Audio-room counterpart of addVideoChannelMsg. Type 117 goes to the join banner, and
        // types 131 and 42 are matched by raw value alongside the named constants.
        if (callMsgCmdBean.getType() == 117) {//用户入场
            if (screenJoinView != null) {
                screenJoinView.addJoinUser(callMsgCmdBean.getUserId(), callMsgCmdBean.getUserName(), callMsgCmdBean.getUserHead());
            }
        } else if (callMsgCmdBean.getType() == 131 ||
                callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_GIRL_ZAN_CMD ||
                callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_SEND_CMD ||
                callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_GIFT_CMD ||
                callMsgCmdBean.getType() == AudioMessageType.AUDIO_MSG_APPLAY ||
                callMsgCmdBean.getType() == 42 ||
                callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_ADD_MUSIC ||
                callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_REMOVE_MUSIC_SELF ||
                callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_REMOVE_MUSIC_MASTER ||
                callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_GROUP_SENIOR) {
            // As in the video path, this group requires a non-empty user id.
            if (callMsgCmdBean.getUserId() != null && callMsgCmdBean.getUserId().length() > 0) {
                mMatchChatAdapter.addData(callMsgCmdBean);
                scorllToBottom();
            }
        } else if (callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_HELPER ||
                callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_SHARE_EARN) {
            mMatchChatAdapter.addData(callMsgCmdBean);
            scorllToBottom();
        } else if (callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_CMD ||
                callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_SOUND_GIFT_RETURN ||
                callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_SUCCESS_CMD) {
            // Unlike addVideoChannelMsg, the audio-gift group here does not force isScrollBottom,
            // so it follows only when the user is already at the bottom.
            mMatchChatAdapter.addData(callMsgCmdBean);
            scorllToBottom();
        } else if (callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_SEND_RED_PACKET ||
                callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_REWARD_RED_PACKET) {
            mMatchChatAdapter.addData(callMsgCmdBean);
            scorllToBottom();
        } else if (callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_WEEK_SVGA) {
            mMatchChatAdapter.addData(callMsgCmdBean);
            scorllToBottom();
        } else if (callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_LINK_CHANNEL) {
            mMatchChatAdapter.addData(callMsgCmdBean);
            scorllToBottom();
        } else if (callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_CHANGE_PERCENT ||
                callMsgCmdBean.getType() == CallBaseMessageCmd.CALL_MSG_CHANNEL_ACTION) {
            mMatchChatAdapter.addData(callMsgCmdBean);
            scorllToBottom();
        }
    }

    /*
     *新增手动赞美实体类
     */
    public void addChannelGirlZanMsg() {
        // Builds a message as the current user from UserStorage and sends it through
        // addVideoChannelMsg. Its type falls in the group that needs a user id, so an empty stored
        // id means nothing is shown.
        CallMsgCmdBean msgCmdBean = new CallMsgCmdBean();
        msgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgCmdBean.setType(VideoMessageType.VIDEO_CHAT_ZAN_GILR);
        msgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        msgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        addVideoChannelMsg(msgCmdBean);
    }

    /*
     *新增怎么让女神关注我Bean
     */
    public void addChannelGirlFriendMsg() {
        CallMsgCmdBean msgCmdBean = new CallMsgCmdBean();
        msgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        // Same pattern as addChannelGirlZanMsg with a different type; the same user-id requirement
        // applies.
        msgCmdBean.setType(VideoMessageType.VIDEO_CHAT_GIFT_GILR);
        msgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        msgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        addVideoChannelMsg(msgCmdBean);
    }

    /*
     *新增一键赞美Bean
     */
    public void addChannelMatchZanMsg() {
        CallMsgCmdBean msgCmdBean = new CallMsgCmdBean();
        msgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        // Same pattern; goes through the user-id-checked branch of addVideoChannelMsg.
        msgCmdBean.setType(VideoMessageType.VIDEO_CHAT_ZAN_MATCH);
        msgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        msgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        addVideoChannelMsg(msgCmdBean);
    }

    /*
     *新增一键私信Bean
     */
    public void addChannelMatchLinkMsg() {
        CallMsgCmdBean msgCmdBean = new CallMsgCmdBean();
        msgCmdBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        // Same pattern; VIDEO_CHAT_LINK_MATCH is also in the user-id-checked branch.
        msgCmdBean.setType(VideoMessageType.VIDEO_CHAT_LINK_MATCH);
        msgCmdBean.setUserName(UserStorage.getInstance().getNickName());
        msgCmdBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        addVideoChannelMsg(msgCmdBean);
    }

    /**
     * Does nothing when the join banner is absent from the layout.
     */
    public void startJoinAnimation(GiftSendBean giftSendBean) {
        if (screenJoinView != null) {
            screenJoinView.startSvgaAnimation(giftSendBean);
        }
    }

    /*用户守护状态*/
    public synchronized void refreshChatApdater(String userId, MatchGuardBean data) {
        // Every message from userId gets the new guard data. isNew only turns true when the match
        // is the final list item, so the break can only fire on the last pass and the whole list
        // is always scanned. userId must be non-null because equals is called on it.
        boolean isNew = false;
        int size = videoMsgBeanList.size();

        for (int index = 0; index < size; index++) {
            CallMsgCmdBean bean = videoMsgBeanList.get(index);
            if (userId.equals(bean.getUserId())) {
                bean.setGuardBean(data);
                if (index == (size - 1)) {
                    isNew = true;
                }
            }
            if (isNew) {
                break;
            }
        }
        // The whole list is redrawn because several rows may have changed. The scroll that follows
        // happens only when the newest message is the user's, and scorllToBottom still respects
        // follow mode.
        mMatchChatAdapter.notifyDataSetChanged();
        if (isNew) {
            scorllToBottom();
        }
    }

    /*用户会员状态*/
    public synchronized void refreshChatVipApdater(String userId, VipStatusBean.Data data) {
        // Same scan as refreshChatApdater but stores VIP data; every message from userId is
        // updated and userId must be non-null.
        boolean isNew = false;
        int size = videoMsgBeanList.size();
        for (int index = 0; index < size; index++) {
            CallMsgCmdBean bean = videoMsgBeanList.get(index);
            if (userId.equals(bean.getUserId())) {
                bean.setVipBean(data);
                if (index == (size - 1)) {
                    isNew = true;
                }
            }
            if (isNew) {
                break;
            }
        }
        mMatchChatAdapter.notifyDataSetChanged();
        if (isNew) {
            scorllToBottom();
        }
    }

    /*
     *显示语音口令提示
     */
    public synchronized void addSpeechMsg(String speechTxt) {
        // The password is wrapped in quotes inside a fixed sentence. Example: "abc" gives a
        // 12-character string, and the bold span runs from the first "abc" at index 5 to 8.
        String allContent = "说出口令\"" + speechTxt + "\"可得到礼物";

        SpannableStringBuilder builder = new SpannableStringBuilder(allContent);
        // 口令加粗
        StyleSpan sizeSpan = new StyleSpan(Typeface.BOLD);
        // indexOf finds the first occurrence, so if the password text also appears earlier in the
        // fixed prefix, that earlier text is the part made bold.
        builder.setSpan(sizeSpan, allContent.indexOf(speechTxt), allContent.indexOf(speechTxt) + speechTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        speechTextView.setText(builder);
        speechTextView.setMovementMethod(LinkMovementMethod.getInstance());
        speechView.setVisibility(VISIBLE);

        // Tapping the prompt hides it. A later addSpeechMsg shows it again with the new text and
        // replaces the click listener.
        speechView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                speechView.setVisibility(GONE);
            }
        });

    }

    /*
     *隐藏语音口令显示
     */
    public synchronized void hiddenSpeechView() {
        // Null-checked because it may be called whether or not the prompt was ever shown.
        if (speechView != null) {
            speechView.setVisibility(GONE);
        }
    }

    /*底部*/
    public void scorllToBottom() {
        // Scrolls to the adapter's last position, which includes the header and footer rows, not
        // just messages. When follow mode is off, the button is shown instead so the user can jump
        // down on demand.
        if (isScrollBottom) {
            mRecyclerView.smoothScrollToPosition(mMatchChatAdapter.getItemCount() - 1);
            moreBtn.setVisibility(GONE);
        } else {
            moreBtn.setVisibility(VISIBLE);
        }
    }

    /*回收内存*/
    public void onRecycle() {
        // Both releases are null-checked so teardown can be called even if setup did not finish.
        if (mMatchChatAdapter != null) {
            mMatchChatAdapter.onRecycle();
        }
        if(screenJoinView != null){
            screenJoinView.release();
        }
    }

    /*UI 事件*/
    public interface MatchScreenViewLisenter {
        public void onClickScreenHead(CallMsgCmdBean callMsgCmdBean);

        public void onLongClickScreenHead(CallMsgCmdBean callMsgCmdBean);


        public void onClickScreenAutoView(CallMsgCmdBean callMsgCmdBean);

        public void onClickScreenApply(CallMsgCmdBean callMsgCmdBean);

        public void onClickScreenLink(CallMessageExtraCustomLinkBean callMessageExtraCustomLinkBean);

        public void onScrollStart();

        public void onScrollEnd();
    }
}
