package com.melrivel.match.livekit.mvp.protocol;

import android.content.Context;

import com.melrivel.match.livekit.mvp.context.LiveBaseDataContext;

/***
 *所有类必须继承该方法
 *
 */
public interface LiveBaseProtocol<T,E extends LiveBaseDataContext> {
    /**
     *
     * 绑定数据上下文
     * @param mContext
     */
    T bindDataContext(E dataContext,  Context mContext);


}
