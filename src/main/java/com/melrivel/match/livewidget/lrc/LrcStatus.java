/*
 * Integer panel states accepted by LrcControlView.updateStatus; source retention means the
 * annotation only marks int parameters for checking.
 */
package com.melrivel.match.livewidget.lrc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LrcStatus {

    int NORMAL = 0x00;
    int LOADING_MUSIC = 0x01;
    int LOADING_PLAY = 0x02;
    int PLAYER = 0x03;
    int PAUSE = 0x04;
    int FAIL_INFO = 0x05;

}
