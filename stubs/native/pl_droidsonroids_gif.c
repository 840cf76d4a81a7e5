/* Stand-in for android-gif-drawable's native decoder libpl_droidsonroids_gif.so (the served AAR
 * holds it only for Android CPUs). GifImageView.setImageResource and a GifImageView's android:src
 * open the resource through GifInfoHandle.openFileDescriptor, whose first native step is
 * createTempNativeFileDescriptor (SDK 28 and later) or extractNativeFileDescriptor. Here either
 * answers "not a GIF file" (GifIOException, code 103),
 * so GifViewUtils falls back to showing the image as a plain drawable, as it does for a PNG.
 * Written without jni.h: the JNI function table is indexed as the JNI specification numbers it. */
typedef void *jobject;
typedef void *jmethodID;
typedef const void *const *JNIEnv;

#define FIND_CLASS 6
#define THROW 13
#define NEW_OBJECT 28
#define GET_METHOD_ID 33
#define NEW_STRING_UTF 167

static int notAGif(JNIEnv *env) {
    jobject (*findClass)(JNIEnv *, const char *) = (*env)[FIND_CLASS];
    jmethodID (*getMethodId)(JNIEnv *, jobject, const char *, const char *) = (*env)[GET_METHOD_ID];
    jobject (*newObject)(JNIEnv *, jobject, jmethodID, ...) = (*env)[NEW_OBJECT];
    jobject (*newStringUtf)(JNIEnv *, const char *) = (*env)[NEW_STRING_UTF];
    int (*doThrow)(JNIEnv *, jobject) = (*env)[THROW];
    jobject type = findClass(env, "pl/droidsonroids/gif/GifIOException");
    jmethodID init = getMethodId(env, type, "<init>", "(ILjava/lang/String;)V");
    doThrow(env, newObject(env, type, init, 103, newStringUtf(env, "no GIF decoder in this build")));
    return -1;
}

int Java_pl_droidsonroids_gif_GifInfoHandle_createTempNativeFileDescriptor(JNIEnv *env, jobject cls) {
    return notAGif(env);
}

int Java_pl_droidsonroids_gif_GifInfoHandle_extractNativeFileDescriptor(JNIEnv *env, jobject cls, jobject fd,
        unsigned char closeOriginal) {
    return notAGif(env);
}
