/*
 * Setters fill the fields first; doTask then starts one thread that writes each step into its own
 * log and posts every line to the main thread through the single handler, ending with the whole
 * log. Set everything before doTask, as the thread reads the fields only when it reaches each
 * step. A failed name lookup becomes a step and the check goes on; only an exception outside it
 * reaches onFailed.
 */
package com.android.baselibrary.ping.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.baselibrary.ping.ShellUtils;
import com.android.baselibrary.util.NetWorkUtils;

import java.net.InetAddress;

/**
 * A network check of one host, on a background thread: the app and device facts, the network,
 * the host's addresses and (with alwaysPing) a ping of it. Each step is reported through
 * onUpdated as a line (ending in a line break), the whole text through onFinish; a failure that
 * stops the check through onFailed. The callbacks run on the main thread.
 */
public class TraceTask {

    private final Context context;
    private final String domain;
    private final TaskCallBack callBack;
    /**
     * Bound to the main looper, so callbacks run in post order: every onUpdated line comes before
     * onFinish or onFailed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Unset values print as empty parts of their lines, not as null.
     */
    private String appVersion = "";
    private String appName = "";
    private String appCode = "";
    private String deviceId = "";
    private String userId = "";
    private boolean alwaysPing;

    public TraceTask(Context context, String domain, TaskCallBack callBack) {
        this.context = context;
        this.domain = domain;
        this.callBack = callBack;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAlwaysPing(boolean alwaysPing) {
        this.alwaysPing = alwaysPing;
    }

    /**
     * Each call starts its own thread and log; two calls run side by side on the one callback.
     */
    public void doTask() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder log = new StringBuilder();
                try {
                    step(log, "应用:" + appName + " " + appVersion + "(" + appCode + ")");
                    step(log, "设备ID:" + deviceId + " 用户ID:" + userId);
                    step(log, "网络:" + NetWorkUtils.getNetWorkType(context));
                    step(log, "诊断域名:" + domain);
                    StringBuilder ips = new StringBuilder();
                    try {
                        // Addresses are joined with spaces and the last space trimmed, so two
                        // addresses make one line.
                        for (InetAddress address : InetAddress.getAllByName(domain)) {
                            ips.append(address.getHostAddress()).append(' ');
                        }
                        step(log, "域名解析:" + ips.toString().trim());
                    } catch (Exception e) {
                        step(log, "域名解析失败:" + e.getMessage());
                    }
                    if (alwaysPing) {
                        // Three echo requests; the worker thread waits for the shell to exit. Exit
                        // code 0 shows the output, anything else the error output, or the
                        // exception text when the shell could not start.
                        ShellUtils.CommandResult result = ShellUtils.execCommand("ping -c 3 " + domain, false);
                        step(log, "ping:" + (result.result == 0 ? result.successMsg : "失败 " + result.errorMsg));
                    }
                    final String text = log.toString();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFinish(text);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailed(e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Appends on the worker thread and posts the same line, so the log and the updates hold the
     * same lines in the same order.
     */
    private void step(StringBuilder log, final String message) {
        log.append(message).append('\n');
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onUpdated(message + '\n');
            }
        });
    }
}
