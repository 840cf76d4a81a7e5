/*
 * Plain holder of boolean control flags for a live data context. Gson reads and writes each flag
 * under a JSON key equal to its field name.
 */
package com.melrivel.match.livekit.mvp.context.control;

import com.google.gson.annotations.SerializedName;

/**
 * @explain:数据上下文的常用控制参数
 *
 */

public class LiveDataContextControl {

    @SerializedName("isReceiveSingle")
    public boolean isReceiveSingle = false;//是否需要接听单聊
    @SerializedName("firstConnect")
    public boolean firstConnect = false;//是否第一次连接
    @SerializedName("isFinishRoom")
    public boolean isFinishRoom = false;//是否结束通话
    @SerializedName("isBand")
    public boolean isBand = false;//用户自己是否被禁言
    @SerializedName("isOnWheatCaton")
    public boolean isOnWheatCaton = false;
    /**
     * This is the only flag that starts true, so a new instance reads as a first room entry until
     * code sets it false.
     */
    @SerializedName("isFirstOpenRoom")
    public boolean isFirstOpenRoom = true;//是否第一次进入房间
    @SerializedName("isSendEnterAnimation")
    public boolean isSendEnterAnimation = false;//是否发送过入场动画

}
