/*
 * Builds a full-screen dialog that shows a set of users in a grid, lets the user pick whom to
 * message, and reports the outcome through a callback interface. The Builder inflates the layout
 * in its constructor and takes the listener and user list through chained setters. create() wires
 * views, sizes and click handlers, and it must run after setUserInfo because the adapter receives
 * the list there. The send button passes on only users whose select flag is set. Closing calls
 * onClose and then dismisses, and each dismissal that reaches the dialog reports the current state
 * of the bottom toggle.
 */
package com.garsatix.uikit.homeday;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.BaseCommon;
import com.garsatix.uikit.R;
import com.garsatix.uikit.homeday.adapter.HomeDayUserAdapter;
import com.garsatix.uikit.homeday.bean.UserToDayBean;

import java.util.ArrayList;
import java.util.List;

public class HomeDayDialog extends Dialog {

    /**
     * Host activity, cast from the constructor's context, so a context that is not an Activity
     * fails with ClassCastException at construction; the Builder also uses it for dp conversions
     * and the grid layout manager.
     */
    private Activity activity;

    public HomeDayDialog(Context context) {
        super(context);
        this.activity = (Activity) context;
    }

    public HomeDayDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.activity = (Activity) context;
    }

    /**
     * Window attributes change only after super.show(), once the window exists; centre gravity,
     * MATCH_PARENT width and height and zero decor padding make the dialog fill the screen edge to
     * edge.
     */
    @Override
    public void show() {
            super.show();
            //设置窗口大小
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(params);
    }

    /**
     * Dismissal is skipped while the host activity is finishing, so in that case this call does
     * not reach the dismiss listener either.
     */
    @Override
    public void dismiss() {
        //判断当前的Activity是否已经销毁
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    //内部接口，监听dialog事件
    public interface CustomDialogButtonClickLisener {
        //点击关闭按钮回调
        void onClose();

        //点击发消息按钮回调
        void onSendMsg(HomeDayDialog dialog, List<UserToDayBean.UserDayBean> userlist);


        /**
         * Fired from the dialog's dismiss listener with the Builder's toggle flag, which starts
         * true and flips on each tap of the bottom tip row.
         */
        void onDismiss(boolean isShowGirl);
    }

    /**
     * One Builder owns one dialog instance, created in its constructor; setters must come before
     * create(), which reads the stored list and listener while wiring.
     */
    public static class Builder {

        private View layout;

        private HomeDayDialog dialog;

        private CustomDialogButtonClickLisener customDialogButtonClickLisener;

        private RelativeLayout root_view;

        private ImageView sendBtn;

        private RecyclerView recyclerView;

        private ImageView notShowView;

        private ImageView closeView;

        /**
         * Starts empty so create() still works without setUserInfo; the same list reference is
         * handed to the adapter in create() and read again by getSelectUser.
         */
        private List<UserToDayBean.UserDayBean> userBean = new ArrayList<>();

        /**
         * Toggled by the bottom tip row: true shows the normal icon, false shows the selected
         * icon, and the final value goes to onDismiss.
         */
        private boolean isShowGirl = true;

        private LinearLayout bottomView;

        public Builder(Context context) {
            // The dialog starts non-cancelable, and the layout is inflated without a parent and
            // then attached to fill the window.
            dialog = new HomeDayDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_home_day_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Builder setCustomDialogButtonClickLisener(CustomDialogButtonClickLisener customDialogButtonClickLisener) {
            this.customDialogButtonClickLisener = customDialogButtonClickLisener;
            return this;
        }

        /**
         * Stored as given; a null list makes create() fail when it reads the size.
         */
        public Builder setUserInfo(List<UserToDayBean.UserDayBean> userinfo) {
            this.userBean = userinfo;
            return this;
        }

        public HomeDayDialog create() {
            root_view = layout.findViewById(R.id.root_view);
            sendBtn = layout.findViewById(R.id.btn_send);
            recyclerView = layout.findViewById(R.id.rv_user);
            closeView = layout.findViewById(R.id.iv_close);
            notShowView = layout.findViewById(R.id.iv_not_show);
            bottomView = layout.findViewById(R.id.ll_bottom_tip);
            RelativeLayout rlContent = layout.findViewById(R.id.rl_content);
            int rlContentHeight = ScreenUtils.dip2px(dialog.activity, 385);
            FrameLayout.LayoutParams recyclerParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
            recyclerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            HomeDayUserAdapter homeDayUserAdapter = new HomeDayUserAdapter(R.layout.item_day_user, userBean);
            // Grid sizing by user count: one user gets one column, a 180 dp wide grid and a 423 dp
            // content box; two users get two columns and 385 dp; three or more get two columns and
            // 557 dp; with none, the defaults of two columns and 385 dp remain.
            int column = 2;
            if (userBean.size() == 1) {
                column = 1;
                recyclerParams.width = ScreenUtils.dip2px(dialog.activity, 180);
                rlContentHeight = ScreenUtils.dip2px(dialog.activity, 423);
            } else if (userBean.size() >= 2) {
                if (userBean.size() > 2) {
                    rlContentHeight = ScreenUtils.dip2px(dialog.activity, 557);
                }
            }
            FrameLayout.LayoutParams rlParams = (FrameLayout.LayoutParams) rlContent.getLayoutParams();
            rlParams.height = rlContentHeight;
            rlContent.setLayoutParams(rlParams);
            rlContent.setBackgroundResource(R.mipmap.ic_day_recommend);
            recyclerView.setLayoutParams(recyclerParams);
            recyclerView.setLayoutManager(new GridLayoutManager(dialog.activity, column));
            recyclerView.setAdapter(homeDayUserAdapter);

            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (customDialogButtonClickLisener != null) {
                        customDialogButtonClickLisener.onClose();
                    }
                    // dismiss() also triggers the dismiss listener set below, so a close tap
                    // reports onClose followed by onDismiss.
                    dialog.dismiss();
                }
            });
            bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only flips the flag and the icon; nothing is reported until the dialog is
                    // dismissed.
                    isShowGirl = !isShowGirl;
                    if (isShowGirl){
                        notShowView.setImageResource(R.mipmap.ic_day_nomal);
                    } else {
                        notShowView.setImageResource(R.mipmap.ic_day_select);
                    }
                }
            });

            //发消息
            sendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks for which BaseCommon.isFastDoubleNewClick, given this view id and
                    // 500, returns true are dropped; sending does not dismiss the dialog, which is
                    // left to the listener through the dialog argument.
                    if (!BaseCommon.isFastDoubleNewClick(view.getId(), 500)) {
                        if (customDialogButtonClickLisener != null) {
                            customDialogButtonClickLisener.onSendMsg(dialog, getSelectUser());
                        }
                    }
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (customDialogButtonClickLisener != null) {
                        customDialogButtonClickLisener.onDismiss(isShowGirl);
                    }
                }
            });

            dialog.setContentView(layout);
            dialog.setCancelable(false);
            return dialog;
        }

        /**
         * Builds a new list of the users whose select flag is set, in their original order; it is
         * empty when none are selected.
         */
        private  List<UserToDayBean.UserDayBean> getSelectUser(){
            List<UserToDayBean.UserDayBean> list = new ArrayList<>();
            for (int i = 0; i < userBean.size(); i++){
                if (userBean.get(i).isSelect()){
                    list.add(userBean.get(i));
                }
            }
            return list;
        }
    }

}
