/*
 * Screen that shows the app version and opens the user agreement or the privacy policy in
 * HelpWebActivity. The view fields are filled by its ViewBinding before initUiAndListener uses
 * them.
 */
package com.lanvelor.module.mine.page;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.net.UrlConstants;
import com.garsatix.manager.web.HelpWebActivity;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.about_version_view)
    TextView versionView;
    @BindView(R.id.user_delegate_btn)
    RelativeLayout userDelegateBtn;
    @BindView(R.id.privacy_delegate_btn)
    RelativeLayout privacyDelegateBtn;

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        // Only the left title button is handled, and it closes the screen. Presses on any other
        // title button are ignored.
        switch (button) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        builder.setMiddleTitleText(getString(R.string.about_txt)).setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // The version text comes from the application instance and gets a fixed Chinese label in
        // front.
        versionView.setText("版本:" + BaseApplication.getInstance().getAppVersionName());
        userDelegateBtn.setOnClickListener(this);
        privacyDelegateBtn.setOnClickListener(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_about;
    }

    @Override
    public void onClick(View view) {
        // The two branches build the same two extras and differ only in the URL they pass.
        // KEY_TYPE_ACTIVITY is 0 in both. A click on any other view does nothing.
        if(view.getId()==R.id.user_delegate_btn){
            Bundle bundle = new Bundle();
            bundle.putString("KEY_INTENT_ACTIVITY", UrlConstants.USER_DELEGATE_URL);
            bundle.putInt("KEY_TYPE_ACTIVITY", 0);
            openActivity(HelpWebActivity.class, bundle);
        }else if(view.getId()==R.id.privacy_delegate_btn){
            Bundle bundle = new Bundle();
            bundle.putString("KEY_INTENT_ACTIVITY", UrlConstants.USER_PRIVACY_URL);
            bundle.putInt("KEY_TYPE_ACTIVITY", 0);
            openActivity(HelpWebActivity.class, bundle);
        }
    }
}
