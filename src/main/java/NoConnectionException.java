public class NoConnectionException extends NNTPException {

	/**
	 * Constructor for NoConnectionException.
	 */
	public NoConnectionException() {
		super();
	}

	/**
	 * Constructor for NoConnectionException.
	 * @param message
	 */
	public NoConnectionException(String message) {
		super(message);
	}

}
