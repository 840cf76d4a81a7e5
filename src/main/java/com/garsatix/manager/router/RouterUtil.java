/*
 * Opens app pages from route strings through Routers after swapping a foreign scheme for
 * BaseApplication.getScheme(). The video and audio match routes take a different path: a dialog,
 * then a runtime permission check, then an OpenMatchEvent posted instead of a page opening. The
 * login-checking overload only gates the basic open on UserStorage.isLogin. The check methods let
 * callers classify a route without opening it. The only state is the shared static mUserStorage.
 */
package com.garsatix.manager.router;

import android.app.Activity;
import android.content.Context;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissonCallBack;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.garsatix.manager.router.core.Routers;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.AppCommon;
import com.melrivel.common.event.OpenMatchEvent;

import java.lang.ref.SoftReference;

/**
 * 功能描述：用于跳转activity<br>
 */

public class RouterUtil {

    /**
     * 用户信息
     */
    static UserStorage mUserStorage = new UserStorage();


    /**
     * 不检测是否登陆
     *
     * @param context
     * @param routerPath
     */
    public static void openActivityByRouter(Context context, String routerPath) {
        // The path must contain "://" when its scheme differs, or substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        AsyncBaseLogs.makeELog("路由打开新页面：" + routerPath);
        if (!routerPath.startsWith(BaseApplication.getScheme())) {
            AsyncBaseLogs.makeELog("替换连接路径前：" + routerPath);
            String matchUrl = routerPath.substring(0, routerPath.indexOf("://"));
            String matchScheme = BaseApplication.getScheme().substring(0, BaseApplication.getScheme().indexOf("://"));
            // Cuts by the old scheme's length, so only the prefix changes. checkByEvent instead
            // uses replace, which swaps every occurrence of that text.
            routerPath = matchScheme + routerPath.substring(matchUrl.length());
            AsyncBaseLogs.makeELog("替换连接路径后：" + routerPath);
        }
        // 通过软引用
        final SoftReference<Context> mFactivity = new SoftReference<Context>(context);
        // Match routes are tested by substring, so a match path with extra text is still sent to
        // the permission flow and not to Routers.
        if (checkMatchRoom(routerPath)) {
            pushCurrentRoom(context, routerPath);
        } else {
            Routers.open(mFactivity.get(), routerPath);
        }
    }

    /**
     * 检测是否登陆
     *
     * @param context
     * @param routerPath
     * @param isCheckLogin 是否检测是否登陆
     */
    public static void openActivityByRouter(Context context, String routerPath, boolean isCheckLogin) {
        // 通过软引用
        final SoftReference<Context> mFactivity = new SoftReference<Context>(context);
        // When a login check is asked for and the user is not logged in, the call does nothing.
        if (isCheckLogin) {
            if (mUserStorage.isLogin()) {
                openActivityByRouter(mFactivity.get(), routerPath);
            }
        } else {
            openActivityByRouter(mFactivity.get(), routerPath);
        }

    }

    /**
     * Skips both the scheme rewrite and the match diversion, and hands the path straight to
     * Routers.openForResult.
     */
    public static void openActivityByRouter(Activity activity, String routerPath, int requestCode) {
        // 通过软引用
        final SoftReference<Activity> mFactivity = new SoftReference<Activity>(activity);
        Routers.openForResult(mFactivity.get(), routerPath, requestCode);
    }

    /**
     * True only for the seven tab routes, compared by exact equality after the scheme rewrite. A
     * tab path with extra text returns false.
     */
    public static boolean checkByEvent(String routerPath) {
        if (!routerPath.startsWith(BaseApplication.getScheme())) {
            AsyncBaseLogs.makeELog("替换连接路径前-checkByEvent：" + routerPath);
            String matchUrl = routerPath.substring(0, routerPath.indexOf("://"));
            String matchScheme = BaseApplication.getScheme().substring(0, BaseApplication.getScheme().indexOf("://"));
            routerPath = routerPath.replace(matchUrl, matchScheme);
            AsyncBaseLogs.makeELog("替换连接路径后-checkByEvent：" + routerPath);
        }
        if (routerPath.equals(RouterConstants.MATCH_LIST)) {
            return true;
        }
        if (routerPath.equals(RouterConstants.IVI_LIST)) {
            return true;
        }
        if (routerPath.equals(RouterConstants.AUDIO_LIST)) {
            return true;
        }
        if (routerPath.equals(RouterConstants.DYNAMIC_LIST)) {
            return true;
        }
        if (routerPath.equals(RouterConstants.PAIR_INDEX_RANDOM)) {
            return true;
        }
        if (routerPath.equals(RouterConstants.PAIR_INDEX_RECOMMEND)) {
            return true;
        }
        if (routerPath.equals(RouterConstants.VIDEO_SHOW)) {
            return true;
        }
        return false;
    }

