package com.melrivel.match.livekit.common.popview.userlist.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the room user dialog (room users, active users), in the order of the given list.
 */
public class MatchFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public MatchFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
