/*
 * Draws the chat row for a call-termination message and handles taps on it. newView inflates the
 * row, stores a ViewHolder as the view tag, and picks the alert label by user type. bindView reads
 * that holder back and builds the text from the message's extra string, reason and media type. It
 * adds an icon and sets the alert link's target. onItemClick posts an event bus request to call
 * the peer back, gated by live-room state and intimacy. onItemLongClick offers deletion.
 */
package com.melrivel.callkit.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.callkit.R;
import com.melrivel.calllib.bean.message.CallSTerminateMessage;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.event.CallRebackEvent;
import com.melrivel.common.event.IntimacyTipEvent;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * Binds this provider to CallSTerminateMessage and turns off the read state, progress, warning and
 * sender name in the summary.
 */
@ProviderTag(messageContent = CallSTerminateMessage.class, showReadState = false, showProgress = false, showWarning = false, showSummaryWithName = false)
public class CallEndMessageItemProvider extends IContainerItemProvider.MessageProvider<CallSTerminateMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.call_end_message, null);
        ViewHolder holder = new ViewHolder();
        holder.message = ((AutoLinkTextView) view.findViewById(android.R.id.text1));
        holder.textAlertView = (TextView) view.findViewById(R.id.text_alert_view);
        // The label's text and color are set once here, at creation, by the current user type;
        // bindView does not change them.
        holder.textAlertView.setVisibility(View.VISIBLE);
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            holder.textAlertView.setText("评价/举报");
            holder.textAlertView.setTextColor(Color.parseColor("#FF4B75F0"));
        }else {
            holder.textAlertView.setText("通话有问题点这");
            holder.textAlertView.setTextColor(Color.parseColor("#FFA2A2A2"));
        }
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, final CallSTerminateMessage callSTerminateMessage, final UIMessage uiMessage) {

        // The cast relies on newView having stored a ViewHolder as the tag.
        ViewHolder holder = (ViewHolder) view.getTag();
        // On a null message the method returns before touching the holder, so a recycled row keeps
        // whatever it showed before.
        if (uiMessage == null ||callSTerminateMessage == null) {
            return;
        }
        String content = "";
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            holder.message.setTextColor(Color.BLACK);
        } else {
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            holder.message.setTextColor(0xFF262626);
        }

        CallEnums.CallMediaType mediaType = callSTerminateMessage.getMediaType();
        String time = "";
        boolean isRandom = false;
        boolean isVideoPro = false;
        // The extra string selects the call kind and carries the duration as its first "&"
        // segment. For example, "02:15&random" sets isRandom with time "02:15". "random" is tested
        // before "video_pro", so an extra holding both counts as random. Any other extra is used
        // whole as the time.
        if(callSTerminateMessage.getExtra() != null){
            if(callSTerminateMessage.getExtra().contains("random")){
                isRandom = true;
                String[] dataArr = callSTerminateMessage.getExtra().split("&");
                if(dataArr.length > 0){
                    time = dataArr[0];
                }
            }else if(callSTerminateMessage.getExtra().contains("video_pro")){//视频聊
                isVideoPro = true;
                String[] dataArr = callSTerminateMessage.getExtra().split("&");
                if(dataArr.length > 0){
                    time = dataArr[0];
                }
            }else{
                time = callSTerminateMessage.getExtra();
            }
        }

        // Maps the disconnect reason to a status text. Only hangups and network errors append the
        // parsed time, and BUSY_LINE shares the no-response text. Reasons not listed here,
        // including CALL_RECOARD, leave callStatus empty.
        String callStatus = "";
        switch (callSTerminateMessage.getReason()) {
            case CANCEL:
                callStatus = view.getResources().getString(R.string.rc_voip_mo_cancel);
                break;
            case REJECT:
                callStatus = view.getResources().getString(R.string.rc_voip_mo_reject);
                break;
            case BUSY_LINE:
                callStatus = view.getResources().getString(R.string.rc_voip_mo_no_response);
                break;
            case NO_RESPONSE:
                callStatus = view.getResources().getString(R.string.rc_voip_mo_no_response);
                break;
            case REMOTE_BUSY_LINE:
                callStatus = view.getResources().getString(R.string.rc_voip_mt_busy);
                break;
            case REMOTE_CANCEL:
                callStatus = view.getResources().getString(R.string.rc_voip_mt_cancel);
                break;
            case REMOTE_NO_RESPONSE:
                callStatus = view.getResources().getString(R.string.rc_voip_mt_no_response);
                break;
            case REMOTE_REJECT:
                callStatus = view.getResources().getString(R.string.rc_voip_mt_reject);
                break;
            case REMOTE_HANGUP:
                callStatus = view.getResources().getString(R.string.rc_voip_call_time_length) + time;
                break;
            case HANGUP:
                callStatus = view.getResources().getString(R.string.rc_voip_call_time_length) + time;
                break;
            case NETWORK_ERROR:
                callStatus = view.getResources().getString(R.string.rc_voip_call_interrupt) + time;
                break;
            case REMOTE_NETWORK_ERROR:
                callStatus = view.getResources().getString(R.string.rc_voip_call_interrupt) + time;
                break;
            case OTHER_DEVICE_HAD_ACCEPTED:
                callStatus = view.getResources().getString(R.string.rc_voip_call_other);
                break;
            case ENGINE_UNSUPPORTED:
                callStatus = "系统权限未开启";
                break;
            case INIT_VIDEO_ERROR:
                callStatus = "初始化视频失败";
                break;
            case REMOTE_ENGINE_UNSUPPORTED:
                callStatus = "对方系统权限未开启";
                break;
            case REMOTE_CANCEL_ERROR:
                callStatus = "对方呼叫失败";
                break;
            case CALL_ERROR:
                callStatus = "无人接听";
                break;
            default:
                break;
        }


        // A CALL_RECOARD message is shown as an incoming-call line naming the call kind, and
        // callStatus is ignored.
        if(callSTerminateMessage.getReason() == CallEnums.CallDisconnectedReason.CALL_RECOARD){
            if(isRandom){
                if(mediaType == CallEnums.CallMediaType.AUDIO) {
                    content = "对方发起呼叫(随机语音通话)";
                }else{
                    content = "对方发起呼叫(随机视频通话)";
                }
            }else if(isVideoPro){
                content ="对方发起呼叫(视频聊)";
            }else{
                if (mediaType == CallEnums.CallMediaType.AUDIO) {
                    content = "对方发起呼叫(语音通话)";
                } else {
                    content = "对方发起呼叫(视频通话)";
                }
            }
        }else{
            // For random and video-chat calls, an empty status is replaced by "已挂断". Plain audio
            // or video calls have no such fallback, so an empty status leaves only the bracketed
            // label.
            if(isRandom){
                if(mediaType == CallEnums.CallMediaType.AUDIO) {
                    if (callStatus.isEmpty()) {
                        content = callStatus + "已挂断 (随机语音通话)";
                    }else {
                        content = callStatus + " (随机语音通话)";
                    }
                }else{
                    if (callStatus.isEmpty()) {
                        content = callStatus + "已挂断 (随机视频通话)";
                    }else {
                        content = callStatus + " (随机视频通话)";
                    }
                }
            }else if(isVideoPro){
                if (callStatus.isEmpty()) {
                    content =callStatus + "已挂断 (视频聊)";
                }else {
                    content = callStatus + " (视频聊)";
                }
            }else{
                if (mediaType == CallEnums.CallMediaType.AUDIO) {
                    content = callStatus + " (语音通话)";
                } else {
                    content = callStatus + " (视频通话)";
                }
            }

        }

        holder.message.setText(content);
        // This is 15 pixels of space between the text and the right-hand media icon added next.
        holder.message.setCompoundDrawablePadding(15);
        makeRightImage(holder, mediaType);

        // The listener is set again on every bind, so a recycled row always acts on the current
        // message's targetId. Normal users open the comment/report route with type=1; other users
        // open the help web page.
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            holder.textAlertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                     RouterUtil.openActivityByRouter(view.getContext(),"duochat://comment/index_activity?targetId=" + uiMessage.getTargetId() + "&type=1");
                }
            });
        }else {
            holder.textAlertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The help page address and type 0 go to HelpWebActivity as bundle extras.
                    Intent intent = new Intent(view.getContext(), HelpWebActivity.class);
                    Bundle bundle  = new Bundle();
                    bundle.putString("KEY_INTENT_ACTIVITY","https://docs.example/call-help");
                    bundle.putInt("KEY_TYPE_ACTIVITY",0);
                    intent.putExtras(bundle);
                    view.getContext().startActivity(intent);
                }
            });
        }
    }


    /**
     * Caches the two views looked up in newView so bindView avoids repeated findViewById calls.
     */
    private static class ViewHolder {

        AutoLinkTextView message;
        TextView textAlertView;
    }

    /**
     * Builds the conversation-list summary. AUDIO gets the audio text and every other media type
     * gets the video text. It uses RongIM's application context, since no view is available here.
     */
    @Override
    public Spannable getContentSummary(CallSTerminateMessage data) {
        if (data.getMediaType().equals(CallEnums.CallMediaType.AUDIO)) {
            return new SpannableString(RongIM.getInstance().getApplicationContext().getString(R.string.rc_voip_message_audio));
        }
        return new SpannableString(RongIM.getInstance().getApplicationContext().getString(R.string.rc_voip_message_video));
    }

    /**
     * The bounds must be set by hand because setCompoundDrawables draws with the drawable's
     * existing bounds. Minimum width and height are used as its size.
     */
    private void makeRightImage(ViewHolder holder, CallEnums.CallMediaType mediaType) {

        Drawable message = null;
        if (mediaType == CallEnums.CallMediaType.AUDIO) {

            message = BaseApplication.getInstance().getResources().getDrawable(R.mipmap.icon_call_audio_msg);
        } else {
            message = BaseApplication.getInstance().getResources().getDrawable(R.mipmap.icon_call_video_msg);
        }
        message.setBounds(0, 0, message.getMinimumWidth(), message.getMinimumHeight());
        holder.message.setCompoundDrawables(null, null, message, null);
    }

    /**
     * Calling back is refused with a toast while CallCheckUtil.isMatch() holds. For normal users
     * with the intimacy action on, a cached intimacy of at least 15 for the target is required: 15
     * posts the callback, 14 or a missing entry posts IntimacyTipEvent. Other users always post
     * the callback. CallRebackEvent(0) means audio and 1 means any other media type.
     */
    @Override
    public void onItemClick(View view, int position, CallSTerminateMessage content, final UIMessage uiMessage) {

        if (CallCheckUtil.isMatch()) {
            ToastUtil.showToast("退出直播间才可以通话哦");
            return;
        }

        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            CallEnums.CallMediaType mediaType = content.getMediaType();
            if(ActionManager.getInstance().getIntimacyCallAction()){
                // containsKey runs before get so a target with no cached intimacy goes to the tip
                // branch instead of unboxing a missing value.
                if(IMUserCacheManager.getInstance().getUserIntimacyCache().containsKey(uiMessage.getTargetId()) && IMUserCacheManager.getInstance().getUserIntimacyCache().get(uiMessage.getTargetId()).intValue() >= 15){
                    if (mediaType == CallEnums.CallMediaType.AUDIO) {
                        EventBusUtil.postEventByEventBus(new CallRebackEvent(0), "CallRebackEvent");
                    } else {
                        EventBusUtil.postEventByEventBus(new CallRebackEvent(1), "CallRebackEvent");
                    }
                }else {
                    EventBusUtil.postEventByEventBus(new IntimacyTipEvent(), "IntimacyTipEvent");
                }
            }else {
                if (mediaType == CallEnums.CallMediaType.AUDIO) {
                    EventBusUtil.postEventByEventBus(new CallRebackEvent(0), "CallRebackEvent");
                } else {
                    EventBusUtil.postEventByEventBus(new CallRebackEvent(1), "CallRebackEvent");
                }
            }
        }else {//主播
            if (content.getMediaType() == CallEnums.CallMediaType.AUDIO) {
                EventBusUtil.postEventByEventBus(new CallRebackEvent(0), "CallRebackEvent");
            } else {
                EventBusUtil.postEventByEventBus(new CallRebackEvent(1), "CallRebackEvent");
            }
        }
    }

    /**
     * Shows a one-item menu. Choosing index 0, the delete entry, removes this message by its id
     * without a result callback.
     */
    @Override
    public void onItemLongClick(View view, int position, final CallSTerminateMessage content, final UIMessage uiMessage) {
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
