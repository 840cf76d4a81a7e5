package com.melrivel.callkit.module.videopro;

import com.melrivel.calllib.config.CallEnums;

/**
 * 视频交友主页
 * 视频聊天模块模块页面生命周期回调
 */
public interface ISingleVideoProModule {

    /**
     * 视频聊天列表显示
     */
    public void onVideoProModuleFocus();

    /**
     * 视频聊天列表隐藏触发
     */
    public void onVideoProModuleLeave();


    /**
     * 视频聊天列表加载下一个聊天
     */
    public void onVideoProModuleLoadNext();

    /**
     * 视频聊天列表是否滚动中回调
     */
    public void onVideoProModuleIsScroll(boolean isScroll);


    /**
     * 视频聊天列表通话中
     */
    public void onVideoProModuleCalling(String uid,String channelId);


    /**
     * 视频聊天列表已接通
     */
    public void onVideoProModuleCalled(String uid);

    /**
     * 视频聊天列表挂断通话
     */
    public void onVideoProModuleCloseCall(String uid, CallEnums.CallDisconnectedReason reason,boolean result);

}
