/*
 * Manages the KTV song queue of an audio room, where the head of the list is the song being sung
 * and later entries wait in order. preperMusic loads a song's resources asynchronously and hands
 * them to the shared KTV player, while switchMusic stops or resets that player and drops the head.
 * Load results are matched against currentMusicId, which callers set for the song meant to play,
 * so late results for other songs are dropped. Failures for the current song go to the single
 * OnKtvLoadListener.
 */
package com.melrivel.match.livekit.mode.audio.context.manager;

import android.content.Context;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.ktv.MusicResourceManager;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.lrcview.bean.MusicInfoBean;
import com.melrivel.match.livelog.LiveLog;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * KTV 管理类
 */
public class LiveAudioKtvManager {

    /**
     * 歌曲列表
     */
    private List<MusicInfoBean> musicList            = new ArrayList<>();


    /**
     * True while this device sings the current song; preperMusic sets it, and clearList clears it,
     * as does switchMusic when a player exists.
     */
    private boolean isSingle                         = false;


    private boolean isOpen                           = false;


    /**
     * -1 is both the initial value and the value clearList restores for the cut and music ids.
     */
    private long currentCutId = -1;

    private long currentMusicId = -1;

    private OnKtvLoadListener listener;


    /**
     * 获取当前歌曲ID
     * @return
     */
    public long getCurrentMusicId() {
        return currentMusicId;
    }

    public void setCurrentMusicId(long id) {
        this.currentMusicId = id;
    }

    /**
     * 设置当前歌词ID
     * @param id
     */
    public void setCurrentCutId(long id){
        this.currentCutId = id;
    }

    /**
     * 获取当前歌词ID
     * @return
     */
    public long getCurrentCutId(){
        return currentCutId;
    }


    /**
     * 设置 监听
     * @param listener
     */
    public void setListener(OnKtvLoadListener listener) {
        this.listener = listener;
    }

    /**
     * KTV 模块是否开启
     * @return
     */
    public boolean isOpen() {
        return isOpen;
    }

    /**
     * 设置KTV 模块是否开启
     * @param open
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * 初始化歌曲列表
     * @param list
     */
    public void setMusicList(List<MusicInfoBean> list){
        // Stores the given list itself, so later addMusic, switchMusic and clearList calls change
        // the caller's list too.
        this.musicList = list;
    }

    /**
     * 查询歌曲列表
     * @return
     */
    public List<MusicInfoBean> getMusicList(){
        return musicList;
    }

    /**
     * 添加歌曲
     * @param bean
     */
    public void addMusic(MusicInfoBean bean){
        musicList.add(bean);
    }

    /**
     * 切歌
     */
    public void switchMusic(){
        // Without a player no playback is touched, but the head is still removed below.
        if (CallWorkService.getInstance().getKtvPlayer() != null) {
            if (isSingle) {
                AsyncBaseLogs.makeELog("KTV "+"演唱者切歌 停止播放");
                CallWorkService.getInstance().getKtvPlayer().stop();
                isSingle = false;
                // For a device that was singing, the recording signal volume is set to 200 and
                // in-ear monitoring is turned off once it stops.
                CallWorkService.getInstance().adjustRecordingSignalVolume(200);
                CallWorkService.getInstance().enableInEarMonitoring(false);
            }else {
                AsyncBaseLogs.makeELog("KTV "+"听众重置歌词播放");
                CallWorkService.getInstance().getKtvPlayer().onListenerReset();
            }
        }
        AsyncBaseLogs.makeELog("KTV "+"切歌移除当前歌曲");
        // The size check keeps remove(0) from throwing on an empty queue.
        if (musicList.size() >0){
            musicList.remove(0);
        }
    }

    /**
     * 查询当前歌曲信息
     * @return
     */
    public MusicInfoBean getCurrentMusic(){
        if (musicList.size() >0){
            return musicList.get(0);
        }
        return null;
    }


    /**
     * 身份验证: 是否是当前演唱者
     * @param userId
     * @return
     */
    public boolean isSingerByUser(String userId){
        // Compares only against the head, so a user with a later song in the queue is not the
        // singer; an empty queue gives false.
        return getCurrentMusic() != null && getCurrentMusic().getUserId().equals(userId);
    }


