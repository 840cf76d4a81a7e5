/*
 * Contract a presenter uses to push room lists, focus rooms, search results, search history and
 * banners to the match video screen, with progress-dialog and failure signals added on top of the
 * base view contract.
 */
package com.melrivel.match.livelist.video.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.home.HomeSearchHistoryBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.entity.match.list.MatchBannerListBean;
import com.melrivel.common.entity.match.list.MatchFocusRoomBean;
import com.melrivel.common.entity.match.list.MatchSearchRoomBean;

import java.util.List;

public interface IMatchVideoView extends IBaseView {

    void showProgressDialog();

    void dismissProgressDialog();


    /**
     * Delivers one page of rooms with its last-page flag and page size, plus the banner returned
     * with that same page.
     */
    void refreshListRoom(List<MatchRoomInfo> mList , Boolean lastPage, int pageSize, MatchBannerInfo matchBannerInfo);

    void refreshHistory(HomeSearchHistoryBean entity);

    void refreshBanner(MatchBannerListBean matchBannerListBean);

    void refreshFocusListRoom(List<MatchFocusRoomBean> mList);

    void searchListRoom(MatchSearchRoomBean mList, String keyword, boolean isClickSearch);

    void searchFail();

    void clearHistory();

}
