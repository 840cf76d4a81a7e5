/*
 * Builds a VIP payment-channel picker. Builder inflates the layout and copies the caller's channel
 * list, then create() wires a vertical list through VipDialogAdapter and a commit button.
 * Selection is held both in each channel's paying flag and in Builder's selectItem. Row taps from
 * the adapter rewrite both and refresh the list, and the commit button dismisses the dialog and
 * hands selectItem to VipDialogLisenter. The list and listener must be set before create(), which
 * reads the list once to preselect and bind.
 */
package com.garsatix.uikit.paydialog.vip;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.bean.person.VipInfoBean;
import com.garsatix.uikit.R;

import java.util.ArrayList;
import java.util.List;

public class VipDialog extends Dialog {
    public VipDialog(Context context) {
        super(context);
    }

    public VipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        // These settings are applied after super.show(). The window is centered, spans the full
        // width with wrapped height, and has its decor padding zeroed so the content reaches the
        // screen edges.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public static class Builder {
        private Context mContext;
        private VipDialog dialog;
        private View contentView;
        private VipDialogLisenter mVipDialogLisenter;
        /**
         * The builder's own list of channels. The adapter is bound to this same list, so paying
         * flags changed here appear after notifyDataSetChanged.
         */
        private List<VipInfoBean.PayChannel> payChannelList = new ArrayList<>();
        /**
         * The channel passed to the listener on commit; it stays null until create() runs with a
         * non-empty list.
         */
        private VipInfoBean.PayChannel selectItem;

        public Builder(Context context) {
            this.mContext = context;
            dialog = new VipDialog(mContext, R.style.MyDialog);
            // The dialog is not cancelable while it is being built; create() turns cancel back on.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.dialog_vip_pay, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setmVipDialogLisenter(VipDialogLisenter mVipDialogLisenter) {
            this.mVipDialogLisenter = mVipDialogLisenter;
            return this;
        }

        public Builder setPayChannelList(List<VipInfoBean.PayChannel> payChannelList) {
            // Copies the entries so later changes to the caller's list do not alter this one; the
            // argument must not be null.
            this.payChannelList.clear();
            this.payChannelList.addAll(payChannelList);
            return this;
        }

        public VipDialog create() {
            RecyclerView mRecyclerView = contentView.findViewById(R.id.dialog_vip_recycle);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mLayoutManager.setSmoothScrollbarEnabled(true);
            mLayoutManager.setAutoMeasureEnabled(true);
            mRecyclerView.setLayoutManager(mLayoutManager);
            for (int index = 0; index < payChannelList.size(); index++) {
                VipInfoBean.PayChannel item = payChannelList.get(index);
                // Preselects the first channel. With an empty list nothing is selected, and commit
                // then passes null to the listener.
                if (index == 0) {
                    selectItem = item;
                    item.setPaying(true);
                } else {
                    item.setPaying(false);
                }
            }
            final VipDialogAdapter mVipDialogAdapter = new VipDialogAdapter(R.layout.item_vip_type_dialog, payChannelList);
            mRecyclerView.setAdapter(mVipDialogAdapter);

            mVipDialogAdapter.setmVipDialogAdapterLisenter(new VipDialogAdapter.VipDialogAdapterLisenter() {
                @Override
                public void onSelectedPayType(VipInfoBean.PayChannel pay) {
                    for (VipInfoBean.PayChannel item : payChannelList) {
                        // Matches by type rather than identity. With channels [wechat, alipay],
                        // tapping alipay marks only alipay as paying; channels that share a type
                        // would all be marked.
                        if (pay.getType().equals(item.getType())) {
                            item.setPaying(true);
                        } else {
                            item.setPaying(false);
                        }
                    }
                    selectItem = pay;
                    mVipDialogAdapter.notifyDataSetChanged();
                }
            });

            Button payCommit = contentView.findViewById(R.id.vip_pay_commit_btn);
            payCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback, so the listener runs with the
                    // dialog already closed.
                    dialog.dismiss();
                    if (mVipDialogLisenter != null) {
                        mVipDialogLisenter.onSelecedPayChannel(selectItem);
                    }
                }
            });

            // setContentView replaces the content added in the constructor with the same view.
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            return dialog;
        }
    }

    public interface VipDialogLisenter {
        void onSelecedPayChannel(VipInfoBean.PayChannel pay);
    }

}
