/*
 * Tests DropboxUploadService under Robolectric, with uploads landing in a temporary folder named
 * by the dropbox.folder system property so each copy can be compared byte for byte. A test links
 * an account by saving a session through DropboxManager's session store, then starts the service
 * with the files as a Gson JSON list in the queue_item extra. Progress is read from notification
 * id 1. One test holds the async-task jobs in a list and runs each upload by hand. The others let
 * the uploads run off the test thread and wait with Fixtures.await.
 */
package com.welvatia.callrecorder.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;
import com.google.gson.Gson;
import com.welvatia.callrecorder.Fixtures;
import com.welvatia.callrecorder.R;
import com.welvatia.callrecorder.UploadCancelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import unnamed.AppUtils;
import unnamed.DropboxManager;

/** DropboxUploadService: queued uploads with progress, no session, cancel from the notification, failed files. */
@RunWith(RobolectricTestRunner.class)
public class DropboxUploadServiceTest {
    /**
     * A fresh folder for each test holds the copies, so no upload leaks from one test into the
     * next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private File box;
    /**
     * Work the service posts to the main thread runs only when the test idles this looper or steps
     * it.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Before
    public void setUp() throws Exception {
        Fixtures.install();
        app = RuntimeEnvironment.getApplication();
        // The same property is read again on the next line, so the expected copy path and the
        // upload target name the same folder.
        System.setProperty("dropbox.folder", tmp.newFolder("dropbox").getPath());
        box = new File(System.getProperty("dropbox.folder"), "Call Recorder");
    }

    @After
    public void tearDown() {
        System.clearProperty("dropbox.folder");
    }

    /**
     * Saving a session with an access token pair makes the service see a linked account.
     * notLinkedShowsToastAndStops skips this step.
     */
    private void link() {
        new DropboxManager(app).getSessionStore().save(new AndroidAuthSession(new AppKeyPair("CHANGE_ME", "CHANGE_ME"),
                Session.AccessType.APP_FOLDER, new AccessTokenPair("key", "secret")));
    }

    private Intent queue(File... files) {
        return new Intent(app, DropboxUploadService.class)
                .putExtra("queue_item", new Gson().toJson(new ArrayList<>(Arrays.asList(files))));
    }

    private ServiceController<DropboxUploadService> service(File... files) {
        return Robolectric.buildService(DropboxUploadService.class, queue(files)).create();
    }

    /**
     * Fills the record file with size bytes from a Random seeded by size, so each file's content
     * depends only on its size.
     */
    private File recording(String name, int size) throws Exception {
        File file = AppUtils.getRecordFile(name);
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * The copy must sit directly in box under the same file name and hold the same bytes.
     */
    private void assertUploaded(File file) throws Exception {
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(new File(box, file.getName()).toPath()));
    }

    private Notification notification() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    /**
     * Joins title, text, info text and progress with " | ", so one string can check the whole
     * notification. A missing text extra prints as null, and a missing progress as 0.
     */
    private String shown() {
        Bundle extras = notification().extras;
        return extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + extras.getCharSequence(Notification.EXTRA_TEXT)
                + " | " + extras.getCharSequence(Notification.EXTRA_INFO_TEXT) + " | " + extras.getInt(Notification.EXTRA_PROGRESS);
    }

