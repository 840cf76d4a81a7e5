/*
 * Shows a rotating banner strip inside a call screen and places it according to the call mode.
 * createComponent inflates the layout, sizes and positions it by mode and LiveBannerParam, adds it
 * to the host root view, wires the pager adapter and indicator, and then asks the presenter for
 * banners. The presenter answers through refreshBannerData, which loads the list into the adapter,
 * restarts autoplay, and shows or hides the strip. Banner clicks are forwarded to the listener,
 * and onDestroyComponent stops autoplay.
 */
package com.melrivel.match.livekit.common.component.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.ScreenUtils;
import com.garsatix.mediator.centercall.banner.adapter.BannerPagerAdapter;
import com.garsatix.mediator.centercall.banner.ui.AutoScrollViewPager;
import com.garsatix.mediator.centercall.banner.ui.BannerIndicator;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.LiveBaseComponent;
import com.melrivel.match.livekit.common.component.banner.iview.IMatchBannerView;
import com.melrivel.match.livekit.common.component.banner.presenter.MatchBannerPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * banner展示
 */
public class LiveBannerComponent extends LiveBaseComponent<LiveBannerParam,LiveBannerComponentListener> implements IMatchBannerView {
    private MatchBannerPresenter matchBannerPresenter;
    private View mainRootView;
    private AutoScrollViewPager viewPager;
    private BannerIndicator indicator;
    private BannerPagerAdapter adapter;
    /**
     * Starts as an empty list so the indicator can be bound in initViewPager before any data
     * arrives.
     */
    private List<MatchBannerInfo> bannerList = new ArrayList<>();
    /**
     * Default of 165dp, replaced in match and exclusive modes by half of what is left of the
     * screen width after 165dp. For example, on a 1080-pixel screen where dip2px(165) gives 495,
     * the width is (1080 - 495) / 2 = 292.
     */
    private int bannerWidth = ScreenUtils.dip2px(BaseApplication.getInstance(),165);

    public LiveBannerComponent(ViewGroup rootView, Context context, LiveBannerComponentListener listener, CallEnums.CallModeType type) {
        super(rootView, context,listener,type);
    }

