/*
 * Shows the media picker's items in a three-column grid, with an optional camera tile in the first
 * cell, and keeps each cell's checkbox in step with the selection held by the shared
 * AndroidImagePicker instance. Every count, item and view-type answer first asks the picker
 * whether the camera tile is shown, and shifts positions by one when it is. Cell checkboxes add
 * and remove items through the picker. Click guards then undo any check that breaks the limits on
 * count, type, format or size. Taps on thumbnails and the camera tile go to an optional
 * ImageGridAdapterLisenter.
 */
package com.garsatix.manager.imagepicker.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.baselibrary.R;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.ImagesPikerUtils;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.imagepicker.presenter.GlideImagePresenter;
import com.garsatix.manager.imagepicker.presenter.ImagePresenter;
import com.garsatix.manager.imagepicker.widget.SuperCheckBox;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter{
    private static final int ITEM_TYPE_CAMERA = 0;
    private static final int ITEM_TYPE_NORMAL = 1;
    private Context                         mContext;
    private List<ImageItem>                 images;
    private ImagePresenter mImagePresenter = new GlideImagePresenter();
    private int  imageGridSize;
    private   ImageGridAdapterLisenter iImageGridAdapterLisenter;
    public void setImageGridAdapterLisenter(ImageGridAdapterLisenter iImageGridAdapterLisenter){
        this.iImageGridAdapterLisenter=iImageGridAdapterLisenter;
    }
    /**
     * The Context is cast to Activity to read the display width, so the adapter must be built with
     * an Activity. For example, at 1080px width and 3x density, 2dp is 6px, so each cell is (1080
     * - 12) / 3 = 356px square.
     */
    public ImageGridAdapter(Context mContext, List<ImageItem> images) {
        this.images = images;
        this.mContext = mContext;
        // three columns across the screen width, minus two 2dp gaps
        imageGridSize = (((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth()-ImagesPikerUtils.dp2px(mContext,2)*2)/3;
    }
    private  AndroidImagePicker  mAndroidImagePicker;
   /**
    * Fetches the picker singleton on first use and keeps it, so every later call in this adapter
    * reads the same selection state.
    */
   private AndroidImagePicker getAndroidImagePicker(){
        if (mAndroidImagePicker==null){
            mAndroidImagePicker=AndroidImagePicker.getInstance();
        }
        return  mAndroidImagePicker;
    };
    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the camera tile, and only while the picker says the camera is
        // shown.
        if (shouldShowCamera() && position==0) return ITEM_TYPE_CAMERA;
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // The camera tile takes one extra slot, so 10 images give a count of 11.
        if (shouldShowCamera()) return images.size() + 1;
        else return images.size();
    }

    @Override
    public ImageItem getItem(int i) {
        // With the camera shown, position 0 has no ImageItem and returns null, and position 3 maps
        // to images.get(2).
        if (shouldShowCamera()) {
            if (i == 0) return null;
            return images.get(i - 1);
        }
        return images.get(i);
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    public void refreshData(List<ImageItem> images) {
        // A null or empty list is ignored and the old data stays, but the grid is still redrawn.
        if (images != null && images.size() > 0) this.images = images;
        notifyDataSetChanged();
    }

    /**
     * Select mode 1 is the only mode that shows cell checkboxes.
     */
    private boolean shouldSelectMulti() {
        return getAndroidImagePicker().getSelectMode() == 1;
    }

    private boolean shouldShowCamera() {
        return getAndroidImagePicker().isShouldShowCamera();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (getItemViewType(position) == ITEM_TYPE_CAMERA) {
            // The camera tile is inflated fresh on each call and never reuses convertView. Its
            // null tag means it carries no ViewHolder.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_camera, parent, false);
            convertView.setTag(null);
            convertView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // Once the selected count equals the limit, the camera is blocked and a limit
                    // toast is shown instead. The toast names videos when the select type is 2 and
                    // images otherwise.
                    if(getAndroidImagePicker().getSelectImageCount()==getAndroidImagePicker().getSelectLimit()) {
                        if(getAndroidImagePicker().getSelectType()==2){
                            ToastUtil.showToast("最多选择"+getAndroidImagePicker().getSelectLimit() + "个视频");
                        }else{
                            ToastUtil.showToast("最多选择"+getAndroidImagePicker().getSelectLimit() + "张图片");
                        }

                    }else {
                        if (iImageGridAdapterLisenter != null) {
                            iImageGridAdapterLisenter.onTakePicOrVideo(v);
                        }
                    }
                }
            });
        }else{
            // Normal cells reuse convertView and the ViewHolder stored in its tag, so views are
            // only looked up once per inflated cell.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.image_grid_item, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_thumb);
                holder.tvTime=(TextView) convertView.findViewById(R.id.tv_time);
                holder.cbSelected = (SuperCheckBox) convertView.findViewById(R.id.iv_thumb_check);
                holder.cbPanel = convertView.findViewById(R.id.thumb_check_panel);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (shouldSelectMulti()) holder.cbSelected.setVisibility(View.VISIBLE);
            else holder.cbSelected.setVisibility(View.GONE);

            final ViewHolder finalHolder = holder;
            final ImageItem item = getItem(position);
            // The click handler's job is to reject a check after the fact. Toggling a checked box
            // back off fires the checked-change listener with false, and that listener removes the
            // item from the picker again.
            holder.cbSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Broken files and .heic paths are refused before any count or type checks
                    // run.
                    if (ImagesPikerUtils.imageBroken(v.getContext(),item.getPath(),item.getType())) {
                        Toast.makeText(mContext.getApplicationContext(),"图片已损坏", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!TextUtils.isEmpty(item.getPath())&&item.getPath().endsWith(".heic")){
                        ToastUtil.showToast("暂不支持heic格式图片");
                        return;
                    }
                    // This branch only acts when the picker already holds more items than the
                    // limit. It unchecks this box and shows the limit toast.
                    if (getAndroidImagePicker().getSelectImageCount() > getAndroidImagePicker().getSelectLimit()) {
                        if (finalHolder.cbSelected.isChecked()) {
                            finalHolder.cbSelected.toggle();
                            if(getAndroidImagePicker().getSelectType()==2){
                                ToastUtil.showToast("最多选择"+getAndroidImagePicker().getSelectLimit() + "个视频");
                            }else {
                                ToastUtil.showToast("最多选择" + getAndroidImagePicker().getSelectLimit() + "张图片");
                            }
                        }
                        return;
                    }else {
                        // With more than one item selected, this item's type is compared with the
                        // first selected item's type. A mismatch is undone, and so is a second
                        // item of type 1.
                        if (getAndroidImagePicker().getSelectImageCount() > 1){
                            Log.i("count---->",""+getAndroidImagePicker().getSelectImageCount());
                            if(getAndroidImagePicker().getSelectedImages()!=null&&getAndroidImagePicker().getSelectedImages().size()!=0){
                                if (getAndroidImagePicker().getSelectedImages().get(0).getType()!=item.getType()){
                                    if (finalHolder.cbSelected.isChecked()) {
                                        finalHolder.cbSelected.toggle();
                                        ToastUtil.showToast("不能同时选择视频与图片");
                                        return;
                                    }
                                }else if (getAndroidImagePicker().getSelectedImages().get(0).getType()==1){
                                    if (finalHolder.cbSelected.isChecked()) {
                                        finalHolder.cbSelected.toggle();
                                        ToastUtil.showToast("只能选择一个视频文件");
                                        return;
                                    }
                                }
                            }
                        }
                        // Sizes are in bytes and limits in MB. With a gif limit of 5, any .gif
                        // over 5 × 1048576 = 5242880 bytes is unchecked. Other type 0 items are
                        // checked against the image limit the same way.
                        if(item.getPath().endsWith(".gif")&&item.size>1048576*getAndroidImagePicker().getGifSelectSizeLimit()){
                            if (finalHolder.cbSelected.isChecked()) {
                                finalHolder.cbSelected.toggle();
                                ToastUtil.showToast("选择gif不能大于" + getAndroidImagePicker().getGifSelectSizeLimit() + "MB");
                            }
                            return;
                        }else if(item.getType()==0&&item.size>1048576*getAndroidImagePicker().getImageSelectSizeLimit()){
                            if (finalHolder.cbSelected.isChecked()) {
                                finalHolder.cbSelected.toggle();
                                ToastUtil.showToast("选择图片不能大于" + getAndroidImagePicker().getImageSelectSizeLimit() + "MB");
                            }
                            return;
                        }
                    }
                }
            });
            // The old listener is detached before the checked state is restored. Otherwise
            // setChecked on a recycled cell would fire it and add or remove the wrong item in the
            // picker.
            holder.cbSelected.setOnCheckedChangeListener(null);

            // The picker decides whether this cell is selected. The item's cached flag, the
            // checkbox and the thumbnail's selected state are all set from that one answer.
            if (getAndroidImagePicker().isSelect(position,item)) {
                item.setCacheSeleced(true);
                holder.cbSelected.setChecked(true);
                holder.ivPic.setSelected(true);
            }else {
                item.setCacheSeleced(false);
                holder.cbSelected.setChecked(false);
                holder.ivPic.setSelected(false);
            }
            // The thumbnail's layout params are resized in place to the square cell size worked
            // out in the constructor.
            ViewGroup.LayoutParams pars = holder.ivPic.getLayoutParams();
            pars.height = imageGridSize;
            pars.width = imageGridSize;
            final View imageItemView= convertView.findViewById(R.id.iv_thumb);

            imageItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ImagesPikerUtils.imageBroken(v.getContext(),item.getPath(),item.getType())) {
                        Toast.makeText(mContext.getApplicationContext(),"图片已损坏", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!TextUtils.isEmpty(item.getPath())&&item.getPath().endsWith(".heic")){
                        ToastUtil.showToast("暂不支持heic格式图片");
                        return;
                    }
                    if (iImageGridAdapterLisenter != null) {
                        // The position is passed as both position and id, matching getItemId.
                        iImageGridAdapterLisenter.onClickItem(imageItemView,position,position);

                    }
                }
            });
            // Attached only after the checked state is restored, so it reacts only to the user's
            // changes. A broken or .heic item is forced back to unchecked. Any other change
            // updates the item's cached flag and adds it to, or removes it from, the picker.
            holder.cbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    if (ImagesPikerUtils.imageBroken(compoundButton.getContext(),item.getPath(),item.getType())) {
                        finalHolder.cbSelected.setChecked(false);
                        return;
                    }
                    if (!TextUtils.isEmpty(item.getPath())&&item.getPath().endsWith(".heic")){
                        finalHolder.cbSelected.setChecked(false);
                        return;
                    }
                    if (checked){
                        item.setCacheSeleced(true);
                        getAndroidImagePicker().addSelectedImageItem(item);

                    }else{
                        item.setCacheSeleced(false);
                        getAndroidImagePicker().deleteSelectedImageItem(item);
                    }
                }
            });
            // Type 0 items hide the duration label, and every other type shows it.
            if (item.getType() == 0) {
                holder.tvTime.setVisibility(View.GONE);
            } else {
                // A zero duration is read from the file once and stored on the item, so later
                // binds of the same cell skip reading the file.
                long duration = item.getDuration();
                if (duration == 0) {
                    duration = ImagesPikerUtils.getLocalVideoDuration(mContext, item.getPath());
                    item.setDuration(duration);
                    getItem(position).setDuration(duration);
                }
                holder.tvTime.setText(ImagesPikerUtils.long2String(item.getDuration()));
                holder.tvTime.setVisibility(View.VISIBLE);
            }
            // The thumbnail is loaded by the Glide-backed presenter from the item's path and URI,
            // and the item type is passed along with them.
            mImagePresenter.onPresentImage(holder.ivPic, getItem(position).path,getItem(position).getUri(),item.getType());
        }
        return convertView;
    }
    /**
     * Implemented by the screen that hosts the grid. It receives thumbnail taps and camera-tile
     * taps that pass the guards.
     */
    public interface ImageGridAdapterLisenter{
        void onClickItem(View view, int position, long id);
        void onTakePicOrVideo(View view);
    }
    /**
     * Holds the views found in one inflated cell so that recycled cells can rebind without
     * searching again.
     */
    private class ViewHolder {
        ImageView   ivPic;
        TextView    tvTime;
        SuperCheckBox cbSelected;
        View cbPanel;
    }
}
