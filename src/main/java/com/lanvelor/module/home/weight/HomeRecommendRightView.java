/*
 * A draggable floating card that cycles through recommended users' avatars in a HomeViewFlipper
 * and shows a count and a name label. setData rebuilds one avatar ImageView per user, starts
 * flipping and schedules a delayed task that switches the label from placeholder text to user
 * names. The flipper then reports each new child index through onViewChange, which keeps
 * current_index and the label in step. onMeasure records the view's size and the screen bounds
 * that onTouchEvent uses to clamp drags, and isDrag lets callers tell a drag from a tap.
 */
package com.lanvelor.module.home.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.lanvelor.R;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.home.HomeRecommendRightBean;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendRightView extends FrameLayout implements HomeViewFlipper.OnViewCountListener{
    private View mRootView;
    private HomeViewFlipper flipper;
    /**
     * Stays false for the first 2000 ms after each setData; until then onViewChange shows a
     * placeholder instead of a name.
     */
    private boolean showName = false;
    private TextView nameView;
    private TextView countView;
    private List<HomeRecommendRightBean.RecommenUser> list = new ArrayList<>();
    private int count = 0;
    private int current_index = 0;
    /**
     * Delay in milliseconds between avatar flips.
     */
    private int time = 3000;
    private boolean isDrag = false;
    /**
     * Kept so the next setData can cancel a name update still pending for the previous list.
     */
    private Runnable nameTask;

    public HomeRecommendRightView(Context context) {
        super(context);
        initView(context);
    }

    public HomeRecommendRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeRecommendRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HomeRecommendRightView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void initView(Context context){
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_home_right_recommend,this);
        flipper = mRootView.findViewById(R.id.home_flipper);
        nameView = mRootView.findViewById(R.id.tv_name);
        countView = mRootView.findViewById(R.id.tv_count);
        flipper.setOnViewCountListener(this);
    }

    public void startFlipper(){
        // Stopping first keeps repeated calls from stacking. With zero or one user the flipper
        // stays still, because there is nothing to cycle to.
        stopFlipper();
        if(list.size() <= 1)
            return;
        if(flipper != null && list.size() > 0){
            flipper.setFlipInterval(time);
            flipper.startFlipping();
        }
    }

    public void stopFlipper(){
        if(flipper != null && flipper.isFlipping()){
            flipper.stopFlipping();
        }
    }

    public void setData(List<HomeRecommendRightBean.RecommenUser> list,int count){
        // The list is stored by reference, so onViewChange and nameTask index into the caller's
        // list.
        this.list = list;
        this.count = count;
        showName = false;
        // Cancelling the old task and resetting showName makes each new data set start again from
        // the placeholder label.
        if(nameTask != null)
            nameView.removeCallbacks(nameTask);
        flipper.removeAllViews();
        // An empty list leaves the flipper with no children and keeps the previous count text.
        if(list.size() == 0)
            return;
        for(int i = 0;i< list.size();i++){
            ImageView imageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_home_recommend_image,null);
            GlideUtils.getInstance().LoadContextBitmap(getContext(),list.get(i).getHead_img(),imageView,R.mipmap.touxiang,R.mipmap.touxiang);
            flipper.addView(imageView);
        }
        startFlipper();
        countView.setText(count + "人正在相亲");
        nameTask = new Runnable() {
            @Override
            public void run() {
                showName = true;
                // current_index can still point past the end when the new list is shorter than the
                // last one. In that case the name is skipped rather than read out of range.
                if(list.size() == 0 || list.size() <= current_index)
                    return;
                nameView.setText(list.get(current_index).getName());
            }
        };
        nameView.postDelayed(nameTask,2000);
    }

    @Override
    public void onViewChange(int index) {
        // The index is the child HomeViewFlipper has just displayed. It matches the position in
        // list because setData adds one child per entry, in order.
        current_index = index;
        if(showName){
            nameView.setText(list.get(index).getName());
        }else{
            // Before names are enabled, UserStorage's device flag decides whether the label is
            // empty or shows a fixed recommendation text.
            if(UserStorage.getInstance().isHuaWei()){
                nameView.setText("");
            }else{
                nameView.setText("为你推荐");
            }
        }
    }

    public boolean hasData(){
        return list.size() > 0;
    }

    public boolean isDrag(){
        return isDrag;
    }

    //    =========================可拖动改变位置==============================
    private float downX;
    private float downY;

    private int width;
    private int height;
    private int maxWidth;
    private int maxHeight;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        maxWidth = ScreenUtils.getScreenWidth(getContext());
        // The vertical bound leaves out the status bar, so the card cannot be dragged beneath it.
        maxHeight = ScreenUtils.getScreenHeight(getContext()) - DeviceUtils.getStatusBarHeight(getContext());
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                // getX and getY are relative to this view, so the down point stays under the
                // finger while the view moves. Each move measures its offset from that point.
                downX = event.getX();
                downY = event.getY();
                bringToFront();
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e("kid","ACTION_MOVE");
                float offsetX = event.getX() - downX;
                float offsetY = event.getY() - downY;
                // Movement of 10 px or less on both axes counts as a tap and leaves isDrag false.
                if (Math.abs(offsetX) > 10 || Math.abs(offsetY) > 10) {
                    Log.e("kid","Drag");
                    isDrag = true;
                    int left = (int) (getLeft() + offsetX);
                    int right = left + width;
                    int top = (int) (getTop() + offsetY);
                    int bottom = top + height;
                    // The clamp keeps the whole card on screen. For example, with width 200 and
                    // maxWidth 1080, a computed left of 950 gives right 1150, which is reset to
                    // right 1080 and left 880.
                    if (left < 0) {
                        left = 0;
                        right = left + width;
                    } else if (right > maxWidth) {
                        right = maxWidth;
                        left = right - width;
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + height;
                    } else if (bottom > maxHeight) {
                        bottom = maxHeight;
                        top = bottom - height;
                    }
                    setRelativeViewLocation(this, left, top, right, bottom);
                }

                break;

            case MotionEvent.ACTION_UP:
                setPressed(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
            default:
                break;
        }
        // Every event is consumed, so the rest of the gesture keeps arriving here after
        // ACTION_DOWN.
        return true;
    }

    /**
     * Replaces the layout params with RelativeLayout params pinned to the parent's top-left
     * corner, so the view is placed through its left and top margins. Width and height stay at the
     * measured size.
     */
    private void setRelativeViewLocation(View view, int left, int top, int right, int bottom) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(right - left, bottom - top);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params.setMargins(left, top, 0, 0);
        view.setLayoutParams(params);
    }
}
