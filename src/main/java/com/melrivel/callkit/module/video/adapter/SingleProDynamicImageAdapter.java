/*
 * Binds a list of DynamicBean.ImgData entries to rows of an AdapterView and reuses each row
 * through a holder stored in the view's tag. Each row loads its image URL through GlideUtils into
 * a BitmapImageViewTarget. When the bitmap arrives, ImageCalculateManger.isLongPic checks its
 * size, and a long image's URL is remembered in imageLong so later bindings can set the tip at
 * once. Clicks on the image go by position to an optional OnImageClickListener.
 */
package com.melrivel.callkit.module.video.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garsatix.manager.calculate.image.ImageCalculateManger;
import com.melrivel.callkit.R;
import com.melrivel.common.entity.dynamic.DynamicBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleProDynamicImageAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list, and getCount and getView expect whatever list is
     * set to be non-null.
     */
    private List<DynamicBean.ImgData> imgData = new ArrayList<DynamicBean.ImgData>();
    private Context mContext;
    /**
     * Holds the holder of the most recently bound row and is overwritten on every getView call, so
     * the load callback captures rowTip instead of reading this field.
     */
    private ViewHodler hodler = null;
    /**
     * Used as a set of URLs judged long, with each URL stored as both key and value; entries are
     * never removed, so they survive setImgData.
     */
    private Map<String, String> imageLong = new HashMap<String, String>();

    public SingleProDynamicImageAdapter(Context mContext, List<DynamicBean.ImgData> imgData) {
        this.mContext = mContext;
        this.imgData = imgData;
    }

    /**
     * Keeps the caller's list reference and asks attached views to rebind.
     */
    public void setImgData(List<DynamicBean.ImgData> imgData) {
        this.imgData = imgData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imgData.size();
    }

    @Override
    public Object getItem(int position) {
        return imgData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_single_dynamic_image, null);
            hodler = new ViewHodler(view);
            view.setTag(hodler);
        } else {
            hodler = (ViewHodler) view.getTag();
        }

        // The listener is reattached on every bind, so a reused row reports its current position
        // rather than the one it was created for.
        hodler.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onImageClick(position);
                }
            }
        });

        // Records which URL this tip currently belongs to; a reused row may be rebound before an
        // earlier load finishes, and the callback checks this tag before touching the tip.
        hodler.imgTip.setTag(R.id.image_uri, imgData.get(position).getImg_url());

        final TextView rowTip = hodler.imgTip;
        GlideUtils.getInstance().LoadContextBitmapListener(mContext, imgData.get(position).getImg_url(), R.mipmap.touxiang, R.mipmap.touxiang, new BitmapImageViewTarget(hodler.imageView) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                super.onResourceReady(resource, transition);
                try {
                    // Only the first completed load of a URL measures it; later loads of a cached
                    // URL skip this and rely on the cache check at bind time.
                    if (!imageLong.containsKey(imgData.get(position).getImg_url())) {
                        if (ImageCalculateManger.isLongPic(mContext, resource.getWidth(), resource.getHeight())) {
                            imageLong.put(imgData.get(position).getImg_url(), imgData.get(position).getImg_url());
                            // The tag match ensures a late bitmap only updates a row that still
                            // shows the same URL.
                            if (rowTip.getTag(R.id.image_uri) != null && rowTip.getTag(R.id.image_uri).equals(imgData.get(position).getImg_url())) {
                                showImageTip(imgData.get(position).getImg_url(), rowTip, true);
                            }
                        } else {
                            if (rowTip.getTag(R.id.image_uri) != null && rowTip.getTag(R.id.image_uri).equals(imgData.get(position).getImg_url())) {
                                showImageTip(imgData.get(position).getImg_url(), rowTip, false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A cached long URL shows its tip at once; an uncached one hides the tip, unless it is a
        // GIF, until its load completes.
        if (imageLong.get(imgData.get(position).getImg_url()) != null) {
            showImageTip(imgData.get(position).getImg_url(), hodler.imgTip, true);
        } else {
            showImageTip(imgData.get(position).getImg_url(), hodler.imgTip, false);
        }
        return view;
    }

    /**
     * The ".gif" suffix takes priority over length, so "a.gif" shows the animated label even when
     * isLongImage is false, while "b.jpg" with false hides the tip; the suffix match is
     * case-sensitive.
     */
    private void showImageTip(String imgURL, TextView tvTip, boolean isLongImage) {
        if (imgURL.endsWith(".gif")) {
            tvTip.setText("动图");
            tvTip.setVisibility(View.VISIBLE);
        } else {
            if (isLongImage) {
                tvTip.setText("长图");
                tvTip.setVisibility(View.VISIBLE);
            } else {
                tvTip.setVisibility(View.GONE);
            }
        }
    }

    public class ViewHodler {
        private ImageView imageView;
        private TextView imgTip;

        public ViewHodler(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            imgTip = (TextView) itemView.findViewById(R.id.tv_img_tip);
        }
    }

    /**
     * With no listener set, image clicks are ignored.
     */
    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    private OnImageClickListener listener;

    public interface OnImageClickListener {
        public void onImageClick(int position);
    }
}
