/*
 * Drives a karaoke lyric panel that swaps between idle, loading, playing, paused and error views
 * according to an LrcStatus value, and passes taps and lyric progress to the host's
 * ILrcControlListener. setCurrentMusic decides the role by comparing the song's user id with the
 * logged-in user's id. That role then shapes the controls and the loading text. In LOADING_PLAY a
 * singer gets a countdown animation whose zero frame asks the host to prepare the song. The host
 * should set the listener and the current song before moving to a loading state, since
 * loadingStatus returns early without a song and onClick ignores taps without a listener.
 */
package com.melrivel.match.livewidget.lrc;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.AppCommon;
import com.melrivel.lrcview.LrcView;
import com.melrivel.lrcview.bean.LrcData;
import com.melrivel.lrcview.bean.MusicInfoBean;
import com.melrivel.match.R;
import com.melrivel.match.livewidget.video.LrcVideoBgView;

/**
 * Implements LrcView.OnActionListener so lyric drag and progress callbacks arrive here, but it is
 * registered on the LrcView only in the singer or master branch of updateRole.
 */
public class LrcControlView extends FrameLayout implements View.OnClickListener, LrcView.OnActionListener{

    private ILrcControlListener listener;
    /**
     * True means original vocals and false means accompaniment; the type button asks for the
     * opposite of this value, and idleStatus resets it to true.
     */
    private boolean isOriginal = true;

    /**
     * Set true by PLAYER and false by PAUSE and idleStatus; it picks pause versus play on the
     * player button and gates progress forwarding.
     */
    private boolean isPlaying = false;

    //是否是开启者
    private boolean isMaster = false;
    //是否是手动停止的
    private boolean isStop = false;

    /***
     * 角色：听众，开启者。歌手===抢麦者
     */
    public enum Role{
        Singer,Listener
    }

    /****
     * 状态：1. normal正常状态，等待加载歌词
     *      2. loading加载状态，包括播放和歌词2个加载
     *      3. player正常播放状态，显示播放
     *      4. pause正常播放状态，暂停状态
     *      5. fail加载K歌失败
     */
    private Role mRole = Role.Listener;
    /**
     * Holds the last value passed to updateStatus; being static, it is shared by every instance of
     * this view.
     */
    private static int status;
    private View normalView,loadingView,errorView;
    private View musicView;
    private ImageView closeView;
    private TextView musicNameView;
    private TextView musicClickBtn;

    private TextView musicTypeBtn;
    private ImageView authorHeadView;
    private TextView loadingContentView;
    private TextView loadingTipView;
    private ImageView musicBgView;
    private LrcVideoBgView videoBgView;
    private LrcView lrcView;

    private LinearLayout controlView;
    private LinearLayout lrcLeftView;
    private LinearLayout switchBtn;
    private LinearLayout toneBtn;
    private LinearLayout playerBtn;
    private ImageView playerImg;
    private TextView playerTxt;
    private LinearLayout selfClickMusic;

    private TextView alreadyBtn;
    private TextView againBtn;
    private MusicInfoBean currentMusic = null;

    private ValueAnimator animator;
    /**
     * Start value of the countdown, which startTime animates down to 0 over time milliseconds.
     */
    private int progress = 3;
    private int time = 3000;
    /**
     * True while the countdown runs; it is cleared by stopTimer or on the zero frame, so the zero
     * frame cannot ask for the song a second time.
     */
    private boolean isTimer = false;

    public LrcControlView(Context context) {
        super(context);
        initView(context);
    }

    public LrcControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LrcControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /***
     * 进度更新
     * @param progress
     */
    @Override
    public void onProgressChanged(long progress) {
        // Only a playing singer reports progress, so a listener's panel or a paused panel never
        // calls changeTimer.
        if (isPlaying && mRole == Role.Singer){
            if (listener != null){
                listener.changeTimer(progress);
            }
        }
    }

    /**
     * Marks playback as stopped by hand, so the player button calls resumePlayMusic instead of
     * playMusic.
     */
    public void setStop(boolean isStop){
        this.isStop = isStop;
    }

