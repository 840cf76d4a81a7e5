/*
 * Shows the same centered, full-width confirmation dialog as MatchNormalDialog, built from
 * dialog_match_party_nomal, with an added check row for clearing data. Builder picks the tip text
 * from isOpenAngel and keeps the check state in isClearData. create() wires the check row and the
 * two buttons. Both listeners receive the dialog, the MatchDialogBean and the isClearData value at
 * the moment of the click. Cancel dismisses the dialog before its listener runs, while commit
 * leaves it open.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivel.match.R;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.popview.MatchDialogBuilder;

/**
 * @String title 标题
 *
 *@matchNamalCommitClickLisener 确定按钮事件监听
 *@matchNamalCancelClickLisener 取消按钮事件监听
 * */

public class MatchPartyNormalDialog extends Dialog {

    /**
     * Only the two-argument constructor sets this; dismiss() uses it to skip dismissal while the
     * activity is finishing.
     */
    private Activity activity;

    public MatchPartyNormalDialog(Context context) {
        super(context);

    }

    /**
     * Requires an Activity context because of the cast.
     */
    public MatchPartyNormalDialog(Context context, int theme) {
        super(context, theme);
        this.activity= (Activity) context;
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show(), so the shown window is centered, full width and as tall as
        // its content, with decor padding removed.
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
        // A null activity means dismissal always goes ahead.
        if (activity!=null){
            if (activity.isFinishing()){
                return;
            }
        }
        super.dismiss();
    }
    public static class Builder extends MatchDialogBuilder {

        private View layout;
        private MatchPartyNormalDialog dialog;
        private String title;

        private TextView tv_tip;

        private LinearLayout ll_check;

        private ImageView iv_check;

        /**
         * Used only by create() to pick the tip: true, the default, selects the first tip string
         * and false the second.
         */
        private boolean isOpenAngel = true;

        /**
         * State of the clear-data row, true by default; each tap on ll_check flips it, and it is
         * read when a button is clicked.
         */
        private boolean isClearData = true;

        public MatchNamalButtonClickLisener  matchNamalCommitClickLisener;
        public MatchNamalButtonClickLisener  matchNamalCancelClickLisener;

        public Builder(Context context){
            // The dialog stays non-cancelable until create() sets it cancelable.
            dialog = new MatchPartyNormalDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 实例化自定义对话框布局
            layout = inflater.inflate(R.layout.dialog_match_party_nomal,null);
            //将自定义对话框添加到dialog当中
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

        }

        public Builder setIsOpenAngel(boolean isOpenAngel){
            this.isOpenAngel = isOpenAngel;
            return this;
        }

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



        public MatchPartyNormalDialog create(){
            if(title!=null){
                TextView tv_title=layout.findViewById(R.id.match_nomal_title);
                tv_title.setText(title);
            }

            // The tip is chosen only here, so setIsOpenAngel must be called before create(); later
            // changes do not update the text.
            tv_tip=layout.findViewById(R.id.tv_tip);
            if(isOpenAngel){
                tv_tip.setText("清零天使场数据");
            }else {
                tv_tip.setText("清零榜单数据");
            }

            layout.findViewById(R.id.match_nomal_commit_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(matchNamalCommitClickLisener!=null){
                        // isClearData is read at click time, so any taps on the check row before
                        // commit decide the value passed.
                        matchNamalCommitClickLisener.click(dialog,matchDialogBean, isClearData);
                    }
                }
            });

            layout.findViewById(R.id.match_nomal_cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal comes before the cancel listener runs, unless the activity is
                    // finishing.
                    if( dialog.isShowing()){
                        dialog.dismiss();
                    }
                    if(matchNamalCancelClickLisener!=null){
                        matchNamalCancelClickLisener.click(dialog,matchDialogBean, isClearData);
                    }
                }
            });

            iv_check=layout.findViewById(R.id.iv_check);
            ll_check=layout.findViewById(R.id.ll_check);
            // Each tap flips isClearData and swaps the icon to match, so the icon shows
            // ic_angle_select for true and ic_angle_normal for false; two taps return to the
            // starting state.
            ll_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isClearData){
                        isClearData = false;
                        iv_check.setImageResource(R.mipmap.ic_angle_normal);
                    }else {
                        isClearData = true;
                        iv_check.setImageResource(R.mipmap.ic_angle_select);
                    }
                }
            });

            //使用setContentView设置对话框内容
            dialog.setContentView(layout);
            // The dialog becomes cancelable only from here on.
            dialog.setCancelable(true);
            return dialog;
        }

    }
    /**
     * Same role as MatchNormalDialog's listener, with an extra isClearData argument for the check
     * row's state.
     */
    public interface MatchNamalButtonClickLisener {
        void click(MatchPartyNormalDialog dialog, MatchDialogBean bean, boolean isClearData);
    }

}
