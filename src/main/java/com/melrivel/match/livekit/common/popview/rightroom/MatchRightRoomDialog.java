/*
 * Shows a full-screen dialog with a side panel of room lists arranged as tabs over a ViewPager2.
 * The nested Builder inflates the layout and wires a MagicIndicator tab strip to the pager. It
 * also acts as the view for LiveMatchRightRoomPresenter, which fetches lists into shared tab data
 * and calls back so the pager adapter refreshes. Builder handles the adapter's events too, and
 * passes room clicks and confirmed back-press exits to a caller-supplied MatchOutDialogLisenter.
 * Call setRoomId, the listener setter and setBackPressed before create(), then show the returned
 * dialog.
 */
package com.melrivel.match.livekit.common.popview.rightroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.common.entity.match.info.MatchRecommendRoomInfo;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.rightroom.adapter.IMatchRightRoomVpAdapterListener;
import com.melrivel.match.livekit.common.popview.rightroom.adapter.MatchRightRoomVpAdapter;
import com.melrivel.match.livekit.common.popview.rightroom.bean.MatchRightRoomTabBean;
import com.melrivel.match.livekit.common.popview.rightroom.iview.IMatchRightRoomView;
import com.melrivel.match.livekit.common.popview.rightroom.presenter.LiveMatchRightRoomPresenter;
import com.melrivel.match.livekit.common.popview.rightroom.view.MatchRightPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class MatchRightRoomDialog extends Dialog {

    /**
     * Held for the slide animations and for the finishing check in dismiss; the constructor casts
     * the context, so a context that is not an Activity throws ClassCastException.
     */
    private final Activity activity;

    public MatchRightRoomDialog(Context context, int themeResId) {
        super(context, themeResId);
        activity = (Activity) context;
    }

    @Override
    public void show() {
        // Runs the base show first, then stretches the window to the full screen with zero decor
        // padding so the inflated layout spans the whole display.
        super.show();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // When the host activity is already finishing, dismiss is skipped entirely, including the
        // call made at the end of the close animation.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();

    }

    /**
     * 按钮点击的监听
     */
    public interface MatchOutDialogLisenter {
        /**
         * Called when back is released a second time within two seconds; the dialog is passed so
         * the receiver can act on it.
         */
        void onCommit(MatchRightRoomDialog dialog);

        /**
         * Receives a room tapped in a list, forwarded from the pager adapter through Builder.
         */
        void onClickRoomInfo(MatchRightRoomDialog dialog, MatchRecommendRoomInfo.RecommendData recommendData);
    }


    /**
     * Builds the dialog and then stays alive as its controller: it is the presenter's view
     * (loading, errors, list refreshes) and the pager adapter's listener (room clicks, follow
     * actions, record paging).
     */
    public static class Builder implements IMatchRightRoomView, IMatchRightRoomVpAdapterListener {


        private MagicIndicator mIndicator;
        private ViewPager2 mVp;
        private MatchRightRoomVpAdapter mAdapter;

        private View mRecordBottom;
        private TextView mRecordTip;

        private FrameLayout mLoading;
        private String roomId;

        /**
         * 显示时提示再按一次退出
         */
        public Builder setBackPressed(boolean backPressed) {
            // Read only in the show listener, so it must be set before the dialog is shown to have
            // any effect.
            isBackPressed = backPressed;
            return this;
        }

        private final MatchRightRoomDialog dialog;
        private MatchOutDialogLisenter iMatchOutDialogLisenter;
        private Context mContext;
        private View contentView;
        private View rootView;
        /**
         * Time of the last back prompt; it starts at zero, so the first back press is always more
         * than two seconds later and only prompts.
         */
        private long mExitTime;
        private boolean isBackPressed = false;

        /**
         * Owns titleList and tabDataList, which the tab strip and the pager adapter read directly.
         */
        private final LiveMatchRightRoomPresenter mMatchRoomPresenter = new LiveMatchRightRoomPresenter();

        public Builder(Context context) {
            this.mContext = context;
            dialog = new MatchRightRoomDialog(context, R.style.transparent_dialog);
            // Not cancelable while it is being built; create() makes it cancelable after
            // installing the key listener.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = inflater.inflate(R.layout.dialog_match_right_room, null);
            // The inflated root is added here and set again as the content in create(), so
            // rootView is the one tree that every findViewById call searches.
            dialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        }


        /**
         * 监听器设置
         */
        public Builder setiMatchOutDialogLisenter(MatchOutDialogLisenter listener) {
            this.iMatchOutDialogLisenter = listener;
            return this;
        }

        public Builder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public MatchRightRoomDialog create() {

            // The view is attached before any fetch so the presenter's callbacks have a target;
            // mLoading is looked up before the fetch because showDialogLoading uses it without a
            // null check.
            mMatchRoomPresenter.setIView(this);

            mLoading = rootView.findViewById(R.id.fl_loading);

            //最近查看tips
            mRecordTip = rootView.findViewById(R.id.tv_record_tip);
            //最近查看底部
            mRecordBottom = rootView.findViewById(R.id.bg_record_bottom);
            ImageView ivClose = rootView.findViewById(R.id.iv_close);
            contentView = rootView.findViewById(R.id.rl_list_view);
            View bgMainView = rootView.findViewById(R.id.main_view);

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hiddenContentView(dialog);
                }
            });

            bgMainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hiddenContentView(dialog);
                }
            });

            // The empty listener makes the panel clickable, so taps on it are consumed by the
            // panel instead of reaching the view behind it.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // The pager and adapter are built before the first fetch so the refresh callbacks find
            // mAdapter set; roomId must already be set because it is passed here.
            initVpAndTab();
            mMatchRoomPresenter.fetchRecommendRoomList(roomId);

            dialog.setContentView(rootView);
            dialog.setCancelable(true);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // 两秒内再次按返回键才退出
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        // Example: mExitTime is 0 at first, so the first release shows the prompt
                        // and records the time. A second release 1500 ms later gives 1500, which
                        // is not above 2000, so it commits. A gap of exactly 2000 ms also commits.
                        if ((System.currentTimeMillis() - mExitTime) > 2000) {
                            ToastUtil.showToast("再按一次退出房间");
                            mExitTime = System.currentTimeMillis();
                            return true;
                        } else {
                            // A confirmed press is not consumed: after onCommit the method returns
                            // false, so the dialog's default back handling still runs, as it does
                            // for key-down events and for other keys.
                            if (iMatchOutDialogLisenter != null) {
                                iMatchOutDialogLisenter.onCommit(dialog);
                            }
                        }
                    }
                    return false;
                }
            });
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface ddd) {
                    // With isBackPressed set, showing the dialog counts as the first press, so a
                    // single back press within two seconds of showing commits at once.
                    if (isBackPressed) {
                        mExitTime = System.currentTimeMillis();
                        ToastUtil.showToast("再按一次退出房间");
                    }
                    // Slides the panel in each time the dialog is shown.
                    showContentView(dialog);
                }
            });

            return dialog;
        }

        private void initVpAndTab() {
            mIndicator = rootView.findViewById(R.id.v_tab);
            mVp = rootView.findViewById(R.id.vp);

            CommonNavigator commonNavigator = new CommonNavigator(mContext);
            // Adjust mode spreads the titles evenly across the strip's width.
            commonNavigator.setAdjustMode(true);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {

                @Override
                public int getCount() {
                    // The tab count and the titles come straight from the presenter's titleList.
                    return mMatchRoomPresenter.titleList.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    MatchRightPagerTitleView titleView = new MatchRightPagerTitleView(context);
                    titleView.setText(mMatchRoomPresenter.titleList.get(index));
                    // Both states are white, so the selected tab stands out through its text size
                    // (16 against 13) and the line indicator rather than through its color.
                    titleView.setNormalColor(Color.parseColor("#FFFFFFFF"));
                    titleView.setSelectedColor(Color.parseColor("#FFFFFFFF"));
                    titleView.setmNormalSize(13);
                    titleView.setmSelectedSize(16);
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mVp.setCurrentItem(index);
                        }
                    });
                    return titleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    // MODE_EXACTLY draws a fixed 14 dp line under the selected title, offset by 5
                    // dp, with a 3 dp corner radius.
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineWidth(ScreenUtils.dip2px(BaseApplication.getInstance(), 14));
                    indicator.setYOffset(UIUtil.dip2px(context, 5));
                    indicator.setRoundRadius(ScreenUtils.dip2px(BaseApplication.getInstance(), 3));
                    indicator.setColors(Color.parseColor("#FFFFFF"));
                    return indicator;
                }
            });

            mIndicator.setNavigator(commonNavigator);


            // ViewPager2 holds its pages in an internal RecyclerView as its first child; turning
            // off overscroll on it removes the edge glow.
            View recyclerView = mVp.getChildAt(0);
            if (recyclerView instanceof RecyclerView) {
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }

            // The adapter gets the presenter's tabDataList itself, so the presenter's updates,
            // together with the refresh callbacks below, keep the pages current.
            mAdapter = new MatchRightRoomVpAdapter(mMatchRoomPresenter.tabDataList, this);
            mVp.setAdapter(mAdapter);
            // The MagicIndicator is not bound to the pager, so each pager callback is forwarded by
            // hand to keep the tab strip in step with swipes.
            mVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    mIndicator.onPageSelected(position);

                    // Page 1 is the recently viewed tab. Its first selection triggers one record
                    // fetch, later pages arrive through onRequestRecordLoadMore, and its tip and
                    // bottom bar are visible only while it is selected.
                    if (position == 1) {
                        if (isFirstLoadRecord) {
                            isFirstLoadRecord = false;
                            mMatchRoomPresenter.fetchRecordRoomList(roomId);
                        }
                        //显示最近查看tip
                        mRecordTip.setVisibility(View.VISIBLE);
                        mRecordBottom.setVisibility(View.VISIBLE);
                    } else {
                        mRecordTip.setVisibility(View.GONE);
                        mRecordBottom.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);


                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);

                    mIndicator.onPageScrollStateChanged(state);
                }
            });

        }

        @Override
        public void onRefreshAllTabList() {

            if (mAdapter != null) {
                // Rebinds every page after the presenter has changed the shared tab data.
                mAdapter.notifyDataSetChanged();
            }
        }


        @Override
        public void onRefreshRecommendList(MatchRightRoomTabBean recommendList) {

            if (mAdapter != null) {
                // Passes only the recommend tab's data to the adapter instead of rebinding every
                // page.
                mAdapter.notifyDataSetRecommend(recommendList);
            }

        }

        @Override
        public void onRefreshRecordList(MatchRightRoomTabBean recordList) {

            if (mAdapter != null) {
                mAdapter.notifyDataSetRecord(recordList);
            }
        }

        /**
         * 显示内容视图的动画
         */
        private void showContentView(final MatchRightRoomDialog dialog) {
            // makeInAnimation with false slides the panel in from the right edge.
            contentView.setAnimation(AnimationUtils.makeInAnimation(dialog.activity, false));
            contentView.setVisibility(View.VISIBLE);

        }


        /**
         * 隐藏内容视图的动画
         */
        private void hiddenContentView(final MatchRightRoomDialog dialog) {

            // makeOutAnimation with true slides the panel out to the right. The dialog is
            // dismissed only when the animation ends, so the close icon and the background tap
            // both play the slide first.
            Animation anim = AnimationUtils.makeOutAnimation(dialog.activity, true);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dialog.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            contentView.setAnimation(anim);
            contentView.setVisibility(View.GONE);
        }


        /**
         * Cleared on the first visit to page 1 so the automatic record fetch runs once; later
         * record pages come from load-more requests.
         */
        public boolean isFirstLoadRecord = true;

        @Override
        public void showDialogLoading(String msg) {
            // The msg text is ignored; only the loading overlay is shown.
            mLoading.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideDialogLoading() {
            mLoading.setVisibility(View.GONE);
        }

        @Override
        public void showNetError(String code, int type) {
            // A network error only hides the overlay; the code and type are not used.
            mLoading.setVisibility(View.GONE);
        }

        @Override
        public void onClickRoomInfo(MatchRecommendRoomInfo.RecommendData data) {
            if (iMatchOutDialogLisenter != null) {
                iMatchOutDialogLisenter.onClickRoomInfo(dialog, data);
            }
        }

        @Override
        public void onClickFocus(MatchRecommendRoomInfo.RecordData data) {
            // Follow and unfollow on a record entry are passed to the presenter.
            mMatchRoomPresenter.focusAdd(data);
        }

        @Override
        public void onClickDelFocus(MatchRecommendRoomInfo.RecordData data) {
            mMatchRoomPresenter.focusDel(data);
        }

        @Override
        public void onRequestRecordLoadMore() {
            // Reuses the same presenter call and the same roomId as the first record load.
            mMatchRoomPresenter.fetchRecordRoomList(roomId);
        }

        @Override
        public void onClickMore() {
            // From any other page, switching to page 1 runs onPageSelected, which loads the record
            // list the first time and shows the record tip.
            mVp.setCurrentItem(1);
        }


    }

}
