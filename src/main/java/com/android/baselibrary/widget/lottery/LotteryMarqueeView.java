/*
 * A horizontal marquee that scrolls a row of views across the screen and reports when the end
 * nears. Views added through addViewInQueue go into one inflated LinearLayout container, and their
 * widths plus margins add up in viewWidth. startScroll or onNextScroll sets the starting offset
 * and posts this Runnable on a Handler. Each run moves the container with scrollTo, then reposts
 * itself after scrollSpeed ms. In RIGHT_TO_LEFT mode the listener is told once when the end nears
 * and once when the last screen is reached, and then the view stops and hides. Touch input is
 * ignored.
 */
package com.android.baselibrary.widget.lottery;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.android.baselibrary.R;
import com.android.baselibrary.logger.AsyncBaseLogs;

/**
 * 向左无踪无限滚动控件
 */
public class LotteryMarqueeView extends HorizontalScrollView implements Runnable {
	/**
	 * 滚动速度
	 */
	private int scrollSpeed = 50;
	/**
	 * 滚动长度
	 */
	private int scrollSize = 1;
	/**
	 * 滚动方向 LEFT_TO_RIGHT从左到右 RIGHT_TO_LEFT 从右到左
	 */
	private int scrollDirection = LEFT_TO_RIGHT;
	/**
	 * 将容器当前位置设为currentX，方便对滚动条数值比较
	 */
	private int currentX;
	/**
	 * 子view里面滚动条的总长度
	 */
	private int viewWidth;
	/**
	 * 内容之间的边距
	 */
	private int viewMargin = 20;
	/**
	 * 是否结束滚动回调
	 */
	public boolean isFinish = false;
	/**
	 * 是否自动滚动
	 */
	private boolean isStart = false;
	/**
	 * 容器view
	 */
	private LinearLayout mainLayout;
	/**
	 * 显示之后回调
	 */
	private boolean isShowView = false;

	public static final int LEFT_TO_RIGHT = 1;

	public static final int RIGHT_TO_LEFT = 2;
	private Handler handler;

	/**
	 * Created lazily on the calling thread's Looper, so a call after stopScroll has nulled it gets
	 * a fresh Handler.
	 */
	public Handler getHandler(){
		if(handler == null){
			handler = new Handler();
		}
		return handler;
	}

	/**
	 * Replaces the display width read in initView; startScroll, onNextScroll and run all compare
	 * against this value.
	 */
	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	/**
	 * 屏幕宽度
	 */
	private int screenWidth;

	private String TAG = "LotteryMarqueeView";

	private Context context;

	public LotteryMarqueeView(Context context) {
		this(context, null);
	}

