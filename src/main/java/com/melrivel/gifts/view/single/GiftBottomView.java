/*
 * Shows a bottom sheet for picking and sending gifts. Four tabs fill one shared list: all, love,
 * privilege and backpack. The list is split into pages of eight grid cells in a ViewPager, with
 * one dot per page. The 1/5/10 quantity buttons and the selected gift are reported to a
 * GiftBottomViewLisener, which also receives send and recharge taps. Backpack items live in a
 * separate list that survives tab switches and is kept in step by refreshBagValues and
 * refreshGiftBagCount. refreshValues depends on the views bound in initChildView and is also what
 * shows the sheet.
 */
package com.melrivel.gifts.view.single;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.bean.gifts.GiftNewBean;
import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.common.NoScrollGridView;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.bumptech.glide.Glide;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.uikit.actionsheet.pop.PopActionSheet;
import com.melrivel.common.entity.gifts.GiftBagBean;
import com.melrivel.gifts.GiftBlindDialog;
import com.melrivel.gifts.R;
import com.melrivel.gifts.view.single.adapter.GiftViewAdapter;
import com.melrivel.gifts.view.single.adapter.GiftViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import com.melrivel.gifts.enums.GiftViewTabType;

public class GiftBottomView extends PopActionSheet implements View.OnClickListener {

    /**
     * Every call site null-checks this listener, so the view works without one and events are then
     * dropped.
     */
    private GiftBottomViewLisener mGiftBottomViewLisener;
    private View contentView;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    /**
     * The three quantity buttons set count to 1, 5 and 10 respectively.
     */
    private Button button1, button2, button3, commitButton;
    private TextView priceTextView, gift_tab_all, gift_tab_love, gift_tab_knapsack, gift_tab_privilege;
    private LinearLayout rechargeButton, mIdotLayout;
    private RelativeLayout gift_control;
    private TextView giftEmptyView;

    /**
     * Image the detail dialog opens when the banner is tapped; it is set to empty whenever the
     * banner is hidden.
     */
    private String mBlindImageUrl;
    private ImageView mBlindView;

    /**
     * Cleared and refilled in place because every page's GiftViewAdapter is given this same list
     * object, so edits here reach all pages once notified.
     */
    private List<GiftItemBean> mDataList = new ArrayList<>();
    /**
     * Backpack items, filled only by refreshBagValues and kept across tab switches.
     */
    private List<GiftItemBean> mBagGiftList = new ArrayList<>();
    private int pageSize = 2 * 4; // 每页显示的最大的数量

    private List<View> mPagerList;// 每页的网格视图
    private int pageCount;// 总的页数
    private int curIndex = 0;// 当前页的编号，从0开始

    /**
     * Last chosen quantity; updated together with every selectedCount callback.
     */
    private int count = 1;//赠送数量

    /**
     * One adapter per page, in page order, so indexing by a page number reaches that page's grid.
     */
    private List<GiftViewAdapter> giftArray = new ArrayList<>();

    /**
     * Changed only through currentTab; decides which list refreshGiftBagCount edits and which
     * empty-list toast the send button shows.
     */
    private int current_tab = GiftViewTabType.GIFT_LIST_TAB_ALL;

    /**
     * Source for the all, love and privilege tabs; tab taps reuse it, so refreshValues must have
     * received a bean before any tab is tapped.
     */
    private GiftNewBean mGiftBean = null;

    private LayoutInflater mLayoutInflater;

