/*
 * Builds and shows a bottom-anchored list dialog: Builder inflates the action-sheet layout into a
 * new ActionSheetDialog, and create wires the list, an optional title header, the cancel button
 * and a dismiss listener before returning the dialog. show sizes the window and applies an up/down
 * window animation, then after 152 ms swaps to a no-animation style. dismissIntercept restores the
 * up/down style and dismisses 100 ms later. Every dismissal reports cancelIndex to
 * ActionSheetDialogListener.onClickCancel, and an item tap also reports its position to
 * onClickAtIndex.
 */
package com.garsatix.uikit.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.util.ScreenUtils;
import com.garsatix.uikit.R;
import com.garsatix.uikit.actionsheet.adapter.ActionSheetDialogAdapter;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;

import java.util.List;

public class ActionSheetDialog extends Dialog {
    private boolean isUsrCustomAnimation = false;//是否自定义了窗口动画，默认为false未自定义
    private float mDimAmount = 0.2f;
    /**
     * Set from the constructor context, which must be an Activity or the cast throws; dismiss
     * checks it.
     */
    private Activity activity;

    public ActionSheetDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity) context;
    }

    public void setUsrCustomAnimation(boolean usrCustomAnimation){
        isUsrCustomAnimation = usrCustomAnimation;
    }

    public void setDimAmount(float dimAmount){
        mDimAmount = dimAmount;
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  //获取对话框当前的参数值
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is screen height minus status bar height, for example 2340 - 80 = 2260 px, with
        // the window pinned to the bottom at full width.
        lp.height = ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.getStatusBarHeight(); //设置窗口高度
        // With a custom animation the window style already in place is kept for the opening,
        // though the delayed swap below still replaces it.
        if(!isUsrCustomAnimation){
            dialogWindow.setWindowAnimations(R.style.dialog_up_down_style);
        }
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setDimAmount(mDimAmount);
        getWindow().setAttributes(lp);
        // After 152 ms the window switches to the no-animation style, so dismissals not routed
        // through dismissIntercept, such as an outside touch or a back press, use that style.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getWindow() != null) getWindow().setWindowAnimations(R.style.dialog_no_up_down_style);
            }
        },152);
    }

    /**
     * Posts to the main looper; only the delayed style swap from show goes through it, and that is
     * what dismissIntercept cancels.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * description: 点击取消时的关闭方法
     */
    public void dismissIntercept(){
        // Drops a still-pending style swap from show, which would otherwise overwrite the up/down
        // style set next.
        if(mHandler != null) mHandler.removeCallbacksAndMessages(null);
        if(getWindow() != null){
            getWindow().setWindowAnimations(R.style.dialog_up_down_style);
            // A separate handler runs the 100 ms delayed dismiss, so the cancellation above cannot
            // remove it; if the window is null nothing is dismissed.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActionSheetDialog.this.dismiss();
                }
            }, 100);
        }
    }

    @Override
    public void dismiss() {
        // Skips dismissal while the owning Activity is finishing.
        if (null != activity && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    public static class Builder {
        private Context mContext;

        private int titleGravity = Gravity.CENTER;
        private View layout_2;
        private List<ActionSheetBean> items;
        private ActionSheetDialog dialog;
        private String title;
        private ActionSheetDialogAdapter mAdapter;
        private RecyclerView mRecyclerView;
        private Button mCloseBtn;
        private View mOutView;
        private String cancelColor;
        private ActionSheetDialogListener iActionSheetDialogListener;
        /**
         * Stays -1 until an item is tapped; the item handler sets it before dismissIntercept, so
         * the later onDismiss reports that position.
         */
        private int cancelIndex = -1;
        private boolean isUsrCustomAnimation  = false;//是否自定义了窗口动画，默认为false未自定义
        private Animation inAnim;
        private float dimAmount = 0.2f;

        public Builder(Context context,int themeID){
            this.mContext = context;
            dialog = new ActionSheetDialog(context, themeID);
            dialog.setCancelable(true);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout_2 = inflater.inflate(R.layout.layout_action_sheet, null);
            // Both constructors attach layout_2 here; create later sets it again as the content
            // view.
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Uses the R.style.MyDialog theme; otherwise the same as the two-argument constructor.
         */
        public Builder(Context context) {
            mContext = context;
            dialog = new ActionSheetDialog(context, R.style.MyDialog);
            dialog.setCancelable(true);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout_2 = inflater.inflate(R.layout.layout_action_sheet, null);
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setActionSheetDialogListener(ActionSheetDialogListener iActionSheetDialogListener){
            this.iActionSheetDialogListener = iActionSheetDialogListener;
            return this;
        }

        public Builder setItems(List<ActionSheetBean> items) {
            this.items = items;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleGravity(int gravity) {
            this.titleGravity = gravity;
            return this;
        }

        public Builder setCancelColor(String color) {
            this.cancelColor = color;
            return this;
        }

        /**
         * description: 用户自定义动画
         */
        public Builder setUsrCustomAnimation(boolean isAnim){
            this.isUsrCustomAnimation = isAnim;
            return this;
        }


        /**
         * description: 用户设置dimAmount
         */
        public Builder setDimAmount(float amount){
            this.dimAmount = amount;
            return this;
        }

        /**
         * Wires views from the builder's current fields, so setItems, setTitle, setTitleGravity
         * and setCancelColor must be called before create; reassigning them afterwards does not
         * reach the views.
         */
        public ActionSheetDialog create() {
            initList();
            initOtherViews();
            dialog.setDimAmount(dimAmount);
            dialog.setUsrCustomAnimation(isUsrCustomAnimation);
            dialog.setContentView(layout_2);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            // Fires on every dismissal, whether from an item, the cancel button, an outside touch
            // or back, and passes cancelIndex as it stands.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(iActionSheetDialogListener != null){
                        iActionSheetDialogListener.onClickCancel(cancelIndex);
                    }
                }
            });
            return dialog;
        }

        private void initList() {
            mRecyclerView = layout_2.findViewById(R.id.action_sheet_recycler);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mAdapter = new ActionSheetDialogAdapter(R.layout.item_action_sheet, items);
            mRecyclerView.setAdapter(mAdapter);

            mAdapter.setActionSheetDialogAdapterListener(new ActionSheetDialogAdapter.ActionSheetDialogAdapterListener() {
                @Override
                public void onClickItem(ActionSheetBean bean, int position) {
                    cancelIndex = position;
                    // Starts the delayed dismissal before notifying the listener, so the listener
                    // runs while the dialog is still showing.
                    if(dialog != null) dialog.dismissIntercept();

                    if(iActionSheetDialogListener != null) iActionSheetDialogListener.onClickAtIndex(dialog, position);
                }
            });

            // A header is added only for a non-empty title: a text view of at most three lines
            // with 12 dp side padding, 16 dp vertical padding and a 54 dp minimum height, above a
            // 1 px divider.
            if (!TextUtils.isEmpty(title)) {
                LinearLayout view = new LinearLayout(mContext);
                view.setOrientation(LinearLayout.VERTICAL);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


                TextView tv = new TextView(mContext);
                tv.setText(title);
                tv.setMaxLines(3);
                tv.setTextColor(Color.parseColor("#999FAA"));
                tv.setTextSize(14f);
                tv.setGravity(titleGravity);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                tv.setPadding(ScreenUtils.dip2px(mContext, 12), ScreenUtils.dip2px(mContext, 16), ScreenUtils.dip2px(mContext, 12), ScreenUtils.dip2px(mContext, 16));
                tv.setLayoutParams(layoutParams);
                tv.setMinHeight(ScreenUtils.dip2px(mContext, 54));
                view.addView(tv);

                View lineView = new View(mContext);
                lineView.setBackgroundColor(Color.parseColor("#FFEFF1F4"));
                view.addView(lineView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                mAdapter.addHeaderView(view);
            }
        }

        private void initOtherViews() {
            mOutView = layout_2.findViewById(R.id.action_sheet_out);
            mCloseBtn = layout_2.findViewById(R.id.action_cancel_btn);
            // cancelColor must be a string Color.parseColor accepts, such as "#FF3B30"; anything
            // else throws IllegalArgumentException.
            if (!TextUtils.isEmpty(cancelColor)) {
                mCloseBtn.setTextColor(Color.parseColor(cancelColor));
            }
            layout_2.findViewById(R.id.action_cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dialog != null) dialog.dismissIntercept();
                }
            });

            mCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dialog != null) dialog.dismissIntercept();
                }
            });
        }
    }
    /**
     * description: 选项卡点击事件监听
     */
    public interface ActionSheetDialogListener {
        /**
         * Called after the dialog's delayed dismissal has been scheduled, with the position given
         * by the adapter.
         */
        void onClickAtIndex(Dialog dialog, int which);
        /**
         * Called from onDismiss, with -1 when no item has been tapped.
         */
        void onClickCancel(int cancelIndex);
    }

}
