/*
 * Feeds a screen of short video covers through ICoverView. fetchListData runs one list request at
 * a time, picks the girl or user list endpoint from the stored user type, and flags the last page
 * from the item count. The view drives paging through addPage, getPage, isLastPage and getMaxList,
 * and the presenter passes page back with each result. Focus add and remove, event reporting and
 * user-info lookups are separate requests whose results return with the position the caller passed
 * in. A code-400 list failure reaches the view through noCurrentCallBack, and showMsgFailed keeps
 * the generic message quiet for that code.
 */
package com.lanvelor.module.user.corver.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.module.user.corver.iview.ICoverView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.vod.VodBean;
import com.melrivel.common.entity.vod.VodUserInfoBean;

public class GirlCoverPresenter extends BasePresenter<ICoverView> {
    /**
     * Holds the list request in flight. While it is set and not disposed, fetchListData refuses to
     * start another, and every list callback disposes it to reopen the gate.
     */
    private Subscription dataSubscription;

    /**
     * Page-size threshold for last-page detection. A page after the first that returns fewer than
     * this many items is treated as the last one.
     */
    private int max_list = 5;
    /**
     * One-based page number. Only addPage changes it, and nothing here resets it.
     */
    private int page = 1;
    private boolean isLastPage = false;

    public void addPage() {
        this.page++;
    }

    public int getPage() {
        return page;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }

    public int getMaxList() {
        return max_list;
    }

    /**
     * Ends the current list request so the next fetchListData call is not blocked. It does nothing
     * when there is no request or it is already disposed.
     */
    private void disposeDataScription() {
        if (dataSubscription != null && !dataSubscription.isDisposed()) {
            dataSubscription.dispose();
        }
    }

