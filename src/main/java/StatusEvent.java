/**
 * Represents a status update
 */
public class StatusEvent {
    /**
     * Object that generates the message
     */
    private Object oSource;
    /**
     * Status message
     */
    private String sStatus;
    
    /**
     * Initialize new StatusEvent with specified values.
     * @param oSource Object that generates the message
     * @param sStatus Status message
     */
    public StatusEvent(Object oSource, String sStatus) {
        this.oSource = oSource;
        this.sStatus = sStatus;
    }
    
    /**
     * Return reference to object that generates the message.
     * @return Object that generates the message
     */
    public Object getSource() {
        return this.oSource;
    }
    
    /**
     * Return status message string.
     * @return Status message string
     */
    public String getStatus() {
        return this.sStatus;
    }
    
    /**
     * Set reference to object that generates the message.
     * @param oSource Object that generates the message
     */
    public void setSource(Object oSource) {
        this.oSource = oSource;
    }
    
    /**
     * Set status message string.
     * @param sStatus New status message string
     */
    public void setStatus(String sStatus) {
        this.sStatus = sStatus;
    }
}
