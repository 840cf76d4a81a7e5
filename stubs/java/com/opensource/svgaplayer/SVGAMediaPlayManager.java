// Stand-in for com.opensource.svgaplayer.SVGAMediaPlayManager (SVGAPlayer): the player's shared audio for animations.
// Plain stand-in: nothing is played; it only keeps whether it was set up. Written from the app's callers.
package com.opensource.svgaplayer;

public final class SVGAMediaPlayManager {
    public static final SVGAMediaPlayManager INSTANCE = new SVGAMediaPlayManager();

    private boolean mInit;

    private SVGAMediaPlayManager() {
    }

    public void init() {
        mInit = true;
    }

    public boolean isInitManager() {
        return mInit;
    }

    public void release() {
        mInit = false;
    }
}
