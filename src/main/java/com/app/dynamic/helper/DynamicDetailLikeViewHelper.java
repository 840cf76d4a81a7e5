/*
 * Keeps several like widgets on one dynamic detail page in step with the like state held in
 * UserStorage, and sends like taps to the presenter. The shared click listener animates every
 * widget not yet liked, then asks the presenter to like or unlike the moment in detailInfo,
 * choosing by the stored state. refreshLikeView redraws each widget from the stored count and
 * state for dynamicId. setDetailInfo must be called before a tap can send a request, and clear
 * drops all widgets.
 */
package com.app.dynamic.helper;

import android.view.View;

import com.app.dynamic.presenter.DynamicDetailPresenter;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.uikit.like.CommonDynamicLikeView;
import com.melrivel.common.entity.dynamic.DynamicDetailBean;

import java.util.HashSet;

public class DynamicDetailLikeViewHelper {
    private String dynamicId;
    /**
     * A set, so adding the same widget twice still refreshes and animates it only once.
     */
    private final HashSet<CommonDynamicLikeView> likeViews = new HashSet<>();
    private DynamicDetailPresenter mPresenter;
    private DynamicDetailBean.Moment detailInfo;

    public DynamicDetailLikeViewHelper(String dynamicId, DynamicDetailPresenter mPresenter) {
        this.dynamicId = dynamicId;
        this.mPresenter = mPresenter;
    }

    public void intentNewToRefreshDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            for (CommonDynamicLikeView likeView : likeViews) {
                // Only widgets not already liked animate, so a tap that unlikes plays no
                // animation.
                if (!likeView.isLike)
                    likeView.playAnimation();
            }
            // Until setDetailInfo supplies a moment, taps only animate and send no request.
            if (detailInfo != null) {
                if (UserStorage.getInstance().isZan(String.valueOf(detailInfo.getId()))) {
                    mPresenter.fetchUnZanData(detailInfo.getId(), -1);
                } else {
                    mPresenter.fetchZanData(detailInfo.getId(), -1);
                }
            }
        }
    };

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setDetailInfo(DynamicDetailBean.Moment detailInfo) {
        this.detailInfo = detailInfo;
    }

    public void addCommonLikeView(CommonDynamicLikeView v) {
        this.likeViews.add(v);
    }

    public void refreshLikeView() {
        for (CommonDynamicLikeView v : likeViews) {
            // Count and state are keyed by dynamicId, not by detailInfo's id;
            // intentNewToRefreshDynamicId changes which entry is read.
            String likeCount = UserStorage.getInstance().zanCount(dynamicId);
            boolean isLike = UserStorage.getInstance().isZan(String.valueOf(dynamicId));
            v.refreshLikeView(likeCount, isLike, true);
        }
    }

    public void clear() {
        likeViews.clear();
    }
}
