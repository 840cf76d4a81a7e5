/*
 * Contract for reacting when a user leaves the audio room.
 */
package com.melrivel.match.livekit.mode.audio.presenter.servicelisten;

public interface LiveAudioServiceListenerProtocol {


    void onUserLeft(String userId);


}