    /**
     * 查看用户是否已经添加歌曲
     * @param userId
     * @return
     */
    public boolean hasMusicAlready(String userId){
        boolean result = false;

        for (int i = 0; i < musicList.size(); i++) {
            MusicInfoBean infoBean = musicList.get(i);
            // Stops at the first entry whose user id matches; with an empty queue the result stays
            // false.
            if (infoBean.getUserId().equals(userId)) {
                result = true;
                break;
            }
        }
        return result;
    }


    /**
     * 移除歌曲
     * @param musicModel
     */
    public void removeMusic(MusicInfoBean musicModel){
        if (musicList.size() >0){
            // Removes the first entry equal to musicModel by MusicInfoBean's equals; if none
            // matches, the list is unchanged.
            musicList.remove(musicModel);
        }
    }


    /**
     * 是否是独唱/合唱
     * @return
     */
    public boolean isSingle() {
        return isSingle;
    }


    /**
     * 清空歌曲列表
     */
    public void clearList(){
        musicList.clear();
        isSingle = false;
        currentCutId = -1;
        currentMusicId = -1;
        //清理已点歌曲数量
        UserStorage.getInstance().setAlreadyMusicCount(0);
    }

    /**
     * 预加载歌曲操作
     */
    public void preperMusic (final Context context, final MusicInfoBean musicModel , final boolean isSingle){
        // Returns before isSingle is assigned, so a missing player leaves the previous mode in
        // place.
        if (CallWorkService.getInstance().getKtvPlayer() == null){
            ToastUtil.showToast("KVT插件初始化失败");
            LiveLog.W(getClass(),"KVT插件初始化失败");
            return;
        }



        // Stored before the async load; onError reports the mode passed with this song.
        this.isSingle = isSingle;

        AsyncBaseLogs.makeELog("KTV "+"preperMusic "+musicModel.getSong_code()+"=="+isSingle);

        //预加载歌词准备
        CallWorkService.getInstance().getKtvPlayer().onPrepareResource(musicModel);

        // The resource manager gets the inverse of isSingle, and results are delivered on the main
        // thread, where the callbacks touch the player and the listener reaches the view.
        MusicResourceManager.Instance(context).prepareMusic(musicModel,!isSingle)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<MusicInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(MusicInfoBean model) {

                        // Drops results for songs that are no longer current: with currentMusicId
                        // 12, a late success for select id 11 is ignored and the player is not
                        // called.
                        if (getCurrentMusicId() != model.getSelect_id()) {
                            AsyncBaseLogs.makeELog("KTV "+"该歌曲不是当前播放歌曲 preperMusic");
                            return;
                        }

                        AsyncBaseLogs.makeELog("KTV "+"preperMusic success "+model.getSong_code());
                        if (CallWorkService.getInstance().getKtvPlayer()!=null){
                            CallWorkService.getInstance().getKtvPlayer().onResourceReady(model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LiveLog.W(getClass(), "歌曲加载失败，自动切到下一首：" + e.getMessage());
                        AsyncBaseLogs.makeELog("KTV "+"preperMusic error "+"歌曲加载失败，自动切换到下一首");
                        // The song and lyric files of the failed entry are deleted, if they exist,
                        // before any callback.
                        if (musicModel.getFileMusic() != null && musicModel.getFileMusic().exists()) {
                            musicModel.getFileMusic().delete();
                        }
                        if (musicModel.getFileLrc() != null && musicModel.getFileLrc().exists()) {
                            musicModel.getFileLrc().delete();
                        }

                        // Same check as in onSuccess: a failure for a song that is no longer
                        // current only removes its files and is not reported.
                        if (listener != null && getCurrentMusicId() == musicModel.getSelect_id()){
                            listener.onLoadError(e,isSingle);
                        }
                    }
                });
    }



    public interface OnKtvLoadListener {
        void onLoadError(Throwable throwable,boolean isSingle);
    }
}
