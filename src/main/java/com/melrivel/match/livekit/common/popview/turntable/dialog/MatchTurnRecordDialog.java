/*
 * Shows a full-screen dialog listing turntable draw records fetched by a presenter. The nested
 * Builder inflates the layout in its constructor; create() finds the views, sets up the list and
 * its empty view, starts the fetch and returns the dialog. The presenter answers through
 * onRefreshRecord or onFail, which the Builder implements, and closing the dialog cancels its
 * request. Taps on the root area or the back icon close the dialog, while taps on the content area
 * are swallowed.
 */
package com.melrivel.match.livekit.common.popview.turntable.dialog;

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
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.MatchDialogBuilder;
import com.melrivel.match.livekit.common.popview.turntable.iview.IMatchTurnRecordView;
import com.melrivel.match.livekit.common.popview.turntable.presenter.MatchTrunRecordPresenter;

import java.util.ArrayList;
import java.util.List;

public class MatchTurnRecordDialog extends Dialog {
    /**
     * Set only by the themed constructor; with the one-argument constructor it stays null and
     * dismiss() never skips.
     */
    private Activity activity;




    public MatchTurnRecordDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public MatchTurnRecordDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.activity = (Activity) context;
    }

    @Override
    public void show() {
        // Window attributes are set after super.show(), once the window is up: match-parent size,
        // a fully transparent background from ColorDrawable(0) and zero decor padding let the
        // layout cover the whole screen.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();//获得窗口参数
        layoutParams.gravity = Gravity.CENTER;//设置对话框居中显示
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;// 高度
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        getWindow().setWindowAnimations(R.style.transparent_dialog);
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        // While the host activity is finishing, dismiss calls are ignored, so neither
        // super.dismiss() nor the dismiss listener that cancels the fetch runs.
        if(activity != null && activity.isFinishing()){
            return;
        }
        super.dismiss();
    }

    /**
     * Serves both as the builder and as the view callback of the presenter created in create().
     */
    public static class Builder extends MatchDialogBuilder implements IMatchTurnRecordView {


        private Context mContext;
        private MatchTurnRecordDialog dialog;

        private ImageView iv_back;
        private RecyclerView rv_record;
        private TurnRecordAdapter adapter;
        private EmptyDefaultView emptyView;
        private View footView;
        private View  layout;
        private MatchTrunRecordPresenter presenter;

        public Builder(Context context) {
            this.mContext = context;

            dialog = new MatchTurnRecordDialog(context, R.style.transparent_dialog);
            // Cancelable stays off until the end of create(), where back-key cancelling is turned
            // on.
            dialog.setCancelable(false);
            // 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
            layout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.dialog_turn_record, null);
            // 将自定义的布局文件设置给dialog
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        /**
         * Call once, after the constructor. initRecycle() runs before fetchRecordList() because
         * the presenter's callbacks use emptyView, adapter and footView, which must exist by then.
         */
        public MatchTurnRecordDialog create() {


            iv_back = layout.findViewById(R.id.iv_back);
            rv_record = layout.findViewById(R.id.rv_record);
            footView = layout.findViewById(R.id.foot_view);

            presenter = new MatchTrunRecordPresenter(this);


            initRecycle();
            presenter.fetchRecordList();

            layout.findViewById(R.id.turn_suggest_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // 拦截内容区域的点击，避免触发根布局的关闭
            layout.findViewById(R.id.turn_suggest_content).setOnClickListener(new View.OnClickListener() {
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


            dialog.setContentView(layout);
            dialog.setCancelable(true);// 使dialog可以使用返回键
            dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失;
            // Every dismissal, by tap or back key, tells the presenter to cancel its pending
            // request.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    presenter.cancelRequest();
                }
            });
            return dialog;
        }

        /**
         * The empty view is the adapter's empty view, so it shows while the list has no items; its
         * retry callback repeats the same fetch.
         */
        private void initRecycle(){
            emptyView = new EmptyDefaultView(mContext);
            emptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
                @Override
                public void onErrorClickRefresh() {
                    presenter.fetchRecordList();
                }
            });
            rv_record.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL,false));


            adapter = new TurnRecordAdapter(R.layout.item_dialog_turn_record, new ArrayList<TurnRecordBean.RecordInfo>());
            adapter.setEmptyView(emptyView);
            rv_record.setAdapter(adapter);
        }


        @Override
        public void onRefreshRecord(List<TurnRecordBean.RecordInfo> recordList) {
            // An empty result shows the no-records message and hides the footer, leaving the
            // adapter's data as it was; a non-empty one replaces the adapter's data and shows the
            // footer.
            if(recordList.size() == 0){
                emptyView.showEmpty(1,"暂无抽奖记录");
                footView.setVisibility(View.GONE);
            }else {
                adapter.setNewData(recordList);
                footView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFail(String msg) {
            // The footer is hidden and the empty view switches to its error state, with the given
            // message, or without one when msg is null or empty.
            footView.setVisibility(View.GONE);
            if(TextUtils.isEmpty(msg)){
                emptyView.showError(1);
            }else {
                emptyView.showError(1,msg);
            }
        }
    }

}
