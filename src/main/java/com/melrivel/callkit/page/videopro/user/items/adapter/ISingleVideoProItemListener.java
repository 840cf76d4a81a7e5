/*
 * Callbacks a video item uses to report scrolling or leaving, and to ask its host for data or a
 * guide.
 */
package com.melrivel.callkit.page.videopro.user.items.adapter;

public interface ISingleVideoProItemListener {

    public void onSetIsScroll(boolean isScroll);

    public void onNormalLeave(boolean isNormal);

    public void onLoadVideoData();

    public void onLoadNextData();

    public void onShowGuideSvg();
}
