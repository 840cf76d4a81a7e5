/*
 * Delivers a typed result object on success, and an error code with or without a message on
 * failure.
 */
package com.garsatix.manager.net.upload;

public interface UploadNewImageListener<T> {
    void uploadImageSuccess(T data);

    void uploadImageFailed(int code, String error);

    void uploadImageFailed(int error);
}
