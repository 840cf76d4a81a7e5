/*
 * Callbacks a presenter uses to push chat-setting results into the screen: call-status updates,
 * refreshed chat settings and profile data, the receive-video state, a changed price with its
 * type, and a jump to certification.
 */
package com.lanvelor.module.setting.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.mine.MineChatSetInfoBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.person.UpdateCallBean;

public interface IChatSetView extends IBaseView {
    void onChangeVideoStatus(UpdateCallBean updateCallBean);
    void onRefreshInfo(MineChatSetInfoBean.ChatSetting chatSetting);
    void onRefreshMine(MineBean bean);
    void refreshReceiveVideo(int setReceiveCall);
    /**
     * Both values are passed through as the presenter supplies them; this contract does not
     * constrain their range.
     */
    void onUpdatePrice(int price, int type);
    void onJumpCertification();
}
