/*
 * Requests ranking lists through LiveService.partyGiftSort and delivers each MatchSortListBean to
 * the attached IMatchVideoView. The three fetch methods differ only in the flag sent ("1" or "0"),
 * whether the result is tagged with the live user id, and which pair of view callbacks receives
 * it. Each request's Subscription is kept in a field so that a matching cancel method can dispose
 * it. Failure and network-error callbacks do nothing, so on error the view simply receives no
 * update.
 */
package com.melrivel.match.livekit.common.component.party.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.component.video.ui.lisenter.IMatchVideoView;

public class MatchPartyVideoPresenter extends BasePresenter<IMatchVideoView> {

    /**
     * Request handles read by the cancel methods; guardianSubscription2 is shared by the user and
     * girl fetches, so starting one overwrites the handle of the other.
     */
    private Subscription guardianSubscription1, guardianSubscription2, pairCardSubscription;

    @Override
    public void onDestroy() {

    }

    /**
     * liveUserId must hold more than a five-character prefix: substring(5) drops that prefix
     * before sending, so "abcde123" is sent as "123". A null or shorter id throws before any
     * request starts.
     */
    public void fetchMatchGuarDianData(String matchId, final String liveUserId, final boolean isSend) {
        try {
            // An OpensnsException thrown while building or starting the request is only printed;
            // the assignment never runs, so the field keeps its previous handle.
            guardianSubscription1 = requestDateNew(LiveService.getInstance().partyGiftSort(matchId, "1",liveUserId.substring(5)), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object return_data) {
                    MatchSortListBean mData = (MatchSortListBean) return_data;
                    // The view may have been detached before the response arrived, in which case
                    // the result is dropped.
                    if (iView != null) {
                        // With isSend true the view is first given the data to push onward and
                        // then refreshed; with false it is only refreshed.
                        if (isSend) {
                            iView.pushMatchGuardianData(mData);
                            iView.refreshMatchGuardianData(mData);
                        } else {
                            iView.refreshMatchGuardianData(mData);
                        }
                    }
                }

                @Override
                public void onFaild(Object return_data) {

                }

                @Override
                public void onNetWorkError(String return_back) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as the match fetch but with flag "0", and the result goes to the user
     * callbacks.
     */
    public void fetchUserGuarDianData(String matchId, final String liveUserId, final boolean isSend) {
        try {
            guardianSubscription2 = requestDateNew(LiveService.getInstance().partyGiftSort(matchId, "0",liveUserId.substring(5)), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object return_data) {
                    MatchSortListBean mData = (MatchSortListBean) return_data;
                    // The full, unstripped liveUserId is stored on the result so the view can tell
                    // which user the list belongs to.
                    mData.setUserId(liveUserId);
                    if (iView != null) {
                        if (isSend) {
                            iView.pushUserGuardianData(mData);
                            iView.refreshUserGuardianData(mData);
                        } else {
                            iView.refreshUserGuardianData(mData);
                        }
                    }
                }

                @Override
                public void onFaild(Object return_data) {

                }

                @Override
                public void onNetWorkError(String return_back) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same "1" flag as fetchMatchGuarDianData but tags the result with the user id and
     * routes it to the girl callbacks.
     */
    public void fetchGirlGuarDianData(String matchId, final String liveUserId, final boolean isSend) {
        try {
            guardianSubscription2 = requestDateNew(LiveService.getInstance().partyGiftSort(matchId, "1",liveUserId.substring(5)), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object return_data) {
                    MatchSortListBean mData = (MatchSortListBean) return_data;
                    mData.setUserId(liveUserId);
                    if (iView != null) {
                        if (isSend) {
                            iView.pushGirlGuardianData(mData);
                            iView.refreshGirlGuardianData(mData);
                        } else {
                            iView.refreshGirlGuardianData(mData);
                        }
                    }
                }

                @Override
                public void onFaild(Object return_data) {

                }

                @Override
                public void onNetWorkError(String return_back) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Disposes only the match fetch; the isDisposed check skips handles that have already finished
     * or been cancelled.
     */
    public void matchGuardianCancel() {
        if (guardianSubscription1 != null) {
            if (!guardianSubscription1.isDisposed()) {
                guardianSubscription1.dispose();
            }
        }

    }

    /**
     * Because guardianSubscription2 is shared, this cancels whichever of the user or girl fetches
     * was started last.
     */
    public void girlGuardianCancel() {
        if (guardianSubscription2 != null) {
            if (!guardianSubscription2.isDisposed()) {
                guardianSubscription2.dispose();
            }
        }
    }

    public void pairCardCancel() {
        if (pairCardSubscription != null) {
            if (!pairCardSubscription.isDisposed()) {
                pairCardSubscription.dispose();
            }
        }
    }
}
