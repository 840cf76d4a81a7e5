/*
 * Shows a full-screen dialog with a scrolling banner of entries from an ActiveGirlBean, and
 * displays the name, age or marital text, and per-minute price of the current entry. The Builder
 * inflates the layout when it is constructed. setOnGirlIncomeListener and setGirlInfo store the
 * listener and the bean. create() then binds the views, wires the click, key, dismiss and
 * page-change handlers, and feeds the banner. The fields index and selectGirl track the current
 * banner page and are refreshed by initUserData at create time and on every page change.
 * setGirlInfo must be called before create(), because create() reads girlBean.getData() without a
 * null check.
 */
package com.garsatix.uikit.income;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.widget.srollavatar.MyBannerView;
import com.garsatix.uikit.R;
import com.melrivel.common.adapter.GirlIncomeTwoViewHolder;
import com.melrivel.common.entity.call.ActiveGirlBean;

public class HomeGirlIncomeNewTwoDialog extends Dialog {

    /**
     * Both constructors cast the context, so passing a non-Activity context throws
     * ClassCastException; the activity is later used by the dismiss guard and handed to the
     * banner's view holder.
     */
    private Activity activity;

    public HomeGirlIncomeNewTwoDialog(Context context){
        super(context);
        activity = (Activity) context;
    }

    public HomeGirlIncomeNewTwoDialog(Context context, int themeResId){
        super(context, themeResId);
        activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are changed after super.show() so the window exists; the transparent
        // background and zero decor padding let the layout cover the whole screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // While the owning activity is finishing, dismissal is skipped entirely, so the dismiss
        // listener and its dialogDismiss callback do not run in that case.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    public static class Builder {
        private HomeGirlIncomeNewTwoDialog dialog;
        private View layout;
        private OnGirlIncomeListener listener;

        private TextView nameView,ageView,priceView,btnNormalCall;
        private ImageView closeView;
        private MyBannerView<ActiveGirlBean.GirlListInfo> myBannerView;
        /**
         * Becomes true only once the call button produces a callNormalClick, and is reported to
         * dialogDismiss.
         */
        private boolean isCall = false;
        private ActiveGirlBean.GirlListInfo selectGirl;
        private ActiveGirlBean girlBean;
        /**
         * Position in girl_list of the page currently shown; selectGirl is the entry at this
         * position whenever it is in range.
         */
        private int index = 0;

        public Builder(final Context context) {
            // The dialog starts non-cancelable while it is being built; create() switches it to
            // cancelable as its last step.
            dialog = new HomeGirlIncomeNewTwoDialog(context, R.style.VideoDialog);
            dialog.setCancelable(false);

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_home_girl_income_new_two_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Builder setOnGirlIncomeListener(OnGirlIncomeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setGirlInfo(ActiveGirlBean bean){
            this.girlBean = bean;
            return this;
        }

        @SuppressWarnings("deprecation")
        public HomeGirlIncomeNewTwoDialog create() {
            // 获取布局
            nameView = (TextView) layout.findViewById(R.id.tv_name);
            ageView = (TextView) layout.findViewById(R.id.tv_age);
            priceView = (TextView) layout.findViewById(R.id.tv_price);
            closeView = (ImageView) layout.findViewById(R.id.iv_close);
            btnNormalCall = (TextView) layout.findViewById(R.id.btn_commit);
            myBannerView = (MyBannerView<ActiveGirlBean.GirlListInfo>) layout.findViewById(R.id.banner_girl);

            // Runs before the banner data is set, so the text fields show entry 0 and dialogShow
            // fires before the dialog is visible.
            initUserData();

            closeView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) {
                        listener.closeClick(dialog);
                    }
                }
            });

