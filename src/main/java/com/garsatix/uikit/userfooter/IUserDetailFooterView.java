/*
 * Callback contract through which a detail-page footer reports which action button was tapped, one
 * method per action.
 */
package com.garsatix.uikit.userfooter;

public interface IUserDetailFooterView {
    /**文字对话**/
    void onUserDetailFooterToChat();
    /**视频对话**/
    void onUserDetailFooterToVideo();
    /**语音对话**/
    void onUserDetailFooterToAudio();
    /**打开礼物列表**/
    void onUserDetailFooterToGift();
    /**关注此人**/
    void onUserDetailFooterToFocus();

}
