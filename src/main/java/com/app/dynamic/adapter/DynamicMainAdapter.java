/*
 * Pages the fragments from the caller's list in order and titles them by index with the fixed
 * labels "热门", "最新" and "关注". getPageTitle only has titles for positions 0 to 2, so fragment order
 * has to match those labels.
 */
package com.app.dynamic.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DynamicMainAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private List<String> titleList;


    public DynamicMainAdapter(FragmentManager fm, List<Fragment> mFragments) {
        super(fm);
        this.mFragments = mFragments;
        this.titleList = new ArrayList<>();
        titleList.add("热门");
        titleList.add("最新");
        titleList.add("关注");
    }
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return  mFragments.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Any position past 2 has no entry in titleList, so that call fails.
        return titleList.get(position);
    }
}
