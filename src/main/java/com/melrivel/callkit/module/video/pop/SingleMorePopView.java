/*
 * Shows a popup panel of call controls: camera switch, a video-or-filter button, and toggles for
 * the local and remote microphone. Taps are reported through SingleMorePopViewClickLisenter. The
 * constructor inflates the popup into mRootView but does not attach it. show() sets the button
 * icons from the given states and places the panel over an anchor rectangle; on its first call it
 * attaches mRootView through onAttached() with a fade-in. dismiss() starts a fade-out, and the end
 * handler of that fade-out detaches mRootView; isShow and isDismissing keep these two paths apart.
 * The user type read from UserStorage decides the panel width, the arrow margin and what the video
 * button does.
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

public class SingleMorePopView extends RelativeLayout {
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
     * Panel whose width and margins show() sets; the casts there require its parent to be a
     * RelativeLayout.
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
     * True from dismiss() until the posted removal runs, so a second dismiss() does not restart
     * the fade-out.
     */
    private boolean isDismissing = false;
    /**
     * Set before attaching and cleared by dismiss() or by a failed attach; while it is true,
     * show() refreshes icons and position but skips onAttached().
     */
    private boolean isShow = false;
    /**
     * Target of setBackgroundImage(); a different view from the local mBackView in initUI() that
     * takes the dismiss tap.
     */
    private LinearLayout mBackView;
    private ImageView mBackBottom;
    private boolean isSinglePro;


    public void setSingleMorePopViewClickLisenter(SingleMorePopViewClickLisenter iSingleMorePopViewClickLisenter) {
        this.iSingleMorePopViewClickLisenter = iSingleMorePopViewClickLisenter;
    }

    public void updateSinglePro(boolean isPro){
        isSinglePro = isPro;
    }


    /**
     * Each callback is fired from a click handler in initUI(). onChangeLocalVideo() returns true
     * to let the video icon and isLocalVideo flip, or false to leave both unchanged.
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

    public SingleMorePopView(Context context) {
        super(context);
        mContext = context;
        mDecorView = this;
        // attachToRoot is false, so mRootView gets layout params suited to this view but stays
        // detached until onAttached() adds it.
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
                        // Clearing isDismissing lets a later dismiss() fade out again.
                        isDismissing = false;
                        inAlphaAnim.cancel();
                        outAlphaAnim.cancel();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initUI(View contentView){
        // This local shadows the field: tapping single_more_pop_back_view dismisses, while the
        // field holds single_more_back.
        RelativeLayout mBackView = contentView.findViewById(R.id.single_more_pop_back_view);
        subRootView = contentView.findViewById(R.id.single_more_pop_content_view);
        mSwtichBtn = contentView.findViewById(R.id.single_more_pop_switch_btn);
        mVideoOrLvBtn = contentView.findViewById(R.id.single_more_pop_video_btn);
        mVoiceBtn = contentView.findViewById(R.id.single_more_pop_voice_btn);
        mFreeBtn = contentView.findViewById(R.id.single_more_pop_free_btn);
        this.mBackView = contentView.findViewById(R.id.single_more_back);
        this.mBackBottom = contentView.findViewById(R.id.single_more_back_bottom);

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
                // only if the listener accepts. For other users, the popup is dismissed first and
                // then onClickLvjing() fires.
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
                // Unlike the video button, this flips without asking the listener, which is told
                // only afterwards; icon_pop_btn3 is the icon show() uses when the remote voice is
                // on.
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
                // Same pattern for the local microphone: icon_pop_btn2 marks on, and the listener
                // is always notified after the flip.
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

        //调整底部箭头的右边距

        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBackBottom.getLayoutParams();
            params.rightMargin = -ScreenUtils.dip2px(getContext(),0);
            mBackBottom.setLayoutParams(params);
        }else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBackBottom.getLayoutParams();
            params.rightMargin = -ScreenUtils.dip2px(getContext(),5);
            mBackBottom.setLayoutParams(params);
        }

    }

    /**
     * resId becomes the background of single_more_back and bottomId the image of
     * single_more_back_bottom. The null checks matter only if those ids are missing from the
     * layout.
     */
    public void setBackgroundImage(int resId,int bottomId){
        if(mBackView != null){
            mBackView.setBackgroundResource(resId);
        }
        if(mBackBottom != null){
            mBackBottom.setImageResource(bottomId);
        }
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
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            // For NOMAL_USER the video button is hidden but its icon is still kept in step, and
            // the panel is 136 dp wide; other users get the filter icon and 172 dp.
            mVideoOrLvBtn.setVisibility(GONE);
            if (isLocalVideo) {
                mVideoOrLvBtn.setImageResource(R.mipmap.icon_pop_btn1);
            } else {
                mVideoOrLvBtn.setImageResource(R.mipmap.icon_pop_s_btn1);
            }
            RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) subRootView.getLayoutParams();
            contentParams.width = ScreenUtils.dip2px(getContext(),136);
            subRootView.setLayoutParams(contentParams);
        }else {
            mVideoOrLvBtn.setImageResource(R.mipmap.icon_lv_l);
            RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) subRootView.getLayoutParams();
            contentParams.width = ScreenUtils.dip2px(getContext(),172);
            subRootView.setLayoutParams(contentParams);
        }

        //更新位置
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) subRootView.getLayoutParams();
        // The panel top sits above y by height plus half of 47 dp. For example, with y=300,
        // height=60 and 47 dp = 94 px, the top margin is 300-60-47 = 193.
        contentParams.topMargin = y-height- ScreenUtils.dip2px(BaseApplication.getInstance(),47)/2;
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            // Centers the panel on the anchor. For example, with x=100, width=200 and 136 dp = 272
            // px, the left margin is 100+(200-272)/2 = 64, so the panel spans 64 to 336 and is
            // centered at 200.
            contentParams.leftMargin = x + (width -ScreenUtils.dip2px(BaseApplication.getInstance(), 136))/2;
        }else {
            contentParams.leftMargin = x + (width -ScreenUtils.dip2px(BaseApplication.getInstance(), 172))/2;
        }
        subRootView.setLayoutParams(contentParams);

        // Only the first show() after a dismissal attaches; later calls just reposition.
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
            // addView throws IllegalStateException when mRootView still has a parent, for example
            // if the previous fade-out has not removed it yet. The catch logs the exception
            // and clears isShow so a later show() can attach again.
            mDecorView.addView(mRootView);
            // findViewById searches this view's tree, so the container is found only once addView
            // has succeeded.
            View subView = findViewById(R.id.single_more_pop_content_container);
            if(subView != null) {
                subView.startAnimation(inAlphaAnim);
            }

        } catch (Exception e) {
            isShow = false;
            Log.e(e.getMessage(), e.getMessage());
        }
    }


    public void dismiss() {
        // isShow is cleared even if a fade-out is already running, so a following show() tries to
        // attach again.
        isShow = false;
        if (isDismissing) return;
        // mRootView stays attached until this animation ends and the handler set in
        // initAnimation() removes it.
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
