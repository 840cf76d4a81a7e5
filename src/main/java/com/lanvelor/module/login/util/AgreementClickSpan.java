/*
 * Styles agreement text as a clickable span, tinted with the text_login_privacy color and drawn
 * without an underline.
 */
package com.lanvelor.module.login.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.baselibrary.BaseApplication;
import com.lanvelor.R;

/**
 * @description 点击协议
 */
public class AgreementClickSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        // The color comes from the application's resources, not from the widget's context.
        ds.setColor(BaseApplication.getInstance().getResources().getColor(R.color.text_login_privacy));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
    }
}
