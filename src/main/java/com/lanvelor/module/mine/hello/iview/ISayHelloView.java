/*
 * Callbacks a view implements: refreshSayView takes a SayHelloBean result; sendResponse takes
 * nothing.
 */
package com.lanvelor.module.mine.hello.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.SayHelloBean;

public interface ISayHelloView extends IBaseView {
    void refreshSayView(SayHelloBean resultBen);

    void sendResponse();
}
