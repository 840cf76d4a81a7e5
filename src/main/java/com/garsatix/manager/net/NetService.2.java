package com.garsatix.manager.net;
import android.os.Build;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.recharge.RechargeBean;
import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.net.http.RequestHelper;
import com.garsatix.manager.net.http.RetrofitManager;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.config.Constants;
import com.melrivel.common.entity.call.CallBean;
import com.melrivel.common.entity.call.TimeBean;
import com.melrivel.common.entity.conversation.FocusBean;
import com.melrivel.common.entity.home.HomListBean;
import com.melrivel.common.entity.home.HomListV2Bean;
import com.melrivel.common.entity.home.HomeSearchBean;
import com.melrivel.common.entity.person.DetailBean;
import com.melrivel.common.entity.person.ShareBean;
import com.melrivel.common.entity.person.ShareDetailBean;
import com.melrivel.common.entity.person.ShareEarnBean;
import com.melrivel.common.entity.person.ShareInviteBean;
import com.melrivel.common.entity.person.WalletListBean;
import com.melrivel.common.entity.person.WithDrawBean;
import com.melrivel.common.entity.recharge.OrderBean;
import com.melrivel.common.entity.recharge.WXWapBean;
import com.melrivel.common.entity.user.UserDetailBean;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import java.util.Map;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Builds one signed request per API call. Every method starts from
 * requestHelper.getHttpRequestMap(true), adds its own parameters, puts "sig" last and passes the
 * map to NetApi.
 */
public class NetService {
    /**
     * Both fields are set once per NetService instance. The helper is bound to the UserStorage
     * singleton, and netApi is the proxy created from the Retrofit that RetrofitManager returns at
     * construction time.
     */
    private RequestHelper requestHelper = new RequestHelper(UserStorage.getInstance());
    private NetApi netApi = RetrofitManager.getInstance().getRetrofit().create(NetApi.class);

