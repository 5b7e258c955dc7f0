/*
 * Shows and edits the list of blocked numbers. On create it binds a BlockedNumberAdapter to the
 * list, shows a progress dialog and starts ContactsLoadThread with this activity. The add button
 * and item clicks go to listener classes that receive the activity. A contact returned for request
 * code 100 is looked up through the contacts provider. Its first phone number is saved with
 * AppUtils.saveBlockedNumber and appended to the adapter.
 */
package com.welvatia.callrecorder;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.AddContactClickListener;
import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.BlackListItemClickListener;
import unnamed.BlockedNumber;
import unnamed.BlockedNumberAdapter;
import unnamed.ContactsLoadThread;

public class BlackListActivity extends BaseActivity {


    ListView listView;
    /**
     * It is created in initViews, so it is null until onCreate has run.
     */
    public BlockedNumberAdapter adapter;
    /**
     * Field initializers run before onCreate, so these listeners get the activity before its views
     * exist.
     */
    View.OnClickListener addContactClickListener = new AddContactClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new BlackListItemClickListener(
            this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.black_list);
        initViews();
        initBannerAd(R.id.adLayout);
    }

    private void initViews() {
        final TextView titleText = (TextView) findViewById(R.id.tvTitleText);
        titleText.setText(R.string.black_list);

        adapter = new BlockedNumberAdapter(getActivity());
        listView = (ListView) findViewById(R.id.lvCallList);
        listView.setOnItemClickListener(itemClickListener);
        listView.setAdapter(adapter);
        ImageView imgAddContact = (ImageView) findViewById(R.id.imgAddContact);
        imgAddContact.setOnClickListener(addContactClickListener);
        // The dialog is shown before the thread starts, so it is already up while the contacts
        // load.
        showProgressDialog("Please wait....");
        ContactsLoadThread thread = new ContactsLoadThread(this);
        thread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 100:
                // Only a successful result with request code 100 is handled. Other codes and
                // cancelled picks are ignored.
                if (resultCode == RESULT_OK) {
                    try {
                        // Any exception in this block, such as a null data intent or cursor, is
                        // printed, and nothing is added.
                        Uri uri = data.getData();
                        Cursor cur = getContentResolver().query(uri, null, null,
                                null, null);
                        cur.moveToFirst();
                        AppLog.logError("",
                                "cur.getCount() : " + cur.getCount());
                        // HAS_PHONE_NUMBER is read as a string and parsed as an int. A value of
                        // "0" leads to the "No number found" toast.
                        if (Integer
                                .parseInt(cur.getString(cur
                                        .getColumnIndex(ContactsContract
                                                .Contacts.HAS_PHONE_NUMBER))) > 0) {
                            // This selects the phone rows whose CONTACT_ID equals the picked
                            // contact's _ID, which is passed as a bound argument.
                            Cursor pCur = getContentResolver().query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                            + " = ?",
                                    new String[]{cur.getString(cur
                                            .getColumnIndex(ContactsContract
                                                    .Contacts._ID))}, null);
                            AppLog.logError("",
                                    "pCur.getCount() : " + pCur.getCount());
                            // Because of the break, the body runs at most once. With at least one
                            // phone row, only the first row's number is stored; with none, nothing
                            // is added.
                            while (pCur.getCount() > 0) {

                                pCur.moveToFirst();
                                String phoneNo = pCur
                                        .getString(pCur
                                                .getColumnIndex(ContactsContract
                                                        .CommonDataKinds.Phone.NUMBER));
                                AppLog.logError("", "number : " + phoneNo);
                                BlockedNumber item = new BlockedNumber(this,
                                        phoneNo);
                                // The number is saved before it is added to the adapter, so
                                // storage and the list receive the same item.
                                AppUtils.saveBlockedNumber(this, item);
                                adapter.addItem(item);
                                break;
                            }
                            pCur.close();
                        } else {
                            Toast.makeText(getActivity(), "No number found",
                                    Toast.LENGTH_LONG).show();
                        }
                        cur.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }
    }
}
