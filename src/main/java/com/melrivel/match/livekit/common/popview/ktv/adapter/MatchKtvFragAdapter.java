/*
 * Serves pager pages straight from the caller's fragment list and pairs them with three fixed tab
 * titles. The page count follows the fragment list, but getPageTitle indexes the three-entry title
 * list, so the list should hold no more than three fragments.
 */
package com.melrivel.match.livekit.common.popview.ktv.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MatchKtvFragAdapter extends FragmentPagerAdapter {

    /**
     * Stored by reference, so later changes the caller makes to this list change what the pager
     * serves.
     */
    private List<Fragment> mFragments;

    private List<String> titleList;

    public MatchKtvFragAdapter(FragmentManager fm, List<Fragment> mFragments) {
        super(fm);
        this.mFragments = mFragments;
        titleList = new ArrayList<>();
        titleList.add("点歌");
        titleList.add("唱过");
        titleList.add("已点");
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
