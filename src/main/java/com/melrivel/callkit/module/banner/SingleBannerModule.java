/*
 * Shows a rotating banner carousel over a call screen and forwards taps on its items to an
 * ISingleBannerModule listener. The constructor inflates the layout and pins the banner container
 * to the top-right. For video calls only, it also attaches the layout hidden and wires up the
 * pager, adapter and indicator. refreshBanner asks the presenter for a list, and the presenter
 * answers through refreshBannerData. A null or empty list hides the view, while a non-empty one
 * restarts autoplay and shows it. The isRecycled flag stops a late network reply from touching the
 * views after onRecycle.
 */
package com.melrivel.callkit.module.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.baselibrary.util.ScreenUtils;
import com.garsatix.mediator.centercall.banner.adapter.BannerPagerAdapter;
import com.garsatix.mediator.centercall.banner.ui.AutoScrollViewPager;
import com.garsatix.mediator.centercall.banner.ui.BannerIndicator;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.banner.iview.ISingleBannerView;
import com.melrivel.callkit.module.banner.presenter.SingleBannerPresenter;
import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.match.info.MatchBannerInfo;

import java.util.ArrayList;
import java.util.List;

public class SingleBannerModule extends SingleBaseModule implements ISingleBannerView {
	
	
	private ISingleBannerModule iSingleBannerModule;
	private SingleBannerPresenter singleBannerPresenter;
	
	private View mainRootView;
	private AutoScrollViewPager viewPager;
	private BannerIndicator indicator;
	private BannerPagerAdapter adapter;
	private LinearLayout view_banner;
	private List<MatchBannerInfo> bannerList = new ArrayList<>();
	/**
	 * 是否展示banner
	 */
	private boolean isShowBannerView = false;
	/**
	 * Set by onRecycle and cleared by refreshBanner; while it is set, replies arriving in
	 * refreshBannerData are dropped.
	 */
	private boolean isRecycled = false;
	
	
	public SingleBannerModule(Context context, ViewGroup rootView, CallEnums.CallMediaType mediaType,boolean isSender) {
		super(context, rootView, mediaType,isSender);
		initUI();
	}
	
	public void initUI() {
		singleBannerPresenter = new SingleBannerPresenter();
		singleBannerPresenter.setIView(this);
		// The layout is inflated without attaching it, so rootView supplies the layout params but
		// the view is added only on the video path below or in addBannerView.
		mainRootView = LayoutInflater.from(context()).inflate(R.layout.single_banner_view, rootView(), false);
		RelativeLayout single_banner_root_view = mainRootView.findViewById(R.id.single_banner_root_view);
		view_banner = mainRootView.findViewById(R.id.view_banner);
		//设置自定义VIew的位置
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_banner.getLayoutParams();
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Both margins are given in dp and converted to pixels for the current screen.
		layoutParams.topMargin = ScreenUtils.dip2px(context(),200);
		layoutParams.rightMargin = ScreenUtils.dip2px(context(),10);
		view_banner.setLayoutParams(layoutParams);
		
		// Only video calls attach the banner straight away, starting hidden. viewPager, adapter
		// and indicator are created only on this path, so for other media types they stay null.
		if(mediaType() == CallEnums.CallMediaType.VIDEO){
			rootView().addView(mainRootView);
			showBanner(false);
			viewPager = (AutoScrollViewPager) mainRootView.findViewById(R.id.auto_scroll_viewpager);
			indicator = (BannerIndicator) mainRootView.findViewById(R.id.indicator);
			initViewPager();
		}
		
		
	}
	
