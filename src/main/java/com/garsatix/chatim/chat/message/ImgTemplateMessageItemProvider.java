/*
 * Renders an image template card (title, text and image) from JSON carried in the message extra,
 * and sends taps either to the help web screen or to the router. bindView parses the extra with
 * Gson each time a row is bound. When parsing yields nothing, every field and the click listener
 * are cleared, so a recycled row shows no stale card. Long press offers deletion through RongIM,
 * and plain item clicks are ignored.
 */
package com.garsatix.chatim.chat.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GlideUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.garsatix.chatim.R;
import com.garsatix.manager.im.content.ContentSummary;
import com.garsatix.manager.im.message.ImgTemplateMessage;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.common.entity.conversation.ImgTemplateBean;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Not centered, no portrait, read state shown.
 */
@ProviderTag(
        messageContent = ImgTemplateMessage.class,
        showReadState = true,
        showPortrait = false
)
public class ImgTemplateMessageItemProvider extends IContainerItemProvider.MessageProvider<ImgTemplateMessage> {
    private static final String TAG = "ImgTemplateMessageItemProvider";

    public ImgTemplateMessageItemProvider() {
    }

    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_img_template_message, (ViewGroup)null);
        ImgTemplateMessageItemProvider.ViewHolder holder = new ImgTemplateMessageItemProvider.ViewHolder();
        holder.iv_image = (ImageView)view.findViewById(R.id.template_img);
        holder.tv_content = (TextView)view.findViewById(R.id.template_content);
        holder.tv_title = (TextView)view.findViewById(R.id.template_title);
        // The whole card root is the tap target set in bindView.
        holder.rootView = view.findViewById(R.id.template_root);
        view.setTag(holder);
        return view;
    }

    public Spannable getContentSummary(ImgTemplateMessage data) {
        return ContentSummary.getContentSummary(data);
    }

    public void onItemClick(View view, int position, ImgTemplateMessage content, UIMessage message) {
    }

    public void onItemLongClick(View view, int position, ImgTemplateMessage templateMessage, final UIMessage message) {
        String[] items = new String[]{view.getContext().getResources().getString(com.melrivel.callkit.R.string.rc_dialog_item_message_delete)};
        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                }

            }
        }).show();
    }

    public void bindView(View view, int position, ImgTemplateMessage data, UIMessage message) {
        final ImgTemplateMessageItemProvider.ViewHolder holder = (ImgTemplateMessageItemProvider.ViewHolder) view.getTag();
        // Logs the raw extra and content at every bind.
        AsyncBaseLogs.makeLog(this.getClass(), "ImgTemplateMessage-->" + data.getExtra() + "---" + data.getContent());
        ImgTemplateBean parsedBean = null;
        // The null check is on content, while the JSON comes from the extra. A null content
        // therefore leaves parsedBean null and the card blank.
        if (data.getContent() != null) {
            try {
                // A malformed extra throws JsonParseException, which is logged and leaves
                // parsedBean null. A null or empty extra makes Gson return null.
                parsedBean = (new Gson()).fromJson(data.getExtra(), ImgTemplateBean.class);
            } catch (JsonParseException e) {
                AsyncBaseLogs.makeLog(this.getClass(), "ImgTemplateMessage extra parse error: " + e.getMessage());
            }
        }
        // Clearing text, image and listener keeps a recycled view from showing or opening the
        // previous message's card.
        if (parsedBean == null) {
            holder.tv_title.setText(null);
            holder.tv_content.setText(null);
            holder.iv_image.setImageDrawable(null);
            holder.rootView.setOnClickListener(null);
        } else {
            // A final copy, so the anonymous click listener can capture it.
            final ImgTemplateBean sendBean = parsedBean;
            holder.tv_title.setText(sendBean.getTitle());
            holder.tv_content.setText(sendBean.getText());
            GlideUtils.getInstance().LoadContextBitmap(view.getContext(), sendBean.getImg_url(), holder.iv_image, 0, 0);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // url_type 0 opens getUrl() in HelpWebActivity with type 0. Any other value,
                    // for example 1, hands the same url to RouterUtil.
                    if (sendBean.getUrl_type() == 0) {
                        Intent webIntent = new Intent(v.getContext(), HelpWebActivity.class);
                        Bundle webBundle = new Bundle();
                        webBundle.putString("KEY_INTENT_ACTIVITY", sendBean.getUrl());
                        webBundle.putInt("KEY_TYPE_ACTIVITY", 0);
                        webIntent.putExtras(webBundle);
                        v.getContext().startActivity(webIntent);
                    } else {
                        RouterUtil.openActivityByRouter(v.getContext(), sendBean.getUrl());
                    }

                }
            });
        }

    }

    private static class ViewHolder {
        ImageView iv_image;
        View rootView;
        TextView tv_title;
        TextView tv_content;

        private ViewHolder() {
        }
    }
}
