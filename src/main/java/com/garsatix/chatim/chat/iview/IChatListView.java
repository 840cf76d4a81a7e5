/*
 * Callback contract a chat-list screen implements so a presenter can hand back its loaded data:
 * girl status lists, active focus users, match room info and banner data, each through its own
 * refresh method.
 */
package com.garsatix.chatim.chat.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.conversation.GirlStatusBean;
import com.melrivel.common.entity.girlcentre.GirlCentreBannerBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchRoomInfo;

import java.util.List;

/**
 * Extends IBaseView, so implementers also take on the base view callbacks declared there.
 */
public interface IChatListView extends IBaseView {

    /**
     * 获取在线女生
     * @param hostest 我正在查看的女生list
     */
    void onRefreshGirlsStatusList(List<GirlStatusBean.GirlInfoBean> hostest);

    /**
     * 获取热门女主播
     */
    void onRefreshFocusActiveList(List<UserListDataBean> userListDataBeans);


    /**
     * 获取房间信息
     */
    void onRefreshRoomData(MatchRoomInfo data);


    /**
     * 获取瓜妹子banner
     */
    void onRefreshGirlBar(GirlCentreBannerBean.Data data);
}
