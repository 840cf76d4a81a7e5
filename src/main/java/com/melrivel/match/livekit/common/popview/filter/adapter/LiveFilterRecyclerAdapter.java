/*
 * Shows one of two filter lists in a RecyclerView, marks the chosen filter and keeps a strength
 * value per filter in memory. filterType picks the displayed list (1 gives mBeautyFilters, 0 or
 * any other value gives mFilters), while mFilterTypeSelect and mFilterPositionSelect hold the
 * chosen item, which may sit in the list not on screen. Tapping an item records the choice, reads
 * its stored strength and pushes it to the listener, redraws, then reports the filter;
 * setFilterLevels stores a new strength for the current choice. The list for the displayed type
 * must be set before RecyclerView asks for the item count.
 */
package com.melrivel.match.livekit.common.popview.filter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.faceunity.beautycontrolview.entity.Filter;
import com.melrivel.match.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveFilterRecyclerAdapter extends RecyclerView.Adapter<LiveFilterRecyclerAdapter.HomeRecyclerHolder> {
    private WeakReference<Context> mContext;

    /**
     * Prefix of every key in mFilterLevelIntegerMap; a filter whose filterName() is "abc" is
     * stored under "FaceBeautyFilterLevel_abc".
     */
    private static final String FaceBeautyFilterLevel = "FaceBeautyFilterLevel_";
    /**
     * Package-visible and defaults to 0, so mFilters is displayed until setFilterType is called.
     */
    int filterType;

    private List<Filter> mBeautyFilters;
    private List<Filter> mFilters;


    private OnVideoFilterClickListener listener;


    private int mFilterPositionSelect = 0;
    /**
     * Starts at 1 while filterType starts at 0, so no item is marked until the beauty list is
     * shown or an item is tapped.
     */
    private int mFilterTypeSelect = 1;

    /**
     * Strength per filter name, kept only for the life of this adapter; a missing entry reads as
     * 0.5.
     */
    private Map<String,Float> mFilterLevelIntegerMap = new HashMap<>();

    public LiveFilterRecyclerAdapter(Context context) {
        mContext = new WeakReference<Context>(context);
    }

    public void setOnVideoFilterClickListener(OnVideoFilterClickListener listener) {
        this.listener = listener;
    }

    public void setBeautyFilters(List<Filter> filters){
        this.mBeautyFilters=filters;
    }
    public void setFilters(List<Filter> filters){
        this.mFilters=filters;
    }

    public void setFilterPositionSelect(int position) {
        this.mFilterPositionSelect = position;
    }

    public void setFilterTypeSelect(int type) {
        this.mFilterTypeSelect = type;
    }

    @Override
    public HomeRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeRecyclerHolder(LayoutInflater.from(mContext.get()).inflate(R.layout.layout_beauty_control_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeRecyclerHolder holder, final int position) {
        final List<Filter> filters = getItems(filterType);
        holder.filterImg.setBackgroundResource(filters.get(position).resId());
        holder.filterName.setText(filters.get(position).description());
        // The mark needs both the position and the list to match: with the choice at position 2 of
        // list 1, position 2 of list 0 stays unmarked.
        if(mFilterPositionSelect == position && filterType == mFilterTypeSelect){
            holder.filterImg.setImageResource(R.drawable.control_filter_select);
        }else{
            // Resource 0 clears a selection image left on a recycled holder while the background
            // thumbnail stays.
            holder.filterImg.setImageResource(0);
        }
        /** 滤镜点击 */
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterPositionSelect = position;
                mFilterTypeSelect = filterType;
                // Runs before notifyDataSetChanged and onFilterSelected, so the listener gets
                // onFilterLevelSelected and then seekToSeekBar for the stored strength before it
                // learns which filter was picked.
                setFilterProgress();
                notifyDataSetChanged();
                if(listener != null){
                    // Reports the filter from the list captured when this item was bound, along
                    // with the recorded type.
                    listener.onFilterSelected(filters.get(mFilterPositionSelect), mFilterTypeSelect);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        List<Filter> filters = getItems(filterType);
        return filters.size();
    }

    public void setFilterType(int type) {
        this.filterType = type;
        // Full refresh because both the count and every item change with the list.
        notifyDataSetChanged();
    }

    /**
     * 设置滤镜强度（美白，磨皮）
     */
    public void setFilterLevels(float progress) {


        // Applies to the chosen filter, which may belong to the list not currently shown.
        List<Filter> filters = getItems(mFilterTypeSelect);
        Filter filter = filters.get(mFilterPositionSelect);
        setFaceBeautyFilterLevel(filter.filterName(), progress);
    }
    public void setFilterProgress(){
        // With no listener nothing is read or written back, so a missing entry stays unset.
        if (listener!=null){
            List<Filter> filters = getItems(mFilterTypeSelect);
            Filter filter = filters.get(mFilterPositionSelect);
            float filterLevel = getFaceBeautyFilterLevel(filter.filterName());
            listener.seekToSeekBar(filterLevel);

        }
    }

    public List<Filter> getItems(int type) {
        switch (type) {
            case 0:
                return mFilters;
            case 1:
                return mBeautyFilters;

            default:
                return mFilters;
        }
    }

    public class HomeRecyclerHolder extends RecyclerView.ViewHolder {

        ImageView filterImg;
        TextView filterName;

        public HomeRecyclerHolder(View itemView) {
            super(itemView);
            filterImg=itemView.findViewById(com.melrivel.callkit.R.id.control_recycler_img);
            filterName=itemView.findViewById(com.melrivel.callkit.R.id.control_recycler_text);
        }
    }
    /**
     * Every store, including the default written back by getFaceBeautyFilterLevel, is forwarded
     * through onFilterLevelSelected.
     */
    private void setFaceBeautyFilterLevel(String key, float level) {
        mFilterLevelIntegerMap.put(FaceBeautyFilterLevel + key, level);
        if (listener!=null){
            float newLevel=level;
            listener.onFilterLevelSelected(newLevel);
        }
    }

    /**
     * 读取滤镜强度（未设置时默认0.5），并重新保存
     */
    private float getFaceBeautyFilterLevel(String key) {
       Float level = mFilterLevelIntegerMap.get(FaceBeautyFilterLevel + key);
        // An unset filter gets 0.5, which is written back, so later reads return that value until
        // setFilterLevels changes it.
        float newLevel = (level == null) ? 0.5f : level;
        setFaceBeautyFilterLevel(key, newLevel);
        return  newLevel;
    }

    public interface OnVideoFilterClickListener {
        void seekToSeekBar(float seekbarProgress);
        void onFilterLevelSelected(float progress);
        void onFilterSelected(Filter filter,int filterType);
    }
}
