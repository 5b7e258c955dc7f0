/*
 * Bound to the reload button. Each click passes the activity to MainActivity.reloadCalls, which
 * loads the recorded calls again.
 */
package unnamed;

import android.view.View;

import com.welvatia.callrecorder.MainActivity;

/**
 * The reload button: loads the recorded calls again.
 */
public class ReloadClickListener implements View.OnClickListener {
    final MainActivity activity;

    public ReloadClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.reloadCalls(activity);
    }
}
