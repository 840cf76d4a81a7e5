/*
 * Callbacks a lottery view implements to receive box info, draw results with their draw count, and
 * draw failure messages.
 */
package com.melrivel.match.livekit.common.popview.lottery.iview;

import com.android.baselibrary.bean.lottery.LotteryInfoBean;
import com.android.baselibrary.bean.lottery.LotteryResultBean;

public interface IMatchLottery {
    void onRefreshInfo(LotteryInfoBean infoBean);
    void onDrawResult(LotteryResultBean lotteryResultBean, int num);
    void onDrawFail(String errorCode);
}
