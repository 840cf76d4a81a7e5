/*
 * Shows an incoming-match screen for one recommended user, built entirely from Intent extras. It
 * fills a profile card, cycles a matching-status label, vibrates, animates the accept button and,
 * when a recorded video URL is present, loops that video muted in a TextureView inside the card.
 * Each of the three buttons logs a wait-event through the presenter and then either closes the
 * screen, opens a RongIM private chat, or checks the balance and starts a video call. Video runs
 * as a chain of callbacks: the TextureView's surface becoming available creates the MediaPlayer,
 * preparation starts it, and size changes reapply a crop or fit matrix. onDestroy undoes what
 * setup turned on: the shared stop-timer flag, the label handler, the vibration, the animation and
 * the player.
 */
package com.lanvelor.module.home.page;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.PermissonEvent;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.home.HomeGirlAnimation;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.report.IReporterView;
import com.garsatix.manager.report.ReporterPresenter;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.common.entity.home.HomeRecommendBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.recharge.IMRechargeModule;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.lang.reflect.Method;

import org.simple.eventbus.Subscriber;
import com.garsatix.manager.report.ReporterConstant;

/**
 * The ReporterPresenter type argument makes mPresenter the reporter behind every wait-event log;
 * the two IReporterView callbacks at the end are left empty.
 */
public class HomeWaitGirlActivity extends BaseActivity<ReporterPresenter> implements IReporterView {
    private RelativeLayout root_view;
    private RelativeLayout mVideoView;
    private ImageView iv_head;
    private TextView tv_tag,tv_name,tv_remark,tv_info,tv_price;
    private FrameLayout fl_accept;
    private View view_accept;
    /**
     * Built once in setRecommendInfo and read by the card, the button handlers and getVideoPath.
     */
    private HomeRecommendBean.RecommendInfo recommendInfo;
    private HomeGirlAnimation animation;
    private String videoPath;
    private TextureView mSurfaceView;
    /**
     * Wraps the TextureView's SurfaceTexture; created when the texture becomes available and
     * released when it is destroyed.
     */
    private Surface video;
    private MediaPlayer mediaPlayer;
    /**
     * Set only once the first video frame has rendered; stopVideo calls stop() only when it is
     * true, but always calls release().
     */
    private boolean isPlayVideo=false;
    public static final int CENTER_CROP_MODE=1;
    public static final int CENTER_MODE=2;
    /**
     * After a video size change these hold the shorter side as the width, so a 1280x720 stream is
     * stored as 720 wide by 1280 high.
     */
    private float mVideoWidth,mVideoHeight;
    /**
     * Crop mode by default, so the video covers the whole container; CENTER_MODE would fit it and
     * leave gaps.
     */
    public int mVideoMode=CENTER_CROP_MODE;
    private Handler mHandler;
    private Vibrator vibrator;
    /**
     * Dot counter for the matching label; it cycles 0, 1, 2 and is reset to 0 when it reaches 3.
     */
    private int index=0;
    private IMRechargeModule rechargeModule;//充值

