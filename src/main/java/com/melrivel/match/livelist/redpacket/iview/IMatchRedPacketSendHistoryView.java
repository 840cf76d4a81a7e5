/*
 * Callback contract for the red-packet send history screen, receiving one page of red-packet
 * records with a has-next-page flag, or a failure.
 */
package com.melrivel.match.livelist.redpacket.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;

import java.util.List;

/**
 * @程序的功能：显示红包发送历史的界面
 */
public interface IMatchRedPacketSendHistoryView extends IBaseView{

    void onRefreshList(List<MatchRedPacketInfo> list,boolean isHasNextPage);

    void onFail();
}
