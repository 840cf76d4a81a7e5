/*
 * Hosts a search screen where the user types a query into an edit text. Tapping the search button
 * or pressing send or Enter hides the keyboard and asks HomeSearchPresenter to search. The
 * presenter answers through refreshListCallBack, which replaces the rows that HomeSearchAdapter
 * shows in a vertical RecyclerView. Tapping a row opens a detail page through RouterUtil, and the
 * left title button or the cancel text hide the keyboard and close the screen. initUiAndListener
 * must run before any of these callbacks, since it creates the input manager, views and adapter
 * that the listeners use.
 */
package com.lanvelor.module.user.search;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.module.user.search.adapter.HomeSearchAdapter;
import com.lanvelor.module.user.search.iview.IHomeSearchView;
import com.lanvelor.module.user.search.presenter.HomeSearchPresenter;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.common.entity.home.HomeSearchBean;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchActivity extends BaseActivity<HomeSearchPresenter> implements IHomeSearchView {

    /**
     * Spacer at the top of the layout whose height is set to the status bar height.
     */
    private View home_search_title_top;
    /**
     * Input method service, fetched in initUiAndListener and used by every path that hides the
     * keyboard before searching or finishing.
     */
    private InputMethodManager manager;

    private RecyclerView mRecyclerView;
    private EditText mEditText;

    /**
     * List handed to the adapter at construction; refreshListCallBack clears it before new results
     * are added.
     */
    private List<HomeSearchBean.ListBean> mListInfoItem = new ArrayList<>();
    private HomeSearchAdapter mHomeSearchAdapter;

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        switch (button) {
            case LEFT:
                // Hides the keyboard tied to the focused view's window before the screen closes.
                if (getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_home_search;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {


        home_search_title_top = findViewById(R.id.home_search_title_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) home_search_title_top.getLayoutParams();
        // On API 19 and above the spacer takes the status bar height; on older versions it keeps
        // the height given in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.height = DeviceUtils.getStatusBarHeight(HomeSearchActivity.this);
        }

        manager = (InputMethodManager) getSystemService(HomeSearchActivity.this.INPUT_METHOD_SERVICE);
        RelativeLayout rl_bt_search = (RelativeLayout) findViewById(R.id.home_search_bt);
        mEditText = (EditText) findViewById(R.id.home_search_edit_text);
        TextView tv_cancel = (TextView) findViewById(R.id.home_search_cancel);

        rl_bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty query is never sent; a toast asks for input instead.
                if (mEditText.getText().toString().length() > 0) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    mPresenter.searchGirl(mEditText.getText().toString());
                } else {
                    ToastUtil.showToast(getString(R.string.search_toast));
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the keyboard's send action or the Enter key. A hardware Enter
                // reports both a down and an up event, so the search runs only on the up event, or
                // when no event is given. This keeps one key press from sending two requests, and
                // true is returned for both events so the key is consumed.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // soft keyboard actions come without a key event
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        // Same empty check, keyboard hiding and search as the search button.
                        if (mEditText.getText().toString().length() > 0) {
                            if (getCurrentFocus().getWindowToken() != null) {
                                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                            mPresenter.searchGirl(mEditText.getText().toString());
                        } else {
                            ToastUtil.showToast(getString(R.string.search_toast));
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // recyclerview 初始化
        mRecyclerView = (RecyclerView) findViewById(R.id.home_search_recycler);
        // Vertical result list; the adapter is built over mListInfoItem, so refreshes act on that
        // same list.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mHomeSearchAdapter = new HomeSearchAdapter(R.layout.item_home_seach, mListInfoItem);
        mRecyclerView.setAdapter(mHomeSearchAdapter);
        mHomeSearchAdapter.setOnclickLisener(new HomeSearchAdapter.HomeSearchItemInterface() {
            @Override
            public void onClick(HomeSearchBean.ListBean listBean) {
                // 如果列表在滚动状态时，会无法点击，防止误操作导致跳转
                if (mRecyclerView.getScrollState() != 0) {
                    // A tap during a scroll only stops the scroll, so the next tap on the idle
                    // list navigates.
                    mRecyclerView.stopScroll();
                    return;
                }

                // The route carries the id obtained by converting the row into a home-list bean,
                // passed as the id query parameter.
                String path = "duochat://userInfo/girl_detail_activity?id=" + listBean.convertToHomeListBean().getId();
                RouterUtil.openActivityByRouter(HomeSearchActivity.this, path);
            }
        });


        // Focusing the edit text and setting the window to always show the soft input opens the
        // keyboard as soon as the screen appears.
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    @Override
    public void refreshListCallBack(List<HomeSearchBean.ListBean> listItem) {
        // Empties the old results, then appends the new ones through the adapter, so each search
        // replaces the list rather than extending it.
        mListInfoItem.clear();
        mHomeSearchAdapter.addData(listItem);
    }
}
