package com.garsatix.manager.im.presenter;

public interface IAccostUserListener {
    /**
     * 根据判断聊天用户是关注还是非关注，只有非关注用户才需要聊天扣费
     *
     * @param isAttention 是否关注  true 是关注用户
     */
    void onUserMsgType(boolean isAttention);

    /**
     * Receives the server message, or fixed text on network failure.
     */
    void onSendError(String message);
}
