/*
 * Extends the Rong conversation list adapter to restyle rows after the base binding. Rows for
 * recent-visitor messages get a fixed title and a visitor icon or a clear or blurred visitor
 * avatar, chosen by user type and VIP status. Rows for unreplied messages get a fixed title and
 * icon. Other rows show the user's remark or the conversation title. changeDataAndRefresh removes
 * unreplied conversations from the list when that feature is on.
 */
package com.garsatix.chatim.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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
import com.melrivel.common.entity.conversation.GirlStatusBean;

import io.rong.imkit.R;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Iterator;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ConversationListAdapterEx extends ConversationListAdapter {

    /**
     * Replaced as a whole by setGirlMap, and getGirlMap returns the same instance that was passed
     * in.
     */
    private HashMap<String, GirlStatusBean.GirlInfoBean> map = new HashMap<>();

    public ConversationListAdapterEx(Context context) {
        super(context);
    }

    public void setGirlMap(HashMap<String, GirlStatusBean.GirlInfoBean> map) {
        this.map = map;
        // Redraws every row after the map reference changes.
        notifyDataSetChanged();
    }

    public HashMap<String, GirlStatusBean.GirlInfoBean> getGirlMap() {
        return map;
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {

        View localView = super.newView(context, position, group);

        return localView;
    }

    @Override
    protected void bindView(View v, final int position, final UIConversation data) {

        // Discussion conversations are switched to remind-only unread display before the base
        // adapter renders the row.
        if (data != null && data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        }

        // The base binding runs first, so everything below overwrites its title, icon and badge
        // views.
        super.bindView(v, position, data);

        // The holder is the tag the base adapter stored on the row view; leftImageView is the
        // avatar reused below.
        ConversationListAdapter.ViewHolder holder = (ConversationListAdapter.ViewHolder) v.getTag();

        TextView name = (TextView) v.findViewById(R.id.rc_conversation_title);
        View tv_recent_num = v.findViewById(com.garsatix.chatim.R.id.tv_recent_num);
        View recent_border = v.findViewById(com.garsatix.chatim.R.id.recent_border);

        // Rows are recycled, so the count badge and border are hidden first and only shown again
        // by the visitor branch.
        tv_recent_num.setVisibility(View.GONE);
        recent_border.setVisibility(View.GONE);


        if (data != null && data.getMessageContent() instanceof RecentVisitorMessage) {
            //最近访客
            name.setText("最近访客");
            RecentVisitorMessage recentVisitorMessage = (RecentVisitorMessage) data.getMessageContent();
            if (StringUtils.isNotEmpty(recentVisitorMessage.getExtra())) {
                // The message's extra JSON carries the visitor count and head image used below.
                RecentMessageItemProvider.RecentMessageExtraBean extraBean = new Gson().fromJson(recentVisitorMessage.getExtra(), RecentMessageItemProvider.RecentMessageExtraBean.class);

                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {

                    // A positive sum shows the count badge; zero or less keeps it hidden.
                    if (extraBean.getSum() > 0) {
                        tv_recent_num.setVisibility(View.VISIBLE);
                    } else {
                        tv_recent_num.setVisibility(View.GONE);
                    }

                    // The default visitor icon is set first and is replaced if a head image loads.
                    holder.leftImageView.setResource("", com.melrivel.match.R.mipmap.icon_recent_visitor);

                    if (!TextUtils.isEmpty(extraBean.getHead_img())) {
                        AsyncBaseLogs.makeELog(this.getClass(), "RecentVisitorMessage:" + extraBean.getHead_img());
                        // VIP users see the visitor avatar center-cropped and circular without
                        // blur, and the count badge is hidden again.
                        if (UserStorage.getInstance().isVip()) {
                            ((RequestBuilder) ((RequestBuilder) Glide.with(holder.leftImageView.getContext()).load(extraBean.getHead_img()).centerCrop()).apply(RequestOptions.bitmapTransform(new CircleCrop())).diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.leftImageView);
                            tv_recent_num.setVisibility(View.GONE);
                        } else {
                            // Non-VIP users see the avatar blurred with radius 14 and then
                            // circle-cropped; both paths skip the disk cache.
                            MultiTransformation multi = new MultiTransformation<>(new BlurTransformation(14), new CircleCrop());   // 14 is radius
                            ((RequestBuilder) ((RequestBuilder) Glide.with(holder.leftImageView.getContext()).load(extraBean.getHead_img()).centerCrop()).diskCacheStrategy(DiskCacheStrategy.NONE)).apply(RequestOptions.bitmapTransform(multi)).into(holder.leftImageView);
                        }
                        // The border appears whenever a head image URL exists, whether or not VIP.
                        recent_border.setVisibility(View.VISIBLE);
                    } else {
                        holder.leftImageView.setResource("", com.melrivel.match.R.mipmap.icon_recent_visitor);
                    }

                } else {
                    holder.leftImageView.setResource("", com.melrivel.match.R.mipmap.icon_recent_visitor);
                }

            } else {
                holder.leftImageView.setResource("", com.melrivel.match.R.mipmap.icon_recent_visitor);
            }

        } else if (data != null && data.getMessageContent() instanceof UnReplySeventyTwoMessage) {
            //未回复
            name.setText("未回复消息");
            // The bitmap is cleared before the icon resource is set so a recycled avatar does not
            // linger.
            holder.leftImageView.setImageBitmap(null);
            holder.leftImageView.setResource("", com.garsatix.chatim.R.mipmap.un_reply_icon);
        } else {
            tv_recent_num.setVisibility(View.GONE);

            if(data.getUIConversationTitle() != null && data.getConversationSenderId() != null) {
                    String title = data.getUIConversationTitle();
                    // A title equal to the sender id is shown as empty text.
                    if(title.equals(data.getConversationSenderId())) {
                        name.setText("");
                    }else {
                        // A non-empty remark for the target wins over the conversation title.
                        String remark = getReMark(data.getConversationTargetId());
                        if(remark.length() > 0){
                            name.setText(remark);
                        }else {
                            name.setText(data.getUIConversationTitle());
                        }
                    }
            }else {
                 name.setText("");
            }

        }


    }


    /***
     * 获取备注
     */
    private String getReMark(String intant) {
        // Reads the remark from the cached Rong user's extra JSON, falls back to IMRemarkManager's
        // cache, and returns an empty string rather than null when neither has one.
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(intant);
        if (userInfo != null && userInfo.getExtra() != null && userInfo.getExtra().length() > 0) {
            IMUserExtraBean userExtraBean = new Gson().fromJson(userInfo.getExtra(), IMUserExtraBean.class);
            if (!TextUtils.isEmpty(userExtraBean.getRemark())) {
                return userExtraBean.getRemark();
            } else {
                String remark = IMRemarkManager.getInstance().checkCacheExist(intant);
                if (!TextUtils.isEmpty(remark)) {
                    return remark;
                }
            }
        } else {
            String remark = IMRemarkManager.getInstance().checkCacheExist(intant);
            if (!TextUtils.isEmpty(remark)) {
                return remark;
            }
        }
        return "";
    }

    /**
     * 更新列表是否显示未回复
     */
    public synchronized void changeDataAndRefresh() {
        if (ChatUnReplySeventyTwoManager.getInstance().getIsUseUnReply()) {
            // The iterator's remove deletes entries during traversal without a
            // ConcurrentModificationException; synchronized keeps concurrent callers from walking
            // the list at the same time.
            Iterator<UIConversation> uiConversationlIterable = mList.iterator();
            while (uiConversationlIterable.hasNext()) {
                UIConversation uiConversation = uiConversationlIterable.next();
                // Conversations whose target id is flagged as unreplied are dropped, so they no
                // longer appear in the list.
                if (ChatUnReplySeventyTwoManager.getInstance().isUnReplySeventyTwoMessage(uiConversation.getConversationTargetId())) {
                    uiConversationlIterable.remove();
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isEmpty() {
        // Always reports non-empty, so an AdapterView never switches to its empty view for this
        // adapter.
        return false;
    }
}
