/*
 * Adds three Gson-mapped party flags to the base control: onWheatFree and onWheatCard default
 * true, isChannelMedia defaults false.
 */
package com.melrivel.match.livekit.mode.party.context.control;

import com.google.gson.annotations.SerializedName;
import com.melrivel.match.livekit.mvp.context.control.LiveDataContextControl;

public class LivePartyContextControl extends LiveDataContextControl {

    @SerializedName("onWheatFree")
    public boolean onWheatFree = true;

    @SerializedName("onWheatCard")
    public boolean onWheatCard = true;

    @SerializedName("isChannelMedia")
    public boolean isChannelMedia = false;//默认false

}
