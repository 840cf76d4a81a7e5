package com.android.baselibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  // This field is deprecated.
  @Deprecated
  public static final String APPLICATION_ID = "com.android.baselibrary";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean NEW_CALL_INVITE = true;
  public static final boolean MATCH_CALL_AUDIO = false;
  public static final boolean HOME_VIDEO = false;
  public static final boolean DYNAMIC_VIDEO = false;
  public static final boolean DYNAMIC_TOPIC = false;
  public static final boolean PERMISSION_CONTENT = true;
  public static final String SIGNCONFIG = "F5:35:39:04:95:97:66:18:55:F9:70:75:DF:34:FB:CC:12:81:D1:70";
  public static final int OAID_VERSION = 1;
  public static final String SCHEME = "duochat://";
  public static final boolean CHECK = true;
  public static final boolean TURN_SVGA = true;
  public static final String CHECK_TIME = "2023-12-29";
  public static final String XIAOMI_TIME = "2023-12-29";
  public static final String LOGIN_TAG = "ALI";
  public static final String LIBRARY_PACKAGE_NAME = "com.android.baselibrary";
  public static final String BUILD_TAG = "xq_pay";
  public static final boolean SERVER_DEGUB = false;
  public static final boolean FULOG = true;
  public static final int OPENINSTALL = 0;
}
