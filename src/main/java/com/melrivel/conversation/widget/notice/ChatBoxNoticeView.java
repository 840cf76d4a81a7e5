/*
 * Shows an incoming chat message in a floating notice window, which is added to the WindowManager
 * as soon as the view is constructed and filled by showChatMsg. showChatMsg records the message,
 * marks the notice shown and, when asked, starts a countdown on a Timer whose ticks are posted to
 * a Handler. The last tick, the close button, or a tap when a listener is set each call hidden().
 * hidden() stops the countdown, removes the window, clears the window fields and reports onClose
 * to the listener.
 */
package com.melrivel.conversation.widget.notice;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garsatix.manager.im.content.ContentSummary;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.im.datamanager.user.bean.IMUserExtraBean;
import com.melrivel.common.AppCommon;
import com.melrivel.conversation.R;

import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

public class ChatBoxNoticeView extends RelativeLayout {

    /////cache///
    private View mRootView;
    /**
     * Root of the inflated layout; a tap anywhere on it counts as opening the message.
     */
    private RelativeLayout rootView;
    private AsyncImageView headView;
    private TextView nameView, msgView;
    private FrameLayout closeBtn;
    /**
     * True from showChatMsg until hidden(); only these two methods and setShow change it.
     */
    private boolean isShow = false;
    /**
     * Message currently on display, handed to onMsgClick and cleared to null by hidden().
     */
    private Message message;
    private ChatNoticeViewListener chatNoticeViewListener;
    private WindowManager mWindowManager;
    /**
     * onClose fires on every hidden() call, whether it came from the countdown, the close button
     * or a tap.
     */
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

    public ChatBoxNoticeView(Context context) {
        super(context);
        initView(context);
    }

    public ChatBoxNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatBoxNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ChatBoxNoticeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        initContainer(context);
        initEvent();
    }

    // The notice is shown as a floating window added straight to the WindowManager
    private void initContainer(Context context)  {
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Picks the window type by SDK level: 19 to 23 use TYPE_TOAST, 26 and above
        // TYPE_APPLICATION_OVERLAY, and every other level uses TYPE_PHONE (for example SDK 24 or
        // 25 gives TYPE_PHONE).
        params.type = (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 24) ? WindowManager.LayoutParams.TYPE_TOAST : Build.VERSION.SDK_INT >= 26?WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY:WindowManager.LayoutParams.TYPE_PHONE;
        // The window never takes key focus, and touches outside it go to the windows below instead
        // of being consumed.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        params.x = context.getResources().getDisplayMetrics().widthPixels;

        // Inflated with no parent because it becomes the window's own root, so the child views
        // below are found in mRootView and not in this RelativeLayout.
        mRootView = LayoutInflater.from(context).inflate(R.layout.chat_notice_layout, null);
        rootView = (RelativeLayout) mRootView.findViewById(R.id.chat_root_view);
        headView = mRootView.findViewById(R.id.chat_head_view);
        nameView = mRootView.findViewById(R.id.user_name_view);
        msgView = mRootView.findViewById(R.id.chat_msg_view);
        closeBtn = (FrameLayout) mRootView.findViewById(R.id.chat_close_btn);

        // Keeps the screen awake for as long as the window stays attached.
        mRootView.setKeepScreenOn(true);
        // Adding the window here means it is on screen from construction, before showChatMsg has
        // set any text.
        mWindowManager.addView(mRootView, params);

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
                // Without a listener a tap does nothing, so the notice then stays up until the
                // countdown or the close button hides it.
                if (chatNoticeViewListener != null) {
                    chatNoticeViewListener.onMsgClick(message);
                    hidden();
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

    /**
     * This first Timer is cancelled by the stopShow call inside the first startShow and never runs
     * a task.
     */
    private Timer callTimer = new Timer();
    /**
     * Created on the constructing thread, so posted countdown checks and hidden() run on that
     * thread's looper rather than on the Timer thread.
     */
    private Handler handler = new Handler();
    /**
     * Ticks left before hiding; startShow resets it to 4.
     */
    private long invitationTime = 4;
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
                    // Starting from 4, ticks at 0.5, 1.5, 2.5, 3.5 and 4.5 s give 3, 2, 1, 0 and
                    // -1, so the notice hides about 4.5 s after being shown.
                    if (invitationTime == -1) {
                        hidden();
                    }

                }
            });

        }
    }


    private void startShow(boolean isNotice) {
        invitationTime = 4;
        // stopShow nulls both the task and the timer, so the checks below always create fresh
        // ones; a cancelled TimerTask cannot be scheduled again.
        stopShow();
        // With isNotice false no countdown runs, and only the close button or a tap hides the
        // notice.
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
        // Stops the countdown first so no further ticks are posted while the window is being
        // removed.
        stopShow();
        setVisibility(GONE);
        setShow(false);
        message = null;
        // removeViewImmediate detaches the window synchronously before the fields are nulled.
        mWindowManager.removeViewImmediate(mRootView);
        mRootView = null;
        mWindowManager = null;

        if (chatNoticeViewListener != null) {
            chatNoticeViewListener.onClose();
        }
        if (handler != null) {
            // Drops any countdown check already queued, so a pending tick cannot reach hidden()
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

            // A missing portrait URI is passed as null, with touxiang2 as the default image.
            headView.setResource(d.getPortraitUri() == null ? null : d.getPortraitUri().toString(), R.mipmap.touxiang2);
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
                headView.setResource(d.getPortraitUri() == null ? null : d.getPortraitUri().toString(), R.mipmap.touxiang2);
                String remark = getReMark(d);
                if (TextUtils.isEmpty(remark)) {
                    nameView.setText(d.getName());
                } else {
                    nameView.setText(remark);
                }
                msgView.setText("发来消息：" + ContentSummary.getContentSummary(msg.getContent()));
            } else {
                // With neither source giving user info there is nothing to show, so the notice is
                // hidden at once.
                hidden();
            }
        }
    }

    private String getReMark(UserInfo userInfo) {
        // A null or empty extra skips JSON parsing and yields "".
        if (userInfo != null && userInfo.getExtra() != null && userInfo.getExtra().length() > 0) {
            IMUserExtraBean imUserExtraBean = new Gson().fromJson(userInfo.getExtra(), IMUserExtraBean.class);
            if (!TextUtils.isEmpty(imUserExtraBean.getRemark())) {
                // A remark holding the literal text null counts as no remark, so the caller falls
                // back to the user name.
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
