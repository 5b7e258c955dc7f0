package com.welvatia.callrecorder.services;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxFileSizeException;
import com.dropbox.client2.exception.DropboxIOException;
import com.dropbox.client2.exception.DropboxParseException;
import com.dropbox.client2.exception.DropboxPartialFileException;
import com.dropbox.client2.exception.DropboxServerException;
import com.dropbox.client2.exception.DropboxUnlinkedException;
import com.google.gson.Gson;
import com.welvatia.callrecorder.R;
import com.welvatia.callrecorder.UploadCancelActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import unnamed.ApiHolder;
import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.DropboxManager;
import unnamed.UploadHandler;
import unnamed.UploadProgressListener;
import unnamed.UploadQueueType;

/**
 * Uploads queued recordings to Dropbox one file at a time. Files are counted by name in
 * completedFiles (uploaded) and queuedFiles, and the service stops once the queue is empty.
 * Progress, final and cancel notifications all share id 1, so each one replaces the one before it.
 */
public class DropboxUploadService extends Service {
    public UploadTask uploadTask;
    private boolean uploading;
    private ArrayList<File> uploadQueue;
    private File currentFile;
    /**
     * Both sets hold file names, not paths, so two queued files with the same name count only
     * once.
     */
    private Set<String> completedFiles;
    private Set<String> queuedFiles;
    DropboxManager dropboxManager;
    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new UploadHandler(this);

    public class UploadTask extends AsyncTask<String, Long, Boolean> {
        long totalBytes;
        private ApiHolder.UploadRequest uploader;
        private String errorMessage;
        int lastProgress = 0;

        @Override
        protected Boolean doInBackground(String... params) {
            return doUpload(params);
        }

        protected Boolean doUpload(String... params) {
            uploading = true;
            return uploadCurrentFile();
        }

        /**
         * @return true if file uploaded successfully
         */
        private boolean uploadCurrentFile() {
            boolean status = false;
            try {
                status = uploadFile(currentFile);
            } catch (Exception e) {
                AppUtils.logException(e);
            }
            return status;
        }

