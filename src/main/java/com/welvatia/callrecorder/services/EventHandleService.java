package com.welvatia.callrecorder.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.IBinder;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.CallRecord;
import unnamed.RecorderErrorListener;
import unnamed.RecordingListType;
import unnamed.ServiceNotifyTask;

/**
 * Watches call state and records each call to a file named from the caller's number. When the call
 * log changes it renames the file, then queues its upload.
 */
public class EventHandleService extends Service {
    TelephonyManager telephonyManager;
    CallStateListener callStateListener;
    CallLogObserver callLogObserver;
    MediaRecorder recorder;
    /**
     * Placeholder until a number arrives from an intent or a call-state callback. It also forms
     * the recording file name.
     */
    String callNumber = "xxxxxxxxxx";
    boolean recording = false;

    @Override
    public void onCreate() {
        super.onCreate();
        startListening();
    }

    private void startListening() {
        telephonyManager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        callStateListener = new CallStateListener();
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Call-log changes trigger renameRecording, which looks up the log entry for
            // callNumber. One observer is registered, and onDestroy unregisters it.
            if (callLogObserver == null) {
                callLogObserver = new CallLogObserver(new Handler());
                getApplicationContext().getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, callLogObserver);
            }
            if (callStateListener == null || telephonyManager == null) {
                startListening();
            }
            if (intent != null && intent.getExtras() != null) {
                if (intent.getExtras().containsKey("number")) {
                    callNumber = intent.getStringExtra("number");
                }
            } else {
                AppLog.logError("", "intent or  intent.getExtras() is null...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a kill the service is restarted with a null intent, which the else branch logs.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        try {
            AppLog.logError("", "stoping service...");
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
            getApplicationContext().getContentResolver().unregisterContentObserver(callLogObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    class CallLogObserver extends ContentObserver {


        public CallLogObserver(Handler handler) {
            super(handler);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            AppLog.logError("", "onChange : " + selfChange);
            try {
                callStateListener.renameRecording();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onChange(selfChange);
        }


    }

    public class CallStateListener extends PhoneStateListener {
        public String tag = this.getClass().getName();

        MediaRecorder.OnErrorListener  errorListener                  = new RecorderErrorListener(this);

        CallStateListener() {}

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // An empty incoming number keeps the number already held, for example one taken from
            // an outgoing-call intent.
            if (incomingNumber.length() > 0) {
                callNumber = incomingNumber;
            }
            AppLog.logError(tag, "calling number : " + callNumber);

            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    AppLog.logError(tag, "CALL_STATE_RINGING");
                    // Recording can start on ringing or off-hook. The recording flag stops a
                    // second start when off-hook follows ringing.
                    if(AppUtils.shouldRecord(getApplicationContext(), callNumber)) {
                        if(!recording){
                            startRecording();
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    AppLog.logError(tag, "CALL_STATE_OFFHOOK");
                    if (AppUtils.shouldRecord(getApplicationContext(), callNumber)) {
                        if (!recording){
                            startRecording();
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    AppLog.logError(tag, "CALL_STATE_IDLE");
                    // Idle ends every call, whether answered or not.
                    stopRecording();
                    break;
                default:
                    AppLog.logError(tag, " other : " + String.valueOf(state));
                    break;
            }
        }

        /**
         * Tries the configured source first, then Camcorder, then Mic. Each fallback is saved to
         * the "audio_source" preference, so later calls start with it.
         */
        public void startRecording() {
            AppLog.logError(tag, "Preparing recorder...");
            if (AppUtils.isSdCardMounted()) {
                recorder = createRecorder();
                if (recorder != null) {
                    try {
                        recorder.prepare();
                        recorder.start();
                        recording = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Fall back to the camcorder source, then to the microphone. Each failed
                        // recorder is released first.
                        try {
                            recorder.release();
                            AppUtils.putString(getApplicationContext(), "audio_source", "Camcorder");
                            recorder = createRecorder();
                            if (recorder != null) {
                                recorder.prepare();
                                recorder.start();
                                recording = true;
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            try {
                                recorder.release();
                                AppUtils.putString(getApplicationContext(), "audio_source", "Mic");
                                recorder = createRecorder();
                                if (recorder != null) {
                                    recorder.prepare();
                                    recorder.start();
                                    recording = true;
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                recorder.release();
                            }
                        }
                    }
                }
            } else {
                AppLog.logError(tag, "SD card is not mounted..");
            }
        }

        public MediaRecorder createRecorder() {
            MediaRecorder recorder = null;
            String audio_source = AppUtils.getAudioSource(getApplicationContext());
            // The path is rebuilt from callNumber on every call. Stop, upload, delete and rename
            // find this file only while callNumber is unchanged.
            String recordFile = getRecordingFile().getAbsolutePath();
            AppLog.logError(tag, "PATH..." + recordFile);
            try {
                // Id 3110 is shared with the "is recorded" notice, so that notice replaces this
                // one.
                if(AppUtils.getBoolean(getApplicationContext(), "show_notify", true))
                    AppUtils.showNotification(getApplicationContext(), 3110, "New call recording", AppUtils.getContactName(getApplicationContext(), callNumber) + " is recording");
                recorder = new MediaRecorder();
                recorder.setOnErrorListener(errorListener);
                if(audio_source.equalsIgnoreCase("Mic"))
                    recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                else if(audio_source.equalsIgnoreCase("Voice Call"))
                    recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_CALL);
                else if(audio_source.equalsIgnoreCase("Voice DownLink"))
                    recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_DOWNLINK);
                else if(audio_source.equalsIgnoreCase("Voice UpLink"))
                    recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_UPLINK);
                else if(audio_source.equalsIgnoreCase("Voice Communication"))
                    recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
                else if(audio_source.equalsIgnoreCase("Voice Recognition"))
                    recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
                else if(audio_source.equalsIgnoreCase("Camcorder"))
                    recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
                else
                    recorder.setAudioSource(MediaRecorder.AudioSource.MIC);

                // MediaRecorder needs the source before the format, and the format before the
                // output file and encoder. Any other order throws IllegalStateException.
                recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                recorder.setOutputFile(recordFile);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            } catch (Exception e) {
                e.printStackTrace();
                // Any setup failure yields null, which startRecording treats as nothing to start.
                recorder = null;
            }
            return recorder;
        }

        public void stopRecording() {
            try {
                if (recording) {
                    // stop() throws when no valid audio was captured. The catch then deletes the
                    // partial file.
                    recorder.stop();
                    recorder.reset();
                    recorder.release();
                    recorder = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                deleteRecording();
                // The failed recorder is released, and no "recorded" notice follows for the
                // deleted file.
                recorder.release();
                recorder = null;
                recording = false;
            }
            try {
                if(recording && AppUtils.getBoolean(getApplicationContext(), "show_notify", true)) {
                    AppUtils.showNotification(getApplicationContext(), 3110, "New call recorded", AppUtils.getContactName(getApplicationContext(), callNumber) + " is recorded");
                    // ServiceNotifyTask runs 20 seconds after the "recorded" notice.
                    new Handler().postDelayed(new ServiceNotifyTask(this), 20000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared whatever happened above, so the next call can start a new recording.
            recording = false;
        }

        private void queueUpload(File file) {
            if (AppUtils.isUploadEnabled(getApplicationContext())) {
                // Uploads now unless the user chose Wi-Fi only, in which case it uploads only
                // while Wi-Fi is connected. Otherwise nothing is queued.
                boolean queueNow = !AppUtils.isWifiOnly(getApplicationContext());
                if (!queueNow && AppUtils.isWifiConnected(getApplicationContext())) {
                    queueNow = true;
                }
                if (queueNow) {
                    // While the upload service is already running, this recording is not sent to
                    // it.
                    if (!AppUtils.isServiceRunning(getApplicationContext(), DropboxUploadService.class.getName())) {
                        ArrayList<File> queueList = new ArrayList<File>();
                        queueList.add(file);
                        Intent intent = new Intent(getApplicationContext(), DropboxUploadService.class);
                        intent.putExtra("queue_item", new Gson().toJson(queueList, new RecordingListType(this).getType()));
                        startService(intent);
                    }
                }
            }
        }

        private void renameRecording() {
            try {
                if (callNumber != null && callNumber.length() > 0) {
                    // Uses the first call-log record for the number. An empty result throws and is
                    // caught. The new name is number_id.extension.
                    CallRecord callRecord = AppUtils.getCallRecords(getApplicationContext(), callNumber).get(0);
                    File recordFile = getRecordingFile();
                    File renamedFile = new File(recordFile.getParent(), callNumber + "_" + callRecord.id + "." + AppUtils.getFileExtension(getApplicationContext()));
                    boolean renamed = recordFile.renameTo(renamedFile);
                    AppLog.logError("", "Renamed : " + renamed);
                    // The upload is queued once the file has its final name, so the upload
                    // service finds it.
                    if (renamed)
                        queueUpload(renamedFile);
                    // Cleared so later call-log changes skip renaming until a new number is set.
                    callNumber = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void deleteRecording() {
            try {
                String recordFile = getRecordingFile().getAbsolutePath();
                new File(recordFile).delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private File getRecordingFile() {
            // Example: number 5551234 with extension "3gp" gives "5551234.3gp".
            return AppUtils.getRecordFile(callNumber + "." + AppUtils.getFileExtension(getApplicationContext()));
        }
    }


}
