/*
 * Backs the teen-mode cache with key-value storage through BaseSPUtils, mirroring each stored
 * value in a field loaded once in the constructor. Reads come from the fields, and writes update
 * both the field and storage.
 */
package com.garsatix.manager.adolescent.impl;

import android.text.TextUtils;

import com.android.baselibrary.util.BaseSPUtils;
import com.garsatix.manager.adolescent.AdolescentInterface;
import com.garsatix.manager.user.UserType;

public class AdolescentCacheImpl implements AdolescentInterface.AdolescentCacheInterface {
    private static final String LOGIN_TOKEN_KEY = "login_token_key";
    private static final String USER_TYPE_KEY = "user_type_key";
    private static final String ADOLESCENT_KEY = "adolescent_key";

    private UserType userType = UserType.MARK_USER;//原始登录的用户类型
    private boolean isShow;//是否需要显示提示弹窗
    private String token;//原始的token

    public AdolescentCacheImpl() {
        // With nothing stored, the prompt flag defaults to "1", so a fresh install reports the
        // prompt as pending.
        isShow = "1".equals((String) BaseSPUtils.get(ADOLESCENT_KEY, "1"));
        token = (String) BaseSPUtils.get(LOGIN_TOKEN_KEY, "");

        // A stored "0", or no stored value, gives NOMAL_USER, and any other string gives
        // MARK_USER, so the field initializer is always overwritten.
        if ("0".equals((String) BaseSPUtils.get(USER_TYPE_KEY, "0"))) {
            userType = UserType.NOMAL_USER;
        } else {
            userType = UserType.MARK_USER;
        }
    }

    @Override
    public boolean isFirstShowAdolescent() {
        // Reads the flag, then persists "0" on every call: the first call returns true, and every
        // later call returns false, also for a new instance reading storage.
        boolean isShow = this.isShow;
        BaseSPUtils.put(ADOLESCENT_KEY, "0");
        this.isShow = false;
        return isShow;
    }

    @Override
    public String loginToken() {
        return !TextUtils.isEmpty(token) ? token : null;
    }

    @Override
    public UserType userType() {
        return userType;
    }

    @Override
    public void saveLoginTokenAndUserType(String loginToken, UserType userType) {
        this.token = loginToken;
        this.userType = userType;
        BaseSPUtils.put(LOGIN_TOKEN_KEY, loginToken);
        BaseSPUtils.put(USER_TYPE_KEY, String.valueOf(userType.getType()));
    }

    @Override
    public void removeLoginData() {
        this.token = null;
        BaseSPUtils.remove(LOGIN_TOKEN_KEY);
        BaseSPUtils.remove(USER_TYPE_KEY);
    }
}
