package com.garsatix.manager.net;
import android.text.TextUtils;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.ad.bean.ADInfoBean;
import com.garsatix.manager.ad.bean.ADListBean;
import com.garsatix.manager.net.http.RequestHelper;
import com.garsatix.manager.net.http.RetrofitManager;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.StartCheckBean;
import com.melrivel.common.entity.call.CallGirlSendBean;
import com.melrivel.common.entity.conversation.BubbleListBean;
import com.melrivel.common.entity.conversation.BubbleMsgBean;
import com.melrivel.common.entity.conversation.ChatMatchBean;
import com.melrivel.common.entity.conversation.LoveLetterHistoryBean;
import com.melrivel.common.entity.conversation.LoveLetterListBean;
import com.melrivel.common.entity.conversation.PartnerInfoBean;
import com.melrivel.common.entity.conversation.PhraseMsgBean;
import com.melrivel.common.entity.conversation.RecentVistV2Bean;
import com.melrivel.common.entity.conversation.UserIntimacyBean;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.dynamic.DynamicFocusBean;
import com.melrivel.common.entity.home.AdRoomBean;
import com.melrivel.common.entity.home.HomeMainBean;
import com.melrivel.common.entity.mine.MineBorderListBean;
import com.melrivel.common.entity.mine.MineBubbleListBean;
import com.melrivel.common.entity.mine.MineInfoAuditVoiceBean;
import com.melrivel.common.entity.mine.MineJoinListBean;
import com.melrivel.common.entity.mine.MineRoomSkinListBean;
import com.melrivel.common.entity.nearby.HomeNearByUserListBean;
import com.melrivel.common.entity.person.CertResultBean;
import com.melrivel.common.entity.person.MineLocationBean;
import com.melrivel.common.entity.recharge.OrderBean;
import com.melrivel.common.entity.recommend.LoveBean;
import com.melrivel.common.entity.recommend.RecordBean;
import com.melrivel.common.entity.user.ConfigBean;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Wraps every NetApi endpoint with the same steps: take the base map from requestHelper, add the
 * call's fields, put "sig" last, then issue the call. Most calls return a Flowable already set to
 * subscribe on the io scheduler.
 */
public class NetService {

  /**
   * Built once per NetService from the UserStorage singleton. Every request map and signature in
   * this class comes from this helper.
   */
  private RequestHelper requestHelper = new RequestHelper(UserStorage.getInstance());
  /**
   * The API proxy is created once per NetService instance from the shared Retrofit.
   */
  private NetApi netApi = RetrofitManager.getInstance().getRetrofit().create(NetApi.class);

  /**
   * 更新当前用户所在位置 (定位接口)
   */
   public Flowable<MineLocationBean> updateLocation(String country, String province, String city,
      String district, String address, String lat, String lng) throws OpensnsException {
    // Only non-empty values are sent, so a missing part of the location omits the key rather than
    // sending an empty one. Some keys differ from the argument names: province goes out as
    // "region" and address as "street".
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    if (StringUtils.isNotEmpty(country)) {
      param.put("country", country);
    }
    if (StringUtils.isNotEmpty(province)) {
      param.put("region", province);
    }
    if (StringUtils.isNotEmpty(city)) {
      param.put("city", city);
    }
    if (StringUtils.isNotEmpty(district)) {
      param.put("district", district);
    }
    if (StringUtils.isNotEmpty(address)) {
      param.put("street", address);
    }
    if (StringUtils.isNotEmpty(lat)) {
      param.put("lat", lat);
    }
    if (StringUtils.isNotEmpty(lng)) {
      param.put("lng", lng);
    }
    // getSig receives the map as filled so far, so "sig" must stay the last put. Any key added
    // after this line would not be in the map getSig was given.
    param.put("sig", requestHelper.getSig(param));
    return netApi.updateLocation(param).subscribeOn(Schedulers.io());
  }

