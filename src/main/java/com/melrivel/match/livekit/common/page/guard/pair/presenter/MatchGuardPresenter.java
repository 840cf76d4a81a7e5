/*
 * Drives the gift ranking screen: it loads a girl's or user's gift sort list through LiveService
 * and lets the current user hide from or reappear on that list through NetService. Each method
 * strips an id prefix, sends its request through the inherited requestDateNew with a BaseCallBack,
 * and passes results or errors to the attached IMatchGuardView. After a successful hide or unhide,
 * the presenter resets page to 1 and reloads the list before telling the view, so the reload's
 * result arrives separately through onRefresh. onDestroy stops outstanding requests.
 */
package com.melrivel.match.livekit.common.page.guard.pair.presenter;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.match.list.MatchGirlSortBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.page.guard.pair.iview.IMatchGuardView;

public class MatchGuardPresenter extends BasePresenter<IMatchGuardView> {
    /**
     * Set back to 1 after each successful hide or unhide, and then passed to fetchGiftSort as its
     * type argument.
     */
    public int page = 1;

    public MatchGuardPresenter() {
    }

    //礼物墙
    public void fetchGiftSort(boolean isLoadAni, final String girl_id, int type, final int sex) {
        String gId = girl_id;
        // An id with a five-character prefix loses its first five characters, so "girl_123"
        // becomes "123" and "user_45" becomes "45"; an id with neither prefix is used as is.
        if (girl_id.contains("girl_")) {
            gId = girl_id.substring(5);
        }
        if (girl_id.contains("user_")) {
            gId = girl_id.substring(5);
        }
        try {
            final int finalType = type;
            boolean isAni = isLoadAni;
            // The stripped id must parse as an int. The loading dialog appears only when type is 1
            // and isLoadAni is true; the reloads after hide and unhide pass false, so they refresh
            // without a dialog.
            requestDateNew(LiveService.getInstance().giftRoomSort(Integer.parseInt(gId), sex, type), finalType == 1 && isAni ? "DIALOG_LOADING" : "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MatchGirlSortBean result = (MatchGirlSortBean) o;
                    iView.onRefresh(result);
                }

                @Override
                public void onFaild(Object errCode) {
                    // Server-side failures carry no message, so the view gets an empty string,
                    // while network errors pass their text through.
                    iView.showNetError("", 0);
                }

                @Override
                public void onNetWorkError(String errMsg) {
                    iView.showNetError(errMsg, 0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    //隐身到榜
    public void hiddenToList(final String girl_id, final int sex) {
        // The sex value is sent as text in the type parameter of the hide request.
        String type = String.valueOf(sex);
        String gId = girl_id;
        if (girl_id.contains("girl_")) {
            gId = girl_id.substring(5);
        }
        if (girl_id.contains("user_")) {
            gId = girl_id.substring(5);
        }
        try {
            requestDateNew(NetService.getInstance().giftSortHideAdd(type, gId), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    ToastUtil.showToast("隐身成功");
                    // The list is reloaded quietly so that it shows the new hidden state, and
                    // page, now 1, goes in as the type argument.
                    page = 1;
                    fetchGiftSort(false,girl_id, page, sex);
                    // The view may be detached by the time the reply arrives, so it is checked
                    // before onHiddenSuccess receives the original prefixed id.
                    if (iView != null) {
                        iView.onHiddenSuccess(girl_id);
                    }
                }

                @Override
                public void onFaild(Object errCode) {
                    iView.showNetError("", 0);
                }

                @Override
                public void onNetWorkError(String errMsg) {
                    iView.showNetError(errMsg, 0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();

        }
    }

    //显身到榜
    public void showToList(final String girl_id, final int sex) {
        // Follows the same steps as hiddenToList but calls giftSortHideDel to remove the hidden
        // state.
        String type = String.valueOf(sex);
        String gId = girl_id;
        if (girl_id.contains("girl_")) {
            gId = girl_id.substring(5);
        }
        if (girl_id.contains("user_")) {
            gId = girl_id.substring(5);
        }
        try {
            requestDateNew(NetService.getInstance().giftSortHideDel(type, gId), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    ToastUtil.showToast("取消成功");
                    page = 1;
                    fetchGiftSort(false,girl_id, page, sex);
                    if (iView != null) {
                        iView.onCancelHiddenSuccess(girl_id);
                    }
                }

                @Override
                public void onFaild(Object errCode) {
                    iView.showNetError("", 0);
                }

                @Override
                public void onNetWorkError(String errMsg) {
                    iView.showNetError(errMsg, 0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onDestroy() {
        // Stops this presenter's pending requests when the screen is destroyed.
        cancelRequest();
    }
}
