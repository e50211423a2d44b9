/*
 * Command-line entry point that validates its arguments and then starts a hunter thread that
 * searches newsgroups for posted files. The first argument picks split-post or single-article
 * hunting, and the next two give the server and the port. After them come a comma-separated
 * newsgroup list and an optional comma-separated subject search list, which becomes an OR-mode
 * subject filter. Console listeners for status, article status and download progress are attached
 * before the thread starts.
 */
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * <p>Title: DrNews Classes</p>
 * <p>Description: Implements the NewsGreed console software</p>
 *
 */

public class clNewsGreed {

  private String sServer, sNewsgroup, sSearch;
  private String[] saTerms, saArg;
  private int iPort;
  private boolean bSplit;
  AbstractHunter ah;


  /**
   * Contructor
   * @param saArg String[] : the original arguments vector
   */
  public clNewsGreed(String[] saArg) {
    // save the parameters vector
    this.saArg = saArg;
    // checks the parameters
    if (!this.checkParameters()) {
      // On bad arguments only the usage text is printed; ah stays null and no thread is started.
      printUsage();
      return;
    }

    // creates and configures the file hunting engine
    SplitSubjectFilter nf = new SplitSubjectFilter(getTerms(sSearch), SubjectFilter.OR);

    // -s selects SplitPostHunter and -w BinArticleHunter; both take the same server, port,
    // newsgroup array and filter.
    if (bSplit){
      ah = new SplitPostHunter(sServer, iPort, getTerms(sNewsgroup), nf, null);
    } else {
      ah = new BinArticleHunter(sServer, iPort, getTerms(sNewsgroup), nf, null);
    }
    ah.addStatusListener(new ConsoleOut());
    ah.addArticleStatusListener(new ConsoleOut());
    ah.addArticleDownloadListener(new ConsoleDotOut());
    // Listeners and the interval are set before start(), so the thread sees them from its first
    // report.
    ah.setArticlePercentInterval(1);
    new Thread(ah).start();
  }

  /**
   * prints usage directions
   */
  private void printUsage() {
    System.out.println("Usage:\n\tjava clNewsGreed -s|w <server>" +
                       " <port> <newsgrouplist> [<searchstring>]");
    System.out.println("where:\n\t-s means search for split files;");
    System.out.println("\t-w means search for files posted in a single article;");
    System.out.println("\t<server> is the NNTP server address;");
    System.out.println("\t<port> is the NNTP server port;");
    System.out.println("\t<newsgrouplist> is a comma-separated list of newsgroups to search;");
    System.out.println("\t<searchstring> is an optional comma-separated list of search strings" +
                       " (to be matched against article subjects).");
  }

  /**
   * validates parameters, returning 'true' if the parameters are all right
   * @return boolean : test result
   */
   private boolean checkParameters() {
    // test first if the parameters number is valid
    if (saArg.length != 5) {
      // Four arguments means no search string and five adds one; any other count fails.
      if (saArg.length != 4) {
        return false;
      }
    }
    // The mode flag must be exactly -s or -w.
    if ("-s".equals(saArg[0])) bSplit = true; else if ("-w".equals(saArg[0])) bSplit = false; else return false;
    sServer = saArg[1];
    if ("".equals(sServer)) return false;
    sNewsgroup = saArg[3];
    if ("".equals(sNewsgroup)) return false;
    // With no search string, null reaches getTerms, which passes null on to the filter.
    if (saArg.length == 4){
      sSearch = null;
    } else {
      sSearch = saArg[4];
    }
    try {
      // Any parse failure, for example "119x", rejects the arguments.
      iPort = Integer.parseInt(saArg[2]);
    } catch (Exception e) {
      return false;
    }
    return true;
  }

  /**
   * Just instantiates the engine
   * @param saArg String[] : array containing the original parameters
   */
  public static void main(String[] saArg) {
    new clNewsGreed (saArg);
  }

  /**
   * Split a comma-separated list of terms into an array of Strings
   * @param sTerms String : a list of terms
   * @return String[] : the parsed terms
   */
  private String[] getTerms(String sTerms) {

    // A missing or empty list yields null rather than an empty array.
    if ((sTerms == null) || ("".equals(sTerms))) return null;
    StringTokenizer st = new StringTokenizer(sTerms, ",");
    // StringTokenizer skips empty items, so "a,,b" yields the two terms a and b, and the array is
    // sized to match.
    int iSize = st.countTokens();
    String[] saTerms = new String[iSize];
    try {
      for (int i = 0; i < iSize; i++) {
        saTerms[i] = st.nextToken();
      }
    } catch (NoSuchElementException nse) {
    }
    return saTerms;
  }
}
