public class BadNNTPResponseException extends NNTPException {

	/**
	 * Constructor for BadNNTPResponseException.
	 */
	public BadNNTPResponseException() {
		super();
	}

	/**
	 * Constructor for BadNNTPResponseException.
	 * @param message
	 */
	public BadNNTPResponseException(String message) {
		super(message);
	}

}
