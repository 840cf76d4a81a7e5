/*
 * Callbacks SayNewHelloPresenter drives: list loaded, refresh after sending, entry deleted by id,
 * and submission succeeded.
 */
package com.lanvelor.module.mine.hello.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.SayHelloNewBean;

public interface ISayNewHelloView  extends IBaseView {
   void onRequestListSuccess(SayHelloNewBean resultBen);
   void onRefreshSayView();
   void onDelSuccess(String id);
   void onCommitSuccess();
}
