// Stand-in for com.opensource.svgaplayer.utils.log.SVGALogger (SVGAPlayer): switches the player's log.
// Written from the app's callers.
package com.opensource.svgaplayer.utils.log;

public final class SVGALogger {
    public static final SVGALogger INSTANCE = new SVGALogger();

    private boolean mLogEnabled;

    private SVGALogger() {
    }

    public SVGALogger setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
        return this;
    }
}
