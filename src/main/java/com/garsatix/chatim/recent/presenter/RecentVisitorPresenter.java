/*
 * Loads the recent-visitor list for an id and passes the response to the view. Before doing so, it
 * syncs the locally stored VIP flag from the response's vip_info status for normal users. When
 * that status marks the user as VIP, it also posts a VipRefreshEvent. A failed call and a network
 * error both end in showNetError. onDestroy cancels any request still in flight.
 */
package com.garsatix.chatim.recent.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.util.EventBusUtil;
import com.garsatix.chatim.recent.iview.IRecentVisitorView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.conversation.RecentVistV2Bean;
import com.melrivel.common.event.VipRefreshEvent;

public class RecentVisitorPresenter extends BasePresenter<IRecentVisitorView> {

    /**
     * The id is sent as its decimal string, so 42 becomes "42".
     */
    public void fetchRecentVisitorData(int id){
        try {
            requestDateNew(NetService.getInstance().getAllVisitList(String.valueOf(id)), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    RecentVistV2Bean v2Bean = (RecentVistV2Bean) result;
                    // Only users of type NOMAL_USER have their VIP flag rewritten here. For other
                    // user types the stored value is left as it was.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        // A status of 0 sets VIP to true and posts a VipRefreshEvent under the tag
                        // "VipRefreshEvent". Any other status, such as 1, sets VIP to false and
                        // posts no event.
                        if (v2Bean.getData().getVip_info().getStatus() == 0) {
                            UserStorage.getInstance().setVip(true);
                            EventBusUtil.postEventByEventBus(new VipRefreshEvent(), "VipRefreshEvent");
                        } else {
                            UserStorage.getInstance().setVip(false);
                        }
                    }

                    // The view gets the data for every user type, after the VIP flag has been
                    // updated.
                    iView.refreshData(v2Bean);
                }

                @Override
                public void onFaild(Object result) {
                    BaseBean baseBean = (BaseBean) result;
                    // A failed response shows an empty message with code 0. A network error, by
                    // contrast, passes its own message text.
                    iView.showNetError("", 0);

                }

                @Override
                public void onNetWorkError(String msg) {

                    iView.showNetError(msg, 0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels outstanding requests so their callbacks stop arriving once the page is gone.
        cancelRequest();
    }

}
