/*
 * A hidden overlay panel with two parts: beauty tools (seven blur-level buttons, an all-blur
 * switch, and colour and red seek bars) and a filter picker (a horizontal list of filters plus one
 * strength seek bar). openSkin shows the tools and openLvjing shows the picker. Each control
 * reports to a listener that is held only through a weak reference. The picker keeps one selected
 * filter, given by a list type and an index, and a strength between 0 and 1 for each filter name
 * it has seen. The selection and strengths are shared between the outer view and its adapter, and
 * the seek bar always shows the strength of the selected filter, not of the list on screen.
 */
package com.melrivel.callkit.module.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.faceunity.beautycontrolview.CheckGroup;
import com.faceunity.beautycontrolview.FilterEnum;
import com.faceunity.beautycontrolview.OnFaceDataListener;
import com.faceunity.beautycontrolview.OnFaceUnityControlListener;
import com.faceunity.beautycontrolview.entity.Filter;
import com.faceunity.beautycontrolview.seekbar.DiscreteSeekBar;
import com.melrivel.callkit.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des :美颜view
 */
public class SingleSkinView extends LinearLayout{


    /**
     * Threshold for seekToSeekBar: a level at or above this value leaves the seek bar and its
     * layout untouched.
     */
    public final static float FINAL_CHANE = 1000.f;
    /**
     * Key prefix for mFilterLevelIntegerMap; the key for a filter is this prefix followed by its
     * filterName().
     */
    private static final String FaceBeautyFilterLevel = "FaceBeautyFilterLevel_";//用于存储美颜强度
    private LinearLayout lvjingBackView;
    private FrameLayout effectBeautySelect;
    private View mCancelView;
    private WeakReference<OnFaceUnityControlListener> mOnFaceUnityControlListener;
    private FrameLayout mBeautySeekBarLayout;
    private CheckGroup mBottomCheckGroup;
    private DiscreteSeekBar mBeautySeekBar;
    private RecyclerView mFilterRecyclerView;
    private VideoFilterRecyclerAdapter mFilterRecyclerAdapter;
    private List<Filter> mBeautyFilters;
    private List<Filter> mFilters;
    private TextView[] mBlurLevels;

    private boolean isShowMenyan = false;

    /**
     * Order matters: the index of an id in this array is the blur level sent to
     * onBlurLevelSelected, so the seven buttons give levels 0 to 6.
     */
    private int[] BLUR_LEVEL_TV_ID = {
            R.id.blur_level0,
            R.id.blur_level1,
            R.id.blur_level2,
            R.id.blur_level3,
            R.id.blur_level4,
            R.id.blur_level5,
            R.id.blur_level6
    };


    /**
     * Strength per filter on a 0 to 1 scale, keyed by prefix plus filter name. A filter without an
     * entry reads as 0.5 in getFaceBeautyFilterLevel.
     */
    private Map<String, Float> mFilterLevelIntegerMap = new HashMap<>();
    /**
     * Index of the selected filter within the list chosen by mFilterTypeSelect; both must change
     * together or the stored strength lands on the wrong filter.
     */
    private int mFilterPositionSelect = 0;
    /**
     * List type of the selected filter: 1 picks mBeautyFilters, 0 picks mFilters. It starts as 1
     * with index 0, the first beauty filter.
     */
    private int mFilterTypeSelect = 1;
    /**
     * While true, the next openLvjing copies the filter and level from the listener's model.
     * resetData sets it back to true.
     */
    private boolean isFistOpen = true;


    public SingleSkinView(Context context) {
        super(context);
        // Inflation must come before initUI, because initUI looks up the inflated children by id.
        LayoutInflater.from(context).inflate(R.layout.single_skin_layout, this);

        initUI(context);
    }

