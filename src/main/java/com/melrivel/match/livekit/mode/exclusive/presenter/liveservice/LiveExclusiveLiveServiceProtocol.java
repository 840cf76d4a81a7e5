/*
 * Contract for exclusive-room media work: binding, channel join, seat video setup, seat view
 * handling, preview, volume, role and mic control.
 */
package com.melrivel.match.livekit.mode.exclusive.presenter.liveservice;

import android.view.SurfaceView;

import com.melrivel.match.livekit.mode.exclusive.presenter.servicelisten.LiveExclusiveServiceListenerImp;

/**
 * des  专属相亲服务业务委托
 * */
public interface LiveExclusiveLiveServiceProtocol {

    /***
     * 服务绑定设置
     * */
    public void onBindLiveService(LiveExclusiveServiceListenerImp serviceListenerImp);

    /**
     * Returns false when there is no channel to join.
     */
    boolean connectExclusiveRoom();

    /**
     * Returns false when there is no channel name to reconnect.
     */
    boolean reConnectMedia();

    /***
     * 女神如房配置
     * */
    public void setMasterVideoConfig();

    /***
     * 男生连麦配置
     * */
    public void setManVideoConfig();

    /***
     * 女生连麦配置
     * */
    public void setGirlVideoConfig();


    void addMasterAdapterView(SurfaceView adapterView);

    void addManAdapterView(SurfaceView adapterView);

    void addGirlAdapterView(SurfaceView adapterView);

    void removeMasterAdapterView();

    void removeUserVideoAdapterView();

    void removeGirlAdapterView();

    /**
     * May return null if the renderer cannot be created.
     */
    SurfaceView createRemoteRendererView(int uid);

    void adjustRecordingSignalVolume(int fristVideoVolCal);

    int startPreview();

    int stopPreview();

    void setClientRole(int role);

    void setMediaVolume(int volumeLevel);

    void setSystemAudioType(int audioType);

    /**
     * Returns the engine result, 0 meaning success; closeAudio follows the same rule.
     */
    int openAudio();

    int closeAudio();

}
