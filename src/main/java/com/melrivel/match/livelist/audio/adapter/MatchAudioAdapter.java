/*
 * Lists audio match rooms in a RecyclerView, with each row's MatchAudioListItemView rendering one
 * MatchRoomInfo and playing an SVGA animation. The animation plays while a row is attached to the
 * window and stops when it is detached. Every SVGA view seen on attach is remembered, so onRecycle
 * can stop all of them at once.
 */
package com.melrivel.match.livelist.audio.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.match.R;
import com.melrivel.match.livelist.audio.item.MatchAudioListItemView;

import java.util.ArrayList;
import java.util.List;

public class MatchAudioAdapter extends HBaseQuickAdapter<MatchRoomInfo, BaseViewHolder> {

    /**
     * Filled on attach and de-duplicated with contains(); entries are never removed, so the list
     * holds views for the adapter's whole life.
     */
    private List<SVGAImageView> svgaImageViewList = new ArrayList<>();

    public MatchAudioAdapter(int layoutResId, List<MatchRoomInfo> data) {
        super(layoutResId,data);
    }

    /**
     * The adapter position is passed so the item view knows which row it is drawing.
     */
    @Override
    protected void convert(BaseViewHolder helper,MatchRoomInfo item) {
        ((MatchAudioListItemView)helper.getView(R.id.match_audio_list_item_view)).showInfo(item,helper.getAdapterPosition());
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        MatchAudioListItemView helper = holder.getView(R.id.match_audio_list_item_view);
        // The null check guards against a row layout that lacks the item view id.
        if (helper != null){
            if (!svgaImageViewList.contains(helper.getmSvgaImageView())){
                svgaImageViewList.add(helper.getmSvgaImageView());
            }
            helper.playAnimation();
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        MatchAudioListItemView helper = holder.getView(R.id.match_audio_list_item_view);
        if (helper != null){
            helper.stopAnimation();
        }
    }

    /**
     * Stops and clears every remembered animation, including rows already detached; the list
     * itself is kept.
     */
    public void onRecycle(){
        for (SVGAImageView view : svgaImageViewList){
            view.stopAnimation(true);
        }
    }
}
