/*
 * Submits a new signature text to the server, choosing the endpoint by the stored user type, and
 * on success pushes the submitted text back to a SignView. The request is built inside a Runnable
 * posted with zero delay to a Handler on the calling thread's Looper. It therefore runs on a later
 * turn of that loop rather than inside the call.
 */
package com.lanvelor.module.mine.Presenter;

import android.os.Handler;

import com.lanvelor.module.mine.view.SignView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;

public class SignPresenter extends BasePresenter<SignView>{
    public SignPresenter() {
        super();
    }

    public void changeGirlInfo(final String info) {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                try {
                    // MARK_USER accounts go to postChangeGirlSignInfo, and every other user type
                    // goes to postChangeUserSignInfo.
                    if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                        requestDateNew(NetService.getInstance().postChangeGirlSignInfo(info), "DIALOG_LOADING", new BaseCallBack() {
                            @Override
                            public void onFaild(Object object) {
                            }

                            @Override
                            public void onNetWorkError(String msg) {

                            }
                            @Override
                            public void onSuccess(Object object) {
                                // The view is refreshed with the text that was sent, not with
                                // anything read from the response.
                                iView.refreshSignInfo(info);
                            }
                        });
                    } else {
                        requestDateNew(NetService.getInstance().postChangeUserSignInfo(info), "DIALOG_LOADING", new BaseCallBack() {
                            @Override
                            public void onFaild(Object object) {

                            }

                            @Override
                            public void onNetWorkError(String msg) {

                            }

                            @Override
                            public void onSuccess(Object object) {
                                iView.refreshSignInfo(info);
                            }
                        });
                    }
                } catch (OpensnsException e) {
                    // An exception from building either request is printed, and the view receives
                    // no callback.
                    e.printStackTrace();
                }
            }
        }, 0);
    }

    @Override
    public void onDestroy() {

    }
}
