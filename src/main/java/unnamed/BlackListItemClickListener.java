/*
 * Black list row tap that asks for confirmation in a dialog. On Yes, the number is removed from
 * the stored set and then from the adapter, so the screen and the settings agree; No just closes
 * the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.welvatia.callrecorder.BlackListActivity;

/**
 * Removes a tapped number from the black list after confirmation.
 */
public class BlackListItemClickListener implements AdapterView.OnItemClickListener {
    final BlackListActivity activity;

    public BlackListItemClickListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Declared final so the Yes callback, which runs later, can still reach the tapped item.
        final BlockedNumber item = activity.adapter.getItem(position);
        AppUtils.showConfirmDialog(activity, "Are you sure?",
                item.number + " will be removed from the list.", "Yes", "No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removal from the stored set needs the exact number string that was
                        // saved.
                        AppUtils.removeBlockedNumber(activity, item.number);
                        activity.adapter.remove(item);
                    }
                }, null, true);
    }
}
