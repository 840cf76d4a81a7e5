/*
 * Presenter-to-screen callbacks that deliver task ad details or a load failure, and the success or
 * failure of a reported event.
 */
package com.lanvelor.module.mine.view;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.task.TaskAdBean;

public interface AdVideoView extends IBaseView {

    void onAdInfo(TaskAdBean info);

    void onAdInfoError();

    void onEventSuccess(int code, String data);

    void onEventFail(int code, String msg, BaseBean baseBean);
}
