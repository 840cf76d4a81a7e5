/*
 * Builds one video card from loading, timer, title, sign and bottom subviews plus a content
 * container, a placeholder image, a refresh panel, a call button, a price label and a close area.
 * The host drives the card through show/hide and timer methods and receives clicks through three
 * listener interfaces. Subview callbacks are forwarded to whichever host listener is set at the
 * moment of the event. The timer helpers keep isStartTime in step with the countdown, and recycle
 * releases the timer.
 */
package com.melrivel.callkit.module.videopro.subview.pro;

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
import com.melrivel.callkit.module.videopro.subview.title.SingleVideoProTitleView;
import com.melrivel.callkit.page.videopro.util.SingleProUtils;
import com.melrivel.common.entity.home.UserListDataBean;

/**
 * 单个视频视图
 */
public class SingleVideoProView extends RelativeLayout {
    private Context mContext;
    private SingleVideoProLoading mLoading;
    private SingleVideoTimerView mTimerView;
    private SingleVideoProTitleView mTitleView;
    private SingleVideoProSignView mSignView;
    private SingleVideoProBottomView mBottomView;


    private FrameLayout mContentView;
    private LinearLayout mProTopView;
    private LinearLayout mRefreshView;
    private TextView mRefreshMsgView;
    private ImageView mImageView;
    private ImageView mCallView;
    private ImageView mCloseView;

    private TextView mPriceView;

    private RelativeLayout mCloseBackView;


    /**
     * True from startTimerView until stopTimerView; pause and resume leave it unchanged, so it
     * still reads true while the countdown is paused.
     */
    private boolean isStartTime = false;

    public boolean isStartTime() {
        return isStartTime;
    }

    public SingleVideoProView(Context context) {
        super(context);
        mContext = context;
        // Inflating with this view as root attaches the layout's children here, which initUI then
        // looks up by id.
        LayoutInflater.from(context).inflate(R.layout.single_video_pro_view,this);
        initUI();
    }

