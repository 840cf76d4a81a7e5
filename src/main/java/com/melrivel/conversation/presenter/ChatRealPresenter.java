/*
 * Fetches the message price for a one-to-one chat partner and reports it to an IChatRealView
 * passed with each call. Each method strips the five-character prefix from the target id, requests
 * that profile, and reports 0 when focus_status is 40, or msg_price otherwise. Server failures and
 * network errors both go to userMsgPriceError. No state is kept between calls.
 */
package com.melrivel.conversation.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;
import com.melrivel.conversation.iview.IChatRealView;

public class ChatRealPresenter extends BasePresenter{

    /**
     * 通过id获取女号的消息价格
     * @param targetId
     * @param listener
     */
    public void getGirlInfo(final String targetId, final IChatRealView listener) {
        // An id without "girl_" is sent as an empty string. With the prefix, e.g. "girl_123", the
        // first five characters are cut, giving "123".
        String girlId = "";
        if (targetId.contains("girl_")){
            girlId = targetId.substring(5);
        }
        try {
            requestDateNew(NetService.getInstance().getSingleGirlInfo(girlId, "1", false), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    SingleGirlInfo userData = (SingleGirlInfo) response;
                    if (null != listener){

                        // A focus_status of 40 overrides the profile price with 0.
                        if (userData.getData().getFocus_status() == 40){
                            listener.userMsgPrice(0);
                        }else{
                            listener.userMsgPrice(userData.getData().getMsg_price());
                        }
                    }
                }

                @Override
                public void onFaild(Object response) {
                    if (null != listener){
                        listener.userMsgPriceError();
                    }
                }

                @Override
                public void onNetWorkError(String msg) {
                    if (null != listener){
                        listener.userMsgPriceError();
                    }
                }
            });

        } catch (OpensnsException e) {
            // If building the request throws, the error is only printed and the listener receives
            // no callback at all.
            e.printStackTrace();
        }
    }

    /**
     * 通过id获取男号的消息价格
     * @param targetId
     * @param listener
     */
    public void getUserInfo(final String targetId, final IChatRealView listener) {
        // Holds the stripped user id; for example "user_88" becomes "88", and an id without
        // "user_" becomes empty.
        String girlId = "";
        if (targetId.contains("user_")){
            girlId = targetId.substring(5);
        }
        try {
            requestDateNew(NetService.getInstance().getSingleUserInfo(girlId, "1", false), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    SingleUserInfo userData = (SingleUserInfo) response;
                    if (null != listener){
                        if (userData.getData().getFocus_status() == 40){
                            listener.userMsgPrice(0);
                        }else{
                            listener.userMsgPrice(userData.getData().getMsg_price());
                        }
                    }
                }

                @Override
                public void onFaild(Object response) {
                    if (null != listener){
                        listener.userMsgPriceError();
                    }
                }

                @Override
                public void onNetWorkError(String msg) {
                    if (null != listener){
                        listener.userMsgPriceError();
                    }
                }
            });

        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing to release, since listeners are passed per call rather than stored.
     */
    @Override
    public void onDestroy() {

    }
}
