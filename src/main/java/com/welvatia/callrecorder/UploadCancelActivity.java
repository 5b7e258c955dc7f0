/*
 * Activity styled as a dialog that asks whether to cancel. OK is handled by CancelUploadListener
 * and Cancel by CloseUploadListener, and both are given this activity.
 */
package com.welvatia.callrecorder;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import unnamed.CancelUploadListener;
import unnamed.CloseUploadListener;

public class UploadCancelActivity extends Activity {
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature is requested before setContentView, which the platform requires for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_alert_dialog);
        
        // The transparent window background leaves only the dialog layout visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView title = (TextView) findViewById(R.id.dialogtitle);
        title.setText("Are you sure?");
        TextView msgView = (TextView)findViewById(R.id.message);
        msgView.setText("Download will be cancelled. Are you sure want to cancel?");
        
        Button okButton = (Button) findViewById(R.id.dialog_positive);
        okButton.setText("OK");
        okButton.setOnClickListener(new CancelUploadListener(this));
        Button cancelButton = (Button) findViewById(R.id.dialog_negative);
        cancelButton.setText("Cancel");
        cancelButton.setOnClickListener(new CloseUploadListener(this));
    }
}
