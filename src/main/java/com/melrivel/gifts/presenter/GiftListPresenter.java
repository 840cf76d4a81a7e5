/*
 * Presenter that fetches gift-panel data for a chat target and pushes each result into the
 * attached IGiftListView. Gift lists for any tab other than "2" are cached in shared preferences
 * under one key and served from there on later calls, while tab "2" always goes to the network.
 * Balance, user card, backpack and first-recharge requests each call back a single view method on
 * success, and most failures and network errors are dropped silently. Requests go through
 * BasePresenter helpers and are cancelled in onDestroy.
 */
package com.melrivel.gifts.presenter;

import android.util.Log;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.gifts.GiftNewBean;
import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserCardInfo;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.call.UserCardBean;
import com.melrivel.common.entity.gifts.GiftBagBean;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.gifts.api.GiftService;

public class GiftListPresenter extends BasePresenter<IGiftListView> {

    /**
     * @param targetId
     * @param tabType
     * 刷新礼物列表
     */
    public void requestGiftData(String targetId,String tabType){

        // Cached list from an earlier non-"2" fetch; the key does not include targetId or tabType,
        // so once stored it is served for every non-"2" tab of any target without a request.
        GiftNewBean giftNewBean = AppSPUtils.getObject("SP_MATCH_GIFT_OBJECT_1", GiftNewBean.class);
        // The network is used only when nothing is cached or the tab is "2"; for example, tabType
        // "1" with a cached object goes straight to the else branch. tabType must be non-null
        // because equals is called on it.
        if (giftNewBean == null || tabType.equals("2")) {
            // If building the request throws OpensnsException, the exception is only printed and
            // the view gets no callback.
            try {
                requestDateNew(GiftService.getInstance().listPair(targetId, tabType), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        GiftNewBean giftNewBean = (GiftNewBean) object;
                        // Tab "2" results are never written to the cache, so they cannot replace
                        // the shared list served to the other tabs.
                        if (!tabType.equals("2")) {
                            AppSPUtils.putObject("SP_MATCH_GIFT_OBJECT_1", giftNewBean);
                        }
                        iView.onGiftRefreshData(giftNewBean);
                    }

                    @Override
                    public void onFaild(Object object) {
                        BaseBean baseBean = (BaseBean) object;
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                        Log.e("errorMsg",errorMsg);
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        } else {
            iView.onGiftRefreshData(giftNewBean);
        }

    }

    /**
     * 请求余额
     */
    public void requestBalanceData(){
        UserCardInfo.refreshBlance(new UserCardInfo.UserBalanceCallBack() {
            @Override
            public void refreshBalance(int blance) {
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    UserStorage.getInstance().saveBlance(blance);
                }else{
                    UserStorage.getInstance().saveBlance(blance);
                }
                // The view is only told to refresh; it has to read the new balance back from
                // UserStorage itself.
                iView.onGiftRefreshBalance();
            }

            @Override
            public void onError() {

            }
        });
    }



    /**
     * 刷新用户信息
     */
    public void refreshUserInfo(String targetId){
        // isMarkUser is sent as "1" only for MARK_USER accounts and as "0" otherwise.
        int isMarkUser = 0;
        if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            isMarkUser = 1;
        }
        String targetUid = "";
        String uid = UserStorage.getInstance().getUid()+"";
        int targetFlag = 0;
        // Target ids carry a five-character prefix: "girl_42" gives targetUid "42" with targetFlag
        // 1. The prefix is tested with contains but cut with substring(5), so it must sit at the
        // start of the id; any other id leaves targetUid empty and the flag at 0.
        if(targetId.contains("girl_")){
            targetUid = targetId.substring(5);
            targetFlag = 1;
        }

        // Checked after the girl_ test, so "user_42" gives targetUid "42" with flag 0, and an id
        // containing both markers also ends with flag 0.
        if(targetId.contains("user_")){
            targetUid = targetId.substring(5);
            targetFlag = 0;
        }

        try {
            requestDateNoLog(NetService.getInstance().getUserCardInfo(isMarkUser+"",targetFlag+"",uid,targetUid), new BaseCallBack() {
                @Override
                public void onSuccess(final Object object) {
                    UserCardBean userCardBean = (UserCardBean)object;
                    // The fetched name, avatar, region and age are written into the IM user cache
                    // under the original prefixed targetId before the view receives the name and
                    // avatar.
                    IMUserCacheManager.refreshImUserInfoCache(targetId,userCardBean.getData().getName(),userCardBean.getData().getHeadimg(),userCardBean.getData().getRegion(),userCardBean.getData().getAge());
                    iView.onGiftRefreshUserInfo(userCardBean.getData().getName(),userCardBean.getData().getHeadimg());
                }

                @Override
                public void onFaild(Object object) {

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
     * 请求我的背包数据
     */
    public void requestRefreshKnapsackGift(boolean bool){
        try {
            // bool picks the dialog tag handed to requestDateNew: "DIALOG_LOADING" when true, an
            // empty tag when false.
            requestDateNew(GiftService.getInstance().getGiftBag(), bool?"DIALOG_LOADING" :"", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    GiftBagBean giftBagBean = (GiftBagBean)object;
                    if (iView!=null)
                    iView.onGiftRefreshBagValuesData(giftBagBean);
                }

                @Override
                public void onFaild(Object object) {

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
     * Fetches the first-recharge offers for the given type and hands them to
     * onFirstRechargeRefreshData; failures leave the view unchanged.
     */
    public void requestFirstRecharge(String type){
        try {
            requestDateNoLog(NetService.getInstance().firstRechargeList(type), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    FirstRechargeBean  mFirstRechargeBean = (FirstRechargeBean)object;
                    iView.onFirstRechargeRefreshData(mFirstRechargeBean);
                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels this presenter's pending requests through BasePresenter's cancelRequest.
        cancelRequest();
    }
}
