/*
 * Customizes the rows of the unreplied-conversation list after the base adapter has bound them, in
 * the same pattern as MatchConversationListAdapterEx. There are four differences: it leaves the
 * row background alone, sets no click listener, hides the count marker for VIP users, and logs the
 * avatar URL. getReMark also returns an empty string when no user info is cached, instead of
 * falling back to the remark cache. changeDataAndRefresh keeps only the conversations that the
 * unreply manager reports, which is the inverse of the main list's filter.
 */
package com.melrivel.match.livekit.common.component.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.baselibrary.logger.AsyncBaseLogs;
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

public class MatchUnReplyListAdapterEx extends ConversationListAdapter {

    public MatchUnReplyListAdapterEx(Context context) {
        super(context);
    }

    /**
     * Always reports non-empty, so an AdapterView never shows its empty view for this adapter.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }
    @Override
    protected View newView(Context context, final int position, ViewGroup group) {
        return super.newView(context, position, group);
    }


    @Override
    protected void bindView(View v, final int position, final UIConversation data) {
        // The remind type is set before super.bindView because the base binding reads it.
        if (data != null && data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        }
        super.bindView(v, position, data);
        // This is the holder the base adapter stored as the view's tag, and it gives access to the
        // avatar view.
        ViewHolder holder = (ViewHolder) v.getTag();
        TextView textView = (TextView) v.findViewById(R.id.rc_conversation_title);
        View recentTv = v.findViewById(com.melrivel.match.R.id.tv_recent_num);
        View recentBorder = v.findViewById(com.melrivel.match.R.id.recent_border);
        // Both markers are reset first so that a recycled row does not keep them. Only the
        // recent-visitor branch can turn them back on.
        recentTv.setVisibility(View.GONE);
        recentBorder.setVisibility(View.GONE);
        if (data != null && data.getMessageContent() instanceof RecentVisitorMessage) {
            textView.setText("最近访客");
            RecentVisitorMessage recentVisitorMessage = (RecentVisitorMessage)data.getMessageContent();
            if (StringUtils.isNotEmpty(recentVisitorMessage.getExtra())) {
                RecentMsgExtraBean recentMsgExtraBean = new Gson().fromJson(recentVisitorMessage.getExtra(), RecentMsgExtraBean.class);
                // Only NOMAL_USER users get the count marker and the remote avatar. Other user
                // types get just the default visitor icon.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    if (recentMsgExtraBean.getSum() > 0) {
                        recentTv.setVisibility(View.VISIBLE);
                    } else {
                        recentTv.setVisibility(View.GONE);
                    }
                    // The default icon is set before the URL check, so it shows while the image
                    // loads and also stays when there is no URL.
                    holder.leftImageView.setResource("", com.melrivel.match.R.mipmap.icon_recent_visitor);
                    if(!TextUtils.isEmpty(recentMsgExtraBean.getHead_img())) {
                        // Logs the avatar URL through AsyncBaseLogs before the load starts.
                        AsyncBaseLogs.makeELog(this.getClass(),"RecentVisitorMessage:"+recentMsgExtraBean.getHead_img());
                        if(UserStorage.getInstance().isVip()) {
                            Glide.with(holder.leftImageView.getContext()).load(recentMsgExtraBean.getHead_img()).centerCrop()
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(holder.leftImageView);
                            // For VIP users the count marker is hidden again after it may have
                            // been shown above. Only non-VIP users whose sum is greater than 0
                            // keep the marker.
                            recentTv.setVisibility(View.GONE);

                        }else {
                            // MultiTransformation applies its transformations in the order given,
                            // so the image is blurred first and circle-cropped second.
                            MultiTransformation multi = new MultiTransformation(new BlurTransformation(14), new CircleCrop());
                            Glide.with(holder.leftImageView.getContext()).load(recentMsgExtraBean.getHead_img()).centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .apply(RequestOptions.bitmapTransform(multi))
                                    .into(holder.leftImageView);
                        }
                        // The border is shown only when an avatar URL was present.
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
            // 72消息
        }else if (data != null && data.getMessageContent() instanceof UnReplySeventyTwoMessage){
            textView.setText("未回复消息");
            // The bitmap is cleared first so that an avatar loaded into a recycled row does not
            // remain.
            holder.leftImageView.setImageBitmap(null);
            holder.leftImageView.setResource("", com.melrivel.match.R.mipmap.un_reply_icon);

        }
        else  {
            recentTv.setVisibility(View.GONE);
            // The title is blanked when either value is null, or when the title equals the sender
            // id. Otherwise a non-empty remark wins over the title.
            if(data.getUIConversationTitle() != null && data.getConversationSenderId() != null) {
                if (data.getUIConversationTitle().equals(data.getConversationSenderId())) {
                    textView.setText("");
                }else {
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
    }

    /**
     * The remark cache is consulted only when the user info exists and has a non-empty extra whose
     * remark field is empty. When the user info is missing or its extra is empty, the method
     * returns an empty string at once, without looking in IMRemarkManager.
     */
    private String getReMark(String targetId) {
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
        if (userInfo != null) {
            if (userInfo.getExtra() != null && userInfo.getExtra().length() > 0){
                IMUserExtraBean exbean = new Gson().fromJson(userInfo.getExtra(), IMUserExtraBean.class);
                if(!TextUtils.isEmpty(exbean.getRemark())){
                    return exbean.getRemark();
                }else {
                    String remark = IMRemarkManager.getInstance().checkCacheExist(targetId);
                    if(!TextUtils.isEmpty(remark)){
                        return remark;
                    }
                }
            }
        }
        return "";
    }

    /**
     * The synchronized keyword makes calls to this method on the same adapter run one at a time.
     * The method does nothing unless the unreply feature is on. For example, if mList holds A, B
     * and C and only B is reported, then only B remains and the list is redrawn.
     */
    public synchronized void changeDataAndRefresh(){
        if(ChatUnReplySeventyTwoManager.getInstance().getIsUseUnReply()) {
            Iterator<UIConversation> iterator = mList.iterator();
            while (iterator.hasNext()) {
                UIConversation uiConversation = iterator.next();
                if (!ChatUnReplySeventyTwoManager.getInstance().isUnReplySeventyTwoMessage(uiConversation.getConversationTargetId())) {
                    iterator.remove();
                }
            }
            notifyDataSetChanged();
        }
    }

}
