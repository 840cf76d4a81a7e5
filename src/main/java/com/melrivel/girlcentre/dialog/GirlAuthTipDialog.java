/*
 * Builds a full-screen dialog that shows the user's avatar, an audit-state tag and a button
 * leading to verification. Builder.create wires the buttons and a dismiss listener that share the
 * isGoAuth flag. The auth button sets the flag before dismissing and then calls onGoToAuth. Any
 * other dismissal, whether the cancel button or a back press, leaves the flag false, so
 * closeActivity runs.
 */
package com.melrivel.girlcentre.dialog;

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
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.R;

public class GirlAuthTipDialog extends Dialog {

    private Activity activity;

    public GirlAuthTipDialog(Context context) {
        super(context);
        // The context must be an Activity, otherwise this cast throws ClassCastException. The
        // activity is kept so that dismiss can check isFinishing.
        activity = (Activity) context;
    }

    public GirlAuthTipDialog(Context context, int themeId) {
        super(context, themeId);
        activity = (Activity) context;
    }

    @Override
    public void show() {
        // Window attributes are applied after super.show() so they take effect on the displayed
        // window. The window is stretched to match the screen, and the decor padding is cleared so
        // the layout fills it edge to edge.
        super.show();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Dismissal is skipped while the activity is finishing, so in that case the dismiss
        // listener and its closeActivity call do not run.
        if (activity != null && activity.isFinishing()) return;
        super.dismiss();
    }

    public static class Builder {
        private GirlAuthTipDialog dialog;
        private OnAuthTipListener listener;
        private View layout_2;
        private ImageView iv_head;
        private TextView tv_tip, btn_auth, btn_cancel;
        private boolean isGoAuth = false;

        public Builder(Context context) {
            dialog = new GirlAuthTipDialog(context, R.style.MyDialog);
            // The dialog starts non-cancelable here, but create sets it cancelable at the end, so
            // the finished dialog can also be dismissed with back, which leads to closeActivity.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout_2 = inflater.inflate(R.layout.dialog_girl_auth_tip_layout, null);
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)); //全屏显示对话框
        }

        public Builder setOnAuthTipListener(OnAuthTipListener listener) {
            this.listener = listener;
            return this;
        }

        public GirlAuthTipDialog create() {

            iv_head = (ImageView) layout_2.findViewById(R.id.iv_head);
            tv_tip = (TextView) layout_2.findViewById(R.id.tv_tip);
            btn_auth = (TextView) layout_2.findViewById(R.id.btn_auth);

            btn_cancel = (TextView) layout_2.findViewById(R.id.btn_cancel);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            btn_auth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag must be set before dismiss so the dismiss listener skips
                    // closeActivity. onGoToAuth is called only after the dismissal.
                    isGoAuth = true;
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onGoToAuth();
                    }
                }
            });

            GlideUtils.getInstance().LoadContextBitmap(dialog.activity, UserStorage.getInstance().getHeaderImg(), iv_head, R.mipmap.touxiang, R.mipmap.touxiang);

            // An audit state of "0" shows the under-review tag colour, background and text. Every
            // other value shows the not-verified tag and a prompt to go and verify.
            if (UserStorage.getInstance().getAuditState().equals("0")) {
                tv_tip.setText("审核中");
                tv_tip.setTextColor(0xffe68e01);
                tv_tip.setBackgroundResource(R.drawable.bg_girl_tag_authing);
                btn_auth.setText("审核通过可以解锁各项功能");
            } else {
                tv_tip.setText("未认证");
                tv_tip.setTextColor(0xff9b9b9b);
                tv_tip.setBackgroundResource(R.drawable.bg_girl_tag_not_auth);
                btn_auth.setText("去认证解锁各项功能");
            }

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        if (!isGoAuth) {
                            listener.closeActivity();
                        }
                    }
                }
            });

            // setContentView puts back the same layout_2 that the constructor added, so the views
            // found and wired above are the ones displayed.
            dialog.setContentView(layout_2);
            dialog.setCancelable(true);
            return dialog;
        }
    }

    public interface OnAuthTipListener {
        void onGoToAuth();

        void closeActivity();
    }
}
