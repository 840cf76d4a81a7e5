/*
 * Holds one IM connection update: a RongIM connection status and a flag named isAgoraLogin, each
 * set and read through its own setter and getter with no checks or defaults beyond null and false.
 */
package com.garsatix.manager.im.servicemanager.event;

import io.rong.imlib.RongIMClient;

/**
 * IM 连接事件
 */
public class IMConnectEvent{

	public static final String TAG = "IMConnectEvent";



	private boolean isAgoraLogin;

	public boolean isAgoraLogin() {
		return isAgoraLogin;
	}

	public void setAgoraLogin(boolean agoraLogin) {
		isAgoraLogin = agoraLogin;
	}

	private RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus;

	public void setConnectionStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
		this.connectionStatus = connectionStatus;
	}

	public RongIMClient.ConnectionStatusListener.ConnectionStatus getConnectionStatus() {
		return connectionStatus;
	}
}
