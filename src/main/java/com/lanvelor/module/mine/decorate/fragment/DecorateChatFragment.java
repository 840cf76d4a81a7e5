/*
 * Shows the user's private-chat bubbles in two lists, ordinary and VIP, both loaded by one
 * getBubbleList request and filled in refreshBubbleList. Tapping a VIP bubble as a non-VIP user
 * opens a VIP purchase dialog instead of setting the bubble. When payment starts, isStartPayVip is
 * set, and the next onResume closes the dialog and asks the presenter for the VIP state, which
 * onVipStatus stores in UserStorage. A successful set call reloads the lists and tells
 * IMBubbleManager to refresh the user's own bubble.
 */
package com.lanvelor.module.mine.decorate.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.common.NoScrollLinearLayoutManager;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.module.mine.decorate.adapter.DecorateChatAdapter;
import com.lanvelor.module.mine.decorate.adapter.DecorateChatVipAdapter;
import com.lanvelor.module.mine.decorate.iview.IDecorateView;
import com.lanvelor.module.mine.decorate.presenter.DecoratePresenter;
import com.lanvelor.module.mine.decorate.ui.DecorateEmptyView;
import com.garsatix.chatim.chat.dialog.ChatVipDialog;
import com.garsatix.chatim.recent.RecentVipModule;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.im.datamanager.bubble.IMBubbleManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.mine.MineBorderInfo;
import com.melrivel.common.entity.mine.MineBubbleInfo;
import com.melrivel.common.entity.mine.MineJoinInfo;
import com.melrivel.common.entity.mine.MineRoomSkinInfo;
import com.melrivel.common.event.VipRefreshEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：私聊装扮
 */
