import java.util.LinkedList;

abstract public class AbstractMonitored extends AbstractStatusReporter
{
	
	/* Member variables to be set */
	protected int nLineInterval;
	protected LinkedList llDownloadListener;

	/* Member variables to be used */
	protected ProgressEvent peEvent;
	protected int nCurrent, nLastEvent, nTotal;
	protected int nPercentInterval;
	protected boolean bPercent;

	public AbstractMonitored() {
		nLineInterval = 100;
		llDownloadListener = new LinkedList();
		nCurrent = nLastEvent = 0;
		nPercentInterval = 0;
		bPercent = false;
	}

	/**
	 * Sets the interval of line downloads to dispatch a progress event.
	 *
	 * @param nLineInterval the interval
	 */
	public void setLineInterval(int nLineInterval) {
		this.nLineInterval = nLineInterval;
		bPercent = false;
	}

	/**
	 * Sets the interval of line downloads to dispatch a progress event in
	 * percent.
	 *
	 * @param nPercentInterval the percent interval; has to be non-negative
	 */
	public void setPercentInterval(int nPercentInterval) {
		if (nPercentInterval >= 0) {
			this.nPercentInterval = nPercentInterval;
			bPercent = true;
		}
	}

	/**
	 * Compute the line interval value from the percent interval.
	 */
	protected void setupLineInterval() {
		if (bPercent) {
			nLineInterval = (nTotal / 100) * nPercentInterval;
		}
	}

	/**
	 * Updates the lines counter by one. If the according number of lines were
	 * downloaded since the last progress event, notifies all of the registered
	 * listeners.
	 */
	protected void updateCounter() {
		if (++nCurrent > nLastEvent + nLineInterval) {
			notifyDownloadListeners();
		}
	}

	/**
	 * Updates the lines counter by the given value. If the according number of
	 * lines were downloaded since the last progress event, notifies all of the
	 * registered listeners.
	 *
	 * @param nSkipped the amount to increment the counter
	 */
	protected void updateCounter(int nSkipped) {
		if ((nCurrent += nSkipped) > nLastEvent + nLineInterval) {
			notifyDownloadListeners();
		}
	}

	/**
	 * Registers a new download progress listener.
	 *
	 * @param pl the listener
	 */
	public void addDownloadListener(ProgressListener pl) {
		llDownloadListener.add(pl);
	}

	public void addDownloadListener(Object[] pl) {
		if (pl != null) {
			for (int i = 0; i < pl.length; i++) {
				llDownloadListener.add((ProgressListener) pl[i]);
			}
		} else {
			return;
		}
	}

	/**
	 * Dispatches a download progress event.
	 */
	protected void notifyDownloadListeners() {
		nLastEvent = nCurrent;
		int size;
		peEvent.setCurrent(nCurrent);
		peEvent.setTotal(nTotal);
		if ((size = llDownloadListener.size()) > 0) {
			for (int i = 0; i < size; i++) {
				((ProgressListener) llDownloadListener.get(i)).
					notifyProgress(peEvent);
			}
		}
	}
}
