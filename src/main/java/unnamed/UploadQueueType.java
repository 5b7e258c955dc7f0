package unnamed;

import com.google.gson.reflect.TypeToken;
import com.welvatia.callrecorder.services.DropboxUploadService;

import java.io.File;
import java.util.ArrayList;

/**
 * Gson type of the upload queue read from the "queue_item" extra.
 */
public class UploadQueueType extends TypeToken<ArrayList<File>> {
    public UploadQueueType(DropboxUploadService service) {
    }
}
