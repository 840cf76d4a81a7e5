/*
 * Shows a companion overlay on top of the host root view, with two swipeable companion pages, a
 * tab strip and a help screen that temporarily replaces the content. The constructor inflates the
 * layout and wires the click handlers once. showView rebuilds the tabs and pages, adds mainView to
 * the root and sets isShow. hiddenView resets the pages and removes mainView. Because isShow
 * guards both methods, repeated show or hide calls do nothing. setOnPartnerClick must be called
 * before showView, because each page is given whatever listener is stored at the moment it is
 * created.
 */
package com.melrivel.callkit.module.partner;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.common.HomePagerTitleView;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.callkit.module.partner.adapter.PartnerPagerAdapter;
import com.melrivel.callkit.module.partner.weight.PartnerView;
import com.melrivel.calllib.config.CallEnums;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * @function 陪伴
 */

public class PartnerModule extends SingleBaseModule {

    private RelativeLayout helpView;
    private ImageView helpBack;
    private ImageView helpBtn;

    private View mainRootView;
    private View mainView;

    private LinearLayout contentView;
    private View contentRootView;

    private MagicIndicator mMagicIndicator;
    /**
     * Shared by showView and hiddenView so that adding and removing mainView happen only once per
     * cycle.
     */
    private boolean isShow = false;
    private List<String> titleList = new ArrayList<>();

    private ViewPager mPager;
    /**
     * The same list object is passed to each PartnerPagerAdapter, so clearing it here also empties
     * the adapter's data.
     */
    private List<View> viewList = new ArrayList<>();
    private PartnerView.OnPartnerClick partnerClick;
    private PartnerPagerAdapter pagerAdapter;
    /**
     * The two pages are created lazily and set back to null on hide, so the next show builds them
     * again with the new targetId.
     */
    private PartnerView firstLoveView;
    private PartnerView tureLoveView;
    private String userHead;

    public PartnerModule(Context context, ViewGroup rootView, String headUrl,
                         CallEnums.CallMediaType type,
                         boolean mGroup) {
        super(context, rootView, type, mGroup);
        // Stored before initUI runs because initPager later passes it to each page.
        this.userHead = headUrl;
        initUI();
    }

    public void setOnPartnerClick(PartnerView.OnPartnerClick partnerClick) {
        this.partnerClick = partnerClick;
    }

