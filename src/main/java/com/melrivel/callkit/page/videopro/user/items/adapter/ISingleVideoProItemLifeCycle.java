/*
 * Declares the lifecycle callbacks that an item host forwards to its video items.
 */
package com.melrivel.callkit.page.videopro.user.items.adapter;

public interface ISingleVideoProItemLifeCycle {

    public void onResume();

    public void onPause();

    public void onKeyDownBack();

    public void finish();

    public void onDestroy();
}
