package com.garsatix.chatim.chat.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.chatim.R;
import com.garsatix.chatim.chat.adapter.ChatFragAdapter;
import com.garsatix.chatim.chat.dialog.ChatVipDialog;
import com.garsatix.chatim.chat.iview.IChatMainView;
import com.garsatix.chatim.chat.presenter.ChatMainPresenter;
import com.garsatix.chatim.chat.presenter.MoreReadMessage;
import com.garsatix.chatim.friend.fragment.ChatReviewFragment;
import com.garsatix.chatim.friend.ui.FriendPagerTitleView;
import com.garsatix.chatim.recent.RecentVipModule;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.im.unreply.ChatUnReplySeventyTwoManager;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.ChatAdDialog;
import com.melrivel.common.entity.home.ChatAdBean;
import com.melrivel.common.event.VipRefreshEvent;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;

/**
 * 消息 tab (tab 3 of MainActivity): the private chats and the group chats, one page each under
 * their tabs (titles from ChatFragAdapter), and 一键已读 for all of them. During app-store review the first page is the review
 * page; when the tab shows again after review has ended, it becomes the chat list. A normal user
 * without VIP who taps the recent-visitor row gets the VIP dialog; a payment started there is
 * checked when MainActivity resumes on this tab. The chat ad is fetched once, outside review. A
 * normal user's chats unanswered for 72 hours are gathered (ChatUnReplySeventyTwoManager) when the
 * tab shows.
 */
public class ChatMainFragment extends BaseFragment<ChatMainPresenter> implements IChatMainView {

    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    private ChatFragAdapter mFragAdapter;
    private final List<Fragment> mFragments = new ArrayList<>();
    private ChatListFragment mChatListFragment;
    private MoreReadMessage mMoreReadMessage;
    /** Set when a VIP payment starts from the visitor dialog; checkRecentPayStatus clears it. */
    private boolean isStartPayVip = false;