	/**
	 * Takes a pixel value, unlike the dp values used in initUI, and keeps the right-and-top
	 * alignment.
	 */
	public void setTopMargin(int topMargin){
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_banner.getLayoutParams();
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.topMargin = topMargin;
		view_banner.setLayoutParams(layoutParams);
	}
	
	
	/**
	 * Removing the banner first avoids adding a view that already has this parent, which addView
	 * rejects. Adding it again places it last among rootView's children, so it draws above
	 * siblings added since.
	 */
	public void addBannerView(){
		if(mainRootView != null){
			boolean isContains = false;
			for (int i = 0; i < rootView().getChildCount(); i++) {
				if(rootView().getChildAt(i) == mainRootView){
					isContains = true;
					break;
				}
			}
			if(isContains){
				rootView().removeView(mainRootView);
			}
			rootView().addView(mainRootView);
			showBanner(true);
		}
	}
	
	
	/**
	 * Compares by identity against rootView's direct children only; it returns false when the
	 * layout was never inflated.
	 */
	public boolean hasBannerView(){
		if(mainRootView != null){
			boolean isContains = false;
			for (int i = 0; i < rootView().getChildCount(); i++) {
				if(rootView().getChildAt(i) == mainRootView){
					isContains = true;
					break;
				}
			}
			return isContains;
		}
		return false;
	}
	
	
	/**
	 * 控制banner是否展示
	 */
	public void showNetView(boolean isShowBannerView){
		this.isShowBannerView = isShowBannerView;
		if(this.isShowBannerView){ //展示
			mainRootView.setVisibility(View.VISIBLE);
		}else{  //不展示
			mainRootView.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * 刷新banner
	 */
	public void refreshBanner(int type){
		// Clearing the flag lets the reply to this request through refreshBannerData even after an
		// earlier recycle.
		isRecycled = false;
		singleBannerPresenter.getBannerList(type);
	}
	
	
	public void setISingleBannerModule(ISingleBannerModule iSingleBannerModule){
		this.iSingleBannerModule = iSingleBannerModule;
	}
	
	private void initViewPager() {
		adapter = new BannerPagerAdapter(context());
		adapter.setOnBannerClickListener(new BannerPagerAdapter.OnBannerClickListener() {
			@Override
			public void onBannerClick(int position, MatchBannerInfo matchBannerInfo) {
				if(iSingleBannerModule != null){
					iSingleBannerModule.onBannerClick(matchBannerInfo);
				}
			}
		});
		viewPager.setAdapter(adapter);
		
		// The indicator is first bound to the empty starting list; refreshBannerData binds it
		// again once real data arrives.
		indicator.setUpWidthViewPager(viewPager, bannerList);
	}
	
	@Override
	public void refreshBannerData(List<MatchBannerInfo> list) {
		if (isRecycled) {
			return;
		}
		bannerList = list;
		if(bannerList != null && bannerList.size() > 0){
			adapter.setBannerData(list);
			indicator.setUpWidthViewPager(viewPager, list);
			// Autoplay is stopped before it is started again, so each successful refresh restarts
			// it from a stopped state.
			if (viewPager.isStart()) {
				viewPager.stopAutoPlay();
			}
			viewPager.startAutoPlay();
			mainRootView.setVisibility(View.VISIBLE);
		}else{
			mainRootView.setVisibility(View.GONE);
		}
	}
	
	public void showBanner(boolean isShow){
		if(isShow){
			mainRootView.setVisibility(View.VISIBLE);
		}else{
			mainRootView.setVisibility(View.GONE);
		}
	}
	
	
	@Override
	public void onRecycle() {
		super.onRecycle();
		// super.onRecycle has already cleared context and rootView. The flag keeps late replies
		// from resetting the adapter, restarting autoplay or changing visibility.
		isRecycled = true;
		if (viewPager != null && viewPager.isStart()) {
			viewPager.stopAutoPlay();
		}
	}

	/**
	 * The loading and error callbacks are left empty, so a failed request leaves the banner as it
	 * was.
	 */
	@Override
	public void showDialogLoading(String msg) {

	}

	@Override
	public void hideDialogLoading() {

	}

	@Override
	public void showNetError(String msg, int code) {

	}
}
