/*
 * Callbacks a lottery screen implements so the presenter can deliver draw results, draw failures
 * and refreshed lottery info.
 */
package com.melrivel.callkit.module.lottery.iview;

import com.android.baselibrary.bean.lottery.LotteryInfoBean;
import com.android.baselibrary.bean.lottery.LotteryResultBean;

public interface ISingleLottery {
 void onDrawResult(LotteryResultBean lotteryResultBean,int draw_num);
 void onDrawFail(String msg);
 void onRefreshInfo(LotteryInfoBean lotteryInfoBean);
}
