package com.melrivel.match.livekit.mode.exclusive.presenter.rob;

import com.android.baselibrary.bean.person.VipStatusBean;

/**
 * 描述	: 定义抢麦协议.
 */

public interface LiveExclusiveRobWheatProtocol {


    /**
     * 收到男生抢麦消息
     */
    void robWheatByUser(String targetId, final String nickName, final String headImageUrl, final VipStatusBean.Data entity);


    /**
     * 收到女生抢麦消息
     */
    void robWheatByGirl(String targetId, final String name, final String url);


    /**
     * 收到再次男生抢麦消息
     */
    void robWheatByUserAgain(String targetId, final String name, final String url);



    /**
     * 收到再次女生抢麦消息
     */
    void robWheatByGirlAgain(String targetId, final String name, final String url);




}
