/*
 * Loads a paged list of moments for a profile and sends likes and unlikes for it, passing results
 * to an IDataDynamicView. The list call picks its endpoint from sex, which is set beforehand
 * through setSex. The like calls pick theirs from the signed-in user's type in UserStorage. Each
 * request goes through the inherited requestDateNew with a BaseCallBack. Its onSuccess updates
 * local state and then the view, while onFaild and onNetWorkError leave both untouched. Like and
 * unlike share zanSubscription, so a new request can cancel an older one.
 */
package com.lanvelor.module.user.detail.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.lanvelor.module.user.detail.iview.IDataDynamicView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.dynamic.DynamicBean;

public class DataDynamicPresenter extends BasePresenter<IDataDynamicView> {

    /**
     * Holds the latest like or unlike request. Both methods share it. A like disposes whichever
     * request is still pending; an unlike disposes only a pending unlike, so a pending like still
     * counts.
     */
    private Subscription zanSubscription;

    /** True when zanSubscription was started by fetchZanData. */
    private boolean zanSubscriptionIsLike;

    /**
     * Chooses the list endpoint: 0 selects the user list and any other value selects the girl
     * list. It stays 0 until setSex is called.
     */
    private int sex;

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Fetches one page of moments, sending page as its decimal string, so 3 becomes "3". Both
     * user-type branches below make the same calls, so only sex decides the endpoint. The result
     * goes straight to iView.resultCallBack without being stored locally.
     */
    public void getDataListMoments(int page) {
        try {
            if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER){
                if(sex==0){
                    requestDateNew(NetService.getInstance().getUserListMoments(String.valueOf(page),1), "", new BaseCallBack<DynamicBean>() {
                        @Override
                        public void onSuccess(DynamicBean dynamicBean) {
                            iView.resultCallBack(dynamicBean);
                        }

                        @Override
                        public void onFaild(DynamicBean dynamicBean) {

                        }

                        @Override
                        public void onNetWorkError(String msg) {

                        }
                    });
                }else{
                    // Unlike the user-list request, this one passes "DIALOG_LOADING" to
                    // requestDateNew instead of an empty string.
                    requestDateNew(NetService.getInstance().getGirlListMoments(String.valueOf(page),1), "DIALOG_LOADING", new BaseCallBack<DynamicBean>() {
                        @Override
                        public void onSuccess(DynamicBean dynamicBean) {
                            iView.resultCallBack(dynamicBean);
                        }

                        @Override
                        public void onFaild(DynamicBean dynamicBean) {

                        }

                        @Override
                        public void onNetWorkError(String msg) {

                        }
                    });
                }

            }else{
                if(sex==0){
                    requestDateNew(NetService.getInstance().getUserListMoments(String.valueOf(page),1), "", new BaseCallBack<DynamicBean>() {
                        @Override
                        public void onSuccess(DynamicBean dynamicBean) {
                            iView.resultCallBack(dynamicBean);
                        }

                        @Override
                        public void onFaild(DynamicBean dynamicBean) {

                        }

                        @Override
                        public void onNetWorkError(String msg) {

                        }
                    });
                }else{
                    requestDateNew(NetService.getInstance().getGirlListMoments(String.valueOf(page),1), "DIALOG_LOADING", new BaseCallBack<DynamicBean>() {
                        @Override
                        public void onSuccess(DynamicBean dynamicBean) {
                            iView.resultCallBack(dynamicBean);
                        }

                        @Override
                        public void onFaild(DynamicBean dynamicBean) {

                        }

                        @Override
                        public void onNetWorkError(String msg) {

                        }
                    });
                }

            }

        } catch (OpensnsException e) {
            // An OpensnsException thrown anywhere in the try block is only printed, and iView gets
            // no call.
            e.printStackTrace();
        }
    }

    /**
     * Likes item id, and position is handed back unchanged through zanSuccess. Any like or unlike
     * request still held in zanSubscription is disposed before the new one replaces it.
     */
    public void fetchZanData(int id,int position){
        if (zanSubscription != null) {
            zanSubscription.dispose();
        }
        // This is set before the try, so the flag reads true even if the request below is never
        // created.
        zanSubscriptionIsLike = true;
        try {
            // NOMAL_USER accounts use likeUserAdd, and every other user type uses likeGirlAdd.
            if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER){
                zanSubscription = requestDateNew(NetService.getInstance().likeUserAdd(String.valueOf(id)), "", new BaseCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // The stored count comes back as a string and is parsed, so it must hold a
                        // decimal integer. For example, "4" is saved back as 5 together with liked
                        // = true.
                        String c= UserStorage.getInstance().zanCount(String.valueOf(id));
                        UserStorage.getInstance().updateZan(""+id,true,Integer.parseInt(c)+1);
                        // The view is told only after UserStorage is written, so any read from
                        // UserStorage there sees the new count.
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
            e.printStackTrace();
        }

    }

    /**
     * Unlikes item id. A pending unlike is disposed, but a pending like keeps running while its
     * reference in zanSubscription is replaced by the request below.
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
                        // This uses the same parse as a like but subtracts one, so "4" becomes 3
                        // with liked = false. No lower bound is applied, so "0" would be saved as
                        // -1.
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
                        // unZanSuccess follows the storage write, matching the order used on the
                        // like path.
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
