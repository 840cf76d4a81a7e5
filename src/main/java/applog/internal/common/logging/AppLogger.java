/*
 * Routes log messages to the ILogger passed to init, falling back to Log.d under the "AppLog" tag
 * only when no logger is set and the app is debuggable.
 */
package applog.internal.common.logging;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.apm.applog.ILogger;

/**
 * Delegate to actual logger controlled by App
 */
public class AppLogger {

    public static ILogger logger;
    public static boolean debuggable;
    public static int logCode = 10061;
    static {
        // With the initial 10061 the first character is '1', which is below '4', so the value is
        // kept.
        char val = String.valueOf(logCode).charAt(0);
        if (val >= '4') {
            logCode = 10009660;
        }
    }

    public static void init(Context context, ILogger logger) {
        try {
            debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Throwable t) {
            // If the application flags cannot be read, the Log.d fallback stays enabled.
            debuggable = true;
        }
        AppLogger.logger = logger;
    }

    public static void logMessage(String msg) {
        AppLogger.log(msg, null);
    }

    public static void log(String msg, Throwable tr) {
        // The field is read once into a local, so the null check and the call both use the same
        // logger even if init swaps it in between.
        ILogger current = logger;
        if (current != null) {
            current.log(msg, tr);
        } else if (debuggable) {
            Log.d("AppLog", msg, tr);
        }
    }

    public static void logException(Throwable throwable) {
        AppLogger.log("U SHALL NOT PASS!", throwable);
    }


}
