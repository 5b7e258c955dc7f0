package unnamed;

import android.view.View;

import com.welvatia.callrecorder.MainActivity;

/**
 * A row's menu icon: opens the call menu for the row's item.
 */
public class RefreshClickListener implements View.OnClickListener {
    final MainActivity activity;

    public RefreshClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.showCallMenu(activity, view, (CallLogItem) view.getTag());
    }
}
