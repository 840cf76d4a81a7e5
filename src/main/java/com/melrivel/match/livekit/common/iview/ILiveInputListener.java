package com.melrivel.match.livekit.common.iview;

/**
 * Callback for sending live input. A failure reports only an int error code.
 */
public interface ILiveInputListener {

	/**
	 * 发送成功
	 */
	void onSendSuccess();

	/**
	 * 发送失败
	 * @param errorCode
	 */
	void onSendFail(int errorCode);
}
