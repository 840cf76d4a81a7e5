/* Stand-in for the video raw-data plugin libapm-plugin-video-preprocessing.so that
 * com.melrivel.calllib.preprocessing.VideoPreProcessing loads with System.loadLibrary. The real
 * library hooks the RTC engine's captured frames; here there is no engine, so registering and
 * unregistering the frame observer and asking for a snapshot do nothing (no frame ever arrives). */
void Java_com_melrivel_calllib_preprocessing_VideoPreProcessing_registerVideoFrameObserver(void *env, void *self, void *listener) {
}

void Java_com_melrivel_calllib_preprocessing_VideoPreProcessing_unRegisterVideoFrameObserver(void *env, void *self) {
}

void Java_com_melrivel_calllib_preprocessing_VideoPreProcessing_setShot(void *env, void *self, unsigned char isShut) {
}
