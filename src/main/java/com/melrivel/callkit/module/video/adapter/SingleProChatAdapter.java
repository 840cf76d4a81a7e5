/*
 * Renders a call's chat list as several row types, pairing each message type with a layout in the
 * constructor and a provider in convert. Seven ordinary message types share one layout and the
 * normal provider. The three voice-gift types share an audio layout, but each has its own
 * provider, and helper and link messages each have their own. All six providers get the same
 * context and ISingleProMessageProvider callback, and only the normal provider receives attach,
 * detach and recycle notifications.
 */
package com.melrivel.callkit.module.video.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseMultiItemQuickAdapter;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.video.provider.ISingleProMessageProvider;
import com.melrivel.callkit.module.video.provider.SingleProMessageAudioGiftBackProvider;
import com.melrivel.callkit.module.video.provider.SingleProMessageAudioGiftProvider;
import com.melrivel.callkit.module.video.provider.SingleProMessageAudioGiftSuccessProvider;
import com.melrivel.callkit.module.video.provider.SingleProMessageHelperProvider;
import com.melrivel.callkit.module.video.provider.SingleProMessageLinkProvider;
import com.melrivel.callkit.module.video.provider.SingleProMessageNomalProvider;
import com.melrivel.calllib.bean.CallMsgCmdBean;

import java.util.List;
import com.melrivel.callkit.cmd.SingleProMessageType;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;

public class SingleProChatAdapter extends HBaseMultiItemQuickAdapter<CallMsgCmdBean, BaseViewHolder> {

    private static final int MAX_LIST_SIZE = 600;

    private SingleProMessageNomalProvider mMatchMessageNomalProvider;
    private SingleProMessageLinkProvider mMatchMessageLinkProvider;
    private SingleProMessageHelperProvider mMatchMessageHelpProvider;
    private SingleProMessageAudioGiftProvider mMatchMessageAudioGiftProvider;
    private SingleProMessageAudioGiftBackProvider mMatchMessageAudioGiftBackProvider;
    private SingleProMessageAudioGiftSuccessProvider mMatchMessageAudioGiftSuccessProvider;

    /**
     * The inherited mContext is assigned before the providers are built, since each one is created
     * with this.mContext.
     */
    public SingleProChatAdapter(Context mContext, List<CallMsgCmdBean> data, ISingleProMessageProvider iSingleProMessageProvider) {
        super(data);
        this.mContext = mContext;
        mMatchMessageNomalProvider = new SingleProMessageNomalProvider(this.mContext, iSingleProMessageProvider);
        mMatchMessageLinkProvider = new SingleProMessageLinkProvider(this.mContext,iSingleProMessageProvider);
        mMatchMessageHelpProvider = new SingleProMessageHelperProvider(this.mContext,iSingleProMessageProvider);
        mMatchMessageAudioGiftProvider = new SingleProMessageAudioGiftProvider(this.mContext,iSingleProMessageProvider);
        mMatchMessageAudioGiftBackProvider = new SingleProMessageAudioGiftBackProvider(this.mContext,iSingleProMessageProvider);
        mMatchMessageAudioGiftSuccessProvider = new SingleProMessageAudioGiftSuccessProvider(this.mContext,iSingleProMessageProvider);

        // Each registered type has a matching case in convert; a new type needs both an
        // addItemType entry and a case, or its rows keep the layout's default content.
        addItemType(SingleProMessageType.SINGLE_PRO_LINK_MESSAGE, R.layout.single_pro_chat_top_layout);
        addItemType(CallBaseMessageCmd.CALL_MSG_OTHER_ZAN_CMD, R.layout.item_single_pro_chat);
        addItemType(CallBaseMessageCmd.CALL_MSG_GIRL_ZAN_CMD, R.layout.item_single_pro_chat);
        addItemType(CallBaseMessageCmd.CALL_MSG_SEND_CMD, R.layout.item_single_pro_chat);
        addItemType(CallBaseMessageCmd.CALL_MSG_ADD_GROUP_CMD, R.layout.item_single_pro_chat);
        addItemType(CallBaseMessageCmd.CALL_MSG_GIFT_CMD, R.layout.item_single_pro_chat);
        addItemType(CallBaseMessageCmd.CALL_MSG_OTHER_GIFT_CMD, R.layout.item_single_pro_chat);
        addItemType(CallBaseMessageCmd.CALL_CONNECTING_RTM_CMD, R.layout.item_single_pro_chat);
        addItemType(CallBaseMessageCmd.CALL_MSG_HELPER, R.layout.single_pro_helper_msg_layout);
        // These three voice-gift types share one layout but are bound by different providers in
        // convert.
        addItemType(CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_CMD, R.layout.single_audio_msg_layout);
        addItemType(CallBaseMessageCmd.CALL_MSG_SOUND_GIFT_RETURN, R.layout.single_audio_msg_layout);
        addItemType(CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_SUCCESS_CMD, R.layout.single_audio_msg_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CallMsgCmdBean item) {
        // Dispatches on item.getType(); a type with no case is left exactly as inflated.
        switch (item.getType()) {
            case CallBaseMessageCmd.CALL_MSG_HELPER:
                mMatchMessageHelpProvider.convert(helper, item);
                break;
            case CallBaseMessageCmd.CALL_MSG_SOUND_GIFT_RETURN:
                mMatchMessageAudioGiftBackProvider.convert(helper, item);
                break;
            case CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_CMD:
                mMatchMessageAudioGiftProvider.convert(helper, item);
                break;
            case CallBaseMessageCmd.CALL_MSG_AUDIO_GIFT_SUCCESS_CMD:
                mMatchMessageAudioGiftSuccessProvider.convert(helper, item);
                break;
            case SingleProMessageType.SINGLE_PRO_LINK_MESSAGE:
                mMatchMessageLinkProvider.convert(helper, item);
                break;
            // These seven types fall through to the normal provider, matching their shared
            // item_single_pro_chat layout.
            case CallBaseMessageCmd.CALL_CONNECTING_RTM_CMD:
            case CallBaseMessageCmd.CALL_MSG_OTHER_GIFT_CMD:
            case CallBaseMessageCmd.CALL_MSG_ADD_GROUP_CMD:
            case CallBaseMessageCmd.CALL_MSG_GIRL_ZAN_CMD:
            case CallBaseMessageCmd.CALL_MSG_SEND_CMD:
            case CallBaseMessageCmd.CALL_MSG_GIFT_CMD:
            case CallBaseMessageCmd.CALL_MSG_OTHER_ZAN_CMD:
                mMatchMessageNomalProvider.convert(helper, item);
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Forwarded only to the normal provider, after the base adapter's own handling.
        mMatchMessageNomalProvider.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Detach is likewise passed to the normal provider alone, after the base adapter.
        mMatchMessageNomalProvider.onViewDetachedFromWindow(holder);
    }

    /**
     * Forwards the owner's recycle call to the normal provider only.
     */
    public void onRecycle() {
        if (mMatchMessageNomalProvider!=null)
            mMatchMessageNomalProvider.onRecycle();
    }
}
