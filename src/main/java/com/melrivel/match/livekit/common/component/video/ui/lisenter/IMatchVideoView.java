package com.melrivel.match.livekit.common.component.video.ui.lisenter;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.match.list.MatchSortListBean;

/**
 * View side of MatchVideoPresenter. When a fetch asks to send, the push method runs before the
 * refresh method, and both get the same bean.
 */
public interface IMatchVideoView extends IBaseView {
    /**
     * 媒婆守护数据刷新
     */
    void refreshMatchGuardianData(MatchSortListBean matchSortListBean);

    /**
     * 用户守护数据刷新
     */
    void refreshUserGuardianData(MatchSortListBean matchSortListBean);

    /**
     * 女生守护数据刷新
     */
    void refreshGirlGuardianData(MatchSortListBean matchSortListBean);

    /**
     * 匹配卡 状态该变
     */
    void refreshPairCardState();

    /**
     * Im 队列 刷新媒婆sort数据
     *
     * @param sortListBean
     */
    void pushMatchGuardianData(MatchSortListBean sortListBean);

    /**
     * Im 队列 刷新用户的sortList
     *
     * @param sortListBean
     */
    void pushUserGuardianData(MatchSortListBean sortListBean);

    /**
     * Im队列 刷新女生的sortList
     *
     * @param sortListBean
     */
    void pushGirlGuardianData(MatchSortListBean sortListBean);
}
