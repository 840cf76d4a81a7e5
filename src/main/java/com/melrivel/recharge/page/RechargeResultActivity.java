/*
 * Shows the outcome of a QQ wallet payment as an icon and text. On setup it creates the QQ open
 * API, looks up the views and passes the launching intent to handleIntent, with this activity as
 * the listener that receives the parsed response. onOpenResponse shows success only for a
 * PayResponse whose isSuccess is true. In that case it also posts a type-0 PayEvent under the
 * "PayEvent" tag, which RechargeActivityV2 uses to toast and reload its list. A null response, any
 * other response type and an unsuccessful payment all show the failure image and text.
 */
package com.melrivel.recharge.page;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;
import com.melrivel.recharge.event.PayEvent;
import com.melrivel.sleep.recharge.R;

public class RechargeResultActivity extends BaseActivity implements IOpenApiListener {
    private IOpenApi mOpenApi;
    private ImageView imageView;
    private TextView textView;
    private Button button;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_recharge_result;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton whichButton) {
        switch (whichButton) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("支付结果")
                .setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        mOpenApi = OpenApiFactory.getInstance(this, "YOUR_QQ_APP_ID");
        // The views are looked up before handleIntent, so they are already assigned if the
        // listener is called during that call.
        imageView = (ImageView)findViewById(R.id.recharge_result_image_view);
        textView = (TextView)findViewById(R.id.recharge_result_text_view);
        button = (Button)findViewById(R.id.recharge_result_btn);
        mOpenApi.handleIntent(getIntent(), this);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button only closes the screen; a success event has already been posted by
                // then.
                finish();
            }
        });
    }

    @Override
    public void onOpenResponse(BaseResponse response) {
        // A null response is treated as a failure and returns early.
        if(response == null){
            imageView.setImageResource(R.mipmap.r_v2_fail);
            textView.setText("支付失败");
            return;
        }
        if (response instanceof PayResponse) {
            PayResponse payResponse = (PayResponse) response;
            String message = payResponse.apiName;
            String serialNumber = payResponse.serialNumber;
            boolean isSuccess = payResponse.isSuccess();
            int retCode = payResponse.retCode;
            String retMsg = payResponse.retMsg;
            // Only this branch posts the event, so failures leave the recharge screen's list
            // untouched.
            if(payResponse.isSuccess()){
                imageView.setImageResource(R.mipmap.r_v2_succes);
                textView.setText("支付成功");
                PayEvent event = new PayEvent();
                event.setType(0);
                EventBusUtil.postEventByEventBus(event, "PayEvent");
            }else {
                imageView.setImageResource(R.mipmap.r_v2_fail);
                textView.setText("支付失败");
            }
        }else {
            imageView.setImageResource(R.mipmap.r_v2_fail);
            textView.setText("支付失败");
        }
    }
}
