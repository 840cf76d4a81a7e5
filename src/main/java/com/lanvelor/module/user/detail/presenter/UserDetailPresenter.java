/*
 * Presents another user's detail page. initData stores that user's serviceId, and the fetch and
 * action methods below read it. Each method sends a NetService call through the inherited
 * requestDateNew or requestDateNoLog, casts the success payload to the expected bean and passes
 * the result to iView. Shared state is the serviceId, the action-sheet entries, the moment list
 * gathered across pages with its lastPage flag, and the album list. initData must run before any
 * method that reads serviceId. Some actions also write to IMUserCacheManager or UserStorage, or
 * post a RemarkUpdateEvent.
 */
package com.lanvelor.module.user.detail.presenter;

import android.os.Handler;

import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.user.album.bean.UserAlbumBean;
import com.garsatix.mediator.centercall.bean.DetailPersonBean;
import com.garsatix.mediator.centercall.bean.UserOrGirlDetailTypeBean;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.melrivel.common.entity.call.UserCardBean;
import com.melrivel.common.entity.conversation.FocusStatusBean;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.guard.GuardOtherBean;
import com.melrivel.common.entity.home.BlackBean;
import com.melrivel.common.entity.user.BaseInfoBean;
import com.melrivel.common.entity.user.DetailPersonInfo;
import com.melrivel.common.entity.user.RemarkInfoBean;
import com.melrivel.common.entity.user.SingleUserInfo;
import com.melrivel.common.event.RemarkUpdateEvent;

import java.util.ArrayList;
import java.util.List;

public class UserDetailPresenter extends UserDetailBasePresenter {

    /**
     * Menu entries built by initActionSheetBeanList. Index 0 is remark, 1 is feedback/report and 2
     * is the blacklist toggle, whose title changeActionSheetBlackTitle rewrites.
     */
    private final List<ActionSheetBean> actionSheetBeanList = new ArrayList<>();
    /**
     * Moment rows gathered across pages by getDataListMoments. A page-1 response replaces the
     * contents and any later page appends to them.
     */
    private final List<UserOrGirlDetailTypeBean> dynamicList = new ArrayList<>();
    /**
     * Album entries. headerHasIntoAlbum looks only at the first element.
     */
    public final List<UserAlbumBean> albumList = new ArrayList<>();

    /**
     * 对方的用户serviceId
     */
    private String serviceId;
    /**
     * Set from the server's isLastPage on each successful moment fetch that carries a moments
     * object. It stays false until then.
     */
    private boolean lastPage = false;
    public boolean isFetchAlbum;

