package com.garsatix.manager.base;

/**
 * onNetWorkError reports network failures, and onFaild reports request errors with their code.
 * Callers name the answer's bean type (new BaseCallBack&lt;Bean&gt;() ...) or leave it raw (Object).
 */
public interface BaseCallBack<T> {
    /**
     * 返回值
     *
     * @param object   返回值实体类
     */
    void onSuccess(T object);

    /**
     * 网络失败
     * @param ntworkfailmsg 网络错误信息
     */
    void onNetWorkError(String ntworkfailmsg);
    /**
     * 请求失败
     * @param object 错误码
     */
    void onFaild(T object);
}
