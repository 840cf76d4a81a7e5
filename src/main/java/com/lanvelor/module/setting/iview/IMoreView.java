/*
 * Callbacks the settings presenter uses to refresh video, reply and accost switches and to trigger
 * a pairing update.
 */
package com.lanvelor.module.setting.iview;

import com.garsatix.manager.base.IBaseView;

/**
 * 设置
 **/
public interface IMoreView extends IBaseView {
    void refreshReceiveVideo(int status);
    void refreshReplyMsg(boolean isReply);
    void refreshAccost(boolean isAccost);
    void makeUpdatePair();
}
