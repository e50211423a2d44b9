/**
 * Status event that marks the end of a job; DownloadItemDialog then changes its Cancel button to
 * Close.
 */
public class JobEndEvent extends StatusEvent {
    public JobEndEvent(Object source, String status) {
        super(source,status);
    }
}
