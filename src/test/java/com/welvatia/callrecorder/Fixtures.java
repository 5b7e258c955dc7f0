package com.welvatia.callrecorder;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import unnamed.AppUtils;

/**
 * What the tests' phone holds: mounted storage, recordings, and the call log and contacts served by
 * {@link Provider} from rows that a test adds.
 */
public class Fixtures {
    static final Map<String, List<Map<String, Object>>> TABLES = new HashMap<>();

    /** Mounts external storage and registers empty call-log and contacts providers. */
    public static void install() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TABLES.clear();
        Robolectric.setupContentProvider(Provider.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(Provider.class, ContactsContract.AUTHORITY);
    }

    /**
     * Adds a row to a table, named by the first segment of the URI's path ("calls", "phone_lookup",
     * "contacts", "data"), from column, value pairs.
     */
    public static void row(String table, Object... columnsAndValues) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            row.put((String) columnsAndValues[i], columnsAndValues[i + 1]);
        }
        TABLES.computeIfAbsent(table, k -> new ArrayList<>()).add(row);
    }

    /** A recording of the given size in the app's recordings folder. */
    public static File recording(String name, int bytes, long modified) throws Exception {
        File file = AppUtils.getRecordFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        file.setLastModified(modified);
        return file;
    }

    /** Runs the main looper until done holds, while other threads work; fails after 10 s. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Serves the rows of a table: a "column = ?" selection picks rows by that column; without one,
     * a URI with an id or number after the table picks rows by their "key".
     */
    public static class Provider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            List<String> path = uri.getPathSegments();
            String column = selection != null ? selection.split(" ")[0] : path.size() > 1 ? "key" : null;
            String value = selection != null ? args[0] : path.get(path.size() - 1);
            List<Map<String, Object>> rows = TABLES.getOrDefault(path.get(0), new ArrayList<>());
            String[] columns = projection != null ? projection
                    : rows.isEmpty() ? new String[0] : rows.get(0).keySet().toArray(new String[0]);
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Map<String, Object> row : rows) {
                if (column == null || value.equals(String.valueOf(row.get(column)))) {
                    Object[] values = new Object[columns.length];
                    for (int i = 0; i < columns.length; i++) {
                        values[i] = row.get(columns[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
