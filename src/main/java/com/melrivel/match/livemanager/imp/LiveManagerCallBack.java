/*
 * Single-method callback interface whose implementers receive onCloseActionFinish, which carries
 * no arguments.
 */
package com.melrivel.match.livemanager.imp;

public interface LiveManagerCallBack {

    void onCloseActionFinish();

}
