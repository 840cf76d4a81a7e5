/*
 * Keeps a process-wide singleton holding a box id string and a list of pending log messages.
 * saveLog forwards those messages to AsyncBaseLogs in order and then clears the list. getBoxId
 * always returns an empty string, and initSDK and registerCallBack have empty bodies.
 */
package com.lanvelor;

import android.content.Context;

import com.android.baselibrary.logger.AsyncBaseLogs;

import java.util.ArrayList;
import java.util.List;

public class SMManager {

    private static SMManager instance;
    private List<String> logList;
    private String boxId;
    private static boolean isSmAntiFraud;

    public static SMManager getInstance() {
        // Uses the same class-locked lazy creation as NetMobsecManager, so every caller shares one
        // instance.
        synchronized (SMManager.class) {
            if (instance == null) {
                instance = new SMManager();
            }
            return instance;
        }
    }

    public SMManager() {
        boxId = "";
        logList = new ArrayList<>();
    }

    public String getBoxId() {
        return "";
    }

    public void saveLog() {
        // Clearing after forwarding means each queued message is logged at most once.
        if (logList!=null && logList.size()>0) {
            for(int i=0; i < logList.size(); i++) {
                AsyncBaseLogs.makeLog(this.getClass(), logList.get(i));
            }
            logList.clear();
        }
    }


    public void initSDK(Context context) {

    }

    /**
     * 根据错误码返回错误信息
     */
    private String getErrorMsg(int code){
        // For example, -2 returns the connection-error message and 5 returns unknown.
        if (code == -1){
            return "设备无网络";
        }else if (code == -2){
            return "网络异常，网络连接异常";
        }else if (code == -1){
            return "业务异常，下发业务状态码非 1100";
        }else {
            return "unknown";
        }
    }

    private void registerCallBack() {
    }

}
