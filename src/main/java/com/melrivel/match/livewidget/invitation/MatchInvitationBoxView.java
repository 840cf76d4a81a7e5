/*
 * Shows a match invitation banner in its own overlay window at the top of the screen. Construction
 * inflates the banner, adds it to the WindowManager at once, then wires the click, close and
 * upward-swipe handlers. showView fills the avatar, name and tip from a MatchMessageBean, choosing
 * fields by whether the current user is a normal user, and can start a ten-second countdown whose
 * Timer ticks are posted to a Handler. hidden stops the countdown, removes the window, cancels any
 * UserCardInfo requests and calls the listener's onClose. UserCardInfo results arrive through the
 * callback methods and rewrite the tip line.
 */
package com.melrivel.match.livewidget.invitation;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.garsatix.manager.user.UserCardInfo;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.call.UserCardBean;
import com.melrivel.common.entity.lovers.LoversInfoBean;
import com.melrivel.match.R;
import com.melrivel.match.livebean.MatchMessageBean;

import java.util.Timer;
import java.util.TimerTask;

public class MatchInvitationBoxView extends RelativeLayout implements UserCardInfo.UserCardInfoCallBack {
    /**
     * 当前窗口
     */
    private WindowManager mWindowManager;
    private View mRootView;
    private RelativeLayout rootView;
    private TextView checkBtn;
    private FrameLayout closeBtn;
    private ImageView roundedImageView;
    private TextView nameView;
    private TextView tipView;
    private TextView timeView;
    /**
     * Set true by showView and false by hidden; it is only a flag read back through isShow().
     */
    private boolean isShow=false;
    private Context mContext;
    /**
     * Created during construction, so it is bound to that thread's Looper; countdown ticks from
     * the Timer thread are posted here before they touch the text view.
     */
    private Handler handler = new Handler();
    private InvitationTask invitationTask;
    private Timer callTimer=new Timer();
    /**
     * Seconds left on the countdown; startShow resets it to 10 and each timer tick lowers it by
     * one.
     */
    private long invitationTime=10;
    private MatchMessageBean matchMessageBean;
    private MatchInvitationViewLisener mMatchInvitationViewLisener;
    private Vibrator mVibrator;
    private UserCardInfo mUserCardInfo;
    public interface MatchInvitationViewLisener{
        void onClose();
        void onInvitationClick(MatchMessageBean matchMessageBean);
    }

    public void setmMatchInvitationViewLisener(MatchInvitationViewLisener mMatchInvitationViewLisener) {
        this.mMatchInvitationViewLisener = mMatchInvitationViewLisener;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
    /**
     * Touch-down position (mPosX, mPosY) and latest position (mCurPosX, mCurPosY) in view
     * coordinates, compared on ACTION_UP to detect a swipe.
     */
    private float mPosX = 0;
    private float mPosY = 0;
    private float mCurPosY = 0;
    private float mCurPosX = 0;
    /**
     * Read only in initEvent, which runs inside the constructor, so only its initial value decides
     * whether the swipe listener is attached.
     */
    private boolean isTouch=true;

    public boolean isTouch() {
        return isTouch;
    }

    public void setTouch(boolean touch) {
        isTouch = touch;
    }

    public MatchInvitationBoxView(Context context) {
        super(context);
        this.mContext=context;
        initContainer(context);
        initEvent();
    }

    public MatchInvitationBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        initContainer(context);
        initEvent();
    }


