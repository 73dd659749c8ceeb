/*
 * Logs warnings tagged with the calling file name and prefixed with the calling method name, only
 * while AppConfig.debug is true.
 */
package parrot.im.utils;

import android.util.Log;

import com.core.base.common.lib.config.AppConfig;

public class TraceLog {
    static String fileName;
    static String methodName;

    public static boolean isDebugEnabled() {
        return AppConfig.debug;
    }

    private static String buildMessage(String msg) {
        return "[" + methodName + "] " + msg;
    }

    private static void captureCaller(StackTraceElement[] stackArray) {
        // Index 0 is warn, which created the Throwable, so index 1 is the method that called warn.
        final StackTraceElement stackElement = stackArray[1];
        fileName = stackElement.getFileName();
        methodName = stackElement.getMethodName();
    }

    /**
     * Synchronized because the caller's names are held in shared static fields between capture and
     * logging.
     */
    public static synchronized void warn(String msg) {
        if (isDebugEnabled()) {
            final StackTraceElement[] stackArray = new Throwable()
                    .getStackTrace();
            captureCaller(stackArray);
            Log.w(fileName, buildMessage(msg));
        }
    }
}
