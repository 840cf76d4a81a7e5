/*
 * Shows a vertical list of earnings-detail entries below a header that holds two summary texts.
 * getInstance hands over the pager before the view exists. initUiAndListener then registers the
 * root view with the pager at position 2, wires the list and adapter with an inflated header, and
 * asks the presenter for data. The presenter's answer arrives in refreshDetailData, which fills
 * the header texts and appends the history entries.
 */
package com.lanvelor.module.mine.invitation.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.common.WrapContentHeightViewPager;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.lanvelor.module.mine.invitation.adapter.DetailAdapter;
import com.lanvelor.module.mine.invitation.iview.IDetailView;
import com.lanvelor.module.mine.invitation.presenter.DetailPresenter;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.common.entity.person.DetailBean;

import java.util.ArrayList;
import java.util.List;

public class DetailFragment extends BaseFragment<DetailPresenter> implements IDetailView {
    private RecyclerView mRecyclerView;
    private DetailAdapter mDetailAdapter;
    /**
     * Backing list handed to the adapter at construction; it starts empty, so the list shows only
     * the header until data arrives.
     */
    private List<DetailBean.ListBean> mListBeans = new ArrayList<>();
    private WrapContentHeightViewPager vp;
    private TextView topTextView,countTextView;


    public void setVp(WrapContentHeightViewPager vp) {
        this.vp = vp;
    }

    public static DetailFragment getInstance(WrapContentHeightViewPager vp) {
        DetailFragment mDailyTaskFragment = new DetailFragment();
        mDailyTaskFragment.setVp(vp);
        return mDailyTaskFragment;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_detail;
    }

    @Override
    public void initUiAndListener(View v) {
        if (vp != null) {
            // Skipped when the fragment was created without getInstance, since vp then stays null.
            vp.setpositionAndView(2, v);
        }
        mRecyclerView = (RecyclerView) v.findViewById(R.id.detail_recycle_view);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mDetailAdapter = new DetailAdapter(R.layout.item_earing_view, mListBeans);
        mRecyclerView.setAdapter(mDetailAdapter);
        // Passing the RecyclerView's parent supplies layout params, while attachToRoot false
        // leaves attaching to the adapter as a header.
        View headView = getLayoutInflater().inflate(R.layout.share_detail_head_view, (ViewGroup) mRecyclerView.getParent(), false);
        mDetailAdapter.addHeaderView(headView);
        topTextView = headView.findViewById(R.id.top_text_view);
        countTextView = headView.findViewById(R.id.share_detail_count);
        // Issued last, so the header text views are already bound when refreshDetailData runs.
        mPresenter.getDetailList();
    }


    @Override
    public void initToolBar(TitleBuilder builder) {
        builder.mTitleView.setVisibility(View.GONE);
        setToolBarVisible(View.GONE);
    }

    @Override
    public void refreshDetailData(DetailBean detailBean) {
        // Example: onelevel 3 and twolevel 5 put 3 and 5 into the two slots of the label.
        topTextView.setText("徒弟:" + String.valueOf(detailBean.getData().getOnelevel()) + "位 徒孙:" + String.valueOf(detailBean.getData().getTwolevel()) + "位");
        mDetailAdapter.addData(detailBean.getData().getHistory());
        // The count is the size of this response's history only, not the adapter's running total
        // after several addData calls.
        countTextView.setText("最近" + String.valueOf(detailBean.getData().getHistory().size()) + "条收益明细");
    }
}
