/*
 * Carries a list of day users between components; the list starts empty, and the setter replaces
 * it with the caller's list.
 */
package com.garsatix.uikit.homeday.event;

import com.garsatix.uikit.homeday.bean.UserToDayBean;

import java.util.ArrayList;
import java.util.List;

public class HomeDayEvent {

    public static final String TAG = "HomeDayEvent";

    private List<UserToDayBean.UserDayBean> userBeans = new ArrayList<>();

    public List<UserToDayBean.UserDayBean> getUserBeans() {
        return userBeans;
    }

    public void setUserBeans(List<UserToDayBean.UserDayBean> userBeans) {
        this.userBeans = userBeans;
    }
}
