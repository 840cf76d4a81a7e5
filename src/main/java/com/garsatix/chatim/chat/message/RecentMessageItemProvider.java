/*
 * Renders "recent visitor" notices as centered rows and builds their conversation-list summaries.
 * Both getContentSummary and bindView parse the message's JSON extra with Gson into
 * RecentMessageExtraBean and prefer its msg text. When msg is empty they fall back to a
 * visit-count sentence. bindView falls back further to the message's own count and time when there
 * is no extra. A long press offers a single delete option.
 */
package com.garsatix.chatim.chat.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.baselibrary.util.StringUtils;
import com.google.gson.Gson;
import com.garsatix.chatim.R;
import com.garsatix.manager.im.message.RecentVisitorMessage;

import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = RecentVisitorMessage.class,
        showReadState = true, showPortrait = false, centerInHorizontal = true)
public class RecentMessageItemProvider extends IContainerItemProvider.MessageProvider<RecentVisitorMessage> {
    private static final String TAG = RecentMessageItemProvider.class.getSimpleName();

    public RecentMessageItemProvider() {
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recent_message, null);
        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(R.id.recent_test_msg);
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(RecentVisitorMessage recentVisitorMessage) {
        // Returns null both for a null message and, below, when the extra is empty, so callers get
        // no summary in either case.
        if (recentVisitorMessage == null)
            return null;
        String msg = "";
        if (StringUtils.isNotEmpty(recentVisitorMessage.getExtra())) {
            Gson gson = new Gson();
            // Gson maps the JSON keys onto the bean's field names, such as head_img and sum.
            RecentMessageExtraBean msgBean = gson.fromJson(recentVisitorMessage.getExtra(), RecentMessageExtraBean.class);
            if (TextUtils.isEmpty(msgBean.getMsg())) {
                // Counts above 999 are capped in the summary, e.g. sum 1200 gives "最近被访问999+次" and
                // sum 12 gives "最近被访问12次".
                if(msgBean.getSum() <= 999)
                    msg = "最近被访问" + msgBean.getSum() + "次";
                else
                    msg = "最近被访问" + 999 + "+次";
            } else {
                msg = msgBean.getMsg();
            }
            // Long summaries are cut to their first 100 characters before emoji conversion.
            if (msg != null && msg.length() > 100) {
                msg = msg.substring(0, 100);
            }
            // AndroidEmoji.ensure turns emoji code points in the text into displayable spans.
            return new SpannableString(AndroidEmoji.ensure(msg));
        }
        return null;
    }

    @Override
    public void onItemLongClick(View view, int position, RecentVisitorMessage content, UIMessage message) {
        String[] items = new String[1];
        // One entry only, so the listener acts solely on index 0.
        items[0] = view.getContext().getResources().getString(com.melrivel.callkit.R.string.rc_dialog_item_message_delete);
        OptionsPopupDialog.newInstance(view.getContext(), items)
                .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int i) {
                        if (i == 0) {
                            // Deletes this message by id with no callback.
                            RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                        }
                    }
                })
                .show();
    }

    @Override
    public void bindView(View view, int i, RecentVisitorMessage recentVisitorMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Unlike the summary, bindView neither caps the count at 999 nor truncates msg.
        if (StringUtils.isNotEmpty(recentVisitorMessage.getExtra())) {
            Gson gson = new Gson();
            RecentMessageExtraBean msgBean = gson.fromJson(recentVisitorMessage.getExtra(), RecentMessageExtraBean.class);
            if (TextUtils.isEmpty(msgBean.getMsg())) {
                // The fallback line shows the raw sum and time strings, e.g. sum 3 and time "t"
                // give "访客数量3  time=t".
                String content = "访客数量" + msgBean.getSum() + "  time=" + msgBean.getTime();
                holder.message.setText(content);
            } else {
                holder.message.setText(msgBean.getMsg());
            }
        } else {
            // Without an extra, the count and time come from the message's own getters rather than
            // from the JSON.
            String content = "访客数量" + recentVisitorMessage.getCount() + "  time=" + recentVisitorMessage.getTime();
            holder.message.setText(content);
        }
    }

    @Override
    public void onItemClick(View view, int i, RecentVisitorMessage recentVisitorMessage, UIMessage uiMessage) {

    }

    private static class ViewHolder {
        TextView message;
    }

    /**
     * Gson target for the extra JSON; head_img is stored but not read in this file.
     */
    public static class RecentMessageExtraBean {

        private String head_img;
        private int sum;
        private String time;
        private String msg;

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
