/*
 * Binds the chat rows of a match room: each CallMsgCmdBean is given a layout by its numeric type,
 * then passed to one of several provider objects that fill that layout. The constructor builds
 * every provider with the same context and the same IMatchMessageProvider callback, so clicks from
 * any row reach one handler. convert() picks the provider by the same type values that the
 * constructor registered. Only the normal-message provider also gets the RecyclerView, attach and
 * detach events and the final onRecycle call.
 */
package com.melrivel.match.livekit.common.component.screen.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseMultiItemQuickAdapter;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.screen.provides.IMatchMessageProvider;
import com.melrivel.match.livekit.common.component.screen.provides.MatchMessageAngleGuardProvider;
import com.melrivel.match.livekit.common.component.screen.provides.MatchMessageAudioGiftBackProvider;
import com.melrivel.match.livekit.common.component.screen.provides.MatchMessageAudioGiftProvider;
import com.melrivel.match.livekit.common.component.screen.provides.MatchMessageAudioGiftSuccessProvider;
import com.melrivel.match.livekit.common.component.screen.provides.MatchMessageAutoProvider;
import com.melrivel.match.livekit.common.component.screen.provides.MatchMessageChannelActionProvider;
import com.melrivel.match.livekit.common.component.screen.provides.MatchMessageCustomLinkProvider;
import com.melrivel.match.livekit.common.component.screen.provides.MatchMessageHelperProvider;
import com.melrivel.match.livekit.common.component.screen.provides.MatchMessageLinkProvider;
import com.melrivel.match.livekit.common.component.screen.provides.MatchMessageNomalProvider;
import com.melrivel.match.livekit.common.component.screen.provides.MatchMessagePercentProvider;
import com.melrivel.match.livekit.common.component.screen.provides.MatchMessageWeekProvider;

import java.util.List;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;
import com.melrivel.match.livekit.mode.video.cmd.VideoMessageType;
import com.melrivel.match.livekit.mode.audio.cmd.AudioMessageType;

public class MatchChatAdapter extends HBaseMultiItemQuickAdapter<CallMsgCmdBean, BaseViewHolder> {
    private static final int MAX_LIST_SIZE = 600;
    /**
     * Held here and also passed on to the normal-message provider, which is the only provider
     * given the list.
     */
    private RecyclerView mRecycle;
    /**
     * The one provider that also receives view attach and detach events and the release call in
     * onRecycle().
     */
    private MatchMessageNomalProvider mMatchMessageNomalProvider;
    private MatchMessageLinkProvider mMatchMessageLinkProvider;
    private MatchMessageHelperProvider mMatchMessageHelperProvider;
    private MatchMessageAutoProvider mMatchMessageAutoProvider;
    private MatchMessageAudioGiftProvider matchMessageAudioGiftProvider;
    /**语音礼物退回**/
    private MatchMessageAudioGiftBackProvider matchMessageAudioGiftBackProvider;
    /*语音礼物到账提醒*/
    private MatchMessageAudioGiftSuccessProvider matchMessageAudioGiftSuccessProvider;
    private MatchMessageWeekProvider matchMessageWeekProvider;
    /*成为天使守护*/
    private MatchMessageAngleGuardProvider matchMessageAngleGuardProvider;
    private MatchMessageCustomLinkProvider matchMessageCustomLinkProvider;
    private MatchMessagePercentProvider matchMessagePercentProvider;
    private MatchMessageChannelActionProvider matchMessageChannelActionProvider;

    /**
     * Can be called at any time after construction, because the normal provider already exists by
     * then; it gets the list straight away.
     */
    public void setmRecycle(RecyclerView mRecycle) {
        this.mRecycle = mRecycle;
        if (mMatchMessageNomalProvider != null) {
            mMatchMessageNomalProvider.setmRecycle(mRecycle);
        }
    }

