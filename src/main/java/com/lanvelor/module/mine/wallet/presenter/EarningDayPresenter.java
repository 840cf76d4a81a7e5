/*
 * Loads earnings history for an IEarningDayView, either page by page or grouped by day, week or
 * month. Each public request method picks one of two NetService endpoints by the stored user type
 * (NOMAL_USER or any other), hands the request to the inherited requestDateNew with an empty tag,
 * and on success casts the result and pushes the list into the inherited iView. Day, week and
 * month results all arrive through the same onRefreshWalletDayListData callback. onDestroy calls
 * the inherited cancelRequest.
 */
package com.lanvelor.module.mine.wallet.presenter;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.module.mine.wallet.iview.IEarningDayView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.person.WalletDayListBean;
import com.melrivel.common.entity.person.WalletListBean;

public class EarningDayPresenter extends BasePresenter<IEarningDayView> {
    /**
     * Fetches one page of history; page is passed to the endpoint unchanged, so its numbering
     * follows the server. On success the list, isLastPage and pageSize from histroy_page are
     * forwarded together; if histroy_page is null nothing is sent and no toast shows, unlike the
     * per-period loaders below.
     */
    public void getEarningListByPage(int page) {
        try {
            // A NOMAL_USER calls getEarningUserListByPage(page) and every other user type calls
            // getEarningListByPage(page); both replies are cast to WalletListBean.
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                requestDateNew(NetService.getInstance().getEarningUserListByPage(page), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // The cast assumes the endpoint produced a WalletListBean, and getData()
                        // is expected to be non-null; only the nested page is checked.
                        WalletListBean bean = (WalletListBean) o;
                        if (bean.getData().getHistroy_page() != null) {
                            iView.onRefreshWalletListData(bean.getData().getHistroy_page().getList(),bean.getData().getHistroy_page().isLastPage()
                                    , bean.getData().getHistroy_page().getPageSize());
                        }
                    }

                    // Failed responses and network errors are ignored for paging, so the view
                    // receives no callback.
                    @Override
                    public void onFaild(Object o) {

                    }

                    @Override
                    public void onNetWorkError(String message) {
                    }
                });
            }else {
                requestDateNew(NetService.getInstance().getEarningListByPage(page), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        WalletListBean bean = (WalletListBean) o;
                        if (bean.getData().getHistroy_page() != null) {
                            iView.onRefreshWalletListData(bean.getData().getHistroy_page().getList(),bean.getData().getHistroy_page().isLastPage()
                                    , bean.getData().getHistroy_page().getPageSize());
                        }
                    }

                    @Override
                    public void onFaild(Object o) {

                    }

                    @Override
                    public void onNetWorkError(String message) {
                    }
                });
            }
        } catch (OpensnsException e) {
            // If building or sending the request throws OpensnsException, the trace is printed and
            // the view gets no callback at all.
            e.printStackTrace();
        }
    }

    // 获取收益 根据日
    public void getEarningListByDay() {
        try {
            // Same user-type split as paging: NOMAL_USER calls earnDayByUser and others call
            // earnDay; both results are read as WalletDayListBean and only day_earn is used.
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                requestDateNew(NetService.getInstance().earnDayByUser(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        WalletDayListBean bean = (WalletDayListBean) o;
                        // A null day_earn is treated as a load failure and shown as a long "data
                        // load failed" toast instead of touching the view; an empty but non-null
                        // list still reaches the view.
                        if (bean.getData().getDay_earn() != null) {
                            iView.onRefreshWalletDayListData(bean.getData().getDay_earn());
                        }else {
                            ToastUtil.showLongToast("数据加载失败");
                        }
                    }

                    // Unlike a network error, a failed response shows no toast here.
                    @Override
                    public void onFaild(Object o) {
                    }

                    @Override
                    public void onNetWorkError(String message) {
                        ToastUtil.showLongToast("数据加载失败");
                    }
                });
            }else {
                requestDateNew(NetService.getInstance().earnDay(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        WalletDayListBean bean = (WalletDayListBean) o;
                        if (bean.getData().getDay_earn() != null) {
                            iView.onRefreshWalletDayListData(bean.getData().getDay_earn());
                        }else {
                            ToastUtil.showLongToast("数据加载失败");
                        }
                    }

                    @Override
                    public void onFaild(Object o) {
                    }

                    @Override
                    public void onNetWorkError(String message) {
                        ToastUtil.showLongToast("数据加载失败");
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
    // 获取收益 根据 周
    public void getEarningListByWeek() {
        try {
            // Week variant: NOMAL_USER maps to earnWeekByUser and others to earnWeek; week_earn is
            // read from the same WalletDayListBean shape and goes through
            // onRefreshWalletDayListData, so the view gets week entries through the day-list
            // callback.
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                requestDateNew(NetService.getInstance().earnWeekByUser(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        WalletDayListBean bean = (WalletDayListBean) o;
                        // A null week_earn or a network error gives the load-failed toast; a
                        // failed response stays silent.
                        if (bean.getData().getWeek_earn() != null) {
                            iView.onRefreshWalletDayListData(bean.getData().getWeek_earn());
                        }else {
                            ToastUtil.showLongToast("数据加载失败");
                        }
                    }

                    @Override
                    public void onFaild(Object o) {
                    }

                    @Override
                    public void onNetWorkError(String message) {
                        ToastUtil.showLongToast("数据加载失败");
                    }
                });
            }else {
                requestDateNew(NetService.getInstance().earnWeek(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        WalletDayListBean bean = (WalletDayListBean) o;
                        if (bean.getData().getWeek_earn() != null) {
                            iView.onRefreshWalletDayListData(bean.getData().getWeek_earn());
                        }else {
                            ToastUtil.showLongToast("数据加载失败");
                        }
                    }

                    @Override
                    public void onFaild(Object o) {
                    }

                    @Override
                    public void onNetWorkError(String message) {
                        ToastUtil.showLongToast("数据加载失败");
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    // 获取收益 根据 月
    public void getEarningListByMonth() {
        try {
            // Month variant: NOMAL_USER maps to earnMonthByUser and others to earnMonth;
            // month_earn is forwarded through the same day-list callback.
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                requestDateNew(NetService.getInstance().earnMonthByUser(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        WalletDayListBean bean = (WalletDayListBean) o;
                        // As with day and week, a null month_earn or a network error gives the
                        // load-failed toast, and a failed response stays silent.
                        if (bean.getData().getMonth_earn() != null) {
                            iView.onRefreshWalletDayListData(bean.getData().getMonth_earn());
                        }else {
                            ToastUtil.showLongToast("数据加载失败");
                        }
                    }

                    @Override
                    public void onFaild(Object o) {
                    }

                    @Override
                    public void onNetWorkError(String message) {
                        ToastUtil.showLongToast("数据加载失败");
                    }
                });
            }else {
                requestDateNew(NetService.getInstance().earnMonth(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        WalletDayListBean bean = (WalletDayListBean) o;
                        if (bean.getData().getMonth_earn() != null) {
                            iView.onRefreshWalletDayListData(bean.getData().getMonth_earn());
                        }else {
                            ToastUtil.showLongToast("数据加载失败");
                        }
                    }

                    @Override
                    public void onFaild(Object o) {
                    }

                    @Override
                    public void onNetWorkError(String message) {
                        ToastUtil.showLongToast("数据加载失败");
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
    /**
     * Calls the inherited cancelRequest, whereas EarningPresenter's onDestroy has an empty body.
     */
    @Override
    public void onDestroy() {
        cancelRequest();
    }
}
