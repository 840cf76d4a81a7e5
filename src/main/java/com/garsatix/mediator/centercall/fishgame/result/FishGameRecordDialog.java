/*
 * Full-screen dialog that lists a draw's fishing records. Its Builder inflates the layout, and
 * create() wires the views, builds a FishRecordPresenter with the Builder itself as the view, and
 * starts the first fetch. The presenter's reply then fills the RecyclerView adapter or the
 * empty/error view. Dismissing the dialog cancels the presenter's pending request, and dismiss is
 * skipped while the host activity is finishing.
 */
package com.garsatix.mediator.centercall.fishgame.result;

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
import com.garsatix.mediator.R;
import com.garsatix.mediator.centercall.fishgame.adapter.FishRecordAdapter;
import com.garsatix.mediator.centercall.fishgame.listener.IFishRecordView;
import com.garsatix.mediator.centercall.fishgame.presenter.FishRecordPresenter;

import java.util.ArrayList;
import java.util.List;

public class FishGameRecordDialog extends Dialog {
    /**
     * Host activity, known only through the two-argument constructor; with the one-argument
     * constructor it stays null and dismiss always goes ahead.
     */
    private Activity activity;

    public FishGameRecordDialog(Context context) {
        super(context);
    }

    public FishGameRecordDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The cast means this constructor requires an Activity context; any other Context throws
        // ClassCastException.
        this.activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();

        // Window settings are applied after super.show(), so they are the last ones written:
        // centered, match-parent both ways, transparent background and no decor padding, making
        // the dialog cover the screen.
        WindowManager.LayoutParams window = getWindow().getAttributes();
        window.gravity = Gravity.CENTER;
        window.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setWindowAnimations(R.style.transparent_dialog);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(window);
    }

    @Override
    public void dismiss() {
        // A dismiss arriving while the host activity is finishing is ignored.
        if (activity != null && activity.isFinishing()) return;
        super.dismiss();
    }


    /**
     * Builds the dialog and also serves as the IFishRecordView the presenter reports to, so its
     * onRefreshRecord and onFail update the views looked up in create().
     */
    public static class Builder implements IFishRecordView {
        private FishGameRecordDialog dialog;
        private Context mContext;

        private View contentView;
        private View footView;
        private RecyclerView rv_record;
        private ImageView iv_back;
        private FishRecordAdapter adapter;
        private EmptyDefaultView emptyView;
        //数据请求presenter
        private FishRecordPresenter presenter;
        private String luck_draw_id;


        public Builder(Context context) {
            this.mContext = context;

            dialog = new FishGameRecordDialog(context, R.style.transparent_dialog);
            dialog.setCancelable(false);
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = layoutInflater.inflate(R.layout.dialog_fish_record, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Builder setLuckDrawId(String luck_draw_id) {
            this.luck_draw_id = luck_draw_id;
            return this;
        }

        /**
         * Requires setLuckDrawId beforehand, since the first fetch is sent from here, before the
         * dialog is shown; the reply fills the views found just above.
         */
        public FishGameRecordDialog create() {
            iv_back = contentView.findViewById(R.id.iv_back);
            rv_record = contentView.findViewById(R.id.rv_record);
            footView = contentView.findViewById(R.id.foot_view);
            presenter = new FishRecordPresenter(this);
            initRecycle();

            presenter.fetchRecordList(luck_draw_id);

            contentView.findViewById(R.id.turn_suggest_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // This empty listener makes the content area consume taps, so only taps on the
            // surrounding root reach the dismiss listener above.
            contentView.findViewById(R.id.turn_suggest_content).setOnClickListener(new View.OnClickListener() {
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

            dialog.setContentView(contentView);
            // Back-key cancel is allowed but touching outside is not; closing from the screen goes
            // through the root or back-button listeners.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // Cancels any record request still pending once the dialog closes, whichever
                    // route dismissed it.
                    presenter.onDestroy();
                }
            });

            return dialog;
        }

        private void initRecycle(){
            emptyView = new EmptyDefaultView(mContext);
            // Tapping retry on the error view sends the same fetch again with the stored draw id.
            emptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
                @Override
                public void onErrorClickRefresh() {
                    presenter.fetchRecordList(luck_draw_id);
                }
            });
            rv_record.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
            adapter = new FishRecordAdapter(R.layout.item_dialog_fish_record,new ArrayList<>());
            adapter.setEmptyView(emptyView);
            rv_record.setAdapter(adapter);
        }


        @Override
        public void showDialogLoading(String msg) {

        }

        @Override
        public void hideDialogLoading() {

        }

        @Override
        public void showNetError(String title, int type) {

        }

        @Override
        public void onRefreshRecord(List<TurnRecordBean.RecordInfo> list) {
            // An empty list shows the no-records message and hides the footer; a non-empty one
            // replaces the adapter's rows and shows the footer.
            if(list.size()==0){
                emptyView.showEmpty(1,"暂无垂钓记录");
                footView.setVisibility(View.GONE);
            }else{
                adapter.setNewData(list);
                footView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFail(String faileCode) {
            footView.setVisibility(View.GONE);
            // An empty code comes from the presenter's network-error path and gets the default
            // error view; otherwise the server's message is shown.
            if(TextUtils.isEmpty(faileCode)){
                emptyView.showError(1);
            }else{
                emptyView.showError(1,faileCode);
            }
        }
    }
}
