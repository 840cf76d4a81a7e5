/*
 * Shows a popup panel of call controls: camera switch, a video-or-filter button, and toggles for
 * the local and remote microphone, with taps reported through SingleMorePopViewClickLisenter. The
 * constructor inflates the content into a detached mRootView. show() sets the icons from the given
 * states and centers a panel, taken as 184 dp wide, over an anchor rectangle; it then attaches
 * with a fade-in unless isShow is already set. dismiss() clears isShow and starts a fade-out. The
 * end handler of that fade-out detaches mRootView and re-attaches it if show() ran again in the
 * meantime, so isShow decides whether the popup ends up visible.
 */
package com.melrivel.callkit.module.video.pop;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.ScreenUtils;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.R;

public class SingleProMorePopView extends RelativeLayout {
    /**
     * Set on mContainerView in the constructor, asking for a full-size, centered frame.
     */
    private final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    protected Animation inAlphaAnim, outAlphaAnim;
    private Context mContext;
    private ViewGroup mDecorView;        //承载弹框的View（即本View）
    private ViewGroup mRootView;        //弹框的根View
    private ViewGroup mContainerView;    //弹框容器布局View
    /**
     * Panel that show() positions through RelativeLayout margins; the cast there requires its
     * parent to be a RelativeLayout.
     */
    private LinearLayout subRootView;
    private ImageView mSwtichBtn,mVideoOrLvBtn,mVoiceBtn,mFreeBtn;
    /**
     * These three flags mirror the states passed to show(); each click handler picks the icon from
     * the old value and then flips the flag.
     */
    private boolean isLocalVoice;
    private boolean isLocalVideo;
    private boolean isRemoteVoice;
    private SingleMorePopViewClickLisenter iSingleMorePopViewClickLisenter;
    /**
     * True from dismiss() until the posted removal runs, so repeated dismiss() calls start only
     * one fade-out.
     */
    private boolean isDismissing = false;
    /**
     * Records whether the popup should be visible. Unlike a plain attached flag, it may be true
     * while the fade-out is still running, which the end handler uses to re-attach.
     */
    private boolean isShow = false;


    public void setSingleMorePopViewClickLisenter(SingleMorePopViewClickLisenter iSingleMorePopViewClickLisenter) {
        this.iSingleMorePopViewClickLisenter = iSingleMorePopViewClickLisenter;
    }


    /**
     * Callbacks fired from the click handlers in initUI(). onChangeLocalVideo() returns true to
     * let the video icon and isLocalVideo flip, or false to leave both unchanged.
     */
    public interface SingleMorePopViewClickLisenter{
        //切换摄像头
        void onSwitchCamera();
        //视频页的过滤  / 呼唤时绿镜
        void onClickLvjing();
        //改变视频小窗显示  --- 呼唤时静音
        boolean onChangeLocalVideo();
        //改变自己麦克风状态
        void onChangeLocalMicrophone();
        //改变对方麦克风状态
        void onChangeRomoteVoice();

    }

