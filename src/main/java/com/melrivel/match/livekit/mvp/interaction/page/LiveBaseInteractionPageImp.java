/*
 * Turns interaction requests from the live and call screens into navigation and account actions.
 * Most targets are opened by route strings through RouterUtil, while the guard page and the two
 * web pages are started with explicit intents built here. Every method works from the Context held
 * by setContext, except the two recharge methods, which use their own Context argument and fall
 * back to the held one when it is null. Logging out reads the call mode from CallWorkService's
 * current session, tears down that call in a mode-specific order, then runs one shared logout
 * sequence.
 */
package com.melrivel.match.livekit.mvp.interaction.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.match.livekit.common.page.guard.pair.page.MatchGuardActivity;
import com.melrivel.recharge.FirstRechargeModule;

import io.rong.imkit.RongIM;

/**
 * Holds no state besides the Context, which must be set before any method that calls getContext()
 * is used.
 */
public class LiveBaseInteractionPageImp implements LiveBaseInteractionPageProtocol {

    private Context context;

    /**
     * Returns this so it can be chained right after construction, e.g. new
     * LiveBaseInteractionPageImp().setContext(activity).
     */
    public LiveBaseInteractionPageImp setContext(Context context) {
        this.context = context;
        return this;
    }

    public Context getContext() {
        return this.context;
    }

    @Override
    public void pageToRechargePage(Context context, CallEnums.CallModeType callModeType) {
        // A null context argument falls back to the held Context, so a caller without one can
        // still open the recharge route once setContext has run.
        RouterUtil.openActivityByRouter(context == null ? getContext() : context, "duochat://recharge/index_activity");
    }

    @Override
    public void pageToFirstRechargePage(Context context, CallEnums.CallModeType callModeType, FirstRechargeBean firstRechargeBean) {
        // Same fallback as the recharge route: the argument wins, and the held Context is used
        // only when it is null.
        FirstRechargeModule mFirstRechargeModule = new FirstRechargeModule(context == null ? getContext() : context);
        mFirstRechargeModule.showRechargeDialog("", firstRechargeBean);
    }

    @Override
    public void pageToGuardPage(CallEnums.CallModeType callModeType, String userId, int sex, MatchGuardActivity.MatchGuardActivityDelegate guardActivityDelegate) {

        // The target user id and sex travel as intent extras under the keys GIRL_ID and USER_SEX.
        Bundle mBundle = new Bundle();
        mBundle.putString("GIRL_ID", userId);
        mBundle.putInt("USER_SEX", sex);
        Intent mIntent = new Intent(getContext(), MatchGuardActivity.class);
        mIntent.putExtras(mBundle);
        getContext().startActivity(mIntent);
        // The delegate is handed over through a static field on MatchGuardActivity rather than the
        // intent, so each call overwrites the delegate set by the previous one.
        MatchGuardActivity.delegate = guardActivityDelegate;
    }

    @Override
    public void pageToCommentPage(CallEnums.CallModeType callModeType, String targetId) {
        RouterUtil.openActivityByRouter(getContext(), "duochat://comment/index_activity?targetId=" + targetId);
    }

    @Override
    public void pageToChangeSexPage(CallEnums.CallModeType callModeType) {
        RouterUtil.openActivityByRouter(getContext(), "duochat://userInfo/phone_sex_change_activity");
    }

