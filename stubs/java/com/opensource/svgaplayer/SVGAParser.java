// Stand-in for com.opensource.svgaplayer.SVGAParser (SVGAPlayer). Plain stand-in: decoding an animation
// needs the SVGA renderer, so a parse completes on the main thread with an entity that names its
// source and draws nothing; only a file that is not there fails. Written from the app's callers.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError(Exception e);
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        complete(name, callback);
    }

    public void decodeFromURLNoR(URL url, ParseCompletion callback) {
        complete(url.toString(), callback);
    }

    public void _decodeFromFile(File file, ParseCompletion callback, String cacheKey) {
        if (file.isFile()) {
            complete(file.getPath(), callback);
        } else {
            fail(new FileNotFoundException(file.getPath()), callback);
        }
    }

    /** As above; playSound says whether the animation's own sound plays, which needs the renderer. */
    public void _decodeFromFile(File file, int playSound, ParseCompletion callback, String cacheKey) {
        _decodeFromFile(file, callback, cacheKey);
    }

    private void complete(final String source, final ParseCompletion callback) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(new SVGAVideoEntity(source));
                }
            }
        });
    }

    private void fail(final Exception e, final ParseCompletion callback) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }
}
