/*
 * Renders a matchmaker reply message as a centered conversation item and builds its list summary.
 * newView inflates the layout and caches the avatar, content frame and tip text in a ViewHolder
 * stored as the view tag, and bindView reads that holder back on every bind. Whether the message
 * content equals "system" decides both the summary label and whether the avatar and content frame
 * are shown. bindView also wires the avatar to open the sender's detail page through
 * openUserDetail, and rebuilds the tip text with a tappable prefix that routes to the matchmaker
 * settings screen.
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
import com.garsatix.manager.im.message.MakerReplyMessage;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.mediator.R;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.conversation.utils.MakerClickSpan;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/******************************
 *
 * @desc 媒人匹配的页面展示
 ******************************/
@ProviderTag(messageContent = MakerReplyMessage.class, showPortrait = false,
        showReadState = true, centerInHorizontal = true)
public class MakerReplyProvider extends IContainerItemProvider.MessageProvider<MakerReplyMessage> {

    private static final String TAG = MakerReplyProvider.class.getSimpleName();

    @Override
    public View newView(Context context, ViewGroup group) {
        // With a null root the layout is inflated detached, so the root element's own layout
        // params are not applied here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_maker_message, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.rcLeft = (AsyncImageView) view.findViewById(R.id.image_left);
        viewHolder.contentView =  (FrameLayout) view.findViewById(R.id.fl_content);
        viewHolder.makerTip = view.findViewById(R.id.tv_maker_tip);
        // bindView casts this tag back to ViewHolder, so every view it binds must have been
        // created by newView.
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public Spannable getContentSummary(Context context, MakerReplyMessage data) {
        String date ;
        // Null content and any value other than "system" both take the second label.
        if (data.getContent()!= null&&data.getContent().equals("system")){
            date = "#回消息得礼物";
        }else {
            date ="#智能红娘匹配";
        }
        SpannableString spannableString = new SpannableString(date);
        // 用ImageSpan把首个字符替换为图片显示
        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_maker_gift);
        // 这里设置图片的大小
        drawable.setBounds(0, 0, ScreenUtils.dip2px(context, 20), ScreenUtils.dip2px(context,
                20));
        ImageSpan image  = new ImageSpan(drawable);
        // The span covers index 0 up to 1, which is the leading "#", so only that character is
        // drawn as the 20dp gift icon and the rest stays as text.
        spannableString.setSpan(image, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void bindView(View v, int position, final MakerReplyMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Visibility is set on both branches because item views are reused; only "system" content
        // shows the avatar and content frame, and any other content hides both and leaves just the
        // tip.
        if (content.getContent()!= null&&content.getContent().equals("system")){
            if (content.getUserInfo()!= null){
                AsyncBaseLogs.makeELog("UserInfo:"+content.getUserInfo().getPortraitUri());
                holder.rcLeft.setResource(content.getUserInfo().getPortraitUri());
            }

            holder.rcLeft.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.makerTip.setVisibility(View.VISIBLE);
        }else {
            holder.rcLeft.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.GONE);
            holder.makerTip.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on each bind, so a click always reads the user info of the
        // message bound last.
        holder.rcLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is dropped when user info is missing or when AppCommon reports a
                // repeat click for this view id within the 800 window.
                if (content.getUserInfo() != null && !AppCommon.isFastDoubleNewClick(view.getId(),800)){
                    openUserDetail(view,content.getUserInfo().getUserId(),content.getUserInfo().getName());
                }
            }
        });
        String text ="智能红娘";
        SpannableString spannableString = new SpannableString(text);
        // The span runs from index 0 to 4, covering all four characters of the prefix, so the
        // whole prefix is tappable.
        spannableString.setSpan(new MakerClickSpan() {
            public void onClick(View widget) {
                RouterUtil.openActivityByRouter(v.getContext(), "duochat://chat/maker_setting_activity");
            }
        }, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Clearing first keeps a reused view from piling up text appended by earlier binds.
        holder.makerTip.setText("");
        holder.makerTip.append(spannableString);
        holder.makerTip.append("牵线成功，给对方发消息可获得\n系统礼物，发语音消息可提高回复率哦~");
        // LinkMovementMethod is what delivers touches on the text to the span's onClick.
        holder.makerTip.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true marks the long press as handled, so it is not passed on further.
        holder.makerTip.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });


    }

    /**
     * Both prefixes are five characters long, so substring(5) keeps what follows them. For example
     * "girl_42" gives id 42 and opens the girl detail route with join_type=1. A remainder that is
     * not a number makes parseInt throw NumberFormatException, and an id containing neither prefix
     * opens nothing.
     */
    private void openUserDetail(View v,String id,String name ){
        if (id.contains("girl_")){
            UserListDataBean dataBean = new UserListDataBean();
            dataBean.setId(Integer.parseInt(id.substring(5)));
            dataBean.setUsername(name);
            String router = "duochat://userInfo/girl_detail_activity" + "?id=" + dataBean.getId() + "&join_type=" + 1;
            RouterUtil.openActivityByRouter(v.getContext(), router);
        }
        if (id.contains("user_")){
            UserListDataBean dataBean = new UserListDataBean();
            dataBean.setId(Integer.parseInt(id.substring(5)));
            dataBean.setUsername(name);
            String router = "duochat://userInfo/user_detail_activity" + "?id=" + dataBean.getId() + "&join_type=" + 1;
            RouterUtil.openActivityByRouter(v.getContext(), router);
        }
    }

    /**
     * This overload gives no summary; the labelled, icon-bearing summary comes from the Context
     * overload above.
     */
    @Override
    public Spannable getContentSummary(MakerReplyMessage data) {
        return null;
    }

    @Override
    public void onItemClick(View view, int position, MakerReplyMessage content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, MakerReplyMessage content, UIMessage message) {

    }

    /**
     * Holds the views looked up once in newView so bindView does not search the hierarchy again.
     */
    private static class ViewHolder {
        AsyncImageView rcLeft;
        FrameLayout contentView;
        TextView makerTip;
    }
}
