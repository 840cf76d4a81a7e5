/*
 * Supplies banner pages for ConvenientBanner: createView inflates one page from banner_img_layout
 * and keeps its image view, and UpdateUI later loads that page's string into the kept view.
 */
package com.lanvelor.module.mine.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.GlideUtils;
import com.bigkoo.convenientbanner.holder.Holder;
import com.lanvelor.R;

public class NetworkImageHolderView implements Holder<String> {
    private ImageView imageView;
    private Context mContext;

    @Override
    public View createView(Context context) {
        this.mContext = context;
        // With a null parent the root's layout_ attributes are not applied; the banner adds the
        // returned view to its own container.
        View banner = LayoutInflater.from(context).inflate(R.layout.banner_img_layout, null);
        imageView = (ImageView) banner.findViewById(R.id.iv_banner_img);
        return banner;
    }

    @Override
    public void UpdateUI(Context context, final int position, String data) {
        // Depends on createView having run on this holder first, since imageView is only assigned
        // there; the image is loaded with the application context, not the page context.
        GlideUtils.getInstance().LoadContextRoundAndCeterCropBitmapDefault(BaseApplication.getInstance(),data,imageView,0,0,8);
    }
}
