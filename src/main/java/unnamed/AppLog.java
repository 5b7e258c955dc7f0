package unnamed;

import android.util.Log;

/**
 * The app's error log.
 */
public class AppLog {
    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
