/*
 * Serves a fixed list of fragments to a ViewPager, one page per fragment, with tab titles taken by
 * position from two hard-coded strings.
 */
package com.lanvelor.module.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeNomalFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private List<String> titleList;

    public HomeNomalFragmentAdapter(FragmentManager fm,List<Fragment> fragments){
        super(fm);
        this.mFragments = fragments;

        this.titleList = new ArrayList<>();

        // Titles are matched to pages only by index, so the first fragment gets the first title
        // and the second fragment the second.
        titleList.add("活跃");
        titleList.add("同城");

    }
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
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
