/*
 * Navigation callbacks between the main screen and the beauty settings page.
 */
package com.garsatix.uikit.beauty.protocol;

public interface BeautyPageListener {
    //切換畫面。從主畫面進入美顏設定。
    void pageToShowMoreSet();

    //美顏畫面。回至主畫面。
    void pageToGoBack();

    //刷新。
    void pageToRefresh();
}
