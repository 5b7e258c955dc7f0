/*
 * Adapter for the recorded-calls list that inflates call_log_item for every row and fills it from
 * a CallLogItem. Each row's menu icon carries its item as a tag and shares one click listener,
 * which reads the tag to know which recording was tapped.
 */
package unnamed;

import android.app.Activity;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvatia.callrecorder.R;

/**
 * Rows of the recorded calls list: name, number, time and duration, and a menu icon.
 */
public class CallLogAdapter extends ArrayAdapter<CallLogItem> {
    final Activity activity;
    final View.OnClickListener menuListener;

    public CallLogAdapter(Activity activity, View.OnClickListener menuListener) {
        super(activity, R.layout.call_log_item);
        this.activity = activity;
        this.menuListener = menuListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row each time, so no text is left over from another item.
        View row = activity.getLayoutInflater().inflate(R.layout.call_log_item, parent, false);
        CallLogItem item = getItem(position);
        ((TextView) row.findViewById(R.id.tvName)).setText(item.name);
        // info is present only when the list was loaded with details; without it, the number, time
        // and duration views keep their layout text. Durations are in seconds.
        if (item.info != null) {
            ((TextView) row.findViewById(R.id.tvNumber)).setText(item.info.number);
            ((TextView) row.findViewById(R.id.tvTime)).setText(
                    AppUtils.formatDate(item.info.time, "dd MMM yyyy hh:mm a"));
            ((TextView) row.findViewById(R.id.tvDuration)).setText(
                    DateUtils.formatElapsedTime(item.info.duration));
        }
        // The tag is set on every row because rows are never reused; the shared listener reads the
        // item from it.
        View imgMenu = row.findViewById(R.id.imgMenu);
        imgMenu.setTag(item);
        imgMenu.setOnClickListener(menuListener);
        return row;
    }
}
