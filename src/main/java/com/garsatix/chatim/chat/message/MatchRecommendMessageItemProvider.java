/*
 * Shows a recommendation card with an avatar and a name line, built from JSON in the message
 * extra. It sits on the right for sent messages and on the left for received ones. The layout
 * holds two card variants: bindView hides both, then reveals only the one that matches the message
 * direction. Tapping parses the extra again and opens the girl detail page through the router,
 * unless CallCheckUtil reports an active match. In that case a toast asks the user to leave the
 * live room first. Long press offers deletion.
 */
package com.garsatix.chatim.chat.message;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.garsatix.chatim.R;
import com.garsatix.manager.im.content.ContentSummary;
import com.garsatix.manager.im.message.MatchRecommendMessage;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.common.entity.conversation.MatchRecomendBean;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * showPortrait true, so unlike the other providers here, avatars are shown next to this card.
 */
@ProviderTag(
        messageContent = MatchRecommendMessage.class,
        showReadState = true,
        showPortrait = true
)
public class MatchRecommendMessageItemProvider extends IContainerItemProvider.MessageProvider<MatchRecommendMessage> {
    private static final String TAG = "MatchRecommendMessageItemProvider";

    public MatchRecommendMessageItemProvider() {
    }

    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_message, (ViewGroup)null);
        MatchRecommendMessageItemProvider.ViewHolder holder = new MatchRecommendMessageItemProvider.ViewHolder();
        // Views prefixed with s belong to the card shown for sent messages, those prefixed with r
        // to the card for received ones.
        holder.newSBackView = (RelativeLayout)view.findViewById(R.id.s_recommend_new_back);
        holder.sImageView = (ImageView)view.findViewById(R.id.s_recommend_image);
        holder.sNameView = (TextView)view.findViewById(R.id.s_recommend_name);
        holder.newRBackView = (RelativeLayout)view.findViewById(R.id.r_recommend_new_back);
        holder.rImageView = (ImageView)view.findViewById(R.id.r_recommend_image);
        holder.rNameView = (TextView)view.findViewById(R.id.r_recommend_name);
        view.setTag(holder);
        return view;
    }

    public Spannable getContentSummary(MatchRecommendMessage data) {
        return ContentSummary.getContentSummary(data);
    }

    public void onItemClick(View view, int position, MatchRecommendMessage content, UIMessage message) {
        // Uses the same non-null content check as bindView, then parses the extra again rather
        // than reusing the bound data.
        if (content.getContent() != null) {
            MatchRecomendBean sendBean = (new Gson()).fromJson(content.getExtra(), MatchRecomendBean.class);
            // Checked before building the route, so no detail page opens while a match is in
            // progress.
            if (CallCheckUtil.isMatch()) {
                ToastUtil.showToast("请先退出直播间");
                return;
            }

            // For example, girl id 42 gives the girl_detail_activity route with "?id=42" appended.
            String toUrl = "duochat://userInfo/girl_detail_activity" + "?id=" + sendBean.getGirl_id();
            RouterUtil.openActivityByRouter(view.getContext(), toUrl);
        }

    }

    public void onItemLongClick(View view, int position, MatchRecommendMessage recommendMessage, final UIMessage message) {
        String[] items = new String[]{view.getContext().getResources().getString(com.melrivel.callkit.R.string.rc_dialog_item_message_delete)};
        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                }

            }
        }).show();
    }

    public void bindView(View view, int position, MatchRecommendMessage data, UIMessage message) {
        MatchRecommendMessageItemProvider.ViewHolder holder = (MatchRecommendMessageItemProvider.ViewHolder) view.getTag();
        if (data.getContent() != null) {
            // Both cards are hidden first, so a recycled row cannot show the wrong side. If
            // parsing then fails, the row stays blank.
            holder.newSBackView.setVisibility(View.GONE);
            holder.newRBackView.setVisibility(View.GONE);
            MatchRecomendBean sendBean;
            // Catching RuntimeException covers Gson's syntax errors. A null or empty extra yields
            // null and takes the same early return.
            try {
                sendBean = (new Gson()).fromJson(data.getExtra(), MatchRecomendBean.class);
            } catch (RuntimeException e) {
                sendBean = null;
            }
            if (sendBean == null) {
                return;
            }
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.newSBackView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams llP = (RelativeLayout.LayoutParams)holder.newSBackView.getLayoutParams();
                // The sent card is aligned to the right with a 90 dp left margin, which
                // ScreenUtils.dip2px converts to pixels, so it does not span the full width.
                llP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                llP.leftMargin = ScreenUtils.dip2px(view.getContext(), 90.0F);
                holder.newSBackView.setLayoutParams(llP);
                // The name line joins the fields with full-width commas. For example, name A, age
                // 24 and marital single gives "A，24岁，single".
                holder.sNameView.setText(sendBean.getName() + "，" + sendBean.getAge() + "岁，" + sendBean.getMarital());
                GlideUtils.getInstance().LoadContextBitmap(view.getContext(), sendBean.getHead_img(), holder.sImageView, 0, 0);
            } else {
                holder.newRBackView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams llP = (RelativeLayout.LayoutParams)holder.newRBackView.getLayoutParams();
                // Mirrors the sent case: aligned left with a 90 dp right margin.
                llP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                llP.rightMargin = ScreenUtils.dip2px(view.getContext(), 90.0F);
                holder.newRBackView.setLayoutParams(llP);
                holder.rNameView.setText(sendBean.getName() + "，" + sendBean.getAge() + "岁，" + sendBean.getMarital());
                GlideUtils.getInstance().LoadContextBitmap(view.getContext(), sendBean.getHead_img(), holder.rImageView, 0, 0);
            }
        } else {
            // Without content, both cards stay hidden and nothing is loaded.
            holder.newSBackView.setVisibility(View.GONE);
            holder.newRBackView.setVisibility(View.GONE);
        }

    }

    private static class ViewHolder {
        RelativeLayout newSBackView;
        ImageView sImageView;
        TextView sNameView;
        RelativeLayout newRBackView;
        ImageView rImageView;
        TextView rNameView;

        private ViewHolder() {
        }
    }
}
