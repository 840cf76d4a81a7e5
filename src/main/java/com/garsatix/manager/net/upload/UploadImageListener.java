/*
 * Receives the uploaded image's URL, or an error code with or without a message.
 */
package com.garsatix.manager.net.upload;

public interface UploadImageListener {
    void uploadImageSuccess(String imageUrl);

    void uploadImageFailed(int code, String error);

    void uploadImageFailed(int error);
}
