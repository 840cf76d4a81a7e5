package com.melrivel.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.melrivel.common.entity.home.HomeRecommendBean;

/**
 * Every constructor casts the context to Activity, so a non-Activity context throws
 * ClassCastException.
 */
public class HomeLeftMessageDialog extends Dialog {
    private Activity activity ;

    public HomeLeftMessageDialog(Context context) {
        super(context);
        activity=(Activity) context;
    }

    public HomeLeftMessageDialog(Context context, int theme) {
        super(context, theme);
        activity=(Activity) context;
    }

    public void show() {
        super.show();
        /**
         * 设置宽度全屏，要设置在show的后面
         */
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        getWindow().setAttributes(layoutParams);
    }

    public static class Builder {
        private CustomDialogButtonClickLisener customDialogButtonClickLisener ;
        private View contentView ;
        private HomeLeftMessageDialog dialog ;
        private ImageView headImageView ;
        private TextView nameView ;
        private TextView cityView ;
        private TextView tv_commit ;
        private TextView tv_unread_num ;
        private HomeRecommendBean.RecommendUser user ;
        private ImageView iv_close ;

        public Builder(Context context) {
            dialog = new HomeLeftMessageDialog(context, R.style.MyDialog) ;
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(
                    R.layout.dialog_home_message_layout, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        /**
         * 设置 CustomDialogButtonClickLisener，从而返回主activity
         */
        public Builder setCustomDialogButtonClickLisener(final CustomDialogButtonClickLisener customDialogButtonClickLisener) {
            this.customDialogButtonClickLisener = customDialogButtonClickLisener;
            return this;
        }

        public Builder setUserInfo(HomeRecommendBean.RecommendUser user) {
            this.user = user ;
            return this ;
        }

        /**
         * Requires setUserInfo and setCustomDialogButtonClickLisener first. user is read directly,
         * and the commit, avatar, close and cancel handlers call the listener without a null
         * check; only the back-key handler checks for null.
         */
        public HomeLeftMessageDialog create() {
            headImageView = (ImageView) contentView.findViewById(R.id.match_invitation_image_view);
            nameView = (TextView) contentView.findViewById(R.id.match_invitation_name_view);
            cityView = (TextView) contentView.findViewById(R.id.match_invitation_city_view);
            tv_commit = (TextView) contentView.findViewById(R.id.tv_commit);
            iv_close = (ImageView)contentView.findViewById(R.id.iv_close) ;
            tv_unread_num = (TextView)contentView.findViewById(R.id.tv_unread_num) ;

            iv_close.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(dialog.activity,
                    user.getHeadImg(),headImageView,R.mipmap.touxiang,R.mipmap.touxiang);

            nameView.setText(user.getName());

            // Builds "province | age岁", leaving out the province part when it is empty and the age
            // part when it is 0. For example, province 四川 and age 25 give "四川 | 25岁".
            StringBuilder sb = new StringBuilder() ;
            if (!TextUtils.isEmpty(user.getProvince())) {
                sb.append(user.getProvince() + " | ");
            }
            if (user.getAge()!=0) {
                sb.append(user.getAge() + "岁");
            }
            cityView.setText(sb);
            // Counts below 10, negatives included, get no side padding. Counts of 10 and above get
            // 6dp on each side.
            if (user.getUnreadNum() < 10) {
                tv_unread_num.setPadding(0, 0, 0, 0);
            }
            else {
                tv_unread_num.setPadding(ScreenUtils.dip2px(dialog.activity, 6), 0, ScreenUtils.dip2px(dialog.activity, 6), 0);
            }
            // Counts above 99 show as "99+". For example, 7 shows "7" with no padding, 42 shows
            // "42" and 150 shows "99+", both of these with 6dp padding.
            if (user.getUnreadNum() > 99) {
                tv_unread_num.setText("99+");
            }
            else {
                tv_unread_num.setText(user.getUnreadNum()+"");
            }
            LinearLayout commitBtn = (LinearLayout) contentView.findViewById(R.id.match_invitation_commit);
            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the callback, and dismiss does nothing while
                    // the activity is finishing, so onCommit still fires then. Index 0 is the
                    // commit button and 1 the avatar.
                    dialog.dismiss();
                    customDialogButtonClickLisener.onCommit(dialog,user,0);
                }
            });
            headImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    customDialogButtonClickLisener.onCommit(dialog,user,1);
                }
            });

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss() ;
                    customDialogButtonClickLisener.onClose();
                }
            });
            contentView.findViewById(R.id.match_invitation_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    customDialogButtonClickLisener.onCancel(dialog);
                }
            });
            // Returning false keeps the default back handling, which cancels the dialog because
            // create ends with setCancelable(true).
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        //调用接口，告诉调用者退出了
                        if(customDialogButtonClickLisener != null){
                            customDialogButtonClickLisener.onBackClick();;
                        }
                    }
                    return false;
                }
            });

            dialog.setContentView(contentView);
            //将属性设置给窗体
            dialog.setCancelable(true);//按返回键是否取消
            return dialog;
        }
    }

    @Override
    public void dismiss() {
        // While the owning activity is finishing, dismiss does nothing and the dialog stays up.
        if(activity != null && activity.isFinishing()){
            return;
        }
        super.dismiss();
    }

    public interface CustomDialogButtonClickLisener {
        public void onCommit(HomeLeftMessageDialog dialog, HomeRecommendBean.RecommendUser user, int index);

        public void onCancel(HomeLeftMessageDialog dialog);

        public void onBackClick() ;

        void onClose();
    }
}
