/*
 * Shows an incoming invitation to join a match room and lets the user accept or decline it within
 * 60 seconds. Room and host details arrive as intent extras. view_type picks one of two layouts: 3
 * shows the five layout with a price that depends on the pair card, and any other value shows the
 * six layout. While the screen is open, SingleRingModule rings and a Timer counts down. Reject and
 * timeout both report the event, call CallModuleObserve.startInComeTimer and finish. Accept checks
 * the balance, then video permissions, and joinMatchRoom starts the room through LiveMatchManager
 * before finishing.
 */
package com.melrivel.match.livelist.income;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.report.ReporterPresenter;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.module.ring.SingleRingModule;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.match.R;
import com.melrivel.match.livekit.core.LiveMatchManager;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import com.garsatix.manager.report.ReporterConstant;

public class MatchIncomeActivity extends BaseActivity {
    /**
     * Intent extra keys read by initIntentData; a starter must pass int, String or boolean values
     * under these keys, matching the getters used there.
     */
    public static final String EXTRA_ROOM_ID = "extra_room_id";
    public static final String EXTRA_ROOM_CHANNEL = "extra_room_channel";
    public static final String EXTRA_ROOM_PRICE ="extra_room_price" ;
    public static final String EXTRA_HAS_PAIR_CARD = "extra_has_pair_card";
    public static final String EXTRA_MASTER_ID = "extra_master_id";
    public static final String EXTRA_MASTER_NAME ="extra_master_name" ;
    public static final String EXTRA_MASTER_HEAD = "extra_master_head";
    public static final String EXTRA_GIRL_HEAD = "extra_girl_head";
    public static final String EXTRA_VIEW_TYPE = "extra_view_type";

    private View status_view;

    private int roomId;
    private String roomChannel;
    private int roomPrice;
    private boolean hasPairCard;
    private int masterId;
    private String masterName;
    private String masterHead;
    private String girlHead;

    /**
     * 3 selects the five layout and its report tags; any other value selects the six layout.
     */
    private int view_type = 3;
    private ImageView rejectBtn;
    private ImageView commitBtn;

    private RelativeLayout fiveView;
    private RoundedImageView fiveMasterHead;
    private RoundedImageView fiveSelfHead;
    private RoundedImageView fiveGirlHead;

    private TextView fivePriceView;
    private SVGAImageView fiveLoadingView;

    private RelativeLayout sixView;
    private RoundedImageView sixMasterHead;
    private TextView sixMasterName;
    private RoundedImageView sixGirlHead;
    private RoundedImageView sixSelfHead;
    private TextView sixPriceView;

    private FrameLayout moduleView;

    private SingleRingModule mSingleRingModule;
    private ReporterPresenter reporterPresenter;