    /**
     * Makes the window see-through by clearing the window and decor backgrounds, then uses
     * reflection to call Activity's non-public getActivityOptions and convertToTranslucent.
     */
    private void translucentActivity(Activity activity) {
        try {
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            activity.getWindow().getDecorView().setBackground(null);
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(activity);
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            // Keeps the last nested Activity class whose simple name contains the listener name,
            // which supplies the parameter type for the convertToTranslucent lookup.
            for (Class<?> clazz : classes) {
                if(clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            // Passes a null listener, so nothing is called back when the conversion finishes.
            convertToTranslucent.invoke(activity, null, options);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.dialog_home_girl_layout;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleBtn) {

    }
    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    /**
     * Set by the call kit's showDialog callback and consumed once in onResume, so the permission
     * content is hidden only after a permission dialog was shown.
     */
    private boolean requestPermission=false;//是否弹出权限请求
    @Override
    protected void onResume() {
        super.onResume();
        if (requestPermission){
            requestPermission=false;
            SingleVideoProEntrance.getInstance().hiddenPermissionContent();
        }
        // Runs on every resume once initView has created the module, asking it to refresh the
        // balance.
        if (rechargeModule!=null){
            rechargeModule.onRefreshBalance();
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // Set to true here and set back to false in onDestroy; the two calls must stay paired.
        UserStorage.getInstance().setStopTimer(true);
        translucentActivity(this);
        // Must run before initView, which reads recommendInfo to fill the card and to decide
        // whether a video plays.
        setRecommendInfo();
        initView();
    }

    private void setRecommendInfo()
    {
        // Missing int extras fall back to 0 and missing string extras to null.
        int room_id= getIntent().getIntExtra("room_id",0);
        String channel_name= getIntent().getStringExtra("channel_name");
        String head_img= getIntent().getStringExtra("head_img");
        int sex= getIntent().getIntExtra("sex",0);
        String name= getIntent().getStringExtra("name");
        int recommend_type= getIntent().getIntExtra("recommend_type",0);
        String region= getIntent().getStringExtra("region");
        int age= getIntent().getIntExtra("age",0);
        int price= getIntent().getIntExtra("price",0);
        int room_create_id= getIntent().getIntExtra("room_create_id",0);
        String record_vedio_url= getIntent().getStringExtra("record_vedio_url");
        String info= getIntent().getStringExtra("info");
        int height= getIntent().getIntExtra("height",0);
        // RecommendInfo is an inner class, so it needs an enclosing HomeRecommendBean instance.
        recommendInfo=new HomeRecommendBean().new RecommendInfo();
        recommendInfo.setRoom_id(room_id);
        recommendInfo.setChannel_name(channel_name);
        recommendInfo.setHead_img(head_img);
        recommendInfo.setSex(sex);
        recommendInfo.setName(name);
        recommendInfo.setRecommend_type(recommend_type);
        recommendInfo.setRegion(region);
        recommendInfo.setAge(age);
        recommendInfo.setPrice(price);
        recommendInfo.setRoom_create_id(room_create_id);
        recommendInfo.setRecord_vedio_url(record_vedio_url);
        recommendInfo.setInfo(info);
        recommendInfo.setHeight(height);
    }

    private void initView(){
        rechargeModule=new IMRechargeModule(this);
        view_accept= findViewById(R.id.view_accept);
        fl_accept= (FrameLayout) findViewById(R.id.fl_accept);
        tv_tag=(TextView)findViewById(R.id.tv_tag);
        iv_head=(ImageView)findViewById(R.id.iv_head);
        tv_info=(TextView)findViewById(R.id.tv_info);
        tv_name=(TextView)findViewById(R.id.tv_name);
        tv_price=(TextView)findViewById(R.id.tv_price);
        tv_remark=(TextView)findViewById(R.id.tv_remark);
        mVideoView= (RelativeLayout) findViewById(R.id.video_view);
        root_view= (RelativeLayout) findViewById(R.id.root_view);
        animation=new HomeGirlAnimation();
        //限制窗口*16:9
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) root_view.getLayoutParams();//获取窗口
        // Example: on a 1080 px wide screen where 44dp converts to 132 px, the height is
        // (int)(1.77 × 948) = 1677 px; the cast truncates.
        params.height=(int)(1.77*(ScreenUtils.getScreenWidth(this)- ScreenUtils.dip2px(this,44)));//高度是宽度*16/9
        root_view.setLayoutParams(params);//重新设置高度
        if (recommendInfo!=null){
            GlideUtils.getInstance().LoadContextBitmap(this,recommendInfo.getHead_img(),iv_head,R.mipmap.touxiang2,R.mipmap.touxiang2);
            // A height of 0 means no height was supplied, so the height segment is left out of the
            // info line.
            if (recommendInfo.getHeight()==0){
                tv_info.setText(recommendInfo.getRegion()+" | "+recommendInfo.getAge()+"岁");
            }else {
                tv_info.setText(recommendInfo.getRegion()+" | "+recommendInfo.getAge()+"岁 | "+recommendInfo.getHeight()+"cm");
            }
            tv_name.setText(recommendInfo.getName());
            tv_price.setText(recommendInfo.getPrice()+"金币/分钟");
            tv_remark.setText(recommendInfo.getInfo());
        }
        // Drives the status-label animation: each message sets the label for the current index and
        // then schedules the next message 500 ms later, so the label shows three dots, one dot and
        // two dots in turn over 1.5 s. msg.what is ignored; only index decides the text.
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (index==0){
                    tv_tag.setText("系统为你匹配...");
                }else if (index==1){
                    tv_tag.setText("系统为你匹配.");
                }else if (index==2){
                    tv_tag.setText("系统为你匹配..");
                }
                index++;
                if (index==3){
                    index=0;
                }
                // mHandler is null after onDestroy, so a message already being handled does not
                // reschedule itself.
                if (mHandler!=null){
                    mHandler.sendEmptyMessageDelayed(index,500);
                }
            }
        };
        findViewById(R.id.iv_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recommendInfo!=null) {
                    // Logs the cancel event before finish() closes the screen.
                    mPresenter.reporterWaitGirlLog(recommendInfo.getRoom_create_id() + "", ReporterConstant.LOG_WAIT_CANCEL);
                }
                finish();
            }
        });
        findViewById(R.id.ll_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recommendInfo!=null) {
                    mPresenter.reporterWaitGirlLog(recommendInfo.getRoom_create_id() + "", ReporterConstant.LOG_WAIT_CHAT);
                }
             //进入聊天
                Bundle bundle = new Bundle();
                bundle.putString("recharge_type","1");
                // Opens a private conversation whose target id is "girl_" followed by
                // room_create_id, for example "girl_57" for id 57. The bundle carries
                // recharge_type "1", and this screen then finishes.
                RongIM.getInstance().startConversation(
                        HomeWaitGirlActivity.this,
                        Conversation.ConversationType.PRIVATE,
                        "girl_"+recommendInfo.getRoom_create_id(),
                        recommendInfo.getName(), bundle);
              finish();
            }
        });
        findViewById(R.id.iv_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recommendInfo!=null) {
                    mPresenter.reporterWaitGirlLog(recommendInfo.getRoom_create_id() + "", ReporterConstant.LOG_WAIT_ACCEPT);
                }
                // If the balance is below the per-minute price, only the recharge dialog opens and
                // no call starts; for example, a balance of 20 against a price of 30 stops here.
                if (UserStorage.getInstance().getBlance()<recommendInfo.getPrice()){
                    rechargeModule.showRechargeDialog("",false);
                    return;
                }
                // Only recommend type 1 starts a call; for any other type, a click that passes the
                // balance check does nothing beyond the log above.
                if (recommendInfo.getRecommend_type()==1){
                    UserListDataBean girl = new UserListDataBean();
                    girl.setId(recommendInfo.getRoom_create_id());//设置id
                    girl.setHeadImg(recommendInfo.getHead_img());//女孩头像
                    girl.setUsername(recommendInfo.getName());//女孩姓名
                    girl.setWaitVedio(20);//等待时间
                    girl.setAutoAccpet(true);//自动通过
                    AsyncBaseLogs.makeLog(this.getClass(),"用户点击进入视频聊");
                    // The screen finishes only once permissions are confirmed. If a permission
                    // dialog is shown instead, the screen stays open and the flag makes onResume
                    // hide the permission content.
                    SingleVideoProEntrance.getInstance().startGirlVideoProChannel(HomeWaitGirlActivity.this, girl, new CallPermissonCallBack() {
                        @Override
                        public void hasPermisson() {
                            super.hasPermisson();
                            finish();
                        }
                        @Override
                        public void showDialog(PermissonDialog dialog) {
                            requestPermission=true;
                        }
                    });
                }
            }
        });
        // Starts the pulse on the accept button, the label loop, the optional video, a single
        // 3-second vibration and the show-event log.
        animation.startAnimation(fl_accept);
        mHandler.sendEmptyMessage(0);
        initPlay(this);
        if(vibrator == null)
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(3000);
        if (recommendInfo!=null)
        mPresenter.reporterWaitGirlLog(recommendInfo.getRoom_create_id() + "", ReporterConstant.LOG_WAIT_SHOW);
    }

    private String getVideoPath(){
        if (recommendInfo!=null){
            if (!TextUtils.isEmpty(recommendInfo.getRecord_vedio_url())){
                return recommendInfo.getRecord_vedio_url();
            }else{
                return "";
            }
        }else {
            return "";
        }
    }

    private void initPlay(Context appContext) {
        // With no URL, no TextureView is created and the video container keeps whatever visibility
        // the layout gives it.
        if (TextUtils.isEmpty(getVideoPath())){
            return;
        }
        // The TextureView is created once and put alone into the container; stopVideo nulls it so
        // the next call builds a fresh one.
        if (mSurfaceView==null) {
            mVideoView.setVisibility(View.VISIBLE);
            mSurfaceView=new TextureView(appContext);
            mVideoView.removeAllViews();
            mVideoView.addView(mSurfaceView);
        }
        mSurfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                AsyncBaseLogs.makeELog("onSurfaceTextureAvailable--->");
                video=new Surface(surfaceTexture);
                initMediaPlay();
            }
            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
                updateTextureViewSize(mVideoMode);
            }
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                AsyncBaseLogs.makeELog("onSurfaceTextureDestroyed--->");
                stopVideo();
                if (video!=null){
                    video.release();
                    video=null;
                }
                return true;
            }
            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
    }
    private void initMediaPlay() {
        // A player that is still playing is released so that a fresh one is built; a player that
        // is not playing is reused as it is.
        if (mediaPlayer!=null&&mediaPlayer.isPlaying()){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mediaPlayer==null) {
            mediaPlayer = new MediaPlayer();
            // Volume 0 on both channels, so the preview is always silent.
            mediaPlayer.setVolume(0, 0);
        }
        if (video!=null){
            mediaPlayer.setSurface(video);
        }
        // Restarting on completion loops the clip with no limit.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                AsyncBaseLogs.makeELog("playVideo---error>"+i+"=="+i1);
                // Returning false leaves the error unhandled, so MediaPlayer goes on to its
                // completion handling, which here restarts playback.
                return false;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                AsyncBaseLogs.makeELog("playVideo---onInfo>"+i);
                // Only the first-frame event matters: it marks playback as really running for
                // stopVideo.
                if (i== MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
                        isPlayVideo=true;
                }
                return false;
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                AsyncBaseLogs.makeELog("playVideo--->onPrepared");
                // The size listener is attached only after preparation, just before start(), so
                // the crop matrix is computed once real dimensions are reported.
                mVideoView.setVisibility(View.VISIBLE);
                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int i, int i1) {
                        mVideoHeight = mediaPlayer.getVideoHeight();
                        mVideoWidth = mediaPlayer.getVideoWidth();
                        // Forces portrait orientation by swapping so the width is the shorter
                        // side; equal sides are left unchanged.
                        if (mVideoWidth >= mVideoHeight) {
                            mVideoWidth = mediaPlayer.getVideoHeight();
                            mVideoHeight = mediaPlayer.getVideoWidth();
                        }
                        AsyncBaseLogs.makeELog("onVideoSizeChanged--->"+mVideoWidth+"=="+mVideoHeight);
                        updateTextureViewSize(mVideoMode);
                    }
                });
                mp.start();
            }
        });
        try {
            // prepareAsync returns at once and playback starts in onPrepared. Setup exceptions are
            // only printed, and then no playback begins.
            mediaPlayer.setDataSource(getVideoPath());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void  stopVideo(){
        if (mediaPlayer!=null){
            AsyncBaseLogs.makeELog("playVideo--->stopVideo");
            // stop() is skipped until rendering has started; release() below runs in every case.
            if (isPlayVideo){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            isPlayVideo=false;
            // Clearing the view and player makes the next initPlay rebuild both; the container is
            // hidden until onPrepared shows it again.
            mSurfaceView= null;
            mediaPlayer=null;
            mVideoView.setVisibility(View.GONE);
        }
    }
    /**
     * Mode values other than the two constants leave the current transform unchanged.
     */
    public void updateTextureViewSize(int mVideoModer) {
        if(mVideoModer==CENTER_MODE){
            updateTextureViewSizeCenter();
        }else if (mVideoModer==CENTER_CROP_MODE){
            updateTextureViewSizeCenterCrop();
        }

    }
    private void updateTextureViewSizeCenterCrop() {
        // If either stored dimension is 0, both are read from the player. These raw values are not
        // swapped to portrait.
        if (mVideoWidth==0||mVideoHeight==0) {
            if(mediaPlayer!=null){
                mVideoWidth = mediaPlayer.getVideoWidth();
                mVideoHeight = mediaPlayer.getVideoHeight();
            }
        }
        // Example: a 1000x1776 view with a 720x1280 video gives sx ≈ 1.389 and sy ≈ 1.3875.
        float sx = (float) mSurfaceView.getWidth() / mVideoWidth;
        float sy = (float) mSurfaceView.getHeight() / mVideoHeight;

        Matrix matrix = new Matrix();

        // Taking the larger factor makes the video cover the view. In the example, 1.389 gives
        // about 1000x1778, so about 2 px of height is cropped, split evenly about the center.
        float maxScale = Math.max(sx, sy);
        //第1步:把视频区移动到View区,使两者中心点重合.
        matrix.preTranslate((mSurfaceView.getWidth() - mVideoWidth) / 2, (mSurfaceView.getHeight() - mVideoHeight) / 2);
        // Pre operations act first on each point, so the stretched frame is first shrunk back to
        // its own size, then centered by the translate, then scaled by postScale about the view
        // center.
        matrix.preScale(mVideoWidth / (float) mSurfaceView.getWidth(), mVideoHeight / (float) mSurfaceView.getHeight());
        //第2步:因为默认视频是fitCenter的,所以首先要缩放还原回来.
        //第3步,等比例放大或缩小,直到视频区完全覆盖View.
        matrix.postScale(maxScale, maxScale, mSurfaceView.getWidth() / 2, mSurfaceView.getHeight() / 2);
        mSurfaceView.setTransform(matrix);
        mVideoView.postInvalidate();
    }
    private void updateTextureViewSizeCenter() {
        if (mVideoWidth==0||mVideoHeight==0) {
            if(mediaPlayer!=null){
                mVideoWidth = mediaPlayer.getVideoWidth();
                mVideoHeight = mediaPlayer.getVideoHeight();
            }
        }
        // Same example as the crop mode: sx ≈ 1.389 and sy ≈ 1.3875.
        float sx = (float) mSurfaceView.getWidth() / mVideoWidth;
        float sy = (float) mSurfaceView.getHeight() / mVideoHeight;

        Matrix matrix = new Matrix();

        //第1步:把视频区移动到View区,使两者中心点重合.
        matrix.preTranslate((mSurfaceView.getWidth() - mVideoWidth) / 2, (mSurfaceView.getHeight() - mVideoHeight) / 2);
        matrix.preScale(mVideoWidth / (float) mSurfaceView.getWidth(), mVideoHeight / (float) mSurfaceView.getHeight());
        //第2步:因为默认视频是fitCenter的,所以首先要缩放还原回来.
        //第3步,等比例放大或缩小,直到视频区的一边和View一边相等.如果另一边和view的一边不相等，则留下空隙
        if (sx >= sy) {
            // The smaller factor fits the whole video in the view. In the example, sy gives about
            // 999x1776, leaving a thin side gap.
            matrix.postScale(sy, sy, mSurfaceView.getWidth() / 2, mSurfaceView.getHeight() / 2);
        } else {
            matrix.postScale(sx, sx, mSurfaceView.getWidth() / 2, mSurfaceView.getHeight() / 2);
        }
        mSurfaceView.setTransform(matrix);
        mVideoView.postInvalidate();
    }


    @Subscriber(tag = "PermissonEvent")
    public void permissonEvent(PermissonEvent event) {
        // Closes the screen one second after the permission event. onDestroy clears this pending
        // runnable along with the handler's messages.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },1000);
    }
    @Override
    protected boolean useEventBus() {
        return true;
    }
    @Override
    protected void onDestroy() {
        // The handler is stopped first so no queued tick updates the label or schedules another
        // after teardown.
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler=null;
        }
        if (vibrator!=null){
            // Cancels the 3-second vibration if it is still running when the screen closes.
            vibrator.cancel();
            vibrator=null;
        }
        animation.stopAnimation();
        stopVideo();
        // Clears the flag set in initUiAndListener before the base class finishes its teardown.
        UserStorage.getInstance().setStopTimer(false);
        super.onDestroy();
    }

    @Override
    public void reportSuccess(int mode) {

    }

    @Override
    public void reportMatchSuccess(int callInUserId) {

    }
}
