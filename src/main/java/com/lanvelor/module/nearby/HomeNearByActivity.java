/*
 * Shows up to five nearby users in fixed item slots and opens a detail page when one is tapped. On
 * start, initUiAndListener tightens the margins on short screens, gathers the five bound items
 * into itemList, registers the activity as each item's click listener and asks HomeNearByPresenter
 * for the list with type 1. The change button asks again with type 0. The presenter answers
 * through onSuccessData, which fills the slots in order and hides the rest, and taps come back
 * through onClickItem.
 */
package com.lanvelor.module.nearby;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.lanvelor.module.nearby.presenter.HomeNearByPresenter;
import com.lanvelor.module.nearby.presenter.IHomeNearByView;
import com.lanvelor.module.nearby.view.HomeNearByItemView;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.nearby.HomeNearByUserBean;

import java.util.List;

public class HomeNearByActivity extends BaseActivity<HomeNearByPresenter> implements IHomeNearByView,HomeNearByItemView.HomeNearByItemViewListener {

    @BindView(R.id.near_item_1)
    HomeNearByItemView itemView1;
    @BindView(R.id.near_item_2)
    HomeNearByItemView itemView2;
    @BindView(R.id.near_item_3)
    HomeNearByItemView itemView3;
    @BindView(R.id.near_item_4)
    HomeNearByItemView itemView4;
    @BindView(R.id.near_item_5)
    HomeNearByItemView itemView5;

    /**
     * Holds the slots in screen order, so slot i shows the i-th user. It is set only in
     * initUiAndListener, and onSuccessData relies on that having run first.
     */
    private HomeNearByItemView itemList[];

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("附近的人").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        // Only the left button is handled; it closes the screen, and other buttons do nothing.
        switch (button){
            case LEFT:
                this.finish();
                break;
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_home_near_by;
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // The screen counts as short when half its pixel height is below 312 dp in pixels. For
        // example, an 1800 px screen against 312 dp converting to 936 px gives 900 < 936, so the
        // tighter margins apply.
        if (ScreenUtils.getScreenHeight(this)/2 < ScreenUtils.dip2px(this,312)){
            setSmallView();
            AsyncBaseLogs.makeELog(getClass(),"isSmallScreen");
        }
        // The array is built here rather than where the field is declared, because the bound item
        // fields are still null when field initializers run.
        itemList = new HomeNearByItemView[]{itemView1,itemView2,itemView3,itemView4,itemView5};
        for (int i = 0; i < itemList.length; i++) {
            itemList[i].setHomeNearByItemViewListener(this);
        }
        // Listeners are attached before the first request, so slots filled by the reply already
        // report taps.
        mPresenter.getNearByList(1);

        // The tip shows only while the stored flag is true and is then cleared, so later visits
        // skip it.
        if (UserStorage.getInstance().isNearTip()){
            AppCommon.showNearTipDialog(this);
            UserStorage.getInstance().setNearTip(false);
        }
    }

    // Tighter bottom margins for screens too short for the default layout
    private void setSmallView(){
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)itemView1.getLayoutParams();
        params1.bottomMargin = ScreenUtils.dip2px(this,41);
        itemView1.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)itemView2.getLayoutParams();
        params2.bottomMargin = ScreenUtils.dip2px(this,28);
        itemView2.setLayoutParams(params2);

        RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams)itemView4.getLayoutParams();
        params4.bottomMargin = ScreenUtils.dip2px(this,17);
        itemView4.setLayoutParams(params4);

        RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams)itemView5.getLayoutParams();
        params5.bottomMargin = ScreenUtils.dip2px(this,57);
        itemView5.setLayoutParams(params5);
    }

    @OnClick(R.id.near_by_change_btn)
    void onClick(View view){
        if (view.getId() == R.id.near_by_change_btn){
            // A refresh sends type 0, while the first load in initUiAndListener sends type 1.
            mPresenter.getNearByList(0);
        }
    }

    @Override
    public void onSuccessData(List<HomeNearByUserBean> dataList) {
        // With 3 users, slots 0 to 2 are shown and filled, and slots 3 and 4 are hidden.
        int size = dataList.size();
        for (int i = 0; i < itemList.length; i++) {
            HomeNearByItemView itemView = itemList[i];
            if (i < size){
                itemView.setVisibility(View.VISIBLE);
                itemView.renderByData(dataList.get(i));
            }else {
                itemView.setVisibility(View.GONE);
                // A hidden slot is rendered with null so it drops its old user; a tap on it would
                // then report null, which onClickItem ignores.
                itemView.renderByData(null);
            }
        }
    }

    @Override
    public void onClickItem(HomeNearByUserBean userBean) {
        if (userBean == null) return;
        // Type 0 opens the user detail route and any other type opens the girl detail route. Both
        // pass getTypeId as the id query value.
        if (userBean.getType() == 0){
            RouterUtil.openActivityByRouter(this,"duochat://userInfo/user_detail_activity?id="+userBean.getTypeId());
        }else {
            RouterUtil.openActivityByRouter(this,"duochat://userInfo/girl_detail_activity?id="+userBean.getTypeId());
        }
    }
}
