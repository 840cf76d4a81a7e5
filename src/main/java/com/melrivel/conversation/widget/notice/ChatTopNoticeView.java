/*
 * Shows an incoming chat message as a notice strip inflated inside this RelativeLayout, which the
 * caller places in its own layout. showChatMsg records the message, makes the view visible and
 * fills it from cached or message-embedded user info. It can also start a one-second Timer
 * countdown whose ticks are checked on a Handler. The countdown and the close button hide the
 * view, while a tap only reports the message to the listener.
 */
package com.melrivel.conversation.widget.notice;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.google.gson.Gson;
import com.garsatix.manager.im.content.ContentSummary;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.im.datamanager.user.bean.IMUserExtraBean;
import com.melrivel.common.AppCommon;
import com.melrivel.conversation.R;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

public class ChatTopNoticeView extends RelativeLayout {

    private RelativeLayout rootView;
    private ImageView headView;
    private TextView nameView, msgView;
    private FrameLayout closeBtn;
    /**
     * True from showChatMsg until hidden(); only these two methods and setShow change it.
     */
    private boolean isShow = false;
    /**
     * Message currently on display, handed to onMsgClick and cleared by hidden().
     */
    private Message message;
    private ChatNoticeViewListener chatNoticeViewListener;

    public interface ChatNoticeViewListener {
        void onMsgClick(Message message);

        void onClose();
    }

    public void setChatNoticeViewListener(ChatNoticeViewListener chatNoticeViewListener) {
        this.chatNoticeViewListener = chatNoticeViewListener;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public ChatTopNoticeView(Context context) {
        super(context);
        initView(context);
    }

    public ChatTopNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatTopNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ChatTopNoticeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the parent makes the layout's views children of this view, so
        // findViewById below searches them directly.
        LayoutInflater.from(context).inflate(R.layout.chat_notice_layout, this);
        rootView = (RelativeLayout) findViewById(R.id.chat_root_view);
        headView = findViewById(R.id.chat_head_view);
        nameView = findViewById(R.id.user_name_view);
        msgView = findViewById(R.id.chat_msg_view);
        closeBtn = (FrameLayout) findViewById(R.id.chat_close_btn);
        initEvent();
    }

    private void initEvent() {
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when AppCommon.isFastDoubleNewClick reports a repeat on this view
                // id within 800 ms.
                if (AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                    return;
                }
                // A tap only reports the message and does not hide the view; hiding is left to the
                // listener, the countdown or the close button.
                if (chatNoticeViewListener != null) {
                    chatNoticeViewListener.onMsgClick(message);
                }
            }
        });

        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidden();
            }
        });
    }

    private Timer callTimer = new Timer();
    /**
     * Created on the constructing thread, so posted countdown checks run on that thread's looper
     * rather than on the Timer thread.
     */
    private Handler handler = new Handler();
    /**
     * Ticks left before hiding; startShow resets it to 3.
     */
    private long invitationTime = 3;
    private ChatNoticeTask chatNoticeTask;

    // Counts down once per second and hides the notice when the time runs out
    private class ChatNoticeTask extends TimerTask {

        @Override
        public void run() {
            // Decremented on the Timer thread, while the check below is posted to the Handler's
            // thread.
            invitationTime--;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Starting from 3, ticks at 0.5, 1.5, 2.5 and 3.5 s give 2, 1, 0 and -1, so
                    // the notice hides about 3.5 s after being shown.
                    if (invitationTime == -1) {
                        hidden();
                    }

                }
            });

        }
    }


    private void startShow(boolean isNotice) {
        invitationTime = 3;
        // stopShow nulls both the task and the timer, so fresh ones are always created below; a
        // cancelled TimerTask cannot be scheduled again.
        stopShow();
        if (isNotice) {
            if (chatNoticeTask == null) {
                chatNoticeTask = new ChatNoticeTask();
            }
            if (callTimer == null) {
                callTimer = new Timer();
                // First tick after 500 ms, then one every 1000 ms.
                callTimer.schedule(chatNoticeTask, 500, 1000);
            }
        }
    }

    private void stopShow() {
        if (chatNoticeTask != null) {
            chatNoticeTask.cancel();
            chatNoticeTask = null;
        }

        if (callTimer != null) {
            callTimer.cancel();
            callTimer = null;
        }
    }

    public void hidden() {
        stopShow();
        // Hiding only sets this view to GONE; it stays in its parent and can be shown again by
        // showChatMsg.
        setVisibility(GONE);
        setShow(false);
        message = null;

        if (chatNoticeViewListener != null) {
            chatNoticeViewListener.onClose();
        }
        if (handler != null) {
            // Drops any countdown check already queued, so a pending tick cannot call hidden()
            // again.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void showChatMsg(Message msg, boolean isNotice) {
        message = msg;
        setVisibility(VISIBLE);
        setShow(true);
        startShow(isNotice);
        // Looks up the sender by the message's target id in the user cache first.
        UserInfo d = IMUserCacheManager.getUserInfoFromCache(msg.getTargetId());
        if (d != null) {

            // Loads the portrait through GlideUtils with touxiang2 passed for both of its image
            // resource arguments, and null when there is no URI.
            GlideUtils.getInstance().LoadContextBitmap(getContext(), d.getPortraitUri() == null ? null : d.getPortraitUri().toString(), headView, R.mipmap.touxiang2, R.mipmap.touxiang2);
            String remark = getReMark(d);
            if (TextUtils.isEmpty(remark)) {
                nameView.setText(d.getName());
            } else {
                nameView.setText(remark);
            }
            msgView.setText("发来消息：" + ContentSummary.getContentSummary(msg.getContent()));
        } else {
            // Falls back to the user info carried inside the message content.
            if (msg.getContent().getUserInfo() != null) {
                d = msg.getContent().getUserInfo();
                GlideUtils.getInstance().LoadContextBitmap(getContext(), d.getPortraitUri() == null ? null : d.getPortraitUri().toString(), headView, R.mipmap.touxiang2, R.mipmap.touxiang2);
                String remark = getReMark(d);
                if (TextUtils.isEmpty(remark)) {
                    nameView.setText(d.getName());
                } else {
                    nameView.setText(remark);
                }
                msgView.setText("发来消息：" + ContentSummary.getContentSummary(msg.getContent()));
            } else {
                // With no user info from either source, the notice is hidden at once and onClose
                // is reported.
                hidden();
            }
        }
    }

    private String getReMark(UserInfo userInfo) {
        // A null or empty extra skips JSON parsing and yields "".
        if (userInfo != null && userInfo.getExtra() != null && userInfo.getExtra().length() > 0) {
            IMUserExtraBean imUserExtraBean = new Gson().fromJson(userInfo.getExtra(), IMUserExtraBean.class);
            if (!TextUtils.isEmpty(imUserExtraBean.getRemark())) {
                // A remark holding the literal text null counts as no remark, so the name is shown
                // instead.
                if (imUserExtraBean.getRemark().equals("null")) {
                    return "";
                } else {
                    return imUserExtraBean.getRemark();
                }
            }
        }
        return "";
    }
}
