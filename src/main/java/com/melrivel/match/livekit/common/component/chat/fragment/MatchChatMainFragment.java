/*
 * Builds a three-page pager: private conversations, group conversations and friend footprints,
 * with a tab strip bound to it. The chat module from setIMatchChatModule is kept here and passed
 * to both conversation lists once they exist, so it may be set before or after onCreateView. A
 * footprint click reaches the module through gotoRoom. killOnDestroy unhooks the module from this
 * fragment and from all three pages.
 */
package com.melrivel.match.livekit.common.component.chat.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melrivel.common.entity.recommend.LoveBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.chat.adapter.MatchChatFragAdapter;
import com.melrivel.match.livekit.common.component.chat.adapter.MatchConversationListAdapterEx;
import com.melrivel.match.livekit.common.component.chat.adapter.MatchGroupConversatioinAdapterEx;
import com.melrivel.match.livekit.common.component.chat.iview.IMatchChatModule;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;

/**
 * The room's private chat list: tabs for private chats, groups and friends' footprints. A row
 * opens its conversation (or the unreplied list) and a footprint its room through the chat
 * module.
 */
public class MatchChatMainFragment extends Fragment {

    /**
     * May be null at any time; every use here checks it first.
     */
    private IMatchChatModule iMatchChatModule;
    private MatchChatListFragment mChatListFragment;
    private MatchGroupChatListFragment mGroupChatListFragment;
    private MatchFriendImprintFragment mFriendImprintFragment;

    public static MatchChatMainFragment newInstance() {
        return new MatchChatMainFragment();
    }

    public void setIMatchChatModule(IMatchChatModule iMatchChatModule) {
        this.iMatchChatModule = iMatchChatModule;
        // The lists exist only after onCreateView and are created together, so checking one of
        // them covers both.
        if (mChatListFragment != null) {
            mChatListFragment.setIMatchChatModule(iMatchChatModule);
            mGroupChatListFragment.setIMatchChatModule(iMatchChatModule);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_chat_main, container, false);
        ViewPager viewPager = view.findViewById(R.id.match_chat_pager);
        MagicIndicator indicator = view.findViewById(R.id.match_chat_indicator);

        // Both list URIs are built on this app's package name.
        String packageName = requireContext().getApplicationInfo().packageName;
        mChatListFragment = new MatchChatListFragment();
        mChatListFragment.setAdapter(new MatchConversationListAdapterEx(getActivity()));
        mChatListFragment.setUri(listUri(packageName, Conversation.ConversationType.PRIVATE));
        mGroupChatListFragment = new MatchGroupChatListFragment();
        mGroupChatListFragment.setAdapter(new MatchGroupConversatioinAdapterEx(getActivity()));
        mGroupChatListFragment.setUri(listUri(packageName, Conversation.ConversationType.GROUP));
        // Re-applies any module set before the view existed, now that the two lists exist.
        setIMatchChatModule(iMatchChatModule);
        mFriendImprintFragment = new MatchFriendImprintFragment();
        mFriendImprintFragment.setOnRoomClickListener(new MatchFriendImprintFragment.OnRoomClickListener() {
            @Override
            public void onJoinRoom(LoveBean.LoveInfo loveInfo) {
                if (iMatchChatModule != null) {
                    iMatchChatModule.gotoRoom(loveInfo);
                }
            }
        });

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(mChatListFragment);
        fragments.add(mGroupChatListFragment);
        fragments.add(mFriendImprintFragment);
        final MatchChatFragAdapter adapter = new MatchChatFragAdapter(getChildFragmentManager(), fragments);
        // A limit equal to the page count keeps every page alive off screen, so switching tabs
        // does not rebuild their views.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        initIndicator(indicator, viewPager, adapter);
        return view;
    }

    private static Uri listUri(String packageName, Conversation.ConversationType type) {
        return Uri.parse("rong://" + packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(type.getName(), "false")
                .build();
    }

    private void initIndicator(MagicIndicator indicator, final ViewPager viewPager, final MatchChatFragAdapter adapter) {
        CommonNavigator navigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the tabs across the full width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Count and titles come from the same adapter as the pager, so the tabs and pages
                // stay in step.
                return adapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(adapter.getPageTitle(index));
                titleView.setNormalColor(Color.parseColor("#999999"));
                titleView.setSelectedColor(Color.parseColor("#202020"));
                titleView.setTextSize(16f);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap moves the pager, and ViewPagerHelper.bind below moves the
                        // indicator to follow both taps and swipes.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator line = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 16 dp width, not the title's width.
                line.setMode(LinePagerIndicator.MODE_EXACTLY);
                line.setLineWidth(UIUtil.dip2px(context, 16));
                line.setLineHeight(UIUtil.dip2px(context, 3));
                line.setRoundRadius(UIUtil.dip2px(context, 2));
                line.setColors(Color.parseColor("#FF4D7B"));
                return line;
            }
        });
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * The room is closing: the lists stop calling back into the room's chat.
     */
    public void killOnDestroy() {
        iMatchChatModule = null;
        // Same check as in setIMatchChatModule: before onCreateView none of the pages exist.
        if (mChatListFragment != null) {
            mChatListFragment.setIMatchChatModule(null);
            mGroupChatListFragment.setIMatchChatModule(null);
            mFriendImprintFragment.setOnRoomClickListener(null);
        }
    }
}
