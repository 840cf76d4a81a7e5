/*
 * Builds a centered, full-width confirmation dialog with a title and commit and cancel buttons.
 * Builder inflates dialog_match_nomal into a new dialog and collects the title, a MatchDialogBean
 * and two MatchNamalButtonClickLisener callbacks. create() then wires the buttons and returns the
 * dialog for the caller to show. Both callbacks receive the dialog and the bean. Cancel dismisses
 * the dialog first, while commit leaves dismissal to its listener, and dismiss() does nothing
 * while the owning activity is finishing.
 */
package com.melrivel.match.livekit.common.popview.normal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrivel.match.R;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.popview.MatchDialogBuilder;

public class MatchNormalDialog extends Dialog {

    /**
     * Only the two-argument constructor sets this; while it is null, dismiss() skips the finishing
     * check and always dismisses.
     */
    private Activity activity;

    public MatchNormalDialog(Context context) {
        super(context);

    }

    /**
     * The context is cast to Activity, so it must be one; Builder always uses this constructor
     * with R.style.MyDialog.
     */
    public MatchNormalDialog(Context context, int theme) {
        super(context, theme);
        this.activity= (Activity) context;
    }

    @Override
    public void show() {
        super.show();
        // The attributes are applied after super.show(), so every show makes the window centered,
        // screen-wide and as tall as its content, with decor padding zeroed so the layout can
        // reach both edges.
        WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);

    }

    @Override
    public void dismiss() {
        // While the activity is finishing the call returns without dismissing, and isShowing()
        // stays as it was.
        if (activity!=null){
            if (activity.isFinishing()){
                return;
            }
        }
        super.dismiss();
    }
    public static class Builder extends MatchDialogBuilder {

        private View layout;
        private MatchNormalDialog dialog;
        private String title;


        public MatchNamalButtonClickLisener  matchNamalCommitClickLisener;
        public MatchNamalButtonClickLisener  matchNamalCancelClickLisener;

        public Builder(Context context){
            // The dialog starts non-cancelable; create() makes it cancelable, so the back key
            // cancels it only once it is built.
            dialog = new MatchNormalDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 实例化自定义对话框布局
            layout = inflater.inflate(R.layout.dialog_match_nomal,null);
            //将自定义对话框添加到dialog当中
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

        }

        /**
         * Stores into matchDialogBean, a field inherited from MatchDialogBuilder, which is later
         * passed unchanged to both button listeners.
         */
        public Builder setMatchBean(MatchDialogBean matchDialogBean){
            this.matchDialogBean = matchDialogBean;
            return this;
        }

        public Builder setTitle(String title){
            this.title=title;
            return this;
        }

        public Builder setMatchNamalCommitClickLisener(MatchNamalButtonClickLisener  matchNamalCommitClickLisener){
            this.matchNamalCommitClickLisener=matchNamalCommitClickLisener;
            return  this;
        }

        public Builder setMatchNamalCancelClickLisener(MatchNamalButtonClickLisener  matchNamalCancelClickLisener){
            this.matchNamalCancelClickLisener=matchNamalCancelClickLisener;
            return  this;
        }



        public MatchNormalDialog create(){
           // A null title leaves the text the layout defines.
           if(title!=null){
               TextView tv_title=layout.findViewById(R.id.match_nomal_title);
               tv_title.setText(title);
           }
            layout.findViewById(R.id.match_nomal_commit_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The commit listener is optional, and the dialog stays open after it runs
                    // unless the listener dismisses it.
                    if(matchNamalCommitClickLisener!=null){
                        matchNamalCommitClickLisener.click(dialog,matchDialogBean);
                    }
                }
            });

            layout.findViewById(R.id.match_nomal_cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal comes before the cancel listener, so the listener gets an already
                    // dismissed dialog unless the activity is finishing.
                    if( dialog.isShowing()){
                        dialog.dismiss();
                    }
                    if(matchNamalCancelClickLisener!=null){
                        matchNamalCancelClickLisener.click(dialog,matchDialogBean);
                    }
                }
            });

            //使用setContentView设置对话框内容
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            return dialog;
        }



    }
    public interface MatchNamalButtonClickLisener {
        void click(MatchNormalDialog dialog, MatchDialogBean bean);
    }

}
