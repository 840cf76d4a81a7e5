/*
 * Runs a three-packet ping against one host off the main thread and hands the reformatted output
 * to a listener. startPing starts a worker thread that calls isAvailableByPing and sends the text
 * as a what-0 message to a handler on a dedicated HandlerThread. handleMessage calls ontDelay and
 * then release, which quits that looper, so later pings on the same instance are not delivered.
 */
package com.android.baselibrary.ping;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

public class NetPingManager {

    private String mDomain = "";
    private IOnNetPingListener mIOnNetPingListener;
    private HandlerThread mHandlerThread;
    private final Handler mHandleMessage;

    public NetPingManager(String domain, IOnNetPingListener iOnNetPingListener) {
        this.mDomain = domain;
        this.mIOnNetPingListener = iOnNetPingListener;
        mHandlerThread = new HandlerThread("ping");
        mHandlerThread.start();
        // The handler is bound to the ping thread's looper, so ontDelay runs on that thread and
        // not on the main thread.
        mHandleMessage = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    if (mIOnNetPingListener != null) {
                        mIOnNetPingListener.ontDelay((String) msg.obj);
                        // Releasing here quits the looper this callback is running on, and clears
                        // the listener and domain after the single result.
                        NetPingManager.this.release();
                    }
                }
            }
        };
    }

    public void release() {
        synchronized (NetPingManager.class) {
            if (mHandleMessage != null) {
                mHandleMessage.removeMessages(0);
            }
            if (mHandlerThread != null) {
                Looper looper = mHandlerThread.getLooper();
                if (looper != null) {
                    // quitSafely, added in API 18, still delivers messages that are already due;
                    // older versions use quit, which drops every pending message.
                    if (Build.VERSION.SDK_INT >= 18) {
                        looper.quitSafely();
                    } else {
                        looper.quit();
                    }
                }
            }
            mHandlerThread = null;
            mIOnNetPingListener = null;
            mDomain = "";
        }
    }

    public void startPing() {
        Runnable r1 = new Runnable() {
            @Override
            public void run() {
                // mDomain is read when the worker thread runs, so a release before then makes it
                // the empty string and yields the empty-address message.
                String result = isAvailableByPing(mDomain);
                if (mHandleMessage != null) {
                    Message message = new Message();
                    message.obj = result;
                    message.what = 0;
                    mHandleMessage.sendMessage(message);
                }
            }
        };
        new Thread(r1).start();
    }


    /**
     * 通过ping测试连接延时情况，检测网络质量
     */
    public String isAvailableByPing(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return "服务器地址为null";
        } else {
            // only plain host names and IP addresses may reach the shell command
            if (!domain.matches("[A-Za-z0-9:][A-Za-z0-9.:\\-]*")) {
                return "检测失败";
            }
            ShellUtils.CommandResult result = ShellUtils.execCommand(String.format("ping -c 3 %s", domain), false);
            int status = result.result;
            if (result.successMsg == null || TextUtils.isEmpty(result.successMsg)) {
                if (result.errorMsg != null) {
                    Log.d("pinglog", "isAvailableByPing() fail " + result.errorMsg);
                    return "ping fail：" + result.errorMsg;
                } else {
                    return "检测失败";
                }
            } else {
                Log.d("pinglog", "isAvailableByPing() called " + result.successMsg);
               // Removes the header's 'bytes of data.', puts each reply on its own line and
               // surrounds the statistics banner with newlines; e.g. '64 bytes from host: time=9
               // ms' becomes a new line reading 'from host: time=9 ms'.
               return  result.successMsg.replace("bytes of data.", "")
                       .replace("64 bytes ", "\n")
                       .replace("--- ", "\n--- ")
                       .replace(" ---", " ---\n")
                       .replace("rtt ", " rtt ");
            }
        }
    }

    private String getResult(String data){
        if (TextUtils.isEmpty(data)){

        }
        return data;
    }


    public interface IOnNetPingListener {
        void ontDelay(final String result);

        void onError(String msg);
    }
}
