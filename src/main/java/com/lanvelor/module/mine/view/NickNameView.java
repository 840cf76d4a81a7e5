/*
 * One callback that hands the screen a refreshed nickname.
 */
package com.lanvelor.module.mine.view;

import com.garsatix.manager.base.IBaseView;

/**
 * description:nickname
 */

public interface NickNameView extends IBaseView {

    void refreshUserNickName(String name);

}
