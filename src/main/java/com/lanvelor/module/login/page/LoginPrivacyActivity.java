package com.lanvelor.module.login.page;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.lanvelor.module.login.util.AgreementClickSpan;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.net.UrlConstants;
import com.garsatix.manager.web.HelpWebActivity;

/**
 * The login agreements: the user agreement and the privacy policy, each a link to its page.
 */
public class LoginPrivacyActivity extends BaseActivity {

    @BindView(R.id.privacy_text_view)
    TextView privacyView;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_login_privacy;
    }

    @Override
    public boolean isRediectToLogin() {
        return false;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText(getString(R.string.login_privacy_title));
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        if (titleButton == TitleBuilder.TitleButton.LEFT) {
            finish();
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        privacyView.setText(getString(R.string.login_delegate_text));
        privacyView.append(link(getString(R.string.login_protocol_text), UrlConstants.USER_DELEGATE_URL));
        privacyView.append("和");
        privacyView.append(link(getString(R.string.login_privacy_text), UrlConstants.USER_PRIVACY_URL));
        privacyView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** "《title》", opening url in the help web page when tapped. */
    private SpannableString link(String title, final String url) {
        String text = "《" + title + "》";
        SpannableString span = new SpannableString(text);
        span.setSpan(new AgreementClickSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_INTENT_ACTIVITY", url);
                bundle.putInt("KEY_TYPE_ACTIVITY", 0);
                openActivity(HelpWebActivity.class, bundle);
            }
        }, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }
}
