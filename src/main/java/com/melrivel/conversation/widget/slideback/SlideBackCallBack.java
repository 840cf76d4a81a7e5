package com.melrivel.conversation.widget.slideback;

/**
 * Told when a swipe from the screen edge is long enough to go back.
 */
public interface SlideBackCallBack {
    void onSlideBack();
}
