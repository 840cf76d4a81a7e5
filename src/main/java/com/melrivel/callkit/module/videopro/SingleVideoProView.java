/*
 * Builds the single-person video chat screen from the single_video_pro_view layout and gives
 * callers show and hide methods for its loading, timer, title, bottom bar, buttons, price and
 * prompts. Both constructors inflate the layout into this view and then run initUI, which looks up
 * every child and wires the title and bottom sub-views so their events are forwarded to listeners
 * set on this view. Forwarding reads the listener fields at click time, so listeners may be set
 * after construction, and an unset listener makes the click a no-op. The call and close images
 * reuse the bottom and title listeners instead of having their own.
 */
package com.melrivel.callkit.module.videopro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.videopro.subview.bottom.SingleVideoProBottomView;
import com.melrivel.callkit.module.videopro.subview.info.SingleVideoProSignView;
import com.melrivel.callkit.module.videopro.subview.loading.SingleVideoProLoading;
import com.melrivel.callkit.module.videopro.subview.timerview.SingleVideoTimerView;
import com.melrivel.callkit.module.videopro.title.SingleVideoProTitleView;
import com.melrivel.callkit.page.videopro.util.SingleProUtils;
import com.melrivel.common.entity.home.UserListDataBean;

/**
 * 单人视频聊View
 */
public class SingleVideoProView  extends RelativeLayout {

    /**
     * Shows and hides the loading state, taking the url passed to showLoading.
     */
    private SingleVideoProLoading mLoading;

    private  SingleVideoTimerView mTimerView;
    private  SingleVideoProTitleView mTitleView;
    private SingleVideoProSignView mSignView;
    private SingleVideoProBottomView mBottomView;
    private FrameLayout mContentView;

    /**
     * Set by the host; receives the title sub-view's close and follow events and the close image's
     * click.
     */
    private SingleVideoProTitleView.SingleVideoProTitleViewLisenter singleVideoProTitleViewLisenter;
    /**
     * Receives the bottom sub-view's change and call events and also the call image's click.
     */
    private SingleVideoProBottomView.SingleVideoProBottomViewLisenter singleVideoProBottomViewLisenter;
    /**
     * Receives onRefreshClick when the refresh prompt is tapped.
     */
    private SingleVideoProContentViewLisenter singleVideoProContentViewLisenter;

    /**
     * Floating call button, shown and hidden together with the bottom bar.
     */
    private ImageView mCallView;
    /**
     * Per-minute price text; its visibility is decided by showTitleInfo and hiddenBottomView.
     */
    private TextView mPriceView;
    private ImageView mCloseView;
    /**
     * showCloseView and hiddenCloseView toggle this container, not mCloseView itself.
     */
    private RelativeLayout mCloseBackView;
    /**
     * Top area whose height initUI enlarges on big screens.
     */
    private LinearLayout mProTopView;
    private Context mContext;


    private ImageView mImageView;

    /**
     * Tappable prompt with a message; a tap raises onRefreshClick.
     */
    private LinearLayout mRefreshView;
    private TextView mRefreshMsgView;

    /**
     * True from startTimerView until stopTimerView; pausing and resuming leave it unchanged.
     */
    private boolean isStartTime = false;

    public boolean isStartTime() {
        return isStartTime;
    }

    public void setSingleVideoProTitleViewLisenter(SingleVideoProTitleView.SingleVideoProTitleViewLisenter singleVideoProTitleViewLisenter) {
        this.singleVideoProTitleViewLisenter = singleVideoProTitleViewLisenter;
    }

    public void setSingleVideoProBottomViewLisenter(SingleVideoProBottomView.SingleVideoProBottomViewLisenter singleVideoProBottomViewLisenter) {
        this.singleVideoProBottomViewLisenter = singleVideoProBottomViewLisenter;
    }

    public void setSingleVideoProContentViewLisenter(SingleVideoProContentViewLisenter singleVideoProContentViewLisenter) {
        this.singleVideoProContentViewLisenter = singleVideoProContentViewLisenter;
    }

    public SingleVideoProView(Context context) {
        super(context);
        mContext = context;
        // Inflating with this as root attaches the layout's views to this RelativeLayout, which
        // initUI needs before it looks them up.
        LayoutInflater.from(context).inflate(R.layout.single_video_pro_view,this);
        initUI();
    }

