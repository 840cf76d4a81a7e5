/*
 * Turns a topic-list response for DynamicPresenter into a refreshTopic call on the presenter's
 * view, or a showNetError carrying the server message on failure; network errors are dropped.
 */
package com.app.dynamic.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.app.dynamic.iview.IDynamicView;
import com.garsatix.manager.base.BaseCallBack;
import com.melrivel.common.entity.dynamic.DynamicTopicBean;

class DynamicTopicCallBack implements BaseCallBack {

    DynamicPresenter presenter;

    DynamicTopicCallBack(DynamicPresenter presenter){
        this.presenter=presenter;
    }

    @Override
    public void onSuccess(Object entity) {
        DynamicTopicBean bean = (DynamicTopicBean) entity;
        if (bean.getData() != null) {
            // Uses the one-argument refreshTopic, unlike DynamicSendPresenter, which also passes
            // the isAdd_moment flag.
            presenter.iView.refreshTopic(bean.getData().getTopics());
        }
    }

    @Override
    public void onFaild(Object entity) {
        BaseBean bean = (BaseBean) entity;
        presenter.iView.showNetError(bean.getMsg(), 0);
    }

    @Override
    public void onNetWorkError(String s) {

    }
}
