/*
 * Replacement for the logger library that no registry serves, under the name the app's files
 * use: it writes to android.util.Log while the application has started it.
 */
package net.kibotu.logger;

import android.app.Application;
import android.util.Log;

public final class Logger {
    private static final String TAG = "IKZ";
    private static boolean enabled;

    private Logger() {
    }

    /** Starts logging for the application. */
    public static void init(Application application) {
        enabled = true;
    }

    /** Stops logging. */
    public static void onTerminate() {
        enabled = false;
    }

    /** Logs an error. */
    public static void e(Throwable throwable) {
        if (enabled) {
            Log.e(TAG, String.valueOf(throwable), throwable);
        }
    }

    /** Logs an error message. */
    public static void e(String message) {
        if (enabled) {
            Log.e(TAG, message);
        }
    }

    /** Logs a debug message under a tag. */
    public static void d(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    /** Logs an info message. */
    public static void i(String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }
}
