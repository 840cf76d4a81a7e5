/*
 * Base listener whose showVideoProCloseBox does nothing unless a subclass overrides it.
 */
package com.melrivel.callkit.listener;

public abstract class SingleVideoProCheckListener {

    public void showVideoProCloseBox() {

    }
}
