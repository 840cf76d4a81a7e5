package com.melrivel.match.livekit.mode.exclusive.interaction.leave;

/**
 * Exit and room-switch entry points for the live page; the int types select which teardown path
 * runs.
 */
public interface LiveExclusiveLeavePageProtocol {
	/**
	 * 离开房间前的弹窗处理
	 * 0 : 依次关闭已显示的弹窗，无弹窗时弹出离开提示 ; 1、2 : 弹出提示离开直播间
	 */
	void pageToLeaveLiveForPop(int type);
	/**
	 * 结束页面、释放资源
	 * 0 : 房主关闭本次直播 ; 1 : 半场相亲会长退出房间结束本次直播间 ; 2 : 女嘉宾下嘉宾  3 ：1V1邀请通话 4：用户重连次数已大于最大时结束房间
	 * 5: 房间list被关闭，几率回到上一个页面  6 : IM结束 7: 上嘉宾  8:用户直接退出房间  9 : 下嘉宾 10：频道名称有误 11 有礼号开播
	 */
	void pageToLeaveLiveForDestroy(int type);
	/**
	 * 切换页面、切换房间
	 */
	void pageToChangeLiveForChat(String roomName,String channelName,String roomId,String masterUserId,int matchType);
	/**
	 * Kept for room switching by room details, without a match type.
	 */
	void pageToChangeLiveForDestroy(String roomName,String channelName,String roomId,String masterUserId);



}
