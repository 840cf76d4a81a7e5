/*
 * Renders a centered tip item in the conversation list for SetDataTipMessage, whose text holds
 * tappable phrases that open the profile-editing or certification screen through router URIs.
 * newView inflates the layout once and keeps a ViewHolder in the view tag. bindView reads that
 * holder back and fills it with the Spannable that getContent builds from the message's type. Each
 * clickable phrase drops taps that AppCommon.isFastDoubleNewClick flags within 800 ms and is drawn
 * blue without underline, while list summaries come from ContentSummary.
 */
package com.melrivel.conversation.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatix.manager.im.content.ContentSummary;
import com.garsatix.manager.im.message.SetDataTipMessage;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.AppCommon;
import com.melrivel.conversation.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.TextMessage;

/**
 * The annotation binds this provider to SetDataTipMessage and asks the kit to draw the item
 * centered, without a portrait, with read state shown.
 */
@ProviderTag(messageContent = SetDataTipMessage.class, showPortrait = false, centerInHorizontal = true, showReadState = true)
public class SetDataProvider extends IContainerItemProvider.MessageProvider<SetDataTipMessage> {

    private static final String TAG = "VideoTipProvider";

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        ViewHolder holder;
        // The holder is stored with setTag so that bindView can reuse the TextView lookup instead
        // of calling findViewById on every bind.
        View view = LayoutInflater.from(context).inflate(R.layout.item_set_data_tip_message, null);
        holder = new ViewHolder();
        holder.tipView = (TextView) view.findViewById(R.id.tv_tip);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, SetDataTipMessage textMessage, UIMessage uiMessage) {
        // Relies on the tag set in newView; a view not created there would fail this cast.
        SetDataProvider.ViewHolder holder = (SetDataProvider.ViewHolder) view.getTag();
        // The highlight color is painted behind a link while it is pressed, matching the link text
        // color.
        holder.tipView.setHighlightColor(0xff2D62FD);
        holder.tipView.setText(getContent(textMessage.getType()));
        // LinkMovementMethod is what routes touches to ClickableSpan.onClick; without it the
        // phrases would look like links but ignore taps.
        holder.tipView.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true consumes long presses on the text, so no further long-click handling runs
        // for it.
        holder.tipView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    public Spannable getContentSummary(Context context, SetDataTipMessage textMessage) {
        // Both summary overloads give the same ContentSummary text, whether or not a context is
        // passed.
        return ContentSummary.getContentSummary(textMessage);
    }

    @Override
    public Spannable getContentSummary(SetDataTipMessage textMessage) {
        return ContentSummary.getContentSummary(textMessage);
    }

    @Override
    public void onItemClick(View view, int i, SetDataTipMessage textMessage, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, SetDataTipMessage textMessage, UIMessage uiMessage) {

    }

    private static class ViewHolder {
        TextView tipView;
    }

    /**
     * Type 0 gives the profile sentence, type 1 the certification sentence, and any other value
     * both sentences joined, each carrying its own link span over a [start, end) range.
     */
    public SpannableString getContent(int type) {
        SpannableString spannableString;
        if (type == 0) {
            spannableString = new SpannableString("完善个人资料会提升自己的魅力哦！");
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    //点击
                    if (AppCommon.isFastDoubleNewClick(v.getId(), 800L)) return;
                    RouterUtil.openActivityByRouter(v.getContext(), "duochat://userInfo/mine_info_activity" + "?ENTER_KEY=3");
                }

                //设置富文本相关
                public void updateDrawState(TextPaint paint) {
                    super.updateDrawState(paint);
                    paint.setColor(0xff2D62FD);
                    paint.setUnderlineText(false);
                }
            }, 2, 2 + "个人资料".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else if (type == 1) {
            spannableString = new SpannableString("真人认证后收到消息会有收益！");
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    //点击
                    if (AppCommon.isFastDoubleNewClick(v.getId(), 800L)) return;
                    // The audit state is read from UserStorage when the link is tapped, not when
                    // the item is bound, so it reflects the current value.
                    RouterUtil.openActivityByRouter(v.getContext(), "duochat://certification/cert_activity" + "?auditState=" + UserStorage.getInstance().getAuditState());
                }

                //设置富文本相关
                public void updateDrawState(TextPaint paint) {
                    super.updateDrawState(paint);
                    paint.setColor(0xff2D62FD);
                    paint.setUnderlineText(false);
                }
            }, 0, 0 + "真人认证".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else {
            spannableString = new SpannableString("完善个人资料会提升自己的魅力哦！真人认证后收到消息会有收益！");

            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    //点击
                    if (AppCommon.isFastDoubleNewClick(v.getId(), 800L)) return;
                    RouterUtil.openActivityByRouter(v.getContext(), "duochat://userInfo/mine_info_activity" + "?ENTER_KEY=3");
                }

                //设置富文本相关
                public void updateDrawState(TextPaint paint) {
                    super.updateDrawState(paint);
                    paint.setColor(0xff2D62FD);
                    paint.setUnderlineText(false);
                }
            }, 2, 2 + "个人资料".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The offset is found by search rather than fixed: the first sentence is 16 characters
            // long, so index is 16 and the span covers 16 to 20.
            int index = spannableString.toString().indexOf("真人认证");
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    //点击
                    if (AppCommon.isFastDoubleNewClick(v.getId(), 800L)) return;
                    RouterUtil.openActivityByRouter(v.getContext(), "duochat://certification/cert_activity" + "?auditState=" + UserStorage.getInstance().getAuditState());
                }

                //设置富文本相关
                public void updateDrawState(TextPaint paint) {
                    super.updateDrawState(paint);
                    paint.setColor(0xff2D62FD);
                    paint.setUnderlineText(false);
                }
            }, index, index + "真人认证".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }

    }

    public Spannable getContentSummary(TextMessage data) {
        return null;
    }
}
