/*
 * Keeps the current IM identity (IM id, service token and user type) in memory and mirrors each
 * value into AppSPUtils preferences. Each getter checks memory first, then the stored preference,
 * then falls back to UserStorage, and caches whatever it finds. The save methods update memory and
 * preferences together. A forced loginIMOut wipes both layers, while isIMLogin and imState are
 * plain in-memory flags that are never persisted.
 */
package com.melrivel.calllib.adapter.iim.tim;

import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.util.AppSPUtils;

public class TencentIMLoginManager {
    /**
     * Created on first use by getInstance and shared by every caller in the process.
     */
    private static TencentIMLoginManager instance;

    private boolean isIMLogin = false;
    private boolean imState = false;
    private String mServiceToken;
    /**
     * -1 means not loaded yet; getUserType uses it as the cue to read preferences and then
     * UserStorage.
     */
    private int mUserType = -1;
    private String myIMId;

    private final static String K_SERVICE_TOKEN = "K_SERVICE_TOKEN_IM";
    private final static String K_AGORA_ACCOUT = "K_AGORA_ACCOUT_IM";
    private final static String K_USER_TYPE = "K_USER_TYPE_IM";

    public static TencentIMLoginManager getInstance() {
        // Locking on the class on every call keeps two threads from each creating their own
        // instance.
        synchronized (TencentIMLoginManager.class) {
            if (instance == null) {
                instance = new TencentIMLoginManager();
            }
        }
        return instance;
    }


    public void imLogin() {
        isIMLogin = true;
    }

    public boolean isIMLogin() {
        return isIMLogin;
    }

    public void saveServiceToken(String token) {
        this.mServiceToken = token;
        AppSPUtils.put(K_SERVICE_TOKEN, token);
    }

    public void saveUserType(int userType) {
        this.mUserType = userType;
        AppSPUtils.put(K_USER_TYPE, String.valueOf(userType));
    }

    public void saveImId(String mId) {
        this.myIMId = mId;
        AppSPUtils.put(K_AGORA_ACCOUT, mId);
    }

    public String getMyIMId() {
        if (StringUtils.isNotEmpty(myIMId)) {
            return myIMId;
        }
        // Reached only when the cached id is empty; an empty result from UserStorage is cached as
        // well, so the next call repeats the whole lookup.
        myIMId = (String) AppSPUtils.get(K_AGORA_ACCOUT, "");
        if (StringUtils.isEmpty(myIMId)) {
            myIMId = UserStorage.getInstance().getRongYunUserId();
        }
        return myIMId;
    }


    public String getServiceToken() {
        if (StringUtils.isNotEmpty(mServiceToken)) {
            return mServiceToken;
        }
        mServiceToken = (String) AppSPUtils.get(K_SERVICE_TOKEN, "");
        if (StringUtils.isEmpty(mServiceToken)) {
            mServiceToken = UserStorage.getInstance().getToken();
        }

        return mServiceToken;
    }

    public UserType getUserType() {
        if (mUserType == -1) {
            // saveUserType always writes the value through String.valueOf, so it parses back; the
            // "-1" default means nothing was saved.
            mUserType = Integer.parseInt((String) AppSPUtils.get(K_USER_TYPE, "-1"));
            if (mUserType == -1) {
                mUserType = UserStorage.getInstance().getUserType().getType();
            }
            // Only type 1 maps to MARK_USER; any other code, for example 0 or 2, yields
            // NOMAL_USER.
            return mUserType == 1 ? UserType.MARK_USER : UserType.NOMAL_USER;
        } else {
            return mUserType == 1 ? UserType.MARK_USER : UserType.NOMAL_USER;
        }
    }

    public boolean isImState() {
        return imState;
    }

    public void setImState(boolean imState) {
        this.imState = imState;
    }

    public void loginIMOut(boolean isForceLogOut) {
        // A non-forced logout clears only the login flag and keeps the id, token and type for the
        // next login.
        if (isForceLogOut) {
            myIMId = "";
            mServiceToken = "";
            mUserType = -1;
            AppSPUtils.remove(K_USER_TYPE);
            AppSPUtils.remove(K_SERVICE_TOKEN);
            AppSPUtils.remove(K_AGORA_ACCOUT);
        }
        isIMLogin = false;
    }
}
