/*
 * Shows a bottom-anchored filter panel that lets the user pick a filter from two lists and set its
 * strength with a seek bar. The Builder inflates the layout and reads the current filter name and
 * level from an OnFaceUnityControlListener. initUI then wires the list adapter, seek bar and tab
 * group, and create() returns the dialog. Selections and level changes are forwarded to that
 * listener, and type-1 changes are saved through onSave when setSave(true) was given. Tapping
 * beauty_space_content closes the panel through dismissIntercept.
 */
package com.melrivel.match.livekit.common.popview.filter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.util.ScreenUtils;
import com.faceunity.beautycontrolview.CheckGroup;
import com.faceunity.beautycontrolview.FilterEnum;
import com.faceunity.beautycontrolview.OnFaceUnityControlListener;
import com.faceunity.beautycontrolview.entity.Filter;
import com.faceunity.beautycontrolview.seekbar.DiscreteSeekBar;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.filter.adapter.LiveFilterRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveFilterSetDialog extends Dialog {


    /**
     * Main-looper handler for the delayed style swap in show(); dismissIntercept clears it, so a
     * swap scheduled by show() cannot run after closing starts.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Activity activity;

    /**
     * This constructor leaves activity null, so dismiss() never skips for a finishing activity;
     * the Builder uses the themed constructor instead.
     */
    public LiveFilterSetDialog(Context context) {
        super(context);
    }


    public LiveFilterSetDialog(Context context, int theme) {
        super(context, theme);
       // The cast requires an Activity context, which dismiss() uses to skip dismissing while that
       // activity is finishing.
       this.activity=(Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.gravity = Gravity.BOTTOM;
        p.width = LinearLayout.LayoutParams.MATCH_PARENT; //宽度设置为屏幕宽度
        // Height is the full screen minus the status bar, so the panel fills everything below the
        // status bar, anchored at the bottom.
        p.height = ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.getStatusBarHeight();
        getWindow().setWindowAnimations(R.style.dialog_up_down_style);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);     //设置生效
        // Entry uses dialog_up_down_style. After 152 ms the window switches to
        // dialog_no_up_down_style, and dismissIntercept switches back before closing so the exit
        // uses the first style again.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                if (getWindow() != null) {
                    getWindow().setWindowAnimations(R.style.dialog_no_up_down_style);
                }
            }
        }, 152);
    }

    /**
     * 拦截消失
     */
    public void dismissIntercept() {
        if (mHandler != null) {
            // Removing every pending message cancels the style swap from show() if it has not run
            // yet, so it cannot overwrite the exit style set next.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dialog_up_down_style);
        } else {
            // With no window the method stops here and the dialog stays open.
            return;
        }
        // A separate handler posts the dismiss after 100 ms, so a later removeCallbacksAndMessages
        // on mHandler does not cancel it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 100);
    }

    @Override
    public void dismiss() {
        if(activity!=null && activity.isFinishing()){
            return;
        }
        super.dismiss();
    }


    public static class Builder {

        private Context mContext;
        private LiveFilterSetDialog dialog;
        /**
         * Levels at or above this value leave the seek bar untouched, both in seekToSeekBar and
         * when initUI preselects the current filter.
         */
        public static final float FINAL_CHANE = 1000f;

        private FrameLayout mBeautySeekBarLayout;
        private CheckGroup mBottomCheckGroup;


        private DiscreteSeekBar mBeautySeekBar;
        private RecyclerView mFilterRecyclerView;
        private LiveFilterRecyclerAdapter mFilterRecyclerAdapter;

        private LinearLayout lvjingBackView;//滤镜返回

        private List<Filter> beautyFilterList = new ArrayList<>();
        private List<Filter> otherFilterList = new ArrayList<>();
        private OnFaceUnityControlListener mOnFaceUnityControlListener;
        private String currentFilterName;
        private float currentLevel;

        /**
         * Filter type of the last selection: 1 for the beauty list and 0 for the other list. It
         * starts at 1 to match the adapter's initial type and decides whether onSave runs.
         */
        private int mFilterTypeSelect = 1;
        private View layout_2;
        private boolean isSave;


        public Builder(Context context) {
            mContext = context;
            // The dialog starts non-cancelable; create() turns on both cancel and outside-touch
            // cancel once the UI is wired.
            dialog = new LiveFilterSetDialog(mContext, R.style.PkDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout_2 = inflater.inflate(R.layout.dialog_beauty_filter, null);
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setSave(boolean save){
            isSave = save;
            return this;
        }

        public Builder setOnFaceUnityControlListener(OnFaceUnityControlListener onFaceUnityControlListener) {
            this.mOnFaceUnityControlListener = onFaceUnityControlListener;
            // The listener must be non-null and set before create(). Its current name and level
            // are read here once, and only initUI uses them, to preselect.
            this.currentFilterName = onFaceUnityControlListener.getFaceBeautyModel().getmFilterName();
            this.currentLevel = onFaceUnityControlListener.getFaceBeautyModel().getmFilterLevel();
            return this;
        }

        public LiveFilterSetDialog create() {
            initUI();
            dialog.setContentView(layout_2);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            return dialog;
        }

        private void initUI() {
            //滤镜back
            lvjingBackView = (LinearLayout) layout_2.findViewById(R.id.video_lvjing_back);
            lvjingBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            mBeautySeekBarLayout = (FrameLayout) layout_2.findViewById(R.id.video_seek_bar_layout);

            mBeautySeekBar = (DiscreteSeekBar) layout_2.findViewById(R.id.video_seek_bar);
            mBeautySeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                    if (!fromUser) {
                        return;
                    }
                    // Maps the bar to a level from 0 to 1: with min 0, a value of 65 gives 0.65.
                    // That level is stored in the adapter and sent to the listener together with
                    // the current filter type.
                    float beautyProgress = (value - seekBar.getMin()) * 1.0f / 100f;

                    mFilterRecyclerAdapter.setFilterLevels(beautyProgress);
                    if (null != mOnFaceUnityControlListener) {
                        mOnFaceUnityControlListener.onFilterLevelSelected(beautyProgress, mFilterTypeSelect);
                    }
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                    // Saving waits until the drag ends and happens only for type-1 filters when
                    // saving is turned on.
                    if(mFilterTypeSelect ==1 && isSave && mOnFaceUnityControlListener!=null){
                        mOnFaceUnityControlListener.onSave();
                    }
                }
            });

            mFilterRecyclerView = (RecyclerView) layout_2.findViewById(R.id.video_filter_recycle_view);
            mFilterRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

            mFilterRecyclerAdapter = new LiveFilterRecyclerAdapter(mContext);

            beautyFilterList = FilterEnum.getFiltersByFilterType(1);
            otherFilterList = FilterEnum.getFiltersByFilterType(0);

            mFilterRecyclerAdapter.setBeautyFilters(beautyFilterList);
            mFilterRecyclerAdapter.setFilters(otherFilterList);
            mFilterRecyclerAdapter.setFilterType(1);
            mFilterRecyclerAdapter.setOnVideoFilterClickListener(new LiveFilterRecyclerAdapter.OnVideoFilterClickListener() {
                @Override
                public void onFilterSelected(Filter filter, int filterType) {
                    mFilterTypeSelect = filterType;
                    mBeautySeekBarLayout.setVisibility(View.VISIBLE);
                    if (null != mOnFaceUnityControlListener) {
                        mOnFaceUnityControlListener.onFilterSelected(filter, filterType);
                        if(mFilterTypeSelect ==1 && isSave){
                            mOnFaceUnityControlListener.onSave();
                        }
                    }

                }
                @Override
                public void seekToSeekBar(float progress) {
                    if (progress < FINAL_CHANE) {
                        mBeautySeekBarLayout.setVisibility(View.VISIBLE);
                        // This is the inverse of the bar mapping: level 0.657 becomes 65.7, and
                        // the cast truncates it to 65.
                        float progressInt = progress * 100 + 0.0f;
                        mBeautySeekBar.setMin(0);
                        mBeautySeekBar.setMax(100);
                        mBeautySeekBar.setProgress((int) progressInt);
                    }

                }
                @Override
                public void onFilterLevelSelected(float progress) {
                    if (null != mOnFaceUnityControlListener) {
                        mOnFaceUnityControlListener.onFilterLevelSelected(progress, mFilterTypeSelect);
                    }

                }
            });
            mFilterRecyclerView.setAdapter(mFilterRecyclerAdapter);
            // Preselects the current filter by name, searching only the beauty list. A current
            // filter from the other list is not preselected here, and the break makes the first
            // match win.
            for (int i = 0; i < beautyFilterList.size(); i++) {
                if (beautyFilterList.get(i).filterName().equals(currentFilterName)) {
                    mFilterRecyclerAdapter.setFilterPositionSelect(i);
                    mFilterRecyclerAdapter.notifyDataSetChanged();
                    mFilterRecyclerView.scrollToPosition(i);
                    mBeautySeekBarLayout.setVisibility(View.VISIBLE);
                    if (currentLevel < FINAL_CHANE) {
                        mBeautySeekBarLayout.setVisibility(View.VISIBLE);
                        float progressInt = currentLevel * 100 + 0.0f;
                        mBeautySeekBar.setMin(0);
                        mBeautySeekBar.setMax(100);
                        mBeautySeekBar.setProgress((int) progressInt);
                    }
                    break;
                }
            }


            //选择美颜或者滤镜
            mBottomCheckGroup = (CheckGroup) layout_2.findViewById(R.id.video_radio_group);
            mBottomCheckGroup.setOnCheckedChangeListener(new CheckGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CheckGroup group, int checkedId) {
                    if (checkedId == R.id.beauty_radio_beauty_filter) {
                        mFilterRecyclerAdapter.setFilterType(1);
                        mFilterRecyclerView.setVisibility(View.VISIBLE);
                        // Switching tabs changes which list type the adapter shows.
                        // setFilterProgress is called only when the tab matches the type of the
                        // last selected filter.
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

            layout_2.findViewById(R.id.beauty_space_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != dialog) {
                        // Closing goes through dismissIntercept rather than dismiss(), so the exit
                        // animation style is restored first.
                        dialog.dismissIntercept();
                    }
                }
            });
        }

    }
}
