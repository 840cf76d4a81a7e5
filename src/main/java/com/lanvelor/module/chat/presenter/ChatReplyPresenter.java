/*
 * Sends the four reply-message requests (list, on/off toggle, delete and edit) through
 * requestDateNew with the "DIALOG_LOADING" tag, and reports successful results to the
 * IChatReplyView. The failure and network-error callbacks are empty, so the view gets no call when
 * a request fails. An OpensnsException thrown while the request is built or sent is only printed.
 * Values the view needs afterwards, such as the toggle state or a list position, come from the
 * method's own arguments, which the callbacks capture.
 */
package com.lanvelor.module.chat.presenter;

import com.lanvelor.module.chat.iview.IChatReplyView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.im.ReplyMsgListBean;

public class ChatReplyPresenter extends BasePresenter<IChatReplyView> {

    @Override
    public void onDestroy() {

    }

    public void fetchReplyMsg(){

        try {
            requestDateNew(NetService.getInstance().listReplyMsg(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object bean) {
                    // The response object is cast straight to ReplyMsgListBean and handed to the
                    // view whole.
                    ReplyMsgListBean replyMsgListBean = (ReplyMsgListBean) bean;
                    iView.refreshReplyList(replyMsgListBean);
                }

                @Override
                public void onFaild(Object error) {

                }

                @Override
                public void onNetWorkError(String onFailure) {

                }
            });
        }catch (OpensnsException e){
            e.printStackTrace();
        }
    }


    public void updateOpenReplyMsg(boolean open){
        try {
            requestDateNew(NetService.getInstance().updateReplyMsg(open), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object bean) {
                    if (null != iView){
                        // The response body is not read, so the state reported back is the one
                        // that was requested.
                        iView.settingSuccess(open);
                    }
                }

                @Override
                public void onFaild(Object error) {

                }

                @Override
                public void onNetWorkError(String onFailure) {

                }
            });
        }catch (OpensnsException e){
            e.printStackTrace();
        }
    }

    public void deleteReplyMsg(long bridx, int position){

        try {
            // Only bridx goes to the server.
            requestDateNew(NetService.getInstance().deleteReplyMsg(bridx), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object bean) {
                    if (null != iView){
                        // The position given to the view is the caller's own value and is not
                        // taken from the response.
                        iView.deleteSuccess(position);
                    }
                }

                @Override
                public void onFaild(Object error) {

                }

                @Override
                public void onNetWorkError(String onFailure) {

                }
            });
        }catch (OpensnsException e){
            e.printStackTrace();
        }

    }

    public void editReplyMsg(long bridx, String toMsg){

        try {
            // bridx and the new toMsg text are sent.
            requestDateNew(NetService.getInstance().editReplyMsg(bridx, toMsg), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object bean) {
                    if (null != iView){
                        // editSuccess carries no data back to the view.
                        iView.editSuccess();
                    }
                }

                @Override
                public void onFaild(Object error) {

                }

                @Override
                public void onNetWorkError(String onFailure) {

                }
            });
        }catch (OpensnsException e){
            e.printStackTrace();
        }
    }
}
