/*
 * Feeds a ViewPager two red-packet history pages, returning the caller's fragments by index and
 * fixed tab titles: sent red packets, then received red packets.
 */
package com.melrivel.match.livelist.redpacket.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MatchRedPacketMainAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    private List<String> titleList;

    public MatchRedPacketMainAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
        // Titles pair with fragments by index, so the list must hold the sent page first and the
        // received page second; getPageTitle for any position past 1 throws.
        titleList = new ArrayList<>();
        titleList.add("发出红包");
        titleList.add("收到红包");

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
