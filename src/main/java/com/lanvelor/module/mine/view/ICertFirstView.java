/*
 * Single callback through which a presenter hands the screen a refreshed CertMinBean.
 */
package com.lanvelor.module.mine.view;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.CertMinBean;

public interface ICertFirstView extends IBaseView {

    void onRefreshMin(CertMinBean certMinBean);
}
