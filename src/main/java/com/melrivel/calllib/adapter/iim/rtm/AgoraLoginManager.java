/*
 * Holds the process-wide RTM login flag together with the account id, service token and user type
 * used to log in. The three values are cached in fields and written through to AppSPUtils. Each
 * getter tries the field first, then the stored value, then UserStorage. loginAgoraRtmOut always
 * clears the login flag. With resetAll it also wipes the cached and stored values, so later
 * getters fall back to UserStorage.
 */
package com.melrivel.calllib.adapter.iim.rtm;

import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.util.AppSPUtils;

public class AgoraLoginManager {
    private static AgoraLoginManager instance;
    private boolean isRTMLogin = false;
    private String myAgoraId;
    /**
     * -1 means not yet loaded. getUserType treats 1 as MARK_USER and any other loaded value as
     * NOMAL_USER.
     */
    private int mUserType=-1;
    private String mServiceToken;
    /**
     * Kept only in memory: it is not persisted, and loginAgoraRtmOut does not clear it.
     */
    private String mRtmToken;
    private boolean rtmState = false;

    /**
     * Preference keys for the three persisted values.
     */
    private static final String K_USER_TYPE = "K_USER_TYPE_2";
    private static final String K_SERVICE_TOKEN = "K_SERVICE_TOKEN_2";
    private static final String K_AGORA_ACCOUT = "K_AGORA_ACCOUT_2";


    /**
     * Creation happens inside the class lock, so concurrent first calls share one instance.
     */
    public static AgoraLoginManager getInstance() {
        synchronized (AgoraLoginManager.class)
        {
            if (instance == null) {
                instance = new AgoraLoginManager();
            }
        }
        return instance;
    }

    public AgoraLoginManager() {

    }

    public void rtmLogin() {
        isRTMLogin = true;
    }

    public boolean isRTMLogin() {
        return isRTMLogin;
    }



    public String getmRtmToken() {
        return mRtmToken;
    }

    public void setmRtmToken(String mRtmToken) {
        this.mRtmToken = mRtmToken;
    }

    public void saveServiceToken(String token)
    {
        this.mServiceToken = token;
        AppSPUtils.put(K_SERVICE_TOKEN,this.mServiceToken);
    }

    public void saveUserType(int userType)
    {
        this.mUserType = userType;
        // Stored as a string, which getUserType turns back into a number with Integer.parseInt.
        AppSPUtils.put(K_USER_TYPE,String.valueOf(this.mUserType));
    }

    public void saveMyAgoraId(String myId)
    {
        this.myAgoraId = myId;
        AppSPUtils.put(K_AGORA_ACCOUT,this.myAgoraId);
    }

    public String getMyAgoraId() {
        if(StringUtils.isNotEmpty(myAgoraId)) return myAgoraId;
        // An empty field or a stored empty string falls through to UserStorage. The fallback
        // result is cached in the field but not written to preferences.
        myAgoraId = (String) AppSPUtils.get(K_AGORA_ACCOUT,"");
        if(StringUtils.isEmpty(myAgoraId))
        {
            myAgoraId = UserStorage.getInstance().getRongYunUserId();
        }
        return myAgoraId;
    }

    public String getServiceToken() {
        if(StringUtils.isNotEmpty(mServiceToken)) return mServiceToken;
        mServiceToken = (String) AppSPUtils.get(K_SERVICE_TOKEN,"");
        if(StringUtils.isEmpty(mServiceToken))
        {
            mServiceToken = UserStorage.getInstance().getToken();
        }
        return mServiceToken;
    }


    public UserType getUserType()
    {
        if(mUserType!=-1)
        {
            if(mUserType==1)
                return UserType.MARK_USER;
            return UserType.NOMAL_USER;
        }
        // The default "-1" means nothing is stored. For example, a stored "1" sets mUserType to 1
        // and returns MARK_USER, while a stored "0" returns NOMAL_USER. If UserStorage also yields
        // -1, the next call reads preferences again.
        mUserType = Integer.parseInt((String) AppSPUtils.get(K_USER_TYPE,"-1"));
        if(mUserType==-1)
        {
            mUserType = UserStorage.getInstance().getUserType().getType();
        }
        if(mUserType==1)
            return UserType.MARK_USER;
        return UserType.NOMAL_USER;
    }


    public boolean isRtmState() {
        return rtmState;
    }

    public void setRtmState(boolean rtmState) {
        this.rtmState = rtmState;
    }


    public void loginAgoraRtmOut(boolean resetAll)
    {
        if(resetAll)
        {
            myAgoraId = "";
            mServiceToken = "";
            mUserType = -1;
            AppSPUtils.remove(K_USER_TYPE);
            AppSPUtils.remove(K_SERVICE_TOKEN);
            AppSPUtils.remove(K_AGORA_ACCOUT);
        }
        // The login flag drops in both cases; mRtmToken and rtmState are left unchanged.
        isRTMLogin = false;
    }
}
