/*
 * Holds keys and paths that are computed once, when the class first loads, several of them from
 * the running BaseApplication's resources, meta-data and storage directories. Because of this,
 * nothing may touch the class before BaseApplication.onCreate has set the instance.
 */
package com.android.baselibrary;

import android.os.Build;
import android.os.Environment;

public class BaseConstants {

    public static final String CAMERA_PERMISSION = "CAMERA_PERMISSION";
    public static final String PLAY_PERMISSION = "PLAY_PERMISSION";
    public static final String READ_STORE = "READ_STORE";
    public static final String RECORD_PERMISSION = "RECORD_PERMISSION";

    /**
     * Static fields initialise in textual order, so APP_NAME must stay above SP_NAME,
     * LOCAL_DIRPATH and WEI_STATE, which all concatenate it.
     */
    public static String APP_NAME = BaseApplication.getInstance().getString(R.string.local_file_name);

    public static String PIC_NAME = BaseApplication.getInstance().getString(R.string.local_pic_name);

    // sharedpreferences名字
    public static final String SP_NAME = APP_NAME + "_share_data";

    /**
     * From Android 10 (Q) onward, the app-specific external files directory is used instead of the
     * shared external storage root.
     */
    public static final String SD_PATH = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
            BaseApplication.getInstance().getExternalFilesDir(null).getAbsolutePath() :
            Environment.getExternalStorageDirectory().getAbsolutePath();

    public static final String LOCAL_DIRPATH = "/" + APP_NAME;
    public static String IMAGE_TEMP_PATH = BaseApplication.getInstance().getExternalCacheDir() + "/temp_img";

    public static final String SP_EXPOSURE_NAME = "exposure_share_data";
    public static final String SP_CLICK_NAME = "click_share_data";

    //微信包
    public static final String WECHAT_APPID = BaseApplication.getAppMeta("WX_APP_KEY");
    public static final String WEI_STATE = APP_NAME + "_wx_login";


    public static final String CLIENT_KEY = BaseApplication.getAppMeta("CLIENT_KEY");


}