    @Test
    public void uploadsQueuedFilesOneAtATimeWithProgressAndSummary() throws Exception {
        link();
        List<Runnable> jobs = new ArrayList<>();
        // Each AsyncTask job is added to jobs instead of running, so no upload happens until the
        // test runs it.
        ShadowPausedAsyncTask.overrideExecutor(jobs::add);
        File first = recording("5551234.3gp", 20000);
        File second = recording("5559876_7.3gp", 3000);
        // Flags 0 and start id 1. A later start for the same controller uses id 2.
        ServiceController<DropboxUploadService> controller = service(first, second).startCommand(0, 1);
        looper.idle();
        assertEquals("Uploading... | 1/2 | 0 % | 0", shown());
        // Only one job is queued for two files, so the uploads go one at a time.
        assertEquals(1, jobs.size());
        // Runs the first upload on the test thread; the second file has no copy yet.
        jobs.remove(0).run();
        assertFalse(new File(box, second.getName()).exists());
        // Delivers one posted update. The stub reports progress after each 8192-byte chunk, and
        // 8192 of 20000 bytes is 40.96 %, which shows as 40.
        looper.runOneTask();
        assertEquals("Uploading... | 1/2 | 40 % | 40", shown());
        File third = recording("5550000.3gp", 1000);
        // A start that adds a file while an upload is running joins the same queue. After idling,
        // the first file is done and the total reads 3.
        controller.withIntent(queue(third)).startCommand(0, 2);
        looper.idle();
        assertEquals("Uploading... | 2/3 | 0 % | 0", shown());
        jobs.remove(0).run();
        looper.idle();
        jobs.remove(0).run();
        looper.idle();
        // With the queue empty, the title and text switch to a summary, and the info text and
        // progress extras are gone.
        assertEquals("Upload completed | 3 uploaded successfully | null | 0", shown());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertUploaded(first);
        assertUploaded(second);
        assertUploaded(third);
    }

    @Test
    public void notLinkedShowsToastAndStops() {
        // Only create() runs, with no start command and no saved session. Idling is still enough
        // for the toast and the self stop.
        DropboxUploadService service = service(AppUtils.getRecordFile("5551234.3gp")).get();
        looper.idle();
        assertEquals("unable to connect with dropbox", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void cancelFromNotificationStopsUpload() throws Exception {
        link();
        File pipe = AppUtils.getRecordFile("5551234.3gp");
        // A named pipe blocks the reader until the test writes, so the upload can be held part
        // way. This needs the mkfifo command on the machine that runs the tests.
        new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor();
        ServiceController<DropboxUploadService> controller = service(pipe).startCommand(0, 1);
        looper.idle();
        // The running upload's notification opens UploadCancelActivity.
        Intent open = shadowOf(notification().contentIntent).getSavedIntent();
        assertEquals(UploadCancelActivity.class.getName(), open.getComponent().getClassName());

        UploadCancelActivity screen = Robolectric.buildActivity(UploadCancelActivity.class, open).setup().get();
        screen.findViewById(R.id.dialog_negative).performClick();
        assertTrue(screen.isFinishing());
        // The negative button closes the dialog and starts no service, so the upload goes on.
        assertNull(shadowOf(app).getNextStartedService());

        screen = Robolectric.buildActivity(UploadCancelActivity.class, open).setup().get();
        assertEquals("Are you sure?", ((TextView) screen.findViewById(R.id.dialogtitle)).getText().toString());
        File copy = new File(box, pipe.getName());
        try (FileOutputStream out = new FileOutputStream(pipe)) {
            out.write(new byte[100]);
            // Once 100 bytes have reached the copy, the upload is known to be part way through.
            Fixtures.await(() -> copy.length() == 100);
            screen.findViewById(R.id.dialog_positive).performClick();
            assertTrue(screen.isFinishing());
            // The positive button starts a service. That intent is handed to the same controller
            // as start id 2.
            controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
            // These bytes let the blocked read return. The cancel is seen then, before the chunk
            // is written, which leaves the copy at 100 bytes.
            out.write(new byte[100]);
        }
        Fixtures.await(() -> shadowOf(controller.get()).isStoppedBySelf());
        assertEquals("Cancelled", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(100, copy.length());
    }

    @Test
    public void failedFileStillAdvancesQueue() throws Exception {
        link();
        File good = recording("5559876.3gp", 3000);
        // The first file never gets content written, unlike good, so its upload fails. The queue
        // still moves on to good.
        DropboxUploadService service = service(AppUtils.getRecordFile("5550000.3gp"), good).startCommand(0, 1).get();
        Fixtures.await(() -> shadowOf(service).isStoppedBySelf());
        assertUploaded(good);
        assertEquals("Upload completed | 1 uploaded successfully and 1 failed to upload | null | 0", shown());
    }
}