    public GiftBottomView(Context context) {
        super(context);
        makeBackgroundColor(Color.TRANSPARENT);
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setGiftDismissListener(GiftDismissListener giftDismissListener) {
        this.giftDismissListener = giftDismissListener;
    }

    private GiftDismissListener giftDismissListener;

    @Override
    protected void initChildView(Context context, ViewGroup parent) {
        // With a non-null root, inflate attaches the layout to parent and returns parent, so
        // contentView is parent itself and the later lookups on parent search the same tree.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_gift_bottom, parent);
        mViewPager = contentView.findViewById(R.id.gift_viewpager);
        mIdotLayout = contentView.findViewById(R.id.ll_dot);
        gift_control = contentView.findViewById(R.id.gift_control);
        priceTextView = contentView.findViewById(R.id.gift_yue_price);
        button1 = contentView.findViewById(R.id.gift_button1);
        button2 = contentView.findViewById(R.id.gift_button2);
        button3 = contentView.findViewById(R.id.gift_button3);
        commitButton = contentView.findViewById(R.id.gift_commit_btn);

        // A click listener makes this area take the tap, so touches on the control bar do not fall
        // through to views behind it.
        gift_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 消费点击事件，不做处理
            }
        });
        rechargeButton = contentView.findViewById(R.id.gift_recharge_btn);
        rechargeButton.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        gift_tab_all = parent.findViewById(R.id.gift_tab_all);
        gift_tab_love = parent.findViewById(R.id.gift_tab_love);
        gift_tab_privilege = parent.findViewById(R.id.gift_tab_privilege);
        gift_tab_knapsack = parent.findViewById(R.id.gift_tab_knapsack);
        gift_tab_all.setOnClickListener(this);
        gift_tab_love.setOnClickListener(this);
        gift_tab_privilege.setOnClickListener(this);
        gift_tab_knapsack.setOnClickListener(this);
        giftEmptyView = parent.findViewById(R.id.gift_empty);
        // Kept hidden until refreshValues finds the selected tab empty.
        giftEmptyView.setVisibility(View.GONE);
        mBlindView = parent.findViewById(R.id.gift_blind_view);
        // Tapping the banner opens the detail dialog with whatever mBlindImageUrl holds at that
        // moment.
        mBlindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBlindDetail();
            }
        });
    }

    public void setGiftBottomViewLisener(GiftBottomViewLisener giftBottomViewLisener) {
        this.mGiftBottomViewLisener = giftBottomViewLisener;
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void dismiss() {
        // The dismiss listener runs only after the sheet itself has been dismissed.
        super.dismiss();
        if (this.giftDismissListener != null) {
            this.giftDismissListener.onDismiss();
        }
    }

    /**
     * Rebuilds the panel for tab index. It highlights the tab, resets the quantity to 1, shows the
     * balance and refills mDataList. It then preselects the first item, builds one grid per page
     * with fresh dots, and finally shows the sheet. A tab value outside the four leaves the list
     * empty.
     */
    public void refreshValues(final GiftNewBean giftBean, final int index, boolean isRefresh) {

        mGiftBean = giftBean;
        currentTab(index);
        initCount();
        // Large balances are capped in the label: 150000 shows the fixed text, while 100000 shows
        // "100000".
        if (UserStorage.getInstance().getBlance() > 100000) {
            priceTextView.setText("10万+");
        } else {
            priceTextView.setText(String.valueOf(UserStorage.getInstance().getBlance()));
        }

        mDataList.clear();
        if (index == GiftViewTabType.GIFT_LIST_TAB_ALL) {//全部礼物
            mDataList.addAll(mGiftBean.getGiftAndBlind());
        } else if (index == GiftViewTabType.GIFT_LIST_TAB_LOVE) {//亲密礼物
            mDataList.addAll(getLoveGift());
        } else if (index == GiftViewTabType.GIFT_LIST_TAB_BACKPACK) {//背包礼物
            // These are the same item objects as in mBagGiftList, so a count set through one list
            // is seen through the other.
            mDataList.addAll(mBagGiftList);

        } else if (index == GiftViewTabType.GIFT_LIST_TAB_PRIVILEGE) {//特权礼物
            mDataList.addAll(mGiftBean.getData().getPrivilege_gift());
        }

        // Clears old selected flags before the first item is marked, so an item selected earlier
        // does not stay highlighted next to the new default.
        if (isRefresh) {
            refreshData();
        }

        if (mDataList.size() > 0) {
            giftEmptyView.setVisibility(View.GONE);
            GiftItemBean item = mDataList.get(0);
            item.setSelected(true);

            // The banner is hidden for the default selection even if the first item is a blind
            // gift; it only appears after a tap.
            mBlindImageUrl = "";
            mBlindView.setVisibility(View.INVISIBLE);
            mBlindView.setImageResource(0);

            if (mGiftBottomViewLisener != null) {
                mGiftBottomViewLisener.selectedGiftBean(item);
            }
        } else {
            giftEmptyView.setVisibility(View.VISIBLE);

            if (mGiftBottomViewLisener != null) {
                // Null tells the listener there is nothing to send on this tab.
                mGiftBottomViewLisener.selectedGiftBean(null);
            }

        }

        // 获得总的页数
        int totalCount = mDataList.size();
        // Rounds up, so 9 items give ceil(9 / 8) = 2 pages, 8 give 1 and 0 give none, which also
        // means no grids and no dots.
        pageCount = (int) Math.ceil(totalCount * 1.0 / pageSize);
        giftArray.clear();
        mPagerList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            // 每个页面都是inflate出一个新实例
            NoScrollGridView gridView = (NoScrollGridView) mLayoutInflater.inflate(R.layout.bottom_gift_gridview,
                    mViewPager, false);
            // Each adapter gets the full shared list plus its page number i.
            final GiftViewAdapter gridAdapter = new GiftViewAdapter(getContext(), mDataList, i);
            gridView.setAdapter(gridAdapter);
            giftArray.add(gridAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Walks the whole list rather than one page, so a selection left on another
                    // page is cleared. The item whose list index equals the clicked row id becomes
                    // selected.
                    for (int i = 0; i < mDataList.size(); i++) {
                        GiftItemBean item = mDataList.get(i);
                        if (i == id) {
                            item.setSelected(true);

                            // A blind gift always shows its banner; any other gift shows one only
                            // when both its banner and info images are non-empty.
                            if (item.isBlind()) {
                                mBlindImageUrl = item.getInfoImg();
                                mBlindView.setVisibility(View.VISIBLE);
                                Glide.with(getContext()).load(item.getBannerImg()).into(mBlindView);
                            } else {
                                if (!TextUtils.isEmpty(item.getBannerImg()) && !TextUtils.isEmpty(item.getInfoImg())) {
                                    mBlindImageUrl = item.getInfoImg();
                                    mBlindView.setVisibility(View.VISIBLE);
                                    Glide.with(getContext()).load(item.getBannerImg()).into(mBlindView);
                                } else {
                                    mBlindImageUrl = "";
                                    mBlindView.setVisibility(View.INVISIBLE);
                                    mBlindView.setImageResource(0);
                                }
                            }

                            if (mGiftBottomViewLisener != null) {
                                mGiftBottomViewLisener.selectedGiftBean(item);
                            }
                        } else {
                            item.setSelected(false);
                        }
                    }
                    // Only this page is redrawn now; other pages pick up the cleared flags when
                    // onPageSelected notifies them.
                    gridAdapter.notifyDataSetChanged();
                }
            });

            mPagerList.add(gridView);
        }
        GiftViewPagerAdapter pagerAdapter = new GiftViewPagerAdapter(mPagerList, getContext());

        mViewPager.setAdapter(pagerAdapter);
        // Runs after the new adapter is set, because the dots are sized from pageCount.
        setOvalLayout();

        // Called last, so every refresh, including tab taps, opens or keeps open the sheet.
        show();
    }

    /**
     * 设置圆点
     */
    private void setOvalLayout() {

        // Reset to 0 to match the first dot, which is marked selected just below.
        curIndex = 0;
        mIdotLayout.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            // One dot per page, in page order, so dot indexes line up with page positions.
            mIdotLayout.addView(mLayoutInflater.inflate(R.layout.gift_dot, null));
        }

        if (mIdotLayout.getChildCount() > 0) {
            mIdotLayout.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(
                    R.drawable.gift_dot_selected);
        }
        // 翻页时切换选中的圆点
        if (mPageChangeListener != null) {
            // Drops the previous listener; without this, each refresh would add one more, and dots
            // would be updated several times per swipe.
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Redraws the page just shown, so selection changes made from another page appear
                // here.
                giftArray.get(position).notifyDataSetChanged();
                // curIndex still holds the old page here, so that dot is reset before curIndex
                // moves to position.
                mIdotLayout.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(
                        R.drawable.gift_dot_normal);
                mIdotLayout.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(
                        R.drawable.gift_dot_selected);
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each quantity button highlights itself, dims the other two, stores count and reports the
        // same number.
        if (id == R.id.gift_button1) {
            button1.setBackground(getContext().getResources().getDrawable(R.drawable.gift_selected_corners));
            button1.setTextColor(0xFF3A3A3A);
            button2.setBackground(getContext().getResources().getDrawable(R.drawable.gift_nomal_corners));
            button2.setTextColor(0xFFB3B3B3);
            button3.setBackground(getContext().getResources().getDrawable(R.drawable.gift_nomal_corners));
            button3.setTextColor(0xFFB3B3B3);
            count = 1;
            if (mGiftBottomViewLisener != null) {
                mGiftBottomViewLisener.selectedCount(1);
            }
        } else if (id == R.id.gift_button2) {
            button2.setBackground(getContext().getResources().getDrawable(R.drawable.gift_selected_corners));
            button1.setBackground(getContext().getResources().getDrawable(R.drawable.gift_nomal_corners));
            button3.setBackground(getContext().getResources().getDrawable(R.drawable.gift_nomal_corners));
            button2.setTextColor(0xFF3A3A3A);
            button1.setTextColor(0xFFB3B3B3);
            button3.setTextColor(0xFFB3B3B3);
            count = 5;
            if (mGiftBottomViewLisener != null) {
                mGiftBottomViewLisener.selectedCount(5);
            }
        } else if (id == R.id.gift_button3) {
            button3.setBackground(getContext().getResources().getDrawable(R.drawable.gift_selected_corners));
            button2.setBackground(getContext().getResources().getDrawable(R.drawable.gift_nomal_corners));
            button1.setBackground(getContext().getResources().getDrawable(R.drawable.gift_nomal_corners));
            button3.setTextColor(0xFF3A3A3A);
            button2.setTextColor(0xFFB3B3B3);
            button1.setTextColor(0xFFB3B3B3);
            count = 10;
            if (mGiftBottomViewLisener != null) {
                mGiftBottomViewLisener.selectedCount(10);
            }
        } else if (id == R.id.gift_commit_btn) {
            // With nothing in the current tab, sending stops at a toast; the backpack tab gets its
            // own message.
            if (mDataList.size() == 0) {
                if (current_tab == GiftViewTabType.GIFT_LIST_TAB_BACKPACK) {
                    ToastUtil.showToast("背包没有礼物哦");
                } else {
                    ToastUtil.showToast("没有赠送的礼物哦");

                }
                return;
            }
            if (mGiftBottomViewLisener != null) {
                mGiftBottomViewLisener.sendToGift();
            }
        } else if (id == R.id.gift_recharge_btn) {

            if (mGiftBottomViewLisener != null) {
                mGiftBottomViewLisener.gotoRecharge();
            }
            // Dismissing after the callback also fires the dismiss listener.
            this.dismiss();

        } else if (id == R.id.gift_tab_all) {
            // Each tab tap calls refreshValues with isRefresh true, so flags left from the
            // previous tab are reset before the first item is selected.
            currentTab(GiftViewTabType.GIFT_LIST_TAB_ALL);
            refreshValues(mGiftBean, GiftViewTabType.GIFT_LIST_TAB_ALL, true);

        } else if (id == R.id.gift_tab_love) {
            currentTab(GiftViewTabType.GIFT_LIST_TAB_LOVE);
            refreshValues(mGiftBean, GiftViewTabType.GIFT_LIST_TAB_LOVE, true);

        } else if (id == R.id.gift_tab_privilege) {
            currentTab(GiftViewTabType.GIFT_LIST_TAB_PRIVILEGE);
            refreshValues(mGiftBean, GiftViewTabType.GIFT_LIST_TAB_PRIVILEGE, true);

        } else if (id == R.id.gift_tab_knapsack) {
            currentTab(GiftViewTabType.GIFT_LIST_TAB_BACKPACK);
            refreshValues(mGiftBean, GiftViewTabType.GIFT_LIST_TAB_BACKPACK, true);

        }
    }


    /**
     * Same effect as tapping button1; refreshValues calls it so every rebuilt list starts at
     * quantity 1.
     */
    private void initCount() {
        button1.setBackground(getContext().getResources().getDrawable(R.drawable.gift_selected_corners));
        button1.setTextColor(0xFF3A3A3A);
        button2.setBackground(getContext().getResources().getDrawable(R.drawable.gift_nomal_corners));
        button2.setTextColor(0xFFB3B3B3);
        button3.setBackground(getContext().getResources().getDrawable(R.drawable.gift_nomal_corners));
        button3.setTextColor(0xFFB3B3B3);
        count = 1;
        if (mGiftBottomViewLisener != null) {
            mGiftBottomViewLisener.selectedCount(1);
        }
    }

    public void refreshPriceText() {
        // Uses the same cap as refreshValues, for updating the balance alone after it changes.
        if (UserStorage.getInstance().getBlance() > 100000) {
            priceTextView.setText("10万+");
        } else {
            priceTextView.setText(String.valueOf(UserStorage.getInstance().getBlance()));
        }
    }

    //刷新礼物背包
    public void refreshBagValues(GiftNewBean giftNewBean, GiftBagBean bagBean, int current_tab) {
        // Each entry's stock is copied onto its inner item before storing it, so backpack items
        // carry their counts. Missing data or gifts leaves the list empty. The panel is rebuilt
        // only when the current_tab argument, not the field, is the backpack, and then with
        // isRefresh false, so existing flags are kept.
        mBagGiftList.clear();
        if (bagBean.getData() != null && bagBean.getData().getGifts() != null) {
            for (int i = 0; i < bagBean.getData().getGifts().size(); i++) {
                GiftBagBean.Gift gift = bagBean.getData().getGifts().get(i);
                gift.getGift().setCount(gift.getCount());
                mBagGiftList.add(gift.getGift());
            }

        }
        if (current_tab == GiftViewTabType.GIFT_LIST_TAB_BACKPACK) {
            mGiftBean = giftNewBean;

            refreshValues(giftNewBean, GiftViewTabType.GIFT_LIST_TAB_BACKPACK, false);

        }
    }

    //更新背包
    public void refreshBagValues(GiftBagBean bagBean) {
        // Same rebuild without touching the panel; the visible list changes only at the next
        // refreshValues for the backpack.
        mBagGiftList.clear();
        if (bagBean.getData() != null && bagBean.getData().getGifts() != null) {
            for (int i = 0; i < bagBean.getData().getGifts().size(); i++) {
                GiftBagBean.Gift gift = bagBean.getData().getGifts().get(i);
                gift.getGift().setCount(gift.getCount());
                mBagGiftList.add(gift.getGift());
            }
        }
    }

    //赠送礼物，更新礼物数量
    public void refreshGiftBagCount(GiftItemBean sendGiftItem, int sendNumber) {
        // Lowers the stock of the sent gift, matched by gift id, and skips blind gifts entirely.
        // On the backpack tab, mDataList was copied from mBagGiftList in the same order, so
        // removing index i from both keeps them aligned. A removal rebuilds the whole panel, while
        // a plain decrement redraws only the current page.
        if (current_tab == GiftViewTabType.GIFT_LIST_TAB_BACKPACK) {
            if (mDataList != null && mDataList.size() > 0) {

                int removeIndex = -1;
                for (int i = 0; i < mDataList.size(); i++) {
                    //礼物Id相同则更新礼物数量
                    if (mDataList.get(i).getGiftId() == sendGiftItem.getGiftId() && !sendGiftItem.isBlind()) {
                        // This local count is separate from the quantity field. For example, stock
                        // 3 and send 5 gives -2, so the item is removed; send 1 gives 2, which is
                        // stored.
                        int count = mDataList.get(i).getCount() - sendNumber;
                        //礼物个数减到0，从背包移除礼物
                        if (count <= 0) {
                            removeIndex = i;
                            mDataList.remove(i);
                            break;
                        } else {
                            mDataList.get(i).setCount(count);
                        }
                        break;
                    }
                }

                if (removeIndex != -1) {
                    // Guards the matching removal in case the backpack list is shorter than the
                    // visible one.
                    if (mBagGiftList.size() > removeIndex) {
                        mBagGiftList.remove(removeIndex);
                    }

                    refreshValues(mGiftBean, current_tab, true);
                } else {
                    giftArray.get(curIndex).notifyDataSetChanged();
                }


            }
        } else {
            // On any other tab only mBagGiftList changes, so the backpack shows the new counts the
            // next time it is opened.
            if (mBagGiftList != null && mBagGiftList.size() > 0) {

                for (int i = 0; i < mBagGiftList.size(); i++) {
                    //礼物Id相同则更新礼物数量
                    if (mBagGiftList.get(i).getGiftId() == sendGiftItem.getGiftId() && !sendGiftItem.isBlind()) {
                        int count = mBagGiftList.get(i).getCount() - sendNumber;
                        //礼物个数减到0，从背包移除礼物
                        if (count <= 0) {
                            mBagGiftList.remove(i);
                            break;
                        }
                        mBagGiftList.get(i).setCount(count);
                        break;
                    }
                }

            }
        }


    }

    /**
     * Resets all four tabs to plain light text, then makes the chosen one yellow and bold; an
     * unknown tab leaves all four plain.
     */
    private void currentTab(int tab) {
        current_tab = tab;
        gift_tab_all.setTextColor(Color.parseColor("#FFFBFBFB"));
        gift_tab_all.getPaint().setFakeBoldText(false);
        gift_tab_love.setTextColor(Color.parseColor("#FFFBFBFB"));
        gift_tab_love.getPaint().setFakeBoldText(false);
        gift_tab_privilege.setTextColor(Color.parseColor("#FFFBFBFB"));
        gift_tab_privilege.getPaint().setFakeBoldText(false);
        gift_tab_knapsack.setTextColor(Color.parseColor("#FFFBFBFB"));
        gift_tab_knapsack.getPaint().setFakeBoldText(false);
        if (tab == GiftViewTabType.GIFT_LIST_TAB_ALL) {
            gift_tab_all.setTextColor(Color.parseColor("#FFFFDC4D"));
            gift_tab_all.getPaint().setFakeBoldText(true);

        } else if (tab == GiftViewTabType.GIFT_LIST_TAB_LOVE) {
            gift_tab_love.setTextColor(Color.parseColor("#FFFFDC4D"));
            gift_tab_love.getPaint().setFakeBoldText(true);

        } else if (tab == GiftViewTabType.GIFT_LIST_TAB_BACKPACK) {
            gift_tab_knapsack.setTextColor(Color.parseColor("#FFFFDC4D"));
            gift_tab_knapsack.getPaint().setFakeBoldText(true);

        } else if (tab == GiftViewTabType.GIFT_LIST_TAB_PRIVILEGE) {
            gift_tab_privilege.setTextColor(Color.parseColor("#FFFFDC4D"));
            gift_tab_privilege.getPaint().setFakeBoldText(true);

        }
    }

    /**
     * Picks from the all-gifts list the items whose user and girl head frame fields are both
     * non-empty, and logs how many matched.
     */
    private List<GiftItemBean> getLoveGift() {
        List<GiftItemBean> list = new ArrayList<>();
        List<GiftItemBean> data = mGiftBean.getGiftAndBlind();
        for (int i = 0; i < data.size(); i++) {
            if (!TextUtils.isEmpty(data.get(i).getUserHeadFrame()) && !TextUtils.isEmpty(data.get(i).getGirlHeadFrame())) {
                list.add(data.get(i));
            }
        }
        AsyncBaseLogs.makeELog("getLoveGift--->" + list.size());
        return list;
    }

    /**
     * Clears the selected and refresh-image flags on every item of the new list.
     */
    private void refreshData() {
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setRefreshImage(false);
            mDataList.get(i).setSelected(false);
        }
    }

    private void showBlindDetail() {
        // Built fresh on each tap with the current mBlindImageUrl; its dismiss callback does
        // nothing.
        GiftBlindDialog dialog = new GiftBlindDialog.Builder(getContext()).setImgUrl(mBlindImageUrl).create();
        dialog.setGiftBlindDialogListener(new GiftBlindDialog.GiftBlindDialogListener() {
            @Override
            public void onDismiss() {

            }
        });
        dialog.show();
    }
}