    public SingleVideoProView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Same order as the one-argument constructor: inflate first, then initUI.
        LayoutInflater.from(context).inflate(R.layout.single_video_pro_view,this);
        initUI();
    }

    private void initUI(){
        // Each lookup assumes the id exists in the inflated layout; findViewById returns null
        // otherwise, and the later calls on that view would fail.
        mLoading = findViewById(R.id.video_pro_loading_view);
        mTimerView = findViewById(R.id.video_pro_timer_view);
        mTitleView = findViewById(R.id.video_pro_title_view);
        mSignView = findViewById(R.id.video_pro_sign_view);
        mCallView = findViewById(R.id.video_pro_call_image);
        mPriceView = findViewById(R.id.video_pro_price_view);
        mCloseView = findViewById(R.id.video_pro_close_view);
        mCloseBackView = findViewById(R.id.video_pro_close_back);

        mProTopView = findViewById(R.id.single_pro_top_view);

        // The wrapper is installed once and reads singleVideoProTitleViewLisenter on each event,
        // so the host listener can be replaced at any time.
        mTitleView.setSingleVideoProTitleViewLisenter(new SingleVideoProTitleView.SingleVideoProTitleViewLisenter() {
            @Override
            public void onSingleVideoProTitleClose() {
                if(singleVideoProTitleViewLisenter != null){
                    singleVideoProTitleViewLisenter.onSingleVideoProTitleClose();
                }
            }

            @Override
            public void onSingleVideoProTitleFocus() {
                if(singleVideoProTitleViewLisenter != null){
                    singleVideoProTitleViewLisenter.onSingleVideoProTitleFocus();
                }
            }
        });

        mBottomView = findViewById(R.id.video_pro_bottom_view);
        // Same forwarding pattern for the bottom sub-view's events.
        mBottomView.setSingleVideoProBottomViewLisenter(new SingleVideoProBottomView.SingleVideoProBottomViewLisenter() {
            @Override
            public void onSingleVideoProBottomChange() {
                if(singleVideoProBottomViewLisenter != null){
                    singleVideoProBottomViewLisenter.onSingleVideoProBottomChange();
                }
            }

            @Override
            public void onSingleVideoProBottomCall() {
                if(singleVideoProBottomViewLisenter != null){
                    singleVideoProBottomViewLisenter.onSingleVideoProBottomCall();
                }
            }
        });

        mContentView = findViewById(R.id.video_pro_content_view);
        mImageView = findViewById(R.id.video_pro_girl_image);

        mRefreshView = findViewById(R.id.video_refresh_view);
        mRefreshMsgView = findViewById(R.id.video_refresh_text_view);

        // Registering even an empty listener makes the content view clickable, so taps on it are
        // consumed and do not reach views beneath it.
        mContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        mRefreshView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(singleVideoProContentViewLisenter != null){
                    singleVideoProContentViewLisenter.onRefreshClick();
                }
            }
        });

        // The call image acts as a second call button and goes through the bottom listener.
        mCallView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(singleVideoProBottomViewLisenter != null){
                    singleVideoProBottomViewLisenter.onSingleVideoProBottomCall();
                }
            }
        });

        // The close image acts like the title's close button.
        mCloseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(singleVideoProTitleViewLisenter != null){
                    singleVideoProTitleViewLisenter.onSingleVideoProTitleClose();
                }
            }
        });

        //是大屏用户，顶部对齐
        if(SingleProUtils.isBigScreen(getContext())) {
            // The cast requires mProTopView's parent to be a RelativeLayout; its height becomes
            // the value from SingleProUtils.getBigVideoHeight.
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) mProTopView.getLayoutParams();
            layoutParams.height = SingleProUtils.getBigVideoHeight(getContext());
            mProTopView.setLayoutParams(layoutParams);
        }

    }

    public FrameLayout getContainerView(){
        return mContentView;
    }

    /**
     * 显示加载Loading
     */
    public void showLoading(String url){
        mLoading.showLoading(url);
    }

    /**
     * 隐藏加载Loading
     */
    public void hiddenLoading(){
        mLoading.hiddenLoading();
    }

    /**
     * 开始计时
     */
    public void startTimerView(){
        // Sets the flag read by isStartTime before starting the timer.
        isStartTime = true;
        mTimerView.setVisibility(VISIBLE);
        mTimerView.startVideoProTimer();
    }

    /**
     * 计时暂停
     */
    public void pauseTimerView(){
        // The timer stays visible while paused.
        mTimerView.setVisibility(VISIBLE);
        mTimerView.pauseVideoProTimer();
    }

    /**
     * 计时恢复
     */
    public void resumeTimerView(){
        mTimerView.setVisibility(VISIBLE);
        mTimerView.resumeVideoProTimer();
    }

    /**
     * 停止计时
     */
    public void stopTimerView(){
        // Clears the flag, hides the timer and closes it; only startTimerView starts timing again.
        isStartTime = false;
        mTimerView.setVisibility(GONE);
        mTimerView.closeVideoProTimer();
    }

    /**
     * 显示主播信息，并且限制数据
     * @param userListDataBean
     */
    public void showTitleInfo(UserListDataBean userListDataBean){

        // The price is shown only to a NOMAL_USER for whom isPay returns true; it is hidden for
        // everyone else.
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && UserStorage.getInstance().isPay()){
            mPriceView.setVisibility(VISIBLE);
        }else{
            mPriceView.setVisibility(GONE);
        }

        if(userListDataBean != null){
            // The text is set even while hidden. Example: a price of 30 reads as 30 followed by
            // the per-minute unit; a null bean empties the text but is still passed to the title
            // view and showSignInfo.
            mPriceView.setText(userListDataBean.getVideoPrice() + "金币/分钟");
        }else{
            mPriceView.setText("");
        }

        mTitleView.showTitleInfo(userListDataBean);
        showSignInfo(userListDataBean);
    }

    public void hiddenTitleInfo(){
        // Clears the price text but leaves its visibility as it was.
        mTitleView.hiddenTitleInfo();
        hiddenSignInfo();
        mPriceView.setText("");
    }

    public void showSignInfo(UserListDataBean userListDataBean){
    }

    public void hiddenSignInfo(){
        // Works on the sign view directly.
        mSignView.hiddenSignInfo();
    }

    /**
     * 更新关注状态
     * @param isFocus
     */
    public void updateFocus(boolean isFocus){
        if(mTitleView != null){
            mTitleView.updateFocus(isFocus);
        }
    }

    public void showCloseView(){
        // Toggles the close container rather than the close image.
        mCloseBackView.setVisibility(VISIBLE);
    }

    public void hiddenCloseView(){
        mCloseBackView.setVisibility(GONE);
    }

    public void hiddenTitleView(){
        mTitleView.setVisibility(GONE);
    }

    public void showBottomView(){
        // Does not restore the price; showTitleInfo decides that.
        mBottomView.setVisibility(VISIBLE);
        mCallView.setVisibility(VISIBLE);
    }

    public void hiddenBottomView(){
        mBottomView.setVisibility(GONE);
        mCallView.setVisibility(GONE);
        // Also hides the price, so it disappears with the bottom bar.
        mPriceView.setVisibility(GONE);
    }

    public void showDefaultView(){
        mImageView.setVisibility(VISIBLE);
    }

    public void hiddenDefaultView(){
        mImageView.setVisibility(GONE);
    }

    public void showRefreshView(String msg){
        mRefreshView.setVisibility(View.VISIBLE);
        // Each call replaces the previous message.
        mRefreshMsgView.setText(msg);
    }
    public void hiddenRefreshView(){
        mRefreshView.setVisibility(View.GONE);
    }

    //设置倒计时
    public void setTimerLinstenr(SingleVideoTimerView.SingleVideoTimerViewLisenter l){
        if(mTimerView != null) {
            // Passes the listener on to the timer view.
            mTimerView.setiSingleVideoTimerViewLisenter(l);
        }
    }

    /**
     * 回收
     */
    public void recycle(){
        if(mTimerView != null) {
            // Hands cleanup to the timer view's recycle; nothing else is released here.
            mTimerView.recycle();
        }
    }

    /**
     * Host callbacks for content-area events; onRefreshClick fires when the refresh prompt is
     * tapped.
     */
    public interface SingleVideoProContentViewLisenter{
        void onSingleVideoProContentClick();
        void onRefreshClick();
    }

}