            btnNormalCall.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // selectGirl stays null if the list was empty or shorter than index; the call
                    // is then skipped.
                    if (myBannerView != null) {
                        // Stopping the banner first keeps the page, and so selectGirl, from
                        // changing while the call is handled.
                        myBannerView.stopScroll();
                    }
                    if (listener != null && selectGirl != null) {
                        isCall = true;
                        // Copies the selected entry's dto fields and price into a new Girl and
                        // stores it in the shared bean, so the listener receives the whole bean
                        // with the chosen entry in it; the dto typeId becomes the Girl id.
                        ActiveGirlBean.Girl girl = new ActiveGirlBean.Girl();
                        girl.setAge(selectGirl.getDto().getAge());
                        girl.setHeadImg(selectGirl.getDto().getHeadImg());
                        girl.setUsername(selectGirl.getDto().getName());
                        girl.setId(selectGirl.getDto().getTypeId());
                        girl.setVideoPrice(selectGirl.getVideo_price());
                        girlBean.getData().setGirl(girl);
                        listener.callNormalClick(dialog,girlBean);
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (myBannerView != null) {
                        myBannerView.stopScroll();
                    }
                    if (listener != null) {
                        listener.dialogDismiss(isCall, selectGirl);
                    }
                }
            });
            //返回键
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // Reacting only to ACTION_UP gives one closeClick per back press; returning
                    // false still lets the default back handling run, which cancels the dialog
                    // once it is cancelable.
                    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        if (listener != null) {
                            listener.closeClick(dialog);
                        }
                    }
                    return false;
                }
            });
            //页面打开
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {

                }
            });

            myBannerView.setNesting(true);
            // Hands the full entry list to the banner; each page is rendered by
            // GirlIncomeTwoViewHolder, which is built with the dialog's activity.
            myBannerView.setData(girlBean.getData().getGirl_list(), new GirlIncomeTwoViewHolder(dialog.activity));
            myBannerView.setOnPageChangeListener(new MyBannerView.OnPageChangeListener() {
                @Override
                public void onPageChange(int position, boolean isBack) {
                    // selectGirl still holds the previous page's entry here: when moving from page
                    // 0 to 1, changeClick receives entry 0, and only afterwards does index become
                    // 1 and the fields refresh.
                    if (listener != null && dialog.isShowing()) {
                        listener.changeClick(selectGirl,isBack);
                    }
                    index = position;
                    initUserData();
                }
            });
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            return dialog;
        }

        /**
         * 填充用户数据
         * */
        private void initUserData(){
            // When the list is too short, for example size 3 with index 3, nothing is updated and
            // the previous texts and selectGirl stay as they were.
            if (girlBean != null && girlBean.getData() != null && girlBean.getData().getGirl_list().size() > index) {
                selectGirl = girlBean.getData().getGirl_list().get(index);
                nameView.setText(selectGirl.getDto().getName());
                // An empty marital value or "不选" yields only the age, for example "25岁"; any other
                // value is appended after a space, as in "25岁 X".
                if(TextUtils.isEmpty(selectGirl.getMarital())) {
                    ageView.setText(selectGirl.getDto().getAge() + "岁");
                }else if(selectGirl.getMarital().equals("不选")) {
                    ageView.setText(selectGirl.getDto().getAge() + "岁");
                }else {
                    ageView.setText(selectGirl.getDto().getAge() + "岁 " + selectGirl.getMarital());
                }
                priceView.setText(selectGirl.getVideo_price() + "金币/分钟");
                // Fires on every successful fill, both at create time and after each page change.
                if (listener != null) {
                    listener.dialogShow(selectGirl);
                }
            }
        }
    }

    /**
     * Callbacks through which the dialog reports closing, selection changes, dismissal and call
     * requests to its owner.
     */
    public interface OnGirlIncomeListener {
        void closeClick(HomeGirlIncomeNewTwoDialog dialog);
        void dialogShow(ActiveGirlBean.GirlListInfo selectGirl);
        void dialogDismiss(boolean isCall, ActiveGirlBean.GirlListInfo selectGirl);
        void changeClick(ActiveGirlBean.GirlListInfo selectGirl, boolean isBack);
        void callNormalClick(HomeGirlIncomeNewTwoDialog dialog, ActiveGirlBean girlBean);
        void callPrivateClick(HomeGirlIncomeNewTwoDialog dialog, ActiveGirlBean bean);
    }


}
