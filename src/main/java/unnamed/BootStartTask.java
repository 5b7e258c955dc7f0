/*
 * Runnable that starts EventHandleService from the context it was given; a BootReceiver constructs
 * it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.welvatia.callrecorder.services.BootReceiver;
import com.welvatia.callrecorder.services.EventHandleService;

/**
 * Starts EventHandleService after boot.
 */
public class BootStartTask implements Runnable {
    final Context context;

    public BootStartTask(BootReceiver receiver, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // If the service is already running, startService delivers another start command instead
        // of creating a second instance.
        context.startService(new Intent(context, EventHandleService.class));
    }
}
