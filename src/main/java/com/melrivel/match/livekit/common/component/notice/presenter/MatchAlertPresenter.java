/*
 * Sends the notice-callback request for one alert id through the base presenter's requestData.
 */
package com.melrivel.match.livekit.common.component.notice.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.match.livekit.common.component.LiveBaseComponentPresenter;

public class MatchAlertPresenter extends LiveBaseComponentPresenter {

    /**
     * The outcome is ignored: success, failure and network error all do nothing. An
     * OpensnsException raised while building the request is only printed.
     */
    public void uploadAlertData(String dataId) {
        try {
            requestData(NetService.getInstance().noticeCallback(dataId), new BaseCallBack() {
                @Override
                public void onSuccess(Object tag) {

                }

                @Override
                public void onFaild(Object tag) {
                    BaseBean baseBean = (BaseBean) tag;
                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
}
