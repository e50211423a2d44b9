import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

abstract public class AbstractHunter extends AbstractMonitored implements
	Runnable
{
	/* Used objects */
	protected NewsgroupParameters npParams;
	protected AbstractBinArticle abaArticle;
	protected String sWorkingDir, sDownloadDir;

	/* Member variables to be set */
	protected boolean bWorkingDirSet;
	protected boolean bDownloadDirSet;
	protected int nArticleLineInterval;
	protected int nArticlePercentInterval;
	protected LinkedList llArticleDownloadListener;
	protected LinkedList llArticleStatusListener;

	/* Member variables to be used */
	protected ArticleList al;
	protected NNTPConnection conn;

	public AbstractHunter(NewsgroupParameters npParameters) {
		nArticleLineInterval = 100;
		nArticlePercentInterval = 0;
		llArticleDownloadListener = new LinkedList();
		llArticleStatusListener = new LinkedList();
		al = null;
		this.abaArticle = null;
		conn = null;
		bWorkingDirSet = bDownloadDirSet = false;
		this.sWorkingDir = this.sDownloadDir = null;
		this.npParams = npParameters;
		seEvent = new StatusEvent(this, "");
		peEvent = new ProgressEvent(this, 0, 0);
	}

	public AbstractHunter(
		String sServer,
		int iPort,
		String sNewsgroup,
		NewsFilter nfFilter,
		String[] saExt) {

		nArticleLineInterval = 100;
		nArticlePercentInterval = 0;
		llArticleDownloadListener = new LinkedList();
		llArticleStatusListener = new LinkedList();
		al = null;
		this.abaArticle = null;
		conn = null;
		npParams = new NewsgroupParameters();
		npParams.sServer = sServer;
		npParams.iPort = iPort;
		npParams.snpaSingleNewsgroup = new SingleNewsgroupParameters[1];
		npParams.snpaSingleNewsgroup[0] = new SingleNewsgroupParameters(sNewsgroup, -1, -1);
		npParams.nfFilter = nfFilter;
		npParams.saExt = saExt;
		seEvent = new StatusEvent(this, "");
		peEvent = new ProgressEvent(this, 0, 0);
	}

	public AbstractHunter(String sServer,
		int iPort,
		String[] sNewsgroups,
		NewsFilter nfFilter,
		String[] saExt) {

		nArticleLineInterval = 100;
		nArticlePercentInterval = 0;
		llArticleDownloadListener = new LinkedList();
		llArticleStatusListener = new LinkedList();
		al = null;
		this.abaArticle = null;
		conn = null;
		npParams = new NewsgroupParameters();
		npParams.sServer = sServer;
		npParams.iPort = iPort;
		npParams.snpaSingleNewsgroup = new SingleNewsgroupParameters[sNewsgroups.length];
		for (int i = 0; i < sNewsgroups.length; i++) {
			npParams.snpaSingleNewsgroup[i] = new SingleNewsgroupParameters(sNewsgroups[i], -1, -1);
		}
		npParams.nfFilter = nfFilter;
		npParams.saExt = saExt;
		seEvent = new StatusEvent(this, "");
		peEvent = new ProgressEvent(this, 0, 0);
	}

	/**
	 * Sets the interval of line downloads to dispatch a progress event in
	 * percent.
	 *
	 * @param nArticlePercentInterval the percent interval; has to be non-negative
	 */
	public void setArticlePercentInterval(int nArticlePercentInterval) {
		if (nArticlePercentInterval >= 0) {
			this.nArticlePercentInterval = nArticlePercentInterval;
		}
	}

	/**
	 * Sets the interval of line downloads to dispatch a progress event.
	 *
	 * @param nArticleLineInterval the interval
	 */
	public void setArticleLineInterval(int nArticleLineInterval) {
		this.nArticleLineInterval = nArticleLineInterval;
	}

	/**
	 * Registers a new download progress listener.
	 *
	 * @param pl the listener
	 */
	public void addArticleDownloadListener(ProgressListener pl) {
		llArticleDownloadListener.add(pl);
	}

	public void addArticleDownloadListener(Object[] pl) {
		if (pl != null) {
			for (int i = 0; i < pl.length; i++) {
				llArticleDownloadListener.add((ProgressListener) pl[i]);
			}
		} else {
			return;
		}
	}

	/**
	 * Registers a new status listener.
	 *
	 * @param sl the listener
	 */
	public void addArticleStatusListener(StatusListener sl) {
		llArticleStatusListener.add(sl);
	}

	public void addArticleStatusListener(Object[] sl) {
		if (sl != null) {
			for (int i = 0; i < sl.length; i++) {
				llArticleStatusListener.add((StatusListener) sl[i]);
			}
		} else {
			return;
		}
	}

	/**
	 * Sets the working directory where the articles for download are written
	 * in List-Mode.
	 *
	 * @param sDir the directory string for the list; if null is given,
	 * the flag bWorkingDirSet is set to false.
	 */
	public void setWorkingDir(String sDir) {
		if (sDir != null) {
			bWorkingDirSet = true;
			this.sWorkingDir = sDir;
		} else {
			bWorkingDirSet = false;
		}
	}

	/**
	 * Sets the download directory.
	 *
	 * @param sDir the download directory; if null is given,
	 * the flag bDownloadDirSet is set to false.
	 */
	public void setDownloadDir(String sDir) {
		if (sDir != null) {
			bDownloadDirSet = true;
			this.sDownloadDir = sDir;
		} else {
			bDownloadDirSet = false;
		}
	}

	/* Helper methods */
	/**
	 * Creates new ArticleList object for download.
	 *
	 * @param f the optional file to load an existing list of article numbers
	 * @return the list of articles
	 */
	protected LinkedList getList(Newsgroup ng, File f, NewsFilter nfFilter) {
		al = new ArticleList(ng, f, nfFilter);
		al.addStatusListener(llStatusListener.toArray());
		al.addDownloadListener(llDownloadListener.toArray());
		al.setPercentInterval(1);
		return al.getList();
	}

	/**
	 * Creates new ArticleList object for download, limited to the given
	 * article range.
	 *
	 * @param f the optional file to load an existing list of article numbers
	 * @return the list of articles
	 */
	protected LinkedList getList(Newsgroup ng,
		File f,
		NewsFilter nfFilter,
		int iFirst,
		int iLast) {
		al = new ArticleList(ng, f, nfFilter);
		al.addStatusListener(llStatusListener.toArray());
		al.addDownloadListener(llDownloadListener.toArray());
		al.setPercentInterval(1);
		return al.getList(iFirst, iLast);
	}

	protected LinkedList getList(Newsgroup ng, File f) {
		return getList(ng, f, null);
	}

	protected LinkedList getList(Newsgroup ng) {
		return getList(ng, new File(sWorkingDir), null);
	}

	protected LinkedList getList(Newsgroup ng,
		File f,
		int iFirst,
		int iLast) {
		return getList(ng, f, null, iFirst, iLast);
	}

	public void freeze() {
		bStopped = true;
		if (al != null) {
			al.freeze();
		}
		if (conn != null) {
			if (abaArticle != null) {
				abaArticle.freeze();
			}
			try {
				conn.disconnect();
			} catch (IOException ioe) {
				/* Do nothing */
			}
		}
	}
}
