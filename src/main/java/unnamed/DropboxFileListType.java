package unnamed;

import com.google.gson.reflect.TypeToken;
import com.welvatia.callrecorder.SettingActivity;

import java.io.File;
import java.util.List;

/**
 * Gson type of the upload queue's file list.
 */
public class DropboxFileListType extends TypeToken<List<File>> {

    public DropboxFileListType(SettingActivity activity) {
    }
}
