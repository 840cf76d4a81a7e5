// Stand-in for VideoHandle.OnEditorListener (EpMedia): told how an edit goes. Written from the app's callers.
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
