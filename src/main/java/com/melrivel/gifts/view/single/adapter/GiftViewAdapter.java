/*
 * Supplies one page of gift cells from a shared full gift list. Each adapter instance gets the
 * list and a page number, and shows at most eight items starting at page times eight. getCount,
 * getItem and getItemId all turn a position on the page into an index in the full list. getView
 * binds that item into a recycled cell through a ViewHolder, redrawing selection, count badge and
 * tag on every bind but reloading the image only when the URL changes.
 */
package com.melrivel.gifts.view.single.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.util.GlideUtils;
import com.melrivel.gifts.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物适配器
 */
public class GiftViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * The constructor replaces this with the caller's list, so the adapter reads the same list
     * object the caller passed in.
     */
    private List<GiftItemBean> mDatas = new ArrayList<>();
    /**
     * Zero-based page number; with pageSize 8, page 2 covers full-list indices 16 to 23.
     */
    private int curIndex;
    private int pageSize = 8;


    public GiftViewAdapter(Context context, List<GiftItemBean> datas, int curIndex) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        mDatas = datas;
        this.curIndex = curIndex;
    }

    public int getCount() {
        // A page holds eight items unless the list ends on it. With 20 items, page 0 gives 8 and
        // page 2 gives 20 - 16 = 4. With 16 items, page 1 also gives 8, since 16 is not greater
        // than 16.
        return mDatas.size() > (curIndex + 1) * pageSize ? pageSize : (mDatas.size() - curIndex * pageSize);
    }

    public GiftItemBean getItem(int position) {
        // Position 3 on page 2 maps to 3 + 2*8 = 19 in the full list.
        int pos = position + curIndex * pageSize;
        return mDatas.get(pos);
    }

    public long getItemId(int position) {
        // The id is the full-list index, so ids stay distinct across pages.
        return position + curIndex * pageSize;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        View view = convertView;
        // New cells are inflated and their child views looked up once; recycled cells reuse the
        // holder stored in the view's tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_gift, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.giftItem = (RelativeLayout) view.findViewById(R.id.gift_item);
            viewHolder.giftImageView = (ImageView) view.findViewById(R.id.gift_image);
            viewHolder.giftName = (TextView) view.findViewById(R.id.gift_name);
            viewHolder.giftPrice = (TextView) view.findViewById(R.id.gift_price);
            viewHolder.selectedImageView = (LinearLayout) view.findViewById(R.id.gift_selector);
            viewHolder.giftCount = (TextView) view.findViewById(R.id.gift_count);
            viewHolder.gitTagView = view.findViewById(R.id.tv_gift_tag);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final GiftItemBean entity = getItem(position);
        // Both branches set the background because a recycled cell may still carry the other
        // state.
        if (entity.isSelected()) {
            viewHolder.selectedImageView.setBackgroundResource(R.drawable.gift_selected_back);
        } else {
            viewHolder.selectedImageView.setBackgroundResource(R.drawable.gift_namal_back);
        }

        // 加入刷新控制判断，避免出现刷新时图片异常替换
        if (viewHolder.imageUrl == null || !TextUtils.equals(viewHolder.imageUrl, entity.getImgUrl())) {
            // The URL is remembered on the view holder before loading, so later getView calls for
            // the same view and item skip the image load.
            viewHolder.imageUrl = entity.getImgUrl();
            entity.setRefreshImage(true);
            GlideUtils.getInstance().LoadContextBitmap(mContext, entity.getImgUrl(), viewHolder.giftImageView, 0, 0);
        }
        // A zero count hides the badge. Counts above 999 show as "999+", so 1500 displays "999+"
        // and 42 displays "42".
        if (entity.getCount() == 0) {
            viewHolder.giftCount.setVisibility(View.GONE);
        } else {
            if(entity.getCount()>999){
                viewHolder.giftCount.setText("999+");
            }else {
                viewHolder.giftCount.setText(entity.getCount() + "");
            }
            viewHolder.giftCount.setVisibility(View.VISIBLE);
        }
        viewHolder.giftName.setText(entity.getName());
        viewHolder.giftPrice.setText(entity.getPrice() + "金币");
        String tag = giftPrivilegeTag(entity);
        // The tag text is set in both cases, so a recycled cell never keeps a stale label.
        if (tag.isEmpty()) {
            viewHolder.gitTagView.setVisibility(View.GONE);
        } else {
            viewHolder.gitTagView.setVisibility(View.VISIBLE);
        }
        viewHolder.gitTagView.setText(tag);
        return view;
    }

    /**
     * Picks one label by priority: a positive required level wins, then guard, then VIP. An item
     * needing level 5 and guard shows "LV5"; an item with no requirement gives "".
     */
    private String giftPrivilegeTag(GiftItemBean item) {
        if (item.getNeedLevel() > 0) {
            return "LV" + item.getNeedLevel();
        }
        if (item.getNeedGuard() == 1) {
            return "守护";
        }
        if (item.getNeedVip() == 1) {
            return "VIP";
        }
        return "";
    }

    /**
     * Holds the cell's child views so rebinding a recycled cell needs no further findViewById
     * calls.
     */
    private static class ViewHolder {
        public RelativeLayout giftItem;
        public ImageView giftImageView;
        public TextView giftName;
        public TextView giftPrice;
        public LinearLayout selectedImageView;
        public TextView giftCount;
        private TextView gitTagView;
        private String imageUrl;
    }

}
