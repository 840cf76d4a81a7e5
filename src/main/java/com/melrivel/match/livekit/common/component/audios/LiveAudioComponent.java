/*
 * Builds and drives the audio seat area of a live room: a normal host seat, a second host seat
 * used while KTV is on, a horizontal list of user sections, and a lyric control view. Taps on
 * seats and list items go to the LiveAudioComponentListener, while lyric-view playback actions act
 * on the KTV player held by CallWorkService. openKtv creates that player and registers callbacks
 * that move the lyric view through loading, playing, paused and stopped states; closeKtv destroys
 * it and restores the normal host seat. createComponent must run before the KTV, refresh and
 * host-seat methods, since they use the views it finds without null checks.
 */
package com.melrivel.match.livekit.common.component.audios;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.calllib.play.IMusicPlayerListener;
import com.melrivel.lrcview.LrcLoadUtils;
import com.melrivel.lrcview.bean.LrcData;
import com.melrivel.lrcview.bean.MusicInfoBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.LiveBaseComponent;
import com.melrivel.match.livekit.common.component.audios.adapter.MatchAudioModuleAdapter;
import com.melrivel.match.livekit.common.component.audios.bean.MatchAudioTypeListBean;
import com.melrivel.match.livekit.common.component.audios.ui.MatchAudioItemView;
import com.melrivel.match.livelog.LiveLog;
import com.melrivel.match.livewidget.lrc.ILrcControlListener;
import com.melrivel.match.livewidget.lrc.LrcControlView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.melrivel.match.livewidget.lrc.LrcStatus;

/**
 * Serves as both data source and click listener for its own list adapter, so the adapter's list
 * queries and item clicks all pass through the methods at the end of this class.
 */
public class LiveAudioComponent extends LiveBaseComponent<LiveAudioParam,LiveAudioComponentListener> implements MatchAudioModuleAdapter.MatchAudioModuleAdapterDataSource,MatchAudioModuleAdapter.MatchAudioModuleAdapterClickLisenter{

    /**
     * Inflated layout root returned by componentView; createComponent attaches only its inner list
     * root to rootView.
     */
    private View audioView;

    private RecyclerView mRecyclerView;

    private MatchAudioModuleAdapter mMatchAudioModuleAdapter;

    /**
     * Host seat for the non-KTV state: openKtv calls showView(false) on it and closeKtv calls
     * showView(true).
     */
    private MatchAudioItemView masterItemView;

    /**
     * Host seat of KTV type, made visible by openKtv and set GONE by closeKtv; every host-seat
     * refresh below updates it together with masterItemView so the two stay in step.
     */
    private MatchAudioItemView masterKtvView;

    private LrcControlView mLrcControlView;

    /**
     * Backs the adapter; createComponent appends the section entries to it.
     */
    private List<MatchAudioTypeListBean> matchAudioTypeListBeanList = new ArrayList();

    /**
     * May arrive before or after createComponent; whichever runs second applies it to the adapter.
     */
    private String roomId;

    /**
     * Set by setRoomId; it gates the host-only remote play, pause and audio-mode messages and the
     * repeat-open toast.
     */
    private boolean isMaster = false;
    /**ktv是否已经开启**/
    private boolean isOpenKtv = false;

    public LiveAudioComponent(ViewGroup rootView, Context context, LiveAudioComponentListener listener, CallEnums.CallModeType callModeType) {
        super(rootView, context, listener, callModeType);
    }

    /**
     * Works in either order with createComponent: if the adapter or lyric view does not exist yet
     * the values are only stored. createComponent later applies roomId to the adapter but does not
     * pass isMaster to the lyric view, so that view gets it only when this runs after creation.
     */
    public void setRoomId(String roomId,boolean isMaster){
        this.roomId = roomId;
        this.isMaster = isMaster;
        if(mMatchAudioModuleAdapter != null) {
            mMatchAudioModuleAdapter.setRoomId(roomId);
        }
        if(mLrcControlView != null){
            mLrcControlView.setMaster(isMaster);
        }
    }

