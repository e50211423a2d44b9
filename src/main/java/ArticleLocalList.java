/*
 * Reads a saved header list named "<newsgroup>.list" from a directory, turns each later line into
 * an XOVERItem, and passes the accepted items to an ArticleListListener. A JobEndEvent closes the
 * run. setParameters must be called before run, and it also picks the filter that fits the mode.
 * In ALL mode every parsed line is passed on. In SPLIT mode one entry is passed on for each split
 * post the first time any of its parts is seen. In SPLITCOMPLETE mode parts are gathered in a
 * JoinedFileHandler, and an entry is passed on whenever the check after adding a part finds the
 * post complete.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Loads article headers from file and notifies the listeners.
 */

public class ArticleLocalList extends AbstractStatusReporter implements Runnable{

	private String sNg;
	
	private File fDir;
	
	private NewsFilter nf;
	
	private ArticleListListener allListener = null;
	
	/**
	 * The mode values given to setParameters are compared by value against these fields in run and
	 * getFilter.
	 */
	public static int ALL = 0;
	
	public static int SPLIT = 1;
	
	public static int SPLITCOMPLETE = 2;
	
	private int nMode = ALL; // ALL, SPLIT or SPLITCOMPLETE

	/**
	 * Sets the parameters for loading the list.
	 * @param sNg
	 * @param fDir
	 * @param nMode
	 * @param allListener
	 */	

	public void setParameters(String sNg, File fDir, int nMode, ArticleListListener allListener) {
		this.sNg = sNg;
		this.fDir = fDir;
		this.nMode = nMode;
		// getFilter reads the field nMode, so the mode has to be assigned on the line above before
		// the filter is chosen.
		nf = getFilter();
		this.allListener = allListener;
	}
	/**
	 * @see Runnable#run()
	 */
	public void run() {
		BufferedReader brReader = null;
		String sTemp;
		SplitPost spPost = null;
		JoinedFileHandler jfhHandler = new JoinedFileHandler();

		// For example, sNg "alt.test" looks for "alt.test.list" directly inside fDir.
		File fList = new File(fDir, sNg + ".list");
		if (!fList.exists()) {
			this.notifyStatusListeners(new NothingToDoEvent(this, "No article list file found!"));
			return;
		}
		int nPercent;
		int nCounter;
		try {
			brReader = new BufferedReader(new FileReader(fList));
			// first line holds "<counter>-<percent>", parsed only to validate the file
			sTemp = brReader.readLine();
			// For example, "120-45" gives nDiv 3, nCounter 120 and nPercent 45. A line without "-"
			// makes substring(0, -1) throw, and an empty file makes sTemp null. Both are caught by
			// the generic handler below and reported as an opening error.
			int nDiv = sTemp.indexOf("-");
			nCounter = Integer.parseInt(sTemp.substring(0, nDiv));
			nPercent = Integer.parseInt(sTemp.substring(nDiv + 1));
		} 
		catch (NumberFormatException nfe) {
			this.notifyStatusListeners(new JobEndEvent(this, "Bad article list file!"));
			nfe.printStackTrace();
			try {
				// The reader is not null here because number parsing only starts after the file
				// was opened.
				brReader.close();
			}
			catch (IOException ioex) {
			}
			return;
		}
		catch (Exception ex) {
			this.notifyStatusListeners(new JobEndEvent(this, "Error while opening article list file: " + ex.getMessage()));
			ex.printStackTrace();
			try {
				if (brReader != null)
					brReader.close();
			}
			catch (IOException ioex) {
			}
			return;
		}
		try {
			XOVERItem xiItem;
			sTemp = brReader.readLine();
			while (sTemp != null) {
				try {
					// A line that XOVERItem cannot parse throws BadNNTPResponseException; that
					// line is printed and skipped, and reading continues.
					xiItem = new XOVERItem(sNg, sTemp);
					
					if (checkArticle(xiItem))
						if (nMode == ALL)
							allListener.addArticle(new ArticleListInfo(xiItem));
						else if (((spPost = SplitPost.getSplitPost(xiItem.getSubject())) != null)) {
							// The contains check runs before the add below, so in SPLIT mode only
							// the first part of each post produces an entry, carrying the post's
							// part total.
							if (nMode == SPLIT && !jfhHandler.contains(spPost) ) {
								allListener.addArticle(new ArticleListInfo(xiItem, (spPost.getTotal())));
							}
							// Parts are recorded in both split modes; only SPLITCOMPLETE uses the
							// completeness check that follows.
							jfhHandler.add(spPost, xiItem);
							if (nMode == SPLITCOMPLETE) {
								if (jfhHandler.isComplete(spPost))
									allListener.addArticle(new ArticleListInfo(xiItem, jfhHandler.getJoinedFile(spPost)));
							}
						}
				} 
				catch (BadNNTPResponseException bnrex) {
					System.out.println("Wrong sTemp: " + sTemp);
					bnrex.printStackTrace();
				}
				sTemp = brReader.readLine();
			}
		} 
		catch (IOException ioex) {
			// A read error stops the loop, but the reader is still closed and "List loaded" is
			// still reported.
			ioex.printStackTrace();
		}
		finally {
			try {
				if (brReader != null)
					brReader.close();
			}
			catch (IOException ioex) {
			}
		}

		this.notifyStatusListeners(new JobEndEvent(this, "List loaded"));
	}

	/**
	 * In ALL mode the filter is null, so every parsed item is accepted.
	 */
	private boolean checkArticle(XOVERItem xiItem) {
		// reject articles the filter does not match
		if (nf != null)
			if (!nf.matches(xiItem))
				return false;
		return true;
	}
	
	private NewsFilter getFilter(int nMode) {
		if (nMode == ALL)
			return null;
		else
			return new SplitSubjectFilter((String[]) null, SubjectFilter.OR);
	}
	private NewsFilter getFilter() {
		return getFilter(nMode);
	}
}
