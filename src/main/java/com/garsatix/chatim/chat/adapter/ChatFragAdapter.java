/*
 * Pages a caller-supplied list of fragments in a ViewPager, with fixed titles for the first two
 * tabs. setUpdateView arms a one-shot flag so the next getItemPosition call reports POSITION_NONE
 * and the pager rebuilds that page. clearReview finds the fragment of page 0 through the tag
 * FragmentPagerAdapter gives it and removes it in an immediate commit. It uses the same container
 * id and item id that the pager used.
 */
package com.garsatix.chatim.chat.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChatFragAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    /**
     * Holds exactly two titles, so getPageTitle throws for a position above 1 however many
     * fragments there are.
     */
    private List<String> titleList;
    private FragmentManager fragmentManager;
    /**
     * Created lazily in clearReview and set back to null after its commit, so each call starts a
     * fresh transaction.
     */
    private FragmentTransaction transaction;

    /**
     * One-shot switch: it is cleared by the first getItemPosition call after it is set.
     */
    private boolean isUpdateView = false;

    public ChatFragAdapter(FragmentManager fm, List<Fragment> mFragments) {
        super(fm);
        this.mFragments = mFragments;
        this.fragmentManager = fm;
        titleList = new ArrayList<>();
        titleList.add("私聊");
        titleList.add("群组");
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

    @Override
    public int getItemPosition(Object object) {

        // Only the first object queried after setUpdateView(true) gets POSITION_NONE; later
        // objects fall back to the default result.
        if(isUpdateView) {
            isUpdateView = false;
            return PagerAdapter.POSITION_NONE;
        }

        return super.getItemPosition(object);
    }

    public void setUpdateView(boolean isUpdate) {
        isUpdateView = isUpdate;
    }

    public void clearReview(ViewGroup container) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        Fragment fragment;
        int viewId;
        // Only index 0 is acted on, so only the first page's fragment is removed.
        for (int i = 0; i < mFragments.size(); ++i) {
            if(i == 0) {
                viewId = container.getId();
                long itemId = getItemId(i);
                // Rebuilds the tag FragmentPagerAdapter assigns, e.g. container id 100 and item 0
                // give "android:switcher:100:0"; a different format would find no fragment.
                String name = makeFragmentName(viewId, itemId);
                fragment = fragmentManager.findFragmentByTag(name);
                if (fragment != null) {
                    transaction.remove(fragment);
                }

                // Commits synchronously and is allowed after state has been saved, then drops the
                // used transaction.
                transaction.commitNowAllowingStateLoss();
                transaction = null;
            }


        }
    }

    /**
     * Return a unique identifier for the item at the given position.
     * <p>
     * <p>This implementation returns the given position.</p>
     *
     * @param position Position within this adapter
     * @return Unique identifier for the item at position
     */
    @Override
    public long getItemId(int position) {
        // Positions double as ids, which keeps the tags built in clearReview matching the
        // fragments the pager added.
        return position;
    }

    private String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
