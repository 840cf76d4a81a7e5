/*
 * Runs a profile-detail screen for another user. It holds the viewed user's id and sends network
 * requests through NetService, then hands each parsed response to an IMatchUserOrGirlDetailView.
 * setServiceId must run before the requests that read the serviceId field, because they send that
 * field as it is; the guard and hide/show methods instead take a prefixed id and strip it
 * themselves. Most requests go through requestDateNew with a callback whose onSuccess casts the
 * response to one bean type and calls one view method, and most failure callbacks do nothing.
 * Besides the view, the presenter keeps small local state: the action-sheet entries, whose
 * blacklist title it flips, and the intimacy value cached by fetchIntimacy.
 */
package com.melrivel.match.livewidget.userdetail.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.user.album.bean.UserAlbumBean;
import com.garsatix.mediator.centercall.bean.DetailPersonBean;
import com.garsatix.mediator.centercall.bean.UserOrGirlDetailTypeBean;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.melrivel.common.entity.call.UserCardBean;
import com.melrivel.common.entity.conversation.AudioBtnBean;
import com.melrivel.common.entity.conversation.UserIntimacyBean;
import com.melrivel.common.entity.conversation.VideoBtnBean;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.guard.GuardOtherBean;
import com.melrivel.common.entity.home.BlackBean;
import com.melrivel.common.entity.user.BaseInfoBean;
import com.melrivel.common.entity.user.DetailPersonInfo;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;
import com.melrivel.match.livewidget.userdetail.iview.IMatchUserOrGirlDetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every callback here calls methods on the inherited iView field. Only the guard callbacks and the
 * success paths of the hide/show calls check it for null first, so the other requests assume a
 * view is still attached when the response arrives.
 */
public class MatchUserDetailPresenter extends BasePresenter<IMatchUserOrGirlDetailView> {
    /**
     * Stays -1 until a successful fetchIntimacy response overwrites it, so callers can treat -1 as
     * "not fetched yet".
     */
    private int intimacy = -1; // 亲密值
    /**
     * Filled by initActionSheetBeanList and retitled in place by changeActionSheetBlackTitle;
     * entries are matched by their index, not by list position.
     */
    private List<ActionSheetBean> actionSheetBeanList = new ArrayList<>();

    /**
     * Returns the live list itself, so changes the caller makes and later retitling by
     * changeActionSheetBlackTitle are seen on both sides.
     */
    public List<ActionSheetBean> getActionSheetBeanList() {
        return actionSheetBeanList;
    }

    public int getIntimacy() {
        return intimacy;
    }

