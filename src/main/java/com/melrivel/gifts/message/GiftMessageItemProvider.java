/*
 * Renders gift messages as chat list items and lets the user delete one by long press. newView
 * inflates the layout once and stores a ViewHolder as the view's tag, and bindView reads that tag
 * on every reuse, so each view it binds must come from newView. When the message carries JSON,
 * bindView parses it into a GiftSendBean and fills the sent-side or received-side bubble by
 * message direction. Without JSON it shows plain text instead. Each bind resets visibility and
 * click listeners because the same view is recycled across messages.
 */
package com.melrivel.gifts.message;

import android.content.Context;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.garsatix.manager.im.content.ContentSummary;
import com.garsatix.manager.im.message.GiftMessage;
import com.melrivel.common.AppCommon;
import com.melrivel.gifts.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * Binds this provider to GiftMessage content and sets the item to show read state and portrait and
 * to center horizontally.
 */
@ProviderTag(messageContent = GiftMessage.class, showReadState = true, centerInHorizontal = true, showPortrait = true)
public class GiftMessageItemProvider extends IContainerItemProvider.MessageProvider<GiftMessage> {

    private static final String TAG = "GiftMessageItemProvider";

    /**
     * Caches the child views so bindView avoids repeated findViewById calls. Views prefixed s are
     * filled for sent messages, views prefixed r for all others, and the old layout for messages
     * without JSON.
     */
    private static class ViewHolder {
        TextView message;

        RelativeLayout newSBackView;
        RelativeLayout newRBackView;
        RelativeLayout oldBackView;

        ImageView sGiftImageView;
        ImageView rGiftImageView;
        TextView sGiftNameView;
        TextView rGiftNameView;
        TextView sGiftPriceView;
        TextView rGiftPriceView;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_gift, null);

        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(R.id.gift_content);
        holder.oldBackView = (RelativeLayout) view.findViewById(R.id.gift_old_back);
        holder.newSBackView = (RelativeLayout) view.findViewById(R.id.s_gift_new_back);
        holder.newRBackView = (RelativeLayout) view.findViewById(R.id.r_gift_new_back);
        holder.sGiftImageView = (ImageView) view.findViewById(R.id.s_gift_image_view);
        holder.sGiftNameView = (TextView) view.findViewById(R.id.s_gift_name_text_view);
        holder.sGiftPriceView = (TextView) view.findViewById(R.id.s_gift_price_text_view);
        holder.rGiftImageView = (ImageView) view.findViewById(R.id.r_gift_image_view);
        holder.rGiftNameView = (TextView) view.findViewById(R.id.r_gift_name_text_view);
        holder.rGiftPriceView = (TextView) view.findViewById(R.id.r_gift_price_text_view);

