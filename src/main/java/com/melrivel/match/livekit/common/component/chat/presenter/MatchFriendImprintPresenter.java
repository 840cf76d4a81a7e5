/*
 * Fetches the focus list and reports it to an IMatchFriendImprintView. fetchList sends
 * NetService.getFocusList through requestDateNew. On success it casts the result to LoveBean and
 * passes the inner LoveInfo list to onRefreshList, while both failure paths go to the base
 * showNetError.
 */
package com.melrivel.match.livekit.common.component.chat.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.recommend.LoveBean;
import com.melrivel.match.livekit.common.component.chat.iview.IMatchFriendImprintView;

public class MatchFriendImprintPresenter extends BasePresenter<IMatchFriendImprintView>
{

    @Override
    public void onDestroy() {

    }
    public void fetchList()
    {

        try
        {
            requestDateNew(NetService.getInstance().getFocusList(), "", new BaseCallBack() {

                @Override
                public void onSuccess(Object o)
                {
                    LoveBean bean = (LoveBean) o;
                    iView.onRefreshList(bean.getData().getList());
                }

                @Override
                public void onFaild(Object o)
                {
                    BaseBean bean = (BaseBean) o;
                    // A failure reports an empty message with code 0, while a network error passes
                    // its error text.
                    iView.showNetError("", 0);
                }

                @Override
                public void onNetWorkError(String NetError)
                {
                    iView.showNetError(NetError, 0);
                }
            });
        } catch (OpensnsException E)
        {
            // The exception is only printed, and the view then gets neither a list nor an error.
            E.printStackTrace();
        }
    }
}
