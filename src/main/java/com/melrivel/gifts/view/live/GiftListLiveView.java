/*
 * Live-room gift picker panel: it takes the gift lists held in the base view (all gifts, a love
 * subset, privilege gifts and the backpack) and shows the one chosen by tabType as pages of grids
 * in a ViewPager with a row of page dots. refreshValues is the central rebuild: it copies the
 * current tab's list into mDataList, selects the first gift, builds one grid and adapter per page
 * and recreates the dots through setOvalLayout. It also listens to the embedded
 * GiftListLiveControlView for quantity, recharge and send taps, keeps the chosen quantity in
 * giftCount, and reports selections, tab changes and actions to the base view's listener. Backpack
 * counts are lowered in place after sends by refreshGiftBagCount.
 */
package com.melrivel.gifts.view.live;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.widget.common.NoScrollGridView;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.common.entity.gifts.GiftBagBean;
import com.melrivel.gifts.R;
import com.melrivel.gifts.view.GiftListBaseView;
import com.melrivel.gifts.view.single.adapter.GiftViewAdapter;
import com.melrivel.gifts.view.single.adapter.GiftViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import com.melrivel.gifts.enums.GiftViewTabType;

public class GiftListLiveView extends GiftListBaseView implements View.OnClickListener, GiftListLiveControlView.GiftListLiveControlListener {

    private ImageView firstRechargeView;

    private RoundedImageView headImageView;
    private TextView userNameView;
    private TextView dataCardView;

    @Override
    public TextView getDataCard() {
        return dataCardView;
    }

    private TextView tabAllView;
    private TextView tabLoveView;
    private TextView tabPrivilegeView;
    private TextView tabBackpackView;

    private ViewPager viewPager;

    private TextView emptyView;
    private ProgressBar loadingView;

    private LinearLayout dotContentView;

    private GiftListLiveControlView controlView;

    /**
     * Info image of the selected gift, handed to onGiftPopBlind when the side image is tapped;
     * reset to an empty string whenever the side image is hidden.
     */
    private String mBlindImageUrl;
    private ImageView mBlindView;

