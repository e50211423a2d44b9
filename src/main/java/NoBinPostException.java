public class NoBinPostException extends NNTPException {

	/**
	 * Constructor for NoBinPostException.
	 * @param message
	 */
	public NoBinPostException(String message) {
		super(message);
	}

}
