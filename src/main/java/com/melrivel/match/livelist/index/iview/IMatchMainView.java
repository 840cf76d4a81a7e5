/*
 * Callbacks a presenter uses to report room-creation results and whether the user is a matchmaker.
 */
package com.melrivel.match.livelist.index.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.match.MatchCreatBean;

public interface IMatchMainView extends IBaseView {

    void onCreatRoomSuccess(MatchCreatBean matchCreatBean);
    void onCreatRoomError();

    void isMatchmaker();
    void isNotMatchmaker();

}
