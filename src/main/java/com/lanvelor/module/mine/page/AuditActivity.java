/*
 * Screen that shows a contact QQ number for real-person verification and copies it on a button
 * tap. The presenter is asked for the number when the screen opens, and the answer arrives through
 * refreshWechat or onFailed. mWechat holds either the loaded number or a placeholder that tells
 * the copy button to request it again.
 */
package com.lanvelor.module.mine.page;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.module.mine.Presenter.AuditPresenter;
import com.lanvelor.module.mine.view.AuditView;
import com.garsatix.manager.base.activity.BaseActivity;

public class AuditActivity extends BaseActivity<AuditPresenter> implements AuditView {

    @BindView(R.id.audit_txt3_2)
    TextView wechatView;

    /**
     * The text starts as the loading placeholder, so a tap before any answer arrives triggers
     * another fetch instead of a copy.
     */
    private String mWechat="加载中...";
    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        switch (button) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        builder.setMiddleTitleText("真人认证").setLeftDrawable(R.mipmap.icon_title_back_black).setLeftText("我");
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        Button auditCopyBtn=findViewById(R.id.audit_copy_button);
        auditCopyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mWechat!=null){
                    // Either placeholder counts as "not loaded": a tap retries the fetch. Only a
                    // loaded value is copied.
                    if(mWechat.contains("加载中")||mWechat.contains("点击重新加载")){
                        mPresenter.fetchAuditState();
                    }else{
                        ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(mWechat);
                        ToastUtil.showLongToast("复制成功");
                    }
                }
            }
        });
        // Runs once at setup. Later fetches come only from taps on the copy button.
        mPresenter.fetchAuditState();
    }


    @Override
    protected int getLayoutView() {
        return R.layout.activity_audit;
    }


    /**
     * 刷新认证客服号码
     */
    @Override
    public void refreshWechat(String wechat) {
        mWechat=wechat;
        wechatView.setText("QQ:"+mWechat);
    }

    @Override
    public void onFailed() {
        // Setting the retry placeholder makes the next tap on the copy button fetch again.
        mWechat="点击重新加载";
        wechatView.setText("QQ:"+mWechat);
    }
}
