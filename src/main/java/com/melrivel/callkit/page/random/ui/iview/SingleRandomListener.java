/*
 * Callback the wait view fires when its cancel button is tapped.
 */
package com.melrivel.callkit.page.random.ui.iview;

public interface SingleRandomListener {

    void singleRandomCancel();
}