    /**
     * Returns the live list, not a copy, so callers see later title changes made by
     * changeActionSheetBlackTitle.
     */
    public List<ActionSheetBean> getActionSheetBeanList() {
        return actionSheetBeanList;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    /**
     * Returns the live list, so the view sees rows that later pages append.
     */
    public List<UserOrGirlDetailTypeBean> getDynamicList() {
        return dynamicList;
    }

    /**
     * Must run before the requests that use serviceId. Each call appends to the action-sheet list
     * without clearing it, so a second call adds every entry again.
     */
    public void initData(String serviceId) {
        this.serviceId = serviceId;
        initActionSheetBeanList();
    }

    /**
     * Builds a new list on each call with four section placeholders in fixed order: LAYOUT_SIGN,
     * LAYOUT_BASE_DATA, LAYOUT_CONDITION, LAYOUT_BOTTOM. Moment rows are kept separately in
     * dynamicList.
     */
    public List<UserOrGirlDetailTypeBean> getTypeList() {
        UserOrGirlDetailTypeBean placeBean = new UserOrGirlDetailTypeBean(UserOrGirlDetailTypeBean.LAYOUT_SIGN);
        UserOrGirlDetailTypeBean staticBean = new UserOrGirlDetailTypeBean(UserOrGirlDetailTypeBean.LAYOUT_BASE_DATA);
        UserOrGirlDetailTypeBean reminderBean = new UserOrGirlDetailTypeBean(UserOrGirlDetailTypeBean.LAYOUT_CONDITION);
        UserOrGirlDetailTypeBean recommendBean = new UserOrGirlDetailTypeBean(UserOrGirlDetailTypeBean.LAYOUT_BOTTOM);
        List<UserOrGirlDetailTypeBean> typeBeanList = new ArrayList<>();
        typeBeanList.add(placeBean);
        typeBeanList.add(staticBean);
        typeBeanList.add(reminderBean);
        typeBeanList.add(recommendBean);
        return typeBeanList;
    }

    /**
     * True only when the album is non-empty and its first entry has isHead set. The size check
     * runs first, so an empty list returns false instead of throwing from get(0).
     */
    public boolean headerHasIntoAlbum() {
        return albumList.size() > 0 && albumList.get(0).isHead;
    }

    /**
     * 获取用户或者女神基本信息
     */
    public void fetchUserDetailInfo() {
        UserType userType = UserStorage.getInstance().getUserType();
        UserType targetUesrType = UserType.MARK_USER;
        UserStorage.getInstance().getUid();
        try {
            // Requests the info for serviceId with fixed arguments "0" and true. On success the
            // payload is cast to SingleUserInfo and given to the view; the failure callbacks leave
            // the view unchanged. An OpensnsException is only printed, so the view gets no
            // callback.
            requestDateNew(NetService.getInstance().getSingleUserInfo(serviceId, "0", true), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    SingleUserInfo singleUserInfo = (SingleUserInfo) data;
                    iView.refreshUserDetailInfo(singleUserInfo);
                }

                @Override
                public void onFaild(Object error) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchUserPairInfo() {
        try {
            // On success the raw DetailPersonInfo is turned into display rows by
            // progressPaireInfo, and the view receives both the bean and the rows.
            requestDateNew(NetService.getInstance().getUserPairInfo(serviceId), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    DetailPersonInfo personInfo = (DetailPersonInfo) data;
                    List<DetailPersonBean> infoBeans = progressPaireInfo(personInfo);
                    iView.refreshPersionInfo(personInfo,infoBeans);
                }

                @Override
                public void onFaild(Object error) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds label/value rows in fixed order: height, marital status, monthly income, job,
     * housing, premarital cohabitation. It returns an empty list when the bean, its data or its
     * base info is null. A row appears only when its field is set: height above 0, text fields
     * non-null and non-empty, income 0 or higher.
     */
    private List<DetailPersonBean> progressPaireInfo(DetailPersonInfo personInfo) {
        List<DetailPersonBean> dataList = new ArrayList<>();
        if(personInfo != null && personInfo.getData() != null && personInfo.getData().getBaseInfo() != null){
            BaseInfoBean.BaseInfo baseInfo = personInfo.getData().getBaseInfo();

            if(baseInfo.getHeight() > 0){
                DetailPersonBean bean = new DetailPersonBean();
                bean.setTitle("身高");
                // Height gets a cm suffix, so 170 becomes 170cm.
                bean.setValue(baseInfo.getHeight() + "cm");
                dataList.add(bean);
            }
            if(baseInfo.getMaritalStr() != null && baseInfo.getMaritalStr().length() > 0){
                DetailPersonBean bean = new DetailPersonBean();
                bean.setTitle("婚姻状况");
                bean.setValue(baseInfo.getMaritalStr());
                dataList.add(bean);
            }
            // Income is a bracket code. Code 0 means below 2000, and 1 to 5 step from 2000-4000 up
            // to above 20000. For example, code 3 gives the row 6000-10000. A code above 5 still
            // adds a row, with an empty value; -1 or less adds none.
            if(baseInfo.getIncome() > -1){
                String income = "";
                income = (baseInfo.getIncome() == 0) ? "2000以下"
                        :(baseInfo.getIncome() == 1) ? "2000-4000"
                        :(baseInfo.getIncome() == 2) ? "4000-6000"
                        :(baseInfo.getIncome() == 3) ? "6000-10000"
                        :(baseInfo.getIncome() == 4) ? "10000-20000"
                        :(baseInfo.getIncome() == 5) ?"20000以上" : "";

                DetailPersonBean bean = new DetailPersonBean();
                bean.setTitle("月收入");
                bean.setValue(income);
                dataList.add(bean);
            }
            if(baseInfo.getJobStr() != null && baseInfo.getJobStr().length() > 0){
                DetailPersonBean bean = new DetailPersonBean();
                bean.setTitle("职业");
                bean.setValue(baseInfo.getJobStr());
                dataList.add(bean);
            }
            if(baseInfo.getHouseStr() != null && baseInfo.getHouseStr().length() > 0){
                DetailPersonBean bean = new DetailPersonBean();
                bean.setTitle("住房情况");
                bean.setValue(baseInfo.getHouseStr());
                dataList.add(bean);
            }
            if(baseInfo.getCohabitStr() != null && baseInfo.getCohabitStr().length() > 0){
                DetailPersonBean bean = new DetailPersonBean();
                bean.setTitle("婚前同居");
                bean.setValue(baseInfo.getCohabitStr());
                dataList.add(bean);
            }
        }
        return dataList;
    }

    /**
     * 获取用户名片信息
     */
    public void fetchUserData() {
        int userType = 0;
        // Sends 1 when the current user is MARK_USER and 0 otherwise. The current uid, as a
        // string, goes in the third argument and serviceId in the fourth.
        userType = (UserStorage.getInstance().getUserType() == UserType.MARK_USER) ? 1 : 0;
        String fromGender = UserStorage.getInstance().getUid() + "";
        try {
            requestDateNew(NetService.getInstance().getUserCardInfo(userType + "", 0 + "", fromGender, serviceId), "", new BaseCallBack() {

                @Override
                public void onSuccess(Object data) {
                    iView.refreshGirlCardInfo((UserCardBean) data);
                }

                @Override
                public void onFaild(Object error) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加关注
     */
    public void girlfocusAdd() {
        try {
            // Follows serviceId. Success only tells the view; no follow state is kept in this
            // presenter.
            requestDateNew(NetService.getInstance().girlfocusAdd(serviceId), "DIALOG_LOADING", new BaseCallBack() {

                @Override
                public void onSuccess(Object data) {
                    iView.focusAddSuccess();
                }

                @Override
                public void onFaild(Object error) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除关注
     */
    public void girlfocusDel() {
        try {
            // Unfollows serviceId. Success only tells the view through focusDelSuccess.
            requestDateNew(NetService.getInstance().girlfocusDel(serviceId), "DIALOG_LOADING", new BaseCallBack() {

                @Override
                public void onSuccess(Object data) {
                    iView.focusDelSuccess();
                }

                @Override
                public void onFaild(Object error) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除黑名单
     */
    public void removeBlackUser() {
        // new Handler() binds to the calling thread's Looper, so the request runs later as a
        // posted message on that thread, not at once. The calling thread must have a Looper, or
        // the constructor throws.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    requestDateNew(NetService.getInstance().removeBlack(serviceId,0), "DIALOG_LOADING", new BaseCallBack() {

                        @Override
                        public void onSuccess(Object baseBean) {
                            iView.removeBlackSuccess();
                        }

                        @Override
                        public void onFaild(Object baseBean) {

                        }

                        @Override
                        public void onNetWorkError(String s) {

                        }
                    });

                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 判断是否黑名单的对方
     */
    public void isBlackUser() {
        try {
            // Asks whether serviceId is blacklisted, passing 0 as the second argument as addBlack
            // and removeBlack do. The BlackBean is given to the view unchanged.
            requestDateNew(NetService.getInstance().isBlack(serviceId,0), "DIALOG_LOADING", new BaseCallBack() {

                @Override
                public void onSuccess(Object baseBean) {
                    iView.makeIsBlack((BlackBean) baseBean);
                }

                @Override
                public void onFaild(Object baseBean) {

                }

                @Override
                public void onNetWorkError(String s) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加入黑名单
     */
    public void addBlackUser() {
        // Deferred through a Handler in the same way as removeBlackUser, with the same Looper
        // requirement.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    requestDateNew(NetService.getInstance().addBlack(serviceId,0), "DIALOG_LOADING", new BaseCallBack() {

                        @Override
                        public void onSuccess(Object baseBean) {
                            iView.addBlackSuccess();
                        }

                        @Override
                        public void onFaild(Object baseBean) {

                        }

                        @Override
                        public void onNetWorkError(String s) {

                        }
                    });

                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取对方动态列表
     */
    public void getDataListMoments(final int page) {
        // Page 1 clears dynamicList before adding and reports totals; any other page appends and
        // reports only whether it was the last. When the response has no moments object, the list,
        // lastPage and the view all stay unchanged.
        try {
            requestDateNew(NetService.getInstance().getUserListMoments(serviceId, page), "", new BaseCallBack() {

                @Override
                public void onSuccess(Object data) {
                    DynamicBean baseBean = (DynamicBean) data;
                    if (baseBean.getData().getMoments() != null) {
                        if (page == 1) {
                            dynamicList.clear();
                        }
                        boolean hasMedia = false;
                        for (DynamicBean.ListData item : baseBean.getData().getMoments().getList()) {
                            UserOrGirlDetailTypeBean userOrGirlDetailTypeBean = new UserOrGirlDetailTypeBean(UserOrGirlDetailTypeBean.LAYOUT_DYNAMIC);
                            userOrGirlDetailTypeBean.setDynamicItem(item);

                            // Copies each moment's like state, like count and comment count into
                            // UserStorage, keyed by the moment id as a string.
                            UserStorage.getInstance().updateZan(userOrGirlDetailTypeBean.getDynamicItem().getId() + "", userOrGirlDetailTypeBean.getDynamicItem().isLike(), userOrGirlDetailTypeBean.getDynamicItem().getLikeCount());
                            UserStorage.getInstance().updatePing(userOrGirlDetailTypeBean.getDynamicItem().getId() + "", userOrGirlDetailTypeBean.getDynamicItem().getCommentsCount());
                            //有图或者有视频都算有媒体内容
                            if (item.getImgs().size() != 0 && item.getImgs().size() > 0) {
                                hasMedia = true;
                            }
                            if (item.getVideo_cover() != null && item.getVideo_cover().getVideoUrl() != null && item.getVideo_cover().getVideoUrl().length() > 0) {
                                hasMedia = true;
                            }
                            dynamicList.add(userOrGirlDetailTypeBean);
                        }
                        // lastPage is taken from this response, and loadMomentList receives the
                        // same flag.
                        lastPage = baseBean.getData().getMoments().isLastPage();
                        if (page == 1) {
                            // For example, a first page of three text-only moments out of 12 in
                            // total reports totalRow 12 with hasMedia false.
                            iView.refreshMomentCount(baseBean.getData().getMoments().getTotalRow(), hasMedia);
                        } else {
                            iView.loadMomentList(baseBean.getData().getMoments().isLastPage());
                        }
                    }
                }

                @Override
                public void onFaild(Object baseBean) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取对方关注状态
     */
    public void getFocusStatus(int type, int userId) {
        try {
            // Uses the given type and userId, not serviceId. The view is updated only when the
            // response carries data.
            requestDateNew(NetService.getInstance().focusStatus(type, userId), "", new BaseCallBack() {

                @Override
                public void onSuccess(Object data) {
                    FocusStatusBean baseBean = (FocusStatusBean) data;
                    if (baseBean.getData() != null) {
                        iView.refreshFocusStatus(baseBean.getData().getFocus_status());
                    }
                }

                @Override
                public void onFaild(Object baseBean) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置备注
     */
    public void updateRemark(final String note) {
        try {
            // On success the IM remark cache is written under the key "user_" plus serviceId. It
            // uses the note the caller passed, not anything from the reply. The cache is written
            // before the view refresh and before RemarkUpdateEvent is posted.
            requestDateNew(NetService.getInstance().remarkAddOrUpdate(0, serviceId, note), "DIALOG_LOADING", new BaseCallBack() {

                @Override
                public void onSuccess(Object baseBean) {
                    ToastUtil.showToast("修改成功");

                    IMUserCacheManager.refreshImUserRemarkCache("user_" + serviceId, note);
                    iView.refreshReMark();
                    EventBusUtil.postEventByEventBus(new RemarkUpdateEvent(), "RemarkUpdateEvent");
                }

                @Override
                public void onFaild(Object baseBean) {

                }

                @Override
                public void onNetWorkError(String msg) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    public void getRemarkInfo() {
        try {
            requestDateNew(NetService.getInstance().getRemarkInfo(0, serviceId), "DIALOG_LOADING", new BaseCallBack() {

                @Override
                public void onSuccess(Object data) {
                    RemarkInfoBean baseBean = (RemarkInfoBean) data;
                    // The cache write and the event happen only when the nested remark exists. The
                    // view is refreshed on every success, even when there is no remark.
                    if (baseBean.getData() != null && baseBean.getData().getRemark_info() != null && baseBean.getData().getRemark_info().getRemark() != null) {

                        IMUserCacheManager.refreshImUserRemarkCache("user_" + serviceId, baseBean.getData().getRemark_info().getRemark());
                        EventBusUtil.postEventByEventBus(new RemarkUpdateEvent(), "RemarkUpdateEvent");
                    }
                    iView.refreshReMark();

                }

                @Override
                public void onFaild(Object baseBean) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void deleteData(final int momentId) {
        try {
            // NOMAL_USER accounts delete through momentUserDel and every other user type through
            // momentGirlDel. Both send the id as a string and hand the same momentId back to the
            // view on success.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                requestDateNew(NetService.getInstance().momentUserDel(String.valueOf(momentId)), "DIALOG_LOADING", new BaseCallBack() {

                    @Override
                    public void onSuccess(Object baseBean) {
                        iView.deleteSuccess(momentId);
                        ToastUtil.showToast("删除成功");
                    }

                    @Override
                    public void onFaild(Object baseBean) {

                    }

                    @Override
                    public void onNetWorkError(String msg) {
                    }
                });
            } else {
                requestDateNew(NetService.getInstance().momentGirlDel(String.valueOf(momentId)), "DIALOG_LOADING", new BaseCallBack() {

                    @Override
                    public void onSuccess(Object baseBean) {
                        iView.deleteSuccess(momentId);
                        ToastUtil.showToast("删除成功");
                    }

                    @Override
                    public void onFaild(Object baseBean) {

                    }

                    @Override
                    public void onNetWorkError(String msg) {
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * A NOMAL_USER gets two entries, indexes 0 and 2; every other user type also gets index 1
     * between them. The indexes stay fixed whatever the list size, so the blacklist entry can
     * always be found by index 2.
     */
    private void initActionSheetBeanList() {
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            ActionSheetBean actionSheetBean = new ActionSheetBean();
            actionSheetBean.setIndex(0);
            actionSheetBean.setTitle("备注");
            actionSheetBeanList.add(actionSheetBean);

            ActionSheetBean actionSheetBean2 = new ActionSheetBean();
            actionSheetBean2.setIndex(2);
            actionSheetBean2.setTitle("加入黑名单");
            actionSheetBeanList.add(actionSheetBean2);
        } else {
            ActionSheetBean actionSheetBean = new ActionSheetBean();
            actionSheetBean.setIndex(0);
            actionSheetBean.setTitle("备注");
            actionSheetBeanList.add(actionSheetBean);

            ActionSheetBean actionSheetBean1 = new ActionSheetBean();
            actionSheetBean1.setIndex(1);
            actionSheetBean1.setTitle("反馈/举报");
            actionSheetBeanList.add(actionSheetBean1);

            ActionSheetBean actionSheetBean2 = new ActionSheetBean();
            actionSheetBean2.setIndex(2);
            actionSheetBean2.setTitle("加入黑名单");
            actionSheetBeanList.add(actionSheetBean2);
        }
    }

    /**
     * Retitles the first entry with index 2 to the remove-from-blacklist text when blackFlag is
     * true, or to the add text otherwise. With no such entry, nothing changes.
     */
    public void changeActionSheetBlackTitle(boolean blackFlag) {
        if (blackFlag) {
            for (ActionSheetBean actionSheetBean : actionSheetBeanList) {
                if (actionSheetBean.getIndex() == 2) {
                    actionSheetBean.setTitle("移除黑名单");
                    break;
                }
            }
        } else {
            for (ActionSheetBean actionSheetBean : actionSheetBeanList) {
                if (actionSheetBean.getIndex() == 2) {
                    actionSheetBean.setTitle("加入黑名单");
                    break;
                }
            }
        }
    }


    /**
     * 获取用户守护信息
     */
    public void fetchGuardInfo(String conversionKey){
        try {
            // conversionKey must be at least five characters long, or substring throws
            // StringIndexOutOfBoundsException, which the OpensnsException catch does not handle.
            // For example, girl_42 gives id 42 and type 1, and user_42 gives type 0. Any other
            // prefix also gives type 0, with its first five characters dropped.
            String id = conversionKey.substring(5);//去掉 user_ 或 girl_ 前缀
            int type = conversionKey.startsWith("girl_")?1:0;
            // Sent through requestDateNoLog with no dialog argument. Every outcome reaches the
            // view, with failures passed as null, and each callback checks iView for null first.
            requestDateNoLog(NetService.getInstance().getOtherGuard(type,id), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    //成功返回数据
                    if(iView != null){
                        iView.onRefreshGuardInfo((GuardOtherBean) data);
                    }
                }

                @Override
                public void onFaild(Object error) {
                    if(iView != null){
                        iView.onRefreshGuardInfo(null);
                    }
                }

                @Override
                public void onNetWorkError(String msg) {
                    if(iView != null){
                        iView.onRefreshGuardInfo(null);
                    }
                }
            });
        } catch (OpensnsException e) {
        }
    }

    public void hiddenToList(String conversionKey){
        String id = conversionKey.substring(5);//去掉 user_ 或 girl_ 前缀
        int type = conversionKey.startsWith("girl_")?1:0;
        //隐藏到守护列表
        try {
            // Hides this user in the guard list, sending the type as a string with the id. Success
            // shows a toast and passes true to onUpdateGuardShow. Failures go to showNetError with
            // code 0.
            requestDateNew(NetService.getInstance().giftSortHideAdd(String.valueOf(type),id), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object baseBean) {
                    //隐藏成功
                    ToastUtil.showToast("隐身成功");
                    //返回true
                    if(iView != null){
                        iView.onUpdateGuardShow(true);
                    }
                }

                @Override
                public void onFaild(Object baseBean) {
                    iView.showNetError("",0);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.showNetError(msg,0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }

    }
    public void showToList(String conversionKey){
        String id = conversionKey.substring(5);//去掉 user_ 或 girl_ 前缀
        int type = conversionKey.startsWith("girl_")?1:0;
        //显示到守护列表
        try {
            // Reverses hiddenToList through giftSortHideDel. The key is parsed the same way, and
            // success passes false to onUpdateGuardShow.
            requestDateNew(NetService.getInstance().giftSortHideDel(String.valueOf(type),id), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object baseBean) {
                    //取消隐藏成功
                    ToastUtil.showToast("取消成功");
                    //返回false
                    if(iView != null){
                        iView.onUpdateGuardShow(false);
                    }
                }

                @Override
                public void onFaild(Object baseBean) {
                    iView.showNetError("",0);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.showNetError(msg,0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
}
