/*
 * Hosts the decoration center: a horizontally scrolling strip of tabs above a ViewPager of
 * fragments, one per decoration kind. initUiAndListener sizes the status-bar spacer, then builds
 * the tab list, the fragment list and the pager in that order; both lists hold border, join and
 * chat entries, plus a room entry only when the user type is MARK_USER, so tab index and page
 * index line up. A tab click only moves the pager, and the pager's page-selected callback drives
 * setCurrentTab, which scrolls the strip and dims unselected tabs. The border and room-skin
 * fragments report success through listeners that set flags, and onDestroy posts an
 * UpdateRoomDecorateEvent when either flag is set.
 */
package com.lanvelor.module.mine.decorate;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.lanvelor.module.mine.decorate.adapter.DecorateFragAdapter;
import com.lanvelor.module.mine.decorate.fragment.DecorateBorderFragment;
import com.lanvelor.module.mine.decorate.fragment.DecorateChatFragment;
import com.lanvelor.module.mine.decorate.fragment.DecorateJoinFragment;
import com.lanvelor.module.mine.decorate.fragment.DecorateRoomFragment;
import com.lanvelor.module.mine.decorate.iview.IDecorateBorderListener;
import com.lanvelor.module.mine.decorate.iview.IDecorateRoomSkinListener;
import com.lanvelor.module.mine.decorate.presenter.DecoratePresenter;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.event.UpdateRoomDecorateEvent;

import java.util.ArrayList;
import java.util.List;

public class DecorateCenterActivity extends BaseActivity<DecoratePresenter> {
    @BindView(R.id.rl_back)
    RelativeLayout backView;
    @BindView(R.id.share_status_tv)
    View statusView;
    @BindView(R.id.tab_border)
    LinearLayout tabBorder;
    @BindView(R.id.tab_join)
    LinearLayout tabJoin;
    @BindView(R.id.tab_chat)
    LinearLayout tabChat;
    @BindView(R.id.tab_room)
    LinearLayout tabRoom;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.scroll_view)
    HorizontalScrollView scrollView;
    /**
     * Position of the highlighted tab, written only by setCurrentTab; starting at 0 makes the
     * border tab highlighted when initTab first runs.
     */
    private int index = 0;
    /**
     * Tabs in page order; tabRoom is added only for MARK_USER, so this list has the same size as
     * fragments and the alpha loop never touches a hidden tab.
     */
    private List<LinearLayout> tabList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Both flags start false, are set only by the fragment success listeners, and are read once in
     * onDestroy.
     */
    private boolean isSetRoomSkin = false;//直播间皮肤是否有修改
    private boolean isSetHead = false;//头像挂件是否修改

    /**
     * The base toolbar is hidden; the layout's own backView provides the way out instead.
     */
    protected void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    /**
     * Only the LEFT button is handled, closing the screen the same way backView does; any other
     * button is ignored.
     */
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // From KITKAT on, the spacer view's existing layout params get the status bar height, so
        // the spacer occupies exactly the status bar area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int height = DeviceUtils.getStatusBarHeight(this);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusView.getLayoutParams();
            params.height = height;
        }
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Order matters: initTab calls setCurrentTab before the pager exists, and initPager must
        // run after initFragment because the adapter reads the fragments list for its page count.
        initTab();
        initFragment();
        initPager();
    }


    private void initTab() {
        tabList.clear();
        tabList.add(tabBorder);
        tabList.add(tabJoin);
        tabList.add(tabChat);
        // Same MARK_USER check as initFragment and the pager adapter; a non-MARK user gets three
        // tabs and three pages, with tabRoom hidden and left out of tabList.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            tabList.add(tabRoom);
            tabRoom.setVisibility(View.VISIBLE);
        } else {
            tabRoom.setVisibility(View.GONE);
        }
        setCurrentTab(index);
        // Tab clicks only move the pager; the highlight changes afterwards through onPageSelected,
        // keeping one path for both swipes and clicks.
        tabBorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(0);
                }
            }
        });
        tabJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(1);
                }
            }
        });
        tabChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(2);
                }
            }
        });
        // Page 3 exists only for MARK_USER; for other users this tab is GONE and cannot receive
        // the click.
        tabRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(3);
                }
            }
        });
    }

    private void initPager() {
        // The adapter keeps the same fragments list built by initFragment rather than its own
        // list.
        DecorateFragAdapter fragAdapter = new DecorateFragAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initFragment() {
        DecorateBorderFragment decorateBorderFragment = new DecorateBorderFragment();//头像框
        decorateBorderFragment.setIDecorateBorderListener(new IDecorateBorderListener() {
            @Override
            public void onSetBorderSuccess() {
                // Records that a head border was applied so onDestroy reports a head change.
                isSetHead = true;
            }
        });
        fragments.add(decorateBorderFragment);
        DecorateJoinFragment decorateJoinFragment = new DecorateJoinFragment();//进场特效
        fragments.add(decorateJoinFragment);
        DecorateChatFragment decorateChatFragment = new DecorateChatFragment();//聊天气泡
        fragments.add(decorateChatFragment);
        // Keeps the room fragment at index 3, matching tabRoom's position in tabList and the
        // fourth title in the adapter.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            DecorateRoomFragment decorateRoomFragment = new DecorateRoomFragment();//房间皮肤
            decorateRoomFragment.setIDecorateRoomSkinListener(new IDecorateRoomSkinListener() {
                @Override
                public void onSetRoomSkinSuccess() {
                    isSetRoomSkin = true;
                }
            });
            fragments.add(decorateRoomFragment);
        }
    }

    /**
     * Positions 0 and 1 scroll the strip back to its start, any later position scrolls it fully
     * right so the last tabs are in view; for example position 2 (chat) triggers fullScroll. Then
     * the tab at position gets alpha 1.0 and every other tab 0.6; a position beyond tabList leaves
     * all tabs dimmed.
     */
    private void setCurrentTab(int position) {
        index = position;
        if (position <= 1) {
            scrollView.scrollTo(0, 0);
        } else {
            scrollView.fullScroll(View.FOCUS_RIGHT);
        }
        for (int i = 0; i < tabList.size(); i++) {
            if (i == position) {
                tabList.get(i).setAlpha(1.0f);
            } else {
                tabList.get(i).setAlpha(0.6f);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts only when something changed; the event carries both flags, so a border change
        // alone yields changeHead true and changeSkin false, sent under the tag
        // "UpdateRoomDecorateEvent".
        if (isSetRoomSkin || isSetHead) {
            UpdateRoomDecorateEvent event = new UpdateRoomDecorateEvent();
            event.setChangeHead(isSetHead);
            event.setChangeSkin(isSetRoomSkin);
            EventBusUtil.postEventByEventBus(event, "UpdateRoomDecorateEvent");
        }
    }

    /**
     * Supplies the layout resource for this screen to the base activity.
     */
    @Override
    protected int getLayoutView() {
        return R.layout.activity_decorate_center;
    }
}
