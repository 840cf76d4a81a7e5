/*
 * Shows a centred, full-width recommendation dialog for one person described by
 * HomeRecommendBean.RecommendInfo. The nested Builder inflates the layout in its constructor.
 * create() fills the avatar, name, sex badge and region, switches labels and rows on the pair-card
 * flag, and routes clicks, the back key and dismissal to CustomDialogButtonClickLisener. Callers
 * set the listener and the recommend info, call create(), and then show() the result.
 */
package com.melrivel.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.android.baselibrary.widget.smalltip.SmallTipView;
import com.melrivel.common.entity.home.HomeRecommendBean;

public class HomeMatchRecommendDialog extends Dialog {
    /**
     * Set by casting the constructor context, so the context must be an Activity. It is used for
     * image loading and for the finishing check in dismiss().
     */
    private Activity activity;

    public HomeMatchRecommendDialog(Context context) {
        super(context);
        activity=(Activity) context;
    }

    public HomeMatchRecommendDialog(Context context, int theme) {
        super(context, theme);
        activity=(Activity) context;
    }

    /**
     * The window is given full width, content height and centre gravity, and the decor padding is
     * cleared so the layout spans the whole screen width.
     */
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
        private HomeMatchRecommendDialog dialog ;
        private View contentView ;
        private CustomDialogButtonClickLisener customDialogButtonClickLisener ;
        private ImageView headImageView ;
        private TextView nameView ;
        private SmallTipView smallCardView ;
        private TextView cityView;
        private LinearLayout ll_address ;
        private TextView tv_commit ;
        private TextView tv_cancel_txt ;
        private TextView tv_card_tip ;
        private TextView tv_tip ;
        private HomeRecommendBean.RecommendInfo recommendInfo ;

        public Builder(Context context) {
            dialog = new HomeMatchRecommendDialog(context, R.style.MyDialog) ;
            // The dialog cannot be cancelled until create() ends. The view is inflated with no
            // parent, so its size comes from the params given to addContentView.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(
                    R.layout.dialog_home_match_layout, null);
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



        public Builder setRecommendInfo(HomeRecommendBean.RecommendInfo recommendInfo) {
            this.recommendInfo = recommendInfo ;
            return this ;
        }

        /**
         * recommendInfo is read without a null check, so setRecommendInfo must be called first.
         * The commit and avatar handlers call the listener directly, so they depend on a listener
         * having been set.
         */
        public HomeMatchRecommendDialog create() {
            headImageView = (ImageView) contentView.findViewById(R.id.match_invitation_image_view);
            nameView = (TextView) contentView.findViewById(R.id.match_invitation_name_view);
            smallCardView = (SmallTipView) contentView.findViewById(R.id.match_invitation_sex_view);
            cityView = (TextView) contentView.findViewById(R.id.match_invitation_city_view);
            tv_card_tip = (TextView)contentView.findViewById(R.id.tv_card_tip) ;
            ll_address = (LinearLayout)contentView.findViewById(R.id.ll_address) ;
            tv_commit = (TextView)contentView.findViewById(R.id.tv_commit) ;
            tv_tip = (TextView)contentView.findViewById(R.id.tv_tip) ;
            tv_cancel_txt = (TextView)contentView.findViewById(R.id.tv_cancel_txt) ;
            GlideUtils.getInstance().LoadContextBitmap(dialog.activity,
                    recommendInfo.getHead_img(),headImageView,R.mipmap.touxiang,R.mipmap.touxiang);

            nameView.setText(recommendInfo.getName());
            // A sex value of 0 picks the boy badge, and any other value picks the girl badge. The
            // age is shown as decimal text; for example, 31 shows "31".
            if (recommendInfo.getSex() == 0) {//男性
                smallCardView.refreshView(R.drawable.home_boy_sex_bg,R.mipmap.boy,String.valueOf(recommendInfo.getAge()));
            }
            else {
                smallCardView.refreshView(R.drawable.home_girl_sex_bg,R.mipmap.girl,String.valueOf(recommendInfo.getAge()));
            }
            // The region is set exactly as given. Unlike the empty-name handling elsewhere, the
            // city view is not hidden when the region is empty.
            cityView.setText(recommendInfo.getRegion());

            // With a pair card, the card tip is shown and the address row is hidden; without one,
            // it is the reverse. The commit label and tip text change along with them.
            if (recommendInfo.isHas_pair_card()) {
                tv_card_tip.setVisibility(View.VISIBLE);
                ll_address.setVisibility(View.GONE);
                tv_commit.setText("免费相亲");
                tv_tip.setText("邀请你免费相亲");
            }else {
                tv_card_tip.setVisibility(View.GONE);
                ll_address.setVisibility(View.VISIBLE);
                tv_commit.setText("去看看");
                tv_tip.setText("邀请你视频相亲");
            }
            tv_cancel_txt.setText("狠心拒绝");
            LinearLayout commitBtn = (LinearLayout) contentView.findViewById(R.id.match_invitation_commit);
            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before onCommit runs, with index 0 for this button;
                    // the avatar handler sends index 1. Both dismissals also reach onDismiss
                    // through the listener registered below.
                    dialog.dismiss();
                    customDialogButtonClickLisener.onCommit(dialog,recommendInfo,0);
                }
            });
            headImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    customDialogButtonClickLisener.onCommit(dialog,recommendInfo,1);
                }
            });
            contentView.findViewById(R.id.match_invitation_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Here onCancel runs before the dismissal, so the caller hears onCancel ahead
                    // of onDismiss.
                    if (customDialogButtonClickLisener != null) {
                        customDialogButtonClickLisener.onCancel();
                    }
                    dialog.dismiss();

                }
            });
            // This runs after each real dismissal, whether it came from commit, the avatar, cancel
            // or the back key. A dismissal skipped by the finishing-activity check never reaches
            // it.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (customDialogButtonClickLisener != null) {
                        customDialogButtonClickLisener.onDismiss();
                    }
                }
            });

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the back key's key-up calls onBackClick. Returning false lets the
                    // default handling cancel the dialog, which then fires onDismiss as well.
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
        // The dismissal is skipped while the owning activity is finishing, and in that case the
        // dismiss listener is not triggered.
        if(activity != null && activity.isFinishing()){
            return;
        }
        super.dismiss();
    }

    public interface CustomDialogButtonClickLisener {
        /**
         * index is 0 from the commit button and 1 from the avatar, and recommendInfo is the object
         * given to setRecommendInfo.
         */
        public void onCommit(HomeMatchRecommendDialog dialog, HomeRecommendBean.RecommendInfo recommendInfo, int index);

        public void onCancel();

        public void onBackClick() ;

        void onDismiss();
    }
}
