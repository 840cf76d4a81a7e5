/*
 * View callbacks through which GroupDetailPresenter delivers group detail, a saved group name, the
 * home-page toggle result and master pairing data.
 */
package com.garsatix.chatim.group.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.group.GroupDetailBean;
import com.melrivel.common.entity.match.MaterInPairBean;

/**
 * @Describe 群详情接口
 */
public interface IGroupDetailView extends IBaseView {

    /**
     * 刷新群详情返回的数据
     * @param groupDetailBean
     */
    public void onRefreshDetailData(GroupDetailBean groupDetailBean);

    /**
     * 刷新群名称
     * @param groupname
     */
    public void onRefreshGroupName(String groupname);

    /**
     * isShow is the value the presenter asked to set, and it is reported only after the server
     * accepts it.
     */
    void onUpdateGroupViewInIndexSuccess(boolean isShow);

    void onRefreshMaster(MaterInPairBean data);
}