    /**
     * Runs once from the constructor, so all child views exist before any showView or hiddenView
     * call.
     */
    private void initUI() {
        // main 初始化
        mainRootView = LayoutInflater.from(context()).inflate(
                R.layout.partner_module_layout, rootView(), false);

        // 子控件初始化
        mainView = mainRootView.findViewById( R.id.root_partner_module_view );
        contentRootView = mainRootView.findViewById( R.id.root_partner_content_view );
        contentView = mainRootView.findViewById( R.id.partner_content );
        mMagicIndicator = mainRootView.findViewById( R.id.partner_indicator );

        mPager = mainRootView.findViewById(R.id.partner_pager);

        helpBtn = mainRootView.findViewById( R.id.partner_help_img );
        helpView = mainRootView.findViewById( R.id.partner_help );
        helpBack = mainRootView.findViewById( R.id.partner_help_back );

        // A tap on the outer area outside the content dismisses the whole overlay.
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hiddenView();
            }
        });
        // The empty listener makes the content area clickable, so taps inside it are consumed and
        // do not fall through to mainView and hide the overlay.
        contentRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The help button and the back button swap contentView and helpView, so only one of the
        // two is visible at a time.
        helpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentView.setVisibility(View.GONE);
                helpView.setVisibility(View.VISIBLE);
            }
        });

        helpBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentView.setVisibility(View.VISIBLE);
                helpView.setVisibility(View.GONE);
            }
        });

    }

    /**
     *  初始化Pager
     */
    private void initPager(String targetId, int showType) {
        // After resetView has cleared both pages, each show adds first love and then true love, so
        // page indexes 0 and 1 match the PartnerType values used by setCurrentItem below.
        if (firstLoveView == null) {
            firstLoveView = new PartnerView(context(), PartnerType.FIRST_LOVE, userHead, targetId);
            firstLoveView.setOnPartnerClick(partnerClick);
            viewList.add(firstLoveView);
        }
        if (tureLoveView == null) {
            tureLoveView = new PartnerView(context(), PartnerType.TRUE_LOVE, userHead, targetId);
            tureLoveView.setOnPartnerClick(partnerClick);
            viewList.add(tureLoveView);
        }
        // A new adapter is built on every show, but it wraps the same viewList.
        pagerAdapter = new PartnerPagerAdapter(viewList);
        // Clearing the old listeners first stops repeated shows from stacking duplicate forwarders
        // onto the indicator.
        mPager.clearOnPageChangeListeners();
        // Forwards every pager event to the MagicIndicator so that the underline and the title
        // sizes follow swipes.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //position:当前所处的页面，positionOffset:当前页面滑动比例，
            // positionOffsetPixels:当前页面滑动像素
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mMagicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }
        });
        // The adapter must be set before setCurrentItem. For example, a showType of 1 (TRUE_LOVE)
        // opens the second page.
        mPager.setAdapter(pagerAdapter);
        mPager.setCurrentItem(showType);
    }

    /**
     * Rebuilt on every show. Clearing the list first keeps exactly two titles, which match the two
     * pages index for index.
     */
    private void initMagicIndicator() {
        titleList.clear();
        titleList.add("初爱陪伴");
        titleList.add("真爱陪伴");
        // A fully transparent background lets the layout behind the tabs show through.
        mMagicIndicator.setBackgroundColor(Color.parseColor("#00000000"));
        final CommonNavigator commonNavigator = new CommonNavigator(context());
        // With adjust mode off, the tabs keep their natural width instead of splitting the strip
        // width evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                HomePagerTitleView simplePagerTitleView = new HomePagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#000000"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                // Titles grow from 15 to 20 when selected. The initial size is 15, matching the
                // unselected state.
                simplePagerTitleView.setmNormalSize(15);
                simplePagerTitleView.setmSelectedSize(20);
                simplePagerTitleView.setTextSize(15);
                // Tapping a tab moves the pager, and the pager listener then updates the
                // indicator.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 14dp line under the title instead of a line as wide
                // as the text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ScreenUtils.dip2px(context(), 14));
                indicator.setLineHeight(ScreenUtils.dip2px(context(), 4));
                indicator.setRoundRadius(ScreenUtils.dip2px(context(), 3));
                indicator.setYOffset(ScreenUtils.dip2px(context(), 8));
                indicator.setColors(Color.parseColor("#000000"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Only reached from hiddenView while isShow is true, which means showView has already created
     * pagerAdapter.
     */
    private void resetView() {
        if (firstLoveView != null) {
            firstLoveView = null;
        }
        if (tureLoveView != null) {
            tureLoveView = null;
        }
        // Restores the content view so that the next show opens on the content and not on the help
        // screen.
        contentView.setVisibility(View.VISIBLE);
        helpView.setVisibility(View.GONE);

        viewList.clear();
        // Tells the pager its adapter now has zero pages, so it drops the views that were
        // attached.
        pagerAdapter.notifyDataSetChanged();
    }

    public boolean isShow() {
        return isShow;
    }

    public void hiddenView() {
        if (mainView != null){
            if (isShow) {
                AsyncBaseLogs.makeELog(getClass(),"hiddenView");
                // The pages are reset before removal, so the pager releases its views while it is
                // still attached.
                resetView();
                mainRootView.setVisibility(View.GONE);
                rootView().removeView(mainView);
                isShow = false;
            }
        }
    }

    public void showView(String targetId,int showType){

        if (mainView != null) {
            if (!isShow) {
                AsyncBaseLogs.makeELog(getClass(),"showView");

                // Hides any help screen so the overlay always opens on the content.
                helpView.setVisibility(View.GONE);

                // The indicator gets its new navigator before initPager registers the listener
                // that forwards pager events to it.
                initMagicIndicator();

                initPager(targetId,showType);
                rootView().addView(mainView);
                mainRootView.setVisibility(View.VISIBLE);
                isShow = true;
            }
        }
    }
}
