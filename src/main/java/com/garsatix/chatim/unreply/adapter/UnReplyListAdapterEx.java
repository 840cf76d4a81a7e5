/*
 * Binds rows of the unreplied-conversation list on top of the chat library's standard adapter.
 * After the standard binding, it resets and then overrides the title, avatar and badge views based
 * on the latest message type: recent-visitor summaries, the unreplied summary entry, or an
 * ordinary chat whose title prefers a remark. changeDataAndRefresh prunes the underlying list to
 * the targets the seventy-two-hour manager still tracks, and the list fragment calls it after
 * every load and after incoming messages.
 */
package com.garsatix.chatim.unreply.adapter;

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
import com.garsatix.chatim.chat.message.RecentMessageItemProvider;
import com.garsatix.manager.im.datamanager.remark.IMRemarkManager;
import com.garsatix.manager.im.datamanager.user.bean.IMUserExtraBean;
import com.garsatix.manager.im.message.RecentVisitorMessage;
import com.garsatix.manager.im.message.UnReplySeventyTwoMessage;
import com.garsatix.manager.im.unreply.ChatUnReplySeventyTwoManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.Iterator;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class UnReplyListAdapterEx extends ConversationListAdapter {

    public UnReplyListAdapterEx(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return super.newView(context, position, group);
    }

    @Override
    protected void bindView(View v, int position, UIConversation uiConversation) {
        if (uiConversation != null) {
            // Discussion conversations are switched to remind-only unread display before the
            // parent binds, so the parent draws their unread state that way.
            if (uiConversation.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
                uiConversation.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
            }
        }
        super.bindView(v, position, uiConversation);

        ConversationListAdapter.ViewHolder holder = (ConversationListAdapter.ViewHolder) v.getTag();
        TextView conversationTitle = (TextView) v.findViewById(io.rong.imkit.R.id.rc_conversation_title);

        View tvRecentNum = v.findViewById(com.garsatix.chatim.R.id.tv_recent_num);
        View recentBorder = v.findViewById(com.garsatix.chatim.R.id.recent_border);
        // Rows are recycled, so the badge and border are hidden on every bind and shown again only
        // by the recent-visitor branch that needs them.
        tvRecentNum.setVisibility(View.GONE);
        recentBorder.setVisibility(View.GONE);

        if (uiConversation != null && uiConversation.getMessageContent() instanceof RecentVisitorMessage) {
            conversationTitle.setText("最近访客");

            RecentVisitorMessage recentVisitor = (RecentVisitorMessage) uiConversation.getMessageContent();

            if (StringUtils.isNotEmpty(recentVisitor.getExtra())) {
                // The visitor extra is JSON giving a visitor count and a head image URL; it is
                // parsed only when the string is non-empty.
                RecentMessageItemProvider.RecentMessageExtraBean extraBean = new Gson().fromJson(recentVisitor.getExtra(), RecentMessageItemProvider.RecentMessageExtraBean.class);
                // Only normal users get the badge and the visitor's photo; any other user type
                // falls through to the plain visitor icon.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    // For example, a sum of 3 shows the count badge, while 0 hides it.
                    if (extraBean.getSum() > 0) {
                        tvRecentNum.setVisibility(View.VISIBLE);
                    } else {
                        tvRecentNum.setVisibility(View.GONE);
                    }
                    // The default icon is set first, so it stays visible while Glide loads the
                    // photo or if the load fails.
                    holder.leftImageView.setResource("", com.melrivel.match.R.mipmap.icon_recent_visitor);
                    if (!TextUtils.isEmpty(extraBean.getHead_img())) {
                        AsyncBaseLogs.makeELog(getClass(), "RecentVisitorMessage:" + extraBean.getHead_img());
                        // VIP users see the visitor's photo cropped to a circle, and the badge is
                        // hidden again even if the sum was positive. Other users get the same
                        // photo blurred with radius 14 before the circle crop.
                        if (UserStorage.getInstance().isVip()) {
                            Glide.with(holder.leftImageView.getContext()).load(extraBean.getHead_img())
                                    .centerCrop()
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)//磁盘缓存
                                    .into(holder.leftImageView);
                            tvRecentNum.setVisibility(View.GONE);
                        } else {
                            MultiTransformation multi = new MultiTransformation<>(new BlurTransformation(14), new CircleCrop());
                            Glide.with(holder.leftImageView.getContext()).load(extraBean.getHead_img())
                                    .centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)//磁盘缓存
                                    .apply(RequestOptions.bitmapTransform(multi))
                                    .into(holder.leftImageView);
                        }
                        // The ring around the avatar is shown only when a visitor photo URL
                        // exists, whatever the VIP state.
                        recentBorder.setVisibility(View.VISIBLE);
                    } else {
                        holder.leftImageView.setResource("", com.melrivel.match.R.mipmap.icon_recent_visitor);
                    }
                } else {
                    holder.leftImageView.setResource("", com.melrivel.match.R.mipmap.icon_recent_visitor);
                }
            } else {
                holder.leftImageView.setResource("", com.melrivel.match.R.mipmap.icon_recent_visitor);
            }

        } else if (uiConversation != null && uiConversation.getMessageContent() instanceof UnReplySeventyTwoMessage) {
            conversationTitle.setText("未回复消息");
            // The bitmap is cleared before the resource is set, so an image a recycled row got
            // from Glide does not stay behind the unreplied icon.
            holder.leftImageView.setImageBitmap(null);
            holder.leftImageView.setResource("", com.garsatix.chatim.R.mipmap.un_reply_icon);
        } else {
            tvRecentNum.setVisibility(View.GONE);
            if (uiConversation.getUIConversationTitle() != null && uiConversation.getConversationSenderId() != null) {
                // When the conversation title is only the sender id, no name is known, so the
                // title is left blank instead of showing the raw id.
                if (uiConversation.getUIConversationTitle().equals(uiConversation.getConversationSenderId())) {
                    conversationTitle.setText("");
                } else {
                    // getReMark never returns null, so the length check is always safe. An empty
                    // remark falls back to the library's title.
                    String mRemark = getReMark(uiConversation.getConversationTargetId());
                    if (mRemark.length() > 0) {
                        conversationTitle.setText(mRemark);
                    } else {
                        conversationTitle.setText(uiConversation.getUIConversationTitle());
                    }
                }
            } else {
                conversationTitle.setText("");
            }

        }
    }

    /**
     * 获取备注
     */
    private String getReMark(String targetId) {

        // Looks up a remark in three steps: the remark field in the cached user's extra JSON, then
        // IMRemarkManager's cache, and otherwise an empty string. For example, if the extra JSON
        // has an empty remark but the manager has "Anna" cached, the result is "Anna".
        UserInfo cacheUserInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);

        if (cacheUserInfo != null && cacheUserInfo.getExtra() != null && cacheUserInfo.getExtra().length() > 0) {
            IMUserExtraBean mExtraBean = new Gson().fromJson(cacheUserInfo.getExtra(), IMUserExtraBean.class);
            if (!TextUtils.isEmpty(mExtraBean.getRemark())) {
                return mExtraBean.getRemark();
            } else {
                String mRemark = IMRemarkManager.getInstance().checkCacheExist(targetId);
                if (!TextUtils.isEmpty(mRemark)) {
                    return mRemark;
                } else {
                    return "";
                }
            }
        } else {
            String mRemark = IMRemarkManager.getInstance().checkCacheExist(targetId);
            if (!TextUtils.isEmpty(mRemark)) {
                return mRemark;
            }
        }
        return "";
    }

    /**
     * Always reports non-empty, whatever the row count.
     */
    public boolean isEmpty() {

        return false;
    }

    /**
     * Synchronized so that two refreshes cannot prune mList at once. Pruning happens only while
     * the unreplied mode is on. Rows are removed through the iterator, which avoids a
     * concurrent-modification error during the loop.
     */
    public synchronized void changeDataAndRefresh() {
        if (ChatUnReplySeventyTwoManager.getInstance().getIsUseUnReply()) {
            Iterator<UIConversation> it = this.mList.iterator();
            while (it.hasNext()) {
                UIConversation uiConversation = it.next();
                // A row stays only if the manager still lists its target id as unreplied. Once the
                // cache is emptied, every row goes.
                if (!ChatUnReplySeventyTwoManager.getInstance().isUnReplySeventyTwoMessage(uiConversation.getConversationTargetId())) {
                    it.remove();
                }
            }
            notifyDataSetChanged();
        }
    }

}