    public SingleProMorePopView(Context context) {
        super(context);
        mContext = context;
        mDecorView = this;
        // attachToRoot is false, so mRootView stays detached until onAttached() adds it.
        mRootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.single_more_pop_layout, mDecorView, false);
        mContainerView = mRootView.findViewById(R.id.single_more_pop_content_container);
        mContainerView.setLayoutParams(params);
        // With a non-null root, inflate() attaches the content and returns mContainerView, so
        // initUI() finds the buttons inside the container.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_single_more_pop,mContainerView);
        initAnimation();
        initUI(root);
    }

    private void initAnimation() {
        outAlphaAnim = getOutAlphaAnimation();
        inAlphaAnim = getInAlphaAnimation();
        outAlphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The removal is posted, so it runs after the animation callback returns, not
                // inside it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRootView.getParent() != null) {
                            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
                        }
                        // Clearing isDismissing before the possible re-attach means a dismiss()
                        // after that re-attach can fade out again.
                        isDismissing = false;
                        inAlphaAnim.cancel();
                        outAlphaAnim.cancel();
                        // show() was called again during the fade-out; attach now that the root is free.
                        if (isShow) {
                            onAttached();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initUI(View contentView){
        // Tapping this view dismisses the popup; it is held only as a local.
        RelativeLayout mBackView = contentView.findViewById(R.id.single_more_pop_back_view);
        subRootView = contentView.findViewById(R.id.single_more_pop_content_view);
        mSwtichBtn = contentView.findViewById(R.id.single_more_pop_switch_btn);
        mVideoOrLvBtn = contentView.findViewById(R.id.single_more_pop_video_btn);
        mVoiceBtn = contentView.findViewById(R.id.single_more_pop_voice_btn);
        mFreeBtn = contentView.findViewById(R.id.single_more_pop_free_btn);

        mBackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //滤镜（绿镜）、视频（静音）
        mVideoOrLvBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user type is read at click time. For NOMAL_USER, the video state changes
                // only if the listener accepts. Other users get the popup dismissed before
                // onClickLvjing() fires.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    //切换视频显示
                    if (iSingleMorePopViewClickLisenter != null && iSingleMorePopViewClickLisenter.onChangeLocalVideo()) {
                        //更新视频在小窗的显示状态
                        if (!isLocalVideo) {
                            mVideoOrLvBtn.setImageResource(R.mipmap.icon_pop_btn1);
                        } else {
                            mVideoOrLvBtn.setImageResource(R.mipmap.icon_pop_s_btn1);
                        }
                        isLocalVideo = !isLocalVideo;
                    }
                }else {
                    dismiss();
                    if (iSingleMorePopViewClickLisenter != null) {
                        iSingleMorePopViewClickLisenter.onClickLvjing();
                    }
                }
            }
        });

        //切换摄像头
        mSwtichBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iSingleMorePopViewClickLisenter != null){
                    iSingleMorePopViewClickLisenter.onSwitchCamera();
                }
            }
        });

        //切换对方麦克风状态
        mVoiceBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips without asking the listener, which is notified only afterwards;
                // icon_pop_btn3 marks the remote voice as on.
                if (!isRemoteVoice){
                    mVoiceBtn.setImageResource(R.mipmap.icon_pop_btn3);
                }else {
                    mVoiceBtn.setImageResource(R.mipmap.icon_pop_s_btn3);
                }
                isRemoteVoice = !isRemoteVoice;
                if (iSingleMorePopViewClickLisenter != null){
                    iSingleMorePopViewClickLisenter.onChangeRomoteVoice();
                }
            }
        });

        //切换自己麦克风状态
        mFreeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for the local microphone, with icon_pop_btn2 marking on.
                if (!isLocalVoice){
                    mFreeBtn.setImageResource(R.mipmap.icon_pop_btn2);
                }else {
                    mFreeBtn.setImageResource(R.mipmap.icon_pop_s_btn2);
                }
                isLocalVoice = !isLocalVoice;
                if (iSingleMorePopViewClickLisenter != null){
                    iSingleMorePopViewClickLisenter.onChangeLocalMicrophone();
                }
            }
        });

    }



    /**
     * 展示弹框
     * @param isLocalVoice  自己的麦克风状态
     * @param isRomteVoice  对方的麦克风状态
     * @param isLocalVideo  自己的摄像头状态
     * @param x             上边计数控件的x
     * @param y             上边计数控件的y
     * @param width         上边计数控件的宽度
     * @param height        上边计数控件的高度
     */
    public void show(boolean isLocalVoice,boolean isRomteVoice,boolean isLocalVideo,int x,int y,int width,int height){
        // State and icons are refreshed on every call, even while the popup is already showing.
        this.isLocalVoice = isLocalVoice;
        this.isLocalVideo = isLocalVideo;
        this.isRemoteVoice = isRomteVoice;
        //初始化状态
        if (isLocalVoice){
            mFreeBtn.setImageResource(R.mipmap.icon_pop_btn2);
        }else {
            mFreeBtn.setImageResource(R.mipmap.icon_pop_s_btn2);
        }
        if (isRomteVoice){
            mVoiceBtn.setImageResource(R.mipmap.icon_pop_btn3);
        }else {
            mVoiceBtn.setImageResource(R.mipmap.icon_pop_s_btn3);
        }
        // NOMAL_USER sees a video-state icon; other users see the filter icon on the same button.
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            if (isLocalVideo) {
                mVideoOrLvBtn.setImageResource(R.mipmap.icon_pop_btn1);
            } else {
                mVideoOrLvBtn.setImageResource(R.mipmap.icon_pop_s_btn1);
            }
        }else {
            mVideoOrLvBtn.setImageResource(R.mipmap.icon_lv_l);
        }

        //更新位置
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) subRootView.getLayoutParams();
        // For example, with y=300, height=60 and 47 dp = 94 px, the top margin is 300-60-47 = 193.
        contentParams.topMargin = y-height- ScreenUtils.dip2px(BaseApplication.getInstance(),47)/2;
        // Centers a 184 dp panel on the anchor. For example, with x=100, width=400 and 184 dp =
        // 368 px, the left margin is 100+(400-368)/2 = 116.
        contentParams.leftMargin = x + (width -ScreenUtils.dip2px(BaseApplication.getInstance(), 184))/2;
        subRootView.setLayoutParams(contentParams);

        // Once isShow is set, later calls only reposition and refresh icons.
        if (isShow){
            return;
        }
        isShow = true;
        onAttached();
    }

    /**
     * 添加View
     */
    private void onAttached() {
        try {
            // If a fade-out is still running, mRootView still has this view as parent and addView
            // throws. The exception is caught and logged, and isShow stays true, so the fade-out's
            // end handler attaches the view instead.
            mDecorView.addView(mRootView);
            // findViewById searches this view's tree, so the container is found only after addView
            // has succeeded.
            View subView = findViewById(R.id.single_more_pop_content_container);
            if(subView != null) {
                subView.startAnimation(inAlphaAnim);
            }

        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage());
        }
    }


    public void dismiss() {
        // isShow is cleared first, so a fade-out already in progress ends with the popup detached
        // unless show() sets it again.
        isShow = false;
        if (isDismissing) return;
        // mRootView is removed only when this animation ends, by the handler set in
        // initAnimation().
        mContainerView.startAnimation(outAlphaAnim);
        isDismissing = true;
    }

    private Animation getOutAlphaAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.dialog_out);
    }

    private Animation getInAlphaAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.dialog_in);
    }
}
