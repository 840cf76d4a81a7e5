/*
 * Feeds a list of PrizeInfo items to an AdapterView. Each cell gets that item's image URL loaded
 * through GlideUtils, with default_img as the placeholder. setData replaces the list and asks the
 * view to redraw. An item's position also serves as its id.
 */
package com.garsatix.mediator.centercall.turntable.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.android.baselibrary.util.GlideUtils;
import com.garsatix.mediator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 转盘多次抽奖的结果格子: 每个奖品一张图
 */
public class TurnResultAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Starts empty, and setData never stores null, so getCount works before any data arrives.
     */
    private List<TurnTableInfoBean.PrizeInfo> mData = new ArrayList<>();

    public TurnResultAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<TurnTableInfoBean.PrizeInfo> data) {
        // A null list becomes an empty one, so the grid shows no cells instead of failing in
        // getCount.
        mData = data != null ? data : new ArrayList<TurnTableInfoBean.PrizeInfo>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public TurnTableInfoBean.PrizeInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout is inflated only when no recycled view is offered. A reused cell keeps
            // its layout and only gets a new image.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_turn_result_mediator, parent, false);
        }
        TurnTableInfoBean.PrizeInfo item = getItem(position);
        ImageView ivGift = convertView.findViewById(R.id.iv_turn_result_gift);
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.getImg_url(), ivGift, R.drawable.default_img, R.drawable.default_img);
        return convertView;
    }
}
