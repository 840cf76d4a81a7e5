/*
 * Callbacks that deliver a voice file path, a fetch error, or upload success.
 */
package com.lanvelor.module.mine.view;

import com.garsatix.manager.base.IBaseView;

public interface IMineAudioView extends IBaseView {

    void onRefreshVoiceInfo(String path);

    void onGetVoiceInfoError();

    void uploadSuccess();
}
