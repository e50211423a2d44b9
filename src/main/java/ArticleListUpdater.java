/*
 * Runs as a job that connects an NNTP connection, selects one newsgroup and builds an ArticleList
 * for it in a directory with a filter, then fetches that list. The constructor only stores the
 * status and progress listeners, and init must supply the connection, group name, directory and
 * filter before run is called. Failures while connecting or selecting the group are reported to
 * this object's own listeners as JobErrorEvent, and run then ends early. This object is also
 * registered on the list as a status listener, so list events reach slStatus directly and reach
 * this object's own listeners through notifyStatus.
 */
import java.io.File;
import java.io.IOException;

/**
 * Main instance for updating announce from selected newsgroup on the selected server
 */
public class ArticleListUpdater extends AbstractStatusReporter implements
		Runnable, StatusListener {

	private StatusListener slStatus;

	private ProgressListener plProgress;

	private ArticleList alList = null;

	NNTPConnection nntpc;

	String sNewsgroup;

	File fDir;

	NewsFilter nf;

	/**
	 * The listeners stored here are not added to this reporter; run attaches them to the
	 * ArticleList once it has been created.
	 */
	public ArticleListUpdater(StatusListener slStatus, ProgressListener plProgress) {
		this.slStatus = slStatus;
		this.plProgress = plProgress;
	}

	public void setArticleList(ArticleList alList) {
		this.alList = alList;
	}

	/**
	 * run uses these fields without null checks, so init has to be called before the job is
	 * started.
	 */
	public void init(NNTPConnection nntpc, String sNewsgroup, File fDir,
			NewsFilter nf) {
		this.nntpc = nntpc;
		this.sNewsgroup = sNewsgroup;
		this.fDir = fDir;
		this.nf = nf;

	}

	public void run() {
		try {
			nntpc.connect();
			Newsgroup ng = nntpc.getNewsgroup(sNewsgroup);
			// The list is replaced only after connect and group lookup both succeed; on any
			// failure alList keeps its previous value.
			setArticleList(new ArticleList(ng, fDir, nf));
		} catch (NoConnectionException ncex) {
			ncex.printStackTrace();
			notifyStatusListeners(new JobErrorEvent(this,
					"Network connection error!"));
			return;
		} catch (NoNewsgroupException nnex) {
			nnex.printStackTrace();
			// The connection is already open on this path, so it is closed before the error is
			// reported, and a failure to close is ignored.
			try {
				nntpc.disconnect();
			} catch (IOException ioex) {
			}
			notifyStatusListeners(new JobErrorEvent(this,
					"The selected newsgroup does not exist!"));
			return;
		} catch (BadNNTPResponseException bnrex) {
			bnrex.printStackTrace();
			try {
				nntpc.disconnect();
			} catch (IOException ioex) {
			}
			notifyStatusListeners(new JobErrorEvent(this,
					"Bad server response!"));
			return;
		} catch (IOException ioex) {
			ioex.printStackTrace();
			notifyStatusListeners(new JobErrorEvent(this,
					"I/O error while connecting to server!"));
			return;
		}

		// Listeners are attached before getList so that they receive events from the start of the
		// fetch.
		alList.addStatusListener(slStatus);
		alList.addStatusListener(this);
		alList.addDownloadListener(plProgress);
		alList.setPercentInterval(1);
		alList.getList();
		// The disconnect follows getList, so the connection is released only after getList
		// returns.
		try {
			nntpc.disconnect();
		} catch (IOException ioex) {
		}
	}

	/**
	 * The null check covers freeze being called before run has built a list; the base class is
	 * frozen in either case.
	 */
	public void freeze() {
		if (alList != null)
			alList.freeze();
		super.freeze();
	}

	/**
	 * Implements <code>StatusListener</code>: logs the event and forwards it
	 * to the own listeners.
	 * 
	 * @param seEvent
	 */
	public void notifyStatus(StatusEvent seEvent) {
		System.out.println("ArticleListUpdater: " + seEvent.getStatus());
		notifyStatusListeners(seEvent);

	}
}
