/*
 * Builds the guardian announcement line: the message's extra JSON is parsed, a coloured prefix,
 * name and guard text are joined into one SpannableString, and its last two characters are covered
 * by a placeholder image span. A Glide load then replaces that span with the downloaded image
 * scaled to a fixed height. The view is tagged with the bound item, so a load that finishes after
 * the view has been rebound to another row leaves it alone. Nothing is changed when the extra is
 * empty.
 */
package com.melrivel.match.livekit.common.component.screen.provides;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.baselibrary.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.melrivel.callkit.base.bean.CallMessageExtraAngleGuardBean;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.screen.widget.ClickableImageSpan;

/**
 * 天使守护
 */
public class MatchMessageAngleGuardProvider extends MatchBaseMessageProvider {

    /**
     * Height in pixels for the downloaded image; the constructor always replaces the starting
     * value with 18dp.
     */
    private int imageHeight = 20;

    public MatchMessageAngleGuardProvider(Context mContext, IMatchMessageProvider iMatchMessageProvider) {
        super(mContext, iMatchMessageProvider);
        imageHeight = ScreenUtils.dip2px(mContext,18);
    }

    @Override
    public void convert(BaseViewHolder helper, final CallMsgCmdBean item) {
        super.convert(helper, item);
        // The layout for this type has to contain pair_tip_text_view.
        final TextView textView = helper.getView(R.id.pair_tip_text_view);
        if (!TextUtils.isEmpty(item.getExtra())) {
            final CallMessageExtraAngleGuardBean extraBean = new Gson().fromJson(item.getExtra(), CallMessageExtraAngleGuardBean.class);
            // Tag the view with the bound message so the async image load below can tell whether the
            // view has since been rebound to another message.
            textView.setTag(R.id.match_textloader_url,item);
            // getGuardText() returns its input unchanged, so the guard part is the raw angel_msg.
            String content = "恭喜 "+extraBean.getFrom_name()+" 成为 "+getGuardText(extraBean.getAngel_msg());

            // The leading part is 13 characters (seven spaces, five characters and a full-width
            // colon) and the closing "vv" is two, which the colour offsets below and the image
            // span depend on.
            final SpannableString spSayContent = new SpannableString("       相亲小助手："+content+"vv");

            // Offsets trace one layout: with from_name "Ann" and angel_msg "X", content is 11
            // characters and the full text is 26, giving colour ranges 0–13, 13–16 (greeting and
            // space), 16–19 (name), 19–23 (space, two characters, space), 23–24 (guard text), and
            // the image at 24–26.
            spSayContent.setSpan(new ForegroundColorSpan(Color.parseColor("#FF66E8EF")), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spSayContent.setSpan(new ForegroundColorSpan(Color.parseColor("#B3FFFFFF")), 13, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spSayContent.setSpan(new ForegroundColorSpan(Color.parseColor("#FF62BBEE")), 16, 16+extraBean.getFrom_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spSayContent.setSpan(new ForegroundColorSpan(Color.parseColor("#B3FFFFFF")), 16+extraBean.getFrom_name().length(), 16+extraBean.getFrom_name().length()+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spSayContent.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEF19D9")), 16+extraBean.getFrom_name().length()+4, 13+content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The placeholder icon shows until the download finishes; it takes the "vv" slot so
            // the text never shows those two letters.
            final ImageSpan span = getLevelImageSpan();
            spSayContent.setSpan(span, spSayContent.length() - 2, spSayContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(spSayContent, TextView.BufferType.SPANNABLE);

            // Loads into the view's own lifecycle; clearing needs no action because the span keeps
            // only what was set in onResourceReady.
            Glide.with(textView).load(extraBean.getAngel_url()).into(new CustomTarget<Drawable>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                    // Skip the update if the view now shows a different message.
                    if (textView.getTag(R.id.match_textloader_url) == item) {
                        // The span's position is read before removing it; -1 means the span is no
                        // longer attached, so the update stops.
                        int spanStart = spSayContent.getSpanStart(span);
                        int spanEnd = spSayContent.getSpanEnd(span);
                        if (spanStart == -1 || spanEnd == -1) {
                            return;
                        }
                        // Keeps the aspect ratio: a 60×30 drawable with imageHeight 54 gets bounds
                        // 108×54.
                        double widthHeightRatio = resource.getIntrinsicWidth() / (double) resource.getIntrinsicHeight();
                        resource.setBounds(0, 0, (int) (imageHeight * widthHeightRatio), imageHeight);
                        // The old span is removed and a new one set on the same range, so the text
                        // is unchanged and only the image differs.
                        spSayContent.removeSpan(span);
                        spSayContent.setSpan(new ImageSpan(resource), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The text is set again because it was handed to the view as a separate
                        // spannable copy.
                        textView.setText(spSayContent);
                    }
                }
            });

        }
    }

    @NonNull
    private ImageSpan getLevelImageSpan() {
        // Clicking it does nothing.
        return new ClickableImageSpan(getContext(), R.mipmap.ic_match_vip, 2) {
            @Override
            public void onClick(View widget) {

            }
        };
    }

    private String getGuardText(String angel_msg) {
        return angel_msg;
    }
}
