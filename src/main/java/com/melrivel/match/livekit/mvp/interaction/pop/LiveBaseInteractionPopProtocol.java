/*
 * Lists the pop-up operations a live screen can call, grouped per pop: loading, turntable,
 * lottery, fish game, user card, share and web. Most groups pair an isPopShow query with a hide
 * call, while lottery and fish game add a balance refresh and the turntable adds a send-success
 * notice.
 */
package com.melrivel.match.livekit.mvp.interaction.pop;

import android.widget.RelativeLayout;

public interface LiveBaseInteractionPopProtocol {

    // 显示页面loading
    void popShowLoadingPopView(RelativeLayout view);
    void popHiddenLoadingPopView();

    // 转盘
    boolean isPopShowMatchTurnTablePopView();
    void popTurnTablePopViewSendSuccess();
    void popHiddenMatchTurnTablePopView();

    // 抽奖
    boolean isPopShowMatchLotteryPopView();
    void popHiddenMatchLotteryPopView();
    void popRefreshMatchLotteryBalance();

    // 钻石渔场
    boolean isPopShowMatchFishGamePopView();
    void popHiddenMatchFishGamePopView();
    void popRefreshMatchFishGameBalance();

    // 用户资料卡
    boolean isPopShowUserDetail();
    void popHiddenUserDetailPopView();

    // 分享页面
    boolean isPopShowSharePopView();
    void popHiddenSharePopView();

    // Web页面
    void popShowWebView(String url, double ratio);
    boolean isPopShowWebPopView();
    void popHiddenWebPopView();
}
