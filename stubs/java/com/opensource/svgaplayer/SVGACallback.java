// Stand-in for com.opensource.svgaplayer.SVGACallback (SVGAPlayer): told when an animation pauses,
// finishes, repeats or steps. Written from the app's callers.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
