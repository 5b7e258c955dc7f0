/*
 * Background thread that announces progress through LocalBroadcastManager and builds the full
 * recordings list with details and contact names. It then broadcasts app_update and posts to the
 * UI thread to replace the adapter's contents and stop the refresh animation, so the adapter is
 * only touched on the UI thread.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.welvatia.callrecorder.MainActivity;

import java.util.ArrayList;

/**
 * Loads the recorded calls off the UI thread, then fills the list and hides the refresh spinner.
 */
public class CallsLoadThread extends Thread {
    final MainActivity activity;

    public CallsLoadThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity);
        manager.sendBroadcast(new Intent("progress").putExtra("progress", "Loading recordings..."));
        // This is slow (a folder listing plus a call-log query and a contact lookup per file),
        // which is why it runs off the UI thread.
        final ArrayList<CallLogItem> items = AppUtils.getCallLogs(activity, true, true);
        manager.sendBroadcast(new Intent("app_update"));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // clear followed by addAll replaces the whole list, so rows for deleted files
                // disappear.
                activity.adapter.clear();
                activity.adapter.addAll(items);
                activity.hideRefreshAnimation();
            }
        });
    }
}
