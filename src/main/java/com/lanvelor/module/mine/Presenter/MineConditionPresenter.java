/*
 * Keeps the match-condition rows for the profile screen in step with the server. initData fills a
 * list of seven rows, each tagged with an id from 10 to 16, and the load and update code switch on
 * those ids. getMarriageCondition loads the saved conditions from either the user or the girl
 * endpoint, chosen by the stored user type. updateData then copies the loaded values into the rows
 * and asks the view to refresh. updateCondionData and setProvice send one changed field with -10
 * in every other numeric slot, and on success the local list is patched without reloading.
 */
package com.lanvelor.module.mine.Presenter;

import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.home.HomeCityBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.module.mine.bean.MineDataOrConditionBean;
import com.lanvelor.module.mine.view.MineDataOrConditionView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.person.MatchConidtionBean;

import java.util.ArrayList;
import java.util.List;

public class MineConditionPresenter extends BasePresenter<MineDataOrConditionView> {
    /**
     * getMineDataOrConditionBeanList hands out this same list instance, so row changes made here
     * are visible to the view once it is told to refresh.
     */
    private final List<MineDataOrConditionBean> mineDataOrConditionBeanList;

    public MineConditionPresenter() {
        mineDataOrConditionBeanList = new ArrayList<>();
    }

    /**
     * Appends without clearing, so a second call duplicates every row. updataRequestData reads
     * rows by position, so this order must stay: index 0 is id 10, 1 is 16, 2 is 11, 3 is 12, 4 is
     * 13, 5 is 14, 6 is 15.
     */
    public void initData() {
        mineDataOrConditionBeanList.add(initAcceptArea());
        mineDataOrConditionBeanList.add(initProvince());
        mineDataOrConditionBeanList.add(initAge());
        mineDataOrConditionBeanList.add(initHeight());
        mineDataOrConditionBeanList.add(initEucation());
        mineDataOrConditionBeanList.add(initInCome());
        mineDataOrConditionBeanList.add(initAgree());
    }

    public List<MineDataOrConditionBean> getMineDataOrConditionBeanList() {
        return mineDataOrConditionBeanList;
    }

    /**
     * The ids 10 to 16 set by these builders are the keys that updateData and updateCondionData
     * switch on. Changing an id here requires changing the matching case there.
     */
    private MineDataOrConditionBean initAcceptArea() {
        MineDataOrConditionBean tMineDataOrConditionBean = new MineDataOrConditionBean();
        tMineDataOrConditionBean.setTitle("接受异地");
        tMineDataOrConditionBean.setId(10);
        return tMineDataOrConditionBean;
    }

    private MineDataOrConditionBean initAge() {
        MineDataOrConditionBean tMineDataOrConditionBean = new MineDataOrConditionBean();
        tMineDataOrConditionBean.setTitle("年龄");
        tMineDataOrConditionBean.setId(11);
        return tMineDataOrConditionBean;
    }

    private MineDataOrConditionBean initHeight() {
        MineDataOrConditionBean tMineDataOrConditionBean = new MineDataOrConditionBean();
        tMineDataOrConditionBean.setTitle("身高");
        tMineDataOrConditionBean.setId(12);
        return tMineDataOrConditionBean;
    }

    private MineDataOrConditionBean initEucation() {
        MineDataOrConditionBean tMineDataOrConditionBean = new MineDataOrConditionBean();
        tMineDataOrConditionBean.setTitle("最低学历");
        tMineDataOrConditionBean.setId(13);
        return tMineDataOrConditionBean;
    }

    private MineDataOrConditionBean initInCome() {
        MineDataOrConditionBean tMineDataOrConditionBean = new MineDataOrConditionBean();
        tMineDataOrConditionBean.setTitle("最低收入");
        tMineDataOrConditionBean.setId(14);
        return tMineDataOrConditionBean;
    }

