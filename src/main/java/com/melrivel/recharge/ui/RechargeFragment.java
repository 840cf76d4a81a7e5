/*
 * Shows a vertical list of recharge price items taken from the fragment arguments, followed by one
 * extra item of type 2, and hands a tapped item to a host listener as an order request. Before
 * that handoff it checks the stored recharge agreement flag. If the flag is unset, it shows an
 * agreement dialog, and committing that dialog stores the flag and then continues the order.
 * Agreement changes are posted as a RechargeAgreeEvent under the tag of the same name, and
 * updateAgreement subscribes to that tag to redraw the list. initData and updateList both rebuild
 * the one list object that the adapter was given.
 */
package com.melrivel.recharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.bean.recharge.RechargeBean;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.net.UrlConstants;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.RechargeAgreementDialog;
import com.melrivel.common.event.RechargeAgreeEvent;
import com.melrivel.recharge.adapter.RechargeListAdapter;
import com.melrivel.sleep.recharge.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class RechargeFragment extends BaseFragment
{
    private RecyclerView mRecyclerView;

    /**
     * The adapter holds this same list object. initData (only when arguments exist) and updateList
     * clear and refill it, and both finish with a single type-2 item after the price items.
     */
    private List<RechargeBean.ListBean> listBeanList = new ArrayList<>();
    private RechargeListAdapter mRechargeListAdapter;
    /**
     * Host that places the order. It may stay null, and then a tap after agreement does nothing.
     */
    private RechargeFragmentLisenter mRechargeFragmentLisenter;

    /**
     * Passed unchanged to getOrder. initData overwrites it with the "refer" argument, which is
     * null when that key is absent.
     */
    private String refer = "";

    public void setmRechargeFragmentLisenter(RechargeFragmentLisenter mRechargeFragmentLisenter)
    {
        this.mRechargeFragmentLisenter = mRechargeFragmentLisenter;
    }

    public interface RechargeFragmentLisenter {
        void getOrder(RechargeBean.ListBean listBean,String refer);
    }

    @Override
    protected boolean useEventBus()
    {
        return true;
    }
    @Override
    protected int getLayoutView() {
        return R.layout.fragment_recharge_v2;
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }


    /**
     * Argument keys: EXTRA_TEXT holds a serializable list of ListBean items, and EXTRA_TYPE holds
     * the item type stamped on each of them.
     */
    public static final String EXTRA_TEXT = "extra_text";
    public static final String EXTRA_TYPE = "extra_type";

    @Override
    public void initUiAndListener(View mContentView) {
        // initData runs before initUI so the list is already filled when the adapter is created on
        // it.
        initData();
        initUI(mContentView);
    }

    /**
     * Kept after initData so that updateList stamps new items with the same type that the
     * arguments gave.
     */
    private int item_type = 1;
    private void initData()
    {
        Bundle bundle = getArguments();
        listBeanList.clear();

        if (bundle != null)
        {
            // Unchecked cast. A missing key yields null, and the null checks below handle that.
            List<RechargeBean.ListBean> tempList = (List<RechargeBean.ListBean>) bundle.getSerializable(EXTRA_TEXT);

            refer = bundle.getString("refer");
            // Example: with no EXTRA_TYPE key, getInt returns 1, so three incoming items become
            // type 1 and the list reads 1, 1, 1, 2.
            item_type = bundle.getInt(EXTRA_TYPE,1);

            if (tempList != null && tempList.size() > 0)
            {
                for (int i = 0;i < tempList.size();i ++) {
                    tempList.get(i).setItemType(item_type);
                }
            }

            if (tempList != null) {
                listBeanList.addAll(tempList);
            }

            // The trailing type-2 bean is appended even when the argument list is null or empty,
            // so the list then holds just that one item.
            RechargeBean.ListBean bean = new RechargeBean.ListBean();
            bean.setItemType(2);

            listBeanList.add(bean);
        }
    }


    private void initUI(View mContentView)
    {
        mRecyclerView = mContentView.findViewById(R.id.recharge_recycle_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRechargeListAdapter = new RechargeListAdapter(listBeanList);
        mRecyclerView.setAdapter(mRechargeListAdapter);

        mRechargeListAdapter.setmRechargeListAdapterLisenter(new RechargeListAdapter.RechargeListAdapterLisenter() {
            @Override
            public void onClickPrice(RechargeBean.ListBean listBean) {

                // The stored flag chooses the path. If not yet agreed, the dialog shows and the
                // order goes on only after commit. If already agreed, the order goes straight to
                // the listener.
                if (!UserStorage.getInstance().isAgreeRecharge())
                {
                    showRechargeAgreeDialog(listBean,refer);
                }else{
                    if (mRechargeFragmentLisenter != null){
                        mRechargeFragmentLisenter.getOrder(listBean,refer);
                    }
                }

            }

            @Override
            public void onUpdateAgreement() {
                // Redraws this list first, then posts the event so every subscriber on the
                // RechargeAgreeEvent tag can refresh as well.
                if (mRechargeListAdapter != null) mRechargeListAdapter.notifyDataSetChanged();

                EventBusUtil.postEventByEventBus(new RechargeAgreeEvent(), "RechargeAgreeEvent");
            }
        });
    }

    /**
     * Uses mRechargeListAdapter without a null check, so it must only be called after initUI. It
     * applies the item_type kept from initData, re-adds the type-2 item and passes the same list
     * object to setNewData.
     */
    public void updateList(List<RechargeBean.ListBean> tempList)
    {
        listBeanList.clear();

        if (tempList != null && tempList.size() > 0)
        {
            for (int i = 0;i < tempList.size();i ++) {
                tempList.get(i).setItemType(item_type);
            }
        }

        if (tempList != null) {
            listBeanList.addAll(tempList);
        }

        RechargeBean.ListBean bean = new RechargeBean.ListBean();
        bean.setItemType(2);

        listBeanList.add(bean);

        mRechargeListAdapter.setNewData(listBeanList);
    }

    /**
     * The link callback opens HelpWebActivity on the recharge URL. The commit callback stores
     * agreement, redraws, posts the event and then places the order, in that sequence.
     */
    private void showRechargeAgreeDialog(final RechargeBean.ListBean listBean,final String refer)
    {
        AppCommon.showRechargeAgreementDialog(getContext(), new RechargeAgreementDialog.OnRechargeAgreeClickListener() {
            @Override
            public void onAgreeLinkClick() {
                Intent intent = new Intent(mContext, HelpWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("KEY_INTENT_ACTIVITY", UrlConstants.RECHARG_URL);
                bundle.putInt("KEY_TYPE_ACTIVITY",0);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }

            @Override
            public void onCommitClick() {
                // The flag is stored before the redraw and the broadcast so that both see the
                // agreed state and later taps skip the dialog.
                UserStorage.getInstance().setAgreeRecharge(true);

                if (mRechargeListAdapter != null) {
                    mRechargeListAdapter.notifyDataSetChanged();
                }

                EventBusUtil.postEventByEventBus(new RechargeAgreeEvent(), "RechargeAgreeEvent");

                if (mRechargeFragmentLisenter != null){
                    mRechargeFragmentLisenter.getOrder(listBean,refer);
                }
            }
        });
    }

    /**
     * Receives events posted on the RechargeAgreeEvent tag, including the ones this fragment posts
     * itself. The null check covers an event that arrives before initUI has built the adapter.
     */
    @Subscriber(tag = "RechargeAgreeEvent")
    public void updateAgreement(RechargeAgreeEvent event)
    {
        if (mRechargeListAdapter != null) mRechargeListAdapter.notifyDataSetChanged();
    }

}