        // bindView casts getTag back to ViewHolder, so a view that did not pass through here would
        // fail that cast.
        view.setTag(holder);
        return view;
    }

    /**
     * Parses both strings and multiplies them, e.g. price "10" and count "3" give 30. A null,
     * empty, decimal or non-numeric value makes parseInt throw, and the method returns null so
     * callers show an unknown value instead of crashing.
     */
    private static Integer totalPrice(GiftSendBean bean) {
        try {
            return Integer.parseInt(bean.getGiftPrice()) * Integer.parseInt(bean.getGiftCount());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public Spannable getContentSummary(GiftMessage data) {
        return ContentSummary.getContentSummary(data);
    }

    /**
     * Left empty because taps on gift bubbles are handled by the click listeners that bindView
     * attaches.
     */
    @Override
    public void onItemClick(View view, int position, GiftMessage content, UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int position, GiftMessage content, final UIMessage message) {
        // The menu has one entry, so index 0 is the only choice and it maps to delete.
        String[] items = {view.getContext().getResources().getString(R.string.rc_dialog_item_message_delete)};
        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    // Deletes only this message by its id. The null callback means the result is
                    // not observed here.
                    RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                }
            }
        }).show();
    }

    @Override
    public void bindView(View v, int position, GiftMessage content, final UIMessage message) {

        ViewHolder holder = (ViewHolder) v.getTag();

        // Non-empty JSON selects the gift-card layout; null or empty JSON falls through to the
        // plain-text layout below.
        if (content.getJsonString() != null && content.getJsonString().length() > 0) {
            // All three containers are hidden first so a recycled view never keeps the bubble of
            // its previous message. One of them is shown again below, depending on direction.
            holder.newSBackView.setVisibility(View.GONE);
            holder.newRBackView.setVisibility(View.GONE);
            holder.oldBackView.setVisibility(View.GONE);

            Log.e("gift","content:"+content.getJsonString());

            final GiftSendBean sendBean;
            try {
                sendBean = new Gson().fromJson(content.getJsonString(), GiftSendBean.class);
            } catch (JsonSyntaxException e) {
                Log.e(TAG, "gift json parse failed", e);
                // On a parse error the listeners are cleared and every container stays hidden, so
                // the item renders empty rather than showing or opening an earlier message's gift.
                holder.newSBackView.setOnClickListener(null);
                holder.newRBackView.setOnClickListener(null);
                return;
            }

            // SEND fills the s-prefixed bubble; any other direction fills the r-prefixed one.
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.newSBackView.setVisibility(View.VISIBLE);
                // A new listener is set on each bind so that the captured bean and sent time
                // belong to the current message. It opens the letter dialog only when the bean is
                // marked as a letter.
                holder.newSBackView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AsyncBaseLogs.makeELog(this.getClass(),"点击礼物："+sendBean.isLetter());
                        if(sendBean.isLetter()){
                            AppCommon.showLetterDialog(v.getContext(),sendBean.getLetterInfo(),sendBean.getLetterText(),
                                    sendBean.getSendName(),sendBean.getReceiverName(), GetTimeUtil.letterDetailTime(message.getSentTime()));
                        }
                    }
                });

                // Mutates the existing params object and reapplies it, aligning the bubble to the
                // parent's right with a left margin from ScreenUtils.dip2px(90f).
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.newSBackView.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.leftMargin = ScreenUtils.dip2px(v.getContext(), 90f);
                holder.newSBackView.setLayoutParams(params);

                // Partner gifts show the bare gift name. Other gifts prefix the count, e.g. count
                // "3" and name "Rose" give "送出:3个Rose".
                if (sendBean.isPartner()) {
                    holder.sGiftNameView.setText(sendBean.getGiftName());
                }else{
                    holder.sGiftNameView.setText("送出:" + sendBean.getGiftCount() + "个" + sendBean.getGiftName());
                }

                holder.newSBackView.setBackgroundResource(R.drawable.rc_ic_white_bubble_right);

                // A null total means the price or count did not parse, so the label falls back to
                // "未知".
                Integer jinbi = totalPrice(sendBean);
                if (jinbi != null) {
                    holder.sGiftPriceView.setText("价值:" + jinbi + "金币");
                } else {
                    holder.sGiftPriceView.setText("价值:" + "未知");
                }

                // Loads the bean's gift image URL into this bubble's image view through the shared
                // Glide helper.
                GlideUtils.getInstance().LoadContextBitmap(v.getContext(), sendBean.getGiftImage(), holder.sGiftImageView, 0, 0);
            } else {
                // Mirror of the sent branch for every other direction, using the r-prefixed
                // bubble, the "收到:" prefix and the rc_ic_bubble_left background.
                holder.newRBackView.setVisibility(View.VISIBLE);
                holder.newRBackView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AsyncBaseLogs.makeELog(this.getClass(),"点击礼物："+sendBean.isLetter());
                        if(sendBean.isLetter()){
                            AppCommon.showLetterDialog(v.getContext(),sendBean.getLetterInfo(),sendBean.getLetterText(),
                                    sendBean.getSendName(),sendBean.getReceiverName(), GetTimeUtil.letterDetailTime(message.getSentTime()));
                        }
                    }
                });

                // Same in-place params mutation as the sent side, but ALIGN_PARENT_LEFT with a
                // right margin keeps received bubbles on the left.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.newRBackView.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.rightMargin = ScreenUtils.dip2px(v.getContext(), 90f);
                holder.newRBackView.setLayoutParams(params);

                if (sendBean.isPartner()) {
                    holder.rGiftNameView.setText(sendBean.getGiftName());
                }else{
                    holder.rGiftNameView.setText("收到:" + sendBean.getGiftCount() + "个" + sendBean.getGiftName());
                }

                holder.newRBackView.setBackgroundResource(R.drawable.rc_ic_bubble_left);

                Integer jinbi = totalPrice(sendBean);
                if (jinbi != null) {
                    holder.rGiftPriceView.setText("价值:" + jinbi + "金币");
                } else {
                    holder.rGiftPriceView.setText("价值:" + "未知");
                }

                GlideUtils.getInstance().LoadContextBitmap(v.getContext(), sendBean.getGiftImage(), holder.rGiftImageView, 0, 0);
            }

        } else {
            // Plain-text layout: both gift bubbles are hidden and their listeners removed, so a
            // recycled view cannot open a letter from an earlier message.
            holder.newSBackView.setVisibility(View.GONE);
            holder.newRBackView.setVisibility(View.GONE);
            holder.oldBackView.setVisibility(View.VISIBLE);

            holder.newSBackView.setOnClickListener(null);
            holder.newRBackView.setOnClickListener(null);

            TextView textView = holder.message;

            // Sent messages show the content field and received ones show the extra field, so each
            // side reads a different text of the same message.
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                textView.setText(content.getContent());
            } else {
                textView.setText(content.getExtra());
            }
        }
    }

}
