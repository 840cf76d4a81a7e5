/*
 * Drives the main earnings screen through IEarningView: it loads the wallet summary and its state,
 * pages through history, and submits withdrawals, payout account updates and balance exchanges.
 * Each method issues one NetService request through the inherited requestDateNew. Only a
 * successful response calls back into iView; failed responses and network errors produce no
 * callback. Only getEarningData branches on the stored user type, and every request except the
 * history page passes the "DIALOG_LOADING" tag.
 */
package com.lanvelor.module.mine.wallet.presenter;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.module.mine.wallet.iview.IEarningView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.person.AccountBean;
import com.melrivel.common.entity.person.WalletListBean;
import com.melrivel.common.entity.person.WalletStateBean;
import com.melrivel.common.entity.person.WithDrawBean;

public class EarningPresenter extends BasePresenter<IEarningView> {
    public void getEarningData() {
        try {
            // A NOMAL_USER loads getUserEarningList and any other type loads getEarningList; the
            // whole WalletListBean is passed to the view without checking its contents.
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                requestDateNew(NetService.getInstance().getUserEarningList(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        WalletListBean bean = (WalletListBean) o;
                        iView.onRefreshWalletData(bean);
                    }

                    @Override
                    public void onFaild(Object o) {

                    }

                    @Override
                    public void onNetWorkError(String message) {
                    }
                });
            }else {
                requestDateNew(NetService.getInstance().getEarningList(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        WalletListBean bean = (WalletListBean) o;
                        iView.onRefreshWalletData(bean);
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
            // An OpensnsException is only printed, and the view hears nothing.
            e.printStackTrace();
        }
    }

    /**
     * Hits the same getEarningState endpoint as getEarningState below but reports through
     * onReFetchWalletState, which lets the view tell this request apart from a plain refresh.
     */
    public void getEarningStateWithdrawAlipay() {
        try {
            requestDateNew(NetService.getInstance().getEarningState(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    WalletStateBean bean = (WalletStateBean) o;
                    iView.onReFetchWalletState(bean);
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain state refresh, answered through onRefreshWalletState with the cast WalletStateBean.
     */
    public void getEarningState() {
        try {
            requestDateNew(NetService.getInstance().getEarningState(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    WalletStateBean bean = (WalletStateBean) o;
                    iView.onRefreshWalletState(bean);
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty body: unlike EarningDayPresenter, this presenter does not call cancelRequest on
     * teardown.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * Uses getEarningListByPage for every user type, without the NOMAL_USER branch that
     * EarningDayPresenter applies to the same page request. A null histroy_page shows the
     * load-failed toast; otherwise the list, isLastPage and pageSize go to the view together.
     */
    public void getEarningListByPage(int page) {
        try {
            requestDateNew(NetService.getInstance().getEarningListByPage(page), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    WalletListBean bean = (WalletListBean) o;
                    if (bean.getData().getHistroy_page() != null) {
                        iView.onRefreshWalletListData(bean.getData().getHistroy_page().getList(), bean.getData().getHistroy_page().isLastPage()
                                , bean.getData().getHistroy_page().getPageSize());
                    } else {
                        ToastUtil.showLongToast("数据加载失败");
                    }
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the withdrawal request with no arguments from this side; the returned WithDrawBean is
     * passed to the view as it is.
     */
    public void withdrawAlipay() {
        try {
            requestDateNew(NetService.getInstance().withdrawAlipay(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    WithDrawBean bean = (WithDrawBean) o;
                    iView.onRefreshWithDraw(bean);
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * acount and name are final so the anonymous callback can read them. On success the view
     * receives these submitted values, not values read back from the response, which is never
     * inspected.
     */
    public void updateAliAccount(final String acount, final String name) {
        try {
            requestDateNew(NetService.getInstance().updateAliAccount(acount, name), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    iView.onRefreshAccountAndName(acount, name);
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the payout account details; when getData() is null the success is silent and the view
     * is not called.
     */
    public void girlAccount() {
        try {
            requestDateNew(NetService.getInstance().girlAccount(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    AccountBean bean = (AccountBean) o;
                    if (bean.getData() != null) {
                        iView.onAccountAndNameInfo(bean.getData().getAli_account(), bean.getData().getAli_name());
                    }
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * On success the requested balance, not a server figure, is echoed to onExchangeSuccess, so
     * exchangeBalance(100) reports 100. This is the only callback in the file that checks iView
     * for null first.
     */
    public void exchangeBalance(final int balance) {
        try {
            requestDateNew(NetService.getInstance().exchangeBalance(balance), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    if (iView != null) {
                        iView.onExchangeSuccess(balance);
                    }
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
}