    public SingleSkinView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.single_skin_layout, this);

        initUI(context);
    }

    /**
     * 设置美颜SDK监听器
     */
    public void setOnFaceUnityControlListener(OnFaceUnityControlListener listener) {
        // Passing null drops the reference. Every caller checks both the reference and get(), so a
        // cleared or collected listener turns callbacks into no-ops.
        if (listener == null) {
            this.mOnFaceUnityControlListener = null;
        } else {
            this.mOnFaceUnityControlListener = new WeakReference<>(listener);
        }
    }

    private void initUI(Context context){


        mCancelView = findViewById(R.id.single_skin_cancel_view);

        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the filter strength bar is being dragged, so a drag that
                // ends on this view does not close the panel.
                if(mBeautySeekBar.isDragging()){
                    return;
                }

                if(effectBeautySelect != null){
                    effectBeautySelect.setVisibility(GONE);
                    lvjingBackView.setVisibility(GONE);
                }
                // Both panels are hidden before the whole view, so the next open starts with
                // neither panel showing.
                setVisibility(GONE);
            }
        });

        effectBeautySelect = findViewById(R.id.effect_beauty_select);
        skinCareTools();

        // The empty listener makes the panel clickable, so taps inside it are consumed here and do
        // not reach views behind it.
        effectBeautySelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        lvjingBackView = findViewById(R.id.video_lvjing_back);
        lvjingBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // Type 1 fills the beauty list and type 0 the plain list, matching the values used by
        // getItems and mFilterTypeSelect.
        mBeautyFilters = FilterEnum.getFiltersByFilterType(1);
        mFilters = FilterEnum.getFiltersByFilterType(0);

        mFilterRecyclerView = findViewById(R.id.video_filter_recycle_view);
        mFilterRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter's filterType starts at the int default 0, so the plain list shows until a
        // tab or openLvjing selects type 1.
        mFilterRecyclerAdapter = new VideoFilterRecyclerAdapter(context);
        mFilterRecyclerView.setAdapter(mFilterRecyclerAdapter);

        mBeautySeekBarLayout = findViewById(R.id.video_seek_bar_layout);

        mBeautySeekBar = findViewById(R.id.video_seek_bar);
        mBeautySeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
                // Changes made by code, such as seekToSeekBar restoring a stored level, are
                // skipped, so they are neither stored again nor reported.
                if(!fromUser){
                    return;
                }
                // The progress is turned back into a 0 to 1 level. For example, with min 0,
                // progress 70 gives 0.7, which is stored under the selected filter and reported
                // with its type.
                float realProgress = (progress - seekBar.getMin()) * 1.0f / 100.0f;
                mFilterRecyclerAdapter.setFilterLevels(realProgress);
                if(mOnFaceUnityControlListener != null && mOnFaceUnityControlListener.get() != null){
                    mOnFaceUnityControlListener.get().onFilterLevelSelected(realProgress, mFilterTypeSelect);
                }
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                // Only strengths of beauty filters (type 1) trigger onSave, and only once the drag
                // ends.
                if (mFilterTypeSelect == 1 && (mOnFaceUnityControlListener != null && mOnFaceUnityControlListener.get() != null)) {
                    mOnFaceUnityControlListener.get().onSave();
                }
            }
        });

        mBottomCheckGroup = findViewById(R.id.video_radio_group);
        mBottomCheckGroup.setOnCheckedChangeListener(new CheckGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckGroup group, int checkedId) {
                if (checkedId == R.id.beauty_radio_beauty_filter) {
                    mFilterRecyclerAdapter.setFilterType(1);
                    mFilterRecyclerView.setVisibility(View.VISIBLE);
                    // The bar is refreshed only when the opened tab holds the selected filter, so
                    // it keeps showing the strength of the filter that is actually applied.
                    if (mFilterTypeSelect == 1) {
                        mFilterRecyclerAdapter.setFilterProgress();
                    }
                } else if (checkedId == R.id.beauty_radio_filter) {
                    mFilterRecyclerAdapter.setFilterType(0);
                    mFilterRecyclerView.setVisibility(View.VISIBLE);
                    if (mFilterTypeSelect == 0) {
                        mFilterRecyclerAdapter.setFilterProgress();
                    }
                }

            }
        });
        // The view stays hidden until openLvjing or openSkin is called.
        setVisibility(GONE);
    }

    public void openLvjing(){

        setVisibility(VISIBLE);

        bringToFront();

        if(lvjingBackView != null){
            lvjingBackView.setVisibility(VISIBLE);
        }

        if(effectBeautySelect != null){
            effectBeautySelect.setVisibility(GONE);
        }

        if(mOnFaceUnityControlListener != null && mOnFaceUnityControlListener.get() != null){
            // The data listener is registered again on every open; its reset only re-arms the
            // first-open sync.
            mOnFaceUnityControlListener.get().setDataListener(new OnFaceDataListener() {
                @Override
                public void onRestData() {
                    resetData();
                }
            });
        }

        // The flag is cleared even when no listener is set or no filter matches, so the sync runs
        // once per reset.
        if(isFistOpen){
            isFistOpen = false;
            if(mOnFaceUnityControlListener != null && mOnFaceUnityControlListener.get() != null){
                String stateFilter = mOnFaceUnityControlListener.get().getFaceBeautyModel().getmFilterName();
                float stateLevel = mOnFaceUnityControlListener.get().getFaceBeautyModel().getmFilterLevel();
                // Only the beauty list is searched. If the model's filter name matches none of its
                // entries, the selection and seek bar keep their earlier state.
                for(int i = 0;i < mBeautyFilters.size();i++){
                    if(mBeautyFilters.get(i).filterName().equals(stateFilter)){
                        mFilterPositionSelect = i;
                        mFilterTypeSelect = 1;
                        // Changes the shown tab as well as mFilterTypeSelect.
                        mFilterRecyclerAdapter.setFilterType(1);
                        mFilterRecyclerView.scrollToPosition(i);
                        mBeautySeekBarLayout.setVisibility(VISIBLE);
                        // The model's level is stored before it is shown. For example, level 0.3
                        // becomes progress 30 on the 0 to 100 bar.
                        mFilterLevelIntegerMap.put(FaceBeautyFilterLevel + stateFilter, stateLevel);
                        seekToSeekBar(stateLevel);
                        break;
                    }
                }
            }
        }

    }

    public void openSkin(){

        setVisibility(VISIBLE);

        bringToFront();

        if(lvjingBackView != null){
            lvjingBackView.setVisibility(GONE);
        }
        if(effectBeautySelect != null){
            effectBeautySelect.setVisibility(VISIBLE);
        }
    }

    /**
     * Called through the data listener set in openLvjing; the next filter panel open then re-reads
     * the listener's model.
     */
    private void resetData(){
        isFistOpen = true;
    }

    /**
     * 美颜工具按键
     */
    private void skinCareTools() {

        // One TextView per id, found in the inflated layout; each click passes its own array index
        // as the blur level.
        mBlurLevels = new TextView[BLUR_LEVEL_TV_ID.length];
        for (int i = 0; i < BLUR_LEVEL_TV_ID.length; i++) {
            mBlurLevels[i] = findViewById(BLUR_LEVEL_TV_ID[i]);
            // A per-iteration copy so that each anonymous listener captures a fixed index.
            int level = i;
            mBlurLevels[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setBlurLevelTextBackground(mBlurLevels[level]);
                    onBlurLevelSelected(level);
                }
            });
        }

        Switch mBlurBackgroundSwitch = findViewById(R.id.all_blur_level);
        mBlurBackgroundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(mOnFaceUnityControlListener != null && mOnFaceUnityControlListener.get() != null){
                    // The switch state is sent as a level: on gives 1.0 and off gives 0.0.
                    mOnFaceUnityControlListener.get().onALLBlurLevelSelected(isChecked ? 1.0f : 0.0f);
                }
            }
        });

        DiscreteSeekBar mColorLevelSeekBar = findViewById(R.id.color_level_seekbar);
        mColorLevelSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
                // Every change is reported, including ones not made by the user. The progress is
                // scaled by 100, so 45 becomes 0.45.
                if (mOnFaceUnityControlListener != null && mOnFaceUnityControlListener.get() != null) {
                    mOnFaceUnityControlListener.get().onColorLevelSelected(progress / 100.0f);
                }
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        });

        DiscreteSeekBar mRedLevelSeekBar = findViewById(R.id.red_level_seekbar);
        mRedLevelSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
                if (mOnFaceUnityControlListener != null && mOnFaceUnityControlListener.get() != null) {
                    mOnFaceUnityControlListener.get().onRedLevelSelected(progress / 100.0f);
                }
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        });
    }

    //高亮选中的磨皮等级按钮
    private void setBlurLevelTextBackground(TextView textView) {
        // Every button is reset to unselected first so that only the clicked one stays
        // highlighted. Button 0 uses its own pair of drawables.
        mBlurLevels[0].setBackground(getResources().getDrawable(R.drawable.zero_blur_level_item_unselected));
        for (int i = 1; i < BLUR_LEVEL_TV_ID.length; i++) {
            mBlurLevels[i].setBackground(getResources().getDrawable(R.drawable.blur_level_item_unselected));
        }
        if (textView == mBlurLevels[0]) {
            textView.setBackground(getResources().getDrawable(R.drawable.zero_blur_level_item_selected));
        } else {
            textView.setBackground(getResources().getDrawable(R.drawable.blur_level_item_selected));
        }
    }

    private void onBlurLevelSelected(int blurLevel) {
        if (mOnFaceUnityControlListener != null && mOnFaceUnityControlListener.get() != null) {
            mOnFaceUnityControlListener.get().onBlurLevelSelected(blurLevel);
        }
    }


    /**
     * 记录美颜滤镜强度
     */
    private void setFaceBeautyFilterLevel(String filterName, float filterLevel) {
        // Stores the level and reports it, tagged with the selected filter's type rather than the
        // list on screen.
        mFilterLevelIntegerMap.put(FaceBeautyFilterLevel + filterName, filterLevel);
        if (mOnFaceUnityControlListener != null && mOnFaceUnityControlListener.get() != null) {
            mOnFaceUnityControlListener.get().onFilterLevelSelected(filterLevel, mFilterTypeSelect);
        }
    }

    /**
     * 得到美颜滤镜强度
     */
    private float getFaceBeautyFilterLevel(String filterName) {
        Float filterLevel = mFilterLevelIntegerMap.get(FaceBeautyFilterLevel + filterName);
        if (filterLevel == null) {
            // A filter with no stored strength defaults to 0.5. The read also stores and reports
            // that value, so simply selecting a new filter applies 0.5 to it.
            filterLevel = 0.5f;
        }
        setFaceBeautyFilterLevel(filterName, filterLevel);
        return filterLevel;
    }

    /**
     * 设置美颜滤镜滤镜SeekBar
     */
    private void seekToSeekBar(float progress) {
        seekToSeekBar(progress,0,100);
    }

    private void seekToSeekBar(float progress,int min,int max) {
        // Maps a 0 to 1 level onto the bar's range: level 0.5 with min 0 and max 100 gives
        // progress 50. The layout is also made visible.
        if (progress < FINAL_CHANE) {
            mBeautySeekBarLayout.setVisibility(View.VISIBLE);
            mBeautySeekBar.setMin(min);
            mBeautySeekBar.setMax(max);
            mBeautySeekBar.setProgress((int) (progress * (max - min) + min));
        }
    }


    /**
     * 滤镜RecyclerView适配器
     */
    private class VideoFilterRecyclerAdapter extends RecyclerView.Adapter<VideoFilterRecyclerAdapter.HomeRecyclerHolder> {
        /**
         * Which list is on screen (1 beauty, 0 plain). It is separate from mFilterTypeSelect,
         * which marks where the selection is.
         */
        int filterType;
        private WeakReference<Context> mContext;

        public VideoFilterRecyclerAdapter(Context context) {
            this.mContext = new WeakReference<>(context);
        }

        @Override
        public HomeRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HomeRecyclerHolder(LayoutInflater.from(mContext.get()).inflate(R.layout.layout_beauty_control_recycler, parent, false));
        }

        @Override
        public void onBindViewHolder(HomeRecyclerHolder holder, final int position) {
            // The list is looked up on each bind, so a change of filterType followed by
            // notifyDataSetChanged redraws every row from the other list.
            final List<Filter> filters = getItems(filterType);


            holder.filterImg.setBackgroundResource(filters.get(position).resId());
            holder.filterName.setText(filters.get(position).description());


            // The selection mark needs both the index and the list type to match, so the same
            // index on the other tab stays unmarked.
            if (mFilterPositionSelect == position && filterType == mFilterTypeSelect) {
                holder.filterImg.setImageResource(R.drawable.control_filter_select);
            } else {
                holder.filterImg.setImageResource(0);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position comes from this bind. The selection is set before setFilterProgress
                    // because that method reads it to find the strength; the stored or default
                    // level is then shown and reported before onFilterSelected is called.
                    mFilterPositionSelect = position;
                    mFilterTypeSelect = filterType;
                    setFilterProgress();
                    // Rebinds every row so the selection mark moves from the old item to the new
                    // one.
                    notifyDataSetChanged();
                    mBeautySeekBarLayout.setVisibility(View.VISIBLE);

                    if (mOnFaceUnityControlListener != null && mOnFaceUnityControlListener.get() != null) {
                        mOnFaceUnityControlListener.get().onFilterSelected(filters.get(mFilterPositionSelect), filterType);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the list on screen, not the one holding the selection.
            return getItems(filterType).size();
        }

        public void setFilterType(int filterType) {
            this.filterType = filterType;
            notifyDataSetChanged();
        }

        public void setFilterLevels(float level) {
            // Uses the selected filter, not the visible tab, so dragging the bar while the other
            // tab is open changes the selected filter's strength.
            setFaceBeautyFilterLevel(getItems(mFilterTypeSelect).get(mFilterPositionSelect).filterName(), level);
        }

        public void setFilterProgress() {
            seekToSeekBar(getFaceBeautyFilterLevel(getItems(mFilterTypeSelect).get(mFilterPositionSelect).filterName()));
        }

        /**
         * Type 1 gives the beauty list; type 0 and any other value give the plain list.
         */
        public List<Filter> getItems(int filterType) {
            switch (filterType) {
                case 1:
                    return mBeautyFilters;
                case 0:
                    return mFilters;
            }
            return mFilters;
        }

        class HomeRecyclerHolder extends RecyclerView.ViewHolder {
            ImageView filterImg;
            TextView filterName;

            public HomeRecyclerHolder(View itemView) {
                super(itemView);
                filterImg = itemView.findViewById(R.id.control_recycler_img);
                filterName = itemView.findViewById(R.id.control_recycler_text);
            }
        }

    }

}
