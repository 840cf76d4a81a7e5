/*
 * Risk-check response: the bean wraps a RiskInfo that holds one auth_face_check flag.
 */
package com.melrivel.common.entity.user;

import com.android.baselibrary.bean.BaseBean;

public class RiskBean extends BaseBean {

    private RiskInfo data;

    public void setData(RiskInfo data) {
        this.data = data;
    }

    public RiskInfo getData() {
        return data;
    }

    /**
     * Non-static inner class whose flag reads false until assigned, so an absent flag cannot be
     * told apart from false.
     */
    public class RiskInfo {
        private boolean auth_face_check;

        public boolean isAuth_face_check() {
            return auth_face_check;
        }

        public void setAuth_face_check(boolean auth_face_check) {
            this.auth_face_check = auth_face_check;
        }
    }
}
