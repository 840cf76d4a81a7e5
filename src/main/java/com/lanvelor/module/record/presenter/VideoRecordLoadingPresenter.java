/*
 * Requests the current video review status once per call and maps the response to one of the
 * view's three outcomes. Status 0 means review is pending, status 1 passes the video URL on, and
 * any other status, or a response missing data or video, counts as failure. A request failure or
 * network error is reported as onChecking, so a view that polls again on onChecking keeps retrying
 * in those cases instead of failing.
 */
package com.lanvelor.module.record.presenter;

import com.lanvelor.module.record.iview.IVideoRecordLoadingView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.record.RecordVideoStatusBean;

public class VideoRecordLoadingPresenter extends BasePresenter<IVideoRecordLoadingView> {

    //检查状态
    public void checkVideoStatus(){

        try {

            requestDateNoLog(NetService.getInstance().checkVideoStatus(), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    // The callback object is cast to RecordVideoStatusBean; an object of any other
                    // type throws ClassCastException here.
                    RecordVideoStatusBean mData = (RecordVideoStatusBean) obj;

                    // Results are dropped when no view is set.
                    if(iView != null) {
                        if (mData.getData() != null && mData.getData().getVideo() != null) {
                            if (mData.getData().getVideo().getStatus() == 0) {
                                //审核中
                                iView.onChecking();
                            } else if(mData.getData().getVideo().getStatus() == 1){
                                //审核通过
                                iView.onCheckSuccess(mData.getData().getVideo().getVideo_url());
                            } else {
                                //审核未通过
                                iView.onCheckFail();
                            }
                        } else {
                            // A response with no data or no video object counts as a rejection,
                            // not as pending.
                            iView.onCheckFail();
                        }
                    }
                }

                @Override
                public void onFaild(Object err_code) {
                    if(iView != null){
                        // A server-side failure counts as still pending, so the view's polling
                        // tries again.
                        iView.onChecking();
                    }
                }

                @Override
                public void onNetWorkError(String errStr) {
                    if(iView != null){
                        iView.onChecking();
                    }
                }
            });

        } catch (OpensnsException e) {
            // Reported like other request failures, as still checking.
            e.printStackTrace();
            if(iView != null){
                iView.onChecking();
            }
        }
    }

    @Override
    public void onDestroy() {
        cancelRequest();
    }
}
