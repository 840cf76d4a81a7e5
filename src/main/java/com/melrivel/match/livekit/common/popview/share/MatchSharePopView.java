/*
 * Drives the share popup and the WeChat share flow. Construction starts a silent prefetch of share
 * data and registers with EventBus. When the user taps friend or moments, the target is recorded
 * and the share either uses the cached data at once or asks the presenter to fetch again; the
 * fetch reply then performs the share. A tagged WeixinShareEvent triggers a reward request for the
 * last chosen target, and its message goes to the host listener. onRecycle must be called to
 * unregister and release the view.
 */
package com.melrivel.match.livekit.common.popview.share;

import android.content.Context;

import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.share.ShareManager;
import com.melrivel.common.entity.person.ShareBean;
import com.melrivel.common.event.WeixinShareEvent;
import com.melrivel.match.livekit.common.popview.share.iview.IMatchShareView;
import com.melrivel.match.livekit.common.popview.share.presenter.MatchSharePresenter;
import com.melrivel.match.livekit.common.popview.share.ui.MatchShareView;
import com.melrivel.match.livekit.mode.video.page.MatchCallActivity;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MatchSharePopView implements MatchShareView.MatchShareViewLisenter, IMatchShareView {
    private MatchSharePresenter mMatchSharePresenter;
    /**
     * 0 means friend and 1 means moments; it is read when refetched data arrives and when the
     * reward is requested.
     */
    private int shareType = 0;
    /**
     * Null until a fetch succeeds; it decides whether a tap shares at once or fetches first.
     */
    private ShareBean mShareBean;

    /**
     * Set true in showShare and cleared only through the view's onDismiss callback, not by
     * dismiss() here.
     */
    private boolean isShow;
    private MatchShareView mMatchShareView;

    /**
     * Optional host; every use checks it for null.
     */
    private IMatchSharePopView iMatchSharePopView;

    /**
     * The prefetch can finish before any view exists; the registration here is undone only in
     * onRecycle.
     */
    public MatchSharePopView(){
        mMatchSharePresenter = new MatchSharePresenter(this);
        mMatchSharePresenter.fetchShareData();
        EventBus.getDefault().register(this);
    }

    public void setIMatchSharePopView(IMatchSharePopView iMatchSharePopView) {
        this.iMatchSharePopView = iMatchSharePopView;
    }

    public boolean isShow(){
        return isShow;
    }
    /**
     * The view is created once and reused, so it keeps the context from the first call.
     */
    public void showShare(Context context) {
        if (mMatchShareView == null){
            mMatchShareView = new MatchShareView(context);
            mMatchShareView.setMatchShareViewLisenter(this);
        }
        isShow = true;
        mMatchShareView.show();
    }

    public void dismiss() {
        if (mMatchShareView != null) {
            mMatchShareView.dismiss();
        }
    }


    @Override
    public void onDismiss() {
        isShow = false;
    }

    @Override
    public void onShareFriend() {
        // The type is stored before branching so the asynchronous refetch reply knows which target
        // to share to.
        shareType = 0;
        if (mShareBean != null){
            shareToFriend();
        }else{
            mMatchSharePresenter.clickFetchShareData();
        }
    }

    @Override
    public void onShareCircle() {
        shareType = 1;
        if (mShareBean != null){
            shareToCircle();
        }else{
            mMatchSharePresenter.clickFetchShareData();
        }
    }

    @Override
    public void onRefreshShareData(ShareBean bean) {
        mShareBean = bean;
        // If the popup has not been shown yet, the bean is only cached.
        if (mMatchShareView != null){
            mMatchShareView.updateShareInfo(bean);
        }
    }

    @Override
    public void onRefreshAgainShareData(ShareBean bean) {
        // Any type other than 0 goes to moments.
        mShareBean = bean;
        if (shareType == 0){
            shareToFriend();
        }else{
            shareToCircle();
        }
    }


    @Override
    public void onShareFaied() {
        // Reached only from a tap-triggered fetch; prefetch failures are silent.
        ToastUtil.showLongToast("获取分享信息失败");
    }

    @Override
    public void onShareSuccess(String msg) {
        if (iMatchSharePopView != null){
            iMatchSharePopView.onUserShareSuccess(msg);
        }
    }

    /**
     * 分享到好友
     */
    private void shareToFriend(){
        if (iMatchSharePopView != null){
            iMatchSharePopView.showDialogLoading("分享中...");
        }
        // A successful send only hides the dialog; the success toast and reward come later from
        // WeixinShareEvent.
        ShareManager.shareWxToFriend(mShareBean.getData().getShare_info(), new ShareManager.ISendWxCallBack() {
            @Override
            public void onSendSucess() {
                if (iMatchSharePopView != null){
                    iMatchSharePopView.hideDialogLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (iMatchSharePopView != null){
                    iMatchSharePopView.hideDialogLoading();
                }
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * 分享到朋友圈
     */
    private void shareToCircle(){
        if (iMatchSharePopView != null){
            iMatchSharePopView.showDialogLoading("分享中...");
        }
        ShareManager.shareWxToCircle(mShareBean.getData().getShare_info(), new ShareManager.ISendWxCallBack() {
            @Override
            public void onSendSucess() {
                if (iMatchSharePopView != null){
                    iMatchSharePopView.hideDialogLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (iMatchSharePopView != null){
                    iMatchSharePopView.hideDialogLoading();
                }
                ToastUtil.showToast(msg);
            }
        });
    }


    /**
     * Called by the EventBus library for events posted with this tag; the toast shows only when
     * MatchCallActivity is on top, but the reward is requested in every case.
     */
    @Subscriber(tag = "WeixinShareEvent")
    private void recWeiXinUserinfo(WeixinShareEvent event) {
        if (ActivityStackManager.getAppManager().currentActivity()!=null){
            if (ActivityStackManager.getAppManager().currentActivity() instanceof MatchCallActivity){
                ToastUtil.showToast("分享成功");
            }
        }
        mMatchSharePresenter.shareReward(shareType);
    }


    /**
     * After this, no share events arrive and a later showShare would build a new view.
     */
    public void onRecycle() {
        if (mMatchShareView != null) {
            mMatchShareView.setMatchShareViewLisenter(null);
            mMatchShareView = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
