/*
 * Supplies a pager with the given fragments, one page per list entry, and labels the pages from a
 * two-entry title list built in the constructor.
 */
package com.lanvelor.module.user.detail.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserOrGirlPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private List<String> titleList;
    public UserOrGirlPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
        titleList = new ArrayList<>();
        titleList.add("资料");
        titleList.add("动态");
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }


    /**
     * The position indexes straight into titleList, which holds two titles, so the fragment list
     * is expected to hold at most two pages.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
