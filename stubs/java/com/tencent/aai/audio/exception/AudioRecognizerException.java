// Stand-in for the Tencent speech recognition SDK's error of an audio source.
package com.tencent.aai.audio.exception;

public class AudioRecognizerException extends Exception {
    public AudioRecognizerException(String message) {
        super(message);
    }
}
