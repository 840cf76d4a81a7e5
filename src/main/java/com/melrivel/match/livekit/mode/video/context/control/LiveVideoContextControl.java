/*
 * Gson-mapped control flags for the video live mode, adding three booleans to the inherited
 * LiveDataContextControl state; each JSON key matches its field name and each flag starts false.
 */
package com.melrivel.match.livekit.mode.video.context.control;

import com.google.gson.annotations.SerializedName;
import com.melrivel.match.livekit.mvp.context.control.LiveDataContextControl;

public class LiveVideoContextControl extends LiveDataContextControl {

    /** 在麦下状态 */
    @SerializedName("onWheatFree")
    public boolean onWheatFree = false;

    /** 发送卡片状态 */
    @SerializedName("onWheatCard")
    public boolean onWheatCard = false;

    /** 开启频道转播推流 */
    @SerializedName("isChannelMedia")
    public boolean isChannelMedia = false;

}
