/*
 * Loads topic and list data for a screen of posts and sends like, unlike and delete requests,
 * handing each result to the IDynamicView in iView. Every request goes through requestDateNew with
 * a BaseCallBack, and most methods pick one of two endpoints by whether the stored user type is
 * NOMAL_USER. fetchListData reads isHot at call time, so setHot must come first to switch the
 * source. Like and unlike share one tracked Subscription, and on success they rewrite the like
 * count kept in UserStorage before telling the view which list position changed.
 */
package com.app.dynamic.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.app.dynamic.api.DynamicHttpService;
import com.app.dynamic.iview.IDynamicView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.dynamic.DynamicFocusBean;

/**
 * Holds no paging state: each fetch method takes the page from its caller and passes it straight
 * to the endpoint.
 */
public class DynamicPresenter extends BasePresenter<IDynamicView> {

    /**
     * When true, fetchListData uses the hot list for every user type; when false, the user type
     * picks between two other list endpoints.
     */
    public boolean isHot = false;

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public void fetchTopicList(){
        try {
            // The callback is a DynamicTopicCallBack holding this presenter so it can reach iView;
            // an OpensnsException here is only printed, so the view gets no error, unlike in
            // fetchListData.
            requestDateNew(NetService.getInstance().indexTopicList(), "", new DynamicTopicCallBack(this));
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by like and unlike so only one such request is tracked. A like disposes the previous
     * one, even an unlike; an unlike disposes only a previous unlike, so a pending like still
     * counts.
     */
    private Subscription zanSubscription;

    /** True when zanSubscription was started by fetchZanData. */
    private boolean zanSubscriptionIsLike;

    /**
     * 获取动态列表
     */
    public void fetchListData(final int page) {
        try {
            if (isHot) {
                requestDateNew(DynamicHttpService.getInstance().hotDynamicListMoments(page), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object entity) {
                        DynamicBean bean = (DynamicBean) entity;
                        // The response is cast to DynamicBean and handed over unchanged; no
                        // merging of pages happens here.
                        iView.resultCallBack(bean);
                    }

                    @Override
                    public void onFaild(Object entity) {
                        // A server-side failure reports an empty message with 0, while a network
                        // error passes its own text s, so the view can only tell the two apart by
                        // the message.
                        iView.showNetError("", 0);
                    }

                    @Override
                    public void onNetWorkError(String s) {
                        iView.showNetError(s, 0);
                    }
                });
            } else {
                // Any user type other than NOMAL_USER falls through to girlListMoments.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    requestDateNew(NetService.getInstance().userListMoments(page), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object entity) {
                            DynamicBean bean = (DynamicBean) entity;
                            iView.resultCallBack(bean);
                        }

                        @Override
                        public void onFaild(Object entity) {
                            BaseBean bean = (BaseBean) entity;
                            iView.showNetError("", 0);
                        }

                        @Override
                        public void onNetWorkError(String s) {
                            iView.showNetError(s, 0);
                        }
                    });
                } else {
                    requestDateNew(NetService.getInstance().girlListMoments(page), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object entity) {
                            DynamicBean bean = (DynamicBean) entity;
                            iView.resultCallBack(bean);
                        }

                        @Override
                        public void onFaild(Object entity) {
                            BaseBean bean = (BaseBean) entity;
                            iView.showNetError("", 0);
                        }

                        @Override
                        public void onNetWorkError(String s) {
                            iView.showNetError(s, 0);
                        }
                    });

                }
            }
        } catch (OpensnsException e) {
            // If building a request throws OpensnsException, the stack trace is printed and the
            // view is told through showNetError.
            e.printStackTrace();
            iView.showNetError("", 0);
        }
    }

    public void fetchListFocus(int page){
        try {
            // Uses the same endpoint for every user type and delivers a DynamicFocusBean through
            // resultFocusList instead of resultCallBack.
            requestDateNew(NetService.getInstance().focusListMoments(page), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object entity) {
                    DynamicFocusBean bean = (DynamicFocusBean)entity;
                    iView.resultFocusList(bean);
                }

                @Override
                public void onFaild(Object entity) {
                    BaseBean bean = (BaseBean)entity;
                    iView.showNetError("" ,0);
                }

                @Override
                public void onNetWorkError(String s) {
                    iView.showNetError(s, 0);
                }
            });

        } catch (OpensnsException e) {
            e.printStackTrace();
            iView.showNetError("", 0);
        }
    }

    public void fetchZanData(final int id, final int position) {
        if (null != zanSubscription) {
            zanSubscription.dispose();
        }
        // Set before the request is built, so a following fetchUnZanData leaves this request
        // running; it stays true even if building the request throws.
        zanSubscriptionIsLike = true;
        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                // The returned Subscription is kept so the next like or unlike can dispose it.
                zanSubscription = requestDateNew(NetService.getInstance().likeUserAdd(String.valueOf(id)), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object entity) {
                        BaseBean baseBean = (BaseBean) entity;
                        String zan = UserStorage.getInstance().zanCount(String.valueOf(id));
                        // The new count comes from the stored one: if zanCount gives "3" for id
                        // 12, id 12 is stored as liked with count 4, and the view only gets the
                        // position to refresh that row.
                        UserStorage.getInstance().updateZan("" + id, true, Integer.parseInt(zan) + 1);
                        iView.zanSuccess(position);
                    }

                    @Override
                    public void onNetWorkError(String s) {
                        iView.showNetError(s, 0);
                    }

                    // A server-side failure leaves the stored count and the view untouched.
                    @Override
                    public void onFaild(Object entity) {

                    }
                });
            } else {
                // Same flow as the branch above, through likeGirlAdd, for any user type other than
                // NOMAL_USER.
                zanSubscription = requestDateNew(NetService.getInstance().likeGirlAdd(String.valueOf(id)), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object entity) {
                        BaseBean baseBean = (BaseBean) entity;
                        String zan = UserStorage.getInstance().zanCount(String.valueOf(id));
                        UserStorage.getInstance().updateZan("" + id, true, Integer.parseInt(zan) + 1);
                        iView.zanSuccess(position);
                    }

                    @Override
                    public void onNetWorkError(String s) {
                        iView.showNetError(s, 0);
                    }

                    @Override
                    public void onFaild(Object entity) {

                    }
                });
            }
        } catch (OpensnsException e) {
            // Only printed: the view gets no callback, and zanSubscription keeps its earlier
            // value, which may already be disposed.
            e.printStackTrace();
        }

    }

    /**
     * Mirrors fetchZanData with the delete endpoints. It shares zanSubscription, but lets a pending
     * like finish so its increment is still counted.
     */
    public void fetchUnZanData(final int id, final int position) {
        // After this call zanSubscription points at the unlike, so a like left running here is no
        // longer tracked and a later call cannot dispose it.
        if (null != zanSubscription && !zanSubscriptionIsLike) {
            zanSubscription.dispose();
        }
        zanSubscriptionIsLike = false;

        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                zanSubscription = requestDateNew(NetService.getInstance().likeUserDel(String.valueOf(id)), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object entity) {
                        BaseBean baseBean = (BaseBean) entity;
                        String zan = UserStorage.getInstance().zanCount(String.valueOf(id));
                        // Mirrors the like case in reverse: a stored "3" becomes 2 and the item is
                        // marked as not liked before unZanSuccess gets the position.
                        UserStorage.getInstance().updateZan("" + id, false, Integer.parseInt(zan) - 1);
                        iView.unZanSuccess(position);
                    }

                    @Override
                    public void onNetWorkError(String s) {
                        iView.showNetError(s, 0);
                    }

                    @Override
                    public void onFaild(Object entity) {

                    }
                });
            } else {
                // Same flow through likeGirlDel for any user type other than NOMAL_USER.
                zanSubscription = requestDateNew(NetService.getInstance().likeGirlDel(String.valueOf(id)), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object entity) {
                        BaseBean baseBean = (BaseBean) entity;
                        String zan = UserStorage.getInstance().zanCount(String.valueOf(id));
                        UserStorage.getInstance().updateZan("" + id, false, Integer.parseInt(zan) - 1);
                        iView.unZanSuccess(position);
                    }

                    @Override
                    public void onNetWorkError(String s) {
                        iView.showNetError(s, 0);
                    }

                    @Override
                    public void onFaild(Object entity) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes by id and reports success with that same id rather than a list position, so the view
     * has to find the item itself.
     */
    public void deleteData(final int id) {
        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                // Passes "DIALOG_LOADING" as the second argument, where every other request in
                // this class passes an empty string.
                requestDateNew(NetService.getInstance().momentUserDel(String.valueOf(id)), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object entity) {
                        iView.deleteSuccess(id);
                    }

                    // Neither a server failure nor a network error reaches the view in this
                    // branch.
                    @Override
                    public void onFaild(Object entity) {

                    }

                    @Override
                    public void onNetWorkError(String s) {

                    }
                });
            } else {
                // Same delete flow through momentGirlDel for any user type other than NOMAL_USER.
                requestDateNew(NetService.getInstance().momentGirlDel(String.valueOf(id)), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object entity) {
                        iView.deleteSuccess(id);
                    }

                    @Override
                    public void onFaild(Object entity) {
                    }

                    @Override
                    public void onNetWorkError(String s) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * Releases nothing; zanSubscription is left as it is.
     */
    @Override
    public void onDestroy() {

    }

}
