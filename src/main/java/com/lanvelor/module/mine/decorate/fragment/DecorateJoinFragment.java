/*
 * Lists the user's entry effects through DecorateJoinAdapter, loads them with
 * DecoratePresenter.getJoinList and reloads them after each wear or remove. initUiAndListener
 * prepares the list and empty view, then attaches to the presenter and requests data, in that
 * order. A button tap, filtered for repeats within 800 ms, calls setEnterSvga with the item id and
 * the wanted state. refreshSetSuccess shows a toast and reloads. Only the join-list and
 * set-success callbacks do anything here.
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
import com.lanvelor.module.mine.decorate.adapter.DecorateJoinAdapter;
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

/**
 * 功能：进场装扮
 */
public class DecorateJoinFragment extends BaseFragment<DecoratePresenter>
        implements IDecorateView {

    private ImageView head_view;
    private RecyclerView rv_border;

    private DecorateJoinAdapter adapter;
    private List<MineJoinInfo> list = new ArrayList<>();

    private DecorateEmptyView emptyView;

    @Override
    public void initToolBar(TitleBuilder builder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(View view) {

        head_view = view.findViewById(R.id.head_view);
        rv_border = view.findViewById(R.id.rv_border);

        // Runs before the presenter request, because refreshJoinList needs adapter and emptyView
        // to exist.
        initRecycle();

        mPresenter.setIView(this);
        mPresenter.getJoinList();
    }

    private void initRecycle() {

        emptyView = new DecorateEmptyView(getActivity());
        // Empty-state text shown when the user has no entry effects, along with the note about
        // items expired for 30 days.
        emptyView.setTipInfo("还没获得进场特效", "过期30天的项目不再展示");

        // The manager is vertical and does not scroll, and nested scrolling is off, so this list
        // does not scroll by itself.
        rv_border.setLayoutManager(new NoScrollLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        rv_border.setNestedScrollingEnabled(false);
        rv_border.setHasFixedSize(true);

        adapter = new DecorateJoinAdapter(R.layout.item_decorate_join, list);
        adapter.setJoinClickListener(new DecorateJoinAdapter.OnJoinClickListener() {
            @Override
            public void onSetClick(long id, int isWear, int position, View view) {
                // Taps on the same view id within 800 ms are ignored, so a double tap sends only
                // one request.
                if (AppCommon.isFastDoubleNewClick(view.getId(), 800)) {
                    return;
                }
                // The id goes to the presenter as a string, and isWear is the toggled value
                // computed by the adapter.
                mPresenter.setEnterSvga(String.valueOf(id), isWear);
            }
        });
        rv_border.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void refreshBubbleList(List<MineBubbleInfo> BubbleInfo, List<MineBubbleInfo> vipBubbleInfo) {

    }

    @Override
    public void refreshRoomSkinList(List<MineRoomSkinInfo> list) {

    }

    @Override
    public void refreshBorderList(List<MineBorderInfo> list) {

    }

    @Override
    public void refreshJoinList(List<MineJoinInfo> list) {

        hideDialogLoading();
        // Any earlier empty state is hidden before the new result is applied.
        emptyView.hiddenEmpty();

        // For a null or empty list, the adapter is cleared and the method returns
        // early.
        if (list == null || list.size() == 0) {
            // The field is replaced with a fresh empty list, and the adapter is given that same
            // list, so the two stay shared.
            this.list = new ArrayList<>();
            adapter.setNewData(this.list);
            emptyView.showEmpty();
            return;
        }

        // With data, the field and the adapter both refer to the list received from the presenter.
        this.list = list;
        adapter.setNewData(list);
    }

    @Override
    public void refreshSetSuccess(int status) {

        //0:佩戴 1：取下
        if (status == 0) {
            ToastUtil.showToast("佩戴成功");
        } else {
            ToastUtil.showToast("取消成功");
        }

        // Reloads the list after the toast so the buttons reflect the new worn state; no outside
        // listener is notified on this page.
        mPresenter.getJoinList();
    }

    /**
     * VIP status, like the bubble, room skin and border callbacks, is not used by the entry-effect
     * page.
     */
    @Override
    public void onVipStatus(VipStatusBean bean) {

    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_decorate_join;
    }
}
