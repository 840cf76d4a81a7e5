/*
 * Shows a centered "not enough coins" notice that ends in a tappable "立即充值" link. bindView sets
 * the plain text, appends a clickable span and enables LinkMovementMethod so the span receives
 * taps. A tap posts ShowRechargeDialogEvent through EventBusUtil, throttled by
 * AppCommon.isFastDoubleNewClick. The list summary is a fixed label, and item clicks and long
 * presses do nothing.
 */
package com.garsatix.chatim.chat.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.baselibrary.util.EventBusUtil;
import com.garsatix.chatim.R;
import com.garsatix.manager.im.message.RechargeTipMessage;
import com.melrivel.common.AppCommon;
import com.melrivel.common.event.ShowRechargeDialogEvent;
import com.melrivel.conversation.utils.MakerClickSpan;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = RechargeTipMessage.class,
        showReadState = true, showPortrait = false, centerInHorizontal = true)
public class RechargeMessageItemProvider extends IContainerItemProvider.MessageProvider<RechargeTipMessage> {
    private static final String TAG = RechargeMessageItemProvider.class.getSimpleName();


    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recharge_tip_message, null);
        ViewHolder holder = new ViewHolder();
        holder.rechargeTip = (TextView) view.findViewById(R.id.tv_recharge_tip);
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(RechargeTipMessage rechargeTipMessage) {
        // The summary is the same fixed label for every recharge message, regardless of its
        // content.
        return new SpannableString(AndroidEmoji.ensure("[充值提示]"));
    }

    @Override
    public void onItemClick(View view, int i, RechargeTipMessage rechargeTipMessage, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, RechargeTipMessage rechargeTipMessage, UIMessage uiMessage) {

    }

    @Override
    public void bindView(final View v, int i, RechargeTipMessage rechargeTipMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) v.getTag();

        // The link text has 4 characters, so the span range 0..4 covers all of it.
        String content = "立即充值";
        SpannableString span = new SpannableString(content);
        span.setSpan(new MakerClickSpan(){
            @Override
            public void onClick(View widget) {
                // Repeat taps within 800 ms, keyed on the row view's id, are dropped, so one quick
                // double tap posts a single event.
                if(!AppCommon.isFastDoubleNewClick(v.getId(), 800L)) {
                    // The event is posted with the tag string "ShowRechargeDialogEvent" for
                    // whichever subscriber handles it.
                    EventBusUtil.postEventByEventBus(new ShowRechargeDialogEvent(), "ShowRechargeDialogEvent");
                }
            }
        }, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // setText replaces any earlier content on a recycled view before the link is appended
        // after the newline.
        holder.rechargeTip.setText("金币不足，充值可以获得金币继续聊天！\n");
        holder.rechargeTip.append(span);
        // Without a movement method the TextView would not pass touches to the ClickableSpan.
        holder.rechargeTip.setMovementMethod(LinkMovementMethod.getInstance());
        // consume long clicks so the link text does not trigger the item menu
        holder.rechargeTip.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }


    private static class ViewHolder{
        TextView rechargeTip;
    }

}
