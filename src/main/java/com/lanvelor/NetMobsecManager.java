/*
 * Holds a process-wide singleton with a token string and a list of pending log messages. The token
 * is only ever set to an empty string, so getNetToken returns empty. initSdk has no body.
 */
package com.lanvelor;

import android.content.Context;

import com.android.baselibrary.logger.AsyncBaseLogs;

import java.util.ArrayList;
import java.util.List;

public class NetMobsecManager {

    private static NetMobsecManager instance;
    private List<String> logList;
    private String token;

    public static NetMobsecManager getInstance() {
        // Locking on the class object for every call keeps two threads from each creating an
        // instance.
        synchronized (NetMobsecManager.class) {
            if (instance == null) {
                instance = new NetMobsecManager();
            }
            return instance;
        }
    }

    public NetMobsecManager() {
        token = "";
        logList = new ArrayList<>();
    }

    public void updateToken() {
        setNetToken("");
    }

    private void setNetToken(String token) {
        this.token = token;
    }

    public String getNetToken() {
        return token;
    }

    public void saveLog() {
        // Queued messages go to AsyncBaseLogs in list order, and the list is then cleared so a
        // later call does not log them again.
        if (logList!=null && logList.size()>0) {
            for(int i=0; i < logList.size(); i++) {
                AsyncBaseLogs.makeLog(this.getClass(), logList.get(i));
            }
            logList.clear();
        }
    }


    public void initSdk(Context context) {

    }
}
