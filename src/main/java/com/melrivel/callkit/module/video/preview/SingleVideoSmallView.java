/*
 * Small variant that the user can drag inside its parent. On release after a real drag it slides
 * horizontally to the nearer side edge. ACTION_DOWN records the pointer and the parent bounds,
 * each ACTION_MOVE shifts the view by the pointer delta clamped to the parent, and ACTION_UP
 * animates the snap. The position at the first touch is kept so layoutToOrgnized can return there.
 * The z-order override keeps its surface above other surfaces.
 */
package com.melrivel.callkit.module.video.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.melrivel.callkit.R;

public class SingleVideoSmallView extends SingleVideoFrameView {
    private final String TAG = "SingleVideoSmallView";
    /**
     * Pointer position at the last accepted move, used to get per-event deltas.
     */
    private float mLastRawX, mLastRawY;
    /**
     * Pointer position at ACTION_DOWN, used only for the drag threshold.
     */
    private float mDownRawX, mDownRawY;
    /**
     * True until the first ACTION_DOWN, when the starting position is recorded.
     */
    private boolean isFirst = true;
    private boolean isDrug = false;
    private int mRootMeasuredWidth = 0; // 父控件的宽
    private int mRootMeasuredHeight = 0; // 父控件的高
    private int mRootTopY = 0; // 父控件Y轴距离顶部
    private float mFirstX, mFirstY; //初始位置
    /**
     * When false, ACTION_UP leaves the view where it was dropped.
     */
    private boolean customIsAttach = true; //定制是否吸附
    /**
     * When false, touches go straight to the normal FrameLayout handling and the view does not
     * move.
     */
    private boolean customIsDrag = true; //定制是否可拖拽

    /**
     * Both shorter constructors chain to the three-argument one, so initUI runs once.
     */
    public SingleVideoSmallView(Context context) {
        this(context, null);
    }

    public SingleVideoSmallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleVideoSmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initUI() {
        super.initUI();
        // Small placeholder: 11 dip label, 16 dip margin and the small icon.
        getDefalutPreView().setDefaultState(11, 16, R.mipmap.icon_pre_s);
    }

    /**
     * Does nothing until a first ACTION_DOWN has recorded mFirstX and mFirstY.
     */
    public void layoutToOrgnized() {
        if(!isFirst) {
            setX(mFirstX);
            setY(mFirstY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Always returning true claims the whole gesture, so ACTION_MOVE and ACTION_UP keep
        // arriving even when super returns false.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!customIsDrag) {
            return super.onTouchEvent(event);
        }

        // Raw screen coordinates are used so that deltas do not shift as the view moves under the
        // finger.
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isFirst) {
                    mFirstX = getX();
                    mFirstY = getY();
                    isFirst = false;
                }

                isDrug = false;
                //记录按下时点的坐标
                mLastRawX = rawX;
                mLastRawY = rawY;
                mDownRawX = rawX;
                mDownRawY = rawY;

                // Parent size and window position are read again on each ACTION_DOWN, so a resized
                // parent is picked up on the next touch.
                ViewGroup dragGroup = (ViewGroup) getParent();
                if (dragGroup != null) {
                    int[] location = new int[2];
                    // 获取在当前窗口内的绝对坐标
                    dragGroup.getLocationInWindow(location);
                    //得到父控件的高
                    mRootMeasuredHeight = dragGroup.getMeasuredHeight();
                    //得到父控件的宽
                    mRootMeasuredWidth = dragGroup.getMeasuredWidth();

                    mRootTopY = location[1];
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //移动中动态设置位置

                if (rawX < 0 || rawX > mRootMeasuredWidth) {
                    // The raw x is checked against 0 and the parent width. A move outside that
                    // range is dropped without updating mLastRawX, so the next accepted move
                    // shifts the view by the whole distance.
                    break;
                }
                if (rawY < mRootTopY || rawY > mRootTopY + mRootMeasuredHeight) {
                    break;
                }

                // Delta since the last accepted move, not since ACTION_DOWN.
                float curTransX = rawX - mLastRawX;
                float curTransY = rawY - mLastRawY;

                // Under 2 px of movement since the DOWN does not count as a drag. Once set,
                // it stays true until the next DOWN.
                if (!isDrug) {
                    float downTransX = rawX - mDownRawX;
                    float downTransY = rawY - mDownRawY;
                    // Example: a move of 1 px right and 1 px down gives about 1.41, which is not a
                    // drag; 3 px and 4 px gives 5, which is.
                    double dis = Math.sqrt(downTransX * downTransX + downTransY * downTransY);
                    if(dis < 2){
                        isDrug = false;
                    }else{
                        isDrug = true;
                    }
                }
                // The view follows the finger even below the drag threshold; the threshold only
                // decides whether the gesture counts as a click.
                float x = getX() + curTransX;
                float y = getY() + curTransY;

                //越界修正
                float border_x = mRootMeasuredWidth - getWidth();
                // Example: parent 1080 wide and view 300 wide gives border_x 780, so x stays
                // within 0 to 780.
                float border_y = mRootMeasuredHeight - getHeight();

                if (x < 0) {
                    x = 0;
                } else if (x > border_x) {
                    x = border_x;
                }

                if (y < 0) {
                    y = 0;
                } else if (y > border_y) {
                    y = border_y;
                }

                setX(x);
                setY(y);

                mLastRawX = rawX;
                mLastRawY = rawY;

                break;
            case MotionEvent.ACTION_UP:
                // Snap side example: parent width 1080 gives a middle of 540. A last raw x of 500
                // slides the view to x 0, and 600 slides it to 780. Only x is animated, so y stays
                // where it was dropped.
                if (customIsAttach && isDrug) {
                    //定制吸附
                    float middle = mRootMeasuredWidth / 2;
                    //停留在屏幕的左侧
                    if (mLastRawX <= middle) {
                        animate().setInterpolator(new LinearInterpolator()).setDuration(150).x(0).start();
                    }
                    //停留在屏幕的右侧
                    else {
                        animate().setInterpolator(new LinearInterpolator()).setDuration(150).x(mRootMeasuredWidth - getWidth()).start();
                    }
                }
                break;
        }
        // Without a drag, super handles the event, so clicks still work; after a drag it returns
        // true without calling super, so no click fires.
        return (!isDrug) ? super.onTouchEvent(event) : isDrug ;
    }

    @Override
    public void setZOrderOnTopAndMediaOverlay(){
        // Raises the surface above other surfaces and makes sure the container is visible.
        if (getCurrentAdapterView() != null && getCurrentAdapterView().getParent() != null) {
            getCurrentAdapterView().setZOrderOnTop(true);
            getCurrentAdapterView().setZOrderMediaOverlay(true);
            if(getContainerView()!=null){
                getContainerView().setVisibility(View.VISIBLE);
            }
        }
    }
}
