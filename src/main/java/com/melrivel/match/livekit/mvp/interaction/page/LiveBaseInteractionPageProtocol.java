/*
 * Declares the navigation and account actions that the live and call screens can request, all but
 * pageToWebPage taking the current call mode. Only the two recharge methods receive a Context. The
 * others rely on whatever Context the implementation already holds, so callers must set it up
 * before using them.
 */
package com.melrivel.match.livekit.mvp.interaction.page;

import android.content.Context;

import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.match.livekit.common.page.guard.pair.page.MatchGuardActivity;

public interface LiveBaseInteractionPageProtocol {

    // 充值跳转
    void pageToRechargePage(Context context, CallEnums.CallModeType callModeType);

    // 首充弹窗
    void pageToFirstRechargePage(Context context, CallEnums.CallModeType callModeType, FirstRechargeBean firstRechargeBean);

    // 守护跳转
    void pageToGuardPage(CallEnums.CallModeType callModeType, String userId, int sex, MatchGuardActivity.MatchGuardActivityDelegate guardActivityDelegate);

    // 点评跳转
    void pageToCommentPage(CallEnums.CallModeType callModeType, String targetId);

    // 修改性别页面跳转
    void pageToChangeSexPage(CallEnums.CallModeType callModeType);

    // 用户详情跳转
    void pageToUserDetail(CallEnums.CallModeType callModeType, UserListDataBean dataBean);

    // web页面跳转
    void pageToBannerWebPage(CallEnums.CallModeType callModeType, String userWeb, String anchorWeb);

    // web直接跳转
    void pageToWebPage(String url);

    // 路由界面跳转
    void pageToRouterPage(CallEnums.CallModeType callModeType, String router);

    // 内部退出登录
    void pageToLoginOut(CallEnums.CallModeType callModeType);
}
