/*
 * Shows a dialog with two swipeable pages for the room id passed to newInstance: sent invites
 * (MatchCrossInviteFragment) and received requests (MatchCrossReceivedFragment). Apply events from
 * the first page and accept events from the second are forwarded to a single
 * OnMatchPKDialogClickListener, and accepting also closes the dialog. The received page reports
 * its request count, which rewrites the second tab title. A MagicIndicator driven by a
 * CommonNavigator draws the tabs, and a page-change listener keeps it in step with the ViewPager.
 * refreshList reaches into the second page to reload it.
 */
package com.melrivel.match.livekit.common.popview.cross.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.common.CrossPagerTitleView;
import com.melrivel.common.entity.match.info.MatchCrossInfo;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.cross.adapter.MatchFragAdapter;
import com.melrivel.match.livekit.common.popview.cross.fragment.MatchCrossInviteFragment;
import com.melrivel.match.livekit.common.popview.cross.fragment.MatchCrossReceivedFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 邀请连麦用户列表
 */

public class MatchCrossListDialog extends DialogFragment {

    private static final String SAVED_DIALOG_STATE_TAG = "android:savedDialogState";
    /**
     * Index 0 holds the sent page and index 1 the received page; the title list, MatchFragAdapter
     * and refreshList all depend on this order.
     */
    private List<Fragment> mFragments;
    /**
     * Serves as the navigator's data source as well; onInviteSize rewrites the entry at index 1.
     */
    private List<String> titleList;
    /**
     * Stays empty when the dialog is built without arguments; newInstance always supplies one.
     */
    private String roomId = "";
    private OnMatchPKDialogClickListener listener;

    /**
     * Passing the room id in the arguments bundle lets it survive when the fragment is re-created,
     * because onCreate reads it back from there.
     */
    public static MatchCrossListDialog newInstance(String roomId) {
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        MatchCrossListDialog fragment = new MatchCrossListDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public MatchCrossListDialog() {
        mFragments = new ArrayList<>();
        titleList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            roomId = getArguments().getString("roomId");
        }
        // setStyle has to run before the dialog itself is created, which is why it is called here
        // rather than in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.PkDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_match_pk_list, container);
        final MagicIndicator pk_tab_layout = view.findViewById(R.id.pk_tab_layout);
        ViewPager pager = view.findViewById(R.id.pk_view_pager);
        View backView = view.findViewById(R.id.back_view);

        MatchCrossInviteFragment sent = MatchCrossInviteFragment.newInstance(roomId);
        sent.setOnInviteListener(new MatchCrossInviteFragment.OnInviteListener() {
            @Override
            public void onApply(MatchCrossInfo info) {
                if (listener != null) {
                    listener.onApplyCross(info);
                }
            }
        });
        MatchCrossReceivedFragment received = MatchCrossReceivedFragment.newInstance(roomId);
        received.setOnPKListener(new MatchCrossReceivedFragment.OnPKListener() {
            @Override
            public void onInviteSize(int size) {
                // The list holds the two titles, so removing index 1 and appending puts the new
                // title back in the same slot. A size of 3 gives "收到连麦(3)". notifyDataSetChanged
                // then rebuilds the tab views from titleList.
                titleList.remove(1);
                titleList.add("收到连麦"+"("+size+")");
                CommonNavigator commonNavigator = pk_tab_layout.getNavigator();
                commonNavigator.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onAccept(MatchCrossInfo info) {
                if (listener != null) {
                    listener.onAcceptCross(info);
                }
                // The listener receives the accepted info before the dialog closes.
                dismiss();
            }
        });
        // Adding the pages in this order keeps them aligned with the two titles added just below.
        mFragments.add(sent);
        mFragments.add(received);
        titleList.add("发起连麦");
        titleList.add("收到连麦");
        initViewPager(pk_tab_layout, pager);
        initMagicIndicator(pk_tab_layout, pager);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // 监听物理返回键
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false leaves the key unconsumed, so the dialog's default back handling
                // runs as well.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return false;
                } else {
                    return false;
                }
            }
        });
        return view;
    }

    private void initViewPager(final MagicIndicator indicator, ViewPager pager) {
        pager.setAdapter(new MatchFragAdapter(getChildFragmentManager(), mFragments));
        // Passing every scroll, selection and state event to the indicator lets the tab underline
        // follow swipes.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }

    private void initMagicIndicator(final MagicIndicator magicIndicator, final ViewPager viewPager) {
        magicIndicator.setBackgroundColor(Color.parseColor("#00000000"));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the tabs evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Both states use the same colour, so only the text size marks the selected tab:
                // 16 normally and 18 when selected.
                CrossPagerTitleView titleView = new CrossPagerTitleView(context);
                titleView.setText(titleList.get(index));
                titleView.setNormalColor(Color.parseColor("#202020"));
                titleView.setSelectedColor(Color.parseColor("#202020"));
                titleView.setmNormalSize(16);
                titleView.setmSelectedSize(18);
                titleView.setTextSize(16f);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a tab changes the pager page, and the page-change listener then
                        // moves the indicator.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 7dp width set next, not at the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ScreenUtils.dip2px(context, 7f));
                indicator.setRoundRadius(ScreenUtils.dip2px(context, 3f));
                indicator.setYOffset(UIUtil.dip2px(context, 0));
                indicator.setColors(Color.parseColor("#202020"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Does nothing until onCreateView has filled the list; from then on, index 1 holds the
     * received page.
     */
    public void refreshList() {
        if (mFragments != null && mFragments.size() > 0) {
            MatchCrossReceivedFragment received = (MatchCrossReceivedFragment)mFragments.get(1);
            received.refresh();
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the dialog's dismiss and cancel listeners before teardown, so closing the
        // dialog afterwards no longer calls back into this fragment.
        if (getDialog() != null) {
            getDialog().setOnDismissListener(null);
            getDialog().setOnCancelListener(null);
        }
        super.onDestroy();
    }

    public void setOnMatchPKDialogClickListener(OnMatchPKDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the events the two pages raise; the dialog's host sets it through
     * setOnMatchPKDialogClickListener.
     */
    public interface OnMatchPKDialogClickListener {
        /**
         * 申请连麦
         *
         * @param info
         */
        void onApplyCross(MatchCrossInfo info);

        /**
         * 同意连麦
         *
         * @param info
         */
        void onAcceptCross(MatchCrossInfo info);
    }
}
