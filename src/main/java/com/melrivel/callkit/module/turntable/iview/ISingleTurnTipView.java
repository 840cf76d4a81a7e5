/*
 * Callback reporting a dismiss click together with the check-box state.
 */
package com.melrivel.callkit.module.turntable.iview;

public interface ISingleTurnTipView {

    /**
     * 关闭状态选择状态
     * @param isCheck
     */
    void onDismissClick(boolean isCheck);
}
