/*
 * Shows the room backgrounds returned by the presenter in a vertical list and lets each row set or
 * cancel one. initUiAndListener builds the RecyclerView and adapter, registers this fragment as
 * the presenter's view and requests the list. The presenter answers through refreshRoomSkinList,
 * and after a set or cancel through refreshSetSuccess, which reloads the list and notifies the
 * optional listener. The other IDecorateView callbacks stay empty because this screen only
 * requests room skins.
 */
package com.lanvelor.module.mine.decorate.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.widget.common.NoScrollLinearLayoutManager;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.module.mine.decorate.adapter.DecorateRoomAdapter;
import com.lanvelor.module.mine.decorate.iview.IDecorateRoomSkinListener;
import com.lanvelor.module.mine.decorate.iview.IDecorateView;
import com.lanvelor.module.mine.decorate.presenter.DecoratePresenter;
import com.lanvelor.module.mine.decorate.ui.DecorateEmptyView;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.mine.MineBorderInfo;
import com.melrivel.common.entity.mine.MineBubbleInfo;
import com.melrivel.common.entity.mine.MineJoinInfo;
import com.melrivel.common.entity.mine.MineRoomSkinInfo;

import java.util.ArrayList;
import java.util.List;

public class DecorateRoomFragment extends BaseFragment<DecoratePresenter> implements IDecorateView {

    /**
     * Optional host callback; it is called only after a successful set or cancel, and is
     * null-checked first, so leaving it unset is allowed.
     */
    private IDecorateRoomSkinListener listener;
    private ImageView head_view;
    private RecyclerView rv_border;
    private DecorateRoomAdapter adapter;
    /**
     * Backing list given to the adapter at construction; refreshRoomSkinList replaces it only when
     * the server returns a non-empty list.
     */
    private List<MineRoomSkinInfo> list = new ArrayList<>();
    private DecorateEmptyView emptyView;

    public void setIDecorateRoomSkinListener(IDecorateRoomSkinListener l) {
        this.listener = l;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_decorate_room;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        // This page supplies no toolbar of its own, so the base toolbar is hidden.
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(View view) {
        head_view = view.findViewById(R.id.head_view);
        rv_border = view.findViewById(R.id.rv_border);
        // The adapter and empty view must exist before the request at the end of this method,
        // because refreshRoomSkinList uses both as soon as the response arrives.
        initRecycle();
        // Attaching the view before requesting matters: the presenter's success callback delivers
        // the list only when its view is non-null.
        mPresenter.setIView(this);
        mPresenter.getRoomSkinList();
    }

    private void initRecycle() {
        // The empty view carries the tip text that refreshRoomSkinList shows when there are no
        // items.
        emptyView = new DecorateEmptyView(getActivity());
        emptyView.setTipInfo("还没获得房间背景", "过期30天的项目不再展示");
        //1.创建一个线性布局管理器
        final LinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        //2.设置布局管理器
        rv_border.setLayoutManager(layoutManager);
        //3.设置显示效果
        rv_border.setNestedScrollingEnabled(false);
        //4.设置自适应布局
        rv_border.setHasFixedSize(true);

        adapter = new DecorateRoomAdapter(R.layout.item_decorate_room, list);
        adapter.setRoomSkinClickListener(new DecorateRoomAdapter.OnRoomSkinClickListener() {
            @Override
            public void onSetClick(long id, int type, int position, View view) {
                // A repeat tap on the same view id that AppCommon reports as too fast within 800
                // ms is dropped, so only one set request goes out per burst of taps.
                if (!AppCommon.isFastDoubleNewClick(view.getId(), 800)) {
                    // The id is sent as a string and the row's type is passed unchanged; the
                    // presenter uses 0 for set and 1 for cancel.
                    mPresenter.setRoomSkin(String.valueOf(id), type);
                }
            }
        });
        rv_border.setAdapter(adapter);
        adapter.setEmptyView(emptyView);


    }

    @Override
    public void refreshRoomSkinList(List<MineRoomSkinInfo> list) {
        hideDialogLoading();
        // The empty view is hidden first and shown again only for a null or empty result, so a
        // previous empty state never lingers over real data.
        emptyView.hiddenEmpty();
        if (list == null || list.size() == 0) {
            // The adapter gets a fresh empty list rather than null, while this.list keeps its
            // earlier contents.
            adapter.setNewData(new ArrayList<MineRoomSkinInfo>());
            emptyView.showEmpty();
        } else {
            this.list = list;
            adapter.setNewData(list);
        }
    }

    @Override
    public void refreshSetSuccess(int type) {
        // Type 0 means the background was applied; any other value is treated as a cancel.
        if (type == 0) {
            ToastUtil.showToast("佩戴成功");
        } else {
            ToastUtil.showToast("取消成功");
        }
        // The list is reloaded so each row shows its new applied or cancelled state.
        mPresenter.getRoomSkinList();
        if (listener != null) {
            listener.onSetRoomSkinSuccess();
        }
    }

    @Override
    public void onVipStatus(VipStatusBean info) {

    }

    @Override
    public void refreshBorderList(List<MineBorderInfo> list) {

    }

    @Override
    public void refreshBubbleList(List<MineBubbleInfo> list, List<MineBubbleInfo> list2) {

    }

    @Override
    public void refreshJoinList(List<MineJoinInfo> list) {

    }
}
