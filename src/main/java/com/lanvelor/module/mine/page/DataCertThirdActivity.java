/*
 * Shows the certificate name and number passed in the launching intent's extras in two text
 * fields, and remembers the audit state that came with them. Pressing the button opens
 * CertificationActivity with that state under "KEY_INTENT_ACTIVITY" and then finishes this screen.
 */
package com.lanvelor.module.mine.page;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.garsatix.manager.base.activity.BaseActivity;

public class DataCertThirdActivity extends BaseActivity {

    /**
     * Extra keys the caller uses for the name, the number and the audit state; the audit state is
     * read as a String and parsed here, not passed as an int.
     */
    public final static String CERT_NAME = "CERT_NAME";
    public final static String CERT_NO = "CERT_NO";
    public final static String AUDIT_STATE = "AUDIT_STATE";

    /**
     * Audit state forwarded to CertificationActivity; it stays -2 when there are no extras, when
     * the state extra is missing, or when it is the text "null".
     */
    private int state = -2;

    @BindView(R.id.t_button)
    Button button;
    @BindView(R.id.t_edit_text_1)
    EditText certNameEdit;
    @BindView(R.id.t_edit_text_2)
    EditText certNoEdit;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_data_cert_third;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton){
            case LEFT:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("实名认证").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {

        // Without any extras both fields stay empty and state keeps its -2 default.
        if(getIntent().getExtras() != null){
            String realName = (String) getParamsFromActivity(CERT_NAME, "");
            String idCard = (String) getParamsFromActivity(CERT_NO, "");
            certNameEdit.setText(realName);
            certNoEdit.setText(idCard);
            String stateStr = (String) getParamsFromActivity(AUDIT_STATE, "-2");

            // A state sent as the literal text "null" is mapped to the same -2 default before
            // parsing.
            if(stateStr.equals("null")){
                stateStr = "-2";
            }
            state = Integer.parseInt(stateStr);
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_INTENT_ACTIVITY", state);
                openActivity(CertificationActivity.class, bundle);
                // Finishing after the launch removes this screen from the back stack, so backing
                // out of CertificationActivity does not return here.
                finish();
            }
        });

    }


}
