public class NoArticleException extends NNTPException {

	/**
	 * Constructor for NoArticleException.
	 * @param message
	 */
	public NoArticleException(String message) {
		super(message);
	}

}
