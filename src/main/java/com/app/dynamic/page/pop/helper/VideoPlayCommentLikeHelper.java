/*
 * Keeps a set of like views for one dynamic in step and turns a click into a like or unlike
 * request. The shared click listener plays the animation on each registered view not yet liked,
 * then, if detail info is set, asks UserStorage whether that item is liked and calls the
 * presenter's unlike or like fetch. refreshLikeView redraws every view from UserStorage's count
 * and liked flag for dynamicId, which intentNewToRefreshDynamicId can replace; the click uses
 * detailInfo's id instead.
 */
package com.app.dynamic.page.pop.helper;

import android.view.View;

import com.app.dynamic.presenter.DynamicDetailPresenter;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.uikit.like.CommonDynamicLikeView;
import com.melrivel.common.entity.dynamic.DynamicBean;

import java.util.HashSet;

public class VideoPlayCommentLikeHelper {
    /**
     * A HashSet, so adding the same view twice keeps a single entry; clear() empties it.
     */
    private final HashSet<CommonDynamicLikeView> likeViews = new HashSet<>();

    private String dynamicId;

    private DynamicDetailPresenter mPresenter;
    private DynamicBean.ListData detailInfo;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for(CommonDynamicLikeView likeView : likeViews){
                boolean isCurrentItem = likeView.isLike;
                if(!isCurrentItem){
                    likeView.playAnimation();
                }
            }
            // Without detail info the click only animates; no request is sent.
            if(detailInfo != null) {
                String id = String.valueOf(detailInfo.getId());
                // The liked state is read before the request, so the same click unlikes an item
                // already liked and likes it otherwise.
                if (UserStorage.getInstance().isZan(id)) {
                    mPresenter.fetchUnZanData(detailInfo.getId(), -1);
                } else {
                    mPresenter.fetchZanData(detailInfo.getId(), -1);
                }
            }
        }
    };

    public VideoPlayCommentLikeHelper(String dynamicId, DynamicDetailPresenter mPresenter) {
        this.dynamicId = dynamicId;
        this.mPresenter = mPresenter;
    }

    public void intentNewToRefreshDynamicId(String dynamicId){
        this.dynamicId = dynamicId;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setDetailInfo(DynamicBean.ListData detailInfo) {
        this.detailInfo = detailInfo;
    }

    public void addCommonLikeView(CommonDynamicLikeView commonLikeView){
        likeViews.add(commonLikeView);
    }

    public void refreshLikeView(){
        for(CommonDynamicLikeView likeView : likeViews){
            likeView.refreshLikeView(UserStorage.getInstance().zanCount(dynamicId),
                    UserStorage.getInstance().isZan(String.valueOf(dynamicId)),true);
        }
    }

    public void clear(){
        likeViews.clear();
    }
}
