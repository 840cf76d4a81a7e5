package com.android.baselibrary.widget.empty;

/**
 * Callback that EmptyDefaultView calls when its error placeholder is tapped.
 */
public interface IEmptyDefaultView {
        void onErrorClickRefresh();
    }
