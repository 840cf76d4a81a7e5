/*
 * Called after the caller's own bubble request succeeds and its cache updates are done.
 */
package com.garsatix.manager.im.datamanager.bubble.iview;

public interface MyBubbleListener {

    void refreshMyBubble();
}
