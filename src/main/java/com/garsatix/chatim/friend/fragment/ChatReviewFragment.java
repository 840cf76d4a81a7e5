/*
 * Shows a fixed layout with no views wired and the base toolbar hidden.
 */
package com.garsatix.chatim.friend.fragment;

import android.view.View;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.chatim.R;
import com.garsatix.manager.base.BaseFragment;

public class ChatReviewFragment extends BaseFragment {
    public static final String TAG = "ChatReviewFragment";
    @Override
    protected int getLayoutView() {
        return R.layout.fragment_review_chat;
    }

    /**
     * Nothing to wire here; the layout is shown exactly as inflated.
     */
    @Override
    public void initUiAndListener(View rootView) {

    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }
}
