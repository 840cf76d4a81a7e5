/*
 * Feeds a ViewPager with the given earnings fragments and labels the pages by position with four
 * fixed titles: detail, by day, by week and by month.
 */
package com.lanvelor.module.mine.wallet.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EarningTabAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private List<String> titleList;

    public EarningTabAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        mFragments = fragments;
        // Titles are positional, so the fragment at index i gets title i. The fragment list should
        // follow this order and hold at most four entries, or getPageTitle throws
        // IndexOutOfBoundsException.
        titleList = new ArrayList<>();
        titleList.add("明细");
        titleList.add("按日");
        titleList.add("按周");
        titleList.add("按月");
    }

    @Override
    public Fragment getItem(int i) {
        return mFragments.get(i);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
