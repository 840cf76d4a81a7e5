/*
 * Results of the add, remove and check ban requests made by MatchBannedPresenter, delivered as
 * simple success or error signals.
 */
package com.melrivel.match.livekit.common.popview.card.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.match.MatchBannedBean;

public interface IMatchBannedView extends IBaseView {

    void addBlackSuccess();

    void addBlackError();

    void delBlackSuccess();

    void delBlackError();

    void checkBlackSuccess(MatchBannedBean entity);
}
