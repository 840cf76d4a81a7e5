/*
 * Adds, removes and checks ban entries between a user and a prefixed target id through
 * LiveService, and reports to the attached IMatchBannedView. Each method splits the target id the
 * same way: "girl_" maps to type "1", anything else to "0", and the first five characters are
 * dropped to get the bare id. Results come back only through the view callbacks. An
 * OpensnsException thrown while building a request is printed, and nothing reaches the view.
 */
package com.melrivel.match.livekit.common.popview.card.presenter;

import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.match.MatchBannedBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.popview.card.iview.IMatchBannedView;

public class MatchBannedPresenter extends BasePresenter<IMatchBannedView> {


    /**
     * 拉黑
     * @param targetId
     */
    public void addBanned(String userId,String targetId){
        // A target equal to the stored getRongYunUserId is refused with a toast, and no request is
        // sent.
        if (targetId.equals(UserStorage.getInstance().getRongYunUserId())){
            ToastUtil.showToast("不能禁言自己");
            return;
        }
        String type = targetId.contains("girl_") ? "1" : "0";// 禁言被禁言人的类型
        // Assumes a five-character prefix such as "user_" or "girl_"; for example, "girl_7" gives
        // id "7".
        String idx = targetId.substring(5);// id
        try {
            requestDateNew(LiveService.getInstance().pairAddBlack(userId,type,idx), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    BaseBean entity = (BaseBean) obj;
                    iView.addBlackSuccess();
                }

                @Override
                public void onFaild(Object obj) {
                    iView.addBlackError();
                }

                @Override
                public void onNetWorkError(String msg) {
                    // A non-empty message is treated as a failed ban. An empty one only shows a
                    // network toast and leaves the view untouched.
                    if (!TextUtils.isEmpty(msg)){
                        iView.addBlackError();
                    }else{
                        ToastUtil.showToast("网络连接失败,请检查网络");
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * 解除禁言 拉黑
     */
    public void delBanned(String userId,String targetId){
        String type = targetId.contains("girl_") ? "1" : "0";
        String idx = targetId.substring(5);
        try {
            requestDateNew(LiveService.getInstance().pairDelBlack(userId,type,idx), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    BaseBean entity = (BaseBean) obj;
                    iView.delBlackSuccess();
                }

                @Override
                public void onFaild(Object obj) {
                    iView.delBlackError();
                }

                @Override
                public void onNetWorkError(String msg) {
                    // Network errors are reported the same way as server failures here, unlike in
                    // addBanned.
                    iView.delBlackError();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * 判断用户是否在黑名单中
     * @param userId
     * @param targetId
     */
    public void isBanned(final String userId, String anchorId , String targetId){
        String type = targetId.contains("girl_") ? "1" : "0";// 验证被验证人的类型
        String idx = targetId.substring(5);
        try {
            // The anchor id is also prefixed, so its first five characters are removed before it
            // is sent.
            requestDateNew(LiveService.getInstance().pairIsBlack(userId,anchorId.substring(5),type,idx), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    MatchBannedBean entity = (MatchBannedBean) obj;
                    iView.checkBlackSuccess(entity);
                }

                // Failed or unreachable checks are silent; the view is called only when a result
                // arrives.
                @Override
                public void onFaild(Object obj) {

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
