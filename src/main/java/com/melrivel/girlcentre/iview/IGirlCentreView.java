/*
 * Callbacks that GirlCentrePresenter uses to push back to the screen: centre info, the maker,
 * active-video and recommend settings it requested, a certification result, and task red-bag data.
 */
package com.melrivel.girlcentre.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.girlcentre.GirlCentreIndexBean;
import com.melrivel.common.entity.person.CertificationBean;
import com.melrivel.common.entity.task.TaskRedBean;

public interface IGirlCentreView extends IBaseView {
    public void refreshCentreInfo(GirlCentreIndexBean.Data data);

    public void refreshMaker(int status);

    public void refreshActiveVideo(int state);

    public void refreshTodayRecommend(boolean openStatus);

    public void toJumpCertification(CertificationBean certificationBean);

    public void taskRed(TaskRedBean taskRed);
}
