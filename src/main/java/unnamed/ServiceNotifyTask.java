package unnamed;

import com.welvatia.callrecorder.services.EventHandleService;

/**
 * Logs, 20 s after the "is recorded" notice, that the notice was shown.
 */
public class ServiceNotifyTask implements Runnable {
    final EventHandleService.CallStateListener listener;

    public ServiceNotifyTask(EventHandleService.CallStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AppLog.logError(listener.tag, "Call recorded: notice shown");
    }
}