    /**
     * The providers exist before any row is bound, so convert() can use them without null checks;
     * the list passed in is handed to the base adapter as its data.
     */
    public MatchChatAdapter(Context mContext, List<CallMsgCmdBean> data, IMatchMessageProvider iMatchMessageProvider) {
        super(data);
        // mContext is not declared in this class, so this sets the field inherited from the base
        // adapter before the providers are built with the same context.
        this.mContext = mContext;
        // Built without a context, so getContext() on this provider returns null; it only sets
        // text, images and a click listener.
        mMatchMessageAutoProvider = new MatchMessageAutoProvider(iMatchMessageProvider);
        mMatchMessageNomalProvider = new MatchMessageNomalProvider(mContext, iMatchMessageProvider);
        mMatchMessageLinkProvider = new MatchMessageLinkProvider(mContext, iMatchMessageProvider);
        mMatchMessageHelperProvider = new MatchMessageHelperProvider(mContext, iMatchMessageProvider);
        matchMessageAudioGiftProvider = new MatchMessageAudioGiftProvider(mContext, iMatchMessageProvider);
        matchMessageAudioGiftBackProvider = new MatchMessageAudioGiftBackProvider(mContext, iMatchMessageProvider);
        matchMessageAudioGiftSuccessProvider = new MatchMessageAudioGiftSuccessProvider(mContext, iMatchMessageProvider);
        matchMessageWeekProvider = new MatchMessageWeekProvider(mContext, iMatchMessageProvider);
        matchMessageAngleGuardProvider = new MatchMessageAngleGuardProvider(mContext, iMatchMessageProvider);
        matchMessageCustomLinkProvider = new MatchMessageCustomLinkProvider(mContext, iMatchMessageProvider);
        matchMessagePercentProvider = new MatchMessagePercentProvider(mContext, iMatchMessageProvider);
        matchMessageChannelActionProvider = new MatchMessageChannelActionProvider(mContext,iMatchMessageProvider);
        // Each registered layout must contain the view ids that the provider chosen in convert()
        // reads, or binding will not find them.
        addItemType(VideoMessageType.VIDEO_CHAT_GIFT_GILR, R.layout.item_match_chat_auto);
        addItemType(VideoMessageType.VIDEO_CHAT_ZAN_GILR, R.layout.item_match_chat_auto);
        addItemType(VideoMessageType.VIDEO_CHAT_ZAN_MATCH, R.layout.item_match_chat_auto);
        // Chosen for the link provider in convert().
        addItemType(VideoMessageType.VIDEO_CHAT_LINK_MATCH, R.layout.match_chat_top_layout);
        // All types mapped to item_match_chat here are sent to the normal provider in convert();
        // adding a type means updating both lists together.
        addItemType(CallBaseMessageCmd.CALL_MSG_OTHER_ZAN_CMD, R.layout.item_match_chat);
        addItemType(CallBaseMessageCmd.CALL_MSG_GIRL_ZAN_CMD, R.layout.item_match_chat);
        addItemType(131, R.layout.item_match_chat);
        addItemType(1, R.layout.item_match_chat);
        addItemType(AudioMessageType.AUDIO_MSG_APPLAY, R.layout.item_match_chat);
        addItemType(CallBaseMessageCmd.CALL_MSG_SEND_CMD, R.layout.item_match_chat);
        addItemType(CallBaseMessageCmd.CALL_MSG_ADD_GROUP_CMD, R.layout.item_match_chat);
        addItemType(CallBaseMessageCmd.CALL_MSG_GIFT_CMD, R.layout.item_match_chat);
        addItemType(CallBaseMessageCmd.CALL_MSG_OTHER_GIFT_CMD, R.layout.item_match_chat);
        addItemType(VideoMessageType.VIDEO_MSG_AUDIENCE_ON_WHEAT, R.layout.item_match_chat);
        addItemType(CallBaseMessageCmd.CALL_CONNECTING_RTM_CMD, R.layout.item_match_chat);
        addItemType(VideoMessageType.VIDEO_MSG_WELCOME, R.layout.item_match_chat);
        addItemType(CallBaseMessageCmd.CALL_MSG_ADD_MUSIC, R.layout.item_match_chat);
        addItemType(CallBaseMessageCmd.CALL_MSG_REMOVE_MUSIC_SELF, R.layout.item_match_chat);
        addItemType(CallBaseMessageCmd.CALL_MSG_REMOVE_MUSIC_MASTER, R.layout.item_match_chat);
        addItemType(CallBaseMessageCmd.CALL_MSG_GROUP_SENIOR, R.layout.item_match_chat);
        // Rendered by the helper provider, which reads a different layout from the plain chat
        // rows.
        addItemType(CallBaseMessageCmd.CALL_MSG_HELPER, R.layout.match_helper_msg_layout);
        addItemType(CallBaseMessageCmd.CALL_MSG_SHARE_EARN, R.layout.item_match_chat);
        addItemType(CallBaseMessageCmd.CALL_MSG_CHANGE_ROOM_HELP, R.layout.match_change_room_msg_layout);
        // The three audio gift types share one layout because each of their providers fills the
        // same gift_tip_text_view.
        addItemType(CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_CMD, R.layout.match_audio_gift_msg_layout);
        addItemType(CallBaseMessageCmd.CALL_MSG_SOUND_GIFT_RETURN, R.layout.match_audio_gift_msg_layout);
        addItemType(CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_SUCCESS_CMD, R.layout.match_audio_gift_msg_layout);
        addItemType(CallBaseMessageCmd.CALL_MSG_SEND_RED_PACKET, R.layout.item_match_chat);
        addItemType(CallBaseMessageCmd.CALL_MSG_REWARD_RED_PACKET, R.layout.item_match_chat);
        // Four types share this layout but are bound by four different providers: week, custom
        // link, percent and channel action.
        addItemType(CallBaseMessageCmd.CALL_MSG_WEEK_SVGA, R.layout.match_week_msg_layout);
        addItemType(CallBaseMessageCmd.CALL_MSG_ANGLE_GUARD_CHANNEL, R.layout.match_angle_guard_msg_layout);
        addItemType(CallBaseMessageCmd.CALL_MSG_LINK_CHANNEL, R.layout.match_week_msg_layout);
        addItemType(CallBaseMessageCmd.CALL_MSG_CHANGE_PERCENT, R.layout.match_week_msg_layout);
        addItemType(CallBaseMessageCmd.CALL_MSG_CHANNEL_ACTION, R.layout.match_week_msg_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CallMsgCmdBean item) {
        int type = item.getType();
        // Both like prompts and the gift prompt go to the same auto provider, which chooses its
        // own text and icon by type.
        if (type == VideoMessageType.VIDEO_CHAT_ZAN_GILR || type == VideoMessageType.VIDEO_CHAT_ZAN_MATCH) {
            mMatchMessageAutoProvider.convert(baseViewHolder, item);
        } else if (type == VideoMessageType.VIDEO_CHAT_GIFT_GILR) {
            mMatchMessageAutoProvider.convert(baseViewHolder, item);
        } else if (type == 1 || type == CallBaseMessageCmd.CALL_MSG_SEND_CMD
                || type == CallBaseMessageCmd.CALL_MSG_GIFT_CMD || type == CallBaseMessageCmd.CALL_MSG_GIRL_ZAN_CMD
                || type == CallBaseMessageCmd.CALL_MSG_ADD_GROUP_CMD || type == CallBaseMessageCmd.CALL_CONNECTING_RTM_CMD
                || type == VideoMessageType.VIDEO_MSG_AUDIENCE_ON_WHEAT || type == VideoMessageType.VIDEO_MSG_WELCOME
                || type == AudioMessageType.AUDIO_MSG_APPLAY || type == 131
                || type == CallBaseMessageCmd.CALL_MSG_OTHER_GIFT_CMD || type == CallBaseMessageCmd.CALL_MSG_OTHER_ZAN_CMD
                || type == CallBaseMessageCmd.CALL_MSG_ADD_MUSIC || type == CallBaseMessageCmd.CALL_MSG_REMOVE_MUSIC_SELF
                || type == CallBaseMessageCmd.CALL_MSG_REMOVE_MUSIC_MASTER || type == CallBaseMessageCmd.CALL_MSG_GROUP_SENIOR
                || type == CallBaseMessageCmd.CALL_MSG_SHARE_EARN
                || type == CallBaseMessageCmd.CALL_MSG_SEND_RED_PACKET
                || type == CallBaseMessageCmd.CALL_MSG_REWARD_RED_PACKET) {
            // Every type sharing item_match_chat lands here, including the plain types 1 and 131.
            mMatchMessageNomalProvider.convert(baseViewHolder, item);
        } else if (type == CallBaseMessageCmd.CALL_MSG_HELPER) {
            mMatchMessageHelperProvider.convert(baseViewHolder, item);
        } else if (type == VideoMessageType.VIDEO_CHAT_LINK_MATCH) {
            mMatchMessageLinkProvider.convert(baseViewHolder, item);
        } else if (type == CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_CMD) {
            matchMessageAudioGiftProvider.convert(baseViewHolder, item);
        } else if (type == CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_SUCCESS_CMD) {
            matchMessageAudioGiftSuccessProvider.convert(baseViewHolder, item);
        } else if (type == CallBaseMessageCmd.CALL_MSG_SOUND_GIFT_RETURN) {
            matchMessageAudioGiftBackProvider.convert(baseViewHolder, item);
        } else if (type == CallBaseMessageCmd.CALL_MSG_WEEK_SVGA) {
            matchMessageWeekProvider.convert(baseViewHolder, item);
        }else if(type == CallBaseMessageCmd.CALL_MSG_ANGLE_GUARD_CHANNEL){
            matchMessageAngleGuardProvider.convert(baseViewHolder, item);
        }else if(type == CallBaseMessageCmd.CALL_MSG_LINK_CHANNEL){
            matchMessageCustomLinkProvider.convert(baseViewHolder, item);
        }else if(type == CallBaseMessageCmd.CALL_MSG_CHANGE_PERCENT){
            matchMessagePercentProvider.convert(baseViewHolder,item);
        }else if(type == CallBaseMessageCmd.CALL_MSG_CHANNEL_ACTION){
            matchMessageChannelActionProvider.convert(baseViewHolder,item);
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        // The base adapter handles the event first, then the normal provider sees the same holder;
        // other providers get no window events.
        super.onViewAttachedToWindow(holder);
        mMatchMessageNomalProvider.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        mMatchMessageNomalProvider.onViewDetachedFromWindow(holder);
    }

    /**
     * Passes the release call on to the normal provider; the null check only guards the field,
     * since the constructor always sets it.
     */
    public void onRecycle() {
        if (mMatchMessageNomalProvider != null) {
            mMatchMessageNomalProvider.onRecycle();
        }
    }
}
