/*
 * Backs a two-page pager, with a recommend page and a record page, using one multi-type adapter.
 * Each page bean's item type picks the layout registered in the constructor and the provider that
 * fills it. Both providers are created once and share the caller's listener, so every bean of a
 * type goes through the same provider instance. The two notify methods let the host push a new
 * load state to a page without rebinding it.
 */
package com.melrivel.match.livekit.common.popview.rightroom.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseMultiItemQuickAdapter;
import com.melrivel.match.livekit.common.popview.rightroom.adapter.provider.recommend.MatchRightRecommendProvider;
import com.melrivel.match.livekit.common.popview.rightroom.adapter.provider.record.MatchRightRecordProvider;
import com.melrivel.match.livekit.common.popview.rightroom.bean.MatchRightRoomTabBean;

import java.util.List;

/**
 * 相亲中心viewpager的数据
 */
public class MatchRightRoomVpAdapter extends HBaseMultiItemQuickAdapter<MatchRightRoomTabBean, BaseViewHolder> {

    private final MatchRightRecommendProvider mRecommendProvider;
    private final MatchRightRecordProvider mRecordProvider;

    public MatchRightRoomVpAdapter(List<MatchRightRoomTabBean> datas, IMatchRightRoomVpAdapterListener listener) {
        super(datas);

        mRecommendProvider = new MatchRightRecommendProvider(listener);
        mRecordProvider = new MatchRightRecordProvider(listener);
        // 0: 推荐, 1: 记录
        addItemType(MatchRightRoomTabBean.ITEM_RECOMMEND, mRecommendProvider.getLayoutId());
        addItemType(MatchRightRoomTabBean.ITEM_RECORD, mRecordProvider.getLayoutId());
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchRightRoomTabBean item) {

        // Beans of any other item type have no case here and are left unfilled.
        switch (item.getItemType()) {

            case MatchRightRoomTabBean.ITEM_RECOMMEND:
                mRecommendProvider.convert(mContext, helper, item);
                break;

            case MatchRightRoomTabBean.ITEM_RECORD:
                mRecordProvider.convert(mContext, helper, item);
                break;
        }
    }

    //刷新推荐数据
    public void notifyDataSetRecommend(MatchRightRoomTabBean data) {

        if (mRecommendProvider != null) {

            mRecommendProvider.refreshData(data);
        }
    }

    //刷新相亲中心数据
    public void notifyDataSetRecord(MatchRightRoomTabBean data) {

        if (mRecordProvider != null) {

            // Forwards to the record provider's own refresh; nothing else in this adapter changes.
            mRecordProvider.refreshData(data);
        }
    }
}
