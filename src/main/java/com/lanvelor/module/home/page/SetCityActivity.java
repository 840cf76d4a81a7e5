/*
 * Shows the user's chosen province or city and lets them change it through a picker dialog. On
 * start it asks the presenter for the province list with flag 0, which fills the label and the
 * list but opens no picker. Tapping the change row reuses a loaded list, or loads it with flag 1
 * so the picker opens once the data arrives. A pick is sent to the presenter to save.
 * current_province and current_city start from the intent extras and are then replaced by the
 * server's values.
 */
package com.lanvelor.module.home.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.home.HomeCityBean;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.lanvelor.module.home.iview.IHomeCityView;
import com.lanvelor.module.home.presenter.HomeCityPresenter;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CityChoiceDialog;
import com.melrivel.common.event.HomeUpdateProvinceEvent;

import java.util.ArrayList;
import java.util.List;

public class SetCityActivity extends BaseActivity<HomeCityPresenter> implements IHomeCityView {
    private TextView tv_city;
    private LinearLayout ll_change;
    /**
     * These can be null, since getStringExtra and the server data may return null, so
     * showProvinceDialog turns null into "" before handing them to the picker.
     */
    private String current_province = "";
    private String current_city = "";
    /**
     * An empty list means nothing has loaded yet; the click handler checks its size to decide
     * whether to fetch first.
     */
    private List<HomeCityBean.Province> province_list = new ArrayList<>();

    @Override
    protected int getLayoutView() {
        return R.layout.activity_set_city;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        // Only the left button is handled; any other title button does nothing.
        switch (titleButton){
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder
                .setMiddleTitleText("找哪里的对象")
                .setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // Absent extras leave these null until onRefreshProvince overwrites them with the server's
        // selection.
        current_province = getIntent().getStringExtra("province");
        current_city = getIntent().getStringExtra("city");
        tv_city = (TextView) findViewById(R.id.tv_city);
        ll_change = (LinearLayout) findViewById(R.id.ll_change);
        ll_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the first load failed or is still pending, fetching with 1 makes
                // onRefreshProvince open the picker after the list arrives.
                if(province_list.size() == 0){
                    mPresenter.getProvince(1);
                }else{
                    showProvinceDialog();

                }
            }
        });
        // The initial load uses flag 0, so it only refreshes the label and the list.
        mPresenter.getProvince(0);
    }
    private void showProvinceDialog() {
        AppCommon.showCityChoiceDialog(SetCityActivity.this,
                province_list,
                current_province == null ? "" : current_province,
                current_city == null ? "" : current_city,
                "修改所在地",
                new CityChoiceDialog.CityChoiceDialogListener() {
                    @Override
                    public void onCityClick(String province, String city) {
                        // The label, current_province and current_city change only in
                        // onUpdateProvince, after the save succeeds.
                        mPresenter.setProvice(province,city);
                    }
                });
    }

    @Override
    public void onRefreshProvince(HomeCityBean bean, int is_show_dialog) {
        if (bean.getData() != null){
            province_list = bean.getData().getList();
            current_city = bean.getData().getFrom_city();
            current_province = bean.getData().getFrom_province();
            // The label prefers the city and falls back to the province: with from_city "" and
            // from_province X, it shows X.
            if(!TextUtils.isEmpty(bean.getData().getFrom_city())){
                tv_city.setText(bean.getData().getFrom_city());
            }else{
                tv_city.setText(bean.getData().getFrom_province());

            }

            // Only the fetch started by a tap on an empty list passes 1, so only that fetch opens
            // the picker.
            if (is_show_dialog == 1) {
                showProvinceDialog();
            }
        }
    }

    /**
     * Called only after a successful save. It shows the new city, records the new selection so the
     * next picker starts from it, and broadcasts it under the tag "HomeUpdateProvinceEvent".
     */
    @Override
    public void onUpdateProvince(String province, String city) {
        tv_city.setText(city);
        current_province = province;
        current_city = city;
        HomeUpdateProvinceEvent event = new HomeUpdateProvinceEvent();
        event.setProvince(province);
        event.setCity(city);
        EventBusUtil.postEventByEventBus(event,"HomeUpdateProvinceEvent");
    }
}
