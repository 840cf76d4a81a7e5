/*
 * Retrofit declaration of the form-encoded POST to api/app/time, which returns the server time in
 * a BaseBean as a Flowable.
 */
package com.garsatix.manager.time.timeapi;

import com.android.baselibrary.bean.BaseBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ServerTimeApi {
    /**
     * 获取系统时间
     */
    @FormUrlEncoded
    @POST("api/app/time")
    Flowable<BaseBean> getServerTime(@FieldMap Map<String, String> paramMap);
}
