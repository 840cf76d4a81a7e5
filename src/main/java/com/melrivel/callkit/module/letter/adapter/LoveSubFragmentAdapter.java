/*
 * Supplies the two sub-pages of the letter designer from a caller-owned fragment list, with two
 * fixed titles. As a FragmentPagerAdapter it keeps each created fragment in the manager and
 * detaches only its view when the page leaves.
 */
package com.melrivel.callkit.module.letter.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LoveSubFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private List<String> titleList;

    public LoveSubFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        // Holds the caller's list by reference rather than copying it.
        mFragments = fragmentList;
        // Titles pair with fragments by index, so index 0 titles the first fragment.
        titleList = new ArrayList<>();
        titleList.add("模板选择");
        titleList.add("写情书");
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
