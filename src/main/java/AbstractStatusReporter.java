import java.util.LinkedList;

abstract public class AbstractStatusReporter
{
	/* Member variables to be set */	
	protected LinkedList llStatusListener;

	/* Member variables to be used */
	protected StatusEvent seEvent;

	/* Indicates whether to interrupt downloading */
	protected boolean bStopped;

	public AbstractStatusReporter() {
		llStatusListener = new LinkedList();
		bStopped = false;
	}

	/**
	 * Registers a new status listener.
	 *
	 * @param sl the listener
	 */
	public void addStatusListener(StatusListener sl) {
		llStatusListener.add(sl);
	}

	public void addStatusListener(Object[] sl) {
		if (sl != null) {
			for (int i = 0; i < sl.length; i++) {
				llStatusListener.add((StatusListener) sl[i]);
			}
		} else {
			return;
		}
	}

	/**
	 * Dispatches a status change event.
	 *
	 * @param sStatus the status text
	 */
	protected void notifyStatusListeners(String sStatus) {
		seEvent.setStatus(sStatus);

		int size;
		if ((size = llStatusListener.size()) > 0) {
			for (int i = 0; i < size; i++) {
				((StatusListener) llStatusListener.get(i)).notifyStatus(seEvent);
			}
		}
	}

	/**
	 * Dispatches a status change event.
	 *
	 * @param sevent the status event
	 */
	protected void notifyStatusListeners(StatusEvent sevent) {
		int size;
		if ((size = llStatusListener.size()) > 0) {
			for (int i = 0; i < size; i++) {
				((StatusListener) llStatusListener.get(i)).notifyStatus(sevent);
			}
		}
	}

	/**
	 * Marks this object as stopped so that downloading is interrupted.
	 */
	public void freeze() {
		bStopped = true;
	}
	
	public boolean isStopped(){
		return bStopped;
	}
}
