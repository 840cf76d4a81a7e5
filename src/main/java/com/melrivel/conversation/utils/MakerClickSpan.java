/*
 * Colors a clickable text span with the text_maker color from BaseApplication's resources and
 * removes its underline; onClick is empty, so tapping the span does nothing.
 */
package com.melrivel.conversation.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.baselibrary.BaseApplication;
import com.melrivel.conversation.R;

public class MakerClickSpan extends ClickableSpan {

    public MakerClickSpan() {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(BaseApplication.getInstance().getResources().getColor(R.color.text_maker));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
    }
}
