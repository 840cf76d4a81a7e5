/*
 * Shows a full-screen dialog that lists turntable draw records loaded through a presenter. The
 * nested Builder acts as the presenter's view: create() binds itself to a new
 * SingleTrunRecordPresenter, sets up the list and its empty view, then starts the fetch. The
 * presenter answers through onRefreshRecord or onFail, which switch between the record list, an
 * empty or error state, and the footer's visibility. The dialog closes from the back icon or a tap
 * on the backdrop outside the content.
 */
package com.melrivel.callkit.module.turntable.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.bean.turntable.TurnRecordBean;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.garsatix.mediator.centercall.turntable.adapter.TurnRecordAdapter;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.turntable.iview.ISingleTurnRecordView;
import com.melrivel.callkit.module.turntable.presenter.SingleTrunRecordPresenter;

import java.util.ArrayList;
import java.util.List;

public class SingleTurnRecordDialog extends Dialog {

    private Activity activity;

    public SingleTurnRecordDialog(Context context) {
        super(context);
    }

    /**
     * Casts the context to Activity so that dismiss() can check whether it is finishing.
     */
    public SingleTurnRecordDialog(Context context, int themeResId) {
        super(context, themeResId);
        activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setWindowAnimations(R.style.transparent_dialog);
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Dismissal is skipped while the Activity is finishing; with no Activity recorded, it
        // always proceeds.
        if((activity == null) || !activity.isFinishing()){
            super.dismiss();
        }
    }


    /**
     * Doubles as the ISingleTurnRecordView the presenter reports to, so the list, empty view and
     * footer must exist before any callback arrives.
     */
    public static class Builder extends SingleDialogBuilder implements ISingleTurnRecordView {

        private Context mContext;
        private SingleTurnRecordDialog dialog;
        private View layout_2;

        private ImageView iv_back;

        private RecyclerView rv_record;

        private EmptyDefaultView emptyView;
        private TurnRecordAdapter adapter;
        private SingleTrunRecordPresenter presenter;

        private View footView;

        /**
         * Creates the dialog and inflates its layout at once; views are looked up later in
         * create().
         */
        public Builder(final Context context) {
            mContext = context;
            dialog = new SingleTurnRecordDialog(context, R.style.transparent_dialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout_2 = inflater.inflate(R.layout.dialog_single_turn_record, null);
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }


        public SingleTurnRecordDialog create() {

            iv_back = layout_2.findViewById(R.id.iv_back);
            rv_record = layout_2.findViewById(R.id.rv_record);
            footView = layout_2.findViewById(R.id.foot_view);

            // The presenter is created before initRecycle() because the empty view's retry handler
            // calls it, and initRecycle() runs before fetchRecordList() because the result
            // callbacks use the adapter and empty view it creates.
            presenter = new SingleTrunRecordPresenter();
            presenter.setIView(this);
            initRecycle();
            presenter.fetchRecordList();

            // A tap on the backdrop root closes the dialog.
            layout_2.findViewById(R.id.turn_suggest_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Consumes clicks on the content so they don't reach the root and dismiss the dialog
            layout_2.findViewById(R.id.turn_suggest_content).setOnClickListener(new View.OnClickListener() {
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

            // The dialog becomes cancelable by the back key but not by outside touches; backdrop
            // taps are handled by the root listener above.
            dialog.setContentView(layout_2);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * Sets up a vertical list whose adapter starts with an empty list, plus an empty view
         * whose retry action fetches the records again through the presenter.
         */
        private void initRecycle() {
            emptyView = new EmptyDefaultView(mContext);
            emptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
                @Override
                public void onErrorClickRefresh() {
                    presenter.fetchRecordList();
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false);
            rv_record.setLayoutManager(layoutManager);
            adapter = new TurnRecordAdapter(R.layout.item_dialog_turn_record, new ArrayList<TurnRecordBean.RecordInfo>());
            adapter.setEmptyView(emptyView);
            rv_record.setAdapter(adapter);
        }

        /**
         * This callback and the two loading callbacks are no-ops, so they change nothing on
         * screen.
         */
        @Override
        public void showNetError(String error, int errorCode) {

        }

        @Override
        public void showDialogLoading(String message) {

        }

        @Override
        public void hideDialogLoading() {

        }

        @Override
        public void onRefreshRecord(List<TurnRecordBean.RecordInfo> list) {
            // An empty result shows the empty state and hides the footer; a non-empty one replaces
            // the adapter data and shows the footer.
            if(list.size() == 0){
                emptyView.showEmpty(1, "暂无抽奖记录");
                footView.setVisibility(View.GONE);
            }else{
                adapter.setNewData(list);
                footView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFail(String msg) {
            // The footer is hidden on failure; without a message the empty view shows its default
            // error, otherwise the given message.
            footView.setVisibility(View.GONE);
            if(TextUtils.isEmpty(msg)){
                emptyView.showError(1);
            }else{
                emptyView.showError(1, msg);
            }
        }
    }
}
