public class NoNewsgroupException extends NNTPException {

	/**
	 * Constructor for NoNewsgroupException.
	 * @param message
	 */
	public NoNewsgroupException(String message) {
		super(message);
	}

}
