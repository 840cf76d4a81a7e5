/*
 * Fetches the user's letter history and passes the result or an error message to ILoveRecordView.
 * On success it calls onRefreshLetter in both branches, with an empty list when the response or
 * its data is missing. A server failure forwards the response's message, and a network error sends
 * a fixed prompt to check the connection. onDestroy cancels the pending request.
 */
package com.melrivel.callkit.module.letter.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.callkit.module.letter.iview.ILoveRecordView;
import com.melrivel.common.entity.conversation.LoveLetterHistoryBean;

import java.util.ArrayList;

public class LoveRecordPresenter extends BasePresenter<ILoveRecordView> {

    public void getHistoryList(){
        try {
            requestDateNoLog(NetService.getInstance().getLetterHistory(), new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    LoveLetterHistoryBean bean = (LoveLetterHistoryBean) result;
                    if(bean!=null && bean.getData()!=null){
                        iView.onRefreshLetter(bean.getData().getHistory());
                    }else{
                        iView.onRefreshLetter(new ArrayList<>());
                    }
                }

                @Override
                public void onFaild(Object msg) {
                    BaseBean baseBean = (BaseBean) msg;
                    iView.onRefreshFail(baseBean.getMsg());
                }

                @Override
                public void onNetWorkError(String errorMeg) {
                    iView.onRefreshFail("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            // If building the request throws, it is only logged and the view gets no callback.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        cancelRequest();
    }

}
