/*
 * Shows the fragment_recent_visitor layout through BaseFragment, with no toolbar setup, views or
 * listeners added, so everything on screen comes from the layout and BaseFragment.
 */
package com.garsatix.chatim.chat.fragment;

import android.view.View;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.chatim.R;
import com.garsatix.manager.base.BaseFragment;

/**
 * 最近到访记录
 */
public class RecentVisitorFragment extends BaseFragment {

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_recent_visitor;
    }

    @Override
    public void initToolBar(TitleBuilder builder) {

    }

    @Override
    public void initUiAndListener(View view) {

    }
}
