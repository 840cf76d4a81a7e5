/*
 * Static helpers that derive the certification UI state from the stored user type, girl status and
 * audit-state code. auditText maps the codes "-2" to "2" to status labels. For NOMAL_USER it also
 * persists girl status 1 when the code is "1".
 */
package com.lanvelor.common;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;

public class RoleContants {

    /**
     * Returns true only for a user who is not NOMAL_USER and whose girl status is false. Every
     * other case returns false.
     */
    public static Boolean isCheckAuditState() {
        Boolean showState = false;
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            showState = false;
        }else {
            if (!UserStorage.getInstance().getGirlStatus()) {
                showState = true;//未认证
            } else {
                showState = false;//已经认证
            }
        }

        return showState;
    }

    /**
     * Returns false only for MARK_USER. Every other type, NOMAL_USER included, returns true.
     */
    public static Boolean isCheckRealState() {
        Boolean showState = false;
        UserType userType = UserStorage.getInstance().getUserType();
        if (userType == UserType.MARK_USER) {
            showState = false;
        } else {
            showState = true;
        }
        return showState;
    }

    public static String auditText() {
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            // A null audit state would throw NullPointerException here, because Java's switch on a
            // String does that.
            switch (UserStorage.getInstance().getAuditState()) {
                case "-2":
                    return "申请认证";
                case "-1":
                    return "资料有误";
                case "0":
                    return "审核中";
                case "1":
                    // Reading the label has a side effect: an approved NOMAL_USER gets girl status
                    // 1 saved.
                    UserStorage.getInstance().saveGirlStatus(1);
                    return "已认证";
                case "2":
                    return "未通过";
            }
        }else {
            // Once girl status is true, the verified label is returned without reading the audit
            // code.
            if (UserStorage.getInstance().getGirlStatus()) {
                return "已认证";
            } else {
                switch (UserStorage.getInstance().getAuditState()) {
                    case "-2":
                        return "申请认证";
                    case "-1":
                        return "资料有误";
                    case "0":
                        return "审核中";
                    case "1":
                        return "已认证";
                    case "2":
                        return "未通过";
                }
            }
        }
        // Any code outside "-2" to "2" falls through to an empty label.
        return "";
    }

    public static String getHomeTabText() {
        return "首页";
    }



}
