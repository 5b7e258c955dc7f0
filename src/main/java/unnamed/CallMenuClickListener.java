package unnamed;

import android.view.View;

import com.welvatia.callrecorder.MainActivity;

/**
 * A row's menu icon: opens the call menu for the row's item.
 */
public class CallMenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    public CallMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.showCallMenu(activity, view, (CallLogItem) view.getTag());
    }
}
