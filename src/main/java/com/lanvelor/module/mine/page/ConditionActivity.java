/*
 * Edits the user's partner conditions. The presenter owns the list of condition rows, the adapter
 * draws that same list, and a tap on a row is routed by its tag position either to a value dialog
 * or to a province and city picker. Dialog results go back to the presenter's updateCondionData
 * under the same tag code, and the presenter answers through onRefreshInfo, onRefreshProvince and
 * onUpdateProvince. initData runs before the adapter is built because the adapter takes the
 * presenter's list.
 */
package com.lanvelor.module.mine.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.baselibrary.bean.home.HomeCityBean;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.module.home.page.SetCityActivity;
import com.lanvelor.module.mine.Presenter.MineConditionPresenter;
import com.lanvelor.module.mine.adapter.MineDataOrConditionAdapter;
import com.lanvelor.module.mine.view.MineDataOrConditionView;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CityChoiceDialog;
import com.melrivel.common.dialog.MineDataDialog;
import com.melrivel.common.event.HomeUpdateProvinceEvent;

import java.util.ArrayList;
import java.util.List;

public class ConditionActivity extends BaseActivity<MineConditionPresenter> implements MineDataOrConditionView{

    @Override
    protected int getLayoutView() {
        return R.layout.activity_condition;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @BindView(R.id.c_recycle_view)
    RecyclerView mRecyclerView;

    private MineDataOrConditionAdapter mMineDataOrConditionAdapter;
    /**
     * Stays empty until onRefreshProvince supplies data; showProvinceDialog treats an empty list
     * as not loaded yet.
     */
    private List<HomeCityBean.Province> province_list = new ArrayList<>();
    private String current_province;
    private String current_city;

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        switch (button) {
            case LEFT:
                finish();
                break;
        }

    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        builder.setMiddleTitleText("征友条件")
                .setMiddleTitleTextSize(TypedValue.COMPLEX_UNIT_DIP,18)
                .setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {

        // Must come before the adapter is built, since the adapter is given the presenter's list.
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Because this list is shared with the presenter, notifyDataSetChanged in onRefreshInfo is
        // enough to show the presenter's updates.
        mMineDataOrConditionAdapter = new MineDataOrConditionAdapter(R.layout.item_data_condition,mPresenter.getMineDataOrConditionBeanList(),2);
        mRecyclerView.setAdapter(mMineDataOrConditionAdapter);

        // The parent is passed only for layout parameters and the view is not attached (false);
        // addFooterView attaches it below the rows.
        View mBottomView = getLayoutInflater().inflate(R.layout.condition_footer_view, (ViewGroup) mRecyclerView.getParent(), false);

        mMineDataOrConditionAdapter.addFooterView(mBottomView);


        mMineDataOrConditionAdapter.setmMineDataOrConditionAdapterLisenter(new MineDataOrConditionAdapter.MineDataOrConditionAdapterLisenter() {
            @Override
            public void onChangeValue(int tag_position, String title, String hint, String value) {
                // tag_position identifies the condition item, the second dialog argument is the dialog style
                switch (tag_position){
                    case 10:
                        showConditionDataDialog("是否接受异地",MineDataDialog.ACCEPTAREA,0,0);
                        break;
                    case 11:
                        showConditionDataDialog("修改年龄范围",MineDataDialog.AGE_DOUBLE,8,8);
                        break;
                    case 12:
                        showConditionDataDialog("修改身高范围",MineDataDialog.HEIGHT_DOUBLE,30,30);
                        break;
                    case 13:
                        showConditionDataDialog("修改最低学历",MineDataDialog.EDUCATION,0,0);
                        break;
                    case 14:
                        showConditionDataDialog("修改最低收入",MineDataDialog.INCOME,0,0);
                        break;
                    case 15:
                        showConditionDataDialog("是否允许红娘编辑",MineDataDialog.CHANGE,0,0);
                        break;
                    case 16:
                        showProvinceDialog();
                        break;
                }
            }
        });

        mPresenter.getMarriageCondition();
        // With a null callback the result arrives only through onRefreshProvince.
        mPresenter.getProvince(null);

    }

    @Override
    public void onRefreshInfo() {
        mMineDataOrConditionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshJob() {

    }

    @Override
    public void onRefreshProvince(HomeCityBean cityBean) {
        // A response without data keeps the previous province list and current values.
        if(cityBean.getData() != null){
            province_list = cityBean.getData().getList();
            current_city = cityBean.getData().getFrom_city();
            current_province = cityBean.getData().getFrom_province();
        }
    }

    @Override
    public void onUpdateProvince(String province, String city) {
        // 更新设置城市显示
        mPresenter.getMineDataOrConditionBeanList().get(1).setValue(city);
        mMineDataOrConditionAdapter.notifyDataSetChanged();
        this.current_province = province;
        this.current_city = city;

        HomeUpdateProvinceEvent mProvinceEvent = new HomeUpdateProvinceEvent();
        mProvinceEvent.setProvince(province);
        mProvinceEvent.setCity(city);

        // Posted under this tag so any subscriber to HomeUpdateProvinceEvent gets the new province
        // and city.
        EventBusUtil.postEventByEventBus(mProvinceEvent,"HomeUpdateProvinceEvent");
    }

    //弹出基础数据修改框
    private void showConditionDataDialog(final String title, final int style, final int value1,final int value2){
        AppCommon.showMineDataDialog(this,title, style,value1,value2,"",new MineDataDialog.MineDataDialogLisenter() {
            @Override
            public void onShowValue(int _value, int id, String minStr, String maxStr) {
                // Each style is sent back under the tag code it was opened from, for example
                // ACCEPTAREA under 10, with zero placeholders for the unused range values.
                if(style == MineDataDialog.ACCEPTAREA){
                    mPresenter.updateCondionData(10,_value,0,0,"","");
                }else if(style == MineDataDialog.AGE_DOUBLE){
                    // For a range, the second argument is always minStr and the last two are the
                    // pair in ascending order: min "30" and max "25" send (11, 30, 25, 30), while
                    // "20" and "35" send (11, 20, 20, 35). Both strings must parse as integers.
                    if(Integer.parseInt(minStr) < Integer.parseInt(maxStr)){
                        mPresenter.updateCondionData(11,
                                Integer.parseInt(minStr),
                                Integer.parseInt(minStr),
                                Integer.parseInt(maxStr),
                                "","");
                    }else{
                        mPresenter.updateCondionData(11,
                                Integer.parseInt(minStr),
                                Integer.parseInt(maxStr),
                                Integer.parseInt(minStr),
                                "","");
                    }

                }else if(style == MineDataDialog.HEIGHT_DOUBLE){
                    // Same ordering as for age, under code 12, so "175" and "160" send (12, 175,
                    // 160, 175).
                    if(Integer.parseInt(minStr) < Integer.parseInt(maxStr)){
                        mPresenter.updateCondionData(12,
                                Integer.parseInt(minStr),
                                Integer.parseInt(minStr),
                                Integer.parseInt(maxStr),
                                "","");
                    }else{
                        mPresenter.updateCondionData(12,
                                Integer.parseInt(minStr),
                                Integer.parseInt(maxStr),
                                Integer.parseInt(minStr),
                                "","");
                    }
                }else if(style == MineDataDialog.EDUCATION){
                    mPresenter.updateCondionData(13,_value,0,0,"","");
                }else if(style == MineDataDialog.INCOME){
                    mPresenter.updateCondionData(14,_value,0,0,"","");
                }else if(style == MineDataDialog.CHANGE){
                    mPresenter.updateCondionData(15,_value,0,0,"","");
                }
            }
            @Override
            public void onShowProfessionValue( String professionName, String value) {}
        });
    }
    // 跳转城市设置
    private void goToProvinceSet(){
        Intent mIntent = new Intent(this, SetCityActivity.class);
        // Passes row 1's value, the city, under the extra key "province".
        mIntent.putExtra("province",mPresenter.getMineDataOrConditionBeanList().get(1).getValue());
        startActivity(mIntent);
    }

    private void showProvinceDialog(){
        //判断list是否为空,为空则需要再次获取
        if(province_list.size() == 0){
            ToastUtil.showToast("获取地区数据失败");
            mPresenter.getProvince(null);
            return;
        }

        // The row's value takes priority; current_city from the province response is only used
        // when the row is empty.
        String city = mPresenter.getMineDataOrConditionBeanList().get(1).getValue();

        if(TextUtils.isEmpty(city)){
            city = this.current_city;
        }

        if(province_list.size() > 0){
            AppCommon.showCityChoiceDialog(ConditionActivity.this, province_list, current_province, city,
                    "", new CityChoiceDialog.CityChoiceDialogListener() {
                        @Override
                        public void onCityClick(String province, String city) {
                            // The choice is passed to the presenter; this callback does not change
                            // the row or the stored fields itself.
                            mPresenter.setProvice(province,city);
                        }
                    });
        }else{
            showDialogLoading("加载中...");
            mPresenter.getProvince(new MineConditionPresenter.onProvinceResponseCallBack() {
                                       @Override
                                       public void onRefreshProvince() {
                                           showProvinceDialog();
                                       }
                                   });
        }
    }
}
