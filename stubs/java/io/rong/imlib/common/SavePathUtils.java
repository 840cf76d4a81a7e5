// Stand-in for the IM SDK's save-path setting (io.rong.imlib.common.SavePathUtils): no custom path
// is set, so the app falls back to its own directories.
package io.rong.imlib.common;

public class SavePathUtils {
    public static boolean isSavePathEmpty() {
        return true;
    }

    public static String getSavePath() {
        return null;
    }
}