    public static ChatMainFragment newInstance() {
        return new ChatMainFragment();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_chat_main;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(View rootView) {
        mMagicIndicator = rootView.findViewById(R.id.chat_main_tab_layout);
        mViewPager = rootView.findViewById(R.id.chat_main_viewpager);
        View titleTopView = rootView.findViewById(R.id.chat_main_title_top);
        titleTopView.getLayoutParams().height = DeviceUtils.getStatusBarHeight(getActivity());

        initFragments();
        mFragAdapter = new ChatFragAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mFragAdapter);
        // the pager makes its pages on its first layout, after the tab first showed: the chat
        // list's checks (the 72-hour unanswered row among them) run once its view is there
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (f == mChatListFragment && isResumed() && !isHidden()) {
                    onTabShown();
                }
            }
        }, false);
        initMagicIndicator();
        rootView.findViewById(R.id.chat_main_read_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readAll();
            }
        });

        if (!UserStorage.getInstance().isCodeReview()) {
            mPresenter.fetchAdInfo();
        }
    }

    private void initFragments() {
        // Pages restored by the child fragment manager are reused, so a recreated tab does not
        // hold a second copy of either list.
        GroupChatListFragment groupFragment = null;
        Fragment first = null;
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof ChatListFragment) {
                mChatListFragment = (ChatListFragment) fragment;
                first = getChatListFragment();
            } else if (fragment instanceof ChatReviewFragment) {
                first = fragment;
            } else if (fragment instanceof GroupChatListFragment) {
                groupFragment = (GroupChatListFragment) fragment;
            }
        }
        if (first == null) {
            first = UserStorage.getInstance().isCodeReview() ? new ChatReviewFragment() : getChatListFragment();
        }
        if (groupFragment == null) {
            groupFragment = new GroupChatListFragment();
            groupFragment.setUri(conversationListUri(Conversation.ConversationType.GROUP));
        }
        mFragments.add(first);
        mFragments.add(groupFragment);
    }

    private ChatListFragment getChatListFragment() {
        if (mChatListFragment == null) {
            mChatListFragment = new ChatListFragment();
            mChatListFragment.setUri(conversationListUri(Conversation.ConversationType.PRIVATE));
        }
        mChatListFragment.setOnRecentClickListener(new ChatListFragment.OnRecentClickListener() {
            @Override
            public void onRecentClick() {
                showRecentVipDialog();
            }
        });
        return mChatListFragment;
    }

    /**
     * The list of one conversation type, each conversation on its own row (not gathered).
     */
    private Uri conversationListUri(Conversation.ConversationType type) {
        return Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(type.getName(), "false")
                .build();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mFragAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                FriendPagerTitleView titleView = new FriendPagerTitleView(context);
                titleView.setText(mFragAdapter.getPageTitle(index));
                titleView.setPadding(ScreenUtils.dip2px(context, 10));
                titleView.setNormalColor(Color.parseColor("#8C000000"));
                titleView.setSelectedColor(Color.parseColor("#FF000000"));
                titleView.setmNormalSize(16);
                titleView.setmSelectedSize(20);
                titleView.setTextSize(16);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(ScreenUtils.dip2px(context, 2));
                indicator.setLineWidth(ScreenUtils.dip2px(context, 8));
                indicator.setColors(Color.parseColor("#000000"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onTabShown();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onTabShown();
        }
    }

    /**
     * Each time the tab comes into view: the review page gives way to the chat list once review
     * has ended, and the list checks its notification banner, its header rooms, a host's centre
     * bar and the girls' live states.
     */
    private void onTabShown() {
        if (mFragAdapter == null) {
            return;
        }
        if (mFragments.get(0) instanceof ChatReviewFragment && !UserStorage.getInstance().isCodeReview()) {
            mFragAdapter.clearReview(mViewPager);
            mFragments.set(0, getChatListFragment());
            mFragAdapter.setUpdateView(true);
            mFragAdapter.notifyDataSetChanged();
        }
        if (mChatListFragment != null && mChatListFragment.getActivity() != null) {
            mChatListFragment.checkNotification();
            mChatListFragment.refreshRoom();
            mChatListFragment.refreshGirlCentre();
            mChatListFragment.getGirlStatusList();
            checkUnReply();
        }
    }

    /**
     * Called by MainActivity when the app comes back from the background on this tab: messages
     * may have come in while away, so the list is read again, and the girls' live states are
     * asked for when they are due.
     */
    public void onForeGround() {
        if (mChatListFragment != null && mChatListFragment.getActivity() != null) {
            mChatListFragment.refreshList();
            mChatListFragment.getGirlStatusList();
        }
    }

    /**
     * A normal user's chats left unanswered for 72 hours are gathered under one row: the list is
     * looked through once (until cleared) and the chat list drops the gathered ones; after a
     * gathered chat got a message the list is redrawn.
     */
    private void checkUnReply() {
        ChatUnReplySeventyTwoManager unReply = ChatUnReplySeventyTwoManager.getInstance();
        if (!unReply.getIsUseUnReply()) {
            return;
        }
        if (unReply.refreshMainChatState) {
            unReply.refreshMainChatState = false;
            mChatListFragment.refreshList();
        }
        unReply.checkLoadAllMessageList(new ChatUnReplySeventyTwoManager.ChatUnReplySeventyTwoLoadCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onSuccess() {
                if (mChatListFragment != null) {
                    mChatListFragment.refreshList();
                }
            }
        });
    }

    /**
     * 一键已读: every conversation's unread messages count as read (the first time after a
     * confirmation).
     */
    private void readAll() {
        if (mMoreReadMessage == null) {
            mMoreReadMessage = new MoreReadMessage(new MoreReadMessage.IMoreReadMessageLisenter() {
                @Override
                public void onShowReadDialog() {
                    showDialogLoading("正在清除...");
                }

                @Override
                public void onReadSuccess() {
                    hideDialogLoading();
                    if (mChatListFragment != null) {
                        mChatListFragment.clear();
                    }
                }

                @Override
                public void onReadError() {
                    hideDialogLoading();
                }
            });
        }
        mMoreReadMessage.readMsg(getActivity());
    }

    private void showRecentVipDialog() {
        RecentVipModule.newInstance().showChatVipDialog(getActivity(), 0, new ChatVipDialog.OnPayListener() {
            @Override
            public void startPay() {
                isStartPayVip = true;
            }

            @Override
            public void hasVip() {
                // Already VIP: no payment to check, the visitors can be shown.
                isStartPayVip = false;
                RecentVipModule.newInstance().hiddenChatVipDialog();
                RouterUtil.openActivityByRouter(getContext(), "duochat://chat/recent_visitor_list_activity");
            }
        });
    }

    /**
     * Called by MainActivity when it resumes on this tab: after a VIP payment started here, the
     * dialog closes and the VIP state is asked for once.
     */
    public void checkRecentPayStatus() {
        if (isStartPayVip) {
            isStartPayVip = false;
            RecentVipModule.newInstance().hiddenChatVipDialog();
            mPresenter.getVipState();
        }
    }

    @Override
    public void onVipStatus(VipStatusBean vipStatusBean) {
        if (vipStatusBean.getData().getStatus() == 0) {
            ToastUtil.showToast("开通vip成功");
            UserStorage.getInstance().setVip(true);
            EventBusUtil.postEventByEventBus(new VipRefreshEvent(), "VipRefreshEvent");
        } else {
            UserStorage.getInstance().setVip(false);
        }
    }

    @Override
    public void onRefreshADInfo(ChatAdBean chatAdBean) {
        ChatAdBean.AdInfoBean adInfo = chatAdBean.getData();
        if (adInfo == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        AppCommon.showChatAdDialog(getActivity(), adInfo, new ChatAdDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(ChatAdDialog dialog, ChatAdBean.AdInfoBean adBean) {
                // type 0 is a web page, any other type an app route
                if (adBean.getType() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_INTENT_ACTIVITY", adBean.getAd_url());
                    bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                    openActivity(HelpWebActivity.class, bundle);
                } else {
                    RouterUtil.openActivityByRouter(getContext(), adBean.getAd_url());
                }
            }
        });
    }
}
