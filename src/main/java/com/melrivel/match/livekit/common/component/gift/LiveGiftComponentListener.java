/*
 * Receives a praise-prompt tap with the stored user's id, name and head.
 */
package com.melrivel.match.livekit.common.component.gift;

public interface LiveGiftComponentListener {
    void onGiftComponentGirlLikeByGiftModule(String mGirlId, String mGirlName, String mGirlHead);
}
