/**
 * Base checked exception for NNTP errors; NNTPExceptionFactory returns it or its subclasses,
 * carrying the server reply or a description.
 */
public class NNTPException extends Exception {

    // -- Constructors -- ///////////////////////////////////////////////////

    /**
     * Constructs an <tt>NNTPException</tt> object.
     */
    public NNTPException() {
        super();
    }

    /**
     * Constructs an <tt>NNTPException</tt> object with a <tt>String</tt>
     * describing the exception.
     * @param sErrorCode The description of the exception.
     */
    public NNTPException(String sErrorCode) {
        super(sErrorCode);
    }
}
