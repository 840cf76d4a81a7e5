/*
 * A list adapter for album folders. refreshData swaps in a list of ImageSet. getView binds each
 * row's cover, name and item count, and shows a check mark only on the row at mSelectIndex. Rows
 * are reused through convertView.
 */
package com.garsatix.manager.imagepicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsatix.manager.R;
import com.garsatix.manager.imagepicker.bean.ImageSet;
import com.garsatix.manager.imagepicker.presenter.GlideImagePresenter;
import com.garsatix.manager.imagepicker.presenter.ImagePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册文件夹列表: 封面、名称、数量, 当前选中的文件夹打勾
 */
public class ImageSetAdapter extends BaseAdapter {
    private final Context mContext;
    private final ImagePresenter mImagePresenter = new GlideImagePresenter();
    private List<ImageSet> mImageSets = new ArrayList<>();
    /**
     * Index of the checked row. It is not bounded against the list, so an out-of-range value
     * checks no row.
     */
    private int mSelectIndex = 0;

    public ImageSetAdapter(Context context) {
        mContext = context;
    }

    public void refreshData(List<ImageSet> imageSets) {
        // Null becomes an empty list so getCount never dereferences null. A non-null list is kept
        // as given, not copied.
        mImageSets = imageSets != null ? imageSets : new ArrayList<ImageSet>();
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        // Redraws only when the index actually changes.
        if (mSelectIndex != selectIndex) {
            mSelectIndex = selectIndex;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mImageSets.size();
    }

    @Override
    public ImageSet getItem(int position) {
        return mImageSets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is available. Child views are looked up again on
            // every bind.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_set_manager, parent, false);
        }
        ImageSet imageSet = getItem(position);
        ImageView cover = convertView.findViewById(R.id.iv_image_set_cover);
        TextView name = convertView.findViewById(R.id.tv_image_set_name);
        TextView count = convertView.findViewById(R.id.tv_image_set_count);
        name.setText(imageSet.getName());
        // A set without an item list shows a count of 0.
        int size = imageSet.imageItems != null ? imageSet.imageItems.size() : 0;
        count.setText(mContext.getString(R.string.image_set_count_manager, size));
        if (imageSet.cover != null) {
            mImagePresenter.onPresentImage(cover, imageSet.cover.getPath(), imageSet.cover.getUri(), imageSet.cover.getType());
        } else {
            // Clearing the drawable stops a recycled row from keeping the previous folder's cover.
            cover.setImageDrawable(null);
        }
        // INVISIBLE keeps the mark's space, so row layout is the same whether or not the row is
        // checked.
        convertView.findViewById(R.id.iv_image_set_check).setVisibility(position == mSelectIndex ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
