/*
 * Backs a two-page tab pager: each page comes from the supplied fragment list, while page titles
 * come from two fixed strings built in the constructor rather than from the caller.
 */
package com.melrivel.match.livelist.index.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MatchMainAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private List<String> titleList;

    public MatchMainAdapter(FragmentManager manager, List<Fragment> mFragments) {
        super(manager);
        this.mFragments = mFragments;
        titleList = new ArrayList<>();
        titleList.add("视频相亲");
        titleList.add("语音交友");
    }

    @Override
    public Fragment getItem(int i) {
        // Pages are returned by position straight from the caller's list, so page order is
        // whatever order the caller added fragments in.
        return mFragments.get(i);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed independently of mFragments, so a position is only valid here if it
        // is below the two built-in titles.
        return titleList.get(position);
    }
}
