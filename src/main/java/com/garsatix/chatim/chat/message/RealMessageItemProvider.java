/*
 * Shows a centered notice that the other user has passed real-name verification, adding the
 * per-message coin cost when one is set. newView caches the TextView in a ViewHolder tag for
 * bindView. bindView builds a gray SpannableString whose first character is overlaid with an icon.
 * The summary comes from ContentSummary, and clicks and long presses do nothing.
 */
package com.garsatix.chatim.chat.message;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatix.chatim.R;
import com.garsatix.manager.im.content.ContentSummary;
import com.garsatix.manager.im.message.RealMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(
        messageContent = RealMessage.class,
        showReadState = true, showPortrait = false, centerInHorizontal = true
)
public class RealMessageItemProvider  extends IContainerItemProvider.MessageProvider<RealMessage>{
    private static final String TAG = RealMessageItemProvider.class.getSimpleName();
    /**
     * Its first character is the one the ImageSpan covers in bindView, and the space keeps the
     * icon apart from the text.
     */
    private String imageStr = "v ";

    public RealMessageItemProvider(){}

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_real_message, null);
        ViewHolder holder = new ViewHolder();
        holder.realTip = (TextView) view.findViewById(R.id.tv_real_tip);
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(RealMessage realMessage) {
        return ContentSummary.getContentSummary(realMessage);
    }

    @Override
    public void onItemClick(View view, int i, RealMessage realMessage, UIMessage uiMessage) {

    }

    /**
     * Unlike the price tip provider, no delete menu is offered on long press.
     */
    @Override
    public void onItemLongClick(View view, int i, RealMessage realMessage, UIMessage uiMessage) {

    }

    @Override
    public void bindView(View view, int i, RealMessage realMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();

        String content;
        // A price of 0 gives the short notice; any other price is appended, e.g. 5 yields
        // "…发消息将消耗5金币/条。".
        if(realMessage.getMsgPrice() == 0)
            content = imageStr + "对方已通过实名认证！";
        else
            content = imageStr + "对方已通过实名认证！发消息将消耗" + realMessage.getMsgPrice() +"金币/条。";

        SpannableString span = new SpannableString(content);
        // The gray colour spans the whole string, including the placeholder under the icon.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA7A7A7")), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // the leading placeholder character is replaced by the icon
        span.setSpan(getImageSpan(view.getContext()), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.realTip.setText(span);
    }

    /**
     * A new span is created on every bind, aligned to the bottom of the text line.
     */
    private ImageSpan getImageSpan(Context context){
        return new ImageSpan(context, R.mipmap.gf_img, ImageSpan.ALIGN_BOTTOM);
    }

    private static class ViewHolder {
        TextView realTip;
    }
}
