/*
 * Single hook for an incoming call, carrying call and caller ids, caller name, placeType, a
 * CallExtraBean and an audio flag.
 */
package com.melrivel.calllib.bussiness.listener;

import com.melrivel.calllib.bean.CallExtraBean;

public interface IReceivedCallListener {
    /**
     * 当接收到通话时回调
     * @return true 不再响应,false 否则执行默认响应
     */
    boolean onReceivedCall(String mCallMId,String cMid, String cName, String placeType, CallExtraBean callExtraBean, boolean isAudio);
}
