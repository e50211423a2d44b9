import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;

/**
 * Search/download files posted in split articles.
 */
public class SplitPostHunter extends AbstractHunter {
    /**
     * Joined file
     */
    private JoinedFileHandler jfhFile = new JoinedFileHandler();
    /**
     * Download incomplete flag
     */
    private boolean bDownloadIncomplete = false;
    
    /**
     * Create and initialize a new SplitPostHunter
     * @param np Newsgroup parameters
     */
    public SplitPostHunter(NewsgroupParameters np) {
        super(np);
    }

    /**
     * Setup a new SplitPostHunter
     * @param sServer Server
     * @param iPort Port
     * @param sNewsgroup Newsgroup name
     * @param nfFilter Newsgroup filter
     * @param saExt Extensions
     */
    public SplitPostHunter(String sServer, int iPort, String sNewsgroup, NewsFilter nfFilter, String[] saExt) {
	super(sServer, iPort, sNewsgroup, nfFilter, saExt);
    }

    /**
     * Setup a new SplitPostHunter
     * @param sServer Server
     * @param iPort Port
     * @param saNewsgroups Array of newsgroups
     * @param nfFilter Newsgroup filter
     * @param saExt Extensions
     */
    public SplitPostHunter(String sServer, int iPort, String[] saNewsgroups, NewsFilter nfFilter, String[] saExt) {
        super(sServer, iPort, saNewsgroups, nfFilter, saExt);
    }  
    
    /**
     * Set download incomplete flag.
     * @param b Download incomplete flag
     */
    public void setDownloadIncomplete(boolean b) {
        bDownloadIncomplete = b;
    }
    
