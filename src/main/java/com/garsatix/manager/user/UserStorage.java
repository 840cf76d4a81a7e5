/*
 * Holds the signed-in account and many per-device settings in one process-wide object, backed by
 * the AppSPUtils preference store. The login record lives under the key sp_login_object_2, and
 * most account getters and savers first reload it from that key, then read or edit the in-memory
 * copy and write it back, so a stored copy replaces the field whenever one exists. The constructor
 * restores the saved login through initUserInfo and caches some settings, such as notification,
 * KTV and dialog-time values, while many other settings go straight to the store on each call. The
 * logout methods clear the store, release the IM data managers and post a LogoutEvent before
 * dropping the user. The channel and date checks read the app's own meta-data and today's date to
 * set several boolean flags.
 */
package com.garsatix.manager.user;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.GetTimeUtil;
import com.orhanobut.logger.Logger;
import com.garsatix.manager.im.datamanager.dynamic.IMRecentDynamicManager;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.msg.IMMsgHistoryManager;
import com.garsatix.manager.im.datamanager.real.IMRealManager;
import com.garsatix.manager.im.datamanager.remark.IMRemarkManager;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.melrivel.common.entity.MasterActionBean;
import com.melrivel.common.entity.conversation.BubbleInfo;
import com.melrivel.common.entity.person.JobBean;
import com.melrivel.common.entity.user.LoginBean;
import com.melrivel.common.event.IMConversionRefreshEvent;
import com.melrivel.common.util.AppSPUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * description ：用户数据的配置
 */
public class UserStorage {
    /**
     * The current login record. Any getter or saver that finds a copy under sp_login_object_2
     * replaces this field with that copy, so a record set only in memory, as tempLogin does, is
     * kept only until the next such call while a stored copy exists.
     */
    private LoginBean user;
    private String clientid;                                      //个推Id
    private String oppoToken;
    private String jpPhoneNum;                                      //极光手机号获取结果
    private String jpOperator;                                      //极光手机号运营商
    /**
     * Keyed by user id, each entry is a small map with "isZan" set to "1" or "0" and "count"
     * holding decimal text. It lives only in memory and is filled by updateZan or replaced as a
     * whole by setZanMap.
     */
    private Map<String, Map<String, String>> zanMap = new HashMap<>();
    /**
     * Keyed by user id, each entry holds only "count" as decimal text, written by updatePing and
     * read by pingCount.
     */
    private Map<String, Map<String, String>> pingMap = new HashMap<>();
    /**
     * isCodeReview returns this flag only when the user is not a logged-in MARK_USER and
     * isReviewTime holds.
     */
    private boolean isReview = false;                    // 是否应用商店审核
    private boolean sexChange = false;
    /**
     * Together with isMaker, isGetui and receiveVideo, this is only the last value seen: each
     * getter re-reads its store key on every call and each setter writes the field and the store
     * together.
     */
    private int isPair = 0;                           //防骚扰  是否开启配对
    private int isMaker = 0;
    private int isGetui = 1;                          //个推  是否可见
    private int receiveVideo = 0;                       //视频接听
    private boolean isVip = false;
    private boolean requestVip = false;
    private boolean isDataReward = false;
    /**
     * clear() sets this to null, and the next getInstance then builds a fresh object that reloads
     * every persisted value.
     */
    public static UserStorage instance;
    private JobBean jobBean;
    /**
     * Alert message ids under keys chosen by the caller. getAlertMsgIdList loads them from
     * sp_alert_object only while this map is empty.
     */
    private Map<String, String> alertMsgIdList = new HashMap<>();
    /**
     * Starts true and, once false, stays false for the life of the object; see isShowAlert.
     */
    private boolean isShowAlert = true;
    private boolean isShowRealPromise = true;
    private boolean isAgreeRealPromise = true;
    private boolean isFirstRegister = false;
    /**
     * The constructor overwrites this from app_login_first before anything else runs.
     */
    private boolean isFirstLogin = true;
    private boolean isStopTimer = false;
    private boolean isMainInitFinish = false;
    private boolean isHomeDay = true;
    private String OAID = "";
    private String UMID = "";
    /**
     * login recomputes this: it is read from app_resident for a MARK_USER and forced to false for
     * any other type.
     */
    private boolean isResident = true;
    private boolean isNotifySound = true;
    private boolean isNotifyVibrate = true;
    /**
     * Mirrors the four KTV values under the keys effect, isOriginal, micVolume and musicVolume.
     * Each KTV setter saves the whole map as JSON under app_ktv_setting.
     */
    private HashMap<String, Object> ktvMap = new HashMap<>();
    /**
     * These four defaults match the values the constructor puts into ktvMap when nothing is saved,
     * so the fields and the map agree on first run.
     */
    private int ktvEffect = 0;
    private boolean isOriginal = true;
    private int micVolume = 200;
    private int musicVolume = 60;
    private int alreadyMusicCount = 0;
    private int rongUnReadCount = 0;
    private int rongUnReadCountByGroup = 0;
    /**
     * Starts at -1 and changes only through setDynamicSendStatus.
     */
    private int dynamicSendStatus = -1;
    /**
     * Bubble info keyed by its id as text. addBubbleCache fills it and nothing here removes
     * entries.
     */
    private HashMap<String, BubbleInfo> bubbleMap = new HashMap<>();
    private boolean isFinishData = false;
    /**
     * Caches only a true value; hasVipReward reloads it from the store while it is false.
     */
    private boolean isVipReward = false;
    private boolean isGifImage = true;
    public boolean isHiddenJobAndMarry = true;
    private String chatNextPointTime = "";
    private String mBubbleId = "";                                //自己发送私聊的气泡Id
    private boolean isLeftAutoWheat = false;                        //左侧麦位是否自动连麦
    private boolean isVideoShowSetting = true;                        //视频展示设置
    private long regressDialogTime = 0;                        //回归支付弹窗时间
    private boolean isHomeRegress = true;                        //是否展示回归用户
    /**
     * Maps a RongYun user id to the ids saved by saveGirlDetailId, so each account keeps its own
     * list. It is persisted as a whole under girl_detail_ids.
     */
    private Map<String, List<String>> girlDetailIds;


    /**
     * State is restored in a fixed order: the first-login flag, then the saved login through
     * initUserInfo (which also recomputes isResident), then EventBus registration, then the cached
     * settings. A setting with no stored value takes the default passed beside its key.
     */
    public UserStorage() {
        // A missing key yields the default "1", so a fresh install counts as a first login; any
        // stored value other than "1" clears the flag.
        String isFirst = (String) AppSPUtils.get("app_login_first", "1");
        if (isFirst != null && isFirst.equals("1")) {
            isFirstLogin = true;
        }else {
            isFirstLogin = false;
        }
        initUserInfo();
        EventBus.getDefault().register(this);
        // When getObject returns null, the map is replaced by an empty one, so later lookups in
        // saveGirlDetailId and isHasGirlDetailId never meet a null map.
        girlDetailIds = (Map<String, List<String>>) AppSPUtils.getObject("girl_detail_ids", HashMap.class);
        if (girlDetailIds == null) {
            girlDetailIds = new HashMap<>();
        }
        isNotifySound = (boolean) AppSPUtils.get("app_notify_sound", true);
        isNotifyVibrate = (boolean) AppSPUtils.get("app_notify_vibrate", true);
        String ktvMapSave = (String) AppSPUtils.get("app_ktv_setting", "");
        // With nothing saved, the map gets the same four defaults the fields already hold, and
        // nothing is written to the store until a KTV setter runs.
        if (TextUtils.isEmpty(ktvMapSave)) {
            ktvMap.put("effect", 0);
            ktvMap.put("isOriginal", true);
            ktvMap.put("micVolume", 200);
            ktvMap.put("musicVolume", 60);
        }else {
            // Each field keeps its default when its key is absent from the saved JSON. For
            // example, a saved {"micVolume":150} sets micVolume to 150 and leaves ktvEffect 0,
            // isOriginal true and musicVolume 60.
            ktvMap = JSON.parseObject(ktvMapSave, HashMap.class);
            if (ktvMap != null) {
                if(ktvMap.containsKey("effect")) {
                    ktvEffect = (int) ktvMap.get("effect");
                }
                if(ktvMap.containsKey("isOriginal")) {
                    isOriginal = (boolean) ktvMap.get("isOriginal");
                }
                if(ktvMap.containsKey("micVolume")) {
                    micVolume = (int) ktvMap.get("micVolume");
                }
                if(ktvMap.containsKey("musicVolume")) {
                    musicVolume = (int) ktvMap.get("musicVolume");
                }
            }
        }
        chatNextPointTime = (String) AppSPUtils.get("app_chat_next_point_time", "");
        isAgreeRealPromise = (boolean) AppSPUtils.get("sp_real_promise_agree", true);
        isLeftAutoWheat = (boolean) AppSPUtils.get("app_left_auto_wheat_status", true);
        isVideoShowSetting = (boolean) AppSPUtils.get("app_girl_video_show_setting", true);
        // The default is a long literal because the result is cast to long: a cast of an Object to
        // long needs a boxed Long, and an int default would box to Integer.
        this.regressDialogTime = (long) AppSPUtils.get("app_regress_dialog_time", 0l);

    }

