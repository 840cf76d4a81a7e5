package com.android.baselibrary.permisson;

/**
 * Posted (tag "PermissonEvent") when a permission page the user was sent to returns; mode is the
 * request code the page was opened with.
 */
public class PermissonEvent {

    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
