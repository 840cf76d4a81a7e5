/*
 * Shows a full-screen dialog that lists the current block records and lets the user lift each one.
 * The Builder inflates the layout and sets itself as the view of a LiveMatchKickPresenter, which
 * it asks for the list in create(). Results come back through the ILiveMatchKickView callbacks,
 * which hide the loading text and fill the adapter or its empty and error view. A row's delete tap
 * goes from the adapter to presenter.delBlock and then to delKickSuccess, which notifies the
 * caller's listener and reloads the list. The Builder's context must be an Activity, because the
 * themed constructor casts it.
 */
package com.melrivel.match.livekit.common.popview.kick;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.common.entity.match.info.MatchBlockInfo;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.kick.adapter.LiveMatchKickAdapter;
import com.melrivel.match.livekit.common.popview.kick.iview.ILiveMatchKickView;
import com.melrivel.match.livekit.common.popview.kick.presenter.LiveMatchKickPresenter;

import java.util.List;

public class MatchKickManagerDialog extends Dialog {

    /**
     * Set only by the themed constructor. With the one-argument constructor it stays null, so
     * dismiss is never skipped.
     */
    private Activity activity;

    /**
     * Called after a block is lifted. The userId it gets is the prefixed tag built by the adapter,
     * such as user_42 or girl_88, not a bare id.
     */
    public interface MatchKickDialogListener{
        void onDelKick(String userId, MatchKickManagerDialog dialog);
    }


    public MatchKickManagerDialog(Context context) {
        super(context);

    }

    public MatchKickManagerDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity) context;
    }


    /**
     * The window is sized after super.show(), so the attributes it edits belong to the shown
     * window. Zeroing the decor padding lets the layout reach the screen edges.
     */
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Dismissal is skipped while the owning activity is finishing.
        if (activity!=null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }


    public static class Builder implements ILiveMatchKickView {

        private MatchKickDialogListener iMatchBanDialogListener;
        private MatchKickManagerDialog dialog;
        private View layoutView;
        private String roomId;
        private LiveMatchKickAdapter matchKickAdapter;
        private TextView lodingView;
        private RecyclerView mRecycleView;
        private LinearLayout contentView;
        private EmptyDefaultView emptyDefaultView;

        /**
         * Created along with the Builder but has no view until create() calls setKickView. Its
         * callbacks dereference that view.
         */
        private LiveMatchKickPresenter mMatchRoomPresenter = new LiveMatchKickPresenter();

        public Builder setMatchKickListener(MatchKickDialogListener iMatchBanDialogListener) {
            this.iMatchBanDialogListener = iMatchBanDialogListener;
            return this;
        }


        public Builder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }


        public Builder(Context context) {
            // The dialog starts non-cancelable, and create() makes it cancelable once the views
            // are wired.
            dialog = new MatchKickManagerDialog(context, R.style.PkDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutView = inflater.inflate(R.layout.dialog_match_kick, null);
            dialog.addContentView(layoutView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

        }

        /**
         * The order of steps matters. The presenter gets its view before the first fetch, so
         * callbacks have a target. The loading view is looked up before any callback can hide it.
         * The empty view exists before initRecycle attaches it to the adapter.
         */
        public MatchKickManagerDialog create() {
            mMatchRoomPresenter.setKickView(this);
            lodingView = layoutView.findViewById(R.id.kick_loading_view);
            contentView = layoutView.findViewById(R.id.ll_content);
            mRecycleView = layoutView.findViewById(R.id.kick_recycle);
            //初始化无数据层
            emptyDefaultView = new EmptyDefaultView(layoutView.getContext());
            emptyDefaultView.setEmptyMsgColor(0xff1f1f1f);
            // A retry from the error state shows the loading text again and repeats the fetch. The
            // result arrives through onRefreshList or onRefreshFail.
            emptyDefaultView.setiEmptyDefaultView(new IEmptyDefaultView() {
                @Override
                public void onErrorClickRefresh() {
                    lodingView.setVisibility(View.VISIBLE);
                    mMatchRoomPresenter.fetchKickList();
                }
            });
            initRecycle(dialog.activity);
            //内容区点击事件
            contentView.setOnClickListener(new View.OnClickListener() {
                // The empty handler makes the content area clickable, so taps inside it are
                // consumed there instead of reaching layoutView and dismissing the dialog.
                @Override
                public void onClick(View v) {

                }
            });
            // Taps that land on the root view rather than the content close the dialog.
            layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            mMatchRoomPresenter.fetchKickList();

            dialog.setContentView(layoutView);
            dialog.setCancelable(true);
            return dialog;
        }

        private void initRecycle(Context context){
            // Row deletes go straight to the presenter with the adapter's tag. The outcome comes
            // back through delKickSuccess or delKickError.
            matchKickAdapter = new LiveMatchKickAdapter(R.layout.item_dialog_kick);
            matchKickAdapter.setOnKickAdapterListener(new LiveMatchKickAdapter.OnKickAdapterListener() {
                @Override
                public void onDelClick(String userId) {
                    mMatchRoomPresenter.delBlock(userId);
                }
            });
            matchKickAdapter.setEmptyView(emptyDefaultView);
            mRecycleView.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
            mRecycleView.setAdapter(matchKickAdapter);

        }

        /**
         * Replaces the adapter data in full. For an empty list the adapter shows emptyDefaultView,
         * which is given its empty message here.
         */
        @Override
        public void onRefreshList(List<MatchBlockInfo> blockInfos) {
            lodingView.setVisibility(View.GONE);
            matchKickAdapter.setNewData(blockInfos);
            if (blockInfos.size() == 0) {
                emptyDefaultView.showEmpty(1 ,"无踢出记录");
            }
        }

        @Override
        public void onRefreshFail(String msg) {
            lodingView.setVisibility(View.GONE);
            // An empty message, as sent on network errors, falls back to the empty view's default
            // error text.
            if (TextUtils.isEmpty(msg)) {
                emptyDefaultView.showError(1);
            } else {
                emptyDefaultView.showError(1, msg);
            }
        }

        /**
         * The whole list is fetched again after the listener is told, so the lifted row goes away
         * because the server no longer returns it, not because it is removed locally.
         */
        @Override
        public void delKickSuccess(String userId) {
            ToastUtil.showToast("解除封禁成功");
            if (iMatchBanDialogListener != null) {
                iMatchBanDialogListener.onDelKick(userId, dialog);
            }
            mMatchRoomPresenter.fetchKickList();
        }

        @Override
        public void delKickError(String msg) {
            // The presenter sends an empty message on server failure, so a fixed fallback toast is
            // shown. Network errors arrive with their own text.
            if (TextUtils.isEmpty(msg)) {
                ToastUtil.showToast("解除封禁失败");
            } else {
                ToastUtil.showToast(msg);
            }
        }
    }

}
