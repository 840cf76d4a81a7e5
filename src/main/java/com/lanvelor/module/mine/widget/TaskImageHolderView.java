/*
 * Supplies banner pages for ConvenientBanner using task_banner_img_layout, whose image view is a
 * RoundedImageView; createView inflates and keeps it, and UpdateUI loads each page's string into
 * it.
 */
package com.lanvelor.module.mine.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.GlideUtils;
import com.bigkoo.convenientbanner.holder.Holder;
import com.lanvelor.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class TaskImageHolderView implements Holder<String> {
    private RoundedImageView imageView;
    private Context mContext;

    @Override
    public View createView(Context context) {
        this.mContext = context;
        // A null parent leaves the root unattached and its layout_ attributes unapplied; the
        // banner attaches the returned view itself.
        View banner = LayoutInflater.from(context).inflate(R.layout.task_banner_img_layout, null);
        imageView = (RoundedImageView) banner.findViewById(R.id.iv_banner_img);
        return banner;
    }

    @Override
    public void UpdateUI(Context context, final int position, String data) {
        // Relies on createView having set imageView on this holder; the load goes through the
        // application context rather than the page context.
        GlideUtils.getInstance().LoadContextRoundAndCeterCropBitmapDefault(BaseApplication.getInstance(),data,imageView,0,0,8);
    }
}
