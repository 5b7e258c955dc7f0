package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.welvatia.callrecorder.MainActivity;

/**
 * The call menu: Delete (id 3) removes the recording and its row, Share (id 2) shares the file.
 */
public class CallMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final MainActivity activity;
    final CallLogItem item;

    public CallMenuItemListener(MainActivity activity, CallLogItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == 3) {
            item.file.delete();
            activity.adapter.remove(item);
        } else if (menuItem.getItemId() == 2) {
            MainActivity.shareRecording(activity, item.file);
        }
        return true;
    }
}
