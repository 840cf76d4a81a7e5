/*
 * Shows the red-packet history as two swipeable tabs, sent packets and received packets, each in
 * its own fragment inside a ViewPager with a MagicIndicator tab strip above it. initUiAndListener
 * finds both views, then builds the pager, then the strip. titleList is shared by both steps and
 * must be filled before the navigator reads it, so that order matters. The pager relays every
 * scroll event to the strip, and tapping a title moves the pager, which keeps the two in step.
 */
package com.melrivel.match.livelist.redpacket;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.common.HomePagerTitleView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.match.R;
import com.melrivel.match.livelist.redpacket.adapter.MatchRedPacketMainAdapter;
import com.melrivel.match.livelist.redpacket.fragment.MatchRedPacketRewardHistoryFragment;
import com.melrivel.match.livelist.redpacket.fragment.MatchRedPacketSendHistoryFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * description: 红包发送和领取记录
 */
public class MatchRedPacketHistoryActivity extends BaseActivity {

    /**
     * Pages in tab order: index 0 is the sent list and index 1 the received list, matching
     * titleList by position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels, read lazily by the navigator adapter's getCount and getTitleView; empty until
     * initViewPager runs.
     */
    private List<String> titleList = new ArrayList<>();
    private MatchRedPacketMainAdapter adapter;
    private ViewPager viewPager;

    private MagicIndicator tabLayout;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_red_packet_history;
    }

    @Override
    protected void initToolBar(TitleBuilder builder) {
        builder.setMiddleTitleText("红包记录")
                .setLeftDrawable(R.mipmap.icon_black_back);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton btn_id) {
        // Only the left (back) button does anything; middle and right taps fall through with no
        // action.
        switch (btn_id) {
            case LEFT:
                finish();
                break;
            case MIDDLE:
                break;
            case RIGHT:
                break;
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        tabLayout = findViewById(R.id.history_tab_layout);
        viewPager = findViewById(R.id.view_pager);

        // Must run before initMagicIndicator because it fills titleList, and a navigator attached
        // to an empty list would build no tabs.
        initViewPager();
        initMagicIndicator();
    }

    private void initViewPager() {

        // Titles are added in the same order as the fragments below, so a tab index and its page
        // index always refer to the same list.
        titleList.add("发出红包");
        titleList.add("收到红包");

        MatchRedPacketSendHistoryFragment fragment1 = MatchRedPacketSendHistoryFragment.newInstance();
        MatchRedPacketRewardHistoryFragment fragment2 = MatchRedPacketRewardHistoryFragment.newInstance();

        fragments.add(fragment1);
        fragments.add(fragment2);

        adapter = new MatchRedPacketMainAdapter(getSupportFragmentManager(), fragments);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate either list.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        // The strip is not bound to the pager any other way, so each pager callback is relayed to
        // it by hand to animate the underline and highlight the selected title.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                tabLayout.onPageScrollStateChanged(state);
            }
        });
    }

    private void initMagicIndicator() {
        tabLayout.setBackgroundColor(Color.parseColor("#F4F4F4"));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true); // 根据文字多少，均匀展开 | 平分宽度
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // One tab per title, which is two here.
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                HomePagerTitleView simplePagerTitleView = new HomePagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                // Titles switch as a pair of states: unselected is size 16 in #202020, selected is
                // size 18 in #EF1717.
                simplePagerTitleView.setNormalColor(Color.parseColor("#202020"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#EF1717"));
                simplePagerTitleView.setmNormalSize(16);
                simplePagerTitleView.setmSelectedSize(18);
                // The starting size equals the unselected size, so every title begins in the
                // normal state until a selection is applied.
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final and captured per title view, so each title jumps to its
                        // own page; the pager listener then moves the strip to match.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the underline use the fixed width set below, 7 dp converted
                // to pixels, instead of the title's width; the Y offset of 4 dp lifts it from the
                // bottom edge.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ScreenUtils.dip2px(MatchRedPacketHistoryActivity.this, 7));
                indicator.setYOffset(UIUtil.dip2px(context, 4));
                indicator.setColors(Color.parseColor("#FFD839"));
                return indicator;
            }
        });

        // Attaching the navigator is what makes it call the adapter above to build the titles and
        // the indicator from titleList.
        tabLayout.setNavigator(commonNavigator);

        // Opens on the first tab, the sent list.
        viewPager.setCurrentItem(0);
    }

}
