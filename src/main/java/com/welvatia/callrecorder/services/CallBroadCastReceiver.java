package com.welvatia.callrecorder.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import unnamed.AppLog;
import unnamed.AppUtils;

public class CallBroadCastReceiver extends BroadcastReceiver {
    String tag = this.getClass().getName();
    String phoneNumber = "unknown";

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.logError("Action : ", intent.getAction());
        if(AppUtils.isRecordingEnabled(context)) {
            // Only the outgoing-call action carries EXTRA_PHONE_NUMBER; any other action is read
            // as a phone-state broadcast that carries the incoming number.
            if (intent.getAction().equalsIgnoreCase(Intent.ACTION_NEW_OUTGOING_CALL)) {
                phoneNumber = intent.getExtras().getString(Intent.EXTRA_PHONE_NUMBER);
            } else {
                phoneNumber = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
            }
            Intent service = new Intent(context, EventHandleService.class);
            // The "number" extra is left out when empty, so EventHandleService keeps the
            // callNumber it already holds.
            if(phoneNumber!=null && phoneNumber.length()>0){
                service.putExtra("number", phoneNumber);
            }
            context.startService(service);
        }
    }


}
