/*
 * Holds four exclusive-mode boolean flags on top of the inherited data-context control. Gson reads
 * and writes each one under a JSON key spelled the same as the field, and each starts false.
 */
package com.melrivel.match.livekit.mode.exclusive.context.control;

import com.google.gson.annotations.SerializedName;
import com.melrivel.match.livekit.mvp.context.control.LiveDataContextControl;

public class LiveExclusiveControl extends LiveDataContextControl {

    @SerializedName("isTikout")
    public boolean isTikout = false;

    @SerializedName("onWheatFree")
    public boolean onWheatFree = false;

    @SerializedName("onWheatCard")
    public boolean onWheatCard = false;

    @SerializedName("isChannelMedia")
    public boolean isChannelMedia = false;

}
