/*
 * Handles a tap on a row of a settings options dialog. The id of the TextView it was built with
 * picks the preference key: audio source, default mode, file type or inbox size. The tapped row's
 * string is shown in that view and stored under the key, and then the dialog is dismissed.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welvatia.callrecorder.R;
import com.welvatia.callrecorder.SettingActivity;

/**
 * Shows and stores the choice picked in a settings options dialog.
 */
public class OptionItemClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;
    final Dialog dialog;
    final TextView view;
    final String[] items;

    public OptionItemClickListener(SettingActivity activity, Dialog dialog, TextView view, String[] items) {
        this.activity = activity;
        this.dialog = dialog;
        this.view = view;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        String key = null;
        switch (view.getId()) {
            case R.id.spiAudioSource:
                key = "audio_source";
                break;
            case R.id.spiDefaultMode:
                key = "default_mode";
                break;
            case R.id.spiFileType:
                key = "file_type";
                break;
            case R.id.spiInboxSize:
                key = "inbox_size";
                break;
        }
        // position indexes items, so the dialog's list must be built from this same array in the
        // same order, or a different string is shown and stored.
        view.setText(items[position]);
        AppUtils.putString(activity, key, items[position]);
        dialog.dismiss();
    }
}
