/*
 * Callbacks a sending process reports to: start, progress, per-file progress, image path, success
 * or failure.
 */
package com.app.dynamic.manager.imp;

public interface DynamicSendListener {

    void onProgress(int progress);
    /**
     * @param clear 是否清除列表
     */
    void onFail( boolean clear);

    void onSuccess();

    void onStart();

    void updateFileProgress(int i);

    void loadImage(String path);
}
