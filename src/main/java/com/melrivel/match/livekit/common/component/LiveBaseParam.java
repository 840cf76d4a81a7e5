package com.melrivel.match.livekit.common.component;

/**
 * 直播子组件初始化数据填充
 */
public class LiveBaseParam{

}
