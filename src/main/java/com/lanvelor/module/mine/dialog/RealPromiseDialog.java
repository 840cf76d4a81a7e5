/*
 * Centered full-width agreement dialog whose body text contains a clickable, recolored document
 * title. create builds the text, puts a ClickableSpan over the title that calls onAgreeLinkClick,
 * and wires confirm and cancel buttons that dismiss before calling onCommitClick or onCancel.
 * Views are looked up through the dialog itself, which works because the Builder constructor has
 * already added the layout as content. Since create makes the dialog cancelable, back press closes
 * it without any callback.
 */
package com.lanvelor.module.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvelor.R;

public class RealPromiseDialog extends Dialog {
    public RealPromiseDialog(Context context) {
        super(context);
    }

    public RealPromiseDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show so the window exists. Zero decor padding lets the full-width window
        // reach the screen edges.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    public static class Builder {
        private RealPromiseDialog dialog;
        private View layout;
        private TextView tv_text;
        /**
         * One listener serves the link and both buttons. When it is null, the buttons still
         * dismiss but nothing else happens.
         */
        private RealPromiseDialogListener listener;

        public Builder(Context context) {
            dialog = new RealPromiseDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is attached here so create can find its views with dialog.findViewById.
            layout = inflater.inflate(R.layout.dialog_real_promise, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setOnRechargeAgreeClickListener(RealPromiseDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public RealPromiseDialog create() {
            // The span offsets depend on this exact text. The part before the title is 13
            // characters and the bracketed title is 8, so the title covers 13 to 21. Changing
            // either part means the offsets must change too.
            String text = "编辑个人资料必须阅读并同意" + "《真实性承诺书》" + "。同意后即表明您承诺自己在本软件的所有资料都系真实有效的，包括头像 、年龄、婚姻状况、月收入、所在地等信息。";
            SpannableString ss = new SpannableString(text);
            ClickableSpan agreeSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onAgreeLinkClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // A fixed color with no underline replaces the default link styling.
                    ds.setColor(0xff2d62fd);
                    ds.setUnderlineText(false);
                }
            };
            // 高亮《真实性承诺书》
            ss.setSpan(agreeSpan, 13, 21, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The span is already set on ss, so this view receives the finished text with the
            // link.
            tv_text = dialog.findViewById(R.id.tv_text);
            // LinkMovementMethod sends taps on the span to its onClick. Without it the link would
            // be drawn but would not respond.
            tv_text.setMovementMethod(LinkMovementMethod.getInstance());
            tv_text.setText(ss);
            // Returning true consumes the long press, so no other long-click handling runs on the
            // text.
            tv_text.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            dialog.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before onCommitClick, so the listener sees it
                    // already closed.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCommitClick();
                    }
                }
            });
            dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel dismisses and then reports onCancel. Back press dismisses without
                    // this callback.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            dialog.setContentView(layout);
            // This overrides the false set in the constructor, so back press can close the dialog
            // without reaching any listener method.
            dialog.setCancelable(true);
            return dialog;
        }
    }

    public interface RealPromiseDialogListener {
        void onAgreeLinkClick();

        void onCommitClick();

        void onCancel();
    }
}
