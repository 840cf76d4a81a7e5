/*
 * Full-screen dialog listing lottery draw records for one draw id. The nested Builder inflates the
 * layout, and create wires a MatchLotteryRecordPresenter that fetches the list. The presenter
 * reports back through onRefreshRecord and onFail, which fill the adapter or the empty view. Every
 * dismissal cancels the presenter's request.
 */
package com.melrivel.match.livekit.common.popview.lottery.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.bean.turntable.TurnRecordBean;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.garsatix.mediator.centercall.turntable.adapter.TurnRecordAdapter;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.MatchDialogBuilder;
import com.melrivel.match.livekit.common.popview.lottery.presenter.MatchLotteryRecordPresenter;
import com.melrivel.match.livekit.common.popview.turntable.iview.IMatchTurnRecordView;

import java.util.ArrayList;
import java.util.List;

public class MatchLotteryRecordDialog extends Dialog {

    /**
     * Set only by the themed constructor; while it is null, dismiss skips the finishing check.
     */
    private Activity activity;

    public MatchLotteryRecordDialog(Context context) {
        super(context);
    }

    /**
     * Casts context to Activity so dismiss can check whether the host is finishing.
     */
    public MatchLotteryRecordDialog(Context context, int themeResId) {
        super(context, themeResId);
        activity  = (Activity)context;
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show(), once the window exists. This makes
        // the dialog fill the screen on a transparent background with no decor padding.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setWindowAnimations(R.style.transparent_dialog);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Dismissing while the owning activity is finishing does nothing.
        if(this.activity != null){
            if(this.activity.isFinishing()){
                return;
            }
        }
        super.dismiss();
    }
    public static class Builder extends MatchDialogBuilder implements IMatchTurnRecordView {
        private Context mContext;
        private MatchLotteryRecordDialog dialog;
        private View contentView;

        private ImageView iv_back;
        private RecyclerView rv_record;
        private EmptyDefaultView emptyView;
        private TurnRecordAdapter adapter;
        private MatchLotteryRecordPresenter presenter;
        private String lucky_draw_id;
        private View footView;

        public Builder(Context context) {
            this.mContext = context;
            // Starts non-cancelable while the view is built; create makes it cancelable again.
            dialog = new MatchLotteryRecordDialog(context, R.style.transparent_dialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.dialog_lottery_record, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Builder setLuckDrawId(String lucky_draw_id) {
            this.lucky_draw_id = lucky_draw_id;
            return this;
        }

        /**
         * The id given to setLuckDrawId before this call drives the first fetch. The retry handler
         * reads the field at click time instead.
         */
        public MatchLotteryRecordDialog create() {
            iv_back = contentView.findViewById(R.id.iv_back);
            rv_record = contentView.findViewById(R.id.rv_record);
            footView = contentView.findViewById(R.id.foot_view);
            presenter = new MatchLotteryRecordPresenter(this);
            // initRecycle runs before fetchRecordList so the adapter and empty view exist whenever
            // the presenter reports back.
            initRecycle();
            presenter.fetchRecordList(lucky_draw_id);

            contentView.findViewById(R.id.turn_suggest_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //空处关闭
                    dialog.dismiss();
                }
            });

            // Giving the content its own listener consumes taps on it. This stops them falling
            // through to the root, whose listener dismisses.
            contentView.findViewById(R.id.turn_suggest_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //拦截一下内容部分的点击
                }
            });

            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            // Outside touches do not close the window. Tapping the blank area is handled by the
            // turn_suggest_root listener instead.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // Runs on every kind of dismissal: back press, the back icon or a root tap.
                    presenter.cancelRequest();
                }
            });
            return dialog;
        }

        private void initRecycle() {
            emptyView = new EmptyDefaultView(mContext);
            // Retrying from the error state repeats the fetch with the current lucky_draw_id.
            emptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
                @Override
                public void onErrorClickRefresh() {
                    presenter.fetchRecordList(lucky_draw_id);
                }
            });
            rv_record.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            adapter = new TurnRecordAdapter(R.layout.item_dialog_turn_record, new ArrayList<>());
            adapter.setEmptyView(emptyView);
            rv_record.setAdapter(adapter);
        }

        @Override
        public void onRefreshRecord(List<TurnRecordBean.RecordInfo> recordInfos) {
            // An empty result shows the empty message and hides the footer. Otherwise the list
            // becomes the adapter data and the footer is shown.
            if (recordInfos.size() == 0){
                emptyView.showEmpty(1, "暂无抽奖记录");
                footView.setVisibility(View.GONE);
                return;
            }
            adapter.setNewData(recordInfos);
            footView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFail(String msg) {
            footView.setVisibility(View.GONE);
            // Uses the empty view's default error text when msg is null or empty, and msg
            // otherwise.
            if (TextUtils.isEmpty(msg)){
                emptyView.showError(1);
            }else {
                emptyView.showError(1, msg);
            }
        }
    }
}
