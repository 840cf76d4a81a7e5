// Stand-in for the FaceUnity native library wrapper (the static calls the app makes). There is no
// native beauty library here: the library never counts as initialised (its licence can't be
// verified), there is no EGL context and no system error.
package com.faceunity.wrapper;

public class faceunity {

    public interface OnHandGestureListener {
        void OnHandGestureDetect(int gesture);
    }

    private static int maxFaces = 1;

    public static int fuIsLibraryInit() {
        return 0;
    }

    public static void fuCreateEGLContext() {
    }

    public static void fuReleaseEGLContext() {
    }

    public static void fuDone() {
    }

    public static void fuOnDeviceLost() {
    }

    public static void fuDestroyLibData() {
    }

    public static int fuGetSystemError() {
        return 0;
    }

    public static String fuGetSystemErrorString(int error) {
        return "error " + error;
    }

    public static void fuSetMaxFaces(int faces) {
        maxFaces = faces;
    }

    // No item is ever loaded (no native library), so there is no item to take a parameter.
    public static int fuItemSetParam(int item, String name, double value) {
        return 0;
    }

    public static int fuItemSetParam(int item, String name, String value) {
        return 0;
    }

    public static void fuSetDefaultRotationMode(int rotationMode) {
    }
}
