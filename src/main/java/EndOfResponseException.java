/**
 * Signals that a response has reached its closing "." line; FollowsResponse.getNextLine throws it
 * there.
 */
public class EndOfResponseException extends NNTPException {
    public EndOfResponseException() {
        super();
    }

    public EndOfResponseException(String message) {
        super(message);
    }
}
