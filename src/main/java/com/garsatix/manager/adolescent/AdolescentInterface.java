/*
 * Declares the three contracts behind teen mode: an operation side that opens or closes it against
 * a password, a cache side that keeps the login token and user type while the mode is on, and the
 * success/error callback both report through.
 */
package com.garsatix.manager.adolescent;

import com.garsatix.manager.user.UserType;

public interface AdolescentInterface {

    /**
     * 青少年模式操作
     */
    interface AdolescentStateOpInterface {
        void openAdolescent(String pwd, AdolescentCallBack callBack);

        void closeAdolescent(UserType userType, String pwd, String loginToken, AdolescentCallBack callBack);
    }

    /**
     * 青少年模式参数存储
     */
    interface AdolescentCacheInterface {
        String loginToken();

        UserType userType();

        void saveLoginTokenAndUserType(String loginToken, UserType userType);

        void removeLoginData();

        boolean isFirstShowAdolescent();
    }

    /**
     * 回调
     */
    interface AdolescentCallBack {
        void onSuccess(Object object);

        void onError(String error);
    }
}
