/*
 * Serves the pager's fragments by position from the list handed in, and builds page titles with
 * the same two-flag rule as HomeRecommendActivity. The page count comes from the fragment list,
 * while titleList always holds two entries.
 */
package com.lanvelor.module.recommend.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garsatix.manager.user.UserStorage;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private List<String> titleList;

    public RecommendFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is stored by reference, so the adapter sees the caller's list, not a copy.
        mFragments = fragments;
        titleList = new ArrayList<>();
        if (UserStorage.getInstance().isReviewTime() && UserStorage.getInstance().isHuaWei()) {
            titleList.add("正在相亲");
        } else {
            titleList.add("猜你喜欢");
        }
        titleList.add("相亲记录");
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
        // titleList has two entries, so titles exist only for positions 0 and 1.
        return titleList.get(position);
    }

}
