/*
 * Callbacks that deliver video-show index data and report whether a commit succeeded or failed.
 */
package com.melrivel.girlcentre.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.girlcentre.VideoShowIndexBean;

public interface IVideoShowView extends IBaseView {
    public void refreshVideoShowInfo(VideoShowIndexBean.Data data);

    public void commitSuccess();

    public void commitFail();
}
