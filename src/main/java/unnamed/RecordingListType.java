package unnamed;

import com.google.gson.reflect.TypeToken;
import com.welvatia.callrecorder.services.EventHandleService;

import java.io.File;
import java.util.ArrayList;

/**
 * Gson type of the recording list sent to the upload service.
 */
public class RecordingListType extends TypeToken<ArrayList<File>> {
    public RecordingListType(EventHandleService.CallStateListener listener) {
    }
}
