/*
 * Settings screen. Each control is filled from stored preferences through AppUtils and given a
 * listener class that receives the activity. Four checkboxes cover auto recording, notifications,
 * Wi-Fi-only and auto sync, and four text fields open option lists through showOptions. A
 * DropboxManager built on create drives a login/logout row and a sync action. Login starts the
 * Dropbox auth flow, and onResume completes it when the user returns. Sync passes the recorded
 * files to DropboxUploadService as JSON, unless that service is already running.
 */
package com.welvatia.callrecorder;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dropbox.client2.android.AndroidAuthSession;
import com.google.gson.Gson;
import com.welvatia.callrecorder.services.DropboxUploadService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.AudioSourceClickListener;
import unnamed.AutoRecordCheckListener;
import unnamed.AutoSyncCheckListener;
import unnamed.CallLogItem;
import unnamed.DefaultModeClickListener;
import unnamed.DropboxFileListType;
import unnamed.DropboxManager;
import unnamed.DropboxUnlinkCancelListener;
import unnamed.DropboxUnlinkConfirmListener;
import unnamed.FileTypeClickListener;
import unnamed.IgnoreContactClickListener;
import unnamed.InboxSizeClickListener;
import unnamed.NotifyCheckListener;
import unnamed.OptionItemClickListener;
import unnamed.WifiOnlyCheckListener;

public class SettingActivity extends BaseActivity {


