/*
 * Shows a centered prompt with a set button and two other views, iv_close and view_close, that
 * only close it. The Builder inflates the layout, and create() wires every click target before
 * setting the content view. Only the set button reports to PhraseSetDialogListener, and it does so
 * after dismissing.
 */
package com.melrivel.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.R;

public class PhraseSetDialog extends Dialog {

    public PhraseSetDialog(Context context) {
        super(context);
    }

    public PhraseSetDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Runs after super.show(), then centers the window at full width and wrapped height with the
     * decor padding cleared.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public static class Builder {
        private PhraseSetDialog dialog;
        private View layout;
        private TextView btn_set;
        private ImageView iv_close;
        private View view_close;
        private View rl_content;
        private PhraseSetDialogListener phraseSetDialogListener;

        public Builder setPhraseSetListener(PhraseSetDialogListener phraseSetDialogListener) {
            this.phraseSetDialogListener = phraseSetDialogListener;
            return this;
        }

        public Builder(Context context) {
            // Stays non-cancelable until create() enables it.
            this.dialog = new PhraseSetDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_phrase_set, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public PhraseSetDialog create() {
            btn_set = (TextView) layout.findViewById(R.id.btn_set);
            btn_set.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then calls goToSetting only if a listener is set; either
                    // way the dialog closes.
                    dialog.dismiss();
                    if (phraseSetDialogListener != null) {
                        phraseSetDialogListener.goToSetting();
                    }
                }
            });

            iv_close = (ImageView) layout.findViewById(R.id.iv_close);

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            view_close = layout.findViewById(R.id.view_close);

            view_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            rl_content = layout.findViewById(R.id.rl_content);

            // swallows clicks on the content so they don't reach view_close
            rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            dialog.setContentView(layout);
            dialog.setCancelable(true);
            return dialog;
        }

    }

    /**
     * Callback for the set button; it runs after the dialog has been dismissed.
     */
    public interface PhraseSetDialogListener {
        void goToSetting();
    }
}