    /**
     * The class lock makes concurrent first calls build only one instance. The constructor does
     * all its preference reads on whichever thread calls first.
     */
    public static UserStorage getInstance() {
        synchronized (UserStorage.class) {
            if (instance == null) {
                instance = new UserStorage();
            }
        }
        return instance;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getOppoToken() {
        return oppoToken;
    }

    public void setOppoToken(String oppoToken) {
        this.oppoToken = oppoToken;
    }

    public String getJpPhoneNum() {
        return jpPhoneNum;
    }

    public void setJpPhoneNum(String jpPhoneNum) {
        this.jpPhoneNum = jpPhoneNum;
    }

    public String getJpOperator() {
        return jpOperator;
    }

    public void setJpOperator(String jpOperator) {
        this.jpOperator = jpOperator;
    }

    //置空极光 jp信息
    public void clearJpInfo() {
        jpPhoneNum = "";
        jpOperator = "";
    }

    //判断是否审核状态
    public boolean isCodeReview() {
        // A logged-in MARK_USER is never reported, and when isReviewTime is false the isReview
        // flag is ignored. Only when both checks pass does the flag decide; for example, a normal
        // user with isReviewTime true and isReview true gets true. getUserType reloads the record
        // from the store first.
        if (isLogin() && getUserType() == UserType.MARK_USER) {
            return false;
        }
        if (!getInstance().isReviewTime()) {
            return false;
        }
        return isReview;
    }

    //App上传AppList 是否需要灰度发布过
    public boolean hasRiskCheck() {
        return  false;
    }

    public void setIsReview(boolean isReview) {
        this.isReview = isReview;
    }

    public boolean isReview() {
        return isReview;
    }

    public boolean isHuaWeiShop() {
        // Reads the app's own meta-data and tests the channel entry for a substring. A failed
        // package lookup, a missing meta-data bundle or a missing entry throws inside the try and
        // ends as false.
        try {
            ApplicationInfo appInfo = BaseApplication.getInstance().getPackageManager()
                    .getApplicationInfo(BaseApplication.getInstance().getPackageName(),
                            PackageManager.GET_META_DATA);
            String metaData = appInfo.metaData.getString("UMENG_CHANNEL");
            if (metaData.contains("huawei")) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public boolean isViviShop() {
        // Same lookup as isHuaWeiShop, testing for a different substring.
        try {
            ApplicationInfo appInfo = BaseApplication.getInstance().getPackageManager()
                    .getApplicationInfo(BaseApplication.getInstance().getPackageName(),
                            PackageManager.GET_META_DATA);
            String metaData = appInfo.metaData.getString("UMENG_CHANNEL");
            if (metaData.contains("vivo")) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * 华为 指定包
     */
    public boolean isHuaWei() {
        boolean reStr = false;
        try {
            // Both the channel substring and isReviewTime must hold. reStr is never changed, so
            // every other path, including a caught exception, returns false.
            ApplicationInfo appInfo = BaseApplication.getInstance().getPackageManager()
                    .getApplicationInfo(BaseApplication.getInstance().getPackageName(),
                            PackageManager.GET_META_DATA);
            String metaData = appInfo.metaData.getString("UMENG_CHANNEL");
            if (metaData.contains("huawei") && isReviewTime()) {
                return true;
            }
        } catch (Exception e) {
        }
        return reStr;
    }

    //判断审核时间
    public boolean isReviewTime() {
        boolean reStr = false;
        try {
            // Today's date, formatted as yyyy-MM-dd in the device's default time zone, is compared
            // by GetTimeUtil.isDateBeforLast against a fixed cut-off string. The result is logged
            // with both dates, and any exception leaves the answer false.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String time = sdf.format(new Date());
            String checkTime = "2023-12-29";
            reStr = GetTimeUtil.isDateBeforLast(time, checkTime);
            AsyncBaseLogs.makeELog(getClass(), "CHECK_TIME--->now:" + time + "===last:" + checkTime + "===" + reStr);
        } catch (Exception e) {
        }
        return reStr;
    }

    /**
     * 判断小米渠道
     *
     * @return
     */
    public boolean isXiaoMiCheck() {
        boolean reStr = false;
        try {
            // Needs the channel substring and isReviewPhoneTime together; any failure while
            // reading the meta-data gives false.
            ApplicationInfo appInfo = BaseApplication.getInstance().getPackageManager()
                    .getApplicationInfo(BaseApplication.getInstance().getPackageName(),
                            PackageManager.GET_META_DATA);
            String metaData = appInfo.metaData.getString("UMENG_CHANNEL");
            if (metaData.contains("xiaomi") && isReviewPhoneTime()) {
                return true;
            }
        } catch (Exception e) {
        }
        return reStr;
    }

    //判断审核时间
    public boolean isReviewPhoneTime() {
        boolean reStr = false;
        try {
            // Works like isReviewTime with the same cut-off string but a different log tag.
            // isXiaoMiCheck and isJuLiangCheck use this one.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String time = sdf.format(new Date());
            String checkTime = "2023-12-29";
            reStr = GetTimeUtil.isDateBeforLast(time, checkTime);
            AsyncBaseLogs.makeELog(getClass(), "XIAOMI_TIME--->now:" + time + "===last:" + checkTime + "===" + reStr);
        } catch (Exception e) {
        }
        return reStr;
    }

    public boolean isJuLiangCheck() {
        boolean reStr = false;
        try {
            // Same test as isXiaoMiCheck with another channel substring; it also depends on
            // isReviewPhoneTime.
            ApplicationInfo appInfo = BaseApplication.getInstance().getPackageManager()
                    .getApplicationInfo(BaseApplication.getInstance().getPackageName(),
                            PackageManager.GET_META_DATA);
            String metaData = appInfo.metaData.getString("UMENG_CHANNEL");
            if (metaData.contains("juliang") && isReviewPhoneTime()) {
                return true;
            }
        } catch (Exception e) {
        }
        return reStr;
    }

    public boolean isHuaweiCheck() {
        boolean reStr = false;
        try {
            // The same channel substring test as isHuaWeiShop, with no date condition.
            ApplicationInfo appInfo = BaseApplication.getInstance().getPackageManager()
                    .getApplicationInfo(BaseApplication.getInstance().getPackageName(),
                            PackageManager.GET_META_DATA);
            String metaData = appInfo.metaData.getString("UMENG_CHANNEL");
            if (metaData.contains("huawei")) {
                return true;
            }
        } catch (Exception e) {
        }
        return reStr;
    }

    public LoginBean getUser() {
        // Returns the field as it is, without the store reload that most getters below perform.
        return user;
    }

    public void login(LoginBean user) {
        // The record is saved before the type check because getUserType reloads from
        // sp_login_object_2. Writing first makes it classify the record just passed in. sexChange
        // is also reset for each new login.
        this.user = user;
        sexChange = false;
        AppSPUtils.putObject("sp_login_object_2", user);
        if (getUserType() == UserType.MARK_USER) {
            // For a MARK_USER the residency choice comes from app_resident with a default of "1",
            // so it stays on until setResident stores "0".
            String isResident = (String) AppSPUtils.get("app_resident", "1");
            if (isResident != null && isResident.equals("1")) {
                this.isResident = true;
            }else {
                this.isResident = false;
            }
        }else {
            this.isResident = false;
        }
    }

    public void tempLogin(LoginBean user) {
        // Keeps the record only in memory. A later getter that finds a stored login under
        // sp_login_object_2 replaces it with that stored copy.
        this.user = user;
        sexChange = false;
    }


    /**
     * 退出登录并清理缓存
     */
    public void systemLogout(boolean isForce, boolean isSilent) {
        Logger.e("*********userage logout***********");
        // The store is cleared and the IM managers released before the LogoutEvent is posted under
        // the tag "LogoutEvent", and the user field is dropped last. isForce and isSilent are
        // passed to the event unchanged, and the finish-data flag is reset for the next session.
        AppSPUtils.loginOutClear();
        IMUserCacheManager.getInstance().setBlockMsg(false);
        IMRecentDynamicManager.getInstance().releaseData();
        IMRealManager.getInstance().deleteAllCache();
        GroupManager.getInstance().releaseData();
        IMMsgHistoryManager.getInstance().releaseData();
        IMRemarkManager.getInstance().releaseData();
        EventBus.getDefault().post(new LogoutEvent(isForce, isSilent), "LogoutEvent");
        setFinishData(false);
        this.user = null;
    }

    public void closeAdolescentLogout() {
        // Repeats the systemLogout steps except that IMRemarkManager is not released. The event
        // carries false for both force and silent and has setOpenAdolescent(true), so subscribers
        // to the "LogoutEvent" tag can tell the two logouts apart.
        Logger.e("*********AdolescentLogout logout***********");
        AppSPUtils.loginOutClear();
        IMUserCacheManager.getInstance().setBlockMsg(false);
        IMRecentDynamicManager.getInstance().releaseData();
        IMRealManager.getInstance().deleteAllCache();
        GroupManager.getInstance().releaseData();
        IMMsgHistoryManager.getInstance().releaseData();
        LogoutEvent logoutEvent = new LogoutEvent(false, false);
        logoutEvent.setOpenAdolescent(true);
        EventBus.getDefault().post(logoutEvent, "LogoutEvent");
        setFinishData(false);
        this.user = null;
    }

    /**
     * 是否登录
     *
     * @return
     */
    public boolean isLogin() {
        // Reads only the field, with no reload; both the record and its data must be present.
        return user != null && user.getData() != null;
    }

    /**
     * 用户是否选择过性别
     *
     * @return
     */
    public boolean getIsChoicSex() {
        // Goes through getInstance rather than this, so after clear() an old instance reports the
        // new singleton's user.
        if (getInstance().getUser() != null) {
            return getInstance().getUser().getIsChoicSex();
        }
        return false;
    }

    public void initUserInfo() {
        // Passing the loaded record to login writes it straight back under the same key and
        // recomputes isResident. With nothing stored, the field becomes null and login is skipped.
        user = AppSPUtils.getObject("sp_login_object_2",
                LoginBean.class);
        if (user != null) {
            login(user);
            sexChange = false;
        }
    }

    public String getRegisterUserToken() {
        // Returns the literal "default" whenever any link from user to data to user to token is
        // null or the token is empty. This method does not reload from the store.
        if (user == null || user.getData() == null ||
                user.getData().getUser() == null
                || user.getData().getUser().getUserToken() == null ||
                user.getData().getUser().getUserToken().length() <= 0) {
            return "default";
        }
        return user.getData().getUser().getUserToken();
    }


    /**
     * 获取UserToken
     *
     * @return
     */
    public String getToken() {
        // A NOMAL_USER reads the token of the user part; a MARK_USER, the only other value
        // getUserType returns, reads the girl part's token.
        if (getUserType() == UserType.NOMAL_USER) {
            return getUserToken();
        } else {
            //主播或者代理token
            return getGirlToken();
        }
    }

    /**
     * 获取 Agora 成功的token
     * @return
     */
    public String getAgoraToken() {
        // The store is read twice, once to test and once to assign. The same pattern repeats
        // through most getters and savers below, and it always leaves the field holding the stored
        // copy when one exists. A missing token gives "" rather than null.
        if (AppSPUtils.getObject("sp_login_object_2", LoginBean.class) != null) {
            user = AppSPUtils.getObject("sp_login_object_2",
                    LoginBean.class);

        }
        if (user != null && user.getAgoraToken() != null) {
            return user.getAgoraToken();
        } else {
            return "";
        }
    }

    /**
     * 普通用户 获取UserToken
     *
     * @return
     */
    private String getUserToken() {
        if (AppSPUtils.getObject("sp_login_object_2", LoginBean.class) != null) {
            user = AppSPUtils.getObject("sp_login_object_2",
                    LoginBean.class);

        }
        // Only the record and its data are checked here; with either missing the result is "".
        if (user != null && user.getData() != null) {
            return user.getData().getUser().getUserToken();
        } else {
            return "";
        }
    }

    /**
     * 主播或者代理 获取Token
     *
     * @return
     */
    private String getGirlToken() {
        if (AppSPUtils.getObject("sp_login_object_2", LoginBean.class) != null) {
            user = AppSPUtils.getObject("sp_login_object_2",
                    LoginBean.class);

        }
        // Reads the girl part's token; "" when there is no record or data.
        if (user != null && user.getData() != null) {
            return user.getData().getGirl().getGirlToken();
        } else {
            return "";
        }
    }

    /**
     * 获取登录的UId
     *
     * @return
     */
    public int getUid() {
        if (AppSPUtils.getObject("sp_login_object_2", LoginBean.class) != null) {
            user = AppSPUtils.getObject("sp_login_object_2",
                    LoginBean.class);

        }
        // The id is chosen by the record's own type: the NOMAL_USER type reads the user part and
        // any other type reads the girl part. 0 stands for no record, no data or a missing part;
        // for example, the NOMAL_USER type with a null user part gives 0.
        if (user != null && user.getData() != null) {
            if (user.getData().getType() == UserType.NOMAL_USER.getType()) {
                if (user.getData().getUser() != null) {
                    return user.getData().getUser().getId();
                }
            }else {
                if (user.getData().getGirl() != null) {
                    return user.getData().getGirl().getId();
                }
            }
        }
        return 0;
    }

    /**
     * 获取主播Id
     *
     * @return
     */
    public int getGirlId() {
        if (AppSPUtils.getObject("sp_login_object_2", LoginBean.class) != null) {
            user = AppSPUtils.getObject("sp_login_object_2",
                    LoginBean.class);

        }
        // Reads the girl part whatever the user type, and gives 0 when it is missing.
        if (user != null && user.getData() != null) {
            if (user.getData().getGirl() != null) {
                return user.getData().getGirl().getId();
            }
        }
        return 0;
    }

    /**
     * 普通用户或者主播或者代理
     *
     * @return
     */
    public UserType getUserType() {
        if (AppSPUtils.getObject("sp_login_object_2", LoginBean.class) != null) {
            user = AppSPUtils.getObject("sp_login_object_2",
                    LoginBean.class);


        }
        if (user != null && user.getData() != null) {
            // Any type value other than MARK_USER.getType() counts as NOMAL_USER. A missing record
            // or data also gives NOMAL_USER, so a logged-out state reports NOMAL_USER.
            if (user.getData().getType() == UserType.MARK_USER.getType()) {
                //主播或者代理
                return UserType.MARK_USER;
            } else {
                //普通用户
                return UserType.NOMAL_USER;
            }
        } else {
            return UserType.NOMAL_USER;
        }
    }

    public String getNickName() {
        if (AppSPUtils.getObject("sp_login_object_2", LoginBean.class) != null) {
            user = AppSPUtils.getObject("sp_login_object_2",
                    LoginBean.class);
        }
        // getUserType reloads the record once more. The name then comes from the user part for
        // NOMAL_USER and from the girl part otherwise, and is "" when that part is missing.
        if (getUserType() == UserType.NOMAL_USER) {
            if (user != null && user.getData() != null && user.getData().getUser() != null) {
                return user.getData().getUser().getUsername();
            } else {
                return "";
            }
        } else {
            if (user != null && user.getData() != null && user.getData().getGirl() != null) {
                return user.getData().getGirl().getUsername();
            } else {
                return "";
            }
        }
    }

    public String getHeaderImg() {
        if (AppSPUtils.getObject("sp_login_object_2", LoginBean.class) != null) {
            user = AppSPUtils.getObject("sp_login_object_2",
                    LoginBean.class);
        }
        // Same branching as getNickName: the head image comes from the part that matches the user
        // type, or "" when that part is missing.
        if (getUserType() == UserType.NOMAL_USER) {
            if (user != null && user.getData() != null && user.getData().getUser() != null) {
                return user.getData().getUser().getHeadImg();
            } else {
                return "";
            }
        } else {
            if (user != null && user.getData() != null && user.getData().getGirl() != null) {
                return user.getData().getGirl().getHeadImg();
            } else {
                return "";
            }
        }
    }

    /**
     * 获取头像审核URl
     * @return
     */
    public String getAuditImage() {
        if (AppSPUtils.getObject("sp_login_object_2", LoginBean.class) != null) {
            user = AppSPUtils.getObject("sp_login_object_2",
                    LoginBean.class);
        }
        // The pending image is kept on the data object itself, not on the user or girl part, so it
        // does not depend on the user type.
        if (user != null && user.getData() != null && user.getData().getAuditImage() != null) {
            return user.getData().getAuditImage();
        }else {
            return "";
        }
    }

    //保存审核中的头像URL
    public void saveAuditAvatar(String imageUrl) {
        if (AppSPUtils.getObject("sp_login_object_2", LoginBean.class) != null) {
            user = AppSPUtils.getObject("sp_login_object_2",
                    LoginBean.class);
        }
        // The URL goes into the record and the whole record is saved back. Without a record and
        // its data, nothing is stored.
        if (user != null && user.getData() != null) {
            user.getData().setAuditImage(imageUrl);
            AppSPUtils.putObject("sp_login_object_2", user);
        }
    }

    /**
     * 保存头像
     *
     * @param headImg
     */
    public void saveAvatar(String headImg) {
        if (AppSPUtils.getObject("sp_login_object_2", LoginBean.class) != null) {
            user = AppSPUtils.getObject("sp_login_object_2",
                    LoginBean.class);

        }
        // Only the part matching getUserType gets the new image, and then the whole record is
        // saved. When that part is missing, nothing is written.
        if (getUserType() == UserType.NOMAL_USER) {
            if (user != null && user.getData() != null && user.getData().getUser() != null) {
                user.getData().getUser().setHeadImg(headImg);
                AppSPUtils.putObject("sp_login_object_2", user);

            }
        } else {
            if (user != null && user.getData() != null && user.getData().getGirl() != null) {
                user.getData().getGirl().setHeadImg(headImg);
                AppSPUtils.putObject("sp_login_object_2", user);
            }
        }
    }

    /**
     * 保存昵称
     *
     * @param nickName
     */
    public void saveNickName(String nickName) {
        if (AppSPUtils.getObject("sp_login_object_2", LoginBean.class) != null) {
            user = AppSPUtils.getObject("sp_login_object_2",
                    LoginBean.class);

        }
        // The same type-based choice as saveAvatar, applied to the user name.
        if (getUserType() == UserType.NOMAL_USER) {
            if (user != null && user.getData() != null && user.getData().getUser() != null) {
                user.getData().getUser().setUsername(nickName);
                AppSPUtils.putObject("sp_login_object_2", user);
            }
        } else {
            if (user != null && user.getData() != null && user.getData().getGirl() != null) {
                user.getData().getGirl().setUsername(nickName);
                AppSPUtils.putObject("sp_login_object_2", user);
            }
        }
    }

    /**
     * 是否绑定微信
     *
     * @param isBind
     */
    public void bindWeichat(boolean isBind) {
        if (AppSPUtils.getObject("sp_login_object_2", LoginBean.class) != null) {
            user = AppSPUtils.getObject("sp_login_object_2",
                    LoginBean.class);

        }
        // The binding flag sits on the data object, so it is saved whatever the user type.
        if (user != null && user.getData() != null) {
            user.getData().setIsbindWechat(isBind);
            AppSPUtils.putObject("sp_login_object_2", user);
        }
    }

    /**
     * 获取用户RongyunToken
     *
     * @return
     */
    public String getRongYunToken() {
        if (AppSPUtils.getObject("sp_login_object_2", LoginBean.class) != null) {
            user = AppSPUtils.getObject("sp_login_object_2",
                    LoginBean.class);

        }
        // Both null and empty tokens give "".
        if (user != null && user.getRongYunToken() != null && user.getRongYunToken().length() > 0) {
            return user.getRongYunToken();
        } else {
            return "";
        }
    }

    /**
     * 获取用户的融云用户Id
     *
     * @return
     */
    public String getRongYunUserId() {
        if (AppSPUtils.getObject("sp_login_object_2", LoginBean.class) != null) {
            user = AppSPUtils.getObject("sp_login_object_2",
                    LoginBean.class);

        }
        // Null and empty ids both give "". saveGirlDetailId and isHasGirlDetailId use this value
        // as their map key.
        if (user != null && user.getRongYunUserId() != null && user.getRongYunUserId().length() > 0) {
            return user.getRongYunUserId();
        } else {
            return "";
        }
    }

    /**
     * 缓存  融云用户Id
     */
    public void saveRongYunUserId(String rongYunUserId) {
        if (AppSPUtils.getObject("sp_login_object_2", LoginBean.class) != null) {
            user = AppSPUtils.getObject("sp_login_object_2",
                    LoginBean.class);
        }
        // Needs only the record itself, not its data, before saving the id back.
        if (user != null) {
            user.setRongYunUserId(rongYunUserId);
            AppSPUtils.putObject("sp_login_object_2", user);
        }
    }


    /**
     * 获取用户余额
     *
     * @return
     */
    public int getBlance() {
        if (AppSPUtils.getObject("sp_login_object_2", LoginBean.class) != null) {
            user = AppSPUtils.getObject("sp_login_object_2",
                    LoginBean.class);

        }
        // The balance comes from the part that matches the user type, with 0 when the record or
        // that part is absent.
        if (getInstance().getUserType() == UserType.NOMAL_USER) {
            if (user != null && user.getData().getUser() != null) {
                return user.getData().getUser().getBalance();
            } else {
                return 0;
            }
        } else {
            if (user != null && user.getData().getGirl() != null) {
                return user.getData().getGirl().getBalance();
            } else {
                return 0;
            }
        }
    }

    /**
     * 保存用户余额
     *
     * @param blance
     */
    public void saveBlance(int blance) {
        // Negative amounts are ignored entirely: saveBlance(-5) leaves the stored balance
        // unchanged, while saveBlance(0) stores zero.
        if (blance >= 0) {
            if (AppSPUtils.getObject("sp_login_object_2", LoginBean.class) != null) {
                user = AppSPUtils.getObject("sp_login_object_2",
                        LoginBean.class);

            }
            if (getInstance().getUserType() == UserType.NOMAL_USER) {
                if (user != null && user.getData().getUser() != null) {
                    user.getData().getUser().setBalance(blance);
                    AppSPUtils.putObject("sp_login_object_2", user);

                }
            } else {
                if (user != null && user.getData().getGirl() != null) {
                    user.getData().getGirl().setBalance(blance);
                    AppSPUtils.putObject("sp_login_object_2", user);
                }
            }
        }
    }


    /**
     * 获取头像审核状态
     *
     * @return
     */
    public String getAuditState() {
        if (AppSPUtils.getObject("sp_login_object_2", LoginBean.class) != null) {
            user = AppSPUtils.getObject("sp_login_object_2",
                    LoginBean.class);

        }
        // The state is kept as text; null or empty text reads as "-2".
        if (user != null && user.getState() != null && user.getState().length() > 0) {
            return user.getState();
        } else {
            return "-2";
        }

    }

    /**
     * 保存头像审核状态
     *
     * @param auditState
     */
    public void saveAuditState(int auditState) {
        if (AppSPUtils.getObject("sp_login_object_2", LoginBean.class) != null) {
            user = AppSPUtils.getObject("sp_login_object_2",
                    LoginBean.class);

        }
        // The int is stored as decimal text, so saveAuditState(1) makes getAuditState return "1".
        if (user != null) {
            user.setState(String.valueOf(auditState));
            AppSPUtils.putObject("sp_login_object_2", user);
        }
    }

    /**
     * 获取真人背景审核状态
     *
     * @return
     */
    public String getRealState() {
        if (AppSPUtils.getObject("sp_login_object_2", LoginBean.class) != null) {
            user = AppSPUtils.getObject("sp_login_object_2",
                    LoginBean.class);

        }
        // Same rule as getAuditState: null or empty text reads as "-2".
        if (user != null && user.getRealState() != null && user.getRealState().length() > 0) {
            return user.getRealState();
        } else {
            return "-2";
        }

    }


    /**
     * 保存真人背景审核状态
     *
     * @param realState
     */
    public void saveRealState(int realState) {
        if (AppSPUtils.getObject("sp_login_object_2", LoginBean.class) != null) {
            user = AppSPUtils.getObject("sp_login_object_2",
                    LoginBean.class);

        }
        if (user != null) {
            user.setRealState(String.valueOf(realState));
            AppSPUtils.putObject("sp_login_object_2", user);
        }
        // The IM self-cache refresh runs even when no record was found to update.
        IMUserCacheManager.refreshImSelfRealCache();
    }

    /**
     * 主播状态是否为通过(1)
     *
     * @return
     */
    public boolean getGirlStatus() {
        if (AppSPUtils.getObject("sp_login_object_2", LoginBean.class) != null) {
            user = AppSPUtils.getObject("sp_login_object_2",
                    LoginBean.class);

        }
        // Taken together, the three status tests are true only when status equals 1. Any other
        // value, including 0 and 20, gives false, as does a missing girl part.
        if (user != null && user.getData() != null && user.getData().getGirl() != null &&
                user.getData().getGirl().getStatus() != 0 && user.getData().getGirl().getStatus() != 20
                        && user.getData().getGirl().getStatus() == 1) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 保存主播的状态
     *
     * @param status
     */
    public void saveGirlStatus(int status) {
        if (AppSPUtils.getObject("sp_login_object_2", LoginBean.class) != null) {
            user = AppSPUtils.getObject("sp_login_object_2",
                    LoginBean.class);

        }
        // Only a record that has a girl part is updated and saved.
        if (user != null && user.getData() != null && user.getData().getGirl() != null) {
            user.getData().getGirl().setStatus(status);
            AppSPUtils.putObject("sp_login_object_2", user);
        }
    }

    /**
     * 判断是否付费用户
     *
     * @return
     */
    public boolean isPay() {
        if (AppSPUtils.getObject("sp_login_object_2", LoginBean.class) != null) {
            user = AppSPUtils.getObject("sp_login_object_2",
                    LoginBean.class);

        }
        // Reads the user part whatever the user type; false when there is no record or user part.
        if (user != null && user.getData().getUser() != null) {
            return user.getData().getUser().isPay();
        } else {
            return false;
        }
    }

    /**
     * 设置是否付费用户
     *
     * @param isPay
     */
    public void savePay(boolean isPay) {
        if (AppSPUtils.getObject("sp_login_object_2", LoginBean.class) != null) {
            user = AppSPUtils.getObject("sp_login_object_2",
                    LoginBean.class);

        }
        // Writes the flag on the user part and saves the whole record back.
        if (user != null && user.getData().getUser() != null) {
            user.getData().getUser().setPay(isPay);
            AppSPUtils.putObject("sp_login_object_2", user);
        }
    }

    public void setZanMap(Map<String, Map<String, String>> zanMap) {
        this.zanMap = zanMap;

    }

    public Map<String, Map<String, String>> getZanMap() {
        return zanMap;
    }

    public void updateZan(String userId, boolean isZan, int count) {
        // Each call replaces the entry for userId with a fresh map. For example, updateZan("7",
        // true, 12) stores {"isZan":"1","count":"12"}. Only the in-memory map changes.
        if (isZan) {
            Map<String, String> zanChild = new HashMap<>();
            zanChild.put("isZan", "1");
            zanChild.put("count", count + "");
            zanMap.put(userId, zanChild);
        } else {
            Map<String, String> zanChild = new HashMap<>();
            zanChild.put("isZan", "0");
            zanChild.put("count", count + "");
            zanMap.put(userId, zanChild);
        }
    }

    //判断是否赞
    public boolean isZan(String userId) {
        // An unknown user id gives false; a known id needs isZan to be exactly "1".
        if (zanMap.containsKey(userId) && zanMap.get(userId).get("isZan").equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    //获取点赞数
    public String zanCount(String userId) {
        // Counts at or below zero read as "0": an entry stored with -3 returns "0", while 12
        // returns "12". A missing id also gives "0".
        if (zanMap.containsKey(userId)) {
            Map<String, String> zanChild = zanMap.get(userId);
            if (Integer.parseInt(zanChild.get("count")) <= 0) {
                return "0";
            } else {
                return zanChild.get("count");
            }
        } else {
            return "0";
        }
    }


    public Map<String, Map<String, String>> getPingMap() {
        return pingMap;
    }

    public void setPingMap(Map<String, Map<String, String>> pingMap) {
        this.pingMap = pingMap;
    }

    public void updatePing(String userId, int count) {
        // Only the count is kept, and each call overwrites any earlier entry for the same id.
        Map<String, String> zanChild = new HashMap<>();
        zanChild.put("count", count + "");
        pingMap.put(userId, zanChild);
    }

    //获取评论数
    public String pingCount(String userId) {
        if (pingMap.containsKey(userId)) {
            Map<String, String> zanChild = pingMap.get(userId);
            // Same clamping as zanCount: a stored count at or below zero, or a missing id, reads
            // as "0".
            if (Integer.parseInt(zanChild.get("count")) <= 0) {
                return "0";
            } else {
                return zanChild.get("count");
            }
        } else {
            return "0";
        }
    }

    //设置融云消息免打扰时段
    public void notificationQuiet() {
        // The quiet period starts at 00:00:00 and lasts 1439 minutes, which is 24×60−1, so
        // notifications stay quiet for all but one minute of each day. It is set when isCodeReview
        // holds or the SET_AUDIO preference is true, and removed otherwise. All the callbacks
        // ignore the result.
        if (isCodeReview()) {
            RongIM.getInstance().setNotificationQuietHours("00:00:00", 1439, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });

        } else {
            if ((boolean) AppSPUtils.get("SET_AUDIO", false)) {
                RongIM.getInstance().setNotificationQuietHours("00:00:00", 1439, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            } else {
                RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }
        }

    }

    //防骚扰配对
    public int getIsPair() {
        // Refreshes the field from IS_PAIR on every call; a missing value reads as 0.
        this.isPair = (int) AppSPUtils.get("IS_PAIR", 0);
        return isPair;
    }

    public void setIsPair(int isPair) {
        this.isPair = isPair;
        AppSPUtils.put("IS_PAIR", isPair);
    }

    public int getIsMaker() {
        this.isMaker = (int) AppSPUtils.get("IS_MAKER", 0);
        return isMaker;
    }

    public void setIsMaker(int isMaker) {
        this.isMaker = isMaker;
        AppSPUtils.put("IS_MAKER", isMaker);
    }

    public int getIsGetui() {
        // Unlike the other three flags, a missing IS_GETUI value reads as 1.
        this.isGetui = (int) AppSPUtils.get("IS_GETUI", 1);
        return isGetui;
    }

    public void setIsGetui(int isGetui) {
        this.isGetui = isGetui;
        AppSPUtils.put("IS_GETUI", isGetui);
    }

    public int getReceiveVideo() {
        this.receiveVideo = (int) AppSPUtils.get("IS_REVICE_VIDEO", 0);
        return receiveVideo;
    }

    public void setReceiveVideo(int receiveVideo) {
        this.receiveVideo = receiveVideo;
        AppSPUtils.put("IS_REVICE_VIDEO", receiveVideo);
    }

    public boolean isSexChange() {
        return sexChange;
    }

    /**
     * login and tempLogin both reset this to false, so it only reflects changes made during the
     * current login.
     */
    public void setSexChange(boolean sexChange) {
        this.sexChange = sexChange;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        // The new value is stored first, and the refresh event is posted whenever VIP was or is on.
        boolean wasVip = isVip;
        isVip = vip;
        // For example, false to false posts nothing, while true to false and false to true both
        // post.
        if (wasVip || vip) {
            EventBusUtil.postEventByEventBus(new IMConversionRefreshEvent(), IMConversionRefreshEvent.class.getSimpleName());
        }
    }

    public void setRequestVip(boolean requestVip) {
        // Stores the argument unchanged.
        if (requestVip) {
            this.requestVip = true;
        }else {
            this.requestVip = false;
        }
    }

    public boolean getRequestVip() {
        return requestVip;
    }

    public JobBean getJobBean() {
        return jobBean;
    }

    public void setJobBean(JobBean jobBean) {
        this.jobBean = jobBean;
    }

    public void addAlertIds(String key, String value) {
        // Going through getAlertMsgIdList loads the stored ids before the new one is added. The
        // whole map is then saved under sp_alert_object, replacing the previous copy.
        Map<String, String> alertList = getAlertMsgIdList();
        alertList.put(key, value);
        AppSPUtils.putObject("sp_alert_object", alertList);
    }

    public String getAlertMessageId(String key) {
        // Unknown keys give "". The lookup after containsKey reads the same map that
        // getAlertMsgIdList returned.
        if (getAlertMsgIdList().containsKey(key)) {
            return alertMsgIdList.get(key);
        }else {
            return "";
        }
    }

    private Map<String, String> getAlertMsgIdList() {
        // Reads the store only while the in-memory map is empty. Once any id is present, the store
        // is not read again, so changes made elsewhere to sp_alert_object are not seen.
        if (alertMsgIdList.size() > 0) {
            return alertMsgIdList;
        }else {
            Map<String, String> map = AppSPUtils.getMap("sp_alert_object");
            if (map != null && map.size() > 0) {
                alertMsgIdList.putAll(map);
            }
        }
        return alertMsgIdList;
    }

    public boolean isShowAlert() {
        // A stored "1" under sp_alert_bool turns the flag off for the rest of this object's life.
        // Once the flag is false, the store is not read again.
        if (!this.isShowAlert) {
            return false;
        }
        if (AppSPUtils.get("sp_alert_bool", "0") != null
                && ((String) AppSPUtils.get("sp_alert_bool", "0")).equals("1")) {
            this.isShowAlert = false;
        }
        return isShowAlert;
    }

    public void hiddenShowAlert() {
        // Persisting "1" makes a new instance hide the alert too.
        this.isShowAlert = false;
        AppSPUtils.put("sp_alert_bool", "1");
    }

    public boolean isShowRealPromise() {
        // Same one-way rule as isShowAlert, using the sp_real_promise key.
        if (!this.isShowRealPromise) {
            return false;
        }
        if (AppSPUtils.get("sp_real_promise", "0") != null
                && ((String) AppSPUtils.get("sp_real_promise", "0")).equals("1")) {
            this.isShowRealPromise = false;
        }
        return isShowRealPromise;
    }

    public void hiddenRealPromise() {
        this.isShowRealPromise = false;
        AppSPUtils.put("sp_real_promise", "1");
    }

    public boolean isAgreeRealPromise() {
        return isAgreeRealPromise;
    }

    public void setAgreeRealPromise(boolean isAgreeRealPromise) {
        // Saved under sp_real_promise_agree, which the constructor reads with a default of true.
        this.isAgreeRealPromise = isAgreeRealPromise;
        AppSPUtils.put("sp_real_promise_agree", isAgreeRealPromise);
    }

    public void setVideoShareTime(String videoShareTime) {
        // The time is stored as text and parsed back by getVideoShareTime.
        AppSPUtils.put("sp_video_share_time_long", videoShareTime);
    }

    public long getVideoShareTime() {
        // A missing key reads as "0" and empty text also gives 0. Otherwise Long.valueOf parses
        // the text, so "1700" gives 1700.
        String videoShareTime = (String) AppSPUtils.get("sp_video_share_time_long", "0");
        if (TextUtils.isEmpty(videoShareTime)) {
            return 0l;
        }else {
            return Long.valueOf(videoShareTime);
        }
    }

    public void setCheckNotificationTime(String checkNotificationTime) {
        AppSPUtils.put("sp_check_notification_time_long", checkNotificationTime);
    }

    public long getCheckNotificationTime() {
        // Same text-to-long rule as getVideoShareTime.
        String checkNotificationTime = (String) AppSPUtils.get("sp_check_notification_time_long", "0");
        if (TextUtils.isEmpty(checkNotificationTime)) {
            return 0l;
        }else {
            return Long.valueOf(checkNotificationTime);
        }
    }

    public void setAudioShareTime(String audioShareTime) {
        AppSPUtils.put("sp_audio_share_time_long", audioShareTime);
    }

    public long getAudioShareTime() {
        // Same text-to-long rule as getVideoShareTime.
        String audioShareTime = (String) AppSPUtils.get("sp_audio_share_time_long", "0");
        if (TextUtils.isEmpty(audioShareTime)) {
            return 0l;
        }else {
            return Long.valueOf(audioShareTime);
        }
    }

    public void setUserPhone(String phone) {
        AppSPUtils.put("sp_user_phone_object", phone);
    }

    public String getUserPhone() {
        return (String) AppSPUtils.get("sp_user_phone_object", "");
    }

    public void setUserGreenTip(Boolean isFirst) {
        AppSPUtils.put("sp_user_single_tip_object", isFirst);
    }

    public Boolean getUserGreenTip() {
        // Returned as a boxed Boolean that defaults to false when nothing is stored.
        Boolean isFirst = (Boolean) AppSPUtils.get("sp_user_single_tip_object", false);
        return isFirst;
    }

    public void setRongMsgReadTip(boolean isFirst) {
        AppSPUtils.put("sp_rongyun_msg_read", isFirst);
    }

    public boolean getRongMsgReadTip() {
        // Defaults to true when nothing is stored.
        boolean isFirst = (boolean) AppSPUtils.get("sp_rongyun_msg_read", true);
        return isFirst;
    }

    public void setMatchVideoName(String name) {
        AppSPUtils.put("sp_video_room_name", name);
    }

    public String getMatchVideoName() {
        String name = (String) AppSPUtils.get("sp_video_room_name", "");

        // A saved name always wins. Without one, the nickname is used only when it is non-empty
        // and at most 7 characters long: a 5-character nickname is returned, while a 9-character
        // one leaves the result "". Each getNickName call reloads the record.
        if (TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(getNickName()) && getNickName().length() <= 7) {
                return getNickName();
            }
        }

        return name;
    }

    public void setMatchExclusiveName(String name) {
        AppSPUtils.put("sp_exclusive_room_name", name);
    }

    public String getMatchExclusiveName() {
        String name = (String) AppSPUtils.get("sp_exclusive_room_name", "");

        // Same fallback rule as getMatchVideoName, using the exclusive-room key.
        if (TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(getNickName()) && getNickName().length() <= 7) {
                return getNickName();
            }
        }

        return name;
    }

    public void setMatchAudioName(String name) {
        AppSPUtils.put("sp_audio_room_name", name);
    }

    public String getMatchAudioName() {
        String name = (String) AppSPUtils.get("sp_audio_room_name", "");

        // Same fallback rule as getMatchVideoName, using the audio-room key.
        if (TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(getNickName()) && getNickName().length() <= 7) {
                return getNickName();
            }
        }

        return name;
    }

    public void setMatchPartyName(String name) {
        AppSPUtils.put("sp_party_room_name", name);
    }

    public String getMatchPartyName() {
        String name = (String) AppSPUtils.get("sp_party_room_name", "");

        // Same fallback rule as getMatchVideoName, using the party-room key.
        if (TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(getNickName()) && getNickName().length() <= 7) {
                return getNickName();
            }
        }

        return name;
    }

    public boolean isFirstRegister() {
        return isFirstRegister;
    }

    public void setFirstRegister(boolean isFirstRegister) {
        // Kept only in memory, so a new instance starts with false again.
        this.isFirstRegister = isFirstRegister;
    }

    public void setServeceTime(String time) {
        AppSPUtils.put("sp_user_time_object", time);
    }

    public long getServeceTime() {
        // Same text-to-long rule as getVideoShareTime.
        String userTime = (String) AppSPUtils.get("sp_user_time_object", "0");
        if (TextUtils.isEmpty(userTime)) {
            return 0l;
        }else {
            return Long.valueOf(userTime);
        }
    }

    public boolean isFirstLogin() {
        return isFirstLogin;
    }

    public void setFirstLogin(boolean isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
        // Stores "1" or "0", the form the constructor compares against.
        if (isFirstLogin) {
            AppSPUtils.put("app_login_first", "1");
        }else {
            AppSPUtils.put("app_login_first", "0");
        }
    }

    public void saveGirlDetailId(String girlDetailId) {
        List<String> girlDetailIdList = null;
        // The list belongs to the current RongYun user id. Duplicates are skipped, and the whole
        // map is saved under girl_detail_ids after every call, even when nothing was added.
        if (girlDetailIds.size() > 0) {
            girlDetailIdList = girlDetailIds.get(getRongYunUserId());
        }
        if (girlDetailIdList == null) {
            girlDetailIdList = new ArrayList<>();
        }
        if (!girlDetailIdList.contains(girlDetailId)) {
            girlDetailIdList.add(girlDetailId);
        }
        girlDetailIds.put(getRongYunUserId(), girlDetailIdList);
        AppSPUtils.putObject("girl_detail_ids", girlDetailIds);
    }

    public boolean isHasGirlDetailId(String girlDetailId) {
        List<String> girlDetailIdList = null;
        if (girlDetailIds.size() > 0) {
            girlDetailIdList = girlDetailIds.get(getRongYunUserId());
        }
        // True only when the current RongYun user's list holds the id. An empty map or a missing
        // list gives false.
        if (girlDetailIdList == null || girlDetailIdList.size() <= 0 || !girlDetailIdList.contains(girlDetailId)) {
            return false;
        }
        return true;
    }

    public void setStopTimer(boolean isStop) {
        this.isStopTimer = isStop;
    }

    public boolean isStopTimer() {
        return isStopTimer;
    }

    public boolean isMainInitFinish() {
        return isMainInitFinish;
    }

    public void setMainInitFinish(boolean isMainInitFinish) {
        this.isMainInitFinish = isMainInitFinish;
    }

    public boolean isHomeDay() {
        return isHomeDay;
    }

    public void setHomeDay(boolean isHomeDay) {
        this.isHomeDay = isHomeDay;
    }

    public boolean isShowDayGirl() {
        // Read from the store, apart from the in-memory isHomeDay flag above.
        return (boolean) AppSPUtils.get("app_home_day", true);
    }

    public void setShowDayGirl(boolean isShow) {
        AppSPUtils.put("app_home_day", isShow);
    }

    public boolean isAgreePrivacy() {
        // Defaults to false, so nothing counts as agreed until setAgreePrivacy(true) is stored.
        return (boolean) AppSPUtils.get("app_agree_privacy", false);
    }

    public void setAgreePrivacy(boolean isAgree) {
        AppSPUtils.put("app_agree_privacy", isAgree);
    }

    public boolean isAgreePrivacyLogin() {
        return (boolean) AppSPUtils.get("app_agree_login_privacy", false);
    }

    public void setAgreePrivacyLogin(boolean isAgree) {
        AppSPUtils.put("app_agree_login_privacy", isAgree);
    }

    public String getOAID() {
        // Turns null into "", so callers never receive null.
        if(TextUtils.isEmpty(OAID)) {
            return "";
        }else {
            return OAID;
        }
    }

    public void setOAID(String OAID) {
        this.OAID = OAID;
    }

    public String getUMID() {
        // Same null-to-empty handling as getOAID.
        if(TextUtils.isEmpty(UMID)) {
            return "";
        }else {
            return UMID;
        }
    }

    public void setUMID(String UMID) {
        this.UMID = UMID;
    }

    public boolean isRongBlocked() {
        return (boolean) AppSPUtils.get("app_rong_blocked", false);
    }

    public void setRongBlocked(boolean isRongBlocked) {
        AppSPUtils.put("app_rong_blocked", isRongBlocked);
    }

    public boolean isScrollSvga() {
        int joinNum = (int) AppSPUtils.get("app_join_match_num", 0);
        // True only when the counter is exactly 2: it becomes true after the second
        // addMatchJoinNum call and false again after the third.
        return joinNum == 2;
    }

    public void addMatchJoinNum() {
        // Reads, increments and writes back the counter with no upper bound.
        int joinNum = (int) AppSPUtils.get("app_join_match_num", 0);
        joinNum += 1;
        AppSPUtils.put("app_join_match_num", joinNum);
    }

    public boolean isResident() {
        return isResident;
    }

    public void setResident(boolean isResident) {
        this.isResident = isResident;
        // Writes "1" or "0" under app_resident, the value login reads back for a MARK_USER.
        if (isResident) {
            AppSPUtils.put("app_resident", "1");
        }else {
            AppSPUtils.put("app_resident", "0");
        }
    }

    public void setMatchVideoAutoInvite(int isAutoInvite) {
        AppSPUtils.put("sp_video_room_auto_invite", isAutoInvite);
    }

    public int getMatchVideoAutoInvite() {
        // Defaults to 0 when nothing is stored.
        return (int) AppSPUtils.get("sp_video_room_auto_invite", 0);
    }

    public void setMatchVideoAutoWheat(int isAutoWheat) {
        AppSPUtils.put("sp_video_room_auto_wheat", isAutoWheat);
    }

    public int getMatchVideoAutoWheat() {
        return (int) AppSPUtils.get("sp_video_room_auto_wheat", 0);
    }

    public void setMatchPartyAutoWheat(int isAutoWheat) {
        AppSPUtils.put("sp_party_room_auto_wheat", isAutoWheat);
    }

    public int getMatchPartyAutoWheat() {
        return (int) AppSPUtils.get("sp_party_room_auto_wheat", 0);
    }

    public void setMasterActionHistory(MasterActionBean bean) {
        // Saves the bean as JSON text. A null bean is ignored and the previous entry stays.
        if (bean != null) {
            String actionStr = JSON.toJSONString(bean);
            AppSPUtils.put("app_master_history", actionStr);
        }
    }

    public MasterActionBean getMasterActionHistory() {
        String actionStr = (String) AppSPUtils.get("app_master_history", "");
        // Returns null when nothing is saved or the saved text is empty.
        if (!TextUtils.isEmpty(actionStr)) {
            return JSON.parseObject(actionStr, MasterActionBean.class);
        }
        return null;
    }

    public void clearMasterActionHistory(int type) {
        String actionStr = (String) AppSPUtils.get("app_master_history", "");
        if (!TextUtils.isEmpty(actionStr)) {
            MasterActionBean bean = JSON.parseObject(actionStr, MasterActionBean.class);
            // Clears only when the saved action's type equals the given one; with a saved type of
            // 2, clearMasterActionHistory(3) leaves it. Clearing stores "", which
            // getMasterActionHistory treats as nothing saved.
            if (bean != null && bean.getAction_type() == type) {
                AppSPUtils.put("app_master_history", "");
            }
        }
    }

    public boolean getSameSexAction() {
        return (boolean) AppSPUtils.get("app_same_sex_action", false);
    }

    public void setSameSexAction(boolean isOpen) {
        AppSPUtils.put("app_same_sex_action", isOpen);
    }

    public boolean getUploadLogAction() {
        return (boolean) AppSPUtils.get("app_upload_log_action", true);
    }

    public void setUploadLogAction(boolean isUpload) {
        AppSPUtils.put("app_upload_log_action", isUpload);
    }

    public boolean getStartAction() {
        return (boolean) AppSPUtils.get("app_start_action", true);
    }

    public void setStartAction(boolean isStart) {
        AppSPUtils.put("app_start_action", isStart);
    }

    /**
     * 获取签名信息是否弹窗的时间
     * @return
     */
    public String getSignTime() {
        return (String) AppSPUtils.get("app_sign_show_time", "");
    }

    /**
     * 记录签名信息的时间
     * @param time
     */
    public void setSignTime(String time) {
        AppSPUtils.put("app_sign_show_time", time);
    }


    public String getSignTimeByDynamic() {
        return (String) AppSPUtils.get("app_sign_show_time_dynamic", "");
    }

    /**
     * 记录签名信息的时间
     * @param time
     */
    public void setSignTimeByDynamic(String time) {
        AppSPUtils.put("app_sign_show_time_dynamic", time);
    }

    /**
     * 获取悬浮视频-close时间戳
     * @return
     */
    public long getSuspensionTime() {
        // Defaults to 0L when nothing is stored.
        return (long) AppSPUtils.get("app_suspension_show_time", 0l);
    }

    /**
     * 记录悬浮视频-close时间戳
     * @param time
     */
    public void setSuspensionTime(long time) {
        AppSPUtils.put("app_suspension_show_time", time);
    }

    public boolean isNotifySound() {
        return isNotifySound;
    }

    public void setNotifySound(boolean isNotifySound) {
        // The store is written before the field, and the constructor reads the same key back.
        AppSPUtils.put("app_notify_sound", isNotifySound);
        this.isNotifySound = isNotifySound;
    }

    public boolean isNotifyVibrate() {
        return isNotifyVibrate;
    }

    public void setNotifyVibrate(boolean isNotifyVibrate) {
        AppSPUtils.put("app_notify_vibrate", isNotifyVibrate);
        this.isNotifyVibrate = isNotifyVibrate;
    }

    public boolean isOpenLocalVideo() {
        return (boolean) AppSPUtils.get("call_open_local_video", true);
    }

    public void setOpenLocalVideo(boolean isOpenLocalVideo) {
        AppSPUtils.put("call_open_local_video", isOpenLocalVideo);
    }

    public int getKtvEffect() {
        return ktvEffect;
    }

    public void setKtvEffect(int ktvEffect) {
        // Updates the field, the map and the saved JSON. Because the whole map is serialized
        // again, the other three KTV values are saved with it.
        this.ktvEffect = ktvEffect;
        ktvMap.put("effect", ktvEffect);
        AppSPUtils.put("app_ktv_setting", JSON.toJSONString(ktvMap));
    }

    public boolean isOriginal() {
        return isOriginal;
    }

    public void setOriginal(boolean isOriginal) {
        // Same save-the-whole-map pattern as setKtvEffect.
        this.isOriginal = isOriginal;
        ktvMap.put("isOriginal", isOriginal);
        AppSPUtils.put("app_ktv_setting", JSON.toJSONString(ktvMap));
    }

    public int getMicVolume() {
        return micVolume;
    }

    public void setMicVolume(int micVolume) {
        // Same save-the-whole-map pattern as setKtvEffect.
        this.micVolume = micVolume;
        ktvMap.put("micVolume", micVolume);
        AppSPUtils.put("app_ktv_setting", JSON.toJSONString(ktvMap));
    }

    public void setMusicVolume(int musicVolume) {
        this.musicVolume = musicVolume;
        ktvMap.put("musicVolume", musicVolume);
        AppSPUtils.put("app_ktv_setting", JSON.toJSONString(ktvMap));
    }

    public int getMusicVolume() {
        return this.musicVolume;
    }

    public void setAlreadyMusicCount(int alreadyMusicCount) {
        // Kept only in memory.
        this.alreadyMusicCount = alreadyMusicCount;
    }

    public int getAlreadyMusicCount() {
        return alreadyMusicCount;
    }

    public void setEmulatorType(int emulatorType) {
        AppSPUtils.put("app_emulator_type", emulatorType);
    }

    public int getEmulatorType() {
        // Returns -1 when the type was never set.
        return (int) AppSPUtils.get("app_emulator_type", -1);
    }

    public void setStartPhone(boolean isStartPhone) {
        AppSPUtils.put("app_start_phone", isStartPhone);
    }

    public boolean getStartPhone() {
        return  false;
    }

    public int getRongUnReadCount() {
        return rongUnReadCount;
    }

    public void setRongUnReadCount(int rongUnReadCount) {
        // Kept only in memory; nothing here adds it to the group count.
        this.rongUnReadCount = rongUnReadCount;
    }


    public int getRongUnReadCountByGroup() {
        return rongUnReadCountByGroup;
    }

    public void setRongUnReadCountByGroup(int rongUnReadCountByGroup) {
        this.rongUnReadCountByGroup = rongUnReadCountByGroup;
    }

    public void setDynamicSendStatus(int dynamicSendStatus) {
        this.dynamicSendStatus = dynamicSendStatus;
    }

    public int getDynamicSendStatus() {
        return dynamicSendStatus;
    }

    public void addBubbleCache(BubbleInfo bubbleInfo) {
        // The key is the id turned into text, so getBubbleFontColor must be called with that same
        // text. A later bubble with the same id replaces the earlier one.
        bubbleMap.put(bubbleInfo.getId() + "", bubbleInfo);
    }

    public String getBubbleFontColor(String bubbleId) {
        // Stays "" when the bubble id is unknown.
        String fontColor = "";
        if (bubbleMap.containsKey(bubbleId)) {
            fontColor = bubbleMap.get(bubbleId).getFont_color();
        }
        return fontColor;
    }

    public void setDataReward(boolean dataReward) {
        isDataReward = dataReward;
    }

    public boolean isDataReward() {
        return isDataReward;
    }

    public void clear() {
        // Only the static reference is dropped, and objects callers already hold stay usable. The
        // next getInstance builds a new instance, which re-reads every persisted value and
        // registers with EventBus.
        instance = null;
    }

    public boolean isShowPhraseDialog() {
        return (boolean) AppSPUtils.get("app_show_phrase", true);
    }

    public void setShowPhraseDialog(boolean isShowPhrase) {
        AppSPUtils.put("app_show_phrase", isShowPhrase);
    }

    public void setFinishData(boolean isFinishData) {
        // Both logout methods reset this to false.
        this.isFinishData = isFinishData;
    }

    public boolean isFinishData() {
        return isFinishData;
    }

    public boolean hasVipReward() {
        // While the field is false, each call re-reads app_user_vip_reward; once it is true, later
        // calls return true without reading. setVipReward writes only the store, not the field.
        if (!isVipReward) {
            isVipReward = (boolean) AppSPUtils.get("app_user_vip_reward", false);
        }
        return isVipReward;
    }

    public void setVipReward(boolean isVipReward) {
        AppSPUtils.put("app_user_vip_reward", isVipReward);
    }

    public boolean isAgoraRecord() {
        return (boolean) AppSPUtils.get("app_match_record_set", true);
    }

    public void setAgoraRecord(boolean isAgoraRecord) {
        AppSPUtils.put("app_match_record_set", isAgoraRecord);
    }

    public int getAgoraRecordTime() {
        // Defaults to 600 when nothing is stored.
        return (int) AppSPUtils.get("app_match_record_time", 600);
    }

    public void setAgoraRecordTime(int agoraRecordTime) {
        AppSPUtils.put("app_match_record_time", agoraRecordTime);

    }

    public boolean isAgoraRecordSinglePro() {
        return (boolean) AppSPUtils.get("app_match_record_set_single_pro", true);
    }

    public void setAgoraRecordSinglePro(boolean isAgoraRecord) {
        AppSPUtils.put("app_match_record_set_single_pro", isAgoraRecord);
    }

    public int getAgoraRecordTimeSinglePro() {
        // Defaults to 600 when nothing is stored.
        return (int) AppSPUtils.get("app_match_record_time_single_pro", 600);
    }

    public void setAgoraRecordTimeSinglePro(int agoraRecordTime) {
        AppSPUtils.put("app_match_record_time_single_pro", agoraRecordTime);
    }

    public boolean isAgoraRecordVideo() {
        return (boolean) AppSPUtils.get("app_match_record_set_video", true);
    }

    public void setAgoraRecordVideo(boolean isAgoraRecord) {
        AppSPUtils.put("app_match_record_set_video", isAgoraRecord);
    }

    public int getAgoraRecordTimeVideo() {
        // Defaults to 600 when nothing is stored.
        return (int) AppSPUtils.get("app_match_record_time_video", 600);
    }

    public void setAgoraRecordTimeVideo(int agoraRecordTime) {
        AppSPUtils.put("app_match_record_time_video", agoraRecordTime);
    }

    public boolean hasGifImage() {
        // Kept only in memory, starting as true.
        return this.isGifImage;
    }

    public void setGifImage(boolean isImage) {
        this.isGifImage = isImage;
    }

    public void setAppGrayTime(boolean isGray) {
        AppSPUtils.put("app_gray_time", isGray);
    }

    public boolean isAppGrayTime() {
        return (boolean) AppSPUtils.get("app_gray_time", false);
    }

    public String getUploadAppListTime() {
        return (String) AppSPUtils.get("app_upload_app_list_time", "");
    }

    public void setUploadAppListTime(String uploadAppListTime) {
        AppSPUtils.put("app_upload_app_list_time", uploadAppListTime);
    }

    public void setTurnTipsType(int type) {
        AppSPUtils.put("app_turn_tip_type", type);
    }

    public int getTurnTipsType() {
        return (int) AppSPUtils.get("app_turn_tip_type", 0);
    }

    public void setFishGameTipsType(int type) {
        AppSPUtils.put("app_fish_game_tip_type", type);
    }

    public int getFishGameTipsType() {
        return (int) AppSPUtils.get("app_fish_game_tip_type", 0);
    }

    public void setRiskCheckTime(String uploadAppListTime) {
        AppSPUtils.put("app_risk_tip_time", uploadAppListTime);
    }

    public boolean isNearTip() {
        return (boolean) AppSPUtils.get("app_show_near_tip", true);
    }

    public void setNearTip(boolean isNear) {
        AppSPUtils.put("app_show_near_tip", isNear);
    }

    public boolean isAgreeRecharge() {
        return (boolean) AppSPUtils.get("app_agree_recharge", true);
    }

    public void setAgreeRecharge(boolean isNear) {
        AppSPUtils.put("app_agree_recharge", isNear);
    }

    public String getChatNextPointTime() {
        return chatNextPointTime;
    }

    public void setChatNextPointTime(String chatNextPointTime) {
        // The store is written before the field. The constructor restores this value from
        // app_chat_next_point_time.
        AppSPUtils.put("app_chat_next_point_time", chatNextPointTime);
        this.chatNextPointTime = chatNextPointTime;
    }

    public void setBubbleId(String mBubbleId) {
        this.mBubbleId = mBubbleId;
    }

    public String getBubbleId() {
        return mBubbleId;
    }

    public boolean isLeftAutoWheat() {
        return isLeftAutoWheat;
    }

    public void setLeftAutoWheat(boolean isLeftAutoWheat) {
        // The constructor reads this key with a default of true, so a fresh install reports true
        // even though the field starts as false.
        AppSPUtils.put("app_left_auto_wheat_status", isLeftAutoWheat);
        this.isLeftAutoWheat = isLeftAutoWheat;
    }

    public boolean getVideoShowSetting() {
        return isVideoShowSetting;
    }

    public void setVideoShowSetting(boolean isVideoShowSetting) {
        AppSPUtils.put("app_girl_video_show_setting", isVideoShowSetting);
        this.isVideoShowSetting = isVideoShowSetting;
    }


    public void setRegressDialogTime(long time) {
        // Kept in step with the store; the constructor restores it with a default of 0.
        AppSPUtils.put("app_regress_dialog_time", time);
        this.regressDialogTime = time;
    }

    public long getRegressDialogTime() {
        return regressDialogTime;
    }

    public void setHomeRegress(boolean isHomeRegress) {
        // Kept only in memory, so a new instance starts with true again.
        this.isHomeRegress = isHomeRegress;
    }

    public boolean isHomeRegress() {
        return isHomeRegress;
    }

}
