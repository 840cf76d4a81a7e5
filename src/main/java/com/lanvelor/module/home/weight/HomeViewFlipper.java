/*
 * A ViewFlipper that tells one listener the index of the newly shown child each time showNext
 * runs, including automatic flips, which go through showNext. showPrevious and setDisplayedChild
 * do not report.
 */
package com.lanvelor.module.home.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class HomeViewFlipper extends ViewFlipper {

    public HomeViewFlipper(Context context) {
        super(context);
    }

    public HomeViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showNext() {
        super.showNext();
        // The index is read after super.showNext, so it names the child now displayed and wraps to
        // 0 after the last child.
        if(listener != null){
            listener.onViewChange(getDisplayedChild());
        }
    }

    private OnViewCountListener listener;
    public void setOnViewCountListener(OnViewCountListener listener){
        this.listener = listener;
    }

    public interface OnViewCountListener{
        void onViewChange(int view);
    }
}
