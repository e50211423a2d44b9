/**
 * Status event that reports a job error; DownloadItemDialog shows its text in an error box.
 */
public class JobErrorEvent extends StatusEvent {
    public JobErrorEvent(Object source, String status) {
        super(source,status);
    }
}
