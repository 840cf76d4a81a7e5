/*
 * Listener with one hook, fired by a click on a video item.
 */
package com.app.dynamic.iview;

public interface IDynamicVideoListener {

    void clickPangleVideo();

}
