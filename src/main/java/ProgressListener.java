/**
 * Implemented by classes which want receive progress updates from other objects.
 */
public interface ProgressListener {
    /**
     * To notify other objects of the progress of a job.
     * @param pe Generated event
     */
    public void notifyProgress(ProgressEvent pe);
}
