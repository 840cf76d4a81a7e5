/*
 * Loads the current block list and lifts single blocks through LiveService. It reports each
 * outcome to the ILiveMatchKickView given to setKickView, which must be set before either request
 * is made. Both requests go through requestDateNew with a BaseCallBack. If building a request
 * throws OpensnsException, the exception is only printed and the view gets no callback.
 */
package com.melrivel.match.livekit.common.popview.kick.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.match.list.MatchListBlockBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.popview.kick.iview.ILiveMatchKickView;

import java.util.ArrayList;

public class LiveMatchKickPresenter extends BasePresenter {

    private ILiveMatchKickView kickView = null;

    public void setKickView(ILiveMatchKickView kickView) {
        this.kickView = kickView;
    }


    public void fetchKickList(){
        try {
            requestDateNew(LiveService.getInstance().getListBlock(),"", new BaseCallBack() {
                @Override
                public void onSuccess(Object date) {
                    MatchListBlockBean listBlockBean = (MatchListBlockBean) date;
                    // A missing body or missing data is reported as an empty ArrayList, so the
                    // view still gets a refresh callback.
                    if (listBlockBean!=null && listBlockBean.getData()!=null){
                        kickView.onRefreshList(listBlockBean.getData().getList());
                    }else {
                        kickView.onRefreshList(new ArrayList<>());
                    }
                }

                @Override
                public void onFaild(Object date) {
                    BaseBean myFavoriteBean = (BaseBean) date;
                    kickView.onRefreshFail(myFavoriteBean.getMsg());
                }

                @Override
                public void onNetWorkError(String s) {
                    // An empty message makes the view show its default error.
                    kickView.onRefreshFail("");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解除封禁
     * @param blockTag    user_id 封禁用户
     *                   girl_id 封禁女嘉宾
     */
    public void delBlock(final String blockTag) {

        String blockType = "0";
        String id = "0";
        // A tag is a prefix followed by an id, and both prefixes are five characters long, so
        // substring(5) yields the id. For example, girl_88 gives type 1 and id 88, while user_42
        // gives type 0 and id 42. A tag shorter than five characters throws.
        if (blockTag.contains("girl_")) {
            blockType = "1";
        }
        id = blockTag.substring(5,blockTag.length());

        try {
            requestDateNew(LiveService.getInstance().pairDelBlock(blockType,id), "",new BaseCallBack() {
                @Override
                public void onSuccess(Object date) {
                    BaseBean baseBean = (BaseBean) date;
                    // Passes back the full tag rather than the bare id, so listeners receive a
                    // value such as user_42.
                    kickView.delKickSuccess(blockTag);
                }

                @Override
                public void onFaild(Object date) {
                    kickView.delKickError("");
                }

                @Override
                public void onNetWorkError(String s) {
                    kickView.delKickError("网络连接失败,请检查网络");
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
