/*
 * Shows a letter panel over the call screen, with a composer page and a history page in a
 * ViewPager, scaled to fit narrow screens. The layout is inflated and sized once in the
 * constructor. Fragments, adapter and keyboard listener are built on each showView and torn down
 * on hiddenView, and isShow makes repeated calls to either do nothing. While shown, a
 * global-layout listener on the window's decor view estimates the soft keyboard height and scrolls
 * the panel to the bottom when the keyboard is up.
 */
package com.melrivel.callkit.module.letter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.callkit.module.letter.adapter.LoveLetterFragmentAdapter;
import com.melrivel.callkit.module.letter.fragment.LoveDesignFragment;
import com.melrivel.callkit.module.letter.fragment.LoveRecordFragment;
import com.melrivel.callkit.module.letter.iview.ILoveLetterModuleListener;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.conversation.LoveLetterInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LoveLetterModule extends SingleBaseModule {

    /**
     * mainView is the view that showView adds to rootView and hiddenView removes; mainRootView is
     * the inflated layout root used for all findViewById calls.
     */
    private ScrollView mainView;
    private View mainRootView;
    private View closeView;
    private ImageView helpView;
    private ImageView designBtn,recordBtn;
    private ViewPager pagerView;
    private LoveLetterFragmentAdapter adapter;
    private LoveDesignFragment designFragment;
    /**
     * Outer receiver of send and recharge clicks; the fragment's wrapper reads this field at click
     * time, so setting it after showView still takes effect.
     */
    private LoveDesignFragment.OnLetterSendListener listener;
    private LoveRecordFragment recordFragment;
    /**
     * Refilled on every show with the design page at index 0 and the record page at index 1; the
     * tab buttons and setTabBtn depend on that order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    private ImageView iv_bg;
    private LinearLayout ll_tab;
    private RelativeLayout rl_content;
    private View letter_bg;
    private RelativeLayout rl_bg;
    private ImageView letter_top;
    private RelativeLayout rl_info;
    private ImageView iv_help_bg;
    private RelativeLayout rl_help;
    private LinearLayout ll_back;

    /**
     * True only between showView and hiddenView, so the panel is never added to or removed from
     * rootView twice.
     */
    private boolean isShow = false;

    private View mDecorView;
    private int keyboardHeight = 0;
    /**
     * Non-null exactly while a listener is registered; setListenerToRootView checks it to avoid
     * double registration, and unLisenter clears it.
     */
    private RootViewLisenter onGlobalLayoutListener = null;

    private ILoveLetterModuleListener moduleListener;

    public void setILoveLetterModuleListener(ILoveLetterModuleListener listener) {
        this.moduleListener = listener;
    }

    public void setOnLetterSendListener(LoveDesignFragment.OnLetterSendListener listener) {
        this.listener = listener;
    }

    public LoveLetterModule(Context context, ViewGroup rootView, CallEnums.CallMediaType mediaType, boolean isCallConnect) {
        super(context, rootView, mediaType, isCallConnect);
        initUI();
    }

    private void initUI() {
        // attachToRoot is false, so nothing appears on screen until showView adds the view to
        // rootView.
        mainRootView = LayoutInflater.from(context()).inflate(R.layout.love_letter_module_layout, rootView(), false);
        mainView = mainRootView.findViewById(R.id.root_letter_module_view);
        closeView = mainRootView.findViewById(R.id.letter_close);
        helpView = mainRootView.findViewById(R.id.letter_help);
        designBtn = mainRootView.findViewById(R.id.btn_design);
        recordBtn = mainRootView.findViewById(R.id.btn_record);
        pagerView = mainRootView.findViewById(R.id.letter_pager);

        iv_bg = mainRootView.findViewById(R.id.iv_bg);
        ll_tab = mainRootView.findViewById(R.id.letter_tab);
        rl_content = mainRootView.findViewById(R.id.rl_content);
        letter_bg = mainRootView.findViewById(R.id.letter_bg);
        rl_bg = mainRootView.findViewById(R.id.rl_bg);
        letter_top = mainRootView.findViewById(R.id.letter_top);
        rl_info = mainRootView.findViewById(R.id.rl_info);
        iv_help_bg = mainRootView.findViewById(R.id.iv_help_bg);
        rl_help = mainRootView.findViewById(R.id.rl_help);
        ll_back = mainRootView.findViewById(R.id.ll_back);

        // Runs after every view is found because it edits their layout params, and before the
        // first attach, so the first measure already uses the scaled sizes.
        autoScreen();

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hiddenView();
            }
        });

        helpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the composer's keyboard before the help panel replaces the info panel.
                if (designFragment != null) designFragment.closeKey();

                rl_help.setVisibility(View.VISIBLE);
                rl_info.setVisibility(View.GONE);
            }
        });

        designBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter is null while hidden because resetView detaches it, so tab clicks
                // then do nothing.
                if (pagerView.getAdapter() != null )
                    if (pagerView.getAdapter().getCount() > 0) pagerView.setCurrentItem(0);
            }
        });

        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pagerView.getAdapter() != null )
                    if (pagerView.getAdapter().getCount() > 0) pagerView.setCurrentItem(1);
            }
        });

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_help.setVisibility(View.GONE);
                rl_info.setVisibility(View.VISIBLE);
            }
        });
    }

    // Scales the letter layout down on screens narrower than the 363dp design width
    private void autoScreen(){
        // Available width is the screen width less a 12dp margin; 363dp is the design width the
        // layout was drawn for.
        int screenWidth = ScreenUtils.getScreenWidth(context());
        int width = screenWidth - ScreenUtils.dip2px(context(),12);

        boolean isLarge = false;
        double percent = 1;

        // Narrow screens keep a 5dp right margin on the top image.
        int r = ScreenUtils.dip2px(context(),5f);

        if(width < ScreenUtils.dip2px(context(),363)){
            // Example: a 360dp-wide screen gives width 348dp, so percent = 348 / 363 ≈ 0.959 and
            // the 597dp content height becomes about 572dp.
            percent = width / (double)ScreenUtils.dip2px(context(),363);
        }else {
            isLarge = true;

            // Wide screens keep design sizes; the right margin becomes half the spare width, e.g.
            // (411 − 363) / 2 = 24dp on a 411dp screen, which lines the top image up with the
            // content's edge.
            r = (screenWidth - ScreenUtils.dip2px(context(),363)) / 2;
        }

        // Each cast must match the parent layout type of that view in the XML, or a
        // ClassCastException is thrown; the params objects are edited in place without
        // setLayoutParams.
        RelativeLayout.LayoutParams lp_close = (RelativeLayout.LayoutParams) letter_top.getLayoutParams();
        lp_close.rightMargin = r;

        if(!isLarge) {
            LinearLayout.LayoutParams lp_content = (LinearLayout.LayoutParams) rl_content.getLayoutParams();
            lp_content.height = (int) (ScreenUtils.dip2px(context(), 597) * percent);

            RelativeLayout.LayoutParams lp_top = (RelativeLayout.LayoutParams) letter_bg.getLayoutParams();
            lp_top.height = (int) (ScreenUtils.dip2px(context(), 590) * percent);

            RelativeLayout.LayoutParams lp_bg = (RelativeLayout.LayoutParams) rl_bg.getLayoutParams();
            // The outer backgrounds take the full available width, while the inner images scale
            // from a 351 × 586dp design size.
            lp_bg.width = width;

            RelativeLayout.LayoutParams lp_inner = (RelativeLayout.LayoutParams) iv_bg.getLayoutParams();
            lp_inner.width = (int) (ScreenUtils.dip2px(context(), 351) * percent);
            lp_inner.height = (int) (ScreenUtils.dip2px(context(), 586) * percent);

            RelativeLayout.LayoutParams lp_help = (RelativeLayout.LayoutParams) rl_help.getLayoutParams();
            lp_help.width = width;

            RelativeLayout.LayoutParams lp_help_bg = (RelativeLayout.LayoutParams) iv_help_bg.getLayoutParams();
            lp_help_bg.width = (int) (ScreenUtils.dip2px(context(), 351) * percent);
            lp_help_bg.height = (int) (ScreenUtils.dip2px(context(), 586) * percent);

            RelativeLayout.LayoutParams lp_tab = (RelativeLayout.LayoutParams) ll_tab.getLayoutParams();
            // The tab bar's bottom margin and the pager height scale by the same factor, so the
            // tabs stay just above the pages.
            lp_tab.bottomMargin = (int) (ScreenUtils.dip2px(context(), 462) * percent);

            RelativeLayout.LayoutParams lp_pager = (RelativeLayout.LayoutParams) pagerView.getLayoutParams();
            lp_pager.height = (int) (ScreenUtils.dip2px(context(), 465) * percent);

            RelativeLayout.LayoutParams lp_help_btn = (RelativeLayout.LayoutParams) helpView.getLayoutParams();
            lp_help_btn.width = (int) (ScreenUtils.dip2px(context(), 24) * percent);
            lp_help_btn.height = (int) (ScreenUtils.dip2px(context(), 24) * percent);
            lp_help_btn.rightMargin = (int) (ScreenUtils.dip2px(context(), 24) * percent);
            lp_help_btn.topMargin = (int) (ScreenUtils.dip2px(context(), 42) * percent);
        }
    }

    private void initFragment() {
        // The list is emptied first; fragments are created only when null, which resetView ensures
        // on every hide, so each show gets new instances.
        fragments.clear();
        if (designFragment == null) {
            designFragment = LoveDesignFragment.newInstance("LoveDesignFragment");
            // Wraps the outer listener instead of passing it directly, so a null or later-set
            // listener is handled.
            designFragment.setOnLetterSendListener(new LoveDesignFragment.OnLetterSendListener() {
                @Override
                public void onSendClick(LoveLetterInfo info) {
                    if(listener!=null) listener.onSendClick(info);
                }

                @Override
                public void onRechargeClick() {
                    if(listener!=null) listener.onRechargeClick();
                }
            });
        }
        if (recordFragment == null) recordFragment = LoveRecordFragment.newInstance("LoveRecordFragment");

        fragments.add(designFragment);
        fragments.add(recordFragment);
    }

    private void initPager() {
        // The context must be an AppCompatActivity, because pages are managed by the activity's
        // support fragment manager.
        adapter = new LoveLetterFragmentAdapter(((AppCompatActivity) context()).getSupportFragmentManager(), fragments);
        // ViewPager treats limits below 1 as 1, so the neighbouring page is still kept alive.
        pagerView.setOffscreenPageLimit(0);
        pagerView.setAdapter(adapter);
        // initPager runs on every show against the same ViewPager, so old listeners are removed
        // before one is added.
        pagerView.clearOnPageChangeListeners();
        pagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setTabBtn();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The "_s" icon marks the selected tab and "_n" marks the other one.
     */
    private void setTabBtn() {
        if (pagerView.getCurrentItem() == 0) {
            designBtn.setImageResource(R.mipmap.ic_love_design_s);
            recordBtn.setImageResource(R.mipmap.ic_love_history_n);
        } else {
            designBtn.setImageResource(R.mipmap.ic_love_design_n);
            recordBtn.setImageResource(R.mipmap.ic_love_history_s);
        }
    }

    public void onRefreshBalance(){
        // Only reaches the composer while shown, because designFragment is null after resetView.
        if(designFragment!=null){
            AsyncBaseLogs.makeELog(getClass(),"刷新余额");
            designFragment.onRefreshBalance();
        }
    }

    /**
     * Called only from hiddenView while shown, when initPager has set the adapter.
     */
    private void resetView() {
        titleList.clear();
        rl_help.setVisibility(View.GONE);
        rl_info.setVisibility(View.VISIBLE);
        // Icons go back to design-selected, matching page 0 on the next show.
        designBtn.setImageResource(R.mipmap.ic_love_design_s);
        recordBtn.setImageResource(R.mipmap.ic_love_history_n);

        // Empties the shared list and notifies the adapter so the pager drops both pages before
        // the adapter is detached.
        fragments.clear();
        adapter.notifyDataSetChanged();
        if (designFragment != null) {
            // Closes the keyboard before the fragment reference is dropped.
            designFragment.closeKey();
            designFragment = null;
        }
        if (recordFragment != null) recordFragment = null;
        if (adapter != null) {
            pagerView.setAdapter(null);
            adapter = null;
        }
    }

    public boolean isShow() {
        return isShow;
    }

    public void hiddenView() {
        if (mainView != null && isShow) {
            AsyncBaseLogs.makeELog(getClass(), "hiddenView");
            // Teardown order: reset pages, remove the keyboard listener, hide and detach the view,
            // clear the flag, then tell the outer listener.
            resetView();
            unLisenter();
            mainRootView.setVisibility(View.GONE);
            rootView().removeView(mainView);
            isShow = false;
            if (moduleListener != null) {
                moduleListener.onHiddenLetterView();
            }
        }
    }

    public void showView() {
        if (mainView != null && !isShow) {
            AsyncBaseLogs.makeELog(getClass(), "showView");
            if (moduleListener != null) {
                // The outer listener is told before any views are built, then the keyboard
                // listener, fragments and pager are set up before the view is attached.
                moduleListener.onShowLetterView();
            }
            setListenerToRootView();
            initFragment();
            initPager();
            rootView().addView(mainView);
            mainView.setVisibility(View.VISIBLE);
            // Starts scrolled to the bottom of the ScrollView.
            mainView.fullScroll(ScrollView.FOCUS_DOWN);
            isShow = true;
        }
    }

    public void setListenerToRootView() {
        AsyncBaseLogs.makeELog(getClass(), "设置键盘监听");
        // No new listener is registered while one is already registered.
        if (onGlobalLayoutListener != null) return;
        // The context must be an Activity; the decor view is kept so unLisenter can remove the
        // same listener.
        mDecorView = ((Activity) context()).getWindow().getDecorView();
        onGlobalLayoutListener = new RootViewLisenter(mDecorView, this);
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(
                onGlobalLayoutListener
        );
    }

    public void unLisenter() {
        if (mDecorView != null) if (mDecorView.getViewTreeObserver() != null)
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        // Called with the application instance on every hide, after the layout listener is
        // removed.
        KeyboradUtil.fixFocusedViewLeak(BaseApplication.getInstance());
        // Clearing the field lets the next showView register a fresh listener; mDecorView is kept.
        onGlobalLayoutListener = null;
    }

    /**
     * Holds the module and decor view only weakly, so the registration in the view tree observer
     * does not keep them reachable.
     */
    private static class RootViewLisenter implements ViewTreeObserver.OnGlobalLayoutListener {

        private WeakReference<LoveLetterModule> mView;
        private WeakReference<View> mDecorView;

        public RootViewLisenter(View decorView, LoveLetterModule view) {
            mView = new WeakReference<>(view);
            mDecorView = new WeakReference<>(decorView);
        }

        @Override
        public void onGlobalLayout() {

            LoveLetterModule module = mView.get();
            // Reads the module through the weak reference with no null check, so it relies on
            // unLisenter running before the module is dropped.
            int statusBarHeight = DeviceUtils.getStatusBarHeight(module.context());

            Rect r = new Rect();
            mDecorView.get().getWindowVisibleDisplayFrame(r);
            DisplayMetrics displayMetrics = mDecorView.get().getResources().getDisplayMetrics();
            // keyboard counts as shown when it hides more than 100dp of the window
            int heightDiff = mDecorView.get().getBottom() - r.bottom;
            boolean keyboardShown = heightDiff > 100 * displayMetrics.density;

            int controlHeight = r.bottom - r.top;
            // Visible height is frame bottom minus top; e.g. decor 2400px, frame 80 to 1500 gives
            // 1420, and with an 80px status bar keyboardHeight = 2400 − 1420 − 80 = 900.
            module.keyboardHeight = mDecorView.get().getHeight() - controlHeight - statusBarHeight;

            // Scrolls to the bottom so the lower part of the panel stays visible above the
            // keyboard.
            if (keyboardShown) module.mainView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }
}