        private boolean uploadFile(File file) {
            try {
                totalBytes = file.length();
                FileInputStream dataIn = new FileInputStream(file);
                // Each file goes to the "/Call Recorder/" folder under its local name, so a later
                // file with the same name targets the same remote path.
                String path = "/Call Recorder/" + file.getName();
                // UploadProgressListener receives this task so upload progress can reach
                // onProgressUpdate. True is returned once start() returns without throwing.
                uploader = dropboxManager.api.uploadStream(path, dataIn, file.length(), new UploadProgressListener(this));
                if (uploader != null) {
                    uploader.start();
                    dataIn.close();
                    return true;
                }
            } catch (DropboxUnlinkedException e) {
                // This session wasn't authenticated properly or user unlinked
                errorMessage = "This app wasn't authenticated properly.";
            } catch (DropboxFileSizeException e) {
                // File size too big to upload via the API
                errorMessage = "This file is too big to upload";
            } catch (DropboxPartialFileException e) {
                // We canceled the operation
                errorMessage = "Upload canceled";
            } catch (DropboxServerException e) {
                // Server-side exception.  These are examples of what could happen,
                // but we don't do anything special with them here.
                if (e.error == DropboxServerException._401_UNAUTHORIZED) {
                    // Unauthorized
                } else if (e.error == DropboxServerException._403_FORBIDDEN) {
                    // Not allowed to access this
                } else if (e.error == DropboxServerException._404_NOT_FOUND) {
                    // path not found
                } else if (e.error == DropboxServerException._507_INSUFFICIENT_STORAGE) {
                    // user is over quota
                } else {
                    // Something else
                }
                // This gets the Dropbox error, translated into the user's language
                errorMessage = e.body.userError;
                // Falls back to the raw server error text when Dropbox supplies no user-facing
                // message.
                if (errorMessage == null) {
                    errorMessage = e.body.error;
                }
            } catch (DropboxIOException e) {
                errorMessage = "Network error.  Try again.";
                e.printStackTrace();
            } catch (DropboxParseException e) {
                errorMessage = "Dropbox error.  Try again.";
                e.printStackTrace();
            } catch (DropboxException e) {
                // Unknown error
                errorMessage = "Unknown error.  Try again.";
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }


        /**
         * Public way in for UploadProgressListener, which cannot reach the protected
         * publishProgress.
         */
        public void publishUploadProgress(long bytes) {
            publishProgress(bytes);
        }

        @Override
        protected void onProgressUpdate(Long... progress) {
            try {
                // Example: 512000 of 2048000 bytes gives 25. The notification is rebuilt only when
                // the whole percent rises, not on every tick.
                int percent = (int) (progress[0] * 100L / totalBytes);
                if (percent > lastProgress) {
                    notificationBuilder.setProgress(100, percent, false);
                    notificationBuilder.setContentInfo(percent + " %");
                    notificationManager.notify(1, notificationBuilder.build());
                    lastProgress = percent;
                }
            } catch (Exception e) {
                AppUtils.logException(e);
            }
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPreExecute() {
            // Shows the position of the file starting now, e.g. 2 done of 5 queued gives "3/5".
            notificationBuilder.setContentText((completedFiles.size() + 1) + "/" + queuedFiles.size());
            notificationBuilder.setProgress(100, 0, false);
            notificationBuilder.setContentInfo(0 + " %");
            notificationManager.notify(1, notificationBuilder.build());
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                onUploadFinished(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected void onUploadFinished(Boolean result) {
            try {
                // Only an uploaded file counts as completed. A failed file still leaves the queue,
                // so the queue advances and the summary counts it as failed.
                if (result)
                    completedFiles.add(currentFile.getName());
                // Removes every queue entry whose name matches the finished file, not only the
                // head.
                for (int i = 0; i < uploadQueue.size(); i++) {
                    if (uploadQueue.get(i).getName().equals(currentFile.getName())) {
                        uploadQueue.remove(i--);
                    }
                }
                processQueue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            try {
                uploader.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                showCancelledNotification();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When the queue is empty, shows the summary and stops the service. Otherwise it hands off to
     * progressHandler with message 0 for the next file.
     */
    private void processQueue() {
        if (allUploadsDone()) {
            showFinalNotification();
            stopSelf();
        } else {
            AppLog.logError("", "Sending message for uploading...");
            progressHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Reads the head of the queue without removing it. Removal happens in onUploadFinished.
     * Returns false on an empty queue or a null head.
     */
    private boolean pickNextFile() {
        boolean status = false;
        if (!uploadQueue.isEmpty()) {
            try {
                currentFile = uploadQueue.get(0);
                if (currentFile != null) {
                    status = true;
                }
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        } else {
            AppLog.logError("", "Upload queue is empty");
        }
        return status;
    }

    private boolean allUploadsDone() {
        // onUploadFinished removes each finished file, so an empty queue means all were tried.
        return uploadQueue.isEmpty();
    }

    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        completedFiles = new HashSet<String>();
        queuedFiles = new HashSet<String>();
        uploadQueue = new ArrayList<File>();
        uploading = false;
        connectDropbox();
        setupNotification();
    }

    private void setupNotification() {
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent(getApplicationContext(), UploadCancelActivity.class);
        // Tapping the progress notification opens UploadCancelActivity. The notification is
        // ongoing, so it cannot be swiped away during an upload.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext()).setContentTitle("").setContentText("").setSmallIcon(R.drawable.dropbox_upload).setTicker("Uploading has been started").setContentIntent(pendingIntent).setOngoing(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            if (intent.getExtras().containsKey("queue_item")) {
                // The extra is a JSON list of File objects. A null result is reported as already
                // queued.
                ArrayList<File> items = new Gson().fromJson(intent.getStringExtra("queue_item"), new UploadQueueType(this).getType());
                if (items != null) {
                    if (items.size() > 1) {
                        notificationBuilder.setTicker("Added in queue for uploading");
                    }
                    for (int i = 0; i < items.size(); i++) {
                        queuedFiles.add(items.get(i).getName());
                    }
                    // The new list joins the queue, so files still pending from earlier intents
                    // stay queued and counted.
                    uploadQueue.addAll(items);
                    // Starts processing only when idle. While an upload runs, it just refreshes
                    // the foreground notification's counter.
                    if (!uploading) {
                        processQueue();
                    } else {
                        notificationBuilder.setContentText((completedFiles.size() + 1) + "/" + queuedFiles.size());
                        startForeground(1, notificationBuilder.build());
                    }
                    notificationBuilder.setContentTitle("Uploading...");
                } else {
                    Toast.makeText(getApplicationContext(), "It's already in queue", Toast.LENGTH_SHORT).show();
                }
            } else if (intent.getExtras().containsKey("cancel")) {
                uploadTask.cancel(true);
            } else {
                AppLog.logError("", "intent.getExtras() does not contains key queue_item...");
            }
        } else {
            AppLog.logError("", "intent.getExtras() is null...");
        }
        // If the process is killed, the last intent is redelivered and its queue is loaded again.
        return START_REDELIVER_INTENT;
    }

    private void connectDropbox() {
        dropboxManager = new DropboxManager(getApplicationContext());
        dropboxManager.init();
        // An unlinked session stops the service, but onCreate still goes on to set up the
        // notification.
        if (!dropboxManager.api.getSession().isLinked()) {
            Toast.makeText(getApplicationContext(), "unable to connect with dropbox", Toast.LENGTH_LONG).show();
            stopSelf();
        }
    }

    private void showFinalNotification() {
        String contentTitle;
        String contentText;
        // Zero completions is a failure. Equal counts is full success. Anything else reports how
        // many succeeded and how many failed.
        if (completedFiles.size() == 0) {
            contentTitle = "Upload Failed";
            contentText = "Failed to upload";
        } else if (completedFiles.size() == queuedFiles.size()) {
            contentTitle = "Upload completed";
            contentText = completedFiles.size() > 1 ? completedFiles.size() + " uploaded successfully" : "Uploaded successfully";
        } else {
            contentTitle = "Upload completed";
            contentText = completedFiles.size() + " uploaded successfully and " + (queuedFiles.size() - completedFiles.size()) + " failed to upload";
        }
        // This intent names no component, unlike the progress notification, which leads to the
        // cancel screen.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // A fresh builder drops the progress bar and the cancel intent. It is not ongoing and
        // clears itself when tapped.
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext()).setContentTitle(contentTitle).setContentText(contentText).setSmallIcon(R.drawable.dropbox_upload).setTicker(contentTitle).setContentIntent(pendingIntent);
        notificationBuilder.setOngoing(false);
        notificationBuilder.setAutoCancel(true);
        notificationManager.notify(1, notificationBuilder.build());
        uploading = false;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        AppLog.logError("", "Destroying download service...");
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * Static entry point so code outside this class can call the private pickNextFile.
     */
    public static boolean checkNextFile(DropboxUploadService service) {
        return service.pickNextFile();
    }

    private void showCancelledNotification() {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            notificationBuilder = new NotificationCompat.Builder(getApplicationContext()).setContentTitle("Cancelled").setContentText("Uploading cancelled").setContentIntent(pendingIntent).setSmallIcon(R.drawable.dropbox_upload).setAutoCancel(true).setOngoing(false).setTicker("Uploading cancelled");
            notificationManager.notify(1, notificationBuilder.build());
            uploading = false;
            // Clears all counts and the queue, so a later start begins from zero.
            completedFiles.clear();
            queuedFiles.clear();
            uploadQueue.clear();
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
