/*
 * Logs the device's connectivity each time the broadcast arrives, together with the address from
 * IPUtils. Below API 23 it checks the WiFi and mobile entries separately and reports which of them
 * are connected. From API 23 on it scans every network and reports only whether any of them is
 * connected. Any exception is caught and logged as a generic failure.
 */
package com.lanvelor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.IPUtils;

public class NetWorkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            System.out.println("网络状态发生变化");
            //判断SDK版本是不是6.0以上
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // getNetworkInfo returns null for a type the device does not support, such as a
                // device without a mobile radio; in that case nothing is logged at all.
                if (wifiNetworkInfo == null || mobNetworkInfo == null) {
                    return;
                }
                // Exactly one of the four branches runs: both connected, WiFi only, mobile only,
                // or neither.
                if (wifiNetworkInfo.isConnected() && mobNetworkInfo.isConnected()) {
                    AsyncBaseLogs.makeLog( getClass(), "WIFI与移动数据同时连接："+ IPUtils.getIPAddress(context));
                    //WIFI与移动数据同时连接，这种情况下应用一般会使用默认的wifi网络。
                } else if (wifiNetworkInfo.isConnected() && !mobNetworkInfo.isConnected()) {
                    AsyncBaseLogs.makeLog( getClass(), "WIFI已连接："+ IPUtils.getIPAddress(context));
                    //WIFI已连接，移动数据已断开
                } else if (!wifiNetworkInfo.isConnected() && mobNetworkInfo.isConnected()) {
                    AsyncBaseLogs.makeLog( getClass(), "移动数据已连接："+ IPUtils.getIPAddress(context));
                    //WIFI已断开，移动数据已连接
                } else {
                    AsyncBaseLogs.makeLog( getClass(), "网络不可用："+ IPUtils.getIPAddress(context));
                    //WIFI与移动数据都断开
                }
            } else {
                System.out.println("API level 大于23");
                //获得ConnectivityManager对象
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                //获取所有网络连接的信息
                Network[] networks = connMgr.getAllNetworks();
                //通过循环将网络信息逐个取出来
                boolean norIsAiable = false;
                for (int i = 0; i < networks.length; i++) {
                    //获取ConnectivityManager对象对应的NetworkInfo对象
                    NetworkInfo networkInfo = connMgr.getNetworkInfo(networks[i]);
                    if (networkInfo.isConnected()) {
                        // The flag is set but never cleared, so one connected network among
                        // several is enough to log the network as available.
                        norIsAiable = true;
                    }
                }
                if (norIsAiable) {
                    AsyncBaseLogs.makeLog( getClass(), "网络可用："+ IPUtils.getIPAddress(context));
                } else {
                    AsyncBaseLogs.makeLog( getClass(), "网络不可用："+ IPUtils.getIPAddress(context));
                }
            }
        } catch (Exception e) {
            // Catching Exception keeps a failure such as a null service or a null NetworkInfo from
            // escaping onReceive.
            AsyncBaseLogs.makeLog( getClass(), "网络状态广播出错");
        }
    }
}
