/*
 * Hosts a single DynamicMainFragment in the fl_fragment container with the toolbar hidden, and
 * closes when that fragment calls onBackFinish. On a fresh start it adds a new fragment under a
 * fixed tag. After a restore it only looks that fragment up by the same tag, because the fragment
 * manager re-adds the fragment itself.
 */
package com.app.dynamic.page;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.app.dynamic.R;
import com.app.dynamic.index.DynamicMainFragment;
import com.app.dynamic.iview.IDynamicBackView;
import com.garsatix.manager.base.activity.BaseActivity;

public class DynamicMainActivity extends BaseActivity implements IDynamicBackView {

    private FrameLayout fl_fragment;
    private DynamicMainFragment mDynamicMainFragment;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_dynamic_main;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton){
            case LEFT://左
                finish();
                break;
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        fl_fragment = (FrameLayout)findViewById(R.id.fl_fragment);
        initFragment(savedInstanceState);
    }

    private void initFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            hasSavedInstanceState();
        } else {
            noSavedInstanceState();
        }
    }

    private void hasSavedInstanceState() {
        // The tag must match the one used when adding. The restored fragment is not given this
        // activity through setIDynamicBackView here.
        mDynamicMainFragment = (DynamicMainFragment) getSupportFragmentManager().findFragmentByTag("DynamicMainFragment");
    }

    private void noSavedInstanceState() {
        FragmentTransaction mBeginTransaction = getSupportFragmentManager().beginTransaction();
        if (mDynamicMainFragment == null) {
            mDynamicMainFragment = DynamicMainFragment.newInstance();
            // Gives the fragment this activity so it can call onBackFinish.
            mDynamicMainFragment.setIDynamicBackView(this);
            mBeginTransaction.add(R.id.fl_fragment, mDynamicMainFragment, "DynamicMainFragment");
        } else {
            mBeginTransaction.show(mDynamicMainFragment);
        }
        // Unlike commit, this does not throw if state has already been saved, but the transaction
        // may be lost on restore.
        mBeginTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackFinish() {
        finish();
    }
}