    private Timer waitTimer;
    private TimerTask waitTask;
    /**
     * Starts at 61 because the task first runs with no delay and decrements at once: the first
     * tick turns 61 into 60, and the value reaches 0 on the tick about 60 seconds later.
     */
    private int waitTime = 60+1;
    /**
     * Held weakly, so every use checks get() for null before touching the dialog.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;

    @Override
    protected void onResume() {
        super.onResume();
        if (mPermissonDialog != null
                && mPermissonDialog.get() != null
                && mPermissonDialog.get().isShowing()
                && !isFinishing()){
            // If a permission dialog is still showing when the screen resumes, its content is
            // hidden, not dismissed; dismissal happens in onRequestMatchPermissionsSuccess.
            mPermissonDialog.get().hiddenContent();
        }
        if (mSingleRingModule != null) {
            // Pick-up detection is registered on every resume and unregistered in onPause.
            mSingleRingModule.registerPickUp();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSingleRingModule != null) {
            // The ring stops on pause, and onResume does not restart it.
            mSingleRingModule.stopRing();
            mSingleRingModule.unRegisterPickUp();
        }
    }

    @Override
    protected void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_income_match;
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {

        // Order matters: the presenter must exist before initView logs the show event, the extras
        // must be read before initView picks a layout by view_type, and the ring module needs
        // moduleView from initView.
        reporterPresenter = new ReporterPresenter();

        initIntentData();
        initView();
        initRangModule();

        waitTimer = new Timer();
        waitTask = new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's own thread; posting to the UI thread keeps
                // waitTime, the reports and finish on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waitTime--;
                        if (waitTime <= 0){
                            // The timer is stopped first, so no further ticks are scheduled after
                            // the timeout closes the screen.
                            stopWaitTimer();
                            AsyncBaseLogs.makeLog(getClass(), "计时60秒未接听关闭");
                            if (view_type == 3){
                                reporterPresenter.reporterLog(String.valueOf(masterId), "active_video_girl_5",ReporterConstant.LOG_INCOME_SINGLE_5_TIME_OUT);
                            }else{
                                reporterPresenter.reporterLog(String.valueOf(masterId), "active_video_girl_6",ReporterConstant.LOG_INCOME_SINGLE_6_TIME_OUT);
                            }
                            // Timeout and reject both call startInComeTimer on CallModuleObserve
                            // before closing.
                            CallModuleObserve.getInstance().startInComeTimer();
                            finish();
                        }
                    }
                });
            }
        };
        // Delay 0 and period 1000 ms: the first tick runs at once, then one runs every second.
        waitTimer.schedule(waitTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mSingleRingModule != null)
            mSingleRingModule.onRecycle();
        // Cancels the countdown on every exit path; stopWaitTimer does nothing once waitTimer is
        // null.
        stopWaitTimer();
    }

    private void initIntentData(){
        // Missing extras fall back to 0 for the ids and the price, false for the pair card, 3 for
        // the view type and null for the strings.
        roomId = getIntent().getIntExtra(EXTRA_ROOM_ID,0);
        roomChannel = getIntent().getStringExtra(EXTRA_ROOM_CHANNEL);
        roomPrice = getIntent().getIntExtra(EXTRA_ROOM_PRICE,0);
        hasPairCard = getIntent().getBooleanExtra(EXTRA_HAS_PAIR_CARD,false);

        masterId = getIntent().getIntExtra(EXTRA_MASTER_ID,0);
        masterName = getIntent().getStringExtra(EXTRA_MASTER_NAME);
        masterHead = getIntent().getStringExtra(EXTRA_MASTER_HEAD);
        girlHead = getIntent().getStringExtra(EXTRA_GIRL_HEAD);
        view_type = getIntent().getIntExtra(EXTRA_VIEW_TYPE,3);
    }

    private void initView(){
        status_view = findViewById(R.id.status_view);

        rejectBtn = (ImageView)findViewById(R.id.iv_income_reject);
        commitBtn = (ImageView)findViewById(R.id.iv_income_commit);

        fiveView = (RelativeLayout)findViewById(R.id.rl_type_five);
        fiveMasterHead = (RoundedImageView)findViewById(R.id.five_master_head);
        fiveSelfHead = (RoundedImageView)findViewById(R.id.five_self_head);
        fiveGirlHead = (RoundedImageView)findViewById(R.id.five_girl_head);
        fivePriceView = (TextView)findViewById(R.id.five_price);
        fiveLoadingView = (SVGAImageView)findViewById(R.id.five_loading);

        sixView = (RelativeLayout)findViewById(R.id.rl_type_six);
        sixMasterHead = (RoundedImageView)findViewById(R.id.six_master_head);
        sixMasterName = (TextView)findViewById(R.id.six_master_name);
        sixGirlHead = (RoundedImageView)findViewById(R.id.six_girl_head);
        sixSelfHead = (RoundedImageView)findViewById(R.id.six_self_head);
        sixPriceView = (TextView)findViewById(R.id.six_price);

        moduleView = (FrameLayout)findViewById(R.id.fl_module);

        if (Build.VERSION.SDK_INT >= 19) {
            int status_height = DeviceUtils.getStatusBarHeight(this);
            // The spacer takes the status bar height only when that height exceeds 20 dp;
            // otherwise it keeps its layout height. The cast requires status_view's parent to be a
            // LinearLayout.
            if (status_height > ScreenUtils.dip2px(this,20)){
                LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams)status_view.getLayoutParams();
                lps.height = status_height;
            }
        }

        if (view_type == 3){
            reporterPresenter.reporterLog(String.valueOf(masterId), "active_video_girl_5",ReporterConstant.LOG_INCOME_SINGLE_5_SHOW);
            fiveView.setVisibility(View.VISIBLE);
            sixView.setVisibility(View.GONE);
            GlideUtils.getInstance()
                    .LoadContextBitmap(MatchIncomeActivity.this, masterHead, fiveMasterHead, R.mipmap.touxiang2, R.mipmap.touxiang2);
            GlideUtils.getInstance().LoadContextBitmap(this, girlHead, fiveGirlHead, R.mipmap.touxiang2, R.mipmap.touxiang2);
            GlideUtils.getInstance()
                    .LoadContextBitmap(MatchIncomeActivity.this,UserStorage.getInstance().getHeaderImg(), fiveSelfHead, R.mipmap.touxiang2, R.mipmap.touxiang2);
            // Decode errors are ignored, which leaves the loading view without animation.
            new SVGAParser(MatchIncomeActivity.this).decodeFromAssets("match_income_loading.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    fiveLoadingView.setVideoItem(svgaVideoEntity);
                    fiveLoadingView.startAnimation();
                }
                @Override
                public void onError(Exception e) {

                }
            });
            // The call is free unless there is no pair card and the price is not zero. With
            // hasPairCard false and roomPrice 30, the text is 30金币/次; with a pair card or a price
            // of 0, it reads 本次免费连麦.
            if (!hasPairCard && roomPrice != 0){
                fivePriceView.setText(roomPrice+"金币/次");
            }else {
                fivePriceView.setText("本次免费连麦");
            }
        }else{
            reporterPresenter.reporterLog(String.valueOf(masterId), "active_video_girl_6",ReporterConstant.LOG_INCOME_SINGLE_6_SHOW);
            fiveView.setVisibility(View.GONE);
            sixView.setVisibility(View.VISIBLE);
            GlideUtils.getInstance()
                    .LoadContextBitmap(MatchIncomeActivity.this, masterHead, sixMasterHead, R.mipmap.touxiang2, R.mipmap.touxiang2);
            GlideUtils.getInstance()
                    .LoadContextBitmap(MatchIncomeActivity.this, girlHead, sixGirlHead, R.mipmap.touxiang2, R.mipmap.touxiang2);
            GlideUtils.getInstance().LoadContextBitmap(MatchIncomeActivity.this,UserStorage.getInstance().getHeaderImg(), sixSelfHead, R.mipmap.touxiang2, R.mipmap.touxiang2);
            sixMasterName.setText(masterName);
            // The six layout always shows the price, even 0, and ignores the pair card.
            sixPriceView.setText(roomPrice+"金币/次");
        }

        rejectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view_type == 3){
                    reporterPresenter.reporterLog(String.valueOf(masterId), "active_video_girl_5",ReporterConstant.LOG_INCOME_SINGLE_5_CLOSE);
                }else{
                    reporterPresenter.reporterLog(String.valueOf(masterId), "active_video_girl_6",ReporterConstant.LOG_INCOME_SINGLE_6_CLOSE);
                }
                if (mSingleRingModule != null){
                    mSingleRingModule.stopRing();
                }
                CallModuleObserve.getInstance().startInComeTimer();
                finish();
            }
        });

        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkPermission runs only when isFastDoubleNewClick returns false for this view
                // id and 800.
                if (!AppCommon.isFastDoubleNewClick(v.getId(), 800))
                checkPermission();
            }
        });
    }

    private void initRangModule(){
        //初始化来电响铃模块
        mSingleRingModule = new SingleRingModule(this, moduleView, CallEnums.CallMediaType.VIDEO, false);
        mSingleRingModule.createPowerManager();
        mSingleRingModule.createPickupDetector();
        mSingleRingModule.onIncomingCallRinging();
    }

    /**
     * 余额及权限检查
     */
    private void checkPermission(){
        // Type 3 skips the balance check when a pair card is held; any other type always needs a
        // balance of at least roomPrice. With a balance of 20 and a price of 30, the user is sent
        // to recharge and the method returns; the screen stays open and the countdown keeps
        // running.
        if (view_type == 3){
            if (!hasPairCard){
                if (UserStorage.getInstance().getBlance() < roomPrice){
                    reporterPresenter.reporterLog(String.valueOf(masterId), "active_video_girl_5",ReporterConstant.LOG_INCOME_SINGLE_5_RECHARGE);
                    pageToRecharge();
                    return;
                }
            }
        }else{
            if (UserStorage.getInstance().getBlance() < roomPrice){
                reporterPresenter.reporterLog(String.valueOf(masterId), "active_video_girl_6",ReporterConstant.LOG_INCOME_SINGLE_6_RECHARGE);
                pageToRecharge();
                return;
            }
        }
        // Set before the permission check, so that a grant arriving through
        // onRequestMatchPermissionsSuccess also joins the room.
        isJoinRoom = true;
        CallPermissonManager.checkVideoPermisson(MatchIncomeActivity.this, 24, new CallPermissonCallBack() {
            @Override
            public void hasPermisson() {
                AsyncBaseLogs.makeLog(getClass(), "进入相亲房间");
                // When hasPermisson is called, the room is joined right away.
                joinMatchRoom();
            }

            @Override
            public void hasNoPermisson() {

            }

            @Override
            public void showDialog(PermissonDialog mPermissonDialog) {
                // Kept so that onResume and onRequestMatchPermissionsSuccess can hide or dismiss
                // this dialog later.
                MatchIncomeActivity.this.mPermissonDialog = new WeakReference<PermissonDialog>(mPermissonDialog);
            }
        });
    }