    public GiftListLiveView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_gift_live_list, this);
        LinearLayout rootView = (LinearLayout) this.findViewById(R.id.gl_root_view);
        // The empty listener makes the root clickable, so taps on blank parts of the panel are
        // consumed here instead of reaching views underneath.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Looks up children of the layout inflated in the constructor, so it must run after that
     * inflation. The balance is shown at once from UserStorage.
     */
    @Override
    public void initUI() {
        firstRechargeView = (ImageView) this.findViewById(R.id.gl_first_recharge);
        firstRechargeView.setOnClickListener(this);
        headImageView = (RoundedImageView) this.findViewById(R.id.gl_user_image_view);
        userNameView = (TextView) this.findViewById(R.id.gl_name_view);
        dataCardView = (TextView) this.findViewById(R.id.gl_data_view);
        dataCardView.setOnClickListener(this);
        tabAllView = (TextView) this.findViewById(R.id.gl_tab_all);
        tabAllView.setOnClickListener(this);
        tabLoveView = (TextView) this.findViewById(R.id.gl_tab_love);
        tabLoveView.setOnClickListener(this);
        tabPrivilegeView = (TextView) this.findViewById(R.id.gl_tab_privilege);
        tabPrivilegeView.setOnClickListener(this);
        tabBackpackView = (TextView) this.findViewById(R.id.gl_tab_knapsack);
        tabBackpackView.setOnClickListener(this);
        viewPager = (ViewPager) this.findViewById(R.id.gl_viewpager);
        emptyView = (TextView) this.findViewById(R.id.gl_empty);
        loadingView = (ProgressBar) this.findViewById(R.id.gl_progress);
        dotContentView = (LinearLayout) this.findViewById(R.id.gl_dot);
        controlView = (GiftListLiveControlView) this.findViewById(R.id.gl_control);
        controlView.setControlListener(this);
        controlView.refreshPriceText();

        mBlindView = (ImageView) findViewById(R.id.gift_blind_view);
        mBlindView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGiftPopBlind(mBlindImageUrl);
                }
            }
        });
    }

    /**
     * Remembers whether the last first-recharge data had payment options, so refreshFirstPayEnter
     * can show the banner again after something else hid it.
     */
    private boolean isReShowFirstPay;

    @Override
    public void setFirstRecharge(FirstRechargeBean firstRechargeBean) {
        // The banner is shown only when the data and a non-empty pay_info list are present;
        // anything missing or empty hides it and clears the flag.
        if (firstRechargeBean != null && firstRechargeBean.getData() != null && firstRechargeBean.getData().getPay_info() != null
                && firstRechargeBean.getData().getPay_info().size() != 0) {
            GlideUtils.getInstance().LoadContextBitmap(getContext(), firstRechargeBean.getData().getBanner_img(), firstRechargeView, 0, R.mipmap.icon_first_recharge);
            firstRechargeView.setVisibility(View.VISIBLE);
            isReShowFirstPay = true;
        } else {
            firstRechargeView.setVisibility(View.GONE);
            isReShowFirstPay = false;
        }
    }

    @Override
    public void refreshFirstPayEnter() {
        // Only ever re-shows the banner; hiding it is left to setFirstRecharge.
        if (isReShowFirstPay) {
            firstRechargeView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hiddenLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void refreshValues(boolean isRest) {
        // The lists are rebuilt from scratch on each call; giftArray and mPagerList must stay
        // index-aligned with pages, which the loop below keeps by adding to both once per page.
        giftArray.clear();
        mPagerList.clear();
        mDataList.clear();
        // Each tab also resets the quantity buttons: the all tab reports 10 and the others report
        // 1, through onGiftSelectedNum back into this view.
        if (tabType == GiftViewTabType.GIFT_LIST_TAB_ALL) {
            controlView.initFirstCount();
            mDataList.addAll(giftDataList);
        } else if (tabType == GiftViewTabType.GIFT_LIST_TAB_LOVE) {
            controlView.initOtherCount();
            mDataList.addAll(getLoveGift());
        } else if (tabType == GiftViewTabType.GIFT_LIST_TAB_PRIVILEGE) {
            controlView.initOtherCount();
            mDataList.addAll(privilegeDataList);
        } else {
            controlView.initOtherCount();
            mDataList.addAll(mBagGiftList);
        }
        // With isRest, selection and image-refresh flags left from an earlier visit are cleared
        // before the first item is marked selected; without it, earlier selected flags stay set
        // next to the first.
        if (isRest) {
            for (int i = 0; i < mDataList.size(); i++) {
                mDataList.get(i).setRefreshImage(false);
                mDataList.get(i).setSelected(false);
            }
        }
        // The side image is hidden on every rebuild, since the default first selection does not
        // run the item-click logic that would show it.
        mBlindImageUrl = "";
        mBlindView.setVisibility(View.INVISIBLE);
        mBlindView.setImageResource(0);
        // The first gift is selected by default; an empty list shows the empty text and reports
        // null as the selection.
        if (mDataList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            GiftItemBean item = mDataList.get(0);
            item.setSelected(true);
            if (listener != null) {
                listener.onGiftSelectedGiftBean(item);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onGiftSelectedGiftBean(null);
            }
        }
        // Rounds up so a partial last page still gets a grid: with a pageSize of 8, 17 gifts give
        // ceil(2.125) = 3 pages, and an empty list gives 0 pages and no dots.
        pageCount = (int) Math.ceil(mDataList.size() * 1.0 / pageSize);
        for (int i = 0; i < pageCount; i++) {
            final NoScrollGridView view = (NoScrollGridView) mLayoutInflater.inflate(R.layout.bottom_gift_gridview, viewPager, false);
            // Every adapter gets the whole mDataList plus its page index, so all pages share the
            // same bean objects and selection flags.
            final GiftViewAdapter gridAdapter = new GiftViewAdapter(getContext(), mDataList, i);
            view.setAdapter(gridAdapter);
            giftArray.add(gridAdapter);
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // Walks the full list, not just this page: the clicked entry is found by
                    // comparing the item id l with its index in mDataList, so this relies on the
                    // adapter reporting that list-wide index as the id; every other entry is
                    // deselected.
                    for (int v = 0; v < mDataList.size(); v++) {
                        GiftItemBean tempItem = mDataList.get(v);
                        if (v == l) {
                            tempItem.setSelected(true);
                            // Blind gifts, and ordinary gifts with both a banner and an info
                            // image, show the banner in the side view and keep the info image for
                            // the pop-up; any other gift hides it.
                            if (tempItem.isBlind()) {
                                mBlindImageUrl = tempItem.getInfoImg();
                                mBlindView.setVisibility(VISIBLE);
                                Glide.with(getContext()).load(tempItem.getBannerImg()).into(mBlindView);
                            } else  if (!TextUtils.isEmpty(tempItem.getBannerImg()) && !TextUtils.isEmpty(tempItem.getInfoImg())){
                                mBlindImageUrl = tempItem.getInfoImg();
                                mBlindView.setVisibility(VISIBLE);
                                Glide.with(getContext()).load(tempItem.getBannerImg()).into(mBlindView);
                            } else {
                                mBlindImageUrl = "";
                                mBlindView.setVisibility(View.INVISIBLE);
                                mBlindView.setImageResource(0);
                            }
                            // Quantity follows the selection: only index 0 on the all tab gets 10
                            // and the hidden single-gift button; any other item, or index 0 on
                            // other tabs, gets 1.
                            if (v == 0) {
                                if (tabType == GiftViewTabType.GIFT_LIST_TAB_ALL) {
                                    giftCount = 10;
                                    controlView.initFirstCount();
                                } else {
                                    giftCount = 1;
                                    controlView.initOtherCount();
                                }
                            } else {
                                giftCount = 1;
                                controlView.initOtherCount();
                            }
                            // The count was already sent once by initFirstCount or initOtherCount
                            // via onGiftSelectedNum; here the bean and then the count go out
                            // again, so the listener sees the count after the gift.
                            if (listener != null) {
                                listener.onGiftSelectedGiftBean(tempItem);
                                listener.onGiftSelectedCount(giftCount);
                            }
                        } else {
                            tempItem.setSelected(false);
                        }
                    }
                    // Only the clicked page is redrawn; other pages pick up changed flags when
                    // shown, because onPageSelected in setOvalLayout notifies their adapter.
                    gridAdapter.notifyDataSetChanged();
                }
            });
            mPagerList.add(view);
        }
        // A new pager adapter replaces the old one on each rebuild, then the dots are recreated to
        // match pageCount.
        viewPager.setAdapter(new GiftViewPagerAdapter(mPagerList, getContext()));
        setOvalLayout();
    }

    @Override
    public void refreshBagValues(GiftBagBean bagBeanList) {
        // Each backpack entry's count is copied onto its gift bean, so the beans in mBagGiftList
        // carry the owned quantity. The grid is rebuilt only while the backpack tab is showing;
        // otherwise the new list waits for the next tab switch.
        mBagGiftList.clear();
        if (bagBeanList.getData() != null && bagBeanList.getData().getGifts() != null) {
            for (int i = 0; i < bagBeanList.getData().getGifts().size(); i++) {
                GiftBagBean.Gift gift = bagBeanList.getData().getGifts().get(i);
                gift.getGift().setCount(gift.getCount());
                mBagGiftList.add(gift.getGift());
            }
        }
        if (tabType == GiftViewTabType.GIFT_LIST_TAB_BACKPACK) {
            refreshValues(false);
        }
    }

    @Override
    public void refreshGiftBagCount(GiftItemBean giftItemBean, int count) {
        // After refreshValues on the backpack tab, mDataList holds the same bean objects as
        // mBagGiftList in the same order, so setCount updates both and a removal at index i is
        // mirrored in mBagGiftList at that index. Only the first matching non-blind gift is
        // changed. Example: owning 3 and sending 2 leaves 1 and redraws the current page; sending
        // 3 reaches 0, removes the entry and rebuilds with refreshValues(true), which reselects
        // the first gift.
        if (tabType == GiftViewTabType.GIFT_LIST_TAB_BACKPACK) {
            //背包
            int del_index = -1;
            if (mDataList != null && mDataList.size() > 0) {
                for (int i = 0; i < mDataList.size(); i++) {
                    if ((mDataList.get(i).getGiftId() == giftItemBean.getGiftId()) && !giftItemBean.isBlind()) {
                        int curCount = mDataList.get(i).getCount() - count;
                        if (curCount <= 0) {
                            //到0删除掉
                            del_index = i;
                            mDataList.remove(i);
                            break;
                        }
                        mDataList.get(i).setCount(curCount);
                        break;
                    }
                }
                if (del_index != -1) {
                    if (mBagGiftList.size() > del_index) {
                        mBagGiftList.remove(del_index);
                    }
                    refreshValues(true);
                } else {
                    // curIndex is the page the dots last marked as shown, so this redraws the
                    // visible page.
                    giftArray.get(curIndex).notifyDataSetChanged();
                }
            }
        } else {
            // Off the backpack tab only mBagGiftList changes and nothing is redrawn; the backpack
            // shows the new count the next time its tab is built.
            if (mBagGiftList != null && mBagGiftList.size() > 0) {
                for (int i = 0; i < mBagGiftList.size(); i++) {
                    if ((mBagGiftList.get(i).getGiftId() == giftItemBean.getGiftId()) && !giftItemBean.isBlind()) {
                        int curCount = mBagGiftList.get(i).getCount() - count;
                        if (curCount <= 0) {
                            mBagGiftList.remove(i);
                            return;
                        }
                        mBagGiftList.get(i).setCount(curCount);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void refreshBalance() {
        controlView.refreshPriceText();
    }

    @Override
    public void refreshUserInfo(String userName, String userImageUrl) {
        // A null or empty name skips the update entirely, including the avatar; the avatar is
        // loaded with the application context rather than this view's.
        if (userName != null && userName.length() > 0) {
            userNameView.setText(userName);
            GlideUtils.getInstance().LoadContextBitmap(BaseApplication.getInstance(), userImageUrl, headImageView,R.mipmap.touxiang2,R.mipmap.touxiang2);
        }
    }

    @Override
    public void refreshTab(int tabType) {
        this.tabType = tabType;
        tabAllView.setTextColor(Color.parseColor("#FFFBFBFB"));
        tabAllView.getPaint().setFakeBoldText(false);
        tabLoveView.setTextColor(Color.parseColor("#FFFBFBFB"));
        tabLoveView.getPaint().setFakeBoldText(false);
        tabPrivilegeView.setTextColor(Color.parseColor("#FFFBFBFB"));
        tabPrivilegeView.getPaint().setFakeBoldText(false);
        tabBackpackView.setTextColor(Color.parseColor("#FFFBFBFB"));
        tabBackpackView.getPaint().setFakeBoldText(false);
        if (tabType == GiftViewTabType.GIFT_LIST_TAB_ALL) {
            tabAllView.setTextColor(Color.parseColor("#FFFFDC4D"));
            tabAllView.getPaint().setFakeBoldText(true);
        } else if (tabType == GiftViewTabType.GIFT_LIST_TAB_LOVE) {
            tabLoveView.setTextColor(Color.parseColor("#FFFFDC4D"));
            tabLoveView.getPaint().setFakeBoldText(true);
        } else if (tabType == GiftViewTabType.GIFT_LIST_TAB_PRIVILEGE) {
            tabPrivilegeView.setTextColor(Color.parseColor("#FFFFDC4D"));
            tabPrivilegeView.getPaint().setFakeBoldText(true);
        } else if (tabType == GiftViewTabType.GIFT_LIST_TAB_BACKPACK) {
            tabBackpackView.setTextColor(Color.parseColor("#FFFFDC4D"));
            tabBackpackView.getPaint().setFakeBoldText(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Each tab tap restyles, rebuilds with cleared selections and then tells the listener, so
        // the listener gets the new first selection before the tab change.
        if (view.getId() == R.id.gl_tab_all) {
            refreshTab(GiftViewTabType.GIFT_LIST_TAB_ALL);
            tabType = GiftViewTabType.GIFT_LIST_TAB_ALL;
            refreshValues(true);
            if (listener != null) {
                listener.onGiftChangeTab(tabType);
            }
        } else if (view.getId() == R.id.gl_tab_love) {
            refreshTab(GiftViewTabType.GIFT_LIST_TAB_LOVE);
            tabType = GiftViewTabType.GIFT_LIST_TAB_LOVE;
            refreshValues(true);
            if (listener != null) {
                listener.onGiftChangeTab(tabType);
            }
        } else if (view.getId() == R.id.gl_tab_privilege) {
            refreshTab(GiftViewTabType.GIFT_LIST_TAB_PRIVILEGE);
            tabType = GiftViewTabType.GIFT_LIST_TAB_PRIVILEGE;
            refreshValues(true);
            if (listener != null) {
                listener.onGiftChangeTab(tabType);
            }
        } else if (view.getId() == R.id.gl_tab_knapsack) {
            refreshTab(GiftViewTabType.GIFT_LIST_TAB_BACKPACK);
            tabType = GiftViewTabType.GIFT_LIST_TAB_BACKPACK;
            refreshValues(true);
            if (listener != null) {
                listener.onGiftChangeTab(tabType);
            }
        } else if (view.getId() == R.id.gl_data_view) {
            if (listener != null) {
                listener.onGiftOpenDataCard();
            }
        } else if (view.getId() == R.id.gl_first_recharge) {
            if (listener != null) {
                listener.onGiftPageToFirstRecharge();
            }
        }
    }

    /**
     * 设置点的相关操作
     */
    public void setOvalLayout() {
        // Called at the end of each refreshValues: curIndex returns to 0 because the new pager
        // starts on its first page, and one dot is inflated per page.
        curIndex = 0;
        dotContentView.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            dotContentView.addView(mLayoutInflater.inflate(R.layout.gift_dot, null));
        }
        if (dotContentView.getChildCount() > 0) {
            dotContentView.getChildAt(0).findViewById(R.id.v_dot)
                    .setBackgroundResource(R.drawable.gift_dot_selected);
        }
        // Old listeners are cleared first so rebuilds do not stack handlers that index stale
        // giftArray entries.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The giftArray index equals the page position because both were filled in the
                // same page loop; notifying here shows selection changes made while another page
                // was visible.
                giftArray.get(position).notifyDataSetChanged();
                dotContentView.getChildAt(curIndex).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.gift_dot_normal);
                dotContentView.getChildAt(position).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.gift_dot_selected);
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });
    }

    /**
     * Love gifts are the entries of giftDataList that have both a user head frame and a girl head
     * frame; order is kept and a new list is returned, so giftDataList is unchanged.
     */
    private List<GiftItemBean> getLoveGift() {
        List<GiftItemBean> dataList = new ArrayList<>();
        for (int i = 0; i < giftDataList.size(); i++) {
            if (!TextUtils.isEmpty(giftDataList.get(i).getUserHeadFrame())
                    && !TextUtils.isEmpty(giftDataList.get(i).getGirlHeadFrame()))
                dataList.add(giftDataList.get(i));
        }
        AsyncBaseLogs.makeELog("getLoveGift--->" + dataList.size());
        return dataList;
    }

    @Override
    public void onGiftToRechargePage() {
        if (listener != null) {
            listener.onGiftPageToRecharge();
        }
    }

    /**
     * Quantity taps from the control view land here; the value is stored in giftCount and passed
     * on.
     */
    @Override
    public void onGiftSelectedNum(int count) {
        this.giftCount = count;
        if (listener != null) {
            listener.onGiftSelectedCount(this.giftCount);
        }
    }

    @Override
    public void onGiftSend() {
        // Vibrates and logs the analytics event on every press, even with nothing to send; an
        // empty list shows a toast, with a backpack-specific message on that tab, and only a
        // non-empty list reaches onGiftToSend.
        startVibrator();
        MobclickAgent.onEvent(getContext(), "match_gift_send_click");
        if (mDataList.size() == 0) {
            if ((tabType == GiftViewTabType.GIFT_LIST_TAB_BACKPACK)) {
                ToastUtil.showToast("背包没有礼物哦");
            } else {
                ToastUtil.showToast("没有赠送的礼物哦");
            }
        } else {
            if (listener != null) {
                listener.onGiftToSend();
            }
        }
    }
}
