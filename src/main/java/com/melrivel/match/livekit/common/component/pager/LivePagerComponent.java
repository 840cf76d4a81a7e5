/*
 * Compares the ViewPager page the user settles on (index) with the page whose live room is set up
 * (mRoomIndex), and turns page transforms into requests to the listener. onTransformPage treats
 * each page view's id as its page index. When the current page lands fully in place and differs
 * from mRoomIndex, it disables scrolling and has the view removed and re-added with direction 1 or
 * -1. Non-current pages left of or right of the screen are asked to be removed with mode 2 or 3.
 * It supplies no view of its own.
 */
package com.melrivel.match.livekit.common.component.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.livekit.common.component.LiveBaseComponent;
import com.melrivel.match.livekit.common.component.LiveBaseParam;
import androidx.viewpager.widget.ViewPager;

public class LivePagerComponent extends LiveBaseComponent<LiveBaseParam, LivePagerComponentListener> {
    private int index = 0;
    /**
     * Starts at -1, so the first page settled at index 0 or higher counts as a move to the next
     * room.
     */
    private int mRoomIndex = -1;
    private boolean isDragging = false;

    public LivePagerComponent(ViewGroup viewGroup, Context context, LivePagerComponentListener actionListener, CallEnums.CallModeType modeType) {
        super(viewGroup, context, actionListener, modeType);
    }


    @Override
    protected void createComponent(boolean isCreate, LiveBaseParam param) {

    }

    @Override
    public View componentView() {
        return null;
    }

    public int getCurrentIndex() {
        return index;
    }

    public void setCurrentIndex(int index) {
        this.index = index;
    }

    /**
     * Once the room matches the current page, later transforms of that page no longer trigger a
     * switch.
     */
    public void setRoomIndex() {
        mRoomIndex = getCurrentIndex();
    }

    public void onRefreshIndexData(int currentIndex, int roomIndex) {
        setCurrentIndex(currentIndex);
        mRoomIndex = roomIndex;
    }

    /**
     * True only during SCROLL_STATE_DRAGGING; settling or idle states clear it.
     */
    public void onPageScrollStateChanged(int state) {
        isDragging = false;
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            /*拖拽中*/
            isDragging = true;
        }
    }

    public boolean isDragging() {
        return isDragging;
    }

    public boolean onTransformPage(View view, float position) {
        ViewGroup viewGroup = (ViewGroup) view;
        // Example: index 3, mRoomIndex 2, page with id 3 at position 0 gives 3 > 2, so direction 1
        // (next).
        if (viewGroup.getId() == getCurrentIndex() && position == 0 && getCurrentIndex() != mRoomIndex) {
            AsyncBaseLogs.makeELog(getClass(), "切换直播间：" + getCurrentIndex() + "===" + mRoomIndex);

            if (getCurrentIndex() > mRoomIndex) {
                /*下一页*/
                resetChannelAndConnect(viewGroup, 1);
            } else if (getCurrentIndex() < mRoomIndex) {
                /*上一页*/
                resetChannelAndConnect(viewGroup, -1);
            } else {
                /*当前*/
                resetChannelAndConnect(viewGroup, 0);
            }
            // Returns false when a room switch was started, true otherwise.
            return false;
        }


        // A position below 0 means the page lies left of the visible one, and 1 or more means
        // fully to the right.
        if (position < 0 && viewGroup.getId() != getCurrentIndex()) {
            removeFromSuperView(viewGroup, 2);
        } else if (position >= 1 && viewGroup.getId() != getCurrentIndex()) {
            removeFromSuperView(viewGroup, 3);
        }

        return true;
    }

    /**
     * 移除view
     */
    private synchronized void removeFromSuperView(ViewGroup viewGroup, int mode) {
        if (listener != null) {
            listener.removeViewFromViewPager(viewGroup, mode);
        }
    }

    /**
     * 添加view
     *
     * @param mode 0:不改变index ；1：下一个 -1：上一个
     */
    private synchronized void addViewFromSuperView(ViewGroup viewGroup, int mode) {
        if (listener != null) {
            listener.addViewFromViewPager(viewGroup, mode);
        }
    }

    /**
     * 禁止滚动，移除后重新添加view
     */
    private void resetChannelAndConnect(ViewGroup viewGroup, int mode) {


        if (listener != null) {
            AsyncBaseLogs.makeELog(getClass(), "设置是否可以滚动:false");
            listener.onVideoProModuleIsScroll(false);
        }

        // The view is detached with mode 1 before being added back with the direction mode.
        removeFromSuperView(viewGroup, 1);
        addViewFromSuperView(viewGroup, mode);

    }

    @Override
    public void onDestroyComponent() {
        // Every listener call checks for null, so after this all remove, add and scroll requests
        // do nothing.
        listener = null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
