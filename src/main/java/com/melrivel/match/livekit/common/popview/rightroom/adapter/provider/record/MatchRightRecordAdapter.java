/*
 * Shows a record list made of two row kinds: day header rows and normal rows, where each normal
 * row holds its own fixed two-column grid of room records. convert picks the row kind from the
 * item type and calls renderNormal or renderTime. The listener given to the constructor is passed
 * into every nested grid adapter, so taps inside the cells reach the same listener. Only the last
 * row of the outer list shows its bottom view.
 */
package com.melrivel.match.livekit.common.popview.rightroom.adapter.provider.record;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.ScreenUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.rightroom.adapter.IMatchRightRoomVpAdapterListener;
import com.melrivel.match.livekit.common.popview.rightroom.adapter.provider.record.adapter.MatchRightRecordNormalAdapter;
import com.melrivel.match.livekit.common.popview.rightroom.bean.MatchRightRecordBean;

import java.util.List;

public class MatchRightRecordAdapter extends BaseMultiItemQuickAdapter<MatchRightRecordBean, BaseViewHolder> {

    private final IMatchRightRoomVpAdapterListener listener;

    public MatchRightRecordAdapter(List<MatchRightRecordBean> data, IMatchRightRoomVpAdapterListener listener) {
        super(data);
        this.listener = listener;
        // Registers the layout to inflate for each item type that convert later switches on; an
        // item whose type matches neither constant is left unbound.
        addItemType(MatchRightRecordBean.ITEM_NORMAL, R.layout.provider_match_record_normal);
        addItemType(MatchRightRecordBean.ITEM_TIME, R.layout.provider_match_record_time);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchRightRecordBean item) {
        switch (item.getItemType()) {
            case MatchRightRecordBean.ITEM_NORMAL:
                renderNormal(helper, item);
                break;
            case MatchRightRecordBean.ITEM_TIME:
                renderTime(helper, item);
                break;
        }
    }


    private void renderNormal(BaseViewHolder helper, MatchRightRecordBean item) {
        RecyclerView recycleView = helper.getView(R.id.recycle);
        View bottom = helper.getView(R.id.bottom);
        // Both scroll directions are turned off, so the nested grid never scrolls by itself and
        // swipes are left to the outer list.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {// 禁止滑动
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        // A new nested adapter is built on every bind over this item's own recordList, so a
        // recycled row never keeps the records of the item it showed before.
        MatchRightRecordNormalAdapter adapter = new MatchRightRecordNormalAdapter(R.layout.item_dialog_right_room_record, item.recordList, listener);
        recycleView.setAdapter(adapter);
        // Holders are recycled, so both branches must set visibility. For example, with 5 items,
        // position 4 shows the bottom view and positions 0 to 3 hide it.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            bottom.setVisibility(View.VISIBLE);
        } else {
            bottom.setVisibility(View.GONE);
        }
    }

    /* 渲染时间 */
    private void renderTime(BaseViewHolder helper, MatchRightRecordBean item) {
        TextView tvTime = helper.getView(R.id.tv_time);
        if (TextUtils.isEmpty(item.getDayString()) || item.getDayString().length() <= 0) {
            // The text is cleared rather than left alone, because the view may be recycled from a
            // row that showed another day.
            tvTime.setText("");
            return;
        }
        // Strings longer than two characters get their first two characters styled. For example, a
        // five-character string styles characters 0 and 1 and leaves 2 to 4 as laid out. Strings
        // of one or two characters are set plainly, with no spans.
        if (item.getDayString().length() > 2) {
            SpannableString string = new SpannableString(item.getDayString());
            // AbsoluteSizeSpan with one argument takes pixels, so 16dp is converted through dip2px
            // first.
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(ScreenUtils.dip2px(BaseApplication.getInstance(), 16));
            string.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#ffffff"));
            string.setSpan(span1, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTime.setText(string);
        } else {
            tvTime.setText(item.getDayString());
        }
    }
}
