/*
 * Pager adapter that serves the given fragments in list order under three fixed tab titles. The
 * page count comes from the fragment list, and titles are looked up by the same position.
 */
package com.lanvelor.module.mine.invitation.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * FragmentStatePagerAdapter 内存不足的时候回收视图内容. FragmentPagerAdapter 更适合多fragment 均为在内存中
 */
public class ShareFriendTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    /**
     * Filled once in the constructor, so index i titles page i.
     */
    private List<String> titleList;

    public ShareFriendTabAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);

        this.mFragments = fragmentList;

        titleList = new ArrayList<>();
        titleList.add("收益详情");
        titleList.add("徒弟列表");
        titleList.add("提现记录");

    }

    @Override
    public Fragment getItem(int position) {
        return this.mFragments.get(position);
    }

    @Override
    public int getCount() {
        return this.mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // getCount comes from the fragment list, but titles stop at index 2, so a fourth fragment
        // makes this get throw IndexOutOfBoundsException.
        return titleList.get(position);
    }
}