    /**
     * Appends without clearing, so a second call adds a second pair of entries. Either user type
     * gets entry 0 (feedback/report) and entry 1 (add to blacklist); index 1 is the entry
     * changeActionSheetBlackTitle looks for.
     */
    public void initActionSheetBeanList() {
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            ActionSheetBean bean2 = new ActionSheetBean();
            bean2.setIndex(0);
            bean2.setTitle("反馈/举报");
            actionSheetBeanList.add(bean2);

            ActionSheetBean bean3 = new ActionSheetBean();
            bean3.setIndex(1);
            bean3.setTitle("加入黑名单");
            actionSheetBeanList.add(bean3);
        } else {
            ActionSheetBean bean6 = new ActionSheetBean();
            bean6.setIndex(0);
            bean6.setTitle("反馈/举报");
            actionSheetBeanList.add(bean6);

            ActionSheetBean bean7 = new ActionSheetBean();
            bean7.setIndex(1);
            bean7.setTitle("加入黑名单");
            actionSheetBeanList.add(bean7);
        }
    }

    /**
     * Holds the viewed user's id with its five-character prefix already removed; most requests
     * below send it unchanged.
     */
    private String serviceId;

    /**
     * 设置serviceId（去掉前5个字符的前缀）
     */
    public void setServiceId(String serviceId) {
        // Null is not accepted, since length() is called on it. A non-empty id must be at least
        // five characters long, because substring(5) keeps only what follows the fifth character:
        // "girl_123" is stored as "123", while "" is stored as "".
        if (serviceId.length() > 0) {
            this.serviceId = serviceId.substring(5);
        } else {
            this.serviceId = serviceId;
        }
    }

    public String getServiceId() {
        return serviceId;
    }


    /**
     * 获取详情界面item类型
     */
    public List<UserOrGirlDetailTypeBean> getTypeList() {
        // Builds a new list on each call with seven layout types in a fixed order: title, sign,
        // dynamic, base data, condition, group, bottom. Callers get their own list, so changing it
        // does not affect later calls.
        UserOrGirlDetailTypeBean type1 = new UserOrGirlDetailTypeBean(UserOrGirlDetailTypeBean.LAYOUT_TITLE);
        UserOrGirlDetailTypeBean type2 = new UserOrGirlDetailTypeBean(UserOrGirlDetailTypeBean.LAYOUT_SIGN);
        UserOrGirlDetailTypeBean type3 = new UserOrGirlDetailTypeBean(UserOrGirlDetailTypeBean.LAYOUT_DYNAMIC);
        UserOrGirlDetailTypeBean type4 = new UserOrGirlDetailTypeBean(UserOrGirlDetailTypeBean.LAYOUT_BASE_DATA);
        UserOrGirlDetailTypeBean type5 = new UserOrGirlDetailTypeBean(UserOrGirlDetailTypeBean.LAYOUT_CONDITION);
        UserOrGirlDetailTypeBean type6 = new UserOrGirlDetailTypeBean(UserOrGirlDetailTypeBean.LAYOUT_GROUP);
        UserOrGirlDetailTypeBean type7 = new UserOrGirlDetailTypeBean(UserOrGirlDetailTypeBean.LAYOUT_BOTTOM);

        List<UserOrGirlDetailTypeBean> typeList = new ArrayList<>();
        typeList.add(type1);
        typeList.add(type2);
        typeList.add(type3);
        typeList.add(type4);
        typeList.add(type5);
        typeList.add(type6);
        typeList.add(type7);

        return typeList;
    }

    /**
     * 获得男性用户界面相关数据
     */
    public void fetchUserDetailInfo() {
        UserType blowserType = UserStorage.getInstance().getUserType();
        UserType publisType = UserType.MARK_USER;// 用户发布类型
        String uid = "" + UserStorage.getInstance().getUid();
        try {
            // Sends the stored serviceId, so setServiceId must have run first; an empty serviceId
            // is sent as is. Failure and network-error callbacks do nothing, so the view simply
            // keeps what it showed before. A thrown OpensnsException is only printed here.
            requestDateNew(NetService.getInstance().getSingleUserInfo(serviceId, "1", false), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    SingleUserInfo singleUserInfo = (SingleUserInfo) data;
                    iView.refreshUserDetailInfo(singleUserInfo);
                }

                @Override
                public void onFaild(Object data) {

                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public boolean isFetchAlbum = false;

    // 用户相册
    public final List<UserAlbumBean> albumList = new ArrayList<>();

    /**
     * 获取用户个人信息
     */
    public void fetchUserPairInfo() {
        try {
            // Same flow as fetchGirlPairInfo except for the endpoint: the response is turned into
            // display rows by progressPaireInfo, and both the raw info and the rows go to
            // refreshPersionInfo.
            requestDateNew(NetService.getInstance().getUserPairInfo(serviceId), "DIALOG_LOADING",
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            DetailPersonInfo personInfo = (DetailPersonInfo) data;

                            // The list is never null; it is empty when the response or its nested
                            // base info is missing.
                            List<DetailPersonBean> detailList = progressPaireInfo(personInfo);
                            iView.refreshPersionInfo(personInfo, detailList);
                        }

                        @Override
                        public void onFaild(Object data) {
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
     * Builds label/value rows only for fields that carry a value, always in the order height,
     * marital status, income, job, housing, cohabitation. For example, height 170, marital "",
     * income 2 and job "教师" give three rows: "170cm", "4000-6000", "教师".
     */
    private List<DetailPersonBean> progressPaireInfo(DetailPersonInfo personInfo) {
        List<DetailPersonBean> detailList = new ArrayList<>();
        if (personInfo != null && personInfo.getData() != null && personInfo.getData().getBaseInfo() != null) {
            BaseInfoBean.BaseInfo pairInfo = personInfo.getData().getBaseInfo();
            // A height of 0 or less counts as unset and gives no row.
            if (pairInfo.getHeight() > 0) {
                DetailPersonBean personBean = new DetailPersonBean();
                personBean.setTitle("身高");
                personBean.setValue(pairInfo.getHeight() + "cm");
                detailList.add(personBean);
            }

            if (pairInfo.getMaritalStr() != null && pairInfo.getMaritalStr().length() > 0) {
                DetailPersonBean personBean = new DetailPersonBean();
                personBean.setTitle("婚姻状况");
                personBean.setValue(pairInfo.getMaritalStr());
                detailList.add(personBean);
            }

            // Income is a code: -1 or below means unset. Codes 0 to 5 map to the six ranges below,
            // e.g. 3 gives "6000-10000".
            if (pairInfo.getIncome() > -1) {
                String income = "";
                if (pairInfo.getIncome() == 0) {
                    income = "2000以下";
                } else if (pairInfo.getIncome() == 1) {
                    income = "2000-4000";
                } else if (pairInfo.getIncome() == 2) {
                    income = "4000-6000";
                } else if (pairInfo.getIncome() == 3) {
                    income = "6000-10000";
                } else if (pairInfo.getIncome() == 4) {
                    income = "10000-20000";
                } else if (pairInfo.getIncome() == 5) {
                    income = "20000以上";
                }
                // The row is added for any code of 0 or more, so a code above 5 still adds an
                // income row whose value is the empty string.
                DetailPersonBean personBean = new DetailPersonBean();
                personBean.setTitle("月收入");
                personBean.setValue(income);
                detailList.add(personBean);
            }

            if (pairInfo.getJobStr() != null && pairInfo.getJobStr().length() > 0) {
                DetailPersonBean personBean = new DetailPersonBean();
                personBean.setTitle("职业");
                personBean.setValue(pairInfo.getJobStr());
                detailList.add(personBean);
            }

            if (pairInfo.getHouseStr() != null && pairInfo.getHouseStr().length() > 0) {
                DetailPersonBean personBean = new DetailPersonBean();
                personBean.setTitle("住房情况");
                personBean.setValue(pairInfo.getHouseStr());
                detailList.add(personBean);
            }

            if (pairInfo.getCohabitStr() != null && pairInfo.getCohabitStr().length() > 0) {
                DetailPersonBean personBean = new DetailPersonBean();
                personBean.setTitle("婚前同居");
                personBean.setValue(pairInfo.getCohabitStr());
                detailList.add(personBean);
            }

        }
        // Returns an empty list, not null, when personInfo, its data or its base info is null.
        return detailList;
    }

    /**
     * 获取用户名片
     */
    public void fetchUserData(final int cardType) {
        UserType blowserType = UserStorage.getInstance().getUserType();

        // The publisher flag is "1" when the current (browsing) user is MARK_USER and "0" for
        // every other type.
        int publis = blowserType == UserType.MARK_USER ? 1 : 0;
        String cardPublisString = "" + publis;

        String visitiorUid = "" + UserStorage.getInstance().getUid();

        String cardTypeString = "" + cardType;
        try {
            // Sends four strings: the publisher flag, cardType in decimal (2 becomes "2"), the
            // current user's uid as the visitor, and the stored serviceId as the viewed user. On
            // success the card goes to refreshGirlCardInfo.
            requestDateNew(NetService.getInstance().getUserCardInfo(cardPublisString, cardTypeString, visitiorUid, serviceId), "",
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            UserCardBean userCardBean = (UserCardBean) data;
                            iView.refreshGirlCardInfo(userCardBean);
                        }

                        @Override
                        public void onFaild(Object data) {

                        }

                        @Override
                        public void onNetWorkError(String message) {

                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

    }

    public boolean headerHasIntoAlbum() {
        // True only when the album has at least one entry and its first entry is flagged isHead;
        // an empty album gives false without indexing into it.
        return albumList.size() > 0 && albumList.get(0).isHead;
    }

    /**
     * 移除黑名单(男)
     */
    public void removeBlackUser() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one (such as the main thread), or the constructor throws. The request then runs in a
        // later message instead of inside the current call.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Passes 0 as the blacklist type; removeBlackGirl sends the same call with 1.
                    // Only success reaches the view, through removeBlackSuccess.
                    requestDateNew(NetService.getInstance().removeBlack(serviceId, 0), "DIALOG_LOADING",
                            new BaseCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    BaseBean baseBean = (BaseBean) data;
                                    iView.removeBlackSuccess();
                                }

                                @Override
                                public void onFaild(Object data) {
                                    BaseBean baseBean = (BaseBean) data;
                                }

                                @Override
                                public void onNetWorkError(String message) {

                                }
                            });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加入黑名单
     */
    public void addBlack(final int type) {
        // Same deferred posting as removeBlackUser, with the same need for a Looper on the calling
        // thread.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // type is sent unchanged along with the stored serviceId; on success the view
                    // is told through addBlackSuccess, and a failure leaves it untouched.
                    requestDateNew(NetService.getInstance().addBlack(serviceId, type), "DIALOG_LOADING",
                            new BaseCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    BaseBean baseBean = (BaseBean) data;
                                    iView.addBlackSuccess();
                                }

                                @Override
                                public void onFaild(Object data) {
                                    BaseBean baseBean = (BaseBean) data;
                                }

                                @Override
                                public void onNetWorkError(String message) {

                                }
                            });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 判断用户是否为黑名单
     */
    public void isBlackUser(final int blackType) {
        try {
            // The BlackBean goes straight to makeIsBlack. This method does not retitle the action
            // sheet itself; changeActionSheetBlackTitle has to be called separately with the
            // result.
            requestDateNew(NetService.getInstance().isBlack(serviceId, blackType), "DIALOG_LOADING",
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            BlackBean blackBean = (BlackBean) data;

                            iView.makeIsBlack(blackBean);
                        }

                        @Override
                        public void onFaild(Object data) {
                            BaseBean baseBean = (BaseBean) data;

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
     * 获得男性用户动态
     */
    public void getDataListMoments() {
        try {
            // Sends the stored serviceId with the literal 1 and shows only a count, not the
            // moments themselves.
            requestDateNew(NetService.getInstance().getUserListMoments(serviceId, 1), "",
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            DynamicBean dynamicBean = (DynamicBean) data;

                            if (dynamicBean.getData().getMoments() != null) {
                                // The count is the size of the list in this one response. When
                                // getMoments() is null the view is not called at all, so an
                                // earlier count stays.
                                iView.refreshMomentCount(dynamicBean.getData().getMoments().getList().size());
                            }
                        }

                        @Override
                        public void onFaild(Object data) {
                            BaseBean baseBean = (BaseBean) data;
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
     * 获得女性用户动态
     */
    public void getGirlListMoments() {
        try {
            // Same flow as getDataListMoments against the girl endpoint, reporting the returned
            // list's size through refreshMomentCount.
            requestDateNew(NetService.getInstance().getGirlListMoments(serviceId, 1), "",
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            DynamicBean dynamicBean = (DynamicBean) data;

                            if (dynamicBean.getData().getMoments() != null) {
                                iView.refreshMomentCount(dynamicBean.getData().getMoments().getList().size());
                            }
                        }

                        @Override
                        public void onFaild(Object data) {
                            BaseBean baseBean = (BaseBean) data;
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
     * Only the first entry with index 1 is renamed, to "remove from blacklist" when isBlack is
     * true and back to "add to blacklist" otherwise. If initActionSheetBeanList has not run, the
     * list is empty and nothing changes.
     */
    public void changeActionSheetBlackTitle(boolean isBlack) {
        if (isBlack) {
            for (ActionSheetBean bean : actionSheetBeanList) {
                if (bean.getIndex() == 1) {
                    bean.setTitle("移除黑名单");
                    break;
                }
            }
        } else {
            for (ActionSheetBean bean : actionSheetBeanList) {
                if (bean.getIndex() == 1) {
                    bean.setTitle("加入黑名单");
                    break;
                }
            }
        }
    }

    /**
     * 获取女神信息
     */
    public void fetchGirlDetailInfo() {
        try {
            // Sends the stored serviceId with "1" and false, the same arguments
            // fetchUserDetailInfo uses, and passes the SingleGirlInfo to refreshGirlDetailInfo.
            requestDateNew(NetService.getInstance().getSingleGirlInfo(serviceId, "1", false), "",
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            SingleGirlInfo singleGirlInfo = (SingleGirlInfo) data;
                            iView.refreshGirlDetailInfo(singleGirlInfo);
                        }

                        @Override
                        public void onFaild(Object data) {
                            BaseBean baseBean = (BaseBean) data;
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
     * 获取用户个人信息（女）
     */
    public void fetchGirlPairInfo() {
        try {
            requestDateNew(NetService.getInstance().getGirlPairInfo(serviceId), "DIALOG_LOADING",
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            DetailPersonInfo personInfo = (DetailPersonInfo) data;
                            // Uses the same row builder as fetchUserPairInfo, so male and female
                            // profiles produce rows with the same labels and order.
                            List<DetailPersonBean> detailList = progressPaireInfo(personInfo);
                            iView.refreshPersionInfo(personInfo, detailList);
                        }

                        @Override
                        public void onFaild(Object data) {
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
     * 移除黑名单（女）
     */
    public void removeBlackGirl() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The only difference from removeBlackUser is blacklist type 1 instead of 0;
                    // both report success through removeBlackSuccess.
                    requestDateNew(NetService.getInstance().removeBlack(serviceId, 1), "DIALOG_LOADING",
                            new BaseCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    BaseBean baseBean = (BaseBean) data;
                                    iView.removeBlackSuccess();
                                }

                                @Override
                                public void onFaild(Object data) {
                                    BaseBean baseBean = (BaseBean) data;
                                }

                                @Override
                                public void onNetWorkError(String message) {

                                }
                            });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取亲密值
     */
    public void fetchIntimacy() {
        // TextUtils.isEmpty is true for both null and "", so no request is sent before
        // setServiceId has stored a non-empty id.
        if (TextUtils.isEmpty(serviceId)) {
            return;
        }
        // Only NOMAL_USER viewers fetch intimacy; for other types intimacy stays at whatever it
        // was, -1 at first.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                requestDateNoLog(NetService.getInstance().getIntimacy(serviceId), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        UserIntimacyBean intimacyBean = (UserIntimacyBean) data;
                        // The value is only cached and the view is not called, so callers read it
                        // through getIntimacy after the response has arrived.
                        intimacy = intimacyBean.getData().getIntimacy();
                    }

                    @Override
                    public void onFaild(Object data) {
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

    //获取守护榜信息
    public void fetchGuardInfo(String serviceId) {
        try {
            // Uses the prefixed id passed in, not the field, so it needs at least five characters:
            // "girl_42" gives uid "42" and role 1, while "user_42" gives uid "42" and role 0. An
            // OpensnsException is caught and dropped silently here.
            String uId = serviceId.substring(5);
            boolean isGirl = serviceId.startsWith("girl_") ? true : false;
            // Any outcome reaches the view: the bean on success, null on server failure or network
            // error. The view can therefore clear its guard section, and every branch checks iView
            // for null first.
            requestDateNoLog(NetService.getInstance().getOtherGuard(isGirl ? 1 : 0, uId), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    GuardOtherBean guardOtherBean = (GuardOtherBean) data;
                    if (iView != null) {
                        iView.onRefreshGuardInfo(guardOtherBean);
                    }
                }

                @Override
                public void onFaild(Object data) {
                    if (iView != null) {
                        iView.onRefreshGuardInfo(null);
                    }
                }

                @Override
                public void onNetWorkError(String message) {
                    if (iView != null) {
                        iView.onRefreshGuardInfo(null);
                    }
                }
            });
        } catch (OpensnsException e) {
        }
    }

    //隐身列表
    public void hiddenToList(String serviceId) {
        // Derives uid and role from the prefixed id exactly as fetchGuardInfo does, but here
        // outside the try, so an id shorter than five characters throws straight to the caller.
        String uId = serviceId.substring(5);
        boolean isGirl = serviceId.startsWith("girl_") ? true : false;
        try {
            // The role is sent as the string "1" or "0". On success a toast confirms it and
            // onUpdateGuardShow(true) marks the user as hidden; showToList is the reverse call.
            requestDateNew(NetService.getInstance().giftSortHideAdd(String.valueOf(isGirl ? 1 : 0), uId), "DIALOG_LOADING",
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            ToastUtil.showToast("隐身成功");
                            if (iView != null) {
                                iView.onUpdateGuardShow(true);
                            }
                        }

                        @Override
                        public void onFaild(Object data) {
                            // Server failure sends an empty message to showNetError, while a
                            // network error forwards the library's message; both pass 0 as the
                            // second argument.
                            iView.showNetError("", 0);
                        }

                        @Override
                        public void onNetWorkError(String message) {
                            iView.showNetError(message, 0);

                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    //显示列表
    public void showToList(String serviceId) {
        String uId = serviceId.substring(5);
        boolean isGirl = serviceId.startsWith("girl_") ? true : false;
        try {
            // Mirrors hiddenToList but calls the delete endpoint, and on success reports
            // onUpdateGuardShow(false) after a toast.
            requestDateNew(NetService.getInstance().giftSortHideDel(String.valueOf(isGirl ? 1 : 0), uId), "DIALOG_LOADING",
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            ToastUtil.showToast("取消成功");
                            if (iView != null) {
                                iView.onUpdateGuardShow(false);
                            }
                        }

                        @Override
                        public void onFaild(Object data) {
                            iView.showNetError("", 0);
                        }

                        @Override
                        public void onNetWorkError(String message) {
                            iView.showNetError(message, 0);

                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取视频拨打服务按钮描述
     */
    public void getVideoBtnInfo(int role_type, int fetch_role_type) {
        try {
            // Both role arguments are passed through unchanged. On success only the bean's data
            // payload goes to the view; otherwise the view gets a fixed failure text.
            requestDateNew(NetService.getInstance().girlVideoBtnView(role_type, fetch_role_type), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    VideoBtnBean videoBtnBean = (VideoBtnBean) data;
                    iView.onGetVideoBtnInfoSuccess(videoBtnBean.getData());
                }
                @Override
                public void onFaild(Object data) {
                    // Server failure and network error are told apart only by the message text
                    // passed to onGetVideoBtnInfoFail.
                    iView.onGetVideoBtnInfoFail("拨打视频失败");
                }

                @Override
                public void onNetWorkError(String message) {
                    iView.onGetVideoBtnInfoFail("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * AudioBtnBean 获取语音拨打服务按钮描述
     */
    public void getAudioBtnInfo(int role_type, int fetch_role_type) {
        try {
            // Same flow as getVideoBtnInfo against the audio endpoint, reporting through the audio
            // success and failure methods with their own fixed texts.
            requestDateNew(NetService.getInstance().channelAudioBtnView(role_type, fetch_role_type), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    AudioBtnBean audioBtnBean = (AudioBtnBean) data;
                    iView.onGetAudioBtnInfoSuccess(audioBtnBean.getData());
                }
                @Override
                public void onFaild(Object data) {
                    iView.onGetAudioBtnInfoFail("拨打语音失败");
                }
                @Override
                public void onNetWorkError(String message) {
                    iView.onGetAudioBtnInfoFail("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
}
