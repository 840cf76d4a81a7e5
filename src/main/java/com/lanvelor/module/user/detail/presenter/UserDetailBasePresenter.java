/*
 * Sends likes and unlikes for a user or girl profile and reports them to an IUserOrGirlDetailView
 * by list position. Each call picks its endpoint from the signed-in user's type in UserStorage and
 * runs it through the inherited requestDateNew. On success it writes the new liked flag and count
 * to UserStorage before telling the view. Failures and network errors change nothing. The two
 * methods share zanSubscription and its flag.
 */
package com.lanvelor.module.user.detail.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.lanvelor.module.user.detail.iview.IUserOrGirlDetailView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;

public class UserDetailBasePresenter extends BasePresenter<IUserOrGirlDetailView> {

    /**
     * Latest like or unlike request. A like disposes the one still pending; an unlike disposes
     * only a pending unlike, so a pending like still counts.
     */
    private Subscription zanSubscription;

    /** True when zanSubscription was started by fetchZanData. */
    private boolean zanSubscriptionIsLike;

    /**
     * Likes item id, disposing any like or unlike request still held before the new one replaces
     * it. position is only handed back through zanSuccess.
     */
    public void fetchZanData(int id,int position){
        if (zanSubscription != null) {
            zanSubscription.dispose();
        }
        zanSubscriptionIsLike = true;
        try {
            // NOMAL_USER uses likeUserAdd, and every other user type goes to likeGirlAdd.
            if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER){
                zanSubscription = requestDateNew(NetService.getInstance().likeUserAdd(String.valueOf(id)), "", new BaseCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // zanCount returns the count as text, which is parsed and raised by one,
                        // so "9" is saved as 10 with liked = true.
                        String c= UserStorage.getInstance().zanCount(String.valueOf(id));
                        UserStorage.getInstance().updateZan(""+id,true,Integer.parseInt(c)+1);
                        iView.zanSuccess(position);
                    }
                    @Override
                    public void onFaild(BaseBean baseBean) {
                    }
                    @Override
                    public void onNetWorkError(String msg) {
                    }
                });
            }else{
                zanSubscription = requestDateNew(NetService.getInstance().likeGirlAdd(String.valueOf(id)), "", new BaseCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        String c= UserStorage.getInstance().zanCount(String.valueOf(id));
                        UserStorage.getInstance().updateZan(""+id,true,Integer.parseInt(c)+1);
                        iView.zanSuccess(position);
                    }
                    @Override
                    public void onFaild(BaseBean baseBean) {
                    }
                    @Override
                    public void onNetWorkError(String msg) {
                    }
                });
            }

        } catch (OpensnsException e) {
            // The exception is printed and swallowed, so neither UserStorage nor the view changes.
            e.printStackTrace();
        }

    }

    /**
     * Unlikes item id, leaving a pending like running while its reference is overwritten by this
     * request.
     */
    public void fetchUnZanData(int id,int position) {
        if (zanSubscription != null && !zanSubscriptionIsLike) {
            zanSubscription.dispose();
        }
        zanSubscriptionIsLike = false;
        try {
            if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER){
                zanSubscription = requestDateNew(NetService.getInstance().likeUserDel(String.valueOf(id)), "", new BaseCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        String c= UserStorage.getInstance().zanCount(String.valueOf(id));
                        // "9" becomes 8 and the liked flag becomes false. The result is not
                        // clamped at zero.
                        UserStorage.getInstance().updateZan(""+id,false,Integer.parseInt(c)-1);
                        iView.unZanSuccess(position);
                    }
                    @Override
                    public void onFaild(BaseBean baseBean) {
                    }
                    @Override
                    public void onNetWorkError(String msg) {
                    }
                });
            }else{
                zanSubscription = requestDateNew(NetService.getInstance().likeGirlDel(String.valueOf(id)), "", new BaseCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        String c= UserStorage.getInstance().zanCount(String.valueOf(id));
                        UserStorage.getInstance().updateZan(""+id,false,Integer.parseInt(c)-1);
                        // unZanSuccess comes only after the storage write, matching the like path.
                        iView.unZanSuccess(position);
                    }
                    @Override
                    public void onFaild(BaseBean baseBean) {
                    }
                    @Override
                    public void onNetWorkError(String msg) {
                    }
                });
            }

        } catch (OpensnsException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {

    }
}