    public SingleVideoProView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.single_video_pro_view,this);
        initUI();
    }

    /**
     * Host listener for close and focus events; it may be null, and every forward checks it first.
     */
    private SingleVideoProTitleView.SingleVideoProTitleViewLisenter singleVideoProTitleViewLisenter;

    public void setSingleVideoProTitleViewLisenter(SingleVideoProTitleView.SingleVideoProTitleViewLisenter lisenter){
        singleVideoProTitleViewLisenter = lisenter;

    }

    /**
     * Host listener for change and call events; the call event is fed both by the bottom subview
     * and by the separate call image.
     */
    private SingleVideoProBottomView.SingleVideoProBottomViewLisenter singleVideoProBottomViewLisenter;

    public void setSingleVideoProBottomViewLisenter(SingleVideoProBottomView.SingleVideoProBottomViewLisenter lisenter){
        singleVideoProBottomViewLisenter = lisenter;

    }

    private SingleVideoProContentViewLisenter singleVideoProContentViewLisenter;

    public void setSingleVideoProContentViewLisenter(SingleVideoProContentViewLisenter lisenter){
        singleVideoProContentViewLisenter = lisenter;

    }
    /**
     * Host callbacks for the content area; onRefreshClick fires when the refresh panel is tapped.
     */
    public interface SingleVideoProContentViewLisenter{
        void onRefreshClick();
        void onSingleVideoProContentClick();
    }

    private void initUI(){
        mLoading = findViewById(R.id.video_pro_loading_view);
        mTimerView = findViewById(R.id.video_pro_timer_view);
        mTitleView = findViewById(R.id.video_pro_title_view);
        mSignView = findViewById(R.id.video_pro_sign_view);
        mCallView = findViewById(R.id.video_pro_call_image);
        mPriceView = findViewById(R.id.video_pro_price_view);
        mCloseView = findViewById(R.id.video_pro_close_view);
        mCloseBackView = findViewById(R.id.video_pro_close_back);
        mProTopView = findViewById(R.id.single_pro_top_view);
        // The inner listener is installed once and reads the field at each event, so the host
        // setter works whether it is called before or after construction, and replacing the
        // listener takes effect at once.
        mTitleView.setSingleVideoProTitleViewLisenter(new SingleVideoProTitleView.SingleVideoProTitleViewLisenter() {
            @Override
            public void onSingleVideoProTitleClose() {
                if(singleVideoProTitleViewLisenter != null){
                    singleVideoProTitleViewLisenter.onSingleVideoProTitleClose();;
                }
            }

            @Override
            public void onSingleVideoProTitleFocus() {
                if(singleVideoProTitleViewLisenter != null){
                    singleVideoProTitleViewLisenter.onSingleVideoProTitleFocus();;
                }

            }
        });
        mBottomView = findViewById(R.id.video_pro_bottom_view);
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
        // An empty click listener makes the container clickable, so taps on it are consumed here
        // rather than reaching views beneath it.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截点击，不做处理
            }
        });
        mRefreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(singleVideoProContentViewLisenter != null){
                    singleVideoProContentViewLisenter.onRefreshClick();
                }
            }
        });
        // The standalone call image raises the same onSingleVideoProBottomCall as the bottom
        // view's call action.
        mCallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(singleVideoProBottomViewLisenter != null){
                    singleVideoProBottomViewLisenter.onSingleVideoProBottomCall();
                }
            }
        });
        // The close image shares the title close callback, so both ways of closing reach the host
        // identically.
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(singleVideoProTitleViewLisenter != null){
                    singleVideoProTitleViewLisenter.onSingleVideoProTitleClose();;
                }

            }
        });
        // On big screens the top section's height is replaced with the computed big-video height;
        // otherwise the layout's own height stays. The cast requires the parent to be a
        // RelativeLayout.
        if(SingleProUtils.isBigScreen(getContext())){
            RelativeLayout.LayoutParams layoutView = (RelativeLayout.LayoutParams) mProTopView.getLayoutParams();
            layoutView.height = SingleProUtils.getBigVideoHeight(getContext());
            mProTopView.setLayoutParams(layoutView);
        }

    }

    public FrameLayout getContainerView(){
        return mContentView;
    }

    public void showLoading(String msg){
        mLoading.showLoading(msg);
    }

    public void hiddenLoading(){
        mLoading.hiddenLoading();
    }

    /**
     * Sets the flag and shows the timer before starting it; the countdown length is fixed inside
     * the timer view.
     */
    public void startTimerView(){
        isStartTime = true;
        mTimerView.setVisibility(VISIBLE);
        mTimerView.startVideoProTimer();

    }

    /**
     * Pause and resume force the timer visible but do not touch isStartTime.
     */
    public void pauseTimerView(){
        mTimerView.setVisibility(VISIBLE);
        mTimerView.pauseVideoProTimer();
    }

    public void resumeTimerView(){
        mTimerView.setVisibility(VISIBLE);
        mTimerView.resumeVideoProTimer();
    }

    /**
     * Clears the flag, hides the timer and stops the countdown, which also stops the timer view
     * from forwarding a late finish.
     */
    public void stopTimerView(){
        isStartTime = false;
        mTimerView.setVisibility(GONE);
        mTimerView.closeVideoProTimer();

    }

    /**
     * Does nothing if the timer view was not found; the listener fires when a started countdown
     * finishes.
     */
    public void setTimerLinstenr(SingleVideoTimerView.SingleVideoTimerViewLisenter
                                         timerViewLisenter){
        if(mTimerView != null){
            mTimerView.setiSingleVideoTimerViewLisenter(timerViewLisenter);
        }

    }


    /**
     * The price label shows for a normal user who has paid, or for a mark user; because && binds
     * tighter than ||, a mark user sees it whatever isPay returns. A null bean empties the price
     * text and hides the sign view; otherwise the text is the bean's video price followed by the
     * per-minute coin unit.
     */
    public void showTitleInfo(UserListDataBean dataBean){
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER
                && UserStorage.getInstance().isPay()|| UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            mPriceView.setVisibility(VISIBLE);
        }else{
            mPriceView.setVisibility(GONE);
        }
        if(dataBean != null){
            mPriceView.setText(dataBean.getVideoPrice()+ "金币/分钟");
        }else{
            mPriceView.setText("");
        }
        mTitleView.showTitleInfo(dataBean);
        showSignInfo(dataBean);
    }


    /**
     * Empties the price text but leaves the price label's visibility as it was.
     */
    public void hiddenTitleInfo(){
        mTitleView.hiddenTitleInfo();
        hiddenSignInfo();
        mPriceView.setText("");
    }

    /**
     * A null bean hides the sign view instead of showing it with no data.
     */
    public void showSignInfo(UserListDataBean dataBean){
        if(dataBean != null){
            mSignView.showSignInfo(dataBean);
        }else{
            mSignView.hiddenSignInfo();
        }
    }


    public void hiddenSignInfo(){
        mSignView.hiddenSignInfo();
    }

    public void updateFocus(boolean isFocus){
        if(mTitleView != null){
            mTitleView.updateFocus(isFocus);
        }
    }

    public void showCloseView(){
        mCloseBackView.setVisibility(VISIBLE);
    }

    public void hiddenCloseView(){
        mCloseBackView.setVisibility(GONE);
    }

    public void hiddenTitleView(){
        mTitleView.setVisibility(GONE);
    }


    public void showBottomView(){
        mBottomView.setVisibility(VISIBLE);
        mCallView.setVisibility(VISIBLE);
    }

    /**
     * Also hides the price label; showBottomView leaves it hidden, and only showTitleInfo sets its
     * visibility again.
     */
    public void hiddenBottomView(){
        mBottomView.setVisibility(GONE);
        mCallView.setVisibility(GONE);
        mPriceView.setVisibility(GONE);
    }

    public void showDefaultView(){
        mImageView.setVisibility(VISIBLE);
    }

    public void hiddenDefaultView(){
        mImageView.setVisibility(GONE);
    }

    /**
     * Tapping the panel shown here calls onRefreshClick on the content listener.
     */
    public void showRefreshView(String msg){
        mRefreshView.setVisibility(VISIBLE);
        mRefreshMsgView.setText(msg);

    }

    public void hiddenRefreshView(){
        mRefreshView.setVisibility(GONE);
    }

    /**
     * Recycling clears the timer view's own started flag, so a later finish is not forwarded, but
     * isStartTime here keeps its value.
     */
    public void recycle(){
        if(mTimerView != null){
            mTimerView.recycle();
        }
    }



}
