/*
 * Plain event object describing a logout: whether it quits, whether it follows a gender change,
 * and whether adolescent mode was triggered. The adolescent flag can only be set through its
 * setter and starts as false.
 */
package com.garsatix.manager.user;

public class LogoutEvent {

    public static final String TAG = "LogoutEvent";

    /** 是否触发过青少年模式 **/
    private boolean isOpenAdolescent;

    /**
     * 性别改变跳转登录
     *
     */
    private boolean sexByChange = false;

    private boolean isQuit;

    public LogoutEvent(boolean isQuit) {
        setIsQuit(isQuit);
    }

    public LogoutEvent(boolean isQuit, boolean sexByChange) {
        setIsQuit(isQuit);
        setSexByChange(sexByChange);
    }


    public boolean isOpenAdolescent() {
        return isOpenAdolescent;
    }

    public void setOpenAdolescent(boolean openAdolescent) {
        isOpenAdolescent = openAdolescent;
    }

    public boolean isSexByChange() {
        return sexByChange;
    }

    public void setSexByChange(boolean sexByChange) {
        this.sexByChange = sexByChange;
    }

    public boolean getIsQuit() {
        return isQuit;
    }

    public void setIsQuit(boolean quit) {
        isQuit = quit;
    }
}