  /**
   * 加入房间
   * @param roomId  房间ID
   * @param source_type 来源类型
   * @param room_type 房间类型
   * @throws OpensnsException
   */
   public Flowable<BaseBean> addJoinRoom(String roomId,String source_type, String room_type) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // source_type goes out under the key "from_type". No argument is checked, so null values are
    // put into the map unchanged.
    param.put("room_id", roomId);
    param.put("from_type", source_type);
    param.put("room_type", room_type);
    param.put("sig", requestHelper.getSig(param));
    return netApi.addJoinRoom(param).subscribeOn(Schedulers.io());
  }

  /**
   * 获取首页动作信息
   */
  public Flowable<HomeMainBean> getHomeMainAction() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("sig", requestHelper.getSig(param));
    return netApi.getHomeMainAction(param).subscribeOn(Schedulers.io());
  }

  /**
   * 获取亲密度
   * @param girlID 主播ID
   */
  public Flowable<UserIntimacyBean> getIntimacy(String girlID) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("girl_id", girlID);
    param.put("sig", requestHelper.getSig(param));
    return netApi.getIntimacy(param).subscribeOn(Schedulers.io());
  }

  /**
   * 获取匹配状态
   * @throws OpensnsException
   */
  public Flowable<ChatMatchBean> getChatMatch() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("sig", requestHelper.getSig(param));
    return netApi.getChatMatch(param).subscribeOn(Schedulers.io());
  }

  /**
   * 从后台拉取新的招呼语
   * @throws OpensnsException
   */
  public Flowable<PhraseMsgBean> getChatHelloNewMsg() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("sig", requestHelper.getSig(param));
    return netApi.getChatHelloNewMsg(param).subscribeOn(Schedulers.io());
  }

  /**
   * 开屏广告
   * @throws OpensnsException
   */
   public Flowable<ADInfoBean> openAd() throws OpensnsException {
     Map<String, String> param = requestHelper.getHttpRequestMap(true);
     param.put("sig", requestHelper.getSig(param));
     return netApi.openAd(param).subscribeOn(Schedulers.io());
   }

  /**
   * 获取广告列表API
   * @throws OpensnsException
   */
  public Flowable<ADListBean> fetchOpenAdList() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("sig", requestHelper.getSig(param));
    return netApi.fetchOpenAdList(param).subscribeOn(Schedulers.io());
  }

  /**
   * All three ints go out as decimal strings. addVideoAdEvent takes ad_id as a String instead and
   * lists ad_type before ad_event, so the argument order differs between the two.
   */
  public Flowable<BaseBean> addOpenAdEvent(int ad_id, int ad_event, int ad_type) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("ad_id", String.valueOf(ad_id));
    param.put("ad_event", String.valueOf(ad_event));
    param.put("ad_type", String.valueOf(ad_type));
    param.put("sig", requestHelper.getSig(param));
    return netApi.addOpenAdEvent(param).subscribeOn(Schedulers.io());
  }

  /**
   * 获取用户配置
   * @throws OpensnsException
   */
   public Flowable<ConfigBean> getUserConfig() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("sig", requestHelper.getSig(param));
    return netApi.getUserConfig(param).subscribeOn(Schedulers.io());
  }

  /**
   * 用户点击开启/关闭自动推招呼语
   * @throws OpensnsException
   */
  public Flowable<BaseBean> updateOpenAutoMsg(boolean open) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // Concatenation gives the literal text "true" or "false".
    param.put("open", open + "");
    param.put("sig", requestHelper.getSig(param));
    return netApi.updateOpenAutoMsg(param).subscribeOn(Schedulers.io());
  }

  /**
   * 获取我的喜欢列表
   */
   public Flowable<LoveBean> getLoveListV2() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("sig", requestHelper.getSig(param));
    return netApi.getLoveListV2(param).subscribeOn(Schedulers.io());
  }

  /**
   * 对战记录
   */
   public Flowable<RecordBean> getPairHistoryListV2(int page) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // page + "" yields the same decimal text as String.valueOf(page), with no range check, so 0 or
    // negative pages are sent as-is.
    param.put("page", page + "");
    param.put("sig", requestHelper.getSig(param));
    return netApi.getPairHistoryListV2(param).subscribeOn(Schedulers.io());
  }

  /**
   * 动态列表接口
   *
   * @param page
   */
   public Flowable<DynamicFocusBean> focusListMoments(int page) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // String.valueOf(page) sends the page number as decimal text.
    param.put("page", String.valueOf(page));
    param.put("sig", requestHelper.getSig(param));
    return netApi.focusListMoments(param).subscribeOn(Schedulers.io());
  }

  /**
   * 微信支付下单
   */
  public Flowable<OrderBean> groupWeixinPay(String group_id) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("group_id", group_id);
    param.put("sig", requestHelper.getSig(param));
    return netApi.groupWeixinPay(param).subscribeOn(Schedulers.io());
  }

  /**
   * 支付宝下单
   */
  public Call<ResponseBody> groupAlipay(String group_id) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("group_id", group_id);
    param.put("sig", requestHelper.getSig(param));
    // Returns a Retrofit Call rather than a Flowable, so nothing is sent until the caller runs
    // execute() or enqueue(). No scheduler is applied.
    return netApi.groupAlipay(param);
  }

  /**
   * 主播主动发起通话
   */
  public Flowable<CallGirlSendBean> girlSendVideoCall(String userId) throws OpensnsException {
    Map<String,String> param = requestHelper.getHttpRequestMap(true);
    param.put("userid", userId);
    param.put("sig", requestHelper.getSig(param));

    // No subscribeOn here, so the request runs on whatever scheduler the caller subscribes on.
    return  netApi.girlSendVideoCall(param);
  }

  /**
   * 发起视频通话
   */
  public Flowable<CallGirlSendBean> channelVideoCall(String call_type, String to_type,
      String to_id) throws OpensnsException {
    Map<String,String> param = requestHelper.getHttpRequestMap(true);
    param.put("call_type", call_type);
    param.put("to_type", to_type);
    param.put("to_id", to_id);
    param.put("sig", requestHelper.getSig(param));
    // Like girlSendVideoCall, this returns without subscribeOn, so the caller's subscription
    // decides the thread.
    return  netApi.channelVideoCall(param);
  }

  /**
   * Desc: 情书的列表
   */
  public Flowable<LoveLetterListBean> getLetterList() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("sig", requestHelper.getSig(param));
    return netApi.getLetterList(param).subscribeOn(Schedulers.io());
  }

  /**
   * Desc: 情书的历史列表
   */
  public Flowable<LoveLetterHistoryBean> getLetterHistory() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("sig", requestHelper.getSig(param));
    return netApi.getLetterHistory(param).subscribeOn(Schedulers.io());
  }
  /**
   * 获取资料卡接口
   *
   * @param to_type
   * @param to_id
   */
  public Flowable<PartnerInfoBean> getPartnerInfo(String to_type, String to_id) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // to_type and to_id are put unconditionally here, unlike getMsgBubbleBySelf, which omits empty
    // ones.
    param.put("to_type",to_type);
    param.put("to_id", to_id);
    param.put("sig", requestHelper.getSig(param));
    return netApi.getPartnerInfo(param).subscribeOn(Schedulers.io());
  }

  /**
   * Desc: 发送消息
   */
  public Flowable<PartnerInfoBean> oneToOneMessageAddMsg(String to_type, String to_id, String msg) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("to_type", to_type);
    param.put("to_id", to_id);
    param.put("msg", msg);
    param.put("sig", requestHelper.getSig(param));
    return netApi.oneToOneMessageAddMsg(param).subscribeOn(Schedulers.io());
  }

  /**
   * 闪验Check调用
   */
  public Flowable<StartCheckBean> startCheck() throws OpensnsException {
    // This is the only call here that passes false to getHttpRequestMap; every other endpoint
    // passes true.
    Map<String,String> param = requestHelper.getHttpRequestMap(false);
    param.put("sig", requestHelper.getSig(param));
    return netApi.startCheck(param).subscribeOn(Schedulers.io());
  }

  /**
   * 实名认证信息提交
   * @param certName
   * @param certNo
   */
  public Flowable<CertResultBean> userCommitCertificationV3(String certName, String certNo) throws OpensnsException {
    Map<String,String> param = requestHelper.getHttpRequestMap(true);
    // Keys are camelCase ("certName", "certNo"), unlike the snake_case keys used elsewhere. Both
    // values go into the signed map.
    param.put("certName",certName);
    param.put("certNo",certNo);
    param.put("sig", requestHelper.getSig(param));
    return  netApi.userCommitCertificationV3(param).subscribeOn(Schedulers.io());
  }

  /**
   * 女主播实名认证信息提交
   * @param certName
   * @param certNo
   */
  public Flowable<CertResultBean> girlCommitCertificationV3(String certName, String certNo) throws OpensnsException {
    Map<String,String> param = requestHelper.getHttpRequestMap(true);
    param.put("certName",certName);
    param.put("certNo",certNo);
    param.put("sig", requestHelper.getSig(param));
    return  netApi.girlCommitCertificationV3(param).subscribeOn(Schedulers.io());
  }


  /**
   * 活体数据提交验证接口(用于女主播)
   * @param megliveData
   */
  public Call<ResponseBody> girlVerify(String megliveData) throws OpensnsException {
    MultipartBody.Builder builder = new MultipartBody.Builder();
    builder.setType(MultipartBody.FORM);
    // meglive_data is sent twice: once here as a file part named "meglive_data", and again as a
    // plain field from the map loop. A null megliveData throws here, at getBytes(), before any
    // request is built.
    builder.addFormDataPart("meglive_data", "meglive_data", RequestBody
        .create(MediaType.parse("multipart/form-data"), megliveData.getBytes()));
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("meglive_data", megliveData);
    param.put("oaid", UserStorage.getInstance().getOAID());
    param.put("imei", AppCommon.getIMEI(BaseApplication.getInstance()));
    // The signed map includes meglive_data, oaid and imei, and the loop below runs after "sig" is
    // set, so the form also carries "sig".
    param.put("sig", requestHelper.getSig(param));
    // Copies every map entry, including the base fields and "sig", into the multipart form. The
    // file part added above comes first in the body.
    for (String str : param.keySet()) {
      builder.addFormDataPart(str, param.get(str));
    }
    return netApi.girlVerify(builder.build());
  }

  /**
   * 活体数据提交验证接口(用于普通用户)
   * @param megliveData
   */
  public Call<ResponseBody> userVerify(String megliveData) throws OpensnsException {
    // Same body layout as girlVerify. meglive_data goes both as a file part and as a form field,
    // and a null value throws at getBytes().
    MultipartBody.Builder builder = new MultipartBody.Builder();
    builder.setType(MultipartBody.FORM);
    builder.addFormDataPart("meglive_data", "meglive_data", RequestBody
        .create(MediaType.parse("multipart/form-data"), megliveData.getBytes()));
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("meglive_data", megliveData);
    param.put("oaid", UserStorage.getInstance().getOAID());
    param.put("imei", AppCommon.getIMEI(BaseApplication.getInstance()));
    // Same as girlVerify: "sig" is computed before the loop, so the form carries it along with
    // meglive_data, oaid and imei.
    param.put("sig", requestHelper.getSig(param));
    for (String str : param.keySet()) {
      builder.addFormDataPart(str, param.get(str));
    }
    return netApi.userVerify(builder.build());
  }

  /**
   * 首页附近接口
   * @param enter
   * @throws OpensnsException
   */
   public Flowable<HomeNearByUserListBean> homeNearBy(int enter) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // enter is sent as decimal text with no range check.
    param.put("enter", String.valueOf(enter));
    param.put("sig", requestHelper.getSig(param));
    return netApi.homeNearBy(param).subscribeOn(Schedulers.io());
  }

  /**
   * 首页广告
   * @throws OpensnsException
   */
   public Flowable<AdRoomBean> getAdRoom() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("sig", requestHelper.getSig(param));
    return netApi.getAdRoom(param).subscribeOn(Schedulers.io());
  }

  /**
   * 上报广告的曝光/点击行为
   * @param ad_id
   * @param ad_type
   * @param ad_event
   */
   public Flowable<BaseBean> addVideoAdEvent(String ad_id, int ad_type, int ad_event) throws OpensnsException {
    // ad_id is passed through unchanged, so a null here is put into the map as null.
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("ad_id", ad_id);
    param.put("ad_type", String.valueOf(ad_type));
    param.put("ad_event", String.valueOf(ad_event));
    param.put("sig", requestHelper.getSig(param));
    return netApi.addVideoAdEvent(param).subscribeOn(Schedulers.io());
  }

  /**
   * 获取对应消息气泡
   * @param to_type
   * @param to_id
   */
   public Flowable<BubbleMsgBean> getMsgBubbleBySelf(String to_type, String to_id) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // TextUtils.isEmpty is true for both null and "", so either argument may be null and its key
    // is then left out of the request.
    if (!TextUtils.isEmpty(to_type)) param.put("to_type", to_type);
    if (!TextUtils.isEmpty(to_id))   param.put("to_id", to_id);
    param.put("sig", requestHelper.getSig(param));
    return netApi.getMsgBubbleBySelf(param).subscribeOn(Schedulers.io());
  }

  /**
   * 获取消息气泡列表
   */
  public Flowable<BubbleListBean> getMsgBubbleList() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("sig", requestHelper.getSig(param));
    return netApi.getMsgBubbleList(param).subscribeOn(Schedulers.io());
  }

  /**
   * 通过消息气泡 id 获取对应消息气泡详情
   * @param msg_bubble_id
   */
  public Flowable<BubbleMsgBean> getMsgBubbleByID(String msg_bubble_id) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("msg_bubble_id", msg_bubble_id);
    param.put("sig", requestHelper.getSig(param));
    return netApi.getMsgBubbleByID(param).subscribeOn(Schedulers.io());
  }

  /**
   * 获取我拥有的消息气泡列表
   */
  public Flowable<MineBubbleListBean> getMsgBubbleListBySelf() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("sig", requestHelper.getSig(param));
    return netApi.getMsgBubbleListBySelf(param).subscribeOn(Schedulers.io());
  }

  /**
   * 设置消息气泡(VIP消息气泡按 vip_msgbubble_id 提交)
   * @param msg_bubble_id
   * @param use
   * @param isVip
   */
   public Flowable<BaseBean> setMsgBubble(String msg_bubble_id, int use, boolean isVip) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // The same id goes under a different key depending on isVip. Exactly one of "vip_msgbubble_id"
    // and "set_id" is sent, never both.
    if (isVip) {
      param.put("vip_msgbubble_id", msg_bubble_id);
    } else {
      param.put("set_id", msg_bubble_id);
    }
    // use is sent as decimal text whichever id key was chosen above.
    param.put("use", String.valueOf(use));
    param.put("sig", requestHelper.getSig(param));
    return netApi.setMsgBubble(param).subscribeOn(Schedulers.io());
  }

  /**
   * 获取我的进场列表
   */
   public Flowable<MineJoinListBean> getJoinListBySelf() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("sig", requestHelper.getSig(param));
    return netApi.getJoinListBySelf(param).subscribeOn(Schedulers.io());
  }

  /**
   * use goes out as a decimal string. setBorder and setRoomSkin send the same two keys, "set_id"
   * and "use", to their own endpoints.
   */
  public Flowable<BaseBean> setEnterSvga(String set_id, int use) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("set_id", set_id);
    param.put("use", String.valueOf(use));
    param.put("sig", requestHelper.getSig(param));
    return netApi.setEnterSvga(param).subscribeOn(Schedulers.io());
  }

  /**
   * 获取我拥有的边框列表
   */
  public Flowable<MineBorderListBean> getBorderListBySelf() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("sig", requestHelper.getSig(param));
    return netApi.getBorderListBySelf(param).subscribeOn(Schedulers.io());
  }

  public Flowable<BaseBean> setBorder(String set_id, int use) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("set_id", set_id);
    param.put("use", String.valueOf(use));
    param.put("sig", requestHelper.getSig(param));
    return netApi.setBorder(param).subscribeOn(Schedulers.io());
  }

  /**
   * 获取我拥有的房间背景列表
   */
   public Flowable<MineRoomSkinListBean> getRoonSkinListBySelf() throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("sig", requestHelper.getSig(param));
    return netApi.getRoonSkinListBySelf(param).subscribeOn(Schedulers.io());
  }

  public Flowable<BaseBean> setRoomSkin(String set_id, int use) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    param.put("set_id", set_id);
    param.put("use", String.valueOf(use));
    param.put("sig", requestHelper.getSig(param));
    return netApi.setRoomSkin(param).subscribeOn(Schedulers.io());
  }

  public Flowable<DynamicBean> dynamicDddEventData(String id) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // The id argument is sent under the key "data", not "id".
    param.put("data", id);
    param.put("sig", requestHelper.getSig(param));
    return netApi.dynamicDddEventData(param).subscribeOn(Schedulers.io());
  }

  /**
   * 用户访问列表
   */
  public Flowable<RecentVistV2Bean> getAllVisitList(String page) throws OpensnsException {
    Map<String, String> param = requestHelper.getHttpRequestMap(true);
    // page is a String and is sent exactly as given, with no parsing or default.
    param.put("page",page);
    param.put("sig", requestHelper.getSig(param));
    return netApi.getAllVisitList(param).subscribeOn(Schedulers.io());
  }

  /**
   * 音视频个人资料审核状态
   */
   public Flowable<MineInfoAuditVoiceBean> auditVoiceInfo() throws OpensnsException {
     Map<String, String> param = requestHelper.getHttpRequestMap(true);
     param.put("sig", requestHelper.getSig(param));
     return netApi.auditVoiceInfo(param).subscribeOn(Schedulers.io());
   }
}
