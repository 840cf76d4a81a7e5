/*
 * Customizes the rows of a conversation list after the base adapter has bound them. A
 * recent-visitor summary row gets a fixed title, a count marker and an avatar that is sharp for
 * VIP users and blurred for others. An un-reply summary row gets a fixed title and its own icon.
 * Any other row shows a stored remark in place of its title when one is found. Row clicks go to
 * the one listener set through setOnItemClickListener. changeDataAndRefresh removes from the
 * shared mList every conversation the unreply manager reports, which is the opposite of the filter
 * in MatchUnReplyListAdapterEx.
 */
package com.melrivel.match.livekit.common.component.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.baselibrary.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.garsatix.manager.im.datamanager.remark.IMRemarkManager;
import com.garsatix.manager.im.datamanager.user.bean.IMUserExtraBean;
import com.garsatix.manager.im.message.RecentVisitorMessage;
import com.garsatix.manager.im.message.UnReplySeventyTwoMessage;
import com.garsatix.manager.im.unreply.ChatUnReplySeventyTwoManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.im.RecentMsgExtraBean;

import io.rong.imkit.R;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.Iterator;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MatchConversationListAdapterEx extends ConversationListAdapter {

    public MatchConversationListAdapterEx(Context context) {
        super(context);
    }

    /**
     * Always reports non-empty. An AdapterView uses isEmpty to decide whether to show its empty
     * view, so that view is never shown for this adapter.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }
    @Override
    protected View newView(Context context, final int position, ViewGroup group) {
        return super.newView(context, position, group);
    }


    /**
     * The base class binds the row first, and this method then overwrites the title, the avatar
     * and the extra markers for the special message types.
     */
    @Override
    protected void bindView(View v, final int position, final UIConversation data) {
        // The remind type has to be set before super.bindView, because the base binding reads it
        // when it draws the unread indicator.
        if (data != null && data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        }
        super.bindView(v, position, data);
        // This is the holder the base adapter stored as the view's tag, and it gives access to the
        // avatar view.
        ViewHolder holder = (ViewHolder) v.getTag();
        // Rows are recycled, so the background is set again on every bind.
        v.setBackgroundColor(Color.WHITE);
        TextView textView = (TextView) v.findViewById(R.id.rc_conversation_title);
        View recentTv = v.findViewById(com.melrivel.match.R.id.tv_recent_num);
        View recentBorder = v.findViewById(com.melrivel.match.R.id.recent_border);
        // Both markers are hidden first so that a recycled row does not keep them from an earlier
        // recent-visitor binding. Only the recent-visitor branch turns them back on.
        recentTv.setVisibility(View.GONE);
        recentBorder.setVisibility(View.GONE);
        if (data != null && data.getMessageContent() instanceof RecentVisitorMessage) {
            textView.setText("最近访客");

            RecentVisitorMessage recentVisitorMessage = (RecentVisitorMessage)data.getMessageContent();
            if (StringUtils.isNotEmpty(recentVisitorMessage.getExtra())) {
                // The message extra is parsed as JSON, using a new Gson instance on each bind.
                RecentMsgExtraBean recentMsgExtraBean = new Gson().fromJson(recentVisitorMessage.getExtra(), RecentMsgExtraBean.class);
                // Only NOMAL_USER users get the count marker and the remote avatar. Every other
                // user type gets just the default visitor icon.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    if (recentMsgExtraBean.getSum() > 0) {
                        recentTv.setVisibility(View.VISIBLE);
                    } else {
                        recentTv.setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(recentMsgExtraBean.getHead_img())) {
                        // The default icon is set first so that something shows while Glide loads
                        // the URL. The loads skip the disk cache.
                        holder.leftImageView.setResource("", com.melrivel.match.R.mipmap.icon_recent_visitor);
                        if(UserStorage.getInstance().isVip()) {
                            Glide.with(holder.leftImageView.getContext()).load(recentMsgExtraBean.getHead_img()).centerCrop()
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(holder.leftImageView);
                        }else{
                            // MultiTransformation applies its transformations in the order given,
                            // so the image is blurred first and circle-cropped second.
                            MultiTransformation multi = new MultiTransformation(new BlurTransformation(14), new CircleCrop());
                            Glide.with(holder.leftImageView.getContext()).load(recentMsgExtraBean.getHead_img()).centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .apply(RequestOptions.bitmapTransform(multi))
                                    .into(holder.leftImageView);
                        }
                        // The border is shown only when an avatar URL was present and a load was
                        // started.
                        recentBorder.setVisibility(View.VISIBLE);
                    }else {
                        holder.leftImageView.setResource("", com.melrivel.match.R.mipmap.icon_recent_visitor);
                    }
                } else {
                    holder.leftImageView.setResource("", com.melrivel.match.R.mipmap.icon_recent_visitor);
                }
            } else {
                holder.leftImageView.setResource("", com.melrivel.match.R.mipmap.icon_recent_visitor);
            }

        }else if (data != null && data.getMessageContent() instanceof UnReplySeventyTwoMessage){
            textView.setText("未回复消息");
            // The bitmap is cleared first so that an avatar loaded into a recycled row does not
            // remain.
            holder.leftImageView.setImageBitmap(null);
            holder.leftImageView.setResource("", com.melrivel.match.R.mipmap.un_reply_icon);
        }else {
            recentTv.setVisibility(View.GONE);

            // The title is blanked when either value is null, or when the title equals the sender
            // id.
            if(data.getUIConversationTitle() != null && data.getConversationSenderId() != null) {
                if (data.getUIConversationTitle().equals(data.getConversationSenderId())) {
                    textView.setText("");
                }else {
                    // getReMark returns an empty string rather than null, so the length check is
                    // enough. A non-empty remark wins over the conversation title.
                    String remark = getReMark(data.getConversationTargetId());
                    if(remark.length() > 0 ) {
                        textView.setText(remark);
                    }else {
                        textView.setText(data.getUIConversationTitle());
                    }
                }
            }else{
                textView.setText("");
            }
        }

        // A new listener is attached on each bind, and it captures this row's data. The listener
        // field is read when the click happens, so a listener set after binding still receives the
        // click.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(v, data);
                }
            }
        });
    }


    /**
     * Does nothing unless the unreply feature is on. Iterator.remove lets entries be dropped
     * during the loop without a ConcurrentModificationException. For example, if mList holds A, B
     * and C and only B is reported, then A and C remain and the list is redrawn.
     */
    public void changeDataAndRefresh(){
        if(ChatUnReplySeventyTwoManager.getInstance().getIsUseUnReply()) {
            Iterator<UIConversation> iterator = mList.iterator();
            while (iterator.hasNext()) {
                UIConversation uiConversation = iterator.next();
                if (ChatUnReplySeventyTwoManager.getInstance().isUnReplySeventyTwoMessage(uiConversation.getConversationTargetId())) {
                    iterator.remove();
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Looks for a remark in two places, in order. The first is the remark field of the user info's
     * extra JSON. The second is IMRemarkManager's cache. When the user info is missing or its
     * extra is empty, the lookup goes straight to the cache. If nothing is found, it returns an
     * empty string.
     */
    private String getReMark(String targetId) {
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
        if (userInfo != null && userInfo.getExtra() != null && userInfo.getExtra().length() > 0){
            IMUserExtraBean exbean = new Gson().fromJson(userInfo.getExtra(), IMUserExtraBean.class);
            if(!TextUtils.isEmpty(exbean.getRemark())){
                return exbean.getRemark();
            }else {
                String remark = IMRemarkManager.getInstance().checkCacheExist(targetId);
                if(!TextUtils.isEmpty(remark)){
                    return remark;
                }
            }
        }else {
            String remark = IMRemarkManager.getInstance().checkCacheExist(targetId);
            if(!TextUtils.isEmpty(remark)){
                return remark;
            }
        }
        return "";
    }
    



    /**
     * Receives the clicked row view and its conversation.
     */
    public interface OnItemClickListener{
        void onItemClick(View v, UIConversation conversation);
    }

    /**
     * While this is null, row clicks are ignored.
     */
    private OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener l){
        this.listener = l;
    }



}
