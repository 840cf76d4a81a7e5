/*
 * Callback that the encoder calls with a progress percentage during conversion.
 */
package com.garsatix.manager.limmer.listener;

public interface SlimProgressListener {

    void onProgress(float percent);
}
