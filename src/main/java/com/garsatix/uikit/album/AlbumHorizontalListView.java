/*
 * A horizontal album strip: a RecyclerView driven by AlbumHorizontalAdapter, plus a separate add
 * button. refreshData takes a list whose last element may be the add entry, moves that entry to
 * the button, shows the rest and, after layout, sets the list width by photo count. Tapping a
 * photo selects it through setCurIndex, which redraws the highlight and then scrolls it into view
 * after a delay. Photo taps and add-button taps both go to IAlbumHorizontalListener. setActivity
 * must be called first; moveToPosition does nothing while mActivity is null.
 */
package com.garsatix.uikit.album;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.garsatix.uikit.R;
import com.garsatix.uikit.album.model.AlbumModel;

import java.util.ArrayList;
import java.util.List;

public class AlbumHorizontalListView extends FrameLayout {
    private RecyclerView mRecyclerView;
    private ImageView mAddView;
    private AlbumHorizontalAdapter mAdapter;
    private IAlbumHorizontalListener listener;
    private Activity mActivity;

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setListener(IAlbumHorizontalListener listener) {
        this.listener = listener;
    }

    /**
     * This is the same list instance the adapter holds. It is only ever cleared and refilled,
     * never replaced, so the adapter keeps seeing the current items.
     */
    private final List<AlbumModel> dataList = new ArrayList<>();
    /**
     * Stays null until refreshData receives a list ending with an add entry. The add button passes
     * this value on.
     */
    private AlbumModel addAlbumModel = null;
    private boolean isAdd = false;