    @Override
    public void pageToUserDetail(CallEnums.CallModeType callModeType, UserListDataBean dataBean) {
        // The route depends on the logged-in user's type, not on dataBean: NOMAL_USER opens
        // girl_detail_activity, and every other type opens user_detail_activity, both with id set
        // to dataBean.getId().
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            String route = "duochat://userInfo/girl_detail_activity?id=" + dataBean.getId();
            RouterUtil.openActivityByRouter(getContext(), route);
        } else {
            String route = "duochat://userInfo/user_detail_activity?id=" + dataBean.getId();
            RouterUtil.openActivityByRouter(getContext(), route);
        }
    }

    @Override
    public void pageToBannerWebPage(CallEnums.CallModeType callModeType, String userWeb, String anchorWeb) {
        Bundle bundle = new Bundle();
        // Only one of the two URLs is used: userWeb for NOMAL_USER, anchorWeb for any other user
        // type.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            bundle.putString("KEY_INTENT_ACTIVITY", userWeb);
        } else {
            bundle.putString("KEY_INTENT_ACTIVITY", anchorWeb);
        }
        bundle.putInt("KEY_TYPE_ACTIVITY", 1);
        // Unlike pageToWebPage, this page is opened with CLEAR_CHACHE_KEY set to true.
        bundle.putBoolean("CLEAR_CHACHE_KEY", true);
        Intent mIntent = new Intent(getContext(), HelpWebActivity.class);
        mIntent.putExtras(bundle);
        getContext().startActivity(mIntent);
    }

    @Override
    public void pageToWebPage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_INTENT_ACTIVITY", url);
        bundle.putInt("KEY_TYPE_ACTIVITY", 1);
        Intent mIntent = new Intent(getContext(), HelpWebActivity.class);
        mIntent.putExtras(bundle);
        getContext().startActivity(mIntent);
    }

    @Override
    public void pageToRouterPage(CallEnums.CallModeType callModeType, String router) {
        RouterUtil.openActivityByRouter(getContext(), router);
    }

    @Override
    public void pageToLoginOut(CallEnums.CallModeType callModeType) {
        // The mode comes from the live CallWorkService session, not from the callModeType
        // argument; when no mode is set, only the shared logout runs.
        if (CallWorkService.getInstance().getCallSession().getCallModeType() != null) {
            switch (CallWorkService.getInstance().getCallSession().getCallModeType()) {
                // A one-to-one call is hung up on its channel first, while the session still holds
                // the channel name.
                case SINGLE_MODE:
                    // 挂断视频通话
                    CallWorkService.getInstance().hangUpCallByNoPlatform(CallWorkService.getInstance().getCallSession().getChannelName());
                    normalLoginOut();
                    break;
                // These modes leave every channel and log out before the session is cleared and
                // the SDK is destroyed asynchronously.
                case MATCH_MODEL:
                case EXCLUSIVE_MODEL:
                case PARTY_MODE:
                case AUDIO_MODE:
                    // 离开所有频道
                    CallWorkService.getInstance().leaveAllChannel(false, false);
                    // 退出登录
                    normalLoginOut();
                    CallWorkService.getInstance().clearSession();
                    // 异步销毁音视频SDK
                    CallWorkService.getInstance().asynAgoraOnDestroy();
                    break;
                // Here the session is cleared before logging out, which reverses the order used by
                // the group modes above.
                case SINGLE_PRO_MODEL:
                    SingleVideoProEntrance.getInstance().closeVideoProBox(true);
                    // 清除会话
                    CallWorkService.getInstance().clearSession();
                    // 退出登录
                    normalLoginOut();
                    break;
                case DEFAULT:
                    normalLoginOut();
                    break;
                // Mode values not listed above end here without running normalLoginOut.
                default:
                    break;
            }
        } else {
            normalLoginOut();
        }
    }

    /**
     * Shared logout sequence: it closes the local database, signs out of the call service and
     * RongIM, stops the call timer, then clears stored preferences and finally the user data.
     */
    private void normalLoginOut() {
        // 释放数据库
        DBOprationManager.getInstance().closeDB();

        // 通话服务退出登录
        CallWorkService.getInstance().logout();
        // 融云退出登录
        RongIM.getInstance().logout();

        // 关闭通话计时器
        CallModuleObserve.getInstance().stopAndReleaseTimer();
        // 清除缓存
        AppSPUtils.loginOutClear();
        // 清除用户数据
        UserStorage.getInstance().systemLogout(false, false);
    }
}
