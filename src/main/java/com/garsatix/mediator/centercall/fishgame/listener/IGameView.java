/*
 * View callbacks for the game: refreshed lottery info, a draw result with an integer status, or a
 * draw failure message.
 */
package com.garsatix.mediator.centercall.fishgame.listener;

import com.android.baselibrary.bean.lottery.LotteryInfoBean;
import com.android.baselibrary.bean.lottery.LotteryResultBean;
import com.garsatix.manager.base.IBaseView;

/**
 * 钓鱼游戏回调
 */

public interface IGameView extends IBaseView {
    void onRefreshInfo(LotteryInfoBean data);
    void onDrawResult(LotteryResultBean data, int status);
    void onDrawFail(String message);
}
