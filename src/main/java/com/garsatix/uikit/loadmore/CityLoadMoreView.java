/*
 * Load-more footer for BaseQuickAdapter lists that adds a change-city view beside the standard
 * loading, fail and end states. showCityView only stores a flag. convert reads that flag each time
 * the footer is bound and sets the view's visibility. Taps on the view are forwarded to an
 * optional OnCityListener.
 */
package com.garsatix.uikit.loadmore;

import android.view.View;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.garsatix.uikit.R;

public class CityLoadMoreView extends LoadMoreView {

    private boolean isShow = false;
    private View cityView;
    private CityLoadMoreView.OnCityListener listener;

    @Override public int getLayoutId() {
        return R.layout.quick_city_view_load_more;
    }

    @Override protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override public void convert(BaseViewHolder holder)
    {
        super.convert(holder);
        // The view reference is refreshed on every bind, so it always points at the current
        // holder's view.
        cityView = holder.getView(R.id.tv_change_city);
        // Visibility follows isShow only when convert runs. A later showCityView call does not
        // change a footer that is already bound until it is bound again.
        if (isShow)
        {
            cityView.setVisibility(View.VISIBLE);
        }else{
            cityView.setVisibility(View.GONE);
        }
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks. A null listener makes the tap do nothing.
        cityView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(null != listener)
                {
                    listener.onCityClick();
                }
            }
        });
    }

    public void showCityView(boolean isShow)
    {
        this.isShow = isShow;
        AsyncBaseLogs.makeELog("showCityView--->"+isShow);
    }

    public interface OnCityListener
    {
        void onCityClick();
    }

    public void setOnCityListener(OnCityListener listener)
    {
        this.listener = listener;
    }
}