public class DecorateChatFragment extends BaseFragment<DecoratePresenter>
        implements IDecorateView {

    private ImageView head_view;
    private RecyclerView rv_border;

    private DecorateChatAdapter adapter;
    private List<MineBubbleInfo> list = new ArrayList<>();
    private DecorateChatVipAdapter vipAdapter;
    private List<MineBubbleInfo> vipList = new ArrayList<>();

    private DecorateEmptyView emptyView;
    /**
     * Holds the VIP section; it is hidden when there is nothing to show or when the user type does
     * not qualify.
     */
    private LinearLayout vipView;
    /**
     * Vip气泡
     */
    private RecyclerView rv_vip_border;

    /**
     * Set true by the dialog's startPay callback and used once by checkRecentPayStatus, so the VIP
     * state is checked only after a payment has been started.
     */
    private boolean isStartPayVip = false;

    @Override
    public void initToolBar(TitleBuilder builder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(View view) {

        head_view = view.findViewById(R.id.head_view);
        rv_border = view.findViewById(R.id.rv_border);
        vipView = view.findViewById(R.id.ll_vip_view);
        rv_vip_border = view.findViewById(R.id.rv_border_vip);

        initRecycle();
        // Both lists are set up before the presenter is attached and asked for data, because
        // refreshBubbleList uses both adapters, emptyView and vipView.
        initVipRecycle();

        mPresenter.setIView(this);
        mPresenter.getBubbleList();
    }

    private void initRecycle() {

        emptyView = new DecorateEmptyView(getActivity());
        emptyView.setTipInfo("还没获得私聊气泡", "过期30天的项目不再展示");

        rv_border.setLayoutManager(new NoScrollLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        rv_border.setNestedScrollingEnabled(false);
        rv_border.setHasFixedSize(true);

        adapter = new DecorateChatAdapter(R.layout.item_decorate_chat, list);
        adapter.setBubbleClickListener(new DecorateChatAdapter.OnBubbleClickListener() {
            @Override
            public void onSetClick(long id, int isWear, int position, View view) {
                if (AppCommon.isFastDoubleNewClick(view.getId(), 800)) {
                    return;
                }
                // The third argument, false, marks the bubble as coming from the ordinary list.
                mPresenter.setBubble(String.valueOf(id), isWear, false);
            }
        });
        rv_border.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
    }

    private void initVipRecycle() {

        rv_vip_border.setLayoutManager(new NoScrollLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        rv_vip_border.setNestedScrollingEnabled(false);
        rv_vip_border.setHasFixedSize(true);

        vipAdapter = new DecorateChatVipAdapter(R.layout.item_decorate_chat, vipList);
        vipAdapter.setBubbleClickListener(new DecorateChatVipAdapter.OnBubbleClickListener() {
            @Override
            public void onSetClick(long id, int isWear, int position, View view) {
                if (AppCommon.isFastDoubleNewClick(view.getId(), 800)) {
                    return;
                }
                //如果是普通用户才弹出
                if (!UserStorage.getInstance().isVip()) {
                    showRechargeDialog();
                } else {
                    mPresenter.setBubble(String.valueOf(id), isWear, true);
                }
            }
        });
        rv_vip_border.setAdapter(vipAdapter);
    }

    private void showRechargeDialog() {

        // startPay arms the flag for the next resume, while hasVip clears it and closes the dialog
        // without starting a state check.
        RecentVipModule.newInstance().showChatVipDialog(mContext, 3, new ChatVipDialog
                .OnPayListener() {
            @Override
            public void startPay() {
                isStartPayVip = true;
            }

            @Override
            public void hasVip() {
                isStartPayVip = false;
                RecentVipModule.newInstance().hiddenChatVipDialog();
            }
        });
    }

    /**
     * Clears the flag before closing the dialog and querying, so later resumes do not repeat the
     * check until a new payment starts.
     */
    public void checkRecentPayStatus() {
        AsyncBaseLogs.makeELog(getClass(), "checkRecentPayStatus："+ isStartPayVip);
        if (isStartPayVip) {
            isStartPayVip = false;
            RecentVipModule.newInstance().hiddenChatVipDialog();
            //发起校验接口，校验vip状态
            mPresenter.getVipState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the page resumes, it checks whether a payment was started through the purchase
        // dialog.
        checkRecentPayStatus();
    }

    @Override
    public void refreshBubbleList(List<MineBubbleInfo> BubbleInfo, List<MineBubbleInfo> vipBubbleInfo) {

        hideDialogLoading();
        emptyView.hiddenEmpty();

        // The VIP section is made visible first and is hidden again only in the two cases below.
        vipView.setVisibility(View.VISIBLE);
        // When both lists are null or empty, both adapters are cleared with null, the empty view
        // is shown and the VIP section is hidden. If either list has entries, the empty view stays
        // hidden.
        if ((BubbleInfo == null || BubbleInfo.size() == 0)
                && (vipBubbleInfo == null || vipBubbleInfo.size() == 0)) {
            adapter.setNewData(null);
            vipAdapter.setNewData(null);
            emptyView.showEmpty();
            vipView.setVisibility(View.GONE);
            return;
        }

        // The ordinary list can still be null or empty here, when only the VIP list has entries;
        // it is passed to the adapter as it is.
        this.list = BubbleInfo;
        adapter.setNewData(BubbleInfo);

        this.vipList = vipBubbleInfo;
        // 判断vip展示
        if ((vipBubbleInfo != null && vipBubbleInfo.size() != 0)
                || UserStorage.getInstance().getUserType() != UserType.MARK_USER) {
            vipAdapter.setNewData(vipBubbleInfo);
        } else {
            vipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshRoomSkinList(List<MineRoomSkinInfo> list) {

    }

    @Override
    public void refreshBorderList(List<MineBorderInfo> list) {

    }

    @Override
    public void refreshJoinList(List<MineJoinInfo> list) {

    }

    @Override
    public void refreshSetSuccess(int status) {

        //0:佩戴 1：取下
        if (status == 0) {
            ToastUtil.showToast("佩戴成功");
        } else {
            ToastUtil.showToast("取消成功");
        }

        // After reloading, IMBubbleManager is asked to update the user's own bubble so that the
        // chat screens pick up the change.
        mPresenter.getBubbleList();
        //刷新聊天界面气泡
        IMBubbleManager.getInstance().updateBubbleBySelf(false, "", "",
                null);
    }

    @Override
    public void onVipStatus(VipStatusBean bean) {
        // Status 0 from the VIP check means VIP is active: the flag is stored, a toast is shown
        // and a VipRefreshEvent is posted under that tag. Any other status stores non-VIP.
        // bean.getData() is expected to be non-null.
        if (bean.getData().getStatus() == 0) {
            ToastUtil.showToast("开通vip成功");
            UserStorage.getInstance().setVip(true);
            EventBusUtil.postEventByEventBus(new VipRefreshEvent(), "VipRefreshEvent");
        }else{
            UserStorage.getInstance().setVip(false);
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_decorate_chat;
    }
}
