/*
 * Shows a full-screen, non-cancelable prompt that pages through the rooms of a
 * RegressRewardBean.Data and shows two head images for each, then reports the user's choice. The
 * Builder inflates the layout, takes the data and listener, and create() binds views, loads the
 * first room and wires the buttons. The change button cycles an index through the room list. The
 * match button reports the current data and index, then dismisses, and close only dismisses. A
 * completed dismissal calls onDismissClick with a flag telling whether match was pressed.
 */
package com.garsatix.uikit.regress;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.baselibrary.util.GlideUtils;
import com.garsatix.uikit.R;
import com.melrivel.common.entity.home.RegressRewardBean;

/**
 * 回归大礼包房间提示弹窗
 */

public class HomeRegressRoomDialog extends Dialog {

    /**
     * Cast from the constructor's context and read only by dismiss(), to skip dismissal while that
     * activity is finishing.
     */
    private Activity activity;

    public HomeRegressRoomDialog(Context context) {
        super(context);
        this.activity = (Activity) context;
    }

    public HomeRegressRoomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();
        // Attributes are changed after super.show() and written back with setAttributes, giving a
        // centred window that fills the screen with no decor padding.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Returning here skips super.dismiss(), so the dismiss listener is not called either.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    public static class Builder {
        /**
         * Set only by the match button, so onDismissClick can tell a match from a plain close.
         */
        private boolean isMatch = false;
        /**
         * Position in the room list currently shown; reset to 0 by create() and moved by
         * changeRoom().
         */
        private int index = 0;
        private ImageView ivClose;
        private ImageView ivGirl;
        private ImageView ivMaster;
        private ImageView btnChange;
        private ImageView btnMatch;
        private RegressRewardBean.Data bean;

        private OnRegressRoomClickListener listener;

        private HomeRegressRoomDialog dialog;
        private View layout;

        public Builder(Context context) {
            dialog = new HomeRegressRoomDialog(context, R.style.MyDialog);
            // With cancelable false, the back key cannot close the dialog; it closes through the
            // close and match buttons.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent and added at full size here; create() also sets it as the
            // content view.
            layout = inflater.inflate(R.layout.dialog_home_regress_room_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public HomeRegressRoomDialog.Builder setOnRegressRoomClickListener(OnRegressRoomClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Must be set before create(), which reads the room list at index 0 straight away.
         */
        public HomeRegressRoomDialog.Builder setRegressRewardInfo(RegressRewardBean.Data bean) {
            this.bean = bean;
            return this;
        }

        public HomeRegressRoomDialog create() {

            ivMaster = layout.findViewById(R.id.iv_master);
            ivGirl = layout.findViewById(R.id.iv_girl);
            btnChange = layout.findViewById(R.id.btn_change);
            btnMatch = layout.findViewById(R.id.btn_match);
            ivClose = layout.findViewById(R.id.iv_close);

            // Each create() shows the first room again.
            index = 0;
            GlideUtils.getInstance().LoadContextBitmap(layout.getContext(), bean.getRoom_list().get(index).getExtInfo().getHostHeadImg(), ivMaster, R.mipmap.touxiang2, R.mipmap.touxiang2);
            GlideUtils.getInstance().LoadContextBitmap(layout.getContext(), bean.getRoom_list().get(index).getExtInfo().getHeadImg(), ivGirl, R.mipmap.touxiang2, R.mipmap.touxiang2);

            btnChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeRoom();
                }
            });

            btnMatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Set before dismiss() so the dismiss listener, which runs during dismissal,
                    // already sees true.
                    isMatch = true;
                    if (listener != null) {
                        listener.onMatchClick(bean, index);
                    }
                    dialog.dismiss();
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Runs after a match as well, so a match gives onMatchClick followed by
            // onDismissClick(true).
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (listener != null) {
                        listener.onDismissClick(isMatch);
                    }
                }
            });
            dialog.setContentView(layout);
            dialog.setCancelable(false);

            return dialog;
        }

        /** 切换房间 */
        private void changeRoom() {
            // Wraps around. With 3 rooms the index goes 0, 1, 2, then back to 0; with one room it
            // stays at 0 and the same images are loaded again.
            if (index == bean.getRoom_list().size() - 1) {
                index = 0;
            } else {
                index++;
            }
            GlideUtils.getInstance().LoadContextBitmap(layout.getContext(), bean.getRoom_list().get(index).getExtInfo().getHostHeadImg(), ivMaster, R.mipmap.touxiang2, R.mipmap.touxiang2);
            GlideUtils.getInstance().LoadContextBitmap(layout.getContext(), bean.getRoom_list().get(index).getExtInfo().getHeadImg(), ivGirl, R.mipmap.touxiang2, R.mipmap.touxiang2);

        }


    }

    /**
     * Callbacks from the builder's dialog; onMatchClick gets the whole data plus the index of the
     * room on screen.
     */
    public interface OnRegressRoomClickListener {

        /** 跳转匹配 */
        void onMatchClick(RegressRewardBean.Data bean, int index);

        /** 关闭弹框 */
        void onDismissClick(boolean isMatch);

    }


}
