/**
 * Maps an NNTP status line to an exception by its first three characters: 411 gives
 * NoNewsgroupException, 412 NoConnectionException, 423 and 430 NoArticleException, and any other
 * number a plain NNTPException holding the whole line. A null line, one shorter than three
 * characters or one with a non-numeric prefix gives BadNNTPResponseException. The exception is
 * returned for the caller to throw. Example: "430 gone" yields NoArticleException.
 */
public class NNTPExceptionFactory {

    public static NNTPException getException(String sResponse) {
        if(sResponse != null && sResponse.length() >= 3) {
            int nCode;
            try {
                nCode = Integer.parseInt(sResponse.substring(0, 3));
            } catch(NumberFormatException e) {
                return new BadNNTPResponseException(
                        "Bad server response: "+sResponse);
            }

            switch(nCode) {
                case 411: return new NoNewsgroupException(
                        "411 No such newsgroup");
                case 412: return new NoConnectionException(
                        "412 No newsgroup selected");
                case 423: return new NoArticleException(
                        "423 No such article number in this group");
                case 430: return new NoArticleException(
                        "430 No such article found");
                default : return new NNTPException(sResponse);
            }
        } else {
            return new BadNNTPResponseException(
                    "Bad response - Possible loss of sync: "+sResponse);
        }
    }
}
