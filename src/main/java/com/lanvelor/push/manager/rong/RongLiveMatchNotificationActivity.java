/*
 * Activity that shows a match invitation, the serializable MatchMessageBean in extra "data", in a
 * MatchInvitationView. It finishes when no bean arrives, on close, or after the invitation is
 * tapped. A tap sends users who are logged in and have chosen a sex to the main route with the
 * bean encoded into the URI; everyone else goes to LoginActivity. It registers with
 * ActivityStackManager for its lifetime, which is how
 * RongMatchLiveNotificationManager.showNoticeMsg sees it as current and skips chat popups.
 */
package com.lanvelor.push.manager.rong;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.util.ActivityHook;
import com.google.gson.Gson;
import com.lanvelor.R;
import com.lanvelor.module.login.page.LoginActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.match.livebean.MatchMessageBean;
import com.melrivel.match.livewidget.invitation.MatchInvitationView;

public class RongLiveMatchNotificationActivity extends Activity implements MatchInvitationView.MatchInvitationViewLisener {

    private FrameLayout mRootView;
    private MatchInvitationView mInvitationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHook.hookOrientation(this);//处理缺陷

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ActivityStackManager.getAppManager().addActivity(this);

        mRootView = findViewById(R.id.notification_root_view);

        mInvitationView = findViewById(R.id.invitation_view);
        mInvitationView.setmMatchInvitationViewLisener(this);

        // Tapping around the invitation only hides the view; finishing is left to the listener
        // callbacks.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInvitationView != null) {
                    mInvitationView.hidden();
                }
            }
        });
        // Missing extras or a null "data" bean finish at once; a value of another type under
        // "data" would make the cast throw ClassCastException.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            MatchMessageBean matchMessageBean = (MatchMessageBean) bundle.getSerializable("data");
            if (matchMessageBean != null) {

                // Skipped when the view already reports isShow, so the invitation is not shown
                // twice.
                if (!mInvitationView.isShow()) {
                    mInvitationView.showView(matchMessageBean, true);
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
    public void onInvitationClick(MatchMessageBean matchMessageBean) {

        // Both conditions must hold to enter the match, so a user who is logged in but has not
        // chosen a sex still lands on LoginActivity.
        if (UserStorage.getInstance().isLogin() && UserStorage.getInstance().getIsChoicSex()) {
            Gson gson = new Gson();
            String bean = gson.toJson(matchMessageBean);
            // Uri.encode escapes the JSON so its braces, quotes and colons cannot break the query;
            // for example {"a":1} travels as %7B%22a%22%3A1%7D in matchMessageBean.
            RouterUtil.openActivityByRouter(this, "duochat://main?PUSH_MATCH=1&matchMessageBean=" + Uri.encode(bean));
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_TYPE_ACTIVITY", 1);
            Intent registerVoiceIntent = new Intent(RongLiveMatchNotificationActivity.this, LoginActivity.class);
            registerVoiceIntent.putExtras(bundle);
            startActivity(registerVoiceIntent);
        }

        // Runs after either branch, so this activity never stays on top of the screen it opened.
        finish();
    }

    @Override
    public void onClose() {
        // The isFinishing check keeps a close that arrives after onInvitationClick from calling
        // finish a second time.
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
