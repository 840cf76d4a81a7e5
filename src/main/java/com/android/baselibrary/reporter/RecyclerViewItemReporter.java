/*
 * The constructor hooks three listeners to the list: an idle scroll, or a layout change while
 * idle, runs check, and the touch listener only stamps lastTouch. check walks the attached
 * children, skips positions already in reported, and marks, counts and collects each child at
 * least half visible; one onExpose call carries all new items of a pass. release unhooks the
 * listeners and makes check return at once, so a released reporter stays silent.
 */
package com.android.baselibrary.reporter;

import android.graphics.Rect;
import android.os.SystemClock;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Exposure of a list's items: an item counts as seen when at least half of it shows while the
 * list rests (after a scroll or a layout). Each item is reported once until onResume or reset;
 * getData holds how often each position was reported. Checks come no closer together than the
 * touch interval after a touch and the resume interval after onResume.
 */
class RecyclerViewItemReporter implements ItemViewReporterApi {

    private RecyclerView recyclerView;
    private OnExposeCallback exposeCallback;
    /**
     * Position to the number of times it was reported; onResume keeps it, only reset clears it.
     */
    private final SparseIntArray data = new SparseIntArray();
    /**
     * Positions reported since the last onResume or reset; an entry blocks a second report.
     */
    private final SparseIntArray reported = new SparseIntArray();
    private long resumeInterval = 0;
    private long touchInterval = 0;
    private long lastTouch = 0;
    private long lastResume = 0;
    private boolean released = false;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                check();
            }
        }
    };

    private final View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
            if (recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                check();
            }
        }
    };

    /**
     * Returns false so touches still reach the list; it only records when the user last touched
     * it.
     */
    private final RecyclerView.OnItemTouchListener touchListener = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            lastTouch = SystemClock.uptimeMillis();
            return false;
        }
    };

    RecyclerViewItemReporter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addOnLayoutChangeListener(layoutListener);
        recyclerView.addOnItemTouchListener(touchListener);
    }

    private void check() {
        if (released || recyclerView == null || exposeCallback == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // A pass too soon after a touch or a resume is dropped, not delayed; the next idle scroll
        // or layout checks again. With touchInterval 500 and a touch 200 ms ago, this pass is
        // skipped.
        if (now - lastTouch < touchInterval || now - lastResume < resumeInterval) {
            return;
        }
        List<Integer> positions = new ArrayList<>();
        List<View> views = new ArrayList<>();
        Rect rect = new Rect();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            // Children being added or removed have no adapter position and are skipped.
            int position = recyclerView.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || reported.get(position, 0) > 0) {
                continue;
            }
            // Half visible means twice the visible height reaches the full height: a child 300 px
            // tall counts from 150 px shown. Zero-height children are never reported.
            if (child.getHeight() > 0 && child.getLocalVisibleRect(rect) && rect.height() * 2 >= child.getHeight()) {
                positions.add(position);
                views.add(child);
                reported.put(position, 1);
                data.put(position, data.get(position, 0) + 1);
            }
        }
        if (!positions.isEmpty()) {
            exposeCallback.onExpose(positions, views);
        }
    }

    @Override
    public void reset() {
        data.clear();
        reported.clear();
    }

    @Override
    public void release() {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.removeOnLayoutChangeListener(layoutListener);
            recyclerView.removeOnItemTouchListener(touchListener);
        }
        recyclerView = null;
        exposeCallback = null;
        released = true;
    }

    @Override
    public SparseIntArray getData() {
        return data;
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    /**
     * The items showing now may be reported again, and are checked at once.
     */
    @Override
    public void onResume() {
        reported.clear();
        // The check runs before lastResume is stamped, so this call is not held back by the resume
        // interval, but checks right after it are.
        check();
        lastResume = SystemClock.uptimeMillis();
    }

    @Override
    public void setResumeInterval(long interval) {
        resumeInterval = interval;
    }

    @Override
    public void setTouchInterval(long interval) {
        touchInterval = interval;
    }

    @Override
    public void setOnExposeCallback(OnExposeCallback exposeCallback) {
        this.exposeCallback = exposeCallback;
        // Checks at once, so items already on screen are reported without waiting for a scroll.
        check();
    }
}
