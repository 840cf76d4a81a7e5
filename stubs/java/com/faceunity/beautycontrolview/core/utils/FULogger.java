// Stand-in for the FaceUnity render kit's log levels.
package com.faceunity.beautycontrolview.core.utils;

public class FULogger {
    public enum LogLevel {
        ERROR
    }
}
