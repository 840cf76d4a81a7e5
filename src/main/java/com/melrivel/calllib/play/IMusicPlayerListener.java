package com.melrivel.calllib.play;

import com.melrivel.lrcview.bean.MusicInfoBean;

/**
 * 歌曲播放监听类
 */
public interface IMusicPlayerListener
{
    /**
     * 准备播放资源
     */
    void onPrepareResource(MusicInfoBean musicInfoBean);

    /**
     * 播放资源准备好了
     */
    void onResourceReady(MusicInfoBean musicInfoBean);

    /**
     * 音乐正在打开，准备播放中
     */
    void onMusicOpening();

    /**
     * 当歌曲打开完成
     * @param total_time:代表总时长
     */
    void onMusicOpenCompleted(int total_time);

    /**
     * 监听歌曲正在播放
     */
    void onMusicPlaying();

    /**
     * 监听服务正在播放
     */
    void onListenerPlaying();

    /**
     * 监听刷新音乐播放位置
     * @param current_time：返回音乐播放到的时间
     */
    void onMusicPositionChanged(long current_time);

    /**
     * 监听暂停播放
     */
    void onMusicPause();

    /**
     * 监听播放停止
     * @param isStopUser:区别主动停止还是被动停止(true代表主动)
     */
    void onMusicStop(boolean isStopUser);

    /**
     * 歌曲播放完成
     */
    void onMusicCompleted();

    /**
     * 当播放出现错误
     * @param vlcErrorCode:返回错误类型代码
     */
    void onMusicOpenError(int vlcErrorCode);

    /**
     * 带参数的改变音乐类型的回调
     * @param isOriginSinger:切换原唱伴唱
     * @param isMusic:切换伴奏或原唱
     */
    void onMusicChangeType(boolean isOriginSinger,boolean isMusic);
}
