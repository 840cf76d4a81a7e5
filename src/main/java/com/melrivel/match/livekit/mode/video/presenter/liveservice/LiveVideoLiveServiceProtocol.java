package com.melrivel.match.livekit.mode.video.presenter.liveservice;

import android.view.SurfaceView;

import com.melrivel.match.livekit.mode.video.presenter.servicelisten.LiveVideoServiceListenerImp;

/**
 * Media and video-slot operations used by the video live room presenters.
 */
public interface LiveVideoLiveServiceProtocol {


    /**
     * 绑定服务
     */
    void onBindLiveService(LiveVideoServiceListenerImp listenerImp);


    /**
     * 连接直播间
     *
     * @return
     */
    boolean connectMatchRoom();


    /**
     * 加入直播间
     *
     */
    void joinMatchRoom(String channelSign);


    /**
     * 设置主持配置
     */
    void setMasterVideoConfig();

    /**
     * 设置男嘉宾配置
     */
    void setManVideoConfig();

    /**
     * 设置女嘉宾配置
     */
    void setGirlVideoConfig();

    /**
     * 添加主持端图像
     *
     * @param surfaceView
     */
    void addMasterAdapterView(final SurfaceView surfaceView);

    /**
     * 添加第二个主持端图像
     *
     * @param surfaceView
     */
    void addOtherMasterAdapterView(final SurfaceView surfaceView);

    /**
     * 添加男嘉宾图像
     *
     * @param surfaceView
     */
    void addManAdapterView(final SurfaceView surfaceView);

    /**
     * 添加女嘉宾图像
     *
     * @param surfaceView
     */
    void addGirlAdapterView(final SurfaceView surfaceView);

    /**
     * 移除主持界面
     */
    void removeMasterAdapterView();

    /**
     * 移除第二个主持界面
     */
    void removeOtherMasterAdapterView();

    /**
     * 移除女嘉宾界面
     */
    void removeGirlAdapterView();

    /**
     * 移除男嘉宾
     */
    void removeUserVideoAdapterView();

    /**
     * 创建一个远端图像View
     *
     * @return
     */
    SurfaceView createRemoteRendererView(final int liveId);


    /**
     * 重新连接媒体通道
     *
     */
    boolean reConnectMedia();


    /**
     * 断麦自动重新上麦
     */
    void autoReConnect();

    /**
     * The value is forwarded unchanged to CallWorkService. No range is checked here.
     */
    void adjustRecordingSignalVolume(int signalVolume);


    /**
     * 开启音视频本地采集
     *
     * @return
     */
    int startPreview();

    /**
     * 停止音视频本地采集
     *
     * @return
     */
    int stopPreview();

    /**
     * 设置角色
     *
     * @param clientRole
     */
    void setClientRole(int clientRole);

    /**
     * 设置声音大小
     *
     * @param volume
     */
    void setMediaVolume(int volume);

    /**
     * 设置系统音频类型
     *
     * @param type
     */
    void setSystemAudioType(int type);




    /**
     * 开始音频采集
     *
     * @return
     */
    int openAudio();

    /**
     * 停止音频采集
     *
     * @return
     */
    int closeAudio();



}
