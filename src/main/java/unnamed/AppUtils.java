/*
 * Every setting read or written here goes through one private SharedPreferences file named
 * call_recorder, and each write commits before returning. The recordings list joins two sources:
 * file names in the external Call Recorder folder, and call-log rows looked up by the id embedded
 * in those names. shouldRecord combines three stored settings: the auto_rec switch, the default
 * mode and the black-list string set.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.CallLog;
import android.provider.ContactsContract.PhoneLookup;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.welvatia.callrecorder.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Static helpers for the screens and services: the settings (one SharedPreferences file), the
 * recordings folder, call-log and contact look-ups, the black list, notifications and dialogs.
 */
public class AppUtils {

    /**
     * Every getter and setter calls this, so all keys share one file; MODE_PRIVATE limits it to
     * this app.
     */
    private static SharedPreferences getPrefs(Context ctx) {
        return ctx.getSharedPreferences("call_recorder", Context.MODE_PRIVATE);
    }

    /**
     * Fades in each child of a list as it is laid out, using the platform's stock fade_in
     * animation.
     */
    public static LayoutAnimationController createLayoutAnimation(Context ctx) {
        return new LayoutAnimationController(AnimationUtils.loadAnimation(ctx, android.R.anim.fade_in));
    }

    /**
     * Stores each picker setting's default the first time, so the settings file holds them all.
     */
    public static void initAppSettings(Context ctx) {
        // Each getter returns the stored value or its default. Writing that value back therefore
        // stores the default only when the key is missing, and leaves a choice the user already
        // made unchanged.
        putString(ctx, "audio_source", getAudioSource(ctx));
        putString(ctx, "default_mode", getDefaultMode(ctx));
        putString(ctx, "file_type", getFileType(ctx));
        putString(ctx, "inbox_size", getInboxSize(ctx));
    }

