package com.android.baselibrary.multidownload.dbcontrol.bean;

/**
 * The stored record of a download task, handed to DownLoadListener's callbacks.
 */
public class SQLDownLoadInfo {
}
