// Stand-in for com.opensource.svgaplayer.SVGAVideoEntity (SVGAPlayer): a parsed SVGA animation.
// Plain stand-in: it only names its source; nothing is decoded. Written from the app's callers.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final String mSource;

    SVGAVideoEntity(String source) {
        mSource = source;
    }

    @Override
    public String toString() {
        return "SVGAVideoEntity(" + mSource + ")";
    }
}
