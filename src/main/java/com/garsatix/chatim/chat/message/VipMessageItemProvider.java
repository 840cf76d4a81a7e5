/*
 * Renders a VIP notice chat message as a text line with an optional link at its end. bindView
 * parses the extra JSON into a VipMessageBean when the message content is non-null.
 * getClickableSpan appends the link text and, when both link text and URL are set, underlines it,
 * colors it and makes it clickable. The click always opens a fixed VIP route through RouterUtil;
 * the bean's URL only decides whether the link is styled. Long-pressing the row offers a single
 * delete option that removes the message by id.
 */
package com.garsatix.chatim.chat.message;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.google.gson.Gson;
import com.garsatix.chatim.R;
import com.garsatix.manager.im.content.ContentSummary;
import com.garsatix.manager.im.message.VipMessage;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.common.entity.conversation.VipMessageBean;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = VipMessage.class, showPortrait = true, showReadState = true)
public class VipMessageItemProvider extends IContainerItemProvider.MessageProvider<VipMessage> {
    private static final String TAG = "VipMessageItemProvider";

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_message, null);
        ViewHolder holder = new ViewHolder();
        holder.tv_content = view.findViewById(R.id.tv_content);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, final VipMessage vipMessage, final UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        AsyncBaseLogs.makeLog(getClass(), "VipMessage-->" + vipMessage.getExtra() + "---" + vipMessage.getContent());
        // As in the other providers, the null check is on getContent() while the bean comes from
        // getExtra().
        if (vipMessage.getContent() != null) {
            VipMessageBean bean = new Gson().fromJson(vipMessage.getExtra(), VipMessageBean.class);
            // Gson returns null for a null extra, and binding then stops without touching the text
            // view.
            if (bean == null) return;
            holder.tv_content.setText(getClickableSpan(view.getContext(),bean.getTxt(), bean.getUrl_txt(), bean.getUrl()));
            //点击事件
            holder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            // Returning true marks a long press on the text as handled without doing anything
            // else.
            holder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
    }

    @Override
    public Spannable getContentSummary(VipMessage vipMessage) {
        return ContentSummary.getContentSummary(vipMessage);
    }

    @Override
    public void onItemClick(View view, int i, VipMessage vipMessage, UIMessage uiMessage) {
    }

    @Override
    public void onItemLongClick(View v, int position, VipMessage content, UIMessage message) {
        // One option only, so index 0 below means delete.
        String[] items = {v.getContext().getResources().getString(
                com.melrivel.callkit.R.string.rc_dialog_item_message_delete)};
        OptionsPopupDialog
                .newInstance(v.getContext(), items)
                .setOptionsPopupDialogListener(
                        new OptionsPopupDialog.OnOptionsItemClickedListener() {
                            @Override
                            public void onOptionsItemClicked(
                                    final int which) {
                                if (which == 0) {// 删除
                                    // Deletes by local message id with no callback, so the outcome
                                    // is not checked.
                                    RongIM
                                            .getInstance()
                                            .deleteMessages(
                                                    new int[]{message
                                                            .getMessageId()},
                                                    null);
                                }
                            }
                        }).show();
    }

    private static class ViewHolder {
        TextView tv_content;
    }

    private SpannableString getClickableSpan(final Context context, String txt, String urlTxt, final String url) {
        // The link text is appended even when the URL is empty; in that case it shows as plain
        // text.
        if (!TextUtils.isEmpty(urlTxt)) {
            txt += urlTxt;
        }
        SpannableString ss = new SpannableString(txt);
        //未设置会全为默认的
        if (!TextUtils.isEmpty(urlTxt) && !TextUtils.isEmpty(url)) {
            // indexOf finds the first occurrence. For example, "Expires soon. " + "Renew" gives
            // start 14 and end 19. If the link text also appears earlier in txt, the span starts
            // at that earlier place.
            int start = txt.indexOf(urlTxt);
            int end = txt.length();
            ss.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置文本点击事件
            ClickableSpan cs = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AsyncBaseLogs.makeELog( "点击vip续费跳转");
                    // The route is a fixed string; the url parameter is not used here.
                    RouterUtil.openActivityByRouter(context, "duochat://mine/vip_activity?click_from=vip_notify");
                }
            };
            ss.setSpan(cs, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // An 8-digit hex color string is read as ARGB, so an alpha of FF makes it fully
            // opaque.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF235FFF")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

}
