/*
 * Contract for the screen that a level presenter drives: it receives fetched level data and the
 * confirmed visibility setting.
 */
package com.lanvelor.module.mine.level.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.mine.MineLevelBean;

/**
 * 用户等级 IView
 */
public interface IMineLevelView extends IBaseView {
    public void refreshMineLevel(MineLevelBean bean);
    public void setSuccess(boolean isCheck);
}
