/*
 * A consent dialog built through its nested Builder that cannot be dismissed by the back key or by
 * touching outside. The builder inflates the layout. create() then finds the views, wires both
 * buttons and two clickable spans to one listener, and styles three text blocks with color and
 * bold spans. Button clicks dismiss the dialog before calling the listener, while the link spans
 * only call it. show() stretches the window to full width once the dialog is up.
 */
package com.lanvelor.module.login.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanvelor.R;

/**
 * 登录
 */

public class LoginPrivacyDialog extends Dialog {

    public LoginPrivacyDialog(Context context) {
        super(context);
    }
    
    /**
     * The builder uses this constructor with its own dialog style.
     */
    public LoginPrivacyDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show() and only take effect once they are
        // written back with setAttributes.
        super.show();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //为了清除上下左右边框
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(lp);
    }

    /**
     * Commit and cancel fire after the dialog is dismissed, while the two link callbacks fire with
     * the dialog still open.
     */
    public interface LoginPrivacyDialogListener {
        
        void onClickCancel();

        void onClickPrivacy();
        
        void onClickUserData();
        
        void onClickCommit();
    }

    /**
     * Use the constructor, then create(). Every click handler reads the listener field only when
     * clicked, so setLoginPrivacyDialogListener works before or after create().
     */
    public static class Builder {
        private LoginPrivacyDialog dialog;
        private View layout;
        private TextView privacyView1;
        private TextView privacyView2;
        private TextView privacyView3;
        private Button commitBtn;
        private Button cancelBtn;
        
        /**
         * Created in initAction, and attached to the text in initPrivacyText1.
         */
        private ClickableSpan userSpan;
        private ClickableSpan privacySpan;

        private LoginPrivacyDialogListener iLoginPrivacyDialogListener;

        public Builder setLoginPrivacyDialogListener(LoginPrivacyDialogListener _iLoginPrivacyDialogListener) {
            this.iLoginPrivacyDialogListener = _iLoginPrivacyDialogListener;

            return this;
        }

        public Builder(Context context) {
            // setCancelable(false) stops the back key from dismissing the dialog. create() sets it
            // again and also blocks touches outside the dialog.
            dialog = new LoginPrivacyDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_login_privacy, null);
            dialog.addContentView(layout,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public LoginPrivacyDialog create() {
            // initAction must run before initPrivacyText1, because it creates userSpan and
            // privacySpan, which initPrivacyText1 attaches. If the order were swapped, those
            // fields would still be null at that point.
            initUI();
            initAction();
            initPrivacyText1();
            initPrivacyText2();
            initPrivacyText3();
            dialog.setContentView(layout);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private void initUI() {
            privacyView1 = layout.findViewById(R.id.login_privacy_1);
            privacyView2 = layout.findViewById(R.id.login_privacy_2);
            privacyView3 = layout.findViewById(R.id.login_privacy_3);
            commitBtn = layout.findViewById(R.id.login_privacy_commit_btn);
            cancelBtn = layout.findViewById(R.id.login_privacy_cancel_btn);
        }

        private void initPrivacyText1() {
            String content =
                    "请充分阅读并理解" + "《用户协议》" + "和" + "《隐私协议》" + "。";
            // The prefix has 8 characters, so start1 is 8 and the first title spans 8 to 14. Here
            // 6 is the title's length including its brackets. "和" sits at 14, and start2 is 15,
            // giving 15 to 21 in a 22-character string.
            int start1 = content.indexOf("《用户协议》");
            int startNull = content.indexOf("和");
            int start2 = content.indexOf("《隐私协议》");
            SpannableString spannableString = new SpannableString(content);
            //设置整个字体颜色为灰色
            spannableString.setSpan(new ForegroundColorSpan(0xffaaaaaa), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //其中前两句是使用到ClickableSpan点击事件的
            //后面几句是设置部分字体颜色不同
            spannableString.setSpan(userSpan, start1, start1 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Both ranges use the fixed length 6, so both titles must stay six characters long.
            spannableString.setSpan(privacySpan, start2, start2 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // These later color spans paint the two titles blue and "和" black over the gray that
            // covers the whole text.
            spannableString.setSpan(new ForegroundColorSpan(0xff2189ff), start1, start1 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xff2189ff), start2, start2 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xff000000), startNull, startNull + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what lets the ClickableSpans receive taps.
            privacyView1.setMovementMethod(LinkMovementMethod.getInstance());
            privacyView1.setText(spannableString);
            // Returning true consumes the long press, so the text view's own long-press handling
            // does not run.
            privacyView1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }

        private void initPrivacyText2() {
            String content =
                    "1.在您浏览使用时，" + "我们会收集您的设备信息、操作日志等用于平台安全风控，并申请存储权用于下载及缓存。";
            // The prefix has 10 characters, so start1 is 10. The black bold range then ends at 50,
            // which is exactly the content length. The 40 is the length of the second sentence and
            // must change whenever its wording does.
            int start1 = content.indexOf("我们会收集您的设备信息、操作日志等用于平台安全风控，并申请存储权用于下载及缓存。");
            SpannableString spannableString = new SpannableString(content);
            //设置整个字体颜色为灰色
            spannableString.setSpan(new ForegroundColorSpan(0xffaaaaaa), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xff000000), start1, start1 + 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),start1,start1 + 40,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacyView2.setText(spannableString);
        }

        /**
         * Works like initPrivacyText2, with a 19-character prefix and a 58-character highlighted
         * sentence, so the range runs from 19 to 77, the full length.
         */
        private void initPrivacyText3() {
            String content =
                    "2.在您使用上传、分享、连麦等服务时，" + "我们需要获取您的摄像头、麦克风、相册、地理位置、存储空间等权限，但该等权限均需您明示授权才会为实现功能或服务时使用。";
            int start1 = content.indexOf("我们需要获取您的摄像头、麦克风、相册、地理位置、存储空间等权限，但该等权限均需您明示授权才会为实现功能或服务时使用。");
            SpannableString spannableString = new SpannableString(content);
            //设置整个字体颜色为灰色
            spannableString.setSpan(new ForegroundColorSpan(0xffaaaaaa), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xff000000), start1, start1 + 58, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),start1,start1 + 58,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacyView3.setText(spannableString);
        }


        private void initAction() {
            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first, so the listener sees it already closed.
                    if (dialog != null) dialog.dismiss();

                    if (iLoginPrivacyDialogListener != null) {
                        iLoginPrivacyDialogListener.onClickCommit();
                    }
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) dialog.dismiss();
                    if (iLoginPrivacyDialogListener != null) {
                        iLoginPrivacyDialogListener.onClickCancel();
                    }
                }
            });
            // Tapping a link calls the listener without dismissing the dialog.
            userSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (iLoginPrivacyDialogListener != null) {
                        iLoginPrivacyDialogListener.onClickUserData();
                    }
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    // Keeps the link color but removes the default underline.
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            };

            privacySpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (iLoginPrivacyDialogListener != null) {
                        iLoginPrivacyDialogListener.onClickPrivacy();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            };
        }
    }

}
