/*
 * Background thread that builds a BlockedNumber, with a contact lookup, for each stored number. It
 * then adds them to the adapter on the UI thread and dismisses the progress dialog.
 */
package unnamed;

import com.welvatia.callrecorder.BlackListActivity;

import java.util.ArrayList;

/**
 * Loads the stored black list into the activity's adapter.
 */
public class ContactsLoadThread extends Thread {
    final BlackListActivity activity;

    public ContactsLoadThread(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final ArrayList<BlockedNumber> items = new ArrayList<BlockedNumber>();
        for (String number : AppUtils.getBlockedNumbers(activity)) {
            items.add(new BlockedNumber(activity, number));
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This appends, so any rows already in the adapter stay.
                for (BlockedNumber item : items) {
                    activity.adapter.addItem(item);
                }
                activity.dismissProgressDialog();
            }
        });
    }
}
