/*
 * Supplies banner pages for ConvenientBanner, each showing one image from a string source.
 * createView inflates a page and keeps its ImageView and context, and UpdateUI later loads the
 * given string into that same ImageView.
 */
package com.melrivel.match.livekit.common.page.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.baselibrary.util.GlideUtils;
import com.bigkoo.convenientbanner.holder.Holder;
import com.melrivel.match.R;

/**
 * 海报
 */

public class MatchUserDetailImageHolderView implements Holder<String> {

    private ImageView imageView;
    private Context mContext;

    @Override
    public View createView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.match_header_banner_img_layout, null);
        imageView = (ImageView) view.findViewById(R.id.iv_banner_img);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int i, String data) {
        // Uses the context saved in createView, so createView must run first, and passes 0 for
        // both placeholder resources.
        GlideUtils.getInstance().LoadContextBitmap(mContext, data, imageView, 0, 0);
    }
}
