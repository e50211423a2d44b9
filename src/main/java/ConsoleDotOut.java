/**
 * Prints one dot per progress event and ends the line once current reaches the total.
 */
public class ConsoleDotOut implements ProgressListener {

	/**
	 * Constructor for ConsoleDotOut.
	 */
	public ConsoleDotOut() {
		super();
	}

	public void notifyProgress(ProgressEvent peEvent) {
		System.out.print(".");
		if (peEvent.getCurrent() >= peEvent.getTotal())
			System.out.println();
	}
}
