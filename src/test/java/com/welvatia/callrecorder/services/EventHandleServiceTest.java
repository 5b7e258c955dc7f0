/*
 * Tests EventHandleService and the broadcasts that start it. Phone-state, outgoing-call and boot
 * broadcasts should start the service, passing the number on where there is one. start() creates
 * the service with NUM, and call() feeds call states to the service's own telephony listener. That
 * listener decides whether its MediaRecorder records, falls back to another audio source, stops,
 * or posts notification 3110. Fixtures.row seeds phone-lookup and call-log rows. The last test
 * fires call-log changes to check that a finished recording is renamed with the call's id and
 * queued for DropboxUploadService.
 */
package com.welvatia.callrecorder.services;

import static android.telephony.TelephonyManager.CALL_STATE_IDLE;
import static android.telephony.TelephonyManager.CALL_STATE_OFFHOOK;
import static android.telephony.TelephonyManager.CALL_STATE_RINGING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaRecorder;
import android.media.MediaRecorder.AudioSource;
import android.os.Environment;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.welvatia.callrecorder.Fixtures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppUtils;
import unnamed.BlockedNumber;

/** Call recording: receivers, call states, recorder, upload and rename. */
@RunWith(RobolectricTestRunner.class)
public class EventHandleServiceTest {
    static final String NUM = "5551234";
    Application app;
    EventHandleService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Fixtures.install();
        // a phone gives "" for no number, Robolectric null
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        ReflectionHelpers.setField(shadowOf(tm), "incomingPhoneNumber", "");
    }

    @Test
    public void callBroadcastStartsService() {
        Intent in = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, NUM);
        // The incoming number of a phone-state broadcast is passed on in the service's number
        // extra.
        assertEquals(NUM, number(broadcast(in)));
        Intent out = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5559876");
        assertEquals("5559876", number(broadcast(out)));
        AppUtils.setBooleanPref(app, "auto_rec", false);
        // With auto_rec off, the same broadcast starts no service, so broadcast() returns null.
        assertNull(broadcast(in));
    }

    @Test
    public void bootStartsService() {
        // Only the component is asserted here; the returned number is ignored, since a boot
        // broadcast carries none.
        number(broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)));
    }

    @Test
    public void ringingRecordsCallFromStoredSource() {
        // Maps NUM to the contact name that the notification text shows.
        Fixtures.row("phone_lookup", "key", NUM, "display_name", "Alice");
        start();
        call(CALL_STATE_RINGING);
        MediaRecorder rec = service.recorder;
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(rec).getState());
        // The output file is the number plus .3gp in the record folder.
        assertEquals(AppUtils.getRecordFile(NUM + ".3gp").getPath(), shadowOf(rec).getOutputPath());
        assertEquals(AudioSource.VOICE_CALL, shadowOf(rec).getAudioSource());
        assertEquals("Alice is recording", notice());
        call(CALL_STATE_OFFHOOK);
        // Going off hook after ringing keeps the recorder, so answering does not restart the
        // recording.
        assertSame(rec, service.recorder);
    }

    @Test
    public void blockedNumberNoStorageOrAutoRecOffNotRecorded() {
        // Each of three conditions on its own stops a ringing call from being recorded: a blocked
        // number, removed storage, and auto_rec off. Each is undone before the next is tried.
        AppUtils.saveBlockedNumber(app, new BlockedNumber(app, NUM));
        start();
        call(CALL_STATE_RINGING);
        assertNull(service.recorder);
        AppUtils.removeBlockedNumber(app, NUM);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        call(CALL_STATE_RINGING);
        assertNull(service.recorder);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppUtils.setBooleanPref(app, "auto_rec", false);
        call(CALL_STATE_RINGING);
        assertNull(service.recorder);
    }

    @Test
    public void idleStopsAndNotifies() {
        start();
        call(CALL_STATE_RINGING);
        MediaRecorder rec = service.recorder;
        call(CALL_STATE_IDLE);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(rec).getState());
        assertEquals(NUM + " is recorded", notice());
        // The notice comes at once, but the log line does not appear until the main looper clock
        // moves on by 20 seconds, so it comes from a delayed task.
        assertFalse(logged());
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertTrue(logged());
    }

    @Implements(MediaRecorder.class)
    public static class RefusingRecorder extends ShadowMediaRecorder {
        static int refused;

        @Implementation
        protected void start() {
            if (getAudioSource() == refused) {
                throw new IllegalStateException();
            }
            super.start();
        }

        @Implementation
        protected void stop() {
            if (getAudioSource() == refused) {
                throw new IllegalStateException();
            }
            super.stop();
        }
    }

    @Test
    @Config(shadows = RefusingRecorder.class)
    public void recorderFallbackAndError() {
        start();
        // With VOICE_CALL refused, a ringing call falls back to CAMCORDER and stores "Camcorder"
        // as the audio source.
        RefusingRecorder.refused = AudioSource.VOICE_CALL;
        call(CALL_STATE_RINGING);
        assertEquals("Camcorder", AppUtils.getAudioSource(app));
        MediaRecorder rec = service.recorder;
        assertEquals(AudioSource.CAMCORDER, shadowOf(rec).getAudioSource());
        // An error reported by the recorder releases it.
        shadowOf(rec).getErrorListener().onError(rec, MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN, 0);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(rec).getState());
        RefusingRecorder.refused = AudioSource.CAMCORDER;
        // With CAMCORDER refused too, the next recorder moves on to MIC and stores "Mic".
        call(CALL_STATE_OFFHOOK);
        assertEquals("Mic", AppUtils.getAudioSource(app));
        assertEquals(AudioSource.MIC, shadowOf(service.recorder).getAudioSource());
        MediaRecorder mic = service.recorder;
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(mic).getState());
        RefusingRecorder.refused = AudioSource.MIC;
        // A stop() that throws still leaves the recorder released.
        call(CALL_STATE_IDLE);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(mic).getState());
    }

    @Test
    public void callLogChangeRenamesAndUploadsRecording() throws Exception {
        AppUtils.setBooleanPref(app, "auto_sync", true);
        // Two call rows: id 7 for another number, and id 42 for NUM with duration 10 and date
        // 1000. These match the 10 and 1000L that logChange() gives its recording, and the rename
        // uses the id, 42.
        Fixtures.row("calls", "_id", "7", "number", "5559876");
        Fixtures.row("calls", "_id", "42", "number", NUM, "duration", 10L, "date", 1000L);
        start();
        // A second start, with a null intent, still leaves one observer, so observers are not
        // registered twice.
        service.onStartCommand(null, 0, 2);
        assertEquals(1, observers());
        assertFalse(logChange().exists());
        File renamed = AppUtils.getRecordFile(NUM + "_42.3gp");
        assertTrue(renamed.exists());
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(DropboxUploadService.class.getName(), upload.getComponent().getClassName());
        // The upload intent carries the renamed file as a one-item Gson list.
        assertEquals(new Gson().toJson(List.of(renamed)), upload.getStringExtra("queue_item"));
        AppUtils.setBooleanPref(app, "wifi_only", true);
        // With wifi_only on, the recording is still renamed away from its old name, but no upload
        // service is started.
        service.onStartCommand(new Intent().putExtra("number", NUM), 0, 3);
        assertFalse(logChange().exists());
        assertNull(shadowOf(app).getNextStartedService());
        service.onDestroy();
        // onDestroy removes the call-log observer.
        assertEquals(0, observers());
    }

    /**
     * Writes NUM.3gp with the same 10 and 1000L as the call row, signals a call-log change and
     * idles so the observer runs. It returns the old path so the caller can check the file was
     * moved.
     */
    private File logChange() throws Exception {
        File file = Fixtures.recording(NUM + ".3gp", 10, 1000L);
        app.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        ShadowLooper.idleMainLooper();
        return file;
    }

    private int observers() {
        return shadowOf(app.getContentResolver()).getContentObservers(CallLog.Calls.CONTENT_URI).size();
    }

    /**
     * Idling lets the receivers run. The result is the next started service, or null if none
     * started.
     */
    private Intent broadcast(Intent intent) {
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedService();
    }

    private String number(Intent started) {
        assertEquals(EventHandleService.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("number");
    }

    private void start() {
        service = Robolectric.buildService(EventHandleService.class, new Intent().putExtra("number", NUM))
                .create().startCommand(0, 1).get();
    }

    /**
     * Only RINGING passes the incoming number; other states get "", as a phone gives.
     */
    private void call(int state) {
        shadowOf(service.telephonyManager).getListener()
                .onCallStateChanged(state, state == CALL_STATE_RINGING ? NUM : "");
        ShadowLooper.idleMainLooper();
    }

    private String notice() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        return shadowOf(nm).getNotification(3110).extras.getString(Notification.EXTRA_TEXT);
    }

    /**
     * The log line is looked up under the listener's own tag.
     */
    private boolean logged() {
        return ShadowLog.getLogsForTag(service.callStateListener.tag).stream()
                .anyMatch(l -> l.msg.equals("Call recorded: notice shown"));
    }
}