    @Override
    protected void createComponent(boolean isInit, LiveAudioParam param) {
        audioView = LayoutInflater.from(context).inflate(R.layout.match_audios_layout,rootView,false);
        // Only this inner list root is added to rootView, at full width and wrapped height.
        LinearLayout linearLayout = audioView.findViewById(R.id.match_audios_list_root_view);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the block directly under the view whose id LiveAudioParam supplies, with no top
        // gap; a BELOW rule only takes effect when rootView is a RelativeLayout.
        lp.addRule(RelativeLayout.BELOW,param.getBelowId());
        lp.topMargin = 0;
        linearLayout.setLayoutParams(lp);
        rootView.addView(linearLayout);

        masterItemView = audioView.findViewById(R.id.match_audio_master_view);
        masterItemView.showReport();
        masterItemView.showView(false);
        masterItemView.setViewType(MatchAudioItemView.ViewType.NORMAL);
        // Both host seats forward their four click kinds to the same listener methods the list
        // adapter uses, and each does nothing when no listener is set.
        masterItemView.setMatchAudioItemViewClickLisenter(new MatchAudioItemView.MatchAudioItemViewClickLisenter() {
            @Override
            public void onClickVoice(String userId, String nickName, String userHead, boolean isNull) {
                if(listener != null){
                    listener.onAudioComponentClickVoice(userId,nickName,userHead,isNull);
                }
            }

            @Override
            public void onClickBg(String userId, String nickName, String userHead, boolean isNull) {
                if(listener != null){
                    listener.onAudioComponentClickUserHead(userId,nickName,userHead,isNull);
                }
            }

            @Override
            public void onReport() {
                if(listener != null) {
                    listener.onAudioComponentReportView();
                }
            }

            @Override
            public void onClickSortList(String userId, String userHead, long sortAmount) {
                if(listener != null) {
                    listener.onAudioComponentGuardList(userId,userHead,sortAmount);
                }
            }
        });
        // The KTV seat's visibility is left to openKtv and closeKtv.
        masterKtvView = audioView.findViewById(R.id.match_audio_ktv_master_view);
        masterKtvView.setViewType(MatchAudioItemView.ViewType.KTV);
        masterKtvView.setMatchAudioItemViewClickLisenter(new MatchAudioItemView.MatchAudioItemViewClickLisenter() {
            @Override
            public void onClickVoice(String userId, String nickName, String userHead, boolean isNull) {
                if(listener != null){
                    listener.onAudioComponentClickVoice(userId,nickName,userHead,isNull);
                }
            }

            @Override
            public void onClickBg(String userId, String nickName, String userHead, boolean isNull) {
                if(listener != null){
                    listener.onAudioComponentClickUserHead(userId,nickName,userHead,isNull);
                }
            }

            @Override
            public void onReport() {
                if(listener != null) {
                    listener.onAudioComponentReportView();
                }
            }

            @Override
            public void onClickSortList(String userId, String userHead, long sortAmount) {
                if(listener != null) {
                    listener.onAudioComponentGuardList(userId,userHead,sortAmount);
                }
            }
        });

        mRecyclerView = audioView.findViewById(R.id.match_audio_list_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Position 0 gets an 8dp left inset and position 1 an 8dp right inset, converted to
        // pixels; every other position, including NO_POSITION (-1), gets none. With the two
        // sections added below, this pads only the outer edges of the pair.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int location = parent.getChildAdapterPosition(view);
                if(location == 0){
                    outRect.left = ScreenUtils.dip2px(BaseApplication.getInstance(),8);
                    outRect.right = 0;
                }else if(location == 1){
                    outRect.left = 0;
                    outRect.right = ScreenUtils.dip2px(BaseApplication.getInstance(),8);
                }else{
                    outRect.left = 0 ;
                    outRect.right = 0;
                }
            }
        });
        // Two sections with type codes 1000 then 1001; this order is what the decoration's
        // position 0 and 1 insets apply to.
        matchAudioTypeListBeanList.add(new MatchAudioTypeListBean(1000));
        matchAudioTypeListBeanList.add(new MatchAudioTypeListBean(1001));
        mMatchAudioModuleAdapter = new MatchAudioModuleAdapter(matchAudioTypeListBeanList,this);
        mMatchAudioModuleAdapter.setMatchAudioModuleAdapterClickLisenter(this);
        // Applies a room id that setRoomId stored before the adapter existed.
        if(roomId != null){
            mMatchAudioModuleAdapter.setRoomId(roomId);
        }
        mRecyclerView.setAdapter(mMatchAudioModuleAdapter);

        mLrcControlView = audioView.findViewById(R.id.match_audio_lrc_view);
        // Each lyric-view action either goes to the listener or acts on the KTV player; player
        // calls are skipped when CallWorkService has no player.
        mLrcControlView.setLrcControlListener(new ILrcControlListener() {
            @Override
            public void closeKtv() {
                if(listener != null) {
                    listener.onAudioComponentClickCloseKtv();
                }
            }

            @Override
            public void musicClick() {
                if(listener != null) {
                    listener.onAudioComponentClickKtvMusic(false);
                }
            }

            @Override
            public void musicTypeSwitch(boolean isOriginal,boolean isSinger) {
                // Returning early without a player also leaves the stored preference unchanged.
                if(CallWorkService.getInstance().getKtvPlayer() == null){
                    return;
                }
                AsyncBaseLogs.makeELog("KTV 设置歌曲状态 original:"+isOriginal+"===isSinger:"+isSinger);
                // A singer switches locally: the choice is saved in UserStorage, applied to the
                // player and shown on the view. A non-singer who is master only sends an
                // audio-mode message with 0 as the second argument and leaves the view as it is;
                // any other non-singer does nothing.
                if(isSinger){
                    UserStorage.getInstance().setOriginal(isOriginal);
                    CallWorkService.getInstance().getKtvPlayer().toggleOriginal(isOriginal);
                    mLrcControlView.updateMusicTypeView(isOriginal);
                }else{
                    if(isMaster){
                        CallWorkService.getInstance().getKtvPlayer().sendAudioModeMsg(isOriginal,0);
                    }
                }
            }

            @Override
            public void switchMusic(MusicInfoBean currentMusic) {
                if(listener != null) {
                    listener.onAudioComponentClickSwitch(currentMusic);
                }
            }

            @Override
            public void toneSound() {
                if(listener != null) {
                    listener.onAudioComponentSoundEffect();
                }
            }

            @Override
            public void playMusic() {
                LiveLog.W(getClass(),"点击播放音乐");
                if(CallWorkService.getInstance().getKtvPlayer() != null) {
                    // If the current song's user id equals the local user's id from UserStorage,
                    // the player plays directly; otherwise only the master sends a play action
                    // message (true), and everyone else is ignored. getUserId() must be non-null
                    // here or equals throws.
                    if(mLrcControlView.getCurrentMusic() != null && mLrcControlView.getCurrentMusic().getUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                        CallWorkService.getInstance().getKtvPlayer().playMusic();
                    }else{
                        if(isMaster){
                            CallWorkService.getInstance().getKtvPlayer().sendMusicActionMsg(true,0);
                        }
                    }
                }
            }

            @Override
            public void pauseMusic() {
                LiveLog.W(getClass(),"点击暂停音乐");
                if(CallWorkService.getInstance().getKtvPlayer() != null) {
                    // Same ownership rule as playMusic, with false sent as the pause action.
                    if(mLrcControlView.getCurrentMusic() != null && mLrcControlView.getCurrentMusic().getUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                        CallWorkService.getInstance().getKtvPlayer().pauseMusic();
                    }else{
                        if(isMaster){
                            CallWorkService.getInstance().getKtvPlayer().sendMusicActionMsg(false,0);
                        }
                    }
                }
            }

            @Override
            public void alreadyMusic() {
                if(listener != null) {
                    listener.onAudioComponentClickKtvMusic(true);
                }
            }

            @Override
            public void resumePlayMusic() {
                LiveLog.W(getClass(),"点击恢复音乐");
                if(listener != null) {
                    listener.onAudioComponentResumePlayMusic();
                }
            }

            @Override
            public void changeTimer(long time) {
                // The time is passed to the player's seek unchanged.
                if(CallWorkService.getInstance().getKtvPlayer() != null) {
                    LiveLog.W(getClass(),"KTV 更改歌曲进度："+time);
                    CallWorkService.getInstance().getKtvPlayer().seek(time);
                }
            }

            @Override
            public void errorClick() {
                if(listener != null) {
                    listener.onAudioComponentClickErrorMusic();
                }
            }

            @Override
            public void preperMusicBySingle(MusicInfoBean currentMusicInfo) {
                // Opens the song for the local singer; with no player it only shows a toast and
                // the lyric view is not updated.
                if(CallWorkService.getInstance().getKtvPlayer() != null) {
                    CallWorkService.getInstance().getKtvPlayer().open(currentMusicInfo);
                }else{
                    ToastUtil.showToast("KTV插件初始化失败！");
                }
            }

            @Override
            public void preperMusicByListener(MusicInfoBean currentMusicInfo) {
                if(CallWorkService.getInstance().getKtvPlayer() != null) {
                    // Listener-side playback starts only while the player reports lyrics not yet
                    // started, so a repeat call during playback is ignored.
                    if(!CallWorkService.getInstance().getKtvPlayer().isStartLrc()) {
                        CallWorkService.getInstance().getKtvPlayer().playByListener(currentMusicInfo);
                    }
                }
            }
        });
    }

    @Override
    public View componentView() {
        return audioView;
    }

    @Override
    public void onDestroyComponent() {
        // Only clears the shared MatchAudiosFireData instance; the KTV player is destroyed by
        // closeKtv, not here.
        MatchAudiosFireData.getInstance().clear();
    }

    /**
     * 打开KTV
     * **/
    public void openKtv(boolean isSinger){
        // A repeat open is ignored and the player is not created again; only the master sees a
        // toast.
        if(isOpenKtv){
            if(isMaster) {
                ToastUtil.showToast("KTV功能已开启 ，请勿重复点击");
            }
            return;
        }
        // The flag is set before any view or player work, and only closeKtv clears it to allow
        // another open.
        isOpenKtv = true;
        masterItemView.refreshMasterKtvStatus(true);
        masterItemView.showView(false);
        masterKtvView.refreshMasterKtvStatus(true);
        masterKtvView.setVisibility(View.VISIBLE);
        mLrcControlView.setVisibility(View.VISIBLE);
        // Each callback registered here uses mLrcControlView, so createComponent must have run.
        CallWorkService.getInstance().initKtvPlayer(context, new IMusicPlayerListener() {
            @Override
            public void onPrepareResource(MusicInfoBean musicInfoBean) {
                // A new song resets the lyric view, records the song and shows LOADING_MUSIC;
                // musicInfoBean must be non-null because its code is read for the log.
                AsyncBaseLogs.makeELog("KTV onPrepareResource "+musicInfoBean.getSong_code());
                mLrcControlView.resetLrcView();
                mLrcControlView.setCurrentMusic(musicInfoBean);
                mLrcControlView.updateStatus(LrcStatus.LOADING_MUSIC);
            }

            @Override
            public void onResourceReady(MusicInfoBean musicInfoBean) {
                AsyncBaseLogs.makeELog("KTV onResourceReady "+musicInfoBean.getSong_code());
                File lrcFile = musicInfoBean.getFileLrc();
                // Lyrics are parsed only when a lyric file exists; without one the view still
                // advances to LOADING_PLAY but gets no lyric data here.
                if (lrcFile != null) {
                    LrcData lrcData = LrcLoadUtils.parse(lrcFile);
                    mLrcControlView.setLrcData(lrcData);
                }
                mLrcControlView.updateStatus(LrcStatus.LOADING_PLAY);
            }

            @Override
            public void onMusicOpening() {
                AsyncBaseLogs.makeELog("KTV onMusicOpening ");
            }

            @Override
            public void onMusicOpenCompleted(int durtion) {
                AsyncBaseLogs.makeELog("KTV onMusicOpenCompleted "+durtion);
                // Sets the total duration, then chooses toggleOriginal's argument from the current
                // song's type: type 2 passes false, type 3 passes true, and any other type uses
                // the preference musicTypeSwitch saved. Mic and music volumes come from
                // UserStorage, and in-ear monitoring is enabled at volume 70, all only when a
                // player exists.
                mLrcControlView.setTotalDuration(durtion);
                if(mLrcControlView.getCurrentMusic() != null) {
                    if(CallWorkService.getInstance().getKtvPlayer() != null) {
                        if (mLrcControlView.getCurrentMusic().getType() == 2) {
                            CallWorkService.getInstance().getKtvPlayer().toggleOriginal(false);
                        } else if (mLrcControlView.getCurrentMusic().getType() == 3) {
                            CallWorkService.getInstance().getKtvPlayer().toggleOriginal(true);
                        } else {
                            CallWorkService.getInstance().getKtvPlayer().toggleOriginal(UserStorage.getInstance().isOriginal());
                        }
                    }
                }
                if(CallWorkService.getInstance().getKtvPlayer() != null) {
                    CallWorkService.getInstance().getKtvPlayer().setMicVolume(UserStorage.getInstance().getMicVolume());
                    CallWorkService.getInstance().getKtvPlayer().setMusicVolume(UserStorage.getInstance().getMusicVolume());
                    CallWorkService.getInstance().enableInEarMonitoring(true);
                    CallWorkService.getInstance().setInEarMonitoringVolume(70);
                }
            }

            @Override
            public void onMusicOpenError(int what) {
                AsyncBaseLogs.makeELog("KTV onMusicOpenError "+what);
            }

            @Override
            public void onMusicPlaying() {
                AsyncBaseLogs.makeELog("KTV onMusicPlaying ");
                mLrcControlView.updateStatus(LrcStatus.PLAYER);
            }

            @Override
            public void onMusicPause() {
                AsyncBaseLogs.makeELog("KTV onMusicPause ");
                mLrcControlView.updateStatus(LrcStatus.PAUSE);
            }

            @Override
            public void onMusicStop(boolean resetPlay) {
                AsyncBaseLogs.makeELog("KTV onMusicStop ");
                // With resetPlay false the view shows PAUSE and is marked stopped; with resetPlay
                // true it is only unmarked as stopped and its status is left unchanged.
                if(!resetPlay){
                    mLrcControlView.updateStatus(LrcStatus.PAUSE);
                    mLrcControlView.setStop(true);
                }else {
                    mLrcControlView.setStop(false);
                }
            }

            @Override
            public void onMusicCompleted(){
                AsyncBaseLogs.makeELog("KTV onMusicCompleted ");
                LiveLog.W(getClass(),"ktv音乐播放完成");
                // Clears the lyric view and reports completion to the listener with null rather
                // than the finished song.
                mLrcControlView.resetLrcView();
                if(listener != null){
                    listener.onAudioComponentFinishMusic(null);
                }
            }

            @Override
            public void onMusicPositionChanged(long mis) {
                mLrcControlView.updateTime(mis);
            }

            @Override
            public void onListenerPlaying() {
                AsyncBaseLogs.makeELog("KTV onListenerPlaying ");
                mLrcControlView.startLrcByListener();
            }

            @Override
            public void onMusicChangeType(boolean original,boolean jump) {
                // With jump set, setMusicType is applied only when the current song belongs to the
                // local user; without jump the type display is updated for every user.
                if(jump){
                    if(mLrcControlView.getCurrentMusic() != null && mLrcControlView.getCurrentMusic().getUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                        mLrcControlView.setMusicType(original);
                    }
                }else{
                    mLrcControlView.updateMusicTypeView(original);
                }
            }
        });
        // Master or singer gets switchRole(1) on the new player; other users keep the role the
        // player starts with.
        if(isMaster || isSinger){
            if(CallWorkService.getInstance().getKtvPlayer() != null) {
                CallWorkService.getInstance().getKtvPlayer().switchRole(1);
            }
        }
    }

    /**
     * 关闭KTV
     * **/
    public void closeKtv(){
        // There is no isOpenKtv check, so a call while KTV is closed still destroys the player and
        // resets both seats and the lyric view.
        isOpenKtv = false;
        masterItemView.refreshMasterKtvStatus(false);
        masterItemView.showView(true);
        masterKtvView.refreshMasterKtvStatus(false);
        masterKtvView.setVisibility(View.GONE);
        CallWorkService.getInstance().destroyKtvPlayer();
        mLrcControlView.onDestroyKtv();
        mLrcControlView.setVisibility(View.GONE);
    }

    /**
     * 更新歌曲数量
     * **/
    public void updateMusicCount(int musicCount){
        mLrcControlView.updateMusicCount(musicCount);
    }

    /**
     * 切换歌曲 刷新UI
     * **/
    public void changeMusic(MusicInfoBean musicInfo){
        // A null song returns the lyric view to NORMAL; any other song shows LOADING_MUSIC until
        // the player's callbacks advance it.
        mLrcControlView.setCurrentMusic(musicInfo);
        if(musicInfo == null){
            mLrcControlView.updateStatus(LrcStatus.NORMAL);
        }else{
            mLrcControlView.updateStatus(LrcStatus.LOADING_MUSIC);
        }
    }

    public void updateLrcStatus(int status){
        // Null-checked, unlike the other lyric methods, so it can be called before
        // createComponent.
        if(mLrcControlView != null){
            mLrcControlView.updateStatus(status);
        }
    }

    public void refreshMasterData(String roomId, String roomName, String headUrl){
        // Both seats get the stored this.roomId from setRoomId, while the roomId parameter goes to
        // makeMasterViewState; the two values need not match.
        masterItemView.setRoomId(this.roomId);
        masterItemView.makeMasterViewState(roomId,roomName,headUrl);
        masterKtvView.setRoomId(this.roomId);
        masterKtvView.makeMasterViewState(roomId,roomName,headUrl);
    }

    public void refreshMasterFire(String fireNum){
        masterItemView.refreshFireNum(fireNum);
        masterKtvView.refreshFireNum(fireNum);
    }



    public void showMasterDefault(){
        // Resets both seats to their default state and then clears their mute flag.
        masterItemView.makeMaterDefaultState();
        masterKtvView.makeMaterDefaultState();
        refreshMasterMoueState(false);
    }

    public void refreshVoiceListView(){
        // These four refreshes go straight to the adapter, which createComponent must have
        // created.
        mMatchAudioModuleAdapter.refreshVoiceListView();
    }

    public void refreshNomalListView(){
        mMatchAudioModuleAdapter.refreshNomalListView();
    }

    public void refreshMuteListView(){
        mMatchAudioModuleAdapter.refreshMuteListView();
    }

    public void refreshAnimationListView(){
        mMatchAudioModuleAdapter.refreshAnimationListView();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    public void startMasterAnimation(String voiceAnimationUrl){
        masterItemView.startAnimation(voiceAnimationUrl);
        masterKtvView.startAnimation(voiceAnimationUrl);
    }

    /**
     * 刷新主位静音状态
     * **/
    public void refreshMasterMoueState(boolean isAllMute){
        masterItemView.setMute(isAllMute);
        masterKtvView.setMute(isAllMute);
    }

    /**
     * ========================================================================================  数据源
     * **/

    /**
     * 点麦区数据源
     * **/
    @Override
    public List<String> getVoiceUserList() {
        // Without a listener each data source returns a new empty list; with one, the listener's
        // list is passed through unchanged.
        if(listener != null){
            return listener.audioComponentGetVoiceUserList();
        }

        return new ArrayList<>();
    }

    /**
     * 普通用户区数据源
     * **/
    @Override
    public List<String> getNormalUserList() {
        if(listener != null){
            return listener.audioComponentGetNormalUserList();
        }
        return new ArrayList<>();
    }

    /**
     * 禁麦用户区数据源
     * **/
    @Override
    public List<String> getMuteUserList() {
        if(listener != null){
            return listener.audioComponentGetMuteUserList();
        }
        return new ArrayList<>();
    }

    /**
     * 带特效用户区数据源
     * **/
    @Override
    public List<String> getAnmitaionUserList() {
        if(listener != null){
            return listener.audioComponentGetAnimationUserList();
        }
        return new ArrayList<>();
    }

    /**
     * ======================================================================
     * 点击事件
     * **/

    /**
     * 点击点麦区头像
     * **/
    @Override
    public void onClickVoice(String userId, String nickName, String userHead, boolean isNull) {
        // Adapter clicks map onto the same listener methods the host seats use; onClickGuard maps
        // to onAudioComponentGuardList.
        if(listener != null){
            listener.onAudioComponentClickVoice(userId,nickName,userHead,isNull);
        }
    }

    /**
     * 点击普通区头像
     * **/
    @Override
    public void onClickBg(String userId, String nickName, String userHead, boolean isNull) {
        if(listener != null){
            listener.onAudioComponentClickUserHead(userId,nickName,userHead,isNull);
        }
    }

    /**
     *  点击守护榜单
     * **/
    @Override
    public void onClickGuard(String userId, String userHead, long sortAmount) {
        if(listener != null){
            listener.onAudioComponentGuardList(userId,userHead,sortAmount);
        }
    }

}
