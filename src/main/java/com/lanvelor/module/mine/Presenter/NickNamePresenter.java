/*
 * Renames the current account on the server, with one method for the user endpoint and one for the
 * girl endpoint; the caller chooses which to call. On success the new name is first saved locally
 * through UserStorage and then passed to the view. Local state therefore changes only after the
 * server accepts the name. Failures and network errors are ignored, leaving both the stored name
 * and the view unchanged.
 */
package com.lanvelor.module.mine.Presenter;

import com.android.baselibrary.bean.BaseBean;
import com.lanvelor.module.mine.view.NickNameView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;

public class NickNamePresenter extends BasePresenter<NickNameView> {


    public void changeUserNickName(final String nickName){
        try {
            requestDateNew(NetService.getInstance().postChangeUserNickName(nickName), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object successBean) {
                    BaseBean tBaseBean = (BaseBean)successBean;
                    // The name is saved before the view null check, so the stored name stays
                    // current even if the view has already detached.
                    UserStorage.getInstance().saveNickName(nickName);
                    if(iView!=null){
                        iView.refreshUserNickName(nickName);
                    }
                }

                @Override
                public void onFaild(Object faildBean) {

                }

                @Override
                public void onNetWorkError(String error) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void changeGirlNickName(final String nickName){
        try {
            // Same flow as changeUserNickName but against the girl endpoint. The success bean is
            // not read.
            requestDateNew(NetService.getInstance().postChangeGirlNickName(nickName), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object successBean) {
                    UserStorage.getInstance().saveNickName(nickName);
                    if(iView!=null){
                        iView.refreshUserNickName(nickName);
                    }
                }

                @Override
                public void onFaild(Object faildBean) {

                }

                @Override
                public void onNetWorkError(String error) {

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
