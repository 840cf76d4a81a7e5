package com.garsatix.manager.router.core;

import android.content.Context;
import android.net.Uri;

/**
 * 路由回调接口
 *
 */
public interface RouterCallback {
    /**
     * 匹配失败
     *
     * @param context
     * @param uri
     */
    void notFound(Context context, Uri uri);

    /**
     * 路由前回调
     *
     * @param context
     * @param uri
     */
    boolean beforeOpen(Context context, Uri uri);

    /**
     * 路由后回调
     *
     * @param context
     * @param uri
     */
    void afterOpen(Context context, Uri uri);

    /**
     * 异常回调
     *
     * @param context
     * @param uri
     * @param throwable
     */
    void error(Context context, Uri uri, Throwable throwable);
}