    private void pageToRecharge(){
        ToastUtil.showToast("余额不足");
        // The invitation stays open behind the recharge screen, and its countdown keeps running.
        RouterUtil.openActivityByRouter(MatchIncomeActivity.this, "duochat://recharge/index_activity");
    }

    /**
     * True from a passed balance check in checkPermission until joinMatchRoom runs;
     * onRequestMatchPermissionsSuccess joins only while it is true.
     */
    private boolean isJoinRoom = false;
    /**
     * 加入相亲房间
     */
    private void joinMatchRoom(){
        if (mSingleRingModule != null){
            // The ring stops before the screen hands over to the room.
            mSingleRingModule.stopRing();
        }

        if (view_type == 3){
            reporterPresenter.reporterLog(String.valueOf(masterId), "active_video_girl_5",ReporterConstant.LOG_INCOME_SINGLE_5_CALL);
        }else{
            reporterPresenter.reporterLog(String.valueOf(masterId), "active_video_girl_6",ReporterConstant.LOG_INCOME_SINGLE_6_CALL);
        }

        // The host is identified as girl_ followed by masterId, so masterId 42 gives girl_42;
        // roomId is passed as a string.
        LiveMatchManager.matchMakerStart(MatchIncomeActivity.this,
                false,
                "",
                roomChannel,
                String.valueOf(roomId),
                "girl_"+String.valueOf(masterId),
                masterName,
                masterHead,
                false,true);
        // Cleared before finish, so a later permission success does not join a second time.
        isJoinRoom = false;
        finish();
    }

    private void stopWaitTimer(){
        if (waitTimer != null){
            // Timer.cancel ends all future runs, and nulling the field makes any later call from
            // the timeout or onDestroy do nothing.
            waitTimer.cancel();
            waitTimer = null;
        }
    }

    @Override
    protected void onRequestMatchPermissionsSuccess() {
        super.onRequestMatchPermissionsSuccess();

        // Once the base activity reports granted permissions, any visible permission dialog is
        // dismissed and a pending join goes ahead.
        if ( mPermissonDialog != null
                && mPermissonDialog.get() != null
                && mPermissonDialog.get().isShowing()
                && !isFinishing()){
            mPermissonDialog.get().dismiss();
        }
        if (isJoinRoom){
            joinMatchRoom();
        }

    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
    }

    @Override
    public void onBackPressed() {
    }
}