    @Override
    public void onStartTrackingTouch() {
    }

    @Override
    public void onStopTrackingTouch() {
    }

    public void setLrcControlListener(ILrcControlListener listener){
        this.listener = listener;
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.lrc_controll_view,this);
        findView();
        // Starting in NORMAL shows only the idle view and clears the song text before any song is
        // set.
        updateStatus(LrcStatus.NORMAL);
    }

    private void findView(){
        this.normalView = findViewById(R.id.lrc_normal_view);
        this.loadingView = findViewById(R.id.lrc_loading_view);
        this.musicView = findViewById(R.id.lrc_music_view);
        this.errorView = findViewById(R.id.lrc_fail_view);
        this.closeView = findViewById(R.id.lrc_close);
        this.musicNameView = findViewById(R.id.lrc_music_name);
        this.musicClickBtn = findViewById(R.id.lrc_click_music);

        this.authorHeadView = findViewById(R.id.lrc_author_head);
        this.loadingContentView = findViewById(R.id.lrc_loading_content);
        this.loadingTipView = findViewById(R.id.lrc_loading_tip);
        this.musicBgView = findViewById(R.id.lrc_music_bg);
        this.videoBgView = findViewById(R.id.lrv_video_bg);
        this.musicTypeBtn = findViewById(R.id.lrc_music_type);

        this.lrcView = findViewById(R.id.lrc_view);
        this.controlView = findViewById(R.id.ll_lrc_control);
        this.lrcLeftView = findViewById(R.id.ll_lrc_left);
        this.switchBtn = findViewById(R.id.ll_lrc_switch);
        this.toneBtn = findViewById(R.id.ll_lrc_tone);
        this.playerBtn = findViewById(R.id.ll_lrc_player);
        this.playerImg = findViewById(R.id.lrc_player_img);
        this.playerTxt = findViewById(R.id.lrc_player_text);
        this.selfClickMusic = findViewById(R.id.lrc_click_music_view);
        this.alreadyBtn = findViewById(R.id.lrc_already_view);
        this.againBtn = findViewById(R.id.lrc_click_again);

        // Every registered view routes to onClick, which does nothing while no listener is set.
        closeView.setOnClickListener(this);
        musicClickBtn.setOnClickListener(this);
        musicTypeBtn.setOnClickListener(this);
        switchBtn.setOnClickListener(this);
        toneBtn.setOnClickListener(this);
        playerBtn.setOnClickListener(this);
        selfClickMusic.setOnClickListener(this);
        alreadyBtn.setOnClickListener(this);
        againBtn.setOnClickListener(this);
    }

    public void setCurrentMusic(MusicInfoBean currentMusic){
        this.currentMusic = currentMusic;
        if (currentMusic != null){
            // The role must be set here before any loading state, because loadingStatus picks the
            // singer or listener text from mRole.
            updateRole(UserStorage.getInstance().getRongYunUserId().equals(currentMusic.getUserId())? Role.Singer: Role.Listener);
            updateMusicTypeView(UserStorage.getInstance().isOriginal());
            musicNameView.setText("当前歌曲："+currentMusic.getName()+"-"+currentMusic.getUserName());
            videoBgView.setVideoPath(currentMusic.getMp4_url());
        }
    }

    public void updateMusicTypeView(boolean isOriginal){
        // With no song the label stays as it is. Types 2 and 3 fix the label to one mode and leave
        // isOriginal unchanged, while any other type stores the flag.
        if (currentMusic == null)return;
        if (currentMusic.getType() == 2){
            musicTypeBtn.setText("仅伴唱");
        }else if (currentMusic.getType() == 3){
            musicTypeBtn.setText("仅原唱");
        }else{
            this.isOriginal = isOriginal;
            if (isOriginal){
                musicTypeBtn.setText("原声");
            }else{
                musicTypeBtn.setText("伴唱");
            }
        }

    }
    /***
     * 状态：1. normal正常状态，等待加载歌词
     *      2. loading_music加载音乐
     *      3. loading_play加载歌词
     *      4. player正常播放状态，显示播放
     *      5. pause正常播放状态，暂停状态
     *      6. fail加载K歌失败
     *
     * Role , normal默认
     * @param status
     */
    public void updateStatus(@LrcStatus int status){
        // Each branch sets the visibility of all four content views. A status value outside these
        // six changes nothing but the stored status.
        this.status = status;
        if (status == LrcStatus.NORMAL){//默认
            normalView.setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
            musicView.setVisibility(GONE);
            errorView.setVisibility(GONE);
            videoBgView.stopVideo();
            controlView.setVisibility(GONE);

            idleStatus();
        }else if (status == LrcStatus.LOADING_MUSIC){//加载音乐
            normalView.setVisibility(GONE);
            loadingView.setVisibility(VISIBLE);
            musicView.setVisibility(GONE);
            errorView.setVisibility(GONE);
            videoBgView.stopVideo();
            controlView.setVisibility(VISIBLE);

            // Both loading states show the same view and differ only in the step passed on: step 0
            // cancels a running countdown, and step 1 starts one for a singer.
            loadingStatus(0);
        }else if (status == LrcStatus.LOADING_PLAY){//加载歌词
            normalView.setVisibility(GONE);
            loadingView.setVisibility(VISIBLE);
            musicView.setVisibility(GONE);
            errorView.setVisibility(GONE);
            videoBgView.stopVideo();
            controlView.setVisibility(VISIBLE);

            loadingStatus(1);
        }else if (status == LrcStatus.PLAYER){//播放
            normalView.setVisibility(GONE);
            loadingView.setVisibility(GONE);
            musicView.setVisibility(VISIBLE);
            errorView.setVisibility(GONE);
            videoBgView.startVideo();
            controlView.setVisibility(VISIBLE);

            // The button shows the pause icon while playing because tapping it now pauses.
            playerImg.setImageResource(R.mipmap.ic_lrc_puase);
            playerTxt.setText("暂停");
            isPlaying = true;

        }else if (status == LrcStatus.PAUSE){

            // Unlike the other non-playing states, PAUSE neither stops nor starts the background
            // video.
            normalView.setVisibility(GONE);
            loadingView.setVisibility(GONE);
            musicView.setVisibility(VISIBLE);
            controlView.setVisibility(VISIBLE);
            errorView.setVisibility(GONE);

            playerImg.setImageResource(R.mipmap.ic_lrc_play);
            playerTxt.setText("播放");
            isPlaying = false;

        }else if (status == LrcStatus.FAIL_INFO){//加载项目错误信息
            normalView.setVisibility(GONE);
            loadingView.setVisibility(GONE);
            musicView.setVisibility(GONE);
            errorView.setVisibility(VISIBLE);
            videoBgView.stopVideo();
            controlView.setVisibility(GONE);

            // Failure clears state just like NORMAL, so a running countdown is cancelled and
            // cannot fire later.
            idleStatus();
        }
    }

    private void updateRole(Role role){
        this.mRole = role;
        // A master gets the singer controls even as a listener. Because updateRole runs only from
        // setCurrentMusic, a later setMaster call does not refresh these controls until the next
        // song is set.
        if (mRole == Role.Singer || isMaster){
            lrcView.setEnableDrag(true);//支持拖动滑动
            lrcView.setActionListener(this);
            lrcLeftView.setVisibility(VISIBLE);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) selfClickMusic.getLayoutParams();
            params.width = ScreenUtils.dip2px(getContext(),90);
            selfClickMusic.setLayoutParams(params);
        }else if (mRole == Role.Listener){
            lrcView.setActionListener(null);
            lrcView.setEnableDrag(false);//禁止拖动滑动
            lrcLeftView.setVisibility(GONE);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) selfClickMusic.getLayoutParams();
            // For listeners the pick-song button stretches to the screen width minus 70 dp,
            // instead of the fixed 90 dp used when the left controls are shown.
            params.width = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(),70);
            selfClickMusic.setLayoutParams(params);

        }
    }

    /***
     * 设置所有歌词使用权限
     * @param isMaster
     */
    public void setMaster(boolean isMaster){
        this.isMaster = isMaster;
        // Only the close button reacts at once; drag and the left controls follow isMaster on the
        // next role update.
        if (isMaster){
            closeView.setVisibility(VISIBLE);
        }else{
            closeView.setVisibility(GONE);
        }
    }

    /***
     * 空闲
     */
    private void idleStatus(){
        // The countdown is cancelled first so that returning to idle cannot trigger
        // preperMusicBySingle afterwards.
        if (isTimer){
            stopTimer();
        };
        isOriginal = true;
        isPlaying = false;
        musicTypeBtn.setVisibility(GONE);
        musicTypeBtn.setText("原声");
        musicNameView.setText("");
    }

    /***
     * 加载中状态
     * 若是唱歌人：步骤为 0.加载歌曲。 1.播放歌词 。
     * 若是听歌人：步骤为 0.加载歌曲。
     * @param progressType
     */
    private void loadingStatus(int progressType){
        // With no song, the loading view keeps its earlier texts and the type button keeps its
        // visibility.
        if (currentMusic == null)return;
        musicTypeBtn.setVisibility(VISIBLE);
        if (mRole == Role.Singer){
            // A singer sees their own avatar and nickname, while a listener sees the song owner's,
            // each set only when non-empty so earlier values can remain.
            GlideUtils.getInstance().LoadContextBitmap(getContext(), UserStorage.getInstance().getHeaderImg(),authorHeadView, R.mipmap.touxiang2,R.mipmap.touxiang2);
            loadingContentView.setText(UserStorage.getInstance().getNickName()+"  请准备");
            if (progressType == 0){
                loadingTipView.setText("歌曲加载中...");
                if (isTimer){
                    stopTimer();
                }
            }else{
                // This text is replaced on each animator frame by the current seconds value.
                loadingTipView.setText("3s后开始演唱");
                startTime();
            }
        }else{

            if (!TextUtils.isEmpty(currentMusic.getUserHead())){
                GlideUtils.getInstance().LoadContextBitmap(getContext(), currentMusic.getUserHead(),authorHeadView, R.mipmap.touxiang2,R.mipmap.touxiang2);
            }
            if (!TextUtils.isEmpty(currentMusic.getUserName())){
                loadingContentView.setText(currentMusic.getUserName()+"  正在演唱");
            }
            loadingTipView.setText("歌曲加载中...");
        }
    }


    public void setTotalDuration(int duration){
        lrcView.setTotalDuration(duration);
    }

    public void updateTime(long progress){
        lrcView.updateTime(progress);
    }

    public void updateMusicCount(int count){
        alreadyBtn.setText("已点("+count+")");
    }

    public void setLrcData(LrcData data){
        lrcView.setLrcData(data);
    }

    public void resetLrcView(){
        lrcView.reset();
    }

    /***
     * 听众获取歌曲
     */
    public void startLrcByListener(){
        if (currentMusic == null)return;
        // Only listeners ask the host to prepare the song here, since singers reach
        // preperMusicBySingle through the countdown.
        if (mRole == Role.Listener){
            if (listener != null){
                listener.preperMusicByListener(currentMusic);
            }
        }
    }

    public MusicInfoBean getCurrentMusic(){
        return currentMusic;
    }

    public void setMusicType(boolean original) {
        if (currentMusic != null){
            // Either the master or the song owner may switch modes; the second argument tells the
            // host whether the caller is the owner. Types 2 and 3 show a toast and stop before the
            // listener is called.
            if (isMaster || currentMusic.getUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                //2:仅伴唱 3:仅原唱
                if (currentMusic.getType() == 2){
                    ToastUtil.showToast("该歌曲仅支持伴唱");
                    return;
                }
                else if (currentMusic.getType() == 3){
                    ToastUtil.showToast("该歌曲仅支持原声");
                    return;
                }
                //歌曲主人和歌手提供切换权限
                listener.musicTypeSwitch(original,currentMusic.getUserId().equals(UserStorage.getInstance().getRongYunUserId()));
            }
        }
    }

    /***
     * 显示loading ，3秒后加载完成
     */
    private void startTime(){
        //开始动画
        animator = ValueAnimator.ofInt(progress,0);
        // The identity interpolator makes the value fall evenly with time instead of following
        // ValueAnimator's default accelerate-decelerate curve.
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float v) {
                return v;
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                if(String.valueOf(valueAnimator.getAnimatedValue())!=null) {
                    int duration = Integer.valueOf(String.valueOf(valueAnimator.getAnimatedValue()));
                    //设置显示的进度
                    loadingTipView.setText(duration+"s后开始演唱");
                    // The value reaches 0 when the full duration has passed. Clearing isTimer on
                    // the first such frame makes preperMusicBySingle fire only once. A stopTimer
                    // call or a null song before then means it never fires.
                    if (duration == 0 && isTimer && currentMusic != null){
                        isTimer = false;
                        //歌手倒计时成功，开始播放歌曲
                        if (listener != null){
                            listener.preperMusicBySingle(currentMusic);
                        }
                    }

                }
            }
        });
        // Example: with progress 3 and time 3000 the value runs from 3 down to 0 across three
        // seconds.
        animator.setDuration(time);
        //开启动画
        isTimer = true;
        animator.start();
    }

    private void stopTimer() {
        // Only a started animator is cancelled and clears the flag; otherwise isTimer keeps its
        // value.
        if (animator != null && animator.isStarted()) {
            animator.cancel();
            isTimer = false;
        }
    }

    @Override
    public void onClick(View view) {
        // Every tap is ignored while no listener is set.
        if (listener != null){
            if (view.getId() == R.id.lrc_close){
                listener.closeKtv();
            }else if (view.getId() == R.id.lrc_click_music){
                listener.musicClick();
            }else if (view.getId() == R.id.lrc_music_type){
                // This asks for the opposite of the current mode; isOriginal itself changes only
                // when updateMusicTypeView is called again.
                setMusicType(!isOriginal);
            }else if (view.getId() == R.id.ll_lrc_switch){
                if (currentMusic == null)return;
                // Returns early when AppCommon.isFastDoubleNewClick reports a quick repeat tap on
                // this view.
                if (AppCommon.isFastDoubleNewClick(view.getId(),800)){
                    return;
                }
                listener.switchMusic(currentMusic);
            }else if (view.getId() == R.id.ll_lrc_tone){
                if (currentMusic == null)return;
                // Only the song owner may adjust the tone; unlike the mode switch, the master is
                // not allowed here.
                if (!currentMusic.getUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                    ToastUtil.showToast("仅演唱者可设置");
                    return;
                }
                listener.toneSound();
            }else if (view.getId() == R.id.ll_lrc_player){
                if (AppCommon.isFastDoubleNewClick(view.getId(),800)){
                    return;
                }

                // isPlaying decides between pause and play, and isStop then picks resuming a
                // hand-stopped song over starting playback.
                if (isPlaying){//播放中
                    listener.pauseMusic();
                }else{
                    if (isStop){
                        //手动停止
                        listener.resumePlayMusic();
                    }else{
                        //默认播放
                        listener.playMusic();
                    }
                }
            }else if (view.getId() == R.id.lrc_click_music_view){
                listener.musicClick();
            }else if (view.getId() == R.id.lrc_already_view){
                listener.alreadyMusic();
            }else if (view.getId() == R.id.lrc_click_again){
                if (AppCommon.isFastDoubleNewClick(view.getId(),800)){
                    return;
                }
                listener.errorClick();
            }
        }
    }

    public void onDestroyKtv(){
        // NORMAL runs first to stop the video and cancel any countdown; the lyrics are then
        // cleared, and dropping the song makes later loading calls return early.
        updateStatus(LrcStatus.NORMAL);
        resetLrcView();
        currentMusic = null;
    }
}
