/*
 * Static page shown after real-name certification. The title reads "实名认证" with a back icon and a
 * "我" label, and the left title button closes the page. initUiAndListener sets up nothing beyond
 * the layout.
 */
package com.lanvelor.module.mine.page;

import android.os.Bundle;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.garsatix.manager.base.activity.BaseActivity;

public class DataCertRealFinishActivity extends BaseActivity {

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton v) {
        switch (v){
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder
                .setMiddleTitleText("实名认证")
                .setLeftDrawable(R.mipmap.icon_title_back_black)
                .setLeftText("我");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_data_cert_real_finish;
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {

    }
}
