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

/**
 * Multi-type chat list. Each type is mapped to a layout in the constructor and to a provider in
 * convert.
 */
public class SingleProChatAdapter extends HBaseMultiItemQuickAdapter<CallMsgCmdBean, BaseViewHolder> {

    private static final int MAX_LIST_SIZE = 600;

    private SingleProMessageNomalProvider mMatchMessageNomalProvider;
    private SingleProMessageLinkProvider mMatchMessageLinkProvider;
    private SingleProMessageHelperProvider mMatchMessageHelpProvider;
    private SingleProMessageAudioGiftProvider mMatchMessageAudioGiftProvider;
    private SingleProMessageAudioGiftBackProvider mMatchMessageAudioGiftBackProvider;
    private SingleProMessageAudioGiftSuccessProvider mMatchMessageAudioGiftSuccessProvider;

    public SingleProChatAdapter(Context mContext, List<CallMsgCmdBean> data, ISingleProMessageProvider iSingleProMessageProvider) {
        super(data);
        // Must be assigned before the providers are built, since each one receives this.mContext.
        this.mContext = mContext;
        mMatchMessageNomalProvider = new SingleProMessageNomalProvider(this.mContext, iSingleProMessageProvider);
        mMatchMessageLinkProvider = new SingleProMessageLinkProvider(this.mContext,iSingleProMessageProvider);
        mMatchMessageHelpProvider = new SingleProMessageHelperProvider(this.mContext,iSingleProMessageProvider);
        mMatchMessageAudioGiftProvider = new SingleProMessageAudioGiftProvider(this.mContext,iSingleProMessageProvider);
        mMatchMessageAudioGiftBackProvider = new SingleProMessageAudioGiftBackProvider(this.mContext,iSingleProMessageProvider);
        mMatchMessageAudioGiftSuccessProvider = new SingleProMessageAudioGiftSuccessProvider(this.mContext,iSingleProMessageProvider);

        // Every type registered here needs a case in convert. The switch has no default, so an
        // unmatched row is inflated but never bound.
        addItemType(SingleProMessageType.SINGLE_PRO_LINK_MESSAGE, R.layout.single_pro_chat_top_layout);
        addItemType(301, R.layout.item_single_pro_chat);
        addItemType(16, R.layout.item_single_pro_chat);
        addItemType(2, R.layout.item_single_pro_chat);
        addItemType(29, R.layout.item_single_pro_chat);
        addItemType(7, R.layout.item_single_pro_chat);
        addItemType(300, R.layout.item_single_pro_chat);
        addItemType(30, R.layout.item_single_pro_chat);
        // Types 52, 600 and 53 share one layout but are bound by different providers.
        addItemType(500, R.layout.single_pro_helper_msg_layout);
        addItemType(52, R.layout.single_audio_msg_layout);
        addItemType(600, R.layout.single_audio_msg_layout);
        addItemType(53, R.layout.single_audio_msg_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CallMsgCmdBean item) {
        switch (item.getType()) {
            case 500:
                mMatchMessageHelpProvider.convert(helper, item);
                break;
            case 600:
                mMatchMessageAudioGiftBackProvider.convert(helper, item);
                break;
            case 52:
                mMatchMessageAudioGiftProvider.convert(helper, item);
                break;
            case 53:
                mMatchMessageAudioGiftSuccessProvider.convert(helper, item);
                break;
            case SingleProMessageType.SINGLE_PRO_LINK_MESSAGE:
                mMatchMessageLinkProvider.convert(helper, item);
                break;
            // These seven types share one layout and the normal provider.
            case 30:
            case 300:
            case 29:
            case 16:
            case 2:
            case 7:
            case 301:
                mMatchMessageNomalProvider.convert(helper, item);
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only the normal provider receives attach and detach events, after the base adapter.
        mMatchMessageNomalProvider.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        mMatchMessageNomalProvider.onViewDetachedFromWindow(holder);
    }

    /**
     * Only the normal provider is released here.
     */
    public void onRecycle() {
        if (mMatchMessageNomalProvider!=null)
            mMatchMessageNomalProvider.onRecycle();
    }
}
