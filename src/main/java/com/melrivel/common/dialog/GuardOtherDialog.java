/*
 * Builds a centered, full-width guard dialog from a GuardOtherBean and two avatar URLs, and shows
 * either the "already guarding" state or the "not yet guarding" state with the missing coin amount
 * highlighted. The Builder inflates the layout in its constructor, and its setters only store the
 * bean, URLs and listener. create() reads those stored values to fill the views and wire the
 * buttons, so every setter must be called before create(). Send gift dismisses the dialog and then
 * calls goToSendGift(). The hide toggle calls onShowOrHidden() only when send_gift_score is above
 * zero and the click passes an 800 ms double-click check.
 */
package com.melrivel.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.guard.GuardOtherBean;

public class GuardOtherDialog extends Dialog {

    public GuardOtherDialog(Context context) {
        super(context);

    }

    public GuardOtherDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // The layout params are changed after super.show(), so center gravity and full width apply
        // to the window that is already on screen.
        super.show();
        //设置宽度为屏宽, 居中显示。
        final Window window = getWindow();
        final WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        int padding = 0;
        // Zeroing the decor view's left and right padding lets the MATCH_PARENT width reach both
        // screen edges.
        getWindow().getDecorView().setPadding(padding, 0, padding, 0);
        window.setAttributes(wlp);
    }

    public static class Builder {
        private GuardOtherDialog dialog;
        private View layout;

        private ImageView iv_logo;
        private ImageView iv_user_head;
        private ImageView iv_girl_head;
        private TextView tv_content;
        private TextView btn_send_gift;
        private TextView btn_cancel;
        private TextView tvGuardHidden;

        private String girlHead;
        private String myHead;
        private GuardOtherBean bean;

        private GuardOtherDialogListener guardOtherDialogListener;

        public Builder setGuardOtherListener(GuardOtherDialogListener guardOtherDialogListener) {
            this.guardOtherDialogListener = guardOtherDialogListener;
            return this;
        }

        public Builder setGuardInfo(GuardOtherBean bean) {
            this.bean = bean;
            return this;
        }

        public Builder setHeadUrl(String girlHead, String myHead) {
            this.girlHead = girlHead;
            this.myHead = myHead;
            return this;
        }

        public Builder(Context context) {
            // The dialog stays non-cancelable while the Builder is being configured. create()
            // turns cancel back on once all views are wired.
            dialog = new GuardOtherDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_guard_other, null);
            // create() later passes this same layout to setContentView again, so the views found
            // there are the ones inflated here.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public GuardOtherDialog create() {
            iv_logo = (ImageView) layout.findViewById(R.id.iv_logo);
            iv_user_head = (ImageView) layout.findViewById(R.id.iv_user_head);
            iv_girl_head = (ImageView) layout.findViewById(R.id.iv_girl_head);
            tv_content = (TextView) layout.findViewById(R.id.tv_content);
            btn_send_gift = (TextView) layout.findViewById(R.id.btn_send_gift);
            btn_cancel = (TextView) layout.findViewById(R.id.btn_cancel);
            tvGuardHidden = (TextView) layout.findViewById(R.id.tv_guard_hidden);


            // With no bean or no data, only the logo and the user avatar change. The content text,
            // button label and hide label keep their layout defaults.
            if (bean == null || bean.getData() == null) {
                iv_logo.setImageResource(R.mipmap.ic_guard_not_dialog);
                iv_user_head.setVisibility(View.GONE);
            } else {
                // is_hide true offers "取消隐身" (leave stealth), and false offers "隐身上榜" (join the
                // list hidden).
                if (bean.getData().isIs_hide()){
                    tvGuardHidden.setText("取消隐身");
                }else {
                    tvGuardHidden.setText("隐身上榜");
                }
                //是否已守护
                if (bean.getData().isIs_guard()) {
                    iv_logo.setImageResource(R.mipmap.ic_guard_dialog);
                    iv_user_head.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().LoadContextBitmap(dialog.getContext(), myHead, iv_user_head, R.mipmap.touxiang2, R.mipmap.touxiang2);
                    btn_send_gift.setText("继续守护");
                    tv_content.setText("你已守护TA");
                } else {
                    iv_logo.setImageResource(R.mipmap.ic_guard_not_dialog);
                    iv_user_head.setVisibility(View.GONE);
                    // Example: needScore 100 gives "再送100金币的礼物即可守护TA".
                    String gold = new StringBuilder().append("再送").append(bean.getData().getNeedScore()).append("金币的礼物即可守护TA").toString();
                    // For that example, "100金币" starts at index 2 because the "再送" prefix has no
                    // digits. The span then runs from 2 to 2 + 5 = 7, so only the amount and "金币"
                    // are colored.
                    int index = gold.indexOf(bean.getData().getNeedScore() + "金币");
                    SpannableString spannableString = new SpannableString(gold);
                    spannableString.setSpan(
                            new ForegroundColorSpan(Color.parseColor("#FFE103B3")),
                            index,
                            index + String.valueOf(bean.getData().getNeedScore() + "金币").length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    tv_content.setText(spannableString);
                    btn_send_gift.setText("去守护");
                }
            }


            // The other party's avatar loads in every branch, including a null bean, with
            // touxiang2 used as both fallback images.
            GlideUtils.getInstance().LoadContextBitmap(dialog.getContext(), girlHead, iv_girl_head, R.mipmap.touxiang2, R.mipmap.touxiang2);
            btn_send_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs, so a listener that opens
                    // another screen does not leave this dialog on top.
                    dialog.dismiss();
                    if (guardOtherDialogListener != null) {
                        guardOtherDialogListener.goToSendGift();
                    }
                }
            });
            tvGuardHidden.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //防止快速点击
                    if (!AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                        // The gate is send_gift_score > 0, not is_guard. A null bean or missing
                        // data therefore always ends in the "not guarding yet" toast, and the
                        // dialog stays open.
                        if (bean != null && bean.getData() != null && bean.getData().getSend_gift_score() > 0) {
                            if (guardOtherDialogListener != null) {
                                guardOtherDialogListener.onShowOrHidden();
                            }
                            dialog.dismiss();
                        } else {
                            ToastUtil.showToast("你还没守护对方");
                        }
                    }
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setContentView(layout);
            // Cancel is re-enabled only here, after every view is filled and every listener is
            // set. From then on, the back key can close the dialog.
            dialog.setCancelable(true);
            return dialog;
        }
    }

    /**
     * Callbacks from the two action buttons. goToSendGift() runs after every send-gift click.
     * onShowOrHidden() runs only when the hide toggle passes both the fast-click check and the
     * score check, and the dialog is dismissed right after it.
     */
    public interface GuardOtherDialogListener {
        void goToSendGift();

        void onShowOrHidden();
    }
}
