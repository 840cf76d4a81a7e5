/*
 * Serves the decoration fragments to the ViewPager and supplies a tab title for each page. The
 * page count comes from the fragment list passed in, while titles are built here, with the fourth
 * title added only for MARK_USER, matching the activity's own check.
 */
package com.lanvelor.module.mine.decorate.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;

import java.util.ArrayList;
import java.util.List;

public class DecorateFragAdapter extends FragmentPagerAdapter {

    /**
     * Same list object the caller passed in, not a copy, so its contents decide every page.
     */
    private List<Fragment> fragments;
    private List<String> titleList;

    public DecorateFragAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        titleList = new ArrayList<>();
        titleList.add("头像挂件");
        titleList.add("进场特效");
        titleList.add("私聊气泡");
        if(UserStorage.getInstance().getUserType()== UserType.MARK_USER){
            titleList.add("房间背景");
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
