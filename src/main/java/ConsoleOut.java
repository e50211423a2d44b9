/**
 * Prints the text of each status event on its own line to standard output.
 */
public class ConsoleOut implements StatusListener {

	/**
	 * Constructor for ConsoleOut.
	 */
	public ConsoleOut() {
		super();
	}

	public void notifyStatus(StatusEvent sEvent) {
		System.out.println(sEvent.getStatus());
	}

}
