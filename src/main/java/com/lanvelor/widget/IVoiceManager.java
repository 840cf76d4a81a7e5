/*
 * Declares a start/stop pair, each returning a boolean result.
 */
package com.lanvelor.widget;

public interface IVoiceManager {
    public boolean start();//开始

    public boolean stop();//停止
}
