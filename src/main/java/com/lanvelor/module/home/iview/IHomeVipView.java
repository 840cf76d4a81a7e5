/*
 * View contract for a prize wheel: one call renders the list of prizes, the other shows the drawn
 * prize by id.
 */
package com.lanvelor.module.home.iview;

import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.garsatix.manager.base.IBaseView;

import java.util.List;

public interface IHomeVipView extends IBaseView {

    //渲染转盘
    void refreshList(List<TurnTableInfoBean.PrizeInfo> prizeList);
    //抽奖
    void onDraw(int prizeId);

}