    /**
     * Each box can change through its own check listener and through the onClick methods below.
     */
    CheckBox autoRecordBox, notifyBox, autoSyncBox, wifiOnlyBox;
    TextView dropboxLoginKeyView, dropboxLoginDescView;
    public TextView audioSourceView, defaultModeView, fileTypeView, inboxSizeView;
    /**
     * It is created in initViews during onCreate, so it is set before onResume first runs.
     */
    public DropboxManager dropboxManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings);
        initViews();
        showSettingButton(false);
        initBannerAd(R.id.adLayout);
    }


    private void initViews() {
        final TextView titleText = (TextView) findViewById(R.id.tvTitleText);
        titleText.setText(R.string.action_settings);

        dropboxLoginKeyView = (TextView) findViewById(R.id.tvSettDropLoginKey);
        dropboxLoginDescView = (TextView) findViewById(R.id.tvSettDropLoginDesc);
        audioSourceView = (TextView) findViewById(R.id.spiAudioSource);
        audioSourceView.setText(AppUtils.getAudioSource(getActivity()));
        audioSourceView.setOnClickListener(new AudioSourceClickListener(this));
        defaultModeView = (TextView) findViewById(R.id.spiDefaultMode);
        defaultModeView.setText(AppUtils.getDefaultMode(getActivity()));
        defaultModeView.setOnClickListener(new DefaultModeClickListener(this));
        fileTypeView = (TextView) findViewById(R.id.spiFileType);
        // The stored file type is shown in upper case.
        fileTypeView.setText(AppUtils.getFileType(getActivity()).toUpperCase());
        fileTypeView.setOnClickListener(new FileTypeClickListener(this));
        inboxSizeView = (TextView) findViewById(R.id.spiInboxSize);
        inboxSizeView.setText(AppUtils.getInboxSize(getActivity()));
        inboxSizeView.setOnClickListener(new InboxSizeClickListener(this));
        LinearLayout ignoreContactLayout = (LinearLayout) findViewById(R.id.llContactToIgnore);
        ignoreContactLayout.setOnClickListener(new IgnoreContactClickListener(this));

        autoRecordBox = (CheckBox) findViewById(R.id.chkAutoRecording);
        // auto_rec and show_notify default to checked when no value is stored.
        autoRecordBox.setChecked(AppUtils.getBoolean(getActivity(),
                "auto_rec", true));
        autoRecordBox.setOnCheckedChangeListener(new AutoRecordCheckListener(this));
        notifyBox = (CheckBox) findViewById(R.id.chkShowNotidy);
        notifyBox.setChecked(AppUtils.getBoolean(getActivity(),
                "show_notify", true));
        notifyBox.setOnCheckedChangeListener(new NotifyCheckListener(this));
        wifiOnlyBox = (CheckBox) findViewById(R.id.chkWifiOnly);
        wifiOnlyBox.setChecked(AppUtils.isWifiOnly(getActivity()));
        wifiOnlyBox.setOnCheckedChangeListener(new WifiOnlyCheckListener(this));
        autoSyncBox = (CheckBox) findViewById(R.id.chkAutoSync);
        autoSyncBox.setChecked(AppUtils.isAutoSync(getActivity()));
        autoSyncBox.setOnCheckedChangeListener(new AutoSyncCheckListener(this));


        loadDropboxSession();
    }


    public void onClickRecordCall(View view) {
        // setChecked fires the box's OnCheckedChangeListener when the state changes, so the check
        // listener runs as well as the preference write below. The write reads the box after the
        // toggle, so it stores the new state.
        autoRecordBox.setChecked(!autoRecordBox.isChecked());
        AppUtils.setBooleanPref(getActivity(),
                "auto_rec", autoRecordBox.isChecked());
    }

    public void onClickAutoSync(View view) {
        // This uses the same toggle-then-store order, under the key auto_sync.
        autoSyncBox.setChecked(!autoSyncBox.isChecked());
        AppUtils.setBooleanPref(getActivity(),
                "auto_sync", autoSyncBox.isChecked());
    }

    public void onClickNotify(View view) {
        // This uses the same toggle-then-store order, under the key show_notify.
        notifyBox.setChecked(!notifyBox.isChecked());
        AppUtils.setBooleanPref(getActivity(),
                "show_notify", notifyBox.isChecked());
    }

    public void onClickWiFiOnly(View view) {
        // This uses the same toggle-then-store order, under the key wifi_only.
        wifiOnlyBox.setChecked(!wifiOnlyBox.isChecked());
        AppUtils.setBooleanPref(getActivity(),
                "wifi_only", wifiOnlyBox.isChecked());
    }

    public void onClickDropboxLogin(View view) {

        // When this returns false, the message shown by checkDropboxConfig is the only effect.
        boolean isAppConfigured = checkDropboxConfig();
        if (isAppConfigured) {
            // An unlinked session starts the login. A linked one asks for confirmation first, and
            // the unlink itself is left to DropboxUnlinkConfirmListener.
            if (!dropboxManager.api.getSession().isLinked()) {
                startDropboxAuth();
            } else {
                AppUtils.showConfirmDialog(getActivity(), "Are you sure?",
                        "Dropbox account will be unlinked. Do you want to continue?",
                        "Yes", "No",
                        new DropboxUnlinkConfirmListener(this),
                        new DropboxUnlinkCancelListener(this), false);
            }
        }
    }

    public void onClickDropboxSync(View view) {

        // A linked session is required. While the upload service is running, a tap does nothing,
        // so a second upload is not started.
        if (dropboxManager.api.getSession().isLinked()) {
            if (!AppUtils.isServiceRunning(getActivity(), DropboxUploadService.class.getName())) {

                // Only the File of each entry is queued. An empty call list still starts the
                // service, with an empty JSON array.
                ArrayList<CallLogItem> fileList = AppUtils.getCallLogs(
                        getActivity(), false, false);
                List<File> itemList = new ArrayList<File>();
                for (int i = 0; i < fileList.size(); i++) {
                    itemList.add(fileList.get(i).file);
                }
                Intent serviceIntent = new Intent(getActivity(),
                        DropboxUploadService.class);
                // The file list is converted by Gson, using the type from DropboxFileListType,
                // and passed under "queue_item".
                serviceIntent.putExtra("queue_item",
                        new Gson().toJson(itemList, new DropboxFileListType(this).getType()));
                startService(serviceIntent);
            }
        } else {
            Toast.makeText(getActivity(), "You need to login first", Toast.LENGTH_LONG).show();
        }
    }

    private void startDropboxAuth() {
        // The auth result is not delivered here; it is picked up in onResume.
        dropboxManager.api.getSession().startAuthentication(getActivity());
    }

    private void loadDropboxSession() {
        dropboxManager = new DropboxManager(getActivity());
        dropboxManager.init();
        // The labels reflect whatever link state the session reports at creation.
        updateDropboxLabels(dropboxManager.api.getSession().isLinked());
    }

    @Override
    public void onResume() {
        super.onResume();
        AndroidAuthSession session = dropboxManager.api
                .getSession();
        // Completes a Dropbox login that was started from this screen
        if (session.authenticationSuccessful()) {
            try {
                // The session is finished first, then saved through getSessionStore, and only then
                // do the labels switch to Logout.
                session.finishAuthentication();
                dropboxManager.getSessionStore().save(session);
                updateDropboxLabels(true);
            } catch (IllegalStateException e) {
                showMessage("Couldn't authenticate with Dropbox:"
                        + e.getLocalizedMessage());
            }
        }
    }

    private void updateDropboxLabels(boolean status) {

        // false shows the Login texts, and true shows the Logout texts.
        if (!status) {
            dropboxLoginKeyView.setText("Login");
            dropboxLoginDescView.setText("Login to Dropbox");
        } else {
            dropboxLoginKeyView.setText("Logout");
            dropboxLoginDescView.setText("Logout from Dropbox");

        }
    }

    private boolean checkDropboxConfig() {
        // The flag is set to true only when some activity resolves the test URI below.
        boolean flag = false;
        if (!"CHANGE_ME".startsWith("CHANGE")
                && !"CHANGE_ME".startsWith("CHANGE")) {
            // This checks that an installed activity handles the db- scheme, because
            // startAuthentication needs one to receive the login result.
            Intent testIntent = new Intent("android.intent.action.VIEW");
            String scheme = "db-CHANGE_ME";
            testIntent.setData(Uri.parse(scheme + "://" + 1 + "/test"));
            PackageManager pm = getPackageManager();
            if (pm.queryIntentActivities(testIntent, 0).isEmpty()) {
                showMessage("URL scheme in your app's manifest is not set up correctly. You should have a "
                        + "com.dropbox.client2.android.AuthActivity with the "
                        + "scheme: " + scheme);
            } else {
                flag = true;
            }
        } else {
            showMessage("You must apply for an app key and secret from developers.dropbox.com, and add them here before trying it.");
        }
        return flag;
    }

    private void showMessage(String msg) {
        Toast error = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        error.show();
    }

    /**
     * requestWindowFeature has to come before setContentView, and the ListView is found through
     * the window only after the content is set. OptionItemClickListener gets the dialog, the
     * target TextView and the items array.
     */
    private void showOptionsDialog(String items[], final TextView view) {

        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.spinner);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_item, items);
        ListView listView = (ListView) window
                .findViewById(R.id.lvEasyRecharge);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OptionItemClickListener(this, dialog, view, items));
        dialog.show();
    }

    /**
     * These static wrappers give outside callers holding the activity access to the private dialog
     * and label methods.
     */
    public static void showOptions(SettingActivity ctx, String items[], final TextView view) {
        ctx.showOptionsDialog(items, view);
    }

    public static void refreshDropboxLabels(SettingActivity ctx, boolean flag) {
        ctx.updateDropboxLabels(flag);

    }

}
