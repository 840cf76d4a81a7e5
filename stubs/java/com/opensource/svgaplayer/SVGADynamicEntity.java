// Stand-in for com.opensource.svgaplayer.SVGADynamicEntity (SVGAPlayer): images and texts that replace
// named layers of an animation. Plain stand-in: they are kept, the renderer that would draw them
// is not there. Written from the app's callers.
package com.opensource.svgaplayer;

import android.text.StaticLayout;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {
    private final Map<String, String> mImageUrls = new HashMap<>();
    private final Map<String, StaticLayout> mTexts = new HashMap<>();

    /** The image at url replaces the layer forKey, cut to a circle when circle is true. */
    public void setDynamicImage(String url, String forKey, boolean circle) {
        mImageUrls.put(forKey, url);
    }

    public void setDynamicText(StaticLayout layoutText, String forKey) {
        mTexts.put(forKey, layoutText);
    }
}
