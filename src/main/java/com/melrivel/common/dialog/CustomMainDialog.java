/*
 * A full-width, centred confirmation dialog that is built through its nested Builder. The Builder
 * creates the dialog and inflates dialog_layout as soon as it is constructed, and its setters only
 * store the title, message, button labels, custom content and listener. createTwoButtonDialog
 * copies the stored text and content into the inflated views and returns the dialog. Button labels
 * and click handlers are applied only by creatButton, which the caller invokes separately, before
 * or after building, on the same inflated layout. The listener gets a positive tap as click with 1
 * and a negative tap as cancel.
 */
package com.melrivel.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.R;

/**
 * 系统弹框
 */
public class CustomMainDialog extends Dialog {

    public CustomMainDialog(Context context) {
        super(context);
    }

    public CustomMainDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Runs after super.show(), so every show re-applies centred, full-width, wrap-height window
     * attributes. Zeroing the decor view's padding lets MATCH_PARENT reach the screen edges
     * instead of stopping at the theme's background inset.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * cancel is called from the negative button just before the dialog dismisses itself. click
     * receives the dialog and 1 for the positive button, and that tap leaves any dismissing to the
     * implementer.
     */
    public interface CustomMainDialogButtonClickLisener{
        public void cancel();
        public void click(CustomMainDialog dialog, int which);
    }

    public static class Builder {
        private String title,message,positiveButtonText,negativeButtonText,singleButtonText;
        private View.OnClickListener positiveButtonClickListener,negativeButtonClickListener,singleButtonClickListener;
        private View contentView,contentLayout;
        private CustomMainDialog dialog;
        public CustomMainDialogButtonClickLisener customMainDialogButtonClickLisener;

        /**
         * The dialog is created at once with the MyDialog style and is not cancelable until create
         * runs. Inflating with a null parent drops the root's own layout params, so the
         * MATCH_PARENT by WRAP_CONTENT params passed to addContentView decide its size.
         */
        public Builder(Context context) {
            dialog = new CustomMainDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            contentLayout = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.dialog_layout, null);
            dialog.addContentView(contentLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

        }

        public String getTitle(){
            return title;
        }

        //标题内容
        public Builder setTitle(String title) {
            this.title=title;
            return this;
        }

        //Message内容
        public Builder setMessage(String message) {
            this.message=message;
            return this;
        }

        //设置显示自定义界面
        public Builder setContentView(View contentView) {
            this.contentView=contentView;
            return this;
        }

        /**
         * 设置按钮显示字样
         */
        public Builder setPositiveButton(String positiveButtonText) {
            this.positiveButtonText=positiveButtonText;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText) {
            this.negativeButtonText=negativeButtonText;
            return this;
        }

        public Builder setCustomMainDialogButtonClickLisener(CustomMainDialogButtonClickLisener customMainDialogButtonClickLisener) {
            this.customMainDialogButtonClickLisener=customMainDialogButtonClickLisener;
            return this;
        }

        public Builder setSingleButton(String text, View.OnClickListener listener) {
            this.singleButtonText=text;
            this.singleButtonClickListener=listener;
            return this;
        }

        /**
         * Attaches both click handlers and sets both labels. A null label falls back to 是 for the
         * positive button and 否 for the negative one, so setPositiveButton(null) restores the
         * default. The positive handler calls the listener directly, so one must be set before
         * that button is tapped.
         */
        public void creatButton(){
            contentLayout.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customMainDialogButtonClickLisener.click(dialog, 1);
                }
            });
            contentLayout.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (customMainDialogButtonClickLisener!=null){
                        customMainDialogButtonClickLisener.cancel();
                    }
                    dialog.dismiss();
                }
            });
            if (positiveButtonText != null) {
                ((Button) contentLayout.findViewById(R.id.positiveButton))
                        .setText(positiveButtonText);
            } else {
                ((Button) contentLayout.findViewById(R.id.positiveButton))
                        .setText("是");
            }
            if (negativeButtonText != null) {
                ((Button) contentLayout.findViewById(R.id.negativeButton))
                        .setText(negativeButtonText);
            } else {
                ((Button) contentLayout.findViewById(R.id.negativeButton))
                        .setText("否");
            }
        }

        /**
         * 双按钮
         */
        public CustomMainDialog createTwoButtonDialog(){
            create();
            return dialog;
        }

        /**
         * Only non-null fields overwrite the inflated views, so an unset title or message keeps
         * the layout's own text. A custom contentView replaces every child of the content
         * container and fills it. The same contentLayout is then set as the content view, and back
         * presses can close the dialog only from this point on.
         */
        private void create() {
            if (message != null) {
                ((TextView) contentLayout.findViewById(R.id.message)).setText(message);
            }
            if(contentView!=null){
                ((RelativeLayout) contentLayout.findViewById(R.id.content)).removeAllViews();
                ((RelativeLayout) contentLayout.findViewById(R.id.content)).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            }
            if (title!=null){
                ((TextView) contentLayout.findViewById(R.id.title)).setText(title);
            }
            dialog.setContentView(contentLayout);
            dialog.setCancelable(true);
        }
    }
}
