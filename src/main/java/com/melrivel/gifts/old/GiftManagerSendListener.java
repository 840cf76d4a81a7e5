package com.melrivel.gifts.old;

import com.melrivel.gifts.message.GiftSendBean;

import java.util.List;

/**
 * Callbacks the gift manager makes once the server accepts a send. The implementer also supplies
 * the target id and handles the recharge and blacklist prompts.
 */
public interface GiftManagerSendListener {

    /**
     * @param gitId
     * @param sendBean
     * @return
     *
     *  通过IM channel 发送IM消息;  如果发送的对象和当前页面不一致，require实现 ：  对所有的对象在页面栈中找出的第一个
     *
     *  true ： 发送IM 消息成功， 提交成功
     *  false ：  发送IM消息失败， 提交失败
     */
    @Deprecated
    boolean sendGift(String gitId,GiftSendBean sendBean);

    /**
     *  发送服务器成功  ，利用传递过来的GiftId代表发送的对象
     */
    void onSendGiftServerSuccess(String giftId,GiftSendBean sendBean);

    /**
     * 服务器发送音频
     * @param gitId
     * @param sendBean
     * @param maxChannel
     */
    void onGiftManagerSendAudioSuccess(String gitId,GiftSendBean sendBean,int maxChannel);

    /**
     * 服务器  发送盲盒
     * @param gitId
     * @param blind_id_pair_list
     * @param sendBeanList
     */
    void onGiftManagerSendBlindSuccess(String gitId,String blind_id_pair_list,List<GiftSendBean> sendBeanList);

    /**
     * 需要充値
     */
    void gotoRecharge();

    /**
     * 获取channelId
     * @return
     */
    String fetchTargetId();

    /**
     * 弹出黑名单
     */
    void onShowBlackDialog();


}
