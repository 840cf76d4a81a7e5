/*
 * Feeds a list of fragments supplied by the caller to a ViewPager, with the fixed tab titles
 * "发起连麦" and "收到连麦". The page count follows the fragment list, but titles exist only for positions
 * 0 and 1.
 */
package com.melrivel.match.livekit.common.popview.cross.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MatchFragAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private List<String> titleList;

    public MatchFragAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Keeps the caller's list by reference rather than copying it.
        this.mFragments = fragments;
        titleList = new ArrayList<>();
        titleList.add("发起连麦");
        titleList.add("收到连麦");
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
