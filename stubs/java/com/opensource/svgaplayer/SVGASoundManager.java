// Stand-in for com.opensource.svgaplayer.SVGASoundManager (SVGAPlayer): the player's shared audio for animations.
// Plain stand-in: nothing is played; it only keeps whether it was set up. Written from the app's callers.
package com.opensource.svgaplayer;

public final class SVGASoundManager {
    public static final SVGASoundManager INSTANCE = new SVGASoundManager();

    private boolean mInit;

    private SVGASoundManager() {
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
