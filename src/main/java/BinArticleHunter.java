/*
 * Runs a job that connects to the configured server and collects XOVER items for each configured
 * newsgroup within its start and stop numbers through getList. Each collected item is then
 * downloaded as a BinArticle. A failed server connection ends the job. A missing or unreachable
 * newsgroup is reported and skipped. Each article gets the hunter's per-article listeners and line
 * interval. Errors in one article are reported and the loop moves on. Job progress counts finished
 * articles against the number collected, and the job ends with a JobEndEvent and a disconnect.
 */
import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

/**
 * Downloads the single-part binary articles of the configured newsgroups
 * that pass the filter.
 */
public class BinArticleHunter extends AbstractHunter {

	public BinArticleHunter(NewsgroupParameters npParams) {
		super(npParams);
	}

	public BinArticleHunter(
		String sServer,
		int iPort,
		String sNewsgroup,
		NewsFilter sfFilter,
		String[] saExt) {
		
		super(sServer, iPort, sNewsgroup, sfFilter, saExt);
	}

	public BinArticleHunter(
		String sServer,
		int iPort,
		String[] saNewsgroup,
		NewsFilter sfFilter,
		String[] saExt) {
			super(sServer, iPort, saNewsgroup, sfFilter, saExt);
	}

	public void run() {
		Newsgroup ng = null;

		File fDir = null;
		int nSize = 0;
		XOVERItem xiItem = null;
		String sDir = null;
		LinkedList l = new LinkedList();
		// The flag is cleared at the start, and both loops below check it between steps.
		bStopped = false;
		
		notifyStatusListeners("Connection to server in progress...");
		conn = new NNTPConnection(npParams.sServer, npParams.iPort);
		try {
			conn.connect();
			notifyStatusListeners("Connected to server...");
		} catch (Exception ex) {
			this.notifyStatusListeners(
				new JobEndEvent(this, "Network connection error!"));
			ex.printStackTrace();
			bStopped = true;
			return;
		}
		for (int i = 0; i < npParams.snpaSingleNewsgroup.length; i++) {
			
			try {
				ng = conn.getNewsgroup(npParams.snpaSingleNewsgroup[i].sNewsgroup);
				notifyStatusListeners("Connected to newsgroup: " + npParams.snpaSingleNewsgroup[i].sNewsgroup);
			} catch (NoNewsgroupException nnfex) {
				this.notifyStatusListeners(new JobEndEvent(this, 
					"Newsgroup does not exist!"));
				continue;
			} catch (Exception ex) {
				this.notifyStatusListeners( 
					new JobEndEvent(this, "Network connection error!"));
				ex.printStackTrace();
				continue;
			}
			// nSize holds the group's message count here and is overwritten with the number of
			// collected items after the loop.
			nSize = ng.getMessages();
			notifyStatusListeners("Messages found in newsgroup: " + nSize);
			// By default the directory is <user.dir>/<server>/<group>. With a working directory
			// set it is <workingDir>/<server>, without the group name.
			if (!bWorkingDirSet)
				sDir = System.getProperty("user.dir")
					+ File.separator
					+ npParams.sServer
					+ File.separator
					+ ng.getName();
			else
				sDir = sWorkingDir + File.separator + npParams.sServer;
			
			fDir = new File(sDir);
			if (!fDir.exists())
				fDir.mkdirs();
			// The start number is raised to the group's first article and stored back in npParams.
			// For example, first 500 and iStart 100 make iStart 500.
			if (ng.getFirst() > npParams.snpaSingleNewsgroup[i].iStart)
				npParams.snpaSingleNewsgroup[i].iStart = ng.getFirst();
			// A stop request between groups returns here, before the job-end event and the
			// disconnect at the end of run.
			if (bStopped)
				return;
			
			l.addAll(
				 
				getList(
					ng,
					fDir,
					npParams.nfFilter,
					npParams.snpaSingleNewsgroup[i].iStart,
					npParams.snpaSingleNewsgroup[i].iStop));
		
		}
		nSize = l.size();
		notifyStatusListeners("Messages found to examin: " + nSize);
		notifyStatusListeners("Examining list...");
		// The progress total is the number of collected items, and the finally block below
		// advances it by one for each article.
		nTotal = nSize;
		nCurrent = 0;
		setupLineInterval();
		notifyDownloadListeners();

		for (int i = 0; i < nSize && !bStopped; i++) {
			try {

				xiItem = (XOVERItem) l.get(i);
				abaArticle = new BinArticle(ng, xiItem, npParams.saExt);
				if (llArticleDownloadListener.size() > 0)
					abaArticle.addDownloadListener(
						llArticleDownloadListener.toArray());
				if (llArticleStatusListener.size() > 0)
					abaArticle.addStatusListener(llArticleStatusListener.toArray());
				abaArticle.setLineInterval(nArticleLineInterval);
				notifyStatusListeners(
					"Downloading article number "
						+ (i + 1)
						+ " out of "
						+ nSize);
				// Unless a download directory was set, each item is saved under
				// <user.dir>/<server>/<item's newsgroup>.
				if (!bDownloadDirSet)
					sDownloadDir = System.getProperty("user.dir")
						+ File.separator
						+ npParams.sServer
						+ File.separator
						+ xiItem.getNewsgroup();
				fDir = new File(sDownloadDir);
				if (!fDir.exists())
					fDir.mkdirs();
				if (!bStopped)
					abaArticle.download(sDownloadDir);

			} catch (NoBinPostException nbpex) {
				notifyStatusListeners(
					xiItem.getSubject() + ": not a binary post!");
			} catch (BadNNTPResponseException bnrex) {
				//Article information from message on a news server is different
				// from information obtained by XOVER response.
				notifyStatusListeners("XOVER response error!");
				bnrex.printStackTrace();
			} catch (NoArticleException noaex) {
				notifyStatusListeners("Article does not exist!");
				noaex.printStackTrace();
			} catch (java.lang.IndexOutOfBoundsException ibex) {
				// malformed article line; skip the article
			} catch (NNTPException nex) {
				notifyStatusListeners("Error: " + nex.getMessage());
				nex.printStackTrace();
			} catch (Exception exc) {
				exc.printStackTrace();
			} finally {
				
				// This runs for every article, including failed ones, so progress always advances
				// by one per item.
				notifyStatusListeners(
					"Articles completed: " + (i + 1) + " out of " + nSize);
				updateCounter();
			}
		}
		// The job-end event is sent when the loop finishes, whether it ran out of items or was
		// stopped.
		this.notifyStatusListeners(new JobEndEvent(this, "End of job!!!"));
		try {
			conn.disconnect();
		} catch (IOException ioex) {
		}

	}
}
