/*
 * Builds the assistant tip row from a JSON extra that holds link text, a redirect target and a
 * link type. The text is a 13-character lead, seven spaces plus the six-character label, in one
 * color, followed by the link text as a clickable span. A tap hands the bean back to the owning
 * provider for type 0, opens the redirect through the router for any other type, and does nothing
 * when the redirect is empty.
 */
package com.melrivel.match.livekit.common.component.screen.provides;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.callkit.base.bean.CallMessageExtraCustomLinkBean;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.match.R;

/**
 * Renders an assistant notice with a tappable link; when the extra field is empty, the view's text
 * is cleared.
 */
public class MatchMessageCustomLinkProvider extends MatchBaseMessageProvider {

    public MatchMessageCustomLinkProvider(Context context, IMatchMessageProvider matchMessageProvider) {
        super(context, matchMessageProvider);
    }

    @Override
    public void convert(BaseViewHolder helper, CallMsgCmdBean item) {
        super.convert(helper, item);
        TextView matchTipTv = helper.getView(R.id.pair_tip_text_view);
        // Cleared before parsing so a reused row never keeps an earlier message when the extra is
        // empty or parses to null.
        matchTipTv.setText("");
        if (!TextUtils.isEmpty(item.getExtra())) {
            Gson gson = new Gson();
            final CallMessageExtraCustomLinkBean bean = gson.fromJson(item.getExtra(), CallMessageExtraCustomLinkBean.class);
            if (bean != null) {
                final String linkStr =bean.getContent();
                String str = "       相亲小助手："+linkStr;
                SpannableString spannableString = new SpannableString(str);

                //设置颜色
                ForegroundColorSpan txtSpan = new ForegroundColorSpan(Color.parseColor("#FF66E8EF"));
                // Range 0..13 covers exactly the seven spaces and the label "相亲小助手：", so the link
                // text always starts at index 13.
                spannableString.setSpan(txtSpan, 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    // Colors the link and underlines it only when a redirect is present, matching
                    // onClick, which ignores taps that have no redirect.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#FF62BBEE"));
                        if(!TextUtils.isEmpty(bean.getUrl_redirect()))
                            ds.setUnderlineText(true);//设置下划线
                        else
                            ds.setUnderlineText(false);//去除下划线

                    }

                    // Type 0 goes back through getMatchMessageProvider().onClickLink with the
                    // whole bean; any other type opens the redirect string through the router,
                    // using this provider's context.
                    @Override
                    public void onClick(View view) {
                        if(!TextUtils.isEmpty(bean.getUrl_redirect())){
                            if(bean.getUrl_type() == 0){
                                getMatchMessageProvider().onClickLink(bean);
                            } else {
                                RouterUtil.openActivityByRouter(getContext(), bean.getUrl_redirect());
                            }
                        }
                    }
                };
                // Example: the link text "查看" gives a string of length 15 and a clickable range of
                // 13..15.
                spannableString.setSpan(clickableSpan, 13, 13 + linkStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A transparent highlight hides the background that a pressed ClickableSpan would
                // otherwise show.
                matchTipTv.setHighlightColor(Color.TRANSPARENT);  //设置选中部分的背景展示
                matchTipTv.setText(spannableString);
                // Without LinkMovementMethod, the TextView does not pass taps on to the
                // ClickableSpan.
                matchTipTv.setMovementMethod(LinkMovementMethod.getInstance());
                // Returning true consumes long presses, so they don't fall through to a click or
                // to the view's default long-press handling.
                matchTipTv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            }
        }
    }
}
