/*
 * Tears down the logged-in session: it ends any active call, logs out of the IM and call services,
 * closes the database and clears the stored user. A single lazily created instance holds one flag,
 * showKickout. The quitRongYun, quitService, quitRtm and quitIM entry points run only while that
 * flag is true, and quit() clears it first. A second kick-out signal therefore does nothing until
 * setShowKickout(true) is called again. quitFindAccount skips the flag entirely and uses a shorter
 * teardown that posts no SystemWillLogout event, does no analytics sign-off and clears no cookies.
 */
package com.lanvelor.account;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.im.servicemanager.IMServiceManager;
import com.garsatix.manager.user.SystemWillLogout;
import com.garsatix.manager.user.UserStorage;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;

import io.rong.imkit.RongIM;

import org.simple.eventbus.EventBus;

public class AccountManager {

    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static AccountManager instance;

    /**
     * Starts true; quit() sets it to false so the guarded quit methods run at most once until it
     * is reset through setShowKickout.
     */
    private boolean showKickout = true;

    /**
     * Every call takes the class lock, so two threads racing on the first call still share one
     * instance.
     */
    public static AccountManager getInstance() {
        synchronized (AccountManager.class) {
            if (instance == null) {
                instance = new AccountManager();
            }
        }
        return instance;
    }

    public void setShowKickout(boolean show) {
        showKickout = show;

    }

    /**
     * IM登出
     */
    public void quitRongYun() {
        if (showKickout) {
            AsyncBaseLogs.makeELog("quitRongYun" );
            quit(false);
        }
    }


    /**
     * This is the only guarded path that quits with passive = true, and it quits only when
     * UserStorage reports a logged-in user.
     */
    public void quitService() {
        if (showKickout) {
            AsyncBaseLogs.makeELog("quitService" );
            if (UserStorage.getInstance().isLogin()) {
                quit(true);
            }
        }
    }

    /**
     * 通话登出
     */
    public void quitRtm() {
        if (showKickout) {
            AsyncBaseLogs.makeELog("quitRtm" );
            quit(false);
        }
    }

    public void quitIM() {
        if (showKickout) {
            AsyncBaseLogs.makeELog("quitIM" );
            quit(false);
        }
    }

    /**
     * The call branches match quit(), but teardown goes through normalLoginOutByFindAccount, and
     * showKickout is neither checked nor cleared.
     */
    public void quitFindAccount() {
            if (CallWorkService.getInstance().getCallSession().getCallModeType() != null) {
                switch (CallWorkService.getInstance().getCallSession().getCallModeType()) {
                    case SINGLE_MODE:
                        CallWorkService.getInstance().hangUpCallByNoPlatform(CallWorkService.getInstance().getCallSession().getChannelName());
                        normalLoginOutByFindAccount();
                        break;
                    case EXCLUSIVE_MODEL:
                    case MATCH_MODEL:
                    case PARTY_MODE:
                        //多人频道
                    case AUDIO_MODE:
                        //语音频道
                        CallWorkService.getInstance().leaveAllChannel(false,false);
                        normalLoginOutByFindAccount();
                        CallWorkService.getInstance().clearSession();
                        CallWorkService.getInstance().asynAgoraOnDestroy();
                        break;
                    case SINGLE_PRO_MODEL:
                        //单人顶流频道
                        SingleVideoProEntrance.getInstance().closeVideoProBox(true);
                        normalLoginOutByFindAccount();
                        CallWorkService.getInstance().clearSession();
                        break;
                    case DEFAULT:

                        normalLoginOutByFindAccount();
                        break;
                }
            } else {
                normalLoginOutByFindAccount();
            }
    }


    /**
     * Clears showKickout before any teardown, so a signal arriving while teardown runs is ignored.
     * The current call mode picks the extra cleanup. SINGLE_MODE hangs up the channel before
     * logout. EXCLUSIVE, MATCH, PARTY and AUDIO fall through to one branch that leaves all
     * channels, logs out, clears the session and destroys the call engine if not already
     * destroyed. SINGLE_PRO closes the pro box. DEFAULT or a null mode just logs out.
     */
    private void quit(boolean passive) {
        setShowKickout(false);
        if (CallWorkService.getInstance().getCallSession().getCallModeType() != null) {
            switch (CallWorkService.getInstance().getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    CallWorkService.getInstance().hangUpCallByNoPlatform(CallWorkService.getInstance().getCallSession().getChannelName());
                    nomalLoginOut(passive);
                    break;
                case EXCLUSIVE_MODEL:
                case MATCH_MODEL:
                case PARTY_MODE:
                    //多人频道
                case AUDIO_MODE:
                    //语音频道
                    CallWorkService.getInstance().leaveAllChannel(false,false);
                    nomalLoginOut(passive);
                    CallWorkService.getInstance().clearSession();
                    if(!CallWorkService.getInstance().isDestroy()){
                        CallWorkService.getInstance().asynAgoraOnDestroy();
                    }
                    break;
                case SINGLE_PRO_MODEL:
                    //单人顶流频道
                    SingleVideoProEntrance.getInstance().closeVideoProBox(true);
                    nomalLoginOut(passive);
                    CallWorkService.getInstance().clearSession();
                    break;
                case DEFAULT:

                    nomalLoginOut(passive);
                    break;
            }
        } else {
            nomalLoginOut(passive);
        }


    }

    private void nomalLoginOut(boolean passive) {
        // The SystemWillLogout event is posted under its tag before the database, call service and
        // IM are shut down.
        EventBus.getDefault().post(new SystemWillLogout(), "SystemWillLogout");
        DBOprationManager.getInstance().closeDB();
        CallWorkService.getInstance().logout();
        IMServiceManager.getInstance().setLogout(true);
        IMServiceManager.getInstance().onDestroy();
        RongIM.getInstance().logout();
        CallModuleObserve.getInstance().stopAndReleaseTimer();
        // The second argument carries the passive value from quit, so only quitService reaches
        // here with true.
        UserStorage.getInstance().systemLogout(true,passive);
        MobclickAgent.onProfileSignOff();
        // CookieSyncManager is created before CookieManager is used, because older Android
        // versions require that. All WebView cookies are then dropped.
        CookieSyncManager.createInstance(BaseApplication.getInstance());
        CookieManager.getInstance().removeAllCookie();
    }


    /**
     * Same service teardown as nomalLoginOut, but without the event, the analytics sign-off or the
     * cookie clearing, and systemLogout receives false, false.
     */
    private void normalLoginOutByFindAccount() {
        DBOprationManager.getInstance().closeDB();
        CallWorkService.getInstance().logout();
        IMServiceManager.getInstance().setLogout(true);
        IMServiceManager.getInstance().onDestroy();
        RongIM.getInstance().logout();
        CallModuleObserve.getInstance().stopAndReleaseTimer();
        UserStorage.getInstance().systemLogout(false,false);
    }

}
