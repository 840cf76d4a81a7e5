/*
 * Shows the guard ranking for one user, chosen by the GIRL_ID and USER_SEX extras, as a three-slot
 * podium above a paged list, with a bottom bar for hiding or guarding. Every load goes through the
 * presenter's fetchGiftSort using the presenter's page counter. Results come back in onRefresh,
 * which on page 1 moves qualifying top entries onto the podium, then appends the rest and advances
 * the counter. Load-more, the empty view's retry and gift-sent events all call that same fetch,
 * and the event resets the counter to 1 first. Hide results go to the static delegate and are also
 * broadcast as GuardUpdateSetEvent.
 */
package com.melrivel.match.livekit.common.page.guard.pair.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.match.list.MatchGirlSortBean;
import com.melrivel.common.event.GiftSendSucEvent;
import com.melrivel.common.event.GuardUpdateSetEvent;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.page.guard.dialog.MatchGuardHiddenDialog;
import com.melrivel.match.livekit.common.page.guard.dialog.MatchHelpDialog;
import com.melrivel.match.livekit.common.page.guard.pair.adapter.MatchGuardAdapter;
import com.melrivel.match.livekit.common.page.guard.pair.iview.IMatchGuardView;
import com.melrivel.match.livekit.common.page.guard.pair.presenter.MatchGuardPresenter;
import com.melrivel.match.livekit.common.page.guard.pair.ui.MatchGuardBottomView;
import com.melrivel.match.livekit.common.page.guard.pair.ui.MatchRankItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class MatchGuardActivity extends BaseActivity<MatchGuardPresenter> implements View.OnClickListener, IMatchGuardView, BaseQuickAdapter.RequestLoadMoreListener, MatchGuardBottomView.MatchGuardBottomViewListener {


    private RelativeLayout backBtn;
    private RelativeLayout helpBtn;
    private RecyclerView mRecyclerView;
    private MatchGuardAdapter mMatchGuardAdapter;
    /**
     * Id of the user whose ranking is shown. Every fetch and hide request sends it, and onRefresh
     * compares it with the current user's id.
     */
    private String girlId;
    /**
     * Passed unchanged to every presenter call. It stays 1 unless the USER_SEX extra is present.
     */
    private int sex = 1;
    /**
     * Backing list given to the adapter. On page 1 it is cleared and notifyDataSetChanged is
     * called before new rows are appended with addData.
     */
    private List<MatchGirlSortBean.DataList> dataListList = new ArrayList<>();
    /**
     * A single runnable reused for every load-more request.
     */
    private final LoadRunnable mLoadRunnable = new LoadRunnable(this);
    /**
     * Podium slots for ranks one to three. Only the page-1 branch of onRefresh fills them.
     */
    private MatchRankItemView itemView1, itemView2, itemView3;
    private ImageView tipView;
    private View titleTopView;
    private EmptyDefaultView mEmptyDefaultView;

    private MatchGuardBottomView mBottomView;

    public static final String GIRL_ID = "GIRL_ID";
    public static final String USER_SEX = "USER_SEX";

    @Override
    protected int getLayoutView() {
        return R.layout.activity_match_guard;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton clickBtn) {
        switch (clickBtn) {
            case LEFT:
                finish();
                break;
            default:
                break;

        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        // The base toolbar is hidden. The layout's own back and help views handle navigation
        // through onClick.
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // The extra is read as any type and turned into text with String.valueOf, so a numeric id
        // also works.
        if (getIntent().getExtras().get(GIRL_ID) != null) {
            girlId = String.valueOf(getIntent().getExtras().get(GIRL_ID));
        }
        if (getIntent().getExtras().get(USER_SEX) != null) {
            sex = getIntent().getIntExtra(USER_SEX, 1);
        }
        backBtn = (RelativeLayout) this.findViewById(R.id.match_guard_back_view);
        helpBtn = (RelativeLayout) this.findViewById(R.id.match_guard_help_view);
        itemView1 = (MatchRankItemView) this.findViewById(R.id.match_rank_first_view);
        itemView2 = (MatchRankItemView) this.findViewById(R.id.match_rank_second_view);
        itemView3 = (MatchRankItemView) this.findViewById(R.id.match_rank_third_view);
        tipView = (ImageView) this.findViewById(R.id.match_rank_tip);
        titleTopView = this.findViewById(R.id.match_guard_title_top);
        mBottomView = findViewById(R.id.v_bottom);
        mBottomView.setListener(this);
        backBtn.setOnClickListener(this);
        helpBtn.setOnClickListener(this);
        // 设置RecyclerView
        mRecyclerView = (RecyclerView) this.findViewById(R.id.guard_recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mMatchGuardAdapter = new MatchGuardAdapter(R.layout.item_guard_view, dataListList);
        mMatchGuardAdapter.openLoadAnimation();
        mMatchGuardAdapter.setOnLoadMoreListener(this);
        // Keeps the header visible together with the empty view, so the podium header still shows
        // when the list has no rows.
        mMatchGuardAdapter.setHeaderAndEmpty(true);
        mMatchGuardAdapter.setHeaderFooterEmpty(true, false);
        mRecyclerView.setAdapter(mMatchGuardAdapter);
        // Inflated against the recycler's parent only to get layout params, not attached to it,
        // then added as the adapter header.
        addHeaderView();

        mEmptyDefaultView = new EmptyDefaultView(this);
        mEmptyDefaultView.setMarginBottom(0);
        mEmptyDefaultView.setPaddingBottom(ScreenUtils.dip2px(this, 8));
        // Height is the screen height minus 347dp. For example, a 2340px screen at 3x density
        // gives 2340 − 1041 = 1299px.
        int infoHeight = ScreenUtils.getScreenHeight(BaseApplication.getInstance()) - ScreenUtils.dip2px(BaseApplication.getInstance(), 347);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, infoHeight);
        mEmptyDefaultView.setLayoutParams(params);
        mEmptyDefaultView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                // Retry asks for the current counter value, so a failed page is requested again
                // rather than the first page.
                mPresenter.fetchGiftSort(true, girlId, mPresenter.page, sex);
            }
        });
        mMatchGuardAdapter.setEmptyView(mEmptyDefaultView);
        mPresenter.fetchGiftSort(true, girlId, mPresenter.page, sex);
        int statusBarHeight = DeviceUtils.getStatusBarHeight(this);
        // When the status bar is taller than 20dp, the top spacer is stretched to its height.
        // Otherwise the spacer keeps its layout height.
        if (statusBarHeight > ScreenUtils.dip2px(this, 20)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleTopView.getLayoutParams();
            layoutParams.height = statusBarHeight;
            titleTopView.setLayoutParams(layoutParams);
        }
    }

    private void addHeaderView() {
        View rootView = getLayoutInflater().inflate(R.layout.match_guard_header, (ViewGroup) mRecyclerView.getParent(), false);
        mMatchGuardAdapter.addHeaderView(rootView);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.match_guard_back_view) {
            finish();
        } else if (view.getId() == R.id.match_guard_help_view) {
            showMatchHelpDialog(this);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Queued on the current thread's looper, so the fetch starts after the adapter's load-more
        // callback has returned.
        new Handler().post(mLoadRunnable);
    }

    @Override
    public void onRefresh(MatchGirlSortBean matchGirlSortBean) {
        List<MatchGirlSortBean.DataList> page = matchGirlSortBean.getData().getPage().getList();
        if (page != null && page.size() > 0) {
            Boolean isLastPage = matchGirlSortBean.getData().getPage().isLastPage();
            // A first-page result replaces everything: old rows are cleared and the podium is
            // rebuilt from the top three entries.
            if (mPresenter.page == 1) {
                dataListList.clear();
                mMatchGuardAdapter.notifyDataSetChanged();
                MatchGirlSortBean.DataList bean1 = page.get(0);
                // A podium slot is filled only when the score is above 999. A lower-scoring entry
                // stays in the list instead. The tip image appears only together with the first
                // slot.
                if (bean1.getSumscore() > 999) {
                    itemView1.refreshData(bean1);
                    tipView.setVisibility(View.VISIBLE);
                }
                MatchGirlSortBean.DataList bean2 = null;
                if (page.size() >= 2) {
                    bean2 = page.get(1);
                    if (bean2.getSumscore() > 999) {
                        itemView2.refreshData(bean2);
                    }
                }
                MatchGirlSortBean.DataList bean3 = null;
                if (page.size() >= 3) {
                    bean3 = page.get(2);
                    if (bean3.getSumscore() > 999) {
                        itemView3.refreshData(bean3);
                    }
                }

                // Removal waits until all three entries are read, because removing earlier would
                // shift the indexes 1 and 2. For example, scores 3000, 1500, 800, 500 fill slots
                // one and two and leave 800 and 500 in the list.
                if (bean1 != null && bean1.getSumscore() > 999) {
                    page.remove(bean1);

                }

                if (bean2 != null && bean2.getSumscore() > 999) {
                    page.remove(bean2);
                }

                if (bean3 != null && bean3.getSumscore() > 999) {
                    page.remove(bean3);
                }

                // If every entry went to the podium, the list is empty: loading ends and the empty
                // view shows a no-data message below the podium.
                if (page.size() == 0) {
                    mMatchGuardAdapter.loadMoreEnd(true);
                    mEmptyDefaultView.showEmpty(2, "暂无数据");
                }
            }
            // The counter advances only when rows are added. In the example, two rows are added
            // and page becomes 2. A page-1 result fully taken by the podium leaves the counter at
            // 1.
            if (page.size() > 0) {
                mPresenter.page = mPresenter.page + 1;
                mMatchGuardAdapter.addData(page);
            }
            // Further loading stays enabled only if rows were added and the server did not mark
            // this as the last page.
            if (page.size() != 0 && !isLastPage) {
                mMatchGuardAdapter.loadMoreComplete();
            } else {
                mMatchGuardAdapter.loadMoreEnd(true);
            }
        } else {
            // An empty response on any page ends loading and shows the "no guards yet" prompt.
            mMatchGuardAdapter.loadMoreEnd(true);
            mEmptyDefaultView.showEmpty(2, "暂无守护，去第一个守护TA吧！");
        }

        // The bottom bar appears only when a guard score came back and the shown user is not the
        // current user. Nothing here hides it again.
        if (matchGirlSortBean.getData().getGuard_score() != null && !girlId.equals(UserStorage.getInstance().getRongYunUserId())) {
            mBottomView.setVisibility(View.VISIBLE);
            mBottomView.showInfo(matchGirlSortBean.getData().isIs_hide(), matchGirlSortBean.getData().getGuard_score());
        }
    }

    //是否隐身成功
    @Override
    public void onHiddenSuccess(String msg) {
        // The delegate hears the result first, then an event tells other subscribers that the
        // hidden setting changed.
        if (delegate != null) {
            delegate.onGuardHidden(true, msg);
        }
        EventBusUtil.postEventByEventBus(new GuardUpdateSetEvent(2, true), GuardUpdateSetEvent.class.getSimpleName());
    }

    @Override
    public void onCancelHiddenSuccess(String msg) {
        if (delegate != null) {
            delegate.onGuardHidden(false, msg);
        }
        EventBusUtil.postEventByEventBus(new GuardUpdateSetEvent(2, false), GuardUpdateSetEvent.class.getSimpleName());
    }

    @Override
    public void showNetError(String msg, int type) {
        super.showNetError(msg, type);
        // Sets both the load-more failed state and the empty view's error state. The error view's
        // retry calls onErrorClickRefresh.
        mMatchGuardAdapter.loadMoreFail();
        mEmptyDefaultView.showError(2);
    }

    public void showMatchHelpDialog(Context context) {
        // Clicks within 800 ms of the previous one, keyed by the dialog class name, are ignored.
        if (!AppCommon.isFastDoubleDialogClick(MatchHelpDialog.class.getName(), 800)) {
            MatchHelpDialog mMatchHelpDialog = new MatchHelpDialog.Builder(context).create();
            mMatchHelpDialog.show();
        }
    }

    @Override
    public void onShowOrHidden(boolean isHidden, MatchGirlSortBean.GuardScore guardScore) {
        // isHidden is the current state. A hidden user is shown again right away. Hiding requires
        // a gift score above 0 and a confirmation in the dialog before hiddenToList is called.
        if (isHidden) {
            mPresenter.showToList(girlId, sex);
        } else {
            if (guardScore.sendGiftScore > 0) {
                MatchGuardHiddenDialog midden = new MatchGuardHiddenDialog.Builder(this)
                        .setListener(new MatchGuardHiddenDialog.MatchGuardHiddenDialogListener() {
                            @Override
                            public void onCommit() {
                                mPresenter.hiddenToList(girlId, sex);
                            }
                        })
                        .create();
                midden.show();
            } else {
                ToastUtil.showToast("你还没有守护对方");
            }

        }

    }

    @Override
    public void onGuard(boolean hasGuard, MatchGirlSortBean.GuardScore guardScore) {
        // Gift sending is left to the delegate, with this activity as the context. Nothing happens
        // when no delegate is set.
        if (delegate != null) {
            delegate.onGuardSendGift(this);
        }
    }

    /**
     * The tag must match the one senders post with. Resetting the counter makes onRefresh take the
     * page-1 branch, so the podium and list are rebuilt with the new totals.
     */
    @Subscriber(tag = "GiftSendSucEvent")
    public void onGiftSendSuccess(GiftSendSucEvent obj) {
        mPresenter.page = 1;
        mPresenter.fetchGiftSort(true, girlId, mPresenter.page, sex);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The delegate is a static field and outlives the activity, so it is set to null here.
        // Later callbacks find it null and skip.
        this.delegate = null;
    }

    @Override
    protected boolean useEventBus() {
        // Returning true lets the GiftSendSucEvent subscriber receive events.
        return true;
    }

    /**
     * A static class holding only a weak reference, so a queued runnable does not keep a finished
     * activity reachable.
     */
    private static class LoadRunnable implements Runnable {
        WeakReference<MatchGuardActivity> mMatchGuardActivityWeakReference;

        public LoadRunnable(MatchGuardActivity matchGuardActivity) {
            mMatchGuardActivityWeakReference = new WeakReference<>(matchGuardActivity);
        }

        @Override
        public void run() {
            // Each step is checked: the activity may already be collected, and its presenter may
            // be null.
            if (mMatchGuardActivityWeakReference != null) {
                MatchGuardActivity matchGuardActivity = mMatchGuardActivityWeakReference.get();
                if (matchGuardActivity != null) {
                    if (matchGuardActivity.mPresenter != null) {
                        matchGuardActivity.mPresenter.fetchGiftSort(true, matchGuardActivity.girlId, matchGuardActivity.mPresenter.page, matchGuardActivity.sex);
                    }
                }
            }
        }
    }

    /**
     * Shared by every instance of this activity. Callers check it for null before each use.
     */
    public static MatchGuardActivityDelegate delegate;

    /**
     * Hooks supplied from outside this class for hide results and for opening gift sending.
     */
    public interface MatchGuardActivityDelegate {
        //守护是否隐身成功
        void onGuardHidden(boolean isHidden, String msg);

        void onGuardSendGift(Context context);
    }

}
