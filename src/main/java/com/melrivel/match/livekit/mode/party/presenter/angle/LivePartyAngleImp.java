/*
 * Tracks which user holds the room's angel slot by comparing summed scores against a minimum, and
 * starts or stops the local angel sticker when the local user gains or loses the slot. The holder
 * is stored in the shared LivePartyContext. setAngleData applies score updates, updateAngleByLeave
 * replaces a holder who leaves, setAngleByOpen picks a holder through the view, and closeAngle
 * clears the slot. Score updates and leaves return at once while angel status is 0. The sticker
 * starts only when a face renderer exists.
 */
package com.melrivel.match.livekit.mode.party.presenter.angle;

import android.os.Handler;
import android.os.Looper;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.match.info.MatchAngleUserInfo;
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.gifts.GiftNewManager;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.livekit.mode.party.context.LivePartyContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;

public class LivePartyAngleImp extends LiveBasePresenter<LivePartyAngleImp, LivePartyContext> implements LivePartyAngleProtocol {

    /**
     * Applies one user's summed score. With a minimum of 100 and a holder at 300, a seated other
     * user at 350 takes the slot, while a score of 300 or less changes nothing and an unseated
     * user at 350 is ignored. A score below the minimum never changes state. When there is no
     * holder, any user at or above the minimum becomes holder without a seat check.
     */
    @Override
    public synchronized void setAngleData(MatchSortListBean mMatchAngleUserInfo) {
        AsyncBaseLogs.makeELog(getClass(), "setAngleData:" + mMatchAngleUserInfo.getUserId() + "==" + mMatchAngleUserInfo.getData().getSum_score());
        if (getDataContext().getAngel_status() == 0) {
            return;
        }
        // The local user's own score counts only when the local user is master or isCreateSticker
        // is set. Scores of other users always pass this check.
        if (mMatchAngleUserInfo.getUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
            if (!getDataContext().isMaster && !getDataContext().isCreateSticker) {
                return;
            }
        }
        //大于等于最小榜才可更新
        if (mMatchAngleUserInfo.getData().getSum_score() >= getDataContext().getMin_angel_score()) {
            //天使为空，设置天使
            if (getDataContext().getAngleUser() == null) {
                // A new info object is stored rather than the incoming bean, and it keeps only the
                // user id and the score.
                MatchAngleUserInfo matchAngleUserInfo = new MatchAngleUserInfo();
                matchAngleUserInfo.setScore(mMatchAngleUserInfo.getData().getSum_score());
                matchAngleUserInfo.setUserId(mMatchAngleUserInfo.getUserId());
                getDataContext().setAngleUser(matchAngleUserInfo);
                if (mMatchAngleUserInfo.getUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    if (getDataContext().getSkinManager().getFURenderer() != null) {
                        GiftSendBean bean = GiftNewManager.getInstance().getAngleSendBean(getDataContext().getSticker_data_url());
                        getDataContext().getImpView().impViewShowStickerGiftView(bean, getDataContext().getSkinManager().getFURenderer());
                    }
                }
            } else {
                AsyncBaseLogs.makeELog(getClass(), "setAngleData angel:" + getDataContext().getAngleUser().getUserId() + "==" + getDataContext().getAngleUser().getScore() + "==" + mMatchAngleUserInfo.getUserId());
                //天使不为空
                if (mMatchAngleUserInfo.getData().getSum_score() > getDataContext().getAngleUser().getScore()) {
                    //大于天使
                    if (getDataContext().getWheatManager().isHasWheatUser(mMatchAngleUserInfo.getUserId())) {
                        //判断是否在麦上

                        if (!mMatchAngleUserInfo.getUserId().equals(getDataContext().getAngleUser().getUserId())) {
                            //判断ID是否为同一个，如果不同，当前天使数所属用户改变
                            if (getDataContext().getAngleUser().getUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                                //原来的天使是自己
                                AsyncBaseLogs.makeELog(getClass(), "setAngleData remove:" + getDataContext().getAngleUser().getUserId() + "==" + getDataContext().getAngleUser().getScore() + "==" + mMatchAngleUserInfo.getUserId());
                                // The stop is posted 500 ms later on the main thread. It is
                                // skipped if the sticker never loaded, and dropped if the data
                                // context is gone or the local user is the angel again by then.
                                if (getDataContext().isFirstLoadSticker) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getDataContext()!=null && (getDataContext().getAngleUser() == null || !UserStorage.getInstance().getRongYunUserId().equals(getDataContext().getAngleUser().getUserId()))) {
                                                AsyncBaseLogs.makeELog(getClass(), "setAngleData remove impViewStopAngleSticker");
                                                getDataContext().getImpView().impViewStopAngleSticker();
                                            }
                                        }
                                    },500);
                                }
                            } else if (mMatchAngleUserInfo.getUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                                //新的天使是自己，开启贴纸
                                if (getDataContext().getSkinManager().getFURenderer() != null) {
                                    GiftSendBean bean = GiftNewManager.getInstance().getAngleSendBean(getDataContext().getSticker_data_url());
                                    getDataContext().getImpView().impViewShowStickerGiftView(bean, getDataContext().getSkinManager().getFURenderer());
                                }
                            }
                            // Ownership moves only after the sticker calls. The delayed stop above
                            // reads this updated holder when it runs.
                            getDataContext().getAngleUser().setUserId(mMatchAngleUserInfo.getUserId());
                            getDataContext().getAngleUser().setScore(mMatchAngleUserInfo.getData().getSum_score());
                        } else {
                            // The same holder with a higher score only raises the stored score, so
                            // later challengers must beat the new value.
                            getDataContext().getAngleUser().setScore(mMatchAngleUserInfo.getData().getSum_score());
                        }
                    }
                } else {
                    //不大于天使
                    if (mMatchAngleUserInfo.getUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                        // This branch is reached when the local user's score does not beat the
                        // holder and someone else holds the slot. A sticker that has loaded is
                        // turned off so it does not stay on for a user who is not the angel.
                        if (!getDataContext().getAngleUser().getUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                            AsyncBaseLogs.makeELog(getClass(), "setAngleData remove bug:" + getDataContext().getAngleUser().getUserId() + "==" + getDataContext().getAngleUser().getScore() + "==" + mMatchAngleUserInfo.getUserId());
                            if (getDataContext().isFirstLoadSticker) {
                                getDataContext().getImpView().impViewStopAngleSticker();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a leave by the current holder matters. The slot is cleared first, then the view is
     * asked for the best remaining user at or above the minimum. A null answer leaves the slot
     * empty.
     */
    @Override
    public synchronized void updateAngleByLeave(String mRongCloud) {
        if (getDataContext().getAngel_status() == 0) {
            return;
        }
        if (getDataContext().getAngleUser() != null) {
            if (getDataContext().getAngleUser().getUserId().equals(mRongCloud)) {
                getDataContext().clearAngleUser();
                //下线的人是天使，切换为新的天使
                //获取新的天使
                MatchAngleUserInfo matchAngleUserInfo = getDataContext().getImpView().impViewNewAngleUser(getDataContext().getMin_angel_score());
                if (matchAngleUserInfo != null) {
                    //新天使赋值
                    getDataContext().setAngleUser(matchAngleUserInfo);
                    if (matchAngleUserInfo.getUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                        //新的天使是自己，开启贴纸
                        if (getDataContext().getSkinManager().getFURenderer() != null) {
                            GiftSendBean bean = GiftNewManager.getInstance().getAngleSendBean(getDataContext().getSticker_data_url());
                            getDataContext().getImpView().impViewShowStickerGiftView(bean, getDataContext().getSkinManager().getFURenderer());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setAngleByOpen() {
        // Unlike the leave path, this neither checks angel status nor clears the existing holder.
        // A null result leaves the current value in place.
        MatchAngleUserInfo matchAngleUserInfo = getDataContext().getImpView().impViewNewAngleUser(getDataContext().getMin_angel_score());
        //新天使赋值
        if (matchAngleUserInfo != null) {
            getDataContext().setAngleUser(matchAngleUserInfo);
            if (matchAngleUserInfo.getUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                //新的天使是自己，开启贴纸
                if (getDataContext().getSkinManager().getFURenderer() != null) {
                    GiftSendBean bean = GiftNewManager.getInstance().getAngleSendBean(getDataContext().getSticker_data_url());
                    getDataContext().getImpView().impViewShowStickerGiftView(bean, getDataContext().getSkinManager().getFURenderer());
                }
            }
        }
    }

    /**
     * Stops the sticker only when the local user holds the slot, then empties the slot in every
     * case, including when it was already empty.
     */
    @Override
    public synchronized void closeAngle() {
        if (getDataContext().getAngleUser() != null) {
            if (getDataContext().getAngleUser().getUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                getDataContext().getImpView().impViewStopAngleSticker();
            }
        }
        getDataContext().setAngleUser(null);
    }
}
