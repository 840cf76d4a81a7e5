/*
 * One callback with a flag for the random video display; no IBaseView parent.
 */
package com.lanvelor.module.home.iview;

public interface IHomeChatView {

	void showRandomVideo(boolean isVideo);
}
