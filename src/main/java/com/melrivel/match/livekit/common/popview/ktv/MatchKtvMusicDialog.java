/*
 * A song-picking panel for a KTV room, built as a DialogFragment with three tabs: pick songs,
 * previously sung, and the queue with its count. Each tab is a child fragment in a ViewPager. A
 * manually driven MagicIndicator shows the tab titles. The add and cancel events from the child
 * fragments are forwarded to one IMatchKtvDialogListener. The queue tab reports list changes,
 * which rewrite the third title's count and are passed on. Outside code can push a new queue
 * through refreshList. The expected order is newInstance, setOnMatchKtvListener, then show. Title
 * updates take effect only once onCreateView has run.
 */
package com.melrivel.match.livekit.common.popview.ktv;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.common.CrossPagerTitleView;
import com.melrivel.lrcview.bean.MusicInfoBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.ktv.adapter.MatchKtvFragAdapter;
import com.melrivel.match.livekit.common.popview.ktv.fragment.MatchKtvAlreadyFragment;
import com.melrivel.match.livekit.common.popview.ktv.fragment.MatchKtvClickMusicFragment;
import com.melrivel.match.livekit.common.popview.ktv.fragment.MatchKtvHistoryFragment;
import com.melrivel.match.livekit.common.popview.ktv.iview.IMatchKtvDialogListener;
import com.melrivel.match.livekit.common.popview.ktv.iview.IMatchKtvListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class MatchKtvMusicDialog extends DialogFragment {

    private static final String SAVED_DIALOG_STATE_TAG = "android:savedDialogState";

    /**
     * Read at callback time, so it may be set before or after the dialog is shown.
     */
    private IMatchKtvDialogListener listener;

    /**
     * Passed to the queue fragment, which receives the room role with it.
     */
    private boolean isMaster = false;

    private String roomId;
    /**
     * The queue size shown in the third title. It starts from the argument and is overwritten by
     * updateCount and refreshList.
     */
    private int count = 0;
    private int currentIndex = 0;

    private MagicIndicator ktv_tab_layout;
    private ViewPager ktv_view_pager;
    private List<Fragment> mFragments = new ArrayList();
    private List<String> titleList = new ArrayList<>();

    private MatchKtvAlreadyFragment alreadyFragment;
    private MatchKtvClickMusicFragment clickFragment;

    /**
     * The tab to open first, from the "index" argument.
     */
    private int index = 0;


    /**
     * The values travel in the arguments bundle so a recreated fragment gets them back; onCreate
     * reads the same keys. currentIndex is stored under "index".
     */
    public static MatchKtvMusicDialog newInstance(String roomId, int count, int currentIndex, boolean isMaster) {
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        args.putBoolean("master", isMaster);
        args.putInt("count", count);
        args.putInt("index", currentIndex);
        MatchKtvMusicDialog fragment = new MatchKtvMusicDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            roomId = getArguments().getString("roomId");
            isMaster = getArguments().getBoolean("master");
            count = getArguments().getInt("count");
            index = getArguments().getInt("index");
        }
        // The style is set in onCreate because it must be in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.PkDialog);
    }

    private View backView;

    private CommonNavigator navigator;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_match_ktv_music, container);
        RelativeLayout.LayoutParams musicLP = (RelativeLayout.LayoutParams) view.findViewById(R.id.view_music).getLayoutParams();
        // The music area takes 55% of the screen height; on a 2000 px tall screen, for example, it
        // is 1100 px.
        musicLP.height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.55);


        ktv_tab_layout = (MagicIndicator) view.findViewById(R.id.ktv_tab_layout);
        ktv_view_pager = (ViewPager) view.findViewById(R.id.ktv_view_pager);
        backView = view.findViewById(R.id.back_view);
        clickFragment = MatchKtvClickMusicFragment.newInstance(roomId);
        clickFragment.setMatchKtvClickMusicListener(new IMatchKtvListener() {
            @Override
            public void addMusic(MusicInfoBean musicBean) {
                if (listener != null) {
                    listener.addMusic(musicBean);
                }
            }

            @Override
            public void cancelMusic(MusicInfoBean musicBean) {
                if (listener != null) {
                    listener.cancelMusic(musicBean);
                }
            }
        });

        MatchKtvHistoryFragment historyFragment = MatchKtvHistoryFragment.newInstance(roomId);
        historyFragment.setMatchKtvClickMusicListener(new IMatchKtvListener() {
            @Override
            public void addMusic(MusicInfoBean musicBean) {

                if (listener != null) {
                    listener.addMusic(musicBean);
                }

            }

            @Override
            public void cancelMusic(MusicInfoBean musicBean) {
                if (listener != null) {
                    listener.cancelMusic(musicBean);
                }
            }
        });
        alreadyFragment = MatchKtvAlreadyFragment.newInstance(roomId, isMaster);
        alreadyFragment.setMatchKtvClickMusicListener(new IMatchKtvListener() {
            // Adding from the queue tab is ignored; only cancellations are forwarded.
            @Override
            public void addMusic(MusicInfoBean musicBean) {
            }

            @Override
            public void cancelMusic(MusicInfoBean musicBean) {
                if (listener != null) {
                    listener.cancelMusic(musicBean);
                }
            }
        });
        alreadyFragment.setListener(new MatchKtvAlreadyFragment.OnAlreadyListener() {
            @Override
            public void updateCount(List<MusicInfoBean> list) {
                // The count comes from the list size. The third title, at position 2, is rewritten
                // in the form "已点(n)". A non-null ktv_tab_layout means onCreateView has run, which
                // also assigns navigator.
                count = list.size();
                if (ktv_tab_layout != null) {
                    ((CrossPagerTitleView) navigator.getPagerTitleView(2)).setText("已点(" + count + ")");
                }
                if (listener != null) {
                    listener.updateCount(list);
                }
            }
        });

        mFragments.add(clickFragment);
        mFragments.add(historyFragment);
        mFragments.add(alreadyFragment);

        // The title order must match the fragment order above; position 2 is the queue tab that
        // updateCount and refreshList relabel.
        titleList.add("点歌");
        titleList.add("唱过");
        titleList.add("已点(" + count + ")");

        // The pager is given its adapter before the navigator is built, and the indicator is then
        // driven by the pager listener.
        initViewPager(ktv_tab_layout, ktv_view_pager);
        initMagicIndicator(ktv_tab_layout, ktv_view_pager);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The soft keyboard from the pick tab is closed before the panel goes away.
                if (KeyboradUtil.isShowKetbord()) {
                    clickFragment.closeKeyBord();
                }

                dismiss();

            }
        });

        // The pager already starts at page 0, so only other start tabs need an explicit move.
        if (index != 0) {
            ktv_view_pager.setCurrentItem(index);
        }

        // The back key closes the keyboard if it is showing; otherwise it dismisses the panel. The
        // handler returns false in every case, so the event is never marked consumed.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (KeyboradUtil.isShowKetbord()) {
                            clickFragment.closeKeyBord();
                            return false;
                        }
                        dismiss();
                        break;
                }
                return false;
            }
        });

        return view;
    }

    private void initViewPager(MagicIndicator indicator, ViewPager viewPager) {
        // The child fragment manager is used, so the tab fragments are nested in this dialog's
        // lifecycle.
        viewPager.setAdapter(new MatchKtvFragAdapter(getChildFragmentManager(), mFragments));
        // The indicator is not bound to the pager by itself, so each pager callback is forwarded
        // to it here.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

                indicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {

                // Switching tabs closes the pick tab's keyboard.
                if (KeyboradUtil.isShowKetbord()) {
                    clickFragment.closeKeyBord();
                }

                indicator.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

                indicator.onPageScrollStateChanged(i);
            }
        });
    }

    private void initMagicIndicator(MagicIndicator indicator, ViewPager viewPager) {

        indicator.setBackgroundColor(Color.parseColor("#00000000"));
        navigator = new CommonNavigator(getActivity());
        // In adjust mode the titles share the bar width evenly.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CrossPagerTitleView simplePagerTitleView = new CrossPagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#202020"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#202020"));
                // The normal and selected colors are the same, so the selected tab shows only
                // through the larger 18 size and the line under it.
                simplePagerTitleView.setmNormalSize(16);
                simplePagerTitleView.setmSelectedSize(18);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ScreenUtils.dip2px(context, 7));
                indicator.setLineHeight(ScreenUtils.dip2px(context, 4));
                indicator.setRoundRadius(ScreenUtils.dip2px(context, 3));
                indicator.setYOffset(UIUtil.dip2px(context, 0));
                indicator.setColors(Color.parseColor("#202020"));
                return indicator;
            }
        });

        indicator.setNavigator(navigator);

    }

    /**
     * Updates the third title and the queue fragment. Unlike the queue fragment's own updateCount,
     * it does not call the listener.
     */
    public void refreshList(List<MusicInfoBean> list) {
        count = list.size();
        if (ktv_tab_layout != null) {
            ((CrossPagerTitleView) navigator.getPagerTitleView(2)).setText("已点(" + count + ")");
        }
        if (alreadyFragment != null) {
            alreadyFragment.updateList(list);
        }
    }

    @Override
    public void onDestroy() {
        // The dialog's dismiss and cancel listeners are cleared before destruction, so the dialog
        // does not call back into this fragment while it is being destroyed.
        if (getDialog() != null) {
            getDialog().setOnDismissListener(null);
            getDialog().setOnCancelListener(null);
        }
        super.onDestroy();
    }

    public void setOnMatchKtvListener(IMatchKtvDialogListener listener) {
        this.listener = listener;
    }

}
