package com.welvatia.callrecorder.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import unnamed.BootStartTask;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Hands the boot work to BootStartTask on this thread's message queue instead of running
        // it inside onReceive.
        new Handler().post(new BootStartTask(this, context));
    }

}
