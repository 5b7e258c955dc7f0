/*
 * Robolectric tests of the settings screen: checkbox rows that store booleans, option pickers, the
 * blocked-number list, and the Dropbox login, upload and unlink rows. Each test installs the
 * Fixtures providers, seeds preferences or rows, and opens the activity through open(). It then
 * drives views, dialogs and started intents, and reads the results back through AppUtils or shared
 * preferences.
 */
package com.welvatia.callrecorder;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;
import com.google.gson.Gson;
import com.welvatia.callrecorder.services.DropboxUploadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Function;

import unnamed.AppUtils;
import unnamed.BlockedNumber;
import unnamed.DropboxManager;
import unnamed.DropboxUnlinkCancelListener;
import unnamed.DropboxUnlinkConfirmListener;

/** Settings screen, black list and Dropbox rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    Application ctx = RuntimeEnvironment.getApplication();
    SettingActivity a;

    @Before
    public void setUp() {
        Fixtures.install();
    }

    private void open() {
        a = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static String text(View v, int id) {
        return "" + ((TextView) v.findViewById(id)).getText();
    }

    /**
     * Clicks a button of the latest alert dialog, then idles the main looper so any work that
     * button posts has run before the caller checks.
     */
    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The box must first show the stored value. Clicking the box flips the stored value, and
     * clicking its parent row flips it back, so both the box and its whole row must toggle the
     * same preference.
     */
    private void toggle(int id, boolean shown, Function<Application, ?> stored) {
        CheckBox box = a.findViewById(id);
        assertEquals(shown, box.isChecked());
        box.performClick();
        assertEquals(!shown, stored.apply(ctx));
        ((View) box.getParent()).performClick();
        assertEquals(shown, stored.apply(ctx));
    }

    @Test
    public void toggles() {
        // Seeds auto_rec false and wifi_only true so those boxes start in a known state.
        // show_notify is read with a default of true.
        AppUtils.setBooleanPref(ctx, "auto_rec", false);
        AppUtils.setBooleanPref(ctx, "wifi_only", true);
        open();
        toggle(R.id.chkAutoRecording, false, AppUtils::isRecordingEnabled);
        toggle(R.id.chkShowNotidy, true, c -> AppUtils.getBoolean(c, "show_notify", true));
        toggle(R.id.chkAutoSync, false, AppUtils::isAutoSync);
        toggle(R.id.chkWifiOnly, true, AppUtils::isWifiOnly);
    }

    /**
     * Opens the picker dialog by clicking its TextView and taps row pos of the dialog's list. The
     * label and the stored preference must both equal value, and the dialog must be dismissed.
     */
    private void pick(TextView view, int pos, String value, Function<Application, ?> getter) {
        view.performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvEasyRecharge)).performItemClick(null, pos, 0);
        assertEquals(value, "" + view.getText());
        assertEquals(value, getter.apply(ctx));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pickers() throws Exception {
        open();
        pick(a.audioSourceView, 0, "Mic", AppUtils::getAudioSource);
        pick(a.fileTypeView, 1, "AMR", AppUtils::getFileType);
        // Picking AMR as the file type makes the file extension amr.
        assertEquals("amr", AppUtils.getFileExtension(ctx));
        // With 555 blocked, 777 is recorded and 555 is not. After the default mode becomes Ignore
        // all, 777 is not recorded either.
        AppUtils.saveBlockedNumber(ctx, new BlockedNumber(ctx, "555"));
        assertTrue(AppUtils.shouldRecord(ctx, "777"));
        assertFalse(AppUtils.shouldRecord(ctx, "555"));
        pick(a.defaultModeView, 1, "Ignore all", AppUtils::getDefaultMode);
        assertFalse(AppUtils.shouldRecord(ctx, "777"));
        // 51 recordings, 0.3gp to 50.3gp, whose modification times rise with i, so 50.3gp is the
        // newest. With an inbox size of 50 the call list has 50 entries and starts with 50.
        for (int i = 0; i <= 50; i++) {
            Fixtures.recording(i + ".3gp", 1, 1000000L * (i + 1));
        }
        pick(a.inboxSizeView, 0, "50", AppUtils::getInboxSize);
        assertEquals(50, AppUtils.getCallLogs(ctx, false, false).size());
        assertEquals("50", AppUtils.getCallLogs(ctx, false, false).get(0).name);
    }

    /**
     * Clicks add-contact, expects a result request with code 100, and answers it with a contacts
     * URI ending in id. Provider serves that id from the contacts rows by their key.
     */
    private void contact(BlackListActivity a, String id) {
        a.findViewById(R.id.imgAddContact).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(100, r.requestCode);
        shadowOf(a).receiveResult(r.intent, RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/" + id)));
    }

    @Test
    public void blackList() throws Exception {
        AppUtils.saveBlockedNumber(ctx, new BlockedNumber(ctx, "555"));
        // The lookup row gives 555 the name Ann, so the first list row reads the name, then the
        // number.
        Fixtures.row("phone_lookup", "key", "555", "display_name", "Ann");
        open();
        a.findViewById(R.id.llContactToIgnore).performClick();
        BlackListActivity b = Robolectric.buildActivity(BlackListActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        // The black list loads behind a progress dialog; the test waits until the dialog closes.
        Fixtures.await(() -> !b.progressDialog.isShowing());
        View row = b.adapter.getView(0, null, null);
        assertEquals("Ann555", text(row, android.R.id.text1) + text(row, android.R.id.text2));
        // Contact 5 has a number in the data table. Contact 6 reports none, which must give the No
        // number found toast.
        Fixtures.row("contacts", "key", "5", "_id", "5", "has_phone_number", "1");
        Fixtures.row("contacts", "key", "6", "has_phone_number", "0");
        Fixtures.row("data", "contact_id", "5", "data1", "5550001");
        contact(b, "5");
        assertEquals("5550001", b.adapter.getItem(1).number);
        contact(b, "6");
        assertEquals("No number found", ShadowToast.getTextOfLatestToast());
        ((ListView) b.findViewById(R.id.lvCallList)).performItemClick(null, 0, 0);
        // Tapping row 0 (555) and confirming removes it, so only 5550001 stays stored and moves to
        // the top.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("5550001"), AppUtils.getBlockedNumbers(ctx));
        assertEquals("5550001", b.adapter.getItem(0).number);
    }

    private String label() {
        return text(a.getWindow().getDecorView(), R.id.tvSettDropLoginKey);
    }

    /**
     * Finds the view whose text is Upload all and returns its parent, the row that takes the
     * click.
     */
    private View sync() {
        ArrayList<View> out = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(out, "Upload all", View.FIND_VIEWS_WITH_TEXT);
        return (View) out.get(0).getParent();
    }

    /**
     * Builds the unlink dialog directly with the two Dropbox listeners and presses one of its
     * buttons.
     */
    private void confirm(int button) {
        AppUtils.showConfirmDialog(a, "", "", "Yes", "No",
                new DropboxUnlinkConfirmListener(a), new DropboxUnlinkCancelListener(a), false);
        press(button);
    }

    @Test
    public void dropbox() throws Exception {
        open();
        assertEquals("Login", label());
        ((View) a.findViewById(R.id.tvSettDropLoginKey).getParent()).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You must apply"));
        sync().performClick();
        assertEquals("You need to login first", ShadowToast.getTextOfLatestToast());
        File older = Fixtures.recording("1.3gp", 1, 1000000);
        File newer = Fixtures.recording("2_7.3gp", 1, 2000000);
        // Saving a session with tokens through the session store and reopening the activity makes
        // it linked, so the label reads Logout.
        new DropboxManager(ctx).getSessionStore().save(new AndroidAuthSession(new AppKeyPair("a", "b"),
                Session.AccessType.APP_FOLDER, new AccessTokenPair("k", "s")));
        open();
        assertEquals("Logout", label());
        sync().performClick();
        Intent s = shadowOf(ctx).getNextStartedService();
        assertEquals(DropboxUploadService.class.getName(), s.getComponent().getClassName());
        // The upload service receives the recordings as a Gson JSON list in the queue_item extra,
        // newest first.
        assertEquals(new Gson().toJson(Arrays.asList(newer, older)), s.getStringExtra("queue_item"));
        // Cancel keeps the session linked. Confirm unlinks it, empties the dropbox shared
        // preferences and sets the label back to Login.
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.dropboxManager.api.getSession().isLinked());
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertFalse(a.dropboxManager.api.getSession().isLinked());
        assertTrue(ctx.getSharedPreferences("dropbox", 0).getAll().isEmpty());
        assertEquals("Login", label());
    }
}
