/*
 * Shows a dismissible invitation card for a matchmaking session, with a per-second countdown that
 * hides the card after about ten seconds. A caller passes a MatchMessageBean to showView. showView
 * fills in the avatar, name and tip line according to the current user's type. For normal users
 * whose bean carries a girl id, it also fetches profile data, and the UserCardInfo callbacks then
 * rewrite the tip. A Timer task posts each tick to a Handler, so the counter and views change on
 * that Handler's thread. hidden stops the timer, cancels pending profile requests and reports
 * onClose to the listener; the close button, an upward swipe and the end of the countdown all lead
 * there.
 */
package com.melrivel.match.livewidget.invitation;

import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;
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

/**
 * 邀请
 * */
public class MatchInvitationView extends RelativeLayout implements UserCardInfo.UserCardInfoCallBack{
    private Context mContext;
    private Vibrator mVibrator;
    private RoundedImageView roundedImageView;

    private TextView nameView,tipView,timeView,checkBtn;
    private FrameLayout closeBtn;
    private RelativeLayout rootView;

    private MatchInvitationViewLisener mMatchInvitationViewLisener;
    private MatchMessageBean matchMessageBean;
    private boolean isShow=false;

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds the view; hidden clears all of its pending posts.
     */
    private Handler handler = new Handler();
    /**
     * Replaced on every startShow, because stopShow cancels and nulls it before a new Timer is
     * made.
     */
    private Timer callTimer = new Timer();
    /**
     * Identity of the live countdown task; ticks posted by any other instance are ignored.
     */
    private InvitationTask invitationTask;
    /**
     * Seconds left on the countdown, reset to 10 by each startShow.
     */
    private long invitationTime=10;

    private float mPosX;// 按下时的x坐标
    private float mPosY;// 按下时的y坐标
    private float mCurPosX;//移动时的x坐标
    private float mCurPosY;//移动时的y坐标

    /**
     * Read only once, in initEvent during construction, when it still holds its initial true.
     */
    private boolean isTouch=true;

    public MatchInvitationView(Context context) {
        super(context);
        mPosX=0;
        mPosY=0;
        mCurPosY=0;
        mCurPosX=0;
        mContext=context;
        LayoutInflater.from(context).inflate(R.layout.match_invitation_layout, this);
        initUI();
        initEvent();
    }

    public MatchInvitationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPosX=0;
        mPosY=0;
        mCurPosY=0;
        mCurPosX=0;
        mContext=context;
        LayoutInflater.from(context).inflate(R.layout.match_invitation_layout, this);
        initUI();
        initEvent();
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

    public boolean isTouch() {
        return isTouch;
    }

    public void setTouch(boolean touch) {
        isTouch = touch;
    }

    private void initUI() {
        rootView=(RelativeLayout)findViewById(R.id.match_invitation_root_view);
        roundedImageView=(RoundedImageView)findViewById(R.id.match_invitation_head_view);
        nameView=(TextView)findViewById(R.id.match_channel_name_view);
        tipView=(TextView)findViewById(R.id.match_invitation_tip_view);
        timeView=(TextView)findViewById(R.id.match_time_view);
        closeBtn=(FrameLayout) findViewById(R.id.match_close_btn);
        checkBtn=(TextView)findViewById(R.id.match_invitation_btn);

    }

