/*
 * Supplies a DynamicFragment whose presenter is a DynamicPresenter flagged as hot and bound back
 * to this fragment as its view.
 */
package com.app.dynamic;

import com.app.dynamic.iview.IDynamicView;
import com.app.dynamic.presenter.DynamicPresenter;

public class DynamicHotFragment extends DynamicFragment implements IDynamicView{

    public static DynamicHotFragment newInstance(){
        return new DynamicHotFragment();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new DynamicPresenter();
        mPresenter.setHot(true);
        mPresenter.setIView(this);
    }

}
