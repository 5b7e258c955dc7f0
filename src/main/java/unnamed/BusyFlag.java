package unnamed;

import android.os.SystemClock;

/**
 * A flag that stays set for a given time after it is marked.
 */
public class BusyFlag {
    private static long busyUntil;

    public static boolean isBusy() {
        return SystemClock.uptimeMillis() < busyUntil;
    }

    public static void markBusy(long ms) {
        busyUntil = SystemClock.uptimeMillis() + ms;
    }
}
