package unnamed;

import java.io.File;

/**
 * One recording in the main list: the caller's name, its call-log details and the file.
 */
public class CallLogItem {
    public String name;
    public CallRecord info;
    public File file;
}
