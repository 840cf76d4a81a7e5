/*
 * Requests guardian ranking lists for the matchmaker, a user or a girl, and the pair-card status,
 * from LiveService, and hands each result to the attached IMatchVideoView. Every request keeps its
 * Subscription in a field so a matching cancel method can dispose it later. The user and girl
 * fetches share one field, so starting either replaces the other's handle, and girlGuardianCancel
 * disposes whichever of the two started last. Network errors and failed responses are silently
 * ignored, and nothing reaches the view in those cases.
 */
package com.melrivel.match.livekit.common.component.video.ui.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.match.MatchIsPairCarBean;
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.component.video.ui.lisenter.IMatchVideoView;

public class MatchVideoPresenter extends BasePresenter<IMatchVideoView> {

    /**
     * 媒婆守护数据网络请求
     */
    private Subscription guardianSubscription1;

    /**
     * 用户/女生守护数据网络请求
     */
    private Subscription guardianSubscription2;

    private Subscription pairCardSubscription;

    public MatchVideoPresenter() {

    }

    public void fetchMatchGuarDianData(String roomId, final boolean isSend) {
        try {
            // An OpensnsException thrown while building the request is printed and swallowed, so
            // the view gets no callback and the field keeps its previous value.
            guardianSubscription1 = requestDateNew(LiveService.getInstance().matchmakerGiftSort(roomId), "", new BaseCallBack<MatchSortListBean>() {

                @Override
                public void onNetWorkError(String msg) {

                }

                @Override
                public void onFaild(MatchSortListBean o) {

                }

                @Override
                public void onSuccess(MatchSortListBean o) {
                    // A null view means it has detached; the result is then dropped.
                    if (iView != null) {
                        // With isSend true the view gets push first and then refresh with the same
                        // bean; otherwise only refresh.
                        if (isSend) {
                            iView.pushMatchGuardianData(o);
                            iView.refreshMatchGuardianData(o);
                        } else {
                            iView.refreshMatchGuardianData(o);
                        }
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchUserGuarDianData(String roomId, final String liveUserId, final boolean isSend) {
        try {
            // Only the part of liveUserId after its first five characters is sent, for example
            // "abcde123" sends "123"; an id shorter than five characters throws
            // StringIndexOutOfBoundsException, which this catch does not handle.
            guardianSubscription2 = requestDateNew(LiveService.getInstance().userGiftSort(roomId, liveUserId.substring(5)), "", new BaseCallBack<MatchSortListBean>() {

                @Override
                public void onNetWorkError(String msg) {

                }

                @Override
                public void onFaild(MatchSortListBean o) {

                }

                @Override
                public void onSuccess(MatchSortListBean o) {
                    // The full, unshortened liveUserId is written back onto the result so the view
                    // can tell whose list it is.
                    o.setUserId(liveUserId);
                    if (iView != null) {
                        if (isSend) {
                            iView.pushUserGuardianData(o);
                            iView.refreshUserGuardianData(o);
                        } else {
                            iView.refreshUserGuardianData(o);

                        }
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchGirlGuarDianData(String roomId, final String liveUserId, final boolean isSend) {
        try {
            // Same flow as the user fetch, but against girlGiftSort; it overwrites the shared
            // guardianSubscription2.
            guardianSubscription2 = requestDateNew(LiveService.getInstance().girlGiftSort(roomId, liveUserId.substring(5)), "", new BaseCallBack<MatchSortListBean>() {

                @Override
                public void onNetWorkError(String msg) {

                }

                @Override
                public void onFaild(MatchSortListBean o) {

                }

                @Override
                public void onSuccess(MatchSortListBean o) {
                    o.setUserId(liveUserId);
                    if (iView != null) {
                        if (isSend) {
                            iView.pushGirlGuardianData(o);
                            iView.refreshGirlGuardianData(o);
                        } else {
                            iView.refreshGirlGuardianData(o);
                        }
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void isPairCar(String roomID, String userId) {
        try {
            // userId is also shortened by five leading characters before the request is made.
            pairCardSubscription = requestDateNew(LiveService.getInstance().isPairCard(roomID, userId.substring(5)), "", new BaseCallBack<MatchIsPairCarBean>() {

                @Override
                public void onNetWorkError(String s) {

                }

                @Override
                public void onFaild(MatchIsPairCarBean o) {

                }

                @Override
                public void onSuccess(MatchIsPairCarBean matchIsPairCarBean) {
                    // Only a type of 1 refreshes the pair-card state; any other type leaves the
                    // view untouched.
                    if (matchIsPairCarBean.getData().getType() == 1) {
                        if (MatchVideoPresenter.this.iView != null) {
                            MatchVideoPresenter.this.iView.refreshPairCardState();
                        }
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void matchGuardianCancel() {
        // The null check allows cancelling before any fetch has been made, and the disposed check
        // skips requests that are already finished or cancelled.
        if (guardianSubscription1 != null && !guardianSubscription1.isDisposed()) {
            guardianSubscription1.dispose();
        }
    }

    public void girlGuardianCancel() {
        if (guardianSubscription2 != null && !guardianSubscription2.isDisposed()) {
            guardianSubscription2.dispose();
        }
    }

    public void pairCardCancel() {
        if (pairCardSubscription != null && !pairCardSubscription.isDisposed()) {
            pairCardSubscription.dispose();
        }
    }

    /**
     * Releases nothing; pending requests are only disposed through the three cancel methods.
     */
    @Override
    public void onDestroy() {

    }
}
