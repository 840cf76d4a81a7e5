package com.melrivel.match.livekit.common.component.chat.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pager adapter over a caller-supplied fragment list. Titles are a fixed list of three, so
 * getPageTitle throws IndexOutOfBoundsException for position 3 or higher, whatever the fragment
 * count.
 */
public class MatchChatFragAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments;
    private List<String> titleList;


    public MatchChatFragAdapter(FragmentManager fm, List<Fragment> mFragments) {
        super(fm);
        this.mFragments = mFragments;
        titleList = new ArrayList<>();
        titleList.add("私聊");
        titleList.add("群组");
        titleList.add("好友脚印");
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



    // Empties the superclass's cached fragment slots via reflection before instantiating, keeping saved states
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Field mFragments = null;
        try {
            // getSuperclass() is the direct parent, so this lookup only finds the field while
            // this class extends FragmentStatePagerAdapter directly. If the field is missing, the
            // exception is only printed and the superclass keeps its cache.
            mFragments = this.getClass().getSuperclass().getDeclaredField("mFragments");
            mFragments.setAccessible(true);
            Collections.fill((ArrayList<Fragment>) mFragments.get(this), null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return super.instantiateItem(container, position);
    }



}
