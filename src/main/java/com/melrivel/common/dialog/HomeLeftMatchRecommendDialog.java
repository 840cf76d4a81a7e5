/*
 * Shows a centred, full-width invitation card for one HomeRecommendBean.RecommendInfo: avatar,
 * name, a sex-styled age tag, region, and button and tip texts that depend on whether the user
 * holds a pair card. The Builder inflates the layout in its constructor and create() binds the
 * info and wires four click targets. Each target dismisses the dialog before telling the listener
 * which one was used, while the back key only reports onBackClick. Dismissal is skipped while the
 * owning Activity is finishing.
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

/**
 * Both constructors cast the context to Activity, so a non-Activity context throws
 * ClassCastException.
 */
public class HomeLeftMatchRecommendDialog extends Dialog {

    private Activity activity;

    public HomeLeftMatchRecommendDialog(Context context) {
        super(context);
        activity = (Activity) context;
    }

    public HomeLeftMatchRecommendDialog(Context context, int themeResId) {
        super(context, themeResId);
        activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        if (activity == null) {
            super.dismiss();
        } else {
            if (activity.isFinishing()) {
                return;
            }
            super.dismiss();
        }
    }

    /**
     * The click-target callbacks receive a dialog on which dismiss() has already been called;
     * onBackClick and onClose carry no dialog.
     */
    public interface CustomDialogButtonClickLisener {

        void onClose();

        void onBackClick();

        void onCancel(HomeLeftMatchRecommendDialog dialog);

        /*
         * type:0 点击确认按钮，1 点击头像
         */
        void onCommit(HomeLeftMatchRecommendDialog dialog, HomeRecommendBean.RecommendInfo recommendInfo, int type);
    }

    public static class Builder {
        private CustomDialogButtonClickLisener customDialogButtonClickLisener;
        private HomeLeftMatchRecommendDialog dialog;
        private View layout_2;
        private ImageView headImageView;
        private TextView nameView;
        private SmallTipView smallCardView;
        private TextView cityView;
        private TextView tv_card_tip;
        private TextView tv_commit;
        private TextView tv_tip;
        private LinearLayout ll_address;
        private ImageView iv_close;
        private HomeRecommendBean.RecommendInfo recommendInfo;

        /**
         * The layout is inflated here so create() can look views up; the dialog stays
         * non-cancelable until create() finishes.
         */
        public Builder(Context context) {
            dialog = new HomeLeftMatchRecommendDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout_2 = inflater.inflate(R.layout.dialog_home_match_layout, null);
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setCustomDialogButtonClickLisener(CustomDialogButtonClickLisener lisener) {
            this.customDialogButtonClickLisener = lisener;
            return this;
        }

        public Builder setRecommendInfo(HomeRecommendBean.RecommendInfo recommendInfo) {
            this.recommendInfo = recommendInfo;
            return this;
        }

        /**
         * setRecommendInfo must have been given a non-null info, otherwise binding fails on the
         * first getter.
         */
        public HomeLeftMatchRecommendDialog create() {
            headImageView = (ImageView) layout_2.findViewById(R.id.match_invitation_image_view);
            nameView = (TextView) layout_2.findViewById(R.id.match_invitation_name_view);
            smallCardView = (SmallTipView) layout_2.findViewById(R.id.match_invitation_sex_view);
            cityView = (TextView) layout_2.findViewById(R.id.match_invitation_city_view);
            tv_card_tip = layout_2.findViewById(R.id.tv_card_tip);
            ll_address = layout_2.findViewById(R.id.ll_address);
            tv_commit = layout_2.findViewById(R.id.tv_commit);
            tv_tip = layout_2.findViewById(R.id.tv_tip);
            iv_close = layout_2.findViewById(R.id.iv_close);
            // The close icon is forced visible whatever the layout declares.
            iv_close.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(dialog.activity,
                    recommendInfo.getHead_img(),
                    headImageView,
                    R.mipmap.touxiang,
                    R.mipmap.touxiang);
            nameView.setText(recommendInfo.getName());
            // Sex 0 selects the boy backgrounds and icon; any other value selects the girl
            // styling. The age is passed to the tag as text.
            if (recommendInfo.getSex() == 0) {
                nameView.setBackgroundResource(R.drawable.bg_home_name_boy);
                smallCardView.refreshView(R.drawable.home_boy_sex_bg, R.mipmap.boy, String.valueOf(recommendInfo.getAge()));
            } else {
                nameView.setBackgroundResource(R.drawable.bg_home_name);
                smallCardView.refreshView(R.drawable.home_girl_sex_bg, R.mipmap.girl, String.valueOf(recommendInfo.getAge()));
            }
            cityView.setText(recommendInfo.getRegion());

            // With a pair card the card tip replaces the address row and the button and tip texts
            // change; without one the address row is shown and the other texts are used.
            if (recommendInfo.isHas_pair_card()) {
                tv_card_tip.setVisibility(View.VISIBLE);
                ll_address.setVisibility(View.GONE);
                tv_commit.setText("免费相亲");
                tv_tip.setText("邀请你免费相亲");
            } else {
                tv_card_tip.setVisibility(View.GONE);
                ll_address.setVisibility(View.VISIBLE);
                tv_commit.setText("去看看");
                tv_tip.setText("邀请你视频相亲");
            }
            LinearLayout commit = (LinearLayout) layout_2.findViewById(R.id.match_invitation_commit);
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismiss comes first, then onCommit with type 0 for this area and 1 for the
                    // avatar below.
                    dialog.dismiss();
                    if (customDialogButtonClickLisener != null) {
                        customDialogButtonClickLisener.onCommit(dialog, recommendInfo, 0);
                    }
                }
            });
            headImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (customDialogButtonClickLisener != null) {
                        customDialogButtonClickLisener.onCommit(dialog, recommendInfo, 1);
                    }
                }
            });
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (customDialogButtonClickLisener != null) {
                        customDialogButtonClickLisener.onClose();
                    }
                }
            });
            // The cancel view is looked up only to attach its listener, so it must exist in the
            // layout.
            layout_2.findViewById(R.id.match_invitation_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (customDialogButtonClickLisener != null) {
                        customDialogButtonClickLisener.onCancel(dialog);
                    }
                }
            });

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the key release notifies; returning false lets the dialog handle back,
                    // which closes it because create() makes it cancelable.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        if (customDialogButtonClickLisener != null) {
                            customDialogButtonClickLisener.onBackClick();
                        }
                    }
                    return false;
                }
            });

            // The same layout is set as content again before the dialog is made cancelable and
            // returned.
            dialog.setContentView(layout_2);
            dialog.setCancelable(true);
            return dialog;
        }
    }
}
