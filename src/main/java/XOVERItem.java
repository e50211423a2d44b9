/*
 * Parses one tab-separated XOVER response line into article header fields and exposes them
 * read-only, together with the newsgroup. Parsing happens once, in the constructor. It fills
 * number, subject, author, date and message id in order, then takes bytes and lines, treating a
 * non-numeric token before the byte count as the references field. Any missing or non-numeric
 * required field raises BadNNTPResponseException, so a constructed item always has its numeric
 * fields set.
 */
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * <p>Title: DrNNTP Classes</p>
 * <p>Description: A data class that resembles XOVER information</p>
 *
 */
public class XOVERItem {

  /**
   * sReference stays null when the line has no references token.
   */
  private String sNumber, sSubject, sAuthor, sDate, sMessageId, sReference = null, sNewsgroup;
  /**
   * nArticle is sNumber parsed; nBytes and nLines come from the last two fields.
   */
  private int nBytes, nLines, nArticle;

  /**
   * Constructs an XOVERItem given its newsgroup and its field String.
   * This method supposes that the field string follows the rules for the XOVER
   * command reponse in NNTP
   *
   * @param sNewsgroup String : the newsgroup the article belongs to
   * @param sXOVERField String : the XOVER field string
   * @throws BadNNTPResponseException
   */
  public XOVERItem(String sNewsgroup, String sXOVERField) throws BadNNTPResponseException {
    // Holds the raw token so it can become the reference if it is not a number.
    String sBRet = null;
    // Parse the XOVER msg supposing this is a correct, complete xover
    // response in this way:
    // MSG #	Subject	Author	Date	Message-Id	References	Bytes	Lines
    StringTokenizer st = new StringTokenizer(sXOVERField, "\t");

    // StringTokenizer skips empty tokens between consecutive tabs, so an empty references field
    // vanishes and the next token is already the byte count.
    try {
      // these are the token we should be aware of.
      sNumber = st.nextToken();       // MSG #
      sSubject = st.nextToken();      // Subject
      sAuthor = st.nextToken();       // Author
      sDate = st.nextToken();         // Date
      sMessageId = st.nextToken();    // Message-Id

      // every once in a while we'll encounter a message with no reference.
      // though, probably this when we have just one article.
      // For this reason, we're going to allow the following exception:
      try {
        // Example: after the message id, tokens refs, 2048, 40 make this parse fail on "refs";
        // with an empty references field the tokens are 2048, 40 and this succeeds directly.
        nBytes = Integer.parseInt(sBRet = st.nextToken());
      } catch (NumberFormatException nfe) {
        sReference = sBRet;
        try {
          // Second try reads the byte count that follows the reference.
          nBytes = Integer.parseInt(st.nextToken());
        } catch (NumberFormatException nfe2) {
          throw new BadNNTPResponseException(sXOVERField +
                                             ": error in number of bytes field");
        }
      }
    } catch (NoSuchElementException nsee) {
      System.out.println(sXOVERField);
      // Running out of tokens before the byte count lands here, after the raw line is echoed to
      // the console.
      throw new BadNNTPResponseException(sXOVERField + ": missing fields");
    }

    try {
      // Read after the byte count; a non-numeric value is reported as a bad lines field, a
      // missing one as missing fields.
      nLines = Integer.parseInt(st.nextToken());
    } catch (NumberFormatException nfe) {
      throw new BadNNTPResponseException(sXOVERField +
                                         ": error in number of lines field");
    } catch (NoSuchElementException nsee) {
      throw new BadNNTPResponseException(sXOVERField + ": missing fields");
    }

    try {
      // The number was kept as a string while tokenizing and is parsed last, so a bad number is
      // reported only after the other fields pass.
      nArticle = Integer.parseInt(sNumber);
    } catch (NumberFormatException nfe) {
      throw new BadNNTPResponseException(sXOVERField +
                                         ": error in article number field");
    }

    // The newsgroup is not part of the XOVER line and is assigned only after parsing succeeds.
    this.sNewsgroup = sNewsgroup;
  }

  /**
   * Returns the newsgroup this article belongs to
   * @return String : the newsgroup
   */
  public String getNewsgroup() {
    return sNewsgroup;
  }

  /**
   * Return the number of this article
   * @return String : the article number as a String
   */
  public String getNumberAsString() {
    return sNumber;
  }

  /**
   * Return the number of this article
   * @return int : the article number
   */
  public int getNumber() {
    return nArticle;
  }

  /**
   * Return this article subject
   * @return String : the subject
   */
  public String getSubject() {
    return sSubject;
  }

  /**
   * Return this article's author
   * @return String : the author string
   */
  public String getAuthor() {
    return sAuthor;
  }

  /**
   * Return this article's inclusion date
   * @return String : the date
   */
  public String getDate() {
    return sDate;
  }

  /**
   * Return this article's Message-Id
   * @return String : the Message-Id
   */
  public String getMessageId() {
    return sMessageId;
  }

  /**
   * Return this article's references (if existing)
   * @return String : the Reference string
   */
  public String getReference() {
    return sReference;
  }

  /**
   * Return this article's size in bytes
   * @return int : the length in bytes
   */
  public int getBytes() {
    return nBytes;
  }

  /**
   * Return this article's length in lines
   * @return int : the length in lines
   */
  public int getLines() {
    return nLines;
  }

}
