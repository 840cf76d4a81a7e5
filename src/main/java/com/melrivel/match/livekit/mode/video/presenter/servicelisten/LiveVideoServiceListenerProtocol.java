package com.melrivel.match.livekit.mode.video.presenter.servicelisten;

/**
 * Callbacks from the room service when a remote user joins or leaves.
 */
public interface LiveVideoServiceListenerProtocol {

	/**
	 * 房间内有新增人员时
	 * @param newUserId
	 */
	void refreshRemoteUserData(String newUserId,int source);

	/**
	 * 有用户退出房间
	 * @param leftId
	 */
	void onRemoteUserLeft(String leftId);

}
