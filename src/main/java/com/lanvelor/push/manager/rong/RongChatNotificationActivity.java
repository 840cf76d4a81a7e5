/*
 * Activity that shows one chat Message, passed as the parcelable extra "data", in a
 * ChatTopNoticeView. It finishes when there is nothing to show, when the view calls onClose, or
 * after a tap opens the private chat. It registers itself with ActivityStackManager for its
 * lifetime, which is how RongMatchLiveNotificationManager sees it as the current activity and
 * holds back match invites.
 */
package com.lanvelor.push.manager.rong;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.util.ActivityHook;
import com.lanvelor.R;
import com.melrivel.conversation.widget.notice.ChatTopNoticeView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

public class RongChatNotificationActivity extends Activity implements ChatTopNoticeView.ChatNoticeViewListener {

    private FrameLayout mRootView;
    private ChatTopNoticeView mChatNoticeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHook.hookOrientation(this);//处理缺陷

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_notification);
        // Paired with removeActivity in onDestroy; while this activity is current, showInviteView
        // and openMatchNotification return early.
        ActivityStackManager.getAppManager().addActivity(this);

        mRootView = findViewById(R.id.notification_root_view);

        mChatNoticeView = findViewById(R.id.chat_view);
        mChatNoticeView.setChatNoticeViewListener(this);

        // Tapping around the notice only asks the view to hide; finishing is left to the listener
        // callbacks.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChatNoticeView != null) {
                    mChatNoticeView.hidden();
                }
            }
        });
        // An intent without extras, or without a "data" Message, ends the activity right away.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            Message message = bundle.getParcelable("data");
            if (message != null) {

                // Skipped when the view already reports isShow, so the message is not shown twice.
                if (!mChatNoticeView.isShow()) {
                    mChatNoticeView.showChatMsg(message, true);
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 隐藏activity下面的虚拟按键
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            // API 12 to 18 pass View.GONE as the visibility flags; API 19 and later hide the
            // navigation and status bars in sticky immersive mode.
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onMsgClick(Message message) {
        // Opens the private chat for the message's target id with an empty title, then finishes.
        RongIM.getInstance().startPrivateChat(this, message.getTargetId(), "");
        finish();
    }

    @Override
    public void onClose() {
        // The isFinishing check keeps a close that arrives after onMsgClick from calling finish a
        // second time.
        if (!this.isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getAppManager().removeActivity(this);
    }
}
