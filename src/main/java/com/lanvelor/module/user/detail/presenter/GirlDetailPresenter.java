/*
 * Loads and changes data for one profile identified by serviceId. Each request goes through
 * NetService and the base class's requestDateNew or requestDateNoLog, and results are forwarded to
 * iView. initData must run first: it stores serviceId, which the profile, blacklist, focus,
 * remark, moments and intimacy requests send, and it builds the action-sheet entries that
 * changeActionSheetBlackTitle later relabels. Some results are kept as state (the paged moment
 * list, the last-page flag and the intimacy value), which callers read through getters.
 * Subscriptions from several fetches are collected so onCancelAllRequest can dispose them, while
 * failures and OpensnsException mostly end in a stack trace or nothing.
 */
package com.lanvelor.module.user.detail.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.user.album.bean.UserAlbumBean;
import com.garsatix.mediator.centercall.bean.DetailPersonBean;
import com.garsatix.mediator.centercall.bean.UserOrGirlDetailTypeBean;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.melrivel.common.entity.call.UserCardBean;
import com.melrivel.common.entity.conversation.AudioBtnBean;
import com.melrivel.common.entity.conversation.FocusStatusBean;
import com.melrivel.common.entity.conversation.UserIntimacyBean;
import com.melrivel.common.entity.conversation.VideoBtnBean;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.guard.GuardOtherBean;
import com.melrivel.common.entity.home.BlackBean;
import com.melrivel.common.entity.user.BaseInfoBean;
import com.melrivel.common.entity.user.DetailPersonInfo;
import com.melrivel.common.entity.user.RemarkInfoBean;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.event.RemarkUpdateEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends UserDetailBasePresenter, which supplies iView and the request helpers used below; since
 * serviceId is a single field, one instance serves one profile.
 */
public class GirlDetailPresenter extends UserDetailBasePresenter {

    /**
     * Set by initData; requests built before that send null here, while fetchIntimacy returns
     * early when it is null or empty.
     */
    private String serviceId;

    /**
     * Built by initData. The entry with index 2 is the blacklist toggle whose title
     * changeActionSheetBlackTitle rewrites.
     */
    private List<ActionSheetBean> actionSheetBeanList = new ArrayList<>();
    /**
     * Holds the subscriptions of tracked fetches for onCancelAllRequest; it is never cleared, so
     * it grows with each tracked call.
     */
    private List<Subscription> subscriptionList = new ArrayList<>();

    /**
     * Public and mutable; headerHasIntoAlbum reads the isHead flag of its first entry.
     */
    public final List<UserAlbumBean> albumList = new ArrayList<>();

    /**
     * 是否请求了相册
     */
    public boolean isFetchAlbum = false;

    /**
     * Rows built by getDataListMoments; getDynamicList returns this same instance, so a holder
     * sees later pages appended and a page-1 reload clear it.
     */
    private final List<UserOrGirlDetailTypeBean> dynamicList = new ArrayList<>();
    /**
     * Copied from the last moments response that had a moments block; false until one arrives.
     */
    private boolean lastPage = false;
    /**
     * Stays -1 until fetchIntimacy succeeds, and for user types other than NOMAL_USER it stays -1,
     * because fetchIntimacy sends nothing for them.
     */
    private int intimacy = -1;

