/*
 * Retrofit interface for one form-encoded POST that returns moments as a Flowable; the caller's
 * map supplies every form field.
 */
package com.app.dynamic.api;

import com.melrivel.common.entity.dynamic.DynamicBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DynamicApi {

    @FormUrlEncoded
    @POST("api/moment/listCesMoments")
    Flowable<DynamicBean> hotDynamicListMoments(@FieldMap Map<String, String> params);//热门动态
}
