/*
 * Wraps the home screen settings as an AppAction under data, which stays null until set.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;

public class HomeMainBean extends BaseBean {

    private AppAction data;

    public AppAction getData() {
        return data;
    }

    public void setData( AppAction data ) {
        this.data = data;
    }
}