    public static Typeface getTypeface(Context ctx) {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    /**
     * Builds a new formatter on each call and uses the device locale, so month names follow the
     * device language.
     */
    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static boolean getBoolean(Context ctx, String key, boolean def) {
        return getPrefs(ctx).getBoolean(key, def);
    }

    public static void setBooleanPref(Context ctx, String key, boolean value) {
        // commit() writes to disk before returning, so the value is persisted by the time this
        // call ends.
        getPrefs(ctx).edit().putBoolean(key, value).commit();
    }

    public static void putString(Context ctx, String key, String value) {
        getPrefs(ctx).edit().putString(key, value).commit();
    }

    public static String getAudioSource(Context ctx) {
        return getPrefs(ctx).getString("audio_source", "Voice Call");
    }

    public static String getDefaultMode(Context ctx) {
        return getPrefs(ctx).getString("default_mode", "Record all");
    }

    public static String getFileType(Context ctx) {
        return getPrefs(ctx).getString("file_type", "3gp");
    }

    /**
     * Lower-cases with a fixed locale, so "3GP" becomes "3gp" and "AMR" becomes "amr" whatever the
     * device language.
     */
    public static String getFileExtension(Context ctx) {
        return getFileType(ctx).toLowerCase(Locale.US);
    }

    public static String getInboxSize(Context ctx) {
        // Stored as text because the picker stores strings. getCallLogs parses it as an int: for
        // example, "100" caps the list at 100 files.
        return getPrefs(ctx).getString("inbox_size", "100");
    }

    public static boolean isWifiOnly(Context ctx) {
        return getBoolean(ctx, "wifi_only", false);
    }

    public static boolean isAutoSync(Context ctx) {
        return getBoolean(ctx, "auto_sync", false);
    }

    /**
     * Uploading follows the auto_sync switch alone; no separate setting exists for it.
     */
    public static boolean isUploadEnabled(Context ctx) {
        return isAutoSync(ctx);
    }

    public static boolean isRecordingEnabled(Context ctx) {
        // Defaults to true, so recording stays on until the user turns the switch off.
        return getBoolean(ctx, "auto_rec", true);
    }

    /**
     * Auto recording off or "Ignore all" records no call; "Record all" records every number but
     * those on the black list.
     */
    public static boolean shouldRecord(Context ctx, String number) {
        // The mode is compared ignoring case, so any casing of "Ignore all" turns recording off.
        // Any other stored mode falls through to the black-list check.
        if (!isRecordingEnabled(ctx) || getDefaultMode(ctx).equalsIgnoreCase("Ignore all")) {
            return false;
        }
        for (String blocked : getBlockedNumbers(ctx)) {
            // PhoneNumberUtils.compare ignores separators, so a stored "555-1234" also blocks
            // "5551234".
            if (PhoneNumberUtils.compare(blocked, number)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSdCardMounted() {
        // Only a read-write mount counts; a read-only mount returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static File getRecordFolder() {
        // mkdirs runs on every call, so the folder exists before anything is listed or created in
        // it; an existing folder is left as it is.
        File folder = new File(Environment.getExternalStorageDirectory(), "Call Recorder");
        folder.mkdirs();
        return folder;
    }

    public static File getRecordFile(String fileName) {
        return new File(getRecordFolder(), fileName);
    }

    /**
     * The recordings, newest first and at most the inbox size. A file is named "number.ext", or
     * "number_callId.ext" once the call log gave its call's id. withDetails adds the call-log row
     * (or, without a call id, the number and the file's time); withNames puts the contact's name.
     */
    public static ArrayList<CallLogItem> getCallLogs(Context ctx, boolean withDetails, boolean withNames) {
        ArrayList<CallLogItem> items = new ArrayList<CallLogItem>();
        // listFiles returns null when the folder can't be read, and the result is then an empty
        // list.
        File[] files = getRecordFolder().listFiles();
        if (files == null) {
            return items;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a sorts by last-modified time, descending. The newest
                // recording comes first, and the size cap drops the oldest.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        // For example, an inbox size of "50" with 80 files keeps the 50 newest.
        int max = Integer.parseInt(getInboxSize(ctx));
        for (int i = 0; i < files.length && items.size() < max; i++) {
            String name = files[i].getName();
            // Drops the extension and splits on the first underscore only. "5551234_87.3gp" gives
            // ["5551234", "87"], and "5551234.amr" gives ["5551234"]; the limit of 2 keeps any
            // later underscores inside the id part.
            String[] parts = name.substring(0, name.lastIndexOf('.')).split("_", 2);
            CallLogItem item = new CallLogItem();
            item.file = files[i];
            // Without names, the raw number is shown. getContactName also falls back to the number
            // when no contact matches.
            item.name = withNames ? getContactName(ctx, parts[0]) : parts[0];
            if (withDetails) {
                ArrayList<CallRecord> records = new ArrayList<CallRecord>();
                if (parts.length > 1) {
                    // The id part is matched against the call log's _ID, so a deleted or unknown
                    // id returns no rows.
                    records = queryCallLog(ctx, CallLog.Calls._ID + " = ?", parts[1]);
                }
                // With no call-log row, a record is built from the file instead, so info is never
                // null when details are requested. That record has a duration of 0 and a null id.
                if (records.isEmpty()) {
                    CallRecord record = new CallRecord();
                    record.number = parts[0];
                    record.time = files[i].lastModified();
                    records.add(record);
                }
                // Takes the first row; an _ID match yields at most one.
                item.info = records.get(0);
            }
            items.add(item);
        }
        return items;
    }

    /**
     * The call-log rows for the number, newest first.
     */
    public static ArrayList<CallRecord> getCallRecords(Context ctx, String number) {
        // Exact string match on the stored number, so "+15551234" and "5551234" are treated as
        // different numbers.
        return queryCallLog(ctx, CallLog.Calls.NUMBER + " = ?", number);
    }

    private static ArrayList<CallRecord> queryCallLog(Context ctx, String selection, String arg) {
        ArrayList<CallRecord> records = new ArrayList<CallRecord>();
        // The columns are read by position below, so this order must stay id, number, duration,
        // date. Rows come back newest first.
        Cursor cursor = ctx.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.DURATION, CallLog.Calls.DATE},
                selection, new String[]{arg}, CallLog.Calls.DATE + " DESC");
        // A null cursor from the resolver gives an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CallRecord record = new CallRecord();
                record.id = cursor.getString(0);
                record.number = cursor.getString(1);
                record.duration = cursor.getLong(2);
                record.time = cursor.getLong(3);
                records.add(record);
            }
            cursor.close();
        }
        return records;
    }

    public static String getContactName(Context ctx, String number) {
        // Starts as the number, so the number itself is returned when there is no cursor or no
        // matching contact.
        String name = number;
        // PhoneLookup matches the encoded number against contacts' phone numbers; only the first
        // match's display name is used.
        Cursor cursor = ctx.getContentResolver().query(
                Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        return name;
    }

    public static ArrayList<String> getBlockedNumbers(Context ctx) {
        // Copies the stored set into a new list, because the set returned by getStringSet must not
        // be modified. A missing key gives an empty list, and the order follows the set's
        // iteration, not insertion.
        return new ArrayList<String>(getPrefs(ctx).getStringSet("black_list", new HashSet<String>()));
    }

    public static void saveBlockedNumber(Context ctx, BlockedNumber item) {
        // Edits a fresh copy and stores it back whole rather than changing the returned set.
        // Adding a number that is already present leaves the set unchanged.
        Set<String> numbers = new HashSet<String>(getBlockedNumbers(ctx));
        numbers.add(item.number);
        getPrefs(ctx).edit().putStringSet("black_list", numbers).commit();
    }

    public static void removeBlockedNumber(Context ctx, String number) {
        Set<String> numbers = new HashSet<String>(getBlockedNumbers(ctx));
        // Removal needs the exact stored string; a number that isn't in the set leaves it as it
        // was.
        numbers.remove(number);
        getPrefs(ctx).edit().putStringSet("black_list", numbers).commit();
    }

    public static void showNotification(Context ctx, int id, String title, String text) {
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same id replaces the earlier notification rather than adding a
        // second one.
        manager.notify(id, new NotificationCompat.Builder(ctx).setSmallIcon(R.drawable.ic_splash)
                .setContentTitle(title).setContentText(text).build());
    }

    public static void showConfirmDialog(Activity activity, String title, String msg, String yes, String no,
                                         DialogInterface.OnClickListener yesListener,
                                         DialogInterface.OnClickListener noListener, boolean cancelable) {
        // Passing null as either listener makes that button just dismiss the dialog.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton(yes, yesListener).setNegativeButton(no, noListener)
                .setCancelable(cancelable).show();
    }

    public static boolean isWifiConnected(Context ctx) {
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo can return null on a device without Wi-Fi, which counts as not connected.
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifi != null && wifi.isConnected();
    }

    public static boolean isServiceRunning(Context ctx, String className) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches the fully qualified class name against each service the system reports as
        // running.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static void logException(Exception e) {
        // Logs the full stack trace at error level under the tag AppUtils.
        AppLog.logError("AppUtils", Log.getStackTraceString(e));
    }
}
