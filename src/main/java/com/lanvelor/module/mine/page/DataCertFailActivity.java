/*
 * Shows why the real-person certification failed and lets the user retry. initUiAndListener reads
 * the name, number and audit state passed in, wires the retry button, then asks the presenter for
 * the audit state. The presenter's answer comes back through onRefreshState, which puts the
 * message into the reason label. The retry button forwards the three stored values to the
 * certification screen as query parameters and closes this one.
 */
package com.lanvelor.module.mine.page;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.lanvelor.module.mine.Presenter.CertFailPresenter;
import com.lanvelor.module.mine.view.ICertFailView;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.common.entity.person.AuditBean;

/**
 * 认证失败
 */
public class DataCertFailActivity extends BaseActivity<CertFailPresenter> implements ICertFailView{

    @BindView(R.id.t_button) Button button;
    @BindView(R.id.tv_reason) TextView reasonView;

    /**
     * -2 is the fallback audit state when no state, or the text "null", was passed in.
     */
    private int state = -2;
    private String cardName = "";
    private String cardCode= "";

    /**
     * These keys name both the incoming extras and the query parameters sent on retry.
     */
    public static final String CERT_NAME = "CERT_NAME";
    public static final String CERT_NO = "CERT_NO";
    public static final String AUDIT_STATE = "AUDIT_STATE";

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
                .setMiddleTitleText("真人认证")
                .setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        if(getIntent().getExtras() != null){
            cardName = getParamsFromActivity(CERT_NAME,"");
            cardCode = getParamsFromActivity(CERT_NO,"");
            String auditStateParam = getParamsFromActivity(AUDIT_STATE,"-2");
            // A literal "null" string is treated like a missing value; any other non-numeric text
            // makes parseInt throw.
            auditStateParam = auditStateParam.equals("null") ? "-2" : auditStateParam;
            state = Integer.parseInt(auditStateParam);
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are appended as read, so a state of 1 ends the route with
                // "&AUDIT_STATE=1".
                RouterUtil.openActivityByRouter(DataCertFailActivity.this, "duochat://certification/cert_third_activity" +
                        "?"+CERT_NAME+"="+cardName+"&"+CERT_NO+"="+cardCode+"&"+AUDIT_STATE+"="+String.valueOf(state));
                finish();
            }
        });

        mPresenter.fetchAuditState();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_data_cert_fail;
    }

    @Override
    public void onRefreshState(AuditBean auditBean) {
        // Without data, the reason label keeps whatever text the layout gives it.
        if(auditBean != null && auditBean.getData() != null){
            reasonView.setText(auditBean.getData().getMsg());
        }
    }
}
