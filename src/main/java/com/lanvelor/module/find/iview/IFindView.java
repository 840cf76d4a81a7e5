/*
 * Declares the callbacks a find screen receives from its presenter: banner data, a random match
 * room, a single waiting user, a random-call view result, and signals to open a random call or
 * reset the random selection state.
 */
package com.lanvelor.module.find.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.home.HomeMatchBean;
import com.melrivel.common.entity.home.HomeRandomBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;

import java.util.List;

public interface IFindView extends IBaseView {


    void refreshBanner(List<MatchBannerInfo> data);


    void refreshRandomMatch(HomeMatchBean info);

    /**
     * In FindPresenter, type 0 means the server reported a failure and type 1 means a network
     * error; the same codes are used for refreshRandomSingleProFail.
     */
    void refreshRandomMatchFail(int type);

    void refreshRandomSinglePro(UserListDataBean info);

    void refreshRandomSingleProFail(int type);

    void refreshRandomCallBack(HomeRandomBean bean);

    void gotoRandomCallBack(int type);

    void resetRandomType();
}
