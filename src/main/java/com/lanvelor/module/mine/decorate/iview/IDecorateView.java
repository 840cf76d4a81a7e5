/*
 * Contract between DecoratePresenter and its screens: one refresh method per decoration list, a
 * VIP status callback, and refreshSetSuccess, which every set request reports through with the
 * type it was given. Bubbles arrive as two lists: the regular list, then the VIP list.
 */
package com.lanvelor.module.mine.decorate.iview;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.mine.MineBorderInfo;
import com.melrivel.common.entity.mine.MineBubbleInfo;
import com.melrivel.common.entity.mine.MineJoinInfo;
import com.melrivel.common.entity.mine.MineRoomSkinInfo;

import java.util.List;

public interface IDecorateView extends IBaseView {

    void onVipStatus(VipStatusBean info);

    void refreshBorderList(List<MineBorderInfo> list);

    void refreshBubbleList(List<MineBubbleInfo> list, List<MineBubbleInfo> list2);

    void refreshJoinList(List<MineJoinInfo> list);

    void refreshRoomSkinList(List<MineRoomSkinInfo> list);

    void refreshSetSuccess(int type);
}
