/*
 * Row tap on the recorded-calls list: serializes the adapter's item with Gson and opens
 * CallDetailActivity with that JSON under the call_details extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.welvatia.callrecorder.CallDetailActivity;
import com.welvatia.callrecorder.MainActivity;

/**
 * A row tap: opens the call's detail screen with the item as JSON.
 */
public class CallItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    public CallItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, CallDetailActivity.class);
        // A JSON string carries the item through the Intent without CallLogItem being Parcelable.
        // Gson serializes its name, info and file fields together.
        intent.putExtra("call_details", new Gson().toJson(activity.adapter.getItem(position)));
        activity.startActivity(intent);
    }
}
