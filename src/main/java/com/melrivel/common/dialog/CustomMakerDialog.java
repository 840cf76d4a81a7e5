/*
 * A full-width, centred dialog with one or two buttons, assembled by its nested Builder from
 * dialog_maker_layout. Setters store the title, message, custom content, labels and listener.
 * createButtonDialog then copies them into the inflated views, shows or hides the negative button
 * and its divider, wires both buttons and returns the dialog. Because everything works on one
 * layout inflated in the Builder's constructor, repeated builds from the same Builder rewrite the
 * same views. The positive tap reaches the listener as click with 1, and the negative tap as
 * cancel followed by a dismiss.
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
public class CustomMakerDialog extends Dialog {

    public CustomMakerDialog(Context context) {
        super(context);
    }

    public CustomMakerDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Re-applies centred, full-width, wrap-height attributes after each super.show(). The decor
     * padding is zeroed so the width runs to the screen edges.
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
     * The negative button calls cancel and then dismisses the dialog itself. click gets the dialog
     * and 1 for the positive button and does not close the dialog, so the implementer decides
     * whether to dismiss.
     */
    public interface CustomMainDialogButtonClickLisener{
        public void cancel();
        public void click(CustomMakerDialog dialog, int which);
    }

    public static class Builder {
        private String title,message,positiveButtonText,negativeButtonText;
        private View.OnClickListener positiveButtonClickListener,negativeButtonClickListener;
        private View contentView,contentLayout;
        private CustomMakerDialog dialog;
        public CustomMainDialogButtonClickLisener customMainDialogButtonClickLisener;

        /**
         * Creates the dialog at once with the MyDialog style and keeps it non-cancelable until
         * create finishes. The layout is inflated without a parent, so the explicit params given
         * to addContentView set its width and height.
         */
        public Builder(Context context) {
            dialog = new CustomMakerDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            contentLayout = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.dialog_maker_layout, null);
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

        /**
         * Wires both buttons and sets their labels. A null label falls back to 是 for the positive
         * button and 否 for the negative one. The positive handler invokes the listener without
         * checking it, so a listener is expected before that button can be tapped.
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
                ((Button) contentLayout.findViewById(R.id.positiveButton)).setText(positiveButtonText);
            } else {
                ((Button) contentLayout.findViewById(R.id.positiveButton)).setText("是");
            }
            if (negativeButtonText != null) {
                ((Button) contentLayout.findViewById(R.id.negativeButton)).setText(negativeButtonText);
            } else {
                ((Button) contentLayout.findViewById(R.id.negativeButton)).setText("否");
            }
        }

        /**
         * 单/双按钮，isConsumption为false时隐藏取消按钮
         */
        public CustomMakerDialog createButtonDialog(boolean isConsumption){
            create(isConsumption);
            return dialog;
        }

        /**
         * Text and title are copied only when non-null, so the layout's own text stays in place
         * otherwise. A non-null contentView replaces every child of the content container and
         * fills it.
         */
        private void create(boolean isConsumption) {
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
            // false hides the negative button and the view_line divider with GONE, so they take no
            // space. The else branch sets both back to VISIBLE, so createButtonDialog(true) after
            // a false call on the same Builder shows them again.
            if (!isConsumption) {
                contentLayout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
                contentLayout.findViewById(R.id.view_line).setVisibility(View.GONE);
            }
            else {
                contentLayout.findViewById(R.id.negativeButton).setVisibility(View.VISIBLE);
                contentLayout.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
            }
            // Runs after the visibility switch on every build, so the labels stored at the moment
            // of this call are the ones shown. Cancelable is enabled only after this step.
            creatButton();
            dialog.setContentView(contentLayout);
            dialog.setCancelable(true);

        }
    }
}
