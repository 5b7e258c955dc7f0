package unnamed;

import com.welvatia.callrecorder.BaseActivity;

/**
 * Sets the text and duration of the activity's one toast and shows it.
 */
public class ShowToastRunnable implements Runnable {
    final BaseActivity activity;
    final String msg;
    final int len;

    public ShowToastRunnable(BaseActivity activity, String msg, int len) {
        this.activity = activity;
        this.msg = msg;
        this.len = len;
    }

    @Override
    public void run() {
        activity.toast.setText(msg);
        activity.toast.setDuration(len);
        activity.toast.show();
    }
}
