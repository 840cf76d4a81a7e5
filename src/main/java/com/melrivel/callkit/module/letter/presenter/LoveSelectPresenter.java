/*
 * Fetches the letters available to send and hands their list to ILoveSelectView. The view is
 * called only when the response and its data are present; failures and network errors do nothing,
 * so the view keeps its current list. onDestroy cancels the pending request.
 */
package com.melrivel.callkit.module.letter.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.callkit.module.letter.iview.ILoveSelectView;
import com.melrivel.common.entity.conversation.LoveLetterListBean;

public class LoveSelectPresenter extends BasePresenter<ILoveSelectView> {

    public void fetchLetterList(){
        try {
            requestDateNoLog(NetService.getInstance().getLetterList(), new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    LoveLetterListBean bean = (LoveLetterListBean) result;
                    if(bean!=null && bean.getData()!=null){
                        iView.onRefreshLetter(bean.getData().getList());
                    }
                }

                @Override
                public void onFaild(Object msg) {

                }

                @Override
                public void onNetWorkError(String errorMeg) {

                }
            });
        } catch (OpensnsException e) {
            // A request-building error is only logged; the view is not notified.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        cancelRequest();
    }
}
