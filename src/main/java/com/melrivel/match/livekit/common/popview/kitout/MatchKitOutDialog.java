/*
 * Shows a full-screen chooser on a transparent background with four kick-out options (once, hour,
 * day, week) and a cancel button. The Builder inflates the layout in its constructor and takes an
 * optional listener plus the MatchDialogBean to act on. create() wires each option row to the
 * matching listener method, passing the dialog and that bean. Choosing an option does not close
 * the dialog; the listener receives the dialog so it can dismiss it. Tapping the root view or
 * cancel dismisses it. The Builder's context must be an Activity, because the themed constructor
 * casts it.
 */
package com.melrivel.match.livekit.common.popview.kitout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivel.callkit.R;
import com.melrivel.common.entity.match.info.MatchLeftRoomInfo;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.popview.MatchDialogBuilder;

import java.util.List;

public class MatchKitOutDialog extends Dialog {

    /**
     * Set only by the themed constructor. With the one-argument constructor it stays null, so
     * dismiss always runs.
     */
    private Activity activity;

    /**
     * Each method receives the dialog and the bean given to setMatchBean, or null if that setter
     * was never called.
     */
    public interface MatchOutDialogLisenter{
        void onClickKitOutOnce(MatchKitOutDialog dialog, MatchDialogBean matchBean);
        void onClickKitOutHour(MatchKitOutDialog dialog, MatchDialogBean matchBean);
        void onClickKitOutDay(MatchKitOutDialog dialog, MatchDialogBean matchBean);
        void onClickKitOutWeek(MatchKitOutDialog dialog, MatchDialogBean matchBean);
    }


    public MatchKitOutDialog(Context context) {
        super(context);
    }

    public MatchKitOutDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity) context;

    }

    /**
     * Window attributes are changed after super.show() so they apply to the shown window. The
     * transparent background and zero decor padding let the full-screen layout draw to the edges.
     */
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This animation style comes from com.melrivel.callkit.R, while the layout and ids come from
        // com.melrivel.match.R.
        getWindow().setWindowAnimations(R.style.transparent_dialog);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Dismissal is skipped while the owning activity is finishing.
        if (activity!=null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }


    public static class Builder extends MatchDialogBuilder{

        private MatchOutDialogLisenter iMatchOutDialogLisenter;
        private MatchKitOutDialog dialog;
        private View layoutView;

        private String roomId;
        private List<MatchLeftRoomInfo> roomInfoList;

        public Builder setiMatchOutDialogLisenter(MatchOutDialogLisenter iMatchOutDialogLisenter) {
            this.iMatchOutDialogLisenter = iMatchOutDialogLisenter;
            return this;
        }

        public Builder(Context context) {
            // The style and layout come from the match module even though R is imported from
            // callkit, so these references must stay fully qualified.
            dialog = new MatchKitOutDialog(context, com.melrivel.match.R.style.MyDialog);
            dialog.setCancelable(true);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutView = inflater.inflate(com.melrivel.match.R.layout.dialog_match_kitout, null);
            dialog.addContentView(layoutView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        /**
         * Stores the bean in matchDialogBean, which is inherited from MatchDialogBuilder. The
         * click handlers read it only when a row is clicked, so a bean set after create() still
         * reaches the listener.
         */
        public Builder setMatchBean(MatchDialogBean matchBean) {
            this.matchDialogBean = matchBean;
            return this;
        }

        public MatchKitOutDialog create() {
            // Every view is looked up from layoutView, so create() relies on the constructor
            // having inflated it. Each call rewires the same views.
            View rootView = layoutView.findViewById(com.melrivel.match.R.id.match_kitout_root_view);
            LinearLayout llOnce = layoutView.findViewById(com.melrivel.match.R.id.ll_kitout_once);
            LinearLayout llHour = layoutView.findViewById(com.melrivel.match.R.id.ll_kitout_hour);
            LinearLayout llDay = layoutView.findViewById(com.melrivel.match.R.id.ll_kitout_day);
            LinearLayout llWeek = layoutView.findViewById(com.melrivel.match.R.id.ll_kitout_week);
            TextView tvCancel = layoutView.findViewById(com.melrivel.match.R.id.tv_cancel);

            // Taps that reach the root view dismiss the dialog, just like cancel below.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Without a listener the click does nothing, and the dialog stays open either way.
            llOnce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iMatchOutDialogLisenter!=null){
                        iMatchOutDialogLisenter.onClickKitOutOnce(dialog  ,matchDialogBean);
                    }
                }
            });
            llHour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iMatchOutDialogLisenter!=null){
                        iMatchOutDialogLisenter.onClickKitOutHour(dialog ,matchDialogBean);
                    }
                }
            });
            llDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iMatchOutDialogLisenter!=null){
                        iMatchOutDialogLisenter.onClickKitOutDay(dialog ,matchDialogBean);
                    }
                }
            });
            llWeek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iMatchOutDialogLisenter!=null){
                        iMatchOutDialogLisenter.onClickKitOutWeek(dialog ,matchDialogBean);
                    }
                }
            });

            // Makes layoutView, which the constructor already added, the content before the dialog
            // is returned. Showing it is left to the caller.
            dialog.setContentView(layoutView);
            dialog.setCancelable(true);
            return dialog;
        }
    }

}
