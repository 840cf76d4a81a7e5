package com.garsatix.manager.net;
import android.net.Uri;
import android.text.TextUtils;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.person.VipInfoBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.net.http.RequestHelper;
import com.garsatix.manager.net.http.RetrofitManager;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.group.GroupAddStateBean;
import com.melrivel.common.entity.group.GroupDetailBean;
import com.melrivel.common.entity.group.GroupListBean;
import com.melrivel.common.entity.group.GroupMemberListBean;
import com.melrivel.common.entity.home.HomListBean;
import com.melrivel.common.entity.home.HomeMatchBean;
import com.melrivel.common.entity.match.MatchBaseInfoConditionBean;
import com.melrivel.common.entity.match.MatchPairCardBean;
import com.melrivel.common.entity.person.CertResultBean;
import com.melrivel.common.entity.person.CertificationBean;
import com.melrivel.common.entity.person.JobBean;
import com.melrivel.common.entity.person.MatchConidtionBean;
import com.melrivel.common.entity.recharge.OrderBean;
import com.melrivel.common.entity.recharge.QQBean;
import com.melrivel.common.entity.recharge.WXWapBean;
import com.melrivel.common.entity.user.BaseInfoBean;
import com.melrivel.common.entity.user.DetailPersonInfo;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class NetService {
	
	/**
	 * Created once per NetService and bound to the UserStorage singleton. Every request map here
	 * comes from it.
	 */
	private RequestHelper requestHelper = new RequestHelper(UserStorage.getInstance());
	/**
	 * Built once per NetService from the shared Retrofit instance.
	 */
	private NetApi netApi = RetrofitManager.getInstance().getRetrofit().create(NetApi.class);
	
	/**
	 * 更新基本信息
	 */
	public Flowable<BaseBean> updateBaseInfo(String name, int age, int marital, int height, int income, int job_id, int mChange, int house, int cohabit) throws OpensnsException{
		// Every request starts from getHttpRequestMap(true), adds its own fields, then signs.
		// OpensnsException is declared for this map building and signing, before any request is
		// sent.
		Map<String, String> m = requestHelper.getHttpRequestMap(true);
		// A null or empty name is left out rather than sent blank.
		if (name != null && name.length()>0) {
			m.put("name", name);
		}
		// -10 means "leave as is": the field is left out of the request entirely, so -10 can never
		// be sent as a real value. For example, updateBaseInfo(null, 25, -10, -10, -10, -10, -10,
		// -10, -10) sends only age=25 plus the base map and sig. The same sentinel holds for every
		// int field in the update methods below.
		if (age != -10) {
			m.put("age", String.valueOf(age));
		}
		if (marital != -10) {
			m.put("marital", String.valueOf(marital));
		}
		if (height != -10) {
			m.put("height", String.valueOf(height));
		}
		if (income != -10) {
			m.put("income", String.valueOf(income));
		}
		if (job_id != -10) {
			m.put("job_id", String.valueOf(job_id));
		}
		if (mChange != -10) {
			m.put("m_change", String.valueOf(mChange));
		}
		if (house != -10) {
			m.put("house", String.valueOf(house));
		}
		if (cohabit != -10) {
			m.put("cohabit", String.valueOf(cohabit));
		}
		// The signature covers every entry already in the map, so it must be the last put.
		// Anything added after this line reaches the server unsigned.
		m.put("sig", requestHelper.getSig(m));
		// subscribeOn(io) runs the request on the IO scheduler once subscribed. Results stay on
		// that scheduler unless the caller adds observeOn.
		return netApi.updateBaseInfo(m).subscribeOn(Schedulers.io());
	}
	
	/**
	 * 职业总列表
	 */
	public Flowable<JobBean> jobinfoList() throws OpensnsException{
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("sig", requestHelper.getSig(map));
		return netApi.jobinfoList(map).subscribeOn(Schedulers.io());
	}

	/**
	 * 女生信息查询
	 */
	public Flowable<BaseInfoBean> girlGetBaseInfo() throws OpensnsException{
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("sig", requestHelper.getSig(map));
		return netApi.girlGetBaseInfo(map).subscribeOn(Schedulers.io());
	}
	
	/**
	 * 女生基本信息更新
	 */
	public Flowable<BaseBean> girlUpdateBaseInfo(String name, int age, int marital, int height, int income, int job_id, int mChange, int house, int cohabit) throws OpensnsException{
		// Same rules as updateBaseInfo; only the endpoint differs.
		Map<String, String> m = requestHelper.getHttpRequestMap(true);
		if (name != null && name.length()>0) {
			m.put("name", name);
		}
		if (age != -10) {
			m.put("age", String.valueOf(age));
		}
		if (marital != -10) {
			m.put("marital", String.valueOf(marital));
		}
		if (height != -10) {
			m.put("height", String.valueOf(height));
		}
		if (income != -10) {
			m.put("income", String.valueOf(income));
		}
		if (job_id != -10) {
			m.put("job_id", String.valueOf(job_id));
		}
		if (mChange != -10) {
			m.put("m_change", String.valueOf(mChange));
		}
		if (house != -10) {
			m.put("house", String.valueOf(house));
		}
		if (cohabit != -10) {
			m.put("cohabit", String.valueOf(cohabit));
		}
		m.put("sig", requestHelper.getSig(m));
		return netApi.girlUpdateBaseInfo(m).subscribeOn(Schedulers.io());
	}
	
	/**
	 * 查询男生配对条件
	 */
	public Flowable<MatchConidtionBean> userGetMarriageCondition() throws OpensnsException{
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("sig", requestHelper.getSig(map));
		return netApi.userGetMarriageCondition(map).subscribeOn(Schedulers.io());
	}
	
	/**
	 * 查询女生配对条件
	 */
	public Flowable<MatchConidtionBean> girlGetMarriageCondition() throws OpensnsException{
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("sig", requestHelper.getSig(map));
		return netApi.girlGetMarriageCondition(map).subscribeOn(Schedulers.io());
	}
	
	public Flowable<VipStatusBean> vipGet() throws OpensnsException{
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("sig", requestHelper.getSig(map));
		return netApi.vipGet(map).subscribeOn(Schedulers.io());
	}
	
	/**
	 * 男生更新配对条件
	 */
	public Flowable<BaseBean> userUpdateMarriageCondition(int offsite, int min_age, int max_age, int min_height, int max_height, int min_edu, int income, int mChange, String from_province, String from_city) throws OpensnsException{
		// Each min and max bound is sent on its own. Nothing here checks that min_age <= max_age
		// or min_height <= max_height, so either bound can be updated alone.
		Map<String, String> m = requestHelper.getHttpRequestMap(true);
		if (offsite != -10) {
			m.put("offsite", String.valueOf(offsite));
		}
		if (min_age != -10) {
			m.put("min_age", String.valueOf(min_age));
		}
		if (max_age != -10) {
			m.put("max_age", String.valueOf(max_age));
		}
		if (min_height != -10) {
			m.put("min_height", String.valueOf(min_height));
		}
		if (max_height != -10) {
			m.put("max_height", String.valueOf(max_height));
		}
		if (min_edu != -10) {
			m.put("min_edu", String.valueOf(min_edu));
		}
		if (income != -10) {
			m.put("income", String.valueOf(income));
		}
		if (mChange != -10) {
			m.put("m_change", String.valueOf(mChange));
		}
		// Province and city are left out when null or empty. The int fields use the -10 sentinel.
		if (!TextUtils.isEmpty(from_province)) {
			m.put("from_province", from_province);
		}
		if (!TextUtils.isEmpty(from_city)) {
			m.put("from_city", from_city);
		}
		m.put("sig", requestHelper.getSig(m));
		return netApi.userUpdateMarriageCondition(m).subscribeOn(Schedulers.io());				
	}
	
	/**
	 * 女生更新配对条件
	 */
	public Flowable<BaseBean> girlUpdateMarriageCondition(int offsite, int min_age, int max_age, int min_height, int max_height, int min_edu, int income, int mChange, String from_province, String from_city) throws OpensnsException{
		// Same rules as userUpdateMarriageCondition; only the endpoint differs.
		Map<String, String> m = requestHelper.getHttpRequestMap(true);
		if (offsite != -10) {
			m.put("offsite", String.valueOf(offsite));
		}
		if (min_age != -10) {
			m.put("min_age", String.valueOf(min_age));
		}
		if (max_age != -10) {
			m.put("max_age", String.valueOf(max_age));
		}
		if (min_height != -10) {
			m.put("min_height", String.valueOf(min_height));
		}
		if (max_height != -10) {
			m.put("max_height", String.valueOf(max_height));
		}
		if (min_edu != -10) {
			m.put("min_edu", String.valueOf(min_edu));
		}
		if (income != -10) {
			m.put("income", String.valueOf(income));
		}
		if (mChange != -10) {
			m.put("m_change", String.valueOf(mChange));
		}
		if (!TextUtils.isEmpty(from_province)) {
			m.put("from_province", from_province);
		}
		if (!TextUtils.isEmpty(from_city)) {
			m.put("from_city", from_city);
		}
		m.put("sig", requestHelper.getSig(m));
		return netApi.girlUpdateMarriageCondition(m).subscribeOn(Schedulers.io());
	}
	
	public Flowable<VipInfoBean> vipInfo() throws OpensnsException{
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
 		map.put("sig", requestHelper.getSig(map));
 		return netApi.vipInfo(map).subscribeOn(Schedulers.io());
	}
	
	/**
	 * 查询支付宝VIP支付地址
	 */
	public Call<ResponseBody> vipAlipay(String priceId, String clickFrom) throws OpensnsException{
		// Unlike most methods here, this returns an unexecuted Call with no scheduler set. The
		// caller must execute or enqueue it and choose the thread.
		Map<String, String> m = requestHelper.getHttpRequestMap(true);
		m.put("price_id", priceId);
		m.put("click_from", clickFrom);
		m.put("sig", requestHelper.getSig(m));
		return netApi.vipAlipay(m);
	}

	/**
	 * Same parameters as vipAlipay, but returns a Flowable on the IO scheduler.
	 */
	public Flowable<WXWapBean> vipWappay(String priceId, String clickFrom) throws OpensnsException{
		Map<String, String> m = requestHelper.getHttpRequestMap(true);
		m.put("price_id", priceId);
		m.put("click_from", clickFrom);
		m.put("sig", requestHelper.getSig(m));
		return netApi.vipWappay(m).subscribeOn(Schedulers.io());
	}

	/**
	 * Same parameters as vipAlipay, but returns a Flowable on the IO scheduler.
	 */
	public Flowable<OrderBean> vipWeixinPay(String priceId, String clickFrom) throws OpensnsException{
		Map<String, String> m = requestHelper.getHttpRequestMap(true);
		m.put("price_id", priceId);
		m.put("click_from", clickFrom);
		m.put("sig", requestHelper.getSig(m));
		return netApi.vipWeixinPay(m).subscribeOn(Schedulers.io());
	}

	public Flowable<MatchBaseInfoConditionBean> viewPairInfo(int type, String typeId) throws OpensnsException{
		Map<String, String> m = requestHelper.getHttpRequestMap(true);
		m.put("type", String.valueOf(type));
		m.put("type_id", typeId);
		m.put("sig", requestHelper.getSig(m));
		return netApi.viewPairInfo(m).subscribeOn(Schedulers.io());
	}

	/**
	 * room_id, type and type_id are always sent. The remaining fields are sent only when not -10.
	 * There is no name or m_change field here.
	 */
	public Flowable<BaseBean> pairUpdateBaseInfo(String roomId, int type, String typeId, int age, int marital, int height, int income, int job_id,
			int house, int cohabit) throws OpensnsException{
		Map<String, String> m = requestHelper.getHttpRequestMap(true);
		// String.valueOf returns a String argument unchanged, but a null roomId is sent as the
		// text "null". type_id below behaves the same way.
		m.put("room_id", String.valueOf(roomId));
		m.put("type", String.valueOf(type));
		m.put("type_id", String.valueOf(typeId));
		if (age != -10) {
			m.put("age", String.valueOf(age));
		}
		if (marital != -10) {
			m.put("marital", String.valueOf(marital));
		}
		if (height != -10) {
			m.put("height", String.valueOf(height));
		}
		if (income != -10) {
			m.put("income", String.valueOf(income));
		}
		if (job_id != -10) {
			m.put("job_id", String.valueOf(job_id));
		}
		if (house != -10) {
			m.put("house", String.valueOf(house));
		}
		if (cohabit != -10) {
			m.put("cohabit", String.valueOf(cohabit));
		}
		m.put("sig", requestHelper.getSig(m));
		return netApi.pairUpdateBaseInfo(m).subscribeOn(Schedulers.io());
	}

	/**
	 * room_id, type and type_id are always sent. Range fields are sent only when not -10. There is
	 * no m_change, province or city here.
	 */
	public Flowable<BaseBean> pairUpdateMarriageCondition(String roomId, int type, String typeId, int offsite, int min_age, int max_age,
			int min_height, int max_height, int min_edu, int income)
			throws OpensnsException{
		Map<String, String> m = requestHelper.getHttpRequestMap(true);
		// As in pairUpdateBaseInfo, a null roomId or typeId is sent as the text "null".
		m.put("room_id", String.valueOf(roomId));
		m.put("type", String.valueOf(type));
		m.put("type_id", String.valueOf(typeId));
		if (offsite != -10) {
			m.put("offsite", String.valueOf(offsite));
		}
		if (min_age != -10) {
			m.put("min_age", String.valueOf(min_age));
		}
		if (max_age != -10) {
			m.put("max_age", String.valueOf(max_age));
		}
		if (min_height != -10) {
			m.put("min_height", String.valueOf(min_height));
		}
		if (max_height != -10) {
			m.put("max_height", String.valueOf(max_height));
		}
		if (min_edu != -10) {
			m.put("min_edu", String.valueOf(min_edu));
		}
		if (income != -10) {
			m.put("income", String.valueOf(income));
		}
		m.put("sig", requestHelper.getSig(m));
		return netApi.pairUpdateMarriageCondition(m).subscribeOn(Schedulers.io());
	}
	
	/**
	 * Returns an unexecuted Call, like vipAlipay. The caller runs it and picks the thread.
	 */
	public Call<ResponseBody> userUploadLog(String path) throws OpensnsException{
		final File file = new File(path);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Uri.encode percent-encodes the file name before it goes into the part header.
        builder.addFormDataPart("file", Uri.encode(file.getName()),
                RequestBody.create(MediaType.parse("txt"), file));
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
		// Only the parameter map is signed. The file part is added to the body separately and is
		// not covered by sig.
		map.put("sig", requestHelper.getSig(map));
        // Each signed parameter, sig included, becomes its own form field beside the file part.
        for (String key : map.keySet()) {
            builder.addFormDataPart(key, map.get(key));
        }
		return netApi.userUploadLog(builder.build());
	    }
	
	/**
	 * Same form layout and signing as userUploadLog; only the endpoint differs.
	 */
	public Call<ResponseBody> girlUpload(String path) throws OpensnsException{
		final File file = new File(path);
      MultipartBody.Builder builder = new MultipartBody.Builder();
      builder.setType(MultipartBody.FORM);
      builder.addFormDataPart("file", Uri.encode(file.getName()),
              RequestBody.create(MediaType.parse("txt"), file));
      Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("sig", requestHelper.getSig(map));
      for (String key : map.keySet()) {
          builder.addFormDataPart(key, map.get(key));
      }
		return netApi.girlUpload(builder.build());
	}

	public Flowable<QQBean> qqpay(String rechargeid, String click_from) throws OpensnsException{
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("rechargeid", rechargeid);
		// click_from is optional here and dropped when null or empty, whereas the VIP pay methods
		// always put it.
		if(StringUtils.isNotEmpty(click_from))
		{
			map.put("click_from", click_from);
		}
		map.put("sig", requestHelper.getSig(map));
		return netApi.qqpay(map).subscribeOn(Schedulers.io());
	}

	public Flowable<QQBean> qqGirlPay(String rechargeid, String click_from) throws OpensnsException{
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("rechargeid", rechargeid);
		if(StringUtils.isNotEmpty(click_from))
		{
			map.put("click_from", click_from);
		}
		map.put("sig", requestHelper.getSig(map));
		return netApi.qqGirlPay(map).subscribeOn(Schedulers.io());
	}


	public Flowable<CertificationBean> userCertificationView() throws OpensnsException {
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("sig", requestHelper.getSig(map));
		return netApi.userCertificationView(map).subscribeOn(Schedulers.io());
	}

	public Flowable<CertificationBean> girlCertificationView() throws OpensnsException {
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("sig", requestHelper.getSig(map));
		return netApi.girlCertificationView(map).subscribeOn(Schedulers.io());
	}

	public Flowable<CertResultBean> userCommitCertification(String certName, String certNo) throws OpensnsException {
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		// Both fields are always put and signed with the rest of the map.
		map.put("certName", certName);
		map.put("certNo", certNo);
		map.put("sig", requestHelper.getSig(map));
		return netApi.userCommitCertification(map).subscribeOn(Schedulers.io());
	}
	
	public Flowable<CertResultBean> girlCommitCertification(String certName, String certNo) throws OpensnsException {
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("certName", certName);
		map.put("certNo", certNo);
		map.put("sig", requestHelper.getSig(map));
		return netApi.girlCommitCertification(map).subscribeOn(Schedulers.io());
	}

	public Flowable<DetailPersonInfo> getGirlPairInfo(String girlId) throws OpensnsException{
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("girlid", girlId);
		map.put("sig", requestHelper.getSig(map));
		return netApi.getGirlPairInfo(map).subscribeOn(Schedulers.io());
	}

	public Flowable<DetailPersonInfo> getUserPairInfo(String userId) throws OpensnsException{
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("userid", userId);
		map.put("sig", requestHelper.getSig(map));
		return netApi.getUserPairInfo(map).subscribeOn(Schedulers.io());
	}

	public Flowable<MatchPairCardBean> getUnUseCard() throws OpensnsException {
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("sig", requestHelper.getSig(map));
		return netApi.getUnUseCard(map).subscribeOn(Schedulers.io());
	}
	
	public Flowable<HomeMatchBean> homeMatchRandomRoom() throws OpensnsException {
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("sig", requestHelper.getSig(map));
		return netApi.homeMatchRandomRoom(map).subscribeOn(Schedulers.io());
	}

	public Flowable<HomListBean> girlActiveFocusList() throws OpensnsException{
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("sig", requestHelper.getSig(map));
		return netApi.girlActiveFocusList(map).subscribeOn(Schedulers.io());
	}
	public Flowable<HomListBean> userActiveFocusList() throws OpensnsException{
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("sig", requestHelper.getSig(map));
		return netApi.userActiveFocusList(map).subscribeOn(Schedulers.io());
	}
	public Flowable<GroupListBean> checkGroupList() throws OpensnsException {
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("sig", requestHelper.getSig(map));
		// The map is signed once, before the branch. NOMAL_USER goes to the user endpoint, and
		// every other user type goes to the girl endpoint with the same parameters.
		if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER) {
			return netApi.userGroupList(map).subscribeOn(Schedulers.io());
		}else {
			return netApi.girlGroupList(map).subscribeOn(Schedulers.io());
		}
	}
	
	public Flowable<GroupAddStateBean> addMatchGroup(String groupId) throws OpensnsException {
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("groupId", groupId);
		map.put("sig", requestHelper.getSig(map));
		// Same user-type split as checkGroupList: sign first, then pick the endpoint.
		if(UserStorage.getInstance().getUserType()==UserType.NOMAL_USER) {
			return netApi.userAddGroup(map).subscribeOn(Schedulers.io());
		}else {
			return netApi.girlAddGroup(map).subscribeOn(Schedulers.io());
		}
	}
	
	public Flowable<BaseBean> delGroup(String groupId) throws OpensnsException {
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("groupId", groupId);
		map.put("sig", requestHelper.getSig(map));
		// Same user-type split as checkGroupList.
		if(UserStorage.getInstance().getUserType()==UserType.NOMAL_USER) {
			return netApi.userDelGroup(map).subscribeOn(Schedulers.io());
		}else {
			return netApi.girlDelGroup(map).subscribeOn(Schedulers.io());
		}
	}
	
	public Flowable<GroupDetailBean> groupDetail(String groupId) throws OpensnsException {
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("groupId", groupId);
		map.put("sig", requestHelper.getSig(map));
		return netApi.groupDetail(map).subscribeOn(Schedulers.io());
	}
	
	/**
	 * page is sent as given, with no bounds check here.
	 */
	public Flowable<GroupMemberListBean> groupMembers(int page, String groupId) throws OpensnsException {
		Map<String, String> map = requestHelper.getHttpRequestMap(true);
		map.put("groupId", groupId);
		map.put("page", String.valueOf(page));
		map.put("sig", requestHelper.getSig(map));
		return netApi.groupMembers(map).subscribeOn(Schedulers.io());
	}
}
