/*
 * Gates the matchmaker application on on-mic time. initUiAndListener stores the incoming audit
 * state, wires the apply button and the second text line, then requests the required and current
 * minutes from the presenter. onRefreshMin stores both values and renders them into three labels
 * with colored spans. The apply button checks user type, existing certification and whether the
 * minutes have loaded, in that order. It opens the certification screen, passing the audit state
 * on, only when current minutes reach the required amount.
 */
package com.lanvelor.module.mine.page;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.module.mine.Presenter.CertFirstPresenter;
import com.lanvelor.module.mine.view.ICertFirstView;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.common.entity.person.CertMinBean;

/**
 * 申请红娘
 */
public class DataCertNewFirstActivity extends BaseActivity<CertFirstPresenter> implements ICertFirstView{
    @BindView(R.id.cert_need_view) TextView needTextView;
    @BindView(R.id.cert_content_1_view) TextView contentTextView1;
    @BindView(R.id.cert_content_2_view) TextView contentTextView2;
    @BindView(R.id.cert_first_btn) ImageView commitBtn;

    private String auditState = "-2";
    /**
     * -1 means the minutes have not arrived yet; onRefreshMin replaces it, and the apply button
     * uses it to decide whether to fetch again.
     */
    private int needMin = -1;
    /**
     * Zero until onRefreshMin sets it.
     */
    private int currentMin ;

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
                .setMiddleTitleText("申请红娘")
                .setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        if(getIntent().getExtras() != null){
            // If the extras lack this key, auditState becomes null instead of keeping "-2".
            auditState = getIntent().getExtras().getString("KEY_INTENT_ACTIVITY");
        }
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    ToastUtil.showLongToast("男生暂不能申请");
                }else{
                    if(UserStorage.getInstance().getGirlStatus()){
                        ToastUtil.showLongToast("您已认证");
                    }else{
                        // Reached only by users who are neither the normal type nor already
                        // certified. A load that has not completed leaves needMin at -1, so the
                        // tap triggers another fetch instead of a comparison.
                        if(needMin != -1){
                            // Equal values pass: a need of 600 with a current of 600 opens the
                            // next screen.
                            if(currentMin >= needMin){
                                RouterUtil.openActivityByRouter(DataCertNewFirstActivity.this, "duochat://certification/cert_activity" +"?auditState="+auditState);
                                finish();
                            }else{
                                ToastUtil.showLongToast("请先完成上述任务");
                            }
                        }else{
                            ToastUtil.showLongToast("内容加载失败，正在重新加载");
                            mPresenter.fetchMins();
                        }
                    }
                }
            }
        });

        contentTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the help web page for this flow with a type flag of 1 and the cache-clear
                // flag set.
                bundle.putString("KEY_INTENT_ACTIVITY", "https://api.app.example/operating/girlwap/index");
                bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                bundle.putBoolean("CLEAR_CHACHE_KEY", true);
                openActivity(HelpWebActivity.class,bundle);
            }
        });

        mPresenter.fetchMins();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_data_cert_new_first;
    }

    @Override
    public void onRefreshMin(CertMinBean certMinBean) {
        // Setting needMin here is what enables the comparison in the apply button's handler.
        needMin = certMinBean.getData().getNeed_min();
        currentMin = certMinBean.getData().getCurrent_min();
        // Both values are formatted once, and the same strings drive the label text and the span
        // ranges below.
        String need = GetTimeUtil.transformMin(needMin);
        String current = GetTimeUtil.transformMin(currentMin);
        needTextView.setText("相亲"+need);
        setContent1(need);
        setContent2(current);
    }

    /**
     * Span offsets depend on the fixed wording: the prefix before need is 13 characters and the
     * red range starts at index 5. The range therefore covers the eight characters "30天内累计上麦" plus
     * need; a 4-character need gives red from 5 to 17. Changing the sentence means recomputing 5
     * and 8.
     */
    private void setContent1(String need){
        String content1 = "作为女嘉宾30天内累计上麦"+need+"，这样能更了解直播流程和规则。";
        SpannableString spannableString1 = new SpannableString(content1);
        spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#1F1F1F")),0,content1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Passing true makes the size 16 density-independent pixels rather than raw pixels.
        spannableString1.setSpan(new AbsoluteSizeSpan(16, true),0,content1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#F2292F")),5,5+8+need.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTextView1.setText(spannableString1);
    }

    /**
     * The parameter receives the current duration from onRefreshMin. The seven-character prefix
     * puts that duration at 7 to 7+length, shown in red. Characters 4 to 7 of the suffix, "直播助手",
     * then get blue, 18dip and bold. With a 3-character duration, those words run from 14 to 18.
     */
    private void setContent2(String need){
        String content2 = "你目前上麦时长"+need+"，点击去直播助手查看详情。";
        SpannableString spannableString2 = new SpannableString(content2);
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#1F1F1F")),0,content2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new AbsoluteSizeSpan(16, true),0,content2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#F2292F")),7,7+need.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#453DF4")),7+need.length()+4,7+need.length()+4+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new AbsoluteSizeSpan(18, true),7+need.length()+4,7+need.length()+4+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new StyleSpan(Typeface.BOLD),7+need.length()+4,7+need.length()+4+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTextView2.setText(spannableString2);
    }
}
