/*
 * Adapts the banner library's Holder contract for String data: each page inflates a layout holding
 * one ImageView, then loads the string into it through GlideUtils.
 */
package com.lanvelor.module.user.common.ui.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.baselibrary.util.GlideUtils;
import com.bigkoo.convenientbanner.holder.Holder;
import com.lanvelor.R;

public class UserDetailImageHolderView implements Holder<String> {

    private ImageView imageView;

    private Context mContext;

    /**
     * Must run before UpdateUI, because it stores the context and image view that UpdateUI later
     * reads.
     */
    @Override
    public View createView(Context context) {

        mContext = context;

        View view = LayoutInflater.from(context).inflate(R.layout.header_banner_img_layout, null);

        imageView = (ImageView) view.findViewById(R.id.iv_banner_img);

        return view;
    }

    @Override
    public void UpdateUI(Context context, int i, String data) {
        GlideUtils.getInstance().LoadContextBitmap(mContext, data, imageView, 0, 0);
    }
}