    public void fetchListData() {
        AsyncBaseLogs.makeELog(getClass(), "请求小视频数据000");
        // Drops the call while a previous list request is still active, so repeated calls cannot
        // stack duplicate requests.
        if (dataSubscription != null && !dataSubscription.isDisposed()) {
            return;
        }
        AsyncBaseLogs.makeELog(getClass(), "请求小视频数据");
        try {
            // Normal users get the girl video list, and every other user type gets the user video
            // list. The two callback sets below behave identically.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                dataSubscription = requestDateNew(NetService.getInstance().girlVodList(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object beanT) {
                        VodBean vodBeanT = (VodBean) beanT;
                        // Example: with max_list 5, page 3 returning 2 items sets the last-page
                        // flag. Page 1 returning 2 items does not, because the first page is never
                        // marked last here.
                        if (page != 1 && vodBeanT.getData().getList().size() < getMaxList()) {
                            setLastPage(true);
                        }
                        // The view is told before the subscription is disposed, so a fetchListData
                        // call made from inside callBack is still rejected.
                        iView.callBack(vodBeanT, page);
                        disposeDataScription();
                    }

                    @Override
                    public void onFaild(Object beanT) {
                        // Code 400 is cast to a VodBean and its message goes to noCurrentCallBack.
                        // Any other failure code shows a generic network error with empty text.
                        if (((BaseBean) beanT).getCode() == 400) {
                            VodBean vodBeanT = (VodBean) beanT;
                            iView.noCurrentCallBack(vodBeanT, vodBeanT.getMsg(), page);
                        } else {
                            iView.showNetError("", 0);
                        }
                        disposeDataScription();
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                        iView.showNetError(errorMsg, 0);
                        disposeDataScription();
                    }
                });
            } else {
                dataSubscription = requestDateNew(NetService.getInstance().userVodList(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object beanT) {
                        VodBean vodBeanT = (VodBean) beanT;
                        if (page != 1 && vodBeanT.getData().getList().size() < getMaxList()) {
                            setLastPage(true);
                        }
                        iView.callBack(vodBeanT, page);
                        disposeDataScription();
                    }

                    @Override
                    public void onFaild(Object beanT) {
                        if (((BaseBean) beanT).getCode() == 400) {
                            VodBean vodBeanT = (VodBean) beanT;
                            iView.noCurrentCallBack(vodBeanT, vodBeanT.getMsg(), page);
                        } else {
                            iView.showNetError("", 0);
                        }
                        disposeDataScription();
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                        iView.showNetError(errorMsg, 0);
                        disposeDataScription();
                    }
                });
            }
        } catch (OpensnsException e) {
            // An OpensnsException while building the request leaves dataSubscription unchanged, so
            // a later call can try again.
            e.printStackTrace();
        }
    }

    /**
     * Sends the item's dto typeId as a string id. On success the view is called only if iView is
     * still set, and failures appear as toasts rather than through the view.
     */
    public void addGirlFocus(final VodBean.VodInfo vodInfo, final int position) {
        try {
            // Focus requests are not stored, so dataSubscription neither blocks nor disposes them.
            requestDateNoLog(NetService.getInstance().userfocusAdd("" + vodInfo.getDto().getTypeId()), new BaseCallBack() {
                @Override
                public void onSuccess(Object beanT) {
                    if (iView != null) {
                        iView.onAddFocusSuccess(vodInfo, position);
                    }
                }

                @Override
                public void onFaild(Object beanT) {
                    ToastUtil.showToast(((BaseBean) beanT).getMsg());
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as addGirlFocus, but it uses a remove endpoint and reports through
     * onRemoveFocusSuccess.
     */
    public void delGirlFocus(final VodBean.VodInfo vodInfo, final int position) {
        try {
            requestDateNoLog(NetService.getInstance().userfocusDel("" + vodInfo.getDto().getTypeId()), new BaseCallBack() {
                @Override
                public void onSuccess(Object beanT) {
                    if (iView != null) {
                        iView.onRemoveFocusSuccess(vodInfo, position);
                    }
                }

                @Override
                public void onFaild(Object beanT) {
                    ToastUtil.showToast(((BaseBean) beanT).getMsg());
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as addGirlFocus with a different add endpoint. Success still goes to
     * onAddFocusSuccess with the caller's position.
     */
    public void addUserFocus(final VodBean.VodInfo vodInfo, final int position) {
        try {
            requestDateNoLog(NetService.getInstance().girlfocusAdd("" + vodInfo.getDto().getTypeId()), new BaseCallBack() {
                @Override
                public void onSuccess(Object beanT) {
                    if (iView != null) {
                        iView.onAddFocusSuccess(vodInfo, position);
                    }
                }

                @Override
                public void onFaild(Object beanT) {
                    ToastUtil.showToast(((BaseBean) beanT).getMsg());
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as delGirlFocus with a different remove endpoint. Success still goes to
     * onRemoveFocusSuccess.
     */
    public void delUserFocus(final VodBean.VodInfo vodInfo, final int position) {
        try {
            requestDateNoLog(NetService.getInstance().girlfocusDel("" + vodInfo.getDto().getTypeId()), new BaseCallBack() {
                @Override
                public void onSuccess(Object beanT) {
                    if (iView != null) {
                        iView.onRemoveFocusSuccess(vodInfo, position);
                    }
                }

                @Override
                public void onFaild(Object beanT) {
                    ToastUtil.showToast(((BaseBean) beanT).getMsg());
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports an event code for a typeId and ignores every outcome.
     */
    public void addUserEvent(String eventCode, int typeId) {
        try {
            requestDateNoLog(NetService.getInstance().userVodEvent(eventCode, typeId), new BaseCallBack() {
                @Override
                public void onSuccess(Object beanT) {

                }

                @Override
                public void onFaild(Object beanT) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up a user by id and type and hands the result to the view with the caller's position.
     * Failures and network errors are ignored.
     */
    public void fetchUserInfo(int userId, int type, final int position) {
        try {
            requestDateNoLog(NetService.getInstance().fetchVodUser(userId, type), new BaseCallBack() {
                @Override
                public void onSuccess(Object beanT) {
                    VodUserInfoBean vodUserInfoBean = (VodUserInfoBean) beanT;
                    iView.onRefreshUserInfo(vodUserInfoBean, position);
                }

                @Override
                public void onFaild(Object beanT) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 400 is handled by the view callbacks, so no message is shown for it.
     */
    @Override
    protected void showMsgFailed(BaseBean baseBean) {
        if (baseBean.getCode() == 400) {
            return;
        }
        super.showMsgFailed(baseBean);
    }

    @Override
    public void onDestroy() {
        // Cancels outstanding requests through the base presenter's cancelRequest when the screen
        // goes away.
        cancelRequest();
    }

}
