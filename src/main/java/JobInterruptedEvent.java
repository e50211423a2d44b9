/**
 * Status event that marks an interrupted job; it carries only a source and the status text.
 */
public class JobInterruptedEvent extends StatusEvent {
    public JobInterruptedEvent(Object source, String status) {
        super(source,status);
    }
}
