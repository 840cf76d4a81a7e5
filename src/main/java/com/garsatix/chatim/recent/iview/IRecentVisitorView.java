/*
 * View contract that receives a RecentVistV2Bean of recent visitors and refreshes its display.
 */
package com.garsatix.chatim.recent.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.conversation.RecentVistV2Bean;

public interface IRecentVisitorView extends IBaseView {

    void refreshData(RecentVistV2Bean bean);
}
