/*
 * Adolescent-mode landing page, which shows whether the mode is on and sends the user to
 * AdolescentPwActivity. The screen passes a state extra that picks between setting a password and
 * entering one. Every check reads AdolescentManager's isEnable at call time. While the mode is on,
 * the back arrow is hidden, the title click does nothing and the system back key is swallowed, so
 * the page can only be left through the password flow.
 */
package com.lanvelor.module.setting.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.garsatix.manager.adolescent.AdolescentManager;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.activity.BaseActivity;

public class AdolescentActivity extends BaseActivity<BasePresenter> {
    @BindView(R.id.tv_state)
    TextView mState;
    @BindView(R.id.tv_commit)
    Button mCommit;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_adolescent;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        // Both branches set the same title; only the disabled branch adds the back arrow.
        if (AdolescentManager.getInstance().isEnable()) {
            titleBuilder.setMiddleTitleText("青少年模式");
        } else {
            titleBuilder.setMiddleTitleText("青少年模式").setLeftDrawable(R.mipmap.icon_black_back);
        }
        hiddenNavBottomLine();
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton clickButton) {
        switch (clickButton) {
            case LEFT:
                // Even if a LEFT click arrives, finish is skipped while the mode is enabled.
                if (!AdolescentManager.getInstance().isEnable()) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // Labels are chosen once here from the current mode; this class does not recompute them
        // later.
        if (AdolescentManager.getInstance().isEnable()) {
            mState.setText("青少年模式已开启");
            mCommit.setText("关闭青少年模式");
        } else {
            mState.setText("青少年模式未开启");
            mCommit.setText("开启青少年模式");
        }

        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdolescentActivity.this, AdolescentPwActivity.class);
                // Off means the user must create a password to turn the mode on; on means the
                // existing password is required to turn it off.
                if (!AdolescentManager.getInstance().isEnable()) {
                    intent.putExtra("state", AdolescentPwActivity.SET_PW_STATE);
                } else {
                    intent.putExtra("state", AdolescentPwActivity.ENTER_PW_STATE);
                }
                startActivity(intent);
            }
        });
    }


    /**
     * While the mode is enabled, super is not called, so back does nothing and the activity stays
     * open.
     */
    @Override
    public void onBackPressed() {
        if (!AdolescentManager.getInstance().isEnable()) {
            super.onBackPressed();
        }
    }
}
