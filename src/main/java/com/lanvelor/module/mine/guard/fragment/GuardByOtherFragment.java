/*
 * Shows the single user who guards the current user, as the second tab of the guard screen.
 * initUiAndListener registers the fragment as the presenter's view and builds the list and empty
 * view. It then requests data with getGuardMe, and the presenter answers through refreshGuard or
 * refreshFail. The adapter and the empty view must exist before that request, because both
 * callbacks use them. Tapping the error view repeats the same request.
 */
package com.lanvelor.module.mine.guard.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.lanvelor.module.mine.guard.adapter.GuardMeAdapter;
import com.lanvelor.module.mine.guard.iview.IMyGuardView;
import com.lanvelor.module.mine.guard.presenter.MyGuardPresenter;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.common.entity.guard.GuardUserInfoBean;
import com.melrivel.common.entity.match.info.MatchNewUserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 守护我
 */
public class GuardByOtherFragment extends BaseFragment<MyGuardPresenter> implements IMyGuardView {
    private RecyclerView recyclerView;
    private GuardMeAdapter adapter;
    private EmptyDefaultView emptyDefaultView;
    /**
     * Backing list handed to the adapter; refreshGuard clears and refills this same instance.
     */
    private List<MatchNewUserBean> list = new ArrayList<>();

    @Override
    public void initUiAndListener(View view) {
        mPresenter.setIView(this);
        recyclerView = view.findViewById(R.id.rv_guard);
        initRecycle();
        mPresenter.getGuardMe();
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    private void initRecycle(){
        emptyDefaultView = new EmptyDefaultView(getContext());
        emptyDefaultView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                mPresenter.getGuardMe();
            }
        });
        adapter = new GuardMeAdapter(getContext(),R.layout.item_my_guard,list);
        // The empty view stands in for rows while the adapter has no data; refreshGuard and
        // refreshFail switch it between empty, error and hidden.
        adapter.setEmptyView(emptyDefaultView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void refreshGuard(GuardUserInfoBean bean) {
        list.clear();
        // The response carries one guard object rather than a list, so this tab shows at most one
        // row; a null at any level leaves it empty.
        if (bean != null && bean.getData() != null && bean.getData().getGuard() != null)
            list.add(bean.getData().getGuard());
        adapter.setNewData(list);
        if (list.size() == 0){
            emptyDefaultView.setEmptyMsgColor(0xFFCC66EF);
            // An empty result shows this message with its own colour, distinct from the colour
            // refreshFail uses for the error state.
            emptyDefaultView.showEmpty(6, "暂时没人守护你\n祝你早日遇到那个人");
         }else {
            emptyDefaultView.hidden();
        }
    }

    @Override
    public void refreshFail() {
        emptyDefaultView.setEmptyMsgColor(0xFFC5C5C5);
        emptyDefaultView.showError(6);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_guard_list;
    }
}