    private static boolean checkMatchRoom(String routerPath) {
        if (routerPath.contains(RouterConstants.MATCH_VIDEO_ACTIVITY)) {
            return true;
        }
        if (routerPath.contains(RouterConstants.MATCH_AUDIO_ACTIVITY)) {
            return true;
        }
        return false;
    }

    /**
     * Exact equality with no scheme rewrite, so the path must start with SCHEME itself.
     * checkLoveLetter and checkLovePartner follow the same rule.
     */
    public static boolean checkTurnTable(String routerPath) {
        if (routerPath.equals(RouterConstants.PRIZE_DRAW)) {
            return true;
        }
        return false;
    }

    /**
     * Prefix test, so text after the lottery route still matches.
     */
    public static boolean checkLotteryTable(String routerPath) {
        if (routerPath.startsWith(RouterConstants.LOTTERY_DRAW)) {
            return true;
        }
        return false;
    }

    public static boolean checkLoveLetter(String routerPath) {
        if (routerPath.equals(RouterConstants.LOVE_LETTER)) {
            return true;
        }
        return false;
    }

    public static boolean checkLovePartner(String routerPath) {
        if (routerPath.equals(RouterConstants.LOVE_PARTNER)) {
            return true;
        }
        return false;
    }

    /**
     * Prefix test, so text after the fish game route still matches.
     */
    public static boolean checkFishGameTable(String routerPath) {
        if (routerPath.startsWith(RouterConstants.FISH_GAME)) {
            return true;
        }
        return false;
    }

    public static void pushCurrentRoom(Context context, String routerPath) {
        // Continues only when the dialog's open button is clicked. Cancel does nothing.
        AppCommon.showPermissionContentDialog(context, 2,
                new PermissionContentDialog.OnPermissionClick() {

                    @Override
                    public void onPermissionOpenClick() {
                        pushCurrentRoomByCheck(context, routerPath);
                    }

                    @Override
                    public void onPermissionCancelClick() {

                    }
                });
    }

    /**
     * Any path that does not contain the video match route is treated as audio, so callers pass
     * only match routes.
     */
    public static void pushCurrentRoomByCheck(Context context, String routerPath) {
        if (routerPath.contains((RouterConstants.MATCH_VIDEO_ACTIVITY))) {
            checkVideoPermiss(context, routerPath);
        } else {
            checkAudioPermiss(context, routerPath);
        }
    }

    private static void checkVideoPermiss(Context context, String routerPath) {
        // Only the granted case is handled here. It posts an OpenMatchEvent whose action is the
        // full route, under the tag "OpenMatchEvent".
        PermissionManager.checkVideoPermisson(context, 26, new PermissonCallBack() {
            @Override
            public void hasPermisson() {
                OpenMatchEvent mEvent = new OpenMatchEvent();
                mEvent.setAction(routerPath);
                EventBusUtil.postEventByEventBus(mEvent, "OpenMatchEvent");
            }
        });
    }

    private static void checkAudioPermiss(Context context, String routerPath) {
        // Same as the video check, with request code 27 and the audio permission set.
        PermissionManager.checkAudioPermisson(context, 27,
                new PermissonCallBack() {
                    @Override
                    public void hasPermisson() {
                        OpenMatchEvent mEvent = new OpenMatchEvent();
                        mEvent.setAction(routerPath);
                        EventBusUtil.postEventByEventBus(mEvent, "OpenMatchEvent");
                    }
                });

    }
}
