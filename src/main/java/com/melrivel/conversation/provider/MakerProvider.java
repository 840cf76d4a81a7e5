/*
 * Shows matchmaker messages as a centered card and builds their list summary. bindView shows the
 * portrait and content frame only when the content equals "system". It always shows a tip line
 * whose first four characters are a span that opens a settings route when tapped. Tapping the
 * portrait opens a detail page through RouterUtil, chosen by a "girl_" or "user_" part of the user
 * id. The context-aware getContentSummary puts a gift icon over the first character of one of two
 * fixed tag strings; the context-free overload returns null.
 */
package com.melrivel.conversation.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.garsatix.manager.im.message.MakerMessage;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.mediator.R;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.conversation.utils.MakerClickSpan;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = MakerMessage.class, showReadState = true, centerInHorizontal = true, showPortrait = false)
public class MakerProvider extends IContainerItemProvider.MessageProvider<MakerMessage> {

    private static final String TAG = MakerProvider.class.getSimpleName();

    private static class ViewHolder {
        AsyncImageView rcLeft;
        FrameLayout contentView;
        TextView makerTip;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_maker_message, null);
        ViewHolder holder = new ViewHolder();
        holder.rcLeft = (AsyncImageView) view.findViewById(R.id.image_left);
        holder.contentView = (FrameLayout) view.findViewById(R.id.fl_content);
        holder.makerTip= (TextView) view.findViewById(R.id.tv_maker_tip);

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, final MakerMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Only the exact content "system" shows the portrait and frame. Any other value, including
        // null, sets both to GONE so they take no space, and only the tip remains.
        if (content.getContent() != null && content.getContent().equals("system")) {
            if (content.getUserInfo() != null) {
                // Logs the portrait URI at error level on every bind of a system message.
                AsyncBaseLogs.makeELog("UserInfo:" + content.getUserInfo().getPortraitUri());
                holder.rcLeft.setResource(content.getUserInfo().getPortraitUri());
            }
            //显示礼物
            holder.rcLeft.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.makerTip.setVisibility(View.VISIBLE);
        } else {
            //不显示头像
            holder.rcLeft.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.GONE);
            holder.makerTip.setVisibility(View.VISIBLE);
        }

        //头像点击事件
        holder.rcLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //--- 点击冲突时处理
                if (content.getUserInfo() != null && !AppCommon.isFastDoubleNewClick(v.getId(), 800L)) {
                    // Opens the profile from the message's user info, when present, and only for
                    // clicks that pass the 800 ms repeat check.
                    openUserDetail(v,content.getUserInfo().getUserId(),content.getUserInfo().getName());
                }
            }
        });

        //红娘说明文字处理
        SpannableString mMakerString = new SpannableString("智能红娘");
        // The span covers characters 0 to 4, which is exactly the four-character label. Its click
        // opens a fixed settings route using the item's context.
        mMakerString.setSpan(new MakerClickSpan(){
            @Override
            public void onClick(View view) {
                RouterUtil.openActivityByRouter(v.getContext(), "duochat://chat/maker_setting_activity");
            }
        }, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Clearing with setText("") before the appends stops the tip from growing on each bind of
        // a recycled view.
        holder.makerTip.setText("");
        holder.makerTip.append(mMakerString);
        holder.makerTip.append("牵线成功，给对方发消息可获得\n系统礼物，发语音消息可提高回复率哦~");
        // LinkMovementMethod is set so that taps on the span reach its onClick.
        holder.makerTip.setMovementMethod(LinkMovementMethod.getInstance());

        // Returning true consumes long presses on the tip, so they stop here instead of passing
        // on.
        holder.makerTip.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
    }

    @Override
    public Spannable getContentSummary(Context context, MakerMessage data) {
        // Content "system" selects the first tag string and anything else selects the second. Both
        // start with '#', which the icon span then covers.
        String mCurrentShowString = data.getContent()!=null&&data.getContent().equals("system")?"#回消息得礼物":"#智能红娘匹配";
        SpannableString mStr = new SpannableString(mCurrentShowString);
        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_maker_gift);
        // An ImageSpan draws at its drawable's bounds, so these are set to 20dp square, converted
        // by ScreenUtils.dip2px.
        drawable.setBounds(0, 0, ScreenUtils.dip2px(context, 20), ScreenUtils.dip2px(context, 20));
        ImageSpan span = new ImageSpan(drawable);
        // The icon replaces the first character, the leading '#', so the summary reads as an icon
        // followed by text.
        mStr.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return mStr;
    }

    /**
     * The two prefix checks run independently and use contains, not startsWith. The id after the
     * first five characters must parse as an int, or Integer.parseInt throws
     * NumberFormatException. For example, "girl_123" gives id 123 and the girl detail route with
     * join_type=1.
     */
    private void openUserDetail(View view, String userId, String userName) {
        if(userId.contains("girl_")) {
            //如果点击了女神头像
            UserListDataBean dataBean = new UserListDataBean();
            dataBean.setId(Integer.parseInt(userId.substring(5)));
            dataBean.setUsername(userName);

            //打开女神详情页
            String path = "duochat://userInfo/girl_detail_activity?id=" + dataBean.getId() + "&join_type=1";
            RouterUtil.openActivityByRouter(view.getContext(), path);
        }

        // "user_" is also five characters, so substring(5) strips it the same way. An id
        // containing neither prefix opens nothing.
        if(userId.contains("user_")){
            //如果点击了用户头像
            UserListDataBean dataBean = new UserListDataBean();
            dataBean.setId(Integer.parseInt(userId.substring(5)));
            dataBean.setUsername(userName);

            //打开用户详情页
            String path = "duochat://userInfo/user_detail_activity?id=" + dataBean.getId() + "&join_type=1";
            RouterUtil.openActivityByRouter(view.getContext(), path);
        }
    }

    @Override
    public Spannable getContentSummary(MakerMessage data) {
        // No context-free summary is given for this message type.
        return null;
    }

    /**
     * Item taps and long presses are ignored; the portrait and tip line have their own listeners.
     */
    @Override
    public void onItemClick(View view, int position, MakerMessage content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, MakerMessage content, UIMessage message) {

    }
}
