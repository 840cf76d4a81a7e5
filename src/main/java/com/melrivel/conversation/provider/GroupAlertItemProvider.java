/*
 * Shows group alert messages as a centered line of text with no portrait, and builds their
 * conversation-list summary. Both bindView and getContentSummary get their text from fetchContent.
 * fetchContent reads a GroupMessageBean from the message's JSON extra and falls back to the plain
 * content when extra is null or is not valid JSON for that type. newView caches the single
 * TextView in a ViewHolder tag.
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
import com.garsatix.manager.im.message.GroupAlertMessage;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.mediator.R;
import com.melrivel.common.entity.group.GroupMessageBean;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 群聊警告消息
 */
@ProviderTag(messageContent = GroupAlertMessage.class,
        showReadState = true,
        centerInHorizontal = true,
        showPortrait = false,
        showSummaryWithName = false)
public class GroupAlertItemProvider extends IContainerItemProvider.MessageProvider<GroupAlertMessage> {

    private static final String TAG = GroupAlertItemProvider.class.getSimpleName();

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
    public void bindView(View v, int position, GroupAlertMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();

        // The shown text comes from extra first; the message content is used only as the fallback.
        String content1 = fetchContent(content.getExtra(),content.getContent());
        holder.message.setText(content1);
    }

    /**
     * Returns defaultContent when extra is null or fails StringUtils.isJSONValid3 for
     * GroupMessageBean; otherwise the bean's msgType decides the text.
     */
    private String fetchContent(String extra, String defaultContent) {
        String content = null;
        if(extra!=null&& StringUtils.isJSONValid3(extra,GroupMessageBean.class)) {
            GroupMessageBean bean = new Gson().fromJson(extra, GroupMessageBean.class);
            switch (bean.getMsgType()){
                // Type 1 shows the bean's own content, which can be null.
                case 1:
                    content = bean.getContent();
                    break;

                // Type 2 is a join. If the current user (uid from UserStorage) is the one who
                // joined, a fixed first-person joined-the-group line is shown; anyone else's join
                // shows defaultContent. For example, uid 42 with joinId 42 gives the fixed line,
                // while joinId 7 gives defaultContent.
                case 2:
                    int uid = UserStorage.getInstance().getUid();
                    if (bean.getJoinId() == uid) {
                        content = "我加入了群聊";
                    } else {
                        content = defaultContent;
                    }
                    break;

                // Any other type yields an empty string, so the row is blank rather than showing
                // the fallback.
                default:
                    content = "";
                    break;
            }
            return content;
        }else{
            return defaultContent;
        }
    }

    @Override
    public Spannable getContentSummary(GroupAlertMessage data) {
        // A null message, or a null result from fetchContent (type 1 with no content, or a null
        // fallback), gives a null summary. Otherwise the first 100 chars are passed through
        // AndroidEmoji.ensure.
        if (data == null)
            return null;
        String content = fetchContent(data.getExtra(),data.getContent());
        if (content != null) {
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }
            return new SpannableString(AndroidEmoji.ensure(content));
        }
        return null;
    }

    /**
     * Taps and long presses on the alert are ignored.
     */
    @Override
    public void onItemClick(View view, int position, GroupAlertMessage content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, GroupAlertMessage content, UIMessage message) {

    }
}
