/*
 * Feeds a pager from a fragment list the caller supplies, titling each page from a fixed list of
 * two titles. Because it is a state pager adapter, fragments of pages far from view can be
 * destroyed and later restored from their saved state.
 */
package com.melrivel.callkit.module.letter.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LoveLetterFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments;
    private List<String> titleList;

    public LoveLetterFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        // Holds the caller's list itself, so the page count follows that list.
        mFragments = fragmentList;
        // Titles are matched to pages by index: title 0 names fragment 0 and title 1 names
        // fragment 1.
        titleList = new ArrayList<>();
        titleList.add("情书设计");
        titleList.add("情书邮局");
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