    private MineDataOrConditionBean initAgree() {
        MineDataOrConditionBean tMineDataOrConditionBean = new MineDataOrConditionBean();
        tMineDataOrConditionBean.setTitle("允许红娘编辑");
        tMineDataOrConditionBean.setId(15);
        return tMineDataOrConditionBean;
    }

    /**
     * The location row gets id 16 but sits second in the list. Only updateData and setProvice
     * handle it; the position-based patch in updataRequestData does not.
     */
    private MineDataOrConditionBean initProvince() {
        MineDataOrConditionBean tMineDataOrConditionBean = new MineDataOrConditionBean();
        tMineDataOrConditionBean.setTitle("所在地");
        tMineDataOrConditionBean.setId(16);
        return tMineDataOrConditionBean;
    }

    public void getMarriageCondition() {
        try {
            // NOMAL_USER uses the user endpoint and every other user type uses the girl endpoint.
            // The two branches handle the response identically.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                //普通用户
                requestDateNew(NetService.getInstance().userGetMarriageCondition(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object successBean) {
                        MatchConidtionBean tMatchConidtionBean = (MatchConidtionBean) successBean;
                        updateData(tMatchConidtionBean);
                    }

                    // Failures and network errors are ignored, so the rows keep whatever values
                    // they already had and the view is not refreshed.
                    @Override
                    public void onFaild(Object faildBean) {

                    }

                    @Override
                    public void onNetWorkError(String error) {

                    }
                });
            } else {
                //少女
                requestDateNew(NetService.getInstance().girlGetMarriageCondition(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object successBean) {
                        MatchConidtionBean tMatchConidtionBean = (MatchConidtionBean) successBean;
                        updateData(tMatchConidtionBean);
                    }

                    @Override
                    public void onFaild(Object faildBean) {

                    }

                    @Override
                    public void onNetWorkError(String error) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    private void updateData(MatchConidtionBean tMatchConidtionBean) {
        // Rows are matched by id, not position, so this loop does not depend on list order. A row
        // with an unknown id is skipped.
        for (MineDataOrConditionBean item : mineDataOrConditionBeanList) {
            switch (item.getId()) {
                case 10:
                    // For offsite, education and income, a value of -1 or below counts as unset
                    // and leaves the row untouched. 0 is stored, so income 0 becomes "0".
                    if (tMatchConidtionBean.getData().getCondition() != null && tMatchConidtionBean.getData().getCondition().getOffsite() > -1) {
                        item.setValue(String.valueOf(tMatchConidtionBean.getData().getCondition().getOffsite()));
                    }
                    break;
                case 11:
                    // Age is copied only when the minimum is above 0. The row's value mirrors the
                    // minimum, and the maximum is copied without its own check: min 20 and max 30
                    // give value "20", min "20", max "30".
                    if (tMatchConidtionBean.getData().getCondition() != null && tMatchConidtionBean.getData().getCondition().getMin_age() > 0) {
                        item.setValue(String.valueOf(tMatchConidtionBean.getData().getCondition().getMin_age()));
                        item.setMinValue(String.valueOf(tMatchConidtionBean.getData().getCondition().getMin_age()));
                        item.setMaxValue(String.valueOf(tMatchConidtionBean.getData().getCondition().getMax_age()));
                    }
                    break;
                case 12:
                    // Height follows the same rule as age: the minimum must be positive, and value
                    // equals the minimum.
                    if (tMatchConidtionBean.getData().getCondition() != null && tMatchConidtionBean.getData().getCondition().getMin_height() > 0) {
                        item.setValue(String.valueOf(tMatchConidtionBean.getData().getCondition().getMin_height()));
                        item.setMinValue(String.valueOf(tMatchConidtionBean.getData().getCondition().getMin_height()));
                        item.setMaxValue(String.valueOf(tMatchConidtionBean.getData().getCondition().getMax_height()));
                    }
                    break;
                case 13:
                    if (tMatchConidtionBean.getData().getCondition() != null && tMatchConidtionBean.getData().getCondition().getMin_edu() > -1) {
                        item.setValue(String.valueOf(tMatchConidtionBean.getData().getCondition().getMin_edu()));
                    }
                    break;
                case 14:
                    if (tMatchConidtionBean.getData().getCondition() != null && tMatchConidtionBean.getData().getCondition().getIncome() > -1) {
                        item.setValue(String.valueOf(tMatchConidtionBean.getData().getCondition().getIncome()));
                    }
                    break;
                case 15:
                    // An m_change of -1 clears the value to an empty string. Any other number,
                    // including 0, is stored as text. When the condition is null the row is left
                    // alone.
                    if (tMatchConidtionBean.getData().getCondition() != null && tMatchConidtionBean.getData().getCondition().getM_change() == -1) {
                        item.setValue("");
                    } else {
                        if (tMatchConidtionBean.getData().getCondition() != null) {
                            item.setValue(String.valueOf(tMatchConidtionBean.getData().getCondition().getM_change()));
                        }
                    }
                    break;
                case 16:
                    // Location shows the city when one is set, otherwise the province, and an
                    // empty string when both are empty. For example, province "P" with an empty
                    // city gives "P".
                    if (tMatchConidtionBean.getData().getCondition() != null && TextUtils.isEmpty(tMatchConidtionBean.getData().getCondition().getFrom_province()) && TextUtils.isEmpty(tMatchConidtionBean.getData().getCondition().getFrom_city())) {
                        item.setValue("");
                    } else {
                        if (tMatchConidtionBean.getData().getCondition() != null) {
                            if(TextUtils.isEmpty(tMatchConidtionBean.getData().getCondition().getFrom_city())) {
                                item.setValue(tMatchConidtionBean.getData().getCondition().getFrom_province());
                            }else{
                                item.setValue(tMatchConidtionBean.getData().getCondition().getFrom_city());
                            }
                        }
                    }
                    break;
            }
        }
        // The view is refreshed once, after every row has been processed.
        if (iView != null) {
            iView.onRefreshInfo();
        }
    }

    /**
     * Sends a change to a single condition. Each numeric field starts at -10, and only the slots
     * for the given type take the new value. Types 11 and 12 use minValue and maxValue and ignore
     * value. Province and city are always sent as given. A type outside 10 to 15 sends every
     * numeric field as -10 and only the location arguments.
     */
    public void updateCondionData(final int type, final int value, final int minValue, final int maxValue, final String pro, final String city) {
        try {
            int tArea = -10;
            int tMinAge = -10;
            int tMaxAge = -10;
            int tMinHeight = -10;
            int tMaxHeight = -10;
            int tMinEdu = -10;
            int tIncome = -10;
            int tAgree = -10;

            switch (type) {
                case 10:
                    tArea = value;
                    break;
                case 11:
                    tMinAge = minValue;
                    tMaxAge = maxValue;
                    break;
                case 12:
                    tMinHeight = minValue;
                    tMaxHeight = maxValue;
                    break;
                case 13:
                    tMinEdu = value;
                    break;
                case 14:
                    tIncome = value;
                    break;
                case 15:
                    tAgree = value;
                    break;
            }
            // The endpoint is chosen by user type, exactly as in getMarriageCondition.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                //普通用户
                requestDateNew(NetService.getInstance().userUpdateMarriageCondition(tArea, tMinAge, tMaxAge, tMinHeight, tMaxHeight, tMinEdu, tIncome, tAgree,pro,city), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object successBean) {
                        BaseBean tBaseBean = (BaseBean) successBean;
                        ToastUtil.showToast("修改成功");
                        // The local row is patched only after the server accepts the change, so
                        // the list never shows an edit that failed.
                        updataRequestData(type, value, minValue, maxValue);
                    }

                    @Override
                    public void onFaild(Object faildBean) {

                    }

                    @Override
                    public void onNetWorkError(String error) {

                    }
                });
            } else {
                //少女
                requestDateNew(NetService.getInstance().girlUpdateMarriageCondition(tArea, tMinAge, tMaxAge, tMinHeight, tMaxHeight, tMinEdu, tIncome, tAgree,pro,city), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object successBean) {
                        BaseBean tBaseBean = (BaseBean) successBean;
                        ToastUtil.showToast("修改成功");
                        updataRequestData(type, value, minValue, maxValue);
                    }

                    @Override
                    public void onFaild(Object faildBean) {

                    }

                    @Override
                    public void onNetWorkError(String error) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Patches rows by list index rather than by id, which relies on the order set in initData.
     * Calling this before initData throws IndexOutOfBoundsException. For age and height, value is
     * written as passed, next to the min and max.
     */
    private void updataRequestData(int type, int value, int minValue, int maxValue) {
        switch (type) {
            case 10:
                mineDataOrConditionBeanList.get(0)
                        .setValue(String.valueOf(value));
                break;
            case 11:
                mineDataOrConditionBeanList.get(2).setValue(String.valueOf(value));
                mineDataOrConditionBeanList.get(2).setMinValue(String.valueOf(minValue));
                mineDataOrConditionBeanList.get(2).setMaxValue(String.valueOf(maxValue));
                break;
            case 12:
                mineDataOrConditionBeanList.get(3).setValue(String.valueOf(value));
                mineDataOrConditionBeanList.get(3).setMinValue(String.valueOf(minValue));
                mineDataOrConditionBeanList.get(3).setMaxValue(String.valueOf(maxValue));
                break;
            case 13:
                mineDataOrConditionBeanList.get(4)
                        .setValue(String.valueOf(value));
                break;
            case 14:
                mineDataOrConditionBeanList.get(5)
                        .setValue(String.valueOf(value));
                break;
            case 15:
                mineDataOrConditionBeanList.get(6)
                        .setValue(String.valueOf(value));
                break;
        }
        // The view is refreshed even when the type matched no case.
        iView.onRefreshInfo();
    }

    /**
     * 获取省市区
     */
    public void getProvince(onProvinceResponseCallBack onProvinceResponseCallBack) {
        try {
            // Uses an empty dialog tag, unlike the condition requests. On success the view
            // receives the full province and city data first, and then the optional callback runs;
            // a null callback is allowed. Failures are ignored.
            requestDateNew(NetService.getInstance().getProvinceAndCityList(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object successBean) {
                    HomeCityBean tHomeCityBean = (HomeCityBean) successBean;
                    iView.onRefreshProvince(tHomeCityBean);
                    if(onProvinceResponseCallBack!=null){
                        onProvinceResponseCallBack.onRefreshProvince();
                    }
                }

                @Override
                public void onFaild(Object faildBean) {

                }

                @Override
                public void onNetWorkError(String error) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only the location. All eight numeric fields are sent as -10, and on success the view
     * gets the same province and city strings back through onUpdateProvince.
     */
    public void setProvice(final String province, final String city) {
        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                //普通用户
                requestDateNew(NetService.getInstance().userUpdateMarriageCondition(-10, -10, -10, -10, -10, -10, -10, -10,province,city), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object successBean) {
                        BaseBean tBaseBean = (BaseBean) successBean;
                        ToastUtil.showToast("修改成功");
                        iView.onUpdateProvince(province,city);
                    }

                    @Override
                    public void onFaild(Object faildBean) {

                    }

                    @Override
                    public void onNetWorkError(String error) {

                    }
                });
            } else {
                //少女
                requestDateNew(NetService.getInstance().girlUpdateMarriageCondition(-10, -10, -10, -10, -10, -10, -10, -10,province,city), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object successBean) {
                        BaseBean tBaseBean = (BaseBean) successBean;
                        ToastUtil.showToast("修改成功");
                        iView.onUpdateProvince(province,city);
                    }

                    @Override
                    public void onFaild(Object faildBean) {

                    }

                    @Override
                    public void onNetWorkError(String error) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the caller of getProvince run follow-up work once the province data has reached the
     * view.
     */
    public interface onProvinceResponseCallBack {
        void onRefreshProvince();
    }

    @Override
    public void onDestroy() {

    }

}