    private void initEvent() {
        checkBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both click listeners pass the root view's id, so taps on the button and on the
                // card share one debounce key with 800, and a quick second tap on either is
                // dropped.
                if (!AppCommon.isFastDoubleNewClick(rootView.getId(),800)) {
                    if (mMatchInvitationViewLisener != null) {
                        mMatchInvitationViewLisener.onInvitationClick(matchMessageBean);
                    }
                }
            }
        });
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                    if (mMatchInvitationViewLisener != null) {
                        mMatchInvitationViewLisener.onInvitationClick(matchMessageBean);
                    }
                }

            }
        });
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidden();
            }
        });
        // initEvent runs inside the constructor, where isTouch is still true, so the swipe
        // listener is installed whatever setTouch is later called with.
        if(isTouch){
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true below consumes every touch on this view; only the last y seen
                    // before ACTION_UP is compared with the down position.
                    switch (event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            mPosX = event.getX();
                            mPosY = event.getY();
                            mCurPosX=event.getX();
                            mCurPosY=event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            mCurPosX = event.getX();
                            mCurPosY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // A swipe counts only beyond 25 pixels: down at y=100 and up at y=60
                            // gives -40, so the card hides, while up at y=80 gives -20 and nothing
                            // happens; downward swipes do nothing.
                            if (mCurPosY - mPosY > 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                                //向下滑动

                            } else if (mCurPosY - mPosY < 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                                //向上滑动
                                hidden();

                            }

                            break;
                    }
                    return true;
                }
            });
        }
    }
    /**
     * Always resets the displayed counter; when isShowInvitation is false no task is scheduled and
     * the text stays at 10s.
     */
    private void startShow(boolean isShowInvitation){
        invitationTime=10;
        timeView.setText("10s");
        // Cancelling first leaves at most one running timer, so a repeated showView restarts the
        // countdown rather than running two.
        stopShow();
        if(isShowInvitation) {
            if (invitationTask == null) {
                invitationTask = new InvitationTask();
            }
            if (callTimer == null) {
                callTimer = new Timer();
                // The first tick comes after 500 ms, then one every second: the counter reaches 0
                // near 9.5 s and -1 near 10.5 s, which hides the view.
                callTimer.schedule(invitationTask, 500, 1000);
            }
        }
    }
    private void stopShow(){
        if(invitationTask!=null){
            invitationTask.cancel();
            invitationTask=null;
        }
        if(callTimer!=null){
            callTimer.cancel();
            callTimer=null;
        }
    }
    public void showView(MatchMessageBean matchMessageBean,boolean isShowInvitation){
        setVisibility(VISIBLE);
        setShow(true);
        this.matchMessageBean=matchMessageBean;
        // Drops a profile request left over from an earlier invitation, so its answer cannot
        // overwrite this invitation's tip.
        if(mUserCardInfo!=null){
            mUserCardInfo.cancelRequest();
        }
        startShow(isShowInvitation);
        if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER) {
            // The avatar prefers the girl's head, then the host's, then the local placeholder
            // image.
            if (!TextUtils.isEmpty(matchMessageBean.getGirlHead())) {
                GlideUtils.getInstance().LoadContextBitmap(mContext, matchMessageBean.getGirlHead(), roundedImageView, R.mipmap.touxiang, R.mipmap.touxiang);
            } else if (!TextUtils.isEmpty(matchMessageBean.getHostHead())) {
                GlideUtils.getInstance().LoadContextBitmap(mContext, matchMessageBean.getHostHead(), roundedImageView, R.mipmap.touxiang, R.mipmap.touxiang);
            }else {
                roundedImageView.setImageResource(R.mipmap.touxiang2);
            }
            if(matchMessageBean.getGirlId()!=null&&matchMessageBean.getGirlId().length()>0){
                mUserCardInfo=new UserCardInfo(matchMessageBean.getGirlId(),this);
                mUserCardInfo.fetchUserData();
            }else {
                tipView.setText("邀请你相亲");
            }
            if(matchMessageBean.getGirlName()!=null&&matchMessageBean.getGirlName().length()>0){
                String name=matchMessageBean.getGirlName();
                // Names longer than five characters keep the first five plus an ellipsis, so a
                // seven-character name shows five characters followed by "...".
                if(name.length()>5){
                    name=name.substring(0,5)+"...";
                }
                nameView.setText(name+" 正在相亲");
            }else {
                // Without a girl name the host name is used; it is dereferenced without a null
                // check, so the bean must carry one.
                String name=matchMessageBean.getHostName();
                if(name.length()>5){
                    name=name.substring(0,5)+"...";
                }
                nameView.setText("红娘"+name);
                tipView.setText("邀请你相亲");
            }
        }else {
            // Only null is tested here, so an empty host head is still handed to Glide.
            if(matchMessageBean.getHostHead()!=null){
                GlideUtils.getInstance().LoadContextBitmap(mContext, matchMessageBean.getHostHead(), roundedImageView, R.mipmap.touxiang, R.mipmap.touxiang);
            }else {
                roundedImageView.setImageResource(R.mipmap.touxiang2);
            }
            tipView.setText("邀请你相亲");
            String name=matchMessageBean.getHostName();
            if(name.length()>5){
                name=name.substring(0,5)+"...";
            }
            nameView.setText("红娘"+name);
        }

    }

    /**
     * Can run more than once, and each call notifies onClose again.
     */
    public void hidden(){
        stopShow();
        setVisibility(GONE);
        setShow(false);
        if(mUserCardInfo!=null){
            mUserCardInfo.cancelRequest();
            mUserCardInfo.canceVipRequest();
            mUserCardInfo.canceLoverRequest();
        }
        if(mMatchInvitationViewLisener!=null){
            mMatchInvitationViewLisener.onClose();
        }
        if(handler!=null) {
            // Removes queued ticks so none runs after the view is gone; the identity check inside
            // the tick handles one that is already executing.
            handler.removeCallbacksAndMessages(null);
        }
    }
    public interface MatchInvitationViewLisener{
        void onClose();
        void onInvitationClick(MatchMessageBean matchMessageBean);
    }

    private UserCardInfo mUserCardInfo;
    @Override
    public void onFailed() {
        tipView.setText("邀请你相亲");
    }

    @Override
    public void refreshUserInfo(UserCardBean userCardBean, String rid, boolean isMatchPage) {
        // Sets the tip to the age and region, for example "25岁 | " followed by the region; rid and
        // isMatchPage are not used.
        tipView.setText(userCardBean.getData().getAge()+"岁 | "+userCardBean.getData().getRegion());

    }

    @Override
    public void refreshUserLover(LoversInfoBean loversInfoBean, String rid) {

    }

    @Override
    public void refreshUserVip(VipStatusBean vipStatusBean, String rid) {

    }

    private class InvitationTask extends TimerTask{

        public InvitationTask() {
            super();
        }

        @Override
        public void run() {
            // Runs on the Timer's own thread. The decrement and view work are posted to the
            // handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // stopShow nulls invitationTask and a restart installs a new task, so a tick
                    // posted before either of these is discarded.
                    if(invitationTask!=InvitationTask.this){
                        return;
                    }
                    invitationTime--;
                    // Reaching -1 hides the view; the label is still updated afterwards on the now
                    // hidden view.
                    if(invitationTime==-1){
                        hidden();
                    }
                    timeView.setText(invitationTime+"s");
                }
            });
        }
    }
}
