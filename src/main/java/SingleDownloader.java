/*
 * Downloads one joined file from a newsgroup on a thread of its own. init must supply the
 * directory, connection, group name and file before run() is called. run() connects, builds a
 * BinSplitArticle for the file, and subscribes itself and the given status listener to it, with
 * progress going to the given progress listener. This object passes the article's status events on
 * to its own listeners, sends an error event on an NNTP or I/O failure or an end event on success,
 * and disconnects in both cases.
 */
import java.io.IOException;

/**
 * Downloads a single joined file from a newsgroup and reports its status
 */

public class SingleDownloader extends AbstractStatusReporter implements
		Runnable, StatusListener {
	private StatusListener slStatus;

	private ProgressListener plProgress;

	private AbstractBinArticle aba = null;

	Newsgroup ng;

	String sDir, sNewsgroup;

	JoinedFile jf;

	NNTPConnection nntpc;

	/**
	 * Creates a new SingleDownloader object.
	 */
	public SingleDownloader(StatusListener slStatus, ProgressListener plProgress) {
		this.slStatus = slStatus;
		this.plProgress = plProgress;
	}

	public void init(String sDir, NNTPConnection nntpc, String sNewsgroup,
			JoinedFile jf) {
		this.nntpc = nntpc;
		this.sDir = sDir;
		this.sNewsgroup = sNewsgroup;
		this.jf = jf;
	}

	public void run() {
		try {
			nntpc.connect();
			ng = nntpc.getNewsgroup(sNewsgroup);
			aba = new BinSplitArticle(ng, jf, (String[]) null);
			aba.addStatusListener(this);
			aba.addStatusListener(slStatus);
			aba.addDownloadListener(plProgress);

			aba.download(sDir);
		} catch (NNTPException nnttpe) {
			nnttpe.printStackTrace();
			notifyStatusListeners(new JobErrorEvent(this, nnttpe.getMessage()));
			return;
		} catch (IOException ioe) {
			ioe.printStackTrace();
			notifyStatusListeners(new JobErrorEvent(this, ioe.toString()));
			return;
		} finally {
			try {
				nntpc.disconnect();
			} catch (IOException ioe) {
			}
		}
		notifyStatusListeners(new JobEndEvent(this,
				"Job successfully completed!"));
	}

	/**
	 * Freezes the article first if run() has already created it, then this reporter.
	 */
	public void freeze() {
		if (aba != null)
			aba.freeze();
		super.freeze();
	}

	public void notifyStatus(StatusEvent se) {
		System.out.println("SingleDownloader: " + se.getStatus());
		notifyStatusListeners(se);
	}
}
