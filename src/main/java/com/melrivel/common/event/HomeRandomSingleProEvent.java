/*
 * Event holding one UserListDataBean. dataBean stays null until setDataBean is called, since only
 * the implicit no-argument constructor exists.
 */
package com.melrivel.common.event;

import com.melrivel.common.entity.home.UserListDataBean;

public class HomeRandomSingleProEvent {

    public static final String TAG = HomeRandomSingleProEvent.class.getSimpleName();
    private UserListDataBean dataBean;

    public UserListDataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(UserListDataBean dataBean) {
        this.dataBean = dataBean;
    }
}
