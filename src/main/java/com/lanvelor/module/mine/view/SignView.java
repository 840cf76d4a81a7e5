/*
 * One callback that hands the screen refreshed signature text.
 */
package com.lanvelor.module.mine.view;

import com.garsatix.manager.base.IBaseView;

/**
 * description:签名
 */

public interface SignView extends IBaseView {

    void refreshSignInfo(String info);

}