    public int getIntimacy() {
        return intimacy;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public List<UserOrGirlDetailTypeBean> getDynamicList() {
        return dynamicList;
    }

    /**
     * Must run before the request methods. The action-sheet list is appended to without being
     * cleared, so one call per presenter keeps each index once.
     */
    public void initData(String serviceId) {

        this.serviceId = serviceId;

        initActionSheetBeanList();
    }

    public List<ActionSheetBean> getActionSheetBeanList() {
        return actionSheetBeanList;
    }

    /**
     * Builds a new list on each call, so callers may change it freely; the list order is the order
     * of the adds below.
     */
    public List<UserOrGirlDetailTypeBean> getTypeList() {

        UserOrGirlDetailTypeBean infoType = new UserOrGirlDetailTypeBean(UserOrGirlDetailTypeBean.LAYOUT_SIGN);
        UserOrGirlDetailTypeBean basicType = new UserOrGirlDetailTypeBean(UserOrGirlDetailTypeBean.LAYOUT_BASE_DATA);
        UserOrGirlDetailTypeBean dateType = new UserOrGirlDetailTypeBean(UserOrGirlDetailTypeBean.LAYOUT_CONDITION);
        UserOrGirlDetailTypeBean vestType = new UserOrGirlDetailTypeBean(UserOrGirlDetailTypeBean.LAYOUT_GROUP);
        UserOrGirlDetailTypeBean loveType = new UserOrGirlDetailTypeBean(UserOrGirlDetailTypeBean.LAYOUT_BOTTOM);

        List<UserOrGirlDetailTypeBean> typeBeanList = new ArrayList<>();
        typeBeanList.add(infoType);
        typeBeanList.add(basicType);
        typeBeanList.add(dateType);
        typeBeanList.add(vestType);
        typeBeanList.add(loveType);

        return typeBeanList;
    }



    /**
     * Example: an album whose first entry has isHead true gives true. An empty album gives false
     * without reading index 0, because the size check comes first.
     */
    public boolean headerHasIntoAlbum() {

        return albumList.size() > 0 && (albumList.get(0).isHead);

    }


    /**
     * 获取个人资料-基本信息
     */

    public void fetchGirlPairInfo() {
        try {
            // Passes "DIALOG_LOADING" where several fetches below pass an empty string;
            // requestDateNew in the base class decides what that string does.
            Subscription subscription = requestDateNew(NetService.getInstance().getGirlPairInfo(serviceId),
                    "DIALOG_LOADING", new BaseCallBack<DetailPersonInfo>() {
                        @Override
                        public void onSuccess(DetailPersonInfo data) {

                            final DetailPersonInfo info = data;

                            // The view gets both the raw response and the rows derived from it, so
                            // it can use fields the rows leave out.
                            List<DetailPersonBean> detailPeroIonBeanList = progressPaireInfo(info) ;

                            iView.refreshPersionInfo(info, detailPeroIonBeanList);

                        }

                        // A failure leaves the view unchanged, as in most callbacks here.
                        @Override
                        public void onFaild(DetailPersonInfo faileBean) {

                        }

                        @Override
                        public void onNetWorkError(String error) {

                        }
                    });
            // Tracked so onCancelAllRequest can dispose it.
            subscriptionList.add(subscription);
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns base info into title/value rows in a fixed order: height, marital status, income, job,
     * housing, cohabitation. A row is added only when its field holds a value. Example: height
     * 165, income 2 and everything else empty gives two rows, "165cm" and "4000-6000".
     */
    private List<DetailPersonBean> progressPaireInfo(final DetailPersonInfo data) {

        List<DetailPersonBean> detailPersionBeanList = new ArrayList<>();

        // A null response, or one without a data block, gives an empty list.
        if (data != null && data.getData() != null && data.getData().getBaseInfo() != null) {
            BaseInfoBean.BaseInfo info = data.getData().getBaseInfo();

            // A height of zero or below means no row.
            if (info.getHeight() > 0) {
                DetailPersonBean infoBean = new DetailPersonBean();
                infoBean.setTitle("身高");
                infoBean.setValue(info.getHeight() + "cm");
                detailPersionBeanList.add(infoBean);
            }


            // A null or empty string skips the row; the same test guards job, housing and
            // cohabitation below.
            if (info.getMaritalStr()!=null&&info.getMaritalStr().length()>0) {
                DetailPersonBean infoBean = new DetailPersonBean();
                infoBean.setTitle("婚姻状况");
                infoBean.setValue(info.getMaritalStr());
                detailPersionBeanList.add(infoBean);
            }
            // Income is a bracket code, and -1 or lower skips the row. Codes 0 to 5 map to the
            // ranges below; any other non-negative code still adds a row, with an empty value.
            if (info.getIncome()>-1) {
                String sIncome = "";
                if (info.getIncome()==0)
                    sIncome = "2000以下";
                else if (info.getIncome()==1)
                    sIncome = "2000-4000";
                else if (info.getIncome()==2)
                    sIncome = "4000-6000";
                else if (info.getIncome()==3)
                    sIncome = "6000-10000";
                else if (info.getIncome()==4)
                    sIncome = "10000-20000";
                else if (info.getIncome()==5)
                    sIncome = "20000以上";
                DetailPersonBean infoBean = new DetailPersonBean();
                infoBean.setTitle("月收入");
                infoBean.setValue(sIncome);
                detailPersionBeanList.add(infoBean);
            }


            if (info.getJobStr()!=null&&info.getJobStr().length()>0) {
                DetailPersonBean infoBean = new DetailPersonBean();
                infoBean.setTitle("职业");
                infoBean.setValue(info.getJobStr());
                detailPersionBeanList.add(infoBean);
            }
            if (info.getHouseStr()!=null&&info.getHouseStr().length()>0) {
                DetailPersonBean infoBean = new DetailPersonBean();
                infoBean.setTitle("住房情况");
                infoBean.setValue(info.getHouseStr());
                detailPersionBeanList.add(infoBean);
            }
            if (info.getCohabitStr()!=null&&info.getCohabitStr().length()>0) {
                DetailPersonBean infoBean = new DetailPersonBean();
                infoBean.setTitle("婚前同居");
                infoBean.setValue(info.getCohabitStr());
                detailPersionBeanList.add(infoBean);
            }
        }
        return detailPersionBeanList;
    }

    /**
     * 获取女神信息
     */

    public void fetchGirlDetailInfo() {

        try {
            Subscription subscription=  requestDateNew(NetService.getInstance().getSingleGirlInfo(serviceId, "0", true),
                    "", new BaseCallBack<SingleGirlInfo>() {
                        @Override
                        public void onSuccess(SingleGirlInfo data) {

                            final SingleGirlInfo girlInfo = data;

                            // The result goes straight to the view without local checks or state.
                            iView.refreshGirlDetailInfo(girlInfo);

                        }

                        @Override
                        public void onFaild(SingleGirlInfo faileBean) {

                        }

                        @Override
                        public void onNetWorkError(String error) {

                        }
                    });

            subscriptionList.add(subscription);

        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取个人详情
     */

    public void fetchUserData() {

        // Sends 1 when the current account is MARK_USER and 0 for any other type. The current
        // account's uid, as a string, is sent alongside serviceId.
        int userType = (UserStorage.getInstance().getUserType() == UserType.MARK_USER ? 1 : 0);

        String uid = "" + UserStorage.getInstance().getUid();

        try {
            Subscription subscription =requestDateNew(NetService.getInstance().getUserCardInfo(
                    "" + userType, "" + 1, uid, serviceId), "", new BaseCallBack<UserCardBean>() {
                @Override
                public void onSuccess(UserCardBean data) {

                    final UserCardBean cardBean = data;

                    iView.refreshGirlCardInfo(cardBean);

                }

                @Override
                public void onFaild(UserCardBean faileBean) {

                }

                @Override
                public void onNetWorkError(String error) {

                }
            });
            subscriptionList.add(subscription);
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前用户是否在拉黑名单
     */

    public void userIsBlack() {
        try {
           Subscription subscription = requestDateNew(NetService.getInstance().isBlack(serviceId, 1), "", new BaseCallBack<BlackBean>() {
                @Override
                public void onSuccess(BlackBean data) {

                    // BlackBean is passed to makeIsBlack unchanged; no local state records whether
                    // the profile is blocked.
                    iView.makeIsBlack(data);

                }

                @Override
                public void onFaild(BlackBean faileBean) {

                }

                @Override
                public void onNetWorkError(String error) {

                }
            });
            subscriptionList.add(subscription);
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除黑名单
     */

    public void removeBlackGirl() {

        // new Handler() binds to the calling thread's Looper, so the caller's thread must have
        // one. The request starts on a later pass of that loop rather than inline, and its
        // subscription is not kept, so onCancelAllRequest does not reach it.
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override public void run() {
                try {
                    requestDateNew(NetService.getInstance().removeBlack(serviceId, 1), "DIALOG_LOADING",
                            new BaseCallBack<BaseBean>() {
                                @Override
                                public void onSuccess(BaseBean data) {

                                    iView.removeBlackSuccess();
                                }

                                @Override
                                public void onFaild(BaseBean faileBean) {

                                }

                                @Override
                                public void onNetWorkError(String error) {

                                }
                            });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void addBlackGirl() {

        // Uses the same deferred pattern as removeBlackGirl. Success notifies the view but leaves
        // the action-sheet title alone; a caller who wants the remove label calls
        // changeActionSheetBlackTitle(true).
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override public void run() {
                try {
                    requestDateNew(NetService.getInstance().addBlack(serviceId, 1), "DIALOG_LOADING",
                            new BaseCallBack<BaseBean>() {
                                @Override
                                public void onSuccess(BaseBean data) {
                                    iView.addBlackSuccess();

                                }

                                @Override
                                public void onFaild(BaseBean faileBean) {

                                }

                                @Override
                                public void onNetWorkError(String error) {

                                }
                            });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 关注
     */
    public void userfocusAdd() {
        try {
            // Not added to subscriptionList. Success only notifies the view; no focus state is
            // kept locally.
            requestDateNew(NetService.getInstance().userfocusAdd(serviceId), "DIALOG_LOADING",
                    new BaseCallBack<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean info) {

                            iView.focusAddSuccess();
                        }

                        @Override
                        public void onFaild(BaseBean faileBean) {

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
     * 删除关注
     */
    public void userfocusDel() {
        try {
            // Mirrors userfocusAdd, using the delete endpoint and focusDelSuccess.
            requestDateNew(NetService.getInstance().userfocusDel(serviceId), "DIALOG_LOADING",
                    new BaseCallBack<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean info) {
                            iView.focusDelSuccess();
                        }

                        @Override
                        public void onFaild(BaseBean faileBean) {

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
     * Page 1 replaces the list, and later pages append to it. Each item becomes a LAYOUT_DYNAMIC
     * row, and its like and comment counts are pushed into UserStorage keyed by the id as a
     * string. Example: page 1 with three moments, one holding two images, clears the list, adds
     * three rows and reports totalRow with hasMedia true.
     */
    public void getDataListMoments(final int page) {
        try {
            Subscription subscription = requestDateNew(NetService.getInstance().getGirlListMoments(serviceId, page),
                    "", new BaseCallBack<DynamicBean>() {
                        @Override
                        public void onSuccess(DynamicBean data) {
                            DynamicBean moments = data;
                            // A response without a moments block leaves the list, lastPage and the
                            // view untouched. getData() itself is read without a check.
                            if (moments.getData().getMoments() != null) {
                                // Clearing waits until a page with moments arrives, so a failed
                                // reload keeps the old rows.
                                if (page == 1) {
                                    dynamicList.clear();
                                }

                                // Covers only this page's items and is reported only for page 1.
                                boolean hasMedia = false;

                                for (DynamicBean.ListData item : moments.getData().getMoments().getList()) {
                                    UserOrGirlDetailTypeBean typeBean = new UserOrGirlDetailTypeBean(UserOrGirlDetailTypeBean.LAYOUT_DYNAMIC);
                                    typeBean.setDynamicItem(item);

                                    UserStorage.getInstance().updateZan("" + typeBean.getDynamicItem().getId(), typeBean.getDynamicItem().isLike(),
                                            typeBean.getDynamicItem().getLikeCount());

                                    UserStorage.getInstance().updatePing("" + typeBean.getDynamicItem().getId(),
                                            typeBean.getDynamicItem().getCommentsCount());

                                    if (item.getImgs().size() != 0) {
                                        if (item.getImgs().size() > 0) {
                                            hasMedia = true;
                                        }
                                    }
                                    // A video counts as media only when its URL is non-empty; a
                                    // cover with a null or empty URL does not count.
                                    if (item.getVideo_cover() != null && item.getVideo_cover().getVideoUrl() != null && item.getVideo_cover().getVideoUrl().length() > 0) {
                                        hasMedia = true;
                                    }

                                    dynamicList.add(typeBean);
                                }

                                lastPage = moments.getData().getMoments().isLastPage();

                                // Page 1 reports the total count and media flag; later pages tell
                                // the view whether this was the last page.
                                if (page == 1) {
                                    iView.refreshMomentCount(moments.getData().getMoments().getTotalRow(),
                                            hasMedia);
                                } else {
                                    iView.loadMomentList(moments.getData().getMoments().isLastPage());
                                }
                            }

                        }

                        @Override
                        public void onFaild(DynamicBean faileBean) {

                        }

                        @Override
                        public void onNetWorkError(String error) {

                        }

                    });

            subscriptionList.add(subscription);
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the caller's type and source rather than serviceId. A response whose data is null is
     * ignored.
     */
    public void getFocusStatus(int type, int source) {

        try {
           Subscription subscription = requestDateNew(NetService.getInstance().focusStatus(type, source), "", new BaseCallBack<FocusStatusBean>() {
                @Override
                public void onSuccess(FocusStatusBean info) {
                    if (info.getData() != null) {
                        iView.refreshFocusStatus(info.getData().getFocus_status());
                    }
                }

                @Override
                public void onFaild(FocusStatusBean faileBean) {

                }

                @Override
                public void onNetWorkError(String error) {

                }
            });
            subscriptionList.add(subscription);

        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * remark is final so the callback can write it to the cache. On success the order is: toast,
     * cache update keyed "girl_" plus serviceId, view refresh, then a RemarkUpdateEvent.
     */
    public void updateRemark(final String remark) {
        try {
            requestDateNew(NetService.getInstance().remarkAddOrUpdate(1, serviceId, remark),
                    "DIALOG_LOADING", new BaseCallBack<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean data) {
                            ToastUtil.showToast("修改成功");
                            IMUserCacheManager.refreshImUserRemarkCache("girl_" + serviceId, remark);
                            iView.refreshReMark();
                            EventBusUtil.postEventByEventBus(new RemarkUpdateEvent(), "RemarkUpdateEvent");
                        }

                        @Override
                        public void onFaild(BaseBean faileBean) {

                        }

                        @Override
                        public void onNetWorkError(String error) {

                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void getRemarkInfo() {
        try {
            // Uses the same "girl_" cache key as updateRemark. The cache and event change only
            // when a non-null remark arrives, but the view is refreshed on every success.
            requestDateNew(NetService.getInstance().getRemarkInfo(0, serviceId), "DIALOG_LOADING",
                    new BaseCallBack<RemarkInfoBean>() {
                        @Override
                        public void onSuccess(RemarkInfoBean data) {

                            if (data.getData() != null && data.getData().getRemark_info() != null
                                    && data.getData().getRemark_info().getRemark() != null) {

                                IMUserCacheManager.refreshImUserRemarkCache("girl_" + serviceId,
                                        data.getData().getRemark_info().getRemark());
                                EventBusUtil.postEventByEventBus(new RemarkUpdateEvent(), "RemarkUpdateEvent");
                            }

                            iView.refreshReMark();
                        }

                        @Override
                        public void onFaild(RemarkInfoBean faileBean) {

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
     * Picks the delete endpoint by the current account's type: NOMAL_USER uses momentUserDel, and
     * every other type uses momentGirlDel. Both branches then report the same final id to the view
     * and show the same toast.
     */
    public void deleteData(final int id) {
        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                requestDateNew(NetService.getInstance().momentUserDel(String.valueOf(id)),
                        "DIALOG_LOADING", new BaseCallBack<BaseBean>() {
                            @Override
                            public void onSuccess(BaseBean data) {

                                iView.deleteSuccess(id);
                                ToastUtil.showToast("删除成功");
                            }

                            @Override
                            public void onFaild(BaseBean faileBean) {

                            }

                            @Override
                            public void onNetWorkError(String error) {

                            }
                        });
            } else {
                requestDateNew(NetService.getInstance().momentGirlDel(String.valueOf(id)),
                        "DIALOG_LOADING", new BaseCallBack<BaseBean>() {
                            @Override
                            public void onSuccess(BaseBean data) {

                                iView.deleteSuccess(id);
                                ToastUtil.showToast("删除成功");
                            }

                            @Override
                            public void onFaild(BaseBean faileBean) {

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

    public void fetchIntimacy() {

        // Returns without a request when serviceId is null or empty, as it is before initData.
        if (TextUtils.isEmpty(serviceId)) {
            return;
        }
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                requestDateNoLog(NetService.getInstance().getIntimacy(serviceId), new BaseCallBack<UserIntimacyBean>() {
                    @Override
                    public void onSuccess(UserIntimacyBean data) {
                        UserIntimacyBean intimacyBean = data;
                        // Only stores the value and does not notify the view, so callers read
                        // getIntimacy later and see -1 until this runs. getData() is read without
                        // a null check.
                        intimacy = intimacyBean.getData().getIntimacy();

                    }

                    @Override
                    public void onFaild(UserIntimacyBean faileBean) {

                    }

                    @Override
                    public void onNetWorkError(String error) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * NOMAL_USER gets three entries with indices 0, 1 and 2; other types get indices 0 and 2,
     * without the report entry. Index 2 is the blacklist entry in both cases, so the index is a
     * stable key while the list position is not.
     */
    private void initActionSheetBeanList() {

        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            ActionSheetBean actionSheetBean = new ActionSheetBean();
            actionSheetBean.setIndex(0);
            actionSheetBean.setTitle("备注");
            actionSheetBeanList.add(actionSheetBean);

            actionSheetBean = new ActionSheetBean();
            actionSheetBean.setIndex(1);
            actionSheetBean.setTitle("反馈/举报");
            actionSheetBeanList.add(actionSheetBean);

            actionSheetBean = new ActionSheetBean();
            actionSheetBean.setIndex(2);
            actionSheetBean.setTitle("加入黑名单");
            actionSheetBeanList.add(actionSheetBean);
        } else {
            ActionSheetBean actionSheetBean = new ActionSheetBean();
            actionSheetBean.setIndex(0);
            actionSheetBean.setTitle("备注");
            actionSheetBeanList.add(actionSheetBean);

            actionSheetBean = new ActionSheetBean();
            actionSheetBean.setIndex(2);
            actionSheetBean.setTitle("加入黑名单");
            actionSheetBeanList.add(actionSheetBean);
        }
    }

    /**
     * Finds the entry by index 2 rather than by position, because its position is 2 for NOMAL_USER
     * and 1 otherwise. It stops at the first match, and if initData never ran the list is empty
     * and nothing changes.
     */
    public void changeActionSheetBlackTitle(boolean isRemove) {

        if (isRemove) {
            for (ActionSheetBean actionSheetBean : actionSheetBeanList) {
                if (actionSheetBean.getIndex() == 2) {
                    actionSheetBean.setTitle("移除黑名单");
                    return;
                }
            }

        } else {
            for (ActionSheetBean actionSheetBean : actionSheetBeanList) {
                if (actionSheetBean.getIndex() == 2) {
                    actionSheetBean.setTitle("加入黑名单");
                    return;
                }
            }
        }
    }


    public void fetchGuardInfo(String targetId) {
        // targetId must be at least five characters, or substring(5) throws
        // StringIndexOutOfBoundsException, which this catch does not cover. Example: "girl_123"
        // sends type 1 and "123". Any other five-character prefix sends type 0.
        try{
            // 去掉前缀后的id，类型由前缀判断
            String token = targetId.substring(5);
            int type = targetId.startsWith("girl_") ? 1 : 0;
            requestDateNoLog(NetService.getInstance().getOtherGuard(type,token), new BaseCallBack<GuardOtherBean>() {
                @Override
                public void onSuccess(GuardOtherBean info) {
                    // iView is null-checked in each callback here, so a late response after the
                    // view is gone is dropped.
                    if(iView != null){
                        iView.onRefreshGuardInfo(info);
                    }
                }

                @Override
                public void onFaild(GuardOtherBean faileBean) {
                    // A failure and a network error both send null, so the view must handle a null
                    // GuardOtherBean.
                    if(iView != null){
                        iView.onRefreshGuardInfo(null);
                    }
                }

                @Override
                public void onNetWorkError(String error) {
                    if(iView != null){
                        iView.onRefreshGuardInfo(null);
                    }
                }
            });
        }catch (OpensnsException e){
        }
    }

    /**
     * 获取 视频通话 条目点击事件 需要 显示的项目详情
     */
    public void getVideoBtnInfo(int btnType, int source) {

        try {
            // A server failure and a network error produce different messages, and a success hands
            // the view only getData().
            requestDateNew(NetService.getInstance().girlVideoBtnView(btnType, source), "DIALOG_LOADING",
                    new BaseCallBack<VideoBtnBean>() {
                        @Override
                        public void onSuccess(VideoBtnBean data) {
                            VideoBtnBean callBean = data;
                            iView.onGetVideoBtnInfoSuccess(callBean.getData());
                        }

                        @Override
                        public void onFaild(VideoBtnBean faileBean) {
                            iView.onGetVideoBtnInfoFail("拨打视频失败");

                        }

                        @Override
                        public void onNetWorkError(String error) {

                            iView.onGetVideoBtnInfoFail( "网络连接失败,请检查网络");
                        }

                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取 语音通话 条目点击事件 需要 显示的项目详情
     */
    public void getAudioBtnInfo(int btnType, int source) {

        try {
            // Same shape as getVideoBtnInfo, with the audio endpoint and messages.
            requestDateNew(NetService.getInstance().channelAudioBtnView(btnType, source), "DIALOG_LOADING",
                    new BaseCallBack<AudioBtnBean>() {
                        @Override
                        public void onSuccess(AudioBtnBean data) {
                            AudioBtnBean callBean = data;
                            iView.onGetAudioBtnInfoSuccess(callBean.getData());
                        }

                        @Override
                        public void onFaild(AudioBtnBean faileBean) {
                            iView.onGetAudioBtnInfoFail("拨打语音失败");

                        }

                        @Override
                        public void onNetWorkError(String error) {

                            iView.onGetAudioBtnInfoFail( "网络连接失败,请检查网络");
                        }

                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏列表
     */
    public void hiddenToList(String targetId) {
        // Applies the same prefix rule as fetchGuardInfo, but parses before the try and sends type
        // as a string. Success tells the view the entry is now hidden (true); showToList sends
        // false.
        String token = targetId.substring(5);
        int type = targetId.startsWith("girl_") ? 1 : 0;
        try {
            requestDateNew(NetService.getInstance().giftSortHideAdd(String.valueOf(type), token), "DIALOG_LOADING",
                    new BaseCallBack<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            ToastUtil.showToast("隐身成功");
                            if (iView != null) {
                                iView.onUpdateGuardShow(true);
                            }
                        }

                        @Override
                        public void onFaild(BaseBean baseBean) {
                            // Unlike onSuccess, the failure callbacks call iView without a null
                            // check.
                            iView.showNetError("", 0);

                        }

                        @Override
                        public void onNetWorkError(String error) {
                            iView.showNetError(error, 0);
                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示列表
     */
    public void showToList(String targetId) {
        // Reverses hiddenToList through the delete endpoint; success reports false to
        // onUpdateGuardShow.
        String token = targetId.substring(5);
        int type = targetId.startsWith("girl_") ? 1 : 0;
        try {
            requestDateNew(NetService.getInstance().giftSortHideDel(String.valueOf(type), token), "DIALOG_LOADING",
                    new BaseCallBack<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            ToastUtil.showToast("取消成功");
                            if (iView != null) {
                                iView.onUpdateGuardShow(false);
                            }
                        }

                        @Override
                        public void onFaild(BaseBean baseBean) {
                            iView.showNetError("", 0);

                        }

                        @Override
                        public void onNetWorkError(String error) {
                            iView.showNetError(error, 0);
                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Disposes only subscriptions that are non-null and still live. The list is not cleared, so
     * repeated calls recheck the same entries, and requests that were never added keep running.
     */
    public void onCancelAllRequest() {

        for (Subscription subscription : subscriptionList) {

            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }
    }
}
