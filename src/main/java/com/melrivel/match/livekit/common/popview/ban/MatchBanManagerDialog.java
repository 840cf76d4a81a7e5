/*
 * Shows a full-screen dialog listing the users banned in a room, with a per-row delete that lifts
 * the ban. The nested Builder acts as the view for a presenter: create() registers itself, sets up
 * the list and its empty or error placeholder, and starts the first fetch. Presenter callbacks
 * fill the list or show errors; a successful unban refetches the list and passes the user id and
 * dialog to the caller's listener.
 */
package com.melrivel.match.livekit.common.popview.ban;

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
import com.melrivel.common.entity.match.info.MatchNewUserBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.ban.adapter.LiveMatchBanAdapter;
import com.melrivel.match.livekit.common.popview.ban.iview.ILiveMatchBanView;
import com.melrivel.match.livekit.common.popview.ban.presenter.LiveMatchBanPresenter;

import java.util.List;

public class MatchBanManagerDialog extends Dialog {

    private Activity activity;

    public MatchBanManagerDialog(Context context) {
        super(context);
    }

    /**
     * Only this constructor records the activity; with the other form dismiss() never skips.
     */
    public MatchBanManagerDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity)context;
    }

    /**
     * Width and height both match the parent, so the root view covers the screen and can catch
     * taps outside the content.
     */
    public void show() {

        super.show();
        //设置窗口的属性
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //设置窗口显示位置,将窗口居中
        params.gravity = Gravity.CENTER;
        //设置宽高满屏窗口
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        //控制四边缩进量为0,自定义的窗口正好可以填满四边
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        //重新显示参数
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Skips dismissal while the owning activity is finishing.
        if(activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    /**
     * Needs an Activity context because the theme constructor casts it; setRoomId must be called
     * before rows are deleted, since the delete passes roomId as it stands, null included.
     */
    public static class Builder  implements ILiveMatchBanView {

        /**
         * create() registers this builder as the presenter's view before the first fetch, so
         * results have a view to land in.
         */
        private LiveMatchBanPresenter mMatchRoomPresenter = new LiveMatchBanPresenter();
        private View rootView;
        private MatchBanManagerDialog dialog;

        public Builder(Context context) {
            dialog = new MatchBanManagerDialog(context, R.style.PkDialog);
            dialog.setCancelable(false);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = inflater.inflate(R.layout.dialog_match_ban, null);
            dialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        private MatchBanDialogListener iMatchBanDialogListener;
        public Builder setMatchBanListener(MatchBanDialogListener listener) {
            this.iMatchBanDialogListener = listener;
            return this;
        }

        private String roomId;
        public Builder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public MatchBanManagerDialog create() {

            mMatchRoomPresenter.setBanView(this);

            // Views are found in create(), so presenter callbacks must not arrive before create()
            // has run.
            lodingView = rootView.findViewById(R.id.ban_loading_view);
            contentView = rootView.findViewById(R.id.ll_content);
            mRecycleView = rootView.findViewById(R.id.ban_recycle);

            emptyDefaultView = new EmptyDefaultView(rootView.getContext());
            emptyDefaultView.setEmptyMsgColor(0xFF1F1F1F);
            emptyDefaultView.setiEmptyDefaultView(new IEmptyDefaultView() {
                @Override
                public void onErrorClickRefresh() {
                    // Retry shows the loading label again until onRefreshList or onRefreshFail
                    // hides it.
                    lodingView.setVisibility(View.VISIBLE);
                    mMatchRoomPresenter.fetchBanList();
                }
            });

            // The placeholder is created before initRecycle because the adapter takes it as its
            // empty view.
            initRecycle(dialog.activity);

            // 拦截内容区域点击，避免触发外层关闭
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Taps on the backdrop outside ll_content dismiss the dialog.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            mMatchRoomPresenter.fetchBanList();

            dialog.setContentView(rootView);
            dialog.setCancelable(true);

            return dialog;
        }

        private   LiveMatchBanAdapter matchBanAdapter ;
        private RecyclerView mRecycleView;

        private void initRecycle(Context context) {

            matchBanAdapter = new LiveMatchBanAdapter(R.layout.item_dialog_ban);
            matchBanAdapter.setOnBanAdapterListener(new LiveMatchBanAdapter.OnBanAdapterListener() {
                @Override
                public void onDelClick(String userId) {
                    // Sends the unban to the presenter with the room id from setRoomId; the result
                    // returns through delBlackSuccess or delBlackError.
                    mMatchRoomPresenter.delBanned(roomId,userId);
                }
            });

            matchBanAdapter.setEmptyView(emptyDefaultView);
            mRecycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
            mRecycleView.setAdapter(matchBanAdapter);

        }

        private EmptyDefaultView emptyDefaultView;
        private TextView lodingView;
        private LinearLayout contentView;

        @Override
        public void onRefreshList(List<MatchNewUserBean> banList) {
            lodingView.setVisibility(View.GONE);
            matchBanAdapter.setNewData(banList);
            // banList must be non-null; an empty list still replaces the adapter data, then the
            // empty view shows the no-ban message.
            if(banList.size() == 0){
                emptyDefaultView.showEmpty(1,"无禁言记录");
            }
        }

        @Override
        public void onRefreshFail(String msg) {
            lodingView.setVisibility(View.GONE);
            // Shows the placeholder's default error text when the presenter gives no message,
            // otherwise the message itself.
            if(TextUtils.isEmpty(msg)) {
                emptyDefaultView.showError(1);
            }else {
                emptyDefaultView.showError(1,msg);
            }
        }

        @Override
        public void delBlackSuccess(String uid) {
            ToastUtil.showToast("解除禁言成功");
            // The list is fetched again instead of dropping the row locally, and the listener
            // receives the uid and dialog to act on.
            mMatchRoomPresenter.fetchBanList();
            if(iMatchBanDialogListener != null){
                iMatchBanDialogListener.onDelBand(uid,dialog);
            }
        }

        @Override
        public void delBlackError(String msg) {
            if(TextUtils.isEmpty(msg)) {
                ToastUtil.showToast("解除禁言失败");
            }else {
                ToastUtil.showToast(msg);
            }
        }

    }

    /**
     * Notified after each successful unban with the user id and the open dialog.
     */
    public interface MatchBanDialogListener {

        public void onDelBand(String uid,MatchBanManagerDialog dialog);

    }
}