	public LotteryMarqueeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LotteryMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}

	public void setTAG(String TAG) {
		this.TAG = TAG;
	}

	/**
	 * 容器view，防止多次加入LinearLayout，布局发生变化
	 */
	void initView() {
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();

		// The container is added once here; every queued view goes inside it, and scrolling moves
		// this container rather than the scroll view itself.
		mainLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.scroll_content, null);
		LotteryMarqueeView.this.addView(mainLayout);
	}

	public void addViewInQueue(View view){
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(viewMargin, 0, 0, 0);
		view.setLayoutParams(layoutParams);
		mainLayout.addView(view);
		// measure(0, 0) is UNSPECIFIED in both axes, giving the natural width; e.g. views of 100
		// and 150 px with margin 20 make viewWidth 290.
		view.measure(0, 0);
		viewWidth = viewWidth + view.getMeasuredWidth() + viewMargin;
	}

	/**
	 * 启动滚动
	 */
	public void startScroll() {

		AsyncBaseLogs.makeELog( "marView "+TAG + "  startScroll--->" + mainLayout.getChildCount()
				+ "---" + viewWidth);
		isFinish = false;
		isShowView = false;
		getHandler().removeCallbacks(this);
		// Callbacks are already removed before the early return, so content no wider than the
		// screen is never scrolled.
		currentX = scrollDirection == LEFT_TO_RIGHT ? viewWidth : 0;
		if (viewWidth <= screenWidth)
			return;
		isStart = true;
		start_time = System.currentTimeMillis();
		startHandler();
	}

	/**
	 * 启动滚动
	 */
	public void onNextScroll() {
		AsyncBaseLogs.makeELog("marView " + TAG + "  onNextScroll--->" + mainLayout.getChildCount()
				+ "---" + viewWidth);
		isFinish = false;
		isShowView = false;
		getHandler().removeCallbacks(this);
		// A negative scroll shifts the content right by a full screen, so it enters from the right
		// edge.
		currentX = -screenWidth;
		if (viewWidth <= screenWidth)
			return;
		isStart = true;

		start_time = System.currentTimeMillis();
		mainLayout.scrollTo(currentX, 0);
		startHandler();

	}

	private long start_time = 0;

	/**
	 * 停止滚动
	 */
	public void stopScroll() {
		AsyncBaseLogs.makeELog( "marView "+TAG + " stopScroll--->" + mainLayout.getChildCount()
				+ "---" + viewWidth);
		isStart = false;
		start_time = 0;
		setVisibility(GONE);
		// Dropping all callbacks and the handler ends the tick loop; the next getHandler call
		// builds a new handler.
		getHandler().removeCallbacksAndMessages(null);
		if(handler!=null){
			handler = null;
		}
	}

	/**
	 * 准备发奖
	 */
	public void readyView() {
		mainLayout.scrollTo(-screenWidth, 0);
	}

	private void startHandler() {
		AsyncBaseLogs.makeLog(getClass(), "marView "+TAG + " startHandler:" + mainLayout.getScrollX());
		getHandler().post(this);
	}

	public void clearView() {
		stopScroll();
		// Reset so later addViewInQueue calls count from zero again.
		viewWidth = 0;
		mainLayout.removeAllViews();
	}

	/**
	 * 设置marqueeView的内容之间的间距
	 * @param viewMargin
	 */
	public void setViewMargin(int viewMargin) {
		// Only views added afterwards use it, since addViewInQueue applies and counts the margin.
		this.viewMargin = viewMargin;
	}

	/**
	 * 设置滚动速度
	 *
	 * @param scrollSpeed
	 */
	public void setScrollSpeed(int scrollSpeed) {
		// Delay in milliseconds between ticks, so larger values scroll slower.
		this.scrollSpeed = scrollSpeed;
	}

	/**
	 * 设置滚动长度
	 * @param scrollSize
	 */
	public void setScrollSize(int scrollSize) {
		AsyncBaseLogs.makeELog("setScrollSize--->" + scrollSize);
		// Pixels moved per tick, used only by RIGHT_TO_LEFT; LEFT_TO_RIGHT always moves 1 px.
		this.scrollSize = scrollSize;
	}

	/**
	 * 设置滚动方向，默认LEFT_TO_RIGHT
	 *
	 * @param scrollDirection
	 */
	public void setScrollDirection(int scrollDirection) {
		this.scrollDirection = scrollDirection;
	}

	/**
	 * 设置方向，速度，长度
	 */
	public void run() {
		// Skips ticks that are still queued after a stop.
		if (!isStart)
			return;
		switch (scrollDirection) {

		case LEFT_TO_RIGHT:
			mainLayout.scrollTo(currentX, 0);
			currentX = --currentX;
			int nextLeft = -currentX;// 负数
			// With screenWidth 1080, currentX counts down from viewWidth through 0 to -1080 and
			// then wraps back to viewWidth.
			if (nextLeft >= screenWidth) {
				mainLayout.scrollTo(viewWidth, 0);
				currentX = viewWidth;
			}
			break;

		case RIGHT_TO_LEFT:
			mainLayout.scrollTo(currentX, 0);
			currentX = currentX + scrollSize;
			// With viewWidth 5000 and screenWidth 1080, onShowView fires at 2840, onFinishShow at
			// 3920, and the stop happens at 5000; the flags make each call happen once per start.
			if (currentX >= viewWidth - screenWidth * 2) {// 在快要刚滚完的时候调用预备发发奖的逻辑
				if (!isShowView) {
					isShowView = true;
					if (listener != null)
						listener.onShowView();
				}
			}

			if (currentX >= viewWidth - screenWidth) {
				if (!isFinish) {
					isFinish = true;
					if (listener != null)
						listener.onFinishShow();
				}
			}

			if (currentX >= viewWidth) {
				if (isStart) {
					stopScroll();
					setVisibility(GONE);
				}
			}
			break;

		default:
			break;
		}

		// This still posts after a stop, on a fresh handler, but that tick returns at once because
		// isStart is false.
		getHandler().postDelayed(this, scrollSpeed);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	private OnFinishShowListener listener;

	public void setOnFinishShowListener(OnFinishShowListener listener) {
		this.listener = listener;
	}

	public interface OnFinishShowListener {
		public void onFinishShow();
		public void onShowView();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false without calling super blocks manual dragging and leaves the event
		// unconsumed.
		return false;
	}
}
