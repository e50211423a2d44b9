/**
 * Implemented by classes which want receive status updates from other objects.
 */
public interface StatusListener {
    /**
     * To notify other objects of generated events.
     * @param se Generated event
     */
    public void notifyStatus(StatusEvent se);
}