    private void initContainer(Context context){
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // API 19–23 gets TYPE_TOAST and API 26+ gets TYPE_APPLICATION_OVERLAY; everything else,
        // below 19 and 24–25, falls back to TYPE_PHONE.
        if ( Build.VERSION.SDK_INT >= 19 &&  Build.VERSION.SDK_INT < 24) {//4.4
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else if (Build.VERSION.SDK_INT >= 26) {//8.0新特性
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // NOT_FOCUSABLE leaves key input with the window underneath, and NOT_TOUCH_MODAL lets
        // touches outside the banner pass to windows behind it.
        params.flags =WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;//窗口内支持透明
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        params.x=context.getResources().getDisplayMetrics().widthPixels;
        // Top offset of 20 dp, converted to pixels.
        params.y=ScreenUtils.dip2px(BaseApplication.getInstance(), 20);
        // Inflated without a parent because it becomes the root of its own window rather than a
        // child of this view.
        mRootView = LayoutInflater.from(context).inflate(R.layout.match_invitation_box_layout, null);
        rootView=mRootView.findViewById(R.id.match_invitation_root_view);
        roundedImageView=mRootView.findViewById(R.id.match_invitation_head_view);
        nameView=mRootView.findViewById(R.id.match_channel_name_view);
        tipView=mRootView.findViewById(R.id.match_invitation_tip_view);
        timeView=mRootView.findViewById(R.id.match_time_view);
        closeBtn=mRootView.findViewById(R.id.match_close_btn);
        checkBtn=mRootView.findViewById(R.id.match_invitation_btn);
        mRootView.setKeepScreenOn(true);
        // The window is added in the constructor, so the banner is on screen as soon as the view
        // is built, before showView fills in its content.
        mWindowManager.addView(mRootView, params);

    }

    private void initEvent(){
        checkBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both click handlers debounce with rootView's id and an 800 ms window, so a tap
                // on the button and a tap on the banner share one key.
                if (AppCommon.isFastDoubleNewClick(rootView.getId(), 800)){
                    return;
                }
                if (mMatchInvitationViewLisener!=null){
                    mMatchInvitationViewLisener.onInvitationClick(matchMessageBean);
                }
            }
        });
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppCommon.isFastDoubleNewClick(view.getId(), 800)){
                    return;
                }
                if (mMatchInvitationViewLisener!=null){
                    mMatchInvitationViewLisener.onInvitationClick(matchMessageBean);
                }
            }
        });
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hidden();
            }
        });
        if (isTouch) {
            mRootView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mPosX = motionEvent.getX();
                            mPosY = motionEvent.getY();
                            mCurPosX = motionEvent.getX();
                            mCurPosY = motionEvent.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            mCurPosX = motionEvent.getX();
                            mCurPosY = motionEvent.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // Only an upward drag of more than 25 px hides the banner; for
                            // example, down at y=100 and up at y=60 gives -40, whose magnitude
                            // exceeds 25, so hidden runs.
                            if (mCurPosY - mPosY > 0
                                    && (Math.abs(mCurPosY - mPosY) > 25)) {
                            } else if (mCurPosY - mPosY < 0
                                    && (Math.abs(mCurPosY - mPosY) > 25)) {
                                hidden();
                            }
                            break;
                    }
                    return true;
                }
            });
        }
    }
    private class InvitationTask extends TimerTask{
        @Override
        public void run() {
            // The decrement runs on the Timer thread; display and hiding are handed to the
            // Handler.
            invitationTime--;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Starting from 10, the ticks show 9s down to 0s; the eleventh tick reaches -1
                    // and hides the banner, about 10.5 s after the start.
                    if (invitationTime==-1){
                        hidden();
                    }
                    timeView.setText(invitationTime+"s");

                }
            });
        }
    }
    /**
     * Resets the display to 10s and, when isShowTask is true, starts a fresh countdown; with false
     * the banner stays up until it is closed or swiped away.
     */
    private void startShow(boolean isShowTask){
        invitationTime=10;
        timeView.setText(invitationTime+"s");
        // stopShow leaves both the task and the timer null, so every call builds a new Timer and
        // task; a cancelled Timer cannot be scheduled again.
        stopShow();
        if (isShowTask){
            if (invitationTask == null) {
                invitationTask = new InvitationTask();
            }
            if (callTimer == null) {
                callTimer = new Timer();
                // The first tick comes after 500 ms, then one every 1000 ms.
                callTimer.schedule(invitationTask, 500, 1000);
            }
        }
    }

    private void stopShow(){
        if (invitationTask != null) {
            invitationTask.cancel();
            invitationTask = null;
        }
        if (callTimer != null) {
            callTimer.cancel();
            callTimer = null;
        }
    }

    /**
     * Assumes the window added in the constructor is still attached, since hidden removes it and
     * clears mRootView.
     */
    public void showView(MatchMessageBean matchMessageBean,boolean isShowTask){
        AsyncBaseLogs.makeELog("展示邀请信息");
        setVisibility(View.VISIBLE);
        setShow(true);
        this.matchMessageBean=matchMessageBean;
        startShow(isShowTask);
        // Normal users see the girl's details when present and otherwise the host's; every other
        // user type always sees the host.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            // Avatar priority is the girl's head, then the host's head, then the built-in default
            // image.
            if (!TextUtils.isEmpty(matchMessageBean.getGirlHead())){
                GlideUtils.getInstance().LoadContextBitmap(mContext,matchMessageBean.getGirlHead(),roundedImageView, R.mipmap.touxiang, R.mipmap.touxiang);
            }else if (!TextUtils.isEmpty(matchMessageBean.getHostHead())){
                GlideUtils.getInstance().LoadContextBitmap(mContext,matchMessageBean.getHostHead(),roundedImageView, R.mipmap.touxiang, R.mipmap.touxiang);
            }else {
                AsyncBaseLogs.makeELog( "邀请你相亲:默认头像");
                roundedImageView.setImageResource(R.mipmap.touxiang2);
            }
            // With a girl id, the tip is filled later by refreshUserInfo or onFailed; without one
            // it gets the fixed invitation text now.
            if (matchMessageBean.getGirlId()!=null&&matchMessageBean.getGirlId().length()>0){
                mUserCardInfo=new UserCardInfo(matchMessageBean.getGirlId(),this);
                mUserCardInfo.fetchUserData();
            }else {
                tipView.setText("邀请你相亲");
            }
            if (matchMessageBean.getGirlName()!=null&&matchMessageBean.getGirlName().length()>0){
                String name=matchMessageBean.getGirlName();
                // Names longer than five characters are cut; for example, a seven-character name
                // keeps its first five followed by "...".
                if (name.length()>5){
                    name=name.substring(0,5)+"...";
                }
                nameView.setText(name+" 正在相亲");
            }else {
                String hostName=matchMessageBean.getHostName();
                if (hostName.length()>5){
                    hostName=hostName.substring(0,5)+"...";
                }
                nameView.setText("红娘"+hostName);
                tipView.setText("邀请你相亲");
            }
        }else {
            // This branch checks the host head only for null, so an empty string still goes to the
            // image loader.
            if (matchMessageBean.getHostHead()!=null){
                GlideUtils.getInstance().LoadContextBitmap(mContext,matchMessageBean.getHostHead(),roundedImageView, R.mipmap.touxiang, R.mipmap.touxiang);
            }else {
                AsyncBaseLogs.makeELog( "邀请你相亲:默认头像");
                roundedImageView.setImageResource(R.mipmap.touxiang2);
            }
            tipView.setText("邀请你相亲");
            String hostName=matchMessageBean.getHostName();
            if (hostName.length()>5){
                hostName=hostName.substring(0,5)+"...";
            }
            nameView.setText("红娘"+hostName);
        }
    }

    public void hidden(){
        // The countdown stops first so no new tick is queued while the window is being torn down.
        stopShow();
        setVisibility(View.GONE);
        setShow(false);
        // Removes the window synchronously; mRootView and mWindowManager are then nulled, so this
        // instance has no window left to show.
        mWindowManager.removeViewImmediate(mRootView);
        mRootView=null;
        mWindowManager=null;
        if (null!=mUserCardInfo){
            // Cancels all three UserCardInfo requests so none of their callbacks updates the
            // removed banner.
            mUserCardInfo.cancelRequest();
            mUserCardInfo.canceVipRequest();
            mUserCardInfo.canceLoverRequest();
        }
        if (mMatchInvitationViewLisener!=null){
            mMatchInvitationViewLisener.onClose();
        }
        if (null!=handler){
            // Drops any tick runnables already posted, so none can run after the banner is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onFailed() {
        // When the user-card fetch fails, the tip falls back to the same fixed invitation text
        // used when there is no girl id.
        tipView.setText("邀请你相亲");
    }

    @Override
    public void refreshUserInfo(UserCardBean userCardBean, String s, boolean b) {
        // Shows age and region; for example, age 25 with region R gives "25岁 | R".
        tipView.setText(userCardBean.getData().getAge()+"岁 | "+userCardBean.getData().getRegion());
    }

    @Override
    public void refreshUserLover(LoversInfoBean loversInfoBean, String s) {

    }

    @Override
    public void refreshUserVip(VipStatusBean vipStatusBean, String s) {

    }


}
