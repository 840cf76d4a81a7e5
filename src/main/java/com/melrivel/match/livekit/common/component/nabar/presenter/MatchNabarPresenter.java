/*
 * Fetches gift rankings for a match flow through LiveService and forwards each parsed result to
 * the IMatchNaberView given at construction. Each public method builds one request, passes it to
 * the inherited requestData with an anonymous BaseCallBack, and on success casts the response to
 * the bean type that request returns before calling exactly one matching view method (two for a
 * sent audio ranking). Failure and network-error callbacks are empty, so the view hears nothing
 * when a request fails. An OpensnsException raised while the request is built is caught and
 * printed, and then no callback runs.
 */
package com.melrivel.match.livekit.common.component.nabar.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.common.entity.match.list.PartySortListBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.component.LiveBaseComponentPresenter;
import com.melrivel.match.livekit.common.component.nabar.iview.IMatchNaberView;

public class MatchNabarPresenter extends LiveBaseComponentPresenter
{
    /**
     * Only reference to the view; every success handler checks it for null before use, so a null
     * view turns results into no-ops.
     */
    private IMatchNaberView iMatchNaberView;

    public MatchNabarPresenter(IMatchNaberView iMatchNaberView)
    {
        this.iMatchNaberView = iMatchNaberView;
    }

    /**
     * The sortType and mChatId go into the request and are also passed back to the view, so it can
     * tell which sort and chat a result belongs to.
     */
    public void voiceRoomGiftSort(String match_flow_id, final boolean isSend, final String sortType, final String mChatId)
    {
        try
        {
            requestData(LiveService.getInstance().voiceRoomGiftSort(match_flow_id, sortType, mChatId), new BaseCallBack()
            {
                @Override
                public void onSuccess(Object responseObj)
                {
                    // Assumes the voiceRoomGiftSort request yields a MatchSortListBean; any other
                    // response type would throw ClassCastException here.
                    MatchSortListBean matchSortListBean = (MatchSortListBean) responseObj;
                    if (null != iMatchNaberView)
                    {
                        iMatchNaberView.refreshAudioGuardianData(matchSortListBean, sortType, mChatId);
                        // The same result object is refreshed locally first and then also pushed
                        // when isSend is true, so the push always follows the refresh.
                        if (isSend)
                        {
                            iMatchNaberView.pushAudioGuardianData(matchSortListBean);
                        }

                    }

                }

                @Override
                public void onFaild(Object failObj)
                {

                }

                @Override
                public void onNetWorkError(String errorMsg)
                {

                }
            });
        }catch (OpensnsException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Total audio ranking goes to refreshAudioGuardianTotalData as a PartySortListBean, unlike the
     * per-sort call above.
     */
    public void voiceRoomTotalSort(String match_flow_id)
    {
        try
        {
            requestData(LiveService.getInstance().fetchTotalAudioSort(match_flow_id), new BaseCallBack()
            {
                @Override
                public void onSuccess(Object responseObj)
                {
                    PartySortListBean matchSortListBean = (PartySortListBean) responseObj;
                    if (null != iMatchNaberView)
                    {
                        iMatchNaberView.refreshAudioGuardianTotalData(matchSortListBean);

                    }

                }

                @Override
                public void onFaild(Object failObj)
                {

                }

                @Override
                public void onNetWorkError(String errorMsg)
                {

                }
            });
        }catch (OpensnsException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Party ranking uses fetchTotalGiftSort and is delivered to refreshPartyGuardData.
     */
    public void partyRoomGiftSort(String match_flow_id)
    {
        try
        {
            requestData(LiveService.getInstance().fetchTotalGiftSort(match_flow_id), new BaseCallBack()
            {
                @Override
                public void onSuccess(Object responseObj)
                {
                    PartySortListBean matchSortListBean = (PartySortListBean) responseObj;
                    if (null != iMatchNaberView)
                    {
                        iMatchNaberView.refreshPartyGuardData(matchSortListBean);

                    }

                }

                @Override
                public void onFaild(Object failObj)
                {

                }

                @Override
                public void onNetWorkError(String errorMsg)
                {

                }
            });
        }catch (OpensnsException e)
        {
            e.printStackTrace();
        }
    }
}
