/*
 * RelativeLayout that shows a single background image when it is given a URL and hides it
 * otherwise. Both constructors inflate the layout into this view and then bind the image, so
 * showView can be called as soon as the view exists.
 */
package com.melrivel.match.livekit.common.component.party.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.baselibrary.util.GlideUtils;
import com.melrivel.match.R;

public class MatchPartyMasterDefaultView extends RelativeLayout {

    private ImageView imageView;
    public MatchPartyMasterDefaultView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_party_default_layout,this);
        init();
    }

    public MatchPartyMasterDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_party_default_layout,this);
        init();
    }

    private void init(){
        imageView = findViewById(R.id.match_default_bg_view);
    }
    /**
     * TextUtils.isEmpty treats null and "" alike; in either case the image is hidden and its
     * drawable cleared so a stale picture is not kept. Any other string is loaded through
     * GlideUtils.
     */
    public void showView(String url){
        if (TextUtils.isEmpty(url)){
            imageView.setVisibility(GONE);
            imageView.setImageDrawable(null);
        }else {
            imageView.setVisibility(VISIBLE);
            GlideUtils.getInstance().LoadContextSkin(getContext(),url,imageView,0,0);
        }
    }

}