    /**
     * OpensnsException is raised by this method call itself, before the returned Flowable is
     * subscribed. Callers must catch it around the call, not in the stream's onError. The same
     * holds for every method here.
     */
    public Flowable<FocusBean> userfocusList(int page) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        httpRequestMap.put("page", String.valueOf(page));
        // The signature is computed from the map as it stands at this call, so "sig" is always the
        // last key put. A parameter added after this line would not be among the entries getSig
        // was given. Every method below keeps the same order.
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        // subscribeOn(Schedulers.io()) runs the request off the calling thread, and results arrive
        // on that scheduler too. UI callers need their own observeOn.
        return netApi.userfocusList(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<BaseBean> updateAliAccount(String account,
                                               String accountname) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        httpRequestMap.put("ali_account", account);
        httpRequestMap.put("ali_name", accountname);
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.updateAliAccount(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<WithDrawBean> withdrawAlipay() throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.withdrawAlipay(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<ShareBean> girlShare() throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.girlShare(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<ShareBean> userShare() throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.userShare(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<ShareEarnBean> userPromote() throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.userPromote(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<ShareEarnBean> girlPromote() throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.girlPromote(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<BaseBean> userPromoteUpdate(String account, String accountName) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        httpRequestMap.put("account", account);
        httpRequestMap.put("accountname", accountName);
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.userPromoteUpdate(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<BaseBean> girlPromoteUpdate(String account, String accountName) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        httpRequestMap.put("account", account);
        httpRequestMap.put("accountname", accountName);
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.girlPromoteUpdate(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<DetailBean> userPromoteHistory() throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.userPromoteHistory(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<DetailBean> girlPromoteHistory() throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.girlPromoteHistory(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<WithDrawBean> userWithdraw() throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.userWithdraw(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<WithDrawBean> girlWithdraw() throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.girlWithdraw(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<ShareDetailBean> sharePromoteHistory() throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.sharePromoteHistory(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<ShareInviteBean> shareInvitedList(int page) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper
                .getHttpRequestMap(true);
        httpRequestMap.put("page", page + "");
        httpRequestMap.put("sig",
                requestHelper.getSig(httpRequestMap));
        return netApi.shareInvitedList(httpRequestMap).subscribeOn(
                Schedulers.io());
    }


    public Flowable<WalletListBean> getUserEarningList() throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.getUserEarningList(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<RechargeBean> getRechargeList() throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.getRechargeList(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<OrderBean> getOrderInfo(int rechargeid, String from) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // click_from below is left out entirely when from is null or empty. The key is then absent
        // rather than blank, and it is not part of the signed entries.
        httpRequestMap.put("rechargeid", String.valueOf(rechargeid));
        /*支付点击来源*/
        if (StringUtils.isNotEmpty(from))
            httpRequestMap.put("click_from", from);

        // "app" is fixed at "0" only here and in getGirlOrderInfo. The Alipay form and WeChat link
        // requests do not send it.
        httpRequestMap.put("app", String.valueOf(0));
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.getOrderInfo(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    /**
     * Returns a plain Retrofit Call with no scheduler attached, so the caller chooses enqueue or
     * execute. Calling execute on Android's main thread fails with NetworkOnMainThreadException.
     */
    public Call<ResponseBody> fetchAlipayForm(String rechargeid, String from) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("rechargeid", rechargeid);
        /*支付点击来源*/
        if (StringUtils.isNotEmpty(from))
            httpRequestMap.put("click_from", from);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.fetchAlipayForm(httpRequestMap);
    }

    public Flowable<WXWapBean> fetchWxWapLink(String rechargeid, String from) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("rechargeid", rechargeid);
        /*支付点击来源*/
        if (StringUtils.isNotEmpty(from))
            httpRequestMap.put("click_from", from);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.fetchWxWapLink(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<RechargeBean> getGirlRechargeList() throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.getGirlRechargeList(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<OrderBean> getGirlOrderInfo(int rechargeid, String from) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("rechargeid", String.valueOf(rechargeid));
        /*支付点击来源*/
        if (StringUtils.isNotEmpty(from))
            httpRequestMap.put("click_from", from);

        httpRequestMap.put("app", String.valueOf(0));
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.getGirlOrderInfo(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Call<ResponseBody> fetchGirlAlipayForm(String rechargeid, String from) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("rechargeid", rechargeid);
        /*支付点击来源*/
        if (StringUtils.isNotEmpty(from)) {
            httpRequestMap.put("click_from", from);
        }
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.fetchGirlAlipayForm(httpRequestMap);
    }

    /*判断语音通话连接时间*/
    public Flowable<TimeBean> getAudioCallTimeData(String girlid) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("girlid", girlid);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.getCallTimeData(httpRequestMap).subscribeOn(
                Schedulers.io());
    }


    /*语音消费*/
    public Flowable<CallBean> audioCallSubScore(String girlid,
                                                int second, String callId, int minute_count) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // second and min_count are both sent as decimal strings. Nothing here checks that they are
        // non-negative or consistent with each other.
        httpRequestMap.put("second", String.valueOf(second));
        httpRequestMap.put("girlid", girlid);
        httpRequestMap.put("call_id", callId);
        httpRequestMap.put("min_count", String.valueOf(minute_count));
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.callSubScore(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    /*语音是否能继续进行通话*/
    public Flowable<BaseBean> isAudioUserPay(String girlid) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // The girlid argument is sent under the "userid" key. Apart from the endpoint, only
        // score_type separates this check from isVedioUserPay ("3") and isVedioProUserPay ("5").
        httpRequestMap.put("userid", girlid);
        httpRequestMap.put("score_type", "2");
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.isAudioUserPay(httpRequestMap).subscribeOn(
                Schedulers.io());
    }


    /*判断视频通话连接时间*/
    public Flowable<TimeBean> getVedioTimeData(String girlid) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("girlid", girlid);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.vedioTime(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    /*视频消费*/
    public Flowable<CallBean> videoCallSubScore(String girlid,
                                                int second, String callId, int minute_count) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("second", String.valueOf(second));
        httpRequestMap.put("girlid", girlid);
        httpRequestMap.put("call_id", callId);
        httpRequestMap.put("min_count", String.valueOf(minute_count));
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.videoSubScore(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    /*视频是否能继续进行通话*/
    public Flowable<BaseBean> isVedioUserPay(String girlid) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("userid", girlid);
        httpRequestMap.put("score_type", "3");
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.isVedioUserPay(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    /*视频是否能继续进行通话*/
    public Flowable<BaseBean> isVedioProUserPay(String girlid) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("userid", girlid);
        httpRequestMap.put("score_type", "5");
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.isVedioProUserPay(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    /*随机通话消费*/
    public Flowable<CallBean> randomCallSubScore(String girlid,
                                                 int second, String type) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("second", String.valueOf(second));
        httpRequestMap.put("girlid", girlid);
        httpRequestMap.put("type", type);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.randomSubScore(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    /*随机通话是否能继续进行通话*/
    public Flowable<BaseBean> randomIsUserPay(String uid, String paytype) throws OpensnsException {
        // score_type comes from the caller here, not from a fixed value as in the other pay
        // checks.
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("userid", uid);
        httpRequestMap.put("score_type", paytype);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.randomIsUserPay(httpRequestMap).subscribeOn(
                Schedulers.io());
    }


    /*随机获取女神*/
    public Flowable<UserDetailBean> getRandomGirl(String cancel_id, String type) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("type", type);
        // cancel_id is sent as "girlid", the same key randomTime uses for business_id.
        httpRequestMap.put("girlid", cancel_id);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.getRandomGirl(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    /*随机获取女神时间*/
    public Flowable<TimeBean> randomTime(String business_id, String type) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("type", type);
        httpRequestMap.put("girlid", business_id);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.randomTime(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<BaseBean> userCallhistory(int object_type,
                                              String status, String girlId) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        // trigger_type is "0" here and "1" in girlCallhistory. The own id is read from UserStorage
        // (getUid) and the peer's id comes from the argument. The device and app version keys use
        // the user_ prefix here and girl_ there.
        httpRequestMap.put("trigger_type", "0");
        httpRequestMap.put("object_type", String.valueOf(object_type));
        try {
            httpRequestMap.put("user_device", Build.MODEL);
        } catch (SecurityException e) {
            httpRequestMap.put("user_device", "");
            e.printStackTrace();
        }
        // The uid is read when the map is built, so it reflects whichever account UserStorage
        // holds at call time.
        httpRequestMap.put("user_id", String.valueOf(UserStorage.getInstance().getUid()));
        httpRequestMap.put("girl_id", girlId);
        httpRequestMap.put("status", status);
        httpRequestMap.put("user_app_version", BaseApplication.getInstance().getAppVersionName());
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.userCallhistory(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<BaseBean> girlCallhistory(int object_type, String status, String userId) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("trigger_type", "1");
        httpRequestMap.put("user_id", userId);
        httpRequestMap.put("status", status);
        httpRequestMap.put("object_type", String.valueOf(object_type));
        try {
            httpRequestMap.put("girl_device", Build.MODEL);
        } catch (SecurityException e) {
            httpRequestMap.put("girl_device", "");
            e.printStackTrace();
        }
        httpRequestMap.put("girl_id", String.valueOf(UserStorage.getInstance().getGirlId()));
        httpRequestMap.put("girl_app_version", BaseApplication.getInstance().getAppVersionName());
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.girlCallhistory(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<BaseBean> userCallResult(int object_type, String reason, String girlId, long call_times) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("object_type", String.valueOf(object_type));
        httpRequestMap.put("user_id", String.valueOf(UserStorage.getInstance().getUid()));
        httpRequestMap.put("girl_id", girlId);
        httpRequestMap.put("call_times", String.valueOf(call_times));
        httpRequestMap.put("reason", reason);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.callResult(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    /**
     * This shares the callResult endpoint with userCallResult. The two differ only in which id is
     * read from UserStorage (getGirlId here, getUid there) and which comes from the argument.
     */
    public Flowable<BaseBean> girlCallResult(int object_type, String reason, String userId, long call_times) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("object_type", String.valueOf(object_type));
        httpRequestMap.put("girl_id", String.valueOf(UserStorage.getInstance().getGirlId()));
        httpRequestMap.put("user_id", userId);
        httpRequestMap.put("call_times", String.valueOf(call_times));
        httpRequestMap.put("reason", reason);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.callResult(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    /*等待中的视频消费，按当前用户类型选择接口*/
    public Flowable<CallBean> waitVideoSubScore(String id, String call_id, int minute_count) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("call_id", call_id);
        httpRequestMap.put("min_count", String.valueOf(minute_count));
        // Only NOMAL_USER takes this branch. Every other UserType goes to the girl endpoint with
        // the id sent as user_id. "sig" is put inside each branch so it is computed after the
        // side-specific id key.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            httpRequestMap.put("girl_id", id);
            httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
            return netApi.waitVideoSubScore(httpRequestMap).subscribeOn(
                    Schedulers.io());
        } else {
            httpRequestMap.put("user_id", id);
            httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
            return netApi.waitGirlVideoSubScore(httpRequestMap).subscribeOn(
                    Schedulers.io());
        }
    }

    public Flowable<HomListBean> getHomeHotGirlList(int page) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("page", String.valueOf(page));
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.getHomeHotGirlList(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<HomListBean> getHomeNewGirlList(int page) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("page", String.valueOf(page));
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.getHomeNewGirlList(httpRequestMap).subscribeOn(
                Schedulers.io());


    }

    public Flowable<HomListBean> getHomeGirlList(int page, boolean isExclusive) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("page", String.valueOf(page));
        // room_type "1" is sent only when the caller passes isExclusive and the global
        // Constants.isExclusive is also on. Otherwise the key is omitted, not sent with another
        // value.
        if (isExclusive && Constants.isExclusive) {
            httpRequestMap.put("room_type", "1");
        }
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.getHomeGirlList(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

    public Flowable<HomeSearchBean> searchGirl(String searchStr) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("param", searchStr);
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.searchGirl(httpRequestMap).subscribeOn(
                Schedulers.io());
    }


    public Flowable<HomListV2Bean> getHomeUserList(int page, boolean isExclusive) throws OpensnsException {
        Map<String, String> httpRequestMap = requestHelper.getHttpRequestMap(true);
        httpRequestMap.put("page", String.valueOf(page));
        if (isExclusive && Constants.isExclusive) {
            httpRequestMap.put("room_type", "1");
        }
        // Unlike getHomeGirlList, this method always sends vedio_room "1", whatever the exclusive
        // flags are.
        httpRequestMap.put("vedio_room", "1");
        httpRequestMap.put("sig", requestHelper.getSig(httpRequestMap));
        return netApi.getHomeUserList(httpRequestMap).subscribeOn(
                Schedulers.io());
    }

}
