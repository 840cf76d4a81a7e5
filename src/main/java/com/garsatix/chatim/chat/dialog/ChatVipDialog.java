/*
 * Hosts a RecentVipView in a centered, full-width dialog built from the dialog_chat_vip layout.
 * The Builder takes a pay listener and an index. create() then puts a fresh RecentVipView into
 * root_view, passes it the listener, lets the view close the dialog through a hidden-view
 * callback, and destroys the view when the dialog is dismissed. show() resizes the window after it
 * appears, and dismiss() is skipped once the hosting Activity is destroyed.
 */
package com.garsatix.chatim.chat.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.garsatix.chatim.R;
import com.garsatix.chatim.recent.iview.IRecentVipListener;
import com.garsatix.chatim.recent.weight.RecentVipView;

public class ChatVipDialog extends Dialog  {

    /**
     * Only the themed constructor sets this field, by casting the context, which must then be an
     * Activity. While the field is null, dismiss() always proceeds.
     */
    private Activity activity;

    public ChatVipDialog(Context context) {
        super(context);
    }

    public ChatVipDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity) context;
    }

    /**
     * Passed to RecentVipView in create(). No code in this class calls these methods.
     */
    public interface OnPayListener {
        void startPay();
        void hasVip();
    }

    public static class Builder {
        private View layout;
        private ChatVipDialog dialog;
        /**
         * This value is read only to derive the flag passed to RecentVipView, and it defaults to
         * 0.
         */
        private int currentIndex = 0;
        private RecentVipView vipView;
        private OnPayListener listener;
        private RelativeLayout rootView;

        public Builder(Context context) {
            // 初始化dialog数据
            dialog = new ChatVipDialog(context, R.style.MyDialog);
            // 设置默认不可取消
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 加载自定义dialog布局
            layout = inflater.inflate(R.layout.dialog_chat_vip, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setOnPayListener(OnPayListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCurrentIndex(int currentIndex) {
            this.currentIndex = currentIndex;
            return this;
        }

        public ChatVipDialog create() {
            rootView = layout.findViewById(R.id.root_view);
            // Any index other than 0 gives true: setCurrentIndex(2) yields true, and the default 0
            // yields false. The view's own index is then set to 0 whatever value was given.
            boolean isDisMissCurrent = currentIndex != 0;
            vipView = new RecentVipView(dialog.getContext(), isDisMissCurrent);
            // Clearing root_view first means it holds only the new view, even if create() is
            // called again.
            rootView.removeAllViews();
            rootView.addView(vipView);
            vipView.setCurrentIndex(0);
            vipView.setiBaseView(new IRecentVipListener() {
                @Override
                public void hiddenVipView() {
                    // Goes through the overridden dismiss(), so it is ignored once the Activity
                    // is destroyed.
                    dialog.dismiss();
                }
            });
            vipView.setOnPayListener(listener);
            // Nulling vipView after onDestroy() means a later dismiss event cannot destroy the
            // view twice. The parameter here shadows the Builder's dialog field.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (vipView != null) {
                        vipView.onDestroy();
                        vipView = null;
                    }
                }
            });
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            return dialog;
        }
    }

    @Override
    public void show() {
        super.show();
        // These attributes are applied after super.show(), so the window exists. The result is
        // centered, screen width and content height, and the cleared decor padding lets the
        // content reach the edges.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        if (null != activity) {
            // Because this checks isDestroyed(), dismissal still goes through while the Activity
            // is only finishing.
            if (activity.isDestroyed()) {
                return;
            }
        }
        super.dismiss();
    }

}
