/*
 * Adds a tappable recommend image to a host view group, below a given sibling view, and forwards
 * its taps to a LiveRecommendComponentListener. The base class supplies rootView, context and
 * listener. createComponent builds and attaches the view from a LiveRecommendParam, and after that
 * hiddenRecommend and showRecommend toggle the image. Destroying the component drops the listener,
 * so later taps do nothing.
 */
package com.melrivel.match.livekit.common.component.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.LiveBaseComponent;

public class LiveRecommendComponent extends LiveBaseComponent<LiveRecommendParam, LiveRecommendComponentListener>{

    private ImageView recommendView ;
    private View mainRootView ;


    public LiveRecommendComponent(ViewGroup rootView, Context context, LiveRecommendComponentListener listener, CallEnums.CallModeType modeType) {
        super(rootView, context, listener,modeType);
    }

    @Override
    protected void createComponent(boolean componentCreated, LiveRecommendParam componentParams) {
        // attachToRoot is false, so the view is added to rootView only at the end, after its
        // visibility, layout rule and click handler are set.
        mainRootView = LayoutInflater.from(context).inflate(R.layout.match_recommend_view, rootView, false);
        RelativeLayout recommendRootLayout = (RelativeLayout) mainRootView.findViewById(R.id.match_recommend_root_view);
        recommendView = (ImageView) mainRootView.findViewById(R.id.iv_recommend);

        // A param whose isMaster() is true starts with the image hidden. Otherwise the image is
        // shown.
        if(componentParams.isMaster()){
            recommendView.setVisibility(View.GONE);
        }else{
            recommendView.setVisibility(View.VISIBLE);
        }


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The BELOW rule takes effect only when this view's parent is a RelativeLayout that holds
        // a view with getBelowId().
        params.addRule(RelativeLayout.BELOW,componentParams.getBelowId());
        recommendRootLayout.setLayoutParams(params);

        recommendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRecommendComponentClick();
                }
            }
        });

        rootView.addView(mainRootView);
    }

    @Override
    public View componentView() {
        // Returns the image, not the inflated root, and is null until createComponent has run.
        return recommendView;
    }

    @Override
    public void onDestroyComponent() {
        listener = null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    public void hiddenRecommend(){
        if(recommendView != null) {
            recommendView.setVisibility(View.GONE);
        }

    }

    public void showRecommend(){
        if(recommendView != null) {
            recommendView.setVisibility(View.VISIBLE);
        }

    }

}
