package unnamed;

/**
 * One call-log row: its id, the number, the duration in seconds and the time in ms.
 */
public class CallRecord {
    public String id;
    public String number;
    public long duration;
    public long time;
}
