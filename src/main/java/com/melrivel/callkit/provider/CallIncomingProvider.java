/*
 * Draws the chat row for a video-invite message and starts a one-to-one video call from it. For
 * normal users, bindView shows a recall button. Its click, and onItemClick, both run the same
 * check: no call while in a live room, then an intimacy threshold of 15 when the intimacy action
 * is on. For other users it shows an invite bubble styled by message direction. The holder made in
 * newView links the two methods, and a long press offers deletion.
 */
package com.melrivel.callkit.provider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.im.message.InComeMessage;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.R;
import com.melrivel.callkit.SingleCallEntrance;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.event.IntimacyTipEvent;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * Binds this provider to InComeMessage with the sender portrait and read state shown.
 */
@ProviderTag(messageContent = InComeMessage.class, showPortrait = true, showReadState = true)
public class CallIncomingProvider extends IContainerItemProvider.MessageProvider<InComeMessage> {


    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.call_income_layout, null);

        ViewHolder holder = new ViewHolder();
        holder.message = ((AutoLinkTextView) view.findViewById(R.id.in_come_view));
        holder.reCallView = (LinearLayout)view.findViewById(R.id.in_come_recall_btn);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, InComeMessage inComeM, final UIMessage data) {

        ViewHolder holder = (ViewHolder) view.getTag();
        if (data == null) {
            return;
        }
        if(inComeM == null){
            return;
        }

        // Both views get their visibility on every bind, so each branch fully decides which one a
        // recycled row shows.
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            holder.reCallView.setVisibility(View.VISIBLE);
            holder.message.setVisibility(View.GONE);
            holder.reCallView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CallCheckUtil.isMatch()) {
                        ToastUtil.showToast("退出直播间才可以通话哦");
                        return;
                    }

                    // When the intimacy action is on, the target's cached intimacy must reach 15.
                    // For example, 20 starts a video call with argument 0, while 10 or no entry
                    // posts IntimacyTipEvent. When the action is off, the call starts directly.
                    if(ActionManager.getInstance().getIntimacyCallAction()){
                        if(IMUserCacheManager.getInstance().getUserIntimacyCache().containsKey(data.getTargetId()) && IMUserCacheManager.getInstance().getUserIntimacyCache().get(data.getTargetId()).intValue() >= 15){
                            SingleCallEntrance.getInstance().callTo1v1(view.getContext(), data.getTargetId(), 0, CallEnums.CallMediaType.VIDEO);
                        }else {
                            EventBusUtil.postEventByEventBus(new IntimacyTipEvent(), "IntimacyTipEvent");
                        }
                    }else {
                        SingleCallEntrance.getInstance().callTo1v1(view.getContext(), data.getTargetId(), 0, CallEnums.CallMediaType.VIDEO);
                    }
                }
            });
        }else {//主播电话回拨
            // Other users see a non-clickable text bubble whose background and color follow
            // whether the message was sent or received.
            holder.message.setVisibility(View.VISIBLE);
            holder.reCallView.setVisibility(View.GONE);
            if (data.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_right);
                holder.message.setTextColor(Color.BLACK);
            } else {
                holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
                holder.message.setTextColor(0xFF262626);
            }
            holder.message.setText("视频邀请");
            holder.message.setCompoundDrawablePadding(15);
        }

        // The invite icon is attached to the message view in both branches, even when that view is
        // hidden. Bounds come from the intrinsic size because setCompoundDrawables uses the
        // drawable's existing bounds.
        Drawable drawable = view.getResources().getDrawable(R.drawable.shipinyaoqing_in);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        holder.message.setCompoundDrawables(null, null, drawable, null);
    }


    private static class ViewHolder {

        AutoLinkTextView message;

        LinearLayout reCallView;
    }

    /**
     * Every invite is summarised with the same fixed text, whatever its content.
     */
    @Override
    public Spannable getContentSummary(InComeMessage data) {
        return new SpannableString("[视频邀请]");
    }


    /**
     * The live-room check and toast apply to every user. After it, only normal users go on to the
     * intimacy check and the video call; for other users the tap does nothing more.
     */
    @Override
    public void onItemClick(View view, int position, InComeMessage OutgoingMessage, final UIMessage uiMessage) {
        if (CallCheckUtil.isMatch()) {
            ToastUtil.showToast("退出直播间才可以通话哦");
            return;
        }

        if( UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if(ActionManager.getInstance().getIntimacyCallAction()){
                if(IMUserCacheManager.getInstance().getUserIntimacyCache().containsKey(uiMessage.getTargetId()) && IMUserCacheManager.getInstance().getUserIntimacyCache().get(uiMessage.getTargetId()).intValue() >= 15){
                    SingleCallEntrance.getInstance().callTo1v1(view.getContext(), uiMessage.getTargetId(), 0, CallEnums.CallMediaType.VIDEO);
                }else {
                    EventBusUtil.postEventByEventBus(new IntimacyTipEvent(), "IntimacyTipEvent");
                }
            }else {
                SingleCallEntrance.getInstance().callTo1v1(view.getContext(), uiMessage.getTargetId(), 0, CallEnums.CallMediaType.VIDEO);
            }
        }
    }
    /**
     * This is the same single-entry delete menu as the call-end row: index 0 removes the message
     * by its id.
     */
    @Override
    public void onItemLongClick(View view, int position, final InComeMessage OutgoingMessage, final UIMessage uiMessage) {
        String[] items;
        items = new String[]{view.getContext().getResources().getString(R.string.rc_dialog_item_message_delete)};
        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    RongIM.getInstance().deleteMessages(new int[]{uiMessage.getMessageId()}, null);
                }
            }
        }).show();
    }

}
