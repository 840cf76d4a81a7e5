/*
 * Final account-deletion screen: its single button tears down any active call and then signs the
 * user out. The click reads the current call mode from CallWorkService. Channel-based modes leave
 * all channels, sign out, clear the session and release the engine. A single call is hung up
 * before sign-out, and a pro single call closes its box, signs out and then clears the session.
 * With no mode, or the DEFAULT mode, it only signs out.
 */
package com.lanvelor.module.setting.page;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;

import io.rong.imkit.RongIM;

public class AccountEndActivity extends BaseActivity {


    @BindView(R.id.account_btn)
    Button accountBtn;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_account_end;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {

    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton clickButton) {

    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {

        accountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A null mode means no call session type is set, so the else branch signs out
                // without any call cleanup.
                if (CallWorkService.getInstance().getCallSession().getCallModeType() != null) {

                    switch (CallWorkService.getInstance().getCallSession().getCallModeType()) {
                        case PARTY_MODE:
                        case AUDIO_MODE:
                        case MATCH_MODEL:
                        case EXCLUSIVE_MODEL:
                            // Channels are left before sign-out so the signalling logout in
                            // nomalLoginOut runs with no channel still joined. Clearing the
                            // session and destroying the engine come after the logout.
                            CallWorkService.getInstance().leaveAllChannel(false, false);
                            nomalLoginOut();
                            CallWorkService.getInstance().clearSession();
                            CallWorkService.getInstance().asynAgoraOnDestroy();
                            break;
                        case SINGLE_MODE:
                            // The current channel name is read from the session before sign-out,
                            // while the session still holds it.
                            CallWorkService.getInstance().hangUpCallByNoPlatform(
                                    CallWorkService.getInstance().getCallSession().getChannelName());
                            nomalLoginOut();
                            break;
                        case SINGLE_PRO_MODEL:
                            // The pro box is closed with true before sign-out, and the session is
                            // cleared only afterwards.
                            SingleVideoProEntrance.getInstance().closeVideoProBox(true);
                            nomalLoginOut();
                            CallWorkService.getInstance().clearSession();
                            break;
                        case DEFAULT:
                            nomalLoginOut();
                            break;
                    }
                } else
                    nomalLoginOut();
            }
        });
    }

    /**
     * Steps run in a fixed order: close the database, log out of signalling and RongIM, release
     * the call timer, then clear the stored user with systemLogout. Each call mode above goes
     * through this one path.
     */
    private void nomalLoginOut() {
        //关闭数据库
        DBOprationManager.getInstance().closeDB();
        //信令下线
        CallWorkService.getInstance().logout();
        //融云下线
        RongIM.getInstance().logout();
        // 释放计时器
        CallModuleObserve.getInstance().stopAndReleaseTimer();
        UserStorage.getInstance().systemLogout(false, false);
    }
}
