/*
 * Presents a full-screen, transparent dialog listing past lottery draws for one draw id, built
 * through the nested Builder. The Builder inflates the layout in its constructor. create() then
 * finds the views, makes a presenter with the Builder as its view, prepares the list and asks the
 * presenter for records at once. Results return through onRefreshRecord or onFail, which switch
 * between list data, an empty or error placeholder and the footer. setLuckDrawId must come before
 * create(), since the id is read there and again on retry; dismissal releases the presenter
 * through the dismiss listener.
 */
package com.melrivel.callkit.module.lottery.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.bean.turntable.TurnRecordBean;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.garsatix.mediator.centercall.turntable.adapter.TurnRecordAdapter;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.lottery.presenter.SingleLotteryRecordPresenter;
import com.melrivel.callkit.module.turntable.dialog.SingleDialogBuilder;
import com.melrivel.callkit.module.turntable.iview.ISingleTurnRecordView;

import java.util.ArrayList;
import java.util.List;

public class SingleLotteryRecordDialog extends Dialog {
    /**
     * Only the themed constructor sets this. With the one-argument constructor it stays null and
     * the finishing check in dismiss never applies.
     */
    private Activity activity;

    public SingleLotteryRecordDialog(@NonNull Context context) {
        super(context);
    }

    public SingleLotteryRecordDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The cast throws ClassCastException if the context is not an Activity.
        activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();

        // Attributes are edited after super.show(), so they override the theme. MATCH_PARENT on
        // both axes plus zero decor padding makes the dialog cover the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes(); // 获取对话框当前的参值；
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度为全屏
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setBackgroundDrawable(new ColorDrawable(0));  // 设置window背景（dialog设置只有内容有背景）；
        getWindow().setWindowAnimations(R.style.transparent_dialog); // 设置window弹出和关闭时的动画效果；
        getWindow().getDecorView().setPadding(0, 0, 0, 0); // 设置window本身没有padding;

        getWindow().setAttributes(lp);
    }


    @Override
    public void dismiss() {
        // While the host activity is finishing, dismiss is a no-op, so the dismiss listener set in
        // create() does not run through this path either.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    public static class Builder extends SingleDialogBuilder implements ISingleTurnRecordView {
        private Context mContext;
        private SingleLotteryRecordDialog dialog;
        private View dialogView;
        private ImageView iv_back;
        private RecyclerView rv_record;
        private View footView;
        private EmptyDefaultView emptyView;
        private TurnRecordAdapter adapter;

        private SingleLotteryRecordPresenter presenter;

        private String luck_draw_id;

        public Builder(Context mContext) {
            this.mContext = mContext;
            // The Builder always uses the themed constructor, so the dialog's activity field is
            // set. It stays non-cancelable until create() finishes wiring.
            dialog = new SingleLotteryRecordDialog(mContext, R.style.transparent_dialog);
            dialog.setCancelable(false);

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialogView = inflater.inflate(R.layout.dialog_lottery_record, null);
            dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Builder setLuckDrawId(String luck_draw_id) {
            this.luck_draw_id = luck_draw_id;
            return this;
        }

        /**
         * Each call builds a fresh presenter and starts another fetch, so call it once per
         * Builder.
         */
        public SingleLotteryRecordDialog create() {
            iv_back = dialogView.findViewById(R.id.iv_back);
            rv_record = dialogView.findViewById(R.id.rv_record);
            footView = dialogView.findViewById(R.id.foot_view);

            presenter = new SingleLotteryRecordPresenter(this);
            initRecycle();
            // The request starts before the click and dismiss listeners are set; its result
            // arrives later through onRefreshRecord or onFail.
            presenter.fetchRecordList(luck_draw_id);

            // A tap anywhere on the full-screen root closes the dialog, because the dialog fills
            // the screen and touches outside the window never occur.
            dialogView.findViewById(R.id.turn_suggest_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // consume clicks on the content so they don't reach the root
            dialogView.findViewById(R.id.turn_suggest_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setContentView(dialogView);
            // From here the back key cancels the dialog, while outside touches are still ignored.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // The presenter is released only when a dismissal actually goes through.
                    presenter.onDestroy();
                }
            });
            return dialog;
        }

        private void initRecycle() {
            emptyView = new EmptyDefaultView(mContext);
            emptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
                @Override
                public void onErrorClickRefresh() {
                    // Retry from the error placeholder repeats the fetch with the same draw id.
                    presenter.fetchRecordList(luck_draw_id);
                }
            });
            rv_record.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            // The adapter starts with an empty list, so the placeholder view is what shows until
            // data arrives.
            adapter = new TurnRecordAdapter(R.layout.item_dialog_turn_record, new ArrayList<TurnRecordBean.RecordInfo>());
            adapter.setEmptyView(emptyView);
            rv_record.setAdapter(adapter);
        }

        /**
         * Loading and network-error callbacks are ignored; failures reach the user only through
         * onFail.
         */
        @Override
        public void showNetError(String msg, int type) {

        }

        @Override
        public void showDialogLoading(String msg) {

        }

        @Override
        public void hideDialogLoading() {

        }

        @Override
        public void onRefreshRecord(List<TurnRecordBean.RecordInfo> data) {
            // The list must be non-null. An empty result shows the no-records placeholder and
            // hides the footer; only a non-empty result replaces the adapter data.
            if (data.size() == 0) {
                emptyView.showEmpty(1, "暂无抽奖记录");
                footView.setVisibility(View.GONE);
            } else {
                adapter.setNewData(data);
                footView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFail(String msg) {
            footView.setVisibility(View.GONE);
            // A null or empty message uses the one-argument showError; otherwise the server
            // message is shown.
            if (TextUtils.isEmpty(msg)) {
                emptyView.showError(1);
            } else {
                emptyView.showError(1, msg);
            }
        }

    }
}
