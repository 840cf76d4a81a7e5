/*
 * Watches the activity's decor view on every global layout pass to tell whether the soft keyboard
 * is up and how tall it is, then sizes a bottom spacer in the comment pop view to match.
 * setListenerToRootView attaches one RootViewLisenter, which on each pass calls isKeyboardShown;
 * that method compares the decor view's bottom with the visible display frame and writes the
 * static keyboardHeight. When the keyboard is shown, the emotion panel is hidden and the spacer
 * grows to keyboardHeight; when it is hidden, the spacer drops to 0, and in both cases the
 * optional listener is told the state. removeListenerToRootView detaches the observer and clears
 * keyboardHeight, which is static and so shared by every instance.
 */
package com.app.dynamic.page.pop.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.ScreenUtils;
import com.app.dynamic.page.pop.VideoPlayCommentPopView;

import java.lang.ref.WeakReference;

/**
 * 软键盘监听，按键盘高度调整评论弹窗底部占位
 */

public class VideoPlayCommentKeyBroadHelper {

    /**
     * Threshold in dp: the gap must exceed this times the display density to count as a keyboard,
     * e.g. more than 300 px at density 3; smaller gaps are treated as no keyboard.
     */
    private static final int softKeyboardHeight = 100;
    private static final int SCREEN_HEIGHT = ScreenUtils.getScreenHeight(BaseApplication.getInstance());

    private Context mContext;
    private View mDecorView;

    private int last_boardHeight = 0;
    /**
     * Static, so one value is shared across instances; it is rewritten on every layout pass by
     * isKeyboardShown and read by setListenerToRootView's guard and by the spacer update.
     */
    public static int keyboardHeight = 0;

    /**
     * Non-null while an observer is attached; setListenerToRootView checks it so a repeated call
     * does not register a second listener.
     */
    private RootViewLisenter onGlobalLayoutListener = null;

    private VideoPlayCommentPopView popView;
    private VideoPlayCommentKeyBroadHelperListener iVideoPlayCommentKeyBroadHelperListener;

    public void setVideoPlayCommentKeyBroadHelperListener(VideoPlayCommentKeyBroadHelperListener iVideoPlayCommentKeyBroadHelperListener) {
        this.iVideoPlayCommentKeyBroadHelperListener = iVideoPlayCommentKeyBroadHelperListener;
    }

    public VideoPlayCommentKeyBroadHelper(Context mContext, VideoPlayCommentPopView popView) {
        this.mContext = mContext;
        this.popView = popView;
    }

    /**
     * Returns early while keyboardHeight is above 0, which holds while a layout pass has seen the
     * keyboard shown, until removeListenerToRootView. mContext must be an Activity, or the cast throws.
     */
    public void setListenerToRootView() {
        if(keyboardHeight > 0){
            return;
        }
        mDecorView = ((Activity) mContext).getWindow().getDecorView();
        if(onGlobalLayoutListener == null) {
            onGlobalLayoutListener = new RootViewLisenter(mDecorView,this);
            mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    public void removeListenerToRootView() {
        // Cleared so the guard in setListenerToRootView lets the next call attach again.
        keyboardHeight = 0;
        if (mDecorView != null) {
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            onGlobalLayoutListener = null;
        }
    }

    private static class RootViewLisenter implements ViewTreeObserver.OnGlobalLayoutListener{

        /**
         * Weak references keep the registered observer from holding the helper and decor view
         * reachable on their own.
         */
        private WeakReference<VideoPlayCommentKeyBroadHelper> helper;
        private WeakReference<View> mDecorView;
        /**
         * Result of the latest layout pass, read by isOpenKeyBroad.
         */
        private boolean isShowKeyBoard = false;

        public RootViewLisenter(View view,VideoPlayCommentKeyBroadHelper helper){
            this.helper = new WeakReference<>(helper);
            this.mDecorView = new WeakReference<>(view);
        }

        @Override
        public void onGlobalLayout() {
            boolean isShowing = helper.get().isKeyboardShown(mDecorView.get());
            VideoPlayCommentPopView view = helper.get().popView;
            this.isShowKeyBoard = isShowing;
            if(isShowing){
                // Keyboard and emotion panel are not left up together: the panel is hidden as soon
                // as a pass sees the keyboard.
                if(view.emotion_view.getVisibility() == View.VISIBLE){
                    view.emotion_view.setVisibility(View.GONE);
                }
                ViewGroup.LayoutParams layoutParams = view.bottomSpaceView.getLayoutParams();
                // Laid out again only when the height changes: every layout ends here, so an
                // unconditional request would lay the window out again on every frame.
                if (layoutParams.height != helper.get().keyboardHeight) {
                    layoutParams.height = helper.get().keyboardHeight;
                    view.bottomSpaceView.requestLayout();
                }
                if(helper != null && helper.get() != null && helper.get().iVideoPlayCommentKeyBroadHelperListener != null){
                    helper.get().iVideoPlayCommentKeyBroadHelperListener.onKeyBoardState(true);
                }
            } else{
                // Keyboard gone: the spacer collapses to 0 under the same change-only check, so
                // the pop view's content drops back down.
                if (view.bottomSpaceView.getLayoutParams().height != 0) {
                    view.bottomSpaceView.getLayoutParams().height = 0;
                    view.bottomSpaceView.requestLayout();
                }
                if(helper != null && helper.get() != null && helper.get().iVideoPlayCommentKeyBroadHelperListener != null){
                    helper.get().iVideoPlayCommentKeyBroadHelperListener.onKeyBoardState(false);
                }
            }
        }
    }

    private boolean isKeyboardShown(View rootView) {
        final Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // Pixels between the decor view's bottom and the visible frame's bottom, i.e. space
        // covered by the keyboard or other system insets.
        int heightDiff = rootView.getBottom() - r.bottom;
        int visiableHeight = r.bottom - r.top;
        boolean shown = heightDiff > softKeyboardHeight * dm.density;
        // The gap seen while no keyboard is shown (e.g. a navigation bar) is remembered and taken
        // off, so the height covers only the keyboard itself.
        if (!shown) {
            last_boardHeight = heightDiff;
        }
        // Example: a hidden pass leaves last_boardHeight at 126; a later pass with heightDiff 900
        // gives keyboardHeight 774. On a hidden pass the result is 0. Before any hidden pass
        // last_boardHeight is still 0, so the whole gap counts.
        keyboardHeight = heightDiff - last_boardHeight;
        return shown;
    }

    public boolean isOpenKeyBroad(){
        // True only when an observer is attached, the latest layout pass saw no keyboard and the
        // emotion panel is not visible.
        return onGlobalLayoutListener != null && !onGlobalLayoutListener.isShowKeyBoard && popView.emotion_view.getVisibility() != View.VISIBLE;
    }

    public interface VideoPlayCommentKeyBroadHelperListener{
        void onKeyBoardState(boolean isOpen);
    }
}
