/**
 * Represents a progress update: the current amount done out of a total
 */
public class ProgressEvent {
    /**
     * Object that generates the event
     */
    private Object oSource;
    /**
     * Amount done so far
     */
    private int nCurrent;
    /**
     * Amount to be done
     */
    private int nTotal;

    /**
     * Initialize new ProgressEvent with specified values.
     * @param oSource Object that generates the event
     * @param nCurrent Amount done so far
     * @param nTotal Amount to be done
     */
    public ProgressEvent(Object oSource, int nCurrent, int nTotal) {
        this.oSource = oSource;
        this.nCurrent = nCurrent;
        this.nTotal = nTotal;
    }

    /**
     * Return amount done so far.
     * @return Amount done so far
     */
    public int getCurrent() {
        return this.nCurrent;
    }

    /**
     * Return amount to be done.
     * @return Amount to be done
     */
    public int getTotal() {
        return this.nTotal;
    }

    /**
     * Set amount done so far.
     * @param nCurrent Amount done so far
     */
    public void setCurrent(int nCurrent) {
        this.nCurrent = nCurrent;
    }

    /**
     * Set amount to be done.
     * @param nTotal Amount to be done
     */
    public void setTotal(int nTotal) {
        this.nTotal = nTotal;
    }
}