    /**
     * Must run before any other method, because it creates every view and the adapter. The banner
     * fetch comes last, so refreshBannerData finds the adapter and indicator already set.
     */
    @Override
    protected void createComponent(boolean isAnchor, LiveBannerParam arg) {
        matchBannerPresenter = new MatchBannerPresenter(this);
        // Inflated without attaching, so the layout params below can be set first; the view is
        // added to rootView further down.
        mainRootView = LayoutInflater.from(context).inflate(R.layout.match_banner_view, rootView, false);
        RelativeLayout rootLayout = mainRootView.findViewById(R.id.match_banner_root_view);
        LinearLayout bannerLayout = mainRootView.findViewById(R.id.view_banner);
        viewPager = mainRootView.findViewById(R.id.auto_scroll_viewpager);
        // In match and exclusive modes, the strip spans the width below belowId, and the banner
        // column gets the computed width with no right margin.
        if (modeType == CallEnums.CallModeType.MATCH_MODEL || modeType == CallEnums.CallModeType.EXCLUSIVE_MODEL) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, arg.getBelowId());
            if (modeType == CallEnums.CallModeType.PARTY_MODE) {
                layoutParams.topMargin = -ScreenUtils.dip2px(context, 20);
            }
            rootLayout.setLayoutParams(layoutParams);
            bannerWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 165)) / 2;
            RelativeLayout.LayoutParams bannerLayoutParams = (RelativeLayout.LayoutParams) bannerLayout.getLayoutParams();
            bannerLayoutParams.width = bannerWidth;
            bannerLayoutParams.rightMargin = 0;
            bannerLayout.setLayoutParams(bannerLayoutParams);
        } else if (modeType == CallEnums.CallModeType.PARTY_MODE) {
            // The party master only moves the strip below belowId, raised by 20dp, and keeps the
            // inflated sizes.
            if(arg.isMaster()) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, arg.getBelowId());
                if (modeType == CallEnums.CallModeType.PARTY_MODE) {
                    layoutParams.topMargin = -ScreenUtils.dip2px(context, 20);
                }
                rootLayout.setLayoutParams(layoutParams);
            }else {
                // The other party roles work from a third of the screen width. For example, with
                // 1080 pixels, 360 remains; if 58dp is 174 and 70dp is 210, the column height is
                // 186 and the pager is a 150 by 150 square.
                int screenWidth = ScreenUtils.getScreenWidth(context) / 3;
                int bannerLayoutWidth = screenWidth - ScreenUtils.dip2px(context, 58);
                int viewPagerWidth = screenWidth - ScreenUtils.dip2px(context, 70);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, arg.getNavBarViewId());
                layoutParams.topMargin = ScreenUtils.dip2px(context, 8);
                rootLayout.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams bannerLayoutParams = (RelativeLayout.LayoutParams) bannerLayout.getLayoutParams();
                bannerLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                bannerLayoutParams.height = bannerLayoutWidth;
                bannerLayout.setLayoutParams(bannerLayoutParams);

                // Cast to LinearLayout params because the pager sits inside the LinearLayout
                // banner column.
                LinearLayout.LayoutParams viewPagerLayoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                viewPagerLayoutParams.width = viewPagerWidth;
                viewPagerLayoutParams.height = viewPagerWidth;
                viewPager.setLayoutParams(viewPagerLayoutParams);
            }
        } else if (modeType == CallEnums.CallModeType.AUDIO_MODE) {
            // Audio mode keeps the inflated params and pins the column to the bottom-right, 100dp
            // above the bottom. Other modes keep the layout as inflated.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerLayout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = ScreenUtils.dip2px(context, 100);
            bannerLayout.setLayoutParams(layoutParams);
        }
        rootView.addView(mainRootView);

        // Looked up before initViewPager, which binds it to the pager.
        indicator = mainRootView.findViewById(R.id.indicator);
        initViewPager();
        matchBannerPresenter.getBannerList();
    }

    @Override
    public View componentView() {
        return mainRootView;
    }

    private void initViewPager() {
        adapter = new BannerPagerAdapter(context);
        if (modeType == CallEnums.CallModeType.MATCH_MODEL || modeType == CallEnums.CallModeType.EXCLUSIVE_MODEL) {
            // Pads each side so a 68dp image is centred in the column. With a width of 292 and
            // 68dp as 204, the padding is 44.
            adapter.setImagePadding((bannerWidth - ScreenUtils.dip2px(context, 68)) / 2);
        }
        adapter.setOnBannerClickListener(new BannerPagerAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(int position, MatchBannerInfo info) {
               // With no listener, the click is dropped.
               if(listener!=null)
                listener.onBannerComponentClick(info);
            }
        });
        viewPager.setAdapter(adapter);
        indicator.setUpWidthViewPager(viewPager, bannerList);

    }


    @Override
    public void refreshBannerData(List<MatchBannerInfo> list) {
        // The list is kept even when it is null or empty; in that case the strip is hidden
        // instead.
        bannerList = list;
        if (bannerList != null && bannerList.size() > 0) {
            adapter.setBannerData(bannerList);
            indicator.setUpWidthViewPager(viewPager, bannerList);
            // A running autoplay is stopped before it is started again, so each refresh begins one
            // fresh cycle.
            if (viewPager.isStart())
                viewPager.stopAutoPlay();
            viewPager.startAutoPlay();
            mainRootView.setVisibility(View.VISIBLE);
        } else {
            mainRootView.setVisibility(View.GONE);
        }

    }

    /**
     * 显示/隐藏Banner
     * @param show
     */
    public void showBanner(boolean show){
        if(show){
            mainRootView.setVisibility(View.VISIBLE);
        }else{
            mainRootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroyComponent() {
        // The null check covers a destroy that arrives before createComponent.
        if(viewPager!=null&&viewPager.isStart()){
            viewPager.stopAutoPlay();
        }
    }
}
