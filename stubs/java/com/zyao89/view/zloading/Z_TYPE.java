// Stand-in for com.zyao89.view.zloading.Z_TYPE (ZLoading): the kind of loading animation.
// Written from the app's callers.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    SINGLE_CIRCLE
}
