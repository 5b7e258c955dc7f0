/*
 * Black list click handler that opens the system contact picker. It starts the picker through the
 * activity with request code 100, so the chosen contact comes back to that activity's result
 * callback.
 */
package unnamed;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.welvatia.callrecorder.BlackListActivity;

/**
 * Opens the contact picker (request code 100).
 */
public class AddContactClickListener implements View.OnClickListener {
    final BlackListActivity activity;

    public AddContactClickListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI), 100);
    }
}