    /**
     * Run the thread.
     */
    public void run() {
        Newsgroup ng = null;
        LinkedList ll = new LinkedList();
        String sPath = null;
        
        
        bStopped = false;
        
        // Connecting to server
        notifyStatusListeners(StringTable.NNTP_BHUNTER_CONNECTING);
        conn = new NNTPConnection(npParams.sServer, npParams.iPort);
        try {
            conn.connect();
            notifyStatusListeners(StringTable.NNTP_BHUNTER_CONNECTED);
        }
        catch(Exception e) {
            notifyStatusListeners(new JobEndEvent(this, StringTable.NNTP_BHUNTER_CONNECTIONERROR));
            e.printStackTrace();
            bStopped = true;
            return;
        }

        // Begin scanning selected newsgroups...
        for(int ng_index=0; ng_index<npParams.snpaSingleNewsgroup.length; ng_index++) {
	    try {
		ng = conn.getNewsgroup(npParams.snpaSingleNewsgroup[ng_index].sNewsgroup);
		notifyStatusListeners(StringTable.NNTP_BHUNTER_NGCONNECTED + npParams.snpaSingleNewsgroup[ng_index].sNewsgroup);
	    }
	    catch(NoNewsgroupException e) {
		notifyStatusListeners(new JobEndEvent(this, StringTable.NNTP_BHUNTER_NONEWSGROUP));
                // Skip to next newsgroup, if any
		continue;
	    }
	    catch(Exception e) {
		notifyStatusListeners(new JobEndEvent(this, StringTable.NNTP_BHUNTER_CONNECTIONERROR));
		e.printStackTrace();
                // Skip to next newsgroup, if any
		continue;
	    }

            // Number of articles
            notifyStatusListeners(StringTable.NNTP_BHUNTER_MESSAGES + ng.getMessages());

            // Set working directory
            if(!bWorkingDirSet) {
                sPath = System.getProperty("user.dir") + File.separator + npParams.sServer + File.separator + ng.getName();
            }
            else {
                sPath = sWorkingDir + File.separator + npParams.sServer;
            }
            File fPath = new File(sPath);
            if(!fPath.exists()) {
                fPath.mkdirs();
            }
            
            // Setup starting article number for search 
            if(ng.getFirst() > npParams.snpaSingleNewsgroup[ng_index].iStart) {
                npParams.snpaSingleNewsgroup[ng_index].iStart = ng.getFirst();
            }     
	    
            // Retrieve the articles list
            if(bStopped) {
                return;
            }
            ll = getList(ng, fPath, npParams.nfFilter, npParams.snpaSingleNewsgroup[ng_index].iStart, npParams.snpaSingleNewsgroup[ng_index].iStop);
            int nArticleCount = ll.size();
            XOVERItem item;
            notifyStatusListeners(StringTable.NNTP_BHUNTER_2EXAMIN + nArticleCount);
            notifyStatusListeners(StringTable.NNTP_BHUNTER_EXAMINING);
            nTotal = nArticleCount;
            nCurrent = 0;
            setupLineInterval();
            
            // Scan the article list...
	    for(int i=0; i<nArticleCount && !bStopped; i++) {
		try {
		    item = (XOVERItem)ll.get(i);
		    SplitPost sp;
		    if((sp = SplitPost.getSplitPost(item.getSubject())) != null) {
                        if(matches(item)) {
                            jfhFile.add(sp, item);
                        }
		    }
		}
		catch(IndexOutOfBoundsException e) {
		    notifyStatusListeners(StringTable.NNTP_BSHUNTER_OUTOFBOUNDS);
		    e.printStackTrace();
		}
		catch(Exception e) {
		    e.printStackTrace();
		}

		updateCounter();
	    }
        }
        
        // Move joined files to an array
        Collection c = jfhFile.getJoinedFiles();
        Object[] oa = c.toArray();
        nCurrent = 0;
        nTotal = oa.length;
        setupLineInterval();
        notifyDownloadListeners();
        notifyStatusListeners(StringTable.NNTP_BSHUNTER_FILES + oa.length);
        
        // Download the posts
        for(int i=0; i<oa.length && !bStopped; i++) {
            JoinedFile jf = (JoinedFile)oa[i];
            abaArticle = new BinSplitArticle(ng, jf, npParams.saExt);
            
            if(llArticleDownloadListener.size() > 0) {
                abaArticle.addDownloadListener(llArticleDownloadListener.toArray());
            }
            if(llArticleStatusListener.size() > 0) {
                abaArticle.addStatusListener(llArticleStatusListener.toArray()); 
            }

            abaArticle.setLineInterval(nArticleLineInterval);
            ((BinSplitArticle)abaArticle).setDownloadIncomplete(bDownloadIncomplete);
            if(!bDownloadDirSet) {   // Use newsgroup directories (default)
                this.sDownloadDir = System.getProperty("user.dir") + File.separator + this.npParams.sServer + File.separator + jf.getNonNullNewsgroup();
            }
            
            File fDirectory = new File(sDownloadDir);
            if(!fDirectory.exists()) fDirectory.mkdirs();
            
            // Send number of current file being downloaded
            notifyStatusListeners(StringTable.NNTP_BSHUNTER_DOWNLOADING + (i+1) + StringTable.NNTP_BSHUNTER_OUTOF + oa.length);

            // Try downloading this article
	    try {
                if(!bStopped) {
                    abaArticle.download(sDownloadDir);
                }
	    }
            catch(NoArticleException e) {
	        notifyStatusListeners(StringTable.NNTP_BSHUNTER_NOARTICLEERROR);
		e.printStackTrace();
	    }
            catch(NNTPException e) {
                notifyStatusListeners(StringTable.NNTP_BSHUNTER_NNTPERROR + e.getMessage());
                e.printStackTrace();
            }
	    catch(IOException e) {
		e.printStackTrace();
		notifyStatusListeners(StringTable.NNTP_BSHUNTER_IOERROR + e.getMessage());
	    }
            finally {
                updateCounter();
            }
        }
        
        // Terminate the job
        notifyStatusListeners(new JobEndEvent(this, StringTable.NNTP_BSHUNTER_JOBEND));  
        // Disconnect from server
        try {
            conn.disconnect();
        }
        catch(IOException e) {
        }
    }
   
    /**
     * Checks an XOVERItem against the filter matching the search term. If the filter is <B>null</B>, the
     * article is downloaded anyway.
     * @param xi XOVERItem to match
     * @return true if subject can be downloaded, false otherwise
     */
    private boolean matches(XOVERItem xi) {
	if(npParams.nfFilter == null) {
	    return true;
	}

	return npParams.nfFilter.matches(xi);    
    }
}
