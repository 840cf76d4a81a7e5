/*
 * Centered, full-width confirm dialog whose builder picks one of two modes by controlType and
 * keeps an on/off switch in AppSPUtils under that mode's key. create sets the title, writes "1" to
 * the mode's key, and wires the switch to flip isSwitch and store "1" or "0". Commit and cancel
 * both close the dialog, then report 1 or 0 to MatchZanDialogClickLisener.
 */
package com.melrivel.match.livekit.common.popview.like;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivel.common.util.AppSPUtils;
import com.melrivel.match.R;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.popview.MatchDialogBuilder;

public class MatchZanDialog extends Dialog {

    /**
     * Set only by the themed constructor; with the one-argument constructor it stays null and
     * dismiss always calls super.
     */
    private Activity activity;

    public MatchZanDialog(Context context) {
        super(context);
    }

    public MatchZanDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The cast means this constructor needs an Activity context; any other Context throws
        // ClassCastException here.
        this.activity = (Activity) context;
    }

    @Override
    public void show() {
        // Window attributes are applied after super.show(): centered, full width, wrapped height
        // and no decor padding.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // While the owning Activity is finishing, dismiss does nothing; otherwise, including with
        // a null activity, it dismisses normally.
        if (this.activity != null && activity.isFinishing()) {

        } else {
            super.dismiss();
        }
    }

    /**
     * The listener is read only at click time, so it may be set after create, but controlType is
     * read once inside create and must be set first.
     */
    public static class Builder extends MatchDialogBuilder {

        private MatchZanDialog dialog;
        private View layout_2;

        private MatchZanDialogClickLisener mMatchZanDialogClickLisener;

        private boolean isSwitch = true;
        /**
         * 0 selects the mode keyed IS_ZAN_MATCH; any other value selects the mode keyed
         * IS_GROUP_MATCH.
         */
        private int controlType = 0;

        public Builder(Context context) {
            this.dialog = new MatchZanDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout_2 = inflater.inflate(R.layout.dialog_match_zan, null);
            this.dialog.addContentView(layout_2, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Returns void, unlike the other setters, so it cannot be chained.
         */
        public void setmMatchZanDialogClickLisener(MatchZanDialogClickLisener mMatchZanDialogClickLisener) {
            this.mMatchZanDialogClickLisener = mMatchZanDialogClickLisener;
        }

        public Builder setMatchBean(MatchDialogBean matchDialogBean) {
            this.matchDialogBean = matchDialogBean;
            return this;
        }

        public Builder setControlType(int controlType) {
            this.controlType = controlType;
            return this;
        }

        public MatchZanDialog create() {

            final ImageView imageView = (ImageView) layout_2.findViewById(R.id.match_zan_switch_img);
            // Shown selected, as isSwitch starts true with the "1" stored below.
            imageView.setImageResource(R.mipmap.zan_xuanzhong);
            TextView contentView = (TextView) layout_2.findViewById(R.id.match_zan_title_view);
            View commitButton = layout_2.findViewById(R.id.match_zan_commit_btn);
            View cancelButton = layout_2.findViewById(R.id.match_zan_cancel_btn);
            if (controlType == 0) { //点赞
                contentView.setText("点赞消耗1金币");
                // Every create call resets the stored choice to "1", whatever was picked last
                // time.
                AppSPUtils.put("IS_ZAN_MATCH", "1");
                layout_2.findViewById(R.id.match_zan_switch_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isSwitch starts true to match the stored "1", so the first tap clears it
                        // and writes "0". Each later tap flips it and writes the matching "1" or "0".
                        isSwitch = !isSwitch;
                        if (isSwitch) {
                            imageView.setImageResource(R.mipmap.zan_xuanzhong);
                            AppSPUtils.put("IS_ZAN_MATCH", "1");
                        } else {
                            imageView.setImageResource(R.mipmap.zan_weixuanzhong);
                            AppSPUtils.put("IS_ZAN_MATCH", "0");
                        }
                    }
                });
            } else {
                contentView.setText("加群消耗10金币");
                // Same reset to "1" as the other mode, but under IS_GROUP_MATCH.
                AppSPUtils.put("IS_GROUP_MATCH", "1");
                layout_2.findViewById(R.id.match_zan_switch_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only one branch is wired per create, so this toggle writes only
                        // IS_GROUP_MATCH, with the same first-tap-to-"0" order as the other mode.
                        isSwitch = !isSwitch;
                        if (isSwitch) {
                            imageView.setImageResource(R.mipmap.zan_xuanzhong);
                            AppSPUtils.put("IS_GROUP_MATCH", "1");
                        } else {
                            imageView.setImageResource(R.mipmap.zan_weixuanzhong);
                            AppSPUtils.put("IS_GROUP_MATCH", "0");
                        }
                    }
                });
            }

            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the listener hears 1, and the listener is called
                    // even if the dialog was not showing.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (mMatchZanDialogClickLisener != null)
                        mMatchZanDialogClickLisener.onClick(1);
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same order as commit, reporting 0 instead.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (mMatchZanDialogClickLisener != null)
                        mMatchZanDialogClickLisener.onClick(0);
                }
            });

            // Cancelable is switched on only now, so the builder's dialog is non-cancelable until
            // create has run.
            dialog.setContentView(layout_2);
            dialog.setCancelable(true);
            return dialog;
        }
    }

    public interface MatchZanDialogClickLisener {

        void onClick(int type);

    }
}
