/*
 * Shows a centered line about members removed from a group, and supplies the same text as the
 * conversation summary. bindView and getContentSummary both parse the message's extra into a
 * GroupMessageBean with Gson. They then use isDelUser to check whether the current user was among
 * those removed. If so, a fixed you-were-removed line is shown; otherwise the removed names are
 * joined with commas and a removed-from-group suffix is added.
 */
package com.melrivel.conversation.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.baselibrary.util.StringUtils;
import com.google.gson.Gson;
import com.garsatix.manager.im.message.GroupRemoveMessage;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.mediator.R;
import com.melrivel.common.entity.group.GroupMessageBean;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 群聊被移出的消息
 */
@ProviderTag(messageContent = GroupRemoveMessage.class,
        showReadState = true,
        centerInHorizontal = true,
        showPortrait = false,
        showSummaryWithName = false)
public class GroupRemoveItemProvider extends IContainerItemProvider.MessageProvider<GroupRemoveMessage> {

    private static final String TAG = GroupRemoveItemProvider.class.getSimpleName();

    private static class ViewHolder {
        TextView message;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_group_alert,null);
        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(R.id.group_alert_content);

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, GroupRemoveMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();

        // extra must hold GroupMessageBean JSON with userids, girlids and removeName present,
        // because each is read here and in isDelUser without a null check.
        GroupMessageBean bean = new Gson().fromJson(content.getExtra(),GroupMessageBean.class);
        // The current user being removed takes precedence over listing other names.
        if (isDelUser(bean)){
            holder.message.setText("你已被移出群聊");
        }else {
            // StringUtils.arrayList2String joins the names with "," before the suffix is appended.
            // An empty name list leaves the row blank.
            if(bean.getRemoveName().size()>0){
                holder.message.setText(StringUtils.arrayList2String(bean.getRemoveName(),",") + "被移出群聊");
            }else {
                holder.message.setText("");
            }
        }
    }

    /**
     * Scans userids first and checks girlids only if there was no match, stopping at the first
     * hit. For example, uid 42 with userids [7] and girlids [42, 9] returns true on the first
     * element of the second scan.
     */
    public static boolean isDelUser(GroupMessageBean bean) {
        boolean isDel = false;
        int uid = UserStorage.getInstance().getUid();
        for (int i = 0; i < bean.getUserids().length; i++) {
            if(uid == bean.getUserids()[i]){
               isDel = true;
               break;
            }
        }
        if(!isDel){
            for (int i = 0; i < bean.getGirlids().length; i++) {
                if(uid == bean.getGirlids()[i]){
                    isDel = true;
                    break;
                }
            }
        }

        return isDel;
    }

    @Override
    public Spannable getContentSummary(GroupRemoveMessage data) {
        if (data == null)
            return null;
        // This initial value is always overwritten by one of the branches below, so the message
        // content never reaches the summary.
        String content = data.getContent();
        GroupMessageBean bean = new Gson().fromJson(data.getExtra(),GroupMessageBean.class);
        if (isDelUser(bean)){
            content = "你已被移出群聊";
        }else {
            if(bean.getRemoveName().size()>0){
                content = StringUtils.arrayList2String(bean.getRemoveName(),",") + "被移出群聊";
            }else {
                content = "";
            }
        }
        // After the branches, content is always a non-null built string, which is cut to 100 chars
        // and passed through AndroidEmoji.ensure.
        if (content != null) {
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }
            return new SpannableString(AndroidEmoji.ensure(content));
        }
        return null;
    }

    /**
     * Taps and long presses do nothing.
     */
    @Override
    public void onItemClick(View view, int position, GroupRemoveMessage content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, GroupRemoveMessage content, UIMessage message) {

    }
}
