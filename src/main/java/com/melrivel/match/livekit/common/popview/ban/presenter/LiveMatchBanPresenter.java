/*
 * Loads the ban list and removes entries from it through LiveService, and reports each outcome to
 * the ILiveMatchBanView set with setBanView. The view must be set before either request is made,
 * because every callback calls it directly. delBanned expects the prefixed id that the adapter
 * produces and echoes it back on success, so the view can drop that row.
 */
package com.melrivel.match.livekit.common.popview.ban.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.match.list.MatchListBlackBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.popview.ban.iview.ILiveMatchBanView;

import java.util.ArrayList;

public class LiveMatchBanPresenter extends BasePresenter {

    private ILiveMatchBanView banView = null;

    public void setBanView(ILiveMatchBanView banView){
        this.banView = banView;
    }


    /**
     * 获取黑名单列表
     */
    public void fetchBanList(){
        try {
            requestDateNew(LiveService.getInstance().getListBlack(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    MatchListBlackBean entity = (MatchListBlackBean) obj;
                    // A missing body or data block is shown as an empty list rather than an error.
                    if (entity==null || entity.getData()==null){
                        banView.onRefreshList(new ArrayList<>());
                        return;
                    }
                    banView.onRefreshList(entity.getData().getList());
                }

                @Override
                public void onFaild(Object obj) {
                    BaseBean entity = (BaseBean) obj;
                    banView.onRefreshFail(entity.getMsg());
                }

                @Override
                public void onNetWorkError(String msg) {
                    // Network errors reach the view with an empty message, while server failures
                    // carry the server's text.
                    banView.onRefreshFail("");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解除禁言 拉黑
     */
    public void delBanned(String userId,String targetIds){
        // The prefix picks the type sent to the server: "girl_" becomes "1" and anything else "0".
        // substring(5) then drops the five-character prefix, so "user_88" becomes type "0" with id
        // "88".
        String type = targetIds.contains("girl_") ? "1" : "0";
        // 解除禁言 将imid传递出去
        AsyncBaseLogs.makeELog("解除禁言："+userId+"==="+targetIds);
        final String targetId = targetIds;
        final String idx = targetIds.substring(5);
        try {
            requestDateNew(LiveService.getInstance().pairDelBlack(userId,type,idx), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    BaseBean entity = (BaseBean) obj;
                    // The full prefixed id, not the stripped one, goes back to the view.
                    banView.delBlackSuccess(targetId);
                }

                @Override
                public void onFaild(Object obj) {
                    banView.delBlackError("");
                }

                @Override
                public void onNetWorkError(String msg) {
                    banView.delBlackError("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onDestroy() {
        cancelRequest();
    }
}
