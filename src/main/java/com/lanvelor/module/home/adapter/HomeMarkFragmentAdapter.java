/*
 * Feeds a caller-supplied list of fragments to a pager and labels the tabs with two fixed titles.
 */
package com.lanvelor.module.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeMarkFragmentAdapter extends FragmentPagerAdapter {
    private List<String> titleList;
    private List<Fragment> mFragments;

    /**
     * Titles exist only for positions 0 and 1. A fragment list longer than two makes getPageTitle
     * throw IndexOutOfBoundsException for the extra pages.
     */
    public HomeMarkFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
        titleList = new ArrayList<>();
        titleList.add("活跃");
        titleList.add("视频聊");
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone, not from the title list.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
