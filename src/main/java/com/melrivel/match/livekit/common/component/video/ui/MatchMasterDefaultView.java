/*
 * Shows an optional background image: a null or empty URL hides the image and drops its drawable,
 * while any other URL makes it visible and hands loading to GlideUtils.
 */
package com.melrivel.match.livekit.common.component.video.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.baselibrary.util.GlideUtils;
import com.melrivel.match.R;

public class MatchMasterDefaultView extends RelativeLayout {
    private ImageView imageView;

    public MatchMasterDefaultView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_default_layout, this);
        init();
    }

    public MatchMasterDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_default_layout, this);
        init();
    }

    private void init() {
        imageView = findViewById(R.id.match_default_bg_view);
    }

    public void showView(String bgUrl) {
        if (TextUtils.isEmpty(bgUrl)) {
            imageView.setVisibility(GONE);
            // Dropping the drawable releases the old image instead of only hiding it.
            imageView.setImageDrawable(null);
        } else {
            imageView.setVisibility(VISIBLE);
            GlideUtils.getInstance().LoadContextSkin(getContext(), bgUrl, imageView, 0, 0);
        }
    }
}
