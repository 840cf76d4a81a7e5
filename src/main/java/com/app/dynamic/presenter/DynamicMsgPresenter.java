package com.app.dynamic.presenter;

import com.app.dynamic.iview.IDynamicMsgView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.dynamic.DynamicNotifyBean;

public class DynamicMsgPresenter extends BasePresenter<IDynamicMsgView> {

    /**
     * Loads one page of notifications; the requested page goes back to the view together with the
     * server's last-page flag.
     */
    public void fetchList(final int page) {
        try {
            // If building the request throws OpensnsException, only the stack trace is printed and
            // the view receives no callback.
            requestDateNew(NetService.getInstance().notifyList(page), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    DynamicNotifyBean talkEntity = (DynamicNotifyBean) o;
                    iView.resultCallBack(talkEntity.getData().getNotify().getList(), page, talkEntity.getData().getNotify().isLast_page());
                }

                @Override
                public void onFaild(Object o) {
                    iView.resultFail();
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.showNetError(msg, 0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the unread notification count; only success reaches the view, and failures and
     * network errors are ignored.
     */
    public void clearMsgCount() {
        try {
            requestDateNoLog(NetService.getInstance().notifyCountClear("", ""), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    iView.clearMsgSuccess();
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {

    }
}
