/*
 * Hosts a two-page ViewPager with a MagicIndicator tab strip above it: page 0 is a
 * RecommendLoveFragment and page 1 a RecommendRecordFragment. initUiAndListener finds the views,
 * sizes the status-bar spacer and fills titleList. It then builds the fragments, the pager and the
 * indicator in that order, because the pager adapter reads mFragments and the navigator adapter
 * reads titleList. The pager passes its scroll callbacks to the indicator, and tapping a tab title
 * sets the pager's page, so the two stay in step both ways. isFirst makes onResume refresh the
 * first fragment only on resumes after setup.
 */
package com.lanvelor.module.recommend;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.common.NormalPagerTitleView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.lanvelor.module.recommend.adapter.RecommendFragmentAdapter;
import com.lanvelor.module.recommend.fragment.RecommendLoveFragment;
import com.lanvelor.module.recommend.fragment.RecommendRecordFragment;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/*
 * 首页相亲打开
 * */
public class HomeRecommendActivity extends BaseActivity {

    /**
     * Drawn only from pager events passed on in initViewPager; it does not observe the ViewPager
     * itself.
     */
    private MagicIndicator mMagicIndicator;
    private ViewPager pager_recommend;

    private RecommendFragmentAdapter mFragAdapter;
    /**
     * Index order here is tab order, and onResume casts index 0 to RecommendLoveFragment, so
     * reordering initFragments would make that cast throw.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * One title per fragment index; the navigator adapter uses its size as the tab count, so it
     * must match mFragments.
     */
    private List<String> titleList = new ArrayList<>();

    private LinearLayout ll_back;

    /**
     * Cleared at the end of initUiAndListener, so onResume skips the refresh when it runs before
     * setup has finished.
     */
    private boolean isFirst = true;

    /**
     * Spacer under the status bar whose height may be raised to the real status-bar height.
     */
    private View title_top;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_home_recommend;
    }

    /**
     * Only the left title button is handled (it closes the screen); other buttons are ignored.
     */
    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton) {
            case LEFT:
                finish();
                break;
        }
    }

    /**
     * The base toolbar is hidden because this layout draws its own tab strip and back row
     * (ll_back).
     */
    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirst) {
            // The size check keeps the get(0) call from throwing if no fragments have been added
            // yet.
            if (mFragments != null && mFragments.size() > 0) {
                ((RecommendLoveFragment) mFragments.get(0)).onRefresh();
            }
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {

        ll_back = findViewById(R.id.ll_back);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.home_tab_layout);
        pager_recommend = (ViewPager) findViewById(R.id.pager_recommend);
        title_top = findViewById(R.id.title_top);
        int statusBarHeight = DeviceUtils.getStatusBarHeight(this);
        // The spacer is stretched only when the status bar is taller than 20dp, e.g. 96 px against
        // 20dp = 60 px at density 3 gives a 96 px spacer; shorter bars keep the height set in the
        // layout.
        if (statusBarHeight > ScreenUtils.dip2px(this, 20)) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) title_top.getLayoutParams();
            lp.height = statusBarHeight;
            title_top.setLayoutParams(lp);
        }

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The first title depends on two UserStorage flags; RecommendFragmentAdapter and
        // RecommendLoveAdapter repeat the same rule, so a change here should be made there too.
        if (UserStorage.getInstance().isReviewTime() && UserStorage.getInstance().isHuaWei()) {
            titleList.add("正在相亲");
        } else {
            titleList.add("猜你喜欢");
        }
        titleList.add("相亲记录");

        // Order matters: the pager adapter needs the filled fragment list, and the navigator's
        // adapter reads titleList, which is already filled above.
        initFragments();
        initViewPager();
        initMagicIndicator();
        isFirst = false;
    }

    //初始化 Fragments.
    private void initFragments() {
        RecommendLoveFragment recommendLoveFragment = new RecommendLoveFragment();
        RecommendRecordFragment recommendRecordFragment = new RecommendRecordFragment();
        // The love fragment goes first so that it is index 0, the one onResume refreshes.
        mFragments.add(recommendLoveFragment);
        mFragments.add(recommendRecordFragment);
    }

    private void initViewPager() {
        // The adapter keeps this same list, so it serves the fragments added by initFragments.
        mFragAdapter = new RecommendFragmentAdapter(getSupportFragmentManager(), mFragments);
        pager_recommend.setAdapter(mFragAdapter);
        // The indicator has no link to the pager of its own; without these three calls it would
        // not follow swipes.
        pager_recommend.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
    }

    //对Tab 通过ViewPager绑定
    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(Color.parseColor("#F4F4F4"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, the titles are not stretched to share the strip's width equally.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                NormalPagerTitleView pagerTitleView = new NormalPagerTitleView(context, ScreenUtils.dip2px(HomeRecommendActivity.this, 10), ScreenUtils.dip2px(HomeRecommendActivity.this, 10));
                pagerTitleView.setText(titleList.get(index));
                pagerTitleView.setNormalColor(Color.parseColor("#ACACAC"));
                pagerTitleView.setSelectedColor(Color.parseColor("#1F1F1F"));
                // Normal and selected sizes are both 18, so selecting a tab changes only its
                // colour, not its size.
                pagerTitleView.setmNormalSize(18);
                pagerTitleView.setmSelectedSize(18);
                pagerTitleView.setTextSize(18);
                // The tap moves the pager, and the pager listener above then moves the indicator.
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager_recommend.setCurrentItem(index);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In MODE_EXACTLY the line keeps the fixed 20dp width set below instead of
                // following the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ScreenUtils.dip2px(HomeRecommendActivity.this, 20));
                indicator.setRoundRadius(ScreenUtils.dip2px(HomeRecommendActivity.this, 2));
                indicator.setYOffset(UIUtil.dip2px(context, 0));
                indicator.setColors(Color.parseColor("#FFD839"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

}
