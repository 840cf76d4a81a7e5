/*
 * Renders a centered video-call prompt for VideoTipMessage in one of two forms chosen by msgType.
 * A value of 0 shows a send panel with fixed text and an icon button, and any other value shows an
 * invitation panel that states the per-minute earning. Views are inflated and looked up once in
 * newView and kept in a ViewHolder in the view tag for bindView. Both buttons take the same tap
 * path: repeat taps within 800 ms are dropped, a toast shows and nothing else happens while
 * CallCheckUtil.isMatch() is true, and otherwise a ChatVideoClickEvent is posted through
 * EventBusUtil instead of a call being started here.
 */
package com.melrivel.conversation.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.im.content.ContentSummary;
import com.garsatix.manager.im.datamanager.video.IMVideoTipManager;
import com.garsatix.manager.im.message.VideoTipMessage;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.common.AppCommon;
import com.melrivel.common.event.ChatVideoClickEvent;
import com.melrivel.conversation.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.TextMessage;

/**
 * Registers this provider for VideoTipMessage items, drawn centered with no portrait and with read
 * state shown.
 */
@ProviderTag(messageContent = VideoTipMessage.class, showPortrait = false, centerInHorizontal = true, showReadState = true)
public class VideoTipProvider extends IContainerItemProvider.MessageProvider<VideoTipMessage> {

    private static final String TAG = "VideoTipProvider";

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        ViewHolder holder;
        // The views of both panels are looked up here because bindView switches between the panels
        // on the same recycled view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_tip_message, null);
        holder = new ViewHolder();
        holder.inviteBg = (RelativeLayout) view.findViewById(R.id.ll_content);
        holder.inviteBtnVideo = (TextView) view.findViewById(R.id.btn_msg_video);
        holder.invitePriceView = (TextView) view.findViewById(R.id.tv_msg_price);
        holder.inviteTitleView = (TextView) view.findViewById(R.id.tv_msg_title);
        holder.inviteContentView = (TextView) view.findViewById(R.id.tv_msg_content);

        holder.sendBg = (LinearLayout) view.findViewById(R.id.ll_send_content);
        holder.sendContentView = (TextView) view.findViewById(R.id.tv_send_msg_content);
        holder.sendBtnVideo = (ImageView) view.findViewById(R.id.btn_send_msg_video);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, VideoTipMessage textMessage, UIMessage uiMessage) {
        VideoTipProvider.ViewHolder holder = (VideoTipProvider.ViewHolder) view.getTag();
        // Each branch sets the visibility of both panels, since a recycled view may last have
        // shown the other form.
        if (textMessage.getMsgType() == 0) {
            holder.inviteBg.setVisibility(View.GONE);
            holder.sendBg.setVisibility(View.VISIBLE);
            holder.sendContentView.setText("发起通话更易脱单！通话成功有助于关系更进一步，来和喜欢的人面对面聊天吧！");
            // Setting the listener on every bind replaces the one left from an earlier message.
            holder.sendBtnVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppCommon.isFastDoubleNewClick(v.getId(), 800L)) return;
                    if (CallCheckUtil.isMatch()) {
                        ToastUtil.showToast("退出直播间才可以通话哦");
                        return;
                    }
                    EventBusUtil.postEventByEventBus(new ChatVideoClickEvent(), "ChatVideoClickEvent");
                }
            });
        } else {
            holder.inviteBg.setVisibility(View.VISIBLE);
            holder.sendBg.setVisibility(View.GONE);
            holder.inviteTitleView.setText("邀请对方通话");
            // A cached price of -1 means no price is cached, so the message's own price is shown;
            // any other cached value wins, so a cache of 50 with a message price of 30 shows 50.
            if (IMVideoTipManager.getInstance().getCacheVideoPrice() == -1) {
                holder.inviteContentView.setText(getContent(textMessage.getVideoPrice()));
            } else {
                holder.inviteContentView.setText(getContent(IMVideoTipManager.getInstance().getCacheVideoPrice()));
            }
            // The separate price view stays hidden because the price appears only inside the
            // content text.
            holder.invitePriceView.setVisibility(View.GONE);
            holder.inviteBtnVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppCommon.isFastDoubleNewClick(v.getId(), 800L)) return;
                    if (CallCheckUtil.isMatch()) {
                        ToastUtil.showToast("退出直播间才可以通话哦");
                        return;
                    }
                    EventBusUtil.postEventByEventBus(new ChatVideoClickEvent(), "ChatVideoClickEvent");
                }
            });
        }
    }

    @Override
    public Spannable getContentSummary(Context context, VideoTipMessage textMessage) {
        return ContentSummary.getContentSummary(textMessage);
    }

    @Override
    public Spannable getContentSummary(VideoTipMessage textMessage) {
        // Both summary overloads return the same ContentSummary text, whether or not a context is
        // passed.
        return ContentSummary.getContentSummary(textMessage);
    }

    @Override
    public void onItemClick(View view, int i, VideoTipMessage textMessage, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, VideoTipMessage textMessage, UIMessage uiMessage) {

    }

    private static class ViewHolder {
        RelativeLayout inviteBg;
        TextView inviteBtnVideo;
        TextView invitePriceView;
        TextView inviteTitleView;
        TextView inviteContentView;

        LinearLayout sendBg;
        TextView sendContentView;
        ImageView sendBtnVideo;
    }

    /**
     * The first span colors offsets 0 to 8 near-black, offset 8 keeps the default color, and the
     * second colors offset 9 to the end red, price included. For m = 30 the text is 20 characters
     * long, so the red span covers 9 to 20.
     */
    public SpannableString getContent(int m) {
        SpannableString spannableString = new SpannableString("邀请对方视频通话可收益" + m + "积分 /分钟。");
        spannableString.setSpan(new ForegroundColorSpan(0xff1F1F1F), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xfff21b1b), 9, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public Spannable getContentSummary(TextMessage data) {
        return null;
    }
}