    public AlbumHorizontalListView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_album_horizontal, this);
        initUI();


    }

    public AlbumHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_album_horizontal, this);
        initUI();

    }

    private void initUI() {
        mAddView = findViewById(R.id.add_view);
        mRecyclerView = findViewById(R.id.album_recycler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // Every item gets 6dp of right spacing; both branches assign the same value.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                if (parent.getChildAdapterPosition(view) == dataList.size() - 1) {
                    outRect.right = ScreenUtils.dip2px(getContext(), 6);
                } else {
                    outRect.right = ScreenUtils.dip2px(getContext(), 6);
                }
            }
        });
        // Turns off change animations, so rows rebound after a selection change update without a
        // cross-fade.
        if ((SimpleItemAnimator) mRecyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        mAdapter = new AlbumHorizontalAdapter(R.layout.item_album_horizontal, dataList);
        mAdapter.setListener(new AlbumHorizontalAdapter.AlbumHorizontalAdapterListener() {
            @Override
            public void onClickItem(AlbumModel data, int pos) {
                // Tapping an add entry is reported but does not move the selection.
                if (!data.isAdd()) {
                    setCurIndex(pos);
                }
                if (listener != null) {
                    listener.onSelectedAlbum(data, pos);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // This runs after the first layout, once the width is known, and caps the list at
        // MAX_WIDTH + IMAGE_WIDTH.
        post(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView.getWidth() > MAX_WIDTH + IMAGE_WIDTH) {
                    mRecyclerView.getLayoutParams().width = MAX_WIDTH + IMAGE_WIDTH;
                    mRecyclerView.requestLayout();
                }
            }
        });
        mAddView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The add button reports dataList.size(), the index just past the last photo.
                    listener.onSelectedAlbum(addAlbumModel, dataList.size());
                }
            }
        });


    }

    /**
     * Each slot is 36dp of image plus 8dp, so MAX_WIDTH = 44 * 2 + 50 = 138dp and IMAGE_WIDTH =
     * 44dp, giving a 182dp cap. Both values are computed once at class load through
     * BaseApplication's instance, which must already exist.
     */
    private static final int MAX_WIDTH = ScreenUtils.dip2px(BaseApplication.getInstance(), 36 + 8) * 2
            + ScreenUtils.dip2px(BaseApplication.getInstance(), 50);
    private static final int IMAGE_WIDTH = ScreenUtils.dip2px(BaseApplication.getInstance(), 36 + 8);

    /**
     * When the last element is an add entry, it is removed from the caller's own list, not from a
     * copy.
     */
    public <T extends AlbumModel> void refreshData(final List<T> dataList) {
        this.dataList.clear();
        // For an empty list the strip is cleared and isAdd reset, but the add button keeps its
        // previous visibility.
        if (dataList.size() > 0) {
            if (dataList.get(dataList.size() - 1).isAdd()) {
                isAdd = true;
                mAddView.setVisibility(VISIBLE);
                addAlbumModel = dataList.get(dataList.size() - 1);
                dataList.remove(dataList.size() - 1);
                this.dataList.addAll(dataList);

            } else {
                isAdd = false;
                mAddView.setVisibility(GONE);
                this.dataList.addAll(dataList);

            }
        } else {
            isAdd = false;
        }

        mAdapter.notifyDataSetChanged();


        // Inside this runnable, dataList is the parameter (the caller's list after any removal),
        // not the field. Both have the same size.
        post(new Runnable() {
            @Override
            public void run() {
                // With 4 or more photos and an add button, the list is capped at 138dp only if it
                // is wider. Without an add button, it is fixed at 182dp. With fewer photos, it
                // wraps its content.
                if (dataList.size() >= 4) {

                    if (isAdd) {
                        if (mRecyclerView.getWidth() > MAX_WIDTH) {
                            mRecyclerView.getLayoutParams().width = MAX_WIDTH;
                            mRecyclerView.requestLayout();
                        }
                    } else {
                        AsyncBaseLogs.makeELog(getClass(), "set width");
                        mRecyclerView.getLayoutParams().width = MAX_WIDTH + IMAGE_WIDTH;
                        mRecyclerView.requestLayout();

                    }
                } else {
                    mRecyclerView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
                    mRecyclerView.requestLayout();
                }
            }
        });


    }


    /**
     * The highlight is redrawn at once. The scroll is posted to the RecyclerView, and
     * moveToPosition waits another 300 ms, so it reads children laid out with the new selection.
     */
    public void setCurIndex(int pos) {
        mAdapter.setCurIndex(pos);
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                moveToPosition(pos);
            }
        });

    }

    /**
     * Creates and binds a fresh holder outside the RecyclerView, then measures it at the list's
     * width with unbounded height. The returned view is not attached to the list.
     */
    private View getRecyclerViewItem(RecyclerView recyclerView, int position) {
        View itemView = null;
        if (recyclerView == null || recyclerView.getLayoutManager() == null
                || recyclerView.getAdapter() == null) {
            return null;
        }

        if (position > recyclerView.getAdapter().getItemCount()) {
            return null;
        }

        RecyclerView.ViewHolder holder = recyclerView.getAdapter()
                .createViewHolder(recyclerView, recyclerView.getAdapter()
                        .getItemViewType(position));
        recyclerView.getAdapter().onBindViewHolder(holder, position);
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(
                recyclerView.getWidth(),
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED));
        itemView = holder.itemView;


        return itemView;
    }

    private void moveToPosition(final int n) {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the scroll if no Activity was set or it is finishing, since the delayed
                // runnable may outlive the screen.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                // 第一个可见位置
                int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));

                // 最后一个可见位置
                int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));

                if (n < firstItem) {
                    // 第一种可能:跳转位置在第一个可见位置之前，使用smoothScrollToPosition
                    mRecyclerView.smoothScrollToPosition(n);
                } else if (n <= lastItem) {
                    // 第二种可能:跳转位置在第一个可见位置之后，最后一个可见项之前
                    int top = 0;
                    int index = n - firstItem;
                    if (index < 0 || index >= mRecyclerView.getChildCount()) {
                        // 在mRecyclerView.getChildCount()数组中没有这个位置，返回
                        return;
                    }
                    // In a horizontal list, the target child's left edge is its offset from the
                    // list start, so scrolling by that amount brings it to the front. For example,
                    // firstItem 2 and n 4 give index 2; if that child's left is 88px, the list
                    // scrolls 88px.
                    top = mRecyclerView.getChildAt(index).getLeft();
                    mRecyclerView.smoothScrollBy(top, 0);
                } else {

                    // 第三种可能:跳转位置在最后可见项之后，使用smoothScrollToPosition
                    mRecyclerView.smoothScrollToPosition(n);
                }
            }
        }, 300);


    }


}
