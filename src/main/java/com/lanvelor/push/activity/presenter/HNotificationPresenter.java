/*
 * Reports a notification click to the server through NetService.userpairpushClick, using the task,
 * girl and room ids. The request goes through BasePresenter.requestDateNoLog. Success and network
 * errors are ignored, a failure is only logged, and an OpensnsException thrown while building the
 * request is printed instead of propagated. Callers therefore get no result in any case.
 */
package com.lanvelor.push.activity.presenter;

import android.util.Log;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;

public class HNotificationPresenter extends BasePresenter {



    @Override
    public void onDestroy() {

    }


    public void uploadUserPairPush(String taskId,String girlId,String roomId){


        try {
            requestDateNoLog(NetService.getInstance().userpairpushClick(taskId,girlId,roomId), new BaseCallBack() {
                @Override
                public void onSuccess( Object info) {

                }

                @Override
                public void onFaild( Object code) {
                    // The failure code's string is used as both the log tag and the message.
                    Log.e(code.toString(),code.toString());
                }

                @Override
                public void onNetWorkError(String info) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }



    }



}
