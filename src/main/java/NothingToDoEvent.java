/**
 * A JobEndEvent built from a source object and a status text.
 */
public class NothingToDoEvent extends JobEndEvent {
    public NothingToDoEvent(Object source, String status) {
        super(source,status);
    }
}
