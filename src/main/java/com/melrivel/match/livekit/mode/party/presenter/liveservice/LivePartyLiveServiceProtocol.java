/*
 * Contract for the party room media presenter: binding the call listener, connecting to or joining
 * the room, setting up local video for the host, man or girl role, and adding or removing
 * SurfaceViews per slot. It also covers preview, audio mute and volume, and reconnection. Several
 * methods return SDK result codes.
 */
package com.melrivel.match.livekit.mode.party.presenter.liveservice;

import android.view.SurfaceView;

import com.melrivel.match.livekit.mode.party.presenter.servicelisten.LivePartyServiceListenerImp;

public interface LivePartyLiveServiceProtocol {

    void onBindLiveService(LivePartyServiceListenerImp listenerImp);
    /**
     * Returns false without starting anything when the context has no channel name.
     */
    boolean connectPartyRoom();
    void joinPartyRoom(String roomSign);
    void setMasterVideoConfig();
    void setManVideoConfig();
    void setGirlVideoConfig();
    void addMasterAdapterView(SurfaceView view);
    void addManAdapterView(SurfaceView view, int position);
    void addGirlAdapterView(SurfaceView view, int position);
    void removeMasterAdapterView();
    void removeGirlAdapterView(String userId);
    void removeUserVideoAdapterView(String userId);
    /**
     * May return null when the SDK cannot create a surface.
     */
    SurfaceView createRemoteRendererView(int uid);
    boolean reConnectMedia();
    void autoReConnect();
    void adjustRecordingSignalVolume(int value);
    int startPreview();
    int stopPreview();

    void setClientRole(int role);

    void setMediaVolume(int value);

    void setSystemAudioType(int type);

    /**
     * Returns the SDK code. The mute state changes only when that code is 0.
     */
    int openAudio();
    int closeAudio();

}
