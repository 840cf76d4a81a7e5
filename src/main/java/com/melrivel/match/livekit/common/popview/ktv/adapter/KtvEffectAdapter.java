/*
 * Shows a list of effect rows, highlighting the one whose position matches the selected index and
 * reporting taps to a listener. A tap first moves the highlight through setSelected, which redraws
 * every row, and then passes the tapped item to the listener if one has been set.
 */
package com.melrivel.match.livekit.common.popview.ktv.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.ktv.bean.MusicEffectModule;
import com.melrivel.match.livekit.common.popview.ktv.iview.IMatchKtvEffectListener;

import java.util.List;

public class KtvEffectAdapter extends BaseQuickAdapter<MusicEffectModule, BaseViewHolder> {

    private IMatchKtvEffectListener effectListener;

    public void setEffectListener(IMatchKtvEffectListener effectListener) {
        this.effectListener = effectListener;
    }

    public KtvEffectAdapter(int layoutResId, List<MusicEffectModule> data) {
        super(layoutResId, data);
    }

    /**
     * Holds an adapter position, not an item. It starts at 0, so the first row is highlighted
     * until a tap or caller changes it. No range check is done, so a value past the end highlights
     * nothing.
     */
    private int selected = 0;

    public void setSelected(int selected) {
        this.selected = selected;
        // Rebinds every row, so the row that was highlighted before is also redrawn in the normal
        // style.
        notifyDataSetChanged();
    }

    public int getSelected() {
        return selected;
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicEffectModule item) {
        TextView textView = helper.getView(R.id.tv_name);
        // Both branches set colour and background, because a recycled view keeps the style of the
        // row it last showed.
        if (helper.getAdapterPosition() == selected) {
            textView.setTextColor(0xffffd839);
            textView.setBackgroundResource(R.drawable.bg_ktv_effect_select);
        } else {
            textView.setTextColor(0xff1f1f1f);
            textView.setBackgroundResource(R.drawable.bg_ktv_effect_normal);
        }
        textView.setText(item.getName());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not captured at bind time, so it
                // reflects the row's current place in the list.
                setSelected(helper.getAdapterPosition());
                if (effectListener != null) {
                    effectListener.onEffectSelected(item);
                }
            }
        });
    }
}
